/*
 * Refreshes a project's element map by calling fetchMapElements(true) once, in a long-priority
 * background Eclipse job. It reports OK regardless of outcome, and belongsTo matches only the same
 * family string the other jobs use.
 */
package com.ca.endevor.model;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class ElementTableRetrieveJob extends Job {

    private static String family = "Endevor"; //$NON-NLS-1$
    private Project project = null;

    public ElementTableRetrieveJob(Project project) {
        super(family + " Project Map Refresh "  + project.getName()); //$NON-NLS-1$
        setPriority(LONG);
        this.project = project;
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        project.fetchMapElements(true);
        return Status.OK_STATUS;
    }

    @Override
    public boolean belongsTo(Object family) {
        return family.equals(ElementTableRetrieveJob.family);
    }
}
