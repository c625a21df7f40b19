package com.ca.endevor.tests.connections;

import static com.ca.endevor.tests.Fixtures.REPOSITORY_VIEW;
import static com.ca.endevor.tests.Fixtures.defineConnection;
import static com.ca.endevor.tests.Fixtures.errors;
import static com.ca.endevor.tests.Fixtures.logMark;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.select;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.viewer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Test;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.RepositoryStageNode;

/** J2 define a connection through the wizard, J3 its inventory in the Repositories view. */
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
}
