package com.ca.endevor.tests.elements;

import static com.ca.endevor.tests.Fixtures.PROJECT_VIEW;
import static com.ca.endevor.tests.Fixtures.check;
import static com.ca.endevor.tests.Fixtures.choose;
import static com.ca.endevor.tests.Fixtures.createProject;
import static com.ca.endevor.tests.Fixtures.defineConnection;
import static com.ca.endevor.tests.Fixtures.dialog;
import static com.ca.endevor.tests.Fixtures.editor;
import static com.ca.endevor.tests.Fixtures.errors;
import static com.ca.endevor.tests.Fixtures.field;
import static com.ca.endevor.tests.Fixtures.log;
import static com.ca.endevor.tests.Fixtures.logMark;
import static com.ca.endevor.tests.Fixtures.mapElement;
import static com.ca.endevor.tests.Fixtures.menu;
import static com.ca.endevor.tests.Fixtures.page;
import static com.ca.endevor.tests.Fixtures.press;
import static com.ca.endevor.tests.Fixtures.removeAllConnections;
import static com.ca.endevor.tests.Fixtures.select;
import static com.ca.endevor.tests.Fixtures.selectItems;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.shell;
import static com.ca.endevor.tests.Fixtures.submitted;
import static com.ca.endevor.tests.Fixtures.text;
import static com.ca.endevor.tests.Fixtures.type;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.waitClosed;
import static com.ca.endevor.tests.Fixtures.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorExtension;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ca.endevor.element.ElementDescriptor;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.service.DeleteSCLAction;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.CreateElementDialog;
import com.ca.endevor.ui.dialogs.DeleteActionOptionsDialog;
import com.ca.endevor.ui.dialogs.GenerateActionOptionsDialog;
import com.ca.endevor.ui.dialogs.MoveActionOptionsDialog;
import com.ca.endevor.ui.dialogs.SigninActionOptionsDialog;

/**
 * The element actions of the Projects view against the stand-in, and the rules they rest on
 * (override question, RC classes in the log, cancelled options dialog, a mixed selection). Each test
 * works on its own COBOL elements (EL*) in FINANCE/ACCTREC at DEV/D and deletes them afterwards.
 */
public class ElementTest {

	private static final String CONN = "ELEMS", PRJ = "ELPRJ", PRJ2 = "ELPRJ2";
	private static final String[] STAGE = { CONN, "FINANCE", "ACCTREC", "DEV", "D" };
	private static final String SOURCE = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. ELTEST.\n"
			+ "       PROCEDURE DIVISION.\n           STOP RUN.\n";
	private static final String DEL_DIALOG = "pref_ao_del_always_open_ao_dialog", MOVE_DIALOG = "pref_ao_move_always_open_ao_dialog",
			SIGNIN_DIALOG = "pref_ao_signin_always_open_ao_dialog";

	private Project project;

	@Before
	public void setUp() throws Exception {
		defineConnection(CONN, "USER1", "PASS1", "SCMDEV");
		project = createProject(PRJ, STAGE);
	}

	/** Resets the dialog preferences, deletes the test's elements wherever they went and removes the connection. */
	@After
	public void tearDown() throws Exception {
		for (String key : new String[] { DEL_DIALOG, MOVE_DIALOG, SIGNIN_DIALOG })
			store().setToDefault(key);
		if (project != null)
			for (ElementViewElement e : project.fetchMapElements(true))
				if (e.getFull_element_name().startsWith("EL")) {
					ElementDescriptor d = e.getElementDescriptor(project);
					d.setOverride("N");
					new DeleteSCLAction().deleteElement(project, d);
				}
		removeAllConnections();
	}

	/** Create: the dialog offers the types and processor groups; the element reaches the server when its new file is saved. */
	@Test
	public void createdElementIsAddedWhenItsFileIsSaved() throws Exception {
		int mark = logMark();
		Shell shell = createDialog("ELTCRE");
		Object dialog = dialog(shell, Object.class);
		Combo types = field(dialog, "typeField"), groups = field(dialog, "procgrpField");
		assertEquals("[COBOL, COPYBOOK, JCL] [CBLBAT (D), CBLNOLNK]",
				ui(() -> Arrays.toString(types.getItems()) + " " + Arrays.toString(groups.getItems())));
		ui(() -> {
			groups.select(1);
			return null;
		});
		press(shell, "OK");
		ITextEditor editor = editor("ELTCRE.v0100.cbl");
		settle();
		assertEquals(0, submitted(mark, "ADD ELEMENT").size());
		save(editor, SOURCE);
		pick(PRJ, "ELTCRE");
		ElementViewElement e = element("ELTCRE", "D");
		assertEquals("0100 CBLNOLNK USER1", e.getElm_vvll() + " " + e.getProc_grp_name() + " " + e.getSignout_id());

		// an element whose name has two characters is browsed like any other
		create("EL", SOURCE);
		pick(PRJ, "EL");
		menu(PROJECT_VIEW, label("ElementAction.BrowseElement"));
		ITextEditor browser = editor("EL\\.v0100\\.browse");
		waitUntil("the browse report", () -> text(browser).startsWith("* ELEMENT BROWSE REPORT"));
		assertEquals("[]", errors(mark).toString());
	}

