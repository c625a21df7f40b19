/*
 * Saves one workspace file back through its project in a short-priority background Eclipse job.
 * run makes a single saveElement call and always reports OK, with no progress steps or
 * cancellation checks. The IProject given must be a Project because of the cast.
 */
package com.ca.endevor.model;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class ElementSaveJob extends Job {

    private static String family = "Endevor"; //$NON-NLS-1$

    private Project project = null;
    private IFile fileResource = null;

    public ElementSaveJob(IFile resource, IProject iProject) {
        super(family + " Element save " + iProject.getName()); //$NON-NLS-1$
        setPriority(SHORT);
        fileResource = resource;
        project = (Project) iProject;
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        project.saveElement(fileResource);
        return Status.OK_STATUS;
    }

    @Override
    public boolean belongsTo(Object family) {
        return family.equals(ElementSaveJob.family);
    }
}
