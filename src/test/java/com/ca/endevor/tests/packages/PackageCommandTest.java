package com.ca.endevor.tests.packages;

import static com.ca.endevor.tests.Fixtures.async;
import static com.ca.endevor.tests.Fixtures.button;
import static com.ca.endevor.tests.Fixtures.check;
import static com.ca.endevor.tests.Fixtures.createProject;
import static com.ca.endevor.tests.Fixtures.dialog;
import static com.ca.endevor.tests.Fixtures.editor;
import static com.ca.endevor.tests.Fixtures.errors;
import static com.ca.endevor.tests.Fixtures.field;
import static com.ca.endevor.tests.Fixtures.log;
import static com.ca.endevor.tests.Fixtures.logMark;
import static com.ca.endevor.tests.Fixtures.menuState;
import static com.ca.endevor.tests.Fixtures.page;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.shell;
import static com.ca.endevor.tests.Fixtures.text;
import static com.ca.endevor.tests.Fixtures.toolbar;
import static com.ca.endevor.tests.Fixtures.type;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static com.ca.endevor.tests.packages.Packages.PACKAGE_VIEW;
import static com.ca.endevor.tests.packages.Packages.command;
import static com.ca.endevor.tests.packages.Packages.definePackage;
import static com.ca.endevor.tests.packages.Packages.open;
import static com.ca.endevor.tests.packages.Packages.pkg;
import static com.ca.endevor.tests.packages.Packages.selectPackages;
import static com.ca.endevor.tests.packages.Packages.showPackagesOf;
import static com.ca.endevor.tests.packages.Packages.waitStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.After;
import org.junit.Test;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.ui.dialogs.PackageCastOptionsDialog;
import com.ca.endevor.ui.dialogs.PackageShipOptionsDialog;

/** Define a package; the package commands of the Packages view and their enablement by status. */
public class PackageCommandTest {

	private static final String CONN = "PKGCMD"; //$NON-NLS-1$

	@After
	public void removeConnections() throws Exception {
		removeAllConnections();
	}

	@Test
	public void commandsAreEnabledByThePackageStatus() throws Exception {
		open(CONN);
		selectPackages("PKGFIN001"); //$NON-NLS-1$
		waitUntil("INEDIT commands", () -> ("{Cast=true, Reset=false, Ship...=false, Delete=true, Assign to Project...=true, Edit SCL=true, " //$NON-NLS-1$ //$NON-NLS-2$
				+ "Update SCL=false, Revert SCL=false, Browse SCL=true}").equals(menuState(PACKAGE_VIEW).toString())); //$NON-NLS-1$
		selectPackages("PKGPAY003"); //$NON-NLS-1$
		waitUntil("EXECUTED commands", () -> ("{Cast=false, Reset=true, Ship...=true, Delete=true, Assign to Project...=false, Edit SCL=false, " //$NON-NLS-1$ //$NON-NLS-2$
				+ "Update SCL=false, Revert SCL=false, Browse SCL=true}").equals(menuState(PACKAGE_VIEW).toString())); //$NON-NLS-1$
		selectPackages("PKGFIN001", "PKGFIN002"); //$NON-NLS-1$ //$NON-NLS-2$
		waitUntil("commands of both", () -> ("{Cast=false, Reset=false, Ship...=false, Delete=true, Assign to Project...=false, Edit SCL=false, " //$NON-NLS-1$ //$NON-NLS-2$
				+ "Update SCL=false, Revert SCL=false, Browse SCL=true}").equals(menuState(PACKAGE_VIEW).toString())); //$NON-NLS-1$
	}

