/*
 * Drives the plugin's log view through its toolbar and table: it clears the log, logs three
 * entries of different severities through UIPlugin, then checks the rows shown after each column
 * click, after restoring arrival order, in one entry's properties dialog, and after clearing
 * again. The expect helper polls the table until its shown rows match a rendered list, so every
 * check tolerates a delayed refresh instead of reading the table once.
 */
package com.ca.endevor.tests.packages;

import static com.ca.endevor.tests.Fixtures.clickColumn;
import static com.ca.endevor.tests.Fixtures.controls;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.selectItems;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.shell;
import static com.ca.endevor.tests.Fixtures.toolbar;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.view;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.LogView;

/** The log view: logged entries, sorting by column, natural order, properties of an entry, clear. */
public class LogViewTest {

	private static final String LOG_VIEW = "com.ca.endevor.ui.views.logView"; //$NON-NLS-1$

	@Test
	public void logViewShowsSortsOpensAndClearsEntries() throws Exception {
		LogView view = (LogView) view(LOG_VIEW);
		TableViewer viewer = view.getTableTreeViewer();
		settle();
		// Clearing first leaves only the three entries logged below, so each expected list holds
		// exactly three rows whatever earlier tests logged.
		toolbar(LOG_VIEW, "Clear the log"); //$NON-NLS-1$
		waitUntil("an empty log", () -> viewer.getTable().getItemCount() == 0); //$NON-NLS-1$
		UIPlugin.logInfo("Entry b"); //$NON-NLS-1$
		UIPlugin.logWarning("Entry a"); //$NON-NLS-1$
		UIPlugin.logError("Entry c"); //$NON-NLS-1$
		expect(viewer, "[Info Entry b, Warning Entry a, Error Entry c]"); //$NON-NLS-1$

		// Column 2 holds the message; the first click orders by it as a, b, c, and the second
		// click reverses that to c, b, a.
		clickColumn(viewer.getTable(), 2);
		expect(viewer, "[Warning Entry a, Info Entry b, Error Entry c]"); //$NON-NLS-1$
		clickColumn(viewer.getTable(), 2);
		expect(viewer, "[Error Entry c, Info Entry b, Warning Entry a]"); //$NON-NLS-1$
		toolbar(LOG_VIEW, "Show entries in the order they arrived"); //$NON-NLS-1$
		expect(viewer, "[Info Entry b, Warning Entry a, Error Entry c]"); //$NON-NLS-1$

		// Index 2 in arrival order is "Entry c", the error, which is why the page must read
		// "Severity: 4", the value of IStatus.ERROR.
		selectItems(LOG_VIEW, ui(() -> viewer.getElementAt(2)));
		toolbar(LOG_VIEW, "Properties"); //$NON-NLS-1$
		Shell properties = shell(PreferenceDialog.class);
		String page = ui(() -> controls(properties, Text.class, t -> t.getText().startsWith("Severity:")).get(0).getText()); //$NON-NLS-1$
		assertTrue(page, page.startsWith("Severity: 4") && page.contains("Plug-in: com.ca.endevor.ui") && page.contains("Message: Entry c")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		press(properties, "Cancel"); //$NON-NLS-1$
		waitClosed(properties);

		toolbar(LOG_VIEW, "Clear the log"); //$NON-NLS-1$
		waitUntil("an empty log", () -> viewer.getTable().getItemCount() == 0); //$NON-NLS-1$
	}

	/**
	 * Each row becomes its column 1 and column 2 texts joined by a space, and List.toString gives
	 * the bracketed, comma-separated form that rows must equal exactly.
	 */
	private static void expect(TableViewer viewer, String rows) throws Exception {
		waitUntil(rows, () -> { // severity and message columns as shown
			List<String> shown = new ArrayList<>();
			for (TableItem item : viewer.getTable().getItems())
				shown.add(item.getText(1) + " " + item.getText(2)); //$NON-NLS-1$
			return rows.equals(shown.toString());
		});
	}
}
