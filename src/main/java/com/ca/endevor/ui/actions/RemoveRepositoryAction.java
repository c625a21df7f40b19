/*
 * Removes the repository connections in a tree selection once the user confirms and the projects
 * tied to each host are deleted. selectionChanged stores the selection and sets enablement. run
 * later walks that selection, one RepositoryNode per entry, lists the host's projects in a dialog
 * and deletes them under a progress dialog. It drops the connection from ConnectionList only when
 * no project node for that host is left.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.core.utils.CAException;
import com.ca.endevor.element.DeleteProjects;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.model.ProjectNode;
import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Our implementation of IActionDelegate. Responsible for deleting Repository connections.
 */
public class RemoveRepositoryAction extends AbstractActionDelagate
{
  private final static Logger logger = Logger.getLogger(RemoveRepositoryAction.class);
  
  /**
   * Set only when selectionChanged receives an IStructuredSelection; run casts every entry to
   * RepositoryNode.
   */
  protected IStructuredSelection m_selection;

  /**
   * @see IActionDelegate#run(IAction)
   */
  @Override
  public void run(IAction action)
  {    
    if (logger.isDebugEnabled())
    {
      logger.debug("run(IAction) - start");
    }

    IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    // Without an active workbench window there is no shell to parent the dialogs, so nothing is
    // removed.
    if (win == null)
    {
      if (logger.isDebugEnabled())
      {
        logger.debug("run(IAction action=" + action + ") - end");
      }

      return;
    }
    
    for (Iterator it = m_selection.iterator(); it.hasNext();)
    {
      RepositoryNode repoNode = (RepositoryNode)it.next();
      String hostName = repoNode.getNodeName();
      // This same list is shown to the user and handed to DeleteProjects, and an empty list still
      // goes through that step before the connection is removed.
      LinkedList projectNodes = ProjectList.getInstance().getProjectNodesByHost(hostName);
      String projectNames = "";
      for (Iterator iter = projectNodes.iterator(); iter.hasNext();)
      {
        // Each project becomes an indented line, so projects P1 and P2 give "  P1\n  P2\n"; an
        // empty string afterwards means the host has no projects.
        projectNames += "  " + ((ProjectNode)iter.next()).getNodeName() + "\n";
      }
      
      MessageDialog dialog = null;
      String msg = UIPlugin.bind("RemoveRepository.Msg", hostName);
      if (!projectNames.equals(""))
      {    
        msg += "\n\n" + UIPlugin.bind("RemoveRepository.MsgProjects", new Object[]{hostName, projectNames});
        String[] buttonLabels = new String[]{"OK", "Cancel"};
        // With projects at stake the warning dialog makes button 1, Cancel, the default, so
        // pressing Enter keeps everything.
        dialog = new MessageDialog(win.getShell(), UIPlugin.bind("RemoveRepository.Confirm"), null, msg, MessageDialog.WARNING, buttonLabels, 1);
      }
      else
      {
        String[] buttonLabels = new String[]{"OK", "Cancel"};
        // Without projects only the connection goes, so OK (button 0) is the default.
        dialog = new MessageDialog(win.getShell(), UIPlugin.bind("RemoveRepository.Confirm"), null, msg, MessageDialog.CONFIRM, buttonLabels, 0);
      }
      // MessageDialog.open returns the index of the pressed button, and OK sits at index 0, which
      // equals Window.OK.
      if (dialog.open() == Window.OK)
      {
        final ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(win.getShell());
        try
        {
          // Runs DeleteProjects on a forked thread with a cancel button; the call returns only
          // when the deletion has ended.
          progressDialog.run(true, true, new DeleteProjects(projectNodes));
        }
        catch (InvocationTargetException ite)
        {
          UIPlugin.logError(ite);
          // A failed or cancelled deletion skips only this host; the remaining selected
          // repositories are still processed.
          continue;
        }
        catch (InterruptedException e)
        {
          UIPlugin.logError(e);
          continue;
        }

        // Reached only when the deletion completed; on failure or cancel the connection is kept,
        // as it is while any of its projects remain (an open element stops the deletion).
        if (!ProjectList.getInstance().getProjectNodesByHost(hostName).isEmpty())
        {
          continue;
        }
        ConnectionList.getInstance().removeConnection(hostName);
      }
    }

    if (logger.isDebugEnabled())
    {
      logger.debug("run(IAction action=" + action + ") - end");
    }
  }

  /**
   * @see IActionDelegate#selectionChanged(IAction, ISelection)
   */
  @Override
  public void selectionChanged(IAction action, ISelection selection)
  {
    if (logger.isDebugEnabled())
    {
      logger.debug("selectionChanged(IAction, ISelection) - start");
    }

    if (selection instanceof IStructuredSelection)
    {
      m_selection = (IStructuredSelection)selection;

      if (action != null)
      {
        try
        {
          // The action stays enabled only if it was already enabled and this delegate's isEnabled
          // check also passes; a check that throws leaves it disabled.
          action.setEnabled(action.isEnabled() && this.isEnabled());
        }
        catch (CAException caException)
        {
          logger.error("selectionChanged(IAction, ISelection)", caException);

          action.setEnabled(false);
          
          // Log detailed error information
          UIPlugin.log(caException.getStatus());
        }
      }
    }
    
    if (logger.isDebugEnabled())
    {
      logger.debug("selectionChanged(IAction action=" + action + ", ISelection selection="
          + selection + ") - end");
    }
  }

  /**
   * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
   */
  @Override
  public void dispose()
  {
  }
  
  /**
   * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(IWorkbenchWindow)
   */
  @Override
  public void init(IWorkbenchWindow window)
  {
    if (logger.isDebugEnabled())
    {
      logger.debug("init(IWorkbenchWindow) - start");
    }

    if (logger.isDebugEnabled())
    {
      logger.debug("init(IWorkbenchWindow window=" + window + ") - end");
    }
  }
}
