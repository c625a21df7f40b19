/*
 * Supplies a JFace tree viewer with a hierarchy built from a project's element list: system,
 * subsystem, environment, stage, then element nodes. The provider listens both to the
 * CurrentProject singleton, registered in the constructor and removed in dispose, and to whichever
 * Project is the viewer's input, swapped in inputChanged. getElements and propertyChange both call
 * getInitalInput, which refills one RootNode kept across calls, and the viewer walks that tree
 * through getChildren, getParent and hasChildren. inputChanged must run before any property event
 * arrives, because propertyChange uses the stored viewer.
 */
package com.ca.endevor.model;

import com.ca.endevor.element.Stage;
import com.ca.endevor.service.stub.EndevorServiceStub;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedList;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

public class EndevorMapContentProvider implements ITreeContentProvider, PropertyChangeListener {
	private TreeViewer viewer = null;

	/**
	 * Created once on first use and then reused: refresh() is called before each refill and
	 * refreshFinished() after, so the viewer keeps the same root object.
	 */
	private IEndevorNode root = null;

	public EndevorMapContentProvider() {
		CurrentProject.getInstance().addPropertyChangeListener(this);
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof IEndevorNode) {
			return ((IEndevorNode) parentElement).getChildren().toArray();
		}
		
		return null;
	}

	@Override
	public Object getParent(Object element) {
		if (element instanceof IEndevorNode) {
			return ((IEndevorNode) element).getParent();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		if (element instanceof IEndevorNode) {
			return ((IEndevorNode) element).hasChildren();
		}
		
		return false;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		IEndevorNode tree = null; 
		if (inputElement instanceof IProject) {
			Project project = (Project)inputElement;
			tree = getInitalInput(project.fetchMapElementsList(),ConnectionList.getInstance().getConnection(((Project)inputElement).getConnection()));
			
			return ((EndevorNode) tree).getChildren().toArray();
		}
		
		return null;
	}

	@Override
	public void dispose() {
		CurrentProject.getInstance().removePropertyChangeListener(this);
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// Kept for propertyChange, which resets, refreshes or expands this viewer.
		this.viewer = (TreeViewer) viewer;
		
		// Moves this listener from the old project to the new one, so changes on the displayed
		// project reach propertyChange.
		if (oldInput != null) {
			((Project) oldInput).removePropertyChangeListener(this);
		}
	
		if (newInput != null) {
			((Project) newInput).addPropertyChangeListener(this);
		}
	}

	protected void removeListenerFrom(IEndevorNode node) {
		for (IEndevorNode n : node.getChildren()) {
			removeListenerFrom(n);
		}
	}

	protected void addListenerTo(IEndevorNode node) {
		for (IEndevorNode n : node.getChildren()) {
			addListenerTo(n);
		}
	}

	/**
	 * Project-switch events replace the viewer input, with null emptying the tree; map events
	 * rebuild the tree for the new value and refresh. The property name is read without a null
	 * check.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("project") || evt.getPropertyName().equals("currentProject"))
		{
			
			Project value = (Project)evt.getNewValue();
			if (value == null)
			{
				viewer.setInput(value);
				viewer.refresh();
			}
			else
			{
				Connection conn = ConnectionList.getInstance().getConnection(value.getConnection());
				getInitalInput(value.fetchMapElementsList(), conn);
				viewer.setInput(value);
				viewer.expandToLevel(4);
			}
		}
		if (evt.getPropertyName().equals("map")) 
		{
			Project value = (Project)evt.getNewValue();
			if (value != null)
			{
				Connection conn = ConnectionList.getInstance().getConnection(value.getConnection());
				getInitalInput(value.fetchMapElementsList(), conn);
				viewer.expandToLevel(4);
			}
			viewer.refresh();
		}
	}
	
	/**
	 * Builds the tree in one pass, so elements must arrive grouped by system, subsystem,
	 * environment and stage id; an element whose key differs from the previous one at a level
	 * starts new nodes at that level and every level below it. A null list yields an empty root,
	 * and conn must be non-null because its environments and types are read.
	 */
	public IEndevorNode getInitalInput(LinkedList<ElementViewElement> elements, Connection conn)
    {
    	// treat a missing list as empty
    	if (elements == null)
    	{
    		elements = new LinkedList<ElementViewElement>();
    	}
    	
    	if (root == null)
    	{
    		root = new RootNode();
    	}
    	root.refresh();

		String lastSystem = null;
		String lastSub = null;
		String lastStage = null;
		String lastElement = null;
		String lastType = null;
		IEndevorNode currentNode = null;
		SystemNode currentSystem = null;
		SubSystemNode currentSub = null;
		// Despite the names, currentStage holds the environment node and currentType holds the
		// stage node.
		EnvironmentNode currentStage = null;
		StageNode currentType = null;
		
		ArrayList stages = conn.getEnvironments();
		
		// a new node is started on each level whenever its key differs from the previous element
    	for (int i=0; i<elements.size(); i++)
    	{
    		ElementViewElement element = elements.get(i);
    		if (lastSystem == null || ! lastSystem.equals(element.getSys_name()))
    		{
    			lastSystem = element.getSys_name();
				SystemNode newNode = new SystemNode();
				newNode.setNodeName(lastSystem);
				currentSystem = (SystemNode)root.setChild(newNode);
				lastSub = null;
				lastStage = null;
				lastType = null;
				lastElement = null;
    		}
    		if (lastSub == null || ! lastSub.equals(element.getSbs_name()))
    		{
    			lastSub = element.getSbs_name();
    			SubSystemNode newNode = new SubSystemNode();
    			newNode.setNodeName(lastSub);
    			currentSub = (SubSystemNode)currentSystem.setChild(newNode);
				lastStage = null;
				lastType = null;
				lastElement = null;
    		}
    		if (lastStage == null || ! lastStage.equals(element.getEnv_name()))
    		{
    			lastStage = element.getEnv_name();
    			EnvironmentNode newNode = new EnvironmentNode();
    			newNode.setNodeName(lastStage);
    			// The environment's sequence number is its index in the connection's stage list,
    			// also copied to the subsystem; with several matches the last index wins, and with
    			// none it is not set here.
    			for(int j = 0; j<stages.size();j++)
    			{
    				Stage st = (Stage)stages.get(j);
    				if(st.getEnvName().equals(element.getEnv_name()))
    				{
    					newNode.setEnvironmentSequenceNumber(j);
    					currentSub.setSequenceNum(j);
    				}
    			}
    			currentStage = (EnvironmentNode)currentSub.setChild(newNode);
   				lastType = null;
				lastElement = null;
    		}
    		if (lastType == null || ! lastType.equals(element.getStg_id()))
    		{
    			lastType = element.getStg_id();
    			StageNode newNode = new StageNode();
				// Stage nodes take their order from the element's stage sequence number, not from
				// the connection list.
				newNode.setSequenceNum(element.getStg_seq_num());
    			newNode.setNodeName(lastType);
    			currentType = (StageNode)currentStage.setChild(newNode);
				lastElement = null;
    		}
    		if (lastElement == null || ! lastElement.equals(element.getFull_element_name()))
    		{
    			// The label is the full element name plus the type's file extension, falling back
    			// to the type name: element PGM1 of type COBOL with extension cbl gives PGM1.cbl,
    			// and without an extension PGM1.COBOL.
    			String fileExtForElement = null;
    			EndevorServiceStub.Type type = conn.getType(element.getType_name(), element.getEnv_name(), element.getStg_id(), element.getSys_name());
    			if(type != null && type.getFileExt() != null && !type.getFileExt().isEmpty())
    			{
        			fileExtForElement =  type.getFileExt();
    			}
    			else
    			{
        			fileExtForElement =  element.getType_name();
    			}
    			lastElement = new String(element.getFull_element_name() + "." + fileExtForElement);
    			ElementNode newNode = new ElementNode();
    			newNode.setNodeName(lastElement);
    			currentNode = (ElementNode)currentType.setChild(newNode);
    			((ElementNode)currentNode).setNodeFromElement(element);
    		}
    	}
    	
    	// Closes the rebuild that root.refresh() opened above.
    	root.refreshFinished();
    	
    	return root;
    }
	
	/**
	 * Returns a new empty list on every call.
	 */
	public LinkedList<ElementViewElement> getInitialInput()
    {
    	LinkedList<ElementViewElement> elements = new LinkedList<ElementViewElement>();
    	
    	return elements;
    }

}
