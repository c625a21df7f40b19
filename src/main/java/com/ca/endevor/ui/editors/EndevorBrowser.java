package com.ca.endevor.ui.editors;

import com.ca.endevor.element.EndevorFileEditorInput;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Read-only text editor for browsed prints, listings and members.
 */
public class EndevorBrowser extends TextEditor {

	public static final String ID = "com.ca.endevor.ui.editors.EndevorBrowser";

	@Override
	public boolean isEditable() {
		return false;
	}

	/**
	 * Opens the file in this browser on the display thread, whatever thread calls it. If that
	 * fails, it is tried again with a plain FileEditorInput.
	 */
	public static void openResource(final IWorkbenchPage page, final IFile resource) {
		if (page == null)
			return;
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				try {
					page.openEditor(new EndevorFileEditorInput(resource), ID);
				} catch (PartInitException e) {
					try {
						page.openEditor(new FileEditorInput(resource), ID);
					} catch (PartInitException e1) {
						UIPlugin.logError(e1);
					}
				}
			}
		});
	}
}
