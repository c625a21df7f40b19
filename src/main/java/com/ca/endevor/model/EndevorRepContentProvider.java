/*
 * Feeds the repository tree viewer from the ConnectionList root node. getInitialInput must be
 * called first: it stores the root that refreshNode later edits and attaches the view's listener
 * to each connection. refreshNode swaps a rebuilt repository node into the root and redraws on the
 * UI thread. The static refresh methods start one InventoryRetrieveJob per connection.
 */
package com.ca.endevor.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;

/**
 * The Class EndevorRepContentProvider.     **** RESPONSIBILITIES **** This is a
 * ITree- StructureViewer content provider. This class maintains  the repository
 * navigation content
 */
public class EndevorRepContentProvider implements ITreeContentProvider,
PropertyChangeListener {

	/** The viewer. */
	private TreeViewer viewer = null;

	/**
	 * Tracks the repository node most recently asked for its children.
	 */
	private RepositoryNode previousRoot = null;

	/**
	 * Set by getInitialInput. refreshNode replaces children of this node.
	 */
	private RootNode root = null;
	
	/**
	 * The view's own listener, which is attached to each connection instead of this provider.
	 */
	private PropertyChangeListener viewPcs = null;

	/**
	 * Instantiates a new endevor rep content provider.
	 */
	public EndevorRepContentProvider(PropertyChangeListener viewPcs) {
		this.viewPcs = viewPcs;
	}

	/**
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(Object)
	 */
	public Object[] getChildren(Object element) {
		if (element instanceof RepositoryNode) {
			RepositoryNode rep = (RepositoryNode) element;
			if (previousRoot == null) {
				previousRoot = rep;
			} else {
				if (previousRoot != rep) {
					previousRoot = rep;
				}
			}
		}
		if (element instanceof IEndevorNode) {
			return ((IEndevorNode) element).getChildren().toArray();
		} else {
			return null;
		}
	}

	/**
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(Object)
	 */
	public Object getParent(Object element) {
		if (element instanceof IEndevorNode) {
			return ((IEndevorNode) element).getParent();
		} else {
			return null;
		}
	}

	/**
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(Object)
	 */
	public boolean hasChildren(Object element) {
		if (element instanceof IEndevorNode) {
			return ((IEndevorNode) element).hasChildren();
		} else {
			return false;
		}
	}

	/**
	 * @see IStructuredContentProvider#getElements(Object)
	 */
	public Object[] getElements(Object inputElement) {
		// The input is the root, whose children become the top-level items.
		return ((EndevorNode)inputElement).getChildren().toArray();
	}

	/**
	 * Disposes any created resources
	 */
	public void dispose() {
		ConnectionList.getInstance().removePropertyChangeListener(this);
	}

	/**
	 * Called when the input changes
	 */
	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		viewer = (TreeViewer) v;
	}

	/**
	 * Removes the listener.
	 * 
	 * @param node
	 *            the node
	 */
	protected void removeListenerFrom(IEndevorNode node) {
		for (IEndevorNode n : node.getChildren()) {
			removeListenerFrom(n);
		}
	}

	/**
	 * Adds the listener.
	 * 
	 * @param node
	 *            the node
	 */
	protected void addListenerTo(IEndevorNode node) {
		for (IEndevorNode n : node.getChildren()) {
			addListenerTo(n);
		}
	}

	/**
	 * Property change.
	 * 
	 * @param event
	 *            the event
	 */
	public void propertyChange(PropertyChangeEvent event) {
		return;
	}

	public IEndevorNode getInitialInput() {
		root = ConnectionList.getInstance().fetchRootNode();

		String[] conNames=ConnectionList.getInstance().getConnectionList();
		for (int i = 0; i < conNames.length; i++) {
			ConnectionList.getInstance().getConnection(conNames[i]).addPropertyChangeListener(viewPcs);
		}
		
		return root;
	}

	/**
	 * replaceChild matches by class and name, so a repository node with no equal child under the
	 * root is not added. A null node is ignored.
	 */
	public void refreshNode(RepositoryNode repositoryNode) {
		if (repositoryNode != null){
			root.replaceChild(repositoryNode);		
			refreshViewer();
		}
	}

		/**
		 * asyncExec queues the refresh on the SWT UI thread and returns at once, so this method
		 * can be called from a background job thread.
		 */
		public void refreshViewer() {
		 Display.getDefault().asyncExec(new Runnable() {
			 public void run() {
				 viewer.refresh();
			 }
		});
	}   
		
		public static void refresh() {
			String[] conNames=ConnectionList.getInstance().getConnectionList();
			for (int i = 0; i < conNames.length; i++) {
				refresh(conNames[i]);
			}
		}
		/**
		 * Resets the connection with conn.refresh() and schedules a retrieval only when no job is
		 * found in the family named after the connection. A null name does nothing.
		 */
		public static void refresh(String connectionName) {
			if (connectionName != null) {
				Connection conn = ConnectionList.getInstance().getConnection(connectionName);
				if (Job.getJobManager().find("InventoryRetrieveJob" + conn.getConnectionName()).length == 0) {
					conn.refresh();
					Job job = new InventoryRetrieveJob(conn);
					job.setUser(false);
					job.schedule(); // start as soon as possible
				}
			}
		}
}
