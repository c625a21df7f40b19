/*
 * Holds one stage's descriptive fields as strings plus two Boolean flags, with value equality,
 * hashing and ordering over all nine fields. It can be filled from a nine-entry Vector of strings
 * whose flag entries use "Y" for true. equals and hashCode are synchronized, and each keeps a
 * private reference or flag that short-circuits a re-entrant call on the same instance.
 */
package com.ca.endevor.element;

import java.io.Serializable;
import java.util.Vector;

public class Stage implements Serializable, Comparable<Object> {

    private static final long serialVersionUID = -5276380416320224858L;

    private String siteId;

    private String envName;

    private String stgName;

    private String stgId;

    private String stgSeqNum;

    private String title;

    private String mcfdsn;

    private Boolean isEntry;

    private Boolean isStopStg;

    public Stage() {
    }

    /**
     * Reads positions 0 to 8 in the order siteId, envName, stgName, stgId, stgSeqNum, title,
     * mcfdsn, entry flag, stop flag. A Vector with fewer than nine entries throws
     * ArrayIndexOutOfBoundsException. Only the exact string "Y" sets a flag, so "y", " Y" or null
     * give false.
     */
    public Stage(Vector<String> v) {
	boolean entry = false;
	boolean stopStg = false;
	this.setSiteId(v.get(0));
	this.setEnvName(v.get(1));
	this.setStgName(v.get(2));
	this.setStgId(v.get(3));
	this.setStgSeqNum(v.get(4));
	this.setTitle(v.get(5));
	this.setMcfDsn(v.get(6));
	if ("Y".equals(v.get(7))) {
	    entry = true;
	}
	this.setIsEntry(entry);
	if ("Y".equals(v.get(8))) {
	    stopStg = true;
	}
	this.setIsStopStg(stopStg);
    }

    /**
     * Stores each argument as given, nulls included; the Vector constructor instead always sets
     * both flags to a non-null value.
     */
    public Stage(String siteId, String envName, String stgName, String stgId, String stgSeqNum, String title,
	    String mcfdsn, Boolean isEntry, Boolean isStopStg) {
	this.siteId = siteId;
	this.envName = envName;
	this.stgName = stgName;
	this.stgId = stgId;
	this.stgSeqNum = stgSeqNum;
	this.title = title;
	this.mcfdsn = mcfdsn;
	this.isEntry = isEntry;
	this.isStopStg = isStopStg;
    }

    public String getSiteId() {
	return siteId;
    }

    public void setSiteId(String siteId) {
	this.siteId = siteId;
    }

    public String getEnvName() {
	return envName;
    }

    public void setEnvName(String envName) {
	this.envName = envName;
    }

    public String getStgName() {
	return stgName;
    }

    public void setStgName(String stgName) {
	this.stgName = stgName;
    }

    public String getStgId() {
	return stgId;
    }

    public void setStgId(String stgId) {
	this.stgId = stgId;
    }

    public String getStgSeqNum() {
	return stgSeqNum;
    }

    public void setStgSeqNum(String stgSeqNum) {
	this.stgSeqNum = stgSeqNum;
    }

