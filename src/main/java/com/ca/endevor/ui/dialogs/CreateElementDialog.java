/*
 * Builds and runs a modal dialog that gathers what is needed to create an element: its name, a
 * type and a processor group chosen from lists the project's connection returns, and optionally a
 * CCID/comment override and a local file. System, subsystem, environment and stage come from the
 * project and are shown read-only. Picking a type fills the processor group combo, with the type's
 * default group moved first and marked " (D)". Pressing OK runs loadAndValidateForm, which copies
 * widget values into plain fields. The getters read those fields, so callers should use them only
 * after the dialog returns OK.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.core.utils.TextUtilities;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectFilter;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A Dialog for the create element action
 * 
 *
 */
public class CreateElementDialog extends Dialog {

	/**
	 * Widget references are assigned in createDialogArea; the handler methods assume that method
	 * has already run.
	 */
	private Text elementField = null;
	private Combo procgrpField = null;
	private Combo typeField = null;
	private Text systemField = null;
	private Text subSystemField = null;
	private Text environmentField = null;
	private Text stageField = null;
	private Text typedescArea = null;
	private Text procdescArea = null;
	private Text ccidField;
	private Text commentField;
	private Button overrideCCIDComButton;

	private Text fileField;
	private Button fileEnableButton;
	private Button fileEditButton;
	private Button fileBrowseButton;
	private Button elementUpperCase;

	/**
	 * Plain copies of the form values, filled by createDialogArea and loadAndValidateForm and
	 * returned by the getters, so results stay readable after the widgets are disposed.
	 */
	private String processGroupId = "";
	private String elementName = "";
	private String type = "";
	private String system = "";
	private String subsystem = "";
	private String environment = "";
	private String stage = "";
	private boolean ccidOverride = false;
	private String ccid = "";
	private String comment = "";
	private boolean fileEnabled = false;
	/**
	 * Starts true, so the add-without-edit checkbox is initially checked.
	 */
	private boolean fileAddWithoutEdit = true;
	private String filePath = "";

	private Project project;
	private Connection conn;
	/**
	 * Red is used to mark a CCID or comment that fails validation; loadAndValidateForm resets the
	 * colour before each check.
	 */
	private Color color = Display.getDefault().getSystemColor(SWT.COLOR_RED);

	private IDialogSettings settings;
	/**
	 * A named section that holds only the UPPERCASED flag; the other saved selections go to the
	 * plugin's top-level settings.
	 */
	private IDialogSettings CreateElementDialogSettings;

	public CreateElementDialog(Shell shell, Project project) {
		super(shell);
		this.project = project;
		// The connection is resolved once, from the project, through the ConnectionList singleton;
		// every type and processor group lookup below goes through it.
		this.conn = ConnectionList.getInstance().getConnection(
				this.project.getConnection());
		settings = UIPlugin.getDefault().getDialogSettings();
		CreateElementDialogSettings = settings
				.getSection("CreateElementDialog");

		// The section is created only on first use, so later dialogs reuse the stored UPPERCASED
		// value.
		if (null == CreateElementDialogSettings) {
			CreateElementDialogSettings = settings.addNewSection("CreateElementDialog");
		}
	}

	/**
	 * Method called to set the resulting values when OK is clicked
	 * 
	 */
	protected void okPressed() {
		// When validation fails the method returns before super.okPressed, so the dialog stays
		// open and the user can correct the input.
		if (!loadAndValidateForm()) {
			return;
		}

		// store the selections in the dialog settings
		IDialogSettings settings = UIPlugin.getDefault().getDialogSettings();
		// Written under top-level keys of the plugin's dialog settings, not under this dialog's
		// own section.
		settings.put("SYSTEM", this.system);
		settings.put("SUBSYSTEM", this.subsystem);
		settings.put("TYPE", this.type);
		settings.put("PROCESS_GROUP", this.processGroupId);

		// Persisting the checkbox lets the next dialog restore it when the area is built.
		CreateElementDialogSettings.put("UPPERCASED",
				elementUpperCase.getSelection());

		// Only reached after validation has succeeded; the base class closes the dialog with the
		// OK return code.
		super.okPressed();
	}

	/**
	 * Method called when cancel is clicked
	 */
	protected void cancelPressed() {
		super.cancelPressed();
	}

