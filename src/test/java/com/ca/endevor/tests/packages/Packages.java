package com.ca.endevor.tests.packages;

import static com.ca.endevor.tests.Fixtures.REPOSITORY_VIEW;
import static com.ca.endevor.tests.Fixtures.check;
import static com.ca.endevor.tests.Fixtures.choose;
import static com.ca.endevor.tests.Fixtures.defineConnection;
import static com.ca.endevor.tests.Fixtures.dialog;
import static com.ca.endevor.tests.Fixtures.field;
import static com.ca.endevor.tests.Fixtures.menu;
import static com.ca.endevor.tests.Fixtures.menuState;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.select;
import static com.ca.endevor.tests.Fixtures.selectItems;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.shell;
import static com.ca.endevor.tests.Fixtures.toolbar;
import static com.ca.endevor.tests.Fixtures.type;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.view;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitUntil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.tests.Fixtures;
import com.ca.endevor.ui.views.PackageView;

/** Helpers of the package tests: the Packages view, its menus and the dialogs it opens. */
final class Packages {

	static final String PACKAGE_VIEW = "com.ca.endevor.PackageView"; //$NON-NLS-1$

	private Packages() {
	}

	/** Defines the connection as USER1 and shows its packages. */
	static Connection open(String name) throws Exception {
		Connection conn = defineConnection(name, "user1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		showPackagesOf(name);
		return conn;
	}

	/** Shows the Packages view, selects the connection in the Repositories view and waits for its packages. */
	static TableViewer showPackagesOf(String connection) throws Exception {
		PackageView view = (PackageView) view(PACKAGE_VIEW);
		select(REPOSITORY_VIEW, connection);
		waitUntil("the packages of " + connection, () -> rows().contains("PKGFIN001 INEDIT")); //$NON-NLS-1$ //$NON-NLS-2$
		return view.getViewer();
	}

	/** The rows of the Packages view as "id status", in table order. */
	static List<String> rows() throws Exception {
		TableViewer viewer = ((PackageView) view(PACKAGE_VIEW)).getViewer();
		return ui(() -> {
			List<String> rows = new ArrayList<>();
			for (TableItem item : viewer.getTable().getItems()) {
				PackageViewElement p = (PackageViewElement) item.getData();
				rows.add(p.getPkgId() + " " + p.getStatus()); //$NON-NLS-1$
			}
			return rows;
		});
	}

	/** The package as the controller's connection lists it, or null. */
	static PackageViewElement pkg(String id) throws Exception {
		return ui(() -> PackageViewController.getInstance().getConnection().getPackageList().getElement(id));
	}

	/** Waits until the listed package has the status (null: until it is gone). */
	static void waitStatus(String id, String status) throws Exception {
		waitUntil(id + " " + status, () -> { //$NON-NLS-1$
			PackageViewElement p = pkg(id);
			return status == null ? p == null : p != null && status.equals(p.getStatus()) && rows().contains(id + " " + status); //$NON-NLS-1$
		});
		settle();
	}

	/** Activates the Packages view and selects the packages in its table. */
	static void selectPackages(String... ids) throws Exception {
		Object[] packages = new Object[ids.length];
		for (int i = 0; i < ids.length; i++)
			packages[i] = pkg(ids[i]);
		selectItems(PACKAGE_VIEW, packages);
	}

	/** Selects the package and chooses the command from the context menu, as a user does. */
	static void command(String id, String label) throws Exception {
		selectPackages(id);
		waitUntil(label + " enabled for " + id, () -> Boolean.TRUE.equals(menuState(PACKAGE_VIEW).get(label))); //$NON-NLS-1$
		menu(PACKAGE_VIEW, label);
	}

	/**
	 * Defines a package the way a user does: the Packages view's "Define a package" button opens
	 * CreatePackageWizard; DefinePackagePage gets id and description, its SCL copied from PKGFIN001,
	 * or, with a file, read from the file whose path is typed into the field; Finish. Returns once the
	 * package is listed.
	 */
	static void definePackage(String id, String description, Path scl) throws Exception {
		toolbar(PACKAGE_VIEW, "Define a package"); //$NON-NLS-1$
		Shell shell = shell(WizardDialog.class);
		Object page = ui(dialog(shell, WizardDialog.class)::getCurrentPage);
		type(field(page, "packageid_fld"), id); //$NON-NLS-1$
		type(field(page, "packageid_desc_fld"), description); //$NON-NLS-1$
		if (scl == null) {
			check(field(page, "fromPackageID_btn"), true); //$NON-NLS-1$
			choose(field(page, "inputPackage_combo"), "PKGFIN001"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			check(field(page, "fromLocalFile_btn"), true); //$NON-NLS-1$
			type(field(page, "localPackage_fld"), scl.toString()); //$NON-NLS-1$
		}
		press(shell, "Finish"); //$NON-NLS-1$
		waitClosed(shell);
		waitStatus(id, "INEDIT"); //$NON-NLS-1$
	}

	/**
	 * Sends a request to the stand-in's package service as USER2 (another user of the server):
	 * e.g. ("PUT", "PKGX?fromPackage=PKGFIN001") defines PKGX; answers the HTTP status.
	 */
	static int rest(String method, String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Fixtures.URL + "/EndevorService/rest/SCMDEV/packages/" + path).openConnection(); //$NON-NLS-1$
		c.setRequestMethod(method);
		c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("USER2:PASS2".getBytes())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (method.equals("PUT")) { //$NON-NLS-1$
			c.setDoOutput(true);
			c.getOutputStream().close();
		}
		int status = c.getResponseCode();
		c.disconnect();
		return status;
	}
}
