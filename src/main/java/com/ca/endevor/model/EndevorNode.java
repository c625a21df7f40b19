/*
 * Base node of the plugin's trees, holding a name, a parent link and a lazily created ordered
 * child list, and acting as an empty property source and adapter. Two nodes are equal when they
 * have the same concrete class and the same name; setChild, replaceChild and refreshFinished all
 * rely on that to find existing children. A refresh runs in three steps: refresh marks the subtree
 * as refreshing, setChild clears the mark on each child that is supplied again, and
 * refreshFinished removes the children still marked.
 */
package com.ca.endevor.model;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IContributorResourceAdapter;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * The base class for the plugin tree view elements. 
 */
public abstract class EndevorNode implements IEndevorNode, IPropertySource, IAdaptable {
	private static final Logger logger = Logger.getLogger(EndevorNode.class);

	/**
	 * Compared by equals and used as the key for removeChild. It may be null, and two null names
	 * count as equal.
	 */
	private String nodeName = null;
	/**
	 * Created on the first call to getChildren and null until then, which hasChildren reports as
	 * no children.
	 */
	private LinkedList<IEndevorNode> children = null;
	private EndevorNode parent = null;
	private boolean isRefreshing = false;
	protected Vector<IPropertyDescriptor> m_descriptors = new Vector<IPropertyDescriptor>();

	public static final String C_INFO = "Info";
	
	/**
	 * Callers receive the live list, so changes they make to it change this node's children.
	 */
	public LinkedList<IEndevorNode> getChildren() {
		if (logger.isDebugEnabled())
			logger.debug(nodeName + " getChildren() - start");
		if (children == null) {
			children = new LinkedList<IEndevorNode>();
		}
		if (logger.isDebugEnabled())
			logger.debug(nodeName + " getChildren() children.size=" + children.size() + " - end");
		return children;
	}

	/**
	 * @param child
	 *            The child to set.
	 */
	public IEndevorNode setChild(IEndevorNode child) {
		return setChild(child, false);
	}

	/**
	 * When an equal child (same class and name) is already present, the existing node is kept, its
	 * refreshing mark is cleared, and it is returned; the argument is not attached. With sorting,
	 * index counts the existing children whose names sort before the new one: with children "A",
	 * "C", "D", adding "B" gives index 1 and the list becomes A, B, C, D. Without sorting, the
	 * child is appended.
	 */
	public IEndevorNode setChild(IEndevorNode child, boolean sorting) {
		if (logger.isDebugEnabled())
			logger.debug("setChild(IEndevorNode) - start curNode=" + nodeName + " child=" + child.getNodeName());
		int index = 0;
		if (this.hasChildren()) {
			for (IEndevorNode n : this.getChildren()) {
				if (n.equals(child)) {
					n.refreshed();
					if (logger.isDebugEnabled())
						logger.debug("setChild(IEndevorNode child=" + child + ")" + " - end");
					return n;
				} else if (sorting && n.getNodeName().compareTo(child.getNodeName()) < 0) {
					index++;
				}
			}
		}
		// Only newly added children get their parent set here; a matched existing child keeps its
		// own.
		child.setParent(this);
		if(sorting) {
			this.getChildren().add(index, child);
		} else {
			this.getChildren().add(child);
		}
		
		if (logger.isDebugEnabled())
			logger.debug("setChild(IEndevorNode child=" + child + ")" + " - end");
		return child;
	}

	/**
	 * Removes only the first child whose name equals the project's name, whatever that child's
	 * class.
	 */
	public void removeChild(Project prj) {
		if (logger.isDebugEnabled())
			logger.debug("removeChild(Project) - start");
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getNodeName().equals(prj.getName())) {
				children.remove(i);
				break;
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("removeChild(Project prj=" + prj + ")" + " - end");
	}

	/**
	 * Removal is by name, so the first child with that name is removed, even if it is a different
	 * node of another class.
	 */
	private void removeChild(IEndevorNode child) {
		if (logger.isDebugEnabled())
			logger.debug("removeChild(IEndevorNode) - start");
		this.removeChild(child.getNodeName());
		if (logger.isDebugEnabled())
			logger.debug("removeChild(IEndevorNode child=" + child + ")" + " - end");
	}

	public void removeChild(String childName) {
		if (logger.isDebugEnabled())
			logger.debug("removeChild(String) - start");
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getNodeName().equals(childName)) {
				children.remove(i);
				break;
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("removeChild(String child=" + childName + ")" + " - end");
	}

