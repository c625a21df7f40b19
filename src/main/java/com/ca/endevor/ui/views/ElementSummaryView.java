/*
 * Shows the summary rows of one element or component in a sortable JFace table, with a one-line
 * descriptor label above it and a context menu of view and browse actions. createPartControl
 * builds the controls in a fixed order: the layout and label first, then the viewer, whose
 * ElementSummaryViewContentProvider reads rows from the shared ElementSummaryModel.INSTANCE, then
 * the actions that hold that viewer, then the menu and the double-click hook. The content provider
 * calls back reDrawSearchDetails when a new input arrives, so the label follows the first row of
 * the current model. Header clicks drive one shared ElementSummaryViewComparator. The context menu
 * is rebuilt each time it opens, from the current selection and the current project.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementSummaryModel;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.UIElementSummary;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.actions.BrowseChangesAction;
import com.ca.endevor.ui.actions.BrowseComponentAction;
import com.ca.endevor.ui.actions.BrowseComponentChangesAction;
import com.ca.endevor.ui.actions.BrowseComponentHistoryAction;
import com.ca.endevor.ui.actions.BrowseElementAction;
import com.ca.endevor.ui.actions.BrowseHistoryAction;
import com.ca.endevor.ui.actions.BrowseMasterAction;
import com.ca.endevor.ui.actions.OpenElementAction;
import com.ca.endevor.ui.actions.ViewElementAction;
import com.ca.endevor.ui.views.sorting.ElementSummaryViewComparator;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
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
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

/**
 * The fields below are filled by createPartControl and its helpers, so none of them is usable
 * before the workbench calls it.
 */
public class ElementSummaryView extends ViewPart {

