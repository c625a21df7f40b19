package com.ca.endevor.tests.connections;

import static com.ca.endevor.tests.Fixtures.PROJECT_VIEW;
import static com.ca.endevor.tests.Fixtures.REPOSITORY_VIEW;
import static com.ca.endevor.tests.Fixtures.button;
import static com.ca.endevor.tests.Fixtures.check;
import static com.ca.endevor.tests.Fixtures.createProject;
import static com.ca.endevor.tests.Fixtures.defineConnection;
import static com.ca.endevor.tests.Fixtures.dialog;
import static com.ca.endevor.tests.Fixtures.field;
import static com.ca.endevor.tests.Fixtures.menu;
import static com.ca.endevor.tests.Fixtures.page;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.properties;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.select;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.shell;
import static com.ca.endevor.tests.Fixtures.toolbar;
import static com.ca.endevor.tests.Fixtures.type;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.view;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static com.ca.endevor.tests.connections.Steps.platformErrors;
import static com.ca.endevor.tests.connections.Steps.refreshBothWays;
import static com.ca.endevor.tests.connections.Steps.shownElements;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.ui.UIPlugin;

/** Create, browse, filter and refresh a project; its properties. */
public class ProjectTest {

	@After
	public void removeConnections() throws Exception {
		removeAllConnections();
		filter(false, false, false);
	}

