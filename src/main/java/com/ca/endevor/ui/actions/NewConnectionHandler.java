/*
 * Opens NewRepositoryWizard in a dialog parented to the active window, titled with the plugin's
 * localized "new" string. execute returns null in every case, and setEnableState lets callers
 * switch the handler on or off.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.wizards.NewRepositoryWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class NewConnectionHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {

		IWorkbench workbench = PlatformUI.getWorkbench();

		NewRepositoryWizard wizard = new NewRepositoryWizard();
		wizard.setWindowTitle(UIPlugin.bind("new"));

		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		// With no active window there is no shell to parent the dialog, so nothing opens.
		if (window == null) {

			return null;
		}
		WizardDialog dialog = new WizardDialog(window.getShell(), wizard);
		// Keeps wizard pages at least 450 by 200 pixels.
		dialog.setMinimumPageSize(450, 200);

		// Blocks until the wizard closes; its result is not used.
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
