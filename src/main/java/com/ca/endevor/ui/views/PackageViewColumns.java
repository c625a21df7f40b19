/*
 * Builds the 49 columns of the package view's table and holds the colors for blinking executing
 * packages. createColumns reads the default column settings from ViewColumn, then pairs each
 * setting with its own label provider, in order. Each provider reads one value from a
 * PackageViewElement. createTableViewerColumn applies header text, width, tooltip, visibility and
 * the view's selection listener to each column. The class also keeps a static eight-color cycle
 * and a shared blinkingIndex. The content provider's blink task advances blinkingIndex on the
 * display timer.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;

import org.eclipse.jface.resource.ColorDescriptor;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.PlatformUI;

/**
 * This class provides the column headers for package view. It uses 
 * class <code>ViewColumn</code> for defining column header name, column size,
 * tooltip, visibility, alignment, index etc.
 *
 */

public class PackageViewColumns {

    /**
     * Null until the first getInstance call creates the one shared instance; later calls return
     * that same object.
     */
    private static PackageViewColumns instance = null;

    /**
     * Synchronized so that two threads making the first call at the same moment cannot each see
     * null and build separate instances.
     */
    public static synchronized PackageViewColumns getInstance() {
        if (instance == null) {
            instance = new PackageViewColumns();
        }
        return instance;
    }
    /**
     * Create table columns and set properties for each column.
     * 
     * @param mPackageView - package view.
     */
    public void createColumns(final PackageView mPackageView) {

        // The defaults array supplies the name, width, tooltip, alignment, visibility and index of
        // each column, in the same order as the providers below. The method uses 49 entries, so
        // the array must hold at least 49. With fewer, the first missing slot throws
        // ArrayIndexOutOfBoundsException partway through, leaving a half-built table. Any extra
        // entries are ignored.
        ViewColumn[] columns = ViewColumn.packageViewdefaults();
        // Position in the defaults array. Each create call reads the current value and then
        // post-increments it, so the first column uses columns[0], the second uses columns[1], and
        // so on.
        int iCol = 0;
        /*
         * Create a new column, set column name, column tooltip value,
         * column size, column ID, provide content (cell) to the column and
         * attach selection listener. This is a pattern used for all columns.
         */
        PackageViewColumnProvider column1Label = new PackageViewColumnProvider() {
            // The viewer calls this whenever it needs a cell label, so the marker reflects the
            // local SCL state at each refresh, not at the time the column was created.
            public String getText(Object element) {
                // The cast requires every viewer element to be a PackageViewElement, which the
                // content provider's getElements returns. Any other element type throws
                // ClassCastException here and in each provider below.
                PackageViewElement elem = (PackageViewElement) element;

                // if SCL data exists locally "+" will be present.
                // If no SCL locally, then blank.
                PackageViewController controller = PackageViewController.getInstance();
                // If there is no controller or no connection yet, the column shows blank through
                // the final return instead of failing. This lets the table render before a
                // connection exists.
                if (controller != null) {
                    if (controller.getConnection() != null) {
                        // The lookup is keyed on the package ID. For example, a package whose ID
                        // has SCL data stored locally shows "+", and every other package shows an
                        // empty string.
                        boolean exists = (controller.getConnection()).getPackageList().hasLocalSCL(elem.getPkgId());
                        if (exists)
                            return "+";
                        else
                            return "";
                    }
                }
                return "";

            }
        };
        // Uses columns[0] and leaves iCol at 1. The returned viewer column receives the label
        // provider, which keeps each header paired with its cell content.
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column1Label);
        
