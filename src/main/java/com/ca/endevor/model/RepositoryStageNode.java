package com.ca.endevor.model;

/**
 * RepositoryStageNode.java This file defines the class that contains the stage
 * information of an Element.
 */

public class RepositoryStageNode extends StageNode
{
	/**
	 * Defaults to false until setEntry is called.
	 */
	boolean entry = false;

	public boolean isEntry()
	{
		return entry;
	}

	public void setEntry(boolean entry)
	{
		this.entry = entry;
	}

}