	@Test
	public void definedPackageIsCastResetAndDeleted() throws Exception {
		int mark = logMark();
		open(CONN);
		toolbar(PACKAGE_VIEW, "Define a package"); // a package needs a description //$NON-NLS-1$
		Shell wizard = shell(WizardDialog.class);
		WizardPage page = (WizardPage) ui(dialog(wizard, WizardDialog.class)::getCurrentPage);
		type(field(page, "packageid_fld"), "PKGLIFE"); //$NON-NLS-1$ //$NON-NLS-2$
		type(field(page, "packageid_desc_fld"), "x"); //$NON-NLS-1$ //$NON-NLS-2$
		type(field(page, "packageid_desc_fld"), ""); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("Package Description is required false", ui(() -> page.getErrorMessage() + " " + button(wizard, "Finish").isEnabled())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		press(wizard, "Cancel"); //$NON-NLS-1$
		waitClosed(wizard);
		definePackage("PKGLIFE", "Lifecycle test", null); //$NON-NLS-1$ //$NON-NLS-2$
		PackageViewElement p = pkg("PKGLIFE"); //$NON-NLS-1$
		assertEquals("Lifecycle test USER1 N", p.getDescription() + " " + p.getCreateUsrid() + " " + p.getBackoutFlag()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		command("PKGLIFE", "Cast"); //$NON-NLS-1$ //$NON-NLS-2$
		Shell cast = shell(PackageCastOptionsDialog.class);
		PackageCastOptionsDialog dialog = dialog(cast, PackageCastOptionsDialog.class);
		check(field(dialog, "btnEnableBackout"), true); //$NON-NLS-1$
		check(field(dialog, "btnValCompNo"), false); //$NON-NLS-1$
		check(field(dialog, "btnValCompWarn"), true); //$NON-NLS-1$
		press(cast, "OK"); //$NON-NLS-1$
		async(() -> { // the UI thread stays busy a while after OK: the cast must still end the package's "executing" mark
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		waitClosed(cast);
		waitStatus("PKGLIFE", "APPROVED"); //$NON-NLS-1$ //$NON-NLS-2$
		p = pkg("PKGLIFE"); //$NON-NLS-1$
		assertEquals("Y W USER1", p.getBackoutFlag() + " " + p.getCvalOpt() + " " + p.getCastUsrid()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		command("PKGLIFE", "Reset"); //$NON-NLS-1$ //$NON-NLS-2$
		waitStatus("PKGLIFE", "INEDIT"); //$NON-NLS-1$ //$NON-NLS-2$

		command("PKGLIFE", "Delete"); //$NON-NLS-1$ //$NON-NLS-2$
		Shell confirm = shell(MessageDialog.class);
		press(confirm, "No"); //$NON-NLS-1$
		waitClosed(confirm);
		settle();
		assertTrue(pkg("PKGLIFE") != null); //$NON-NLS-1$
		command("PKGLIFE", "Delete"); //$NON-NLS-1$ //$NON-NLS-2$
		press(shell(MessageDialog.class), "Yes"); //$NON-NLS-1$
		waitStatus("PKGLIFE", null); //$NON-NLS-1$
		assertEquals(404, Packages.rest("GET", "PKGLIFE")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[]", errors(mark).toString()); //$NON-NLS-1$
	}

	@Test
	public void packageSclIsEditedRevertedUpdatedAndBrowsed() throws Exception {
		int mark = logMark();
		Connection conn = open(CONN);
		// the SCL comes from a local file whose path is typed into the field
		Path file = Files.createTempFile("PKGSCL", ".scl"); //$NON-NLS-1$ //$NON-NLS-2$
		Files.writeString(file, "MOVE ELEMENT 'PAYINV01'\n FROM ENV DEV SYS FINANCE SUB ACCTPAY TYP COBOL STA D\n OPT CCI 'CR3300'\n .\n"); //$NON-NLS-1$
		definePackage("PKGSCL", "SCL test", file); //$NON-NLS-1$ //$NON-NLS-2$
		IFile local = conn.getPackageList().getSCLFile("PKGSCL"); //$NON-NLS-1$

		command("PKGSCL", "Edit SCL"); //$NON-NLS-1$ //$NON-NLS-2$
		ITextEditor editor = editor("PKGSCL.*"); //$NON-NLS-1$
		waitUntil("the file's SCL in the editor", () -> text(editor).contains("'CR3300'")); //$NON-NLS-1$ //$NON-NLS-2$
		waitUntil("SCL commands enabled", () -> menuState(PACKAGE_VIEW).get("Update SCL") && menuState(PACKAGE_VIEW).get("Revert SCL")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		change(local);
		command("PKGSCL", "Revert SCL"); //$NON-NLS-1$ //$NON-NLS-2$
		waitUntil("the server SCL back", () -> read(local).contains("'CR3300'")); //$NON-NLS-1$ //$NON-NLS-2$

		change(local);
		command("PKGSCL", "Update SCL"); //$NON-NLS-1$ //$NON-NLS-2$
		waitUntil("the local SCL sent and removed", () -> !conn.getPackageList().hasLocalSCL("PKGSCL")); //$NON-NLS-1$ //$NON-NLS-2$
		settle();
		ui(() -> page().closeAllEditors(false));

		command("PKGSCL", "Browse SCL"); //$NON-NLS-1$ //$NON-NLS-2$
		ITextEditor browser = editor("PKGSCL.*"); //$NON-NLS-1$
		waitUntil("the server SCL browsed", () -> text(browser).contains("'CR3434'")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(200, Packages.rest("DELETE", "PKGSCL")); //$NON-NLS-1$ //$NON-NLS-2$

		// a package id of two characters is browsed the same way
		definePackage("P3", "Short id", file); //$NON-NLS-1$ //$NON-NLS-2$
		command("P3", "Browse SCL"); //$NON-NLS-1$ //$NON-NLS-2$
		ITextEditor shortBrowser = editor("P3.*"); //$NON-NLS-1$
		waitUntil("the short package's SCL browsed", () -> text(shortBrowser).contains("'CR3300'")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[]", errors(mark).toString()); //$NON-NLS-1$
		assertEquals(200, Packages.rest("DELETE", "P3")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void packageIsAssignedToAProject() throws Exception {
		Connection conn = open("PKGASSIGN"); // its own connection: the package SCL it lists stays in the connection's folder //$NON-NLS-1$
		Project project = createProject("PKGPRJ", "PKGASSIGN", "FINANCE", "ACCTPAY", "DEV", "D"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		showPackagesOf("PKGASSIGN"); //$NON-NLS-1$
		command("PKGFIN001", "Assign to Project..."); //$NON-NLS-1$ //$NON-NLS-2$
		Shell shell = shell(ElementListSelectionDialog.class);
		type(field(dialog(shell, ElementListSelectionDialog.class), "fFilterText"), "PKGPRJ"); //$NON-NLS-1$ //$NON-NLS-2$
		press(shell, "OK"); //$NON-NLS-1$
		waitClosed(shell);
		waitUntil("the package SCL listed for the project", () -> conn.getPackageList().getSCLFile("PKGFIN001").getLocation().toFile().length() > 0); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("PKGFIN001", project.getContextPackage()); //$NON-NLS-1$
	}

	@Test
	public void executedPackageIsShipped() throws Exception {
		open(CONN);
		int mark = logMark();
		command("PKGPAY003", "Ship..."); //$NON-NLS-1$ //$NON-NLS-2$
		Shell ship = shell(PackageShipOptionsDialog.class);
		PackageShipOptionsDialog dialog = dialog(ship, PackageShipOptionsDialog.class);
		type(field(dialog, "destination_fld"), "SHIPDEST"); //$NON-NLS-1$ //$NON-NLS-2$
		check(field(dialog, "btnOutput"), false); //$NON-NLS-1$
		check(field(dialog, "btnBackout"), true); //$NON-NLS-1$
		press(ship, "OK"); //$NON-NLS-1$
		waitClosed(ship);
		waitUntil("the shipment in the log", () -> { //$NON-NLS-1$
			for (IStatus s : log(mark))
				if (s.getMessage().equals("[PKGCMD] - Ship package ended (return code 0000)") //$NON-NLS-1$
						&& ((EndevorStatus) s).getResponse().getMessagesAsText().contains("queued for shipment to SHIPDEST (BACKOUT)")) //$NON-NLS-1$
					return true;
			return false;
		});
		assertEquals("[]", errors(mark).toString()); //$NON-NLS-1$
	}

	/** Changes the CCID of the local SCL as a user saving it would. */
	private static void change(IFile local) throws Exception {
		String scl = read(local).replace("'CR3300'", "'CR3434'"); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(scl.contains("CR3300")); //$NON-NLS-1$
		local.setContents(new ByteArrayInputStream(scl.getBytes(StandardCharsets.UTF_8)), true, false, null);
	}

	private static String read(IFile file) throws Exception {
		return Files.readString(file.getLocation().toFile().toPath());
	}
}
