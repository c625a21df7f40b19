package com.ca.endevor.tests.reports;

import static com.ca.endevor.tests.Fixtures.PROJECT_VIEW;
import static com.ca.endevor.tests.Fixtures.async;
import static com.ca.endevor.tests.Fixtures.createProject;
import static com.ca.endevor.tests.Fixtures.defineConnection;
import static com.ca.endevor.tests.Fixtures.dialog;
import static com.ca.endevor.tests.Fixtures.errors;
import static com.ca.endevor.tests.Fixtures.field;
import static com.ca.endevor.tests.Fixtures.log;
import static com.ca.endevor.tests.Fixtures.logMark;
import static com.ca.endevor.tests.Fixtures.menu;
import static com.ca.endevor.tests.Fixtures.page;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.shell;
import static com.ca.endevor.tests.Fixtures.toolbar;
import static com.ca.endevor.tests.Fixtures.type;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.view;
import static com.ca.endevor.tests.Fixtures.viewer;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static com.ca.endevor.tests.reports.ReportsTest.ELEMENTS;
import static com.ca.endevor.tests.reports.ReportsTest.browserText;
import static com.ca.endevor.tests.reports.ReportsTest.menuLabels;
import static com.ca.endevor.tests.reports.ReportsTest.row;
import static com.ca.endevor.tests.reports.ReportsTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.tests.Fixtures;
import com.ca.endevor.ui.UIPlugin;

/**
 * J28 element map, J29 element table (columns, quick filters and their configuration, column
 * chooser, sorting), J30 add elements to the current project.
 */
public class ElementViewsTest {

	static final String MAP = "com.ca.endevor.MapView"; //$NON-NLS-1$

