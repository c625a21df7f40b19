/*
 * Opens a progress monitor dialog on the active workbench window and runs the SCL listing in it,
 * forked and cancelable. Afterwards isOK is true only if the dialog was not cancelled and the
 * listing recorded no failure. It stays false when no window is active or the run throws, and
 * those exceptions are only logged.
 */
package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * This class runs the SCL listing of a package under a progress dialog
 */
public class ListPackageSCLProgressDialog implements Runnable {
	
	private File fileSCL = null;
	private String packageName = "";
	private boolean ok = false;
	
	public boolean isOK() {
		return ok;
	}

	public ListPackageSCLProgressDialog(String pkg, File file) {
		this.packageName = pkg;
		this.fileSCL = file;
	}
	
	public void run() {
		IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Without an active window there is no shell to parent the dialog, so nothing runs and ok
		// stays false.
		if ( win == null ) return;
		ProgressMonitorDialog progress = new ProgressMonitorDialog( win.getShell());
		try {
			ListPackageSCL listPkg = new ListPackageSCL(packageName, fileSCL);
			progress.run(true, true, listPkg);
			ok = (progress.getReturnCode()!=Window.CANCEL) && listPkg.isSuccess();
		} catch (InvocationTargetException e) {
			UIPlugin.logError(e);
		} catch (InterruptedException e) {
			UIPlugin.logError(e);
		}
	}

}
