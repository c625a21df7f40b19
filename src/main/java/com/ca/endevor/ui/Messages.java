/*
 * Exposes localized UI strings as static fields through Eclipse NLS. When the class is first
 * initialized, the static block has NLS load the properties bundle named by BUNDLE_NAME and assign
 * each public static String field the value whose key equals that field's name. Callers then read
 * fields such as Messages.Move_ActOptDialog_DialogCaption directly, with no lookup method or
 * instance. If a key is missing from the bundle, NLS fills the field with a missing-message text
 * rather than leaving it null or throwing.
 */
package com.ca.endevor.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	/**
	 * Base name of the bundle: it resolves to Messages.properties in this package, plus locale
	 * variants such as Messages_fr.properties. The NON-NLS marker tells Eclipse's string
	 * externalization checks to skip this literal.
	 */
	private static final String BUNDLE_NAME = "com.ca.endevor.ui.Messages"; //$NON-NLS-1$

	/**
	 * Each field name is its bundle key, so renaming a field without renaming its key in the
	 * properties file leaves the field unmatched; NLS then puts in a missing-message text instead
	 * of failing at startup.
	 */
	public static String Move_ActOptDialog_btn_OverrideCCIDCom;
	public static String Move_ActOptDialog_btn_OverrideCCIDCom_ToolTip;
	public static String Move_ActOptDialog_DialogCaption;
	public static String Move_ActOptDialog_grp_CCIDComment;
	public static String Move_ActOptDialog_grp_Options;
	public static String Move_ActOptDialog_grp_SignoutSignin;
	public static String Move_ActOptDialog_lbl_CCID;
	public static String Move_ActOptDialog_lbl_CCID_ToolTip;
	public static String Move_ActOptDialog_lbl_Comment;
	public static String Move_ActOptDialog_lbl_Comment_ToolTip;
	public static String Move_ActOptDialog_MessageBox_Caption;
	public static String Move_ActOptDialog_mgs_CCID_exceeded;
	public static String Move_ActOptDialog_msg_Comm_exceeded;
	public static String Move_ActOptDialog_msg_ccid_required;
	public static String Move_ActOptDialog_msg_comment_required;
	public static String Move_ActOptDialog_msg_ccid_mixedQuotes;	
	public static String Move_ActOptDialog_msg_comment_mixedQuotes;
	
	/**
	 * Validation messages for the create element dialog; NLS matches fields by name alone, so the
	 * blank lines that group them have no meaning at load time.
	 */
	public static String CreateElementDialog_MessageBox_Caption;
	public static String CreateElementDialog_msg_element_required;
	public static String CreateElementDialog_msg_element_name_invalid;
	public static String CreateElementDialog_msg_element_exists;
	public static String CreateElementDialog_msg_type_required;
	public static String CreateElementDialog_msg_ccid_required;
	public static String CreateElementDialog_msg_comment_required;
	public static String CreateElementDialog_msg_file_required;
	public static String CreateElementDialog_msg_file_not_exist;
	
	/**
	 * Labels and tool tips for the action options preference page; a pair such as
	 * Pref_ActOpt_btn_Sync and Pref_ActOpt_btn_Sync_toolTipText is two separate keys, and each
	 * needs its own bundle entry.
	 */
	public static String Pref_ActOpt_btn_AckElemJump;
	public static String Pref_ActOpt_btn_AckElemJump_toolTipText;
	public static String Pref_ActOpt_btn_AlwaysOpenAODialog_ToolTip;
	public static String Pref_ActOpt_btn_AlwaysOpenAODialog;
	public static String Pref_ActOpt_btn_DelFromElem;
	public static String Pref_ActOpt_btn_DelFromElem_toolTipText;
	public static String Pref_ActOpt_btn_MoveWithHistory;
	public static String Pref_ActOpt_btn_MoveWithHistory_toolTipText;
	public static String Pref_ActOpt_btn_RetSignout;
	public static String Pref_ActOpt_btn_RetSignout_toolTipText;
	public static String Pref_ActOpt_btn_Sync;
	public static String Pref_ActOpt_btn_Sync_toolTipText;
	public static String Pref_ActOpt_GenOpt;
	public static String Pref_ActOpt_lbl_SignoutTo;
	public static String Pref_ActOpt_lbl_SignoutTo_toolTipText;
	public static String Pref_ActOpt_Move;
	public static String Pref_ActOpt_Msg_SignoutTo_exceeded_length;
	public static String Pref_ActOpt_Msgbox_ActOptPref;
	public static String Pref_ActOpt_SingOI;
	public static String Pref_ActOpt_text_SignoutTo_toolTipText;
	
	public static String Pref_ActOpt_ElementInfo;
	public static String Pref_ActOpt_Location;
	public static String Pref_ActOpt_ElementName;
	public static String Pref_ActOpt_Environment;
	public static String Pref_ActOpt_System;
	public static String Pref_ActOpt_Subsystem;
	public static String Pref_ActOpt_Stage;
	public static String Pref_ActOpt_Type;
	
	public static String Pref_Conn_grp_Axis_Properties;
	public static String Pref_Conn_lbl_timeout;
	public static String Pref_Conn_lbl_timeout_toolTipText;

	public static String Pref_ActOpt_grp_Package;
	public static String Pref_ActOpt_btn_AppendToPackage_toolTipText;
	public static String Pref_ActOpt_btn_AppendToPackage;
	
	public static String Gen_ActOptDialog_btn_GenerateInPlace;
	public static String Gen_ActOptDialog_btn_GenerateInPlace_tooltipText;
	public static String Gen_ActOptDialog_btn_ProjectGenerate;
	public static String Gen_ActOptDialog_btn_ProjectGenerate_tooltipText;
	public static String Gen_ActOptDialog_btn_NoSource;
	public static String Gen_ActOptDialog_btn_NoSource_tooltipText;
	public static String Gen_ActOptDialog_btn_Copyback;
	public static String Gen_ActOptDialog_btn_Copyback_tooltipText;
	public static String Gen_ActOptDialog_DialogCaption;
	public static String Gen_ActOptDialog_Gen_ActOptDialog_btn_NoSource_tooltipText;
	public static String Gen_ActOptDialog_btn_OverrideProcGroup;
	public static String Gen_ActOptDialog_btn_OverrideProcGroup_tooltip;
	public static String Gen_ActOptDialog_lbl_ProcGrp;
	public static String Gen_ActOptDialog_lbl_ProcGrp_tooltipText;
	public static String Gen_ActOptDialog_msg_ProcGrp_exceeded2;
	public static String Gen_ActOptDialog_lbl_ProcGrp_desc;
	public static String Gen_ActOptDialog_ProcGrp_Desc;
	
	public static String GenerateActionOptionsDialog_button_text;
	public static String GenerateActionOptionsDialog_other_text;
	public static String MoveActionOptionsDialog_btnok_text;
	public static String MoveActionOptionsDialog_button_text;
	public static String MoveActionOptionsDialog_button_cancelall_text;
	public static String GenerateActionOptionsDialog_button_cancel_text;
	public static String GenerateActionOptionsDialog_button_cancelall_text;
	public static String CAPreferencesActionOptions_tbtmSignin_text;
	public static String SignIn_ActOptDialog_lbl_SignOutTo_tooltipText;
	public static String SignIn_ActOptDialog_lbl_SignOutTo;
	public static String Singin_ActOptDialog_btn_SignOutToCurrent;
	public static String Singin_ActOptDialog_btn_SignOutToCurrent_tooltipText;
	public static String Pref_ActOpt_Signin_btn_AlwaysOpenAODialog;
	public static String Pref_ActOpt_Signin_btn_AlwaysOpenAODialog_ToolTip;
	public static String Pref_ActOpt_Generate_btn_AlwaysOpenAODialog;
	public static String Pref_ActOpt_Generate_btn_AlwaysOpenAODialog_ToolTip;
	public static String Pref_ActOpt_Delete_btn_AlwaysOpenAODialog;
	public static String Pref_ActOpt_Delete_btn_AlwaysOpenAODialog_ToolTip;
	public static String ADD_ActOptDialog_btn_bypass_generate_processor_text;
	public static String ADD_ActOptDialog_btn_bypass_generate_processor_ToolTip;
	public static String ADD_ActOptDialog_btn_override_signout_text;
	public static String ADD_ActOptDialog_btn_override_signout_ToolTip;
	public static String SigninActionOptionsDialog_lbl_Subsystem_text;
	
	/**
	 * Append and overwrite choices for adding to a package; each choice has its own _label, _text
	 * and _toolTipText key.
	 */
	public static String ActionOptionsDialog_btnAppend_label;
	public static String ActionOptionsDialog_btnAppend_text;
    public static String ActionOptionsDialog_btnOverwrite_label;
	public static String ActionOptionsDialog_btnOverwrite_text;
	public static String ActionOptionsDialog_captionToPackage;
	public static String ActionOptionsDialog_btnAppend_toolTipText;
	public static String ActionOptionsDialog_btnOverwrite_toolTipText;
		
	static {
		// Runs once, during class initialization, so the values are in place before any read
		// through Messages completes. None of the fields has an initializer, so nothing resets
		// what NLS assigns here.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor, because the class serves only as a holder of static fields and is never
	 * instantiated.
	 */
	private Messages() {
	}


}
