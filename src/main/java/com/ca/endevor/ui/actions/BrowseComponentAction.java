/*
 * Action for the component browse print, differing from its sibling browse actions only in the
 * constant handed to BrowseElement.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.element.BrowseElement;
import com.ca.endevor.model.Constants;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Opens the COMPONENT BROWSE print of each selected item.
 */
public class BrowseComponentAction extends ViewerRunnableAction {

	public BrowseComponentAction(final StructuredViewer view, final String Label, final ImageDescriptor ID) {
		super(view, Label, ID);
	}

	@Override
	protected IRunnableWithProgress createRunnable(StructuredViewer view, IWorkbenchPage page) {
		// A new runnable is made on each run, on the UI thread, so it works from the selection as
		// it is when the action fires.
		return new BrowseElement(view, page, Constants.PRINT_ELEMENT_COMPONENTS);
	}
}
