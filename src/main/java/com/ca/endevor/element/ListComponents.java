/*
 * Lists the components of each selected element as a progress-reporting job and shows them in the
 * component view. run walks the viewer selection captured at construction, resolves tree nodes to
 * their elements and calls getComponents for each. After each item it queues UI work that selects
 * the item and opens the component view. getComponents sends a print request of the configured
 * browse type and reads the first attachment of the reply into memory. It parses that attachment
 * line by line with ReadWithScanner and stores the resulting components with their element in the
 * shared ComponentModel. A failed or empty reply is passed over quietly and the loop moves on.
 */
package com.ca.endevor.element;

import com.ca.endevor.core.utils.ReadWithScanner;
import com.ca.endevor.model.ComponentModel;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.service.PrintSCLActions;
import com.ca.endevor.service.ResultsPkg;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import javax.activation.DataHandler;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

public class ListComponents implements IRunnableWithProgress {

  Viewer viewer = null;
  IStructuredSelection selection = null;
  ElementViewElement source = null;
  IWorkbenchPage activePage;
  /**
   * Passed through unchanged to the print request to pick what is printed.
   */
  int browseType;
  int fileType;
  /**
   * Sent with every print request; starts false.
   */
  boolean needVVLL = false;

  /**
   * Use browseType to parameterize the browsed to be requested
   */
  public ListComponents(Viewer viewer, IWorkbenchPage activePage, int browseType) {
    this.viewer = viewer;
    // Read once here, so run works on the selection as it was when this job was built.
    this.selection = (IStructuredSelection) viewer.getSelection();
    this.activePage = activePage;
    this.browseType = browseType;
  }

  public void run(IProgressMonitor monitor) throws InvocationTargetException,
  InterruptedException {

    monitor.beginTask("Processing Component list(s)...",
        selection.size());
    final Iterator iterator = selection.iterator();
    while (iterator.hasNext()) {
      if (monitor.isCanceled()) {
        return;
      }

      final Object itemToProcess = iterator.next();


      // Serve lister for an Element or an MA element
      if (itemToProcess instanceof ElementNode) {
        getComponents(((ElementNode) itemToProcess).getElementFromNode(), monitor);

      }
      else if (itemToProcess instanceof ElementViewElement) {
        getComponents((ElementViewElement) itemToProcess, monitor);
      }

      // Progress advances for every item, including items of other types and items whose request
      // failed.
      monitor.worked(1); // after processing one element, increment progress.

      final StructuredSelection ss = new StructuredSelection(itemToProcess);
      // Queued without waiting, so the worker continues while the UI selects the item and opens
      // the view.
      Display.getDefault().asyncExec(new Runnable() {

        public void run() {
          viewer.setSelection((IStructuredSelection) ss, false);

          try {
            UIPlugin
            .getDefault()
            .getWorkbench()
            .getActiveWorkbenchWindow()
            .getActivePage()
            .showView("com.ca.endevor.ComponetView");
          }
          catch (PartInitException e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  private void getComponents(ElementViewElement e, IProgressMonitor monitor) {
    Project prj = (Project) CurrentProject.getInstance().getCurrent();
    ElementDescriptor elementDescriptor = e.getElementDescriptor(prj);

    // Signout and override are set to N for the print request, replacing what the descriptor held.
    elementDescriptor.setSignout("N");
    elementDescriptor.setOverride("N");
    elementDescriptor.setCcid(prj.getCCID());

    // Split the vvll value into version and level
    elementDescriptor.setVer(e.getElm_vvll().substring(0, 2));
    // The first two characters of vvll become the version and the rest the level, so 0203 gives 02
    // and 03; a shorter vvll makes substring throw.
    elementDescriptor.setLev(e.getElm_vvll().substring(2));
    ResultsPkg resp = new PrintSCLActions().printElement(prj,
        elementDescriptor, browseType, monitor, needVVLL);

    // Return codes up to 8 are accepted; for example 4 proceeds, while 12 or a null reply leaves
    // the model unchanged.
    if (resp != null && resp.getRetcode() <= 8) {
      Object[] stream = (Object[]) resp.getStream();
      if (stream == null) {
        return;
      }

      // Only the first stream entry is examined, and only when it is an attachment.
      if (stream[0] instanceof EndevorServiceStub.Attachments) {
        final EndevorServiceStub.Attachments att = (EndevorServiceStub.Attachments) stream[0];
        try {
          final DataHandler dd = att.getDD();
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          // The attachment is copied fully into memory so the scanner can read it from a byte
          // stream.
          dd.writeTo(bos);

          String name = e.getFull_element_name();
          if (name.length() > 10)
            name = name.substring(0, 9);

          ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
          ReadWithScanner readWithScanner = new ReadWithScanner(bis);
          // The scan runs first, and then the components are read back from the same scanner.
          readWithScanner.processLineByLine();
          List components = readWithScanner.getComponents();
          ComponentModel.INSTANCE.setComponents(components, e);
        }
        catch (IOException ex) {
          // A read failure is logged and the element's components are not stored; the loop in run
          // still continues.
          UIPlugin.logError(ex);
        }
      }
    }
  }
}
