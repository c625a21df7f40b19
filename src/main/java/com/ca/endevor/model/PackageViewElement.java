/*
 * Holds one package record exactly as the server's JSON sends it, plus a client-side status. Only
 * pkgId and execStatus can be set from code; every other value arrives through Jackson. Equality
 * and hashing rest on the package id alone, so instances fit in hash sets and maps keyed by id
 * whatever the case of the id.
 */
package com.ca.endevor.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One package row of the package view. Jackson fills it from an entry of the REST "data" list
 * (ProcessedActionResponse.getProcessedData). Each JSON key sets the private field of the same name
 * (Jackson writes a field directly when its getter is public); unknown keys are ignored.
 * Two elements are equal when their package ids are equal ignoring case, as PackageList matches them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackageViewElement {

	/**
	 * Every field is a String, so dates, flags, user ids and return codes keep the server's text;
	 * nothing here parses or checks them.
	 */
	private String pkgId, siteId, description, pkgType, shrOpt, backoutFlag;
	private String windowStartDate, windowEndDate, status, createDate, createUsrid, updtDate;
	private String updtUsrid, sclDate, sclUsrid, corrRcdExist, enterpriseCorr, numberCorr;
	private String castRcdExist, castDate, castUsrid, apprGrpExists, apprDate, execBeginDate;
	private String execEndDate, execUsrid, execRc, abnormalTerm, backoutRcdExist, pkgBackedOut;
	private String pkgBackinBackoutBegun, pkgBackoutStatus, backoutDate, backoutUsrid, backinDate, backinUsrid;
	private String commitDate, commitUsrid, externalSaf, notes, cvalOpt, promPkg;
	private String promRcdExist, intPkgId, pkgVersion, promPrevPkgid, promTgtEnv, promTgtStgid;
	private String ca7SchdDate, chgOrdCorr;

	/**
	 * Client-side result of the last action on this package: 0 is ok, 4 an error.
	 */
	@JsonIgnore
	private int execStatus = 0;

	/**
	 * pkgId is the only JSON-backed field with a setter; the others can be filled only by Jackson.
	 */
	public void setPkgId(String pkgId) { this.pkgId = pkgId; }
	public int getExecStatus() { return execStatus; }
	/**
	 * Changing execStatus does not affect equals or hashCode, so an element can be updated while
	 * it sits in a set.
	 */
	public void setExecStatus(int execStatus) { this.execStatus = execStatus; }

	public String getPkgId() { return pkgId; }
	public String getSiteId() { return siteId; }
	public String getDescription() { return description; }
	public String getPkgType() { return pkgType; }
	public String getShrOpt() { return shrOpt; }
	public String getBackoutFlag() { return backoutFlag; }
	public String getWindowStartDate() { return windowStartDate; }
	public String getWindowEndDate() { return windowEndDate; }
	public String getStatus() { return status; }
	public String getCreateDate() { return createDate; }
	public String getCreateUsrid() { return createUsrid; }
	public String getUpdtDate() { return updtDate; }
	public String getUpdtUsrid() { return updtUsrid; }
	public String getSclDate() { return sclDate; }
	public String getSclUsrid() { return sclUsrid; }
	public String getCorrRcdExist() { return corrRcdExist; }
	public String getEnterpriseCorr() { return enterpriseCorr; }
	public String getNumberCorr() { return numberCorr; }
	public String getCastRcdExist() { return castRcdExist; }
	public String getCastDate() { return castDate; }
	public String getCastUsrid() { return castUsrid; }
	public String getApprGrpExists() { return apprGrpExists; }
	public String getApprDate() { return apprDate; }
	public String getExecBeginDate() { return execBeginDate; }
	public String getExecEndDate() { return execEndDate; }
	public String getExecUsrid() { return execUsrid; }
	public String getExecRc() { return execRc; }
	public String getAbnormalTerm() { return abnormalTerm; }
	public String getBackoutRcdExist() { return backoutRcdExist; }
	public String getPkgBackedOut() { return pkgBackedOut; }
	public String getPkgBackinBackoutBegun() { return pkgBackinBackoutBegun; }
	public String getPkgBackoutStatus() { return pkgBackoutStatus; }
	public String getBackoutDate() { return backoutDate; }
	public String getBackoutUsrid() { return backoutUsrid; }
	public String getBackinDate() { return backinDate; }
	public String getBackinUsrid() { return backinUsrid; }
	public String getCommitDate() { return commitDate; }
	public String getCommitUsrid() { return commitUsrid; }
	public String getExternalSaf() { return externalSaf; }
	public String getNotes() { return notes; }
	public String getCvalOpt() { return cvalOpt; }
	public String getPromPkg() { return promPkg; }
	public String getPromRcdExist() { return promRcdExist; }
	public String getIntPkgId() { return intPkgId; }
	public String getPkgVersion() { return pkgVersion; }
	public String getPromPrevPkgid() { return promPrevPkgid; }
	public String getPromTgtEnv() { return promTgtEnv; }
	public String getPromTgtStgid() { return promTgtStgid; }
	public String getCa7SchdDate() { return ca7SchdDate; }
	public String getChgOrdCorr() { return chgOrdCorr; }

	/**
	 * Only pkgId takes part: two elements with ids "PKG1" and "pkg1" are equal even if every other
	 * field differs, and two elements with null ids are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The instanceof test also gives false for null, and it lets a subclass instance match on
		// its id.
		if (!(obj instanceof PackageViewElement))
			return false;
		String other = ((PackageViewElement) obj).pkgId;
		return pkgId == null ? other == null : pkgId.equalsIgnoreCase(other);
	}

	@Override
	public int hashCode() {
		// The id is upper-cased before hashing so that ids equal ignoring case hash alike: "pkg1"
		// and "PKG1" both hash as "PKG1". A null id hashes to 0, matching the null case of equals.
		return pkgId == null ? 0 : pkgId.toUpperCase().hashCode();
	}
}
