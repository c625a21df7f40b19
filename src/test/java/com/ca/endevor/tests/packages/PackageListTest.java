/*
 * Drives the Packages view as a user would: it defines a connection, waits for its package rows,
 * narrows them with the two quick-filter fields, then sets the connection's package filter in
 * Properties and checks that both the connection's package list and the table hold only executed
 * packages. A second test changes packages through the REST helper as another user and checks that
 * the toolbar refresh shows each change. Connections are removed after each test, so each test
 * defines CONN anew.
 */
package com.ca.endevor.tests.packages;

import static com.ca.endevor.tests.Fixtures.REPOSITORY_VIEW;
import static com.ca.endevor.tests.Fixtures.check;
import static com.ca.endevor.tests.Fixtures.controls;
import static com.ca.endevor.tests.Fixtures.defineConnection;
import static com.ca.endevor.tests.Fixtures.errors;
import static com.ca.endevor.tests.Fixtures.field;
import static com.ca.endevor.tests.Fixtures.logMark;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.properties;
import static com.ca.endevor.tests.Fixtures.quickFilter;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.showPage;
import static com.ca.endevor.tests.Fixtures.toolbar;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static com.ca.endevor.tests.packages.Packages.PACKAGE_VIEW;
import static com.ca.endevor.tests.packages.Packages.open;
import static com.ca.endevor.tests.packages.Packages.rest;
import static com.ca.endevor.tests.packages.Packages.rows;
import static com.ca.endevor.tests.packages.Packages.showPackagesOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

import com.ca.endevor.model.Connection;

/** The package list of the selected repository, its quick filters, the connection's package filter; its refresh. */
public class PackageListTest {

	private static final String CONN = "PKGLIST"; //$NON-NLS-1$

	@After
	public void removeConnections() throws Exception {
		removeAllConnections();
	}

	@Test
	public void listsThePackagesOfTheSelectedRepository() throws Exception {
		// Taking the mark before the connection is defined lets the final errors(mark) check cover
		// every error logged during the whole test.
		int mark = logMark();
		Connection conn = defineConnection(CONN, "user1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		TableViewer viewer = showPackagesOf(CONN);
		assertTrue(rows().toString(), rows().containsAll(List.of("PKGFIN001 INEDIT", "PKGFIN002 APPROVED", "PKGPAY003 EXECUTED"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// quick filters: package id prefix (any case), then status
		List<Text> filters = ui(() -> controls(viewer.getTable().getParent(), Text.class, t -> "type filter text".equals(t.getMessage()))); //$NON-NLS-1$
		// The fields are used in the order controls returns them: the waits below show that the
		// first filters by package id, ignoring case ("pkgfin" matches PKGFIN rows), and the
		// second filters by status.
		quickFilter(filters.get(0), "pkgfin"); //$NON-NLS-1$
		waitUntil("PKGFIN* only", () -> rows().stream().allMatch(r -> r.startsWith("PKGFIN")) && rows().contains("PKGFIN002 APPROVED")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		quickFilter(filters.get(1), "APPR"); //$NON-NLS-1$
		// Both filters apply together, so "pkgfin" plus "APPR" should leave only approved PKGFIN
		// rows; the isEmpty check stops allMatch from passing on an empty table.
		waitUntil("approved PKGFIN* only", () -> rows().stream().allMatch(r -> r.startsWith("PKGFIN") && r.endsWith(" APPROVED")) && !rows().isEmpty()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Clearing both fields must restore the full list, which PKGPAY003 reappearing confirms.
		quickFilter(filters.get(0), ""); //$NON-NLS-1$
		quickFilter(filters.get(1), ""); //$NON-NLS-1$
		waitUntil("all packages again", () -> rows().contains("PKGPAY003 EXECUTED")); //$NON-NLS-1$ //$NON-NLS-2$

		// the connection's package filter (Properties > Package Filtering) goes into the request
		Shell shell = properties(REPOSITORY_VIEW, CONN);
		Object page = showPage(shell, "com.ca.endevor.ui.properties.packageFiltering"); //$NON-NLS-1$
		Object filter = field(page, "packageFilterDialog"); //$NON-NLS-1$
		// Every status box except Executed is cleared, so the request sent on Apply asks for
		// executed packages only.
		for (String box : new String[] { "btnInedit", "btnInapproval", "btnApproved", "btnDenied", "btnInexecution", "btnCommitted", "btnExecfailed" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
			check(field(filter, box), false);
		check(field(filter, "btnExecuted"), true); //$NON-NLS-1$
		press(shell, "Apply and Close"); //$NON-NLS-1$
		waitClosed(shell);
		// This wait reads the connection's model, not the table; the non-empty check keeps
		// allMatch from passing while the list is empty.
		waitUntil("only executed packages", () -> !conn.getPackageList().getPackages().isEmpty() //$NON-NLS-1$
				&& conn.getPackageList().getPackages().stream().allMatch(p -> "EXECUTED".equals(p.getStatus()))); //$NON-NLS-1$
		// Matching sizes shows the table holds exactly the model's packages, with no rows left
		// over from the unfiltered list.
		waitUntil("the view shows them", () -> rows().contains("PKGPAY003 EXECUTED") && rows().size() == conn.getPackageList().getPackages().size()); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[]", errors(mark).toString()); //$NON-NLS-1$
	}

	@Test
	public void refreshShowsPackagesChangedOnTheServer() throws Exception {
		open(CONN);
		// The PUT runs as USER2 and copies PKGFIN001 into a new package PKGREF; the view shows it
		// only after the refresh below.
		assertEquals(200, rest("PUT", "PKGREF?fromPackage=PKGFIN001")); //$NON-NLS-1$ //$NON-NLS-2$
		toolbar(PACKAGE_VIEW, "Refresh the package list"); //$NON-NLS-1$
		waitUntil("the package another user defined", () -> rows().contains("PKGREF INEDIT")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(200, rest("DELETE", "PKGREF")); //$NON-NLS-1$ //$NON-NLS-2$
		toolbar(PACKAGE_VIEW, "Refresh the package list"); //$NON-NLS-1$
		// PKGREF must be gone while PKGFIN001 stays listed, so an empty or unloaded table cannot
		// satisfy the wait.
		waitUntil("the package gone", () -> !rows().toString().contains("PKGREF") && rows().contains("PKGFIN001 INEDIT")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
