/*
 * Deletes a list of elements through the current project as a progress job, after optionally
 * asking the user for action options. run fills an ActionOption with the project's CCID and
 * description. While the related preference is at its default, run shows DeleteActionOptionsDialog
 * on the UI thread and stops if that dialog is cancelled. Each element then goes through
 * deleteElement, which removes its local project file, sends the delete through DeleteSCLAction
 * and drops any tracked edit file. The project view is refreshed at the end.
 */
package com.ca.endevor.element;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.EndevorProjectContentProvider;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.service.DeleteSCLAction;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.DeleteActionOptionsDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;

public class DeleteElements implements IRunnableWithProgress {

	/**
	 * Written by the dialog runnable on the UI thread and read after syncExec returns; false means
	 * the user cancelled and nothing is deleted.
	 */
	private boolean status = true;
	IWorkbenchPage activePage;	
	List<ElementWithOverride> elementList;
	
	public DeleteElements(List<ElementWithOverride> list) {
		this.activePage = UIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
		this.elementList = list;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		IProject p = CurrentProject.getInstance().getCurrent();
		IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
		final Iterator it = this.elementList.iterator();
		monitor.beginTask("Deleting Element(s)...", elementList.size());		
		final ActionOption ao = new ActionOption();
		ao.setCcid(p.getCCID());
		ao.setComment(p.getDescription());
		// syncExec blocks this job until the dialog closes, so the options in ao are settled
		// before any delete starts.
		if (store.isDefault("pref_ao_del_always_open_ao_dialog")) {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					DeleteActionOptionsDialog dialog = new DeleteActionOptionsDialog(Display.getDefault().getActiveShell(), ao);
					if (dialog.open() == Window.CANCEL)
						status = false;
				}
			});
		}
		if (!status)
			return;
				
		// Cancellation stops before the next element, and elements already sent stay deleted.
		while(it.hasNext() && !monitor.isCanceled()) {
			ElementWithOverride elm = (ElementWithOverride)it.next();
			deleteElement(elm, ao);	
			monitor.worked(1);
		}
		// The refresh runs whenever the list is non-empty, including after a cancel part-way
		// through.
		if (!elementList.isEmpty())
			EndevorProjectContentProvider.refresh((Project)p);
	}
	
	private void deleteElement(ElementWithOverride e, ActionOption ao) {
		try {
			// The local copy is removed before the server delete; a CoreException here skips the
			// rest for this element and is logged, and run goes on with the next element.
			if (e.getProjectFile() != null)
				e.getProjectFile().delete(false, null);

			Project project = (Project)CurrentProject.getInstance().getCurrent();;

			ElementDescriptor elmDesc = e.getElementDescriptor(project);
			// Each element carries its own override flag, while the CCID and comment come from the
			// shared options.
			elmDesc.setOverride(e.isOverride() ? "Y" : "N");
			elmDesc.setCcid(ao.getCcid());
			elmDesc.setComm(ao.getComment());
			DeleteSCLAction delAction = new DeleteSCLAction();
			delAction.deleteElement(project, elmDesc);
			// A tracked edit file for the element is unregistered first and then deleted with
			// force set to true.
			IFile file = TempFileManager.getInstance().getFile(TempFileManager.FILE_TYPE_EDIT,e,project);
			if (file != null) {
				TempFileManager.getInstance().remove(file,true);
				file.delete(true, null);
			}
		}
		catch (CoreException ex) {
			UIPlugin.logError(ex.getMessage(), ex);
		} 										
	}	
}
