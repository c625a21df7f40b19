package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * 
 * This job is responsible to queue the retrieve job to get all inventory definitions from the connections.
 * 
 */
public class InventoryRetrieveJob extends Job
{

    // unique id for job
    public static final String jobFamily = "InventoryRetrieveJob";
    // unique id for job family
    public static final String endevorFamily = "Endevor";

    private Connection connection = null;

    /**
     * Constructor will set the connection associated with job
     * 
     * @param parent
     */
    public InventoryRetrieveJob(Connection parent)
    {
        // The job name starts with the family string "Endevor", followed by the bound refresh text
        // for the connection.
        super(endevorFamily + UIPlugin.bind("EndevorInvRefresh", parent.getConnectionName()));
        // LONG priority lets SHORT jobs such as map retrievals run ahead of a full inventory load.
        setPriority(Job.LONG);
        connection = parent;
    }

    /**
     * If the job is canceled things outside of the retrieve inventory need to
     * be looked at. Inventory cancel is signaled on the connection.
     */
    @Override
    protected void canceling()
    {
        super.canceling();
        // Cancelling only sets a flag on the connection; getInventory() must check it to actually
        // stop.
        connection.isRetrieveJobCanceling(true);
    }

    /**
     * This job is retrieving the entire inventory
     */
    protected IStatus run(IProgressMonitor monitor)
    {
        // Returns OK whether getInventory() finished or stopped after cancel.
        connection.getInventory();
        return Status.OK_STATUS;
    }

    /**
     * Inventory jobs belong to the family of endevor
     */
    @Override
    public boolean belongsTo(Object family)
    {
        // The job answers to three keys: "Endevor" for all plugin jobs, "InventoryRetrieveJob" for
        // all inventory jobs, and "InventoryRetrieveJob" plus a connection name for one
        // connection, e.g. "InventoryRetrieveJobPROD".
        if (family.equals(endevorFamily))
        {
            return true;
        }
        // else we might be trying to find our specific job.
        if (family.equals(InventoryRetrieveJob.jobFamily))
        {
            return true;
        }
        // else if we are doing an inventory refresh for a specific connection
        if (family.equals(InventoryRetrieveJob.jobFamily + connection.getConnectionName()))
        {
            return true;
        }
        return super.belongsTo(family);
    }

}
