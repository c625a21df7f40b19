package com.ca.endevor.model;

import com.ca.endevor.element.ElementDescriptor;
import com.ca.endevor.ui.UIPlugin;

import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IContributorResourceAdapter;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * This class implements the Endevor View Element, which represents the whole view
 * of the element.
 */
public class ElementViewElement implements IPropertySource, IAdaptable
{
	/**
	 * Property descriptors for use in the properties view.
	 */
	protected Vector<PropertyDescriptor> property_descriptors = new Vector<PropertyDescriptor>();

	/**
	 * Property descriptor category IDs.
	 */
	public static final String C_BASIC = "Basic Element Information"; 
	/**
	 * Each string is both the key passed to setCategory and the heading the Properties view shows
	 * for that group, so renaming one changes the visible text.
	 */
	public static final String C_REL = "Release ID Information"; 
	public static final String C_LAST = "Last Action Information"; 
	public static final String C_BASEELM = "Element Base Information"; 
	public static final String C_DELTA = "Element Delta Information"; 
	public static final String C_COMPBASE = "Component Base Information"; 
	public static final String C_COMPDELTA = "Component Delta Information"; 
	public static final String C_MOVE = "Last Element Move Information"; 
	public static final String C_PROC = "Element Processor Information"; 
	public static final String C_RETR = "Last Element Retrieve Information"; 
	public static final String C_PKG_LAST = "Package Last Executed Against the Element Source Information";
	public static final String C_PKG_LAST_O = "Package Last Executed Against the Element Outputs Information";
	public static final String C_PKG_LOCK = "Package/Element Locking Information";
	public static final String C_LAST_FLOC = "Last From CA Endevor SCM Location Information";
	public static final String C_RETR_TOFROM = "Retrieve to/Add/Updt from Information";
		
	/**
	 * Property descriptor IDs:
	 */
	public static final String E_ID_BASIC_FULL_ELEMENT_NAME = "element.basic.fullelementname"; 
	/**
	 * getPropertyValue compares IDs with equals, so every ID must differ from the others. If two
	 * were equal, the earlier branch would answer for both.
	 */
	public static final String E_ID_BASIC_NOSOURCE = "element.basic.nosource"; 
	public static final String E_ID_BASIC_SITEID = "element.basic.site_id"; 
	public static final String E_ID_BASIC_ENVIRONMENT = "element.basic.environment"; 
	public static final String E_ID_BASIC_STAGEID = "element.basic.stageid"; 
	public static final String E_ID_BASIC_STAGENUM = "element.basic.stagenum"; 
	public static final String E_ID_BASIC_STAGESEQNUM = "element.basic.stageseqnum"; 
	public static final String E_ID_BASIC_SYSTEM = "element.basic.system"; 
	public static final String E_ID_BASIC_SUBSYSTEM = "element.basic.subsystem"; 
	public static final String E_ID_BASIC_TYPE = "element.basic.type"; 
	public static final String E_ID_BASIC_PROCGRPNAME = "element.basic.procgrp"; 
	public static final String E_ID_BASIC_UPDATETIME = "element.basic.updatetime"; 
	public static final String E_ID_BASIC_SIGNOUTID = "element.basic.signoutid"; 
	public static final String E_ID_BASIC_ELMVVLL = "element.basic.elmvvll"; 
	public static final String E_ID_BASIC_CMPNTVVLL = "element.basic.cmpntvvll"; 
	
	public static final String E_ID_REL_RELID = "element.rel.relid"; 
	
	public static final String E_ID_LASTACT_LASTACT_MOD_ELM = "element.lastact.modelm"; 
	public static final String E_ID_LASTACT_LASTACT = "element.lastact.lastact"; 
	public static final String E_ID_LASTACT_LASTACT2 = "element.lastact.lastact2"; 
	public static final String E_ID_LASTACT_ENDEVOR_RC = "element.lastact.endevorrc"; 
	public static final String E_ID_LASTACT_TIME = "element.lastact.time"; 
	public static final String E_ID_LASTACT_USRID = "element.lastact.userid"; 
	public static final String E_ID_LASTACT_CCID = "element.lastact.ccid"; 
	public static final String E_ID_LASTACT_COMMENT = "element.lastact.comment"; 
	
	public static final String E_ID_BASEELM_ELM_BASE_MBR = "element.baseelm.elm_base_mbr"; 
	public static final String E_ID_BASEELM_ELM_BASE_TIME = "element.baseelm.elm_base_time"; 
	public static final String E_ID_BASEELM_ELM_BASE_NUM_STMTS = "element.baseelm.elm_base_num_stmts"; 
	public static final String E_ID_BASEELM_BASE_VVLL = "element.baseelm.base_vvll"; 
	public static final String E_ID_BASEELM_BASE_COMPRESSED = "element.baseelm.base_compressed"; 
	public static final String E_ID_BASEELM_BASE_USRID = "element.baseelm.base_usrid"; 
	public static final String E_ID_BASEELM_BASE_COMMENT = "element.baseelm.base_comment"; 
	
	public static final String E_ID_ELMDELTA_MBR_NAME = "element.elmdelta.elm_delta_mbr_name"; 
	public static final String E_ID_ELMDELTA_ELM_LAST_LL_TIME = "element.elmdelta.elm_last_ll_time"; 
	public static final String E_ID_ELMDELTA_ELM_LAST_LL_NUM_STMTS = "element.elmdelta.elm_last_ll_num_stmts"; 
	public static final String E_ID_ELMDELTA_ELM_LAST_LL_USRID = "element.elmdelta.elm_last_ll_usrid"; 
	public static final String E_ID_ELMDELTA_ELM_LAST_LL_CCID = "element.elmdelta.elm_last_ll_ccid"; 
	public static final String E_ID_ELMDELTA_ELM_LAST_LL_COMMENT = "element.elmdelta.elm_last_ll_comment"; 
	public static final String E_ID_ELMDELTA_ELM_LAST_LL_NUM_INSERT = "element.elmdelta.elm_last_ll_num_insert"; 
	public static final String E_ID_ELMDELTA_ELM_LAST_LL_DELETE = "element.elmdelta.elm_last_ll_num_delete"; 
	public static final String E_ID_ELMDELTA_ELM_DELTA_FORMAT = "element.elmdelta.elm_delta_format"; 
	
	public static final String E_ID_COMP_BASE_CMPNT_MBR = "element.compbase.cmpnt_mbr"; 
	public static final String E_ID_COMP_BASE_CMPNT_TIME = "element.compbase.cmpnt_time"; 
	public static final String E_ID_COMP_BASE_CMPNT_BASE_NUM_STMTS = "element.compbase.cmpnt_base_num_stmts"; 
	public static final String E_ID_COMP_BASE_CMPNT_BASE_VVLL = "element.compbase.cmpnt_base_vvll"; 
	
	public static final String E_ID_COMP_DELTA_CMPNT_MBR_NAME = "element.compdelta.cmpnt_delta_mbr_name"; 
	public static final String E_ID_COMP_DELTA_CMPNT_LAST_LL_TIME = "element.compdelta.cmpnt_last_ll_time"; 
	public static final String E_ID_COMP_DELTA_CMPNT_LAST_LL_NUM_STMTS = "element.compdelta.cmpnt_last_ll_num_stmts"; 
	public static final String E_ID_COMP_DELTA_CMPNT_LAST_LL_NUM_INSERT = "element.compdelta.cmpnt_last_ll_num_insert"; 
	public static final String E_ID_COMP_DELTA_CMPNT_LAST_LL_NUM_DELETE = "element.compdelta.cmpnt_last_ll_num_delete"; 
	public static final String E_ID_COMP_DELTA_CMPNT_DELTA_FORMAT = "element.compdelta.cmpnt_delta_format"; 
	public static final String E_ID_COMP_DELTA_CMPNT_LIST_MONITOR = "element.compdelta.cmpnt_list_monitor"; 
	public static final String E_ID_COMP_DELTA_CMPNT_LIST_COPIED = "element.compdelta.cmpnt_list_copied"; 
	public static final String E_ID_COMP_DELTA_CMPNT_LIST_LOC = "element.compdelta.cmpnt_list_loc"; 
	
	public static final String E_ID_MOVE_TIME = "element.move.move_time"; 
	public static final String E_ID_MOVE_USRID = "element.move.move_usrid"; 
	
	public static final String E_ID_PROC_PROC_FLG = "element.proc.proc_flg"; 
	public static final String E_ID_PROC_PROC_FAILED = "element.proc.proc_failed"; 
	public static final String E_ID_PROC_LAST_PROC_TIME = "element.proc.last_proc_time"; 
	public static final String E_ID_PROC_GENERATE_TIME = "element.proc.generate_time"; 
	public static final String E_ID_PROC_GENERATE_USRID = "element.proc.generate_usrid"; 
	public static final String E_ID_PROC_GENERATE_CCID = "element.proc.generate_ccid"; 
	public static final String E_ID_PROC_GENERATE_COMMENT = "element.proc.generate_comment"; 
	public static final String E_ID_PROC_FAILED_LIT = "element.proc.failed_lit"; 
	public static final String E_ID_PROC_PROC_NAME = "element.proc.proc_name"; 
	public static final String E_ID_PROC_PROC_RC = "element.proc.proc_rc"; 
	
	public static final String E_ID_RETRIEVE_RETR_TIME = "element.retrieve.retr_time"; 
	public static final String E_ID_RETRIEVE_RETR_USRID = "element.retrieve.retr_usrid"; 
	public static final String E_ID_RETRIEVE_RETR_CCID = "element.retrieve.retr_ccid"; 
	public static final String E_ID_RETRIEVE_RETR_COMMENT = "element.retrieve.retr_comment"; 
	
	public static final String E_ID_PKG_LAST_EXEC_PKG_ID_S = "element.pkglast.pkg_id_s"; 
	public static final String E_ID_PKG_LAST_EXEC_PKG_EXEC_TIME_S = "element.pkglast.pkg_exec_time_s"; 
	
