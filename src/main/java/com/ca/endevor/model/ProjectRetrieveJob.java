/*
 * Runs an Eclipse background job that refreshes one project. It looks up the project's connection,
 * asks it for the types of the project's system, then has the project fetch its element map.
 * Cancelling only passes the signal on through isRetrieveJobCanceling.
 */
package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class ProjectRetrieveJob extends Job {
	public static final String endevorFamily = "Endevor";
	public static final String jobFamily = "ProjectElementRetrieveJob";
	private Project project = null;

	public ProjectRetrieveJob(Project project) {
		super(endevorFamily+UIPlugin.bind("EndevorProjectRefresh", project.getName()));
		setPriority(Job.SHORT);
		this.project = project;
	}

	protected void canceling() {
		super.canceling();
		project.isRetrieveJobCanceling(true);
	}

	protected IStatus run(final IProgressMonitor monitor) {
		Connection con = ConnectionList.getInstance().getConnection(project.getConnection());
		con.getTypes(project.getSystem());
		project.fetchMapElements(true);
		return Status.OK_STATUS;
	}

	/**
	 * Matches "Endevor", every project retrieve job, or this project's jobs alone, for example
	 * "ProjectElementRetrieveJobP1" for project P1.
	 */
	public boolean belongsTo(Object family) {
		if(family.equals(endevorFamily)) return true;
		if(family.equals(jobFamily)) return true;
		if(family.equals(jobFamily+project.getName())) return true;
		return super.belongsTo(family);
	}
}
