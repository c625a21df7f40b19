/*
 * Converts element records from two sources, CSV beans and service-stub ElementDetail objects,
 * into ElementViewElement rows for display. populateElementViewModel walks the input array, hands
 * each item to transformtoElementViewElement and collects the results. That method picks a branch
 * by runtime type and copies each attribute through a setter. Timestamps become one text each,
 * either by joining the CSV date and time strings with ConvertDateTime or by formatting a stub
 * Calendar with DateUtils.calendarToString, while separate version and level strings are merged
 * into one vvll text by MergeVersionLevel. The fields ElementList and endevorViewElement are
 * shared by every call, so concurrent calls on one instance would overwrite each other's state.
 */
package com.ca.endevor.model;

import com.ca.endevor.core.utils.DateUtils;
import com.ca.endevor.datasource.EndevorElementCSVBean;
import com.ca.endevor.service.stub.EndevorServiceStub;

import java.util.ArrayList;

public class ElementViewModel {
	
	/**
	 * Result list of the latest populateElementViewModel call; it is replaced by a new list on
	 * each call, so earlier results survive only in the arrays already returned.
	 */
	ArrayList<ElementViewElement> ElementList = null;
	
	EndevorElementCSVBean endevorCSVBean = null;
	/**
	 * Element most recently built by transformtoElementViewElement; each branch assigns a fresh
	 * instance here, fills it and returns that same instance.
	 */
	ElementViewElement endevorViewElement = null;
	
