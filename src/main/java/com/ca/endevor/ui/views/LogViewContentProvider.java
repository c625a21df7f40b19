/*
 * Feeds the log view's entries to a viewer as top-level rows and answers tree questions by
 * delegating to each StatusAdapter. Every method that takes an element casts it to StatusAdapter,
 * so the viewer must hold only those.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.ui.logview.StatusAdapter;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class LogViewContentProvider implements ITreeContentProvider,
		IStructuredContentProvider {

	private LogView logView;

	/**
	 * Constructor
	 */
	public LogViewContentProvider(LogView logView) {
		super();
		this.logView = logView;
	}

	/*
	 * @see IContentProvider#dispose
	 */
	public void dispose() {
		// nothing to do
	}

	/*
	 * @see ITreeContentProvider#getChildren
	 */
	public Object[] getChildren(Object parent) {
		return ((StatusAdapter) parent).getChildren();
	}

	/*
	 * @see IStructuredContentProvider#getElements
	 */
	public Object[] getElements(Object input) {
		// Ignores the viewer input and returns the view's current entries, so a viewer refresh is
		// enough to pick up new or cleared entries.
		return logView.getLogEntries();
	}

	/*
	 * @see ITreeContentProvider#getParent
	 */
	public Object getParent(Object child) {
		return ((StatusAdapter) child).getParent();
	}

	/*
	 * @see ITreeContentProvider#hasChildren
	 */
	public boolean hasChildren(Object parent) {
		return ((StatusAdapter) parent).hasChildren();
	}

	/*
	 * @see IContentProvider#inputChanged
	 */
	public void inputChanged(Viewer viewer, Object old, Object newValue) {
		// nothing to do
	}

	/**
	 * Always reports an element as not deleted.
	 */
	public boolean isDeleted(Object element) {
		return false;
	}
}
