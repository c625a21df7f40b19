/*
 * Sorts PackageViewElement rows of a JFace viewer by one of 50 columns, indexes 1 to 50, in either
 * direction. setColumn records the column and direction, compare finds the column through an
 * ordered chain of tests and reads both fields on each call, and getDirection reports the
 * direction as SWT.UP or SWT.DOWN.
 */
package com.ca.endevor.ui.views.sorting;

import com.ca.endevor.model.PackageViewElement;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * compare reads the fields when called, so a change made by setColumn only shows when the viewer
 * sorts again.
 */
public class PackageViewComparator extends ViewerComparator {

	/**
	 * Starts at 0, which no branch in compare matches, so until setColumn picks another column
	 * every pair compares equal.
	 */
	private int propertyIndex;
	private static final int DESCENDING = 1;
	/**
	 * Only ever 1 or 0, since it is changed only by 1 - direction or a reset to DESCENDING.
	 */
	private int direction = DESCENDING;

	public PackageViewComparator() {
		this.propertyIndex = 0;
		direction = DESCENDING;
	}

	/**
	 * SWT.DOWN when direction is 1, SWT.UP when it is 0.
	 */
	public int getDirection() {
		return direction == DESCENDING ? SWT.DOWN : SWT.UP;
	}

	/**
	 * For example, from column 4 descending, setColumn(4) switches to natural order, and
	 * setColumn(7) then moves to column 7 descending.
	 */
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

	/**
	 * Returns a negative, zero or positive value as a comparator must, from the selected column's
	 * natural order and then the direction.
	 */
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		// Both arguments must be PackageViewElement or a ClassCastException is thrown.
		PackageViewElement p1 = (PackageViewElement) e1;
		PackageViewElement p2 = (PackageViewElement) e2;
		int rc = 0;
		// Column 0 is not sorted; sortable columns start at 1
		int ndx = 1;

