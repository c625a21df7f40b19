/*
 * Lets the user define a new element. run opens CreateElementDialog for the current project and
 * builds a CreateElement from the dialog's new element and its add-without-edit flag. It
 * optionally adds a CCID with a comment and a source file path, then runs the CreateElement in a
 * cancelable progress dialog. The viewer passed to the constructor is not kept.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.element.CreateElement;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.CreateElementDialog;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * This class defines the action that a user selects to define a new Endevor element
 *
 */
public class CreateElementAction extends Action {

	
	public CreateElementAction(StructuredViewer v, String text, ImageDescriptor image) {
		super.setText(text);
		super.setImageDescriptor(image);
	}
	

	public void run() {
		System.out.println("Create action invoked");
		IWorkbenchWindow window = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow();

		
		if (window == null) {
			return;
		}

		CreateElementDialog ced = new CreateElementDialog(window.getShell(), (Project) CurrentProject.getInstance().getCurrent());
		ced.open();
		
		// Any return code other than cancel is treated as confirmation.
		if (ced.getReturnCode() == Window.CANCEL) {
			return;
		}
		
		ElementViewElement newElement = ced.getNewElement();
		CreateElement createElement = new CreateElement(newElement,ced.getFileAddWithoutEdit());
		
		// if CCID override is enabled, then set it here
		if (ced.getCCidOverride()) {
			createElement.setCCID(ced.getCCid(), ced.getComment());
		}
		
		
		// The source file path is passed only when the dialog's file option is enabled.
		if (ced.getFileEnabled()) {
			createElement.setSourceFile(ced.getFilePath());
		}
		
		
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(window.getShell());
		try {
			System.out.println("Starting CreateElement");
			// Runs forked and cancelable; an exception thrown inside CreateElement, or an
			// interruption, is passed to UIPlugin.logError.
			dialog.run(true, true, createElement);
			System.out.println("CreateElement finished");
		} catch (InvocationTargetException e) {
			UIPlugin.logError(e);
		} catch (InterruptedException e) {
			UIPlugin.logError(e);
		}		
		
	}
	
	
	
	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

}
