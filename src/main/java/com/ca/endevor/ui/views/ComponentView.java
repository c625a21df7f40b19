/*
 * Eclipse view that lists the components of a ComponentModel in a five-column table with a type
 * icon, member, job step, DDName and DSName. createPartControl builds a hidden descriptor
 * composite, a summary label and the table, then the browse action, context menu and double-click
 * hook. That order matters because the action and listeners use the viewer. The content provider
 * keeps a back-reference to this view so it can call reDrawSearchDetails when a new model arrives.
 * setFilterActive pushes input and output flags into the provider, and header clicks drive the
 * shared ComponentViewComparator.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.ComponentModel;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.UIComponent;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.actions.BrowseMemberAction;
import com.ca.endevor.ui.views.sorting.ComponentViewComparator;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public class ComponentView extends ViewPart {

	public static final String ID = "com.ca.endevor.ComponetView";
	private TableViewer viewer = null;
	private BrowseMemberAction browseMemberAction = null;
	private Label ElementDescriptorLabel;
	private Composite ElementDescriptorComposite;
	private ComponentViewComparator componentViewComparator;
	private Composite parent;
	/**
	 * Local copies of the filter flags. Both are sent to the provider together whenever one
	 * changes, and both start true, so input and output components are shown at first.
	 */
	boolean includeInput = true;
	boolean includeOutput = true;

	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}

	@Override
	public void saveState(IMemento memento) {
		super.saveState(memento);
	}

	@Override
	public void dispose() {
		super.dispose();
	}


	public void createPartControl(Composite parent) {
		this.parent = parent;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		ElementDescriptorComposite = new Composite(parent, SWT.NONE);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		ElementDescriptorComposite.setLayoutData(gridData);
		ElementDescriptorComposite.setLayout(gridLayout);
		// Hidden and excluded from GridLayout, so the composite takes no space and the label sits
		// at the top.
		ElementDescriptorComposite.setVisible(false);
		((GridData)ElementDescriptorComposite.getLayoutData()).exclude = true;
	
		// A single-column grid stacks the label above the table.
		parent.setLayout(gridLayout);

		ElementDescriptorLabel = new Label(parent, SWT.NONE);
		GridData gd2 = new GridData();
		gd2.horizontalAlignment = GridData.FILL;
		gd2.grabExcessHorizontalSpace = true;
		ElementDescriptorLabel.setLayoutData(gd2);
		ElementDescriptorLabel.setText("");
		ElementDescriptorLabel.setSize(80, 50);


		// The viewer must exist before the following calls, since each reads the viewer field.
		CreateViewer(parent);
		createActions();
		createContextMenu();
		hookDoubleClickAction();
	}


	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public TableViewer getViewer() {
		return viewer;
	}

	public void refresh() {
		viewer.refresh();
	}

	private void CreateViewer(Composite parent) {

		// MULTI allows several rows to be selected, and FULL_SELECTION highlights the whole row
		// instead of the first cell.
		viewer = new TableViewer(parent, SWT.MULTI | SWT.BORDER
				| SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);

		// Columns and their label providers are created before setInput so the first rows can be
		// rendered.
		createColumns(parent, viewer);
		final Table table = viewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		ComponentViewContentProvider componentViewContentProvider = new ComponentViewContentProvider();
		viewer.setContentProvider(componentViewContentProvider);
		// Registered before setInput because setInput triggers the provider's inputChanged, which
		// may already call reDrawSearchDetails on this view.
		componentViewContentProvider.notifyOnContentChange(this);
		viewer.setInput(ComponentModel.INSTANCE);
		// Publishes the table selection to the workbench, so other parts and registered menu
		// contributions can see the selected components.
		getSite().setSelectionProvider(viewer);
		GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalSpan = 2;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		viewer.getControl().setLayoutData(gridData);

		componentViewComparator = new ComponentViewComparator();
		viewer.setComparator(componentViewComparator);
		// Enables cell tooltips taken from the label providers' getToolTipText; RECREATE builds a
		// fresh tooltip for each hovered cell.
		ColumnViewerToolTipSupport.enableFor(viewer,ToolTip.RECREATE);

	}

	/**
	 * titles and bounds are parallel arrays, and the third argument of each
	 * createTableViewerColumn call is the column index given to the comparator.
	 */
	private void createColumns(Composite parent, TableViewer viewer) {
		// Create and configure the columns
		String[] titles = { "T", "Member", "Step", "DDName", "DSName" };
		int[] bounds = { 20, 90, 80, 80, 180 };

		// First column shows Component type(input/output)
		TableViewerColumn column1 = createTableViewerColumn(titles[0],
				bounds[0], 0);
		column1.getColumn().setToolTipText("Component Type (Input/Output)");
		column1.setLabelProvider(new CellLabelProvider() {

			public void update(ViewerCell cell) {
				// A row without a member gets no icon, whatever its type.
				if(((UIComponent)cell.getElement()).getMember()==null){
					cell.setImage(null);
					return;
				}
				// getElements only passes on types 1 and 2, so type 1 shows the input icon and
				// every other row shows the output icon.
				if(((UIComponent) cell.getElement()).getComponent_type()==1){
					cell.setImage(UIPlugin.getDefault().getImage("inputComponent.png"));
				}
				else{
					cell.setImage(UIPlugin.getDefault().getImage("outputComponent.png"));
				}
				
			}
			@Override
			public String getToolTipText(Object element) {
				// Returning null gives the cells of this column no tooltip; the header tooltip set
				// above is separate.
				return null;
			}
			@Override
			public Point getToolTipShift(Object object) {
				// Tooltip placement and timing: offset 5 by 5 pixels, shown after 100 ms, kept for
				// 5000 ms.
				return new Point(5, 5);
			}

			@Override
			public int getToolTipDisplayDelayTime(Object object) {
				return 100;
			}

			@Override
			public int getToolTipTimeDisplayed(Object object) {
				return 5000;
			}

		});

		// Second column shows Member Name
		TableViewerColumn column2 = createTableViewerColumn(titles[1],
				bounds[1], 1);
		column2.getColumn().setToolTipText("Member Name");
		column2.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				UIComponent e = (UIComponent) element;
				return e.getMember();
			}

		});

		// 3rd column shows Job Step Name
		TableViewerColumn column3 = createTableViewerColumn(titles[2],
				bounds[2], 2);
		column3.getColumn().setToolTipText("Job Step Name");
		column3.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				UIComponent e = (UIComponent) element;
				return e.getStep();
			}

		});

		// 4th column shows DDName of the input/output
		TableViewerColumn column4 = createTableViewerColumn(titles[3],
				bounds[3], 3);
		column4.getColumn().setToolTipText("DDName");
		column4.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				UIComponent e = (UIComponent) element;
				return e.getDdname();
			}

		});

		// 5th column shows DSName
		TableViewerColumn column5 = createTableViewerColumn(titles[4],
				bounds[4], 4);
		column5.getColumn().setToolTipText("DataSet Name");
		column5.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				UIComponent e = (UIComponent) element;
				return e.getDsname();
			}

			public Image getImage(Object element) {

				return null;
			}
		});

	}

	/**
	 * Each call appends a column to the table, so with the calls made in order 0 to 4 the creation
	 * index equals the index argument.
	 */
	private TableViewerColumn createTableViewerColumn(String title, int width,
			int index) {
		final TableViewerColumn viewerColumn = new TableViewerColumn(viewer,
				SWT.NONE);

		final TableColumn column = viewerColumn.getColumn();
		column.setText(title);
		column.setWidth(width);
		column.setResizable(true);
		// Columns can be dragged, so their visual order may differ from the index given to the
		// comparator, which stays the creation index.
		column.setMoveable(true);
		column.addSelectionListener(getSelectionAdapter(column, index));
		return viewerColumn;
	}

	/**
	 * A header click passes the fixed column index to the comparator, then reads the direction
	 * back so the table's sort arrow matches whatever the comparator decided. The refresh then
	 * re-sorts the rows.
	 */
	private SelectionAdapter getSelectionAdapter(final TableColumn column,
			final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				componentViewComparator.setColumn(index);
				int dir = componentViewComparator.getDirection();
				viewer.getTable().setSortDirection(dir);
				viewer.getTable().setSortColumn(column);
				viewer.refresh();
			}
		};
		return selectionAdapter;
	}

	/**
	 * Builds the browse action on the viewer, so this must run after CreateViewer.
	 */
	private void createActions() {
		// Browse member Action
		browseMemberAction = new BrowseMemberAction(this.getViewer(),
				"Browse Member", UIPlugin.getDefault().getImageDescriptor(
						"small/Environment_sml.GIF"));

		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
			}
		});
	}

	private void createContextMenu() {
		// Create menu manager.
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each showing, so fillContextMenu rebuilds it and re-evaluates
		// enablement every time.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager mgr) {
				fillContextMenu(mgr);
			}
		});

		// Create menu.
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);

		// Register menu for extension.
		getSite().registerContextMenu(menuMgr, viewer);

	}

	protected void fillContextMenu(IMenuManager mgr) {
		mgr.add(browseMemberAction);

		// The browse item is enabled only when at least one row is selected.
		boolean emptySelection = viewer.getSelection().isEmpty();
		browseMemberAction.setEnabled(!emptySelection);
	}

	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// Calls run directly, without the selection-based enablement that the context menu
				// applies.
				browseMemberAction.run();
			}
		});
	}


	/**
	 * filterType 1 toggles input components and 2 toggles output components; any other value
	 * returns without touching the provider or refreshing. For example, setFilterActive(2, false)
	 * sends setFilter(true, false), and the refresh then shows only type 1 rows.
	 */
	public void setFilterActive(int filterType, boolean isActive) {
		switch (filterType) {
		case 1:
			this.includeInput = isActive;
			break;
		case 2:
			this.includeOutput = isActive;
			break;
		default:
			return;
		}
		((ComponentViewContentProvider)this.getViewer().getContentProvider()).setFilter(this.includeInput,this.includeOutput);
		getViewer().refresh();

	}

	/**
	 * Builds a one-line summary of the model's source element, such as "Component information:
	 * element: A, environment: B, stage: C, system: D, subsystem: E, type: F ". The source must be
	 * non-null; the provider checks this before calling.
	 */
	public void reDrawSearchDetails(ComponentModel model) {

		ElementViewElement componentSource = model.getComponentSource();
		String element = "";
		String toolTip="Component information: ";

		toolTip += ("element: " + componentSource.getFull_element_name()
				+ ", ");
		toolTip += ("environment: " + componentSource.getEnv_name() + ", ");
		toolTip += ("stage: " + componentSource.getStg_name() + ", ");
		toolTip += ("system: " + componentSource.getSys_name() + ", ");
		toolTip += ("subsystem: " + componentSource.getSbs_name() + ", ");
		toolTip += ("type: " + componentSource.getType_name() + " ");
		ElementDescriptorLabel.setText(toolTip);
		// Lays out the parent and all its descendants so the label resizes to its new text.
		parent.layout(true, true);

	}

}