		// ndx++ compares propertyIndex with ndx and then adds one, so each test in the chain
		// stands for the next index; for propertyIndex 3 the tests at 1 and 2 fail and the third
		// test, at 3, compares descriptions. The position of a branch is its column index, so
		// adding or removing a branch shifts every later column by one. Each branch calls
		// compareTo on the value from p1, so a null there throws NullPointerException. An index of
		// 0, below 0 or above 50 matches nothing and leaves rc at 0.
		if (propertyIndex == ndx++)
			rc = p1.getPkgId().compareTo(p2.getPkgId());
		else if (propertyIndex == ndx++)
			rc = p1.getSiteId().compareTo(p2.getSiteId());
		else if (propertyIndex == ndx++)
			rc = p1.getDescription().compareTo(p2.getDescription());
		else if (propertyIndex == ndx++)
			rc = p1.getPkgType().compareTo(p2.getPkgType());
		else if (propertyIndex == ndx++)
			rc = p1.getShrOpt().compareTo(p2.getShrOpt());
		else if (propertyIndex == ndx++)
			rc = p1.getBackoutFlag().compareTo(p2.getBackoutFlag());
		else if (propertyIndex == ndx++)
			rc = p1.getWindowStartDate().compareTo(p2.getWindowStartDate());
		else if (propertyIndex == ndx++)
			rc = p1.getWindowEndDate().compareTo(p2.getWindowEndDate());
		else if (propertyIndex == ndx++)
			rc = p1.getStatus().compareTo(p2.getStatus());
		else if (propertyIndex == ndx++)
			rc = p1.getCreateDate().compareTo(p2.getCreateDate());
		else if (propertyIndex == ndx++)
			rc = p1.getCreateUsrid().compareTo(p2.getCreateUsrid());
		else if (propertyIndex == ndx++)
			rc = p1.getUpdtDate().compareTo(p2.getUpdtDate());
		else if (propertyIndex == ndx++)
			rc = p1.getUpdtUsrid().compareTo(p2.getUpdtUsrid());
		else if (propertyIndex == ndx++)
			rc = p1.getSclDate().compareTo(p2.getSclDate());
		else if (propertyIndex == ndx++)
			rc = p1.getSclUsrid().compareTo(p2.getSclUsrid());
		else if (propertyIndex == ndx++)
			rc = p1.getCorrRcdExist().compareTo(p2.getCorrRcdExist());
		else if (propertyIndex == ndx++)
			rc = p1.getEnterpriseCorr().compareTo(p2.getEnterpriseCorr());
		else if (propertyIndex == ndx++)
			rc = p1.getNumberCorr().compareTo(p2.getNumberCorr());
		else if (propertyIndex == ndx++)
			rc = p1.getCastRcdExist().compareTo(p2.getCastRcdExist());
		else if (propertyIndex == ndx++)
			rc = p1.getCastDate().compareTo(p2.getCastDate());
		else if (propertyIndex == ndx++)
			rc = p1.getCastUsrid().compareTo(p2.getCastUsrid());
		else if (propertyIndex == ndx++)
			rc = p1.getApprGrpExists().compareTo(p2.getApprGrpExists());
		else if (propertyIndex == ndx++)
			rc = p1.getApprDate().compareTo(p2.getApprDate());
		else if (propertyIndex == ndx++)
			rc = p1.getExecBeginDate().compareTo(p2.getExecBeginDate());
		else if (propertyIndex == ndx++)
			rc = p1.getExecEndDate().compareTo(p2.getExecEndDate());
		else if (propertyIndex == ndx++)
			rc = p1.getExecUsrid().compareTo(p2.getExecUsrid());
		else if (propertyIndex == ndx++)
			rc = p1.getExecRc().compareTo(p2.getExecRc());
		else if (propertyIndex == ndx++)
			rc = p1.getAbnormalTerm().compareTo(p2.getAbnormalTerm());
		else if (propertyIndex == ndx++)
			rc = p1.getBackoutRcdExist().compareTo(p2.getBackoutRcdExist());
		else if (propertyIndex == ndx++)
			rc = p1.getPkgBackedOut().compareTo(p2.getPkgBackedOut());
		else if (propertyIndex == ndx++)
			rc = p1.getPkgBackinBackoutBegun().compareTo(p2.getPkgBackinBackoutBegun());
		else if (propertyIndex == ndx++)
			rc = p1.getPkgBackoutStatus().compareTo(p2.getPkgBackoutStatus());
		else if (propertyIndex == ndx++)
			rc = p1.getBackoutDate().compareTo(p2.getBackoutDate());
		else if (propertyIndex == ndx++)
			rc = p1.getBackoutUsrid().compareTo(p2.getBackoutUsrid());
		else if (propertyIndex == ndx++)
			rc = p1.getBackinDate().compareTo(p2.getBackinDate());
		else if (propertyIndex == ndx++)
			rc = p1.getBackinUsrid().compareTo(p2.getBackinUsrid());
		else if (propertyIndex == ndx++)
			rc = p1.getCommitDate().compareTo(p2.getCommitDate());
		else if (propertyIndex == ndx++)
			rc = p1.getCommitUsrid().compareTo(p2.getCommitUsrid());
		else if (propertyIndex == ndx++)
			rc = p1.getExternalSaf().compareTo(p2.getExternalSaf());
		else if (propertyIndex == ndx++)
			rc = p1.getNotes().compareTo(p2.getNotes());
		else if (propertyIndex == ndx++)
			rc = p1.getCvalOpt().compareTo(p2.getCvalOpt());
		else if (propertyIndex == ndx++)
			rc = p1.getPromPkg().compareTo(p2.getPromPkg());
		else if (propertyIndex == ndx++)
			rc = p1.getPromRcdExist().compareTo(p2.getPromRcdExist());
		else if (propertyIndex == ndx++)
			rc = p1.getIntPkgId().compareTo(p2.getIntPkgId());
		else if (propertyIndex == ndx++)
			rc = p1.getPkgVersion().compareTo(p2.getPkgVersion());
		else if (propertyIndex == ndx++)
			rc = p1.getPromPrevPkgid().compareTo(p2.getPromPrevPkgid());
		else if (propertyIndex == ndx++)
			rc = p1.getPromTgtEnv().compareTo(p2.getPromTgtEnv());
		else if (propertyIndex == ndx++)
			rc = p1.getPromTgtStgid().compareTo(p2.getPromTgtStgid());
		else if (propertyIndex == ndx++)
			rc = p1.getCa7SchdDate().compareTo(p2.getCa7SchdDate());
		else if (propertyIndex == ndx++)
			rc = p1.getChgOrdCorr().compareTo(p2.getChgOrdCorr());

		// If descending order, flip the direction
		if (direction == DESCENDING) {
			// Negating reverses the order and leaves ties at 0; with direction 0 the natural order
			// is kept.
			rc = -rc;
		}
		// A negative result places e1 before e2.
		return rc;
	}
}
