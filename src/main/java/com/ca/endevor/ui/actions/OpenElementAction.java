/*
 * Opens the elements selected in a viewer. Besides tree nodes and element rows, it accepts summary
 * rows, which it first copies into a new ElementViewElement. Each element goes through the
 * plugin's override decision until one reports override-all. Kept elements run through
 * OpenElements under a forked, cancelable progress dialog.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.element.ElementWithOverride;
import com.ca.endevor.element.OpenElements;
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

public class OpenElementAction extends Action {

	private StructuredViewer view;
	/**
	 * Recreated on every run and passed to OpenElements.
	 */
	LinkedList<ElementWithOverride> elementList;
	
	public OpenElementAction(final StructuredViewer view,final String Label,final ImageDescriptor ID) {
		super(Label,ID);
		this.view = view;
	}
	
	@Override
	public void run() {
	
		ElementWithOverride override = null;
		boolean overrideAll = false;
		elementList = new LinkedList<ElementWithOverride>();
		for(Object curObj:(IStructuredSelection)view.getSelection()){
			// Cleared so that a selected object matching none of the three types is skipped.
			override = null;
			
			if(curObj instanceof ElementNode) {	
				ElementNode curNode = (ElementNode)curObj;
				override = UIPlugin.getDefault().getElementFromNode(curNode);
			}
			else if(curObj instanceof ElementViewElement) {	
				override = new ElementWithOverride((ElementViewElement)curObj);
			}
			else if(curObj instanceof UIElementSummary){
				UIElementSummary sum = (UIElementSummary)curObj;
				ElementViewElement ele = new ElementViewElement();
				ele.setFull_element_name(sum.getFullElmName());
				ele.setStg_id(sum.getStgId());
				ele.setStg_num(sum.getStgNum());
				ele.setEnv_name(sum.getEnvName());
				ele.setSys_name(sum.getSysName());
				ele.setSbs_name(sum.getSbsName());
				ele.setType_name(sum.getTypeName());
				ele.setLast_act_ccid(sum.getCcid());
				ele.setElm_vvll(sum.getChgvvll());
				ele.setUsing_components(sum.isComponent());
				// No-source is always set to an empty string here and is not taken from the
				// summary.
				ele.setNosource("");
				ele.setSignout_id(sum.getSignoutId());
				// Only this branch attaches a project; the other two keep whatever project the
				// element already has.
				ele.setProject(sum.getProject());
				override = new ElementWithOverride(ele);
			}
			if(override!=null) {
				
				if(overrideAll==false) {
					// Skipped once override-all is on, so later elements are accepted without
					// asking.
					UIPlugin.getDefault().determineOverride(override);
				}
					
				if(override.isCancel()) {
					// A cancel anywhere abandons the whole action, including elements already
					// collected.
					return;
				}
					
				if(override.isOverrideAll()) {
					overrideAll = true;
				}
				if(overrideAll==true) {
					override.setAcceptOverride(true);
				}
					
				
				// Drops elements whose required override was not granted.
				if(override.isRequiresOverride()&&!override.isOverride()) continue;

				elementList.add(override);
			}
			
		}
		
		if(elementList.isEmpty()) {
			return;
		}
		
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null)
			return;

		
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(window.getShell());
		try {
			// Errors and interruptions from OpenElements are logged and not shown to the user.
			dialog.run(true, true, new OpenElements(elementList));
		} catch (InvocationTargetException e) {
			UIPlugin.logError(e);
		} catch (InterruptedException e) {
			UIPlugin.logError(e);
		}
		
		
		
	}

}