	/** Open retrieves with sign-out into an editor; saving it adds a new level, which View shows read-only. */
	@Test
	public void openedElementSavesANewLevelThatViewShowsReadOnly() throws Exception {
		create("ELTOPN", SOURCE);
		int mark = logMark();
		pick(PRJ, "ELTOPN");
		menu(PROJECT_VIEW, label("ElementAction.OpenElement"));
		ITextEditor editor = editor("ELTOPN.v0100.cbl");
		settle();
		assertEquals(SOURCE, text(editor));
		assertTrue(answered(mark, "Retrieve", "signed out to USER1"));
		save(editor, SOURCE + "      * CHANGED\n");
		waitUntil("level 0101", () -> "0101".equals(element("ELTOPN", "D").getElm_vvll()));

		pick(PRJ, "ELTOPN");
		menu(PROJECT_VIEW, label("ElementAction.ViewElement"));
		ITextEditor view = editor("ELTOPN.v0101.view.cbl");
		assertEquals(SOURCE + "      * CHANGED\n", text(view));
		assertTrue(ui(((ITextEditorExtension) view)::isEditorInputReadOnly));
		assertTrue(answered(mark, "Retrieve", "without sign-out"));
		assertEquals("[]", errors(mark).toString());
	}

	/** Delete: a cancelled options dialog sends nothing, OK deletes; deleting it again from a stale project logs the RC 12 as an error. */
	@Test
	public void deleteCancelledThenDoneThenFailingOnTheServer() throws Exception {
		create("ELTDEL", SOURCE);
		Project stale = createProject(PRJ2, STAGE);
		assertTrue(stale.fetchMapElementsList().stream().anyMatch(e -> e.getFull_element_name().equals("ELTDEL")));
		int mark = logMark();
		pick(PRJ, "ELTDEL");
		menu(PROJECT_VIEW, label("ProjectView.DeleteTitle"));
		press(shell(DeleteActionOptionsDialog.class), "Cancel");
		settle();
		assertEquals(0, submitted(mark, "DEL").size());
		assertNotNull(element("ELTDEL", "D"));

		pick(PRJ, "ELTDEL");
		menu(PROJECT_VIEW, label("ProjectView.DeleteTitle"));
		press(shell(DeleteActionOptionsDialog.class), "OK");
		settle();
		assertNull(element("ELTDEL", "D"));
		assertEquals("[]", errors(mark).toString());

		pick(PRJ2, "ELTDEL");
		menu(PROJECT_VIEW, label("ProjectView.DeleteTitle"));
		press(shell(DeleteActionOptionsDialog.class), "OK");
		settle();
		assertEquals(2, submitted(mark, "DEL ELE 'ELTDEL'").size());
		assertEquals(1, errors(mark).size());
		assertTrue(errors(mark).get(0), errors(mark).get(0).contains("ELTDEL type COBOL not found"));
	}

	/** Delete on an element and a project deletes the element once and the project. */
	@Test
	public void deleteOfElementAndProjectDeletesEachOnce() throws Exception {
		create("ELTMIX", SOURCE);
		createProject(PRJ2, CONN, "PAYROLL", "PAYCALC", "PRD", "Q");
		store().setValue(DEL_DIALOG, false);
		int mark = logMark();
		Object other = select(PROJECT_VIEW, PRJ2), element = pick(PRJ, "ELTMIX");
		selectItems(PROJECT_VIEW, element, other);
		menu(PROJECT_VIEW, label("ProjectView.DeleteTitle"));
		waitUntil(PRJ2 + " deleted", () -> !ProjectList.getInstance().contains(PRJ2));
		settle();
		assertEquals(1, submitted(mark, "DEL ELE 'ELTMIX'").size());
		assertEquals("[]", errors(mark).toString());
		assertNull(element("ELTMIX", "D"));
		assertFalse(ResourcesPlugin.getWorkspace().getRoot().getProject(PRJ2).exists());
	}

