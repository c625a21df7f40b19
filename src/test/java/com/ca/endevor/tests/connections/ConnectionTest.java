package com.ca.endevor.tests.connections;

import static com.ca.endevor.tests.Fixtures.REPOSITORY_VIEW;
import static com.ca.endevor.tests.Fixtures.URL;
import static com.ca.endevor.tests.Fixtures.button;
import static com.ca.endevor.tests.Fixtures.chooseConfiguration;
import static com.ca.endevor.tests.Fixtures.createProject;
import static com.ca.endevor.tests.Fixtures.defineConnection;
import static com.ca.endevor.tests.Fixtures.dialog;
import static com.ca.endevor.tests.Fixtures.errors;
import static com.ca.endevor.tests.Fixtures.field;
import static com.ca.endevor.tests.Fixtures.logMark;
import static com.ca.endevor.tests.Fixtures.menu;
import static com.ca.endevor.tests.Fixtures.openNewConnectionWizard;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.properties;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.select;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.shell;
import static com.ca.endevor.tests.Fixtures.type;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.viewer;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitInventory;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static com.ca.endevor.tests.connections.Steps.logged;
import static com.ca.endevor.tests.connections.Steps.platformErrors;
import static com.ca.endevor.tests.connections.Steps.refreshBothWays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Test;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.model.RepositoryStageNode;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.InventorySelectionLabelProvider;
import com.ca.endevor.ui.wizards.NewRepositoryWizard;

/**
 * Define a connection (with the entry page's rules and the configuration step), its inventory,
 * refresh, remove, connection properties and a refused password.
 */
public class ConnectionTest {

	@After
	public void removeConnections() throws Exception {
		removeAllConnections();
	}

