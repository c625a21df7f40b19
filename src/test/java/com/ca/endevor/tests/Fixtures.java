package com.ca.endevor.tests;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.IEndevorNode;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.WorkbenchTestRunner;

/**
 * Shared helpers of the job tests. They drive the plug-in the way a user does: actions are started
 * with asyncExec (they may open modal dialogs) and the dialogs are answered from the test thread.
 */
public final class Fixtures {

	public static final String URL = System.getProperty("standin.url"); //$NON-NLS-1$
	public static final String REPOSITORY_VIEW = "com.ca.endevor.repositoryView"; //$NON-NLS-1$
	public static final String PROJECT_VIEW = "com.ca.endevor.ProjectView"; //$NON-NLS-1$
	public static final String ELEMENT_VIEW = "com.ca.endevor.NewElementView"; //$NON-NLS-1$
	private static final long TIMEOUT = 60000;

	private static final List<IStatus> LOG = new CopyOnWriteArrayList<>();
	static {
		UIPlugin.getEndevorLog().addLogListener(LOG::add);
	}

	private Fixtures() {
	}

	// ---- threads and waiting

	/** Runs the call on the UI thread (see WorkbenchTestRunner.ui). Never open a modal dialog in it. */
	public static <T> T ui(Callable<T> call) throws Exception {
		return WorkbenchTestRunner.ui(call);
	}

	/** Queues the runnable on the UI thread without waiting: the way to start anything that opens a dialog. */
	public static void async(Runnable run) {
		Display.getDefault().asyncExec(run);
	}

