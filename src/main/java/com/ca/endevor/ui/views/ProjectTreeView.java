/*
 * Shows the project tree in an Eclipse view, with a read-only text line above it giving the
 * project of the selected node and its context package. createPartControl builds the widgets and
 * providers, then the actions, context menu, filter, double-click handling and tree listeners, and
 * finally sets the tree input from the ProjectList root and adds the toolbar buttons. The actions
 * must exist before the menu and the selection listener that enable them. A selection walks up to
 * its ProjectNode, makes that project current and subscribes this view once to the project's
 * "contextPackage" changes, which propertyChange then writes into the text line. dispose undoes
 * those subscriptions and the view registration.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.EndevorMapLabelProvider;
import com.ca.endevor.model.EndevorProjectContentProvider;
import com.ca.endevor.model.IElementNode;
import com.ca.endevor.model.IEndevorNode;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.IProjectNode;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.model.ProjectNode;
import com.ca.endevor.ui.UIPlugin;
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
import com.ca.endevor.ui.actions.CreateElementAction;
import com.ca.endevor.ui.actions.DeleteAction;
import com.ca.endevor.ui.actions.ElementSummaryAction;
import com.ca.endevor.ui.actions.GenerateElementAction;
import com.ca.endevor.ui.actions.ListComponentsAction;
import com.ca.endevor.ui.actions.ListListingAction;
import com.ca.endevor.ui.actions.MoveElementAction;
import com.ca.endevor.ui.actions.OpenElementAction;
import com.ca.endevor.ui.actions.SigninElementAction;
import com.ca.endevor.ui.actions.ViewElementAction;
import com.ca.endevor.ui.dialogs.ProjectViewFilterDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.dialogs.PropertyDialogAction;

/**
 * Acts as an ISelectionListener to refresh the tree when another part selects a Project, and as a
 * PropertyChangeListener to track the context package of each project it has shown.
 */
public class ProjectTreeView extends AbstractViewer implements ISelectionListener, PropertyChangeListener {

	// keep track of the viewer so we can manipulate it
	private TreeViewer treeViewer;
	/**
	 * Read-only status line holding either "name" or "name | Package: pkg"; propertyChange parses
	 * this exact format back, so both places must keep the same separator text.
	 */
	private Text text;
	private EndevorMapLabelProvider labelProvider;
	private EndevorProjectContentProvider contentProvider;
	private ElementTreeSorter elementTreeSorter;
	
	private CreateElementAction createElementAction;
	private OpenElementAction openElementAction;
	private ViewElementAction viewElementAction;
	private ListListingAction listListingAction;
	private DeleteAction deleteProjectAction;
	private MoveElementAction moveElementAction;
	/**
	 * A second MoveElementAction built with true instead of false; it is reached only through
	 * packageSubMenu.
	 */
	private MoveElementAction moveElementPkgAction;
	private GenerateElementAction generateElementAction;
	/**
	 * The "To Package" submenu, shown only when every selected node is an element and the current
	 * project has a non-empty context package.
	 */
	private MenuManager packageSubMenu;
	/**
	 * The ProjectNode that treeItemExpanded last opened; it is collapsed when another project is
	 * expanded, so at most one project stays open through that path.
	 */
	private Object lastExpanded;
	private SigninElementAction signinElementAction;
	private BrowseElementAction browseElementAction;
	private BrowseHistoryAction browseHistoryAction;
	private BrowseChangesAction browseChangesAction;
	private BrowseSummaryAction browseSummaryAction;
	private BrowseComponentAction browseComponentAction;
	private BrowseComponentHistoryAction browseComponentHistoryAction;
	private BrowseComponentChangesAction browseComponentChangesAction;
	private BrowseComponentSummaryAction browseComponentSummaryAction;
	private BrowseMasterAction browseMasterAction;
	private ElementSummaryAction elementSummaryAction;
	private ComponentSummaryAction componentSummaryAction;
	private ListComponentsAction listComponentsAction;
	
