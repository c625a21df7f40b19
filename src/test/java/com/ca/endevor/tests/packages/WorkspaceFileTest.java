package com.ca.endevor.tests.packages;

import static com.ca.endevor.tests.Fixtures.PROJECT_VIEW;
import static com.ca.endevor.tests.Fixtures.REPOSITORY_VIEW;
import static com.ca.endevor.tests.Fixtures.async;
import static com.ca.endevor.tests.Fixtures.check;
import static com.ca.endevor.tests.Fixtures.createProject;
import static com.ca.endevor.tests.Fixtures.defineConnection;
import static com.ca.endevor.tests.Fixtures.errors;
import static com.ca.endevor.tests.Fixtures.field;
import static com.ca.endevor.tests.Fixtures.logMark;
import static com.ca.endevor.tests.Fixtures.mapElement;
import static com.ca.endevor.tests.Fixtures.menu;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.select;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.shell;
import static com.ca.endevor.tests.Fixtures.showPage;
import static com.ca.endevor.tests.Fixtures.type;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.viewer;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.After;
import org.junit.Test;

import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.ui.CADecorator;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.AddFileToProjectDialog;

/**
 * Add workspace files to the server, the decorations of stages and signed-out elements, the
 * preference pages (the Add/Update action option changes what the add sends).
 */
public class WorkspaceFileTest {

	private static final String CONN = "PKGWS"; //$NON-NLS-1$
	private static final String EXPLORER = "org.eclipse.ui.navigator.ProjectExplorer"; //$NON-NLS-1$

	@After
	public void cleanUp() throws Exception {
		removeAllConnections();
		IProject files = ResourcesPlugin.getWorkspace().getRoot().getProject("pkgfiles"); //$NON-NLS-1$
		if (files.exists())
			files.delete(true, null);
		IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
		store.setToDefault("pref_ao_add_bypass_generate"); //$NON-NLS-1$
		store.setToDefault("hostPreference"); //$NON-NLS-1$
		store.setToDefault("pref_co_image_label"); //$NON-NLS-1$
		store.setToDefault("pref_cos_image_label"); //$NON-NLS-1$
	}