	/** Move through its options dialog takes the element to the next stage of the map. */
	@Test
	public void movedElementIsAtTheNextStage() throws Exception {
		create("ELTMOV", SOURCE);
		int mark = logMark();
		pick(PRJ, "ELTMOV");
		menu(PROJECT_VIEW, label("ElementAction.Move"));
		press(shell(MoveActionOptionsDialog.class), Messages.MoveActionOptionsDialog_btnok_text);
		settle();
		assertNull(element("ELTMOV", "D"));
		assertNotNull(element("ELTMOV", "T"));
		assertEquals("[]", errors(mark).toString());
	}

	/** "To Package" writes the move into the context package's SCL file and sends nothing; Skip in its dialog writes nothing. */
	@Test
	public void moveToPackageWritesTheSclFile() throws Exception {
		create("ELTPKG", SOURCE);
		ui(() -> {
			project.setContextPackage("PKGFIN001");
			return null;
		});
		IFile scl = ConnectionList.getInstance().getConnection(CONN).getPackageList().getSCLFile("PKGFIN001");
		pick(PRJ, "ELTPKG");
		menu(PROJECT_VIEW, "To Package", label("ElementAction.Move"));
		press(shell(MoveActionOptionsDialog.class), Messages.MoveActionOptionsDialog_button_text);
		settle();
		assertFalse(scl.getLocation().toFile().exists() && Files.readString(scl.getLocation().toFile().toPath()).contains("ELTPKG"));

		store().setValue(MOVE_DIALOG, false);
		int mark = logMark();
		pick(PRJ, "ELTPKG");
		menu(PROJECT_VIEW, "To Package", label("ElementAction.Move"));
		waitUntil("the package SCL", () -> scl.getLocation().toFile().exists());
		settle();
		assertEquals(UIPlugin.getPackagesProject().getName() + "/" + CONN + "/PKGFIN001", scl.getFullPath().makeRelative().toString());
		String text = Files.readString(scl.getLocation().toFile().toPath());
		assertTrue(text, text.startsWith("MOVE ELEMENT 'ELTPKG'") && text.contains("FROM ENV DEV SYS FINANCE SUB ACCTREC TYP COBOL STA D"));
		assertEquals(0, submitted(mark, "MOVE").size());
		assertNotNull(element("ELTPKG", "D"));
	}

	/** Generate with an overriding processor group; the processor's RC 8 (missing copybook) is logged as a warning. */
	@Test
	public void generateWithOtherProcessorGroupLogsRc8AsWarning() throws Exception {
		create("ELTGEN", SOURCE + "       COPY NOSUCH.\n");
		int mark = logMark();
		pick(PRJ, "ELTGEN");
		menu(PROJECT_VIEW, label("ElementAction.Generate"));
		Shell shell = shell(GenerateActionOptionsDialog.class);
		Object dialog = dialog(shell, Object.class);
		check(field(dialog, "btn_OverrideProcGroup"), true);
		Combo groups = field(dialog, "combo_ProcGrp");
		ui(() -> {
			groups.select(groups.indexOf("CBLNOLNK"));
			return null;
		});
		press(shell, Messages.GenerateActionOptionsDialog_button_text);
		waitClosed(shell);
		settle();
		ElementViewElement e = element("ELTGEN", "D");
		assertEquals("CBLNOLNK", e.getProc_grp_name());
		assertTrue(e.isUsing_components());
		assertEquals("[]", errors(mark).toString());
		assertTrue(log(mark).stream().anyMatch(s -> s.getSeverity() == IStatus.WARNING && s.getMessage().contains("Generate")
				&& s.getMessage().contains("Copy member NOSUCH not found")));

		// the server refuses the type lookup (the password was changed there): the dialog still opens, with no groups
		Connection connection = ConnectionList.getInstance().getConnection(CONN);
		connection.setUserPassword("WRONG");
		try {
			pick(PRJ, "ELTGEN");
			menu(PROJECT_VIEW, label("ElementAction.Generate"));
			Shell refused = shell(GenerateActionOptionsDialog.class);
			Combo none = field(dialog(refused, Object.class), "combo_ProcGrp");
			assertEquals(0, (int) ui(none::getItemCount));
			press(refused, Messages.GenerateActionOptionsDialog_button_cancel_text);
			waitClosed(refused);
		} finally {
			connection.setUserPassword("PASS1");
		}
	}

