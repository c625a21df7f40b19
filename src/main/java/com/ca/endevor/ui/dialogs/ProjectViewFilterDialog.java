/*
 * Lets the user switch the project view filter on or off and choose filtering by user id and/or by
 * CCID. The three choices persist in the plugin's dialog settings under FILTER_ACTIVE,
 * FILTER_BY_USER and FILTER_BY_CCID. createDialogArea loads the settings into the controls, and
 * okPressed reads the controls back, stores them and marks the dialog as not canceled. Callers
 * open the dialog, then check isCanceled before reading the three getters. open resets the cancel
 * flag, so closing the dialog any way other than OK reports a cancel.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.SelectionStatusDialog;

public class ProjectViewFilterDialog extends SelectionStatusDialog
{
  private boolean      filterActive;
  private boolean      filterByUserid;
  private Button       filterActiveCheckbox;
  /**
   * Preferred size in characters and lines, 45 by 20, turned into pixels in createDialogArea.
   */
  private int          m_Width        = 45;
  private int          m_Height       = 20;
  private boolean      isCanceled;
  private Button       filterByUseridButton;
  private Button       filterByCCIDButton;
  private boolean      filterByCCID;

  /**
   * ProjectViewFilterDialog constructor.
   * 
   * @param parentShell org.eclipse.swt.widgets.Shell
   */
  public ProjectViewFilterDialog(Shell parentShell)
  {
    super(parentShell);
    IDialogSettings settings = UIPlugin.getDefault().getDialogSettings();

    // Starts with an empty result list.
    setResult(new ArrayList<String>(0));
    setStatusLineAboveButtons(true);
    int shellStyle = getShellStyle();
    // Keeps the inherited shell style and adds maximize and resize.
    setShellStyle(shellStyle | SWT.MAX | SWT.RESIZE);

    // A missing key reads as false, so a first run starts unfiltered by user.
    filterByUserid = settings.getBoolean("FILTER_BY_USER");
    setTitle(UIPlugin.bind("ProjectView.filterDialogTitle"));
  }

  @Override
  public int open()
  {
    // Assumes cancel until okPressed clears it, so any other way of closing counts as a cancel.
    isCanceled = true;
    return super.open();
  }

  @Override
  protected void okPressed()
  {
    IDialogSettings settings = UIPlugin.getDefault().getDialogSettings();

    // Every choice is read and stored before super.okPressed closes the dialog and its widgets.
    filterActive = filterActiveCheckbox.getSelection();
    settings.put("FILTER_ACTIVE", filterActive);

    filterByUserid = filterByUseridButton.getSelection();
    settings.put("FILTER_BY_USER", filterByUserid);
    filterByCCID = filterByCCIDButton.getSelection();
    settings.put("FILTER_BY_CCID", filterByCCID);
    isCanceled = false;
    super.okPressed();
  }

  public boolean isCanceled()
  {
    return isCanceled;
  }

  public boolean getFilterByUserid()
  {
    return filterByUserid;
  }

  public boolean isFilterByCCID()
  {
    return filterByCCID;
  }

  public boolean isFilterActive()
  {
    return filterActive;
  }

  protected void computeResult()
  {

  }

  protected Control createDialogArea(Composite parent)
  {
    Composite composite = (Composite) super.createDialogArea(parent);

    IDialogSettings settings = UIPlugin.getDefault().getDialogSettings();

    // Each stored flag is read fresh each time the area is built, so the controls show the last
    // values saved with OK.
    Boolean active = settings.getBoolean("FILTER_ACTIVE");
    filterActive = active.booleanValue();

    Boolean byUserId = settings.getBoolean("FILTER_BY_USER");
    filterByUserid = byUserId.booleanValue();

    Boolean byCCID = settings.getBoolean("FILTER_BY_CCID");
    filterByCCID = byCCID.booleanValue();

    filterActiveCheckbox = new Button(composite, SWT.CHECK);
    // i18n
    filterActiveCheckbox.setText(UIPlugin.bind("ProjectViewDialog.FilterActiveCheckbox"));
    filterActiveCheckbox.setSelection(filterActive);
    // Updates filterActive at once on each toggle, so after a cancel isFilterActive can show an
    // unsaved state; okPressed reads the checkbox again anyway.
    filterActiveCheckbox.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e)
      {
        filterActive = filterActiveCheckbox.getSelection();
        setDialogActive(filterActive);
      }
    });

    // An empty label used as a spacer above the group.
    createLabel(composite, "");
    Group filterGroup = createGroup(composite, UIPlugin.bind("ProjectView.filterGroup"), 2);
    filterByUseridButton = createCheckBox(filterGroup, UIPlugin.bind("ProjectView.filterByUseridButtonLabel"));
    filterByUseridButton.setSelection(filterByUserid);
    filterByCCIDButton = createCheckBox(filterGroup, UIPlugin.bind("ProjectView.filterByCCIDButtonLabel"));
    filterByCCIDButton.setSelection(filterByCCID);

    GridData data = new GridData(GridData.FILL_BOTH | GridData.GRAB_VERTICAL);
    // Converts the character and line counts to pixels using the dialog font.
    data.widthHint = convertWidthInCharsToPixels(m_Width);
    data.heightHint = convertHeightInCharsToPixels(m_Height);

    setDialogActive(filterActive);

    return composite;
  }

  /**
   * Each checkbox spans two columns, so in the two-column filter group it takes a full row.
   */
  private Button createCheckBox(Composite parent, String label)
  {
    Button button = new Button(parent, SWT.CHECK | SWT.LEFT);
    button.setText(label);
    GridData data = new GridData();
    data.horizontalSpan = 2;
    button.setLayoutData(data);

    return button;
  }

  /**
   * The group spans two columns of its parent, fills its width and takes the given number of
   * columns for its own children.
   */
  protected Group createGroup(Composite parent, String text, int columns)
  {
    // group pane
    Group group = new Group(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    group.setLayout(layout);
    layout.numColumns = columns;
    GridData gd = new GridData();
    gd.horizontalSpan = 2;
    gd.horizontalAlignment = GridData.FILL;
    gd.grabExcessVerticalSpace = false;
    gd.grabExcessHorizontalSpace = true;
    gd.verticalAlignment = GridData.FILL;
    group.setLayoutData(gd);

    group.setText(text);

    return group;
  }

  /**
   * A left-aligned label in a single column that fills its cell horizontally.
   */
  private Label createLabel(Composite parent, String text)
  {
    Label label = new Label(parent, SWT.LEFT);
    label.setText(text);
    GridData data = new GridData();
    data.horizontalSpan = 1;
    data.horizontalAlignment = GridData.FILL;
    label.setLayoutData(data);

    return label;
  }

  private void setDialogActive(boolean active)
  {}
}