	@BeforeClass
	public static void connect() throws Exception {
		defineConnection("RPTVIEWS", "USER1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		createProject("RPTMAP", "RPTVIEWS", "FINANCE", "ACCTPAY", "DEV", "D"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		createProject("RPTQA", "RPTVIEWS", "FINANCE", "ACCTPAY", "PRD", "Q"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	}

	@AfterClass
	public static void disconnect() throws Exception {
		ui(() -> page().closeAllEditors(false));
		removeAllConnections();
	}

	/**
	 * The map of RPTMAP (DEV/D) shows the elements up the map under system, subsystem, environment
	 * and stage; a node's report opens; Add to Project is offered only for elements outside the
	 * project's stage and only when every selected node is an element.
	 */
	@Test
	public void elementMapOfTheCurrentProject() throws Exception {
		current("RPTMAP"); //$NON-NLS-1$
		int mark = logMark();
		String add = UIPlugin.getResourceString("ElementTableView.AddTitle"); //$NON-NLS-1$
		Fixtures.select(MAP, "FINANCE", "ACCTPAY", "DEV", "T", "PAYJOB01.jcl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		assertTrue(menuLabels(MAP).contains(add));
		Object payrec = Fixtures.select(MAP, "FINANCE", "ACCTPAY", "PRD", "P", "PAYREC.cpy"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		Object stage = ui(() -> ((TreeItem) ((TreeViewer) viewer(MAP)).testFindItem(payrec)).getParentItem().getData());
		select(MAP, payrec, stage);
		assertEquals("[]", menuLabels(MAP).toString()); //$NON-NLS-1$

		Fixtures.select(MAP, "FINANCE", "ACCTPAY", "DEV", "D", "PAYINV01.cbl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		assertTrue(!menuLabels(MAP).contains(add));
		menu(MAP, UIPlugin.getResourceString("ElementAction.BrowseElement")); //$NON-NLS-1$
		assertTrue(browserText("PAYINV01\\.v\\d{4}\\.browse").contains("PROGRAM-ID. PAYINV01.")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[]", errors(mark).toString()); //$NON-NLS-1$
	}

	/**
	 * The element table of RPTMAP: cells by column, sorting on the name column, the element quick
	 * filter, the filter configuration dialog (type filter, stage field made quick-access), the
	 * column chooser (name column locked, type column hidden under an active type filter gives the
	 * warning) and Restore Defaults.
	 */
	@Test
	public void elementTableColumnsFiltersAndSorting() throws Exception {
		current("RPTMAP"); //$NON-NLS-1$
		ElementViewElement inv = row("PAYINV01"); //$NON-NLS-1$
		row("PAYJOB01"); //$NON-NLS-1$
		row("PAYREC"); //$NON-NLS-1$
		TableViewer viewer = (TableViewer) viewer(ELEMENTS);
		Table table = viewer.getTable();
		int nameCol = ui(() -> column(table, "FULL ELM NAME")), typeCol = ui(() -> column(table, "TYPE NAME")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("COBOL " + inv.getElm_vvll(), ui(() -> { //$NON-NLS-1$
			TableItem item = (TableItem) viewer.testFindItem(inv);
			return item.getText(typeCol) + " " + item.getText(column(table, "ELM VVLL")); //$NON-NLS-1$ //$NON-NLS-2$
		}));

		List<String> sorted = sorted(viewer);
		click(table, nameCol);
		List<String> first = names(viewer);
		assertTrue(first.toString(), first.equals(sorted) || first.equals(reversed(sorted)));
		click(table, nameCol);
		assertEquals(reversed(first), names(viewer));

		Text element = quickField("Element name"); //$NON-NLS-1$
		quickFilter(element, "payj"); //$NON-NLS-1$
		assertTrue(names(viewer).toString(), names(viewer).contains("PAYJOB01") && !names(viewer).contains("PAYINV01")); //$NON-NLS-1$ //$NON-NLS-2$
		quickFilter(element, ""); //$NON-NLS-1$
		assertEquals(sorted, sorted(viewer));

		toolbar(ELEMENTS, "Configure Filters..."); //$NON-NLS-1$
		Shell filters = shell("Filters"); //$NON-NLS-1$
		Object config = dialog(filters, Object.class);
		Text[] texts = field(config, "filterTexts"); //$NON-NLS-1$
		Button[] quick = field(config, "checkboxes"); //$NON-NLS-1$
		type(texts[1], "COPYBOOK"); //$NON-NLS-1$
		ui(() -> {
			quick[9].setSelection(true);
			return null;
		});
		press(filters, "OK"); //$NON-NLS-1$
		waitClosed(filters);
		assertTrue(names(viewer).toString(), names(viewer).contains("PAYREC") && !names(viewer).contains("PAYINV01")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(ui(() -> quickField("Stage").getVisible())); //$NON-NLS-1$

		Shell columns = openColumns();
		Table choices = field(dialog(columns, Object.class), "table"); //$NON-NLS-1$
		ui(() -> {
			for (TableItem item : choices.getItems())
				if (item.getText().equals("FULL ELM NAME") || item.getText().equals("TYPE NAME")) { //$NON-NLS-1$ //$NON-NLS-2$
					item.setChecked(false);
					Event e = new Event();
					e.item = item;
					e.detail = SWT.CHECK;
					choices.notifyListeners(SWT.Selection, e);
				}
			return null;
		});
		press(columns, "OK"); //$NON-NLS-1$
		waitClosed(columns);
		assertTrue(ui(() -> table.getColumn(nameCol).getWidth() > 0 && table.getColumn(typeCol).getWidth() == 0));
		assertTrue(ui(() -> warning().getVisible()));

		// back to the start: no filter, stage field hidden, default columns
		toolbar(ELEMENTS, "Configure Filters..."); //$NON-NLS-1$
		filters = shell("Filters"); //$NON-NLS-1$
		Text[] again = field(dialog(filters, Object.class), "filterTexts"); //$NON-NLS-1$
		Button[] quickAgain = field(dialog(filters, Object.class), "checkboxes"); //$NON-NLS-1$
		type(again[1], ""); //$NON-NLS-1$
		ui(() -> {
			quickAgain[9].setSelection(false);
			return null;
		});
		press(filters, "OK"); //$NON-NLS-1$
		waitClosed(filters);
		assertEquals(sorted, sorted(viewer));
		columns = openColumns();
		press(columns, "Restore Defaults"); //$NON-NLS-1$
		waitClosed(columns);
		assertTrue(ui(() -> table.getColumn(typeCol).getWidth() > 0 && !warning().getVisible() && !quickField("Stage").getVisible())); //$NON-NLS-1$
	}

	/**
	 * Project RPTQA (PRD/Q) adds PAYREC from stage P: one TRANSFER, and the map then shows PAYREC in
	 * the project's stage, where Add to Project is no longer offered. The copy is deleted again.
	 */
	@Test
	public void addElementToTheCurrentProject() throws Exception {
		current("RPTQA"); //$NON-NLS-1$
		int mark = logMark();
		String add = UIPlugin.getResourceString("ElementTableView.AddTitle"); //$NON-NLS-1$
		Fixtures.select(MAP, "FINANCE", "ACCTPAY", "PRD", "P", "PAYREC.cpy"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		menu(MAP, add);
		Fixtures.select(MAP, "FINANCE", "ACCTPAY", "PRD", "Q"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		settle();
		List<String> transfers = new ArrayList<>();
		for (IStatus s : log(mark))
			if (s.getMessage().contains("Submitted SCL: TRANSFER ELEMENT")) //$NON-NLS-1$
				transfers.add(s.getMessage().replaceAll("(?s).*Submitted SCL: ", "")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(1, transfers.size());
		assertTrue(transfers.get(0), transfers.get(0).matches("(?s)TRANSFER ELEMENT 'PAYREC' FROM ENV PRD .* STA P TO ENV PRD SYS FINANCE SUB ACCTPAY TYP COPYBOOK STA Q .*")); //$NON-NLS-1$
		// PAYREC of stage P equals PAYREC of stage Q (same name, type and level): pick the item, as a click does
		clickLeaf(MAP, "FINANCE", "ACCTPAY", "PRD", "Q"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertTrue(!menuLabels(MAP).contains(add));
		assertEquals("[]", errors(mark).toString()); //$NON-NLS-1$

		UIPlugin.getDefault().getPreferenceStore().setValue("pref_ao_del_always_open_ao_dialog", false); //$NON-NLS-1$
		try {
			menu(MAP, UIPlugin.getResourceString("ProjectView.DeleteTitle")); //$NON-NLS-1$
			waitUntil("the copy deleted", () -> { //$NON-NLS-1$
				for (ElementViewElement e : ((Project) CurrentProject.getInstance().getCurrent()).fetchMapElementsList())
					if (e.getStg_id().equals("Q")) //$NON-NLS-1$
						return false;
				return true;
			});
		} finally {
			UIPlugin.getDefault().getPreferenceStore().setToDefault("pref_ao_del_always_open_ao_dialog"); //$NON-NLS-1$
		}
	}

	// ---- helpers

	private static void current(String project) throws Exception {
		Fixtures.select(PROJECT_VIEW, project);
		settle();
	}

	/** Selects the first child item of the tree node at the path the way a mouse click does (the item, not an equal element). */
	private static void clickLeaf(String viewId, String... path) throws Exception {
		Object parent = Fixtures.select(viewId, path);
		TreeViewer viewer = (TreeViewer) viewer(viewId);
		ui(() -> {
			viewer.expandToLevel(parent, 1);
			TreeItem item = ((TreeItem) viewer.testFindItem(parent)).getItems()[0];
			viewer.getTree().setSelection(item);
			Event e = new Event();
			e.item = item;
			viewer.getTree().notifyListeners(SWT.Selection, e);
			return null;
		});
	}

	private static int column(Table table, String name) {
		for (int i = 0; i < table.getColumnCount(); i++)
			if (table.getColumn(i).getText().equals(name))
				return i;
		throw new AssertionError("no column " + name); //$NON-NLS-1$
	}

	private static List<String> names(TableViewer viewer) throws Exception {
		return ui(() -> {
			List<String> names = new ArrayList<>();
			for (TableItem item : viewer.getTable().getItems())
				names.add(((ElementViewElement) item.getData()).getFull_element_name());
			return names;
		});
	}

	private static List<String> sorted(TableViewer viewer) throws Exception {
		List<String> names = names(viewer);
		names.sort(null);
		return names;
	}

	private static List<String> reversed(List<String> list) {
		List<String> r = new ArrayList<>(list);
		java.util.Collections.reverse(r);
		return r;
	}

	/** The text field next to the quick-access filter label of the element view. */
	private static Text quickField(String label) throws Exception {
		Composite parent = field(view(ELEMENTS), "parent"); //$NON-NLS-1$
		Text text = ui(() -> (Text) after(parent, label));
		return text;
	}

	private static Control after(Composite parent, String label) {
		Control[] children = parent.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Label && label.equals(((Label) children[i]).getText()))
				return children[i + 1];
			if (children[i] instanceof Composite) {
				Control c = after((Composite) children[i], label);
				if (c != null)
					return c;
			}
		}
		return null;
	}

	/** The element view's warning that an active filter's column is hidden. */
	private static Label warning() throws Exception {
		Composite parent = field(view(ELEMENTS), "parent"); //$NON-NLS-1$
		return find(parent);
	}

	private static Label find(Composite parent) {
		for (Control c : parent.getChildren()) {
			if (c instanceof Label && ((Label) c).getText().startsWith("Warning - ")) //$NON-NLS-1$
				return (Label) c;
			if (c instanceof Composite && find((Composite) c) != null)
				return find((Composite) c);
		}
		return null;
	}

	/** Clicks the column header: the view sorts on it. */
	private static void click(Table table, int column) throws Exception {
		ui(() -> {
			table.getColumn(column).notifyListeners(SWT.Selection, new Event());
			return null;
		});
	}

	/** Types into the quick filter field the way a user does: the filter follows on key release. */
	private static void quickFilter(Text field, String text) throws Exception {
		type(field, text);
		ui(() -> {
			field.notifyListeners(SWT.KeyUp, new Event());
			return null;
		});
	}

	/** Chooses "Columns..." in the element view's menu and returns the column dialog. */
	private static Shell openColumns() throws Exception {
		IViewPart part = view(ELEMENTS);
		ActionContributionItem columns = ui(() -> {
			for (IContributionItem i : part.getViewSite().getActionBars().getMenuManager().getItems())
				if (i instanceof ActionContributionItem && "Columns...".equals(((ActionContributionItem) i).getAction().getText())) //$NON-NLS-1$
					return (ActionContributionItem) i;
			return null;
		});
		async(() -> columns.getAction().run());
		return shell("Preferences - Element View"); //$NON-NLS-1$
	}
}
