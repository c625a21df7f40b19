/*
 * Orders ElementId rows in a JFace viewer by one field chosen when the sorter is built. The
 * constant passed to the constructor selects the field, compare does a case-insensitive comparison
 * on it, and the result is reduced to -1, 0 or 1.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.element.ElementId;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

class ElementViewSorter_old extends ViewerSorter {

	/**
	 * Inside this class the unqualified name System refers to the int constant below, so
	 * java.lang.System must be written out in full here.
	 */
	public static final int Element = 0;
	public static final int System = 1;
	public static final int Subsystem = 2;
	public static final int Environment = 3;
	public static final int Stage = 4;
	public static final int Version = 5;
	public static final int Type = 6;

	private int sortSeq = 1;
	
	public ElementViewSorter_old(final int sortSeq) {
		super();
		this.sortSeq = sortSeq;
	}

	public int compare(Viewer viewer, Object a, Object b) {
		ElementId id1 = (ElementId)a;
		ElementId id2 = (ElementId)b;
		
		int res = 0;
		// Each ElementId getter used here must return non-null. An unknown sortSeq leaves res at
		// 0, so all rows compare equal. For example, with Element selected, "abc" against "ABD"
		// compares "c" with "d" ignoring case, giving a negative result and thus -1.
		switch (sortSeq){
			case Element: 	res = id1.getElement().compareToIgnoreCase(id2.getElement()); break;
			case System:	res = id1.getSystem().compareToIgnoreCase(id2.getSystem()); break;
			case Subsystem: res = id1.getSubSystem().compareToIgnoreCase(id2.getSubSystem()); break;
			case Environment: res = id1.getEnvironment().compareToIgnoreCase(id2.getEnvironment()); break;
			case Stage:		res = id1.getStageId().compareToIgnoreCase(id2.getStageId()); break;
			case Version:	res = id1.getVerLevel().compareToIgnoreCase(id2.getVerLevel()); break;
			case Type:		res = id1.getType().compareToIgnoreCase(id2.getType()); break;
			default: break;
		}
		return res<0 ? -1: res>0 ? 1:0;
	}
}
