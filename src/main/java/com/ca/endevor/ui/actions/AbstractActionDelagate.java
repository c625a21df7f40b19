/*
 * Base for action delegates usable both on objects and in workbench windows. Subclasses supply run
 * and may override isEnabled. selectionChanged turns that answer into the action's enabled state,
 * and when the check throws a CAException it disables the action and logs the exception's status.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.core.utils.CAException;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.actions.ActionDelegate;

/**
 * An abstract action delegate for IObjectActionDelegate
 * 
 * 
 * 
 */
public abstract class AbstractActionDelagate extends ActionDelegate implements
		IObjectActionDelegate, IWorkbenchWindowActionDelegate {
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		targetPart.getSite().getShell();
	}

	public void dispose() {
	};

	public void init(IWorkbenchWindow window) {
	};

	public abstract void run(IAction action);

	protected boolean isEnabled() throws CAException {
		return true;
	}

	/**
	 * A selection that is not structured, or a null action, leaves the enabled state as it was.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		if (!(selection instanceof IStructuredSelection) || action == null) {
			return;
		}

		try {
			action.setEnabled(isEnabled());
		} catch (CAException e) {
			action.setEnabled(false);
			UIPlugin.log(e.getStatus());
		}
	}
}