	/** Polls the condition on the UI thread every 100 ms until it is true; fails after TIMEOUT. */
	public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!Boolean.TRUE.equals(ui(condition))) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what); //$NON-NLS-1$
			Thread.sleep(100);
		}
	}

	/**
	 * Waits until no Job runs or waits (three checks 100 ms apart; the tests' own job, the early
	 * startup one, does not count) and the UI has run its queued events.
	 */
	public static void settle() throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		for (int quiet = 0; quiet < 3; Thread.sleep(100)) {
			ui(() -> null);
			quiet = busyJobs().isEmpty() ? quiet + 1 : 0;
			if (System.currentTimeMillis() > end)
				fail("jobs still running after " + TIMEOUT + " ms: " + busyJobs()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private static List<String> busyJobs() {
		List<String> busy = new ArrayList<>();
		for (Job job : Job.getJobManager().find(null))
			if (job.getState() != Job.SLEEPING && job != Job.getJobManager().currentJob())
				busy.add(job.getName() + " (" + job.getClass().getName() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		return busy;
	}

	// ---- dialogs

	/** Waits for the visible shell with this title that has no visible child shell (the dialog on top). */
	public static Shell shell(String title) throws Exception {
		return shell("a shell titled " + title, s -> title.equals(s.getText())); //$NON-NLS-1$
	}

	/** Like shell(title), for the dialog of this JFace window class (for titles the tests must not spell). */
	public static Shell shell(Class<?> window) throws Exception {
		return shell("a shell of " + window.getSimpleName(), s -> window.isInstance(s.getData())); //$NON-NLS-1$
	}

	private static Shell shell(String what, Predicate<Shell> test) throws Exception {
		Shell[] found = new Shell[1];
		waitUntil(what, () -> {
			for (Shell s : Display.getDefault().getShells())
				if (s.isVisible() && test.test(s) && !hasVisibleChild(s))
					found[0] = s;
			return found[0] != null;
		});
		return found[0];
	}

	private static boolean hasVisibleChild(Shell shell) {
		for (Shell child : shell.getShells())
			if (child.isVisible())
				return true;
		return false;
	}

	/** The JFace window (Dialog, WizardDialog...) of a shell: Window keeps itself as the shell's data. */
	public static <T> T dialog(Shell shell, Class<T> type) throws Exception {
		return type.cast(ui(shell::getData));
	}

	/** Waits until the shell is closed. */
	public static void waitClosed(Shell shell) throws Exception {
		waitUntil("the dialog to close", shell::isDisposed); //$NON-NLS-1$
	}

	/** The push button of the shell with this label ("&" mnemonics ignored, e.g. "Next >", "Finish", "OK"). */
	public static Button button(Shell shell, String label) throws Exception {
		Button b = ui(() -> controls(shell, Button.class, c -> label.equals(c.getText().replace("&", ""))).stream().findFirst().orElse(null)); //$NON-NLS-1$ //$NON-NLS-2$
		assertNotNull("no button " + label, b); //$NON-NLS-1$
		return b;
	}

	/** The controls of the type under the parent that pass the test, depth first; on the UI thread. */
	public static <T extends Control> List<T> controls(Composite parent, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<>();
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c) && test.test(type.cast(c)))
				found.add(type.cast(c));
			if (c instanceof Composite)
				found.addAll(controls((Composite) c, type, test));
		}
		return found;
	}

	/**
	 * Presses the button once it is enabled. The press is queued (it may open another dialog) and
	 * this returns at once: wait for its effect, e.g. with shell(...) or waitClosed(...).
	 */
	public static void press(Shell shell, String label) throws Exception {
		Button b = button(shell, label);
		waitUntil(label + " enabled", b::isEnabled); //$NON-NLS-1$
		async(() -> b.notifyListeners(SWT.Selection, new Event()));
	}

	/** Focuses the control, then sets its text (some pages validate only the focused field). */
	public static void type(Control control, String text) throws Exception {
		ui(() -> {
			control.forceFocus();
			control.getClass().getMethod("setText", String.class).invoke(control, text); //$NON-NLS-1$
			return null;
		});
	}

	/** Sets the check box or radio button and tells its listeners, as a click does. */
	public static void check(Button button, boolean selected) throws Exception {
		ui(() -> {
			button.setSelection(selected);
			button.notifyListeners(SWT.Selection, new Event());
			return null;
		});
	}

	/** Selects the item of the combo and tells its listeners, as a choice does. */
	public static void choose(Combo combo, String item) throws Exception {
		ui(() -> {
			combo.select(combo.indexOf(item));
			combo.notifyListeners(SWT.Selection, new Event());
			return null;
		});
	}

	/** Types into a quick filter field the way a user does: the filter follows on key release. */
	public static void quickFilter(Text field, String text) throws Exception {
		type(field, text);
		ui(() -> {
			field.notifyListeners(SWT.KeyUp, new Event());
			return null;
		});
	}

	/** Selects the node, chooses Properties from its context menu and returns the property dialog's shell. */
	public static Shell properties(String viewId, String... path) throws Exception {
		select(viewId, path);
		menu(viewId, "Properties"); //$NON-NLS-1$
		return shell(PreferenceDialog.class);
	}

	/** Shows the page (by id) of the preference or property dialog and returns it. */
	public static Object showPage(Shell shell, String pageId) throws Exception {
		PreferenceDialog dialog = dialog(shell, PreferenceDialog.class);
		return ui(() -> {
			for (Object node : dialog.getPreferenceManager().getElements(PreferenceManager.PRE_ORDER))
				if (pageId.equals(((IPreferenceNode) node).getId())) {
					dialog.getTreeViewer().setSelection(new StructuredSelection(node), true);
					return ((IPreferenceNode) node).getPage();
				}
			throw new AssertionError("no page " + pageId); //$NON-NLS-1$
		});
	}

	/** Reads a field (private too) declared in the object's class or one of its superclasses. */
	public static <T> T field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				@SuppressWarnings("unchecked")
				T t = (T) f.get(o);
				return t;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	// ---- views

	/** Shows (creates and activates) the view with this id in the active page. */
	public static IViewPart view(String id) throws Exception {
		return ui(() -> page().showView(id));
	}

	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** The view's viewer: its first field that holds a StructuredViewer. */
	public static StructuredViewer viewer(String viewId) throws Exception {
		IViewPart view = view(viewId);
		for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (StructuredViewer.class.isAssignableFrom(f.getType())) {
					f.setAccessible(true);
					return (StructuredViewer) f.get(view);
				}
		throw new AssertionError(viewId + " has no viewer"); //$NON-NLS-1$
	}

	/**
	 * Expands the tree of the view along the path of labels (each the item's text as shown, or the
	 * node name of an IEndevorNode), waiting for each level to appear, selects the last node and
	 * returns it.
	 */
	public static Object select(String viewId, String... path) throws Exception {
		// Walks and selects the tree items themselves, as a mouse does: nodes of different branches
		// can be equal, so a lookup by element could land on another branch.
		Tree tree = ((TreeViewer) viewer(viewId)).getTree();
		TreeItem[] node = new TreeItem[1];
		for (String label : path) {
			TreeItem parent = node[0];
			waitUntil(label + " in " + viewId, () -> { //$NON-NLS-1$
				if (parent != null && !parent.getExpanded()) {
					Event e = new Event();
					e.item = parent;
					tree.notifyListeners(SWT.Expand, e);
					parent.setExpanded(true);
				}
				for (TreeItem item : parent == null ? tree.getItems() : parent.getItems()) {
					Object data = item.getData();
					if (label.equals(item.getText()) || data instanceof IEndevorNode && label.equals(((IEndevorNode) data).getNodeName()))
						node[0] = item;
				}
				return node[0] != parent;
			});
		}
		return ui(() -> {
			tree.setFocus();
			tree.setSelection(node[0]);
			Event e = new Event();
			e.item = node[0];
			tree.notifyListeners(SWT.Selection, e);
			return node[0].getData();
		});
	}

	/** Presses the button of the view's toolbar whose text, tooltip or action text is the label (queued). */
	public static void toolbar(String viewId, String label) throws Exception {
		IViewPart view = view(viewId);
		ToolItem item = ui(() -> {
			IToolBarManager tbm = view.getViewSite().getActionBars().getToolBarManager();
			for (ToolItem i : ((ToolBarManager) tbm).getControl().getItems()) {
				String action = i.getData() instanceof ActionContributionItem
						? ((ActionContributionItem) i.getData()).getAction().getText() : null;
				if (label.equals(i.getToolTipText()) || label.equals(i.getText()) || label.equals(action))
					return i;
			}
			return null;
		});
		assertNotNull("no toolbar item " + label + " in " + viewId, item); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(label + " is disabled", ui(item::isEnabled)); //$NON-NLS-1$
		async(() -> item.notifyListeners(SWT.Selection, new Event()));
	}

	/**
	 * Opens the context menu of the view's viewer on the current selection and chooses the item
	 * (labels of sub-menus first, e.g. "To Package", "PKG1"). The choice is queued.
	 */
	public static void menu(String viewId, String... labels) throws Exception {
		StructuredViewer viewer = viewer(viewId);
		List<Menu> shown = new ArrayList<>();
		MenuItem item = ui(() -> {
			Menu menu = viewer.getControl().getMenu();
			MenuItem found = null;
			for (String label : labels) {
				menu.notifyListeners(SWT.Show, new Event());
				shown.add(0, menu);
				found = null;
				for (MenuItem i : menu.getItems())
					if (label.equals(i.getText().replace("&", "").split("\t")[0])) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						found = i;
				if (found == null)
					return null;
				menu = found.getMenu();
			}
			return found;
		});
		assertNotNull("no menu item " + String.join(" > ", labels) + " in " + viewId, item); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertTrue(labels[labels.length - 1] + " is disabled", ui(item::isEnabled)); //$NON-NLS-1$
		async(() -> item.notifyListeners(SWT.Selection, new Event()));
		for (Menu m : shown)
			async(() -> m.notifyListeners(SWT.Hide, new Event()));
	}

	/** The items of the view's context menu for the current selection with their enablement, e.g. {Cast=true, Reset=false}. */
	public static Map<String, Boolean> menuState(String viewId) throws Exception {
		StructuredViewer viewer = viewer(viewId);
		return ui(() -> {
			Menu menu = viewer.getControl().getMenu();
			menu.notifyListeners(SWT.Show, new Event());
			Map<String, Boolean> state = new LinkedHashMap<>();
			for (MenuItem item : menu.getItems())
				if ((item.getStyle() & SWT.SEPARATOR) == 0)
					state.put(item.getText().replace("&", ""), item.isEnabled()); //$NON-NLS-1$ //$NON-NLS-2$
			menu.notifyListeners(SWT.Hide, new Event());
			return state;
		});
	}

	/** Activates the view and selects these elements of its viewer. */
	public static void selectItems(String viewId, Object... items) throws Exception {
		StructuredViewer viewer = viewer(viewId);
		ui(() -> {
			viewer.getControl().setFocus();
			viewer.setSelection(new StructuredSelection(items), true);
			return null;
		});
	}

	/** Clicks the column header: the views sort on it. */
	public static void clickColumn(Table table, int column) throws Exception {
		ui(() -> {
			table.getColumn(column).notifyListeners(SWT.Selection, new Event());
			return null;
		});
	}

	/** The element names in the element view's table, in table order or sorted. */
	public static List<String> elementNames(boolean sorted) throws Exception {
		TableViewer viewer = (TableViewer) viewer(ELEMENT_VIEW);
		return ui(() -> {
			List<String> names = new ArrayList<>();
			for (TableItem item : viewer.getTable().getItems())
				names.add(((ElementViewElement) item.getData()).getFull_element_name());
			if (sorted)
				names.sort(null);
			return names;
		});
	}

	/** The element at the stage as the project's model lists it (the list the views show), or null. */
	public static ElementViewElement mapElement(Project project, String name, String stage) throws Exception {
		return ui(() -> {
			for (ElementViewElement e : project.fetchMapElementsList())
				if (e.getFull_element_name().equals(name) && e.getStg_id().equals(stage))
					return e;
			return null;
		});
	}

	/** Waits for the text editor whose input's name matches and returns it. */
	public static ITextEditor editor(String nameRegex) throws Exception {
		ITextEditor[] editor = new ITextEditor[1];
		waitUntil("an editor on " + nameRegex, () -> { //$NON-NLS-1$
			for (IEditorReference ref : page().getEditorReferences())
				if (ref.getEditorInput().getName().matches(nameRegex))
					editor[0] = (ITextEditor) ref.getEditor(true);
			return editor[0] != null;
		});
		return editor[0];
	}

	/** The text of the editor's document. */
	public static String text(ITextEditor editor) throws Exception {
		return ui(() -> editor.getDocumentProvider().getDocument(editor.getEditorInput()).get());
	}

	// ---- connections and projects

	/**
	 * Defines a connection the way a user does: the Repositories view's "New Repository" button opens
	 * NewRepositoryWizard; the entry page gets the stand-in URL, user and password; Next gathers the
	 * configurations; the configuration is chosen on EndevorInventorySelectionPage; Finish. Returns
	 * the connection once its inventory is in the repository tree.
	 */
	public static Connection defineConnection(String name, String user, String password, String configuration) throws Exception {
		Shell shell = openNewConnectionWizard(name, user, password);
		press(shell, "Next >"); //$NON-NLS-1$
		chooseConfiguration(shell, configuration);
		press(shell, "Finish"); //$NON-NLS-1$
		waitClosed(shell);
		waitInventory(name);
		return ConnectionList.getInstance().getConnection(name);
	}

	/** Waits until the connection's inventory is in the repository tree and its jobs end. */
	public static void waitInventory(String name) throws Exception {
		waitUntil("the inventory of " + name, () -> { //$NON-NLS-1$
			for (IEndevorNode n : ConnectionList.getInstance().fetchRootNode().getChildren())
				if (name.equals(n.getNodeName()) && n.hasChildren())
					return true;
			return false;
		});
		settle();
	}

	/** Opens the new-connection wizard from the Repositories view and fills its entry page. */
	public static Shell openNewConnectionWizard(String name, String user, String password) throws Exception {
		toolbar(REPOSITORY_VIEW, "New Repository"); //$NON-NLS-1$
		Shell shell = shell(UIPlugin.bind("new")); //$NON-NLS-1$
		Object page = ui(dialog(shell, WizardDialog.class)::getCurrentPage);
		type(field(page, "connectField"), name); //$NON-NLS-1$
		type(field(page, "urlField"), URL); //$NON-NLS-1$
		type(field(page, "usernameField"), user); //$NON-NLS-1$
		type(field(page, "passwordField"), password); //$NON-NLS-1$
		return shell;
	}

	/** Waits for EndevorInventorySelectionPage and selects the configuration in its list. */
	public static void chooseConfiguration(Shell shell, String configuration) throws Exception {
		WizardDialog wd = dialog(shell, WizardDialog.class);
		waitUntil("the configuration list", () -> wd.getCurrentPage().getClass().getSimpleName().equals("EndevorInventorySelectionPage")); //$NON-NLS-1$ //$NON-NLS-2$
		org.eclipse.swt.widgets.List list = field(ui(wd::getCurrentPage), "list"); //$NON-NLS-1$
		ui(() -> {
			list.setSelection(list.indexOf(configuration));
			list.notifyListeners(SWT.Selection, new Event());
			return null;
		});
	}

	/** Removes the connection the way a user does (select it, toolbar Remove, Finish, confirm OK); its projects go too. */
	private static void removeConnection(String name) throws Exception {
		ui(() -> page().closeAllEditors(false));
		select(REPOSITORY_VIEW, name);
		toolbar(REPOSITORY_VIEW, UIPlugin.bind("RepositoriesView.remove")); //$NON-NLS-1$
		Shell wizard = shell(UIPlugin.bind("remove")); //$NON-NLS-1$
		press(wizard, "Finish"); //$NON-NLS-1$
		waitUntil("the confirmation", () -> hasVisibleChild(wizard)); //$NON-NLS-1$
		press(shell(UIPlugin.bind("RemoveRepository.Confirm")), "OK"); //$NON-NLS-1$ //$NON-NLS-2$
		waitClosed(wizard);
		waitUntil(name + " removed", () -> !ConnectionList.getInstance().contains(name, null)); //$NON-NLS-1$
		settle();
	}

	/** Closes every dialog left open (e.g. by a failed test), then removes every connection and so every project; for @After. */
	public static void removeAllConnections() throws Exception {
		ui(() -> {
			for (Shell s : Display.getDefault().getShells())
				if (s.isVisible() && s != PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell())
					s.close();
			return null;
		});
		for (String name : ConnectionList.getInstance().getConnectionList())
			removeConnection(name);
	}

	/**
	 * Creates a project the way a user does: selects the entry stage in the Repositories view (path
	 * connection, system, subsystem, environment, stage id), "Add Project" from its context menu,
	 * names it in NewProjectPage, Finish. Returns it once the Projects view shows it and its jobs end.
	 */
	public static Project createProject(String name, String... stagePath) throws Exception {
		// A refresh of the tree that ends just after the click drops the selection: click again,
		// as a user would.
		for (long end = System.currentTimeMillis() + TIMEOUT; System.currentTimeMillis() < end;) {
			select(REPOSITORY_VIEW, stagePath);
			if (Boolean.TRUE.equals(menuState(REPOSITORY_VIEW).get("Add Project"))) //$NON-NLS-1$
				break;
			settle();
		}
		menu(REPOSITORY_VIEW, "Add Project"); //$NON-NLS-1$
		Shell shell = shell(UIPlugin.bind("newProject")); //$NON-NLS-1$
		Object page = ui(dialog(shell, WizardDialog.class)::getCurrentPage);
		type(field(page, "nameField"), name); //$NON-NLS-1$
		press(shell, "Finish"); //$NON-NLS-1$
		waitClosed(shell);
		select(PROJECT_VIEW, name);
		settle();
		return (Project) ProjectList.getInstance().getProject(name);
	}

	// ---- the plug-in's log (EndevorLog)

	/** A mark in the plug-in's log: pass it to log(...) / errors(...) to see what came after. */
	public static int logMark() {
		return LOG.size();
	}

	/** Every status the plug-in logged (UIPlugin.log*) since the mark. */
	public static List<IStatus> log(int mark) {
		return new ArrayList<>(LOG.subList(mark, LOG.size()));
	}

	/** The messages (with the exception, if any) of the errors logged since the mark. */
	public static List<String> errors(int mark) {
		List<String> errors = new ArrayList<>();
		for (IStatus s : log(mark))
			if (s.getSeverity() == IStatus.ERROR)
				errors.add(s.getMessage() + (s.getException() == null ? "" : " " + s.getException())); //$NON-NLS-1$ //$NON-NLS-2$
		return errors;
	}

	/** The SCL statements starting with this text the plug-in logged as submitted since the mark. */
	public static List<String> submitted(int mark, String statement) {
		List<String> sent = new ArrayList<>();
		for (IStatus s : log(mark))
			if (s.getMessage().contains("Submitted SCL: " + statement)) //$NON-NLS-1$
				sent.add(s.getMessage().replaceAll("(?s).*Submitted SCL: ", "")); //$NON-NLS-1$ //$NON-NLS-2$
		return sent;
	}
}
