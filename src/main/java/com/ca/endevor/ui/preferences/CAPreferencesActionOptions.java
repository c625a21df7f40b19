/*
 * Builds an Eclipse workbench preference page with five tabs (Move, Generate, Delete, Signin,
 * Add/Update) of SWT check boxes, radio buttons and text fields, each bound to a fixed string key
 * in the plug-in's preference store. createContents builds the tabs, then initializeValues copies
 * stored values into the widgets. performApply, and performOk through it, writes widget state back
 * under the same keys, and performDefaults reloads the store's defaults. Selection and modify
 * listeners keep dependent controls in step through validateFields, toggleGenInPlace,
 * toggleProjectGen and toggleCurrentUser. All of these read the widget fields, which are null
 * until createContents has run.
 */
package com.ca.endevor.ui.preferences;

import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class implements a UI for Action Options preferences
 */

public class CAPreferencesActionOptions extends PreferencePage implements IWorkbenchPreferencePage {

	/**
	 * The tab builders assign these widget fields once. initializeValues, performApply,
	 * performDefaults, validateFields and the toggle methods all read them, so each builder must
	 * run before any of those methods.
	 */
	private Button btn_MoveWithHistory;
	private Button btn_DelFromElem;
	private Button btn_Sync;
	private Button btn_AckElemJump;
	private Button btn_RetainSignout;
	private Button btn_AlwaysOpenAODialog;
	private Button btn_AlwaysOpenAODialog_Gen;
	private Button btn_AlwaysOpenAODialog_Del;
	private Button btn_AlwaysOpenAODialog_Sign;
	private Button btn_CurrentLocGenerate;
	private Button btn_ProjectGenerate;
	private Button btn_NoSource;
	private Button btn_Copyback;
	private Button btn_SignOutCurrentUser;
	private Button btn_NoGenerate;
	private Button btn_OverrideSignoutonAdd;
	private Button btn_AppendToPackage;
	/**
	 * Sign-out user on the Move tab. It is limited to 8 characters, and every change to it runs
	 * validateFields.
	 */
	private Text text_SignoutTo;
	/**
	 * Sign-out user on the Signin tab. toggleCurrentUser either fills it from the current
	 * project's connection or restores it from the store.
	 */
	private Text text_Singin_SignoutTo;
	/**
	 * Kept as a field so toggleCurrentUser can disable the label together with
	 * text_Singin_SignoutTo.
	 */
	private Label lbl_SignOutTo;

	/**
	 * Holds the No Source and Copyback radios. SWT groups radio buttons by parent, so this
	 * separate composite keeps that pair exclusive of the in-place/project pair in the enclosing
	 * group.
	 */
	private Composite composite_generate_options;
	
	/**
	 * Set on each toggleCurrentUser call to the connection's user name, or to an empty string when
	 * the lookup hits a NullPointerException.
	 */
	private String currentuser = null;

	/**
	 * Constructor for CAPreferencesActionOptions.
	 */
	public CAPreferencesActionOptions() {
		super();
	}

	/**
	 * Returns a FormLayout container holding one tab folder. Every tab is built before
	 * initializeValues runs, because initializeValues and the validation it triggers write into
	 * widgets from several tabs at once.
	 */
	protected Control createContents(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		
		container.setLayout(new FormLayout());

		TabFolder tabFolder = new TabFolder(container, SWT.NONE);
		// Attachments at 0 and 100 percent on all four edges stretch the tab folder over the whole
		// container.
		FormData fd_tabFolder = new FormData();
		fd_tabFolder.bottom = new FormAttachment(100);
		fd_tabFolder.right = new FormAttachment(100);
		fd_tabFolder.top = new FormAttachment(0);
		fd_tabFolder.left = new FormAttachment(0);
		tabFolder.setLayoutData(fd_tabFolder);
		
		TabItem tbtmMove = new TabItem(tabFolder, SWT.NONE);
		tbtmMove.setText(Messages.Pref_ActOpt_Move);
		tbtmMove.setControl(getMoveTabControl(tabFolder));
		
		TabItem tbtmGenerate = new TabItem(tabFolder, SWT.NONE);
		tbtmGenerate.setText("Generate");
		tbtmGenerate.setControl(getGenerateTabControl(tabFolder));
		
		TabItem tbtmDelete = new TabItem(tabFolder, SWT.NONE);
		tbtmDelete.setText("Delete");
		tbtmDelete.setControl(getDeleteTabControl(tabFolder));
		
		TabItem tbtmSignin = new TabItem(tabFolder, SWT.NONE);
		tbtmSignin.setText("Signin");
		tbtmSignin.setControl(getSigninTabControl(tabFolder));
		
		TabItem tbtmAddupdate = new TabItem(tabFolder, SWT.NONE);
		tbtmAddupdate.setText("Add/Update");
		tbtmAddupdate.setControl(getAddTabControl(tabFolder));
		
		// Initialize controls with current preferences
		initializeValues();

		return container;
	}
	
