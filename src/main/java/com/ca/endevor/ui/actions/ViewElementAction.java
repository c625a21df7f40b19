/*
 * Opens the selection through a BrowseElements runnable run from the base class progress dialog.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.element.BrowseElements;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Opens the selected elements read-only in the browser editor.
 */
public class ViewElementAction extends ViewerRunnableAction {

	public ViewElementAction(final StructuredViewer view, final String Label, final ImageDescriptor ID) {
		super(view, Label, ID);
	}

	@Override
	protected IRunnableWithProgress createRunnable(StructuredViewer view, IWorkbenchPage page) {
		// BrowseElements is given just the viewer, unlike the other runnables, which also take the
		// active page.
		return new BrowseElements(view);
	}
}
