/*
 * Runs Connection.getInventory for one connection as a background Eclipse job with LONG priority,
 * named after the connection. belongsTo matches the shared family string, so these jobs can be
 * found as a group through the job manager. run returns OK status and does not use the monitor.
 */
package com.ca.endevor.model;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * SearchMapRetrieveJob.java 
 * Builds the inventory map of a connection in the background
 */

public class SearchMapRetrieveJob extends Job{
    
    private static String family = "Endevor";
    private Connection connection = null;
    
    public SearchMapRetrieveJob(Connection connection)
    {
        // The connection must be non-null, since its name is read while building the job name.
        super(family + " Inv Refresh " + connection.getConnectionName() );      
        setPriority(Job.LONG);
        this.connection = connection;
    }

	protected IStatus run(IProgressMonitor monitor) {
		connection.getInventory();
        return Status.OK_STATUS;
	}
	
	@Override
	public boolean belongsTo(Object family) {
		return family.equals(SearchMapRetrieveJob.family);
	}

}