	public static final String E_ID_PKG_LAST_OUT_BACKED_OUT_O = "element.pkglastout.backed_out_o"; 
	public static final String E_ID_PKG_LAST_OUT_PKG_ID_O = "element.pkglastout.pkg_id_o"; 
	public static final String E_ID_PKG_LAST_OUT_PKG_EXEC_TIME_O = "element.pkglastout.pkg_exec_time_o"; 
	
	public static final String E_ID_PKG_LOCK_PKG_ID = "element.pkglock.pkg_id"; 
	public static final String E_ID_PKG_LOCK_LOCKED_TIME = "element.pkglock.locked_time"; 
	
	public static final String E_ID_LAST_FLOC_SITE_ID_F = "element.lastfloc.site_id_f"; 
	public static final String E_ID_LAST_FLOC_ENV_NAME_F = "element.lastfloc.env_name_f"; 
	public static final String E_ID_LAST_FLOC_SYS_NAME_F = "element.lastfloc.sys_name_f"; 
	public static final String E_ID_LAST_FLOC_SBS_NAME_F = "element.lastfloc.sbs_name_f"; 
	public static final String E_ID_LAST_FLOC_ELM_F = "element.lastfloc.elm_f"; 
	public static final String E_ID_LAST_FLOC_TYPE_NAME_F = "element.lastfloc.type_name_f"; 
	public static final String E_ID_LAST_FLOC_STG_NUM_F = "element.lastfloc.stg_num_f"; 
	public static final String E_ID_LAST_FLOC_ACT_THAT_UPDT_F = "element.lastfloc.act_that_updt_f"; 
	public static final String E_ID_LAST_FLOC_VVLL_NUM_F = "element.lastfloc.vvll_num_f"; 
	
	public static final String E_ID_RETR_TOFROM_ADD_UPDT_DSN_PATH_F = "element.retrtofrom.add_updt_dsn_path_f"; 
	public static final String E_ID_RETR_TOFROM_ADD_UPDT_MBR_FILE_F = "element.retrtofrom.add_updt_mbr_file_f"; 
	public static final String E_ID_RETR_TOFROM_RETR_DSN_PATH_T = "element.retrtofrom.retr_dsn_path_t"; 
	public static final String E_ID_RETR_TOFROM_RETR_MBR_FILE_T = "element.retrtofrom.retr_mbr_file_t"; 
	public static final String E_ID_RETR_TOFROM_USER_DATA = "element.retrtofrom.user_data"; 
	
	/**
	 * The decor codes are boxed Integers so that null can mean not yet computed. Each decor getter
	 * fills its field once and then reuses it.
	 */
	private Integer status_decor;
	private Integer signout_decor;
	private Integer pkg_lck_decor;
	private Integer element_name_decor;
	
	/**
	 * getElementDescriptor and getSignout_decor do not read this field. They take their project
	 * from a parameter and from CurrentProject.
	 */
	private Project project = null;
	private String full_element_name;
	private String nosource;
	private String site_id;
	private String env_name;
	private String stg_name;
	private String stg_id;
	private String stg_num;
	private String stg_seq_num;
	private String sys_name;
	private String sbs_name;
	private String type_name;
	private String proc_grp_name;
	private String update_time;
	private String signout_id;
	private String elm_vvll;
	private String cmpnt_vvll;
	private String rel_id;
	private String last_act_mod_elm;
	private String last_act;
	private String endevor_rc;
	private String last_act_time;
	private String last_act_usrid;
	private String last_act_ccid;
	private String last_act_comment;
	private String elm_base_mbr;
	private String elm_base_time;
	private String elm_base_num_stmts;
	private String base_vvll;
	private String base_compressed;
	private String base_usrid;
	private String base_comment;
	private String elm_delta_mbr_name;
	private String elm_last_ll_time;
	private String elm_last_ll_num_stmts;
	private String elm_last_ll_usrid;
	private String elm_last_ll_ccid;
	private String elm_last_ll_comment;
	private String elm_last_ll_num_insert;
	private String elm_last_ll_num_delete;
	private String elm_delta_format;
	private String cmpnt_mbr;
	private String cmpnt_time;
	private String cmpnt_base_num_stmts;
	private String cmpnt_base_vvll;
	private String cmpnt_delta_mbr_name;
	private String cmpnt_last_ll_time;
	private String cmpnt_last_ll_num_stmts;
	private String cmpnt_last_ll_num_insert;
	private String cmpnt_last_ll_num_delete;
	private String cmpnt_delta_format;
	private String cmpnt_list_monitor;
	private String cmpnt_list_copied;
	private String cmpnt_list_loc;
	private String move_time;
	private String move_usrid;
	private String proc_flg;
	private String proc_failed;
	private String last_proc_time;
	private String generate_time;
	private String generate_usrid;
	private String generate_ccid;
	private String generate_comment;
	private String failed_lit;
	private String proc_name;
	private String proc_rc;
	private String retr_time;
	private String retr_usrid;
	private String retr_ccid;
	private String retr_comment;
	private String pkg_id_s;
	private String pkg_exec_time_s;
	private String backed_out_o;
	private String pkg_id_o;
	private String pkg_exec_time_o;
	private String pkg_id;
	private String locked_time;
	private String site_id_f;
	private String env_name_f;
	private String sys_name_f;
	private String sbs_name_f;
	private String elm_f;
	private String type_name_f;
	private String stg_num_f;
	private String act_that_updt_f;
	private String vvll_num_f;
	private String add_updt_dsn_path_f;
	private String add_updt_mbr_file_f;
	private String retr_dsn_path_t;
	private String retr_mbr_file_t;
	private String user_data;

	
	//Transient values:
	private int element_type;
	/**
	 * Set by setCmpnt_vvll and read by getElement_name_decor.
	 */
	private boolean using_components;
	private boolean retrieved; //Has this element been retrieved to workspace?
	
	/**
	 * Default constructor
	 */
	public ElementViewElement()
	{
		// initializeProperties is protected and can be overridden. An override in a subclass runs
		// from here, before that subclass's own field initializers.
		initializeProperties();
	}
	
