package com.ca.endevor.ui;

import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.widgets.Table;

/**
 * Layout of the element and package tables. No column data is ever added, so the base TableLayout
 * sets no widths: each column keeps the width its view gives it, and a hidden column stays at 0.
 */
public class AutoResizeTableLayout extends TableLayout {

	public AutoResizeTableLayout(Table table) {
		super();
	}
}
