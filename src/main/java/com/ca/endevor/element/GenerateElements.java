/*
 * Runs a generate action over a list of elements as a progress-reporting job. run walks the list
 * and hands each ElementWithOverride to generateElement. generateElement builds the element's
 * descriptor and options from the current project and the preferences, may open an options dialog
 * on the UI thread, and submits the generate when the dialog result is 0. The dialog result is
 * kept in the shared status field, and a CANCEL_ALL result ends the loop. After the loop the
 * project view is refreshed only if at least one generate was submitted.
 */
package com.ca.endevor.element;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.EndevorProjectContentProvider;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.service.GenerateSCLAction;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.GenerateActionOptionsDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;

public class GenerateElements implements IRunnableWithProgress {

	/**
	 * Set once any element's generate has been submitted; decides whether run refreshes the
	 * project at the end.
	 */
	private boolean atLeastOneProcessed = false;
	/**
	 * Last dialog result, shared across elements; stays 0 when no dialog opens, so every element
	 * is then generated.
	 */
	private int status = 0;
	List<ElementViewElement> elementList;

	public GenerateElements(List<ElementViewElement> elementList) {
		this.elementList = elementList;

	}

	
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
		InterruptedException {

		final Iterator iterator = elementList.iterator();
		monitor.beginTask("Generating Element(s)...", elementList.size());

		// Checked before each element, so after a dialog returns CANCEL_ALL neither that element
		// nor any later one is generated.
		while (iterator.hasNext() && !monitor.isCanceled() && status != GenerateActionOptionsDialog.CANCEL_ALL) {
			final Object itemToProcess = iterator.next();

			// Items of any other type are skipped and do not advance the progress count.
			if (itemToProcess instanceof ElementWithOverride) {
				generateElement((ElementWithOverride) itemToProcess);
				monitor.worked(1); // after processing one element, increment
				// progress.
			}
		}
		IProject prj = CurrentProject.getInstance().getCurrent();
		if (prj != null) {
			if (atLeastOneProcessed)
				EndevorProjectContentProvider.refresh((Project) prj);
		}

	}

	private void generateElement(final ElementWithOverride e) {
		IProject prj = CurrentProject.getInstance().getCurrent();
		// Passed to the dialog so it knows more than one element is being processed.
		final boolean multipleElements = elementList.size() > 1;
		IPreferenceStore preferenceStore = UIPlugin.getDefault().getPreferenceStore();
		final ElementDescriptor elementDescriptor = e.getElementDescriptor(prj);

		// The CCID and description go into the descriptor here and into the options below, which
		// the dialog can show.
		elementDescriptor.setCcid(prj.getCCID());
		elementDescriptor.setComm(prj.getDescription());

		final ActionOption options = new ActionOption();
		options.setCcid(prj.getCCID());
		options.setComment(prj.getDescription());

		

		options.setGenerateInPlace(preferenceStore
			.getBoolean("pref_ao_gen_gen_in_place"));
		options.setGenerateNoSource(preferenceStore
			.getBoolean("pref_ao_gen_nosource"));
		options.setProcGroup("");

		elementDescriptor.setOverride(e.isOverride() ? "Y" : "N");
		// The dialog opens only while the always-open preference holds its default value;
		// otherwise status is not touched here.
		if (preferenceStore
			.isDefault("pref_ao_gen_always_open_ao_dialog")) {
			// syncExec blocks this worker thread until the dialog closes, so status holds the
			// user's choice before the check below.
			Display.getDefault().syncExec(new Runnable() {

				public void run() {
					final GenerateActionOptionsDialog dialog = new GenerateActionOptionsDialog(
						Display.getDefault().getActiveShell(), options,
						multipleElements);
					dialog.setElement(e, prj);
					status = dialog.open();
				}

			});

		}
		// Only a 0 result submits the generate; any other dialog result skips this element.
		if (status == 0) {
			new GenerateSCLAction().generateElement((Project) prj,
				elementDescriptor, options);
			atLeastOneProcessed = true;
		}

	}

	protected IPreferenceStore doGetPreferenceStore() {
		return UIPlugin.getDefault().getPreferenceStore();
	}
}
