/*
 * Hands the selection to a ListComponents runnable together with the component browse print
 * constant, the same constant BrowseComponentAction gives BrowseElement.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.element.ListComponents;
import com.ca.endevor.model.Constants;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Fills the component view from the COMPONENT BROWSE print of the selected elements.
 */
public class ListComponentsAction extends ViewerRunnableAction {

	public ListComponentsAction(final StructuredViewer view, final String Label, final ImageDescriptor ID) {
		super(view, Label, ID);
	}

	@Override
	protected IRunnableWithProgress createRunnable(StructuredViewer view, IWorkbenchPage page) {
		// Built anew on each run so it sees the current selection; the base class returns early
		// when that selection is empty.
		return new ListComponents(view, page, Constants.PRINT_ELEMENT_COMPONENTS);
	}
}