	/**
	 * Fills property_descriptors with the rows of the Properties view. Each descriptor pairs an ID
	 * constant with a label and a category, and getPropertyDescriptors returns them in the order
	 * they are added here. A new row also needs a matching branch in getPropertyValue.
	 */
	protected void initializeProperties()
	{
		PropertyDescriptor descriptor;
		
		//[Basic] Full Element Name
		descriptor = new PropertyDescriptor(E_ID_BASIC_FULL_ELEMENT_NAME, "Full Element Name:");
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
		
		//[Basic] Non-Source (derived property)
		descriptor = new PropertyDescriptor(E_ID_BASIC_NOSOURCE, "Sourced:");
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
		
		//[Basic] Environment
		descriptor = new PropertyDescriptor(E_ID_BASIC_ENVIRONMENT, "Environment:");
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
		
		//[Basic] Stage Number
		descriptor = new PropertyDescriptor(E_ID_BASIC_STAGENUM, "Stage #: ");
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
		
		//[Basic] System Name
		descriptor = new PropertyDescriptor(E_ID_BASIC_SYSTEM, UIPlugin.bind("CAProjectPropertyPage.system"));
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
		
		//[Basic] Subsystem Name
		descriptor = new PropertyDescriptor(E_ID_BASIC_SUBSYSTEM, UIPlugin.bind("CAProjectPropertyPage.subsystem"));
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
		
		//[Basic] Type Name
		descriptor = new PropertyDescriptor(E_ID_BASIC_TYPE, UIPlugin.bind("CAProjectPropertyPage.type"));
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
		
		//[Basic] Processor Group Name
		descriptor = new PropertyDescriptor(E_ID_BASIC_PROCGRPNAME, "Processor Group Name:");
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
		
		//[Basic] Signout Id
		descriptor = new PropertyDescriptor(E_ID_BASIC_SIGNOUTID, "Signout ID:");
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
		
		//[Basic] Element VVLL
		descriptor = new PropertyDescriptor(E_ID_BASIC_ELMVVLL, "Element VVLL:");
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
		
		//[Basic] Last Action
		descriptor = new PropertyDescriptor(E_ID_LASTACT_LASTACT, "Last Action:");
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
		
		//[Basic] Package Lock Status
		descriptor = new PropertyDescriptor(E_ID_PKG_LOCK_PKG_ID, "Lock Package:");
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
		
		//[Basic] Package Status (backout)
		descriptor = new PropertyDescriptor(E_ID_PKG_LAST_OUT_PKG_ID_O, "Output Package:");
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
				
		//[Basic] Package Status (executed)
		descriptor = new PropertyDescriptor(E_ID_PKG_LAST_EXEC_PKG_ID_S, "Source Package:");
		descriptor.setCategory(C_BASIC);
		property_descriptors.add(descriptor);
		
		//[Lst Act] - Last Action modifying Element
		descriptor = new PropertyDescriptor(E_ID_LASTACT_LASTACT_MOD_ELM, "Last Action modifying Element:");
		descriptor.setCategory(C_LAST);
		property_descriptors.add(descriptor);
		
		//[Basic] Last Action (seen in Lst Act, too)
		descriptor = new PropertyDescriptor(E_ID_LASTACT_LASTACT2, "Last Action:");
		// Shows the same value as E_ID_LASTACT_LASTACT under the Last Action category. It uses a
		// separate ID because descriptor IDs must stay unique.
		descriptor.setCategory(C_LAST);
		property_descriptors.add(descriptor);
		
		//[Lst Act] - Endevor RC
		descriptor = new PropertyDescriptor(E_ID_LASTACT_ENDEVOR_RC, "Endevor RC:");
		descriptor.setCategory(C_LAST);
		property_descriptors.add(descriptor);
		
		//[Lst Act] - Last Action Time
		descriptor = new PropertyDescriptor(E_ID_LASTACT_TIME, "Last Action Time:");
		descriptor.setCategory(C_LAST);
		property_descriptors.add(descriptor);
		
		//[Lst Act] - Last Action User ID
		descriptor = new PropertyDescriptor(E_ID_LASTACT_USRID, "Last Action User ID:");
		descriptor.setCategory(C_LAST);
		property_descriptors.add(descriptor);
		
		//[Lst Act] - Last Action CCID
		descriptor = new PropertyDescriptor(E_ID_LASTACT_CCID, "Last Action CCID:");
		descriptor.setCategory(C_LAST);
		property_descriptors.add(descriptor);
		
		//[Lst Act] - Last Action comment
		descriptor = new PropertyDescriptor(E_ID_LASTACT_COMMENT, "Last Action Comment:");
		descriptor.setCategory(C_LAST);
		property_descriptors.add(descriptor);
		
		//[Proc] - Element Processor Name
		descriptor = new PropertyDescriptor(E_ID_PROC_PROC_NAME, "Processor Name:");
		descriptor.setCategory(C_LAST);
		property_descriptors.add(descriptor);
		
		//[ProcRC] - Processor RC
		descriptor = new PropertyDescriptor(E_ID_PROC_PROC_RC, "Processor RC:");
		descriptor.setCategory(C_LAST);
		property_descriptors.add(descriptor);
		
		//[Delta] - From DS Name
		descriptor = new PropertyDescriptor(E_ID_RETR_TOFROM_ADD_UPDT_DSN_PATH_F, "From DS Name:");
		// The value shown joins the add/update path and member name, as built in getPropertyValue.
		descriptor.setCategory(C_DELTA);
		property_descriptors.add(descriptor);
		
		//[Delta] - Time
		descriptor = new PropertyDescriptor(E_ID_ELMDELTA_ELM_LAST_LL_TIME, "Time:");
		descriptor.setCategory(C_DELTA);
		property_descriptors.add(descriptor);
		
		//[Delta] - User ID
		descriptor = new PropertyDescriptor(E_ID_ELMDELTA_ELM_LAST_LL_USRID, "User ID:");
		descriptor.setCategory(C_DELTA);
		property_descriptors.add(descriptor);
		
		//[Delta] - CCID
		descriptor = new PropertyDescriptor(E_ID_ELMDELTA_ELM_LAST_LL_CCID, "CCID:");
		descriptor.setCategory(C_DELTA);
		property_descriptors.add(descriptor);
		
		//[Delta] - Comment
		descriptor = new PropertyDescriptor(E_ID_ELMDELTA_ELM_LAST_LL_COMMENT, "Comment:");
		descriptor.setCategory(C_DELTA);
		property_descriptors.add(descriptor);
		
		//[Delta] - Element Delta Format
		descriptor = new PropertyDescriptor(E_ID_ELMDELTA_ELM_DELTA_FORMAT, "Element Delta Format:");
		descriptor.setCategory(C_DELTA);
		property_descriptors.add(descriptor);
		
		//[Proc] - User ID
		descriptor = new PropertyDescriptor(E_ID_PROC_GENERATE_USRID, "User ID:");
		descriptor.setCategory(C_PROC);
		property_descriptors.add(descriptor);
		
		//[Proc] - Time
		descriptor = new PropertyDescriptor(E_ID_PROC_GENERATE_TIME, "Time:");
		descriptor.setCategory(C_PROC);
		property_descriptors.add(descriptor);
		
		//[proc] - CCID
		descriptor = new PropertyDescriptor(E_ID_PROC_GENERATE_CCID, "CCID:");
		descriptor.setCategory(C_PROC);
		property_descriptors.add(descriptor);
		
		//[Proc] - Comment
		descriptor = new PropertyDescriptor(E_ID_PROC_GENERATE_COMMENT, "Comment:");
		descriptor.setCategory(C_PROC);
		property_descriptors.add(descriptor);
		
		//[Retr] - Time
		descriptor = new PropertyDescriptor(E_ID_RETRIEVE_RETR_TIME, "Time:");
		descriptor.setCategory(C_RETR);
		property_descriptors.add(descriptor);
		
		//[Retr] - User ID
		descriptor = new PropertyDescriptor(E_ID_RETRIEVE_RETR_USRID, "User ID:");
		descriptor.setCategory(C_RETR);
		property_descriptors.add(descriptor);
		
		//[Retr] - CCID
		descriptor = new PropertyDescriptor(E_ID_RETRIEVE_RETR_CCID, "CCID:");
		descriptor.setCategory(C_RETR);
		property_descriptors.add(descriptor);
		
		//[Retr] - Comment
		descriptor = new PropertyDescriptor(E_ID_RETRIEVE_RETR_COMMENT, "Comment:");
		descriptor.setCategory(C_RETR);
		property_descriptors.add(descriptor);
		
		//[Retr] - To DS Name
		descriptor = new PropertyDescriptor(E_ID_RETR_TOFROM_RETR_DSN_PATH_T, "To DS Name:");
		descriptor.setCategory(C_RETR);
		property_descriptors.add(descriptor);
		
		//[BaseElm] - Time
		descriptor = new PropertyDescriptor(E_ID_BASEELM_ELM_BASE_TIME, "Time:");
		descriptor.setCategory(C_BASEELM);
		property_descriptors.add(descriptor);
		
		//[BaseElm] - User ID
		descriptor = new PropertyDescriptor(E_ID_BASEELM_BASE_USRID, "User Id:");
		descriptor.setCategory(C_BASEELM);
		property_descriptors.add(descriptor);
		
		//[BaseElm] - Comment
		descriptor = new PropertyDescriptor(E_ID_BASEELM_BASE_COMMENT, "Comment:");
		descriptor.setCategory(C_BASEELM);
		property_descriptors.add(descriptor);
		
		//[BasicElm] - Components VVLL
		descriptor = new PropertyDescriptor(E_ID_BASIC_CMPNTVVLL, "VVLL:");
		descriptor.setCategory(C_COMPDELTA);
		property_descriptors.add(descriptor);
		
		//[BasicElm] - Component Delta Format
		descriptor = new PropertyDescriptor(E_ID_COMP_DELTA_CMPNT_DELTA_FORMAT, "Delta Format:");
		descriptor.setCategory(C_COMPDELTA);
		property_descriptors.add(descriptor);
		
		//[Loc] - From Environment
		descriptor = new PropertyDescriptor(E_ID_LAST_FLOC_ENV_NAME_F, "From Environment:");
		descriptor.setCategory(C_LAST_FLOC);
		property_descriptors.add(descriptor);
		
		//[Loc] - From System
		descriptor = new PropertyDescriptor(E_ID_LAST_FLOC_SYS_NAME_F, "From System:");
		descriptor.setCategory(C_LAST_FLOC);
		property_descriptors.add(descriptor);
		
		//[Loc] - From Subsystem
		descriptor = new PropertyDescriptor(E_ID_LAST_FLOC_SBS_NAME_F, "From Subsystem:");
		descriptor.setCategory(C_LAST_FLOC);
		property_descriptors.add(descriptor);
		
		//[Loc] - From Element
		descriptor = new PropertyDescriptor(E_ID_LAST_FLOC_ELM_F, "From Element:");
		descriptor.setCategory(C_LAST_FLOC);
		property_descriptors.add(descriptor);
		
		//[Loc] - From Type
		descriptor = new PropertyDescriptor(E_ID_LAST_FLOC_TYPE_NAME_F, "From Type:");
		descriptor.setCategory(C_LAST_FLOC);
		property_descriptors.add(descriptor);
		
		//[Loc] - VVLL
		descriptor = new PropertyDescriptor(E_ID_LAST_FLOC_VVLL_NUM_F, "From VVLL:");
		descriptor.setCategory(C_LAST_FLOC);
		property_descriptors.add(descriptor);
		
		//[Loc] - Action
		descriptor = new PropertyDescriptor(E_ID_LAST_FLOC_ACT_THAT_UPDT_F, "Action:");
		descriptor.setCategory(C_LAST_FLOC);
		property_descriptors.add(descriptor);
		
	}
	
	/**
	 * Constructor that takes the needed fields.
	 * 
	 * @param full_element_name
	 * @param env
	 * @param sys
	 * @param sbs
	 * @param stg
	 * @param type 
	 * @param elm_vvll
	 */
	public ElementViewElement(String full_element_name, String env, String sys, String sbs, String stg, String type, String elm_vvll)
	{
		this();
		this.setFull_element_name(full_element_name);
		this.setEnv_name(env);
		this.setSys_name(sys);
		this.setSbs_name(sbs);
		this.setStg_name(stg);
		this.setType_name(type);
		this.setElm_vvll(elm_vvll);
		this.project = null;
	}
	
	/**
	 * Gets an ElementDescriptor for this element.
	 * @return the element descriptor
	 */
	public ElementDescriptor getElementDescriptor(IProject project)
	{
		// Builds a descriptor from this element's location fields plus the CCID and description of
		// the given project. The project argument is used here, not the project field, and a null
		// argument throws NullPointerException at the first call.
		ElementDescriptor element_descriptor = new ElementDescriptor();
		element_descriptor.setCcid(project.getCCID());
		element_descriptor.setComm(project.getDescription());
		element_descriptor.setEle(this.getFull_element_name());
		element_descriptor.setTyp(this.getType_name());
		element_descriptor.setEnv(this.getEnv_name());
		// The stage sent is stg_id, not stg_name.
		element_descriptor.setStg(this.getStg_id());
		element_descriptor.setSub(this.getSbs_name());
		element_descriptor.setSys(this.getSys_name());
		element_descriptor.setTyp(this.getType_name());
		element_descriptor.setPgroup(this.getProc_grp_name());
		// Version and level are cut from elm_vvll by position, so it must hold at least four
		// characters or substring throws StringIndexOutOfBoundsException. For "0102", setVer gets
		// "01" and setLev gets "02".
		element_descriptor.setVer(this.getElm_vvll().substring(0, 2));
		// Characters after the fourth are not passed on.
		element_descriptor.setLev(this.getElm_vvll().substring(2, 4));
		return element_descriptor;
	}
	
