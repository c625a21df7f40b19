/*
 * Adds workspace files picked in a structured selection to the current Endevor project.
 * selectionChanged stores the selection in m_selection and updates enablement through isEnabled,
 * which needs a current project with a connection and a non-empty selection of accessible files.
 * run reads the same stored selection, so selectionChanged must have been called first. run
 * resolves each entry to an IFile, checks that every file has an extension, collects element
 * details in a dialog and schedules an ElementAddJob with the answers.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementAddJob;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.ui.dialogs.AddFileToProjectDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Add to Endevor action for the selected files
 */
public class AddFileToProjectAction extends Action implements IActionDelegate {

	// Currently selected resource
	protected IStructuredSelection m_selection;

	/**
	 * Shows a dialog to the user to collect the element details and then
	 * adds the files users selected to the project
	 */
	public void run(IAction action) {
		String[] typeId = null;
		String[] processgroupId = null;
		AddFileToProjectDialog dialog = null;

		int response = 0;

		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();

		if (window == null) {
			return;
		}
		// Each file is kept at its selection index, so the array has one slot per selected entry;
		// an entry that is neither an IFile nor adapts to one leaves its slot null.
		Object[] obj = m_selection.toArray();
		Project project = (Project) CurrentProject.getInstance().getCurrent();
		IFile[] file = new IFile[obj.length];

		for (int i = 0; i < obj.length; i++) {
			if (obj[i] instanceof IFile) {
				file[i] = (IFile) obj[i];

			} else if (obj[i] instanceof IAdaptable) {
				Object adapter = ((IAdaptable) obj[i]).getAdapter(IResource.class);
				if (adapter instanceof IFile) {
					file[i] = (IFile) adapter;
				}
			}

		}
		// If any file has no extension (getFileExtension returns null, for example a file named
		// Makefile), an error box is shown and the action stops before the dialog opens.
		if (validateExtension(file) == false) {
			MessageBox messageBox = new MessageBox(Display.getDefault()
					.getActiveShell(), SWT.ICON_ERROR);
			messageBox.setText("Add To Endevor");
			messageBox.setMessage("Valid file extension is missing!");
			messageBox.open();
			return;
		}

		dialog = new AddFileToProjectDialog(window.getShell(), file, project);
		dialog.open();
		response = dialog.getReturnCode();

		// Only a cancel stops here; any other return code goes on to read the dialog's choices.
		if (response == Window.CANCEL) {
			return;
		}

		typeId = dialog.getTypes();
		processgroupId = dialog.getProcessGroupIds();
		String systemName = dialog.getSystem();
		String subsystemName = dialog.getSubSystem();
		// The job receives the file array the dialog was built from, together with the type and
		// processor group choices from the dialog.
		ElementAddJob elementAddJob = new ElementAddJob(file, CurrentProject
				.getInstance().getCurrent(), systemName, subsystemName, typeId,
				processgroupId);
		// The job gets short priority and is marked as not user-initiated, so the platform runs it
		// in the background without a progress dialog of its own.
		elementAddJob.setPriority(Job.SHORT);
		elementAddJob.setUser(false);
		elementAddJob.schedule();

	}

	/**
	 * Returns false as soon as one file lacks an extension; an empty array yields true.
	 */
	private boolean validateExtension(IFile[] files) {
		boolean res = true;
		for (IFile file : files) {
			if (file.getFileExtension() == null) {
				res = false;
				break;
			}
		}

		return res;
	}

	/*
	 * Enabled only when the type of resource is a file and is accessible
	 */
	public boolean isEnabled() {

		IProject project = null;
		String connection = null;

		// Each step is guarded: with no current project, or a project without a connection,
		// connection stays null and the action is disabled.
		CurrentProject currentProject = CurrentProject.getInstance();

		if (currentProject != null) {
			project = currentProject.getCurrent();
		}
		if (project != null) {
			connection = project.getConnection();

		}

		if (connection != null) {

			IResource[] resources = getSelectedResources();
			// The first inaccessible resource or non-file resource (a folder or project) disables
			// the action, and an empty resource list also returns false.
			for (int i = 0; i < resources.length; i++) {
				IResource resource = resources[i];
				if (!resource.isAccessible()) {
					return false;
				} else if (resource.getType() != IResource.FILE) {
					return false;
				}
			}
			return resources.length > 0;
		}

		return false;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			m_selection = (IStructuredSelection) selection;
			if (action != null) {
				// Both the action's present enabled state and isEnabled must be true for the
				// action to stay enabled.
				action.setEnabled(action.isEnabled() && isEnabled());
			}
		}
	}

	/**
	 * @return Returns the selected resources that should be acted upon.
	 */
	protected IResource[] getSelectedResources() {
		List<IResource> resources = null;

		// Entries that are resources, or adapt to IResource, are collected and all others are
		// dropped, so the result can be shorter than the selection.
		if (!m_selection.isEmpty()) {
			@SuppressWarnings("unchecked")
			Iterator<Object> e = m_selection.iterator();
			resources = new ArrayList<IResource>();
			while (e.hasNext()) {
				Object next = e.next();
				if (next instanceof IResource) {
					resources.add((IResource) next);
				} else if (next instanceof IAdaptable) {
					IAdaptable adaptable = (IAdaptable) next;
					Object adapter = adaptable.getAdapter(IResource.class);
					if (adapter instanceof IResource) {
						resources.add((IResource) adapter);
					}
				}
			}
		}
		// An empty selection, or one with no resources, yields a zero-length array rather than
		// null.
		if (resources == null || resources.isEmpty()) {
			return new IResource[0];
		}
		IResource[] resArray = resources.toArray(new IResource[resources
				.size()]);
		return resArray;
	}

}
