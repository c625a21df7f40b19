/*
 * Writes the status of the selected log entry line by line into a StringWriter through a
 * PrintWriter and shows the collected text in one read-only, wrapping, scrollable field.
 */
package com.ca.endevor.ui.logview;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * The page the log view's Properties action opens for a log entry: its severity, plug-in, code,
 * message and exception, read-only.
 */
public class StatusPropertyPage extends PropertyPage {

	@Override
	protected Control createContents(Composite parent) {
		// Nothing here can be edited, so Restore Defaults and Apply are left out.
		noDefaultAndApplyButton();
		IStatus status = getElement().getAdapter(StatusAdapter.class).getStatus();
		StringWriter text = new StringWriter();
		PrintWriter out = new PrintWriter(text);
		// Severity is printed as its number, e.g. 4 for IStatus.ERROR.
		out.println("Severity: " + status.getSeverity());
		out.println("Plug-in: " + status.getPlugin());
		out.println("Code: " + status.getCode());
		out.println("Message: " + status.getMessage());
		if (status.getException() != null) {
			status.getException().printStackTrace(out);
		}
		// Makes sure all printed text is in the StringWriter before toString reads it.
		out.flush();
		Text field = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		field.setText(text.toString());
		field.setLayoutData(new GridData(GridData.FILL_BOTH));
		return field;
	}
}
