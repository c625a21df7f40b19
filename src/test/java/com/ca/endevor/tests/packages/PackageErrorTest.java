package com.ca.endevor.tests.packages;

import static com.ca.endevor.tests.Fixtures.REPOSITORY_VIEW;
import static com.ca.endevor.tests.Fixtures.field;
import static com.ca.endevor.tests.Fixtures.log;
import static com.ca.endevor.tests.Fixtures.logMark;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.properties;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.shell;
import static com.ca.endevor.tests.Fixtures.showPage;
import static com.ca.endevor.tests.Fixtures.toolbar;
import static com.ca.endevor.tests.Fixtures.type;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static com.ca.endevor.tests.packages.Packages.PACKAGE_VIEW;
import static com.ca.endevor.tests.packages.Packages.command;
import static com.ca.endevor.tests.packages.Packages.pkg;
import static com.ca.endevor.tests.packages.Packages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.dialogs.PackageShipOptionsDialog;

/**
 * Failed package requests: the server's return code, messages and reports reach the log,
 * and the logged text keeps the connection name as typed (quotes and braces too).
 */
public class PackageErrorTest {

	@After
	public void removeConnections() throws Exception {
		removeAllConnections();
	}

	@Test
	public void refusedRequestsLogTheServerMessagesAndReports() throws Exception {
		String conn = "PKG'S {ERR}"; //$NON-NLS-1$
		open(conn);

		int mark = logMark();
		command("PKGPAY003", "Reset"); //$NON-NLS-1$ //$NON-NLS-2$
		ProcessedActionResponse reset = failure(mark, "[PKG'S {ERR}] - Reset package failed (return code 0012)"); //$NON-NLS-1$
		assertTrue(reset.getMessagesAsText(), reset.getMessagesAsText().contains("Package PKGPAY003 is EXECUTED; only packages that have not run can be reset")); //$NON-NLS-1$
		assertTrue(report(reset).contains("RETURN CODE 0012")); //$NON-NLS-1$
		settle();
		assertEquals("EXECUTED", pkg("PKGPAY003").getStatus()); //$NON-NLS-1$ //$NON-NLS-2$

		mark = logMark();
		command("PKGPAY003", "Ship..."); //$NON-NLS-1$ //$NON-NLS-2$
		Shell ship = shell(PackageShipOptionsDialog.class);
		press(ship, "OK"); //$NON-NLS-1$
		waitClosed(ship);
		ProcessedActionResponse noDestination = failure(mark, "[PKG'S {ERR}] - Ship package failed (return code 0012)"); //$NON-NLS-1$
		assertTrue(noDestination.getMessagesAsText().contains("No destination given for the shipment of PKGPAY003")); //$NON-NLS-1$
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServerMessage() throws Exception {
		String conn = "PKGPW"; //$NON-NLS-1$
		open(conn);
		Shell shell = properties(REPOSITORY_VIEW, conn);
		Object page = showPage(shell, "com.ca.endevor.ui.properties.repository"); //$NON-NLS-1$
		type(field(page, "passwordField"), "WRONG"); //$NON-NLS-1$ //$NON-NLS-2$
		press(shell, "Apply and Close"); //$NON-NLS-1$
		waitClosed(shell);
		settle();

		int mark = logMark();
		toolbar(PACKAGE_VIEW, "Refresh the package list"); //$NON-NLS-1$
		ProcessedActionResponse refused = failure(mark, "[PKGPW] - List packages failed (return code 0020)"); //$NON-NLS-1$
		assertTrue(refused.getMessagesAsText(), refused.getMessagesAsText().contains("User USER1 is not authorized")); //$NON-NLS-1$
		assertTrue(report(refused).contains("RETURN CODE 0020")); //$NON-NLS-1$
	}

	/** Waits for the error with this text logged since the mark and returns the server response it carries. */
	private static ProcessedActionResponse failure(int mark, String text) throws Exception {
		EndevorStatus[] found = new EndevorStatus[1];
		waitUntil(text, () -> {
			for (IStatus s : log(mark))
				if (s.getSeverity() == IStatus.ERROR && s.getMessage().equals(text))
					found[0] = (EndevorStatus) s;
			return found[0] != null;
		});
		assertTrue(found[0].getException() != null);
		return found[0].getResponse();
	}

	/** The C1MSGS1 report the client fetched when the error response arrived (not fetched again here). */
	private static String report(ProcessedActionResponse response) throws Exception {
		File fetched = field(response, "fileC1MSGS1"); //$NON-NLS-1$
		return Files.readString(fetched.toPath());
	}
}