	@Test
	public void entryStagesAreDecorated() throws Exception {
		defineConnection(CONN, "user1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Object entry = select(REPOSITORY_VIEW, CONN, "FINANCE", "ACCTPAY", "DEV", "D"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		Object next = select(REPOSITORY_VIEW, CONN, "FINANCE", "ACCTPAY", "DEV", "T"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertEquals("[addOverlay project.gif 2]", decoration(entry).toString()); //$NON-NLS-1$
		assertEquals("[]", decoration(next).toString()); //$NON-NLS-1$
	}

	@Test
	public void addedFileIsAnElementSignedOutToTheUser() throws Exception {
		int mark = logMark();
		ElementNode node = addFile("PKGADD.cbl"); //$NON-NLS-1$
		assertEquals("", procFlag("PKGADD")); // generate bypassed by default //$NON-NLS-1$
		assertEquals("[addSuffix  : [0100], addOverlay checkedoutself_ovr.gif, addPrefix >>]", decoration(node).toString()); //$NON-NLS-1$
		TreeViewer tree = (TreeViewer) viewer(PROJECT_VIEW);
		waitUntil("the decorated label", () -> ">>PKGADD.cbl : [0100]".equals(((TreeItem) tree.testFindItem(node)).getText())); //$NON-NLS-1$ //$NON-NLS-2$
		// with both sign-out images turned off the text label still marks the element
		IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
		store.setValue("pref_co_image_label", false); //$NON-NLS-1$
		store.setValue("pref_cos_image_label", false); //$NON-NLS-1$
		assertEquals("[addSuffix  : [0100], addPrefix >>]", decoration(node).toString()); //$NON-NLS-1$
		assertEquals("[]", errors(mark).toString()); //$NON-NLS-1$
	}

	@Test
	public void preferencePagesChangeTheStoreAndTheAdd() throws Exception {
		async(() -> {
			ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
			try {
				PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(ParameterizedCommand.generateCommand(
						commands.getCommand("org.eclipse.ui.window.preferences"), //$NON-NLS-1$
						Map.of("preferencePageId", "com.ca.endevor.ui.preferences.main")), null); //$NON-NLS-1$ //$NON-NLS-2$
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		Shell shell = shell(PreferenceDialog.class);
		Object main = showPage(shell, "com.ca.endevor.ui.preferences.main"); //$NON-NLS-1$
		type(field(((List<?>) field(main, "fields")).get(0), "textField"), "HOSTPREF"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Object options = showPage(shell, "com.ca.endevor.ui.preferences.actionOptions"); //$NON-NLS-1$
		check(field(options, "btn_NoGenerate"), false); //$NON-NLS-1$
		press(shell, "Apply and Close"); //$NON-NLS-1$
		waitClosed(shell);
		IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
		assertEquals("HOSTPREF false", store.getString("hostPreference") + " " + store.getBoolean("pref_ao_add_bypass_generate")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		addFile("PKGGEN.cbl"); //$NON-NLS-1$
		assertEquals("G", procFlag("PKGGEN")); //$NON-NLS-1$
	}

	/**
	 * Adds a new workspace file to the server the way a user does: "Add to Current Project..." on the
	 * file in the Project Explorer, OK in AddFileToProjectDialog. Returns its node in the Projects view.
	 */
	private static ElementNode addFile(String name) throws Exception {
		defineConnection(CONN, "user1", "PASS1", "SCMDEV"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		createProject("PKGWSPRJ", CONN, "FINANCE", "ACCTREC", "DEV", "D"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		IProject files = ResourcesPlugin.getWorkspace().getRoot().getProject("pkgfiles"); //$NON-NLS-1$
		if (!files.exists())
			files.create(null);
		files.open(null);
		IFile file = files.getFile(name);
		String program = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. " + name.replace(".cbl", ".\n       PROCEDURE DIVISION.\n           STOP RUN.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		file.create(new ByteArrayInputStream(program.getBytes(StandardCharsets.UTF_8)), true, null);
		select(EXPLORER, "pkgfiles", name); //$NON-NLS-1$
		menu(EXPLORER, "Add to Current Project..."); //$NON-NLS-1$
		Shell dialog = shell(AddFileToProjectDialog.class);
		press(dialog, "OK"); //$NON-NLS-1$
		waitClosed(dialog);
		settle();
		return (ElementNode) select(PROJECT_VIEW, "PKGWSPRJ", "FINANCE", "ACCTREC", "DEV", "D", name); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/** The processor flag of the element as the project's element list holds it ("G": generated). */
	private static String procFlag(String name) throws Exception {
		return mapElement((Project) ProjectList.getInstance().getProject("PKGWSPRJ"), name, "D").getProc_flg(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The calls the plug-in's decorator makes on a decoration of the node (images by file name). */
	private static List<String> decoration(Object node) throws Exception {
		CADecorator decorator = (CADecorator) PlatformUI.getWorkbench().getDecoratorManager().getBaseLabelProvider("com.ca.endevor.ui.decorator"); //$NON-NLS-1$
		List<String> calls = new ArrayList<>();
		IDecoration recorder = (IDecoration) Proxy.newProxyInstance(IDecoration.class.getClassLoader(), new Class<?>[] { IDecoration.class }, (p, m, args) -> {
			StringBuilder call = new StringBuilder(m.getName());
			for (Object a : args == null ? new Object[0] : args)
				call.append(' ').append(a instanceof String || a instanceof Integer ? a : a.toString().replaceAll(".*/([^/]+?)\\)?$", "$1")); //$NON-NLS-1$ //$NON-NLS-2$
			calls.add(call.toString());
			return null;
		});
		ui(() -> {
			decorator.decorate(node, recorder);
			return null;
		});
		return calls;
	}
}
