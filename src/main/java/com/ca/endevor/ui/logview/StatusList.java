package com.ca.endevor.ui.logview;

import java.util.LinkedList;

/**
 * The log view's entries, oldest first. At capacity the oldest entry is dropped. Synchronized,
 * because entries are added from the logging thread while the UI thread reads them.
 */
public class StatusList {

	private int capacity;
	private LinkedList<StatusAdapter> entries = new LinkedList<StatusAdapter>();

	public StatusList(int capacity) {
		this.capacity = capacity;
	}

	public synchronized void add(StatusAdapter entry) {
		if (entries.size() >= capacity) {
			entries.removeFirst();
		}
		entries.addLast(entry);
	}

	public synchronized void clear() {
		entries.clear();
	}

	/**
	 * A copy, so the caller may read it while entries are added.
	 */
	public synchronized StatusAdapter[] getLogEntries() {
		return entries.toArray(new StatusAdapter[entries.size()]);
	}
}
