/*
 * Progress-dialog task that asks the package view controller to list a package's SCL into the
 * given file. Any exception from the controller is caught rather than rethrown: the success flag
 * is cleared and the message is shown in an error popup, so callers learn of failure only through
 * isSuccess after run returns.
 */
package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Retrieve the contents of an SCL package.
 */
class ListPackageSCL implements IRunnableWithProgress {
	
	String packageName = "";
	File sclFile = null;
	/**
	 * Starts true and is cleared only in the catch block below.
	 */
	boolean success = true;

	public boolean isSuccess() {
		return success;
	}

	public ListPackageSCL(String pkg, File file) {
		this.packageName = pkg;
		this.sclFile = file;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        PackageViewController ctrl = PackageViewController.getInstance();
        // The amount of work is unknown, so the monitor shows an indeterminate bar.
        monitor.beginTask(UIPlugin.bind("ListPackageSCLProgressDialog.Text"), IProgressMonitor.UNKNOWN);
		try {
			ctrl.listSCLPackage(packageName, sclFile, monitor);
		} catch (final Exception e) {
			success = false;
			/* Put up a popup so that the user knows what happened. */
			Display.getDefault().syncExec(new Runnable() {
				// The popup needs the UI thread, so it is posted with syncExec, and the worker
				// thread waits until the user closes it.
				public void run() {
					MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							UIPlugin.bind("ListPackageSCLProgressDialog.ErrorPopup.Title"),
							e.getMessage());
				}
			});
		}
	}

}
