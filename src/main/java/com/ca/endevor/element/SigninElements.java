/*
 * Signs in a list of elements one at a time as a progress-reporting operation, then refreshes the
 * current project if any sign-in ran. For each element, signinElement builds the action options
 * from preferences and may show an options dialog on the UI thread. It calls SigninSCLAction only
 * when the dialog result in status is 0. status is shared across elements, and a CANCEL_ALL result
 * ends the loop in run.
 */
package com.ca.endevor.element;

import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.EndevorProjectContentProvider;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.service.SigninSCLAction;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.SigninActionOptionsDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;

public class SigninElements implements IRunnableWithProgress {

    List<ElementWithOverride> elementList;

    /**
     * Last return code of the options dialog, kept across elements and across calls to run; 0
     * means go ahead.
     */
    private int status = 0;

    /**
     * Set once any element reaches SigninSCLAction; decides whether run refreshes the project.
     */
    private boolean atLeastOneProcessed = false;

    public SigninElements(List<ElementWithOverride> elementList) {
	super();
	this.elementList = elementList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
     */
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

	Iterator<ElementWithOverride> it = elementList.iterator();
	monitor.beginTask("Signing in Element(s)...", elementList.size()); //$NON-NLS-1$

	while (it.hasNext() && !monitor.isCanceled() && (status != SigninActionOptionsDialog.CANCEL_ALL)) { // stop once the dialog returned 6
	    Object o = it.next();
	    // Null list entries fail this test and are skipped without advancing the monitor.
	    if (o instanceof ElementWithOverride) {
		ElementWithOverride ewo = (ElementWithOverride) o;
		signinElement(ewo);
		monitor.worked(1);
	    }
	}
	// refresh only if at least one element was signed in
	final IProject p = CurrentProject.getInstance().getCurrent();
	if (p != null) {
	    if (atLeastOneProcessed) {
		EndevorProjectContentProvider.refresh((Project) p);
	    }
	}
    }

    private void signinElement(ElementWithOverride e) {
	final IProject p = CurrentProject.getInstance().getCurrent();
	// Tells the dialog whether the batch holds more than one element.
	final boolean multiple = (elementList.size() > 1);

	final IPreferenceStore prefStore = UIPlugin.getDefault().getPreferenceStore();
	ElementDescriptor eSD = e.getElementDescriptor(p);
	final ActionOption sigininActionOptions = new ActionOption();
	// With this preference on, the sign-out target is the user name of the current project's
	// connection, so a current project must be set; otherwise the stored target string is used.
	if (prefStore.getBoolean("pref_ao_signit_signout_current")) { //$NON-NLS-1$
	    Project currentProject = (Project) CurrentProject.getInstance().getCurrent();
	    sigininActionOptions.setSignoutTo(ConnectionList.getInstance().getConnection(
		    currentProject.getConnection()).getUserName());
	} else {
	    sigininActionOptions.setSignoutTo(prefStore.getString("pref_ao_signin_signout_to")); //$NON-NLS-1$
	}

	// use the element's override flag
	eSD.setOverride(e.isOverride() ? "Y" : "N"); //$NON-NLS-1$ //$NON-NLS-2$

	// The dialog opens only while this preference still has its default value; syncExec blocks
	// this worker until the user closes it on the UI thread.
	if (prefStore.isDefault("pref_ao_signin_always_open_ao_dialog")) { //$NON-NLS-1$

	    final ElementWithOverride e1 = e;
	    Display.getDefault().syncExec(new Runnable() {
		public void run() {
		    SigninActionOptionsDialog dialog = new SigninActionOptionsDialog(
			    Display.getDefault().getActiveShell(), sigininActionOptions, multiple);
		    dialog.setElement(e1);
		    status = dialog.open();
		}
	    });
	}
	// Any nonzero result skips this element; run also stops the loop on CANCEL_ALL.
	if (status == 0) {
	    SigninSCLAction a = new SigninSCLAction();
	    a.SigninElement((Project) p, eSD, sigininActionOptions);
	    atLeastOneProcessed = true;
	}

    }

    /**
     * Gets the preference store for this UI plug-in.
     * 
     * @return the preference store
     */
    protected IPreferenceStore doGetPreferenceStore() {
	// Same store that signinElement reads its sign-in preferences from.
	return UIPlugin.getDefault().getPreferenceStore();
    }
}
