package com.ca.endevor.ui.actions;

import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Base of the read-only element actions. The runnable reads the viewer selection itself (element
 * nodes, element rows, summary rows or components), so it is built here on the UI thread and then
 * run forked and cancellable in a progress dialog.
 */
public abstract class ViewerRunnableAction extends Action {

	private StructuredViewer view;

	public ViewerRunnableAction(final StructuredViewer view, final String Label, final ImageDescriptor ID) {
		super(Label, ID);
		this.view = view;
	}

	/**
	 * Builds the runnable for the current selection of the viewer.
	 */
	protected abstract IRunnableWithProgress createRunnable(StructuredViewer view, IWorkbenchPage page);

	@Override
	public void run() {

		// No progress dialog when nothing is selected.
		if (view.getSelection().isEmpty()) {
			return;
		}

		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null)
			return;

		ProgressMonitorDialog dialog = new ProgressMonitorDialog(window.getShell());
		try {
			// Runs forked and cancellable; failures and cancellation are only logged.
			dialog.run(true, true, createRunnable(view, window.getActivePage()));
		} catch (InvocationTargetException e) {
			UIPlugin.logError(e);
		} catch (InterruptedException e) {
			UIPlugin.logError(e);
		}
	}
}