	/**
	 * @return the element_type
	 */
	public int getElement_type() {
		return element_type;
	}

	/**
	 * @param element_type the element_type to set
	 */
	public void setElement_type(int element_type) {
		this.element_type = element_type;
	}

	/**
	 * @return the using_components
	 */
	public boolean isUsing_components() {
		return using_components;
	}

	/**
	 * @param using_components the using_components to set
	 */
	public void setUsing_components(boolean using_components) {
		this.using_components = using_components;
	}

	/**
	 * @return the retrieved
	 */
	public boolean isRetrieved() {
		return retrieved;
	}

	/**
	 * @param retrieved the retrieved to set
	 */
	public void setRetrieved(boolean retrieved) {
		this.retrieved = retrieved;
	}

	/**
	 * Computes the build status code behind getStatus_decor_Image from the Endevor RC, the
	 * processor RC and the generate time. Codes run from 0 to 4 as listed below.
	 */
	public int getStatus_decor()
	{
		if (this.status_decor == null)
		{
			int endevorRc;
			try 
			{
				// Integer.parseInt rejects null, the empty string and values with spaces as well
				// as non-numbers, so an unset or blank RC ends up in the catch.
				endevorRc = Integer.parseInt(this.getEndevor_rc());
			} catch (NumberFormatException e) {
				// An unparsable Endevor RC counts as 20. That is above every limit below, so it
				// can lead only to status 3 or 4.
				endevorRc = 20;
			}
			
			int procRc;
			try
			{ 
				procRc = Integer.parseInt(this.getProc_rc());
			} catch (NumberFormatException e) {
				// Same fallback for the processor RC. With both RCs unparsable the status is 4,
				// since 20 passes both fatal limits.
				procRc = 20;
			}
			
			// 0 = no errors, 1 = not generated, 2 = warning, 3 = error, 4 = fatal
			if (this.getGenerate_time().isEmpty())
			{
				// Tested first, so an empty generate time gives 1 whatever the RCs are.
				// getGenerate_time() must not be null here, so setGenerate_time must have run
				// before the first call.
				this.status_decor = 1;
			}
			else if (endevorRc == 0 && procRc == 0)
			{
				// Both RCs must be exactly 0.
				this.status_decor = 0;
			}
			else if (endevorRc <= 8 && procRc <= 4)
			{
				// Warning needs an Endevor RC of at most 8 and a processor RC of at most 4. For
				// example 4 and 4 give 2, while 8 and 8 fail the processor limit and fall through
				// to 3.
				this.status_decor = 2;
			}
			else if (endevorRc > 12 && procRc > 8)
			{
				// Fatal needs both limits passed: an Endevor RC above 12 and a processor RC above
				// 8. 16 and 12 give 4, 16 and 4 give 3, and 12 and 12 give 3 because 12 is not
				// above 12.
				this.status_decor = 4;
			}
			else
			{
				// Any other mix ends here, for example one high RC and one low one.
				this.status_decor = 3;
			}
		}
		// The result is cached in status_decor on the first call. No setter clears it, so later
		// changes to endevor_rc, proc_rc or generate_time do not change what is returned.
		return status_decor;
	}
	
	/**
	 * Maps status codes 1 to 4 to an icon. Code 0 and any other value return null.
	 */
	public Image getStatus_decor_Image()
	{
		Image rcImage = null;
		switch (this.getStatus_decor())
		{
			case 3:
				rcImage = UIPlugin.getDefault().getImage("error2.png");
				break;
			case 4:
				rcImage = UIPlugin.getDefault().getImage("error_fatal.png");
				break;
			case 2:
				rcImage = UIPlugin.getDefault().getImage("warning.png");
				break;
			case 1:
				rcImage = UIPlugin.getDefault().getImage("not_generated.png");
				break;			
		}
		return rcImage;
	}

	/**
	 * Works out whether the element is signed out, and to whom, by comparing signout_id with the
	 * user name of the current project's connection.
	 */
	public int getSignout_decor() {
		
		if (this.signout_decor == null)
		{
			// The project comes from CurrentProject, not from this element's project field. A
			// current project must exist and its connection must be found in ConnectionList, or a
			// NullPointerException follows.
			Project project = ((Project)CurrentProject.getInstance().getCurrent());
			String user_id = ConnectionList.getInstance().getConnection(project.getConnection()).getUserName();
			// 0 = not signed out, 1 = signed out to another user, 2 = signed out to this user
			if(!getSignout_id().trim().isEmpty()){ //cant be signed by no-one
				// The match ignores surrounding spaces and letter case. A signout id of " user1 "
				// matches a user name "USER1" and gives 2. A blank signout id is tested before
				// this, so it always gives 0.
				if(getSignout_id().trim().toUpperCase().equals(user_id.trim().toUpperCase()))
					this.signout_decor = 2;
				else
					this.signout_decor = 1;
			}
			else{
				this.signout_decor = 0;
			}
		}
		// Cached like status_decor. A later setSignout_id or a switch of current project does not
		// change the stored code.
		return signout_decor;
	}

	/**
	 * Code 0 (not signed out) has no image and returns null.
	 */
	public Image getSignout_decor_Image()
	{
		Image rcImage = null;
		switch (this.getSignout_decor())
		{
			case 1:
				rcImage = UIPlugin.getDefault().getImage("signout_red2.png");
				break;
			case 2:
				rcImage = UIPlugin.getDefault().getImage("log_out_green.png");
				break;	
		}
		return rcImage;
	}

	/**
	 * Package marker code for the element. Both fields read here must be non-null, so their
	 * setters must have run.
	 */
	public int getPkg_lck_decor() {
		
		if (this.pkg_lck_decor == null)
		{
			// 0 = none, 1 = backed out, 2 = package locked
			if(!getBacked_out_o().trim().isEmpty()){ 
				// backed_out_o is tested first, so a backed-out element shows 1 even when pkg_id
				// is also set. Both fields are trimmed, so a value made only of spaces counts as
				// empty.
				this.pkg_lck_decor = 1;
			}
			else{
				if(!getPkg_id().trim().isEmpty())
					this.pkg_lck_decor = 2;
				else
					this.pkg_lck_decor = 0;
			}
		}
		// Cached on the first call, and later setter calls do not change it.
		return pkg_lck_decor;
	}

	public Image getPkg_lck_decor_Image()
	{
		Image rcImage = null;
		switch (this.getPkg_lck_decor())
		{
			case 1:
				rcImage = UIPlugin.getDefault().getImage("backout.png");
				break;
			case 2:
				rcImage = UIPlugin.getDefault().getImage("lock.png");
				break;	
		}
		return rcImage;
	}
	
	/**
	 * Chooses the icon code shown next to the element name.
	 */
	public int getElement_name_decor() {
		
		if (this.element_name_decor == null)
		{			
			// 1 = non-source, 2 = uses components, 3 = plain element
			if(this.getNosource() != null && this.getNosource().equals("Y")){ //It's the outputs/non-source.
				// Only an exact upper-case "Y" marks non-source, so "y" or " Y" do not. Non-source
				// is tested before components and wins when both apply. The null check lets this
				// run before setNosource has been called.
				this.element_name_decor = 1;
			}
			else
			{
				// using_components is set by setCmpnt_vvll, but setUsing_components can change it
				// afterwards. Whichever ran last before the first call decides, because the code
				// is then cached.
				if(this.isUsing_components()){
					this.element_name_decor = 2;
				}
				else
					this.element_name_decor = 3;
				
			}
			
		}
		return element_name_decor;
	}

	/**
	 * Each of the codes 1 to 3 has an image, so this returns null only for a code outside that
	 * range.
	 */
	public Image getElement_name_decor_Image()
	{
		Image rcImage = null;
		switch (this.getElement_name_decor())
		{
			case 1:
				rcImage = UIPlugin.getDefault().getImage("ghost.png");
				break;
			case 2:
				rcImage = UIPlugin.getDefault().getImage("component1.png");
				break;	
			case 3:
				rcImage = UIPlugin.getDefault().getImage("small/Version_sml.GIF");
				break;
		}
		return rcImage;
	}
	
	/**
	 * @return the project
	 */
	public Project getProject() {
		return project;
	}

	/**
	 * @param project the project to set
	 */
	public void setProject(Project project) {
		this.project = project;
	}

	/**
	 * @return the full_element_name
	 */
	public String getFull_element_name() {
		return full_element_name;
	}

	/**
	 * @param full_element_name the full_element_name to set
	 */
	public void setFull_element_name(String full_element_name) {
		// Like every setter here, this stores null as the empty string, so a field that has been
		// set is never null. Fields whose setter never ran keep their initial null.
		this.full_element_name = this.emptyString(full_element_name);
	}

	/**
	 * @return the nosource
	 */
	public String getNosource() {
		return nosource;
	}

	/**
	 * @param nosource the nosource to set
	 */
	public void setNosource(String nosource) {
		this.nosource = this.emptyString(nosource);
	}

	/**
	 * @return the site_id
	 */
	public String getSite_id() {
		return site_id;
	}

	/**
	 * @param site_id the site_id to set
	 */
	public void setSite_id(String site_id) {
		this.site_id = this.emptyString(site_id);
	}

	/**
	 * @return the env_name
	 */
	public String getEnv_name() {
		return env_name;
	}

	/**
	 * @param env_name the env_name to set
	 */
	public void setEnv_name(String env_name) {
		this.env_name = this.emptyString(env_name);
	}

	/**
	 * @return the stg_name
	 */
	public String getStg_name() {
		return stg_name;
	}

	/**
	 * @param stg_name the stg_name to set
	 */
	public void setStg_name(String stg_name) {
		this.stg_name = this.emptyString(stg_name);
	}

	/**
	 * @return the stg_id
	 */
	public String getStg_id() {
		return stg_id;
	}

	/**
	 * @param stg_id the stg_id to set
	 */
	public void setStg_id(String stg_id) {
		this.stg_id = this.emptyString(stg_id);
	}

	/**
	 * @return the stg_num
	 */
	public String getStg_num() {
		return stg_num;
	}

