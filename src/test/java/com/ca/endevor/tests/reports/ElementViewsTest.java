package com.ca.endevor.tests.reports;

import static com.ca.endevor.tests.Fixtures.ELEMENT_VIEW;
import static com.ca.endevor.tests.Fixtures.PROJECT_VIEW;
import static com.ca.endevor.tests.Fixtures.async;
import static com.ca.endevor.tests.Fixtures.check;
import static com.ca.endevor.tests.Fixtures.clickColumn;
import static com.ca.endevor.tests.Fixtures.controls;
import static com.ca.endevor.tests.Fixtures.createProject;
import static com.ca.endevor.tests.Fixtures.defineConnection;
import static com.ca.endevor.tests.Fixtures.dialog;
import static com.ca.endevor.tests.Fixtures.elementNames;
import static com.ca.endevor.tests.Fixtures.errors;
import static com.ca.endevor.tests.Fixtures.field;
import static com.ca.endevor.tests.Fixtures.logMark;
import static com.ca.endevor.tests.Fixtures.menu;
import static com.ca.endevor.tests.Fixtures.page;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.quickFilter;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.select;
import static com.ca.endevor.tests.Fixtures.selectItems;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.shell;
import static com.ca.endevor.tests.Fixtures.submitted;
import static com.ca.endevor.tests.Fixtures.toolbar;
import static com.ca.endevor.tests.Fixtures.type;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.view;
import static com.ca.endevor.tests.Fixtures.viewer;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static com.ca.endevor.tests.reports.ReportsTest.browserText;
import static com.ca.endevor.tests.reports.ReportsTest.menuLabels;
import static com.ca.endevor.tests.reports.ReportsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.TableViewer;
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
import org.eclipse.ui.IViewPart;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.ui.UIPlugin;

/**
 * The element map, the element table (columns, quick filters and their configuration, column
 * chooser, sorting), add elements to the current project.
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
		select(MAP, "FINANCE", "ACCTPAY", "DEV", "T", "PAYJOB01.jcl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		assertTrue(menuLabels(MAP).contains(add));
		Object stage = select(MAP, "FINANCE", "ACCTPAY", "PRD", "P"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		selectItems(MAP, select(MAP, "FINANCE", "ACCTPAY", "PRD", "P", "PAYREC.cpy"), stage); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		assertEquals("[]", menuLabels(MAP).toString()); //$NON-NLS-1$

		select(MAP, "FINANCE", "ACCTPAY", "DEV", "D", "PAYINV01.cbl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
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
		TableViewer viewer = (TableViewer) viewer(ELEMENT_VIEW);
		Table table = viewer.getTable();
		int nameCol = ui(() -> column(table, "FULL ELM NAME")), typeCol = ui(() -> column(table, "TYPE NAME")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("COBOL " + inv.getElm_vvll(), ui(() -> { //$NON-NLS-1$
			TableItem item = (TableItem) viewer.testFindItem(inv);
			return item.getText(typeCol) + " " + item.getText(column(table, "ELM VVLL")); //$NON-NLS-1$ //$NON-NLS-2$
		}));

		List<String> sorted = elementNames(true);
		clickColumn(table, nameCol);
		List<String> first = elementNames(false);
		assertTrue(first.toString(), first.equals(sorted) || first.equals(reversed(sorted)));
		clickColumn(table, nameCol);
		assertEquals(reversed(first), elementNames(false));

		Text element = quickField("Element name"); //$NON-NLS-1$
		quickFilter(element, "payj"); //$NON-NLS-1$
		List<String> shown = elementNames(false);
		assertTrue(shown.toString(), shown.contains("PAYJOB01") && !shown.contains("PAYINV01")); //$NON-NLS-1$ //$NON-NLS-2$
		quickFilter(element, ""); //$NON-NLS-1$
		assertEquals(sorted, elementNames(true));

		configureFilters("COPYBOOK", true); //$NON-NLS-1$
		shown = elementNames(false);
		assertTrue(shown.toString(), shown.contains("PAYREC") && !shown.contains("PAYINV01")); //$NON-NLS-1$ //$NON-NLS-2$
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
		configureFilters("", false); //$NON-NLS-1$
		assertEquals(sorted, elementNames(true));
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
		select(MAP, "FINANCE", "ACCTPAY", "PRD", "P", "PAYREC.cpy"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		menu(MAP, add);
		select(MAP, "FINANCE", "ACCTPAY", "PRD", "Q"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		settle();
		List<String> transfers = submitted(mark, "TRANSFER ELEMENT"); //$NON-NLS-1$
		assertEquals(1, transfers.size());
		assertTrue(transfers.get(0), transfers.get(0).matches("(?s)TRANSFER ELEMENT 'PAYREC' FROM ENV PRD .* STA P TO ENV PRD SYS FINANCE SUB ACCTPAY TYP COPYBOOK STA Q .*")); //$NON-NLS-1$
		// PAYREC of stage P equals PAYREC of stage Q (same name, type and level): select walks the items, as a click does
		select(MAP, "FINANCE", "ACCTPAY", "PRD", "Q", "PAYREC.cpy"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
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
		select(PROJECT_VIEW, project);
		settle();
	}

	/** Sets the type filter and whether the stage field is quick-access in the filter configuration dialog. */
	private static void configureFilters(String type, boolean stageQuickAccess) throws Exception {
		toolbar(ELEMENT_VIEW, "Configure Filters..."); //$NON-NLS-1$
		Shell shell = shell("Filters"); //$NON-NLS-1$
		Object config = dialog(shell, Object.class);
		type(((Text[]) field(config, "filterTexts"))[1], type); //$NON-NLS-1$
		check(((Button[]) field(config, "checkboxes"))[9], stageQuickAccess); //$NON-NLS-1$
		press(shell, "OK"); //$NON-NLS-1$
		waitClosed(shell);
	}

	private static int column(Table table, String name) {
		for (int i = 0; i < table.getColumnCount(); i++)
			if (table.getColumn(i).getText().equals(name))
				return i;
		throw new AssertionError("no column " + name); //$NON-NLS-1$
	}

	private static List<String> reversed(List<String> list) {
		List<String> r = new ArrayList<>(list);
		java.util.Collections.reverse(r);
		return r;
	}

	/** The text field next to the quick-access filter label of the element view. */
	private static Text quickField(String label) throws Exception {
		Composite parent = field(view(ELEMENT_VIEW), "parent"); //$NON-NLS-1$
		return ui(() -> {
			Label l = controls(parent, Label.class, c -> label.equals(c.getText())).get(0);
			List<Control> siblings = List.of(l.getParent().getChildren());
			return (Text) siblings.get(siblings.indexOf(l) + 1);
		});
	}

	/** The element view's warning that an active filter's column is hidden. */
	private static Label warning() throws Exception {
		Composite parent = field(view(ELEMENT_VIEW), "parent"); //$NON-NLS-1$
		return ui(() -> controls(parent, Label.class, c -> c.getText().startsWith("Warning - ")).get(0)); //$NON-NLS-1$
	}

	/** Chooses "Columns..." in the element view's menu and returns the column dialog. */
	private static Shell openColumns() throws Exception {
		IViewPart part = view(ELEMENT_VIEW);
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