    public String getTitle() {
	return title;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public String getMcfDsn() {
	return mcfdsn;
    }

    public void setMcfDsn(String mcfdsn) {
	this.mcfdsn = mcfdsn;
    }

    public Boolean getIsEntry() {
	return isEntry;
    }

    public void setIsEntry(Boolean isEntry) {
	this.isEntry = isEntry;
    }

    public void setIsStopStg(Boolean isStopStg) {
	this.isStopStg = isStopStg;
    }

    public Boolean getIsStopStg() {
	return this.isStopStg;
    }

    /**
     * Object that equals on this instance is currently comparing against, or null when no
     * comparison is in progress.
     */
    private Object __equalsCalc = null;

    public synchronized boolean equals(Object obj) {
	if (!(obj instanceof Stage))
	    return false;
	Stage other = (Stage) obj;
	if (this == obj)
	    return true;
	// A re-entrant call made while a comparison is running answers by identity with the object
	// already being compared, instead of comparing fields again.
	if (__equalsCalc != null) {
	    return (__equalsCalc == obj);
	}
	__equalsCalc = obj;
	boolean _equals;
	// Fields are compared null-safely: two nulls match, but a null and a value do not.
	_equals = ((this.siteId == null && other.getSiteId() == null) || (this.siteId != null && this.siteId
		.equals(other.getSiteId())))
		&& ((this.envName == null && other.getEnvName() == null) || (this.envName != null && this.envName
			.equals(other.getEnvName())))
		&& ((this.stgName == null && other.getStgName() == null) || (this.stgName != null && this.stgName
			.equals(other.getStgName())))
		&& ((this.stgId == null && other.getStgId() == null) || (this.stgId != null && this.stgId
			.equals(other.getStgId())))
		&& ((this.stgSeqNum == null && other.getStgSeqNum() == null) || (this.stgSeqNum != null && this.stgSeqNum
			.equals(other.getStgSeqNum())))
		&& ((this.title == null && other.getTitle() == null) || (this.title != null && this.title
			.equals(other.getTitle())))
		&& ((this.mcfdsn == null && other.getMcfDsn() == null) || (this.mcfdsn != null && this.mcfdsn
			.equals(other.getMcfDsn())))
		&& ((this.isEntry == null && other.getIsEntry() == null) || (this.isEntry != null && this.isEntry
			.equals(other.getIsEntry())))
		&& ((this.isStopStg == null && other.getIsStopStg() == null) || (this.isStopStg != null && this.isStopStg
			.equals(other.getIsStopStg())));
	// Cleared so the next call compares fields afresh.
	__equalsCalc = null;
	return _equals;
    }

    /**
     * True only while hashCode is running on this instance; a re-entrant call then returns 0.
     */
    private boolean __hashCodeCalc = false;

    public synchronized int hashCode() {
	if (__hashCodeCalc) {
	    return 0;
	}
	__hashCodeCalc = true;
	// Adds the hash of each non-null field to a start of 1, with int overflow wrapping. For
	// example, a Stage whose only non-null field is isEntry = TRUE hashes to 1 + 1231 = 1232.
	// equals compares the same nine fields, so equal stages get equal hashes.
	int _hashCode = 1;
	if (getSiteId() != null) {
	    _hashCode += getSiteId().hashCode();
	}
	if (getEnvName() != null) {
	    _hashCode += getEnvName().hashCode();
	}
	if (getStgName() != null) {
	    _hashCode += getStgName().hashCode();
	}
	if (getStgId() != null) {
	    _hashCode += getStgId().hashCode();
	}
	if (getStgSeqNum() != null) {
	    _hashCode += getStgSeqNum().hashCode();
	}
	if (getTitle() != null) {
	    _hashCode += getTitle().hashCode();
	}
	if (getMcfDsn() != null) {
	    _hashCode += getMcfDsn().hashCode();
	}
	if (getIsEntry() != null) {
	    _hashCode += getIsEntry().hashCode();
	}
	if (getIsStopStg() != null) {
	    _hashCode += getIsStopStg().hashCode();
	}
	__hashCodeCalc = false;
	return _hashCode;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object obj) {
	// Orders by siteId, envName, stgName, stgId, stgSeqNum, title, mcfdsn, then the two flags, and
	// returns the first nonzero result. The sequence number is compared as text, so "10" sorts
	// before "9". For the flags, false sorts before true.
	int c = 0;
	if (!(obj instanceof Stage))
	    throw new ClassCastException("must be Stage object");
	Stage aST = (Stage) obj;
	try {
	    // A null field on either side throws NullPointerException, which the ClassCastException
	    // handler below does not catch.
	    c = this.getSiteId().compareTo(aST.getSiteId());
	    if (c != 0)
		return c;
	    c = this.getEnvName().compareTo(aST.getEnvName());
	    if (c != 0)
		return c;
	    c = this.getStgName().compareTo(aST.getStgName());
	    if (c != 0)
		return c;
	    c = this.getStgId().compareTo(aST.getStgId());
	    if (c != 0)
		return c;
	    c = this.getStgSeqNum().compareTo(aST.getStgSeqNum());
	    if (c != 0)
		return c;
	    c = this.getTitle().compareTo(aST.getTitle());
	    if (c != 0)
		return c;
	    c = this.getMcfDsn().compareTo(aST.getMcfDsn());
	    if (c != 0)
		return c;
	    c = this.getIsEntry().compareTo(aST.getIsEntry());
	    if (c != 0)
		return c;
	    c = this.getIsStopStg().compareTo(aST.getIsStopStg());
	    if (c != 0)
		return c;
	} catch (ClassCastException e) {
	    System.out.println(e.getLocalizedMessage());
	    e.printStackTrace();
	}
	return c;
    }

}
