package com.ca.endevor.tests.reports;

import static com.ca.endevor.tests.Fixtures.ELEMENT_VIEW;
import static com.ca.endevor.tests.Fixtures.PROJECT_VIEW;
import static com.ca.endevor.tests.Fixtures.createProject;
import static com.ca.endevor.tests.Fixtures.defineConnection;
import static com.ca.endevor.tests.Fixtures.editor;
import static com.ca.endevor.tests.Fixtures.errors;
import static com.ca.endevor.tests.Fixtures.logMark;
import static com.ca.endevor.tests.Fixtures.menu;
import static com.ca.endevor.tests.Fixtures.menuState;
import static com.ca.endevor.tests.Fixtures.page;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.select;
import static com.ca.endevor.tests.Fixtures.selectItems;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.text;
import static com.ca.endevor.tests.Fixtures.toolbar;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.viewer;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.UIComponent;
import com.ca.endevor.model.UIElementSummary;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.editors.EndevorBrowser;

/**
 * Listings, element and component reports, level summaries and component lists, started
 * from the element table of project RPTDEV (DEV/D FINANCE/ACCTPAY) and shown in the browser or in
 * the summary and component views.
 */
public class ReportsTest {

	static final String SUMMARY = "com.ca.endevor.SumaryView"; //$NON-NLS-1$
	static final String COMPONENTS = "com.ca.endevor.ComponetView"; //$NON-NLS-1$

