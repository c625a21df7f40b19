/*
 * Opens the new project wizard from the repository tree view, passing in a stage when one is
 * selected.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.model.RepositoryStageNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.RepositoryTreeView;
import com.ca.endevor.ui.wizards.NewProjectWizard;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class CreateProjectAction extends Action {
	private RepositoryTreeView view;
	
	public CreateProjectAction(RepositoryTreeView v, String text, ImageDescriptor image) {
		this.view = v;
		super.setText(text);
		super.setImageDescriptor(image);
	}
	
	public void run() {
		IWorkbench wb = PlatformUI.getWorkbench();
		NewProjectWizard nw = new NewProjectWizard();
		WizardDialog dialog;
		
		// Only the first RepositoryStageNode in the selection is passed to the wizard; with none,
		// no stage is set.
		for (Object o : (IStructuredSelection) view.getViewer().getSelection()) {
			if (o instanceof RepositoryStageNode) {
				RepositoryStageNode n = (RepositoryStageNode) o;
				nw.setStage(n);
				break;
			}
		}
		
		nw.setWindowTitle(UIPlugin.bind("newProject"));
		
		IWorkbenchWindow window = wb.getActiveWorkbenchWindow();

		// With no active window there is no parent shell, and the wizard is not shown.
		if (window == null) {
			return;
		}
		dialog = new WizardDialog(window.getShell(), nw);
		// The wizard pages never open smaller than 450 by 200 pixels.
		dialog.setMinimumPageSize(450, 200);
		dialog.open();
	}
	
	
	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}
}