	private TreeListener treeListener;
	private ISelectionChangedListener selectionListener;
	private ProjectTreeFilter viewerFilter;
	private Action m_refreshAction;
	/**
	 * Each project gets the contextPackage listener at most once, because Set.add returns false
	 * for a project already present; dispose walks this set to remove every listener it added.
	 */
	private final Set<IProject> listenedProjects = new HashSet<IProject>();
	/**
	 * Created lazily the first time the menu opens on a ProjectNode, then reused on later openings
	 * and disposed with the view.
	 */
	private PropertyDialogAction propertyDialogAction = null;
	
	/**
	 * This is the constructor for the ProjectTree view.
	 */
	public ProjectTreeView() {
		// All widgets, providers and actions stay null until createPartControl runs; setFocus
		// checks treeViewer for that reason.
		super();
		treeViewer = null;
		text = null;
		labelProvider = null;
		contentProvider = null;
		elementTreeSorter = null;
		createElementAction = null;
		openElementAction = null;
		viewElementAction = null;
		listListingAction = null;
		deleteProjectAction = null;
		moveElementAction = null;
		moveElementPkgAction = null;
		generateElementAction = null;
		packageSubMenu = null;
		lastExpanded = null;
		signinElementAction = null;
		browseElementAction = null;
		browseHistoryAction = null;
		browseChangesAction = null;
		browseSummaryAction = null;
		browseComponentAction = null;
		browseComponentHistoryAction = null;
		browseComponentChangesAction = null;
		browseComponentSummaryAction = null;
		browseMasterAction = null;
		elementSummaryAction = null;
		componentSummaryAction = null;
		listComponentsAction = null;
		treeListener = null;
		selectionListener = null;
	}


