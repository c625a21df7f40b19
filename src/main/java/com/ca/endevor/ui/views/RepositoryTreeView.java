/*
 * Builds and runs an Eclipse view that shows Endevor repositories as a tree, with a read-only text
 * line above it that echoes the labels of the selected nodes. The view listens to the shared
 * ConnectionList for property changes from the constructor until dispose, and refreshes the
 * content provider or the toolbar state when they arrive. Tree selection events drive the enabled
 * state of the "Add Project" and Search actions, and expansion events keep at most one
 * RepositoryNode expanded. createPartControl must build the actions before updateActionStatus
 * runs, because that method reads m_removeAction.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.EndevorRepContentProvider;
import com.ca.endevor.model.EndevorRepLabelProvider;
import com.ca.endevor.model.IEndevorNode;
import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.model.RepositoryStageNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.actions.CreateProjectAction;
import com.ca.endevor.ui.dialogs.SearchDialog;
import com.ca.endevor.ui.dialogs.SearchHistoryDialog;
import com.ca.endevor.ui.wizards.NewRepositoryWizard;
import com.ca.endevor.ui.wizards.RemoveConnectionWizard;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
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
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.dialogs.PropertyDialogAction;
import org.eclipse.ui.part.ViewPart;

public class RepositoryTreeView extends ViewPart implements
		ISelectionListener, PropertyChangeListener {

	/**
	 * Created in createPartControl, so it stays null until then; setFocus checks for that.
	 */
	private TreeViewer treeViewer = null;

	/**
	 * Single-line read-only field filled by the selection listener in hookListeners with the
	 * comma-separated labels of the selected nodes.
	 */
	private Text text = null;

	private EndevorRepLabelProvider labelProvider = null;

	private EndevorRepContentProvider contentProvider = null;

	private CreateProjectAction newProjectAction = null;

	/**
	 * Created lazily the first time the context menu is shown for a RepositoryNode, then reused;
	 * dispose releases it.
	 */
	private PropertyDialogAction propertyDialogAction = null;

	/*
	 * Toolbar actions of this view.
	 */
	private Action m_refreshAction, m_removeAction, m_newRepository,
			m_searchRepository, m_searchHistory;

	/**
	 * The RepositoryNode most recently expanded by treeItemExpanded, compared by identity; it is
	 * not cleared on collapse, so expanding that same node again does nothing more.
	 */
	private Object lastExpanded = null;
	
	public RepositoryTreeView() {
		// Registered before any widgets exist and removed in dispose; change events use
		// contentProvider, which createPartControl sets.
		ConnectionList.getInstance().addPropertyChangeListener(this);
	}
	
	@Override
	public void createPartControl(Composite parent) {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 2;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 2;
		parent.setLayout(gridLayout);

		text = new Text(parent, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		text.setLayoutData(data);

		labelProvider = new EndevorRepLabelProvider();
		contentProvider = new EndevorRepContentProvider(this);

		treeViewer = new TreeViewer(parent);
		treeViewer.setContentProvider(contentProvider);

		ILabelDecorator decorator = UIPlugin.getDefault().getWorkbench()
				.getDecoratorManager().getLabelDecorator();
		DecoratingLabelProvider dlp = new DecoratingLabelProvider(
				labelProvider, decorator);
		treeViewer.setLabelProvider(dlp);

		// Hash lookup makes element-to-item mapping faster, but it relies on the tree's elements
		// keeping stable equals and hashCode.
		treeViewer.setUseHashlookup(true);

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		treeViewer.getControl().setLayoutData(gridData);

		// createActions needs treeViewer to add its listener, and contributeToActionBar must run
		// before updateActionStatus because that method dereferences m_removeAction.
		createActions();
		createContextMenu();
		hookDoubleClickAction();
		hookListeners();

		contributeToActionBar();

		// Publishing the tree as the site's selection provider lets other parts, and the
		// PropertyDialogAction built later, see the tree selection.
		getSite().setSelectionProvider(treeViewer);
		treeViewer.setInput(contentProvider.getInitialInput());
		updateActionStatus();

		parent.layout(true, true);
	}
	
	private void createContextMenu() {
	    // Create menu manager.
	    MenuManager menuMgr = new MenuManager("#PopupMenu");
	    // The menu is emptied before each show, so fillContextMenu rebuilds it from the current
	    // selection every time it opens.
	    menuMgr.setRemoveAllWhenShown(true);
	    menuMgr.addMenuListener(new IMenuListener() {
	        public void menuAboutToShow(
	            IMenuManager manager) {
	            RepositoryTreeView.this.
	                fillContextMenu(manager);
	        }
	    });

	    // Create menu.
	    Menu menu = menuMgr
	        .createContextMenu(treeViewer.getControl());
	    treeViewer.getControl()
	        .setMenu(menu);

	    // Register menu for extension.
	    getSite().registerContextMenu(
	        menuMgr, treeViewer);
	 }
	
	protected void fillContextMenu(IMenuManager manager) {
		  manager.add(new GroupMarker("refreshGroup"));
	      manager.add(new Separator("additions"));
	      manager.add(newProjectAction);
	      
	   // Disable the "New Project" action appropriately.
	      IStructuredSelection ss = 
	    		  (IStructuredSelection) 
	    		  		treeViewer.getSelection();
	      // The flag ends up set by the last selected element: a RepositoryStageNode sets it to
	      // isEntry(), any other node sets it to false. For [stage(entry), repository] the result
	      // is false; for [repository, stage(entry)] it is true.
	      boolean newStatus = true;
	      for (Object o : ss) {
	    	  if (!(o instanceof RepositoryStageNode)) {
	    		  newStatus = false;
	    	  }
	    	  if (o instanceof RepositoryStageNode) {
	    		  newStatus = ((RepositoryStageNode) o).isEntry();
	    	  }
	      }
	      if (ss.size() == 0) {
	    	  newStatus = false;
	      }
	      newProjectAction.setEnabled(newStatus);
	      
	      manager.add(new Separator("propertiesGroup"));
	      
	      // Properties appear only when the first selected element's class is exactly
	      // RepositoryNode; a subclass does not match this test.
	      if ((ss.size() > 0) && 
	    		  (ss.getFirstElement().getClass() == RepositoryNode.class)) {
		      if (propertyDialogAction == null) {
		    	  propertyDialogAction = new PropertyDialogAction(getSite(),getSite().getSelectionProvider());
		      }
		      // A single PropertyDialogAction is created on the first menu show and becomes the
		      // view's global Properties handler.
		      getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), propertyDialogAction);
		      manager.appendToGroup("propertiesGroup", propertyDialogAction);
	      }
	    
	  }	
	
	private void createActions() {
		
		
		
		
		newProjectAction = new CreateProjectAction(this, "Add Project",
				UIPlugin.getDefault().getImageDescriptor(
						"small/Environment_sml.GIF"));
		
		
		ISelectionChangedListener lst = new ISelectionChangedListener()
		{
			// Every selection change, an empty one included, enables Search, which
			// contributeToActionBar creates disabled; the "Add Project" state then follows the
			// same last-element rule as in fillContextMenu.
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection ss = (IStructuredSelection) treeViewer
						.getSelection();
				boolean newStatus = true;
				m_searchRepository.setEnabled(true);
				for (Object o : ss) {
					if (!(o instanceof RepositoryStageNode)) {
						newStatus = false;
					}
					if (o instanceof RepositoryStageNode) {
						newStatus = ((RepositoryStageNode) o).isEntry();
					}
				}
				if (ss.size() == 0) {
					newStatus = false;
				}
				newProjectAction.setEnabled(newStatus);
			}
		
		};
		
		
		treeViewer.addSelectionChangedListener(lst);
		
	}

	/**
	 * Remove is enabled only while the shared ConnectionList holds at least one connection;
	 * propertyChange calls this again on "connection" events.
	 */
	public void updateActionStatus() {
		if (ConnectionList.getInstance().isEmpty()) {
			m_removeAction.setEnabled(false);
		} else {
			m_removeAction.setEnabled(true);
		}
	}

	private void contributeToActionBar() {
		IToolBarManager tbm = getViewSite().getActionBars()
				.getToolBarManager();

		// Remove connection
		m_removeAction = new Action(UIPlugin.bind("RepositoriesView.remove"),
				UIPlugin.getDefault().getImageDescriptor(
						"small/Delete_item_sml.GIF")) {
			public void run() {
				IWorkbench wb = PlatformUI.getWorkbench();
				ISelection selection = treeViewer.getSelection();

				// The wizard gets the label text of the first selected node, or null when nothing
				// is selected.
				String connName = null;
				if (selection instanceof IStructuredSelection) {
					IStructuredSelection ss = (IStructuredSelection) (treeViewer
							.getSelection());
					Iterator selectedNodes = ss.toList().iterator();
					if (selectedNodes.hasNext()) {
						Object node = selectedNodes.next();
						connName = labelProvider.getText(node);
					}
				}

				RemoveConnectionWizard wizard = new RemoveConnectionWizard(connName);
				wizard.setWindowTitle(UIPlugin.bind("remove"));
				IWorkbenchWindow window = wb.getActiveWorkbenchWindow();
				// Without an active workbench window there is no shell to parent the dialog, so
				// the action quits without opening the wizard.
				if (window == null)
					return;
				WizardDialog wd = new WizardDialog(window.getShell(), wizard);
				wd.setMinimumPageSize(450, 200);
				wd.open();
			}
		};

		m_removeAction.setToolTipText(UIPlugin
				.bind("RepositoriesView.removeToolTip"));
		tbm.add(m_removeAction);

		// Refresh
		m_refreshAction = new Action(UIPlugin.bind("RepositoriesView.refresh"),
				UIPlugin.getDefault().getImageDescriptor(
						"view/full/clcl16/refresh.gif")) {

			public void run() {
				refresh();
			}
		};

		m_refreshAction.setToolTipText(UIPlugin
				.bind("RepositoriesView.refreshTooltip"));
		tbm.add(m_refreshAction);

		m_newRepository = new Action("New Repository",
				UIPlugin.getDefault().getImageDescriptor(
						"small/Broker_sml.GIF")) {
			public void run() {

				IWorkbench wb = PlatformUI.getWorkbench();
				NewRepositoryWizard wizard = new NewRepositoryWizard();
				wizard.setWindowTitle(UIPlugin.bind("new"));
				IWorkbenchWindow window = wb.getActiveWorkbenchWindow();
				if (window == null)
					return;
				WizardDialog wd = new WizardDialog(window.getShell(), wizard);
				wd.setMinimumPageSize(450, 200);
				wd.open();
			}
		};
		m_newRepository.setToolTipText(UIPlugin
				.bind("RepositoriesView.newConnectionTooltip"));
		tbm.add(m_newRepository);
		
		
		// Search
		m_searchRepository = new Action("Search",
				UIPlugin.getDefault().getImageDescriptor(
						"view/full/clcl16/filter_ps.gif")) {
			public void run() {
				new SearchDialog(getSite().getShell(),RepositoryTreeView.this).open();
			}
		};
		m_searchRepository.setToolTipText(UIPlugin.bind("RepositoriesView.searchTooltip"));
		m_searchRepository.setEnabled(false);
		tbm.add(m_searchRepository);
		
		m_searchHistory = new Action("Search History",
				UIPlugin.getDefault().getImageDescriptor(
						"full/clcl16/contents.gif")) {
			public void run() {
				new SearchHistoryDialog(getSite().getShell()).open();
			}
		};
		m_searchHistory.setToolTipText(UIPlugin.bind("RepositoriesView.searchHistoryTooltip"));
		tbm.add(m_searchHistory);
		// The toolbar is updated only after all actions have been added.
		tbm.update(false);

	}

	protected void refresh() {
		// The static refresh on EndevorRepContentProvider runs first so that the viewer refresh
		// then reads the refreshed data.
		EndevorRepContentProvider.refresh();
		treeViewer.refresh();
	}

	/**
	 * @see org.eclipse.ui.IWorkbenchPart#setFocus()
	 */
	public void setFocus() {
		if (treeViewer != null) {
			treeViewer.getControl().setFocus();
		}
	}

	private void hookDoubleClickAction() {
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				ISelection selection = event.getSelection();
				if (selection instanceof IStructuredSelection) {
					IStructuredSelection ss = (IStructuredSelection) selection;
					if (ss.size() == 1) {
						Object element = ss.getFirstElement();
						// Programmatic setExpandedState does not raise the SWT expand event that
						// hookListeners listens for, so the one-open-connection rule is applied
						// here by hand, and only when the toggle left the node expanded.
						if (treeViewer.isExpandable(element)) {
							treeViewer.setExpandedState(element,
									!treeViewer.getExpandedState(element));

							if (treeViewer.getExpandedState(element)) {
								treeItemExpanded(element);
							}
						}
					}
				}
			}
		});
	}

	protected void hookListeners() {
		treeViewer
				.addSelectionChangedListener(new ISelectionChangedListener() {
					public void selectionChanged(SelectionChangedEvent event) {
						// An empty selection clears the text field and skips the label building
						// below.
						if (event.getSelection().isEmpty()) {
							text.setText("");
							return;
						}
						if (event.getSelection() instanceof IStructuredSelection) {
							IStructuredSelection selection = (IStructuredSelection) event
									.getSelection();
							StringBuffer buf = new StringBuffer();
							for (java.util.Iterator iter = selection.iterator(); iter
									.hasNext();) {
								// Every selected element is cast to IEndevorNode, so the tree must
								// contain only such nodes.
								IEndevorNode element = (IEndevorNode) iter
										.next();
								buf.append(labelProvider.getText(element));
								buf.append(", "); //$NON-NLS-1$
							}
							// Removes the trailing separator, e.g. labels "A" and "B" give "A, B,
							// " which becomes "A, B".
							if (buf.length() > 0)
								buf.setLength(buf.length() - 2);
							text.setText(buf.toString());
						}
					}
				});

		// User expansion goes through treeItemExpanded; collapses need no handling because
		// lastExpanded is replaced on the next expansion of a different node.
		TreeListener treeListener = new TreeListener() {
			public void treeExpanded(TreeEvent e) {
				treeItemExpanded(e.item.getData());
			}

			public void treeCollapsed(TreeEvent e) {
				// ignore
			}
		};
		treeViewer.getTree().addTreeListener(treeListener);
	}

	// making sure only one connection is expanded at a time.
	private void treeItemExpanded(Object element) {
		// Only RepositoryNode expansions count. Expanding a second node collapses the one held in
		// lastExpanded, records the new one and selects it, so at most one repository stays open
		// at a time.
		if (element instanceof RepositoryNode) {
			if (lastExpanded == null) {
				lastExpanded = element;
				treeViewer.setSelection(new StructuredSelection(lastExpanded));
			} else {
				if (lastExpanded != element) {
					treeViewer.setExpandedState(lastExpanded, false);
					lastExpanded = element;
					treeViewer.setSelection(new StructuredSelection(
							lastExpanded));
				}
			}
		}
	}

	public void init(IViewSite site) throws PartInitException {
		super.init(site);
		// Registers this view with the plug-in under the "ElementRep" key; dispose removes the
		// same key.
		UIPlugin.getDefault().addView("ElementRep", this);
	}

	/**
	 * Undoes the registrations made in the constructor and init, and releases the lazily created
	 * properties action.
	 */
	public void dispose() {
		ConnectionList.getInstance().removePropertyChangeListener(this);
		if (propertyDialogAction != null) {
			propertyDialogAction.dispose();
			propertyDialogAction = null;
		}
		UIPlugin.getDefault().removeView("ElementRep");
		super.dispose();
	}

	public TreeViewer getViewer() {
		return treeViewer;
	}

	/**
	 * Workbench selection listener: a selection whose first element is a Connection refreshes the
	 * whole tree. "Add Project" is then enabled only if the tree selection is non-empty and every
	 * element is a RepositoryStageNode; isEntry() is not checked here.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		boolean newStatus;
		if (selection instanceof IStructuredSelection) {
			if (((IStructuredSelection) selection).getFirstElement() instanceof Connection) {
				getViewer().refresh();
			}
		}
		IStructuredSelection ss = (IStructuredSelection) treeViewer
				.getSelection();
		newStatus = true;
		for (Object o : ss) {
			if (!(o instanceof RepositoryStageNode)) {
				newStatus = false;
			}
		}
		if (ss.size() == 0) {
			newStatus = false;
		}
		newProjectAction.setEnabled(newStatus);
		
		
	}

	public void propertyChange(PropertyChangeEvent event) {
		String propName = event.getPropertyName();
		// "packages" events are taken without any action; "inventory" events refresh only the
		// RepositoryNode carried as the new value; "connName" events refresh the whole viewer.
		if (propName.equals("packages")) {
		} else if (propName.equals("inventory")) {
			contentProvider.refreshNode((RepositoryNode)event.getNewValue());
		} else if (propName.equals("connName")) {
			contentProvider.refreshViewer();
		} else if ((Connection) event.getNewValue() != null) {
			contentProvider.refreshViewer();
		}
		// Runs apart from the chain above, so a "connection" event can both refresh the viewer and
		// update the Remove action.
		if (propName.equals("connection")) {
			updateActionStatus();
		}
	}
	
	public ISelection getSelection() {
		return treeViewer.getSelection();
	}
}
