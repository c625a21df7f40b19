/*
 * Holds a flat set of text values in package-visible String fields, each with a public getter and
 * setter named after the field, so JavaBeans introspection maps each field to a property of the
 * same name. No value is parsed, checked or converted on the way in or out. Dates, times, counts
 * and flags are all kept as whatever strings a caller supplies, and each field is null until set.
 * The one derived value is getVVLL, which reads elm_vv and elm_ll at call time and joins them,
 * padding each to at least two characters. Both of those fields must therefore be set to non-null
 * text before it is called.
 */
package com.ca.endevor.datasource;

/**
 * A mutable class with only the implicit no-argument constructor, so instances start empty and are
 * filled field by field. It does not override equals, hashCode or toString, so two instances
 * holding the same values are unequal and print as an identity string. Nothing is synchronized, so
 * a shared instance needs outside coordination if several threads fill or read it.
 */
public class EndevorElementCSVBean {
    /**
     * Fields have default package access rather than private, so any class in
     * com.ca.endevor.datasource can read or assign them directly and skip the setters. Because the
     * setters only assign, both routes currently give the same result.
     */
    String rcd_type;
    String site_id;
    String env_name;
    String sys_name;
    String sbs_name;
    String elm_name;
    String full_elm_name;
    String type_name;
    String stg_name;
    String stg_id;
    /**
     * These values are kept as String even where they hold digits, so comparing them orders text,
     * not numbers: "10" sorts before "9". Any arithmetic or numeric ordering needs the caller to
     * parse first.
     */
    String stg_num;
    String stg_seq_num;
    String proc_grp_name;
    /**
     * Date and time parts are stored as separate unvalidated strings with no enforced format;
     * joining them into one timestamp, and handling a null half, is left to the caller.
     */
    String updt_date;
    String updt_time;
    String signout_id;
    /**
     * elm_vv and elm_ll are the only fields getVVLL reads, and it calls length() on both, so each
     * must be non-null before that method runs.
     */
    String elm_vv;
    String elm_ll;
    /**
     * cmpnt_vv and cmpnt_ll are separate storage from elm_vv and elm_ll and play no part in
     * getVVLL.
     */
    String cmpnt_vv;
    String cmpnt_ll;
    String rel_id;
    String last_act_mod_elm;
    String last_act;
    String endevor_rc;
    String last_act_date;
    String last_act_time;
    String last_act_usrid;
    String last_act_ccid;
    String last_act_comment;
    String elm_base_mbr;
    String elm_base_date;
    String elm_base_time;
    String elm_base_num_stmts;
    String base_ll;
    String base_compressed;
    String base_usrid;
    String base_comment;
    String elm_delta_mbr_name;
    String elm_last_ll_date;
    String elm_last_ll_time;
    String elm_last_ll_num_stmts;
    String elm_last_ll_usrid;
    String elm_last_ll_ccid;
    String elm_last_ll_comment;
    String elm_last_ll_num_insert;
    String elm_last_ll_num_delete;
    String elm_delta_format;
    String cmpnt_mbr;
    String cmpnt_date;
    String cmpnt_time;
    String cmpnt_base_num_stmts;
    String cmpnt_base_ll;
    String cmpnt_delta_mbr_name;
    String cmpnt_last_ll_date;
    String cmpnt_last_ll_time;
    String cmpnt_last_ll_num_stmts;
    String cmpnt_last_ll_num_insert;
    String cmpnt_last_ll_num_delete;
    String cmpnt_delta_format;
    String cmpnt_list_monitor;
    String cmpnt_list_copied;
    String cmpnt_list_loc;
    String move_date;
    String move_time;
    String move_usrid;
    /**
     * proc_flg, proc_failed and base_compressed are Strings, not booleans. Callers must compare
     * text to read them, and null and an empty string are distinct states here.
     */
    String proc_flg;
    String proc_failed;
    String last_proc_date;
    String last_proc_time;
    String generate_date;
    String generate_time;
    String generate_usrid;
    String generate_ccid;
    String generate_comment;
    String failed_lit;
    String proc_name;
    String proc_rc;
    String retr_date;
    String retr_time;
    String retr_usrid;
    String retr_ccid;
    String retr_comment;
    /**
     * The _s and _o suffixed fields are independent of the plain pkg_id below; setting one never
     * changes the others.
     */
    String pkg_id_s;
    String pkg_exec_date_s;
    String pkg_exec_time_s;
    String backed_out_o;
    String pkg_id_o;
    String pkg_exec_date_o;
    String pkg_exec_time_o;
    String pkg_id;
    String locked_date;
    String locked_time;
    /**
     * The fields ending in _f, and the two ending in _t, share stems with earlier fields such as
     * site_id and env_name but are separate storage. Nothing in this class copies between them or
     * compares them.
     */
    String site_id_f;
    String env_name_f;
    String sys_name_f;
    String sbs_name_f;
    String elm_f;
    String type_name_f;
    String stg_num_f;
    String act_that_updt_f;
    String vv_num_f;
    String ll_num_f;
    String add_updt_dsn_path_f;
    String add_updt_mbr_file_f;
    String retr_dsn_path_t;
    String retr_mbr_file_t;
    String user_data;
    String nosource;
    /**
     * base_vv and cmpnt_base_vv are raw text like elm_vv, but getVVLL neither reads nor pads them.
     */
    String base_vv;
    String cmpnt_base_vv;

