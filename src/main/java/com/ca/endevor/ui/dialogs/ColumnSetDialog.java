package com.ca.endevor.ui.dialogs;

import com.ca.endevor.ui.FilterManager;
import com.ca.endevor.ui.views.ElementView;
import com.ca.endevor.ui.views.PackageView;
import com.ca.endevor.ui.views.ViewColumn;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Lets the user pick which columns of the parent view's table are shown. A hidden column is one
 * whose width is 0. Row i of this dialog's table, viewColumns[i] and the parent column created at
 * index i all describe the same column.
 */
public class ColumnSetDialog
    extends Dialog
{
    /**
     * Default width for "Name" column.
     */
    private static final int NAME_COL_WIDTH = 145;
    /**
     * Default width for "Width" column.
     */
    private static final int WIDTH_COL_WIDTH = 55;
    /**
     * List of names to be locked down, no checkbox editing.
     */
    private static final String[] PROTECTED_NAMES =
    {
        "FULL ELM NAME", "PKG ID" //$NON-NLS-1$ //$NON-NLS-2$
    };
    /**
     * Table grid.
     */
    private Table table;
    /** Shell, viewers info. */
    /**
     * Viewer of parent (element, package)
     */
    private TableViewer viewer = null;
    /**
     * Element view of parent. Set to null if not applicable.
     */
    private ElementView elementView = null;
    /** Viewcolumn data. */
    /**
     * Columns the given view.
     */
    private ViewColumn[] viewColumns;
    /**
     * Defaults for restore defaults.
     */
    private ViewColumn[] viewColumnDefaults;

    /**
     * Base constructor for column set dialog.
     * @param shell The shell
     */
    public ColumnSetDialog(Shell shell, ElementView eView, ViewColumn[] defaults)
    {
        super(shell);

        // The array is sized to the parent table's column count, so viewColumnDefaults must have
        // at least that many entries, in the same creation order.
        viewer = eView.getViewer();
        elementView = eView;
        viewColumns = new ViewColumn[viewer.getTable().getColumnCount()];

        // There is no SWT.CLOSE style, so the dialog is left through its buttons.
        setShellStyle(SWT.TITLE | SWT.RESIZE);
        viewColumnDefaults = defaults;
    }

    /**
     * Base constructor for column set dialog.
     * @param shell The shell
     */
    public ColumnSetDialog(Shell shell, PackageView pView, ViewColumn[] defaults)
    {
        super(shell);

        viewer = pView.getViewer();
        // elementView stays null here, and that null is what selects the package branch in
        // configureShell and okPressed.
        viewColumns = new ViewColumn[viewer.getTable().getColumnCount()];

        setShellStyle(SWT.TITLE | SWT.RESIZE);
        viewColumnDefaults = defaults;
    }

    /**
     * Called to configure this window's shell before it is opened. This method
     * constrains the minimum width/height of the pop-up window so the panel
     * can be drawn correctly.
     *
     * @param shell
     *            The swt pop-up window shell placed into this method
     */
    protected void configureShell(Shell shell)
    {
        // Constrain the shell size
        shell.setMinimumSize(new Point(250, 300));
        super.configureShell(shell);

        if (elementView != null)
        {
            shell.setText("Preferences - Element View");
        }
        else
        {
            shell.setText("Preferences - Package View");
        }
    }

    /**
     * Code to create dialog GUI.
     * @param parent Parent composite
     */
    protected Control createDialogArea(Composite parent)
    {
        Composite main = (Composite)super.createDialogArea(parent);
        FormLayout layout = new FormLayout();
        main.setLayout(layout);

        // Call method to create the GUI controls
        createControls(main);

        // Populate the table
        TableColumn nameCol = new TableColumn(table, SWT.NONE);
        TableColumn widthCol = new TableColumn(table, SWT.NONE);
        nameCol.setText("Column");
        nameCol.setWidth(NAME_COL_WIDTH);
        widthCol.setText("Width");
        widthCol.setWidth(WIDTH_COL_WIDTH);
        // Zero width leaves the Width column hidden, so only the column names show.
        widthCol.setWidth(0);

        TableColumn[] columns = viewer.getTable().getColumns();
        // getColumns returns columns in creation order, not display order, so count matches the
        // parent's column indexes.
        for (int count = 0; count < columns.length; count++)
        {
            TableItem item = new TableItem(table, SWT.NONE);
            TableColumn col = columns[count];

            viewColumns[count] = new ViewColumn();
            viewColumns[count].setColumnName(col.getText());
            viewColumns[count].setColumnTooltip(col.getToolTipText());

            // A width above 0 is the only sign that a column is visible.
            if (col.getWidth() > 0)
            {
                viewColumns[count].setColumnWidth(col.getWidth());
                viewColumns[count].setVisibility(true);

                item.setChecked(true);
            }
            else
            {
                // A hidden column has no width worth keeping, so it takes its default width and
                // re-checking it gives a usable size.
                viewColumns[count].setColumnWidth(
                    viewColumnDefaults[count].getColumnWidth());
                viewColumns[count].setVisibility(false);

                item.setChecked(false);
            }

            item.setText(populateItem(columns[count]));

            // Graying only changes how the checkbox looks. The selection listener below keeps
            // these rows checked.
            for (String protectedName:PROTECTED_NAMES)
            {
                if (protectedName.equals(col.getText()))
                {
                    item.setGrayed(true);
                }
            }
        } // For

        // Listeners called if checkbox is checked or unchecked.
        table.addListener(SWT.Selection, new Listener()
        {
            public void handleEvent(Event event)
            {
                // This also fires on plain row selection. Running the same steps then does no
                // harm, because the checked state is unchanged.
                if (event.item instanceof TableItem)
                {
                    TableItem item = (TableItem)event.item;

                    // Unchecking a protected row is undone at once. The match is on the row's
                    // first-column text.
                    if (!item.getChecked())
                    {
                        for (String protectedName:PROTECTED_NAMES)
                        {
                            if (protectedName.equals(item.getText()))
                            {
                                item.setChecked(true);
                            }
                        }
                    }
                    // The row index equals the viewColumns index, because rows were added in the
                    // same loop order.
                    int index = table.indexOf(item);
                    viewColumns[index].setVisibility(item.getChecked());
                    item.setText(populateItem(viewColumns[index]));
                }
            }
        });
        // Return the newly created container
        return main;
    }

    /**
     * Creates the actual controls (table widget).
     * @param parent - Displays parent. Parent of parent.
     */
    protected void createControls(Composite parent)
    {
        // Define general appearance and layout
        table = new Table(parent, SWT.CHECK | SWT.FULL_SELECTION
                  | SWT.BORDER);
        table.setLinesVisible(true);
        table.setHeaderVisible(true);

        // Define upper corner data layout
        FormData data = new FormData();
        // The table fills the dialog with a 10 px margin and leaves 40 px at the bottom for the
        // Restore Defaults button.
        data.bottom = new FormAttachment(100, -40);
        data.right = new FormAttachment(100, -10);
        data.top = new FormAttachment(0, 10);
        data.left = new FormAttachment(0, 10);
        table.setLayoutData(data);

        // Define extra buttons below the table column selection list
        Button btnRestoreDefaults = new Button(parent, SWT.NONE);
        FormData data2 = new FormData();
        // The button spans the table's width, 6 px below it.
        data2.right = new FormAttachment(table, 0, SWT.RIGHT);
        data2.top = new FormAttachment(table, 6);
        data2.left = new FormAttachment(table, 0, SWT.LEFT);
        btnRestoreDefaults.setLayoutData(data2);
        btnRestoreDefaults.setText("Restore Defaults");

        btnRestoreDefaults.addSelectionListener(new SelectionListener()
            {
                public void widgetSelected(SelectionEvent e)
                {
                    restoreDefaults();
                }

                public void widgetDefaultSelected(SelectionEvent e)
                {
                }
            });
    } // End createControls method

    /**
     * Create this display buttons. Label OK and Cancel.
     * @param parent Parent composite
     */
    protected void createButtonsForButtonBar(Composite parent)
    {
        createButton(parent, IDialogConstants.OK_ID,
            IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID,
            IDialogConstants.CANCEL_LABEL, false);
    }

    /**
     * Gets initial default size and location of this display.
     * @return new point
     */
    protected Point getInitialSize()
    {
        return new Point(280, 320);
    }

    /**
     * Applies the selected column visibility and widths to the parent view.
     */
    protected void okPressed()
    {
        if (elementView != null)
        {
            // This local array shadows the field. It is the element view's own array, so
            // visibility is written there. this.viewColumns is the dialog's copy and supplies the
            // widths.
            ViewColumn[] viewColumns = elementView.getViewcolumns();

            for (int count = 0; count < table.getItemCount(); count++)
            {
                TableColumn col = viewer.getTable().getColumn(count);

                if (table.getItem(count).getChecked())
                {
                    col.setResizable(true);
                    // Works with "default widths"
                    col.setWidth(this.viewColumns[count].getColumnWidth());
                    viewColumns[count].setVisibility(true);
                }
                else
                {
                    // A hidden column is not resizable, so it cannot be dragged back open in the
                    // view.
                    col.setResizable(false);

                    // The current width is recorded before zeroing. A column already at 0 keeps
                    // its stored width.
                    if (col.getWidth() > 0)
                    {
                        this.viewColumns[count].setColumnWidth(col.getWidth());
                    }
                    // Width 0 is the hidden marker that the constructor path reads back on the
                    // next open.
                    col.setWidth(0);
                    viewColumns[count].setVisibility(false);
                }
            }

            // The element view's filters are compared again only after the column widths have
            // changed.
            FilterManager.compareTableWithActiveFilters();
            super.okPressed();
        }
        else
        {
            // The package view has no view-side array, so only the widths and resizability change.
            for (int count = 0; count < table.getItemCount(); count++)
            {
                TableColumn col = viewer.getTable().getColumn(count);

                if (table.getItem(count).getChecked())
                {
                    col.setResizable(true);
                    // Works with "default widths"
                    col.setWidth(this.viewColumns[count].getColumnWidth());
                }
                else
                {
                    col.setResizable(false);

                    if (col.getWidth() > 0)
                    {
                        this.viewColumns[count].setColumnWidth(col.getWidth());
                    }
                    col.setWidth(0);
                }
            }

            super.okPressed();
        }
    }

    /**
     * populateItem
     *     Populate the checkbox list item.
     *
     * @param item Column of the parent view table
     * @return Checkbox data.
     */
    private String[] populateItem(TableColumn item)
    {
        // indexOf gives the creation index in the parent table, which is the viewColumns index.
        return populateItem(viewColumns[viewer.getTable().indexOf(item)]);
    } // populateItem

    /**
     * populateItem
     *     Populate the checkbox list item.
     *
     * @param item Column data
     * @return Checkbox data.
     */
    private String[] populateItem(ViewColumn item)
    {
        String name = item.getColumnName();
        // A hidden column shows 0, not its stored width.
        String width = "0";                               //$NON-NLS-1$

        if (item.isVisibility())
        {
            width = Integer.toString(item.getColumnWidth());
        }
        return(new String[] { name, width });
    } // populateItem

    /**
     * Restore column order/names/sizes to package defaults.
     */
    private void restoreDefaults()
    {
        // The clone is shallow. The entries are the same ViewColumn objects as in
        // viewColumnDefaults, so the width updates in okPressed reach them.
        viewColumns = viewColumnDefaults.clone();

        // setColumnOrder needs one creation index per display position, forming a permutation of
        // 0..n-1 with n equal to the column count. For example, {2, 0, 1} shows column 2 first.
        int[] indexArray = new int[viewColumnDefaults.length];
        // The dialog table must have at least as many rows as there are defaults, or getItem
        // throws.
        for (int count = 0; count < viewColumns.length; count++)
        {
            TableItem item = table.getItem(count);

            item.setText(populateItem(viewColumns[count]));
            indexArray[count] = viewColumns[count].getIndex();

            if (viewColumns[count].isVisibility())
            {
                item.setChecked(true);
            }
            else
            {
                item.setChecked(false);
            }
        }

        viewer.getTable().setColumnOrder(indexArray);

        // Restoring defaults is applied at once and closes the dialog.
        okPressed();
    }
}
