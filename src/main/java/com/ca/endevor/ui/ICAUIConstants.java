/*
 * Holds shared string constants of two kinds: relative paths of image files and key strings for
 * preferences. Because it is an interface used only as a container, every field is implicitly
 * public, static and final, and any class implementing it can use the names without qualification.
 * Image paths are grouped by folder prefix, such as small/, large/, decorators/ and full/ with a
 * subfolder. Many images come in sets, either a SMALL/LARGE pair or a plain/DISABLED/ENABLED
 * triple. The PREF_ values are plain strings, so any code that reads or writes settings with them
 * depends on their exact text.
 */
package com.ca.endevor.ui;

public interface ICAUIConstants {

    /**
     * Folder prefix ending in a slash; none of the image paths below include it, so code joining
     * the two gets, for example, icons/small/Item_sml.GIF from IMG_ITEM_SMALL.
     */
    public static final String ICON_PATH = "icons/";

    /**
     * Wizard banner images, both under large/; like every path here, they are relative and name no
     * folder above large/.
     */
    public static final String IMG_WIZBAN_SHARE = "large/newconnect_wizban.gif";
    public static final String IMG_WIZBAN_ADD_TO_WORKSPACE = "large/AddToWorkspace_wizban.gif";

    // Nodes icons:

    public static final String IMG_ENDEVOR_SMALL = "small/Endevor_sml.GIF";
    public static final String IMG_ENDEVOR_LARGE = "large/Endevor_lrg.GIF";
    /**
     * Same value as IMG_REMOVE_ITEM_SMALL, so both constants name one file; they are separate
     * constants, so editing one value leaves the other pointing at the old file.
     */
    public static final String IMG_ENDEVOR_REMOVE = "small/Delete_item_sml.GIF";

    public static final String IMG_CMEW_SMALL = "small/CMEW_sml.GIF";
    public static final String IMG_CMEW_LARGE = "large/CMEW_lrg.GIF";

    public static final String IMG_BROKER_SMALL = "small/Broker_sml.GIF";
    /**
     * Grey variant of the broker icon: it sits in the same small/ folder and adds _gr before the
     * extension.
     */
    public static final String IMG_BROKER_SMALL_GREY = "small/Broker_sml_gr.GIF";
    public static final String IMG_BROKER_LARGE = "large/Broker_lrg.GIF";

    public static final String IMG_ITEM_SMALL = "small/Item_sml.GIF";

    /**
     * The project constants point at Environment image files, so renaming those files means
     * changing these values, not the constant names.
     */
    public static final String IMG_PROJECT_SMALL = "small/Environment_sml.GIF";
    public static final String IMG_PROJECT_LARGE = "large/Environment_sml.GIF";

    public static final String IMG_PACKAGE_SMALL = "small/Package_sml.GIF";
    public static final String IMG_PACKAGE_LARGE = "large/Pacgage_lrg.GIF";

    /**
     * These are PNG icons in small/ alongside GIF ones, and extensions across this interface mix
     * .GIF and .gif; because resource lookups inside a jar match names case-sensitively, each
     * value must match the file's exact spelling.
     */
    public static final String IMG_PRJ_EMPTY = "small/projectEmpty.png";
    public static final String IMG_PRJ_ENTRY_STAGE_EMPTY = "small/projectEntryStgEmpty.png";
    public static final String IMG_PRJ_FULL = "small/projectFull.png";

    /**
     * Open and closed folder pair in one folder, differing only in file name.
     */
    public static final String IMG_ITEMPATH_OPEN = "small/openFolder.gif";
    public static final String IMG_ITEMPATH_CLOSED = "small/closedFolder.gif";

    public static final String IMG_STATE_SMALL = "small/State_sml.gif";

    // Common:
    public static final String IMG_VERSION_SMALL = "small/Version_sml.GIF";
    public static final String IMG_VERSION_LARGE = "large/Version_lrg.GIF";

    public static final String IMG_WORKINGVIEW_SMALL = "small/WorkingView_16.GIF";
    public static final String IMG_WORKINGVIEW_LARGE = "large/WorkingView_32.GIF";

    // Action icons

    public static final String IMG_APPROVE_SMALL = "small/Approve_sml.GIF";
    public static final String IMG_APPROVE_LARGE = "large/Approve_lrg.GIF";

    /**
     * Action icons come in SMALL/LARGE pairs that share one base name: the small one is under
     * small/ and ends in _sml, the large one is under large/ and ends in _lrg, as with
     * ConcurrentMerge_sml.GIF and ConcurrentMerge_lrg.GIF.
     */
    public static final String IMG_CCMERGE_SMALL = "small/ConcurrentMerge_sml.GIF";
    public static final String IMG_CCMERGE_LARGE = "large/ConcurrentMerge_lrg.GIF";

