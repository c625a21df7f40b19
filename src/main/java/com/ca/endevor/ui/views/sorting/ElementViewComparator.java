/*
 * Sorts ElementViewElement rows of a JFace viewer by one of 93 columns, indexes 0 to 92, in either
 * direction. setColumn records which column and direction to use, compare reads both on every
 * pairwise call the viewer makes while sorting, and getDirection reports the direction as an SWT
 * sort-direction constant. The two fields are the only state and persist between sorts, so calling
 * setColumn twice with the same index reverses the order.
 */
package com.ca.endevor.ui.views.sorting;

import com.ca.endevor.model.ElementViewElement;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * compare reads the fields at the time it is called, so a new column or direction only shows once
 * the viewer sorts again.
 */
public class ElementViewComparator extends ViewerComparator {

	/**
	 * Index of the column to sort by; the switch in compare maps 0 to 92 to one getter each, and
	 * any other value makes every pair compare equal.
	 */
	private int propertyIndex;
	/**
	 * Value of direction meaning reversed order; the other state is 0, which keeps the natural
	 * order.
	 */
	private static final int DESCENDING = 1;
	/**
	 * Only ever 1 or 0: it starts at 1 and changes only by the toggle 1 - direction or by a reset
	 * to 1.
	 */
	private int direction = DESCENDING;

	/**
	 * The first sort uses column 0 reversed, so higher status decor values come first.
	 */
	public ElementViewComparator() {
		this.propertyIndex = 0;
		direction = DESCENDING;
	}

	/**
	 * SWT.DOWN when direction is 1, SWT.UP when it is 0.
	 */
	public int getDirection() {
		return direction == DESCENDING ? SWT.DOWN : SWT.UP;
	}

	/**
	 * For example, with column 3 active and direction 1, setColumn(3) gives 0 and a second
	 * setColumn(3) gives 1 again; setColumn(5) then moves to column 5 with direction 1.
	 */
	public void setColumn(int column) {
		if (column == this.propertyIndex) {
			direction = 1 - direction;
		} else {
			this.propertyIndex = column;
			direction = DESCENDING;
		}
	}

	/**
	 * Returns a negative, zero or positive value as a comparator must: the chosen column's values
	 * are compared in their natural order, then negated when direction is 1.
	 */
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		// Both arguments must be ElementViewElement; anything else throws ClassCastException.
		ElementViewElement p1 = (ElementViewElement) e1;
		ElementViewElement p2 = (ElementViewElement) e2;
		// Holds the column comparison before the direction is applied.
		int rc = 0;

