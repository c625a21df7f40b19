/*
 * Removes Endevor project definitions and their workspace projects as a progress job. For each
 * project node, run first collects the edit files TempFileManager tracks for that project. It then
 * checks on the UI thread whether any open editor shows a file of the same name. If one does, run
 * reports the files in an error box and stops; otherwise deleteProject deletes the workspace
 * project and removes the definition from ProjectList.
 */
package com.ca.endevor.element;

import com.ca.endevor.model.EndevorNode;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.model.ProjectNode;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;

public class DeleteProjects implements IRunnableWithProgress {

	IWorkbenchPage activePage;	
	List<ProjectNode> projectList;
	
	public DeleteProjects(List<ProjectNode> list) {
		this.activePage = UIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
		this.projectList = list;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		final Iterator it = this.projectList.iterator();
		monitor.beginTask("Removing project definition...", projectList.size());		
		while(it.hasNext()) {
			final EndevorNode p = (EndevorNode) it.next();
			// Tracked edit files are looked up by the node name, which also serves as the
			// workspace project name when deleting.
			List<IFile> projectFiles = TempFileManager.getInstance().getFilesForProject(TempFileManager.FILE_TYPE_EDIT, p.getNodeName());
			if (!projectFiles.isEmpty()) {
				final List<IFile> openFiles = new ArrayList<IFile>();
				
				// Editors are matched by input name only, so any open editor whose input has the
				// same file name counts, whatever project it belongs to.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						for (IFile f : projectFiles) {
							for (IEditorPart e:UIPlugin.getActivePage().getEditors()) {
								if (e.getEditorInput().getName().equals(f.getName()))
									openFiles.add(f);
							}
						}					
					}
				});
				if (!openFiles.isEmpty()) {
					// The message is shown asynchronously, so the job returns without waiting for
					// the user to close it.
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							MessageBox box = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_ERROR);
							box.setText("Open elements found");
							String msg = "You have elements from project " + p.getNodeName() + " open for editing:\n";
							for (IFile ifile : openFiles) 
								msg += "\n" + ifile.getName();
							msg += "\n\nSave or close the elements before deleting the project";
							box.setMessage(msg);
							box.open();							
						}
					});
					monitor.worked(1);
					// Returning here ends the whole run, leaving this project and any later ones
					// in the list in place.
					return;
				}
			}				
			deleteProject(p);
			monitor.worked(1);
		}
	}
	
	private void deleteProject(final EndevorNode p) {
		final IWorkspace workspace = ResourcesPlugin.getWorkspace(); 
		final IProject currentProject = workspace.getRoot().getProject(p.getNodeName());
		Display.getDefault().syncExec(new Runnable() {
			
			public void run() {
				try {
					// The true argument is the force flag, so out-of-sync resources do not block
					// the delete; the definition is removed from ProjectList only if the delete
					// succeeds, and otherwise the error is logged.
					workspace.delete(new IResource[]{currentProject}, true, null);
					ProjectList.getInstance().removeProject(p.getNodeName());	
				} catch (CoreException e) {
					UIPlugin.logError(e.getMessage(), e);
				} 										
			}
		});
	}	
}
