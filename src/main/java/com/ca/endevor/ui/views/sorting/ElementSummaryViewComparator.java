/*
 * Sorts UIElementSummary rows of a JFace viewer by one of nine columns, indexes 0 to 8, in either
 * direction; setColumn sets the column and direction that compare reads on each sort, and
 * getDirection turns the direction into SWT.UP or SWT.DOWN.
 */
package com.ca.endevor.ui.views.sorting;

import com.ca.endevor.model.UIElementSummary;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

public class ElementSummaryViewComparator extends ViewerComparator {

	private int propertyIndex;
	private static final int DESCENDING = 1;
	private int direction = DESCENDING;

	public ElementSummaryViewComparator() {
		this.propertyIndex = 0;
		direction = DESCENDING;
	}

	public int getDirection() {
		return direction == DESCENDING ? SWT.DOWN : SWT.UP;
	}

	public void setColumn(int column) {
		if (column == this.propertyIndex) {
			// Same column as last sort; toggle the direction
			direction = 1 - direction;
		} else {
			// New column; start with a descending sort
			this.propertyIndex = column;
			direction = DESCENDING;
		}
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		UIElementSummary p1 = (UIElementSummary) e1;
		UIElementSummary p2 = (UIElementSummary) e2;
		int rc = 0;

		switch (propertyIndex) {
		case 0:
			rc = p1.getChgvvll().compareTo(p2.getChgvvll());
			break;
		case 1:
			rc = p1.getChgUsrid().compareTo(p2.getChgUsrid());
			break;
		case 2:
			rc = p1.getChgDateString().compareTo(p2.getChgDateString());
			break;
		case 3:
			// Columns 3 to 5 compare counts with == and >, giving 1, -1 or 0; for example 40
			// against 12 gives 1, so after the descending flip the row with 40 comes first.
			if (p1.getNumStmts() == p2.getNumStmts())
				rc = 0;
			else
				rc = p1.getNumStmts() > p2.getNumStmts() ? 1 : -1;
			break;
		case 4:
			if (p1.getNumInsert() == p2.getNumInsert())
				rc = 0;
			else
				rc = p1.getNumInsert() > p2.getNumInsert() ? 1 : -1;
			break;
		case 5:
			if (p1.getNumDelete() == p2.getNumDelete())
				rc = 0;
			else
				rc = p1.getNumDelete() > p2.getNumDelete() ? 1 : -1;
			break;
		case 6:
			rc = p1.getSync().compareTo(p2.getSync());
			break;
		case 7:
			rc = p1.getCcid().compareTo(p2.getCcid());
			break;
		case 8:
			rc = p1.getComment().compareTo(p2.getComment());
			break;
		default:
			// Indexes outside 0 to 8 tie every pair, so this comparator imposes no order.
			rc = 0;
		}
		// If descending order, flip the direction
		if (direction == DESCENDING) {
			// Negation reverses the natural order, and a tie stays 0.
			rc = -rc;
		}
		return rc;
	}
}
