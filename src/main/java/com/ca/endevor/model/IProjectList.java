package com.ca.endevor.model;

import java.util.Iterator;

/**
 * 
 * The interface defining the operations available against the projects list, such as get/add/remove.... the project(s) based on different criteria
 * 
 */
public interface IProjectList
{
    //------------------------------------------------------------------------------
    // Returns the Project with this name-------------------------------------------
    //------------------------------------------------------------------------------
    public IProject getProject(String name);
    
    //------------------------------------------------------------------------------
    // Add a project to this list---------------------------------------------------
    //------------------------------------------------------------------------------
    public void addProject(IProject e);
    
    //------------------------------------------------------------------------------
    // Returns this list of projects by name                                       ------------------------
    //------------------------------------------------------------------------------
    public String[] getProjectList();

    //------------------------------------------------------------------------------
    // Returns this list of project nodes                                       ------------------------
    //------------------------------------------------------------------------------
    public ProjectNode[] getProjectNodes();

    //------------------------------------------------------------------------------
    // Returns a list of projects based on this host--------------------------
    //------------------------------------------------------------------------------
    public IProject[] getProjectsByHost(String host);

    //------------------------------------------------------------------------------
    // Remove a project from this list----------------------------------------------
    //------------------------------------------------------------------------------
    public void removeProject(String name);

    //------------------------------------------------------------------------------
    // Returns the iterator of this list of projects---------------------------
    //------------------------------------------------------------------------------
    public Iterator<IProject> getIterator();
    
    //------------------------------------------------------------------------------
    // Returns true if the list contains this project name--------------------------
    //------------------------------------------------------------------------------
    public boolean contains(String project);    

}
