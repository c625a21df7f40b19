/*
 * Moves the elements selected in a viewer, passing the toPackage choice through to MoveElements.
 * It uses the same selection loop as the other element actions. No project is set here, and no
 * override dialog is shown; instead each element gets setOverrideAll(true) while the local flag is
 * still false. The kept list runs forked and cancelable under a progress dialog on the active
 * window's shell.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.element.ElementWithOverride;
import com.ca.endevor.element.MoveElements;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.ElementViewElement;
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

public class MoveElementAction extends Action {

	private StructuredViewer view;
	LinkedList<ElementWithOverride> elementList;
	/**
	 * Fixed at construction and passed unchanged to MoveElements.
	 */
	boolean toPackage;
	
	public MoveElementAction(final StructuredViewer view,boolean toPackage,final String Label,final ImageDescriptor ID) {
		super(Label,ID);
		this.view = view;
		this.toPackage = toPackage;
	}
	
	@Override
	public void run() {
		elementList = new LinkedList<ElementWithOverride>(); 
		ElementWithOverride override = null;
		boolean overrideAll = false;
		for(Object curObj:(IStructuredSelection)view.getSelection()){
			// Reset so that unsupported selection types yield null and are skipped.
			override = null;
			if(curObj instanceof ElementNode) {	
				ElementNode curNode = (ElementNode)curObj;
				override = UIPlugin.getDefault().getElementFromNode(curNode);
			}
			else if(curObj instanceof ElementViewElement) {	
				override = new ElementWithOverride((ElementViewElement)curObj);
			}
			if(override!=null) {
				
				if(overrideAll==false) {
					// Only a flag is set on the element here, so isCancel below sees whatever
					// cancel state the element already carries.
					override.setOverrideAll(true);
				}
					
				if(override.isCancel()) {
					return;
				}
					
				// When an element reports override-all, this element and every later one are
				// marked as accepted.
				if(override.isOverrideAll()) {
					overrideAll = true;
				}
				if(overrideAll==true) {
					override.setAcceptOverride(true);
				}
					
				
				// Elements that need an override they were not granted are left out without
				// stopping the loop.
				if(override.isRequiresOverride()&&!override.isOverride()) continue;
				
				elementList.add(override);
			}
			
		}
		
		// No progress dialog when nothing was kept.
		if(elementList.isEmpty()) {
			return;
		}

		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null)
			return;

		
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(window.getShell());
		try {
			// Failures inside MoveElements arrive as InvocationTargetException and, like a cancel,
			// are only logged.
			dialog.run(true, true, new MoveElements(elementList,toPackage));
		} catch (InvocationTargetException e) {
			UIPlugin.logError(e);
		} catch (InterruptedException e) {
			UIPlugin.logError(e);
		}
		
	}

}