	/** Sign In through its options dialog clears the sign-out on the server. */
	@Test
	public void signinClearsTheSignout() throws Exception {
		create("ELTSGN", SOURCE);
		assertEquals("USER1", element("ELTSGN", "D").getSignout_id());
		int mark = logMark();
		pick(PRJ, "ELTSGN");
		menu(PROJECT_VIEW, label("ElementAction.Signin"));
		press(shell(SigninActionOptionsDialog.class), "OK");
		settle();
		String signout = element("ELTSGN", "D").getSignout_id();
		assertTrue(signout, signout == null || signout.isEmpty());
		assertEquals("[]", errors(mark).toString());
	}

	/** RECV0001 is signed out to USER2: No skips it, Yes sends the sign-in with override (it stays signed out to USER2). */
	@Test
	public void elementSignedOutToAnotherUserNeedsTheOverride() throws Exception {
		project = createProject("ELPRJQ", CONN, "FINANCE", "ACCTREC", "PRD", "Q");
		int mark = logMark();
		pick("ELPRJQ", "RECV0001", "PRD", "Q");
		menu(PROJECT_VIEW, label("ElementAction.Signin"));
		Shell question = shell(label("UIPlugin.OSOTitle"));
		assertTrue(((String) field(dialog(question, Object.class), "message")).contains("RECV0001.COBOL is signed out to USER2"));
		press(question, label("UIPlugin.No"));
		waitClosed(question);
		settle();
		assertEquals(0, submitted(mark, "SIGNIN").size());

		pick("ELPRJQ", "RECV0001", "PRD", "Q");
		menu(PROJECT_VIEW, label("ElementAction.Signin"));
		press(shell(label("UIPlugin.OSOTitle")), label("UIPlugin.Yes"));
		Shell options = shell(SigninActionOptionsDialog.class);
		type(field(dialog(options, Object.class), "text_SignoutTo"), "USER2");
		press(options, "OK");
		settle();
		assertEquals(1, submitted(mark, "SIGNIN ELEMENT 'RECV0001'").size());
		assertEquals("[]", errors(mark).toString());
		assertEquals("USER2", element("RECV0001", "Q").getSignout_id());
	}

	// ---- helpers

	private static IPreferenceStore store() {
		return UIPlugin.getDefault().getPreferenceStore();
	}

	private static String label(String key) {
		return UIPlugin.getResourceString(key);
	}

	/** Opens CreateElementDialog from the project node, types the name and chooses type COBOL. */
	private static Shell createDialog(String name) throws Exception {
		select(PROJECT_VIEW, PRJ);
		menu(PROJECT_VIEW, label("ElementAction.CreateElement"));
		Shell shell = shell(CreateElementDialog.class);
		Object dialog = dialog(shell, Object.class);
		type(field(dialog, "elementField"), name);
		choose(field(dialog, "typeField"), "COBOL");
		return shell;
	}

	/** Creates a COBOL element with this source the way a user does, then closes its editor. */
	private void create(String name, String source) throws Exception {
		press(createDialog(name), "OK");
		save(editor(name + ".v0100.cbl"), source);
		waitUntil(name + " on the server", () -> element(name, "D") != null);
		ui(() -> page().closeAllEditors(false));
		settle();
	}

	/** Selects the element node of the project at DEV/D (or the given environment and stage) in the Projects view. */
	private static Object pick(String projectName, String element, String... envStage) throws Exception {
		String[] at = envStage.length == 2 ? envStage : new String[] { "DEV", "D" };
		return select(PROJECT_VIEW, projectName, "FINANCE", "ACCTREC", at[0], at[1], element + ".cbl");
	}

	/** The element at the stage as the test's project lists it, or null. */
	private ElementViewElement element(String name, String stage) throws Exception {
		return mapElement(project, name, stage);
	}

	/** Replaces the editor's text and saves it the way a user does; waits for what the save starts. */
	private static void save(ITextEditor editor, String text) throws Exception {
		ui(() -> {
			editor.getDocumentProvider().getDocument(editor.getEditorInput()).set(text);
			editor.doSave(null);
			return null;
		});
		settle();
	}

	/** Whether a logged answer of the action since the mark contains the text. */
	private static boolean answered(int mark, String action, String text) {
		return log(mark).stream().anyMatch(s -> s.getMessage().contains(action) && s.getMessage().contains(text)
				&& !s.getMessage().contains("Submitted SCL"));
	}
}