	/**
	 * @param stg_num the stg_num to set
	 */
	public void setStg_num(String stg_num) {
		this.stg_num = this.emptyString(stg_num);
	}

	/**
	 * @return the stg_seq_num
	 */
	public String getStg_seq_num() {
		return stg_seq_num;
	}

	/**
	 * @param stg_seq_num the stg_seq_num to set
	 */
	public void setStg_seq_num(String stg_seq_num) {
		this.stg_seq_num = this.emptyString(stg_seq_num);
	}

	/**
	 * @return the sys_name
	 */
	public String getSys_name() {
		return sys_name;
	}

	/**
	 * @param sys_name the sys_name to set
	 */
	public void setSys_name(String sys_name) {
		this.sys_name = this.emptyString(sys_name);
	}

	/**
	 * @return the sbs_name
	 */
	public String getSbs_name() {
		return sbs_name;
	}

	/**
	 * @param sbs_name the sbs_name to set
	 */
	public void setSbs_name(String sbs_name) {
		this.sbs_name = this.emptyString(sbs_name);
	}

	/**
	 * @return the type_name
	 */
	public String getType_name() {
		return type_name;
	}

	/**
	 * @param type_name the type_name to set
	 */
	public void setType_name(String type_name) {
		this.type_name = this.emptyString(type_name);
	}

	/**
	 * @return the proc_grp_name
	 */
	public String getProc_grp_name() {
		return proc_grp_name;
	}

	/**
	 * @param proc_grp_name the proc_grp_name to set
	 */
	public void setProc_grp_name(String proc_grp_name) {
		this.proc_grp_name = this.emptyString(proc_grp_name);
	}

	/**
	 * @return the update_time
	 */
	public String getUpdate_time() {
		return update_time;
	}

	/**
	 * @param update_time the update_time to set
	 */
	public void setUpdate_time(String update_time) {
		this.update_time = this.emptyString(update_time);
	}

	/**
	 * @return the signout_id
	 */
	public String getSignout_id() {
		return signout_id;
	}

	/**
	 * @param signout_id the signout_id to set
	 */
	public void setSignout_id(String signout_id) {
		this.signout_id = this.emptyString(signout_id);
	}

	/**
	 * @return the elm_vvll
	 */
	public String getElm_vvll() {
		return elm_vvll;
	}

	/**
	 * @param elm_vvll the elm_vvll to set
	 */
	public void setElm_vvll(String elm_vvll) {
		this.elm_vvll = this.emptyString(elm_vvll);
	}

	/**
	 * @return the cmpnt_vvll
	 */
	public String getCmpnt_vvll() {
		return cmpnt_vvll;
	}

	/**
	 * @param cmpnt_vvll the cmpnt_vvll to set
	 */
	public void setCmpnt_vvll(String cmpnt_vvll) {
		
		//Set the transient using_components feature.
		String tempString = this.emptyString(cmpnt_vvll);
		// A null or empty component VVLL means no components. Any other value, even one made only
		// of spaces, sets using_components to true, because emptyString does not trim.
		if (tempString.isEmpty())
		{
			this.using_components = false;
		}
		else
		{
			this.using_components = true;
		}
		
		this.cmpnt_vvll = tempString;
	}

	/**
	 * @return the rel_id
	 */
	public String getRel_id() {
		return rel_id;
	}

	/**
	 * @param rel_id the rel_id to set
	 */
	public void setRel_id(String rel_id) {
		this.rel_id = this.emptyString(rel_id);
	}

	/**
	 * @return the last_act_mod_elm
	 */
	public String getLast_act_mod_elm() {
		return last_act_mod_elm;
	}

	/**
	 * @param last_act_mod_elm the last_act_mod_elm to set
	 */
	public void setLast_act_mod_elm(String last_act_mod_elm) {
		this.last_act_mod_elm = this.emptyString(last_act_mod_elm);
	}

	/**
	 * @return the last_act
	 */
	public String getLast_act() {
		return last_act;
	}

	/**
	 * @param last_act the last_act to set
	 */
	public void setLast_act(String last_act) {
		this.last_act = this.emptyString(last_act);
	}

	/**
	 * @return the endevor_rc
	 */
	public String getEndevor_rc() {
		return endevor_rc;
	}

	/**
	 * @param endevor_rc the endevor_rc to set
	 */
	public void setEndevor_rc(String endevor_rc) {
		this.endevor_rc = this.emptyString(endevor_rc);
	}

	/**
	 * @return the last_act_time
	 */
	public String getLast_act_time() {
		return last_act_time;
	}

	/**
	 * @param last_act_time the last_act_time to set
	 */
	public void setLast_act_time(String last_act_time) {
		this.last_act_time = this.emptyString(last_act_time);
	}

	/**
	 * @return the last_act_usrid
	 */
	public String getLast_act_usrid() {
		return last_act_usrid;
	}

	/**
	 * @param last_act_usrid the last_act_usrid to set
	 */
	public void setLast_act_usrid(String last_act_usrid) {
		this.last_act_usrid = this.emptyString(last_act_usrid);
	}

	/**
	 * @return the last_act_ccid
	 */
	public String getLast_act_ccid() {
		return last_act_ccid;
	}

	/**
	 * @param last_act_ccid the last_act_ccid to set
	 */
	public void setLast_act_ccid(String last_act_ccid) {
		this.last_act_ccid = this.emptyString(last_act_ccid);
	}

	/**
	 * @return the last_act_comment
	 */
	public String getLast_act_comment() {
		return last_act_comment;
	}

	/**
	 * @param last_act_comment the last_act_comment to set
	 */
	public void setLast_act_comment(String last_act_comment) {
		this.last_act_comment = this.emptyString(last_act_comment);
	}

	/**
	 * @return the elm_base_mbr
	 */
	public String getElm_base_mbr() {
		return elm_base_mbr;
	}

	/**
	 * @param elm_base_mbr the elm_base_mbr to set
	 */
	public void setElm_base_mbr(String elm_base_mbr) {
		this.elm_base_mbr = this.emptyString(elm_base_mbr);
	}

	/**
	 * @return the elm_base_time
	 */
	public String getElm_base_time() {
		return elm_base_time;
	}

	/**
	 * @param elm_base_time the elm_base_time to set
	 */
	public void setElm_base_time(String elm_base_time) {
		this.elm_base_time = this.emptyString(elm_base_time);
	}

	/**
	 * @return the elm_base_num_stmts
	 */
	public String getElm_base_num_stmts() {
		return elm_base_num_stmts;
	}

	/**
	 * @param elm_base_num_stmts the elm_base_num_stmts to set
	 */
	public void setElm_base_num_stmts(String elm_base_num_stmts) {
		this.elm_base_num_stmts = this.emptyString(elm_base_num_stmts);
	}

	/**
	 * @return the base_vvll
	 */
	public String getBase_vvll() {
		return base_vvll;
	}

	/**
	 * @param base_vvll the base_vvll to set
	 */
	public void setBase_vvll(String base_vvll) {
		this.base_vvll = this.emptyString(base_vvll);
	}

	/**
	 * @return the base_compressed
	 */
	public String getBase_compressed() {
		return base_compressed;
	}

	/**
	 * @param base_compressed the base_compressed to set
	 */
	public void setBase_compressed(String base_compressed) {
		this.base_compressed = this.emptyString(base_compressed);
	}

	/**
	 * @return the base_usrid
	 */
	public String getBase_usrid() {
		return base_usrid;
	}

	/**
	 * @param base_usrid the base_usrid to set
	 */
	public void setBase_usrid(String base_usrid) {
		this.base_usrid = this.emptyString(base_usrid);
	}

	/**
	 * @return the base_comment
	 */
	public String getBase_comment() {
		return base_comment;
	}

	/**
	 * @param base_comment the base_comment to set
	 */
	public void setBase_comment(String base_comment) {
		this.base_comment = this.emptyString(base_comment);
	}

	/**
	 * @return the elm_delta_mbr_name
	 */
	public String getElm_delta_mbr_name() {
		return elm_delta_mbr_name;
	}

	/**
	 * @param elm_delta_mbr_name the elm_delta_mbr_name to set
	 */
	public void setElm_delta_mbr_name(String elm_delta_mbr_name) {
		this.elm_delta_mbr_name = this.emptyString(elm_delta_mbr_name);
	}

	/**
	 * @return the elm_last_ll_time
	 */
	public String getElm_last_ll_time() {
		return elm_last_ll_time;
	}

	/**
	 * @param elm_last_ll_time the elm_last_ll_time to set
	 */
	public void setElm_last_ll_time(String elm_last_ll_time) {
		this.elm_last_ll_time = this.emptyString(elm_last_ll_time);
	}

	/**
	 * @return the elm_last_ll_num_stmts
	 */
	public String getElm_last_ll_num_stmts() {
		return elm_last_ll_num_stmts;
	}

	/**
	 * @param elm_last_ll_num_stmts the elm_last_ll_num_stmts to set
	 */
	public void setElm_last_ll_num_stmts(String elm_last_ll_num_stmts) {
		this.elm_last_ll_num_stmts = this.emptyString(elm_last_ll_num_stmts);
	}

	/**
	 * @return the elm_last_ll_usrid
	 */
	public String getElm_last_ll_usrid() {
		return elm_last_ll_usrid;
	}

	/**
	 * @param elm_last_ll_usrid the elm_last_ll_usrid to set
	 */
	public void setElm_last_ll_usrid(String elm_last_ll_usrid) {
		this.elm_last_ll_usrid = this.emptyString(elm_last_ll_usrid);
	}

	/**
	 * @return the elm_last_ll_ccid
	 */
	public String getElm_last_ll_ccid() {
		return elm_last_ll_ccid;
	}

	/**
	 * @param elm_last_ll_ccid the elm_last_ll_ccid to set
	 */
	public void setElm_last_ll_ccid(String elm_last_ll_ccid) {
		this.elm_last_ll_ccid = this.emptyString(elm_last_ll_ccid);
	}