	/**
	 * Finds the child equal to the argument (same class and name) and puts the argument in its
	 * place at the same index, keeping sibling order. If there is no equal child, nothing is
	 * added.
	 */
	public void replaceChild(IEndevorNode child) {
		if (logger.isDebugEnabled())
			logger.debug("replaceChild(IEndevorNode) - start");
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).equals(child)) {
				children.remove(i);
				children.add(i, child);
				child.setParent(this);
				break;
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("replaceChild(IEndevorNode child=" + child + ")" + " - end");
	}

	/**
	 * @return parent
	 */
	public IEndevorNode getParent() {
		if (logger.isDebugEnabled()) {
			logger.debug("getParent() - start");
		}

		IEndevorNode result = parent;
		if (logger.isDebugEnabled()) {
			if (result != null) {
				logger.debug("getParent() -  : " + "IEndevorNode result=" + result.getNodeName());
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("getParent()" + " - end");
		}
		return result;
	}

	/**
	 * @param endevorNode
	 */
	public void setParent(EndevorNode endevorNode) {
		if (logger.isDebugEnabled())
			logger.debug("setParent(EndevorNode) - start");
		parent = endevorNode;
		if (logger.isDebugEnabled())
			logger.debug("setParent(EndevorNode parent=" + parent + ")" + " - end");
	}

	/**
	 * @return nodeName
	 */
	public String getNodeName() {
		return nodeName;
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	@Override
	public boolean equals(Object other) {
		if (other == null)
			return false;
		if (other instanceof EndevorNode && this.getClass().equals(other.getClass())) {
			EndevorNode o = (EndevorNode) other;

			return (((this.nodeName == null)
					&& (o.getNodeName() == null)) ||
					((this.nodeName != null)
					&& this.nodeName.equals(o.getNodeName())));
		}
		return false;
	}

	/**
	 * @param nodeName
	 *            nodeName to set
	 */
	public void setNodeName(String nodeName) {
		if (logger.isDebugEnabled())
			logger.debug("setNodeName(String) - start");
		this.nodeName = nodeName;
		if (logger.isDebugEnabled())
			logger.debug("setNodeName(String nodeName=" + nodeName + ")" + " - end");
	}

	/**
	 * @return true if the node has children
	 */
	public boolean hasChildren() {
		if (logger.isDebugEnabled()) {
			logger.debug("hasChildren() - start");
		}
		boolean result = false;
		if (children != null && children.size() > 0){
			result = true;
		}
		if (logger.isDebugEnabled()) {
			logger.debug(nodeName + " hasChildren()=" + result+ " - end");
		}
		return result;
	}
	
	/**
	 * True when a parent has been set, which setChild and replaceChild do for the children they
	 * attach.
	 */
	public boolean isChild() {
		if (logger.isDebugEnabled()) {
			logger.debug("isChild() - start");
		}
		boolean result = false; 
		
		if (parent != null){
			result = true;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("isChild()" + " - end");
		}
		return result;
	}

	/**
	 * Marks this node and, recursively, every existing descendant as refreshing. The marks stay
	 * until setChild finds a node again or refreshFinished clears them.
	 */
	public void refresh(){
		if (logger.isDebugEnabled()) {
			logger.debug(nodeName + " refresh() - start");
		}
		isRefreshing = true;
		if (hasChildren()){
			for(IEndevorNode node: getChildren()){
				node.refresh();
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug(nodeName + " refresh() - end");
		}
	}
	
	public boolean isRefreshing (){
		return isRefreshing;
	}
	
	/**
	 * Clears only this node's mark. setChild calls it when an existing child is supplied again.
	 */
	public void refreshed (){
		isRefreshing = false;
		if (logger.isDebugEnabled())
			logger.debug(nodeName + " refreshed()" + " - end");
	}

	/**
	 * Runs after the new children have been supplied through setChild. It walks the children
	 * top-down: children still marked were not supplied again and are removed, and the others are
	 * finished recursively so that their own stale children are removed too.
	 */
	public void refreshFinished (){
		if (logger.isDebugEnabled()) {
			logger.debug(nodeName + " refreshFinished() - start");
		}
		isRefreshing = false;
		if (hasChildren()){
			for(Iterator<IEndevorNode> iterator=getChildren().iterator(); iterator.hasNext();){
				IEndevorNode node = iterator.next();
				if(node.isRefreshing()) {
					// children still marked as refreshing were not found again; drop them and restart
					removeChild(node);
					// A fresh iterator avoids the ConcurrentModificationException the old one
					// would throw after the list changed. Children already finished earlier in the
					// list are visited and finished again.
					iterator=getChildren().iterator();
				} else {
					node.refreshFinished();
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug(nodeName + " refreshFinished() - end");
		}
	}
	/** (non-Javadoc)
	 * @see org.eclipse.ui.views.properties.IPropertySource#getEditableValue()
	 */
	public Object getEditableValue() {
		return null;
	}

	/** (non-Javadoc)
	 * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyDescriptors()
	 */
	@SuppressWarnings("unchecked")
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Returns a new array holding whatever descriptors have been added to m_descriptors; it is
		// empty unless something adds to the protected vector.
		return m_descriptors.toArray(new IPropertyDescriptor[m_descriptors.size()]);
	}

	/** (non-Javadoc)
	 * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyValue(java.lang.Object)
	 */
	public Object getPropertyValue(Object id) {
		return null;
	}

	public boolean isPropertySet(Object arg0) {
		return false;
	}

	public void resetPropertyValue(Object arg0) {
		
	}
	public void setPropertyValue(Object id, Object value) {
		
	}

	/** (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {

		// The node implements no adapter type, so every adapter type gets null.
		return null;
	}

}