    public static final String IMG_CHECKIN_SMALL = "small/Checkin_sml.GIF";
    public static final String IMG_CHECKIN_LARGE = "large/Checkin_lrg.GIF";

    public static final String IMG_CHECKOUT_SMALL = "small/Checkout_sml.GIF";
    public static final String IMG_CHECKOUT_LARGE = "large/Checkout_lrg.GIF";

    public static final String IMG_CREATE_PACKAGE_SMALL = "small/CreatePackage_sml.GIF";
    public static final String IMG_CREATE_PACKAGE_LARGE = "large/CreatePackage_lrg.GIF";

    public static final String IMG_DELETE_VERSION_SMALL = "small/DeleteVersion_sml.GIF";
    public static final String IMG_DELETE_VERSION_LARGE = "large/DeleteVersion_lrg.GIF";

    public static final String IMG_DEMOTE_SMALL = "small/Demote_sml.GIF";
    public static final String IMG_DEMOTE_LARGE = "large/Demote_lrg.GIF";

    public static final String IMG_PROMOTE_SMALL = "small/Promote_sml.GIF";
    public static final String IMG_PROMOTE_LARGE = "large/Promote_lrg.GIF";

    public static final String IMG_REMOVE_ITEM_SMALL = "small/Delete_item_sml.GIF";
    public static final String IMG_REMOVE_ITEM_LARGE = "large/Delete_item_lrg.GIF";

    public static final String IMG_SWITCH_PACKEGE_SMALL = "small/SwitchPackage_sml.GIF";
    public static final String IMG_SWITCH_PACKAGE_LARGE = "large/SwitchPackage_lrg.GIF";

    public static final String IMG_UDP_SMALL = "small/UDP_sml.GIF";
    public static final String IMG_UDP_LARGE = "large/UDP_lrg.GIF";

    public static final String IMG_VIEW_FORM_SMALL = "small/ViewForms_sml.GIF";
    public static final String IMG_VIEW_FORM_LARGE = "large/ViewForms_lrg.GIF";

    // Actions

    public final static String IMG_REFRESH = "view/full/clcl16/refresh.gif";
    /**
     * Refresh and filter start with view/full/clcl16/, while their DISABLED and ENABLED
     * counterparts further down start with full/dlcl16/ and full/elcl16/, so the three forms do
     * not share one root.
     */
    public final static String IMG_FILTER = "view/full/clcl16/filter_ps.gif";

    // Decorators:

    public final static String IMG_CONTEXT_PKG = "decorators/check_ovr.gif";
    /**
     * Overlay images; this one is under ovr/, while the other overlays in this group are under
     * decorators/.
     */
    public final static String IMG_QUESTIONABLE = "ovr/question.gif";
    public final static String IMG_NORMAL_TAG = "decorators/normaltag.gif";
    public final static String IMG_RESERVE_TAG = "decorators/reservetag.gif";
    public final static String IMG_MERGE_TAG = "decorators/mergetag.gif";
    public final static String IMG_DELETE_TAG = "decorators/deletetag.gif";
    public final static String IMG_COS_TAG = "decorators/checkedoutself_ovr.gif";
    public final static String IMG_CO_TAG = "decorators/checkedout_ovr.gif";
    public final static String IMG_ENTRY_TAG = "decorators/project.gif";

    // Tool bar:
    public static final String IMG_SYNC_MODE_CATCHUP = "full/clcl16/catchup_rls.gif";
    /**
     * The sync modes CATCHUP, RELEASE and FREE each come in three forms that keep the file name
     * and change only the subfolder. The unsuffixed constant uses clcl16, _DISABLED uses dlcl16
     * and _ENABLED uses elcl16, which gives nine constants in all.
     */
    public static final String IMG_SYNC_MODE_RELEASE = "full/clcl16/release_rls.gif";
    public static final String IMG_SYNC_MODE_FREE = "full/clcl16/catchuprelease_rls.gif";
    public static final String IMG_SYNC_MODE_CATCHUP_DISABLED = "full/dlcl16/catchup_rls.gif";
    public static final String IMG_SYNC_MODE_RELEASE_DISABLED = "full/dlcl16/release_rls.gif";
    public static final String IMG_SYNC_MODE_FREE_DISABLED = "full/dlcl16/catchuprelease_rls.gif";
    public static final String IMG_SYNC_MODE_CATCHUP_ENABLED = "full/elcl16/catchup_rls.gif";
    public static final String IMG_SYNC_MODE_RELEASE_ENABLED = "full/elcl16/release_rls.gif";
    public static final String IMG_SYNC_MODE_FREE_ENABLED = "full/elcl16/catchuprelease_rls.gif";