	/**
	 * Returns one entry per input item, in input order, except items whose conversion throws:
	 * those are logged with their class and left out. An item of unsupported type, including null,
	 * does not throw; it yields a null entry. Example: three inputs where the second throws give a
	 * two-entry array. A null array throws before any work is done.
	 */
	public Object[] populateElementViewModel(Object[] endevorOldElementList){
		// A fresh list per call, so rows from an earlier call are never mixed into this result.
		ElementList = new ArrayList<ElementViewElement>();
		for(int i=0; i<endevorOldElementList.length; i++){
			// The try wraps a single item so that one bad record does not abort the conversion of
			// the rest.
			try{
				ElementViewElement newElement = transformtoElementViewElement(endevorOldElementList[i]);
				ElementList.add(newElement);
			}
			catch (Exception e) {
				e.printStackTrace();
				System.out.println("transformation failed for "+endevorOldElementList[i].getClass());
			}
		}
		// The returned array is an Object[] rather than ElementViewElement[], so callers must cast
		// each entry.
		return ElementList.toArray();
	}
	/**
	 * Chooses the mapping by runtime type: CSV beans carry everything as strings, stub details
	 * carry Calendars for dates and ints for counts, and anything else, including null, returns
	 * null.
	 */
	private ElementViewElement transformtoElementViewElement(Object defaultElement){
		
		if(defaultElement instanceof EndevorElementCSVBean){
			EndevorElementCSVBean oldCSVBean = (EndevorElementCSVBean) defaultElement;
			// CSV values are copied as strings unchanged; only timestamps and version/level pairs
			// are reshaped.
			endevorViewElement = new ElementViewElement();
			endevorViewElement.setFull_element_name(oldCSVBean.getFull_elm_name());
			endevorViewElement.setNosource(oldCSVBean.getNosource());
			endevorViewElement.setSite_id(oldCSVBean.getSite_id());
			endevorViewElement.setEnv_name(oldCSVBean.getEnv_name());
			endevorViewElement.setStg_name(oldCSVBean.getStg_name());
			endevorViewElement.setStg_id(oldCSVBean.getStg_id());
			endevorViewElement.setStg_num(oldCSVBean.getStg_num());
			endevorViewElement.setStg_seq_num(oldCSVBean.getStg_seq_num());
			endevorViewElement.setSys_name(oldCSVBean.getSys_name());
			endevorViewElement.setSbs_name(oldCSVBean.getSbs_name());
			endevorViewElement.setType_name(oldCSVBean.getType_name());
			endevorViewElement.setProc_grp_name(oldCSVBean.getProc_grp_name());
			// CSV rows hold date and time in separate columns, so ConvertDateTime joins them into
			// the single update_time text.
			endevorViewElement.setUpdate_time(ConvertDateTime(oldCSVBean.getUpdt_date(), oldCSVBean.getUpdt_time()));
			endevorViewElement.setSignout_id(oldCSVBean.getSignout_id());
			// Version and level are merged, e.g. vv "1" and ll "3" become "0103"; a blank version
			// leaves this field null.
			endevorViewElement.setElm_vvll(MergeVersionLevel(oldCSVBean.getElm_vv(), oldCSVBean.getElm_ll()));
			endevorViewElement.setCmpnt_vvll(MergeVersionLevel(oldCSVBean.getCmpnt_vv(), oldCSVBean.getCmpnt_ll()));
			endevorViewElement.setRel_id(oldCSVBean.getRel_id());
			endevorViewElement.setLast_act_mod_elm(oldCSVBean.getLast_act_mod_elm());
			endevorViewElement.setLast_act(oldCSVBean.getLast_act());
			endevorViewElement.setEndevor_rc(oldCSVBean.getEndevor_rc());
			endevorViewElement.setLast_act_time(ConvertDateTime(oldCSVBean.getLast_act_date(),oldCSVBean.getLast_act_time()));
			endevorViewElement.setLast_act_usrid(oldCSVBean.getLast_act_usrid());
			endevorViewElement.setLast_act_ccid(oldCSVBean.getLast_act_ccid());
			endevorViewElement.setLast_act_comment(oldCSVBean.getLast_act_comment());
			endevorViewElement.setElm_base_mbr(oldCSVBean.getElm_base_mbr());
			endevorViewElement.setElm_base_time(ConvertDateTime(oldCSVBean.getElm_base_date(), oldCSVBean.getElm_base_time()));
			endevorViewElement.setElm_base_num_stmts(oldCSVBean.getElm_base_num_stmts());
			endevorViewElement.setBase_vvll(MergeVersionLevel(oldCSVBean.getBase_vv(), oldCSVBean.getBase_ll()));
			endevorViewElement.setBase_compressed(oldCSVBean.getBase_compressed());
			endevorViewElement.setBase_usrid(oldCSVBean.getBase_usrid());
			endevorViewElement.setBase_comment(oldCSVBean.getBase_comment());
			endevorViewElement.setElm_delta_mbr_name(oldCSVBean.getElm_delta_mbr_name());
			endevorViewElement.setElm_last_ll_time(ConvertDateTime(oldCSVBean.getElm_last_ll_date(),oldCSVBean.getElm_last_ll_time()));
			endevorViewElement.setElm_last_ll_num_stmts(oldCSVBean.getElm_last_ll_num_stmts());
			endevorViewElement.setElm_last_ll_usrid(oldCSVBean.getElm_last_ll_usrid());
			endevorViewElement.setElm_last_ll_ccid(oldCSVBean.getElm_last_ll_ccid());
			endevorViewElement.setElm_last_ll_comment(oldCSVBean.getElm_last_ll_comment());
			endevorViewElement.setElm_last_ll_num_insert(oldCSVBean.getElm_last_ll_num_insert());
			endevorViewElement.setElm_last_ll_num_delete(oldCSVBean.getElm_last_ll_num_delete());
			endevorViewElement.setElm_delta_format(oldCSVBean.getElm_delta_format());
			endevorViewElement.setCmpnt_mbr(oldCSVBean.getCmpnt_mbr());
			endevorViewElement.setCmpnt_time(ConvertDateTime(oldCSVBean.getCmpnt_date(),oldCSVBean.getCmpnt_time()));
			endevorViewElement.setCmpnt_base_num_stmts(oldCSVBean.getCmpnt_base_num_stmts());
			endevorViewElement.setCmpnt_base_vvll(MergeVersionLevel(oldCSVBean.getCmpnt_base_vv(), oldCSVBean.getCmpnt_base_ll()));
			endevorViewElement.setCmpnt_delta_mbr_name(oldCSVBean.getCmpnt_delta_mbr_name());
			endevorViewElement.setCmpnt_last_ll_time(ConvertDateTime(oldCSVBean.getCmpnt_last_ll_date(), oldCSVBean.getCmpnt_last_ll_time()));
			endevorViewElement.setCmpnt_last_ll_num_stmts(oldCSVBean.getCmpnt_last_ll_num_stmts());
			endevorViewElement.setCmpnt_last_ll_num_insert(oldCSVBean.getCmpnt_last_ll_num_insert());
			endevorViewElement.setCmpnt_last_ll_num_delete(oldCSVBean.getCmpnt_last_ll_num_delete());
			endevorViewElement.setCmpnt_delta_format(oldCSVBean.getCmpnt_delta_format());
			endevorViewElement.setCmpnt_list_monitor(oldCSVBean.getCmpnt_list_monitor());
			endevorViewElement.setCmpnt_list_copied(oldCSVBean.getCmpnt_list_copied());
			endevorViewElement.setCmpnt_list_loc(oldCSVBean.getCmpnt_list_loc());
			endevorViewElement.setMove_time(ConvertDateTime(oldCSVBean.getMove_date(), oldCSVBean.getMove_time()));
			endevorViewElement.setMove_usrid(oldCSVBean.getMove_usrid());
			endevorViewElement.setProc_flg(oldCSVBean.getProc_flg());
			endevorViewElement.setProc_failed(oldCSVBean.getProc_failed());
			endevorViewElement.setLast_proc_time(ConvertDateTime(oldCSVBean.getLast_proc_date(),oldCSVBean.getLast_proc_time()));
			endevorViewElement.setGenerate_time(ConvertDateTime(oldCSVBean.getGenerate_date(), oldCSVBean.getGenerate_time()));
			endevorViewElement.setGenerate_usrid(oldCSVBean.getGenerate_usrid());
			endevorViewElement.setGenerate_ccid(oldCSVBean.getGenerate_ccid());
			endevorViewElement.setGenerate_comment(oldCSVBean.getGenerate_comment());
			endevorViewElement.setFailed_lit(oldCSVBean.getFailed_lit());
			endevorViewElement.setProc_name(oldCSVBean.getProc_name());
			endevorViewElement.setProc_rc(oldCSVBean.getProc_rc());
			endevorViewElement.setRetr_time(ConvertDateTime(oldCSVBean.getRetr_date(), oldCSVBean.getRetr_time()));
			endevorViewElement.setRetr_usrid(oldCSVBean.getRetr_usrid());
			endevorViewElement.setRetr_ccid(oldCSVBean.getRetr_ccid());
			endevorViewElement.setRetr_comment(oldCSVBean.getRetr_comment());
			endevorViewElement.setPkg_id_s(oldCSVBean.getPkg_id_s());
			// Package execution times for source (_s) and output (_o) are joined like every other
			// CSV date/time pair.
			endevorViewElement.setPkg_exec_time_s(ConvertDateTime(oldCSVBean.getPkg_exec_date_s(), oldCSVBean.getPkg_exec_time_s()));
			endevorViewElement.setBacked_out_o(oldCSVBean.getBacked_out_o());
			endevorViewElement.setPkg_id_o(oldCSVBean.getPkg_id_o());
			endevorViewElement.setPkg_exec_time_o(ConvertDateTime(oldCSVBean.getPkg_exec_date_o(), oldCSVBean.getPkg_exec_time_o()));
			endevorViewElement.setPkg_id(oldCSVBean.getPkg_id());
			endevorViewElement.setLocked_time(ConvertDateTime(oldCSVBean.getLocked_date(), oldCSVBean.getLocked_time()));
			endevorViewElement.setSite_id_f(oldCSVBean.getSite_id_f());
			endevorViewElement.setEnv_name_f(oldCSVBean.getEnv_name_f());
			endevorViewElement.setSys_name_f(oldCSVBean.getSys_name_f());
			endevorViewElement.setSbs_name_f(oldCSVBean.getSbs_name_f());
			endevorViewElement.setElm_f(oldCSVBean.getElm_f());
			endevorViewElement.setType_name_f(oldCSVBean.getType_name_f());
			endevorViewElement.setStg_num_f(oldCSVBean.getStg_num_f());
			endevorViewElement.setAct_that_updt_f(oldCSVBean.getAct_that_updt_f());
			// The from-location version and level use the same merge as the element's own vvll.
			endevorViewElement.setVvll_num_f(MergeVersionLevel(oldCSVBean.getVv_num_f(), oldCSVBean.getLl_num_f()));
			endevorViewElement.setAdd_updt_dsn_path_f(oldCSVBean.getAdd_updt_dsn_path_f());
			endevorViewElement.setAdd_updt_mbr_file_f(oldCSVBean.getAdd_updt_mbr_file_f());
			endevorViewElement.setRetr_dsn_path_t(oldCSVBean.getRetr_dsn_path_t());
			endevorViewElement.setRetr_mbr_file_t(oldCSVBean.getRetr_mbr_file_t());
			endevorViewElement.setUser_data(oldCSVBean.getUser_data());
			
			return endevorViewElement;
		}
		else if(defaultElement instanceof EndevorServiceStub.ElementDetail){
			// The stub exposes the same attributes under camel-case getters and fills the same
			// setters as the CSV branch, so both sources produce comparable rows.
			EndevorServiceStub.ElementDetail elDetail = (EndevorServiceStub.ElementDetail) defaultElement;
			endevorViewElement = new ElementViewElement();
			endevorViewElement = new ElementViewElement();
			endevorViewElement.setFull_element_name(elDetail.getFullElmName());
			endevorViewElement.setNosource(elDetail.getNosource());
			endevorViewElement.setSite_id(elDetail.getSiteId());
			endevorViewElement.setEnv_name(elDetail.getEnvName());
			endevorViewElement.setStg_name(elDetail.getStgName());
			endevorViewElement.setStg_id(elDetail.getStgId());
			endevorViewElement.setStg_num(elDetail.getStgNum());
			endevorViewElement.setStg_seq_num(elDetail.getStgSeqNum());
			endevorViewElement.setSys_name(elDetail.getSysName());
			endevorViewElement.setSbs_name(elDetail.getSbsName());
			endevorViewElement.setType_name(elDetail.getTypeName());
			endevorViewElement.setProc_grp_name(elDetail.getProcGrpName());
			// A stub date is a Calendar carrying date and time together, so it is formatted by
			// DateUtils.calendarToString instead of joining two strings.
			endevorViewElement.setUpdate_time(DateUtils.calendarToString(elDetail.getUpdtDate()));
			endevorViewElement.setSignout_id(elDetail.getSignoutId());
			endevorViewElement.setElm_vvll(MergeVersionLevel(elDetail.getElmVv(), elDetail.getElmLl()));
			endevorViewElement.setCmpnt_vvll(MergeVersionLevel(elDetail.getCmpntVv(), elDetail.getCmpntLl()));
			endevorViewElement.setRel_id(elDetail.getRelId());
			endevorViewElement.setLast_act_mod_elm(elDetail.getLastActModElm());
			endevorViewElement.setLast_act(elDetail.getLastAct());
			endevorViewElement.setEndevor_rc(elDetail.getEndevorRc());
			endevorViewElement.setLast_act_time(DateUtils.calendarToString(elDetail.getLastActDate()));
			endevorViewElement.setLast_act_usrid(elDetail.getLastActUsrid());
			endevorViewElement.setLast_act_ccid(elDetail.getLastActCcid());
			endevorViewElement.setLast_act_comment(elDetail.getLastActComment());
			endevorViewElement.setElm_base_mbr(elDetail.getElmBaseMbr());
			endevorViewElement.setElm_base_time(DateUtils.calendarToString(elDetail.getElmBaseDate()));
			// Statement counts are ints in the stub but strings in the view element, hence
			// Integer.toString; the insert, delete and other count fields below follow the same
			// pattern.
			endevorViewElement.setElm_base_num_stmts(Integer.toString(elDetail.getElmBaseNumStmts()));
			endevorViewElement.setBase_vvll(MergeVersionLevel(elDetail.getBaseVv(), elDetail.getBaseLl()));
			endevorViewElement.setBase_compressed(elDetail.getBaseCompressed());
			endevorViewElement.setBase_usrid(elDetail.getBaseUsrid());
			endevorViewElement.setBase_comment(elDetail.getBaseComment());
			endevorViewElement.setElm_delta_mbr_name(elDetail.getElmDeltaMbrName());
			endevorViewElement.setElm_last_ll_time(DateUtils.calendarToString(elDetail.getElmLastLlDate()));
			endevorViewElement.setElm_last_ll_num_stmts(Integer.toString(elDetail.getElmLastLlNumStmts()));
			endevorViewElement.setElm_last_ll_usrid(elDetail.getElmLastLlUsrid());
			endevorViewElement.setElm_last_ll_ccid(elDetail.getElmLastLlCcid());
			endevorViewElement.setElm_last_ll_comment(elDetail.getElmLastLlComment());
			endevorViewElement.setElm_last_ll_num_insert(Integer.toString(elDetail.getElmLastLlNumInsert()));
			endevorViewElement.setElm_last_ll_num_delete(Integer.toString(elDetail.getElmLastLlNumDelete()));
			endevorViewElement.setElm_delta_format(elDetail.getElmDeltaFormat());
			endevorViewElement.setCmpnt_mbr(elDetail.getCmpntMbr());
			endevorViewElement.setCmpnt_time(DateUtils.calendarToString(elDetail.getCmpntDate()));
			endevorViewElement.setCmpnt_base_num_stmts(Integer.toString(elDetail.getCmpntBaseNumStmts()));
			endevorViewElement.setCmpnt_base_vvll(MergeVersionLevel(elDetail.getCmpntBaseVv(), elDetail.getCmpntBaseLl()));
			endevorViewElement.setCmpnt_delta_mbr_name(elDetail.getCmpntDeltaMbrName());
			endevorViewElement.setCmpnt_last_ll_time(DateUtils.calendarToString(elDetail.getCmpntLastLlDate()));
			endevorViewElement.setCmpnt_last_ll_num_stmts(Integer.toString(elDetail.getCmpntLastLlNumStmts()));
			endevorViewElement.setCmpnt_last_ll_num_insert(Integer.toString(elDetail.getCmpntLastLlNumInsert()));
			endevorViewElement.setCmpnt_last_ll_num_delete(Integer.toString(elDetail.getCmpntLastLlNumDelete()));
			endevorViewElement.setCmpnt_delta_format(elDetail.getCmpntDeltaFormat());
			endevorViewElement.setCmpnt_list_monitor(elDetail.getCmpntListMonitor());
			endevorViewElement.setCmpnt_list_copied(elDetail.getCmpntListCopied());
			endevorViewElement.setCmpnt_list_loc(elDetail.getCmpntListLoc());
			endevorViewElement.setMove_time(DateUtils.calendarToString(elDetail.getMoveDate()));
			endevorViewElement.setMove_usrid(elDetail.getMoveUsrid());
			endevorViewElement.setProc_flg(elDetail.getProcFlg());
			endevorViewElement.setProc_failed(elDetail.getProcFailed());
			endevorViewElement.setLast_proc_time(DateUtils.calendarToString(elDetail.getLastProcDate()));
			endevorViewElement.setGenerate_time(DateUtils.calendarToString(elDetail.getGenerateDate()));
			endevorViewElement.setGenerate_usrid(elDetail.getGenerateUsrid());
			endevorViewElement.setGenerate_ccid(elDetail.getGenerateCcid());
			endevorViewElement.setGenerate_comment(elDetail.getGenerateComment());
			endevorViewElement.setFailed_lit(elDetail.getFailedLit());
			endevorViewElement.setProc_name(elDetail.getProcName());
			endevorViewElement.setProc_rc(elDetail.getProcRc());
			endevorViewElement.setRetr_time(DateUtils.calendarToString(elDetail.getRetrDate()));
			endevorViewElement.setRetr_usrid(elDetail.getRetrUsrid());
			endevorViewElement.setRetr_ccid(elDetail.getRetrCcid());
			endevorViewElement.setRetr_comment(elDetail.getRetrComment());
			endevorViewElement.setPkg_id_s(elDetail.getPkgIdSource());
			endevorViewElement.setPkg_exec_time_s(DateUtils.calendarToString(elDetail.getPkgExecDateSource()));
			endevorViewElement.setBacked_out_o(elDetail.getBackedOutOutput());
			endevorViewElement.setPkg_id_o(elDetail.getPkgIdOutput());
			endevorViewElement.setPkg_exec_time_o(DateUtils.calendarToString(elDetail.getPkgExecDateOutput()));
			endevorViewElement.setPkg_id(elDetail.getPkgId());
			endevorViewElement.setLocked_time(DateUtils.calendarToString(elDetail.getLockedDate()));
			// Stub getters ending in From fill the _f setters, and those ending in To fill the _t
			// setters.
			endevorViewElement.setSite_id_f(elDetail.getSiteIdFrom());
			endevorViewElement.setEnv_name_f(elDetail.getEnvNameFrom());
			endevorViewElement.setSys_name_f(elDetail.getSysNameFrom());
			endevorViewElement.setSbs_name_f(elDetail.getSbsNameFrom());
			endevorViewElement.setElm_f(elDetail.getElmFrom());
			endevorViewElement.setType_name_f(elDetail.getTypeNameFrom());
			endevorViewElement.setStg_num_f(elDetail.getStgNumFrom());
			endevorViewElement.setAct_that_updt_f(elDetail.getActThatUpdtFrom());
			endevorViewElement.setVvll_num_f(MergeVersionLevel(elDetail.getVvNumFrom(), elDetail.getLlNumFrom()));
			endevorViewElement.setAdd_updt_dsn_path_f(elDetail.getAddUpdtDsnPathFrom());
			endevorViewElement.setAdd_updt_mbr_file_f(elDetail.getAddUpdtMbrFileFrom());
			endevorViewElement.setRetr_dsn_path_t(elDetail.getRetrDsnPathTo());
			endevorViewElement.setRetr_mbr_file_t(elDetail.getRetrMbrFileTo());
			endevorViewElement.setUser_data(elDetail.getUserData());
			
			return endevorViewElement;
		}
		else{
			// Unsupported types fall through to null, which populateElementViewModel adds to its
			// result as is.
			return null;
		}
	}
	/**
	 * Builds a vvll text by padding each one-character part with a leading zero: "2","15" gives
	 * "0215" and "12","7" gives "1207". A null or whitespace-only version returns null without
	 * reading level. Parts of length two or more pass unchanged, and an empty level becomes "0". A
	 * null level with a non-blank version throws NullPointerException, which
	 * populateElementViewModel catches, dropping that record.
	 */
	private String MergeVersionLevel(String version, String level){
		if(version==null || version.trim().isEmpty())
			return null;
		
		// Only the untrimmed length is checked, so a version such as "1 " is not padded.
		if(version.length()<2)
			version = "0"+ version;
		if(level.length()<2)
			level = "0"+level;
		
		return version+level;
	}
	/**
	 * Joins a date and a time with one space, e.g. date D and time T give "D T"; Java string
	 * concatenation turns a null part into the text "null", so a missing pair yields "null null"
	 * rather than null.
	 */
	private String ConvertDateTime(String date, String time){
		return date+" "+time;
	}
}
