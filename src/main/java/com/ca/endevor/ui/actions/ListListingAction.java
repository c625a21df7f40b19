/*
 * Opens listings through a ViewListings runnable, which, unlike the browse actions, takes no print
 * constant.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.element.ViewListings;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Opens the listing of each selected element.
 */
public class ListListingAction extends ViewerRunnableAction {

	public ListListingAction(final StructuredViewer view, final String Label, final ImageDescriptor ID) {
		super(view, Label, ID);
	}

	@Override
	protected IRunnableWithProgress createRunnable(StructuredViewer view, IWorkbenchPage page) {
		// Receives the viewer and the active page, the same pair the browse runnables take,
		// without a constant.
		return new ViewListings(view, page);
	}
}
