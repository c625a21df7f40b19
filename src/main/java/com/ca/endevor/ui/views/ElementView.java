/*
 * Shows the elements of the current project in a table of 93 columns, with a collapsible filter
 * panel above the table and a search-parameters banner that starts hidden. The workbench calls
 * init first, and init keeps the saved memento. createPartControl then builds the widgets, and
 * createColumns rebuilds each column's name, tooltip, width, visibility and display order from
 * that memento, or from the ViewColumn defaults when the memento is unusable. saveState writes the
 * same values back. Clicking a column header re-sorts through one shared ElementViewComparator.
 * Selection changes and a context menu rebuilt on every opening set which element and component
 * actions are enabled, and a double-click runs the view action.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.ui.AutoResizeTableLayout;
import com.ca.endevor.ui.FilterManager;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.actions.AddToProjectAction;
import com.ca.endevor.ui.actions.BrowseChangesAction;
import com.ca.endevor.ui.actions.BrowseComponentAction;
import com.ca.endevor.ui.actions.BrowseComponentChangesAction;
import com.ca.endevor.ui.actions.BrowseComponentHistoryAction;
import com.ca.endevor.ui.actions.BrowseComponentSummaryAction;
import com.ca.endevor.ui.actions.BrowseElementAction;
import com.ca.endevor.ui.actions.BrowseHistoryAction;
import com.ca.endevor.ui.actions.BrowseMasterAction;
import com.ca.endevor.ui.actions.BrowseSummaryAction;
import com.ca.endevor.ui.actions.ComponentSummaryAction;
import com.ca.endevor.ui.actions.DeleteAction;
import com.ca.endevor.ui.actions.ElementSummaryAction;
import com.ca.endevor.ui.actions.GenerateElementAction;
import com.ca.endevor.ui.actions.ListComponentsAction;
import com.ca.endevor.ui.actions.ListListingAction;
import com.ca.endevor.ui.actions.MoveElementAction;
import com.ca.endevor.ui.actions.SigninElementAction;
import com.ca.endevor.ui.actions.ViewElementAction;
import com.ca.endevor.ui.views.sorting.ElementViewComparator;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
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
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.part.ViewPart;

/**
 * Fields are filled in stages: the memento in init; the widgets, columns and comparator in
 * CreateViewer; the actions in createActions. Any method that touches the viewer or the actions
 * assumes createPartControl has already run.
 */
public class ElementView extends ViewPart
{
	/**
	 * Keys of the saved view state: one partName value, plus one columnState child per table
	 * column holding that column's name, tooltip, display-order entry, width and, for shown
	 * columns only, a visible flag.
	 */
	private static final String TAG_PART_NAME       = "partName";
	private static final String TAG_COLUMN_STATE    = "columnState";
	private static final String TAG_COLUMN_NAME     = "Name";
	private static final String TAG_COLUMN_TOOLTIP     = "ColTooltip";
	private static final String TAG_COLUMN_WIDTH    = "Width";
	private static final String TAG_COLUMN_INDEX    = "Index";
	/**
	 * The visible key is only ever written with the value true, so a missing key reads back as a
	 * hidden column.
	 */
	private static final String TAG_COLUMN_VISIBLE  = "visible";
	private static final String TAG_TRUE            = "true";
	 
	private ElementViewLabelProvider labelProvider = null;
	private ElementViewContentProvider contentProvider = null;
	/**
	 * The single table viewer of the view; it is also the site's selection provider, and
	 * FilterManager and every action receive it.
	 */
	private TableViewer viewer = null;
	private TableColumn[] tablecolumns = null;
	/**
	 * Per-column settings indexed by creation position. createColumns reads entries 0 to 92, and
	 * saveState indexes the table's columns with the same i, so the two stay in step only while
	 * this array holds 93 entries.
	 */
	private ViewColumn[] viewcolumns = null;
	/**
	 * Display order handed to Table.setColumnOrder: order[k] is the creation index of the column
	 * shown at position k, so it has to be a permutation of 0 to n-1 for n columns.
	 */
	private int[] order=null;
	/**
	 * Saved state from the workbench, or null when there is none; it is read only once, when the
	 * columns are created.
	 */
	private IMemento memento=null;
	
	/**
	 * Context-menu actions, all built in createActions against the same viewer. The selection
	 * listener and fillContextMenu both set their enabled state, and the menu recomputes every
	 * flag each time it opens.
	 */
	private ListListingAction   listListingAction  = null;
	private ViewElementAction   viewElementAction  = null;
	private AddToProjectAction  addToProjectAction  = null;
	private DeleteAction deleteElementAction = null;
	private MoveElementAction moveElementAction = null;
	private GenerateElementAction generateElementAction = null;
	private SigninElementAction signinElementAction = null;
	private BrowseElementAction browseElementAction = null;
	private BrowseHistoryAction browseHistoryAction = null;
	private BrowseChangesAction browseChangesAction = null;
	private BrowseSummaryAction browseSummaryAction = null;
	private BrowseComponentAction browseComponentAction = null;
	private BrowseComponentHistoryAction browseComponentHistoryAction = null;
	private BrowseComponentChangesAction browseComponentChangesAction = null;
	private BrowseComponentSummaryAction browseComponentSummaryAction = null;
	private ListComponentsAction listComponentsAction = null;
	private BrowseMasterAction browseMasterAction = null;
	private ElementSummaryAction elementSummaryAction = null;
	private ComponentSummaryAction componentSummaryAction = null;
	
	/**
	 * Kept so that the filter expansion listener and reDrawSearchDetails can relayout the whole
	 * view after a panel is shown or hidden.
	 */
	private Composite parent;
	/**
	 * Search-parameters banner and its wrapper composite, created first so that they sit at the
	 * top of the parent's one-column grid.
	 */
	private Label searchLabel;
	private Composite searchLabelComposite;
	/**
	 * Shared by every header sort listener, so the sort column and direction live here and not in
	 * the individual columns.
	 */
	private ElementViewComparator comparator;

