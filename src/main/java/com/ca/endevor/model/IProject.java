package com.ca.endevor.model;

import java.util.LinkedList;

/**
 * ProjectList.getProject returns this type, and callers such as EndevorTableContentProvider and
 * EndevorTableViewFilter cast it to Project. getCurrentFlag and setCurrentFlag carry the current
 * state as a String, while the isCurrent overloads carry it as a boolean: the no-argument form
 * reads it, and the boolean form sets it. getInitialInput relies on isCurrent() to avoid
 * scheduling the current project twice. fetchMapElements(false) is called before a project becomes
 * the table input.
 */
public interface IProject {

	//------------------------------------------------------------------------------
	// Return the description of this project--------------------------------------
	//------------------------------------------------------------------------------
	public String getDescription();

	//------------------------------------------------------------------------------
	// Set the description of this project-----------------------------------------
	//------------------------------------------------------------------------------
	public void setDescription(String description);

	//------------------------------------------------------------------------------
	// Return the name of this project--------------------------------------------
	//------------------------------------------------------------------------------
	public String getName();

	//------------------------------------------------------------------------------
	// Set the name of this project---------------------------------------------
	//------------------------------------------------------------------------------
	public void setName(String name);

	//------------------------------------------------------------------------------
	// Return the path of this project--------------------------------------------------------
	//------------------------------------------------------------------------------
	public String getPath();

	//------------------------------------------------------------------------------
	// Sets the path of this project-------------------------------------------------
	//------------------------------------------------------------------------------
	public void setPath(String path);

	//------------------------------------------------------------------------------
	// Return the connection that this project is associated with----------------------------------
	//------------------------------------------------------------------------------
	public String getConnection();

	//------------------------------------------------------------------------------
	// Set the connection that this project will be associated with------------------------
	//------------------------------------------------------------------------------
	public void setConnection(String connectionId);

	//------------------------------------------------------------------------------
	// Returns "true" if the current project---------------------------------
	//------------------------------------------------------------------------------
	public String getCurrentFlag();

	//------------------------------------------------------------------------------
	// Sets if this project is the current project------------------------------
	//------------------------------------------------------------------------------
	public void setCurrentFlag(String isCurrentProject);

	//------------------------------------------------------------------------------
	// Return true if this project is the current project---------------------------------
	//------------------------------------------------------------------------------
	public boolean isCurrent();
	
	//------------------------------------------------------------------------------
	// Flags whether this project is the current project----------------------------
	//------------------------------------------------------------------------------
	public void isCurrent(boolean isCurrent);
	
	//------------------------------------------------------------------------------
	// Return the CONTEXT package that may be used for this project----------------
	//------------------------------------------------------------------------------
	public String getContextPackage();

	//------------------------------------------------------------------------------
	// Sets the CONTEXT package to be used for this project-------------------------------
	//------------------------------------------------------------------------------
	public void setContextPackage(String contextPackage);
	
	//------------------------------------------------------------------------------
	// Returns the list of map elements of this project-----------------------------
	//------------------------------------------------------------------------------
	public LinkedList<ElementViewElement> fetchMapElements(boolean refresh);
	
	//------------------------------------------------------------------------------
	// Returns the entry stage nodes of this project
	//------------------------------------------------------------------------------
	public ProjectNode fetchEntryStageNodes();

	/**
	 * Called from MapRetrieveJob.run, so it runs on a job worker thread rather than the UI thread.
	 */
	public RootNode fetchMapTreeNodes();
	
	/**
	 * The abstract modifier is redundant on interface methods; these behave like the other methods
	 * here.
	 */
	public abstract String getCCID();
	
	public abstract void setCCID(String ccid);
	
}
