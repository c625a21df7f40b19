/*
 * Shows a table of packages for one connection, with a collapsible filter area above it. The
 * constructor only prepares a workbench selection listener, because widgets can exist only once
 * createViewer receives a parent. createViewer then lays out the widgets, builds columns, wires
 * the content provider and comparator, restores saved column order and widths from the memento,
 * and registers the listener. Selecting a RepositoryNode anywhere in the page switches the shared
 * controller to that node's connection and reloads the table. Header clicks re-sort through
 * getSelectionAdapter, and dispose removes the listener.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.ui.AutoResizeTableLayout;
import com.ca.endevor.ui.PackageFilterManager;
import com.ca.endevor.ui.views.sorting.PackageViewComparator;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;

public class PackageView extends AbstractTableViewer {

    /**
     * Keys for each saved column child and its width and display-index integers, read back in
     * createViewer.
     */
    private static final String TAG_COLUMN_STATE = "columnState";
    private static final String TAG_COLUMN_WIDTH = "Width";
    private static final String TAG_COLUMN_INDEX = "Index";

    /**
     * Shared controller singleton, fetched lazily both by createViewer and by the selection
     * listener, whichever runs first.
     */
    private PackageViewController pvc = null;
    private PackageViewContentProvider contentProvider;
    private ISelectionListener selectionListener;
    private PackageViewComparator comparator;
    
    
    /**
     * Constructor.
     * 
     * The pane content cannot be created in the constructor since there is only Site information at that point, 
     * not content information (e.g. Composite)
     */
    public PackageView() {
        super();
        this.selectionListener = new ISelectionListener() {

            @Override
            public void selectionChanged(IWorkbenchPart part, ISelection selection) {
                if (selection instanceof IStructuredSelection) {
                    IStructuredSelection sel = (IStructuredSelection)selection;
                    Object obj = sel.getFirstElement();
                    if (obj instanceof RepositoryNode) {
                        RepositoryNode node = (RepositoryNode) obj;
                        // The node's connection property is cast to String and resolved by name
                        // through the ConnectionList singleton.
                        String connectName = (String) node.getPropertyValue("repository.connection");
                        ConnectionList cl = ConnectionList.getInstance();
                        Connection conn = cl.getConnection(connectName);
                        if (pvc == null) {
                            pvc = PackageViewController.getInstance();
                        }
                        // The controller holds the current connection, so the table input is read
                        // back from it rather than taken from conn directly.
                        pvc.setConnection(conn);
                        viewer.setInput(pvc.getConnection());
                        viewer.refresh();
                    }
                }
            }
            
        };
    }
    
    @Override
    public void createViewer(Composite parent) {
        if (this.pvc == null) {
            this.pvc = PackageViewController.getInstance();
        }

        // A one-column grid stacks the expander, the filter area and the table vertically. The
        // same layout object is also set on filterComp.
        GridLayout randomLayout = new GridLayout();
        randomLayout.numColumns = 1;
        parent.setLayout(randomLayout);

        final ExpandableComposite ec = new ExpandableComposite(parent, SWT.NONE);

        final Composite filterComp = new Composite(parent, SWT.NONE);
        filterComp.setLayout(randomLayout);

        GridData packTableGridData = new GridData();
        packTableGridData.horizontalAlignment = GridData.FILL;
        packTableGridData.grabExcessHorizontalSpace = true;
        filterComp.setLayoutData(packTableGridData);

        ((GridData) filterComp.getLayoutData()).exclude = true;
        // The filter area starts hidden and excluded from the grid, so it takes no space until the
        // expander is opened.
        filterComp.setVisible(false);

        ec.setText("quick-access filter options"); //$NON-NLS-1$
        ec.addExpansionListener(new ExpansionAdapter() {
            public void expansionStateChanged(ExpansionEvent e) {
                // The old visibility is flipped, and exclude is set to that old value, so a shown
                // area becomes hidden and excluded and the reverse. The two-level layout call then
                // lets the table take or give up the space.
                boolean currentVis = filterComp.getVisible();
                filterComp.setVisible(!currentVis);
                ((GridData) filterComp.getLayoutData()).exclude = currentVis;
                parent.layout(true, true);
            }
        });

        Composite filterInner = new Composite(filterComp, SWT.NONE);

        GridLayout filterLayout = new GridLayout();
        filterLayout.numColumns = 2;
        filterInner.setLayout(filterLayout);
        GridData filterGridData = new GridData();
        filterInner.setLayoutData(filterGridData);
        filterGridData.horizontalAlignment = GridData.FILL;
        filterGridData.grabExcessHorizontalSpace = true;
        ((GridData) filterInner.getLayoutData()).exclude = false;
        filterInner.setVisible(true);


        // Add package filters
        PackageFilterManager.addFilter(filterInner, PackageFilterManager.filterOptions.PKGID);
        // Both filter controls go into the two-column inner composite. setViewer then gives the
        // filter manager the table they act on.
        PackageFilterManager.addFilter(filterInner, PackageFilterManager.filterOptions.STATUS);

        // Created after the expander and filter area, so the table is the third row of the parent
        // grid and fills the remaining space.
        this.viewer = new TableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
        PackageFilterManager.setViewer(this.viewer);
        Table table = this.viewer.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        AutoResizeTableLayout layout = new AutoResizeTableLayout(table);
        table.setLayout(layout);

        GridData tableGridData = new GridData();
        tableGridData.horizontalAlignment = SWT.FILL;
        tableGridData.grabExcessHorizontalSpace = true;
        tableGridData.grabExcessVerticalSpace = true;
        tableGridData.verticalAlignment = SWT.FILL;
        table.setLayoutData(tableGridData);


        // Columns are created before the comparator exists. This works because header-click
        // adapters read the comparator field only when clicked.
        this.createColumns();

        this.contentProvider = new PackageViewContentProvider();
        this.viewer.setContentProvider(this.contentProvider);
        // The initial input is whatever connection the controller already holds, before any
        // repository selection arrives.
        this.viewer.setInput(this.pvc.getConnection());

        comparator = new PackageViewComparator();
        this.viewer.setComparator(comparator);

        
        this.createContextMenu();


        /**
         * Restore the persisted column state
         */

        if (memento != null && memento.getChildren(TAG_COLUMN_STATE).length > 0) {
            IMemento[] mementoColumns = memento.getChildren(TAG_COLUMN_STATE);
            int[] columnOrder = new int[mementoColumns.length];
            int[] columnWidth = new int[mementoColumns.length];
            boolean complete = mementoColumns.length == this.viewer.getTable().getColumnCount();
            for (int i = 0; complete && i < mementoColumns.length; i++) {
                IMemento mementoColumn = mementoColumns[i];
                // retrieve the basic state
                Integer width = mementoColumn.getInteger(TAG_COLUMN_WIDTH);
                Integer index = mementoColumn.getInteger(TAG_COLUMN_INDEX);
                if (width == null || index == null) {
                    complete = false;
                    break;
                }
                columnWidth[i] = width;
                columnOrder[i] = index;
            }
            
            if (complete) {
                // The display order is applied first. The widths are then set by array position
                // over getColumns(), which SWT returns in creation order, not display order.
                this.viewer.getTable().setColumnOrder(columnOrder);
                TableColumn columns[] = this.viewer.getTable().getColumns();
                
                for (int i=0; i<columns.length; i++) {
                    columns[i].setWidth(columnWidth[i]);
                }
            }
        }


        // The page-wide listener is added here and removed only in dispose.
        getSite().getPage().addSelectionListener(selectionListener);
        // The viewer becomes the site's selection provider, so other parts see the rows selected
        // in this table.
        getSite().setSelectionProvider(this.viewer);
    }

    private void createColumns() {
        PackageViewColumns pvcols = PackageViewColumns.getInstance();
        pvcols.createColumns(this);
    }

    private void createContextMenu() {
        // Create menu manager.
        MenuManager menuMgr = new MenuManager();

        // Create menu.
        Menu menu = menuMgr.createContextMenu(this.viewer.getTable());
        // The menu starts empty. Registering the manager with the site lets contributed actions
        // fill it for the viewer's selection.
        this.viewer.getTable().setMenu(menu);

        // Register menu for extension.
        getSite().registerContextMenu(menuMgr, this.viewer);
    }
    
    @Override
    public void dispose() {
        // The listener is removed before super.dispose so that page selections no longer reach a
        // disposed viewer.
        getSite().getPage().removeSelectionListener(selectionListener);
        super.dispose();
    }


    public SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
        SelectionAdapter selectionAdapter = new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // The comparator decides the new direction when told which column was clicked. The
                // header arrow and sort column are then set to match, and refresh re-sorts the
                // rows with the updated comparator.
                comparator.setColumn(index);
                int dir = comparator.getDirection();
                viewer.getTable().setSortDirection(dir);
                viewer.getTable().setSortColumn(column);
                viewer.refresh();
            }
        };
        
        return selectionAdapter;
    }
}