	/**
	 * Method called to create the form
	 */
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);

		container.setLayout(new FormLayout());

		// Upper-cases any inserted text during SWT.Verify before it reaches the widget, covering
		// both typing and pasting.
		Listener upperCaseListener = new Listener() {

			public void handleEvent(Event e) {
				e.text = e.text.toUpperCase();
			}
		};

		// The project serves as the filter that supplies the read-only system, subsystem,
		// environment and stage values.
		ProjectFilter filter = this.project;

		Group elementGroup = new Group(container, SWT.NONE);
		elementGroup.setText(UIPlugin
				.bind("CreateElementDialog.ElementGroupTitle"));

		elementGroup.setLayout(new FormLayout());
		FormData elementGroupFormData = new FormData();
		elementGroupFormData.top = new FormAttachment(0, 10);
		elementGroupFormData.right = new FormAttachment(100, -20);
		elementGroupFormData.left = new FormAttachment(0, 20);
		elementGroup.setLayoutData(elementGroupFormData);

		// find the maximum width of the left column labels
		char[] elemName = UIPlugin.bind("elemName").toCharArray();
		char[] type = UIPlugin.bind("type").toCharArray();
		char[] procGroup = UIPlugin.bind("processGroup").toCharArray();
		char[] system = UIPlugin.bind("system").toCharArray();
		char[] environment = UIPlugin.bind("environment").toCharArray();

		int max = Math.max(elemName.length, type.length);
		max = Math.max(max, procGroup.length);
		max = Math.max(max, system.length);
		max = Math.max(max, environment.length);
		// Converts the character count of the longest left-column label to pixels using the dialog
		// font. Each field's left edge is placed max + 20 pixels from its label's left edge, so
		// the fields line up whatever the label lengths are.
		max = this.convertWidthInCharsToPixels(max);

		// find the maximum width of labels and text for the right column
		char[] description = "description:".toCharArray();
		char[] stage = UIPlugin.bind("stage").toCharArray();
		char[] subsystem = UIPlugin.bind("subsystem").toCharArray();

		// The right column is sized from the literal "description:" together with the stage and
		// subsystem labels.
		int maxDescription = Math.max(description.length, stage.length);
		maxDescription = Math.max(maxDescription, subsystem.length);
		maxDescription = this.convertWidthInCharsToPixels(maxDescription);

		Label lblElement = createLabel(elementGroup, UIPlugin.bind("elemName"));
		FormData fd_lblElement = new FormData();
		fd_lblElement.left = new FormAttachment(0, 10);
		fd_lblElement.top = new FormAttachment(0, 10);
		lblElement.setLayoutData(fd_lblElement);

		elementField = createTextField(elementGroup);
		elementField.setText(elementName);
		FormData fd_elementField = new FormData();
		fd_elementField
				.left = new FormAttachment(lblElement, max + 20, SWT.LEFT);
		fd_elementField.top = new FormAttachment(lblElement, -2, SWT.TOP);
		fd_elementField.right = new FormAttachment(100, -10);
		fd_elementField.width = convertWidthInCharsToPixels(50);
		elementField.setLayoutData(fd_elementField);
		elementField.setText(elementName);

		elementUpperCase = new Button(elementGroup, SWT.CHECK);
		elementUpperCase.setToolTipText("Uppercase the Element Name");
		FormData fd_elementUpperCase = new FormData();
		fd_elementUpperCase.top = new FormAttachment(lblElement, 10);
		fd_elementUpperCase.left = new FormAttachment(0, 10);
		elementUpperCase.setLayoutData(fd_elementUpperCase);
		elementUpperCase.setText("Upper Case Element Name");
		// getBoolean yields false when the key has never been stored, so the box starts unchecked
		// on first use.
		boolean uc = this.CreateElementDialogSettings.getBoolean("UPPERCASED");
		elementUpperCase.setSelection(uc);
		// Checking the box upper-cases the text already in the field. Unchecking it leaves the
		// current text as it is.
		elementUpperCase.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				doUpperCase();
			}
			public void widgetDefaultSelected(SelectionEvent event) {
				doUpperCase();
			}
		});
		
		// While the box is checked, each insertion is upper-cased, so together with doUpperCase
		// the whole name stays in upper case.
		elementField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent event) {
				if (elementUpperCase.getSelection()) {
					event.text = event.text.toUpperCase();
				}
			}

		});

		Label lblType = createLabel(elementGroup, UIPlugin.bind("type"));
		FormData fd_lblType = new FormData();
		fd_lblType.left = new FormAttachment(0, 10);
		fd_lblType.top = new FormAttachment(elementUpperCase, 10);
		lblType.setLayoutData(fd_lblType);

		// The type list is fetched for the project's environment, stage and system; typeSelected
		// repeats the same query to find descriptions.
		List<EndevorServiceStub.Type> types = conn.getTypes(this.project.getEnvironment(),
				this.project.getStage(), this.project.getSystem());

		String[] items = new String[types.size()];
		for (int i = 0; i < types.size(); i++) {
			items[i] = types.get(i).getTypeName();
		}

		typeField = createComboField(elementGroup, items);
		// Type names are limited to 8 characters, the same limit used for the processor group,
		// system, subsystem, environment and stage fields.
		typeField.setTextLimit(8);
		typeField.addListener(SWT.Verify, upperCaseListener);
		FormData fd_typeField = new FormData();
		fd_typeField.left = new FormAttachment(lblElement, max + 20, SWT.LEFT);
		fd_typeField.top = new FormAttachment(lblType, -2, SWT.TOP);
		fd_typeField.width = convertWidthInCharsToPixels(15);
		typeField.setLayoutData(fd_typeField);

		if (!this.type.isEmpty()) {
			for (int i = 0; i < items.length; i++) {
				if (items[i].equalsIgnoreCase(this.type)) {
					typeField.setSelection(new Point(i, i));
				}
			}
		}

		// Only a normal selection refreshes the processor groups and descriptions; a default
		// selection is ignored.
		typeField.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				typeSelected();
			}

			public void widgetDefaultSelected(SelectionEvent event) {
			}
		});

		Label lblProcGroup = createLabel(elementGroup,
				UIPlugin.bind("processGroup"));
		FormData fd_lblProcGroup = new FormData();
		fd_lblProcGroup.left = new FormAttachment(lblType, 0, SWT.LEFT);
		fd_lblProcGroup.top = new FormAttachment(lblType, 10);
		lblProcGroup.setLayoutData(fd_lblProcGroup);

		// Created with no items; typeSelected fills it once a type is picked.
		procgrpField = createComboField(elementGroup, null);
		procgrpField.addListener(SWT.Verify, upperCaseListener);
		procgrpField.setTextLimit(8);
		FormData fd_procgrpField = new FormData();
		fd_procgrpField
				.left = new FormAttachment(lblProcGroup, max + 10, SWT.LEFT);
		fd_procgrpField.left = new FormAttachment(typeField, 0, SWT.LEFT);
		fd_procgrpField.top = new FormAttachment(lblProcGroup, -2, SWT.TOP);
		fd_procgrpField.right = new FormAttachment(typeField, 0, SWT.RIGHT);
		fd_procgrpField.top = new FormAttachment(lblProcGroup, -2, SWT.TOP);
		fd_procgrpField.width = convertWidthInCharsToPixels(15);

		procgrpField.setLayoutData(fd_procgrpField);
		// Asks the connection to prefetch processor groups for the whole project before any type
		// is chosen.
		prefetchProcGroups();

		// Choosing another processor group refreshes only the processor description, using the
		// same lookup as typeSelected.
		procgrpField.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				getProcdescription();
			}

			public void widgetDefaultSelected(SelectionEvent event) {
			}
		});

		// Right column, first row: the description label sits 10 pixels to the right of the type
		// combo.
		Label lblTypedesc = createLabel(elementGroup, "Description:");
		FormData fd_lblTypedesc = new FormData();
		fd_lblTypedesc.left = new FormAttachment(typeField, 10);
		fd_lblTypedesc.top = new FormAttachment(lblType, 0, SWT.TOP);
		lblTypedesc.setLayoutData(fd_lblTypedesc);

		typedescArea = createTextField(elementGroup);
		// Description areas only display looked-up text, so they are not editable.
		typedescArea.setEditable(false);
		FormData fd_typedescArea = new FormData();
		fd_typedescArea
				.left = new FormAttachment(lblTypedesc, maxDescription + 10,
						SWT.LEFT);
		fd_typedescArea.top = new FormAttachment(lblTypedesc, -2, SWT.TOP);
		fd_typedescArea.right = new FormAttachment(100, -10);
		fd_typedescArea.width = convertWidthInCharsToPixels(50);
		typedescArea.setLayoutData(fd_typedescArea);

		Label lblProcdesc = createLabel(elementGroup, "Description:");
		FormData fd_lblProcdesc = new FormData();
		fd_lblProcdesc.left = new FormAttachment(typeField, 10);
		fd_lblProcdesc.top = new FormAttachment(lblProcGroup, 0, SWT.TOP);
		lblProcdesc.setLayoutData(fd_lblProcdesc);

		procdescArea = createTextField(elementGroup);
		procdescArea.setEditable(false);
		FormData fd_procdescArea = new FormData();
		// The processor description area takes its left and right edges from the type description
		// area, so the two areas align.
		fd_procdescArea.left = new FormAttachment(typedescArea, 0, SWT.LEFT);
		fd_procdescArea.top = new FormAttachment(lblProcdesc, -2, SWT.TOP);
		fd_procdescArea.right = new FormAttachment(typedescArea, 0, SWT.RIGHT);
		fd_procdescArea.width = convertWidthInCharsToPixels(50);
		procdescArea.setLayoutData(fd_procdescArea);

		Label lblSystem = createLabel(elementGroup, UIPlugin.bind("system"));
		FormData fd_lblSystem = new FormData();
		fd_lblSystem.left = new FormAttachment(lblProcdesc, 0, SWT.LEFT);
		fd_lblSystem.top = new FormAttachment(lblProcdesc, 10);
		lblSystem.setLayoutData(fd_lblSystem);

		// The project value is stored in the field here, not only shown, because getNewElement
		// reads this.system later.
		this.system = filter.getSystem();
		systemField = createTextField(elementGroup);
		systemField.addListener(SWT.Verify, upperCaseListener);
		systemField.setTextLimit(8);
		systemField.setText(this.system);
		systemField.setEditable(false);
		FormData fd_systemField = new FormData();
		fd_systemField.left = new FormAttachment(typedescArea, 0, SWT.LEFT);
		fd_systemField.top = new FormAttachment(lblSystem, -2, SWT.TOP);
		fd_systemField.right = new FormAttachment(typedescArea, 0, SWT.RIGHT);
		systemField.setLayoutData(fd_systemField);

		Label lblSubsystem = createLabel(elementGroup,
				UIPlugin.bind("subsystem"));
		FormData fd_lblSubsystem = new FormData();
		fd_lblSubsystem.left = new FormAttachment(lblSystem, 0, SWT.LEFT);
		fd_lblSubsystem.top = new FormAttachment(lblSystem, 10);
		lblSubsystem.setLayoutData(fd_lblSubsystem);

		this.subsystem = filter.getSubsystem();
		subSystemField = createTextField(elementGroup);
		subSystemField.addListener(SWT.Verify, upperCaseListener);
		subSystemField.setTextLimit(8);
		subSystemField.setText(this.subsystem);
		subSystemField.setEditable(false);
		FormData fd_subSystemField = new FormData();
		fd_subSystemField.left = new FormAttachment(typedescArea, 0, SWT.LEFT);
		fd_subSystemField.top = new FormAttachment(lblSubsystem, -2, SWT.TOP);
		// Only this field is attached to the group's bottom edge, so the subsystem row decides how
		// tall the element group is.
		fd_subSystemField.bottom = new FormAttachment(100, -10);
		fd_subSystemField.right = new FormAttachment(typedescArea, 0, SWT.RIGHT);
		subSystemField.setLayoutData(fd_subSystemField);

		Label lblEnvironment = createLabel(elementGroup,
				UIPlugin.bind("environment"));
		FormData fd_lblEnvironment = new FormData();
		// Environment and stage form the left column beneath the processor group, top-aligned with
		// the system and subsystem rows on the right.
		fd_lblEnvironment.left = new FormAttachment(lblProcGroup, 0, SWT.LEFT);
		fd_lblEnvironment.top = new FormAttachment(lblSystem, 0, SWT.TOP);
		lblEnvironment.setLayoutData(fd_lblEnvironment);

		this.environment = filter.getEnvironment();
		environmentField = createTextField(elementGroup);
		environmentField.addListener(SWT.Verify, upperCaseListener);
		environmentField.setTextLimit(8);
		environmentField.setText(this.environment);
		environmentField.setEditable(false);
		FormData fd_environmentField = new FormData();
		fd_environmentField.left = new FormAttachment(procgrpField, 0, SWT.LEFT);
		fd_environmentField.top = new FormAttachment(lblEnvironment, -2,
				SWT.TOP);
		fd_environmentField.right = new FormAttachment(procgrpField, 0,
				SWT.RIGHT);
		environmentField.setLayoutData(fd_environmentField);

		Label lblStage = createLabel(elementGroup, UIPlugin.bind("stage"));
		FormData fd_lblStage = new FormData();
		fd_lblStage.left = new FormAttachment(lblProcGroup, 0, SWT.LEFT);
		fd_lblStage.top = new FormAttachment(lblSubsystem, 0, SWT.TOP);
		lblStage.setLayoutData(fd_lblStage);

		this.stage = filter.getStage();
		stageField = createTextField(elementGroup);
		stageField.addListener(SWT.Verify, upperCaseListener);
		stageField.setTextLimit(8);
		stageField.setText(this.stage);
		stageField.setEditable(false);
		FormData fd_stageField = new FormData();
		fd_stageField.left = new FormAttachment(procgrpField, 0, SWT.LEFT);
		fd_stageField.top = new FormAttachment(lblStage, -2, SWT.TOP);
		fd_stageField.right = new FormAttachment(procgrpField, 0, SWT.RIGHT);
		stageField.setLayoutData(fd_stageField);

		/**
		 * CCID & Comment
		 */

		// create CCID and Comment area
		Group ccidGroup = new Group(container, SWT.NONE);
		ccidGroup.setText(Messages.Move_ActOptDialog_grp_CCIDComment);
		ccidGroup.setLayout(new FormLayout());
		FormData fd_ccidGroup = new FormData();
		fd_ccidGroup.left = new FormAttachment(0, 20);
		fd_ccidGroup.right = new FormAttachment(100, -20);
		fd_ccidGroup.top = new FormAttachment(elementGroup, 10);
		ccidGroup.setLayoutData(fd_ccidGroup);

		// override CCID & Comment button
		overrideCCIDComButton = new Button(ccidGroup, SWT.CHECK);
		overrideCCIDComButton
				.setToolTipText(Messages.Move_ActOptDialog_btn_OverrideCCIDCom_ToolTip);
		FormData fl_overrideCCIDComButton = new FormData();
		fl_overrideCCIDComButton.top = new FormAttachment(0, 10);
		fl_overrideCCIDComButton.left = new FormAttachment(0, 12);
		overrideCCIDComButton.setLayoutData(fl_overrideCCIDComButton);
		overrideCCIDComButton
				.setText(Messages.Move_ActOptDialog_btn_OverrideCCIDCom);
		overrideCCIDComButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				doOverride();
			}

			public void widgetDefaultSelected(SelectionEvent event) {
				doOverride();
			}
		});

		// compute column width for vertical alignment
		char[] lblCCID = Messages.Move_ActOptDialog_lbl_Comment.toCharArray();
		// The comment label's length sets the label column width, and both the CCID field and the
		// comment field are offset by it, so they line up.
		int ccidLblWidth = lblCCID.length;
		ccidLblWidth = convertWidthInCharsToPixels(ccidLblWidth);

		// CCID:
		Label lblCCID1 = new Label(ccidGroup, SWT.NONE);
		lblCCID1.setToolTipText(Messages.Move_ActOptDialog_lbl_CCID_ToolTip);
		FormData fd_lblCCID1 = new FormData();
		fd_lblCCID1.top = new FormAttachment(overrideCCIDComButton, 10);
		fd_lblCCID1.left = new FormAttachment(overrideCCIDComButton, 0,
				SWT.LEFT);
		lblCCID1.setLayoutData(fd_lblCCID1);
		lblCCID1.setText(Messages.Move_ActOptDialog_lbl_CCID);

		// CCID field
		ccidField = new Text(ccidGroup, SWT.BORDER);
		FormData fd_ccidField = new FormData();
		fd_ccidField.left = new FormAttachment(lblCCID1, ccidLblWidth + 15,
				SWT.LEFT);
		fd_ccidField.top = new FormAttachment(lblCCID1, -2, SWT.TOP);
		// The CCID field has a fixed width of 135 pixels, while the comment field stretches to the
		// group's right edge.
		fd_ccidField.width = 135;
		ccidField.setLayoutData(fd_ccidField);
		// The CCID is limited to 12 characters and the comment (below) to 40.
		ccidField.setTextLimit(12);
		// The project's CCID and description are prefilled, so without an override these values
		// are what getCCid and getComment return.
		this.ccid = this.project.getCCID();
		ccidField.setText(ccid);

		// Comment:
		Label lblComment = new Label(ccidGroup, SWT.NONE);
		lblComment.setToolTipText(Messages.Move_ActOptDialog_lbl_Comment_ToolTip);
		FormData fd_lblComment = new FormData();
		fd_lblComment.bottom = new FormAttachment(100, -10);
		fd_lblComment.top = new FormAttachment(lblCCID1, 10);
		fd_lblComment.left = new FormAttachment(overrideCCIDComButton, 0,
				SWT.LEFT);
		lblComment.setLayoutData(fd_lblComment);
		lblComment.setText(Messages.Move_ActOptDialog_lbl_Comment);

		// Comment field
		this.comment = this.project.getDescription();
		commentField = new Text(ccidGroup, SWT.BORDER);
		FormData fd_commentField = new FormData();
		fd_commentField.bottom = new FormAttachment(100, -10);
		fd_commentField.left = new FormAttachment(lblComment, ccidLblWidth
				+ 15, SWT.LEFT);
		fd_commentField.top = new FormAttachment(lblComment, -2, SWT.TOP);
		fd_commentField.right = new FormAttachment(100, -10);
		commentField.setLayoutData(fd_commentField);
		commentField.setTextLimit(40);
		commentField.setText(comment);

		// disable input fields by default.
		ccidField.setEnabled(false);
		commentField.setEnabled(false);

		// set focus order
		ccidGroup.setTabList(new Control[] { overrideCCIDComButton, ccidField,
				commentField });

		// This is the last group, and it is attached to the container's bottom edge.
		Group fileGroup = new Group(container, SWT.NONE);
		fileGroup.setText(UIPlugin.bind("CreateElementDialog.FileGroupTitle"));

		fileGroup.setLayout(new FormLayout());
		FormData fileGroupFD = new FormData();
		fileGroupFD.bottom = new FormAttachment(100, -10);
		fileGroupFD.left = new FormAttachment(0, 20);
		fileGroupFD.right = new FormAttachment(100, -20);
		fileGroupFD.top = new FormAttachment(ccidGroup, 10);
		fileGroup.setLayoutData(fileGroupFD);

		fileEnableButton = new Button(fileGroup, SWT.CHECK);
		FormData fileEnableButtonFD = new FormData();
		fileEnableButtonFD.top = new FormAttachment(0, 10);
		fileEnableButtonFD.left = new FormAttachment(0, 12);
		fileEnableButton.setLayoutData(fileEnableButtonFD);
		fileEnableButton.setText(UIPlugin
				.bind("CreateElementDialog.FileEnableButtonTitle"));
		fileEnableButton.setToolTipText(UIPlugin
				.bind("CreateElementDialog.FileEnableButtonTooltip"));
		// fileEnabled starts false, so the box is unchecked and the path, browse and edit controls
		// below start disabled.
		fileEnableButton.setSelection(fileEnabled);
		fileEnableButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				doEnableFile();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				doEnableFile();
			}
		});

		Label fileLabel = new Label(fileGroup, SWT.NONE);
		FormData fileLabelFD = new FormData();
		fileLabelFD.top = new FormAttachment(fileEnableButton, 10);
		fileLabelFD.left = new FormAttachment(fileEnableButton, 0, SWT.LEFT);
		fileLabel.setLayoutData(fileLabelFD);
		fileLabel.setText(UIPlugin.bind("CreateElementDialog.FileLabel"));

		fileField = new Text(fileGroup, SWT.BORDER);
		FormData fileFieldFD = new FormData();
		fileFieldFD.left = new FormAttachment(fileLabel, 10);
		fileFieldFD.top = new FormAttachment(fileLabel, -2, SWT.TOP);
		fileFieldFD.width = convertWidthInCharsToPixels(40);
		fileField.setLayoutData(fileFieldFD);
		fileField.setText(filePath);
		fileField.setEnabled(fileEnabled);

		fileBrowseButton = new Button(fileGroup, SWT.NONE);
		FormData fileBrowseButtonFD = new FormData();
		fileBrowseButtonFD.top = new FormAttachment(fileLabel, -4, SWT.TOP);
		fileBrowseButtonFD.right = new FormAttachment(100, -20);
		fileBrowseButton.setLayoutData(fileBrowseButtonFD);
		fileBrowseButton.setText(UIPlugin
				.bind("CreateElementDialog.FileBrowse"));
		fileBrowseButton.setEnabled(fileEnabled);
		fileBrowseButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				doBrowse();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				doBrowse();
			}
		});

		fileEditButton = new Button(fileGroup, SWT.CHECK);
		FormData fileEditButtonFD = new FormData();
		fileEditButtonFD.top = new FormAttachment(fileField, 10);
		fileEditButtonFD.left = new FormAttachment(fileField, 0, SWT.LEFT);
		fileEditButton.setLayoutData(fileEditButtonFD);
		fileEditButton.setText(UIPlugin
				.bind("CreateElementDialog.FileEditButtonTitle"));
		fileEditButton.setToolTipText(UIPlugin
				.bind("CreateElementDialog.FileEditButtonTooltip"));
		fileEditButton.setEnabled(fileEnabled);
		// Reflects fileAddWithoutEdit, which starts true.
		fileEditButton.setSelection(fileAddWithoutEdit);

		return container;
	}

	/**
	 * Method called when override is clicked
	 */
	protected void doOverride() {
		// Turning the override on enables the two fields. Turning it off disables them and
		// restores the project's CCID and description, in both the fields and
		// this.ccid/this.comment, so any edits are discarded.
		boolean enabled = overrideCCIDComButton.getSelection();

		// enable text fields
		ccidField.setEnabled(enabled);
		commentField.setEnabled(enabled);

		// reset text field values when the override is clicked off.
		if (!enabled) {
			this.ccid = this.project.getCCID();
			this.comment = this.project.getDescription();
			ccidField.setText(this.ccid);
			commentField.setText(this.comment);
		}
	}

	/**
	 * Method called when enable file is clicked
	 */
	protected void doEnableFile() {
		// Only enables or disables the controls and keeps their contents; loadAndValidateForm
		// reads the file values only while the box is checked.
		boolean enabled = fileEnableButton.getSelection();

		fileField.setEnabled(enabled);
		fileBrowseButton.setEnabled(enabled);
		fileEditButton.setEnabled(enabled);
	}

	/**
	 * Method called when browse button is clicked
	 */
	protected void doBrowse() {
		// browse files
		FileDialog browseDlg = new FileDialog(this.getShell(), SWT.OPEN);
		// open returns null when the user cancels, and in that case the current path is kept.
		String path = browseDlg.open();
		if (path != null) {
			fileField.setText(path);
		}
	}

	/**
	 * Method called when uppercase is clicked
	 */
	protected void doUpperCase() {
		
		// setText also passes through the element field's verify listener; whether the box is
		// checked or not, the result is the upper-cased name.
		String name = elementField.getText();
		elementField.setText(name.toUpperCase());
	}

	/**
	 * Called to prefetch the processor groups
	 */
	private void prefetchProcGroups() {
		// The call is delegated to the connection for the whole project.
		conn.prefetchProcessorGroups(this.project);
	}

	/**
	 * Method called when a type is selected - the processor group defaults to
	 * the first and the processor descriptions updated
	 */
	private void typeSelected() {

		// The combo is read-only, so its text is either the selected item or empty.
		String typeName = typeField.getText();

		String description = "";
		String procdesc = "";

		// With no type chosen the method returns early and leaves the combo and descriptions
		// unchanged.
		if (typeName == null)
			return;

		if (typeName.isEmpty())
			return;

		// get the descriptions for the type
		List<EndevorServiceStub.Type> types = conn.getTypes(this.project.getEnvironment(),
				this.project.getStage(), this.project.getSystem());

		// The match is exact and case-sensitive, and only the first matching type is processed,
		// because the branch ends with return.
		for (EndevorServiceStub.Type type : types) {
			if (type.getTypeName().equals(typeName)) {
				description = type.getDescription();

				// get the processors for the type
				List<EndevorServiceStub.ProcessorGroup> procgroups = conn.getProcessorGroups(
						typeName, this.project.getEnvironment(),
						this.project.getStage(), this.project.getSystem());
				// With no processor groups, the combo and the processor description are cleared and
				// the type's description is shown.
				if (procgroups.size() == 0) {
					procgrpField.removeAll();
					typedescArea.setText(description);
					procdescArea.setText("");
					return;
				}
				
				// The type names its default processor group; that group is moved to the front and
				// labelled.
				String dfltPgID = type.getDfltProcGrp(); 

				String dfltPgDesc = "";
				// Names are collected in the order the connection returns them, and the default's
				// description is captured along the way.
				List<String> strlist = new ArrayList<String>();
				for (EndevorServiceStub.ProcessorGroup procgrp : procgroups) {
					strlist.add(procgrp.getProcGrpName());
					if (procgrp.getProcGrpName().equals(dfltPgID)) {
						dfltPgDesc = procgrp.getDescription();
					}

				}
				// For example, groups [A, B, C] with default B become [B, A, C], and item 0 then
				// shows "B (D)". When the default is absent the order is kept, no marker is added
				// and the processor description is left blank.
				if (strlist.contains(dfltPgID)) {
					strlist.remove(dfltPgID);
					strlist.add(0, dfltPgID);
				}
				String[] items = strlist.toArray(new String[] {});
				// items cannot be empty here because the size-zero case returned earlier.
				if (items[0].equals(dfltPgID)) {
					items[0] = items[0] + " (D)";
				}
				procgrpField.setItems(items);
				// select does not fire selection events, so the processor description is set
				// directly below rather than through getProcdescription.
				procgrpField.select(0);
				typedescArea.setText(description);
				procdescArea.setText(dfltPgDesc);
				
				return;
			}

		}

	}

	/**
	 * Get the processor description when the processor group is selected
	 */
	private void getProcdescription() {

		String procdesc = "";
		String typeName = typeField.getText();
		String procGrp = procgrpField.getText();

		// Removes the " (D)" marker added by typeSelected so the name matches the connection's
		// group names; the regex escapes the parentheses.
		if (procGrp.endsWith(" (D)")) {
			procGrp = procGrp.replaceAll(" \\(D\\)", "");
		}

		// The groups are looked up again for the current type; if none matches, the description is
		// cleared to an empty string.
		List<EndevorServiceStub.ProcessorGroup> procgrps = conn.getProcessorGroups(typeName,
				this.project.getEnvironment(), this.project.getStage(),
				this.project.getSystem());
		for (EndevorServiceStub.ProcessorGroup procgrp : procgrps) {
			if (procgrp.getProcGrpName().equals(procGrp)) {
				procdesc = procgrp.getDescription();
			}
		}
		procdescArea.setText(procdesc);
	}

	/**
	 * Sets the title of the dialog shell
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The title is a fixed literal, not a bound message.
		newShell.setText("CA Endevor SCM - Create Element");
	}

	/**
	 * helper method to create labels
	 * 
	 * @param content
	 * @param labelName
	 * @return
	 */
	protected Label createLabel(Composite content, String labelName) {
		Label label = new Label(content, SWT.LEFT);
		label.setText(labelName);
		return label;
	}

	/**
	 * helper method to create a text area
	 * 
	 * @param content
	 * @return
	 */
	private Text createTextField(Composite content) {
		Text field = new Text(content, SWT.BORDER);
		return field;
	}

	/**
	 * helper method to create a combo box
	 * 
	 * @param content
	 * @param items
	 * @return
	 */
	private Combo createComboField(Composite content, String[] items) {
		// READ_ONLY limits the user to the listed items, which the typeSelected and
		// loadAndValidateForm logic relies on when reading the text. A null items argument leaves
		// the combo empty.
		Combo combo = new Combo(content, SWT.BORDER | SWT.READ_ONLY);
		if (items != null)
			combo.setItems(items);
		return combo;
	}

	/**
	 * Helper method to verify that the form input values are valid
	 * 
	 * @return
	 */
	private boolean loadAndValidateForm() {
		// Two preference flags are passed to the TextUtilities validators when the CCID/comment
		// override is checked.
		IPreferenceStore pauStore = UIPlugin.getDefault().getPreferenceStore();
		boolean ccidDescRequirement = pauStore
				.getBoolean("pref_always_show_ci_desc_label");
		boolean ccidRequirement = pauStore.getBoolean("pref_require_ccid");

		// make sure there is an element
		elementName = elementField.getText();
		// Each check stops at the first failure. It shows an error box on the active shell and
		// returns false, which keeps the dialog open.
		if (elementName == null || elementName.isEmpty()) {
			MessageBox msgBox = new MessageBox(Display.getDefault()
					.getActiveShell(), SWT.ICON_ERROR);
			msgBox.setText(Messages.CreateElementDialog_MessageBox_Caption);
			msgBox.setMessage(Messages.CreateElementDialog_msg_element_required);
			msgBox.open();
			return false;
		}

		// make sure we have a type selected
		type = typeField.getText();
		if (type == null || type.isEmpty()) {
			MessageBox msgBox = new MessageBox(Display.getDefault()
					.getActiveShell(), SWT.ICON_ERROR);
			msgBox.setText(Messages.CreateElementDialog_MessageBox_Caption);
			msgBox.setMessage(Messages.CreateElementDialog_msg_type_required);
			msgBox.open();
			return false;
		}

		// compute the processor group
		processGroupId = procgrpField.getText();

		// check for the (D) default notation
		int idx = procgrpField.indexOf(processGroupId);
		// Only item 0 can carry the default marker. For example, "B (D)" has length 5, and cutting
		// the last 4 characters leaves "B".
		if (idx == 0) {
			if (processGroupId.endsWith(" (D)")) {
				processGroupId = processGroupId.substring(0,
						processGroupId.length() - 4);
			}
		}

		// check for override button selection and verify ccid and comment if
		// selected
		ccidOverride = overrideCCIDComButton.getSelection();
		// Without the override, ccid and comment keep the project values set in createDialogArea
		// or doOverride.
		if (ccidOverride) {
			// check ccid
			ccid = ccidField.getText();
			// The colour is reset first so that a field marked red by an earlier failed attempt
			// looks normal again once it passes.
			ccidField.setForeground(null);
			if (!TextUtilities.validateCCID(ccidField.getText(), ccidRequirement)) {
				ccidField.setForeground(color);
				// An invalid CCID or comment shows no message box; the red text is the only
				// feedback to the user.
				return false;
			}

			// check comment
			comment = commentField.getText();
			commentField.setForeground(null);
			if (!TextUtilities.validateComment(commentField.getText(),
					ccidDescRequirement)) {
				commentField.setForeground(color);
				return false;
			}
		}

		// check file properties
		fileEnabled = fileEnableButton.getSelection();
		if (fileEnabled) {
			fileAddWithoutEdit = fileEditButton.getSelection();

			filePath = fileField.getText();

			if (filePath == null || filePath.isEmpty()) {
				MessageBox msgBox = new MessageBox(Display.getDefault()
						.getActiveShell(), SWT.ICON_ERROR);
				msgBox.setText(Messages.CreateElementDialog_MessageBox_Caption);
				msgBox.setMessage(Messages.CreateElementDialog_msg_file_required);
				msgBox.open();
				return false;
			}

			// exists() checks only that the path is present; it does not check whether it is a
			// regular file.
			File file = new File(filePath);
			if (!file.exists()) {
				MessageBox msgBox = new MessageBox(Display.getDefault()
						.getActiveShell(), SWT.ICON_ERROR);
				msgBox.setText(Messages.CreateElementDialog_MessageBox_Caption);
				msgBox.setMessage(Messages.CreateElementDialog_msg_file_not_exist);
				msgBox.open();
				return false;
			}
		}

		return true;
	}

	/**
	 * Method returns the resulting element from this dialog
	 * 
	 * @return
	 */
	public ElementViewElement getNewElement() {
		// Combines the validated name, type and processor group with the project's system,
		// subsystem, environment and stage. The stage value fills both the stage id and the stage
		// name, and both version fields are set to "1.00".
		ElementViewElement ele = new ElementViewElement();
		ele.setFull_element_name(elementName);
		ele.setSys_name(system);
		ele.setSbs_name(subsystem);
		ele.setType_name(type);
		ele.setEnv_name(environment);
		ele.setStg_id(stage);
		ele.setStg_name(stage);
		ele.setProc_grp_name(processGroupId);

		ele.setBase_vvll("1.00");
		ele.setElm_vvll("1.00");
		return ele;
	}

	/**
	 * Returns if a CCID/Comment override has occurred
	 * 
	 * @return
	 */
	public boolean getCCidOverride() {
		return this.ccidOverride;
	}

	/**
	 * Returns the CCID that was entered
	 * 
	 * @return
	 */
	public String getCCid() {
		return this.ccid;
	}

	/**
	 * Returns the Comment that was entered
	 * 
	 * @return
	 */
	public String getComment() {
		return this.comment;
	}

	/**
	 * Returns whether the file enabled check box was selected
	 * 
	 * @return
	 */
	public boolean getFileEnabled() {
		return fileEnabled;
	}

	/**
	 * Returns whether the add without edit check box was selected
	 * 
	 * @return
	 */
	public boolean getFileAddWithoutEdit() {
		// Returns false whenever the file option was off, whatever state the edit checkbox was
		// left in.
		if (fileEnabled) {
			return fileAddWithoutEdit;
		}
		return false;
	}

	/**
	 * Returns the path to the file
	 * 
	 * @return
	 */
	public String getFilePath() {
		// The path is returned as stored, even when getFileEnabled is false.
		return filePath;
	}

}
