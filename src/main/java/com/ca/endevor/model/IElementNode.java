package com.ca.endevor.model;

import org.eclipse.core.resources.IFile;

/**
 * 
 * Common interface defining onlypart the required methods used both in the model and the UI levels to list Elements in the UI as well as to store additional informations provided locally by the
 * IFile instance which is the direct object of the manipulations.
 * 
 */
public interface IElementNode
{
    /**
     * Ties a listed element to the workspace IFile that local work is done through.
     */
    public IFile getLocalFile();

    public void setLocalFile(IFile file);
}
