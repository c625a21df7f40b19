/*
 * Collects the elements selected in a viewer, settles any override each one needs, and adds the
 * accepted ones to the current project. The adding is done by AddProjectElements, run inside a
 * progress dialog. Three kinds of selected item are converted to ElementWithOverride and anything
 * else is ignored. Partway through the selection, an override answer can switch every later
 * element to accept-all.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.element.AddProjectElements;
import com.ca.endevor.element.ElementWithOverride;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.UIElementSummary;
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

public class AddToProjectAction extends Action {
	private StructuredViewer view;
	/**
	 * Rebuilt on every run; holds the elements handed to AddProjectElements.
	 */
	LinkedList<ElementWithOverride> elementList;
	
	public AddToProjectAction(StructuredViewer v, String text, ImageDescriptor image) {
		this.view = v;
		super.setText(text);
		super.setImageDescriptor(image);
	}
	
	@Override
	public void run() {

		// With no current project there is nothing to add the elements to.
		if (CurrentProject.getInstance().getCurrent() == null)
			return;

		elementList = new LinkedList<ElementWithOverride>();		
		
		int overrideMode = 0;
		ElementWithOverride ewo = null;
		
		for (Object o : (IStructuredSelection) view.getSelection()) {
			ewo = null;
			if (o instanceof ElementNode) {
				ElementNode n = (ElementNode) o;
				ewo = UIPlugin.getDefault().getElementFromNode(n);				
				
			} else if (o instanceof ElementViewElement) {
				ewo = new ElementWithOverride((ElementViewElement) o);
				
			} else if (o instanceof UIElementSummary) {
				// A summary is copied field by field into a new ElementViewElement, with nosource
				// set explicitly, before it is wrapped.
				UIElementSummary summ = (UIElementSummary) o;
				ElementViewElement eve = new ElementViewElement();
				eve.setFull_element_name(summ.getFullElmName());
				eve.setStg_id(summ.getStgId());
				eve.setStg_num(summ.getStgNum());
				eve.setEnv_name(summ.getEnvName());
				eve.setSys_name(summ.getSysName());
				eve.setSbs_name(summ.getSbsName());
				eve.setType_name(summ.getTypeName());
				eve.setLast_act_ccid(summ.getCcid());
				eve.setElm_vvll(summ.getChgvvll());
				eve.setUsing_components(summ.isComponent());
				eve.setNosource("");
				ewo = new ElementWithOverride(eve);
			}

			if (ewo == null)
				continue;
			
			// determineOverride is called for each element until one reports override-all; after
			// that it is skipped and each later element is marked as accepting the override. With
			// three elements where the second reports override-all, only the first two go through
			// determineOverride.
			if (overrideMode == 0) {
				UIPlugin.getDefault().determineOverride(ewo);
				
			}
			// A cancel on any element abandons the whole run, including elements already
			// collected.
			if (ewo.isCancel())
				return;
			
			if (ewo.isOverrideAll())
				overrideMode = 1;
			
			if (overrideMode == 1)
				ewo.setAcceptOverride(true);
			
			// An element that requires an override which was not granted is left out, and the loop
			// goes on to the next element.
			if (ewo.isRequiresOverride() && !ewo.isOverride()) {
				continue;
			}
				
			elementList.add(ewo);
		}

		if (elementList.isEmpty()) {
			return;
		}

		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();

		if (window == null) {
			return;
		}

		ProgressMonitorDialog dialog = new ProgressMonitorDialog(window.getShell());
		try {
			// Runs forked and cancelable; an InvocationTargetException or an interruption is
			// passed to UIPlugin.logError.
			dialog.run(true, true, new AddProjectElements(elementList));
		} catch (InvocationTargetException e) {
			UIPlugin.logError(e);
		} catch (InterruptedException e) {
			UIPlugin.logError(e);
		}
	}

	
}
