/*
 * Opens RemoveConnectionWizard for the repository selected in the repository view, parented to the
 * active window and titled with the localized "remove" string. Only the first selected item
 * counts, and the wizard opens even when no repository is selected. setEnableState lets callers
 * switch the handler on or off.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.RepositoryTreeView;
import com.ca.endevor.ui.wizards.RemoveConnectionWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class RemoveConnectionHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// The view is found by its id on the active page and cast to RepositoryTreeView.
		RepositoryTreeView view = (RepositoryTreeView) window.getActivePage().findView("com.ca.endevor.repositoryView");
		// Stays empty when nothing is selected or the first item is not a repository node, and the
		// wizard then gets an empty name.
		String selectedNode = "";
		ISelection selection = view.getSelection();

		if (selection instanceof IStructuredSelection) {
			// With a multi-selection, only the first item chooses the connection.
			Object obj = ((IStructuredSelection) selection).getFirstElement();
			if (obj instanceof RepositoryNode) {
				RepositoryNode node = (RepositoryNode) obj;
				selectedNode = node.getNodeName();
			}
		}

		RemoveConnectionWizard wizard = new RemoveConnectionWizard(selectedNode);
		wizard.setWindowTitle(UIPlugin.bind("remove"));

		WizardDialog dialog = new WizardDialog(window.getShell(), wizard);
		// Wizard pages are at least 450 by 200 pixels.
		dialog.setMinimumPageSize(450, 200);

		// Blocks until the wizard closes; the handler returns null whatever the outcome.
		dialog.open();
		return null;

	}

	/**
	 * enables/disables this action
	 */
	public void setEnableState(boolean enable) {

		setBaseEnabled(enable);
	}

}