	/**
	 * @return the elm_last_ll_comment
	 */
	public String getElm_last_ll_comment() {
		return elm_last_ll_comment;
	}

	/**
	 * @param elm_last_ll_comment the elm_last_ll_comment to set
	 */
	public void setElm_last_ll_comment(String elm_last_ll_comment) {
		this.elm_last_ll_comment = this.emptyString(elm_last_ll_comment);
	}

	/**
	 * @return the elm_last_ll_num_insert
	 */
	public String getElm_last_ll_num_insert() {
		return elm_last_ll_num_insert;
	}

	/**
	 * @param elm_last_ll_num_insert the elm_last_ll_num_insert to set
	 */
	public void setElm_last_ll_num_insert(String elm_last_ll_num_insert) {
		this.elm_last_ll_num_insert = this.emptyString(elm_last_ll_num_insert);
	}

	/**
	 * @return the elm_last_ll_num_delete
	 */
	public String getElm_last_ll_num_delete() {
		return elm_last_ll_num_delete;
	}

	/**
	 * @param elm_last_ll_num_delete the elm_last_ll_num_delete to set
	 */
	public void setElm_last_ll_num_delete(String elm_last_ll_num_delete) {
		this.elm_last_ll_num_delete = this.emptyString(elm_last_ll_num_delete);
	}

	/**
	 * @return the elm_delta_format
	 */
	public String getElm_delta_format() {
		return elm_delta_format;
	}

	/**
	 * @param elm_delta_format the elm_delta_format to set
	 */
	public void setElm_delta_format(String elm_delta_format) {
		this.elm_delta_format = this.emptyString(elm_delta_format);
	}

	/**
	 * @return the cmpnt_mbr
	 */
	public String getCmpnt_mbr() {
		return cmpnt_mbr;
	}

	/**
	 * @param cmpnt_mbr the cmpnt_mbr to set
	 */
	public void setCmpnt_mbr(String cmpnt_mbr) {
		this.cmpnt_mbr = this.emptyString(cmpnt_mbr);
	}

	/**
	 * @return the cmpnt_time
	 */
	public String getCmpnt_time() {
		return cmpnt_time;
	}

	/**
	 * @param cmpnt_time the cmpnt_time to set
	 */
	public void setCmpnt_time(String cmpnt_time) {
		this.cmpnt_time = this.emptyString(cmpnt_time);
	}

	/**
	 * @return the cmpnt_base_num_stmts
	 */
	public String getCmpnt_base_num_stmts() {
		return cmpnt_base_num_stmts;
	}

	/**
	 * @param cmpnt_base_num_stmts the cmpnt_base_num_stmts to set
	 */
	public void setCmpnt_base_num_stmts(String cmpnt_base_num_stmts) {
		this.cmpnt_base_num_stmts = this.emptyString(cmpnt_base_num_stmts);
	}

	/**
	 * @return the cmpnt_base_vvll
	 */
	public String getCmpnt_base_vvll() {
		return cmpnt_base_vvll;
	}

	/**
	 * @param cmpnt_base_vvll the cmpnt_base_vvll to set
	 */
	public void setCmpnt_base_vvll(String cmpnt_base_vvll) {
		this.cmpnt_base_vvll = this.emptyString(cmpnt_base_vvll);
	}

	/**
	 * @return the cmpnt_delta_mbr_name
	 */
	public String getCmpnt_delta_mbr_name() {
		return cmpnt_delta_mbr_name;
	}

	/**
	 * @param cmpnt_delta_mbr_name the cmpnt_delta_mbr_name to set
	 */
	public void setCmpnt_delta_mbr_name(String cmpnt_delta_mbr_name) {
		this.cmpnt_delta_mbr_name = this.emptyString(cmpnt_delta_mbr_name);
	}

	/**
	 * @return the cmpnt_last_ll_time
	 */
	public String getCmpnt_last_ll_time() {
		return cmpnt_last_ll_time;
	}

	/**
	 * @param cmpnt_last_ll_time the cmpnt_last_ll_time to set
	 */
	public void setCmpnt_last_ll_time(String cmpnt_last_ll_time) {
		this.cmpnt_last_ll_time = this.emptyString(cmpnt_last_ll_time);
	}

	/**
	 * @return the cmpnt_last_ll_num_stmts
	 */
	public String getCmpnt_last_ll_num_stmts() {
		return cmpnt_last_ll_num_stmts;
	}

	/**
	 * @param cmpnt_last_ll_num_stmts the cmpnt_last_ll_num_stmts to set
	 */
	public void setCmpnt_last_ll_num_stmts(String cmpnt_last_ll_num_stmts) {
		this.cmpnt_last_ll_num_stmts = this.emptyString(cmpnt_last_ll_num_stmts);
	}

	/**
	 * @return the cmpnt_last_ll_num_insert
	 */
	public String getCmpnt_last_ll_num_insert() {
		return cmpnt_last_ll_num_insert;
	}

	/**
	 * @param cmpnt_last_ll_num_insert the cmpnt_last_ll_num_insert to set
	 */
	public void setCmpnt_last_ll_num_insert(String cmpnt_last_ll_num_insert) {
		this.cmpnt_last_ll_num_insert = this.emptyString(cmpnt_last_ll_num_insert);
	}

	/**
	 * @return the cmpnt_last_ll_num_delete
	 */
	public String getCmpnt_last_ll_num_delete() {
		return cmpnt_last_ll_num_delete;
	}

	/**
	 * @param cmpnt_last_ll_num_delete the cmpnt_last_ll_num_delete to set
	 */
	public void setCmpnt_last_ll_num_delete(String cmpnt_last_ll_num_delete) {
		this.cmpnt_last_ll_num_delete = this.emptyString(cmpnt_last_ll_num_delete);
	}

	/**
	 * @return the cmpnt_delta_format
	 */
	public String getCmpnt_delta_format() {
		return cmpnt_delta_format;
	}

	/**
	 * @param cmpnt_delta_format the cmpnt_delta_format to set
	 */
	public void setCmpnt_delta_format(String cmpnt_delta_format) {
		this.cmpnt_delta_format = this.emptyString(cmpnt_delta_format);
	}

	/**
	 * @return the cmpnt_list_monitor
	 */
	public String getCmpnt_list_monitor() {
		return cmpnt_list_monitor;
	}

	/**
	 * @param cmpnt_list_monitor the cmpnt_list_monitor to set
	 */
	public void setCmpnt_list_monitor(String cmpnt_list_monitor) {
		this.cmpnt_list_monitor = this.emptyString(cmpnt_list_monitor);
	}

	/**
	 * @return the cmpnt_list_copied
	 */
	public String getCmpnt_list_copied() {
		return cmpnt_list_copied;
	}

	/**
	 * @param cmpnt_list_copied the cmpnt_list_copied to set
	 */
	public void setCmpnt_list_copied(String cmpnt_list_copied) {
		this.cmpnt_list_copied = this.emptyString(cmpnt_list_copied);
	}

	/**
	 * @return the cmpnt_list_loc
	 */
	public String getCmpnt_list_loc() {
		return cmpnt_list_loc;
	}

	/**
	 * @param cmpnt_list_loc the cmpnt_list_loc to set
	 */
	public void setCmpnt_list_loc(String cmpnt_list_loc) {
		this.cmpnt_list_loc = this.emptyString(cmpnt_list_loc);
	}

	/**
	 * @return the move_time
	 */
	public String getMove_time() {
		return move_time;
	}

	/**
	 * @param move_time the move_time to set
	 */
	public void setMove_time(String move_time) {
		this.move_time = this.emptyString(move_time);
	}

	/**
	 * @return the move_usrid
	 */
	public String getMove_usrid() {
		return move_usrid;
	}

	/**
	 * @param move_usrid the move_usrid to set
	 */
	public void setMove_usrid(String move_usrid) {
		this.move_usrid = this.emptyString(move_usrid);
	}

	/**
	 * @return the proc_flg
	 */
	public String getProc_flg() {
		return proc_flg;
	}

	/**
	 * @param proc_flg the proc_flg to set
	 */
	public void setProc_flg(String proc_flg) {
		this.proc_flg = this.emptyString(proc_flg);
	}

	/**
	 * @return the proc_failed
	 */
	public String getProc_failed() {
		return proc_failed;
	}

	/**
	 * @param proc_failed the proc_failed to set
	 */
	public void setProc_failed(String proc_failed) {
		this.proc_failed = this.emptyString(proc_failed);
	}

	/**
	 * @return the last_proc_time
	 */
	public String getLast_proc_time() {
		return last_proc_time;
	}

	/**
	 * @param last_proc_time the last_proc_time to set
	 */
	public void setLast_proc_time(String last_proc_time) {
		this.last_proc_time = this.emptyString(last_proc_time);
	}

	/**
	 * @return the generate_time
	 */
	public String getGenerate_time() {
		return generate_time;
	}

	/**
	 * @param generate_time the generate_time to set
	 */
	public void setGenerate_time(String generate_time) {
		this.generate_time = this.emptyString(generate_time);
	}

	/**
	 * @return the generate_usrid
	 */
	public String getGenerate_usrid() {
		return generate_usrid;
	}

	/**
	 * @param generate_usrid the generate_usrid to set
	 */
	public void setGenerate_usrid(String generate_usrid) {
		this.generate_usrid = this.emptyString(generate_usrid);
	}

	/**
	 * @return the generate_ccid
	 */
	public String getGenerate_ccid() {
		return generate_ccid;
	}

	/**
	 * @param generate_ccid the generate_ccid to set
	 */
	public void setGenerate_ccid(String generate_ccid) {
		this.generate_ccid = this.emptyString(generate_ccid);
	}

	/**
	 * @return the generate_comment
	 */
	public String getGenerate_comment() {
		return generate_comment;
	}

	/**
	 * @param generate_comment the generate_comment to set
	 */
	public void setGenerate_comment(String generate_comment) {
		this.generate_comment = this.emptyString(generate_comment);
	}

