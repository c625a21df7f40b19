/*
 * Sorts rows of a JFace table viewer of UIComponent objects by one chosen column, in either
 * direction; setColumn picks the column and flips or resets the direction, getDirection reports it
 * as an SWT constant, and compare reads both fields each time the viewer sorts.
 */
package com.ca.endevor.ui.views.sorting;

import com.ca.endevor.model.UIComponent;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

public class ComponentViewComparator extends ViewerComparator {

	private int propertyIndex;
	private static final int DESCENDING = 1;
	private int direction = DESCENDING;

	public ComponentViewComparator() {
		this.propertyIndex = 0;
		direction = DESCENDING;
	}

	public int getDirection() {
		return direction == DESCENDING ? SWT.DOWN : SWT.UP;
	}

	public void setColumn(int column) {
		if (column == this.propertyIndex) {
			// direction only holds 1 or 0, so 1 - direction swaps them: 1 becomes 0 and 0 becomes
			// 1.
			direction = 1 - direction;
		} else {
			this.propertyIndex = column;
			direction = DESCENDING;
		}
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		UIComponent p1 = (UIComponent) e1;
		UIComponent p2 = (UIComponent) e2;
		int rc = 0;

		switch (propertyIndex) {
		case 0:
			rc = p1.getComponent_type().compareTo(p2.getComponent_type());
			break;
		case 1:
			rc = p1.getMember().compareTo(p2.getMember());
			break;
		case 2:
			rc = p1.getStep().compareTo(p2.getStep());
			break;
		case 3:
			rc = p1.getDdname().compareTo(p2.getDdname());
			break;
		case 4:
			rc = p1.getDsname().compareTo(p2.getDsname());
			break;
		default:
			// Any other index makes every pair compare equal.
			rc = 0;
		}
		// If descending order, flip the direction
		if (direction == DESCENDING) {
			rc = -rc;
		}
		return rc;
	}
}
