/*
 * View action that opens the Element View's filter configuration dialog. The dialog is built once
 * in init through FilterManager and reopened on each run.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.ui.FilterManager;
import com.ca.endevor.ui.views.ElementView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public class ElementViewFilterConfigAction implements IViewActionDelegate {
  Dialog dialog = null;
  TableViewer viewer = null;
  ElementView elementView = null;

  public void run(IAction action) {
    dialog.open();
  }

  public void selectionChanged(IAction action, ISelection selection) {

  }

  public void init(IViewPart view) {
    // The view is cast without a check, so init requires an ElementView, and it must run before
    // run opens the dialog.
    elementView = (ElementView) view;
    viewer = elementView.getViewer();
    dialog = FilterManager.createConfigDialog(view.getViewSite().getShell(), viewer);
  }

}
