package com.ca.endevor.tests.connections;

import static com.ca.endevor.tests.Fixtures.PROJECT_VIEW;
import static com.ca.endevor.tests.Fixtures.REPOSITORY_VIEW;
import static com.ca.endevor.tests.Fixtures.URL;
import static com.ca.endevor.tests.Fixtures.check;
import static com.ca.endevor.tests.Fixtures.createProject;
import static com.ca.endevor.tests.Fixtures.defineConnection;
import static com.ca.endevor.tests.Fixtures.errors;
import static com.ca.endevor.tests.Fixtures.logMark;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.properties;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.select;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.showPage;
import static com.ca.endevor.tests.Fixtures.type;
import static com.ca.endevor.tests.Fixtures.field;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitInventory;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.ui.UIPlugin;

/** What UIPlugin.stop saves to endevor.xml, UIPlugin.start restores; with the connection's package filter page. */
public class StateTest {

	@After
	public void removeConnections() throws Exception {
		removeAllConnections();
	}

	@Test
	public void connectionsAndProjectsSurviveARestart() throws Exception {
		defineConnection("KEEP", "user1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		createProject("KEEPA", "KEEP", "FINANCE", "ACCTPAY", "DEV", "D"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		createProject("KEEPB", "KEEP", "FINANCE", "ACCTPAY", "DEV", "D"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		// package filtering: only PKGFIN* packages, executed ones left out
		Shell shell = properties(REPOSITORY_VIEW, "KEEP"); //$NON-NLS-1$
		Object filtering = field(showPage(shell, "com.ca.endevor.ui.properties.packageFiltering"), "packageFilterDialog"); //$NON-NLS-1$ //$NON-NLS-2$
		type(field(filtering, "packageNameFilterFiled"), "PKGFIN*"); //$NON-NLS-1$ //$NON-NLS-2$
		check(field(filtering, "btnApproved"), false); //$NON-NLS-1$
		press(shell, "Apply and Close"); //$NON-NLS-1$
		waitClosed(shell);
		waitUntil("the filtered packages", () -> "[PKGFIN001]".equals(packages("KEEP"))); //$NON-NLS-1$ //$NON-NLS-2$
		settle();
		select(PROJECT_VIEW, "KEEPA"); //$NON-NLS-1$
		waitUntil("KEEPA current", () -> "KEEPA".equals(CurrentProject.getInstance().getCurrent().getName())); //$NON-NLS-1$ //$NON-NLS-2$

		// stop saves, the lists are emptied, start loads
		int mark = logMark();
		ui(() -> {
			UIPlugin.getDefault().saveEndevor();
			// saving leaves the live connections' passwords encoded, harmless at stop; the workbench runs on here
			for (String name : ConnectionList.getInstance().getConnectionList()) {
				Connection c = ConnectionList.getInstance().getConnection(name);
				c.setUserPassword(new String(Base64.getDecoder().decode(c.getUserPassword())));
			}
			for (String name : ProjectList.getInstance().getProjectList())
				ProjectList.getInstance().removeProject(name);
			return null;
		});
		settle();
		ui(() -> {
			for (String name : ConnectionList.getInstance().getConnectionList())
				ConnectionList.getInstance().removeConnection(name);
			Method load = UIPlugin.class.getDeclaredMethod("loadEndevor"); //$NON-NLS-1$
			load.setAccessible(true);
			load.invoke(UIPlugin.getDefault());
			return null;
		});
		Connection conn = ConnectionList.getInstance().getConnection("KEEP"); //$NON-NLS-1$
		assertEquals("KEEP USER1 PASS1 " + URL + " SCMDEV PKGFIN* false", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				String.join(" ", conn.getConnectionName(), conn.getUserName(), conn.getUserPassword(), conn.getServiceURL(), //$NON-NLS-1$
						conn.getConfiguration(), conn.getPackageFilter().getPackageName(),
						String.valueOf(conn.getPackageFilter().getPackageStatus().isApproved())));
		assertEquals("[KEEPA, KEEPB]", Arrays.toString(ProjectList.getInstance().getProjectList())); //$NON-NLS-1$
		Project b = (Project) ProjectList.getInstance().getProject("KEEPB"); //$NON-NLS-1$
		assertEquals("KEEP FINANCE ACCTPAY DEV D", //$NON-NLS-1$
				String.join(" ", b.getConnection(), b.getSystem(), b.getSubsystem(), b.getEnvironment(), b.getStage())); //$NON-NLS-1$
		assertEquals("KEEPA", CurrentProject.getInstance().getCurrent().getName()); //$NON-NLS-1$
		// the restored connection reaches the server: its inventory and filtered packages come back
		waitInventory("KEEP"); //$NON-NLS-1$
		waitUntil("the filtered packages", () -> "[PKGFIN001]".equals(packages("KEEP"))); //$NON-NLS-1$ //$NON-NLS-2$
		settle();
		select(REPOSITORY_VIEW, "KEEP", "FINANCE", "ACCTPAY", "DEV", "D"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		assertEquals("[]", errors(mark).toString()); //$NON-NLS-1$
	}

	private static String packages(String connection) {
		List<String> ids = new ArrayList<>();
		for (Object p : ConnectionList.getInstance().getConnection(connection).getPackageList().getPackages())
			ids.add(((PackageViewElement) p).getPkgId());
		return ids.toString();
	}
}
