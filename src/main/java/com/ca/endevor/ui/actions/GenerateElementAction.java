/*
 * Generates the elements selected in a viewer. run turns each selected tree node or element row
 * into an ElementWithOverride tied to the current project, and asks the plugin to settle its
 * override until an element reports override-all. It keeps the elements that need no override or
 * were granted one. The kept list goes to GenerateElements, which runs forked and cancelable under
 * a progress dialog on the active window's shell.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.element.ElementWithOverride;
import com.ca.endevor.element.GenerateElements;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class GenerateElementAction extends Action {

	private StructuredViewer view;
	/**
	 * Rebuilt on every run and handed whole to GenerateElements.
	 */
	LinkedList<ElementViewElement> elementList;
	
	public GenerateElementAction(final StructuredViewer view,final String Label,final ImageDescriptor ID) {
		super(Label,ID);
		this.view = view;
	}
	
	@Override
	public void run() {
	
		elementList = new LinkedList<ElementViewElement>(); 
		ElementWithOverride override = null;
		// Once set, later elements skip determineOverride and are marked accepted without asking.
		boolean overrideAll = false;
		for(Object curObj:(IStructuredSelection)view.getSelection()){
			// Reset each pass so that a selected object of an unsupported type stays null and is
			// skipped.
			override = null;
			if(curObj instanceof ElementNode) {	
				ElementNode curNode = (ElementNode)curObj;
				override = UIPlugin.getDefault().getElementFromNode(curNode);
			}
			else if(curObj instanceof ElementViewElement) {	
				override = new ElementWithOverride((ElementViewElement)curObj);
			}
			if(override!=null) {
				// Every kept element is bound to the project held by CurrentProject before its
				// override is decided.
				override.setProject((Project)CurrentProject.getInstance().getCurrent());
				
				if(overrideAll==false) {
					UIPlugin.getDefault().determineOverride(override);
				}
					
				// A cancel on any element ends the action at once, so nothing is generated, not
				// even elements already collected.
				if(override.isCancel()) {
					return;
				}
					
				if(override.isOverrideAll()) {
					overrideAll = true;
				}
				if(overrideAll==true) {
					override.setAcceptOverride(true);
				}
					
				
				// An element that needs an override it did not get is dropped, and the loop goes
				// on with the rest.
				if(override.isRequiresOverride()&&!override.isOverride()) continue;

				elementList.add(override);
			}
			
		}
		
		// Nothing to run when every selected item was skipped or of an unsupported type.
		if(elementList.isEmpty()) {
			return;
		}

		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null)
			return;

		
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(window.getShell());
		try {
			// fork=true runs GenerateElements off the UI thread and cancelable=true offers a
			// cancel button; failures and interruptions are only logged.
			dialog.run(true, true, new GenerateElements(elementList));
		} catch (InvocationTargetException e) {
			UIPlugin.logError(e);
		} catch (InterruptedException e) {
			UIPlugin.logError(e);
		}
		
		
	}


}