    // Left panels:
    public static final String IMG_DLG_SYNC_INCOMING = "full/clcl16/incom_synch.gif";
    /**
     * The left-panel plain, DISABLED and ENABLED groups follow the same clcl16/dlcl16/elcl16
     * split; for example, ignorews_edit.gif and contents.gif each appear in all three folders.
     */
    public static final String IMG_DLG_SYNC_OUTGOING = "full/clcl16/outgo_synch.gif";
    public static final String IMG_DLG_SYNC_CONFLICTING = "full/clcl16/conflict_synch.gif";
    public static final String IMG_IGNORE_WHITESPACE = "full/clcl16/ignorews_edit.gif";
    public static final String IMG_CONTENTS = "full/clcl16/contents.gif";

    // Left panels disabled:
    public static final String IMG_DLG_SYNC_INCOMING_DISABLED = "full/dlcl16/incom_synch.gif";
    public static final String IMG_DLG_SYNC_OUTGOING_DISABLED = "full/dlcl16/outgo_synch.gif";
    public static final String IMG_DLG_SYNC_CONFLICTING_DISABLED = "full/dlcl16/conflict_synch.gif";
    public static final String IMG_REFRESH_DISABLED = "full/dlcl16/refresh.gif";
    public static final String IMG_FILTER_DISABLED = "full/dlcl16/filter_ps.gif";
    public static final String IMG_IGNORE_WHITESPACE_DISABLED = "full/dlcl16/ignorews_edit.gif";
    public static final String IMG_CONTENTS_DISABLED = "full/dlcl16/contents.gif";

    // Left panels Enabled:
    public static final String IMG_DLG_SYNC_INCOMING_ENABLED = "full/elcl16/incom_synch.gif";
    public static final String IMG_DLG_SYNC_OUTGOING_ENABLED = "full/elcl16/outgo_synch.gif";
    public static final String IMG_DLG_SYNC_CONFLICTING_ENABLED = "full/elcl16/conflict_synch.gif";
    public static final String IMG_REFRESH_ENABLED = "full/elcl16/refresh.gif";
    public static final String IMG_FILTER_ENABLED = "full/elcl16/filter_ps.gif";
    public static final String IMG_IGNORE_WHITESPACE_ENABLED = "full/elcl16/ignorews_edit.gif";
    public static final String IMG_CONTENTS_ENABLED = "full/elcl16/contents.gif";

    // Preferences:
    public static final String PREF_NEW_TEXT_LABEL = "pref_new_text_label";
    /**
     * Label preference keys: there are five text keys (new, managed, co, cos, edited) and four
     * image keys, because there is no edited image key.
     */
    public static final String PREF_MANAGED_TEXT_LABEL = "pref_managed_text_label";
    public static final String PREF_CO_TEXT_LABEL = "pref_co_text_label";
    public static final String PREF_COS_TEXT_LABEL = "pref_cos_text_label";
    public static final String PREF_EDITED_TEXT_LABEL = "pref_edited_text_label";
    public static final String PREF_NEW_IMAGE_LABEL = "pref_new_image_label";
    public static final String PREF_MANAGED_IMAGE_LABEL = "pref_managed_image_label";
    public static final String PREF_CO_IMAGE_LABEL = "pref_co_image_label";
    public static final String PREF_COS_IMAGE_LABEL = "pref_cos_image_label";

    /**
     * Keys for action option settings, grouped by the prefixes PREF_AO_MOVE_, PREF_AO_GEN_,
     * PREF_AO_DEL_, PREF_AO_SIGNIN_ and PREF_AO_ADD_. A preference store would see the string
     * value, not the Java name, so changing a value would stop any setting saved under the old
     * value from being found.
     */
    public static final String PREF_AO_MOVE_MOVE_WITH_HISTORY = "pref_ao_move_move_with_history";
    public static final String PREF_AO_MOVE_DEL_FROM_ELEMENT = "pref_ao_move_del_from_element";
    public static final String PREF_AO_MOVE_SYNC = "pref_ao_move_sync";
    public static final String PREF_AO_MOVE_ACK_ELEM_JUMP = "pref_ao_move_ack_elem_jump";
    public static final String PREF_AO_MOVE_RETAIN_SIGNOUT = "pref_ao_move_retain_signout";
    public static final String PREF_AO_MOVE_SIGNOUT_TO = "pref_ao_move_signout_to";
    public final static String PREF_AO_MOVE_ALWAYS_OPEN_AO_DIALOG = "pref_ao_move_always_open_ao_dialog";
    public final static String PREF_AO_MOVE_APPEND_TO_PACKAGE = "pref_ao_move_append_to_package";