	@Test
	public void projectIsCreatedBrowsedFilteredAndRefreshed() throws Exception {
		defineConnection("PROJ", "user1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		Project p = createProject("PRJTREE", "PROJ", "FINANCE", "ACCTPAY", "DEV", "D"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		assertTrue(ResourcesPlugin.getWorkspace().getRoot().getProject("PRJTREE").isOpen()); //$NON-NLS-1$
		assertEquals("PROJ FINANCE ACCTPAY DEV D", //$NON-NLS-1$
				String.join(" ", p.getConnection(), p.getSystem(), p.getSubsystem(), p.getEnvironment(), p.getStage())); //$NON-NLS-1$
		// the tree shows the project's elements; selecting it makes it current and names it
		waitUntil("the elements of PRJTREE", () -> !shownElements("PRJTREE").equals("[]")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals("[PAYINV01.cbl]", shownElements("PRJTREE")); //$NON-NLS-1$ //$NON-NLS-2$
		select(PROJECT_VIEW, "PRJTREE"); //$NON-NLS-1$
		assertSame(p, CurrentProject.getInstance().getCurrent());
		assertEquals("PRJTREE", ui(((Text) field(view(PROJECT_VIEW), "text"))::getText)); //$NON-NLS-1$ //$NON-NLS-2$

		// only elements signed out to the connection's user
		filter(true, true, false);
		assertEquals("[PAYINV01.cbl]", shownElements("PRJTREE")); //$NON-NLS-1$ //$NON-NLS-2$
		filter(false, true, false);

		// the toolbar and the project's Refresh both list the elements again
		refreshBothWays(PROJECT_VIEW, UIPlugin.bind("ProjectView.refreshHint"), "PRJTREE", "[PROJ] - List Element action invocation"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals("[PAYINV01.cbl]", shownElements("PRJTREE")); //$NON-NLS-1$ //$NON-NLS-2$

		// the view closed and opened again follows the project's refresh and context package
		ui(() -> {
			page().hideView(view(PROJECT_VIEW));
			return null;
		});
		view(PROJECT_VIEW);
		select(PROJECT_VIEW, "PRJTREE"); //$NON-NLS-1$
		assertEquals("[]", platformErrors(() -> { //$NON-NLS-1$
			refreshBothWays(PROJECT_VIEW, UIPlugin.bind("ProjectView.refreshHint"), "PRJTREE", "[PROJ] - List Element action invocation"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			ui(() -> {
				p.setContextPackage("PKGFIN001"); //$NON-NLS-1$
				return null;
			});
			settle();
			return null;
		}).toString());
		assertEquals("PRJTREE | Package: PKGFIN001", ui(((Text) field(view(PROJECT_VIEW), "text"))::getText)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void projectRulesAndProperties() throws Exception {
		defineConnection("PROPS", "user1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		createProject("PRJPROPS", "PROPS", "FINANCE", "ACCTPAY", "DEV", "D"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		// a second project of that name is refused, by name
		select(REPOSITORY_VIEW, "PROPS", "FINANCE", "ACCTPAY", "DEV", "D"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		menu(REPOSITORY_VIEW, "Add Project"); //$NON-NLS-1$
		Shell wizard = shell(UIPlugin.bind("newProject")); //$NON-NLS-1$
		WizardPage newPage = (WizardPage) ui(dialog(wizard, WizardDialog.class)::getCurrentPage);
		type(field(newPage, "nameField"), "PRJPROPS"); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("A project named PRJPROPS already exists.", ui(newPage::getErrorMessage)); //$NON-NLS-1$
		assertFalse(ui(button(wizard, "Finish")::isEnabled)); //$NON-NLS-1$
		press(wizard, "Cancel"); //$NON-NLS-1$
		waitClosed(wizard);

		// with a CCID required, an empty CCID is refused; a valid one and a comment are kept
		IPreferenceStore prefs = UIPlugin.getDefault().getPreferenceStore();
		boolean required = prefs.getBoolean("pref_require_ccid"); //$NON-NLS-1$
		prefs.setValue("pref_require_ccid", true); //$NON-NLS-1$
		try {
			Shell shell = properties(PROJECT_VIEW, "PRJPROPS"); //$NON-NLS-1$
			PreferencePage page = (PreferencePage) ui(dialog(shell, PreferenceDialog.class)::getSelectedPage);
			Button ok = button(shell, "Apply and Close"); //$NON-NLS-1$
			type(field(page, "ccidText"), ""); //$NON-NLS-1$ //$NON-NLS-2$
			assertFalse(ui(page::isValid) || ui(ok::isEnabled));
			type(field(page, "ccidText"), "CR1001"); //$NON-NLS-1$ //$NON-NLS-2$
			type(field(page, "descriptionField"), "Invoices"); //$NON-NLS-1$ //$NON-NLS-2$
			assertTrue(ui(page::isValid) && ui(ok::isEnabled));
			press(shell, "Apply and Close"); //$NON-NLS-1$
			waitClosed(shell);
		} finally {
			prefs.setValue("pref_require_ccid", required); //$NON-NLS-1$
		}
		settle();
		Project p = (Project) ProjectList.getInstance().getProject("PRJPROPS"); //$NON-NLS-1$
		assertEquals("CR1001 Invoices", p.getCCID() + " " + p.getDescription()); //$NON-NLS-1$ //$NON-NLS-2$

		// only elements whose CCID is the project's
		filter(true, false, true);
		assertEquals("[]", shownElements("PRJPROPS")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Sets the Projects view filter through its toolbar dialog. */
	private static void filter(boolean active, boolean byUser, boolean byCCID) throws Exception {
		toolbar(PROJECT_VIEW, UIPlugin.bind("ProjectView.filterHint")); //$NON-NLS-1$
		Shell shell = shell(UIPlugin.bind("ProjectView.filterDialogTitle")); //$NON-NLS-1$
		check(button(shell, UIPlugin.bind("ProjectViewDialog.FilterActiveCheckbox")), active); //$NON-NLS-1$
		check(button(shell, UIPlugin.bind("ProjectView.filterByUseridButtonLabel")), byUser); //$NON-NLS-1$
		check(button(shell, UIPlugin.bind("ProjectView.filterByCCIDButtonLabel")), byCCID); //$NON-NLS-1$
		press(shell, "OK"); //$NON-NLS-1$
		waitClosed(shell);
	}
}
