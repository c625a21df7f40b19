/*
 * Minimal view base that only holds a StructuredViewer assigned through setViewer; getViewer
 * returns null until then.
 */
package com.ca.endevor.ui.views;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.part.ViewPart;

public abstract class AbstractViewer extends ViewPart {
	StructuredViewer viewer = null;

	public AbstractViewer() {

	}

	public StructuredViewer getViewer() {
		return viewer;
	}

	public void setViewer(StructuredViewer viewer) {
		this.viewer = viewer;
	}

}
