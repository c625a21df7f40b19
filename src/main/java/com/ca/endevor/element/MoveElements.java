/*
 * Moves a list of elements, either by running each move directly or by writing each move's
 * statement into the current project's context package. run walks the list and hands each
 * ElementWithOverride to moveElement, and stops on monitor cancel or once a dialog returned
 * CANCEL_ALL. moveElement fills one shared ActionOption from the preferences, may open an options
 * dialog on the UI thread, and keeps the dialog's result in the status field. In package mode the
 * options and the dialog are taken only until the first write attempt, and later elements reuse
 * them. The project view is refreshed only after direct moves.
 */
package com.ca.endevor.element;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.EndevorProjectContentProvider;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.scl.MoveSCL;
import com.ca.endevor.service.MoveSCLAction;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.MoveActionOptionsDialog;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;

public class MoveElements implements IRunnableWithProgress {
  /**
   * Set once a direct move has run or a package write was attempted; in package mode it also stops
   * options from being reloaded and the dialog from reopening.
   */
  private boolean atLeastOneProcessed = false;
  /**
   * Last dialog result, kept across elements; stays 0 when no dialog opens.
   */
  private int status = 0;
  private boolean toPackage = false;
  /**
   * One options object shared by all elements, so edits made in a dialog carry over to later
   * elements that do not reload it.
   */
  final ActionOption options;
  List<ElementWithOverride> elementList;

  public MoveElements(List<ElementWithOverride> elementList,
      boolean toPackage) {
    this.elementList = elementList;
    this.toPackage = toPackage;
    this.options = new ActionOption();
  }

  public void run(IProgressMonitor monitor) throws InvocationTargetException,
  InterruptedException {

    final Iterator iterator = elementList.iterator();
    monitor.beginTask("Moving Element(s)...", elementList.size());

    // Checked before each element, so after a dialog returns CANCEL_ALL neither that element nor
    // any later one is moved.
    while (iterator.hasNext() && !monitor.isCanceled() && status != MoveActionOptionsDialog.CANCEL_ALL) {

      final Object itemToProcess = iterator.next();

      if (itemToProcess instanceof ElementWithOverride) {
        moveElement((ElementWithOverride) itemToProcess);
        monitor.worked(1); // after processing one element, increment progress.
      }
    }
    IProject prj = CurrentProject.getInstance().getCurrent();
    if (prj != null) {
      // Package writes never trigger the refresh.
      if (atLeastOneProcessed && !toPackage)
        EndevorProjectContentProvider.refresh((Project) prj);
    }

  }

  private void moveElement(final ElementWithOverride e) {
    IProject prj = CurrentProject.getInstance().getCurrent();
    final boolean multipleElements = elementList.size() > 1;

    final boolean toPackage = this.toPackage;
    // Empty outside package mode; in package mode it names the package that the dialog shows and
    // the write targets.
    final String contextPackage = toPackage ? (((Project) prj).getContextPackage())
        : "";

    IPreferenceStore store = doGetPreferenceStore();

    final ElementDescriptor elementDescriptor = e.getElementDescriptor(prj);

    elementDescriptor.setCcid(prj.getCCID());
    elementDescriptor.setComm(prj.getDescription());

    elementDescriptor.setOverride(e.isOverride() ? "Y" : "N");
    // In direct mode the preferences are reloaded for every element, replacing edits made in an
    // earlier dialog; in package mode only until the first write attempt.
    if (!toPackage || !atLeastOneProcessed) {
      getOptionsFromPrefStore(prj);
    }

    if (store.isDefault("pref_ao_move_always_open_ao_dialog")
        && (!toPackage || !atLeastOneProcessed)) {
      // syncExec blocks until the dialog closes, so status is set before the checks below.
      Display.getDefault().syncExec(new Runnable() {

        public void run() {
          final MoveActionOptionsDialog dialog = new MoveActionOptionsDialog(
              Display.getDefault().getActiveShell(), options,
              multipleElements, contextPackage);
          dialog.setElement(e);
          status = dialog.open();
        }
      });

    }

    if (!toPackage) {
      MoveSCL scl = new MoveSCL(elementDescriptor,
          options, false);
      // Only a 0 result runs the move; any other result skips this element and leaves
      // atLeastOneProcessed unchanged.
      if (status == 0) {

        new MoveSCLAction().moveElement((Project) prj, scl);
        atLeastOneProcessed = true;
      }

    }
    else {
      MoveSCL scl = new MoveSCL(elementDescriptor,
          options, true);
      // Append starts from the append option. With the dialog preference at its default, status
      // 0 forces true and 10 forces false. After the first written element it is always true.
      boolean append = options.isAppend();

      if (store.isDefault("pref_ao_move_always_open_ao_dialog")) {
        if (status == 0)
          append = true;
        if (status == MoveActionOptionsDialog.OVERWRITE)
          append = false;
      }
      // For example, the second of two package elements: atLeastOneProcessed is already true, so
      // no dialog opened, status still holds the first result, and append ends up true.
      if (atLeastOneProcessed)
        append = true;

      Connection con = ConnectionList.getInstance().getConnection(
        prj.getConnection());

      // Any other status, such as a skip, writes nothing and leaves atLeastOneProcessed false, so
      // the next element reloads the options and may get the dialog again.
      if (status == 0 || status == MoveActionOptionsDialog.OVERWRITE) {
      try {
        // In package mode the write happens only for the statuses that choose an overwrite mode.
        con.getPackageList().writeToPackage(contextPackage, scl, append);
      }
      catch (IOException e1) {
        UIPlugin.logError(e1);
      }
      // Set even when the write threw, so later elements still skip the dialog and write with
      // append true.
      atLeastOneProcessed = true;
      }
    }
  }

  /**
   * Copies the current project's CCID and description, plus the move preferences including
   * append-to-package, into the shared options.
   */
  private void getOptionsFromPrefStore(IProject prj) {
    IPreferenceStore store = doGetPreferenceStore();
    options.setCcid(prj.getCCID());
    options.setComment(prj.getDescription());
    boolean moveWithHistory = store.getBoolean("pref_ao_move_move_with_history");
    options.setMoveWithHistory(moveWithHistory);
    boolean deleteFromElement = store.getBoolean("pref_ao_move_del_from_element");
    options.setDeleteFromElement(deleteFromElement);
    boolean sync = store.getBoolean("pref_ao_move_sync");
    options.setSync(sync);
    boolean AckElemJump = store.getBoolean("pref_ao_move_ack_elem_jump");
    options.setAckElemJump(AckElemJump);
    boolean retainSignout = store.getBoolean("pref_ao_move_retain_signout");
    options.setRetainSignout(retainSignout);
    String signoutTo = store.getString("pref_ao_move_signout_to");
    options.setSignoutTo(signoutTo);
    boolean append = store.getBoolean("pref_ao_move_append_to_package");
    options.setAppend(append);
  }

  /**
   * Source of the preferences that moveElement and getOptionsFromPrefStore read; as a protected
   * method, a subclass can supply another store.
   */
  protected IPreferenceStore doGetPreferenceStore() {
    return UIPlugin.getDefault().getPreferenceStore();
  }

}
