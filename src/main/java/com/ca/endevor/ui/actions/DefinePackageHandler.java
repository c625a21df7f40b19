package com.ca.endevor.ui.actions;

import com.ca.endevor.ui.wizards.CreatePackageWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * This class defines an action to define an Endevor package.
 *
 */
public class DefinePackageHandler extends AbstractHandler {

	/**
	 * Parents the wizard on the event's active shell instead of looking up a workbench window. The
	 * null return is the handler result.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Open the package wizard

		CreatePackageWizard createPackageWizard = new CreatePackageWizard();
		WizardDialog dialog = new WizardDialog(HandlerUtil.getActiveShell(event),createPackageWizard);
		dialog.open();
		return null;
	}
}