    /**
     * Delegates only; if the workbench calls just this overload, the memento field keeps its null
     * initial value and createColumns uses the defaults.
     */
    @Override
    public void init(IViewSite site) throws PartInitException
    {
		super.init(site);
    }
    

	/**
	 * Runs before createPartControl. The memento has to be stored because it is only read later,
	 * when createColumns builds the table.
	 */
	@Override
	public void init(IViewSite site, IMemento memento) throws PartInitException
	{
		super.init(site, memento);
        this.memento = memento;
	
	}

	
	/**
	 * Writes one columnState child per entry of viewcolumns, in creation order, reading widths and
	 * display order from the live table. The viewer must therefore already exist when the
	 * workbench asks for the state.
	 */
	@Override
	public void saveState(IMemento memento)
	{
		super.saveState(memento);
		memento.putString(TAG_PART_NAME, getPartName());
		IMemento columnMemento = null;
		
		String columnname = null;
		String columntooltip = null;
		Integer columnwidth = null;
		Integer columnindex = null;
		
		// Both arrays are indexed by position: columns[i] is the i-th column created, while
		// currentColumnOrder[i] is the creation index of the column shown at display position i.
		TableColumn[] columns = viewer.getTable().getColumns();
		int[] currentColumnOrder = viewer.getTable().getColumnOrder();
		
		for (int i = 0; i < viewcolumns.length; i++)
		{
			columnMemento = memento.createChild(TAG_COLUMN_STATE);
			columnname = viewcolumns[i].getColumnName();
			columntooltip = viewcolumns[i].getColumnTooltip();
			columnwidth = columns[i].getWidth();
			// Hidden columns sit at width 0, so their default width is saved instead; for example,
			// a hidden column whose default width is 80 is stored with 80. On restore it is still
			// drawn at 0, because visibility is kept separately.
			if (columnwidth == 0) columnwidth = viewcolumns[i].getColumnWidth();
			// Saved for each i, this Index is the display-order entry at position i. If the user
			// drags column 3 to the front, the saved children carry 3, 0, 1, 2, 4 and so on, and
			// the restore copies them back into order in the same sequence.
			columnindex = currentColumnOrder[i];	
			columnMemento.putString(TAG_COLUMN_NAME, columnname);
			columnMemento.putString(TAG_COLUMN_TOOLTIP, columntooltip);
			columnMemento.putInteger(TAG_COLUMN_INDEX,columnindex);
			columnMemento.putInteger(TAG_COLUMN_WIDTH,columnwidth);
			// Only shown columns get the visible key, which matches buildViewColumnArray treating
			// an absent key as hidden.
			if (viewcolumns[i].isVisibility())
			{
				columnMemento.putString(TAG_COLUMN_VISIBLE, TAG_TRUE);
			}
		}
	}

	
	@Override
	public void dispose()
	{
		super.dispose();
		
	}

	
	/**
	 * This is a callback that will allow us
	 * to create the viewer and initialize it.
	 */
    public void createPartControl(Composite composite)
    {
		// The order of these calls matters. The viewer must exist before the actions, which take
		// it in their constructors and attach a listener to it. The actions must exist before the
		// context menu and the double-click hook, which use them.
		CreateViewer(composite);
		createActions();
		createContextMenu();
		hookDoubleClickAction();
		
    }

	public void setFocus()
	{
	}

	/**
	 * Returns the table viewer.
	 *
	 * @return the viewer
	 */
	public TableViewer getViewer()
	{
		return viewer;
	}


