/*
 * Carries the settings for defining a package as plain values, set once through the constructor
 * and changeable through setters. Most accessors return the stored value unchanged. The flag
 * accessors turn each boolean into the text "yes" or "no", and the type accessor maps the stored
 * type name to a one-letter code. The from/to date and time pairs, the copy and import fields and
 * the SCL file path are held as strings with no checking or formatting here.
 */
package com.ca.endevor.model;

public class DefinePackageParameters {

	private String pkgId;
	private String description;
	private String pkgType;
	private boolean promPkg;
	private boolean sharablePkg;
	private boolean enableBackout;
	private boolean append2Pkg;
	private int stopRc;
	private String ewFromDate;
	private String ewFromTime;
	private String ewToDate;
	private String ewToTime;
	private String cpyPkgId;
	private String importDsn;
	private String importMember;
	private String importLocalPkg;
	
	private String SclFilePath; 
	
	/**
	 * The true default never survives construction, because the only constructor assigns this
	 * field from its donotValidate argument.
	 */
	private boolean DonotValidate = true;

	/**
	 * Every field is taken by position, so callers must keep the argument order. Several
	 * neighbours share a type (four booleans in a row, then the date and time strings), and a swap
	 * between them compiles without error.
	 */
	public DefinePackageParameters(String pkgId, String description,
			String pkgType, boolean promPkg, boolean sharablePkg,
			boolean enableBackout, boolean append2Pkg, int stopRc,
			String ewFromDate, String ewFromTime, String ewToDate,
			String ewToTime, String cpyPkgId, String importDsn,
			String importMember, String importLocalPkg, String sclFilePath, boolean donotValidate) {
		this.pkgId = pkgId;
		this.description = description;
		this.pkgType = pkgType;
		this.promPkg = promPkg;
		this.sharablePkg = sharablePkg;
		this.enableBackout = enableBackout;
		this.append2Pkg = append2Pkg;
		this.stopRc = stopRc;
		this. ewFromDate = ewFromDate;
		this.ewFromTime = ewFromTime;
		this.ewToDate = ewToDate;
		this.ewToTime = ewToTime;
		this.cpyPkgId = cpyPkgId;
		this.importDsn = importDsn;
		this.importMember = importMember;
		this.importLocalPkg = importLocalPkg;
		this.SclFilePath = sclFilePath;
		this.DonotValidate = donotValidate;
	}

	public String getPkgId() {
		return pkgId;
	}

	public void setPkgId(String pkgId) {
		this.pkgId = pkgId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Maps the full type name to its code by exact, case-sensitive match: "Standard" gives "S",
	 * "Emergency" gives "E", and any other text, such as "standard", gives "". The field must be
	 * non-null, or equals throws a NullPointerException.
	 */
	public String getPkgType() {
		if (pkgType.equals("Standard")) return "S";
		else if (pkgType.equals("Emergency")) return "E";
		else return ""; 
	}

	public void setPkgType(String pkgType) {
		this.pkgType = pkgType;
	}

	/**
	 * Returns text rather than a boolean despite the is prefix; the three flag accessors below use
	 * the same "yes"/"no" rendering.
	 */
	public String isPromPkg() {
		if (promPkg) return "yes";
		else return "no";
	}

	public void setPromPkg(boolean promPkg) {
		this.promPkg = promPkg;
	}

	public String isSharablePkg() {
		if (sharablePkg) return "yes";
		else return "no";
	}

	public void setSharablePkg(boolean sharablePkg) {
		this.sharablePkg = sharablePkg;
	}

	public String isEnableBackout() {
		if (enableBackout) return "yes";
		else return "no";
	}

	public void setEnableBackout(boolean enableBackout) {
		this.enableBackout = enableBackout;
	}

	public String isAppend2Pkg() {
		if (append2Pkg) return "yes";
		else return "no";
	}

	public void setAppend2Pkg(boolean append2Pkg) {
		this.append2Pkg = append2Pkg;
	}

	public int getStopRc() {
		return stopRc;
	}

	public void setStopRc(int stopRc) {
		this.stopRc = stopRc;
	}

	public String getEwFromDate() {
		return ewFromDate;
	}

	public void setEwFromDate(String ewFromDate) {
		this.ewFromDate = ewFromDate;
	}

	public String getEwFromTime() {
		return ewFromTime;
	}

	public void setEwFromTime(String ewFromTime) {
		this.ewFromTime = ewFromTime;
	}

	public String getEwToDate() {
		return ewToDate;
	}

	public void setEwToDate(String ewToDate) {
		this.ewToDate = ewToDate;
	}

	public String getEwToTime() {
		return ewToTime;
	}

	public void setEwToTime(String ewToTime) {
		this.ewToTime = ewToTime;
	}

	public String getCpyPkgId() {
		return cpyPkgId;
	}

	public void setCpyPkgId(String cpyPkgId) {
		this.cpyPkgId = cpyPkgId;
	}

	public String getImportDsn() {
		return importDsn;
	}

	public void setImportDsn(String importDsn) {
		this.importDsn = importDsn;
	}

	public String getImportMember() {
		return importMember;
	}

	public void setImportMember(String importMember) {
		this.importMember = importMember;
	}

	public String getImportLocalPkg() {
		return importLocalPkg;
	}

	public void setImportLocalPkg(String importLocalPkg) {
		this.importLocalPkg = importLocalPkg;
	}
	
	/**
	 * Returns the same constant text on every call, whatever stopRc and the other fields hold.
	 */
	public Object getScl() {
		return "STOPRC 16.";
		
	}

	public String getSclFilePath() {
		return SclFilePath;
	}

	public void setSclFilePath(String sclFilePath) {
		SclFilePath = sclFilePath;
	}

	public boolean isDonotValidate() {
		return DonotValidate;
	}

	public void setDonotValidate(boolean donotValidate) {
		DonotValidate = donotValidate;
	}

}