	/**
	 * @return the failed_lit
	 */
	public String getFailed_lit() {
		return failed_lit;
	}

	/**
	 * @param failed_lit the failed_lit to set
	 */
	public void setFailed_lit(String failed_lit) {
		this.failed_lit = this.emptyString(failed_lit);
	}

	/**
	 * @return the proc_name
	 */
	public String getProc_name() {
		return proc_name;
	}

	/**
	 * @param proc_name the proc_name to set
	 */
	public void setProc_name(String proc_name) {
		this.proc_name = this.emptyString(proc_name);
	}

	/**
	 * @return the proc_rc
	 */
	public String getProc_rc() {
		return proc_rc;
	}

	/**
	 * @param proc_rc the proc_rc to set
	 */
	public void setProc_rc(String proc_rc) {
		this.proc_rc = this.emptyString(proc_rc);
	}

	/**
	 * @return the retr_time
	 */
	public String getRetr_time() {
		return retr_time;
	}

	/**
	 * @param retr_time the retr_time to set
	 */
	public void setRetr_time(String retr_time) {
		this.retr_time = this.emptyString(retr_time);
	}

	/**
	 * @return the retr_usrid
	 */
	public String getRetr_usrid() {
		return retr_usrid;
	}

	/**
	 * @param retr_usrid the retr_usrid to set
	 */
	public void setRetr_usrid(String retr_usrid) {
		this.retr_usrid = this.emptyString(retr_usrid);
	}

	/**
	 * @return the retr_ccid
	 */
	public String getRetr_ccid() {
		return retr_ccid;
	}

	/**
	 * @param retr_ccid the retr_ccid to set
	 */
	public void setRetr_ccid(String retr_ccid) {
		this.retr_ccid = this.emptyString(retr_ccid);
	}

	/**
	 * @return the retr_comment
	 */
	public String getRetr_comment() {
		return retr_comment;
	}

	/**
	 * @param retr_comment the retr_comment to set
	 */
	public void setRetr_comment(String retr_comment) {
		this.retr_comment = this.emptyString(retr_comment);
	}

	/**
	 * @return the pkg_id_s
	 */
	public String getPkg_id_s() {
		return pkg_id_s;
	}

	/**
	 * @param pkg_id_s the pkg_id_s to set
	 */
	public void setPkg_id_s(String pkg_id_s) {
		this.pkg_id_s = this.emptyString(pkg_id_s);
	}

	/**
	 * @return the pkg_exec_time_s
	 */
	public String getPkg_exec_time_s() {
		return pkg_exec_time_s;
	}

	/**
	 * @param pkg_exec_time_s the pkg_exec_time_s to set
	 */
	public void setPkg_exec_time_s(String pkg_exec_time_s) {
		this.pkg_exec_time_s = this.emptyString(pkg_exec_time_s);
	}

	/**
	 * @return the backed_out_o
	 */
	public String getBacked_out_o() {
		return backed_out_o;
	}

	/**
	 * @param backed_out_o the backed_out_o to set
	 */
	public void setBacked_out_o(String backed_out_o) {
		this.backed_out_o = this.emptyString(backed_out_o);
	}

	/**
	 * @return the pkg_id_o
	 */
	public String getPkg_id_o() {
		return pkg_id_o;
	}

	/**
	 * @param pkg_id_o the pkg_id_o to set
	 */
	public void setPkg_id_o(String pkg_id_o) {
		this.pkg_id_o = this.emptyString(pkg_id_o);
	}

	/**
	 * @return the pkg_exec_time_o
	 */
	public String getPkg_exec_time_o() {
		return pkg_exec_time_o;
	}

	/**
	 * @param pkg_exec_time_o the pkg_exec_time_o to set
	 */
	public void setPkg_exec_time_o(String pkg_exec_time_o) {
		this.pkg_exec_time_o = this.emptyString(pkg_exec_time_o);
	}

	/**
	 * @return the pkg_id
	 */
	public String getPkg_id() {
		return pkg_id;
	}

	/**
	 * @param pkg_id the pkg_id to set
	 */
	public void setPkg_id(String pkg_id) {
		this.pkg_id = this.emptyString(pkg_id);
	}

	/**
	 * @return the locked_time
	 */
	public String getLocked_time() {
		return locked_time;
	}

	/**
	 * @param locked_time the locked_time to set
	 */
	public void setLocked_time(String locked_time) {
		this.locked_time = this.emptyString(locked_time);
	}

	/**
	 * @return the site_id_f
	 */
	public String getSite_id_f() {
		return site_id_f;
	}

	/**
	 * @param site_id_f the site_id_f to set
	 */
	public void setSite_id_f(String site_id_f) {
		this.site_id_f = this.emptyString(site_id_f);
	}

	/**
	 * @return the env_name_f
	 */
	public String getEnv_name_f() {
		return env_name_f;
	}

	/**
	 * @param env_name_f the env_name_f to set
	 */
	public void setEnv_name_f(String env_name_f) {
		this.env_name_f = this.emptyString(env_name_f);
	}

	/**
	 * @return the sys_name_f
	 */
	public String getSys_name_f() {
		return sys_name_f;
	}

	/**
	 * @param sys_name_f the sys_name_f to set
	 */
	public void setSys_name_f(String sys_name_f) {
		this.sys_name_f = this.emptyString(sys_name_f);
	}

	/**
	 * @return the sbs_name_f
	 */
	public String getSbs_name_f() {
		return sbs_name_f;
	}

	/**
	 * @param sbs_name_f the sbs_name_f to set
	 */
	public void setSbs_name_f(String sbs_name_f) {
		this.sbs_name_f = this.emptyString(sbs_name_f);
	}

	/**
	 * @return the elm_f
	 */
	public String getElm_f() {
		return elm_f;
	}

	/**
	 * @param elm_f the elm_f to set
	 */
	public void setElm_f(String elm_f) {
		this.elm_f = this.emptyString(elm_f);
	}

	/**
	 * @return the type_name_f
	 */
	public String getType_name_f() {
		return type_name_f;
	}

	/**
	 * @param type_name_f the type_name_f to set
	 */
	public void setType_name_f(String type_name_f) {
		this.type_name_f = this.emptyString(type_name_f);
	}

	/**
	 * @return the stg_num_f
	 */
	public String getStg_num_f() {
		return stg_num_f;
	}

	/**
	 * @param stg_num_f the stg_num_f to set
	 */
	public void setStg_num_f(String stg_num_f) {
		this.stg_num_f = this.emptyString(stg_num_f);
	}

	/**
	 * @return the act_that_updt_f
	 */
	public String getAct_that_updt_f() {
		return act_that_updt_f;
	}

	/**
	 * @param act_that_updt_f the act_that_updt_f to set
	 */
	public void setAct_that_updt_f(String act_that_updt_f) {
		this.act_that_updt_f = this.emptyString(act_that_updt_f);
	}

	/**
	 * @return the vvll_num_f
	 */
	public String getVvll_num_f() {
		return vvll_num_f;
	}

	/**
	 * @param vvll_num_f the vvll_num_f to set
	 */
	public void setVvll_num_f(String vvll_num_f) {
		this.vvll_num_f = this.emptyString(vvll_num_f);
	}

	/**
	 * @return the add_updt_dsn_path_f
	 */
	public String getAdd_updt_dsn_path_f() {
		return add_updt_dsn_path_f;
	}

	/**
	 * @param add_updt_dsn_path_f the add_updt_dsn_path_f to set
	 */
	public void setAdd_updt_dsn_path_f(String add_updt_dsn_path_f) {
		this.add_updt_dsn_path_f = this.emptyString(add_updt_dsn_path_f);
	}

	/**
	 * @return the add_updt_mbr_file_f
	 */
	public String getAdd_updt_mbr_file_f() {
		return add_updt_mbr_file_f;
	}

	/**
	 * @param add_updt_mbr_file_f the add_updt_mbr_file_f to set
	 */
	public void setAdd_updt_mbr_file_f(String add_updt_mbr_file_f) {
		this.add_updt_mbr_file_f = this.emptyString(add_updt_mbr_file_f);
	}

	/**
	 * @return the retr_dsn_path_t
	 */
	public String getRetr_dsn_path_t() {
		return retr_dsn_path_t;
	}

	/**
	 * @param retr_dsn_path_t the retr_dsn_path_t to set
	 */
	public void setRetr_dsn_path_t(String retr_dsn_path_t) {
		this.retr_dsn_path_t = this.emptyString(retr_dsn_path_t);
	}

	/**
	 * @return the retr_mbr_file_t
	 */
	public String getRetr_mbr_file_t() {
		return retr_mbr_file_t;
	}

	/**
	 * @param retr_mbr_file_t the retr_mbr_file_t to set
	 */
	public void setRetr_mbr_file_t(String retr_mbr_file_t) {
		this.retr_mbr_file_t = this.emptyString(retr_mbr_file_t);
	}

	/**
	 * @return the user_data
	 */
	public String getUser_data() {
		return user_data;
	}

	/**
	 * @param user_data the user_data to set
	 */
	public void setUser_data(String user_data) {
		this.user_data = this.emptyString(user_data);
	}
	
	/**
	 * Used to return an empty string and not a null value
	 * @param value string to check
	 * @return Empty String if the input is null, 
	 * else the input
	 */
	private String emptyString(String value)
	{
		// Only null is replaced and whitespace is kept as it is. Callers that treat blank as empty
		// trim the value first, as the decor methods do.
		if(value == null){
			value = "";
		}
		
		return value;
	}

	@Override
	public Object getAdapter(Class adapter) {
		// The element implements no adapter type, so every adapter type gets null.
		return null;
	}

	public Object getEditableValue() {
		return null;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Copies the list into a new array in the order initializeProperties added the
		// descriptors.
		return property_descriptors.toArray(new IPropertyDescriptor[property_descriptors.size()]);
	}