    public static final String PREF_AO_GEN_GEN_IN_PLACE = "pref_ao_gen_gen_in_place";
    public static final String PREF_AO_GEN_GEN_IN_PROJECT = "pref_ao_gen_gen_in_project";
    public static final String PREF_AO_GEN_NOSOURCE = "pref_ao_gen_nosource";
    public static final String PREF_AO_GEN_PROC_GRP = "pref_ao_gen_proc_grp";
    public final static String PREF_AO_GEN_ALWAYS_OPEN_AO_DIALOG = "pref_ao_gen_always_open_ao_dialog";

    public final static String PREF_AO_DEL_ALWAYS_OPEN_AO_DIALOG = "pref_ao_del_always_open_ao_dialog";

    public final static String PREF_AO_SIGNIN_SIGNOUT_TO = "pref_ao_signin_signout_to";
    public final static String PREF_AO_SIGNIN_SIGNOUT_CURRENT = "pref_ao_signit_signout_current";
    public final static String PREF_AO_SIGNIN_ALWAYS_OPEN_AO_DIALOG = "pref_ao_signin_always_open_ao_dialog";

    public final static String PREF_AO_ADD_BYPASS_GENERATE = "pref_ao_add_bypass_generate";
    public final static String PREF_AO_ADD_UPDATE = "pref_ao_add_update";
    public final static String PREF_AO_ADD_OVERRIDE_SIGNOUT = "pref_ao_add_override_signout";

    /**
     * Single connection setting key, kept apart from the action option groups.
     */
    public final static String PREF_CONNECTION_AXIS_TIMEOUT = "pref_connection_axis_timeout";

    // Ghost tag:
    public static final String IMG_GHOST_TAG = "ghost.png";

    /**
     * Keys for check-in description, CCID rules, merge and offline edit behaviour. Some values do
     * not match their constant names word for word, for example PREF_OFFLINE_EDIT_CONFLICT_LABEL,
     * so search by value when tracing a stored setting.
     */
    public final static String PREF_ALWAY_SHOW_CI_DESC_LABEL = "pref_always_show_ci_desc_label";
    public final static String PREF_REQUIRE_CCID = "pref_require_ccid";
    public final static String PREF_CCID_CASESENSITIVE = "pref_casesensitive_ccid";
    public final static String PREF_CCMERGE_CO_AFTER_MERGE = "pref_ccmerge_co_after_merge";
    public final static String PREF_OFFLINE_EDIT_CONFLICT_LABEL = "pref_show_offline_edit_as_conflict";

    /**
     * Read/write keys for disconnect and unshare.
     */
    public final static String PREF_DISCONNECT_READ_WRITE = "pref_disconnect_read_write";
    public final static String PREF_UNSHARE_READ_WRITE = "pref_unshare_read_write";

    // Current Element search:
    public final static String IMG_ELEMENT_OK = "tick.png";
    /**
     * From here on, icons are bare file names with no small/ or large/ folder, unlike the groups
     * above, so they resolve against whatever root the loading code supplies.
     */
    public final static String IMG_ELEMENT_PKG_LOCKED = "lock.png";
    public final static String IMG_ELEMENT_SIGNOUT_RED = "log_out_red.png";
    public final static String IMG_ELEMENT_SIGNOUT_GREEN = "log_out_green.png";
    public final static String IMG_ELEMENT_ERROR = "error2.png";
    public final static String IMG_ELEMENT_WARNING = "warning.png";
    public final static String IMG_ELEMENT_ERROR_FATAL = "error_fatal.png";
    public final static String IMG_ELEMENT_SIGNOUT_RED2 = "signout_red2.png";
    public final static String IMG_ELEMENT_NOT_GENERATED = "not_generated.png";

    // Package overview:
    public final static String IMG_PKG_BACKOUT = "backout.png";

    // Graphical Component view:
    public final static String IMG_ELEMENT_COMPONENT1 = "component1.png";
    /**
     * Component images for the graphical view, including input and output variants, are also bare
     * PNG names.
     */
    public final static String IMG_ELEMENT_COMPONENT2 = "component2.png";
    public final static String IMG_COMPONENT_INPUT = "inputComponent.png";
    public final static String IMG_COMPONENT_OUTPUT = "outputComponent.png";

}