	/**
	 * Stacks three groups vertically: options as a two-by-two grid of check boxes, sign-out, and
	 * package. An always-open check box follows below them. Each later group copies the first
	 * group's left and right edges and sits 10 pixels below the group above it.
	 */
	private Control getMoveTabControl(TabFolder parent) {
		Composite move_tab_composite = new Composite(parent, SWT.NONE);
		move_tab_composite.setLayout(new FormLayout());
		
		// Generate Options
		Group grp_GenOpt = new Group(move_tab_composite, SWT.NONE);
		grp_GenOpt.setText(Messages.Pref_ActOpt_GenOpt);
		 FormLayout fl_grp_GenOpt = new FormLayout();
		grp_GenOpt.setLayout(fl_grp_GenOpt);
		FormData fd_grp_GenOpt = new FormData();
		fd_grp_GenOpt.left = new FormAttachment(0, 5);
		fd_grp_GenOpt.right = new FormAttachment(100, -5);
		fd_grp_GenOpt.top = new FormAttachment(0, 5);
		grp_GenOpt.setLayoutData(fd_grp_GenOpt);
		
		btn_Sync = new Button(grp_GenOpt, SWT.CHECK);
		btn_Sync.setToolTipText(Messages.Pref_ActOpt_btn_Sync_toolTipText);
		FormData fd_btn_Sync = new FormData();
		// Top-left cell of the grid, 10 pixels down and 12 pixels in from the group's edges.
		fd_btn_Sync.top = new FormAttachment(0, 10);
		fd_btn_Sync.left = new FormAttachment(0, 12);
		btn_Sync.setLayoutData(fd_btn_Sync);
		btn_Sync.setText(Messages.Pref_ActOpt_btn_Sync);

		btn_DelFromElem = new Button(grp_GenOpt, SWT.CHECK);
		btn_DelFromElem.setToolTipText(Messages.Pref_ActOpt_btn_DelFromElem_toolTipText);
		FormData fd_btn_DelFromElem = new FormData();
		// Sits 6 pixels under Sync. The bottom attachment, 10 pixels above the group's bottom
		// edge, is what gives the group its height.
		fd_btn_DelFromElem.bottom = new FormAttachment(100, -10);
		fd_btn_DelFromElem.left = new FormAttachment(btn_Sync, 0, SWT.LEFT);
		fd_btn_DelFromElem.top = new FormAttachment(btn_Sync, 6);
		btn_DelFromElem.setLayoutData(fd_btn_DelFromElem);
		btn_DelFromElem.setText(Messages.Pref_ActOpt_btn_DelFromElem);

		btn_AckElemJump = new Button(grp_GenOpt, SWT.CHECK);
		btn_AckElemJump.setToolTipText(Messages.Pref_ActOpt_btn_AckElemJump_toolTipText);
		FormData fd_btn_AckElemJump = new FormData();
		// The right column starts 25 pixels past the group's midpoint. Sharing DelFromElem's top
		// puts this box in the second row.
		fd_btn_AckElemJump.left = new FormAttachment(50, 25);
		fd_btn_AckElemJump.top = new FormAttachment(btn_DelFromElem, 0, SWT.TOP);
		fd_btn_AckElemJump.right = new FormAttachment(100, -10);
		btn_AckElemJump.setLayoutData(fd_btn_AckElemJump);
		btn_AckElemJump.setText(Messages.Pref_ActOpt_btn_AckElemJump);

		btn_MoveWithHistory = new Button(grp_GenOpt, SWT.CHECK);
		btn_MoveWithHistory.setToolTipText(Messages.Pref_ActOpt_btn_MoveWithHistory_toolTipText);
		FormData fd_btn_MoveWithHistory = new FormData();
		// Borrows AckElemJump's left edge and Sync's top, which places it in the first row of the
		// right column.
		fd_btn_MoveWithHistory.left = new FormAttachment(btn_AckElemJump, 0, SWT.LEFT);
		fd_btn_MoveWithHistory.top = new FormAttachment(btn_Sync, 0, SWT.TOP);
		btn_MoveWithHistory.setLayoutData(fd_btn_MoveWithHistory);
		btn_MoveWithHistory.setText(Messages.Pref_ActOpt_btn_MoveWithHistory);

		
		// Sign out
		Group grp_SingOI = new Group(move_tab_composite, SWT.NONE);
		grp_SingOI.setText(Messages.Pref_ActOpt_SingOI);
		 FormLayout fl_grp_SingOI = new FormLayout();
		grp_SingOI.setLayout(fl_grp_SingOI);
		FormData fd_grp_SingOI = new FormData();
		fd_grp_SingOI.right = new FormAttachment(grp_GenOpt, 0, SWT.RIGHT);
		fd_grp_SingOI.top = new FormAttachment(grp_GenOpt, 10);
		fd_grp_SingOI.left = new FormAttachment(grp_GenOpt, 0, SWT.LEFT);
		// Tab order runs across rows (Sync, MoveWithHistory, then DelFromElem, AckElemJump)
		// instead of following creation order, where Sync is followed by DelFromElem.
		grp_GenOpt.setTabList(new Control[]{btn_Sync, btn_MoveWithHistory, btn_DelFromElem, btn_AckElemJump});
		grp_SingOI.setLayoutData(fd_grp_SingOI);

		btn_RetainSignout = new Button(grp_SingOI, SWT.CHECK);
		btn_RetainSignout.setToolTipText(Messages.Pref_ActOpt_btn_RetSignout_toolTipText);
		FormData fd_btn_RetainSignout = new FormData();
		fd_btn_RetainSignout.bottom = new FormAttachment(100, -10);
		fd_btn_RetainSignout.top = new FormAttachment(0, 10);
		fd_btn_RetainSignout.left = new FormAttachment(0, 12);
		btn_RetainSignout.setLayoutData(fd_btn_RetainSignout);
		btn_RetainSignout.setText(Messages.Pref_ActOpt_btn_RetSignout);
		// Toggling retain-signout reruns validateFields, which disables text_SignoutTo while the
		// box is checked. Default selection is handled the same way.
		btn_RetainSignout.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				validateFields();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				validateFields();
				
			}
			
		});

		Label lbl_SignoutTo = new Label(grp_SingOI, SWT.NONE);
		lbl_SignoutTo.setToolTipText(Messages.Pref_ActOpt_lbl_SignoutTo_toolTipText);
		FormData fd_lbl_SignoutTo = new FormData();
		// Leaves room on the right for the text field. The field ends 10 pixels from the right
		// edge and is 90 wide, so its left edge is 100 from the right. The label ends at 120 from
		// the right, leaving a 20-pixel gap.
		fd_lbl_SignoutTo.right = new FormAttachment(100, -120);
		fd_lbl_SignoutTo.top = new FormAttachment(btn_RetainSignout, 0, SWT.TOP);
		lbl_SignoutTo.setLayoutData(fd_lbl_SignoutTo);
		lbl_SignoutTo.setText(Messages.Pref_ActOpt_lbl_SignoutTo);

		text_SignoutTo = new Text(grp_SingOI, SWT.BORDER);
		text_SignoutTo.setToolTipText(Messages.Pref_ActOpt_text_SignoutTo_toolTipText);
		FormData fd_text_SignoutTo = new FormData();
		fd_text_SignoutTo.width = 90;
		fd_text_SignoutTo.right = new FormAttachment(100, -10);
		// The 2-pixel upward offset lines the bordered field up with the check box beside it.
		fd_text_SignoutTo.top = new FormAttachment(btn_RetainSignout, -2, SWT.TOP);
		text_SignoutTo.setLayoutData(fd_text_SignoutTo);
		text_SignoutTo.setTextLimit(8);
		// SWT also fires ModifyEvent for setText, so this listener runs validateFields while
		// initializeValues and performDefaults load values. That is why every widget
		// validateFields reads must already exist by then.
		text_SignoutTo.addModifyListener(new ModifyListener()
			{
				public void modifyText(ModifyEvent e)
				{
					validateFields();
				}
			});

		// Package
		Group grp_Package = new Group(move_tab_composite, SWT.NONE);
		grp_Package.setText(Messages.Pref_ActOpt_grp_Package);
		 FormLayout fl_grp_Package = new FormLayout();
		grp_Package.setLayout(fl_grp_Package);
		FormData fd_grp_Package = new FormData();
		fd_grp_Package.right = new FormAttachment(grp_SingOI, 0, SWT.RIGHT);
		// The package group copies the sign-out group's left and right edges and sits 10 pixels
		// below it.
		fd_grp_Package.top = new FormAttachment(grp_SingOI, 10);
		fd_grp_Package.left = new FormAttachment(grp_SingOI, 0, SWT.LEFT);
		

		btn_AppendToPackage = new Button(grp_Package, SWT.CHECK);
		btn_AppendToPackage.setToolTipText(Messages.Pref_ActOpt_btn_AppendToPackage_toolTipText);
		FormData fd_btn_AppendToPackage = new FormData();
		fd_btn_AppendToPackage.bottom = new FormAttachment(100, -10);
		fd_btn_AppendToPackage.top = new FormAttachment(0, 10);
		fd_btn_AppendToPackage.left = new FormAttachment(0, 12);
		btn_AppendToPackage.setLayoutData(fd_btn_AppendToPackage);
		btn_AppendToPackage.setText(Messages.Pref_ActOpt_btn_AppendToPackage);
		grp_Package.setLayoutData(fd_grp_Package);
		
		// Placed directly on the tab composite, 12 pixels below the package group. Its initial
		// true selection is replaced by the stored value in initializeValues.
		btn_AlwaysOpenAODialog = new Button(move_tab_composite, SWT.CHECK);
		btn_AlwaysOpenAODialog.setToolTipText(Messages.Pref_ActOpt_btn_AlwaysOpenAODialog_ToolTip);
		btn_AlwaysOpenAODialog.setSelection(true);
		FormData fd_btn_AlwaysOpenAODialog = new FormData();
		fd_btn_AlwaysOpenAODialog.top = new FormAttachment(grp_Package, 12);
		// Keyboard focus moves from the retain-signout box to the sign-out text field.
		grp_SingOI.setTabList(new Control[]{btn_RetainSignout, text_SignoutTo});
		fd_btn_AlwaysOpenAODialog.left = new FormAttachment(0, 12);
		btn_AlwaysOpenAODialog.setLayoutData(fd_btn_AlwaysOpenAODialog);
		btn_AlwaysOpenAODialog.setText(Messages.Pref_ActOpt_btn_AlwaysOpenAODialog);
		
		return move_tab_composite;
	}
	
	/**
	 * Builds two radio levels: where to generate (current location or project), then a nested
	 * choice between No Source and Copyback. A tab-level always-open check box follows below the
	 * group.
	 */
	private Control getGenerateTabControl(TabFolder parent) {
		Composite generate_tab_composite = new Composite(parent, SWT.NONE);
		generate_tab_composite.setLayout(new FormLayout());
		
		Group grp_GenOpt = new Group(generate_tab_composite, SWT.NONE);
		grp_GenOpt.setText(Messages.Pref_ActOpt_GenOpt);
		FormLayout fl_grp_GenOpt = new FormLayout();
		grp_GenOpt.setLayout(fl_grp_GenOpt);
		FormData fd_grp_GenOpt = new FormData();
		fd_grp_GenOpt.left = new FormAttachment(0, 5);
		fd_grp_GenOpt.right = new FormAttachment(100, -5);
		fd_grp_GenOpt.top = new FormAttachment(0, 5);
		grp_GenOpt.setLayoutData(fd_grp_GenOpt);
		
		// Shares its parent with btn_ProjectGenerate, so SWT makes the two radios mutually
		// exclusive.
		btn_CurrentLocGenerate = new Button(grp_GenOpt, SWT.RADIO);
		btn_CurrentLocGenerate.setToolTipText(Messages.Gen_ActOptDialog_btn_GenerateInPlace_tooltipText);
		FormData fd_btn_CurrentLocGenerate = new FormData();
		fd_btn_CurrentLocGenerate.top = new FormAttachment(0, 10);
		fd_btn_CurrentLocGenerate.left = new FormAttachment(0, 12);
		btn_CurrentLocGenerate.setLayoutData(fd_btn_CurrentLocGenerate);
		btn_CurrentLocGenerate.setText(Messages.Gen_ActOptDialog_btn_GenerateInPlace);
		// Both selection callbacks run toggleGenInPlace, which disables the nested source radios
		// when in-place is chosen.
		btn_CurrentLocGenerate.addSelectionListener(new SelectionListener() {

			@SuppressWarnings({ "unqualified-field-access", "synthetic-access" })
			@Override
			public void widgetSelected(SelectionEvent e) {
				toggleGenInPlace();
			}

			@SuppressWarnings({ "unqualified-field-access", "synthetic-access" })
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				toggleGenInPlace();
			}
		});
		
		btn_ProjectGenerate = new Button(grp_GenOpt, SWT.RADIO);
		btn_ProjectGenerate.setToolTipText(Messages.Gen_ActOptDialog_btn_ProjectGenerate_tooltipText);
		FormData fd_btn_ProjectGenerate = new FormData();
		fd_btn_ProjectGenerate.left = new FormAttachment(0, 12);
		fd_btn_ProjectGenerate.top = new FormAttachment(btn_CurrentLocGenerate, 6);
		btn_ProjectGenerate.setLayoutData(fd_btn_ProjectGenerate);
		btn_ProjectGenerate.setText(Messages.Gen_ActOptDialog_btn_ProjectGenerate);
		// Both selection callbacks run toggleProjectGen, which re-enables the nested source
		// radios.
		btn_ProjectGenerate.addSelectionListener(new SelectionListener() {

			@SuppressWarnings({ "unqualified-field-access", "synthetic-access" })
			@Override
			public void widgetSelected(SelectionEvent e) {
				toggleProjectGen();
			}

			@SuppressWarnings({ "unqualified-field-access", "synthetic-access" })
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				toggleProjectGen();
			}
		});
		
		composite_generate_options = new Composite(grp_GenOpt, SWT.NONE);
		// The empty FormData set here is replaced a few lines below by the one attached 6 pixels
		// under btn_ProjectGenerate.
		composite_generate_options.setLayoutData(new FormData());
		composite_generate_options.setLayout(new FormLayout());
		FormData fd_composite_generate_options = new FormData();
		fd_composite_generate_options.left = new FormAttachment(0, 5);
		fd_composite_generate_options.right = new FormAttachment(100, -5);
		fd_composite_generate_options.top = new FormAttachment(btn_ProjectGenerate, 6);
		composite_generate_options.setLayoutData(fd_composite_generate_options);

		btn_NoSource = new Button(composite_generate_options, SWT.RADIO);
		btn_NoSource.setLayoutData(new FormData());
		btn_NoSource.setToolTipText(Messages.Gen_ActOptDialog_btn_NoSource_tooltipText);
		FormData fd_btn_NoSource = new FormData();
		fd_btn_NoSource.top = new FormAttachment(btn_ProjectGenerate, 6);
		fd_btn_NoSource.left = new FormAttachment(0, 30);
		// Indented 30 pixels inside the nested composite so it reads as a sub-option of the
		// project choice.
		btn_NoSource.setLayoutData(fd_btn_NoSource);
		btn_NoSource.setText(Messages.Gen_ActOptDialog_btn_NoSource);

		btn_Copyback = new Button(composite_generate_options, SWT.RADIO);
		btn_Copyback.setLayoutData(new FormData());
		btn_Copyback.setToolTipText(Messages.Gen_ActOptDialog_btn_Copyback_tooltipText);
		FormData fd_btn_Copyback = new FormData();
		fd_btn_Copyback.top = new FormAttachment(btn_NoSource, 6);
		fd_btn_Copyback.left = new FormAttachment(0, 30);
		// The bottom attachment, 10 pixels above the composite's bottom edge, sets the nested
		// composite's height.
		fd_btn_Copyback.bottom = new FormAttachment(100, -10);
		btn_Copyback.setLayoutData(fd_btn_Copyback);
		btn_Copyback.setText(Messages.Gen_ActOptDialog_btn_Copyback);
		
		btn_AlwaysOpenAODialog_Gen = new Button(generate_tab_composite, SWT.CHECK);
		btn_AlwaysOpenAODialog_Gen.setToolTipText(Messages.Pref_ActOpt_Generate_btn_AlwaysOpenAODialog_ToolTip);
		// The initial true selection is overwritten by initializeValues.
		btn_AlwaysOpenAODialog_Gen.setSelection(true);
		FormData fd_btn_AlwaysOpenAODialog_Gen = new FormData();
		fd_btn_AlwaysOpenAODialog_Gen.top = new FormAttachment(grp_GenOpt, 12);
		fd_btn_AlwaysOpenAODialog_Gen.left = new FormAttachment(0, 12);
		btn_AlwaysOpenAODialog_Gen.setLayoutData(fd_btn_AlwaysOpenAODialog_Gen);
		btn_AlwaysOpenAODialog_Gen.setText(Messages.Pref_ActOpt_Generate_btn_AlwaysOpenAODialog);

		return generate_tab_composite;
	}
	
	/**
	 * Holds a single always-open check box, 12 pixels from the tab's top-left corner.
	 */
	private Control getDeleteTabControl(TabFolder parent) {
		Composite delete_tab_composite = new Composite(parent, SWT.NONE);
		delete_tab_composite.setLayout(new FormLayout());
		
		btn_AlwaysOpenAODialog_Del = new Button(delete_tab_composite, SWT.CHECK);
		btn_AlwaysOpenAODialog_Del.setToolTipText(Messages.Pref_ActOpt_Delete_btn_AlwaysOpenAODialog_ToolTip);
		btn_AlwaysOpenAODialog_Del.setSelection(true);
		FormData fd_btn_AlwaysOpenAODialog_Gen = new FormData();
		fd_btn_AlwaysOpenAODialog_Gen.top = new FormAttachment(0, 12);
		fd_btn_AlwaysOpenAODialog_Gen.left = new FormAttachment(0, 12);
		btn_AlwaysOpenAODialog_Del.setLayoutData(fd_btn_AlwaysOpenAODialog_Gen);
		btn_AlwaysOpenAODialog_Del.setText(Messages.Pref_ActOpt_Delete_btn_AlwaysOpenAODialog);

		return delete_tab_composite;
	}
	
	/**
	 * Lays out one row inside a group: a label, an 8-character text field 8 pixels to the label's
	 * right, and a "current user" check box pinned 12 pixels from the right edge. The always-open
	 * check box goes 12 pixels below the group.
	 */
	private Control getSigninTabControl(TabFolder parent) {
		Composite signin_tab_composite = new Composite(parent, SWT.NONE);
		signin_tab_composite.setLayout(new FormLayout());
		
		Group grp_GenOpt = new Group(signin_tab_composite, SWT.NONE);
		grp_GenOpt.setText(Messages.Pref_ActOpt_GenOpt);
		FormLayout fl_grp_GenOpt = new FormLayout();
		grp_GenOpt.setLayout(fl_grp_GenOpt);
		FormData fd_grp_GenOpt = new FormData();
		fd_grp_GenOpt.left = new FormAttachment(0, 5);
		fd_grp_GenOpt.right = new FormAttachment(100, -5);
		fd_grp_GenOpt.top = new FormAttachment(0, 5);
		grp_GenOpt.setLayoutData(fd_grp_GenOpt);
		
		lbl_SignOutTo = new Label(grp_GenOpt, SWT.NONE);
		lbl_SignOutTo.setToolTipText(Messages.SignIn_ActOptDialog_lbl_SignOutTo_tooltipText);
		FormData fd_lbl_SignOutTo = new FormData();
		fd_lbl_SignOutTo.left = new FormAttachment(0, 12);
		fd_lbl_SignOutTo.top = new FormAttachment(0, 10);
		// The label's bottom attachment, 12 pixels above the group's bottom edge, gives the group
		// its height.
		fd_lbl_SignOutTo.bottom = new FormAttachment(100, -12);
		lbl_SignOutTo.setLayoutData(fd_lbl_SignOutTo);
		lbl_SignOutTo.setText(Messages.SignIn_ActOptDialog_lbl_SignOutTo);
		text_Singin_SignoutTo = new Text(grp_GenOpt, SWT.BORDER);
		FormData fd_text_SignoutTo = new FormData();
		fd_text_SignoutTo.top = new FormAttachment(lbl_SignOutTo, -2, SWT.TOP);
		fd_text_SignoutTo.left = new FormAttachment(lbl_SignOutTo, 8);
		text_Singin_SignoutTo.setLayoutData(fd_text_SignoutTo);
		text_Singin_SignoutTo.setToolTipText(Messages.SignIn_ActOptDialog_lbl_SignOutTo_tooltipText);
		// No listener is attached to this field, so only the current-user box and validateFields
		// change whether it is enabled.
		text_Singin_SignoutTo.setTextLimit(8);
		
		btn_SignOutCurrentUser = new Button(grp_GenOpt, SWT.CHECK);
		FormData fd_btn_SignOutCurrentUser = new FormData();
		fd_btn_SignOutCurrentUser.right = new FormAttachment(100, -12);
		fd_btn_SignOutCurrentUser.top = new FormAttachment(lbl_SignOutTo, 0, SWT.TOP);
		btn_SignOutCurrentUser.setLayoutData(fd_btn_SignOutCurrentUser);
		btn_SignOutCurrentUser.setText(Messages.Singin_ActOptDialog_btn_SignOutToCurrent);
		btn_SignOutCurrentUser.setToolTipText(Messages.Singin_ActOptDialog_btn_SignOutToCurrent_tooltipText);
		// Both callbacks run toggleCurrentUser. Checking the box fills the field from the current
		// connection; unchecking it restores the stored value.
		btn_SignOutCurrentUser.addSelectionListener(new SelectionListener() {

			@SuppressWarnings({ "unqualified-field-access", "synthetic-access" })
			@Override
			public void widgetSelected(SelectionEvent e) {
				toggleCurrentUser();
			}

			@SuppressWarnings({ "unqualified-field-access", "synthetic-access" })
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				toggleCurrentUser();
			}
		});
		
		// The initial true selection is overwritten by initializeValues.
		btn_AlwaysOpenAODialog_Sign = new Button(signin_tab_composite, SWT.CHECK);
		btn_AlwaysOpenAODialog_Sign.setToolTipText(Messages.Pref_ActOpt_Signin_btn_AlwaysOpenAODialog_ToolTip);
		btn_AlwaysOpenAODialog_Sign.setSelection(true);
		FormData fd_btn_AlwaysOpenAODialog_Gen = new FormData();
		fd_btn_AlwaysOpenAODialog_Gen.top = new FormAttachment(grp_GenOpt, 12);
		fd_btn_AlwaysOpenAODialog_Gen.left = new FormAttachment(0, 12);
		btn_AlwaysOpenAODialog_Sign.setLayoutData(fd_btn_AlwaysOpenAODialog_Gen);
		btn_AlwaysOpenAODialog_Sign.setText(Messages.Pref_ActOpt_Signin_btn_AlwaysOpenAODialog);

		return signin_tab_composite;
	}
	
	/**
	 * Stacks two check boxes in one group. The second is anchored 10 pixels above the group's
	 * bottom edge, which sets the group's height.
	 */
	private Control getAddTabControl(TabFolder parent) {
		Composite add_tab_composite = new Composite(parent, SWT.NONE);
		add_tab_composite.setLayout(new FormLayout());
		
		Group grp_AddOpt = new Group(add_tab_composite, SWT.NONE);
		grp_AddOpt.setText(Messages.Pref_ActOpt_GenOpt);
		FormLayout fl_grp_GenOpt = new FormLayout();
		grp_AddOpt.setLayout(fl_grp_GenOpt);
		FormData fd_grp_GenOpt = new FormData();
		fd_grp_GenOpt.left = new FormAttachment(0, 5);
		fd_grp_GenOpt.right = new FormAttachment(100, -5);
		fd_grp_GenOpt.top = new FormAttachment(0, 5);
		grp_AddOpt.setLayoutData(fd_grp_GenOpt);
		
		btn_NoGenerate = new Button(grp_AddOpt, SWT.CHECK);
		btn_NoGenerate.setLayoutData(new FormData());
		btn_NoGenerate.setToolTipText(Messages.ADD_ActOptDialog_btn_bypass_generate_processor_ToolTip);
		FormData fd_btn_NoGenerate = new FormData();
		fd_btn_NoGenerate.top = new FormAttachment(0, 10);
		fd_btn_NoGenerate.left = new FormAttachment(0, 12);
		btn_NoGenerate.setLayoutData(fd_btn_NoGenerate);
		btn_NoGenerate.setText(Messages.ADD_ActOptDialog_btn_bypass_generate_processor_text);
		
		btn_OverrideSignoutonAdd = new Button(grp_AddOpt, SWT.CHECK);
		btn_OverrideSignoutonAdd.setLayoutData(new FormData());
		btn_OverrideSignoutonAdd.setToolTipText(Messages.ADD_ActOptDialog_btn_override_signout_ToolTip);
		FormData fd_btn_OverrideSignoutonAdd = new FormData();
		fd_btn_OverrideSignoutonAdd.top = new FormAttachment(btn_NoGenerate, 12);
		fd_btn_OverrideSignoutonAdd.left = new FormAttachment(0, 12);
		fd_btn_OverrideSignoutonAdd.bottom = new FormAttachment(100, -10);
		btn_OverrideSignoutonAdd.setLayoutData(fd_btn_OverrideSignoutonAdd);
		btn_OverrideSignoutonAdd.setText(Messages.ADD_ActOptDialog_btn_override_signout_text);
		
		return add_tab_composite;
	}

	/**
	 * Initializes values.
	 */
	private void initializeValues() {
		// Reads each key with IPreferenceStore getters, which return false or an empty string when
		// no value or default is set, and pushes the results into the widgets, grouped by tab.
		IPreferenceStore store = doGetPreferenceStore();
		String tempVal = null;
		int tempIntVal = 0;
		
		//MOVE
		boolean move_with_history = store.getBoolean("pref_ao_move_move_with_history");
		btn_MoveWithHistory.setSelection(move_with_history);
		
		boolean del_from_elem = store.getBoolean("pref_ao_move_del_from_element");
		btn_DelFromElem.setSelection(del_from_elem);

		boolean sync = store.getBoolean("pref_ao_move_sync");
		btn_Sync.setSelection(sync);

		boolean ack_elem_jump = store.getBoolean("pref_ao_move_ack_elem_jump");
		btn_AckElemJump.setSelection(ack_elem_jump);
		
		boolean retain_signout = store.getBoolean("pref_ao_move_retain_signout");
		btn_RetainSignout.setSelection(retain_signout);
		
		boolean alwaysOpenAO = store.getBoolean("pref_ao_move_always_open_ao_dialog");
		btn_AlwaysOpenAODialog.setSelection(alwaysOpenAO);
		
		tempVal = store.getString("pref_ao_move_signout_to");
		// This setText triggers validateFields through the modify listener, so retain-signout must
		// already be loaded for the field's enabled state to come out right.
		text_SignoutTo.setText(tempVal);
		
		boolean append_to_package = store.getBoolean("pref_ao_move_append_to_package");
		btn_AppendToPackage.setSelection(append_to_package);
		
		//GENERATE
		boolean gen_in_place = store.getBoolean("pref_ao_gen_gen_in_place");
		btn_CurrentLocGenerate.setSelection(gen_in_place);
		
		boolean gen_in_project = store.getBoolean("pref_ao_gen_gen_in_project");
		btn_ProjectGenerate.setSelection(gen_in_project);
		
		boolean nosource = store.getBoolean("pref_ao_gen_nosource");
		btn_NoSource.setSelection(nosource);
		// Copyback is always the inverse of No Source, so exactly one of the pair ends up
		// selected. No Copyback key is stored.
		btn_Copyback.setSelection(!nosource);
		
		// When generating in place, both source radios are disabled. No else branch is needed here
		// because the radios start enabled. If both location keys are false, neither location
		// radio is selected and the source radios stay enabled.
		if (btn_CurrentLocGenerate.getSelection())
		{
			btn_NoSource.setEnabled(false);
			btn_Copyback.setEnabled(false);
		}

		boolean alwaysOpenAO_Gen = store.getBoolean("pref_ao_gen_always_open_ao_dialog");
		btn_AlwaysOpenAODialog_Gen.setSelection(alwaysOpenAO_Gen);
		
		//DELETE
		boolean alwaysOpenAO_Del = store.getBoolean("pref_ao_del_always_open_ao_dialog");
		btn_AlwaysOpenAODialog_Del.setSelection(alwaysOpenAO_Del);
		
		//SIGNIN
		tempVal = store.getString("pref_ao_signin_signout_to");
		text_Singin_SignoutTo.setText(tempVal);
		
		boolean singit_signout_current = store.getBoolean("pref_ao_signit_signout_current");
		btn_SignOutCurrentUser.setSelection(singit_signout_current);
		
		boolean alwaysOpenAO_Sign = store.getBoolean("pref_ao_signin_always_open_ao_dialog");
		btn_AlwaysOpenAODialog_Sign.setSelection(alwaysOpenAO_Sign);
		// Runs after the check box is loaded. When the box is set, the stored text placed at 526
		// is replaced by the current connection's user name and the field is disabled.
		toggleCurrentUser();
		
		//ADD/UPDATE
		boolean bypass_generate = store.getBoolean("pref_ao_add_bypass_generate");
		btn_NoGenerate.setSelection(bypass_generate);
		
		boolean override_signout = store.getBoolean("pref_ao_add_override_signout");
		btn_OverrideSignoutonAdd.setSelection(override_signout);
		
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench)
	{

	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performApply()
	 */
	protected void performApply()
	{
		// Writes every widget under the key initializeValues reads, so a value saved here is shown
		// on the next open.
		IPreferenceStore store = doGetPreferenceStore();
		String tempVal = null;
		int tempIntVal = 0;

		store.setValue("pref_ao_move_move_with_history", btn_MoveWithHistory.getSelection());
		store.setValue("pref_ao_move_del_from_element", btn_DelFromElem.getSelection());
		store.setValue("pref_ao_move_sync", btn_Sync.getSelection());
		store.setValue("pref_ao_move_ack_elem_jump", btn_AckElemJump.getSelection());
		store.setValue("pref_ao_move_retain_signout", btn_RetainSignout.getSelection());
		store.setValue("pref_ao_move_always_open_ao_dialog", btn_AlwaysOpenAODialog.getSelection());
		// The Move sign-out user is trimmed before it is stored. The Signin one at 578 is stored
		// exactly as typed.
		store.setValue("pref_ao_move_signout_to", text_SignoutTo.getText().trim());
		store.setValue("pref_ao_move_append_to_package", btn_AppendToPackage.getSelection());
		
		store.setValue("pref_ao_gen_gen_in_place", btn_CurrentLocGenerate.getSelection());
		store.setValue("pref_ao_gen_gen_in_project", btn_ProjectGenerate.getSelection());
		// Only No Source is saved; initializeValues derives Copyback as its negation.
		store.setValue("pref_ao_gen_nosource", btn_NoSource.getSelection());
		store.setValue("pref_ao_gen_always_open_ao_dialog", btn_AlwaysOpenAODialog_Gen.getSelection());
		
		store.setValue("pref_ao_del_always_open_ao_dialog", btn_AlwaysOpenAODialog_Del.getSelection());
		
		store.setValue("pref_ao_signin_signout_to", text_Singin_SignoutTo.getText());
		store.setValue("pref_ao_signit_signout_current", btn_SignOutCurrentUser.getSelection());
		store.setValue("pref_ao_signin_always_open_ao_dialog", btn_AlwaysOpenAODialog_Sign.getSelection());
		
		store.setValue("pref_ao_add_bypass_generate", btn_NoGenerate.getSelection());
		store.setValue("pref_ao_add_override_signout", btn_OverrideSignoutonAdd.getSelection());
		
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
	 */
	protected void performDefaults()
	{
		// Resets the widgets to the store's defaults via getDefault* without writing anything.
		// Nothing persists until performApply or performOk runs.
		super.performDefaults();
		IPreferenceStore store = doGetPreferenceStore();

		String tempVal = null;
		int tempIntVal = 0;

		// MOVE 
		boolean d__move_with_history = store.getDefaultBoolean("pref_ao_move_move_with_history");
		btn_MoveWithHistory.setSelection(d__move_with_history);
		
		boolean d__del_from_elem = store.getDefaultBoolean("pref_ao_move_del_from_element");
		btn_DelFromElem.setSelection(d__del_from_elem);

		boolean d__sync = store.getDefaultBoolean("pref_ao_move_sync");
		btn_Sync.setSelection(d__sync);

		boolean d__ack_elem_jump = store.getDefaultBoolean("pref_ao_move_ack_elem_jump");
		btn_AckElemJump.setSelection(d__ack_elem_jump);
		
		boolean d_retain_signout = store.getDefaultBoolean("pref_ao_move_retain_signout");
		btn_RetainSignout.setSelection(d_retain_signout);
		
		boolean d_alwaysOpenAO = store.getDefaultBoolean("pref_ao_move_always_open_ao_dialog");
		btn_AlwaysOpenAODialog.setSelection(d_alwaysOpenAO);
		
		tempVal = store.getDefaultString("pref_ao_move_signout_to");
		// The modify listener fires here as well, so validateFields reapplies the Move sign-out
		// enabled state from the default retain-signout value loaded just above.
		text_SignoutTo.setText(tempVal);
		
		boolean append_to_package = store.getDefaultBoolean("pref_ao_move_append_to_package");
		btn_AppendToPackage.setSelection(append_to_package);
		
		//GENERATE
		boolean d_gen_in_place = store.getDefaultBoolean("pref_ao_gen_gen_in_place");
		btn_CurrentLocGenerate.setSelection(d_gen_in_place);
		
		boolean d_gen_in_project = store.getDefaultBoolean("pref_ao_gen_gen_in_project");
		btn_ProjectGenerate.setSelection(d_gen_in_project);
		
		boolean d_nosource = store.getDefaultBoolean("pref_ao_gen_nosource");
		btn_NoSource.setSelection(d_nosource);
		btn_Copyback.setSelection(!d_nosource);
		
		// Unlike initializeValues, both cases are handled here. The source radios may have been
		// disabled earlier in this session and need turning back on when defaults select project
		// generation.
		if (btn_CurrentLocGenerate.getSelection())
		{
			btn_NoSource.setEnabled(false);
			btn_Copyback.setEnabled(false);
		}
		else
		{
			btn_NoSource.setEnabled(true);
			btn_Copyback.setEnabled(true);
		}
		
		boolean d_alwaysOpenAO_Gen = store.getDefaultBoolean("pref_ao_gen_always_open_ao_dialog");
		btn_AlwaysOpenAODialog_Gen.setSelection(d_alwaysOpenAO_Gen);
		
		//DELETE
		boolean d_alwaysOpenAO_Del = store.getDefaultBoolean("pref_ao_del_always_open_ao_dialog");
		btn_AlwaysOpenAODialog_Del.setSelection(d_alwaysOpenAO_Del);
		
		//SIGNIN
		tempVal = store.getDefaultString("pref_ao_signin_signout_to");
		// This only sets the text. The enabled state of the Signin field and its label is left as
		// it was.
		text_Singin_SignoutTo.setText(tempVal);
		
		boolean d_singit_signout_current = store.getDefaultBoolean("pref_ao_signit_signout_current");
		btn_SignOutCurrentUser.setSelection(d_singit_signout_current);
		
		boolean d_alwaysOpenAO_Sign = store.getDefaultBoolean("pref_ao_signin_always_open_ao_dialog");
		btn_AlwaysOpenAODialog_Sign.setSelection(d_alwaysOpenAO_Sign);
		
		//ADD/UPDATE
		boolean d_bypass_generate = store.getDefaultBoolean("pref_ao_add_bypass_generate");
		btn_NoGenerate.setSelection(d_bypass_generate);
		
		boolean d_override_signout = store.getDefaultBoolean("pref_ao_add_override_signout");
		btn_OverrideSignoutonAdd.setSelection(d_override_signout);
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	public boolean performOk()
	{
		// Always returns true once the values are written, whatever the page's current valid flag.
		performApply();
		return true;
	}

	/**
	 * Gets preference store
	 */
	protected IPreferenceStore doGetPreferenceStore()
	{
		// Every read and write on this page goes through the UIPlugin default instance's
		// preference store.
		return UIPlugin.getDefault().getPreferenceStore();
	}

	/**
	 * Validates current preference values
	 */
	private void validateFields() {

		// Clears any earlier error first, so the page becomes valid again once the condition below
		// stops holding.
		setValid(true);
		setErrorMessage(null);

		text_SignoutTo.setEnabled(true);
		if (btn_RetainSignout.getSelection())
		{
			text_SignoutTo.setEnabled(false);
		}

		// Signin field state is also re-synced here, even though only Move-tab controls call this
		// method.
		text_Singin_SignoutTo.setEnabled(true);
		if (btn_SignOutCurrentUser.getSelection())
		{
			text_Singin_SignoutTo.setEnabled(false);
		}

		// The 8-character text limit stops typing past 8, so this branch only fires for longer
		// text that reaches the field some other way. It shows a modal error box, sets the page
		// header error, and marks the page invalid.
		if (text_SignoutTo.getText().length() > 8) {
			MessageBox mb = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_ERROR);
			mb.setText(Messages.Pref_ActOpt_Msgbox_ActOptPref);
			mb.setMessage(Messages.Pref_ActOpt_Msg_SignoutTo_exceeded_length);
			mb.open();

			setErrorMessage(Messages.Pref_ActOpt_Msg_SignoutTo_exceeded_length);
			setValid(false);
		}
		
	}

	private void toggleGenInPlace() 
	{
		// SWT fires selection events on both the radio being selected and the one being cleared,
		// so each toggle method checks its own button. Only the newly selected radio changes
		// anything.
		if (btn_CurrentLocGenerate.getSelection()) 
		{
			btn_NoSource.setEnabled(false);
        	// copyback is enabled only when generating in project
			btn_Copyback.setEnabled(false);
		}
	}

	private void toggleProjectGen() 
	{
        // Selecting the project radio re-enables No Source and Copyback. Their current selections
        // are kept.
        if( btn_ProjectGenerate.getSelection())
        {
        	btn_NoSource.setEnabled(true);
        	btn_Copyback.setEnabled(true);
        }
        
	}

	/**
	 * Fills the sign-out field with the current project's user or the stored value.
	 */
	private void toggleCurrentUser() 
	{
		
		// The store is read only in the unchecked branch, to restore the saved Signin value.
		IPreferenceStore store = doGetPreferenceStore();
		
		try
		{
			// Follows the current project to its connection and that connection's user name. A
			// NullPointerException anywhere along the way, such as having no current project,
			// leaves currentuser empty.
			CurrentProject cp = CurrentProject.getInstance();
			Project currentproject = (Project)cp.getCurrent();
			
			ConnectionList connections = ConnectionList.getInstance();
			currentuser = connections.getConnection(currentproject.getConnection()).getUserName();
		}
		catch(NullPointerException e)
		{
			currentuser = "";
		}
		
		// Checked: the field is disabled, filled with the connection user (or empty), and its
		// label disabled. Unchecked: the field shows the stored value again. For example, typing a
		// name, checking the box, then unchecking it brings back the saved value, not the typed
		// name.
		if ( btn_SignOutCurrentUser.getSelection()) 
		{
			text_Singin_SignoutTo.setEnabled(false);
			text_Singin_SignoutTo.setText(currentuser);
			lbl_SignOutTo.setEnabled(false);
		}
		else
		{
			text_Singin_SignoutTo.setEnabled(true);
			String singit_signoutto = store.getString("pref_ao_signin_signout_to");
			if ( singit_signoutto != null)
			{
				text_Singin_SignoutTo.setText(singit_signoutto);
			}
			else
			{
				text_Singin_SignoutTo.setText("");
			}
			lbl_SignOutTo.setEnabled(true);
		}
		
	}
}