    /**
     * Under JavaBeans naming, getRcd_type and setRcd_type define a property named rcd_type,
     * matching the field, because decapitalization lowers only the first letter. Renaming an
     * accessor changes the property name that reflection-based tools see.
     */
    public String getRcd_type() {
        return rcd_type;
    }

    /**
     * Stores the argument as given, including null or an empty string. There is no trimming, so a
     * value padded with spaces keeps them and later string comparisons see them.
     */
    public void setRcd_type(String rcd_type) {
        this.rcd_type = rcd_type;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getEnv_name() {
        return env_name;
    }

    public void setEnv_name(String env_name) {
        this.env_name = env_name;
    }

    public String getSys_name() {
        return sys_name;
    }

    public void setSys_name(String sys_name) {
        this.sys_name = sys_name;
    }

    public String getSbs_name() {
        return sbs_name;
    }

    public void setSbs_name(String sbs_name) {
        this.sbs_name = sbs_name;
    }

    public String getElm_name() {
        return elm_name;
    }

    public void setElm_name(String elm_name) {
        this.elm_name = elm_name;
    }

    public String getFull_elm_name() {
        return full_elm_name;
    }

    public void setFull_elm_name(String full_elm_name) {
        this.full_elm_name = full_elm_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getStg_name() {
        return stg_name;
    }

    public void setStg_name(String stg_name) {
        this.stg_name = stg_name;
    }

    public String getStg_id() {
        return stg_id;
    }

    public void setStg_id(String stg_id) {
        this.stg_id = stg_id;
    }

    public String getStg_num() {
        return stg_num;
    }

    public void setStg_num(String stg_num) {
        this.stg_num = stg_num;
    }

    public String getStg_seq_num() {
        return stg_seq_num;
    }

    public void setStg_seq_num(String stg_seq_num) {
        this.stg_seq_num = stg_seq_num;
    }

    public String getProc_grp_name() {
        return proc_grp_name;
    }

    public void setProc_grp_name(String proc_grp_name) {
        this.proc_grp_name = proc_grp_name;
    }

    public String getUpdt_date() {
        return updt_date;
    }

    public void setUpdt_date(String updt_date) {
        this.updt_date = updt_date;
    }

    public String getUpdt_time() {
        return updt_time;
    }

    public void setUpdt_time(String updt_time) {
        this.updt_time = updt_time;
    }

    public String getSignout_id() {
        return signout_id;
    }

    public void setSignout_id(String signout_id) {
        this.signout_id = signout_id;
    }

    /**
     * Returns the stored reference, which is null if setElm_vv was never called. getVVLL reads the
     * field directly, not through this getter, so overriding the getter in a subclass would not
     * change getVVLL's result.
     */
    public String getElm_vv() {
        return elm_vv;
    }

    /**
     * A change here shows up in the next getVVLL call, since that method reads the field each time
     * and caches nothing.
     */
    public void setElm_vv(String elm_vv) {
        this.elm_vv = elm_vv;
    }

    /**
     * Like getElm_vv, this getter is bypassed by getVVLL, which reads elm_ll directly.
     */
    public String getElm_ll() {
        return elm_ll;
    }

    /**
     * Setting null here makes a later getVVLL call throw NullPointerException, because that method
     * calls length() on this value without a check.
     */
    public void setElm_ll(String elm_ll) {
        this.elm_ll = elm_ll;
    }

    public String getCmpnt_vv() {
        return cmpnt_vv;
    }

    public void setCmpnt_vv(String cmpnt_vv) {
        this.cmpnt_vv = cmpnt_vv;
    }

    public String getCmpnt_ll() {
        return cmpnt_ll;
    }

    public void setCmpnt_ll(String cmpnt_ll) {
        this.cmpnt_ll = cmpnt_ll;
    }

    public String getRel_id() {
        return rel_id;
    }

    public void setRel_id(String rel_id) {
        this.rel_id = rel_id;
    }

    public String getLast_act_mod_elm() {
        return last_act_mod_elm;
    }

    public void setLast_act_mod_elm(String last_act_mod_elm) {
        this.last_act_mod_elm = last_act_mod_elm;
    }

    public String getLast_act() {
        return last_act;
    }

    public void setLast_act(String last_act) {
        this.last_act = last_act;
    }

    public String getEndevor_rc() {
        return endevor_rc;
    }

    public void setEndevor_rc(String endevor_rc) {
        this.endevor_rc = endevor_rc;
    }

    public String getLast_act_date() {
        return last_act_date;
    }

    public void setLast_act_date(String last_act_date) {
        this.last_act_date = last_act_date;
    }

    public String getLast_act_time() {
        return last_act_time;
    }

    public void setLast_act_time(String last_act_time) {
        this.last_act_time = last_act_time;
    }

    public String getLast_act_usrid() {
        return last_act_usrid;
    }

    public void setLast_act_usrid(String last_act_usrid) {
        this.last_act_usrid = last_act_usrid;
    }

    public String getLast_act_ccid() {
        return last_act_ccid;
    }

    public void setLast_act_ccid(String last_act_ccid) {
        this.last_act_ccid = last_act_ccid;
    }

    public String getLast_act_comment() {
        return last_act_comment;
    }

    public void setLast_act_comment(String last_act_comment) {
        this.last_act_comment = last_act_comment;
    }

    public String getElm_base_mbr() {
        return elm_base_mbr;
    }

    public void setElm_base_mbr(String elm_base_mbr) {
        this.elm_base_mbr = elm_base_mbr;
    }

    public String getElm_base_date() {
        return elm_base_date;
    }

    public void setElm_base_date(String elm_base_date) {
        this.elm_base_date = elm_base_date;
    }

    public String getElm_base_time() {
        return elm_base_time;
    }

    public void setElm_base_time(String elm_base_time) {
        this.elm_base_time = elm_base_time;
    }

    public String getElm_base_num_stmts() {
        return elm_base_num_stmts;
    }

    public void setElm_base_num_stmts(String elm_base_num_stmts) {
        this.elm_base_num_stmts = elm_base_num_stmts;
    }

    public String getBase_ll() {
        return base_ll;
    }

    public void setBase_ll(String base_ll) {
        this.base_ll = base_ll;
    }

    public String getBase_compressed() {
        return base_compressed;
    }

    public void setBase_compressed(String base_compressed) {
        this.base_compressed = base_compressed;
    }

    public String getBase_usrid() {
        return base_usrid;
    }

    public void setBase_usrid(String base_usrid) {
        this.base_usrid = base_usrid;
    }

    public String getBase_comment() {
        return base_comment;
    }

    public void setBase_comment(String base_comment) {
        this.base_comment = base_comment;
    }

    public String getElm_delta_mbr_name() {
        return elm_delta_mbr_name;
    }

    public void setElm_delta_mbr_name(String elm_delta_mbr_name) {
        this.elm_delta_mbr_name = elm_delta_mbr_name;
    }

    public String getElm_last_ll_date() {
        return elm_last_ll_date;
    }

    public void setElm_last_ll_date(String elm_last_ll_date) {
        this.elm_last_ll_date = elm_last_ll_date;
    }

    public String getElm_last_ll_time() {
        return elm_last_ll_time;
    }

    public void setElm_last_ll_time(String elm_last_ll_time) {
        this.elm_last_ll_time = elm_last_ll_time;
    }

    public String getElm_last_ll_num_stmts() {
        return elm_last_ll_num_stmts;
    }

    public void setElm_last_ll_num_stmts(String elm_last_ll_num_stmts) {
        this.elm_last_ll_num_stmts = elm_last_ll_num_stmts;
    }

    public String getElm_last_ll_usrid() {
        return elm_last_ll_usrid;
    }

    public void setElm_last_ll_usrid(String elm_last_ll_usrid) {
        this.elm_last_ll_usrid = elm_last_ll_usrid;
    }

    public String getElm_last_ll_ccid() {
        return elm_last_ll_ccid;
    }

    public void setElm_last_ll_ccid(String elm_last_ll_ccid) {
        this.elm_last_ll_ccid = elm_last_ll_ccid;
    }

    public String getElm_last_ll_comment() {
        return elm_last_ll_comment;
    }

    public void setElm_last_ll_comment(String elm_last_ll_comment) {
        this.elm_last_ll_comment = elm_last_ll_comment;
    }

    public String getElm_last_ll_num_insert() {
        return elm_last_ll_num_insert;
    }

    public void setElm_last_ll_num_insert(String elm_last_ll_num_insert) {
        this.elm_last_ll_num_insert = elm_last_ll_num_insert;
    }

    public String getElm_last_ll_num_delete() {
        return elm_last_ll_num_delete;
    }

    public void setElm_last_ll_num_delete(String elm_last_ll_num_delete) {
        this.elm_last_ll_num_delete = elm_last_ll_num_delete;
    }

    public String getElm_delta_format() {
        return elm_delta_format;
    }

    public void setElm_delta_format(String elm_delta_format) {
        this.elm_delta_format = elm_delta_format;
    }

    public String getCmpnt_mbr() {
        return cmpnt_mbr;
    }

    public void setCmpnt_mbr(String cmpnt_mbr) {
        this.cmpnt_mbr = cmpnt_mbr;
    }

    public String getCmpnt_date() {
        return cmpnt_date;
    }

    public void setCmpnt_date(String cmpnt_date) {
        this.cmpnt_date = cmpnt_date;
    }

    public String getCmpnt_time() {
        return cmpnt_time;
    }

    public void setCmpnt_time(String cmpnt_time) {
        this.cmpnt_time = cmpnt_time;
    }

    public String getCmpnt_base_num_stmts() {
        return cmpnt_base_num_stmts;
    }

    public void setCmpnt_base_num_stmts(String cmpnt_base_num_stmts) {
        this.cmpnt_base_num_stmts = cmpnt_base_num_stmts;
    }

    public String getCmpnt_base_ll() {
        return cmpnt_base_ll;
    }

    public void setCmpnt_base_ll(String cmpnt_base_ll) {
        this.cmpnt_base_ll = cmpnt_base_ll;
    }

    public String getCmpnt_delta_mbr_name() {
        return cmpnt_delta_mbr_name;
    }

    public void setCmpnt_delta_mbr_name(String cmpnt_delta_mbr_name) {
        this.cmpnt_delta_mbr_name = cmpnt_delta_mbr_name;
    }

    public String getCmpnt_last_ll_date() {
        return cmpnt_last_ll_date;
    }

    public void setCmpnt_last_ll_date(String cmpnt_last_ll_date) {
        this.cmpnt_last_ll_date = cmpnt_last_ll_date;
    }

    public String getCmpnt_last_ll_time() {
        return cmpnt_last_ll_time;
    }

    public void setCmpnt_last_ll_time(String cmpnt_last_ll_time) {
        this.cmpnt_last_ll_time = cmpnt_last_ll_time;
    }

    public String getCmpnt_last_ll_num_stmts() {
        return cmpnt_last_ll_num_stmts;
    }

    public void setCmpnt_last_ll_num_stmts(String cmpnt_last_ll_num_stmts) {
        this.cmpnt_last_ll_num_stmts = cmpnt_last_ll_num_stmts;
    }

    public String getCmpnt_last_ll_num_insert() {
        return cmpnt_last_ll_num_insert;
    }

    public void setCmpnt_last_ll_num_insert(String cmpnt_last_ll_num_insert) {
        this.cmpnt_last_ll_num_insert = cmpnt_last_ll_num_insert;
    }

    public String getCmpnt_last_ll_num_delete() {
        return cmpnt_last_ll_num_delete;
    }

    public void setCmpnt_last_ll_num_delete(String cmpnt_last_ll_num_delete) {
        this.cmpnt_last_ll_num_delete = cmpnt_last_ll_num_delete;
    }

    public String getCmpnt_delta_format() {
        return cmpnt_delta_format;
    }

    public void setCmpnt_delta_format(String cmpnt_delta_format) {
        this.cmpnt_delta_format = cmpnt_delta_format;
    }

    public String getCmpnt_list_monitor() {
        return cmpnt_list_monitor;
    }

    public void setCmpnt_list_monitor(String cmpnt_list_monitor) {
        this.cmpnt_list_monitor = cmpnt_list_monitor;
    }

    public String getCmpnt_list_copied() {
        return cmpnt_list_copied;
    }

    public void setCmpnt_list_copied(String cmpnt_list_copied) {
        this.cmpnt_list_copied = cmpnt_list_copied;
    }

    public String getCmpnt_list_loc() {
        return cmpnt_list_loc;
    }

    public void setCmpnt_list_loc(String cmpnt_list_loc) {
        this.cmpnt_list_loc = cmpnt_list_loc;
    }

    public String getMove_date() {
        return move_date;
    }

    public void setMove_date(String move_date) {
        this.move_date = move_date;
    }

    public String getMove_time() {
        return move_time;
    }

    public void setMove_time(String move_time) {
        this.move_time = move_time;
    }

    public String getMove_usrid() {
        return move_usrid;
    }

    public void setMove_usrid(String move_usrid) {
        this.move_usrid = move_usrid;
    }

    public String getProc_flg() {
        return proc_flg;
    }

    public void setProc_flg(String proc_flg) {
        this.proc_flg = proc_flg;
    }

    public String getProc_failed() {
        return proc_failed;
    }

    public void setProc_failed(String proc_failed) {
        this.proc_failed = proc_failed;
    }

    public String getLast_proc_date() {
        return last_proc_date;
    }

    public void setLast_proc_date(String last_proc_date) {
        this.last_proc_date = last_proc_date;
    }

    public String getLast_proc_time() {
        return last_proc_time;
    }

    public void setLast_proc_time(String last_proc_time) {
        this.last_proc_time = last_proc_time;
    }

    public String getGenerate_date() {
        return generate_date;
    }

    public void setGenerate_date(String generate_date) {
        this.generate_date = generate_date;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public String getGenerate_usrid() {
        return generate_usrid;
    }

    public void setGenerate_usrid(String generate_usrid) {
        this.generate_usrid = generate_usrid;
    }

    public String getGenerate_ccid() {
        return generate_ccid;
    }

    public void setGenerate_ccid(String generate_ccid) {
        this.generate_ccid = generate_ccid;
    }

    public String getGenerate_comment() {
        return generate_comment;
    }

    public void setGenerate_comment(String generate_comment) {
        this.generate_comment = generate_comment;
    }

    public String getFailed_lit() {
        return failed_lit;
    }

    public void setFailed_lit(String failed_lit) {
        this.failed_lit = failed_lit;
    }

    public String getProc_name() {
        return proc_name;
    }

    public void setProc_name(String proc_name) {
        this.proc_name = proc_name;
    }

    public String getProc_rc() {
        return proc_rc;
    }

    public void setProc_rc(String proc_rc) {
        this.proc_rc = proc_rc;
    }

    public String getRetr_date() {
        return retr_date;
    }

    public void setRetr_date(String retr_date) {
        this.retr_date = retr_date;
    }

    public String getRetr_time() {
        return retr_time;
    }

    public void setRetr_time(String retr_time) {
        this.retr_time = retr_time;
    }

    public String getRetr_usrid() {
        return retr_usrid;
    }

    public void setRetr_usrid(String retr_usrid) {
        this.retr_usrid = retr_usrid;
    }

    public String getRetr_ccid() {
        return retr_ccid;
    }

    public void setRetr_ccid(String retr_ccid) {
        this.retr_ccid = retr_ccid;
    }

    public String getRetr_comment() {
        return retr_comment;
    }

    public void setRetr_comment(String retr_comment) {
        this.retr_comment = retr_comment;
    }

    public String getPkg_id_s() {
        return pkg_id_s;
    }

    public void setPkg_id_s(String pkg_id_s) {
        this.pkg_id_s = pkg_id_s;
    }

    public String getPkg_exec_date_s() {
        return pkg_exec_date_s;
    }

    public void setPkg_exec_date_s(String pkg_exec_date_s) {
        this.pkg_exec_date_s = pkg_exec_date_s;
    }

    public String getPkg_exec_time_s() {
        return pkg_exec_time_s;
    }

    public void setPkg_exec_time_s(String pkg_exec_time_s) {
        this.pkg_exec_time_s = pkg_exec_time_s;
    }

    public String getBacked_out_o() {
        return backed_out_o;
    }

    public void setBacked_out_o(String backed_out_o) {
        this.backed_out_o = backed_out_o;
    }

    public String getPkg_id_o() {
        return pkg_id_o;
    }

    public void setPkg_id_o(String pkg_id_o) {
        this.pkg_id_o = pkg_id_o;
    }

    public String getPkg_exec_date_o() {
        return pkg_exec_date_o;
    }

    public void setPkg_exec_date_o(String pkg_exec_date_o) {
        this.pkg_exec_date_o = pkg_exec_date_o;
    }

    public String getPkg_exec_time_o() {
        return pkg_exec_time_o;
    }

    public void setPkg_exec_time_o(String pkg_exec_time_o) {
        this.pkg_exec_time_o = pkg_exec_time_o;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public String getLocked_date() {
        return locked_date;
    }

    public void setLocked_date(String locked_date) {
        this.locked_date = locked_date;
    }

    public String getLocked_time() {
        return locked_time;
    }

    public void setLocked_time(String locked_time) {
        this.locked_time = locked_time;
    }

    public String getSite_id_f() {
        return site_id_f;
    }

    public void setSite_id_f(String site_id_f) {
        this.site_id_f = site_id_f;
    }

    public String getEnv_name_f() {
        return env_name_f;
    }

    public void setEnv_name_f(String env_name_f) {
        this.env_name_f = env_name_f;
    }

    public String getSys_name_f() {
        return sys_name_f;
    }

    public void setSys_name_f(String sys_name_f) {
        this.sys_name_f = sys_name_f;
    }

    public String getSbs_name_f() {
        return sbs_name_f;
    }

    public void setSbs_name_f(String sbs_name_f) {
        this.sbs_name_f = sbs_name_f;
    }

    public String getElm_f() {
        return elm_f;
    }

    public void setElm_f(String elm_f) {
        this.elm_f = elm_f;
    }

    public String getType_name_f() {
        return type_name_f;
    }

    public void setType_name_f(String type_name_f) {
        this.type_name_f = type_name_f;
    }

    public String getStg_num_f() {
        return stg_num_f;
    }

    public void setStg_num_f(String stg_num_f) {
        this.stg_num_f = stg_num_f;
    }

    public String getAct_that_updt_f() {
        return act_that_updt_f;
    }

    public void setAct_that_updt_f(String act_that_updt_f) {
        this.act_that_updt_f = act_that_updt_f;
    }

    public String getVv_num_f() {
        return vv_num_f;
    }

    public void setVv_num_f(String vv_num_f) {
        this.vv_num_f = vv_num_f;
    }

    public String getLl_num_f() {
        return ll_num_f;
    }

    public void setLl_num_f(String ll_num_f) {
        this.ll_num_f = ll_num_f;
    }

    public String getAdd_updt_dsn_path_f() {
        return add_updt_dsn_path_f;
    }

    public void setAdd_updt_dsn_path_f(String add_updt_dsn_path_f) {
        this.add_updt_dsn_path_f = add_updt_dsn_path_f;
    }

    public String getAdd_updt_mbr_file_f() {
        return add_updt_mbr_file_f;
    }

    public void setAdd_updt_mbr_file_f(String add_updt_mbr_file_f) {
        this.add_updt_mbr_file_f = add_updt_mbr_file_f;
    }

    public String getRetr_dsn_path_t() {
        return retr_dsn_path_t;
    }

    public void setRetr_dsn_path_t(String retr_dsn_path_t) {
        this.retr_dsn_path_t = retr_dsn_path_t;
    }

    public String getRetr_mbr_file_t() {
        return retr_mbr_file_t;
    }

    public void setRetr_mbr_file_t(String retr_mbr_file_t) {
        this.retr_mbr_file_t = retr_mbr_file_t;
    }

    public String getUser_data() {
        return user_data;
    }

    public void setUser_data(String user_data) {
        this.user_data = user_data;
    }

    public String getNosource() {
        return nosource;
    }

    public void setNosource(String nosource) {
        this.nosource = nosource;
    }

    public String getBase_vv() {
        return base_vv;
    }

    public void setBase_vv(String base_vv) {
        this.base_vv = base_vv;
    }

    /**
     * This is the last plain accessor pair. Like every other pair it neither checks nor converts,
     * so getCmpnt_base_vv returns exactly what setCmpnt_base_vv stored.
     */
    public String getCmpnt_base_vv() {
        return cmpnt_base_vv;
    }

    public void setCmpnt_base_vv(String cmpnt_base_vv) {
        this.cmpnt_base_vv = cmpnt_base_vv;
    }

    /**
     * Joins elm_vv and elm_ll into one string, prefixing each with a single 0 when it is shorter
     * than two characters. For "1" and "5" the result is "01" + "05" = "0105"; for "12" and "3" it
     * is "1203". Under JavaBeans rules this getter defines a read-only property named VVLL,
     * because decapitalization keeps names whose first two letters are capitals. No setter exists
     * for it.
     */
    public String getVVLL() {
        // Copies the field references into locals, so the padding below reassigns only the locals.
        // Since Strings are immutable, the fields never change and repeated calls return the same
        // value.
        String vv = this.elm_vv; 
        String ll = this.elm_ll; 

        // A single if, not a loop, so at most one 0 is added. A one-character value becomes two
        // characters, an empty string becomes just "0", and a null value throws
        // NullPointerException here.
        if(vv.length()<2) {
            vv="0"+vv;
        }
        // The same rule applied to ll on its own, so padding one side never affects the other: "7"
        // and "10" give "0710", and "10" and "7" give "1007".
        if(ll.length()<2) {
            ll="0"+ll;
        }
        
        // Plain concatenation with no separator, and values of three or more characters pass
        // through unpadded and untrimmed, so the result is not fixed width. Different inputs can
        // then give the same result: "123" with "4" yields "12304", and so does "12" with "304".
        return vv+ll;
    }
}