		// Case numbers are the column indexes given to setColumn, so changing a case number or its
		// getter changes which column sorts by which value.
		switch (propertyIndex) {
		case 0:
			// The three decor values are wrapped in Integer and compared numerically; for example
			// 2 against 10 gives -1, and the descending flip then puts 10 first.
			rc = Integer.valueOf(p1.getStatus_decor()).compareTo(Integer.valueOf(p2.getStatus_decor()));
			break;
		case 1:
			rc = Integer.valueOf(p1.getSignout_decor()).compareTo(Integer.valueOf(p2.getSignout_decor()));
			break;
		case 2:
			rc = Integer.valueOf(p1.getPkg_lck_decor()).compareTo(Integer.valueOf(p2.getPkg_lck_decor()));
			break;
		case 3:
			// From here on each case calls compareTo on the value from p1, so a null from that
			// getter throws NullPointerException.
			rc = p1.getFull_element_name().compareTo(p2.getFull_element_name());
			break;
		case 4:
			rc = p1.getNosource().compareTo(p2.getNosource());
			break;
		case 5:
			rc = p1.getSite_id().compareTo(p2.getSite_id());
			break;
		case 6:
			rc = p1.getEnv_name().compareTo(p2.getEnv_name());
			break;
		case 7:
			rc = p1.getStg_name().compareTo(p2.getStg_name());
			break;
		case 8:
			rc = p1.getStg_id().compareTo(p2.getStg_id());
			break;
		case 9:
			rc = p1.getStg_num().compareTo(p2.getStg_num());
			break;
		case 10:
			rc = p1.getStg_seq_num().compareTo(p2.getStg_seq_num());
			break;
		case 11:
			rc = p1.getSys_name().compareTo(p2.getSys_name());
			break;
		case 12:
			rc = p1.getSbs_name().compareTo(p2.getSbs_name());
			break;
		case 13:
			rc = p1.getType_name().compareTo(p2.getType_name());
			break;
		case 14:
			rc = p1.getProc_grp_name().compareTo(p2.getProc_grp_name());
			break;
		case 15:
			// Times, counts and version values in this and later cases use whatever compareTo
			// their getter's type provides; the switch does no conversion of its own.
			rc = p1.getUpdate_time().compareTo(p2.getUpdate_time());
			break;
		case 16:
			rc = p1.getSignout_id().compareTo(p2.getSignout_id());
			break;
		case 17:
			rc = p1.getElm_vvll().compareTo(p2.getElm_vvll());
			break;
		case 18:
			rc = p1.getCmpnt_vvll().compareTo(p2.getCmpnt_vvll());
			break;
		case 19:
			rc = p1.getRel_id().compareTo(p2.getRel_id());
			break;
		case 20:
			rc = p1.getLast_act_mod_elm().compareTo(p2.getLast_act_mod_elm());
			break;
		case 21:
			rc = p1.getLast_act().compareTo(p2.getLast_act());
			break;
		case 22:
			rc = p1.getEndevor_rc().compareTo(p2.getEndevor_rc());
			break;
		case 23:
			rc = p1.getLast_act_time().compareTo(p2.getLast_act_time());
			break;
		case 24:
			rc = p1.getLast_act_usrid().compareTo(p2.getLast_act_usrid());
			break;
		case 25:
			rc = p1.getLast_act_ccid().compareTo(p2.getLast_act_ccid());
			break;
		case 26:
			rc = p1.getLast_act_comment().compareTo(p2.getLast_act_comment());
			break;
		case 27:
			rc = p1.getElm_base_mbr().compareTo(p2.getElm_base_mbr());
			break;
		case 28:
			rc = p1.getElm_base_time().compareTo(p2.getElm_base_time());
			break;
		case 29:
			rc = p1.getElm_base_num_stmts().compareTo(p2.getElm_base_num_stmts());
			break;
		case 30:
			rc = p1.getBase_vvll().compareTo(p2.getBase_vvll());
			break;
		case 31:
			rc = p1.getBase_compressed().compareTo(p2.getBase_compressed());
			break;
		case 32:
			rc = p1.getBase_usrid().compareTo(p2.getBase_usrid());
			break;
		case 33:
			rc = p1.getBase_comment().compareTo(p2.getBase_comment());
			break;
		case 34:
			rc = p1.getElm_delta_mbr_name().compareTo(p2.getElm_delta_mbr_name());
			break;
		case 35:
			rc = p1.getElm_last_ll_time().compareTo(p2.getElm_last_ll_time());
			break;
		case 36:
			rc = p1.getElm_last_ll_num_stmts().compareTo(p2.getElm_last_ll_num_stmts());
			break;
		case 37:
			rc = p1.getElm_last_ll_usrid().compareTo(p2.getElm_last_ll_usrid());
			break;
		case 38:
			rc = p1.getElm_last_ll_ccid().compareTo(p2.getElm_last_ll_ccid());
			break;
		case 39:
			rc = p1.getElm_last_ll_comment().compareTo(p2.getElm_last_ll_comment());
			break;
		case 40:
			rc = p1.getElm_last_ll_num_insert().compareTo(p2.getElm_last_ll_num_insert());
			break;
		case 41:
			rc = p1.getElm_last_ll_num_delete().compareTo(p2.getElm_last_ll_num_delete());
			break;
		case 42:
			rc = p1.getElm_delta_format().compareTo(p2.getElm_delta_format());
			break;
		case 43:
			rc = p1.getCmpnt_mbr().compareTo(p2.getCmpnt_mbr());
			break;
		case 44:
			rc = p1.getCmpnt_time().compareTo(p2.getCmpnt_time());
			break;
		case 45:
			rc = p1.getCmpnt_base_num_stmts().compareTo(p2.getCmpnt_base_num_stmts());
			break;
		case 46:
			rc = p1.getCmpnt_base_vvll().compareTo(p2.getCmpnt_base_vvll());
			break;
		case 47:
			rc = p1.getCmpnt_delta_mbr_name().compareTo(p2.getCmpnt_delta_mbr_name());
			break;
		case 48:
			rc = p1.getCmpnt_last_ll_time().compareTo(p2.getCmpnt_last_ll_time());
			break;
		case 49:
			rc = p1.getCmpnt_last_ll_num_stmts().compareTo(p2.getCmpnt_last_ll_num_stmts());
			break;
		case 50:
			rc = p1.getCmpnt_last_ll_num_insert().compareTo(p2.getCmpnt_last_ll_num_insert());
			break;
		case 51:
			rc = p1.getCmpnt_last_ll_num_delete().compareTo(p2.getCmpnt_last_ll_num_delete());
			break;
		case 52:
			rc = p1.getCmpnt_delta_format().compareTo(p2.getCmpnt_delta_format());
			break;
		case 53:
			rc = p1.getCmpnt_list_monitor().compareTo(p2.getCmpnt_list_monitor());
			break;
		case 54:
			rc = p1.getCmpnt_list_copied().compareTo(p2.getCmpnt_list_copied());
			break;
		case 55:
			rc = p1.getCmpnt_list_loc().compareTo(p2.getCmpnt_list_loc());
			break;
		case 56:
			rc = p1.getMove_time().compareTo(p2.getMove_time());
			break;
		case 57:
			rc = p1.getMove_usrid().compareTo(p2.getMove_usrid());
			break;
		case 58:
			rc = p1.getProc_flg().compareTo(p2.getProc_flg());
			break;
		case 59:
			rc = p1.getProc_failed().compareTo(p2.getProc_failed());
			break;
		case 60:
			rc = p1.getLast_proc_time().compareTo(p2.getLast_proc_time());
			break;
		case 61:
			rc = p1.getGenerate_time().compareTo(p2.getGenerate_time());
			break;
		case 62:
			rc = p1.getGenerate_usrid().compareTo(p2.getGenerate_usrid());
			break;
		case 63:
			rc = p1.getGenerate_ccid().compareTo(p2.getGenerate_ccid());
			break;
		case 64:
			rc = p1.getGenerate_comment().compareTo(p2.getGenerate_comment());
			break;
		case 65:
			rc = p1.getFailed_lit().compareTo(p2.getFailed_lit());
			break;
		case 66:
			rc = p1.getProc_name().compareTo(p2.getProc_name());
			break;
		case 67:
			rc = p1.getProc_rc().compareTo(p2.getProc_rc());
			break;
		case 68:
			rc = p1.getRetr_time().compareTo(p2.getRetr_time());
			break;
		case 69:
			rc = p1.getRetr_usrid().compareTo(p2.getRetr_usrid());
			break;
		case 70:
			rc = p1.getRetr_ccid().compareTo(p2.getRetr_ccid());
			break;
		case 71:
			rc = p1.getRetr_comment().compareTo(p2.getRetr_comment());
			break;
		case 72:
			rc = p1.getPkg_id_s().compareTo(p2.getPkg_id_s());
			break;
		case 73:
			rc = p1.getPkg_exec_time_s().compareTo(p2.getPkg_exec_time_s());
			break;
		case 74:
			rc = p1.getBacked_out_o().compareTo(p2.getBacked_out_o());
			break;
		case 75:
			rc = p1.getPkg_id_o().compareTo(p2.getPkg_id_o());
			break;
		case 76:
			rc = p1.getPkg_exec_time_o().compareTo(p2.getPkg_exec_time_o());
			break;
		case 77:
			rc = p1.getPkg_id().compareTo(p2.getPkg_id());
			break;
		case 78:
			rc = p1.getLocked_time().compareTo(p2.getLocked_time());
			break;
		case 79:
			rc = p1.getSite_id_f().compareTo(p2.getSite_id_f());
			break;
		case 80:
			rc = p1.getEnv_name_f().compareTo(p2.getEnv_name_f());
			break;
		case 81:
			rc = p1.getSys_name_f().compareTo(p2.getSys_name_f());
			break;
		case 82:
			rc = p1.getSbs_name_f().compareTo(p2.getSbs_name_f());
			break;
		case 83:
			rc = p1.getElm_f().compareTo(p2.getElm_f());
			break;
		case 84:
			rc = p1.getType_name_f().compareTo(p2.getType_name_f());
			break;
		case 85:
			rc = p1.getStg_num_f().compareTo(p2.getStg_num_f());
			break;
		case 86:
			rc = p1.getAct_that_updt_f().compareTo(p2.getAct_that_updt_f());
			break;
		case 87:
			rc = p1.getVvll_num_f().compareTo(p2.getVvll_num_f());
			break;
		case 88:
			rc = p1.getAdd_updt_dsn_path_f().compareTo(p2.getAdd_updt_dsn_path_f());
			break;
		case 89:
			rc = p1.getAdd_updt_mbr_file_f().compareTo(p2.getAdd_updt_mbr_file_f());
			break;
		case 90:
			rc = p1.getRetr_dsn_path_t().compareTo(p2.getRetr_dsn_path_t());
			break;
		case 91:
			rc = p1.getRetr_mbr_file_t().compareTo(p2.getRetr_mbr_file_t());
			break;
		case 92:
			rc = p1.getUser_data().compareTo(p2.getUser_data());
			break;
		default:
			// Indexes outside 0 to 92, including negative ones, leave rc at 0, so every pair ties.
			rc = 0;
		}
		// If descending order, flip the direction
		if (direction == DESCENDING) {
			// Negating reverses the order without changing ties; with direction 0 the natural
			// order is returned as is.
			rc = -rc;
		}
		// A negative result places e1 before e2 in the sorted rows.
		return rc;
	}
}
