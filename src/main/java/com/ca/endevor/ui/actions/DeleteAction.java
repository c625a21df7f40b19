/*
 * Deletes the elements and projects selected in a viewer. Element items go through the same
 * override handling as when adding to a project, while project nodes are collected separately with
 * no override check. Two runs then share one progress dialog: DeleteElements for the elements,
 * followed by DeleteProjects for the projects.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.element.DeleteElements;
import com.ca.endevor.element.DeleteProjects;
import com.ca.endevor.element.ElementId;
import com.ca.endevor.element.ElementWithOverride;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.IProjectNode;
import com.ca.endevor.model.ProjectNode;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class DeleteAction extends Action {
	private StructuredViewer view;
	List <ElementWithOverride> elementList;
	List <ProjectNode> projectList;

	public DeleteAction(StructuredViewer v, String text, ImageDescriptor image) {
		this.view = v;
		super.setText(text);
		super.setImageDescriptor(image);
	}
	
	@Override
	public void run() {
		
		elementList = new ArrayList<ElementWithOverride>();
		projectList = new ArrayList<ProjectNode>();
		
		ElementWithOverride ewo = null;
		int overrideMode = 0;
		
		for (Object o : (IStructuredSelection) view.getSelection()) {
			ewo = null;
			if (o instanceof ElementNode) {
				ElementNode n = (ElementNode) o;
				ewo = UIPlugin.getDefault().getElementFromNode(n);				
				
			} else if (o instanceof ElementId) {
				ewo = new ElementWithOverride((ElementId) o);
				
			} else if (o instanceof ElementViewElement) {
				ewo = new ElementWithOverride((ElementViewElement) o);
				
			} else if (o instanceof IProjectNode) {
				// A project node leaves ewo null, so after it is listed the check below skips the
				// override steps for it.
				ProjectNode p = (ProjectNode) o;
				
				projectList.add(p);
			}
			
			if (ewo == null)
				continue;
			
			// determineOverride is called for each element until one reports override-all; every
			// later element is then marked as accepting the override without that call.
			if (overrideMode == 0) {
				UIPlugin.getDefault().determineOverride(ewo);
				
			}
			// A cancel on any element ends the run with nothing deleted, including any selected
			// projects.
			if (ewo.isCancel())
				return;
			
			if (ewo.isOverrideAll())
				overrideMode = 1;
			
			if (overrideMode == 1)
				ewo.setAcceptOverride(true);
			
			if (ewo.isRequiresOverride() && !ewo.isOverride()) {
				continue;
			}
				
			elementList.add(ewo);
		}
		
		// The run goes on if either list has entries.
		if (elementList.isEmpty() && projectList.isEmpty()) {
			return;
		}

		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();

		if (window == null) {
			return;
		}

		ProgressMonitorDialog dialog = new ProgressMonitorDialog(window.getShell());
		try {			
			// Both runs share one try block, so if the element deletion throws or is interrupted,
			// the project deletion does not run.
			if (elementList.size() > 0 ) {
				dialog.run(true, true, new DeleteElements(elementList));
			}
			if (projectList.size() > 0 ) {
				dialog.run(true, true, new DeleteProjects(projectList));
			}
		} catch (InvocationTargetException e) {
			UIPlugin.logError(e);
		} catch (InterruptedException e) {
			UIPlugin.logError(e);
		}


		
	}
}
