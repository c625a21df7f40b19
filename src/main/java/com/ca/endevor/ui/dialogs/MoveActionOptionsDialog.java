/*
 * Shows a modal JFace dialog that displays one element's location, lets the user edit its move
 * options, and writes the choices back into a shared ActionOption. The four-argument constructor
 * supplies the options, whether several elements are selected, and an optional target package.
 * setElement must supply the element before the dialog area is built, because createDialogArea
 * reads both the element and the options. createDialogArea stacks four groups, fills the widgets
 * from the options through initializeValues, and attaches listeners that re-check single fields as
 * they change. On OK, Append or Overwrite, validateFields checks every field, and only when it
 * passes does performApply copy the widgets into the options and the dialog close with the
 * matching return code.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.core.utils.TextUtilities;
import com.ca.endevor.element.ActionOption;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MoveActionOptionsDialog extends Dialog
{

	/**
	 * Return codes and button ids. OK and APPEND share 0 and CANCEL is 1, the same values as the
	 * JFace OK and Cancel ids, so the base Dialog sends those presses to okPressed and
	 * cancelPressed. CANCEL_ALL and OVERWRITE fall outside those ids and are handled only in
	 * buttonPressed.
	 */
	public static final int OK            = 0;
    public static final int CANCEL        = 1;
    public static final int CANCEL_ALL    = 6;
    public static final int APPEND        = 0;
    public static final int OVERWRITE     = 10; 

	/**
	 * Sets only the parent shell: options and element stay unset, and toPackage stays empty, so
	 * the plain OK button and caption are used.
	 */
	public MoveActionOptionsDialog(org.eclipse.swt.widgets.Shell parentShell)
	{
		super(parentShell);

	}

	private Text text_SignoutTo;
	private ActionOption options = null;
	private Button btn_MoveWithHistory;
	private Button btn_DelFromElem;
	private Button btn_Sync;
	private Button btn_AckElemJump;
	private Button btn_RetainSignout;
	private Button btn_OverrideCCIDCom;
	private Text text_ccid;
	private Text text_comment;
	/**
	 * Foreground that marks a field failing validation; setting a null foreground restores the
	 * default colour.
	 */
	private Color color = Display.getDefault().getSystemColor(SWT.COLOR_RED);
	/**
	 * Element whose name and location fill the first group; set through setElement and read when
	 * the dialog area is built.
	 */
	ElementViewElement element;
	/**
	 * When true, a Cancel All button is added that closes the dialog with CANCEL_ALL.
	 */
	private boolean multipleElements = false;
	/**
	 * Result of the latest validation. The per-field listeners overwrite it with the state of one
	 * field only, so okPressed and the Overwrite path re-run validateFields before relying on it.
	 */
	private boolean valid = false;
	/**
	 * Target package name. Empty selects the single OK button and the plain caption; non-empty
	 * selects the Append and Overwrite buttons and a caption ending in the package name.
	 */
	private String toPackage = "";

	/**
	 * Set in the four-argument constructor; validateFields reads the preference store through its
	 * own local variable instead.
	 */
	IPreferenceStore store = null;

	public MoveActionOptionsDialog(org.eclipse.swt.widgets.Shell parentShell, ActionOption actionOption,
            boolean multipleSelection, String packageName)
	{
		super(parentShell);
		options = actionOption;
		store = UIPlugin.getDefault().getPreferenceStore();
		multipleElements = multipleSelection;
		
		toPackage = packageName;
		// Null becomes empty so createButtonsForButtonBar and configureShell can call isEmpty
		// without a null check.
		if (toPackage == null)
		{
			toPackage = "";
		}
	}
	
	@Override
	protected Control createDialogArea(Composite parent)
	{
		// Each group is attached to the parent edges or to the group above it, so they stack as
		// element info, options, signout/signin, then CCID/comment, and all share the first
		// group's left and right edges.
		final Composite composite = (Composite) super.createDialogArea(parent);
		final FormLayout formLayout = new FormLayout();
		composite.setLayout(formLayout);
		
		//Group element info
		final Group groupElementInfo = new Group(composite, SWT.NONE);
		groupElementInfo.setText(Messages.Pref_ActOpt_ElementInfo);
		final FormLayout formLayout_1 = new FormLayout();
		groupElementInfo.setLayout(formLayout_1);
		final FormData fdGroupElementInfo = new FormData();
		fdGroupElementInfo.left = new FormAttachment(0, 5);
		fdGroupElementInfo.right = new FormAttachment(100, -5);
		fdGroupElementInfo.top = new FormAttachment(0, 12);
		groupElementInfo.setLayoutData(fdGroupElementInfo);

		final Label lbl_elementName = new Label(groupElementInfo, SWT.NONE);
		final FormData fd_lbl_elementName = new FormData();
		fd_lbl_elementName.top = new FormAttachment(0, 12);
		fd_lbl_elementName.left = new FormAttachment(0, 12);
		lbl_elementName.setLayoutData(fd_lbl_elementName);

		// element must already be set through setElement here, or this dereference throws.
		lbl_elementName.setText(Messages.Pref_ActOpt_ElementName + " " + element.getFull_element_name());
		
		final Label lbl_Location = new Label(groupElementInfo, SWT.NONE);
		final FormData fd_lbl_Location = new FormData();
		fd_lbl_Location.top = new FormAttachment(lbl_elementName, 10);
		fd_lbl_Location.left = new FormAttachment(0, 12);
		lbl_Location.setLayoutData(fd_lbl_Location);

		lbl_Location.setText(Messages.Pref_ActOpt_Location);
		
		final Label lbl_Environment = new Label(groupElementInfo, SWT.NONE);
		final FormData fd_lbl_Environment = new FormData();
		fd_lbl_Environment.top = new FormAttachment(lbl_Location, 5);
		fd_lbl_Environment.left = new FormAttachment(0, 22);
		lbl_Environment.setLayoutData(fd_lbl_Environment);

		lbl_Environment.setText(Messages.Pref_ActOpt_Environment + " " + element.getEnv_name() );
		
		final Label lbl_Stage = new Label(groupElementInfo, SWT.NONE);
		final FormData fd_lbl_Stage = new FormData();
		// Stage sits on the environment row at 35 percent of the width, and subsystem and type
		// share the system row at 35 and 70 percent, giving a three-column grid.
		fd_lbl_Stage.top = new FormAttachment(lbl_Environment, 0, SWT.TOP);
		fd_lbl_Stage.left = new FormAttachment(35, 20);
		lbl_Stage.setLayoutData(fd_lbl_Stage);
		
		lbl_Stage.setText(Messages.Pref_ActOpt_Stage + " " + element.getStg_id() );

		final Label lbl_System = new Label(groupElementInfo, SWT.NONE);
		final FormData fd_lbl_System = new FormData();
		fd_lbl_System.top = new FormAttachment(lbl_Environment, 5);
		fd_lbl_System.left = new FormAttachment(0, 22);
		// This bottom attachment on the last row is what sizes the group's height to its content.
		fd_lbl_System.bottom = new FormAttachment(100, -12);
		lbl_System.setLayoutData(fd_lbl_System);
		
		lbl_System.setText(Messages.Pref_ActOpt_System + " " + element.getSys_name());
		
		final Label lbl_Subsystem = new Label(groupElementInfo, SWT.NONE);
		final FormData fd_lbl_Subsystem = new FormData();
		fd_lbl_Subsystem.top = new FormAttachment(lbl_System, 0, SWT.TOP);
		fd_lbl_Subsystem.left = new FormAttachment(35, 20);
		lbl_Subsystem.setLayoutData(fd_lbl_Subsystem);
		
		lbl_Subsystem.setText(Messages.Pref_ActOpt_Subsystem + " " + element.getSbs_name() );
		
		final Label lbl_Type = new Label(groupElementInfo, SWT.NONE);
		final FormData fd_lbl_Type = new FormData();
		fd_lbl_Type.top = new FormAttachment(lbl_System, 0, SWT.TOP);
		fd_lbl_Type.left = new FormAttachment(70, 20);
		lbl_Type.setLayoutData(fd_lbl_Type);

		lbl_Type.setText(Messages.Pref_ActOpt_Type + " " + element.getType_name() );
		
		
	    //////////////////// end of group 1

		final Group groupOptions = new Group(composite, SWT.NONE);
		groupOptions.setText(Messages.Move_ActOptDialog_grp_Options);
		final FormLayout formLayout_2 = new FormLayout();
		groupOptions.setLayout( formLayout_2 );
		final FormData fd_groupOptions = new FormData();
		fd_groupOptions.left = new FormAttachment(groupElementInfo, 0, SWT.LEFT);
		fd_groupOptions.right = new FormAttachment(groupElementInfo, 0, SWT.RIGHT);
		fd_groupOptions.top = new FormAttachment(groupElementInfo, 10);
		groupOptions.setLayoutData(fd_groupOptions);
		
		// Sync
		btn_Sync = new Button(groupOptions, SWT.CHECK);
		btn_Sync.setToolTipText(Messages.Pref_ActOpt_btn_Sync_toolTipText);
		final FormData fd_btn_Sync = new FormData();
		fd_btn_Sync.top = new FormAttachment(0, 10);
		fd_btn_Sync.left = new FormAttachment(0, 12);
		btn_Sync.setLayoutData(fd_btn_Sync);
		
		btn_Sync.setText(Messages.Pref_ActOpt_btn_Sync);
		
		// Delete From Element
		btn_DelFromElem = new Button(groupOptions, SWT.CHECK);
		btn_DelFromElem.setToolTipText(Messages.Pref_ActOpt_btn_DelFromElem_toolTipText);
		final FormData fd_btn_DelFromElem = new FormData();
		// The second row's bottom anchor sets the options group height. The right column starts at
		// 50 percent plus 25 pixels, and its buttons take their tops from the left column's rows.
		fd_btn_DelFromElem.bottom = new FormAttachment(100, -10);
		fd_btn_DelFromElem.left = new FormAttachment(btn_Sync, 0, SWT.LEFT);
		fd_btn_DelFromElem.top = new FormAttachment(btn_Sync, 6);
		btn_DelFromElem.setLayoutData(fd_btn_DelFromElem);

		btn_DelFromElem.setText(Messages.Pref_ActOpt_btn_DelFromElem);
		
		btn_AckElemJump = new Button(groupOptions, SWT.CHECK);
		btn_AckElemJump.setToolTipText(Messages.Pref_ActOpt_btn_AckElemJump_toolTipText);
		final FormData fd_btn_AckElemJump = new FormData();
		fd_btn_AckElemJump.left = new FormAttachment(50, 25);
		fd_btn_AckElemJump.top = new FormAttachment(btn_DelFromElem, 0, SWT.TOP);
		fd_btn_AckElemJump.right = new FormAttachment(100, -10);
		btn_AckElemJump.setLayoutData(fd_btn_AckElemJump);
		
		btn_AckElemJump.setText(Messages.Pref_ActOpt_btn_AckElemJump);
		
		btn_MoveWithHistory = new Button(groupOptions, SWT.CHECK);
		btn_MoveWithHistory.setToolTipText(Messages.Pref_ActOpt_btn_MoveWithHistory_toolTipText);
		final FormData fd_btn_MoveWithHistory = new FormData();
		fd_btn_MoveWithHistory.left = new FormAttachment(btn_AckElemJump, 0, SWT.LEFT);
		fd_btn_MoveWithHistory.top = new FormAttachment(btn_Sync, 0, SWT.TOP);
		btn_MoveWithHistory.setLayoutData(fd_btn_MoveWithHistory);
		
		btn_MoveWithHistory.setText(Messages.Pref_ActOpt_btn_MoveWithHistory);

		// signout/signin group
		final Group group_Signout_Signin = new Group(composite, SWT.NONE);
		group_Signout_Signin.setText(Messages.Move_ActOptDialog_grp_SignoutSignin);
		final FormLayout formLayout_3 = new FormLayout();
		group_Signout_Signin.setLayout(formLayout_3);
		final FormData fd_group_Signout_Signin = new FormData();
		fd_group_Signout_Signin.right = new FormAttachment(groupOptions, 0, SWT.RIGHT);
		fd_group_Signout_Signin.top = new FormAttachment(groupOptions, 10);
		fd_group_Signout_Signin.left = new FormAttachment(groupOptions, 0, SWT.LEFT);
		group_Signout_Signin.setLayoutData(fd_group_Signout_Signin);

		btn_RetainSignout = new Button(group_Signout_Signin, SWT.CHECK);
		btn_RetainSignout.setToolTipText(Messages.Pref_ActOpt_btn_RetSignout_toolTipText);
		final FormData fd_btn_RetainSignout = new FormData();
		fd_btn_RetainSignout.bottom = new FormAttachment(100, -10);
		fd_btn_RetainSignout.top = new FormAttachment(0, 10);
		fd_btn_RetainSignout.left = new FormAttachment(0, 12);
		btn_RetainSignout.setLayoutData(fd_btn_RetainSignout);
		
		btn_RetainSignout.setText(Messages.Pref_ActOpt_btn_RetSignout);
		// Toggling retain signout re-runs the full validation, which also enables or disables the
		// signout target field.
		btn_RetainSignout.addSelectionListener(new SelectionListener(){

			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e)
            {
				validateFields();
			}

			public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e)
            {
				validateFields();
			}});
			
		final Label lbl_SignoutTo = new Label(group_Signout_Signin, SWT.NONE);
		lbl_SignoutTo.setToolTipText(Messages.Pref_ActOpt_lbl_SignoutTo_toolTipText);
		final FormData fd_lbl_SignoutTo = new FormData();
		fd_lbl_SignoutTo.right = new FormAttachment(100, -120);
		fd_lbl_SignoutTo.top = new FormAttachment(btn_RetainSignout, 0, SWT.TOP);
		lbl_SignoutTo.setLayoutData(fd_lbl_SignoutTo);

		lbl_SignoutTo.setText(Messages.Pref_ActOpt_lbl_SignoutTo);
		
		text_SignoutTo = new Text(group_Signout_Signin, SWT.BORDER);
		text_SignoutTo.setToolTipText(Messages.Pref_ActOpt_text_SignoutTo_toolTipText);
		final FormData fd_text_SignoutTo = new FormData();
		fd_text_SignoutTo.width = 90;
		fd_text_SignoutTo.right = new FormAttachment(100, -10);
		fd_text_SignoutTo.top = new FormAttachment(btn_RetainSignout, -2, SWT.TOP);
		text_SignoutTo.setLayoutData(fd_text_SignoutTo);
		// The 8-character limit matches the length check in validateFields and validateSignTo.
		text_SignoutTo.setTextLimit(8);
		
		text_SignoutTo.addModifyListener(new ModifyListener(){

			public void modifyText(ModifyEvent arg0) 
			{
				validateSignTo();
			}
		});

		//Ccid/Comment group
		final Group group_CCID_Comment = new Group(composite, SWT.NONE);
		group_CCID_Comment.setText(Messages.Move_ActOptDialog_grp_CCIDComment);
		final FormLayout formLayout_4 = new FormLayout();
		group_CCID_Comment.setLayout(formLayout_4);
		final FormData fd_group_CCID_Comment = new FormData();
		fd_group_CCID_Comment.bottom = new FormAttachment(100, -10);
		fd_group_CCID_Comment.right = new FormAttachment(groupOptions, 0, SWT.RIGHT);
		fd_group_CCID_Comment.top = new FormAttachment(group_Signout_Signin, 10);
		fd_group_CCID_Comment.left = new FormAttachment(groupOptions, 0, SWT.LEFT);
		// Tab order runs row by row: sync and history on the top row, then delete and acknowledge
		// on the second.
		groupOptions.setTabList(new Control[] {btn_Sync, btn_MoveWithHistory, btn_DelFromElem, btn_AckElemJump});
		group_CCID_Comment.setLayoutData(fd_group_CCID_Comment);
		
		//checkbox override
		btn_OverrideCCIDCom = new Button(group_CCID_Comment, SWT.CHECK);
		btn_OverrideCCIDCom.setToolTipText(Messages.Move_ActOptDialog_btn_OverrideCCIDCom_ToolTip);
		final FormData fd_btn_OverrideCCIDCom = new FormData();
		fd_btn_OverrideCCIDCom.top = new FormAttachment(0, 10);
		fd_btn_OverrideCCIDCom.left = new FormAttachment(0, 12);
		btn_OverrideCCIDCom.setLayoutData(fd_btn_OverrideCCIDCom);
		
		btn_OverrideCCIDCom.setText(Messages.Move_ActOptDialog_btn_OverrideCCIDCom);
		
		// Checking or unchecking the override box switches the CCID and comment fields between
		// editable and read-only.
		btn_OverrideCCIDCom.addSelectionListener(new SelectionListener()  {

			public void widgetSelected(SelectionEvent arg0) 
			{
				doOverride();
			}

			public void widgetDefaultSelected(SelectionEvent arg0) 
			{
				doOverride();
			}});
			
		// The comment label's text length in characters, converted to pixels with the dialog font.
		// Both text fields start this many pixels plus 15 past their label's left edge, so they
		// line up in one column; for a 10-character label text, each field starts 15 pixels beyond
		// the width of 10 average characters.
		int numberOfPixels = convertWidthInCharsToPixels(Messages.Move_ActOptDialog_lbl_Comment.toCharArray().length);

		//label CCID
		final Label lbl_ccid = new Label(group_CCID_Comment, SWT.NONE);
		lbl_ccid.setToolTipText(Messages.Move_ActOptDialog_lbl_CCID_ToolTip);
		final FormData fd_lbl_ccid = new FormData();
		fd_lbl_ccid.top = new FormAttachment(btn_OverrideCCIDCom, 8);
		fd_lbl_ccid.left = new FormAttachment(btn_OverrideCCIDCom, 0, SWT.LEFT);
		lbl_ccid.setLayoutData(fd_lbl_ccid);

		lbl_ccid.setText(Messages.Move_ActOptDialog_lbl_CCID);

		//ccid text
		text_ccid = new Text(group_CCID_Comment, SWT.BORDER);
		final FormData fd_text_ccid = new FormData();
		fd_text_ccid.left = new FormAttachment(lbl_ccid, numberOfPixels + 15, SWT.LEFT);
		fd_text_ccid.top = new FormAttachment(lbl_ccid, -2, SWT.TOP);
		fd_text_ccid.width = 135;
		text_ccid.setLayoutData(fd_text_ccid);
		// The CCID is capped at 12 characters and the comment at 40.
		text_ccid.setTextLimit(12);
		text_ccid.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent arg0) 
			{
				validateCCID();
			}
		});

		//label comment
		final Label lbl_comment = new Label(group_CCID_Comment, SWT.NONE);
		lbl_comment.setToolTipText(Messages.Move_ActOptDialog_lbl_Comment_ToolTip);
		final FormData fd_lbl_comment = new FormData();
		fd_lbl_comment.bottom = new FormAttachment(100,-10);
        fd_lbl_comment.top = new FormAttachment(lbl_ccid, 6);
		fd_lbl_comment.left = new FormAttachment(btn_OverrideCCIDCom, 0, SWT.LEFT);
		lbl_comment.setLayoutData(fd_lbl_comment);

		lbl_comment.setText(Messages.Move_ActOptDialog_lbl_Comment);
		
		text_comment = new Text(group_CCID_Comment, SWT.BORDER);
		final FormData fd_text_comment = new FormData();
		fd_text_comment.bottom = new FormAttachment(100, -10);
		fd_text_comment.left = new FormAttachment(lbl_comment, numberOfPixels + 15, SWT.LEFT);
		fd_text_comment.top = new FormAttachment(lbl_comment, -2, SWT.TOP);
		fd_text_comment.right = new FormAttachment(100, -10);
		text_comment.setLayoutData(fd_text_comment);
		text_comment.setTextLimit(40);
		
		text_comment.addModifyListener(new ModifyListener(){

			public void modifyText(ModifyEvent arg0) 
			{
				validateComment();
			}
		});
		
		// The CCID and comment fields stay read-only until the override box is checked.
		text_ccid.setEnabled(false);
		text_comment.setEnabled(false);

		group_CCID_Comment.setTabList(new Control[] {btn_OverrideCCIDCom, text_ccid, text_comment});

		// Runs after every listener is attached, so the setText calls in initializeValues fire the
		// modify listeners and colour any invalid starting values.
		initializeValues();
		return composite;
		
	}
		
    
    protected void createButtonsForButtonBar(Composite parent)
    {
    	// A target package replaces OK with Append, whose id 0 still reaches okPressed, and
    	// Overwrite, whose id 10 is handled in buttonPressed.
    	if (!toPackage.isEmpty())
    	{
            final Button okButton = createButton(parent, APPEND, Messages.ActionOptionsDialog_btnAppend_label, false);
            okButton.setText(Messages.ActionOptionsDialog_btnAppend_text);
            okButton.setSelection(true);
            okButton.setFocus();
            okButton.setToolTipText(Messages.ActionOptionsDialog_btnAppend_toolTipText);
            final Button button = createButton(parent, OVERWRITE, Messages.ActionOptionsDialog_btnOverwrite_label, false);
            button.setText(Messages.ActionOptionsDialog_btnOverwrite_text);            
            button.setToolTipText(Messages.ActionOptionsDialog_btnOverwrite_toolTipText);
    	}
    	else
    	{
    		final Button okButton =  createButton(parent, OK, IDialogConstants.OK_LABEL, false);
    		okButton.setText(Messages.MoveActionOptionsDialog_btnok_text);
    		okButton.setSelection(true);
    		okButton.setFocus();
    	}
    	
    	// Cancel is always present; Cancel All appears only for multiple selections.
    	final Button cancelButton = createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
    	cancelButton.setText(Messages.MoveActionOptionsDialog_button_text);
    	
        if (multipleElements)
        {
        	createButton(parent, CANCEL_ALL, Messages.MoveActionOptionsDialog_button_cancelall_text, false);
        }
    	
    }
    
    @Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		
		String caption = Messages.Move_ActOptDialog_DialogCaption;
		// With a target package, the caption is extended with a package label and the package
		// name.
		if (!toPackage.isEmpty())caption += Messages.ActionOptionsDialog_captionToPackage + toPackage;
		
		shell.setText(caption); 
	}
    
	protected void buttonPressed(int buttonId)
    {
	    // The base class handles ids 0 and 1 first. For 6 and 10 it does nothing, so the checks
	    // below are the only handling of those buttons.
	    super.buttonPressed(buttonId);

        if(buttonId == CANCEL_ALL) 
        {
            setReturnCode(CANCEL_ALL);
            close();
        }

        if(buttonId == OVERWRITE) 
        {
        	// Overwrite repeats okPressed's steps by hand: an invalid form leaves the dialog open,
        	// otherwise the options are written and the dialog closes returning OVERWRITE.
        	validateFields();
			if(!valid) {
				return;
			}
        	this.performApply();
        	setReturnCode(OVERWRITE);
        	close();
        }
    }

	
	protected void okPressed() 
	{
		// Validates every field again because valid may reflect only the last edited field; if
		// validation fails, the dialog stays open with the offending fields marked red.
		validateFields();
		if(valid)
		{
			this.performApply();
			super.okPressed();
		}
	}

	/**
	 * Copies each option into its widget. The text setters fire the modify listeners, so each
	 * field is validated as it is filled.
	 */
	private void initializeValues()
	{
		Object  hasObject   = null;
		int     intValue = 0;
		
		boolean bool = options.isMoveWithHistory();
		btn_MoveWithHistory.setSelection(bool);
		
		bool = options.isDeleteFromElement();
		btn_DelFromElem.setSelection(bool);
		
		bool = options.isSync();
		btn_Sync.setSelection(bool);
		
		bool = options.isAckElemJump();
		btn_AckElemJump.setSelection(bool);
		
		bool = options.isRetainSignout();
		btn_RetainSignout.setSelection(bool);
		
		String value = options.getSignoutTo();
		text_SignoutTo.setText(value);
		
		value = options.getCcid();
		text_ccid.setText(value);
		
		value = options.getComment();
		text_comment.setText(value);
		
	}

	/**
	 * Copies each widget into the shared options, trimming the text fields. While the override box
	 * is off, the CCID and comment fields hold the option values, so those are written back
	 * unchanged apart from trimming.
	 */
	protected void performApply()
	{
		Object  hasObject = null;
		int     intValue  = 0;
		boolean bool      = btn_MoveWithHistory.getSelection();
		options.setMoveWithHistory(bool);

		bool = btn_DelFromElem.getSelection();
		options.setDeleteFromElement(bool);

		bool = btn_Sync.getSelection();
		options.setSync(bool);

		bool = btn_AckElemJump.getSelection();
		options.setAckElemJump( bool );

		bool = btn_RetainSignout.getSelection();
		options.setRetainSignout( bool );

		String tempString = text_SignoutTo.getText().trim();
		options.setSignoutTo( tempString );
		
		tempString = text_ccid.getText().trim();
		options.setCcid( tempString );
		
		tempString = text_comment.getText().trim();
		options.setComment( tempString );
	}

	/**
	 * Checks every field against preference-driven rules, marks failing fields red, and leaves the
	 * overall result in valid.
	 */
	private void validateFields()
	{
		IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();

		boolean commentRequired = store.getBoolean("pref_always_show_ci_desc_label"); 
		boolean ccidRequired = store.getBoolean("pref_require_ccid");
	
		valid = false;

		// The signout target field is editable only while retain signout is unchecked.
		text_SignoutTo.setEnabled(true);
		if ( btn_RetainSignout.getSelection() )
		{
			text_SignoutTo.setEnabled(false);
		}
		
		text_SignoutTo.setForeground(null);
		String test = text_SignoutTo.getText();
		// An over-long signout target shows an error box and returns with valid still false,
		// skipping the CCID and comment checks.
		if ( test.length() > 8 )
		{
			MessageBox err = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_ERROR);
			err.setText(Messages.Move_ActOptDialog_MessageBox_Caption);
			err.setMessage(Messages.Pref_ActOpt_Msg_SignoutTo_exceeded_length);
			err.open();
			text_SignoutTo.setForeground(color);
			return;
		}
		valid = true;
		
		text_ccid.setForeground(null);
		// The remaining checks each run even after an earlier one fails, so every invalid field is
		// marked at once.
		if (!TextUtilities.validateCCID(text_ccid.getText(), ccidRequired))
		{
			text_ccid.setForeground(color);
			valid = false;
		}

		text_comment.setForeground(null);
		if (!TextUtilities.validateComment(text_comment.getText(), commentRequired))
		{
			text_comment.setForeground(color);
			valid = false;
		}

	}
	
	private void doOverride()
	{
		if (btn_OverrideCCIDCom.getSelection())
		{
			text_ccid.setEnabled(true);
			text_comment.setEnabled(true);
		}
		else
		{
			text_ccid.setEnabled(false);
			text_ccid.setText( options.getCcid());
			text_comment.setEnabled(false);
			text_comment.setText( options.getComment() );
		}
	}
	
	private void validateComment()
	{
		// Starts from true and judges only the comment, so a valid comment can reset valid after
		// another field failed; the final decision comes from validateFields.
		valid = true;

		boolean commentRequired = UIPlugin.getDefault().getPreferenceStore().getBoolean("pref_always_show_ci_desc_label");

		text_comment.setForeground(null);
		if (!TextUtilities.validateComment(text_comment.getText(), commentRequired))
		{
			text_comment.setForeground(color);
			valid = false;
		}
	}
	
	private void validateCCID()
	{
		// Like validateComment, this judges the CCID alone and overwrites valid.
		valid = true;

	    boolean ccidRequired = UIPlugin.getDefault().getPreferenceStore().getBoolean("pref_require_ccid");

		text_ccid.setForeground(null);
		if (!TextUtilities.validateCCID(text_ccid.getText(), ccidRequired))
		{
			text_ccid.setForeground(color);
			valid = false;
		}
	}
	
	private void validateSignTo()
	{
		// Re-checks only the signout target length, showing the same error box as validateFields
		// when it exceeds 8 characters.
		valid = false;
		
		text_SignoutTo.setForeground(null);
		String test = text_SignoutTo.getText();
		if ( test.length() > 8 )
		{
			MessageBox err = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_ERROR);
			err.setText(Messages.Move_ActOptDialog_MessageBox_Caption);
			err.setMessage(Messages.Pref_ActOpt_Msg_SignoutTo_exceeded_length);
			err.open();
			text_SignoutTo.setForeground(color);
			return;
		}
		valid = true;
	}

	/**
	 * Must be called before the dialog opens, since createDialogArea reads the element's names and
	 * location.
	 */
	public void setElement(ElementViewElement selectedElement)
    {
	   element = selectedElement;
    }
}
