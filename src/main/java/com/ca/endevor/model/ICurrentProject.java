package com.ca.endevor.model;

/**
 * 
 * This class meant to be a singleton that provides interface to get or set the current project raising or removing the event in current project.
 * 
 */
public interface ICurrentProject
{
    public IProject getCurrent();

    /**
     * CurrentProject listeners, such as EndevorTableContentProvider, react to the "currentProject"
     * property change.
     */
    public IProject setCurrent(IProject project);
}
