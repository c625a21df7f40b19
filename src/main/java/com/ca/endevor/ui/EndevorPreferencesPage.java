package com.ca.endevor.ui;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that
 * is contributed to the Preferences dialog. By 
 * sub-classing <samp>FieldEditorPreferencePage</samp>, we
 * can use the field support built into JFace that allows
 * us to create a page that is small and knows how to 
 * save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They
 * are stored in the preference store that belongs to
 * the main plug-in class. That way, preferences can
 * be accessed directly via the preference store.
 */

public class EndevorPreferencesPage
	extends FieldEditorPreferencePage
	implements IWorkbenchPreferencePage {

	/**
	 * Defaults are set for these keys, but this page shows no editor for them.
	 */
	public static final String P_PATH = "pathPreference"; //$NON-NLS-1$
	public static final String P_BOOLEAN = "booleanPreference"; //$NON-NLS-1$
	public static final String P_CHOICE = "choicePreference"; //$NON-NLS-1$
	public static final String P_STRING = "stringPreference"; //$NON-NLS-1$
	
	public static final String P_HOST = "hostPreference";
	public static final String P_PGM = "pgmPreference";
	public static final String P_JOB = "jobPreference";
	
	public static final String P_WORK = "workPreference";

	/**
	 * Constructor
	 */
	public EndevorPreferencesPage() {
		// GRID lays each field editor out as a label and control in a grid row.
		super(GRID);
		setPreferenceStore(UIPlugin.getDefault().getPreferenceStore());
		setDescription("zOS Configuration");
		// Defaults are set each time the page is built; until then the store returns false or an
		// empty string for these keys.
		initializeDefaults();
	}

	/**
	 * Set the default values of the preferences.
	 */
	private void initializeDefaults() {
		IPreferenceStore store = getPreferenceStore();
		// setDefault changes only the fallback value, never a value the user has stored.
		store.setDefault(P_BOOLEAN, true);
		store.setDefault(P_CHOICE, "choice2"); //$NON-NLS-1$
		store.setDefault(P_STRING, "Default value"); //$NON-NLS-1$
		store.setDefault(P_WORK, "remote"); //$NON-NLS-1$
		store.setDefault(P_HOST, "zoshost.example"); //$NON-NLS-1$
		store.setDefault(P_JOB, "CMEWQ701");  //$NON-NLS-1$
		store.setDefault(P_PGM, "BC1PAPI0"); //$NON-NLS-1$
	}

	/**
	 * Creates the field editors. Field editors are abstractions of
	 * the common GUI blocks needed to manipulate various types
	 * of preferences. Each field editor knows how to save and
	 * restore itself.
	 */
	public void createFieldEditors() {
		// The '&' in each label marks the keyboard mnemonic.
		addField(new StringFieldEditor(P_HOST, "&Host Name", getFieldEditorParent())); //$NON-NLS-1$
		addField(new StringFieldEditor(P_JOB, "&Job Name", getFieldEditorParent())); //$NON-NLS-1$
		addField(new StringFieldEditor(P_PGM, "&Prgram Name", getFieldEditorParent())); //$NON-NLS-1$
		// One column of radio buttons; the value stored is "local" or "remote", not the label.
		addField(
				new RadioGroupFieldEditor(
					P_WORK,
					"ENDEVOR Workspace", //$NON-NLS-1$
					1,
					new String[][] { { "&Local", "local" }, { "&Remote", "remote" } }, //$NON-NLS-1$ //$NON-NLS-2$
					getFieldEditorParent()));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
	}
}
