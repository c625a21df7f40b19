package com.ca.endevor.tests.connections;

import static com.ca.endevor.tests.Fixtures.REPOSITORY_VIEW;
import static com.ca.endevor.tests.Fixtures.defineConnection;
import static com.ca.endevor.tests.Fixtures.dialog;
import static com.ca.endevor.tests.Fixtures.elementNames;
import static com.ca.endevor.tests.Fixtures.field;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.select;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.shell;
import static com.ca.endevor.tests.Fixtures.toolbar;
import static com.ca.endevor.tests.Fixtures.type;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.SearchHistory;
import com.ca.endevor.ui.dialogs.SearchDialog;
import com.ca.endevor.ui.dialogs.SearchHistoryDialog;

/** Search the repository into the element views; show a past search again from the history. */
public class SearchTest {

	@After
	public void removeConnections() throws Exception {
		removeAllConnections();
	}

	@Test
	public void searchAndShowAPastSearchAgain() throws Exception {
		defineConnection("FIND", "user1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertEquals("[PAYINV01, PAYJOB01, PAYREC]", search("FIND", "FINANCE", "PAY*")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		Project finance = (Project) CurrentProject.getInstance().getCurrent();
		assertEquals("EndevorSearchResults FINANCE PAY*", finance.getName() + " " + finance.getSystem() + " " + finance.getElement()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals("[PAYCALC1]", search("FIND", "PAYROLL", "*")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// the history lists both searches; choosing the first brings its results back
		toolbar(REPOSITORY_VIEW, "Search History"); //$NON-NLS-1$
		Shell shell = shell("Search History"); //$NON-NLS-1$
		TableViewer table = field(dialog(shell, SearchHistoryDialog.class), "fViewer"); //$NON-NLS-1$
		assertEquals(2, ui(table.getTable()::getItemCount).intValue());
		ui(() -> {
			for (SearchHistory h : SearchHistory.getSearchHistory())
				if (h.getProject() == finance)
					table.setSelection(new StructuredSelection(h));
			return null;
		});
		press(shell, "OK"); //$NON-NLS-1$
		waitClosed(shell);
		assertSame(finance, CurrentProject.getInstance().getCurrent());
		waitUntil("the first results again", () -> "[PAYINV01, PAYJOB01, PAYREC]".equals(elementNames(true).toString())); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Searches from the system node with the Search toolbar button; returns what the element view then shows. */
	private static String search(String connection, String system, String element) throws Exception {
		select(REPOSITORY_VIEW, connection, system);
		toolbar(REPOSITORY_VIEW, "Search"); //$NON-NLS-1$
		Shell shell = shell("Search " + connection); //$NON-NLS-1$
		type(field(dialog(shell, SearchDialog.class), "searchElement"), element); //$NON-NLS-1$
		press(shell, "OK"); //$NON-NLS-1$
		waitClosed(shell);
		waitUntil("the search results", () -> system.equals(((Project) CurrentProject.getInstance().getCurrent()).getSystem())); //$NON-NLS-1$
		settle();
		return elementNames(true).toString();
	}
}