	@BeforeClass
	public static void connect() throws Exception {
		defineConnection("RPTCONN", "USER1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		createProject("RPTDEV", "RPTCONN", "FINANCE", "ACCTPAY", "DEV", "D"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	}

	@AfterClass
	public static void disconnect() throws Exception {
		removeAllConnections();
	}

	/** RPTDEV is the current project; no editor is open. */
	@Before
	public void current() throws Exception {
		ui(() -> page().closeAllEditors(false));
		select(PROJECT_VIEW, "RPTDEV"); //$NON-NLS-1$
		settle();
	}

	/** PAYREC's processor writes no listing: the server's RC 12 reaches the log and no browser opens; PAYINV01's reports open in the browser. */
	@Test
	public void missingListingIsLoggedAndReportsOpenInTheBrowser() throws Exception {
		int mark = logMark();
		selectItems(ELEMENT_VIEW, row("PAYREC")); //$NON-NLS-1$
		menu(ELEMENT_VIEW, UIPlugin.getResourceString("ElementAction.ListListing")); //$NON-NLS-1$
		waitUntil("the error", () -> !errors(mark).isEmpty()); //$NON-NLS-1$
		settle();
		String error = errors(mark).toString();
		assertTrue(error, error.contains("RC = 0012") && error.contains("PAYREC has no listing")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(0, (int) ui(() -> page().getEditorReferences().length));

		int mark2 = logMark();
		String vvll = row("PAYINV01").getElm_vvll(); //$NON-NLS-1$
		String[][] reports = { { "ListListing", "listing", " PROCESSOR GCBLBAT LISTING FOR PAYINV01" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ "BrowseElement", "browse", "* ELEMENT BROWSE REPORT" }, { "BrowseElementMaster", "master", "* ELEMENT MASTER REPORT" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				{ "BrowseElementHistory", "history", "* ELEMENT HISTORY REPORT" }, { "BrowseElementChanges", "changes", "* ELEMENT CHANGE REPORT" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				{ "BrowseElementSummary", "summary", "* ELEMENT SUMMARY REPORT" }, { "BrowseComponent", "components", "* COMPONENT BROWSE REPORT" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				{ "BrowseComponentHistory", "comp_history", "* COMPONENT HISTORY REPORT" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ "BrowseComponentChanges", "comp_changes", "* COMPONENT CHANGE REPORT" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{ "BrowseComponentSummary", "comp_summary", "* COMPONENT SUMMARY REPORT" } }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (String[] r : reports) {
			selectItems(ELEMENT_VIEW, row("PAYINV01")); //$NON-NLS-1$
			menu(ELEMENT_VIEW, UIPlugin.getResourceString("ElementAction." + r[0])); //$NON-NLS-1$
			// element reports carry the element level, component reports the component level read from the report
			String name = "PAYINV01\\.v" + (r[1].startsWith("comp") ? "\\d{4}" : vvll) + "\\." + r[1]; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			assertTrue(r[0], browserText(name).startsWith(r[2]));
		}
		assertEquals("[]", errors(mark2).toString()); //$NON-NLS-1$
	}

	/**
	 * Level summaries of PAYINV01 (in the project's stage) and PAYJOB01 (stage T): element rows offer
	 * view and browse, Open only for the project's own stage; component rows offer the component
	 * browses. A row's browse prints that level.
	 */
	@Test
	public void levelSummariesAndTheirRowActions() throws Exception {
		int mark = logMark();
		String open = UIPlugin.getResourceString("ElementAction.OpenElement"); //$NON-NLS-1$
		String view = UIPlugin.getResourceString("ElementAction.ViewElement"); //$NON-NLS-1$
		String browse = UIPlugin.getResourceString("ElementAction.BrowseElement"); //$NON-NLS-1$
		List<UIElementSummary> rows = summary("PAYINV01", "SummaryElementLevels"); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(row("PAYINV01").getElm_vvll(), rows.get(rows.size() - 1).getChgvvll()); //$NON-NLS-1$
		assertEquals("0100", rows.get(0).getChgvvll()); //$NON-NLS-1$
		selectItems(SUMMARY, rows.get(0));
		List<String> labels = menuLabels(SUMMARY);
		assertTrue(labels.toString(), labels.contains(view) && labels.contains(open) && labels.contains(browse));
		menu(SUMMARY, browse);
		assertTrue(browserText("PAYINV01\\.v0100\\.browse").contains("* SOURCE OF LEVEL 0100")); //$NON-NLS-1$ //$NON-NLS-2$

		rows = summary("PAYJOB01", "SummaryElementLevels"); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("T", rows.get(0).getStgId()); //$NON-NLS-1$
		selectItems(SUMMARY, rows.get(0));
		labels = menuLabels(SUMMARY);
		assertTrue(labels.toString(), labels.contains(view) && !labels.contains(open));

		rows = summary("PAYINV01", "SummaryComponentLevels"); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(rows.get(0).isComponent());
		selectItems(SUMMARY, rows.get(0));
		labels = menuLabels(SUMMARY);
		assertTrue(labels.toString(), labels.contains(UIPlugin.getResourceString("ElementAction.BrowseComponent")) && !labels.contains(view)); //$NON-NLS-1$
		assertEquals("[]", errors(mark).toString()); //$NON-NLS-1$
	}

	/** PAYINV01's components; the input/output toggles hide and show rows; Browse Member prints the load module. */
	@Test
	public void componentListFiltersAndMemberBrowse() throws Exception {
		int mark = logMark();
		selectItems(ELEMENT_VIEW, row("PAYINV01")); //$NON-NLS-1$
		menu(ELEMENT_VIEW, UIPlugin.getResourceString("ElementAction.ListComponents")); //$NON-NLS-1$
		TableViewer viewer = (TableViewer) viewer(COMPONENTS);
		waitUntil("the components of PAYINV01", () -> kinds(viewer).equals("[1, 1, 2, 2]")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(ui(() -> components(viewer).toString()).contains("PAYREC")); //$NON-NLS-1$

		String input = "Input Components", output = "Output Components"; //$NON-NLS-1$ //$NON-NLS-2$
		toolbar(COMPONENTS, input);
		waitUntil("inputs hidden", () -> kinds(viewer).equals("[2, 2]")); //$NON-NLS-1$ //$NON-NLS-2$
		toolbar(COMPONENTS, output);
		waitUntil("outputs hidden", () -> kinds(viewer).equals("[]")); //$NON-NLS-1$ //$NON-NLS-2$
		toolbar(COMPONENTS, input);
		waitUntil("inputs shown", () -> kinds(viewer).equals("[1, 1]")); //$NON-NLS-1$ //$NON-NLS-2$
		toolbar(COMPONENTS, output);
		waitUntil("all shown", () -> kinds(viewer).equals("[1, 1, 2, 2]")); //$NON-NLS-1$ //$NON-NLS-2$

		UIComponent load = ui(() -> {
			for (UIComponent c : components(viewer))
				if (c.getDsname().endsWith(".LOADLIB")) //$NON-NLS-1$
					return c;
			return null;
		});
		selectItems(COMPONENTS, load);
		menu(COMPONENTS, "Browse Member"); //$NON-NLS-1$
		assertTrue(browserText("PAYINV01\\.member").startsWith("LOADLIB MEMBER PAYINV01 BUILT BY GCBLBAT")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("[]", errors(mark).toString()); //$NON-NLS-1$
	}

	// ---- helpers

	/** The element row of the table, once the current project's elements are in it. */
	static ElementViewElement row(String name) throws Exception {
		TableViewer viewer = (TableViewer) viewer(ELEMENT_VIEW);
		ElementViewElement[] found = new ElementViewElement[1];
		waitUntil(name + " in the element table", () -> { //$NON-NLS-1$
			for (TableItem item : viewer.getTable().getItems())
				if (name.equals(((ElementViewElement) item.getData()).getFull_element_name()))
					found[0] = (ElementViewElement) item.getData();
			return found[0] != null;
		});
		return found[0];
	}

	/** The labels of the enabled items of the view's context menu for the current selection. */
	static List<String> menuLabels(String viewId) throws Exception {
		List<String> labels = new ArrayList<>();
		menuState(viewId).forEach((label, enabled) -> {
			if (enabled)
				labels.add(label);
		});
		return labels;
	}

	/** Waits for the editor whose file name matches, checks that it is the browser and returns its text. */
	static String browserText(String nameRegex) throws Exception {
		ITextEditor editor = editor(nameRegex);
		assertEquals(EndevorBrowser.ID, editor.getSite().getId());
		return text(editor);
	}

	/** Runs the summary action (resource key) on the element's row and returns the summary view's rows for it. */
	private static List<UIElementSummary> summary(String name, String action) throws Exception {
		selectItems(ELEMENT_VIEW, row(name));
		menu(ELEMENT_VIEW, UIPlugin.getResourceString("ElementAction." + action)); //$NON-NLS-1$
		TableViewer viewer = (TableViewer) viewer(SUMMARY);
		List<UIElementSummary> rows = new ArrayList<>();
		waitUntil("the summary of " + name, () -> { //$NON-NLS-1$
			rows.clear();
			for (TableItem item : viewer.getTable().getItems()) {
				UIElementSummary s = (UIElementSummary) item.getData();
				if (name.equals(s.getFullElmName()) && s.isComponent() == action.contains("Component")) //$NON-NLS-1$
					rows.add(s);
			}
			return rows.size() == viewer.getTable().getItemCount() && !rows.isEmpty();
		});
		rows.sort((a, b) -> a.getChgvvll().compareTo(b.getChgvvll()));
		return rows;
	}

	/** The rows of the component view, in table order. */
	private static List<UIComponent> components(TableViewer viewer) {
		List<UIComponent> list = new ArrayList<>();
		for (TableItem item : viewer.getTable().getItems())
			list.add((UIComponent) item.getData());
		return list;
	}

	/** The sorted kinds (1 input, 2 output) of the component view's rows. */
	private static String kinds(TableViewer viewer) {
		List<Integer> kinds = new ArrayList<>();
		for (UIComponent c : components(viewer))
			kinds.add(c.getComponent_type());
		kinds.sort(null);
		return kinds.toString();
	}
}