	/**
	 * Builds the view as a vertical stack in one-column grid order: search banner, filter header,
	 * filter body, then the table. It creates the columns, content provider, input, comparator and
	 * tooltip support on the new viewer, in that order.
	 */
	private void CreateViewer(Composite parent)
	{
		this.parent = parent;
		// This one GridLayout object is set on the banner composite, the parent and the filter
		// body; it is not copied, so changing it changes all three.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		searchLabelComposite = new Composite(parent,SWT.NONE);
		searchLabel = new Label(searchLabelComposite, SWT.NONE);
		GridData gd_comp = new GridData();
		gd_comp.horizontalAlignment = GridData.FILL;
		gd_comp.grabExcessHorizontalSpace = true;
		searchLabelComposite.setLayoutData(gd_comp);
		searchLabelComposite.setLayout(gridLayout);	
		// The banner starts hidden and also excluded from the grid, so it takes no space until
		// reDrawSearchDetails shows it; setVisible alone would leave an empty gap.
		searchLabelComposite.setVisible(false);
		((GridData)searchLabelComposite.getLayoutData()).exclude = true;
		
		// The parent's grid is set after the banner composite is created, so the banner is its
		// first cell.
		parent.setLayout(gridLayout);
			
		// The expandable header holds no client of its own; expanding or collapsing it only
		// toggles the separate filterComposite created just below it.
		final ExpandableComposite filterTitleComposite = new ExpandableComposite(parent, SWT.NONE);
		final Composite filterComposite = new Composite(parent, SWT.NONE);
		filterComposite.setLayout(gridLayout);
		GridData gd_comp2 = new GridData();
		gd_comp2.horizontalAlignment = GridData.FILL;
		gd_comp2.grabExcessHorizontalSpace = true;
		filterComposite.setLayoutData(gd_comp2);
		((GridData)filterComposite.getLayoutData()).exclude = true;
		// The filter body starts hidden and excluded to match the header's collapsed state, so the
		// first expansion shows it.
		filterComposite.setVisible(false);
		filterTitleComposite.setText("quick-access filter options");
			
		filterTitleComposite.addExpansionListener( new ExpansionAdapter()
			{
			    @Override
			    public void expansionStateChanged(ExpansionEvent e)
			    	{
			    		// Toggles from the body's current state: if it was visible, it is hidden
			    		// and excluded; otherwise it is shown and included again. layout(true,
			    		// true) then recomputes every descendant, so the table grows into the
			    		// freed space or shrinks to make room.
			    		boolean visible = filterComposite.getVisible();
			    		filterComposite.setVisible(!visible);
			    		((GridData)filterComposite.getLayoutData()).exclude = visible;
			            parent.layout(true,true);
			    	}
			});	
		
		// Inner two-column grid that holds the filter rows; it is always visible inside the body,
		// which is the part that actually hides.
		Composite filterComposite1 = new Composite(filterComposite, SWT.None);
		gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		filterComposite1.setLayout(gridLayout);	
		GridData gridData9 = new GridData();
		filterComposite1.setLayoutData(gridData9);
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		((GridData)filterComposite1.getLayoutData()).exclude = false;
		filterComposite1.setVisible(true);
	    	

		// Adds the filters numbered 0 to 9 to the inner grid in this sequence; FilterManager
		// decides what each number shows.
		FilterManager.addFilter(filterComposite1,0);
		FilterManager.addFilter(filterComposite1,1);
		FilterManager.addFilter(filterComposite1,2);
		FilterManager.addFilter(filterComposite1,3);
		FilterManager.addFilter(filterComposite1,4);
		FilterManager.addFilter(filterComposite1,5);
		FilterManager.addFilter(filterComposite1,6);
		FilterManager.addFilter(filterComposite1,7);
		FilterManager.addFilter(filterComposite1,8);
		FilterManager.addFilter(filterComposite1,9);
		
			
		// The checkboxes go into the outer body, so they appear below the two-column filter grid.
		FilterManager.addCheckBoxes(filterComposite);
		// Multi-select with scroll bars and full-row selection; multi-select is what lets the menu
		// code see selections of more than one element.
		TableViewer viewerx = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
	
		viewer = viewerx;
		// The filters and checkboxes were created before the viewer existed, so FilterManager only
		// receives the viewer now.
		FilterManager.setViewer(viewer);
		Table table = viewer.getTable();
		// The table fills the remaining space in both directions, so it takes whatever the banner
		// and filter body leave free.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		table.setLayoutData(gridData);
		
		// createColumns fills order, so it must run before setColumnOrder. SWT rejects an array
		// whose length differs from the column count or that is not a permutation of the column
		// indexes.
		createColumns();	
		viewer.getTable().setColumnOrder(order);
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLinesVisible(true);
		viewer.getTable().setLayout(new AutoResizeTableLayout(viewer.getTable()));
		// The content provider is set before setInput, because setInput hands the input to the
		// provider that is already installed.
		contentProvider = new ElementViewContentProvider();
		viewer.setContentProvider(contentProvider);
		// Gives the provider a reference to this view before any input arrives.
		contentProvider.notifyOnContentChange(this);
		// The input is whatever project is current when the view is created.
		viewer.setInput(CurrentProject.getInstance().getCurrent());
		// Publishes the table's selection to the workbench, so other parts and registered menu
		// contributions see the selected elements.
		getSite().setSelectionProvider(viewer);
	    
		// Installed after the input; setComparator re-sorts the existing rows at once, and the
		// header listeners later change its column and direction.
		comparator = new ElementViewComparator();
		viewer.setComparator(comparator);
	    // Without this call the label providers' getToolTipText overrides are never shown;
	    // NO_RECREATE keeps an open tooltip while the pointer stays over the same cell.
	    ColumnViewerToolTipSupport.enableFor(viewer,ToolTip.NO_RECREATE);
	    parent.layout();
}

