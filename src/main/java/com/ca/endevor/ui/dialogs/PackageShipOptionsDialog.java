/*
 * Collects ship options for one package: a destination, a prefix and a choice between Output and
 * Backout. The dialog area builds the text fields and radio buttons with Output preselected.
 * okPressed reads the fields, maps the radio choice to "OUTPUT" or "BACKOUT" and passes everything
 * with the package id to PackageViewController.shipPackage, then closes the dialog.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;

import org.eclipse.jface.dialogs.TitleAreaDialog;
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
import org.eclipse.swt.widgets.Text;

public class PackageShipOptionsDialog extends TitleAreaDialog
{
  private PackageViewElement pve;
  /**
   * Set only in okPressed from the widgets, just before they are sent to shipPackage.
   */
  private String             destination;
  private String             option;
  private String             prefix;
  private Text               destination_fld;
  private Text               prefix_fld;
  private Button             btnOutput;
  private Button             btnBackout;

  public PackageShipOptionsDialog(final Shell parentShell, PackageViewElement pve)
  {
    super(parentShell);
    this.pve = pve;
    setTitle("Ship Package " + this.pve.getPkgId() + " Options");
  }

  /**
   * This method creates all the UI objects
   * 
   * @param parent parent composite object
   * @return Control control composite
   */
  @Override
  protected Control createDialogArea(Composite parent)
  {
    Composite area = (Composite) super.createDialogArea(parent);
    Composite composite = area;

    Group group = new Group(composite, SWT.NONE);
    GridData gd_group = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
    gd_group.heightHint = 103;
    gd_group.verticalIndent = 6;
    gd_group.horizontalIndent = 10;
    group.setLayoutData(gd_group);
    group.setLayout(new GridLayout(2, false));
    group.setText("Package Ship Options");

    Label dest_lbl = new Label(group, SWT.NONE);
    dest_lbl.setText("Destination: ");

    destination_fld = new Text(group, SWT.BORDER);
    destination_fld.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    // Puts the caret in the destination field first.
    destination_fld.setFocus();

    Label prefix_lbl = new Label(group, SWT.NONE);
    prefix_lbl.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    prefix_lbl.setText("Prefix: ");

    prefix_fld = new Text(group, SWT.BORDER);
    prefix_fld.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

    btnOutput = new Button(group, SWT.RADIO);
    btnOutput.setText("Output");
    // Output starts selected, so OUTPUT is the default option.
    btnOutput.setSelection(true);
    btnBackout = new Button(group, SWT.RADIO);
    btnBackout.addSelectionListener(new SelectionAdapter() {

      @Override
      public void widgetSelected(SelectionEvent e)
      {

      }
    });
    btnBackout.setText("Backout");

    return composite;
  }

  @Override
  public void create()
  {
    // The title is set after super.create because the title area widgets exist only once the
    // dialog has been created.
    super.create();
    setTitle("Ship Package " + pve.getPkgId() + " Options");
  }

  @Override
  protected void okPressed()
  {
    this.destination = this.destination_fld.getText();
    this.prefix = this.prefix_fld.getText();
    // Output maps to OUTPUT and Backout to BACKOUT; if neither radio is selected, the option falls
    // back to OUTPUT.
    if (btnOutput.getSelection() == true)
      this.option = "OUTPUT";
    else
    {
      if (btnBackout.getSelection() == true)
        this.option = "BACKOUT";
      else
        this.option = "OUTPUT";
    }
    // Destination and prefix are sent exactly as typed, including empty strings.
    PackageViewController.getInstance().shipPackage(pve.getPkgId(), destination, option, prefix);
    close();
  }
}
