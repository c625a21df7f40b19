/*
 * Opens the Endevor elements selected in a viewer after resolving each element's override decision
 * through UIPlugin. run turns each selected ElementNode or ElementViewElement into an
 * ElementWithOverride and skips anything else. It collects the accepted ones into elementList,
 * which OpenElements then processes under a cancelable progress dialog.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.element.ElementWithOverride;
import com.ca.endevor.element.OpenElements;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.LinkedList;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class RetrivetoProjectAction extends Action
{
    private StructuredViewer view;
    
  /**
   * Constructor
   * 
   * @param view
   * @param label
   * @param image
   */
    public RetrivetoProjectAction(StructuredViewer view, String label, ImageDescriptor image)
    {
      super(label, image);
      this.view = view;
    }
    
    /**
     * Rebuilt from scratch on each run, so elements from an earlier selection are never carried
     * over.
     */
    LinkedList<ElementWithOverride> elementList;

  /**
   * @see org.eclipse.jface.action.IAction#run()
   */
  @Override
  public void run()
  {
      
      boolean allOverride = false;
      elementList = new LinkedList<ElementWithOverride>();

      ElementWithOverride element = null;
      IStructuredSelection select = (IStructuredSelection) view.getSelection();
      
      Iterator i = select.iterator();

      while (i.hasNext())
      {
          Object obj = i.next();
          element = null;
          if (obj instanceof ElementNode)
          {
              ElementNode node = (ElementNode) obj;
              element = UIPlugin.getDefault().getElementFromNode(node);
          }
          else if (obj instanceof ElementViewElement)
          {
              element = new ElementWithOverride(((ElementViewElement) obj));
          }
          // Make sure we only attempt to perform Endevor actions on Endevor
          // elements and not environment nodes, etc.
          if (element != null)
          {
              // Once an element has chosen override-all, later elements are not asked again; for a
              // selection A, B, C where A picks override-all, determineOverride runs only for A.
              if (!allOverride) // If we haven't done already
              {
                  UIPlugin.getDefault().determineOverride(element);
              }
              if (element.isCancel())
              {
                  // Cancelling on any element drops the whole action: nothing gathered so far is
                  // opened.
                  return;
              }            
              if (element.isOverrideAll())
              {
                  allOverride = true;
              }
              // Also applies to the element that just set override-all.
              if (allOverride == true)
              {
                  element.setAcceptOverride(true);
              }
              // Elements that need an override the user did not grant are left out, while the rest
              // of the selection still goes ahead.
              if (!element.isRequiresOverride() || element.isOverride())
              {
                  elementList.add(element);
              }
          }
      }
      // No progress dialog is shown when the selection held no elements or every one was left out.
      if (elementList.isEmpty())
      {
          return;
      }
      IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
      if (win == null)
      {
          return;
      }
      
      ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(win.getShell());
      try
      {
          progressDialog.run(true, true, new OpenElements(elementList));
      }
      catch (InvocationTargetException ite)
      {
          UIPlugin.logError(ite);
      }
      catch (InterruptedException ie)
      {
          UIPlugin.logError(ie);
      }

 }
}
