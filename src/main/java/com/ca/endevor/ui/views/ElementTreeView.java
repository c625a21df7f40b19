/*
 * Shows the current project's map as a tree, with a read-only text line above it that repeats the
 * labels of the selected nodes. createPartControl builds the layout and wires the content
 * provider, a decorated label provider and the sorter. It creates the actions before the menu and
 * listeners that use them, then sets the current project as input and opens the tree four levels
 * deep. Every action receives the tree viewer and works from its selection. Enabled state is set
 * on two paths: a selection listener toggles five actions on each change, and fillContextMenu
 * recomputes all of them each time the menu opens. init and dispose register and unregister the
 * view with the plugin under "ElementMap".
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.EndevorMapContentProvider;
import com.ca.endevor.model.EndevorMapLabelProvider;
import com.ca.endevor.model.EnvironmentNode;
import com.ca.endevor.model.IElementNode;
import com.ca.endevor.model.IEndevorNode;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.StageNode;
import com.ca.endevor.model.SubSystemNode;
import com.ca.endevor.model.SystemNode;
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

import java.util.Iterator;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public class ElementTreeView extends ViewPart {

	/**
	 * Created in createPartControl, so getViewer returns null before the part control exists.
	 */
	private TreeViewer treeViewer = null;
	private Text text = null;
	/**
	 * Kept as a separate field, undecorated, so the selection text shows plain labels without
	 * workbench decorations.
	 */
	private EndevorMapLabelProvider labelProvider = null;
	private EndevorMapContentProvider contentProvider = null;
	/**
	 * Each action below is built once in createActions and reused every time the menu is rebuilt;
	 * only its enabled state changes afterwards.
	 */
	private AddToProjectAction addToProjectAction = null;
	private ViewElementAction viewElementAction = null;
	private ListListingAction listListingAction = null;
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
	private BrowseMasterAction browseMasterAction = null;
	private ElementSummaryAction elementSummaryAction = null;
	private ComponentSummaryAction componentSummaryAction = null;
	private ListComponentsAction listComponentsAction = null;

	
	/**
	 * Set on the tree viewer so children are ordered by this sorter rather than by
	 * content-provider order.
	 */
	private ElementTreeSorter elementTreeSorter = null;
	
	public ElementTreeView() {
		super();
	}

	/**
	 * Order matters: the action fields must exist before the double-click handler and the menu
	 * filler dereference them, and the input is set last so the listeners are already attached
	 * when the tree is first populated.
	 */
	public void createPartControl(Composite parent) {
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.verticalSpacing = 2;
		layout.marginWidth = 0;
		layout.marginHeight = 2;
		parent.setLayout(layout);

		// Read-only single-line field filled by the selection listener in hookListeners; it spans
		// the full width above the tree.
		text = new Text(parent, SWT.READ_ONLY | SWT.SINGLE | SWT.BORDER);
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		text.setLayoutData(gridData);

		treeViewer = new TreeViewer(parent);
		contentProvider = new EndevorMapContentProvider();
		elementTreeSorter = new ElementTreeSorter();
		treeViewer.setContentProvider(contentProvider);
		labelProvider = new EndevorMapLabelProvider();
		// Wraps the plain label provider with the workbench decorator so tree items carry any
		// registered decorations.
		ILabelDecorator labelDecorator = UIPlugin.getDefault().getWorkbench().getDecoratorManager().getLabelDecorator();
		DecoratingLabelProvider dlp = new DecoratingLabelProvider(labelProvider, labelDecorator);
		treeViewer.setLabelProvider(dlp);
		// Hash lookup maps model elements to tree items through their equals and hashCode, which
		// speeds up updates and refreshes on large trees.
		treeViewer.setUseHashlookup(true);
		treeViewer.setSorter(elementTreeSorter);
		
		gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		treeViewer.getControl().setLayoutData(gridData);

		createActions();
		createContextMenu();

		hookDoubleClickAction();
		hookListeners();
		
		// The tree starts from whichever project CurrentProject holds at the moment the view is
		// created.
		IProject currentProject = CurrentProject.getInstance().getCurrent();
		treeViewer.setInput(currentProject);
		
		// Collapsing first and then expanding to level 4 shows the same first four levels no
		// matter what state the viewer had before.
		treeViewer.collapseAll();
		treeViewer.expandToLevel(4);
	}

	/**
	 * Does not move focus to the tree or the text field.
	 */
	public void setFocus() {
	}

	/**
	 * Acts only on a single selected node: it toggles expansion when the node can expand, and for
	 * an ElementNode it also runs viewElementAction, which reads the viewer's selection itself;
	 * multi-node double-clicks do nothing.
	 */
	private void hookDoubleClickAction() {
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				ISelection selection = event.getSelection();
				if (selection instanceof IStructuredSelection) {
					IStructuredSelection iss = (IStructuredSelection) selection;
					if (iss.size() == 1) {
						Object selectedElement = iss.getFirstElement();
						if (treeViewer.isExpandable(selectedElement))
							treeViewer.setExpandedState(selectedElement, !treeViewer.getExpandedState(selectedElement));
						if (selectedElement instanceof ElementNode) {
							viewElementAction.run();
						}
					}
				}
			}
		});
	}

	/**
	 * Adds any listeners necessary for updating this view.
	 */
	protected void hookListeners() {
		// Joins the labels of all selected nodes with ", ", so a selection of nodes labelled A and
		// B becomes "A, B, " and is trimmed to "A, B". An empty selection clears the field; each
		// node is cast to IEndevorNode.
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				if (event.getSelection().isEmpty()) {
					text.setText("");
					return;
				}
				if (event.getSelection() instanceof IStructuredSelection) {
					IStructuredSelection selection = (IStructuredSelection) event.getSelection();
					StringBuffer toShow = new StringBuffer();
					for (Iterator iter = selection.iterator(); iter.hasNext();) {

						IEndevorNode element = (IEndevorNode) iter.next();
						toShow.append(labelProvider.getText(element));
						toShow.append(", ");
					}
					if (toShow.length() > 0)
						toShow.setLength(toShow.length() - 2); // trim off the trailing separator
					text.setText(toShow.toString());
				}
			}
		});

	}

	/**
	 * Registers this view with the plugin under "ElementMap"; dispose removes the same key before
	 * the part is torn down.
	 */
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
		UIPlugin.getDefault().addView("ElementMap", this);
	}

	public void dispose() {
		UIPlugin.getDefault().removeView("ElementMap");
		super.dispose();
	}

	/**
	 * Returns the view's tree viewer.
	 */
	public TreeViewer getViewer() {
		return treeViewer;
	}

	/**
	 * Each action gets the tree viewer, a localized label from the plugin's resource strings and
	 * an image descriptor; no action is enabled or disabled here.
	 */
	private void createActions() {
		addToProjectAction = new AddToProjectAction(getViewer(), UIPlugin.getResourceString("ElementTableView.AddTitle"), UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		
		viewElementAction = new ViewElementAction(getViewer(), UIPlugin.getResourceString("ElementAction.ViewElement"), UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		
		listListingAction = new ListListingAction(getViewer(), UIPlugin.getResourceString("ElementAction.ListListing"), UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		
		deleteElementAction = new DeleteAction(getViewer(), UIPlugin.getResourceString("ProjectView.DeleteTitle"), UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));
		
		moveElementAction = new MoveElementAction(getViewer(), false, UIPlugin.getResourceString("ElementAction.Move"), UIPlugin.getDefault().getImageDescriptor("small/Promote_sml.GIF"));
		
		generateElementAction = new GenerateElementAction(getViewer(), UIPlugin.getResourceString("ElementAction.Generate"), UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		signinElementAction = new SigninElementAction(getViewer(), UIPlugin.getResourceString("ElementAction.Signin"), UIPlugin.getDefault().getImageDescriptor("signout_red2.png"));
		
		browseElementAction = new BrowseElementAction(getViewer(), UIPlugin.getResourceString("ElementAction.BrowseElement"), UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
				
		browseHistoryAction = new BrowseHistoryAction(getViewer(), UIPlugin.getResourceString("ElementAction.BrowseElementHistory"), UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		browseChangesAction = new BrowseChangesAction(getViewer(), UIPlugin.getResourceString("ElementAction.BrowseElementChanges"), UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		browseSummaryAction = new BrowseSummaryAction(getViewer(), UIPlugin.getResourceString("ElementAction.BrowseElementSummary"), UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		browseMasterAction = new BrowseMasterAction(getViewer(), UIPlugin.getResourceString("ElementAction.BrowseElementMaster"), UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		browseComponentAction = new BrowseComponentAction(getViewer(), UIPlugin.getResourceString("ElementAction.BrowseComponent"), UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
				
		browseComponentHistoryAction = new BrowseComponentHistoryAction(getViewer(), UIPlugin.getResourceString("ElementAction.BrowseComponentHistory"), UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		browseComponentChangesAction = new BrowseComponentChangesAction(getViewer(), UIPlugin.getResourceString("ElementAction.BrowseComponentChanges"), UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		browseComponentSummaryAction = new BrowseComponentSummaryAction(getViewer(), UIPlugin.getResourceString("ElementAction.BrowseComponentSummary"), UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		elementSummaryAction = new ElementSummaryAction(getViewer(), UIPlugin.getResourceString("ElementAction.SummaryElementLevels"), UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		componentSummaryAction = new ComponentSummaryAction(getViewer(), UIPlugin.getResourceString("ElementAction.SummaryComponentLevels"), UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		listComponentsAction = new ListComponentsAction(getViewer(), UIPlugin.getResourceString("ElementAction.ListComponents"), UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));
		
		// Enables the five element-only actions only when the selection is non-empty and every
		// item is an ElementNode, so selecting an ElementNode together with a StageNode disables
		// all five.
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = ((IStructuredSelection) treeViewer.getSelection());
				boolean enabled = true;
				for (Object object : selection) {
					if (!(object instanceof ElementNode)) {
						enabled = false;
					}
				}
				// With an empty selection the loop never runs and enabled would stay true, so this
				// check is what turns the actions off.
				if (selection.size() == 0) {
					enabled = false;
				}
				addToProjectAction.setEnabled(enabled);
				listListingAction.setEnabled(enabled);
				deleteElementAction.setEnabled(enabled);
				moveElementAction.setEnabled(enabled);
				generateElementAction.setEnabled(enabled);
			}
		});
	}

	/**
	 * setRemoveAllWhenShown empties the menu each time it opens, so fillContextMenu rebuilds it
	 * from scratch and recomputes enablement from the current selection; registering the menu with
	 * the site lets workbench contributions appear in it.
	 */
	private void createContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager mgr) {
				fillContextMenu(mgr);
			}
		});

		Menu menu = menuMgr.createContextMenu(treeViewer.getControl());
		treeViewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, treeViewer);
	}

	/**
	 * For the search-results project, add-to-project, delete, move, generate and sign-in are left
	 * out of the menu; everything else is always added, then enabled or disabled according to the
	 * selection.
	 */
	protected void fillContextMenu(IMenuManager manager) {
		if(!isSearchProject())
			manager.add(addToProjectAction);
		
		manager.add(viewElementAction);
		
		if(!isSearchProject()) {
			manager.add(deleteElementAction);
			manager.add(moveElementAction);
			manager.add(generateElementAction);
			manager.add(signinElementAction);
		}	
		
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
		
		// The flags start permissive for enabled and restrictive for the others; the loop then
		// narrows them item by item.
		IStructuredSelection selection = ((IStructuredSelection) treeViewer.getSelection());
		boolean enabled = true;
		// usingComponent ends true only if at least one ElementNode is selected and none of them
		// lacks components: selecting an element with components and then one without gives false,
		// because componentsMissing stays set.
		boolean usingComponent = false;
		boolean componentsMissing = false;
		boolean isNosource = false;
		boolean isInCurrentStage = false;
		boolean multipleSelected = false;
		if (selection.size() > 1) {
			multipleSelected = true;
		}
		Project viewProject = (Project) CurrentProject.getInstance().getCurrent();
		for (Object object : selection) {
			// The menu requires IElementNode, while the selection listener in createActions
			// requires ElementNode; whichever ran last decides the enabled state of the shared
			// actions.
			if (!(object instanceof IElementNode)) {
				enabled = false;
			}
			if (object instanceof ElementNode) {
				ElementNode elementNode = (ElementNode) object;
				if (!elementNode.isUsingComponents()) {
					componentsMissing = true;
				}
				usingComponent = !componentsMissing;
				if (elementNode.isNosource()) {
					isNosource = true;
				}
				// Walks up from the element through stage, environment, subsystem and system
				// parents, casting at each step, so the tree must have exactly that parent chain
				// above an ElementNode.
				StageNode stageNode = (StageNode) elementNode.getParent();
				EnvironmentNode environmentNode = (EnvironmentNode) stageNode.getParent();
				SubSystemNode subsystemNode = (SubSystemNode) environmentNode.getParent();
				SystemNode systemNode = (SystemNode) subsystemNode.getParent();
				// An element whose environment, system, subsystem and stage names all equal the
				// project's own sets isInCurrentStage, and then add-to-project is disabled.
				if (viewProject.getEnvironment().equals(environmentNode.getNodeName()) && viewProject.getSystem().equals(systemNode.getNodeName())
						&& viewProject.getSubsystem().equals(subsystemNode.getNodeName()) && viewProject.getStage().equals(stageNode.getNodeName())) {
					isInCurrentStage = true;
				}
			}
		}
		// As in the listener, an empty selection would otherwise leave enabled true.
		if (selection.size() == 0) {
			enabled = false;
		}
		addToProjectAction.setEnabled(enabled && !isInCurrentStage);
		viewElementAction.setEnabled(enabled);
		listListingAction.setEnabled(enabled && usingComponent);
		deleteElementAction.setEnabled(enabled);
		moveElementAction.setEnabled(enabled);
		generateElementAction.setEnabled(enabled);
		signinElementAction.setEnabled(enabled);
		browseElementAction.setEnabled(enabled);
		browseHistoryAction.setEnabled(enabled);
		browseChangesAction.setEnabled(enabled);
		browseSummaryAction.setEnabled(enabled);
		// Level summaries need one selected element that is not nosource; the component summary
		// also needs components, so selecting two elements disables both summaries.
		elementSummaryAction.setEnabled(enabled && !multipleSelected && !isNosource);
		browseMasterAction.setEnabled(enabled);
		browseComponentAction.setEnabled(enabled && usingComponent);
		browseComponentHistoryAction.setEnabled(enabled && usingComponent);
		browseComponentChangesAction.setEnabled(enabled && usingComponent);
		browseComponentSummaryAction.setEnabled(enabled && usingComponent);
		componentSummaryAction.setEnabled(enabled && usingComponent && !multipleSelected && !isNosource);
		listComponentsAction.setEnabled(enabled && usingComponent);
	}	
	
	/**
	 * True only when a current project exists and its name is "EndevorSearchResults"; with no
	 * current project it returns false.
	 */
	private boolean isSearchProject() {
		if (CurrentProject.getInstance().getCurrent() != null)
			return (CurrentProject.getInstance().getCurrent().getName().equals("EndevorSearchResults"));
		else
			return false;
	}
}
