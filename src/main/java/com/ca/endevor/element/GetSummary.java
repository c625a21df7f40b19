/*
 * Fetches summary data for each selected element as a progress-reporting job and shows it in the
 * summary view. run walks the viewer selection captured at construction, resolves tree nodes to
 * their elements, and calls getSummary. getSummary requests the summary of the chosen type from
 * the service and stores the converted rows in the shared ElementSummaryModel. After each item,
 * run queues work on the UI thread that selects that item and opens the summary view. Cancel, or
 * an element whose summary comes back null, ends the whole run early.
 */
package com.ca.endevor.element;

import com.ca.endevor.model.Constants;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.ElementSummaryModel;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.UIElementSummary;
import com.ca.endevor.service.getElementSummaryActions;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

public class GetSummary implements IRunnableWithProgress {

	Viewer viewer = null;
	IStructuredSelection selection = null;
	IWorkbenchPage activePage;
	/**
	 * Compared with Constants.SUMMARY_ELEMENT for the progress label and with
	 * Constants.SUMMARY_COMPONENT for flagging rows; it is also passed to the service request.
	 */
	private int summaryType;

	/**
	 * Use summaryType to parameterize the summary type to be
	 * requested
	 */
	public GetSummary(Viewer viewer, IWorkbenchPage activePage, int summaryType) {
		this.viewer = viewer;
		// The selection is read once here, so later changes in the viewer do not change which
		// items run processes.
		this.selection = (IStructuredSelection) viewer.getSelection();
		this.activePage = activePage;
		this.summaryType = summaryType;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException,
		InterruptedException {

		// Any value other than SUMMARY_ELEMENT is labelled Component.
		String summaryGroup = summaryType == Constants.SUMMARY_ELEMENT ? "Element" : "Component";

		monitor.beginTask("Processing Summary of " + summaryGroup + " levels...",
			selection.size());
		final Iterator iterator = selection.iterator();

		while (iterator.hasNext()) {
			if (monitor.isCanceled()) {
				return;
			}

			final Object itemToProcess = iterator.next();
			boolean result = true;

			// Serve lister for an Element or an MA element
			if (itemToProcess instanceof ElementNode) {
				result = getSummary(((ElementNode) itemToProcess)
					.getElementFromNode(), monitor);
				// A null summary stops the loop at once, so later selected items are not processed
				// and no view is opened for this one.
				if (!result) {
					return;
				}

			}
			else if (itemToProcess instanceof ElementViewElement) {
				result = getSummary((ElementViewElement) itemToProcess, monitor);
				if (!result) {
					return;
				}
			}

			// Items of any other type still advance progress and are selected below without a
			// summary request.
			monitor.worked(1); // after processing one element, increment
			// progress.

			final StructuredSelection ss = new StructuredSelection(
				itemToProcess);
			// asyncExec queues the UI work without waiting, so the worker moves on to the next
			// item right away.
			Display.getDefault().asyncExec(new Runnable() {

				public void run() {
					viewer.setSelection((IStructuredSelection) ss, false);

					try {
						UIPlugin
							.getDefault()
							.getWorkbench()
							.getActiveWorkbenchWindow()
							.getActivePage()
							.showView("com.ca.endevor.SumaryView");
					}
					catch (PartInitException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	private boolean getSummary(ElementViewElement e, IProgressMonitor monitor) {
		Project prj = (Project) CurrentProject.getInstance().getCurrent();
		ElementDescriptor elementDescriptor = e.getElementDescriptor(prj);

		elementDescriptor.setCcid(prj.getCCID());
		elementDescriptor.setComm("");

		// Split the vvll value into version and level
		elementDescriptor.setVer(e.getElm_vvll().substring(0, 2));
		// The version is the first two characters and the level is the rest, so 0105 gives version
		// 01 and level 05; a vvll shorter than two characters makes substring throw.
		elementDescriptor.setLev(e.getElm_vvll().substring(2));

		// Get the summary for the element
		EndevorServiceStub.ElementSummary summary[] = (EndevorServiceStub.ElementSummary[]) new getElementSummaryActions()
			.getElementsSummary(prj, elementDescriptor, summaryType, monitor);
		// Returning false when the service gives no array is what makes run stop early.
		if (summary != null) {
			UIElementSummary uiSummary[] = new UIElementSummary[summary.length];

			for (int i = 0; i < summary.length; i++) {
				uiSummary[i] = new UIElementSummary(summary[i], prj);
				if (summaryType == Constants.SUMMARY_COMPONENT) // if component set the flag
					uiSummary[i].setComponent(true);
			}
			// The whole converted array is handed to the shared model singleton.
			ElementSummaryModel.INSTANCE.setSummary(uiSummary);
			return true;
		}

		return false;
	}
}
