/*
 * View action that switches the Component View's input filter (index 1) on or off each time it
 * runs.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.ui.views.ComponentView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Toggles the input filter of the Component View.
 * 
 * 
 */
public class ComponentInputFilterAction implements IViewActionDelegate {
  ComponentView compView;
  /**
   * Starts true, so the first run turns the filter off.
   */
  boolean active = true;

  public void run(IAction action) {
    active = !active;
    compView.setFilterActive(1, active);

  }

  public void selectionChanged(IAction action, ISelection selection) {

  }

  public void init(IViewPart view) {
    if (view instanceof ComponentView)
      compView = (ComponentView) view;

  }

}
