package com.ca.endevor.tests.packages;

import static com.ca.endevor.tests.Fixtures.REPOSITORY_VIEW;
import static com.ca.endevor.tests.Fixtures.defineConnection;
import static com.ca.endevor.tests.Fixtures.errors;
import static com.ca.endevor.tests.Fixtures.field;
import static com.ca.endevor.tests.Fixtures.logMark;
import static com.ca.endevor.tests.Fixtures.menu;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.select;
import static com.ca.endevor.tests.Fixtures.shell;
import static com.ca.endevor.tests.Fixtures.toolbar;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static com.ca.endevor.tests.packages.Packages.PACKAGE_VIEW;
import static com.ca.endevor.tests.packages.Packages.check;
import static com.ca.endevor.tests.packages.Packages.rest;
import static com.ca.endevor.tests.packages.Packages.rows;
import static com.ca.endevor.tests.packages.Packages.showPackagesOf;
import static com.ca.endevor.tests.packages.Packages.showPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

import com.ca.endevor.model.Connection;

/** J31 the package list of the selected repository, its quick filters, the connection's package filter; J32 refresh. */
public class PackageListTest {

	private static final String CONN = "PKGLIST"; //$NON-NLS-1$

	@After
	public void removeConnections() throws Exception {
		removeAllConnections();
	}

	@Test
	public void listsThePackagesOfTheSelectedRepository() throws Exception {
		int mark = logMark();
		Connection conn = defineConnection(CONN, "user1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		TableViewer viewer = showPackagesOf(CONN);
		assertTrue(rows().toString(), rows().containsAll(List.of("PKGFIN001 INEDIT", "PKGFIN002 APPROVED", "PKGPAY003 EXECUTED"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// quick filters: package id prefix (any case), then status
		quickFilter(viewer, 0, "pkgfin"); //$NON-NLS-1$
		waitUntil("PKGFIN* only", () -> rows().stream().allMatch(r -> r.startsWith("PKGFIN")) && rows().contains("PKGFIN002 APPROVED")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		quickFilter(viewer, 1, "APPR"); //$NON-NLS-1$
		waitUntil("approved PKGFIN* only", () -> rows().stream().allMatch(r -> r.startsWith("PKGFIN") && r.endsWith(" APPROVED")) && !rows().isEmpty()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		quickFilter(viewer, 0, ""); //$NON-NLS-1$
		quickFilter(viewer, 1, ""); //$NON-NLS-1$
		waitUntil("all packages again", () -> rows().contains("PKGPAY003 EXECUTED")); //$NON-NLS-1$ //$NON-NLS-2$

		// the connection's package filter (Properties > Package Filtering) goes into the request
		select(REPOSITORY_VIEW, CONN);
		menu(REPOSITORY_VIEW, "Properties"); //$NON-NLS-1$
		Shell shell = shell(PreferenceDialog.class);
		Object page = showPage(shell, "com.ca.endevor.ui.properties.packageFiltering"); //$NON-NLS-1$
		Object filter = field(page, "packageFilterDialog"); //$NON-NLS-1$
		for (String box : new String[] { "btnInedit", "btnInapproval", "btnApproved", "btnDenied", "btnInexecution", "btnCommitted", "btnExecfailed" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
			check(field(filter, box), false);
		check(field(filter, "btnExecuted"), true); //$NON-NLS-1$
		press(shell, "Apply and Close"); //$NON-NLS-1$
		waitClosed(shell);
		waitUntil("only executed packages", () -> !conn.getPackageList().getPackages().isEmpty() //$NON-NLS-1$
				&& conn.getPackageList().getPackages().stream().allMatch(p -> "EXECUTED".equals(p.getStatus()))); //$NON-NLS-1$
		waitUntil("the view shows them", () -> rows().contains("PKGPAY003 EXECUTED") && rows().size() == conn.getPackageList().getPackages().size()); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[]", errors(mark).toString()); //$NON-NLS-1$
	}

	@Test
	public void refreshShowsPackagesChangedOnTheServer() throws Exception {
		defineConnection(CONN, "user1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		showPackagesOf(CONN);
		assertEquals(200, rest("PUT", "PKGREF32?fromPackage=PKGFIN001")); //$NON-NLS-1$ //$NON-NLS-2$
		toolbar(PACKAGE_VIEW, "Refresh the package list"); //$NON-NLS-1$
		waitUntil("the package another user defined", () -> rows().contains("PKGREF32 INEDIT")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(200, rest("DELETE", "PKGREF32")); //$NON-NLS-1$ //$NON-NLS-2$
		toolbar(PACKAGE_VIEW, "Refresh the package list"); //$NON-NLS-1$
		waitUntil("the package gone", () -> !rows().toString().contains("PKGREF32") && rows().contains("PKGFIN001 INEDIT")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/** Types into the view's quick filter field (0 package id, 1 status) and releases a key, as typing does. */
	static void quickFilter(TableViewer viewer, int index, String text) throws Exception {
		ui(() -> {
			Text field = filterFields(viewer.getTable().getParent()).get(index);
			field.setText(text);
			field.notifyListeners(SWT.KeyUp, new Event());
			return null;
		});
	}

	private static List<Text> filterFields(Composite parent) {
		List<Text> fields = new java.util.ArrayList<>();
		for (Control c : parent.getChildren())
			if (c instanceof Text && "type filter text".equals(((Text) c).getMessage())) //$NON-NLS-1$
				fields.add((Text) c);
			else if (c instanceof Composite)
				fields.addAll(filterFields((Composite) c));
		return fields;
	}
}