	/**
	 * Chooses restored or default column settings, fills viewcolumns and order, and then creates
	 * the 93 table columns in index order, each with its own label provider.
	 */
	private void createColumns()
	{
		// Both arrays are sized from the defaults, so a saved state with a different child count
		// is rejected by the length test below.
		viewcolumns = new ViewColumn[ViewColumn.elementViewdefaults().length];
		order= new int[ViewColumn.elementViewdefaults().length];
		// The saved state is used only when it holds exactly one columnState child per default
		// column, each with its Index and Width; otherwise the defaults are used.
		if (memento != null && memento.getChildren(TAG_COLUMN_STATE).length == ViewColumn.elementViewdefaults().length
				&& buildViewColumnArray(memento.getChildren(TAG_COLUMN_STATE)))
		{	//Restore setting saved in memory
			viewcolumns = getViewcolumns();
		}
		//use defaults if no settings in memory
		else
		{
			// The defaults path replaces viewcolumns and rewrites every entry of order, so
			// anything a failed restore attempt left half-written is overwritten here.
			viewcolumns = ViewColumn.elementViewdefaults();	
			setViewcolumns(viewcolumns);
			for (int i = 0; i < viewcolumns.length; i++)
			{
				order[i] = viewcolumns[i].getIndex();
			}
		}//end if

		// Columns are created strictly in the sequence 0 to 92, so creation position and
		// viewcolumns index coincide; a new column needs a new default entry and has to be created
		// at its matching index.
		TableViewerColumn col=createTableViewerColumn(viewcolumns[0]);
		col.setLabelProvider(new ColumnLabelProvider()
		{	
			@Override
			public Image getImage(Object element)
			{
				// Column 0 shows only the status image; its text is empty and its tooltip explains
				// the image.
				return ((ElementViewElement)element).getStatus_decor_Image();		
			}
			
			@Override
			public Image getToolTipImage(Object element)
			{
					return super.getToolTipImage(element);		
			}
				
			@Override
			public String getText(Object element)
			{
				return "";
			}
			
			@Override
			  public String getToolTipText(Object element) 
			{
				
				ElementViewElement proj = (ElementViewElement) element;
				// Picks the tooltip from the status code. For example, code 3 with return codes 12
				// and 8 yields the error text ending in "= 12, PROC RC = 8".
				switch (proj.getStatus_decor())
				{
				case 1:
					return "Element was not generated";
				case 2:
					return "Warning: Endevor RC = "+proj.getEndevor_rc()+", PROC RC = "+proj.getProc_rc();
				case 3:
					return "Error: Endevor RC = "+proj.getEndevor_rc()+", PROC RC = "+proj.getProc_rc();
				case 4:
					return "Fatal Error: Endevor RC = "+proj.getEndevor_rc()+", PROC RC = "+proj.getProc_rc();
				// Any other code gives null, so no tooltip appears for that cell.
				default:
					return null;
				}
			}
			@Override
			public Point getToolTipShift(Object object) 
			{
			    // The tooltip is offset 5 pixels right and down from the pointer; columns 1 and 2
			    // use the same values.
			    return new Point(5, 5);
			}

			@Override
			public int getToolTipDisplayDelayTime(Object object) 
			{
			    // The tooltip appears after a 100 ms hover.
			    return 100;
			}

			@Override
		    public int getToolTipTimeDisplayed(Object object) 
			{
				// The tooltip stays for 5000 ms.
				return 5000;
			}
		});
		
		col=createTableViewerColumn(viewcolumns[1]);
		col.setLabelProvider(new ColumnLabelProvider()
		{	
			@Override
			public Image getImage(Object element)
			{
					// Column 1 shows only the signout image, with a tooltip that names the signout
					// owner.
					return ((ElementViewElement)element).getSignout_decor_Image();		
			}
				
			@Override
			public String getText(Object element)
			{
				return null;
			}
			
			@Override
			  public String getToolTipText(Object element) 
			{
				ElementViewElement proj = (ElementViewElement) element;
				// Codes 1 and 2 both append the signout id; they differ only in whether the text
				// says another user or the current user, and any other code gives no tooltip.
				switch (proj.getSignout_decor())
				{
				case 1:
					return "Signout to user: "+proj.getSignout_id();
				case 2:
					return "Signout to current user: "+proj.getSignout_id();
				default:
					return null;
				}
			}
			@Override
			public Point getToolTipShift(Object object) 
			{
			    return new Point(5, 5);
			}
			
			@Override
			public int getToolTipDisplayDelayTime(Object object) 
			{
			    return 100;
			}
			
			@Override
		    public int getToolTipTimeDisplayed(Object object) 
			{
				return 5000;
			}
		});
		
		col=createTableViewerColumn(viewcolumns[2]);
		col.setLabelProvider(new ColumnLabelProvider()
		{	
			@Override
			public Image getImage(Object element)
			{
					// Column 2 shows only the package-lock image.
					return ((ElementViewElement)element).getPkg_lck_decor_Image();		
			}
			
			@Override
			public String getText(Object element)
			{
					return null;
			}
			@Override
			  public String getToolTipText(Object element) 
			{
				ElementViewElement proj = (ElementViewElement) element;
				// Code 1 quotes getPkg_id_s while code 2 quotes getPkg_id; these are two different
				// properties, shown in their own columns 72 and 77.
				switch (proj.getPkg_lck_decor())
				{
				case 1:
					return "The element outputs were created using package "+proj.getPkg_id_s()+" and the outputs are currently backed out";
				case 2:
					return "Element locked in package id: "+proj.getPkg_id();
				default:
					return null;
				}
				
			}
			@Override
			public Point getToolTipShift(Object object) 
			{
			    return new Point(5, 5);
			}

			@Override
			public int getToolTipDisplayDelayTime(Object object) 
			{
			    return 100;
			}

			@Override
		    public int getToolTipTimeDisplayed(Object object) 
			{
				return 5000;
			}
		});
		// Column 3 has both text and image. It overrides none of the tooltip timing methods, so
		// the ColumnLabelProvider defaults apply to it.
		col=createTableViewerColumn(viewcolumns[3]);
		
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
				return ((ElementViewElement)element).getFull_element_name();
			}
			@Override
			public Image getImage(Object element)
			{
					return ((ElementViewElement)element).getElement_name_decor_Image();		
			}
			@Override
			  public String getToolTipText(Object element) 
			{
				ElementViewElement proj = (ElementViewElement) element;
				// Code 1 marks a sourceless element, code 2 one with components, and code 3 just
				// repeats the full name shown in the cell.
				switch (proj.getElement_name_decor())
				{
				case 1:
					return "Sourceless element";
				case 2:
					return "Element has components";
				case 3:
					return proj.getFull_element_name();
				default:
					return null;
				}
			}
		});
				
		col=createTableViewerColumn(viewcolumns[4]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
				  @Override
				  public String getText(Object element) 
				  { 
								// Column 4 shows the inverse of the nosource flag and expects it
								// to be non-null, because equals is called on it.
								String nosource = ((ElementViewElement)element).getNosource();
								String tmp = null;
								
								// Only the exact string "Y" gives "N"; any other value, such as
								// "N" or an empty string, gives "Y".
								if (nosource.equals("Y"))
								{
									tmp="N";
								}
								else
								{
									tmp="Y";
								}
								return tmp;
					}
		});
		
		col=createTableViewerColumn(viewcolumns[5]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
				  @Override
				  public String getText(Object element) 
				  { 
								// From here on, through column 92, each column shows one string
								// property unchanged, with no image or tooltip.
								return ((ElementViewElement)element).getSite_id();
				  }
		});
		
		col=createTableViewerColumn(viewcolumns[6]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
				  @Override
				  public String getText(Object element) 
				  { 
								return ((ElementViewElement)element).getEnv_name();
				  }
		});
		
		col=createTableViewerColumn(viewcolumns[7]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
				  @Override
				  public String getText(Object element) 
				  { 
								return ((ElementViewElement)element).getStg_name();
				  }
		});
		
		col=createTableViewerColumn(viewcolumns[8]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
				  @Override
				  public String getText(Object element) 
				  { 
								return ((ElementViewElement)element).getStg_id();
				  }
		});
		
		col=createTableViewerColumn(viewcolumns[9]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
				  @Override
				  public String getText(Object element) 
				  { 
								return ((ElementViewElement)element).getStg_num();
				  }
		});
		
		col=createTableViewerColumn(viewcolumns[10]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
				  @Override
				  public String getText(Object element) 
				  { 
								return ((ElementViewElement)element).getStg_seq_num();
				  }
		});
		
		col=createTableViewerColumn(viewcolumns[11]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
				  @Override
				  public String getText(Object element) 
				  { 
								return ((ElementViewElement)element).getSys_name();
				  }
		});
		
		col=createTableViewerColumn(viewcolumns[12]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
				  @Override
				  public String getText(Object element) 
				  { 
								return ((ElementViewElement)element).getSbs_name();
				  }
		});
		
		col=createTableViewerColumn(viewcolumns[13]);	
		col.setLabelProvider(new ColumnLabelProvider()
		{
				  @Override
				  public String getText(Object element) 
				  { 
								return ((ElementViewElement)element).getType_name();
				  }
		});
		
		col=createTableViewerColumn(viewcolumns[14]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
				  @Override
				  public String getText(Object element) 
				  { 
								return ((ElementViewElement)element).getProc_grp_name();
				  }
		});
		col=createTableViewerColumn(viewcolumns[15]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
				  @Override
				  public String getText(Object element) 
				  { 
								return ((ElementViewElement)element).getUpdate_time();
				  }
		});
		
		col=createTableViewerColumn(viewcolumns[16]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					// The raw signout id, the same value that column 1's tooltip appends.
					return ((ElementViewElement)element).getSignout_id();
			}
		});	
		
		col=createTableViewerColumn(viewcolumns[17]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_vvll();
			}
		});
		col=createTableViewerColumn(viewcolumns[18]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_vvll();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[19]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getRel_id();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[20]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getLast_act_mod_elm();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[21]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getLast_act();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[22]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			  @Override
			  public String getText(Object element) 
			  { 
							// The return code that column 0's tooltip also quotes for codes 2 to
							// 4.
							return ((ElementViewElement)element).getEndevor_rc();
			  }
		});
		
		col=createTableViewerColumn(viewcolumns[23]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getLast_act_time();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[24]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getLast_act_usrid();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[25]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getLast_act_ccid();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[26]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getLast_act_comment();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[27]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_base_mbr();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[28]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_base_time();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[29]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_base_num_stmts();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[30]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getBase_vvll();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[31]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getBase_compressed();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[32]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getBase_usrid();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[33]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getBase_comment();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[34]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_delta_mbr_name();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[35]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_last_ll_time();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[36]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_last_ll_num_stmts();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[37]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_last_ll_usrid();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[38]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_last_ll_ccid();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[39]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_last_ll_comment();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[40]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_last_ll_num_insert();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[41]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_last_ll_num_delete();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[42]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_delta_format();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[43]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_mbr();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[44]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_time();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[45]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_base_num_stmts();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[46]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_base_vvll();
			}
		});
		
		col=createTableViewerColumn(viewcolumns[47]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_delta_mbr_name();
			}
		});
		col=createTableViewerColumn(viewcolumns[48]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_last_ll_time();
			}
		});
		col=createTableViewerColumn(viewcolumns[49]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_last_ll_num_stmts();
			}
		});
		col=createTableViewerColumn(viewcolumns[50]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_last_ll_num_insert();
			}
		});
		col=createTableViewerColumn(viewcolumns[51]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_last_ll_num_delete();
			}
		});
		col=createTableViewerColumn(viewcolumns[52]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_delta_format();
			}
		});
		col=createTableViewerColumn(viewcolumns[53]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_list_monitor();
			}
		});
		col=createTableViewerColumn(viewcolumns[54]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_list_copied();
			}
		});
		col=createTableViewerColumn(viewcolumns[55]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getCmpnt_list_loc();
			}
		});
		col=createTableViewerColumn(viewcolumns[56]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getMove_time();
			}
		});
		col=createTableViewerColumn(viewcolumns[57]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getMove_usrid();
			}
		});
		col=createTableViewerColumn(viewcolumns[58]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getProc_flg();
			}
		});
		col=createTableViewerColumn(viewcolumns[59]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getProc_failed();
			}
		});
		col=createTableViewerColumn(viewcolumns[60]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getLast_proc_time();
			}
		});
		col=createTableViewerColumn(viewcolumns[61]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getGenerate_time();
			}
		});
		col=createTableViewerColumn(viewcolumns[62]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getGenerate_usrid();
			}
		});
		col=createTableViewerColumn(viewcolumns[63]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getGenerate_ccid();
			}
		});
		col=createTableViewerColumn(viewcolumns[64]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getGenerate_comment();
			}
		});
		col=createTableViewerColumn(viewcolumns[65]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getFailed_lit();
			}
		});
		col=createTableViewerColumn(viewcolumns[66]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getProc_name();
			}
		});
		col=createTableViewerColumn(viewcolumns[67]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					// The PROC return code that column 0's tooltip also quotes.
					return ((ElementViewElement)element).getProc_rc();
			}
		});
		col=createTableViewerColumn(viewcolumns[68]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getRetr_time();
			}
		});
		col=createTableViewerColumn(viewcolumns[69]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getRetr_usrid();
			}
		});
		col=createTableViewerColumn(viewcolumns[70]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getRetr_ccid();
			}
		});
		col=createTableViewerColumn(viewcolumns[71]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getRetr_comment();
			}
		});
		col=createTableViewerColumn(viewcolumns[72]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					// The same package id that column 2's tooltip quotes for lock code 1.
					return ((ElementViewElement)element).getPkg_id_s();
			}
		});
		col=createTableViewerColumn(viewcolumns[73]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getPkg_exec_time_s();
			}
		});
		col=createTableViewerColumn(viewcolumns[74]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getBacked_out_o();
			}
		});
		col=createTableViewerColumn(viewcolumns[75]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getPkg_id_o();
			}
		});
		col=createTableViewerColumn(viewcolumns[76]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getPkg_exec_time_o();
			}
		});
		col=createTableViewerColumn(viewcolumns[77]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					// The same package id that column 2's tooltip quotes for lock code 2.
					return ((ElementViewElement)element).getPkg_id();
			}
		});
		col=createTableViewerColumn(viewcolumns[78]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getLocked_time();
			}
		});
		col=createTableViewerColumn(viewcolumns[79]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getSite_id_f();
			}
		});
		col=createTableViewerColumn(viewcolumns[80]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getEnv_name_f();
			}
		});
		col=createTableViewerColumn(viewcolumns[81]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getSys_name_f();
			}
		});
		col=createTableViewerColumn(viewcolumns[82]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getSbs_name_f();
			}
		});
		col=createTableViewerColumn(viewcolumns[83]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getElm_f();
			}
		});
		col=createTableViewerColumn(viewcolumns[84]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getType_name_f();
			}
		});
		col=createTableViewerColumn(viewcolumns[85]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getStg_num_f();
			}
		});
		col=createTableViewerColumn(viewcolumns[86]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getAct_that_updt_f();
			}
		});
		col=createTableViewerColumn(viewcolumns[87]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getVvll_num_f();
			}
		});
		col=createTableViewerColumn(viewcolumns[88]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getAdd_updt_dsn_path_f();
			}
		});
		col=createTableViewerColumn(viewcolumns[89]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getAdd_updt_mbr_file_f();
			}
		});
		col=createTableViewerColumn(viewcolumns[90]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getRetr_dsn_path_t();
			}
		});
		col=createTableViewerColumn(viewcolumns[91]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getRetr_mbr_file_t();
			}
		});
		// The last column, index 92. saveState writes one child per viewcolumns entry, so the
		// defaults length and the columns created here have to grow together.
		col=createTableViewerColumn(viewcolumns[92]);
		col.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
					return ((ElementViewElement)element).getUser_data();
			}
		});
		}
		
	/**
	 * Creates one table column from its settings and attaches a sort listener to it; the returned
	 * viewer column still needs a label provider from the caller.
	 */
	private TableViewerColumn createTableViewerColumn(ViewColumn column)
	{
		// The ViewColumn alignment becomes the column's SWT style, so it is fixed at creation.
		TableViewerColumn viewercolumn = new TableViewerColumn(viewer, column.getAlignment());
		TableColumn col = viewercolumn.getColumn();
		col.setText(column.getColumnName());
		col.setWidth(column.getColumnWidth());
		col.setToolTipText(column.getColumnTooltip());
		// hidden columns are kept in the table with zero width
		if (!column.isVisibility())
		{
			// A hidden column cannot be resized, so the user cannot drag it open from zero width.
			col.setResizable(false);
			col.setWidth(0);
		}
		// Moveable columns let the user reorder them by dragging; that arrangement is what
		// getColumnOrder reports to saveState.
		col.setMoveable(true);
		// The sort listener receives the ViewColumn index, which is the column's creation
		// position both for the defaults and after a restore.
		col.addSelectionListener(getSelectionAdapter(col, column.getIndex()));
		return viewercolumn;
		
	}
	
	/**
	 * Builds a listener that remembers both the column widget, used for the header arrow, and its
	 * index, which it gives to the comparator.
	 */
	private SelectionAdapter getSelectionAdapter(final TableColumn column,final int index) 
	{
	    SelectionAdapter selectionAdapter = new SelectionAdapter()
	    {
			@Override
		     public void widgetSelected(SelectionEvent e) 
			{
		    	
		        // The column is set first and the direction read afterwards, so the header arrow
		        // shows the comparator's state after this click.
		        comparator.setColumn(index);
		        int sortdirection = comparator.getDirection();
		        viewer.getTable().setSortDirection(sortdirection);
		        viewer.getTable().setSortColumn(column);
		        // refresh re-applies the comparator, which re-sorts the rows in the new order.
		        viewer.refresh();
		     }
	     };
	     return selectionAdapter;
	}
	
	/**
	 * Copies one saved child per column into viewcolumns and order. It returns false at the first
	 * child that lacks Index or Width; entries before that point are already written, and the
	 * defaults path in createColumns then overwrites them.
	 */
	private boolean buildViewColumnArray(IMemento[] mementos)
	{
		IMemento node = null;
		
		String columnname = null;
		String columntooltip = null;
		Integer columnwidth = null;
		Integer columnindex = null;
		boolean columnvisible = false;
			
		for (int i = 0; i < mementos.length; i++)
		{
			node = mementos[i];
			// The name and tooltip are taken as stored and may be null if the child lacks them;
			// only Index and Width are required.
			columnname = node.getString(TAG_COLUMN_NAME);
			columntooltip = node.getString(TAG_COLUMN_TOOLTIP);
			// getInteger yields null for a missing key; such a saved state is not used.
			columnindex = node.getInteger(TAG_COLUMN_INDEX);
			columnwidth = node.getInteger(TAG_COLUMN_WIDTH);
			if (columnindex == null || columnwidth == null)
				return false;
			String check = node.getString(TAG_COLUMN_VISIBLE);
			
			// Calling equals on the constant also handles a missing key, because getString then
			// returns null and the result is false.
			if(TAG_TRUE.equals(check))
			{
				columnvisible = true;
			}
			else
			{
				columnvisible = false;
			}
			// The i passed here is the child's position, which is also the creation position of
			// the column built from it.
			viewcolumns[i] = new ViewColumn(columnname, columntooltip, columnwidth, 0, i, columnvisible);
			// The column keeps its creation position as its index, while its order entry gets the
			// saved value, and the whole order array is later passed straight to setColumnOrder.
			order[i]= columnindex;
		}
		return true;
	}
	
	/**
	 * Builds each action from the viewer, a label looked up by resource key, and an icon, then
	 * adds a selection listener that enables some of them right away.
	 */
	private void createActions()
	{
		addToProjectAction  = new AddToProjectAction(getViewer(),
		 UIPlugin.getResourceString("ElementTableView.AddTitle"),
		 UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		 
		 viewElementAction = new ViewElementAction(getViewer(),
		 UIPlugin.getResourceString("ElementAction.ViewElement"),
		 UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		 
		 listListingAction = new ListListingAction(getViewer(),
		 
		 UIPlugin.getResourceString("ElementAction.ListListing"),
		 UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		 
		 
		 deleteElementAction = new DeleteAction(getViewer(),
			 UIPlugin.getResourceString("ProjectView.DeleteTitle"),
			 UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		 
		moveElementAction = new MoveElementAction(getViewer(),
			false,
			UIPlugin.getResourceString("ElementAction.Move"),
			UIPlugin.getDefault().getImageDescriptor("small/Promote_sml.GIF"));
	
		generateElementAction = new GenerateElementAction(getViewer(),
			 UIPlugin.getResourceString("ElementAction.Generate"),
			 UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
				
		
		signinElementAction = new SigninElementAction(getViewer(),
			 UIPlugin.getResourceString("ElementAction.Signin"),
			 UIPlugin.getDefault().getImageDescriptor("signout_red2.png"));
	
		 
		browseElementAction = new BrowseElementAction(getViewer(),
			 UIPlugin.getResourceString("ElementAction.BrowseElement"),
			 UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		 		
		browseHistoryAction = new BrowseHistoryAction(getViewer(),
			 UIPlugin.getResourceString("ElementAction.BrowseElementHistory"),
			 UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF")); 
		
		browseChangesAction = new BrowseChangesAction(getViewer(),
			 UIPlugin.getResourceString("ElementAction.BrowseElementChanges"),
			 UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		browseSummaryAction = new BrowseSummaryAction(getViewer(),
			 UIPlugin.getResourceString("ElementAction.BrowseElementSummary"),
			 UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		elementSummaryAction = new ElementSummaryAction(getViewer(),
			 UIPlugin.getResourceString("ElementAction.SummaryElementLevels"),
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
			 
		
		browseComponentSummaryAction = new BrowseComponentSummaryAction(getViewer(),
			 UIPlugin.getResourceString("ElementAction.BrowseComponentSummary"),
			 UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		 
	
		listComponentsAction = new ListComponentsAction(getViewer(),
			 UIPlugin.getResourceString("ElementAction.ListComponents"),
			 UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		componentSummaryAction = new ComponentSummaryAction(getViewer(),
			 UIPlugin.getResourceString("ElementAction.SummaryComponentLevels"),
			 UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
			 
		viewer.addSelectionChangedListener( new ISelectionChangedListener()
		{
			public void selectionChanged(SelectionChangedEvent event)
			{
				// Reads the viewer's own selection; since this listener is only attached to this
				// viewer, it is the same selection the event carries.
				IStructuredSelection selection = (IStructuredSelection)viewer.getSelection();
				boolean useComponentActions = false;
				
				// Only the first selected element decides whether the component-based listing
				// action is offered.
				Object element = selection.getFirstElement();
				
				if (element instanceof ElementViewElement)
				{
					ElementViewElement tmp = (ElementViewElement)element;
					useComponentActions = tmp.isUsing_components();
					
				}
				
				// Only these five actions follow the selection here; for example, selecting two
				// elements where the first uses no components enables everything except the
				// listing action. The menu resets all of them when it opens.
				addToProjectAction.setEnabled(selection.size() > 0);
				listListingAction.setEnabled(selection.size() > 0 && useComponentActions);
				deleteElementAction.setEnabled(selection.size() > 0);
				moveElementAction.setEnabled(selection.size() > 0);
				generateElementAction.setEnabled(selection.size() > 0);
				
			}
		});
		
	}
	/**
	 * True only when a current project exists and its name equals the fixed search-results name;
	 * with no current project it is false.
	 */
	private boolean isSearchProject()
	{
		if (CurrentProject.getInstance().getCurrent() != null)
		{
			return CurrentProject.getInstance().getCurrent().getName().equals("EndevorSearchResults");
		}
		else
		{
			return false;
		}
	}
	
	/** Add a context menu to the viewer **/
	 private void createContextMenu()
	 {
		 // setRemoveAllWhenShown makes the manager empty the menu before each opening, so
		 // fillContextMenu rebuilds it from scratch and its enable flags match the selection of
		 // that moment.
		 MenuManager menuManager = new MenuManager("#PopupMenu");
		 menuManager.setRemoveAllWhenShown(true);
		 menuManager.addMenuListener(new IMenuListener()
		 {
			 public void menuAboutToShow(IMenuManager menuManager)
			 {
				 fillContextMenu(menuManager);
			 }
		 });
		 
		 Menu menu = menuManager.createContextMenu(viewer.getControl());
		 viewer.getControl().setMenu(menu);
		 //Make the menu available for other plug-ins
		 getSite().registerContextMenu(menuManager, viewer);
	 }
	
	 /**
	  * Adds the actions in groups and then sets each one's enabled state from the selection, the
	  * first selected element and the current project. It runs every time the menu opens.
	  */
	 protected void fillContextMenu(IMenuManager menuManager)
	 {
		 // For the search-results project the modifying actions are left out; only viewing,
		 // listing and browsing are offered.
		 if(!isSearchProject())
		 {
			 menuManager.add(addToProjectAction);
		 }
		menuManager.add(viewElementAction);
		
		if(!isSearchProject())
		 {
			menuManager.add(deleteElementAction);
			menuManager.add(moveElementAction);
			menuManager.add(generateElementAction);
			menuManager.add(signinElementAction);
		 }
		
		// The separators split the menu into groups: listing, element browsing, master, component
		// browsing, and the component list.
		menuManager.add(new Separator("additions"));
		menuManager.add(listListingAction);
		menuManager.add(new Separator("additions"));
		
		menuManager.add(browseElementAction);
		menuManager.add(browseHistoryAction);
		menuManager.add(browseChangesAction);
		menuManager.add(browseSummaryAction);
		menuManager.add(elementSummaryAction);
		menuManager.add(new Separator("additions"));
		menuManager.add(browseMasterAction);
		
		menuManager.add(new Separator("additions"));
		menuManager.add(browseComponentAction);
		menuManager.add(browseComponentHistoryAction);
		menuManager.add(browseComponentChangesAction);
		menuManager.add(browseComponentSummaryAction);
		menuManager.add(componentSummaryAction);
		menuManager.add(new Separator("additions"));
		menuManager.add(listComponentsAction);
		
		
		ISelection selection = viewer.getSelection();
		// The viewer's selection is always structured, so the cast below works for the same
		// selection.
		boolean selectionEmpty = selection.isEmpty();
		IStructuredSelection sselection = (IStructuredSelection)viewer.getSelection();
		Object element = sselection.getFirstElement();
		boolean useComponentActions = false;
		boolean noSourceElement = false;
		boolean currentProjectElement = false;
		boolean multipleSelected = false;
		
		// More than one selected element disables the two summary actions further down.
		if (sselection.size() > 1 ) multipleSelected = true;
	
		// The current project is compared field by field with the first selected element below.
		Project currentProject = (Project)CurrentProject.getInstance().getCurrent();
		
		// Only the first selected element is inspected, so its flags drive the whole menu even
		// when several elements are selected.
		if (element instanceof ElementViewElement)
		{
			ElementViewElement tmp = (ElementViewElement)element;
			useComponentActions = tmp.isUsing_components();
			if (tmp.getNosource().equals("Y"))
			{
				noSourceElement = true;
			}
			// The element belongs to the current project only if environment, system, subsystem
			// and stage all match; the stage is matched against the element's stage id and not its
			// stage name.
			if (currentProject.getEnvironment().equals(tmp.getEnv_name()) &&
					currentProject.getSystem().equals(tmp.getSys_name()) &&
					currentProject.getSubsystem().equals(tmp.getSbs_name()) &&
					currentProject.getStage().equals(tmp.getStg_id()))
			{
				currentProjectElement = true;
			}
			
		}
		
		viewElementAction.setEnabled(!selectionEmpty);
		// Add-to-project is disabled for an element already in the current project.
		addToProjectAction.setEnabled(!selectionEmpty && !currentProjectElement);
		listListingAction.setEnabled(!selectionEmpty && useComponentActions);
		deleteElementAction.setEnabled(!selectionEmpty);
		moveElementAction.setEnabled(!selectionEmpty);
		generateElementAction.setEnabled(!selectionEmpty);
		signinElementAction.setEnabled(!selectionEmpty);
		
		browseElementAction.setEnabled(!selectionEmpty);
		browseHistoryAction.setEnabled(!selectionEmpty);
		browseChangesAction.setEnabled(!selectionEmpty);
		browseSummaryAction.setEnabled(!selectionEmpty);
		// Element summary needs exactly one selected element that has source; for example, one
		// element whose nosource flag is "Y" leaves it disabled.
		elementSummaryAction.setEnabled(!selectionEmpty && !multipleSelected && !noSourceElement);
		browseMasterAction.setEnabled(!selectionEmpty);
		browseComponentAction.setEnabled(!selectionEmpty && useComponentActions);
		browseComponentHistoryAction.setEnabled(!selectionEmpty && useComponentActions);
		browseComponentChangesAction.setEnabled(!selectionEmpty && useComponentActions);
		browseComponentSummaryAction.setEnabled(!selectionEmpty && useComponentActions);
		listComponentsAction.setEnabled(!selectionEmpty && useComponentActions);
		// Component summary adds the component requirement to the same single-element, with-source
		// test.
		componentSummaryAction.setEnabled(!selectionEmpty && useComponentActions && !multipleSelected && !noSourceElement);
		
}
	 
	 /**
	  * A double-click on a row runs the view action; the action was built with this viewer in
	  * createActions.
	  */
	 private void hookDoubleClickAction()
	 {
		 viewer.addDoubleClickListener(new IDoubleClickListener()
		 {
			public void doubleClick(DoubleClickEvent event)
			{
				viewElementAction.run();
			}
		 });
	 }
	 
	
	 private void addSelectionListener()
	 {
	 }


	/**
	 * @return the viewcolumns
	 */
	public ViewColumn[] getViewcolumns()
	{
		// Returns the field itself, so changes made by the caller reach what saveState writes.
		return viewcolumns;
	}


	/**
	 * @param viewcolumns the viewcolumns to set
	 */
	public void setViewcolumns(ViewColumn[] viewcolumns)
	{
		// saveState writes names, tooltips and visibility from this array, while widths and
		// indexes still come from the table.
		this.viewcolumns = viewcolumns;
	}


	/**
	 * @return the order
	 */
	public int[] getOrder()
	{
		// Returns the field itself, not a copy.
		return order;
	}


	/**
	 * @param order the order to set
	 */
	public void setOrder(int[] order)
	{
		// order is only read while the table is being created, so replacing it afterwards does not
		// reorder the table.
		this.order = order;
	}
	
	
	
	/**
	 * Shows the banner with the search criteria when the given project is the search-results
	 * project, and hides it for any other project.
	 */
	public void reDrawSearchDetails(Project proj)
	{
		if (proj.getName().equals("EndevorSearchResults"))
		{
			String text = "Search parameters - ";

				// Each value is appended as returned, even if null. For example, system SYS1,
				// subsystem SUB1, environment DEV, stage 1, type T1 and element E1 give "Search
				// parameters - system: SYS1, subsystem: SUB1, environment: DEV, stage: 1, type:
				// T1, element: E1 ".
				text+= "system: "+proj.getSystem()+", ";
				text+= "subsystem: "+proj.getSubsystem()+", ";
				text+= "environment: "+proj.getEnvironment()+", ";
				text+= "stage: "+proj.getStage()+", ";
				text+= "type: "+proj.getType()+", ";
				text+= "element: "+proj.getElement()+" ";
			searchLabel.setText(text);
			// The composite is shown and also included in the grid again; both steps are needed
			// for it to take up space.
			searchLabelComposite.setVisible(true);
			((GridData)searchLabelComposite.getLayoutData()).exclude = false;
		}
		else
		{
			// For any other project the banner is hidden and excluded, so the filters and table
			// move up.
			searchLabelComposite.setVisible(false);
			((GridData)searchLabelComposite.getLayoutData()).exclude = true;	
		}
		// The deep layout recomputes every descendant, so the table resizes to the banner's new
		// state.
		parent.layout(true,true);
	}
	
	
}
