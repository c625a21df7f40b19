/*
 * Adds a batch of selected workspace files to a project as elements under one system and
 * subsystem, inside a short-priority background Eclipse job. The constructor captures the
 * selection along with per-file type and processor group arrays. run walks these by index and
 * hands each IFile to the project, reporting one unit of progress per item and stopping early with
 * CANCEL_STATUS when cancelled.
 */
package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class ElementAddJob extends Job {

    private static String family = "Endevor"; //$NON-NLS-1$

    private Project project = null;
    private String[] types = null;
    private String[] processGroups = null;
    private Object[] files = null;
    private String system = null;
    private String subsystem = null;

    /**
     * The IProject must be a Project, since it is cast here. types and procGrps must hold at least
     * as many entries as selectedItems, because run reads them at the same index.
     */
    public ElementAddJob(Object[] selectedItems, IProject iProject, String system, String subsystem, String[]types, String[]procGrps) {
        super(family + " File save " + iProject.getName()); //$NON-NLS-1$
        setPriority(SHORT);
        this.files = selectedItems;
        project = (Project) iProject;
        this.processGroups = procGrps;
        this.types = types;
        this.system = system;
        this.subsystem = subsystem;
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        monitor.beginTask(UIPlugin.bind("ElementAddJob.AddFiles"), files.length); //$NON-NLS-1$
        for (int i = 0; i < files.length; i++) {
            if (monitor.isCanceled()) {
                return Status.CANCEL_STATUS;
            }
            // Items that are not IFile are skipped but still counted as worked, so progress always
            // reaches files.length.
            if (files[i] instanceof IFile) {
                IFile file = (IFile) files[i];
                project.addElement(file, system, subsystem, types[i], processGroups[i]);
            }
            monitor.worked(1);
        }
        monitor.done();
        return Status.OK_STATUS;
    }

    @Override
    public boolean belongsTo(Object family) {
        return family.equals(ElementAddJob.family);
    }
}