	@Override
	public void createPartControl(Composite parent) {
			
			// set up based on the parent composite
			GridLayout layout = new GridLayout();
			// One column stacks the status text above the tree; the tree's GridData later takes
			// all the remaining space.
			layout.numColumns = 1;
			layout.verticalSpacing = 2;
			layout.marginWidth = 0;
			layout.marginHeight = 2;
			parent.setLayout(layout);
			
			// create a SWT text component
			text = new Text(parent, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		 	GridData gd = new GridData();
		 	gd.grabExcessHorizontalSpace = true;
		 	gd.horizontalAlignment = GridData.FILL;
		 	text.setLayoutData(gd);
		 	
		 	contentProvider = new EndevorProjectContentProvider();
		 	labelProvider = new EndevorMapLabelProvider();
		 	elementTreeSorter = new ElementTreeSorter();
		 	
		 	
		 	// The workbench decorator wraps labelProvider, so any registered label decorators can
		 	// add their overlays to the tree labels.
		 	ILabelDecorator decorator = UIPlugin.getDefault().getWorkbench().getDecoratorManager().getLabelDecorator();
		 	//create and decorate a labelProvider
		 	DecoratingLabelProvider decoratingLabelProvider = new DecoratingLabelProvider(labelProvider, decorator);
			
			// create the JFace tree viewer to display the data
			treeViewer = new TreeViewer(parent);
			treeViewer.setSorter(elementTreeSorter);
			treeViewer.setContentProvider(contentProvider);
			treeViewer.setLabelProvider(decoratingLabelProvider);
			// Publishing the tree as the site's selection provider lets the registered context
			// menu, PropertyDialogAction and other parts see what is selected here.
			getSite().setSelectionProvider(treeViewer);
			// Hash lookup speeds up the mapping from elements to tree items; it relies on the
			// nodes' equals and hashCode staying stable while they are shown.
			treeViewer.setUseHashlookup(true);
			setViewer(treeViewer);

			// layout the tree
			GridData treeGD = new GridData();
			treeGD.grabExcessHorizontalSpace = true;
			treeGD.grabExcessVerticalSpace = true;
			treeGD.horizontalAlignment = GridData.FILL;
			treeGD.verticalAlignment = GridData.FILL;
			treeViewer.getControl().setLayoutData(treeGD);
			
			// hook up the contextMenu
			createActions();
			createContextMenu();
			createFilters(treeViewer);
			hookDoubleClickAction();
			hookListeners();
			
			// The input is set only after the filters and listeners are attached, so the first
			// fill of the tree is already filtered.
			treeViewer.setInput(ProjectList.getInstance().fetchRootNode());
			
			// Needs the tree's shell, which is why it runs after the viewer exists.
			contributeToActionBar();
	}
	
	 /**
	  * Reads the three filter switches from the plugin's dialog settings;
	  * IDialogSettings.getBoolean yields false for a missing key, so with no saved settings every
	  * filter starts off.
	  */
	 private void createFilters(TreeViewer viewer) {
			IDialogSettings oAuthSettings = UIPlugin.getDefault()
					.getDialogSettings();
			
			boolean isActive = oAuthSettings.getBoolean("FILTER_ACTIVE");
			
			boolean filterByUser = oAuthSettings.getBoolean("FILTER_BY_USER");
			
			boolean filterByCCID = oAuthSettings.getBoolean("FILTER_BY_CCID");
		 
		    viewerFilter = new ProjectTreeFilter();
		    viewerFilter.setSelections(isActive, filterByUser, filterByCCID);
		    viewer.addFilter(viewerFilter);   
		  }

	@Override
	public void setFocus() {
		if (treeViewer != null) 
			treeViewer.getControl().setFocus();
	}
	
	protected void hookListeners() {
		// Inside the anonymous listener "this" would mean the listener itself, so the view is
		// captured here for addPropertyChangeListener.
		final ProjectTreeView thisListener = this;
		
		treeListener = new TreeListener() {
			public void treeCollapsed(TreeEvent e) {}
			// Every expansion is passed on, but treeItemExpanded acts only on ProjectNode items.
			public void treeExpanded(TreeEvent e) {
				treeItemExpanded(e.item.getData());
			}
		};
		
		selectionListener = new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {

				// if nothing is selected, clear the status line
				if (event.getSelection().isEmpty()) {
					text.setText("");
				} else if (event.getSelection() instanceof IStructuredSelection) {
					
					// Get the selected item (always has at least one)
					IEndevorNode selected = (IEndevorNode) ((IStructuredSelection) event.getSelection()).getFirstElement();

					// move up the hierarchy until we get to the project node
					while (!(selected instanceof ProjectNode))
						selected = selected.getParent();
					
					String projectName = ((ProjectNode)selected).getNodeName();
					IProject project = ProjectList.getInstance().getProject(projectName);
					// A project node that is not in the project list only shows its name.
					if (project == null) {
						text.setText(projectName);
						return;
					}
					// setCurrent is called only when the selected node belongs to a different
					// project than the current one.
					if (!project.equals(CurrentProject.getInstance().getCurrent())) 
						CurrentProject.getInstance().setCurrent(project);
					if (project.getContextPackage() != null && !project.getContextPackage().isEmpty())
						projectName += " | Package: " + project.getContextPackage();
					// add is true only the first time a project is seen, so the listener is
					// attached once; the cast requires the concrete Project type.
					if (listenedProjects.add(project))
						((Project)project).addPropertyChangeListener("contextPackage", thisListener);
					text.setText(projectName.toString());
				}
			}
		};
		
		treeViewer.addSelectionChangedListener(selectionListener);
		treeViewer.getTree().addTreeListener(treeListener);
	}
	
