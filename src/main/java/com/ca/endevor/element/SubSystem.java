/*
 * Holds a subsystem's environment, stage, system and subsystem names plus an entry flag, with
 * value equality, hashing and ordering. The setters normalize input by trimming strings and
 * turning null into an empty string or FALSE. So a SubSystem built with the six-argument
 * constructor has no null fields, while the no-argument constructor leaves all six null. equals
 * and hashCode are synchronized and guard against re-entrant calls on the same instance.
 */
package com.ca.endevor.element;

import java.io.Serializable;

public class SubSystem implements Serializable, Comparable<Object> {

    private static final long serialVersionUID = 2658716085504404660L;

    private String env = null;

    private Boolean isEntry = null;

    private String stgId = null;

    private String stgName = null;

    private String sub = null;

    private String sys = null;

    public SubSystem() {
    }

    /**
     * Every argument goes through its setter, so " ABC " is stored as "ABC" and a null name is
     * stored as an empty string.
     */
    public SubSystem(String env, Boolean isEntry, String stgId, String stgName, String sub, String sys) {
	setEnv(env);
	setIsEntry(isEntry);
	setStgId(stgId);
	setStgName(stgName);
	setSub(sub);
	setSys(sys);
    }

    /**
	 * @return Returns the env.
	 */
    public String getEnv() {
	return env;
    }

    /**
     * @param env
     *            The env to set.
     */
    public void setEnv(String env) {
	// All string setters follow this pattern: start with an empty string, then store the trimmed
	// value when one is given, so null and "   " end up the same.
	this.env = "";
	if (env != null) {
	    this.env = env.trim();
	}
    }

    /**
	 * @return Returns the isEntry.
	 */
    public Boolean getIsEntry() {
	return isEntry;
    }

    /**
     * @param isEntry
     *            The isEntry to set.
     */
    public void setIsEntry(Boolean isEntry) {
	// A null flag is stored as FALSE, so after this call getIsEntry never returns null.
	this.isEntry = Boolean.FALSE;
	if (isEntry != null) {
	    this.isEntry = isEntry;
	}
    }

    /**
	 * @return Returns the stgId.
	 */
    public String getStgId() {
	return stgId;
    }

    /**
     * @param stgId
     *            The stgId to set.
     */
    public void setStgId(String stgId) {
	this.stgId = "";
	if (stgId != null) {
	    this.stgId = stgId.trim();
	}
    }

    /**
	 * @return Returns the stgName.
	 */
    public String getStgName() {
	return stgName;
    }

    /**
     * @param stgName
     *            The stgName to set.
     */
    public void setStgName(String stgName) {
	this.stgName = "";
	if (stgName != null) {
	    this.stgName = stgName.trim();
	}
    }

    /**
	 * @return Returns the sub.
	 */
    public String getSub() {
	return sub;
    }

    /**
     * @param sub
     *            The sub to set.
     */
    public void setSub(String sub) {
	this.sub = "";
	if (sub != null) {
	    this.sub = sub.trim();
	}
    }

    /**
	 * @return Returns the sys.
	 */
    public String getSys() {
	return sys;
    }

    /**
     * @param sys
     *            The sys to set.
     */
    public void setSys(String sys) {
	this.sys = "";
	if (sys != null) {
	    this.sys = sys.trim();
	}
    }

    /**
     * Object that equals on this instance is currently comparing against, or null when idle; a
     * re-entrant call answers by identity with it.
     */
    private Object __equalsCalc = null;

    public synchronized boolean equals(Object obj) {
	if (!(obj instanceof SubSystem))
	    return false;
	SubSystem other = (SubSystem) obj;
	if (this == obj)
	    return true;
	if (__equalsCalc != null) {
	    return (__equalsCalc == obj);
	}
	__equalsCalc = obj;
	boolean _equals;
	// The setters trim, so values that differ only in surrounding spaces compare equal once stored
	// through them.
	_equals = ((this.env == null && other.getEnv() == null) || (this.env != null && this.env.equals(other.getEnv())))
		&& ((this.isEntry == null && other.getIsEntry() == null) || (this.isEntry != null && this.isEntry
			.equals(other.getIsEntry())))
		&& ((this.stgId == null && other.getStgId() == null) || (this.stgId != null && this.stgId.equals(other
			.getStgId())))
		&& ((this.stgName == null && other.getStgName() == null) || (this.stgName != null && this.stgName
			.equals(other.getStgName())))
		&& ((this.sub == null && other.getSub() == null) || (this.sub != null && this.sub.equals(other.getSub())))
		&& ((this.sys == null && other.getSys() == null) || (this.sys != null && this.sys.equals(other.getSys())));
	__equalsCalc = null;
	return _equals;
    }

    private boolean __hashCodeCalc = false;

    /**
     * Sums the hashes of the non-null fields, starting from 1. Once setIsEntry has run, the flag
     * always adds 1231 for TRUE or 1237 for FALSE. A re-entrant call returns 0.
     */
    public synchronized int hashCode() {
	if (__hashCodeCalc) {
	    return 0;
	}
	__hashCodeCalc = true;
	int _hashCode = 1;
	if (getEnv() != null) {
	    _hashCode += getEnv().hashCode();
	}
	if (getIsEntry() != null) {
	    _hashCode += getIsEntry().hashCode();
	}
	if (getStgId() != null) {
	    _hashCode += getStgId().hashCode();
	}
	if (getStgName() != null) {
	    _hashCode += getStgName().hashCode();
	}
	if (getSub() != null) {
	    _hashCode += getSub().hashCode();
	}
	if (getSys() != null) {
	    _hashCode += getSys().hashCode();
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
	// Orders by sys, then sub, env and stgName. stgId and isEntry take no part, so two subsystems
	// that differ only in those compare as 0.
	int c = 0;
	if (!(obj instanceof SubSystem))
	    throw new ClassCastException("must be SubSystem object");
	SubSystem aSS = (SubSystem) obj;
	try {
	    // Fields left null by the no-argument constructor make these calls throw
	    // NullPointerException, which the ClassCastException handler does not catch.
	    c = this.getSys().compareTo(aSS.getSys());
	    if (c != 0)
		return c;
	    c = this.getSub().compareTo(aSS.getSub());
	    if (c != 0)
		return c;
	    c = this.getEnv().compareTo(aSS.getEnv());
	    if (c != 0)
		return c;
	    c = this.getStgName().compareTo(aSS.getStgName());
	    if (c != 0)
		return c;
	} catch (ClassCastException e) {
	    System.out.println(e.getLocalizedMessage());
	    e.printStackTrace();
	}
	return c;
    }

}
