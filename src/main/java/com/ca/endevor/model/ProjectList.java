/*
 * Keeps the one shared list of projects, unique by exact name, and mirrors each new project as a
 * ProjectNode under a single root for display. Adding or removing a project also changes the
 * current project through CurrentProject and tells registered listeners through a "Project"
 * property change posted to the default SWT display. Lookups return names, projects or newly built
 * nodes, optionally filtered by host, and updateConnections moves projects from one connection
 * name to another.
 */
package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Iterator;
import java.util.LinkedList;

import org.eclipse.swt.widgets.Display;

public class ProjectList implements IProjectList, PropertyChangeListener {
	private RootNode root = null;
	boolean changed = false;
	private LinkedList<IProject> projectList = null;

	private static ProjectList instance = null;
	/**
	 * Listeners added through addPropertyChangeListener get "Project" events as projects come and
	 * go, and a "path" event after updateConnections.
	 */
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	public static ProjectList getInstance() {
		if (instance == null) {
			instance = new ProjectList();
		}
		return instance;
	}

	private ProjectList() {
		root = new RootNode();
		projectList = new LinkedList<IProject>();
	}

	public IProject getFirstProject() {
		if (projectList.size() > 0) {
			return projectList.get(0);
		}
		return null;
	}

	/**
	 * Names match case-sensitively and name must not be null. When nothing matches, it logs an
	 * error and returns a new empty Project, so callers never get null here.
	 */
	public IProject getProject(String name) {
		for (int i = 0; i < projectList.size(); i++) {
			IProject project = projectList.get(i);
			if (name.equals(project.getName())) {
				return project;
			}
		}
		UIPlugin.logError("Unable to locate Project " + name);
		return new Project();
	}

	@Override
	public void addProject(IProject p) {
		IProject project = null;

		for (int i = 0; i < projectList.size(); i++) {
			project = projectList.get(i);
			if (p.getName().equals(project.getName())) {
				projectList.set(i, p);
				return;
			}
		}
		ProjectNode node = new ProjectNode();
		root.setChild(node);
		node.setNodeName(p.getName());
		node.setParent(root);
		projectList.add(p);

		CurrentProject.getInstance().setCurrent(p);

		// Runs later on the UI thread, so listeners see the old value null and the new project
		// after this method has returned.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				pcs.firePropertyChange("Project", null, p);
			}
		});
	}

	public String[] getProjectList() {
		String[] names = new String[0];
		if (projectList.size() == 0) {
			return names;
		}

		LinkedList<String> list = new LinkedList<String>();
		for (int i = 0; i < projectList.size(); i++) {
			IProject project = projectList.get(i);
			list.add(project.getName());
		}
		return list.toArray(new String[list.size()]);
	}

	public void removeProject(String name) {
		IProject project = null;
		for (int i = 0; i < projectList.size(); i++) {
			final IProject tmp = projectList.get(i);
			if (name.equals(tmp.getName())) {
				projectList.remove(i);
				root.removeChild((Project) tmp);
				// The new current project is the entry before the removed one, or the new first
				// entry if the first was removed, or null if none are left. Removing B from [A, B,
				// C] makes A current; removing A makes B current.
				if (projectList.size() > 0) {
					project = projectList.get(i == 0 ? 0 : i - 1);
				}
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						pcs.firePropertyChange("Project", tmp, null);
					}
				});
				CurrentProject.getInstance().setCurrent(project);
			}
		}
	}

	public Iterator<IProject> getIterator() {
		if (projectList == null) {
			projectList = new LinkedList<IProject>();
		}
		return projectList.iterator();
	}

	/**
	 * Unlike getProject and addProject, this ignores case, so "abc" counts as present when "ABC"
	 * is listed.
	 */
	public boolean contains(String name) {
		boolean status = false;
		for (IProject project : projectList) {
			if (project.getName().equalsIgnoreCase(name)) {
				status = true;
				break;
			}

		}
		return status;
	}

	public IProject[] getProjectsByHost(String host) {
		IProject[] list = new IProject[0];
		if (projectList.size() == 0) {
			return list;
		}

		LinkedList<IProject> ll = new LinkedList<IProject>();
		for (int i = 0; i < projectList.size(); i++) {
			IProject project = projectList.get(i);
			if (project.getPath().equals(host)) {
				ll.add(project);
			}
		}
		return ll.toArray(new IProject[ll.size()]);
	}

	public void propertyChange(PropertyChangeEvent arg0) {

	}

	/**
	 * Builds new nodes that hold only each project's name; they are not the children of root and
	 * get no parent.
	 */
	public ProjectNode[] getProjectNodes() {
		ProjectNode[] list = new ProjectNode[0];
		if (projectList.size() == 0) {
			return list;
		}

		LinkedList<ProjectNode> ll = new LinkedList<ProjectNode>();
		for (int i = 0; i < projectList.size(); i++) {
			IProject project = projectList.get(i);
			ProjectNode pn = new ProjectNode();
			pn.setNodeName(project.getName());
			ll.add(pn);
		}
		return ll.toArray(new ProjectNode[ll.size()]);
	}

	public LinkedList<ProjectNode> getProjectNodesByHost(String host) {
		LinkedList<ProjectNode> list = new LinkedList<ProjectNode>();
		if (projectList.size() == 0) {
			return list;
		}

		for (int i = 0; i < projectList.size(); i++) {
			IProject project = projectList.get(i);
			if (project.getPath().equals(host)) {
				ProjectNode pn = new ProjectNode();
				pn.setNodeName(project.getName());
				list.add(pn);
			}
		}
		return list;
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		pcs.removePropertyChangeListener(pcl);
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		pcs.addPropertyChangeListener(pcl);
	}

	public RootNode fetchRootNode() {
		return root;
	}

	public void reconnect(String connection) {
		for (int i = 0; i < projectList.size(); i++) {
			IProject project = projectList.get(i);
			if (project.getConnection().equals(connection)) {
				project.setConnection(connection);
			}
		}
	}

	/**
	 * Projects on oldConnection get newConnection as both connection and path. The "path" event
	 * fires on the caller's thread, and only if a project changed. PropertyChangeSupport delivers
	 * it even though old and new are both null.
	 */
	public void updateConnections(String oldConnection, String newConnection) {
		boolean status = false;
		for (int i = 0; i < projectList.size(); i++) {
			IProject project = projectList.get(i);
			if (project.getConnection().equals(oldConnection)) {
				project.setConnection(newConnection);
				project.setPath(newConnection);
				status = true;
			}
		}
		if (status) {
			pcs.firePropertyChange("path", null, null);
		}

	}
}