	public static final String ID = "com.ca.endevor.SumaryView";
	private TableViewer viewer = null;
	private ViewElementAction viewElementAction = null;
	private OpenElementAction openElementAction = null;
	private BrowseElementAction browseElementAction = null;
	private BrowseHistoryAction browseHistoryAction = null;
	private BrowseChangesAction browseChangesAction = null;
	private BrowseMasterAction browseMasterAction = null;
	private BrowseComponentAction browseComponentAction = null;
	private BrowseComponentHistoryAction browseComponentHistoryAction = null;
	private BrowseComponentChangesAction browseComponentChangesAction = null;
	/**
	 * Descriptor line shown above the table; reDrawSearchDetails rewrites its text.
	 */
	private Label ElementDescriptorLabel;
	private Composite ElementDescriptorComposite;
	/**
	 * One comparator instance is shared by the viewer and every header listener, so the column and
	 * direction set by a click are exactly what the viewer sorts by.
	 */
	private ElementSummaryViewComparator ElementSummaryComparator;
	/**
	 * Kept so reDrawSearchDetails can lay out the whole view again after the label text changes.
	 */
	private Composite parent ;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#init(org.eclipse.ui.IViewSite)
	 */
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#saveState(org.eclipse.ui.IMemento)
	 */
	public void saveState(IMemento memento) {
		super.saveState(memento);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.WorkbenchPart#dispose()
	 */
	public void dispose() {
		super.dispose();
	}

	/**
	 * This is a callback that will allow us to create the viewer and
	 * initialize it.
	 */
	public void createPartControl(Composite parent) {
	    
	    // Stored for reDrawSearchDetails, which runs later when the content provider gets new
	    // input.
	    this.parent = parent;
		// Hidden descriptor composite, excluded from the layout
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		ElementDescriptorComposite = new Composite(parent, SWT.NONE);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		ElementDescriptorComposite.setLayoutData(gridData);
		ElementDescriptorComposite.setLayout(layout);
		ElementDescriptorComposite.setVisible(false);
		((GridData) ElementDescriptorComposite.getLayoutData()).exclude = true;
	
		// The same one-column layout object serves both the hidden composite and the parent, so
		// the label and the table stack vertically in the parent.
		parent.setLayout(layout);
		
		
		// The label is the first visible child of the parent, so the descriptor text sits above
		// the table; it stays empty until reDrawSearchDetails fills it.
		ElementDescriptorLabel = new Label(parent,SWT.NONE);
		GridData searchdetailGridData = new GridData();
		searchdetailGridData.horizontalAlignment = SWT.FILL;
		searchdetailGridData.grabExcessHorizontalSpace = true;
		ElementDescriptorLabel.setLayoutData(searchdetailGridData);
		ElementDescriptorLabel.setText("");
		ElementDescriptorLabel.setSize(80,50);	
		
		// Order matters here: createActions passes getViewer() to every action, and
		// createContextMenu attaches to the viewer's control. The double-click hook runs
		// viewElementAction. So the viewer must exist first, and the actions must exist before any
		// menu opens or any row is double-clicked.
		CreateViewer(parent);
		createActions();
		createContextMenu();
		hookDoubleClickAction();

	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		// Relies on createPartControl having already created the viewer.
		viewer.getControl().setFocus();
	}

	public TableViewer getViewer() {
		return viewer;
	}

	public void refresh() {

		// Reads the rows again through the content provider, then applies the labels and the
		// comparator once more.
		this.viewer.refresh();
	}

	private void CreateViewer(Composite parent) {
		// MULTI allows several rows to be selected at once, and fillContextMenu then walks all of
		// them.
		viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		// Columns are added before any input, so each label provider is already in place when the
		// first rows appear.
		createColumns(parent, viewer);
		final Table table = viewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		ElementSummaryViewContentProvider contentProvider = new ElementSummaryViewContentProvider();
		viewer.setContentProvider(contentProvider);
		// This is a call back from the contentProvider
		contentProvider.notifyOnContentChange(this);
		// notifyOnContentChange must come before setInput. setInput makes the provider's
		// inputChanged run, and that method redraws the label only if the view is already
		// registered.
		viewer.setInput(ElementSummaryModel.INSTANCE);

		// Publishing the viewer as the site's selection provider lets the registered context menu
		// and other workbench parts see the selected rows.
		getSite().setSelectionProvider(viewer);
		GridData gridData = new GridData();
		gridData.verticalAlignment = SWT.FILL;
		gridData.horizontalSpan = 2;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = SWT.FILL;
		viewer.getControl().setLayoutData(gridData);

		// Set up the comparators
		this.ElementSummaryComparator = new ElementSummaryViewComparator();
		// Header clicks later change this comparator's column and then call refresh, which sorts
		// the rows again.
		viewer.setComparator(this.ElementSummaryComparator);

		// Without this call, the tooltip methods of the VVLL column's label provider are never
		// used. NO_RECREATE keeps one tooltip while the pointer stays in the area that raised it.
		ColumnViewerToolTipSupport.enableFor(viewer, ToolTip.NO_RECREATE);
	}

	// create the columns for the table
	private void createColumns(final Composite parent, final TableViewer viewer) {
		// titles and bounds are parallel arrays. Entry i gives the header text and starting pixel
		// width of column i, and i is also the index passed to the comparator for that column.
		String[] titles = { "VVLL", "User", "Date", "Statements", "Inserts", "Deletes", "Sync", "CCID", "Comment" };
		int[] bounds = { 60, 70, 100, 70, 50, 50, 50, 70, 150 };

		// first column is for the VVLL

		TableViewerColumn col = createTableViewerColumn(titles[0], bounds[0], 0);
		// Only this first column uses a CellLabelProvider with tooltip settings; the others use
		// plain ColumnLabelProviders.
		col.setLabelProvider(new CellLabelProvider() {

			@Override
			public void update(ViewerCell cell) {

				UIElementSummary item = (UIElementSummary) cell.getElement();
				// Every row is cast to UIElementSummary, here and in each column below;
				// getElements only ever returns UIElementSummary arrays.
				cell.setText(item.getChgvvll());

			}

			@Override
			public String getToolTipText(Object element) {
				// The tooltip text is the row object's toString() wrapped in a fixed prefix and
				// parentheses.
				return "Tooltip" + " (" + element + ")";
			}

			@Override
			public Point getToolTipShift(Object object) {
				// The tooltip appears 5 pixels right of and below the pointer, after a 100 ms
				// delay, and stays for 5000 ms.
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

		// second column is for the user
		col = createTableViewerColumn(titles[1], bounds[1], 1);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				UIElementSummary uielement = (UIElementSummary) element;
				return uielement.getChgUsrid();
			}
		});

		// Third column is for the date
		col = createTableViewerColumn(titles[2], bounds[2], 2);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				UIElementSummary uielement = (UIElementSummary) element;
				return uielement.getChgDateString();
			}
		});

		col = createTableViewerColumn(titles[3], bounds[3], 3);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				UIElementSummary uielement = (UIElementSummary) element;
				return Integer.toString(uielement.getNumStmts());
			}

			@Override
			public Image getImage(Object element) {

				// Returning null keeps this column text-only.
				return null;
			}

		});

		// Insert Column
		col = createTableViewerColumn(titles[4], bounds[4], 4);
		col.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {

				UIElementSummary uielement = (UIElementSummary) element;

				// -1 marks a count that is not available: a getNumInsert() of -1 shows "N/A",
				// while 12 shows "12".
				if (uielement.getNumInsert() == -1) {
					return "N/A";
				}

				return Integer.toString(uielement.getNumInsert());
			}

		});

		// delete Column
		col = createTableViewerColumn(titles[5], bounds[5], 5);
		col.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {

				UIElementSummary uielement = (UIElementSummary) element;

				// Same -1 rule as the insert column, applied to the delete count.
				if (uielement.getNumDelete() == -1) {
					return "N/A";
				}

				return Integer.toString(uielement.getNumDelete());
			}

		});

		// Sync Column
		col = createTableViewerColumn(titles[6], bounds[6], 6);
		col.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {

				UIElementSummary uielement = (UIElementSummary) element;

				// The sync value is shown exactly as the row returns it.
				return uielement.getSync();

			}

		});

		// CCID  Column
		col = createTableViewerColumn(titles[7], bounds[7], 7);
		col.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {

				UIElementSummary uielement = (UIElementSummary) element;

				return uielement.getCcid();

			}

		});
		
		//Comment Column
		col = createTableViewerColumn(titles[8], bounds[8], 8);
		col.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {

				UIElementSummary uielement = (UIElementSummary) element;

				return uielement.getComment();

			}

		});
	}

	/**
	 * colNumber is fixed when the column is created. Dragging a moveable column to another
	 * position therefore still sorts by its original index.
	 */
	private TableViewerColumn createTableViewerColumn(String title, int bound, final int colNumber) {
		final TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
		final TableColumn column = viewerColumn.getColumn();
		column.setText(title);
		column.setWidth(bound);
		column.setResizable(true);
		column.setMoveable(true);
		// Each header gets its own listener, bound to this column object and this index.
		column.addSelectionListener(getSelectionAdapter(column, colNumber));
		return viewerColumn;
	}

	private SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// The comparator is told which column was clicked first, and its direction is read
				// back afterwards. This keeps the header arrow matching what the comparator will
				// sort with; refresh then sorts the rows again.
				ElementSummaryComparator.setColumn(index);
				int dir = ElementSummaryComparator.getDirection();
				viewer.getTable().setSortDirection(dir);
				viewer.getTable().setSortColumn(column);
				viewer.refresh();

			}
		};
		return selectionAdapter;
	}

	private void createActions() {

		// Every action receives the same viewer. Each label comes from the plug-in's resource
		// strings, and each icon from its image paths.
		viewElementAction = new ViewElementAction(getViewer(), UIPlugin.getResourceString("ElementAction.ViewElement"),
				UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		
		openElementAction = new OpenElementAction(getViewer(), UIPlugin.getResourceString("ElementAction.OpenElement"),
				UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));

		browseElementAction = new BrowseElementAction(getViewer(),
				UIPlugin.getResourceString("ElementAction.BrowseElement"),
				UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
	
		browseHistoryAction = new BrowseHistoryAction(getViewer(),
				UIPlugin.getResourceString("ElementAction.BrowseElementHistory"),
				UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));

		browseChangesAction = new BrowseChangesAction(getViewer(),
				UIPlugin.getResourceString("ElementAction.BrowseElementChanges"),
				UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));

		browseMasterAction = new BrowseMasterAction(getViewer(),
				UIPlugin.getResourceString("ElementAction.BrowseElementMaster"),
				UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		browseComponentAction = new BrowseComponentAction(getViewer(),
				UIPlugin.getResourceString("ElementAction.BrowseComponent"),
				UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));

		browseComponentHistoryAction = new BrowseComponentHistoryAction(getViewer(),
				UIPlugin.getResourceString("ElementAction.BrowseComponentHistory"),
				UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));

		browseComponentChangesAction = new BrowseComponentChangesAction(getViewer(),
				UIPlugin.getResourceString("ElementAction.BrowseComponentChanges"),
				UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));

		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
			}
		});
	}
	

	private void createContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each showing, so fillContextMenu builds it again from the
		// current selection every time.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				ElementSummaryView.this.fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering with the site lets other plug-ins add items, and those land at the
		// MB_ADDITIONS separators.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	protected void fillContextMenu(IMenuManager manager) {

		// Get current project  this is to determine if element is a part of current project
		
		boolean selectionEmpty = viewer.getSelection().isEmpty();
		
		boolean isComponentSelected = false;
		
		// A TableViewer's selection is always an IStructuredSelection, so this cast holds.
		IStructuredSelection structSelect = (IStructuredSelection) viewer.getSelection();
		
		// Get the  current project
		IProject project = CurrentProject.getInstance().getCurrent();
		
		//Set isfileinProject flag
		boolean isFileinProject = false;
		

		// Both flags are overwritten on each pass. With several rows selected, they reflect the
		// last UIElementSummary in the selection; with none selected, both stay false.
		for (Object element : structSelect) {

			// Objects in the selection that are not UIElementSummary rows are ignored.
			if (element instanceof UIElementSummary) {
			
				UIElementSummary elementSummary = (UIElementSummary) element;
				isComponentSelected = elementSummary.isComponent();
				
				// project may be null; the helper then returns false, which keeps Open Element out
				// of the menu.
				isFileinProject = isFileinProject((Project) project, elementSummary);
			
			}
			
		}

		
		// Element rows get the view, open and element browse actions; component rows get only the
		// component browse actions.
		if ( !isComponentSelected ) {
			
			manager.add(viewElementAction);
			
			// Open Element is added only when the row's environment, system, subsystem and stage
			// match the current project.
			if  ( isFileinProject ) {
				manager.add(openElementAction);
			}
			
			manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
			manager.add(browseElementAction);
			manager.add(browseHistoryAction);
			manager.add(browseChangesAction);
			
		}else {
			manager.add(browseComponentAction);
			manager.add(browseComponentHistoryAction);
			manager.add(browseComponentChangesAction );
		}
		
		// Show browse master in both cases of element and component
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		// Browse master is the one action added in both branches, placed between separators.
		manager.add(browseMasterAction);
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		
		
		// enable the action accordingly
		viewElementAction.setEnabled(!selectionEmpty);
		// selectionEmpty holds selection.isEmpty(), so every action is enabled only when at
		// least one row is selected.
		openElementAction.setEnabled(!selectionEmpty && isFileinProject);
		browseElementAction.setEnabled(!selectionEmpty);
		browseHistoryAction.setEnabled(!selectionEmpty);
		browseChangesAction.setEnabled(!selectionEmpty);

		// Components
		browseComponentAction.setEnabled(!selectionEmpty && isComponentSelected);
		browseComponentHistoryAction.setEnabled(!selectionEmpty && isComponentSelected);
		browseComponentChangesAction.setEnabled(!selectionEmpty && isComponentSelected);
		
		browseMasterAction.setEnabled(!selectionEmpty);
		
		
		

	}

	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// Double-click runs the view action directly, without the enablement check that
				// the context menu applies.
				viewElementAction.run();
			}
		});
	}
	
	/**
	 * True when the project is non-null and its environment, system, subsystem and stage
	 * all equal the row's values.
	 */
	private boolean isFileinProject(Project project, UIElementSummary elementSummary) {
		
		
		// The stage is compared with the row's stage id, not with the stage name shown in the
		// descriptor label.
		boolean isFileinProject = false;
		
		// get the current project information
		if (project != null && (project.getEnvironment().equals(elementSummary.getEnvName())  &&
				project.getSystem().equals(elementSummary.getSysName()) && 
				project.getSubsystem().equals(elementSummary.getSbsName()) &&
				project.getStage().equals(elementSummary.getStgId()))){

			// Every component matches
			// Enable menu item
			isFileinProject = true;
		} // End component in the project
	
		return isFileinProject;
	}
	
	
	
    /**
     * Called by the content provider with the first row of a new input. It builds one line such as
     * "Element Summary information: Element: PAY01, Environment: DEV, Stage: QA, System: FIN,
     * Subsystem: GL, Type: COBOL " and puts it on the label.
     */
    public void reDrawSearchDetails(UIElementSummary uiElementSummary) {
		
		String searchDetail = "";
		
		// The prefix depends only on whether this row is a component.
		if ( !uiElementSummary.isComponent()) {
			searchDetail = "Element Summary information: ";
		} else {
			searchDetail = "Component Summary information: ";
		}
		
		searchDetail = searchDetail + "Element: " + uiElementSummary.getFullElmName() + ", ";
		
		searchDetail = searchDetail + "Environment: " + uiElementSummary.getEnvName() + ", ";
		
		searchDetail = searchDetail + "Stage: " + uiElementSummary.getStgName()+ ", "  ;
		
		searchDetail = searchDetail + "System: " + uiElementSummary.getSysName()+ ", "  ;
		
	    searchDetail = searchDetail + "Subsystem: " + uiElementSummary.getSbsName()+ ", "  ;
		
	    searchDetail = searchDetail + "Type: " + uiElementSummary.getTypeName()  + " ";
	    		
		
		ElementDescriptorLabel.setText(searchDetail);
		
		// layout(true, true) clears cached sizes down the whole tree; without it, the label keeps
		// the width computed for its earlier, possibly shorter, text.
		parent.layout(true, true);
		
	
	}
}
