/*
 * Builds a GetSummary runnable with the element summary constant, sharing the selection check,
 * dialog and logging path of ViewerRunnableAction.run.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.element.GetSummary;
import com.ca.endevor.model.Constants;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Fills the summary view with the element levels of the selected elements.
 */
public class ElementSummaryAction extends ViewerRunnableAction {

	/**
	 * The viewer given here is the one whose selection GetSummary receives.
	 */
	public ElementSummaryAction(final StructuredViewer view, final String Label, final ImageDescriptor ID) {
		super(view, Label, ID);
	}

	@Override
	protected IRunnableWithProgress createRunnable(StructuredViewer view, IWorkbenchPage page) {
		// Swapping this constant for SUMMARY_COMPONENT gives the behaviour of
		// ComponentSummaryAction.
		return new GetSummary(view, page, Constants.SUMMARY_ELEMENT);
	}
}