	/**
	 * Returns the display value for a descriptor ID. property_id must not be null, because equals
	 * is called on it. IDs without a branch give null, including defined constants that are never
	 * added as descriptors. Every ID added in initializeProperties needs a branch here, or its row
	 * stays blank.
	 */
	public Object getPropertyValue(Object property_id) {
		

		if (property_id.equals(ElementViewElement.E_ID_BASIC_FULL_ELEMENT_NAME))
		{
			return this.getFull_element_name();
		}
		else if (property_id.equals(ElementViewElement.E_ID_BASIC_NOSOURCE))
		{
			// The row is labelled "Sourced:", so the non-source flag is shown inverted. "Y" shows
			// "N", and anything else, including the empty string, shows "Y". A
			// NullPointerException follows if setNosource never ran.
			return this.getNosource().equals("Y") ? "N" : "Y";
		}
		else if (property_id.equals(ElementViewElement.E_ID_BASIC_ENVIRONMENT))
		{
			return this.getEnv_name();
		}
		else if (property_id.equals(ElementViewElement.E_ID_BASIC_STAGENUM))
		{
			return this.getStg_num();			
		}
		else if (property_id.equals(ElementViewElement.E_ID_BASIC_SYSTEM))
		{
			return this.getSys_name();			
		}
		else if (property_id.equals(ElementViewElement.E_ID_BASIC_SUBSYSTEM))
		{
			return this.getSbs_name();			
		}
		else if (property_id.equals(ElementViewElement.E_ID_BASIC_TYPE))
		{
			return this.getType_name();			
		}
		else if (property_id.equals(ElementViewElement.E_ID_BASIC_PROCGRPNAME))
		{
			return this.getProc_grp_name();			
		}
		else if (property_id.equals(ElementViewElement.E_ID_BASIC_SIGNOUTID))
		{
			return this.getSignout_id();			
		}
		else if (property_id.equals(ElementViewElement.E_ID_BASIC_ELMVVLL))
		{
			return this.getElm_vvll();		
		}
		else if (property_id.equals(ElementViewElement.E_ID_LASTACT_LASTACT))
		{
			return this.getLast_act();		
		}
		else if (property_id.equals(ElementViewElement.E_ID_PKG_LOCK_PKG_ID))
		{
			return this.getPkg_id();		
		}
		else if (property_id.equals(ElementViewElement.E_ID_PKG_LAST_OUT_PKG_ID_O))
		{
			return this.getPkg_id_o();		
		}
		else if (property_id.equals(ElementViewElement.E_ID_PKG_LAST_EXEC_PKG_ID_S))
		{
			return this.getPkg_id_s();		
		}
		else if (property_id.equals(ElementViewElement.E_ID_LASTACT_LASTACT_MOD_ELM))
		{
			return this.getLast_act_mod_elm();
		}
		else if (property_id.equals(ElementViewElement.E_ID_LASTACT_ENDEVOR_RC))
		{
			return this.getEndevor_rc();
		}
		else if (property_id.equals(ElementViewElement.E_ID_LASTACT_TIME))
		{
			return this.getLast_act_time();
		}
		else if (property_id.equals(ElementViewElement.E_ID_LASTACT_USRID))
		{
			return this.getLast_act_usrid();
		}
		else if (property_id.equals(ElementViewElement.E_ID_LASTACT_CCID))
		{
			return this.getLast_act_ccid();
		}
		else if (property_id.equals(ElementViewElement.E_ID_LASTACT_COMMENT))
		{
			return this.getLast_act_comment();
		}
		else if (property_id.equals(ElementViewElement.E_ID_PROC_PROC_NAME))
		{
			return this.getProc_name();
		}
		else if (property_id.equals(ElementViewElement.E_ID_PROC_PROC_RC))
		{
			return this.getProc_rc();
		}
		else if (property_id.equals(ElementViewElement.E_ID_LASTACT_LASTACT2))
		{
			// Same value as E_ID_LASTACT_LASTACT. The second ID lets last_act appear under both
			// the Basic and Last Action categories without two descriptors sharing one ID.
			return this.getLast_act();
		}
		else if (property_id.equals(ElementViewElement.E_ID_RETR_TOFROM_ADD_UPDT_DSN_PATH_F))
		{
			// With no member name the data set or path is shown on its own.
			if(getAdd_updt_mbr_file_f() == null || getAdd_updt_mbr_file_f().isEmpty())
				return getAdd_updt_dsn_path_f();
			else{
				String temp = null;
				// A path containing "/" is treated as a directory, and the member is appended with
				// no separator added. For example "/u/src/" and "a.cbl" give "/u/src/a.cbl". Any
				// other value uses the data set form, so "SRC.LIB" and "MBR1" give
				// "SRC.LIB(MBR1)".
				if(getAdd_updt_dsn_path_f().contains("/"))
					temp = getAdd_updt_dsn_path_f() + getAdd_updt_mbr_file_f();
				else
					temp = getAdd_updt_dsn_path_f() + "(" + getAdd_updt_mbr_file_f() + ")";
				return temp;
			}
				
		}
		else if (property_id.equals(ElementViewElement.E_ID_ELMDELTA_ELM_LAST_LL_TIME))
		{
			return this.getElm_last_ll_time();
		}
		else if (property_id.equals(ElementViewElement.E_ID_ELMDELTA_ELM_LAST_LL_USRID))
		{
			return this.getElm_last_ll_usrid();
		}
		else if (property_id.equals(ElementViewElement.E_ID_ELMDELTA_ELM_LAST_LL_CCID))
		{
			return this.getElm_last_ll_ccid();
		}
		else if (property_id.equals(ElementViewElement.E_ID_ELMDELTA_ELM_LAST_LL_COMMENT))
		{
			return this.getElm_last_ll_comment();
		}
		else if (property_id.equals(ElementViewElement.E_ID_ELMDELTA_ELM_DELTA_FORMAT))
		{
			return this.getElm_delta_format();
		}
		else if (property_id.equals(ElementViewElement.E_ID_PROC_GENERATE_USRID))
		{
			return this.getGenerate_usrid();
		}
		else if (property_id.equals(ElementViewElement.E_ID_PROC_GENERATE_TIME))
		{
			return this.getGenerate_time();
		}
		else if (property_id.equals(ElementViewElement.E_ID_PROC_GENERATE_CCID))
		{
			return this.getGenerate_ccid();
		}
		else if (property_id.equals(ElementViewElement.E_ID_PROC_GENERATE_COMMENT))
		{
			return this.getGenerate_comment();
		}
		else if (property_id.equals(ElementViewElement.E_ID_RETRIEVE_RETR_TIME))
		{
			return this.getRetr_time();
		}
		else if (property_id.equals(ElementViewElement.E_ID_RETRIEVE_RETR_USRID))
		{
			return this.getRetr_usrid();
		}
		else if (property_id.equals(ElementViewElement.E_ID_RETRIEVE_RETR_CCID))
		{
			return this.getRetr_ccid();
		}
		else if (property_id.equals(ElementViewElement.E_ID_RETRIEVE_RETR_COMMENT))
		{
			return this.getRetr_comment();
		}
		else if (property_id.equals(ElementViewElement.E_ID_RETR_TOFROM_RETR_DSN_PATH_T))
		{
			// With no member name the retrieve path is returned as it is, even when empty.
			if(getRetr_mbr_file_t() == null || getRetr_mbr_file_t().isEmpty())
				return getRetr_dsn_path_t();
			else{
				String temp = null;
				// Unlike the add/update branch, an empty retrieve path with a member set leaves
				// temp null. The row then shows nothing rather than a bare member name.
				if(getRetr_dsn_path_t() != null && !getRetr_dsn_path_t().isEmpty()){
					if(getRetr_dsn_path_t().contains("/"))
						temp = getRetr_dsn_path_t() + getRetr_mbr_file_t();
					else
						temp = getRetr_dsn_path_t() + "(" + getRetr_mbr_file_t() + ")";}
				return temp;
			}
		}
		else if (property_id.equals(ElementViewElement.E_ID_BASEELM_ELM_BASE_TIME))
		{
			return this.getElm_base_time();
		}
		else if (property_id.equals(ElementViewElement.E_ID_BASEELM_BASE_USRID))
		{
			return this.getBase_usrid();
		}
		else if (property_id.equals(ElementViewElement.E_ID_BASEELM_BASE_COMMENT))
		{
			return this.getBase_comment();
		}
		else if (property_id.equals(ElementViewElement.E_ID_BASIC_CMPNTVVLL))
		{
			return this.getCmpnt_vvll();
		}
		else if (property_id.equals(ElementViewElement.E_ID_COMP_DELTA_CMPNT_DELTA_FORMAT))
		{
			return this.getCmpnt_delta_format();
		}
		else if (property_id.equals(ElementViewElement.E_ID_LAST_FLOC_ENV_NAME_F))
		{
			return this.getEnv_name_f();
		}
		else if (property_id.equals(ElementViewElement.E_ID_LAST_FLOC_SYS_NAME_F))
		{
			return this.getSys_name_f();
		}
		else if (property_id.equals(ElementViewElement.E_ID_LAST_FLOC_SBS_NAME_F))
		{
			return this.getSbs_name_f();
		}
		else if (property_id.equals(ElementViewElement.E_ID_LAST_FLOC_ELM_F))
		{
			return this.getElm_f();
		}
		else if (property_id.equals(ElementViewElement.E_ID_LAST_FLOC_TYPE_NAME_F))
		{
			return this.getType_name_f();
		}
		else if (property_id.equals(ElementViewElement.E_ID_LAST_FLOC_VVLL_NUM_F))
		{
			return this.getVvll_num_f();
		}
		else if (property_id.equals(ElementViewElement.E_ID_LAST_FLOC_ACT_THAT_UPDT_F))
		{
			return this.getAct_that_updt_f();
		}
		

		return null;
	}

	/**
	 * No property reports a changed value, since none can be edited.
	 */
	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	/**
	 * Edits are dropped. The PropertyDescriptor base class supplies no cell editor, so the
	 * Properties view offers none for these rows.
	 */
	public void setPropertyValue(Object id, Object value) {
	}


}
