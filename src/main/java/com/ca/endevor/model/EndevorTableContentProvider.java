package com.ca.endevor.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Table;

/**
 * This class connects the model to the view (the user interface). To display
 * the map or to find changes in it (ie removing or adding elements) the
 * initialized attributes will be available here.
 * 
 * 
 */
public class EndevorTableContentProvider implements IStructuredContentProvider, PropertyChangeListener
{
    /** attached viewer */
    private TableViewer viewer = null;

    /**
     * Default constructor. Registers this as a listener to the CurrentProject
     *  
     */
    public EndevorTableContentProvider()
    {
        // Each instance stays registered with CurrentProject from construction until dispose(), so
        // every created provider must be disposed or it keeps receiving events.
        CurrentProject.getInstance().addPropertyChangeListener(this);
    }
    
    /**
     * When the ContentProviderInterface dispose is invoked, remove this as a listener
     * to the CurrentProject collection
     */
    public void dispose()
    {
        CurrentProject.getInstance().removePropertyChangeListener(this);
    }

    /**
     * Invoked when the project, the current project or the map changes; updates
     * the input of the table viewer accordingly
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        Table table = viewer.getTable();
        
        //if the old value is null that means this is the first time and
        //the input project has not been set.
        if(event.getPropertyName().equals("project"))
        {
            // A "project" event with a non-null old value only detaches from the old project and
            // refreshes. It returns before the input code below, so the table input is left
            // unchanged.
            Project p = (Project) event.getOldValue();
            if(p != null)
            {
                p.removePropertyChangeListener(this);
                viewer.refresh();
                return;
            }
        }
        
        //use the same code to set the input to the table viewer
        //for both currentProject and project property change events
        if (event.getPropertyName().equals("project") || event.getPropertyName().equals("currentProject"))
        {
            
            // Reached for "currentProject" events and for "project" events whose old value is
            // null.
            Project p = (Project) event.getNewValue();
            
            // Scroll back to the first row so the new input is shown from the top.
            table.setTopIndex(0);
          
            //if the current or new project is null this means they
            //clicked on a host or stage name
            //clearing to the table will make the title change back
            //to the default
            if(p == null)
            {
                // A null input empties the table, because getElements returns an empty array for
                // anything that is not a Project.
                viewer.setInput(p);
                return;
            }
            
            p.fetchMapElements(false);  //refresh list

            //set the input to the viewer so it will call the getElements method
            viewer.setInput(p);
        }

        // For "map" events the new value is the project. Its element list is rebuilt before the
        // rows are refreshed.
        if (event.getPropertyName().equals("map"))
        {
            Project p = (Project) event.getNewValue();
            if(p != null)
            {
                p.fetchMapElementsList();
                viewer.refresh();
            }
        }
        
    }

    /**
     * Get all the elements for this table and return them
     */
    public Object[] getElements(Object parent)
    {
        // A non-Project parent, or a project whose list is null, yields an empty array, never
        // null.
        LinkedList<ElementViewElement> elements = null;
        
        if (parent instanceof Project)
        {
            Project p = ((Project)parent);

            //get the element list of the project
            elements = p.fetchMapElementsList();
        }
        
        if(elements == null)
        {
            elements = new LinkedList<ElementViewElement>();
        }
        return elements.toArray();
    }

    /**
     * Called when the input for a viewer changes
     * @see IContentProvider#inputChanged(Viewer, Object, Object)
     */
    public void inputChanged(Viewer v, Object oldInput, Object newInput)
    {
        // The property listener moves from the old input project to the new one. This is separate
        // from the CurrentProject registration made in the constructor. Inputs are cast to
        // Project, so only Project or null may be set as input.
        viewer = (TableViewer)v;
        if (oldInput != null)
        {
            ((Project) oldInput).removePropertyChangeListener(this);
        }
        if (newInput != null)
        {
            ((Project) newInput).addPropertyChangeListener(this);
        }
    }

    /**
     * Queues jobs that retrieve the elements of all the projects and returns
     * an empty list of elements
     * 
     * @return LinkedList<ElementViewElement> - empty list
     */
    public LinkedList<ElementViewElement> getInitialInput()
    {
        // Always returns an empty list; rows appear later as the scheduled retrieve jobs complete.
        LinkedList<ElementViewElement> elements = new LinkedList<ElementViewElement>();
        String[] list = ProjectList.getInstance().getProjectList();
        Project current = (Project)CurrentProject.getInstance().getCurrent();
        Job ejob;
        
        
        //find the current or last selected project and
        //refresh it first
        if(current != null)
        {
            // The current project is queued first with SHORT priority and as a non-user job, so
            // its elements tend to arrive before the others.
            ejob = new ElementTableRetrieveJob(current);
            ejob.setPriority(Job.SHORT);
            ejob.setUser(false);
            ejob.schedule();
        }
        
        //refresh the projects 
        for(int i=0; i < list.length; i++)
        {
            // isCurrent() stops the current project, already queued above, from getting a second
            // job.
            IProject p = ProjectList.getInstance().getProject(list[i]);
            
            //if this is the current project it has already been refreshed, skip it
            if(!p.isCurrent())
            {
                ejob = new ElementTableRetrieveJob((Project) p);
                ejob.schedule(); 
            }
            
        }
        return elements;

    }
}
