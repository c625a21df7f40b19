/*
 * Supplies a table viewer with rows taken from a Project's map elements list, and listens to both
 * CurrentProject and the displayed project so the table follows project switches and map changes.
 * inputChanged moves the listener from the old project to the new one and asks the registered
 * ElementView to redraw its search details. getInitialInput schedules background retrieve jobs,
 * starting with the current project. The constructor registers with CurrentProject, and only
 * dispose removes that registration.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementTableRetrieveJob;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Table;

public class ElementViewContentProvider implements IStructuredContentProvider, PropertyChangeListener {

	private TableViewer viewer = null;
	private ElementView elementViewToNotify;

	public ElementViewContentProvider() {
		super();
		CurrentProject.getInstance().addPropertyChangeListener(this);
	}

	public void dispose() {
		CurrentProject.getInstance().removePropertyChangeListener(this);
	}

	/**
	 * Relies on inputChanged having stored the viewer. A "project" event with a non-null old value
	 * detaches from that project, refreshes and returns without installing the new value;
	 * otherwise "project" or "currentProject" sets the new project as input, scrolled to the top,
	 * and "map" refetches the list and refreshes.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		Table table = viewer.getTable();

		if (event.getPropertyName().equals("project")) {
			Project project = (Project) event.getOldValue();
			if (project != null) {
				project.removePropertyChangeListener(this);
				viewer.refresh();
				return;
			}
		}

		if (event.getPropertyName().equals("project") || event.getPropertyName().equals("currentProject")) {
			Project project = (Project) event.getNewValue();
			table.setTopIndex(0);
			if (project == null) {
				viewer.setInput(project);
				return;
			}
			viewer.setInput(project);
		}
		if (event.getPropertyName().equals("map")) {
			Project project = (Project) event.getNewValue();
			if (project != null) {
				project.fetchMapElementsList();
				viewer.refresh();
			}
		}
	}

	/**
	 * A parent that is not a Project, or a null list, yields an empty array.
	 */
	public Object[] getElements(Object parent) {
		LinkedList<ElementViewElement> elements = null;
		if(parent instanceof Project) {
			elements = ((Project) parent).fetchMapElementsList();
		}
		if (elements == null) {
			elements = new LinkedList<ElementViewElement>();
		}
		return elements.toArray();
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.viewer = (TableViewer) viewer;
		if (oldInput != null) {
			Project project = (Project) oldInput;
			project.removePropertyChangeListener(this);
		}
		if (newInput != null) {
			Project project = (Project) newInput;
			project.addPropertyChangeListener(this);
			if(elementViewToNotify != null)
				elementViewToNotify.reDrawSearchDetails(project);
		}
	}

	/**
	 * Always returns an empty list; the rows arrive through the jobs. The current project's job
	 * runs at short priority as a system job, and every other project is fetched with default job
	 * settings.
	 */
	public LinkedList<ElementViewElement> getInitialInput() {
		LinkedList<ElementViewElement> elements = new LinkedList<ElementViewElement>();
		ProjectList projects = ProjectList.getInstance();
		String[] projectKeys = projects.getProjectList();
		Job elementTableJob;
		
		Project project = (Project) CurrentProject.getInstance().getCurrent();
		//fetch elements for current project first
		if(project != null) {
			elementTableJob = new ElementTableRetrieveJob(project);
			elementTableJob.setPriority(Job.SHORT);
			elementTableJob.setUser(false);
			elementTableJob.schedule();
		}
		//now run thru remaining projects and prefetch all elements
		for (int x=0; x < projectKeys.length; x++) {
			IProject _project = projects.getProject(projectKeys[x]);
			if (!_project.isCurrent()) {
				elementTableJob = new ElementTableRetrieveJob((Project) _project);
				elementTableJob.schedule();
			}
		}
		return elements;
	}
	
	public void notifyOnContentChange(ElementView view) {
		elementViewToNotify = view;
	}
}
