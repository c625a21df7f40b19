/*
 * Opens the Element View's column settings dialog. The dialog is built once in init with the view
 * and its default column set, and reopened on each run.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.ui.dialogs.ColumnSetDialog;
import com.ca.endevor.ui.views.ElementView;
import com.ca.endevor.ui.views.ViewColumn;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Opens the column settings dialog of the Element View.
 * 
 * 
 */
public class ElementViewPreferencesAction implements IViewActionDelegate {
  ColumnSetDialog dialog = null;
  TableViewer viewer = null;
  ElementView elementView = null;

  public void run(IAction action) {
    dialog.open();
  }

  public void selectionChanged(IAction action, ISelection selection) {

  }

  public void init(IViewPart view) {
    
	// The view is cast without a check, so this action works only on an ElementView, and run
	// depends on init having created the dialog.
	elementView = (ElementView) view;
    viewer = elementView.getViewer();
    dialog = new ColumnSetDialog(view.getViewSite().getShell(), elementView, ViewColumn.elementViewdefaults());
  }

}