	/**
	 * Expanding project A opens all its levels, records A and selects it; expanding B then
	 * collapses A, records B and selects B. Expanding A again while it is still recorded only
	 * re-expands it and leaves the selection alone. Setting the selection fires selectionListener,
	 * so the text line and CurrentProject follow the newly opened project.
	 */
	private void treeItemExpanded(Object item) {
		if (item instanceof ProjectNode) {
			treeViewer.expandToLevel(item, TreeViewer.ALL_LEVELS);
			if (lastExpanded == null) {
				lastExpanded = item;
				treeViewer.setSelection(new StructuredSelection(lastExpanded));
			} else if (lastExpanded != item) {
				treeViewer.setExpandedState(lastExpanded, false);
				lastExpanded = item;
				treeViewer.setSelection(new StructuredSelection(lastExpanded));
			}
		}
	}

	
	@Override
	public void init(IViewSite site)
		throws PartInitException
	{
		super.init(site);
		// Registers the view with the plugin under "ElementMap"; dispose removes the same key.
		UIPlugin.getDefault().addView("ElementMap", this);
		
	}
	
	@Override
	public void dispose()
	{
		// Listeners are removed before super.dispose so the projects no longer call back into a
		// disposed view.
		for (IProject project : listenedProjects)
			((Project) project).removePropertyChangeListener("contextPackage", this);
		if (propertyDialogAction != null)
			propertyDialogAction.dispose();
		UIPlugin.getDefault().removeView("ElementMap");
		super.dispose();
	}
	
	/**
	 * Only a workbench selection whose first element is a Project triggers a full refresh of the
	 * tree; other selections are ignored.
	 */
	public void selectionChanged( IWorkbenchPart part, ISelection selection ) {
		if ((selection instanceof IStructuredSelection) && ((IStructuredSelection) selection).getFirstElement() instanceof Project) {
			getViewer().refresh();
		}
	}


