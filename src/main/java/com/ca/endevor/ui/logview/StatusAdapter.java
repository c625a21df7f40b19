package com.ca.endevor.ui.logview;

import org.eclipse.core.runtime.IStatus;

/**
 * One row of the log view. The children of a multi-status are wrapped too, each knowing its parent.
 */
public class StatusAdapter {

	private IStatus status;
	private StatusAdapter parent;
	private StatusAdapter[] children;

	public StatusAdapter(IStatus status) {
		this(status, null);
	}

	private StatusAdapter(IStatus status, StatusAdapter parent) {
		this.status = status;
		this.parent = parent;
		// getChildren is empty for a status that is not a multi-status.
		IStatus[] statuses = status.getChildren();
		children = new StatusAdapter[statuses.length];
		for (int i = 0; i < statuses.length; i++) {
			children[i] = new StatusAdapter(statuses[i], this);
		}
	}

	public IStatus getStatus() {
		return status;
	}

	public Object[] getChildren() {
		return children;
	}

	/**
	 * Null for a top-level entry.
	 */
	public Object getParent() {
		return parent;
	}

	public boolean hasChildren() {
		return children.length > 0;
	}
}
