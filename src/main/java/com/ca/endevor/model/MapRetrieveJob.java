package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * This class is responsible for retrieving the map data for the
 * project.
 * 
 */
public class MapRetrieveJob extends Job
{
    //unique id for job family
    private static  String family = "Endevor";
    
    //project this job is associated with
    private Project project = null;
    
    /**
     * Constructor will set the project associated with job
     * @param parent - project whose map is retrieved
     */
    public MapRetrieveJob(Project parent)
    {
        // The job name is prefixed with "Endevor", the same family string used in belongsTo.
        super(family + UIPlugin.bind("EndevorMapRefresh", parent.getName()));
        // SHORT priority lets map retrievals run ahead of LONG inventory jobs.
        setPriority(Job.SHORT);
        project = parent;
    }
    
    /**
     * This job is retrieving the map for the current project
     */
    protected IStatus run(IProgressMonitor monitor)
    {
        // Returns OK regardless of what fetchMapTreeNodes finds.
        project.fetchMapTreeNodes();
        return Status.OK_STATUS;
    }
    
    /**
     * Map jobs belong to the family of endevor
     */
    @Override
    public boolean belongsTo(Object object)
    {
        // Matches only the shared "Endevor" family, so map jobs cannot be found per project the
        // way InventoryRetrieveJob allows per connection.
        return object.equals(family);
    }

}