        PackageViewColumnProvider column2Label = new PackageViewColumnProvider() {
            // Returns the package ID exactly as the element holds it, with no formatting, so the
            // text sorts and compares as stored.
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getPkgId();
            }
        };
        // Uses columns[1] and leaves iCol at 2. If a column is inserted or removed here, the
        // defaults array must shift the same way, or headers will sit over the wrong data.
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column2Label);
        PackageViewColumnProvider column3Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getSiteId();
            }
        };
        // Uses columns[2]; after this call iCol is 3.
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column3Label);
        PackageViewColumnProvider column4Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getDescription();
            }
        };
        // The description is passed through unchanged. A null return leaves the cell to whatever
        // the provider's base class does with null.
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column4Label);
        PackageViewColumnProvider column5Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getPkgType();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column5Label);
        PackageViewColumnProvider column6Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getShrOpt();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column6Label);
        PackageViewColumnProvider column7Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getBackoutFlag();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column7Label);
        PackageViewColumnProvider column8Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                // Start and end dates in this column and the next are shown as the strings the
                // element returns, with no parsing or locale formatting.
                return elem.getWindowStartDate();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column8Label);
        PackageViewColumnProvider column9Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getWindowEndDate();
            }
        };
        // Uses columns[8] and leaves iCol at 9.
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column9Label);
        PackageViewColumnProvider column10Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                // The status text shown here is the same value that PackageViewFilter matches when
                // its strategy is STATUS.
                return elem.getStatus();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column10Label);
        PackageViewColumnProvider column11Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getCreateDate();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column11Label);
        PackageViewColumnProvider column12Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getCreateUsrid();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column12Label);
        PackageViewColumnProvider column13Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getUpdtDate();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column13Label);
        PackageViewColumnProvider column14Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getUpdtUsrid();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column14Label);
        PackageViewColumnProvider column15Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getSclDate();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column15Label);
        PackageViewColumnProvider column16Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getSclUsrid();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column16Label);
        PackageViewColumnProvider column17Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                // This and the other "exists" columns show the element's flag text as is; no
                // yes/no conversion happens here.
                return elem.getCorrRcdExist();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column17Label);
        PackageViewColumnProvider column18Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getEnterpriseCorr();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column18Label);
        PackageViewColumnProvider column19Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getNumberCorr();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column19Label);
        PackageViewColumnProvider column20Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getCastRcdExist();
            }
        };
        // Each call follows the same pattern: the current iCol selects the settings, then iCol
        // advances by one. Here that means columns[19] and iCol becomes 20.
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column20Label);
        PackageViewColumnProvider column21Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getCastDate();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column21Label);
        PackageViewColumnProvider column22Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getCastUsrid();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column22Label);
        PackageViewColumnProvider column23Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getApprGrpExists();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column23Label);
        PackageViewColumnProvider column24Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getApprDate();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column24Label);
        PackageViewColumnProvider column25Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getExecBeginDate();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column25Label);
        PackageViewColumnProvider column26Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getExecEndDate();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column26Label);
        PackageViewColumnProvider column27Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getExecUsrid();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column27Label);
        PackageViewColumnProvider column28Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                // The execution return code is shown as the string the element holds, so it is
                // displayed as text, not as a number.
                return elem.getExecRc();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column28Label);
        PackageViewColumnProvider column29Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getAbnormalTerm();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column29Label);
        PackageViewColumnProvider column30Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getBackoutRcdExist();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column30Label);
        PackageViewColumnProvider column31Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getPkgBackedOut();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column31Label);
        PackageViewColumnProvider column32Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getPkgBackinBackoutBegun();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column32Label);
        PackageViewColumnProvider column33Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getPkgBackoutStatus();
            }
        };
        // Uses columns[32] and leaves iCol at 33.
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column33Label);
        PackageViewColumnProvider column34Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getBackoutDate();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column34Label);
        PackageViewColumnProvider column35Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getBackoutUsrid();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column35Label);
        PackageViewColumnProvider column36Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getBackinDate();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column36Label);
        PackageViewColumnProvider column37Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getBackinUsrid();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column37Label);
        PackageViewColumnProvider column38Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getCommitDate();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column38Label);
        PackageViewColumnProvider column39Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getCommitUsrid();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column39Label);
        PackageViewColumnProvider column40Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getExternalSaf();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column40Label);
        PackageViewColumnProvider column41Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                // Notes are passed through as one cell string; nothing here trims or joins them.
                return elem.getNotes();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column41Label);
        PackageViewColumnProvider column42Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getCvalOpt();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column42Label);
        PackageViewColumnProvider column43Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getPromPkg();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column43Label);
        PackageViewColumnProvider column44Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getPromRcdExist();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column44Label);
        PackageViewColumnProvider column45Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getIntPkgId();
            }
        };
        // Uses columns[44] and leaves iCol at 45.
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column45Label);
        PackageViewColumnProvider column46Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getPkgVersion();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column46Label);
        PackageViewColumnProvider column47Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getPromPrevPkgid();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column47Label);
        PackageViewColumnProvider column48Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getPromTgtEnv();
            }
        };
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column48Label);
        PackageViewColumnProvider column49Label = new PackageViewColumnProvider() {
            public String getText(Object element) {
                PackageViewElement elem = (PackageViewElement) element;
                return elem.getPromTgtStgid();
            }
        };
        // This is the last column: it uses columns[48], and iCol ends at 49, which is the number
        // of entries the defaults array must hold.
        createTableViewerColumn(mPackageView, columns[iCol++]).setLabelProvider(column49Label);

    }
    /*
     * Set the attributes of each column like name, size, tooltip etc.
     */
    private TableViewerColumn 	createTableViewerColumn(PackageView mPackageView, ViewColumn mColumn) {

        // Alignment is an SWT style bit that can only be given when the column is constructed, so
        // it is passed here and not set later. Each new column is appended to the viewer's table,
        // so table order follows creation order.
        final TableViewerColumn viewerColumn = new TableViewerColumn(mPackageView.getViewer(), mColumn.getAlignment());
        final TableColumn column = viewerColumn.getColumn();
        // Header text, width and tooltip all come straight from the defaults entry. The width may
        // be overridden just below.
        column.setText(mColumn.getColumnName());
        column.setWidth(mColumn.getColumnWidth());
        column.setToolTipText(mColumn.getColumnTooltip());
        // A hidden column is still created, with zero width and resizing turned off so the user
        // cannot drag it open. This keeps the table's column positions matching the defaults array
        // and the ViewColumn indices.
        if (!mColumn.isVisibility()) {
            column.setResizable(false);
            column.setWidth(0);
        }
        // Users may drag columns into a new order. That changes only the display order, not the
        // index given to the selection listener.
        column.setMoveable(true);
        // The view's adapter receives the column and the index from ViewColumn, not the iCol
        // position. A header click is therefore identified by that index even after the user moves
        // the column.
        column.addSelectionListener(mPackageView.getSelectionAdapter(column, mColumn.getIndex()));
        // Returned so the caller can attach the label provider that matches this column.
        return viewerColumn;

    }
    /**
     * The eight colors are built once, when the class initializes, from the workbench display. The
     * workbench must already be running by then, because PlatformUI.getWorkbench throws
     * IllegalStateException if it is not. Entries 5 to 7 repeat entries 3 to 1 in reverse, so
     * stepping the index 0 through 7 and wrapping moves toward entry 4, back down, and then starts
     * again at entry 0.
     */
    static final Color[] blinkingColors = {
        ColorDescriptor.createFrom(new RGB(255,255,255)).createColor(PlatformUI.getWorkbench().getDisplay()), 

        ColorDescriptor.createFrom(new RGB(219, 241, 255)).createColor(PlatformUI.getWorkbench().getDisplay()),
        ColorDescriptor.createFrom(new RGB(194, 232, 255)).createColor(PlatformUI.getWorkbench().getDisplay()),
        ColorDescriptor.createFrom(new RGB(168, 222, 255)).createColor(PlatformUI.getWorkbench().getDisplay()),
        ColorDescriptor.createFrom(new RGB(145, 212, 255)).createColor(PlatformUI.getWorkbench().getDisplay()),
        ColorDescriptor.createFrom(new RGB(168, 222, 255)).createColor(PlatformUI.getWorkbench().getDisplay()),
        ColorDescriptor.createFrom(new RGB(194, 232, 255)).createColor(PlatformUI.getWorkbench().getDisplay()),
        ColorDescriptor.createFrom(new RGB(219, 241, 255)).createColor(PlatformUI.getWorkbench().getDisplay())

};

/**
 * Equals 8. The blink task resets its start index to 0 once the index passes
 * NUMBER_OF_BLINK_COLORS - 1, which is 7.
 */
public static final int NUMBER_OF_BLINK_COLORS = blinkingColors.length;

/**
 * Mutable static state shared by all instances. The content provider's blink task writes it before
 * each update of the executing packages. The shown callers keep it within 0 to 7, because the task
 * wraps the index before assigning it.
 */
public static int blinkingIndex = 0;
    
    

}
