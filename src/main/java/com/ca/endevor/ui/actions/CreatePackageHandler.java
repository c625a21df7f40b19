/*
 * Command handler that opens the package creation wizard in the active workbench window, and
 * always returns null.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.ui.wizards.CreatePackageWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class CreatePackageHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbench wb = PlatformUI.getWorkbench();
		CreatePackageWizard nw = new CreatePackageWizard();
		WizardDialog dialog;
		
		IWorkbenchWindow window = wb.getActiveWorkbenchWindow();
		// With no active window there is no shell to parent the dialog, so the handler does
		// nothing.
		if (window == null) {
			return null;
		}
		dialog = new WizardDialog(window.getShell(), nw);
		dialog.open();
		
		return null;
	}
	
	/**
	 * Lets callers set the handler's enabled state through setBaseEnabled.
	 */
	public void setEnableState(boolean enabled) {
		setBaseEnabled(enabled);
	}

}
