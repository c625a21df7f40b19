/*
 * Feeds the project tree viewer from the node tree and keeps the viewer current when projects
 * change. The constructor subscribes to ProjectList, CurrentProject and the "map" property of each
 * existing project, and dispose removes the same subscriptions. propertyChange rebuilds or removes
 * project nodes under the ProjectList root and then refreshes the viewer, which inputChanged must
 * already have stored. The static refresh methods schedule a background ProjectRetrieveJob per
 * project.
 */
package com.ca.endevor.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * The Class EndevorProjectContentProvider.
 * This is a tree content provider for the Endevor elements mapped to the project  
 */
public class EndevorProjectContentProvider implements ITreeContentProvider, PropertyChangeListener {
	private static final Logger logger = Logger.getLogger(EndevorProjectContentProvider.class);

	/** The viewer. */
	private TreeViewer viewer = null;

	/**
	 * Instantiates a new endevor project content provider.
	 */
	public EndevorProjectContentProvider() {
		// Only projects present now get a "map" listener here. Projects added later get one when
		// the "Project" event arrives.
		ProjectList.getInstance().addPropertyChangeListener(this);
		CurrentProject.getInstance().addPropertyChangeListener(this);
         for (Iterator iterator = ProjectList.getInstance().getIterator(); iterator.hasNext();) {
        	Project p = (Project) iterator.next();
        	p.addPropertyChangeListener("map", this);
		}
	}
		
	public Object[] getChildren(Object parentElement) {
		if (logger.isDebugEnabled())
			logger.debug("getChildren(parentElement) - start");
		if(parentElement instanceof IEndevorNode){
			// Hands the viewer the child list as an array; a non-node parent gets null.
			return ((IEndevorNode)parentElement).getChildren().toArray();
		} else {
			if (logger.isDebugEnabled())
				logger.debug("getChildren(parentElement) - end");
			return null;
		}
	}

	/**
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(Object)
	 */
	public Object getParent(Object element) {
		if(element instanceof IEndevorNode){
			return ((IEndevorNode)element).getParent();
		}
		return null;
	}

	/**
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(Object)
	 */
	public boolean hasChildren(Object element) {
		if (logger.isDebugEnabled())
			logger.debug("hasChildren(Element) - start");
		if(element instanceof IEndevorNode){
			boolean result = ((IEndevorNode)element).hasChildren();
			if (logger.isDebugEnabled())
				logger.debug("getChildren(parentElement) - end "+((IEndevorNode)element).getNodeName().toString()+" "+result);
			return result;
		}
		return false;
	}

	/**
	 * @see IStructuredContentProvider#getElements(Object)
	 */
	public Object[] getElements(Object inputElement) {
		// The input is the root node itself, so the tree's top-level items are its children and
		// the root is not shown.
		return ((EndevorNode)inputElement).getChildren().toArray();
	}

	/**
	 * Disposes any created resources
	 */
	public void dispose() {
		ProjectList.getInstance().removePropertyChangeListener(this);
		CurrentProject.getInstance().removePropertyChangeListener(this);
		for (Iterator iterator = ProjectList.getInstance().getIterator(); iterator.hasNext();) {
			Project p = (Project) iterator.next();
			p.removePropertyChangeListener("map", this);
		}
	}

	/**
	 * Called when the input changes
	 */
	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		// Both inputs are cast to RootNode, but only their names are read, for the debug message.
		RootNode oldRoot = (RootNode) oldInput;
		RootNode newRoot = (RootNode) newInput;
		String oldStr="";
		String newStr="";
		if (oldRoot!=null&&oldRoot.getNodeName()!=null){
			oldStr=oldRoot.getNodeName().toString();

		}
		if (newRoot!=null&&(newRoot.getNodeName()!=null)){
			newStr=newRoot.getNodeName().toString();
		}
		if (logger.isDebugEnabled())
			logger.debug("inputChanged() - start "+ oldStr+"to "+ newStr);
		viewer = (TreeViewer) v;
		if (logger.isDebugEnabled())
			logger.debug("inputChanged() - end ");
	}
	
	/**
	 * Property change.
	 * 
	 * @param evt
	 *            the event
	 */
	public synchronized void propertyChange(PropertyChangeEvent evt) {
		if (logger.isDebugEnabled())
			logger.debug("propertyChange(Event) - start " + evt.toString());
		
		if (evt.getPropertyName().equals("map")) {
			Project p = (Project) evt.getNewValue();
			if(p!=null) {
				// A "map" change replaces the project's node under the root with a freshly built
				// one. replaceChild matches by class and name, so a project not yet under the root
				// is not added.
				ProjectNode pn=p.fetchEntryStageNodes();
				ProjectList.getInstance().fetchRootNode().replaceChild(pn);
			}
			viewer.refresh();
		} else if (evt.getPropertyName().equals("currentProject")) {
		} else if (evt.getPropertyName().equals("Project")) {
			// A removed project loses its listener and its node under the root. An added project
			// gains a "map" listener but no node until a later "map" event supplies one.
			if(evt.getOldValue()!=null) {
				Project p = (Project) evt.getOldValue();
				p.removePropertyChangeListener("map", this);
				ProjectList.getInstance().fetchRootNode().removeChild(p);
			}
			if(evt.getNewValue()!=null) {
				Project p = (Project)evt.getNewValue();
				p.addPropertyChangeListener("map", this);
			}
			viewer.refresh();
		} else if (evt.getPropertyName().equals("path")) {
			viewer.refresh();
		}
		if (logger.isDebugEnabled())
			logger.debug("propertyChange(Event) - end");
	}
	
	public static void refresh() {
		if (logger.isDebugEnabled())
				logger.debug("refresh() - start");
		for ( Iterator iterator = ProjectList.getInstance().getIterator(); iterator.hasNext();) {
			refresh((IProject) iterator.next());
		} 
		if (logger.isDebugEnabled())
				logger.debug("refresh() - end");
	}
	public static void refresh(String projectName){
		if (logger.isDebugEnabled())
				logger.debug("refresh(project =" + projectName.toString() + ") - start");
		refresh(ProjectList.getInstance().getProject(projectName));
		if (logger.isDebugEnabled())
				logger.debug("refresh(project =" + projectName.toString() + ") - end");
	}
	public static void refresh(IProject problemProject) {
		Project project = (Project) problemProject;
		// A job is scheduled only when the job manager finds none in the family named after the
		// project, so repeated calls while one is found do nothing. setUser(false) marks the job
		// as not user-initiated, so it runs in the background without a progress dialog.
		if (Job.getJobManager().find("ProjectElementRetrieveJob" + problemProject.getName()).length == 0) {
			Job job = new ProjectRetrieveJob(project);
			job.setUser(false);
			job.schedule(); // start as soon as possible
		}
	}
		
}
