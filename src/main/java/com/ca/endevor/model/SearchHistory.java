/*
 * Keeps one process-wide list of search projects, each entry stamped with the time it was created.
 * addProject wraps the project in a new entry, removes any entry equal to it and appends the new
 * one, so repeating a search keeps a single entry with a fresh date. getSearchHistory sorts the
 * shared list newest first in place and returns that list itself.
 */
package com.ca.endevor.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * SearchHistory.java
 * This class holds the project of most recent search 
 */

public class SearchHistory implements Comparable<SearchHistory>
{
	/**
	 * Static, so every caller adds to and reads the same list.
	 */
	static final List <SearchHistory> history = new ArrayList<SearchHistory>();
	private Project project;
	private Date date;
	
	private SearchHistory(Project project)
	{
		this.project = project;
		this.date = new Date();
	}
	
	public static void addProject(Project project) {
		SearchHistory history = new SearchHistory(project);
		// contains and remove use equals below, which compares project fields and ignores the
		// date.
		if (SearchHistory.history.contains(history)) {
			SearchHistory.history.remove(history);
		}
		SearchHistory.history.add(history);
	}

	public static List<SearchHistory> getSearchHistory() 
	{
		Collections.sort(history,Collections.reverseOrder());
		return history;
	}

	public String getSearchDescription() 
	{		
		// Search Description can be included.
		return "description";
	}
	
	public Project getProject() {
		return project;
	}
	
	public Date getDate()
	{
		return date;
	}
	
	public String toString()
	{
		// Fields are joined with commas in the same order equals compares them.
		return project.connectionName + "," + project.getSystem() + ", " + project.getSubsystem() + ", " + project.getEnvironment() + ", " + project.getStage() + ", " + project.getType() + ", " + project.getElement();
	}

	@Override
	public int compareTo(SearchHistory other) 
	{
		// Ordering by date lets reverseOrder in getSearchHistory put the newest entry first.
		return this.date.compareTo(other.date);
	}

	public boolean equals(Object obj)
	{
		if (obj instanceof SearchHistory)
		{
			Project searchHist = ((SearchHistory)obj).getProject();
			// Only the element name is compared ignoring case, e.g. "PROG1" and "prog1" match,
			// while the other fields must match exactly.
			return ( project.connectionName.equals(searchHist.connectionName) && 
					 project.getSystem().equals(searchHist.getSystem()) &&
					 project.getSubsystem().equals(searchHist.getSubsystem()) &&
					 project.getEnvironment().equals(searchHist.getEnvironment()) &&
					 project.getStage().equals(searchHist.getStage()) &&
					 (project.getType().equals(searchHist.getType())) &&
					 (project.getElement().equalsIgnoreCase(searchHist.getElement())));
		} 
		return false;	
	}
}
