/*
 * Tracks the single selected project for the application as a lazily created singleton and
 * notifies listeners on the UI thread when the selection changes.
 */
package com.ca.endevor.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Display;

public class CurrentProject implements ICurrentProject, PropertyChangeListener {
	private static CurrentProject instance = null;

	protected PropertyChangeSupport pcs = null;

	private Project project = null;

	private CurrentProject() {
		pcs = new PropertyChangeSupport(this);
	}

	public static synchronized CurrentProject getInstance() {
		if (instance == null) {
			instance = new CurrentProject();
		}
		return instance;
	}

	/**
	 * When nothing is selected and the project tree has children, this selects the first project.
	 * Otherwise it returns null when nothing is selected.
	 */
	public IProject getCurrent() {

		if (project == null) {
			if (ProjectList.getInstance().fetchRootNode().hasChildren())
				setCurrent(ProjectList.getInstance().getFirstProject());
		}
		return project;
	}

	/**
	 * Moves the "true" current flag from the old project to the new one. The event fires later on
	 * the UI thread with a null old value, so it is delivered even when the same project is
	 * selected again. Passing an IProject that is not a Project throws ClassCastException.
	 */
	public IProject setCurrent(final IProject p) {

		if (project != null) {
			project.setCurrentFlag("false");
		}
		if (p != null) {
			p.setCurrentFlag("true");
		}
		project = (Project) p;
		final Project theP = project;

		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				pcs.firePropertyChange("currentProject", null, theP);

			}
		});

		return p;
	}

	public void propertyChange(PropertyChangeEvent evt) {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		pcs.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		pcs.removePropertyChangeListener(l);
	}

}
