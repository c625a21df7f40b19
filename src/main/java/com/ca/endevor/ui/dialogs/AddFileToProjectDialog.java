/*
 * Collects one element type and one processor group for each distinct file extension in a batch of
 * workspace files being added to Endevor, plus the target location. The constructor groups the
 * files by extension and sizes the per-extension widget arrays. configureShell then reads the
 * current project filter. createDialogArea builds one group box per extension, and its type combo
 * drives typeSelected, which fills the processor-group combo from the connection. okPressed maps
 * each file back to its extension's widgets and stores per-file types and processor groups, which
 * callers read through the getters.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectFilter;
import com.ca.endevor.service.stub.EndevorServiceStub.ProcessorGroup;
import com.ca.endevor.service.stub.EndevorServiceStub.Type;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddFileToProjectDialog extends Dialog {
	
	/**
	 * Per-extension widgets: index j in procgrpFields, procgrpDescriptions, typeFields and
	 * typeDescriptions all belongs to extensions[j].
	 */
	private Combo[] procgrpFields = null;
	
	private Text[] procgrpDescriptions = null;
	
	private Combo[] typeFields = null;
	
	private Text[] typeDescriptions = null;
	
	private Text systemField = null;

	private Text subSystemField = null;

	private Text environmentField = null;

	private Text stageField = null;
	
	private Text ccidField;

	private Text commentField;

	private Button overrideCCIDComButton;	

	/**
	 * Distinct file extensions of filesToAdd in first-seen order; their count is the length of
	 * every per-extension widget array.
	 */
	private String[] extensions = null;
	
	/**
	 * Per-file results filled by okPressed, parallel to filesToAdd; null until OK is pressed, and
	 * an entry stays null for a file whose extension matched no group.
	 */
	private String[] processGroupIds = null;
	
	private String[] types = null;

	private String system = "";

	private String subsystem = "";

	private String environment = "";

	private String stage = "";

	private String ccid = "";

	private String comment = "";
	
	/**
	 * Set in configureShell when the current filter's system contains a wildcard character; only
	 * then does okPressed reread the system from its field.
	 */
	private boolean ambigSystem;

	private boolean ambigSubSystem;
	
	private Project project;
	
	private Connection conn;

	private IFile[] filesToAdd;
	
	private ProjectFilter pf;
	
	/**
	 * findExtensions must run before the four widget arrays are sized, since their length is the
	 * number of distinct extensions; the connection is looked up once through ConnectionList and
	 * used by every later type and processor-group query.
	 */
	public AddFileToProjectDialog(Shell shell, IFile[] filesToAdd, Project project) {
		super(shell);
		this.filesToAdd = filesToAdd;
		extensions = findExtensions();
		typeFields = new Combo[extensions.length];
		typeDescriptions = new Text[extensions.length];
		procgrpFields = new Combo[extensions.length];
		procgrpDescriptions = new Text[extensions.length];
		this.project = project;
		
		// set connection
		this.conn = ConnectionList.getInstance().getConnection(this.project.getConnection());
		
	}
	/*
	 * OK button pressed in dialog.
	 */
	protected void okPressed() {
	
		// Get system
		if (ambigSystem) {
			// Without a wildcard, the value copied from the project in createDialogArea is kept.
			system = systemField.getText();
		}
		
		// Get subsystem
		if (ambigSubSystem) {
			subsystem = subSystemField.getText();
		}
		
		// Get type
		types = new String[filesToAdd.length];
		// Each file takes the type from the group whose extension equals its own; a file with no
		// extension matches no group, so its entry stays null.
		for (int i = 0; i < filesToAdd.length; i++) {
			for (int j = 0; j < extensions.length; j++) {
				// Matching here is case-sensitive, like findExtensions, so each file maps to
				// exactly one group.
				if (extensions[j].equals(filesToAdd[i].getFileExtension())) {
					types[i] = typeFields[j].getText();
				}
			}
		}
		
		// Get process group
		processGroupIds = new String[filesToAdd.length];
		for (int i = 0; i < filesToAdd.length; i++) {
			for (int j = 0; j < extensions.length; j++) {
				if (extensions[j].equals(filesToAdd[i].getFileExtension())) {
					processGroupIds[i] = procgrpFields[j].getText();
					// Only the first item is checked, because typeSelected puts the marked default
					// there; e.g. "PG01 (D)" has length 8, so substring(0, 4) yields "PG01".
					if (procgrpFields[j].indexOf(processGroupIds[i]) == 0 && processGroupIds[i].endsWith(" (D)")) {
						// Default group selected from drop down: strip the " (D)" marker
						processGroupIds[i] = processGroupIds[i].substring(0, processGroupIds[i].length()-4);
					}
				}
			}
		}
		// Closes the dialog with the OK return code once the results are stored.
		super.okPressed();
	}

	/*
	 * Cancel button pressed in dialog.
	 */
	protected void cancelPressed() {
		// Only delegates; the per-file arrays stay null, so callers must check the return code
		// before using the getters.
		super.cancelPressed();
	}

	protected Control createDialogArea(Composite parent) {
		final Composite composite = (Composite) super.createDialogArea(parent);
		FormData data;
		Label label;
		
		composite.setLayout(new FormLayout());

		// Verify listener that upper-cases text before the widget accepts it; attached to the
		// processor-group combos and all four location fields.
		Listener upperCaseListener = new Listener() {
			public void handleEvent(Event e) {
				e.text = e.text.toUpperCase();
			}
		};
		
		label = createLabel(composite, UIPlugin.bind("elemName"));
		data = new FormData();
		data.left = new FormAttachment(0, 10);
		data.top = new FormAttachment(0, 10);
		label.setLayoutData(data);
		// Chooses singular or plural wording for the heading.
		if (filesToAdd.length == 1) {
			label.setText("Adding " + filesToAdd.length + " file to Endevor");
		} else {
			label.setText("Adding " + filesToAdd.length + " files to Endevor");
		}
		
		int longest = 0;
		for (int i = 0; i < extensions.length; i++) {
			if (extensions[i].length() > longest) {
				longest = extensions[i].length();
			}
		}
		
		Group[] typeGroups = new Group[extensions.length];
		Label[] typeTitles = new Label[extensions.length];
		Label[] procTitles = new Label[extensions.length];
		
		// Fetched once here as the fallback choices for any extension that no type claims.
		List types = conn.getTypes(project.getEnvironment(), project.getStage(), project.getSystem());
		String[] typeNames = new String[types.size()];
		for (int i = 0; i < types.size(); i++) {
			typeNames[i] = ((Type)types.get(i)).getTypeName();
		}
		
		for (int i = 0; i < extensions.length; i++) {
			final int index = i;
			typeGroups[i] = new Group(composite, SWT.NONE);
			typeGroups[i].setText(UIPlugin.bind("extension") + " ." + extensions[i]);
			typeGroups[i].setLayout(new FormLayout());
			
			// layout info
			data = new FormData();
			// Groups stack vertically, 10 pixels apart: the first sits below the heading label and
			// each later one below the previous group.
			if (i == 0) {
				data.top = new FormAttachment(label, 10);
			} else {
				data.top = new FormAttachment(typeGroups[i-1], 10);
			}
			data.right = new FormAttachment(100, -20);
			data.left = new FormAttachment(0, 20);
			typeGroups[i].setLayoutData(data);
			
			// The combo indent is the width of the longer of the two localized labels, so the type
			// and processor-group combos line up; e.g. labels of 4 and 15 characters give an
			// indent of 15 characters.
			int leadingSpace = UIPlugin.bind("type").toCharArray().length;
			int pGrpLabelWidth = UIPlugin.bind("processGroup").toCharArray().length;
			int dialogUnitsPerChar = Math.max(leadingSpace, pGrpLabelWidth);
			int indentEnvironmentLabel = convertWidthInCharsToPixels(dialogUnitsPerChar);

			typeTitles[i] = createLabel(typeGroups[i], UIPlugin.bind("type"));
			data = new FormData();
			data.left = new FormAttachment(0, 10);
			data.top = new FormAttachment(0, 10);
			typeTitles[i].setLayoutData(data);
			
			// When no type claims this extension, every type at the location is offered; with
			// exactly one candidate it is preselected.
			String[] types1 = determineType(extensions[i]);
			if (types1.length == 0) {
				types1 = typeNames;
			}
			
			typeFields[i] = createComboField(typeGroups[i], types1);
			typeFields[i].setTextLimit(8);
			if (types1.length == 1) {
				typeFields[i].select(0);
			}
			
			data = new FormData();
			data.left = new FormAttachment(typeTitles[i], indentEnvironmentLabel + 15, SWT.LEFT);
			data.top = new FormAttachment(typeTitles[i], -2, SWT.TOP);
			data.width = convertWidthInCharsToPixels(15);
			typeFields[i].setLayoutData(data);
			
			// Add combo listener - populate associated description when selected
			typeFields[i].addSelectionListener(new SelectionListener() {
				public void widgetSelected(final SelectionEvent event) {
					typeSelected(index);
				}

				public void widgetDefaultSelected(final SelectionEvent event) {
					
				}
			});
		
			Label descriptionTitle = createLabel(typeGroups[i], "Description:");
			data = new FormData();
			data.left = new FormAttachment(typeFields[i], 10);
			data.top = new FormAttachment(typeFields[i], 0, SWT.TOP);
			descriptionTitle.setLayoutData(data);
			
			typeDescriptions[i] = createTextField(typeGroups[i]);
			typeDescriptions[i].setEditable(false);
			data = new FormData();
			data.left = new FormAttachment(descriptionTitle, 10);
			data.top = new FormAttachment(descriptionTitle, -2, SWT.TOP);
			data.right = new FormAttachment(100, -10);
			data.width = convertWidthInCharsToPixels(50);
			typeDescriptions[i].setLayoutData(data);
			
			procTitles[i] = createLabel(typeGroups[i], UIPlugin.bind("processGroup"));
			data = new FormData();
			data.left = new FormAttachment(typeTitles[i], 0, SWT.LEFT);
			data.top = new FormAttachment(typeTitles[i], 10);
			data.bottom = new FormAttachment(100, -10);
			procTitles[i].setLayoutData(data);
			
			// Starts empty; typeSelected fills it once a type is chosen.
			procgrpFields[i] = createComboField(typeGroups[i], new String[] {});
			procgrpFields[i].addListener(SWT.Verify, upperCaseListener);
			procgrpFields[i].setTextLimit(8);
			
			data = new FormData();
			data.left = new FormAttachment(procTitles[i], indentEnvironmentLabel + 15, SWT.LEFT);
			data.top = new FormAttachment(procTitles[i], -2, SWT.TOP);
			data.width = convertWidthInCharsToPixels(15);
			procgrpFields[i].setLayoutData(data);
			
			// Add combo listener - populate associated description when selected
			procgrpFields[i].addSelectionListener(new SelectionListener() {
				public void widgetSelected(final SelectionEvent event) {
					getProcdescription(index);
				}

				public void widgetDefaultSelected(final SelectionEvent event) {
					
				}
			});
			
			Label descriptionTitle2 = createLabel(typeGroups[i], "Description:");
			data = new FormData();
			data.left = new FormAttachment(procgrpFields[i], 10);
			data.top = new FormAttachment(procgrpFields[i], 0, SWT.TOP);
			descriptionTitle2.setLayoutData(data);
			
			procgrpDescriptions[i] = createTextField(typeGroups[i]);
			procgrpDescriptions[i].setEditable(false);
			data = new FormData();
			data.left = new FormAttachment(descriptionTitle2, 10);
			data.top = new FormAttachment(descriptionTitle2, -2, SWT.TOP);
			data.right = new FormAttachment(100, -10);
			data.width = convertWidthInCharsToPixels(50);
			procgrpDescriptions[i].setLayoutData(data);
			
			// Fills the processor groups right away for a preselected type; with nothing selected,
			// typeSelected returns at once.
			typeSelected(index);
		}
		
		Group locationGroup = new Group(composite, SWT.NONE);
		locationGroup.setText(UIPlugin.bind("CreateElementDialog.LocationGroupTitle"));
		locationGroup.setLayout(new FormLayout());

		// layout info
		data = new FormData();
		// With no extensions, for example when every file lacks one, no group exists and the
		// location group sits below the heading label instead.
		data.top = new FormAttachment(this.extensions.length == 0 ? (Control) label : typeGroups[this.extensions.length - 1], 10);
		data.right = new FormAttachment(100, -20);
		data.left = new FormAttachment(0, 20);
		locationGroup.setLayoutData(data);

		// The system/subsystem fields are indented by the longer of those two labels, and the
		// environment/stage fields are indented separately by the longer of theirs.
		int leadingSpace = UIPlugin.bind("system").toCharArray().length;
		int pGrpLabelWidth = UIPlugin.bind("subsystem").toCharArray().length;
		int dialogUnitsPerChar = Math.max(leadingSpace, pGrpLabelWidth);
		int indentEnvironmentLabel = convertWidthInCharsToPixels(dialogUnitsPerChar);
		
		int rightSpacing = UIPlugin.bind("stage").toCharArray().length;
		int leftSpacing = UIPlugin.bind("environment").toCharArray().length;
		int dialogUnitsPerChar2 = Math.max(rightSpacing, leftSpacing);
		int indentSubSystemLabel = convertWidthInCharsToPixels(dialogUnitsPerChar2);
		
		label = createLabel(locationGroup, UIPlugin.bind("system"));
		data = new FormData();
		data.left = new FormAttachment(0, 10);
		data.top = new FormAttachment(0, 10);
		label.setLayoutData(data);
		
		// The location shown comes from the project and is read-only; these assignments also seed
		// the values returned by getSystem and getSubSystem when the filter had no wildcard.
		system = project.getSystem();
		systemField = createTextField(locationGroup);
		systemField.addListener(SWT.Verify, upperCaseListener);
		systemField.setTextLimit(8);
		systemField.setText(system);
		systemField.setEditable(false);
		
		
		data = new FormData();
		data.left = new FormAttachment(label, indentEnvironmentLabel + 20, SWT.LEFT);
		data.top = new FormAttachment(label, -2, SWT.TOP);
		data.width = convertWidthInCharsToPixels(10);
		systemField.setLayoutData(data);

		Label subsystemLabel = createLabel(locationGroup, UIPlugin.bind("subsystem"));
		data = new FormData();
		data.left = new FormAttachment(label, 0, SWT.LEFT);
		data.top = new FormAttachment(label, 10);
		subsystemLabel.setLayoutData(data);

		subsystem = project.getSubsystem();
		subSystemField = createTextField(locationGroup);
		subSystemField.addListener(SWT.Verify, upperCaseListener);
		subSystemField.setTextLimit(8);
		subSystemField.setText(subsystem);
		subSystemField.setEditable(false);
		data = new FormData();
		data.left = new FormAttachment(systemField, 0, SWT.LEFT);
		data.top = new FormAttachment(subsystemLabel, -2, SWT.TOP);
		data.bottom = new FormAttachment(100, -10);
		data.right = new FormAttachment(systemField, 0, SWT.RIGHT);
		subSystemField.setLayoutData(data);
		
		label = createLabel(locationGroup, UIPlugin.bind("environment"));
		data = new FormData();
		data.left = new FormAttachment(systemField, 10);
		data.top = new FormAttachment(0, 10);
		label.setLayoutData(data);

		environment = project.getEnvironment();
		environmentField = createTextField(locationGroup);
		environmentField.addListener(SWT.Verify, upperCaseListener);
		environmentField.setTextLimit(8);
		environmentField.setText(environment);
		environmentField.setEditable(false);
		
		data = new FormData();
		data.left = new FormAttachment(label, indentSubSystemLabel + 20, SWT.LEFT);
		data.top = new FormAttachment(label, -2, SWT.TOP);
		data.width = convertWidthInCharsToPixels(10);
		environmentField.setLayoutData(data);		

		Label stageLabel = createLabel(locationGroup, UIPlugin.bind("stage"));
		data = new FormData();
		data.left = new FormAttachment(label, 0, SWT.LEFT);
		data.top = new FormAttachment(subsystemLabel, 0, SWT.TOP);
		stageLabel.setLayoutData(data);

		stage = project.getStage();
		stageField = createTextField(locationGroup);
		stageField.addListener(SWT.Verify, upperCaseListener);
		stageField.setTextLimit(8);
		stageField.setText(stage);
		stageField.setEditable(false);
		data = new FormData();
		data.left = new FormAttachment(environmentField, 0, SWT.LEFT);
		data.top = new FormAttachment(stageLabel, -2, SWT.TOP);
		data.right = new FormAttachment(environmentField, 0, SWT.RIGHT);
		stageField.setLayoutData(data);	
		
		return composite;
	}


	/**
	 * JFace calls this while creating the shell, before createDialogArea, so the flags are set
	 * before any widget exists. A value containing *, ? or % sets its flag; e.g. a system of
	 * "FIN*" sets ambigSystem.
	 */
	protected void configureShell(Shell shell) {
		
		pf = (ProjectFilter)CurrentProject.getInstance().getCurrent();
		
		if (pf.getSystem().indexOf("*") != -1 || pf.getSystem().indexOf("?") != -1 || pf.getSystem().indexOf("%") != -1) {
			ambigSystem = true;
		}
		
		if (pf.getSubsystem().indexOf("*") != -1 || pf.getSubsystem().indexOf("?") != -1 || pf.getSubsystem().indexOf("%") != -1) {
			ambigSubSystem = true;
		}
		
		super.configureShell(shell);

		if (filesToAdd.length > 1) {
			shell.setText(UIPlugin.bind("AddFileDialog.Title2"));
		} else {
			shell.setText(UIPlugin.bind("AddFileDialog.Title"));
		}
	}

	/**
	 * Enables the CCID and comment fields only while the override checkbox is selected; unchecking
	 * resets both fields and the stored ccid and comment to the project's CCID and description,
	 * discarding edits.
	 */
	protected void doOverride() {
		boolean selected = this.overrideCCIDComButton.getSelection();
		// Enable/Disable overriding CCID
		ccidField.setEnabled(selected);
		commentField.setEnabled(selected);

		if (!selected) {
			// Restore the original text when CCID is disabled
			this.ccid = project.getCCID();
			this.comment = project.getDescription();
			ccidField.setText(ccid);
			commentField.setText(comment);
		}
	}
	
	// Dependent on the index of the label selected, populate the combo below with process groups in that type
	private void typeSelected(int definitionIndex) {
		// Empty when the read-only combo has no selection, as when several candidate types exist
		// and none has been picked yet.
		String selectedType = typeFields[definitionIndex].getText();
		if (selectedType == null || selectedType.isEmpty()) {
			// no type selected
			return;
		}

		// Types are fetched again from the connection on each call; the entry whose name equals
		// the selection supplies the description and the default processor group.
		List typeList = conn.getTypes(project.getEnvironment(), project.getStage(), project.getSystem());

		for (Iterator I = typeList.iterator(); I.hasNext();) {
			Type element = (Type)I.next();
			
			if (element.getTypeName().equals(selectedType)) {
				
				typeDescriptions[definitionIndex].setText(element.getDescription());

				// Check for Processor groups

				List procList = conn.getProcessorGroups(selectedType, project.getEnvironment(), project.getStage(), project.getSystem());

				// break leaves the outer type loop. The processor-group combo and its description
				// are cleared first.
				if (procList.size() == 0) {
					// type has no pgroups
					procgrpFields[definitionIndex].removeAll();
					procgrpDescriptions[definitionIndex].setText("");
					break;
				}

				// Get the default processor group for this type
				String defaultProcG = element.getDfltProcGrp();
				String defaultDescr = "";
				List comboItems = new ArrayList();

				for (Iterator J = procList.iterator(); J.hasNext();) {
					ProcessorGroup procGroupElem = (ProcessorGroup)J.next();
					comboItems.add(procGroupElem.getProcGrpName());

					if (procGroupElem.getProcGrpName().equals(defaultProcG)) {
						defaultDescr = procGroupElem.getDescription();
					}
				}

				// Moves the default group to the front; e.g. groups A, B, C with default B become
				// B, A, C and are shown as "B (D)", A, C.
				if (comboItems.contains(defaultProcG)) {
					comboItems.remove(defaultProcG);
					comboItems.add(0, defaultProcG);
				}

				String[] itemsForDropdown = (String[])comboItems.toArray(new String[0]);

				// Mark the default processor group
				if (itemsForDropdown[0].equals(defaultProcG)) {
					itemsForDropdown[0] = itemsForDropdown[0] + " (D)";
				}
				procgrpFields[definitionIndex].setItems(itemsForDropdown);
				procgrpFields[definitionIndex].select(0);
				procgrpDescriptions[definitionIndex].setText(defaultDescr);
			}
		}
	}
	
	// Show the description of the selected processor group
	private void getProcdescription(int definitionIndex) {
		// The description stays empty when no group of the selected type has the selected name.
		String des = "";
		String pGroupSelected = procgrpFields[definitionIndex].getText();
		
		String selectedType = typeFields[definitionIndex].getText();
		
		if (pGroupSelected.endsWith(" (D)")) {
			// replaceAll takes a regular expression, so the parentheses are escaped; every
			// occurrence of the marker is removed.
			pGroupSelected = pGroupSelected.replaceAll(" \\(D\\)", "");
		}
		
		List procList = conn.getProcessorGroups(selectedType, project.getEnvironment(), project.getStage(), project.getSystem());

		// There is no break, so if names repeat, the last match's description wins.
		for (Iterator I = procList.iterator(); I.hasNext();) {
			ProcessorGroup procGroupElem = (ProcessorGroup)I.next();
			if (procGroupElem.getProcGrpName().equals(pGroupSelected)) {
				des = procGroupElem.getDescription();
			}
		}

		procgrpDescriptions[definitionIndex].setText(des);
	}
	/**
	 * Create a label with given text in the given parent.
	 */
	protected Label createLabel(Composite parent, String text) {
		final Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		return label;
	}

	/**
	 * Create a text field in the given parent.
	 */
	private Text createTextField(Composite parent) {
		return new Text(parent, SWT.BORDER);
	}
	
	private Combo createComboField(Composite parent, String[] items) {
		// READ_ONLY limits users to the listed items, so getText returns a listed item or an empty
		// string.
		Combo combo = new Combo(parent, SWT.READ_ONLY | SWT.BORDER);
		combo.setItems(items);
		return combo;
	}
	
	/**
	 * Extensions are compared case-sensitively, and files without one are skipped; e.g. a.cbl,
	 * b.CBL and c.cbl give [cbl, CBL].
	 */
	private String[] findExtensions(){
		List extensionList = new ArrayList();
		for (IFile file : filesToAdd) {
			String extension = file.getFileExtension();
			if (extension != null && !extensionList.contains(extension)) {
				extensionList.add(extension);
			}
		}
		
		return (String[])extensionList.toArray(new String[0]);
		
	}
	
	/**
	 * Collects the names of types that claim this extension, ignoring case: a type matches on its
	 * file extension when it has one, otherwise on its type name. For example, extension jcl
	 * matches a type named JCL that has no extension. The result may be empty.
	 */
	private String[] determineType(String extension) {
		List typeList = conn.getTypes(project.getEnvironment(), project.getStage(), project.getSystem());
		List matchingTypes = new ArrayList();
		for (Iterator iterator = typeList.iterator(); iterator.hasNext();) {
			Type type = (Type) iterator.next();
			if (type.getFileExt() == null || type.getFileExt().isEmpty()) {
				// if type does not have extension listed get matching name
				if (type.getTypeName().equalsIgnoreCase(extension)) {
					matchingTypes.add(type.getTypeName());
				}
			} else if (type.getFileExt().equalsIgnoreCase(extension)) {
				matchingTypes.add(type.getTypeName());
			}
		}
		return (String[])matchingTypes.toArray(new String[0]);
	}
	
	/**
	 * Null until okPressed has run; indices follow filesToAdd.
	 */
	public String[] getProcessGroupIds() {
		return this.processGroupIds;
	}
	
	public String[] getTypes() {
		return this.types;
	}
	
	/**
	 * Holds the project's system, or the field's text if the filter had a wildcard and OK was
	 * pressed.
	 */
	public String getSystem() {
		return this.system;
	}

	public String getSubSystem() {
		return this.subsystem;
	}
}