	private void createContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each showing, so fillContextMenu rebuilds it and recomputes
		// enablement from the current selection every time it opens.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(treeViewer.getControl());
		treeViewer.getControl().setMenu(menu);
		// Registering the manager with the site lets other plug-ins contribute entries into the
		// "additions" groups.
		getSite().registerContextMenu(menuMgr, treeViewer);
	} 
	
	protected void fillContextMenu(IMenuManager manager) {
		// build context menu
		manager.add(new GroupMarker("refreshGroup"));
		manager.add(new Separator("additions"));
		manager.add(createElementAction);
		manager.add(openElementAction);
		manager.add(viewElementAction);
		manager.add(deleteProjectAction);
		manager.add(moveElementAction);
		manager.add(generateElementAction);
		manager.add(signinElementAction);
		manager.add(new Separator("additions"));
		manager.add(packageSubMenu);
		manager.add(new Separator("additions"));
		manager.add(listListingAction);
		manager.add(new Separator("additions"));
		manager.add(browseElementAction);
		manager.add(browseHistoryAction);
		manager.add(browseChangesAction);
		manager.add(browseSummaryAction);
		manager.add(elementSummaryAction);
		manager.add(new Separator("additions"));
		manager.add(browseMasterAction);
		manager.add(new Separator("additions"));
		manager.add(browseComponentAction);
		manager.add(browseComponentHistoryAction);
		manager.add(browseComponentChangesAction);
		manager.add(browseComponentSummaryAction);
		manager.add(componentSummaryAction);
		manager.add(new Separator("additions"));
		manager.add(listComponentsAction);
	
		// hook up to context menu so we can manage the actions
			IStructuredSelection oSelection = (IStructuredSelection) treeViewer.getSelection();
			boolean bEnableOpen = true;
			boolean bProjectSelected = false;
			boolean bHasComponent = false;
			boolean bComponentsMissing = false;
			boolean bNosourceEtc = false;
			boolean bMultipleSelected = false;

			// Summary actions below allow only a single node, so a multi-node selection is flagged
			// here.
			if (oSelection.size() > 1) {
				bMultipleSelected = true;
			}

			// bEnableOpen stays true only when every selected node is an IElementNode.
			// bProjectSelected ends up holding the value for the last node in iteration order,
			// bHasComponent is set only if every element uses components, and bNosourceEtc is set
			// if any element is nosource.
			for (Object oNode : oSelection) {
				if (!(oNode instanceof IElementNode))
					bEnableOpen = false;
				if (oNode instanceof IProjectNode) {
					bProjectSelected = true;
				}
				if (!(oNode instanceof IProjectNode)) {
					bProjectSelected = false;
				}
				if (oNode instanceof ElementNode) {
					ElementNode oElement = (ElementNode) oNode;
					if (!oElement.isUsingComponents())
						bComponentsMissing = true;
					// Once any element lacks components, bComponentsMissing stays true and
					// bHasComponent stays false; with no ElementNode selected it keeps its initial
					// false.
					bHasComponent = !bComponentsMissing;
					if(oElement.isNosource()){
						bNosourceEtc = true;
					}
				}
			}
			
			// With nothing selected the loop never runs, so bEnableOpen would still be true; it is
			// forced off here.
			if (oSelection.size() == 0) {
				bEnableOpen = false;
				bProjectSelected = false;
			}
			// Determine if the current package is Runnable for the PackagePopupMenu
			Project curProj = (Project) CurrentProject.getInstance().getCurrent();
			boolean bIsBaselineExecuting = false;
			if (curProj != null && curProj.getContextPackage() != null && !curProj.getContextPackage().isEmpty()) {
				Connection connection = ConnectionList.getInstance().getConnection(curProj.getConnection());
				int idx = connection.getPackageList().findPackage(curProj.getContextPackage());
				if (idx >= 0) {
					bIsBaselineExecuting = connection.isPackageExecuting(connection.getPackageList()
							.getPackages().get(idx));
				}
			}
			
			createElementAction.setEnabled(bProjectSelected);
			openElementAction.setEnabled(bEnableOpen);
			viewElementAction.setEnabled(bEnableOpen);
			listListingAction.setEnabled(bEnableOpen && bHasComponent);
			// Bitwise | on booleans gives the same value as ||; both operands are evaluated.
			deleteProjectAction.setEnabled(bProjectSelected | bEnableOpen);

			moveElementAction.setEnabled(bEnableOpen);
			// Moving into the context package is refused while that package is executing.
			moveElementPkgAction.setEnabled(bEnableOpen && !bIsBaselineExecuting);
			generateElementAction.setEnabled(bEnableOpen);
			signinElementAction.setEnabled(bEnableOpen);
			browseElementAction.setEnabled(bEnableOpen);
			browseHistoryAction.setEnabled(bEnableOpen);
			browseChangesAction.setEnabled(bEnableOpen);
			browseSummaryAction.setEnabled(bEnableOpen);
			browseMasterAction.setEnabled(bEnableOpen);
			// Level summaries need exactly one element that is not nosource.
			elementSummaryAction
					.setEnabled(bEnableOpen && bMultipleSelected == false && bNosourceEtc == false);

			browseComponentAction.setEnabled(bEnableOpen && bHasComponent);
			browseComponentHistoryAction.setEnabled(bEnableOpen && bHasComponent);
			browseComponentChangesAction.setEnabled(bEnableOpen && bHasComponent);
			browseComponentSummaryAction.setEnabled(bEnableOpen && bHasComponent);
			componentSummaryAction
					.setEnabled(bEnableOpen && bHasComponent && bMultipleSelected == false && bNosourceEtc == false);
			listComponentsAction.setEnabled(bEnableOpen& bHasComponent);
			
			// Uses the same condition as the selection listener in createActions, so the submenu's
			// visibility agrees whichever one ran last.
			packageSubMenu.setVisible(bEnableOpen && curProj != null && curProj.getContextPackage() != null
					&& !curProj.getContextPackage().isEmpty());
			
			manager.add(new Separator("propertiesGroup"));
			// add properties action
			if (oSelection.size() > 0 && oSelection.getFirstElement().getClass() == ProjectNode.class) {
				if (propertyDialogAction == null)
					propertyDialogAction = new PropertyDialogAction(getSite(),
							getSite().getSelectionProvider());
				// Installs the dialog as the view's global Properties handler, so the workbench
				// Properties command also uses it while this view is active.
				this.getViewSite().getActionBars()
						.setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), propertyDialogAction);
				manager.appendToGroup("propertiesGroup", propertyDialogAction);
			}
	}

	
	/**
	 * Every action is bound to the same viewer and works from its selection; labels come from
	 * resource keys and icons from plugin image paths.
	 */
	private void createActions() {	
		//Project Tree Actions
		createElementAction = new CreateElementAction(getViewer(), UIPlugin.getResourceString("ElementAction.CreateElement"),
				UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		openElementAction = new OpenElementAction(getViewer(), UIPlugin.getResourceString("ElementAction.OpenElement"), 
				UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		viewElementAction = new ViewElementAction(getViewer(), UIPlugin.getResourceString("ElementAction.ViewElement"), 
				UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		listListingAction = new ListListingAction(getViewer(), UIPlugin.getResourceString("ElementAction.ListListing"), 
				UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		deleteProjectAction = new DeleteAction(getViewer() , UIPlugin.getResourceString("ProjectView.DeleteTitle"), 
				UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		moveElementAction = new MoveElementAction(getViewer(), false, UIPlugin.getResourceString("ElementAction.Move"),
				                                 UIPlugin.getDefault().getImageDescriptor("small/Promote_sml.GIF"));
		generateElementAction = new GenerateElementAction(getViewer(),  UIPlugin.getResourceString("ElementAction.Generate"),
                UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		signinElementAction = new SigninElementAction(getViewer(),  UIPlugin.getResourceString("ElementAction.Signin"),
                UIPlugin.getDefault().getImageDescriptor("signout_red2.png"));
		
		browseElementAction = new BrowseElementAction(getViewer(),  UIPlugin.getResourceString("ElementAction.BrowseElement"),
	            UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		browseHistoryAction = new BrowseHistoryAction(getViewer(),  UIPlugin.getResourceString("ElementAction.BrowseElementHistory"),
	            UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		browseChangesAction = new BrowseChangesAction(getViewer(),  UIPlugin.getResourceString("ElementAction.BrowseElementChanges"),
	            UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		browseSummaryAction = new BrowseSummaryAction(getViewer(),  UIPlugin.getResourceString("ElementAction.BrowseElementSummary"),
	            UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		browseMasterAction = new BrowseMasterAction(getViewer(),  UIPlugin.getResourceString("ElementAction.BrowseElementMaster"),
	            UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		browseComponentAction = new BrowseComponentAction(getViewer(),  UIPlugin.getResourceString("ElementAction.BrowseComponent"),
	            UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		browseComponentHistoryAction = new BrowseComponentHistoryAction(getViewer(),  UIPlugin.getResourceString("ElementAction.BrowseComponentHistory"),
	            UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		browseComponentChangesAction = new BrowseComponentChangesAction(getViewer(),  UIPlugin.getResourceString("ElementAction.BrowseComponentChanges"),
	            UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		browseComponentSummaryAction = new BrowseComponentSummaryAction(getViewer(),  UIPlugin.getResourceString("ElementAction.BrowseComponentSummary"),
	            UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		elementSummaryAction = new ElementSummaryAction(getViewer(),  UIPlugin.getResourceString("ElementAction.SummaryElementLevels"),
	            UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		componentSummaryAction = new ComponentSummaryAction(getViewer(),  UIPlugin.getResourceString("ElementAction.SummaryComponentLevels"),
	            UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		listComponentsAction = new ListComponentsAction(getViewer(),  UIPlugin.getResourceString("ElementAction.ListComponents"),
	            UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		//Package Tree Actions
		moveElementPkgAction = new MoveElementAction(getViewer(),true, UIPlugin.getResourceString("ElementAction.Move"),
                UIPlugin.getDefault().getImageDescriptor("small/Promote_sml.GIF"));
		
		// Holds only moveElementPkgAction; its visibility is recomputed on each selection change
		// and each menu opening.
		packageSubMenu = new MenuManager("To Package", null);
		packageSubMenu.add(moveElementPkgAction);
		
		// hook up to Tree to update the package submenu and the element actions
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection oSelection = (IStructuredSelection) treeViewer.getSelection();
				boolean bEnableOpen = true;
				boolean bProjectSelected = false;
				boolean bHasComponent = false;
				boolean bComponentsMissing = false;

				for (Object oNode : oSelection) {
					if (!(oNode instanceof IElementNode))
						bEnableOpen = false;
					if (oNode instanceof IProjectNode) {
						bProjectSelected = true;
					}
					if (!(oNode instanceof IProjectNode)) {
						bProjectSelected = false;
					}
					if (oNode instanceof ElementNode) {
						// Component use is read from the wrapped element here, while
						// fillContextMenu asks the node's isUsingComponents.
						if (!((ElementNode) oNode).getElementFromNode().isUsing_components())
							bComponentsMissing = true;
						bHasComponent = !bComponentsMissing;
					}
				}
				
				// An empty selection skips the loop, so the flags are reset the same way as in
				// fillContextMenu.
				if (oSelection.size() == 0) {
					bEnableOpen = false;
					bProjectSelected = false;
				}
				
				// Determine if the current package is Runnable for the PackagePopupMenu
				Project curProj = (Project) CurrentProject.getInstance().getCurrent();
				packageSubMenu.setVisible(bEnableOpen && curProj != null && curProj.getContextPackage() != null
						&& !curProj.getContextPackage().isEmpty());
				boolean bIsBaselineExecuting = false;
				if (curProj != null && curProj.getContextPackage() != null && !curProj.getContextPackage().isEmpty()) {
					Connection connection = ConnectionList.getInstance().getConnection(curProj.getConnection());
					int idx = connection.getPackageList().findPackage(curProj.getContextPackage());
					if (idx >= 0) {
						bIsBaselineExecuting = connection.isPackageExecuting(connection.getPackageList()
								.getPackages().get(idx));
					}
				}
				// Activate the appropriate menu options
				createElementAction.setEnabled(bProjectSelected);
				openElementAction.setEnabled(bEnableOpen);
				listListingAction.setEnabled(bEnableOpen);
				viewElementAction.setEnabled(bEnableOpen);
				deleteProjectAction.setEnabled(bProjectSelected | bEnableOpen);
				moveElementAction.setEnabled(bEnableOpen);
				moveElementPkgAction.setEnabled(bEnableOpen && !bIsBaselineExecuting);
				generateElementAction.setEnabled(bEnableOpen);
				signinElementAction.setEnabled(bEnableOpen);
				browseElementAction.setEnabled(bEnableOpen);
				browseHistoryAction.setEnabled(bEnableOpen);
				browseChangesAction.setEnabled(bEnableOpen);
				browseSummaryAction.setEnabled(bEnableOpen);
				browseMasterAction.setEnabled(bEnableOpen);

				browseComponentAction.setEnabled(bEnableOpen && bHasComponent);
				browseComponentHistoryAction.setEnabled(bEnableOpen && bHasComponent);
				browseComponentChangesAction.setEnabled(bEnableOpen && bHasComponent);
				browseComponentSummaryAction.setEnabled(bEnableOpen && bHasComponent);

			}
		});
	}
	
	private void contributeToActionBar() {

		Shell shell = treeViewer.getTree().getShell();
		// The dialog object is created once and reopened on each toolbar click.
		final ProjectViewFilterDialog filterOptionsDialog = new ProjectViewFilterDialog(shell);

		Action action = new Action() {
			public void run() {
				//Open the filter options dialog
				filterOptionsDialog.open();
                //Dialog not cancelled. Update the viewer
				if (!filterOptionsDialog.isCanceled()) {
						boolean filterByUser = filterOptionsDialog.getFilterByUserid();
						boolean isActive = filterOptionsDialog.isFilterActive();
						boolean filterByCCID = filterOptionsDialog.isFilterByCCID();
						
						// Update ViewerFilter based on dialog selections
						viewerFilter.setSelections(isActive,
									filterByUser, filterByCCID);
				
						//Store the current selection (restore after refresh)
					    ISelection currentSelection = treeViewer.getSelection();
					    
					    //Refresh the viewer
					    treeViewer.refresh();
					    
					    //Apply the selection
					    treeViewer.setSelection(currentSelection,true);
				}

			}

		};

		action.setToolTipText(UIPlugin.bind("ProjectView.filterHint"));
		action.setImageDescriptor(UIPlugin.getDefault().getImageDescriptor("view/full/clcl16/filter_ps.gif"));

		IToolBarManager mgr = this.getViewSite().getActionBars().getToolBarManager();
		// Toolbar refresh that runs the view's own refresh, which reloads every project before
		// redrawing.
		m_refreshAction = new Action(UIPlugin.bind("ProjectView.refresh"), UIPlugin.getDefault()
				.getImageDescriptor("view/full/clcl16/refresh.gif")) {
			@Override
			public void run() {
				ProjectTreeView.this.refresh();
			}
		};
		m_refreshAction.setToolTipText(UIPlugin.bind("ProjectView.refreshHint"));
		mgr.add(m_refreshAction);
		mgr.add(action);
		// Pushes the two new buttons into the toolbar widget.
		mgr.update(false);
	}
	
	/**
	 * Calls the content provider's static refresh for every name in ProjectList and only then
	 * refreshes the viewer, so the tree is redrawn once after all projects have been reloaded.
	 */
	protected void refresh() {
		String[] aProjectList = ProjectList.getInstance().getProjectList();
		for (int i = 0; i < aProjectList.length; i++) {
			String oProjectKey = aProjectList[i];
			EndevorProjectContentProvider.refresh(oProjectKey);
		}
		treeViewer.refresh();
		return;
	}

	private void hookDoubleClickAction() {
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				ISelection selection = event.getSelection();
				if (selection instanceof IStructuredSelection) {
					IStructuredSelection iss = (IStructuredSelection) selection;
					// handle only 1 at the time
					if (iss.size() != 1) {
						return;
					}
					Object obj = iss.getFirstElement();
					if (treeViewer.isExpandable(obj)) {
						// Toggles expansion; setExpandedState does not go through the SWT tree
						// listener, so treeItemExpanded is called directly when the node ends up
						// open.
						treeViewer.setExpandedState(obj, !treeViewer.getExpandedState(obj));
						if (treeViewer.getExpandedState(obj)) {
							treeItemExpanded(obj);
						}
					} else if (obj instanceof ProjectNode) {
						EndevorProjectContentProvider.refresh(((ProjectNode) obj).getNodeName());
					}
					// Runs independently of the branch above, so an expandable ElementNode is both
					// toggled and opened.
					if (obj instanceof ElementNode) {
						openElementAction.run();
					}
				}
			}
		});
	}

	
	/**
	 * Example: the text is "PROJ1 | Package: PKGA" and the new value is "PKGB"; group 1 yields
	 * "PROJ1", so the text becomes "PROJ1 | Package: PKGB". A null or empty new value leaves just
	 * "PROJ1".
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		
		if(evt.getPropertyName().equals("contextPackage")) { //$NON-NLS-1$
			String projectName = "";
			String contextPackageStatus = "";
			//If the text does not contain ContextPackage string, don't parse
			Pattern pattern = Pattern.compile("(.*) \\| Package: (.*)");
			Matcher matcher = pattern.matcher(text.getText());
			if(matcher.find()){
					projectName =  matcher.group(1);
			} else {
				projectName =  text.getText();
			}
			if(evt.getNewValue() != null){
				String newVal = (String)evt.getNewValue();
				if(!newVal.isEmpty()){
					projectName += " | Package: " + newVal;
				}
			}
			text.setText(projectName);
		}
		// The refresh runs after every event, whatever its property name.
		viewer.refresh();
	}

}
