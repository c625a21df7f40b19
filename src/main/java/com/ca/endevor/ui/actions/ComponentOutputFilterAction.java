/*
 * Switches filter index 2 of the Component View on or off, using the view reference captured in
 * init.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.ui.views.ComponentView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public class ComponentOutputFilterAction implements IViewActionDelegate {
  ComponentView compView;
  /**
   * Starts true, so the first run deactivates filter 2.
   */
  boolean active = true;

  public void run(IAction action) {
    active = !active;
    compView.setFilterActive(2, active);
  }

  public void selectionChanged(IAction action, ISelection selection) {

  }

  public void init(IViewPart view) {
    if (view instanceof ComponentView)
      compView = (ComponentView) view;

  }

}