	@Test
	public void definedConnectionShowsItsInventory() throws Exception {
		int mark = logMark();
		Connection conn = defineConnection("STANDIN", "user1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertEquals("USER1 SCMDEV", conn.getUserName() + " " + conn.getConfiguration()); //$NON-NLS-1$ //$NON-NLS-2$

		assertEquals("[FINANCE, PAYROLL]", labels("STANDIN")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[ACCTPAY, ACCTREC]", labels("STANDIN", "FINANCE")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals("[DEV, PRD]", labels("STANDIN", "FINANCE", "ACCTPAY")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertEquals("[D, T]", labels("STANDIN", "FINANCE", "ACCTPAY", "DEV")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		assertTrue(((RepositoryStageNode) select(REPOSITORY_VIEW, "STANDIN", "PAYROLL", "PAYCALC", "PRD", "Q")).isEntry()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		assertEquals("[]", errors(mark).toString()); //$NON-NLS-1$
	}

	/** The texts of the tree items under the node, as the view shows them. */
	private static String labels(String... path) throws Exception {
		Object node = select(REPOSITORY_VIEW, path);
		TreeViewer viewer = (TreeViewer) viewer(REPOSITORY_VIEW);
		return ui(() -> {
			viewer.expandToLevel(node, 1);
			List<String> texts = new ArrayList<>();
			for (TreeItem item : ((TreeItem) viewer.testFindItem(node)).getItems())
				texts.add(item.getText());
			return texts.toString();
		});
	}

	@Test
	public void refreshAndRemoveFromTheRepositoryView() throws Exception {
		defineConnection("GONE", "user1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		createProject("GONEPRJ", "GONE", "FINANCE", "ACCTPAY", "DEV", "D"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		// the toolbar and the node's Refresh both list the inventory again
		refreshBothWays(REPOSITORY_VIEW, UIPlugin.bind("RepositoriesView.refreshTooltip"), "GONE", "[GONE] - List of Subsystems was successful"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals("[FINANCE, PAYROLL]", labels("GONE")); //$NON-NLS-1$ //$NON-NLS-2$

		// Remove Connection on the node names the project that goes with it; nothing fails on the way
		assertEquals("[]", platformErrors(() -> { //$NON-NLS-1$
			select(REPOSITORY_VIEW, "GONE"); //$NON-NLS-1$
			menu(REPOSITORY_VIEW, "Remove Connection"); //$NON-NLS-1$
			Shell confirm = shell(UIPlugin.bind("RemoveRepository.Confirm")); //$NON-NLS-1$
			assertTrue(field(dialog(confirm, Object.class), "message").toString().contains("GONEPRJ")); //$NON-NLS-1$ //$NON-NLS-2$
			press(confirm, "OK"); //$NON-NLS-1$
			waitUntil("GONE removed", () -> !ConnectionList.getInstance().contains("GONE", null)); //$NON-NLS-1$ //$NON-NLS-2$
			settle();
			return null;
		}).toString());
		assertFalse(ProjectList.getInstance().contains("GONEPRJ")); //$NON-NLS-1$
		assertFalse(ResourcesPlugin.getWorkspace().getRoot().getProject("GONEPRJ").exists()); //$NON-NLS-1$
		assertFalse(ui(() -> {
			for (TreeItem item : ((TreeViewer) viewer(REPOSITORY_VIEW)).getTree().getItems())
				if (item.getText().equals("GONE")) //$NON-NLS-1$
					return true;
			return false;
		}));
	}

	@Test
	public void refusedPasswordStopsRequestsUntilThePropertiesMendIt() throws Exception {
		int mark = logMark();
		Shell wizard = openNewConnectionWizard("BADPW", "user1", "WRONG"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		press(wizard, "Next >"); //$NON-NLS-1$
		chooseConfiguration(wizard, "SCMDEV"); //$NON-NLS-1$
		press(wizard, "Finish"); //$NON-NLS-1$
		waitClosed(wizard);
		// the stand-in answers RC 20 reason 34: logged, and the connection shows nothing
		waitUntil("the refusal", () -> errors(mark).toString().contains("[BADPW] - List of Subsystems: RC = 0020")); //$NON-NLS-1$ //$NON-NLS-2$
		settle();
		assertEquals("[]", labels("BADPW")); //$NON-NLS-1$ //$NON-NLS-2$
		// later requests are stopped without asking the server
		int mark2 = logMark();
		menu(REPOSITORY_VIEW, "Refresh"); //$NON-NLS-1$
		String stopped = UIPlugin.bind("ActionThrottle.cancelMsg", "BADPW") + ": " + UIPlugin.bind("ActionThrottle.BadPasswordReasonMsg"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		waitUntil("the stop", () -> errors(mark2).contains(stopped)); //$NON-NLS-1$
		settle();
		assertFalse(logged(mark2, "[BADPW] - List of Subsystems")); //$NON-NLS-1$

		// the connection's properties show user and URL; a new password lets it in again
		Shell shell = properties(REPOSITORY_VIEW, "BADPW"); //$NON-NLS-1$
		Object page = ui(dialog(shell, PreferenceDialog.class)::getSelectedPage);
		assertEquals("USER1 " + URL, ui(() -> ((Text) field(page, "usernameField")).getText() + " " + ((Text) field(page, "URLField")).getText())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// Restore Defaults brings back the connection's user id and the password placeholder without an error
		assertEquals("[]", platformErrors(() -> { //$NON-NLS-1$
			type(field(page, "usernameField"), "OTHER"); //$NON-NLS-1$ //$NON-NLS-2$
			type(field(page, "passwordField"), "PASS9"); //$NON-NLS-1$ //$NON-NLS-2$
			press(shell, "Restore Defaults"); //$NON-NLS-1$
			waitUntil("the defaults back", () -> "USER1 ***************".equals(((Text) field(page, "usernameField")).getText() + " " + ((Text) field(page, "passwordField")).getText())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			settle();
			return null;
		}).toString());
		type(field(page, "passwordField"), "PASS1"); //$NON-NLS-1$ //$NON-NLS-2$
		press(shell, "Apply and Close"); //$NON-NLS-1$
		waitClosed(shell);
		waitInventory("BADPW"); //$NON-NLS-1$
		assertEquals("PASS1", ConnectionList.getInstance().getConnection("BADPW").getUserPassword()); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[FINANCE, PAYROLL]", labels("BADPW")); //$NON-NLS-1$ //$NON-NLS-2$

		// a new user id applied and then confirmed asks the server again
		Shell again = properties(REPOSITORY_VIEW, "BADPW"); //$NON-NLS-1$
		Object againPage = ui(dialog(again, PreferenceDialog.class)::getSelectedPage);
		int mark3 = logMark();
		type(field(againPage, "usernameField"), "USER2"); //$NON-NLS-1$ //$NON-NLS-2$
		press(again, "Apply"); //$NON-NLS-1$
		press(again, "Apply and Close"); //$NON-NLS-1$
		waitClosed(again);
		waitUntil("the refresh as USER2", () -> logged(mark3, "[BADPW] - List of Subsystems")); //$NON-NLS-1$ //$NON-NLS-2$
		settle();
	}

	@Test
	public void entryPageChecksItsFields() throws Exception {
		Shell shell = openNewConnectionWizard("RULES", "user1", "PASS1"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		WizardPage page = (WizardPage) ui(dialog(shell, WizardDialog.class)::getCurrentPage);
		Button next = button(shell, "Next >"); //$NON-NLS-1$
		assertTrue(ui(next::isEnabled));
		String[][] cases = { { "connectField", "", UIPlugin.bind("CALoginPage.repMissing") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ "connectField", "RULES", null }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "urlField", "", "Please specify Endevor Service url location" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ "urlField", "localhost:8080", "Specified URL is not valid, please provide valid url" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ "urlField", "ftp://localhost:21", "Unsupported protocol specified in the entered URL. Please select 'http' or 'https'" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ "urlField", "http://localhost:443", UIPlugin.bind("CALoginPage.serverPortInvalid") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ "urlField", "https://localhost", null }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "usernameField", "", UIPlugin.bind("CALoginPage.userMissing") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ "usernameField", "user1", null }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "passwordField", "", UIPlugin.bind("CALoginPage.passwordMissing") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ "passwordField", "PASS1", null } }; //$NON-NLS-1$ //$NON-NLS-2$
		for (String[] c : cases) {
			type(field(page, c[0]), c[1]);
			assertEquals(c[0] + " " + c[1], c[2], ui(page::getErrorMessage)); //$NON-NLS-1$
			assertEquals(c[0] + " " + c[1], c[2] == null, ui(next::isEnabled)); //$NON-NLS-1$
		}
		press(shell, "Cancel"); //$NON-NLS-1$
		waitClosed(shell);
		assertTrue(ConnectionList.getInstance().isEmpty());
	}

	@Test
	public void gatheringConfigurations() throws Exception {
		IDialogSettings settings = UIPlugin.getDefault().getDialogSettings();
		String[] before = settings.getArray("COMBO_STATE"); //$NON-NLS-1$
		String[] five = { "http://h1:8080", "http://h2:8080", "http://h3:8080", "http://h4:8080", "http://h5:8080" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		settings.put("COMBO_STATE", five); //$NON-NLS-1$
		try {
			int mark = logMark();
			Shell shell = openNewConnectionWizard("OLD", "user1", "PASS1"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			WizardDialog wd = dialog(shell, WizardDialog.class);
			WizardPage entry = (WizardPage) ui(wd::getCurrentPage);
			Combo url = field(entry, "urlField"); //$NON-NLS-1$
			assertTrue(Arrays.asList(ui(url::getItems)).containsAll(Arrays.asList(five)));
			// an unknown host keeps the wizard on its first page with the reason
			type(url, "http://nosuchhost.invalid:8080"); //$NON-NLS-1$
			press(shell, "Next >"); //$NON-NLS-1$
			waitUntil("the failure", () -> entry.getErrorMessage() != null); //$NON-NLS-1$
			assertEquals("Connection has failed, please contact system Administrator.", ui(entry::getErrorMessage)); //$NON-NLS-1$
			assertTrue(ui(() -> wd.getCurrentPage() == entry));
			assertTrue(errors(mark).toString().contains("nosuchhost.invalid")); //$NON-NLS-1$
			// the stand-in's URL gets the configurations; the URL history keeps the five newest
			type(url, URL);
			press(shell, "Next >"); //$NON-NLS-1$
			chooseConfiguration(shell, "SCMOLD"); //$NON-NLS-1$
			assertEquals(Arrays.asList(URL, five[0], five[1], five[2], five[3]), Arrays.asList(settings.getArray("COMBO_STATE"))); //$NON-NLS-1$
			// an unavailable configuration is marked and says why
			WizardPage selection = (WizardPage) ui(wd::getCurrentPage);
			assertEquals("Configuration is not Available: Configuration is stopped", ui(selection::getMessage)); //$NON-NLS-1$
			assertEquals(IMessageProvider.ERROR, ui(selection::getMessageType).intValue());
			EndevorServiceStub.Configuration[] configurations = ((NewRepositoryWizard) ui(selection::getWizard)).getConfigurations();
			InventorySelectionLabelProvider labels = new InventorySelectionLabelProvider();
			for (EndevorServiceStub.Configuration c : configurations)
				if (c.getName().equals("SCMOLD")) //$NON-NLS-1$
					assertNotNull(ui(() -> labels.getImage(c)));
				else
					assertNull(ui(() -> labels.getImage(c)));
			ui(() -> {
				labels.dispose();
				return null;
			});
			// finished anyway, the server refuses the configuration and the log says so
			press(shell, "Finish"); //$NON-NLS-1$
			waitClosed(shell);
			waitUntil("the refusal", () -> errors(mark).toString().contains("[OLD] - List of Subsystems: RC = 0016")); //$NON-NLS-1$ //$NON-NLS-2$
			settle();
		} finally {
			settings.put("COMBO_STATE", before); //$NON-NLS-1$
		}
	}
}
