/*
 * Adds a list of elements to the current project as a progress-reporting task: run walks the list,
 * hands each element to addElement, and refreshes the project view once at the end. addElement
 * builds a source descriptor from the element and a target descriptor from the project's filter,
 * then passes both to a transfer action. With no current project nothing is added or refreshed,
 * though progress still advances for each element.
 */
package com.ca.endevor.element;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.EndevorProjectContentProvider;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectFilter;
import com.ca.endevor.service.TransferSCLAction;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class AddProjectElements implements IRunnableWithProgress {

	List<ElementWithOverride> elementList;

	public AddProjectElements(List<ElementWithOverride> elementList) {
		this.elementList = elementList;
	}

	@Override
	public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		Iterator<ElementWithOverride> iter = elementList.iterator();
		monitor.beginTask("Adding Element(s) to project...", elementList.size());
		IProject current = CurrentProject.getInstance().getCurrent();
		while (iter.hasNext()) {
			Object obj = iter.next();
			// A null entry fails this check, so it is skipped without advancing the monitor.
			if (obj instanceof ElementWithOverride) {
				ElementWithOverride ele = (ElementWithOverride) obj;
				if (current != null) {
					addElement(ele, current);
				}
				monitor.worked(1);
			}
		}
		
		if (current != null) {
			EndevorProjectContentProvider.refresh((Project) current);
		}
	}

	private void addElement(ElementWithOverride ele, IProject project)
	{
		// The current project must be both a ProjectFilter and a Project, since it is cast to
		// each.
		ProjectFilter filter = (ProjectFilter)project;
		
		ElementDescriptor descInSCL = ele.getElementDescriptor(project);
		descInSCL.setByp("N");
		descInSCL.setDel("N");
		descInSCL.setNewver("");
		String over = ele.isOverride() ? "Y" : "N";
		descInSCL.setOverride(over);
		descInSCL.setUpd("N");
		
		ElementDescriptor descInEd = new ElementDescriptor();
		descInEd.setByp("N");
		descInEd.setCcid(project.getCCID());
		descInEd.setComm(project.getDescription());
		descInEd.setDel("N");
		descInEd.setNewver("");
		descInEd.setOverride(over);
		descInEd.setStg(filter.getStage());
		
		String sbs = ele.getSbs_name();
		// A wildcard in the filter's subsystem means it names no single target, so the element's
		// own subsystem is kept; e.g. filter ACC* keeps the element's value while filter ACCT sets
		// ACCT. System follows the same rule below.
		if (filter.getSubsystem().indexOf("*") == -1 && filter.getSubsystem().indexOf("%") == -1)
			sbs = filter.getSubsystem();
		descInEd.setSub(sbs);
		
		String sys = ele.getSys_name();
		if (filter.getSystem().indexOf("*") == -1 && filter.getSystem().indexOf("%") == -1)
			sys = filter.getSystem();
		
		descInEd.setSys(sys);
		descInEd.setEle(" ");
		descInEd.setUpd("N");
		descInEd.setEnv(filter.getEnvironment());
		TransferSCLAction transfer = new TransferSCLAction();
		transfer.transferElement((Project) project, descInSCL, descInEd, false);
		
	}
	
}
