package com.ca.endevor.element;

import java.io.Serializable;

/**
 * Serializable holder of seventeen string fields. equals and hashCode use every field, but
 * toString shows only six of them.
 */
public class ElementDescriptor implements Serializable {
    /**
     * Fixed stream identifier. Changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1585552795750907493L;

    private String byp;
    private String ccid;
    private String comm;
    private String del;
    private String ele;
    private String env;
    private String lev;
    private String newver;
    private String override;
    private String pgroup;
    private String signout;
    private String stg;
    private String sub;
    private String sys;
    private String typ;
    private String upd;
    private String ver;

    /**
     * Holds the argument of the equals call in progress and is null otherwise. A nested call made
     * while the fields are being compared answers by identity instead of comparing again.
     */
    private Object __equalsCalc = null;
    /**
     * True only while hashCode is running. A nested call made during that time returns 0 instead
     * of recursing.
     */
    private boolean __hashCodeCalc = false;

    /**
     * Leaves every field null, so toString gives "null:null:null:null:null:null".
     */
    public ElementDescriptor() {
    }

    /**
     * Parameters follow the field order. All are String, so the compiler does not catch two
     * arguments given in swapped places.
     */
    public ElementDescriptor(String byp, String ccid, String comm, String del,
            String ele, String env, String lev, String newver,
            String override, String pgroup, String signout, String stg,
            String sub, String sys, String typ, String upd, String ver) {
        this.byp = byp;
        this.ccid = ccid;
        this.comm = comm;
        this.del = del;
        this.ele = ele;
        this.env = env;
        this.lev = lev;
        this.newver = newver;
        this.override = override;
        this.pgroup = pgroup;
        this.signout = signout;
        this.stg = stg;
        this.sub = sub;
        this.sys = sys;
        this.typ = typ;
        this.upd = upd;
        this.ver = ver;
    }

    /**
     * Gets the byp value for this ElementDescriptor.
     *
     * @return byp
     */
    public String getByp() {
        return byp;
    }

    /**
     * Sets the byp value for this ElementDescriptor.
     *
     * @param byp
     */
    public void setByp(String byp) {
        this.byp = byp;
    }

    /**
     * Gets the ccid value for this ElementDescriptor.
     *
     * @return ccid
     */
    public String getCcid() {
        return ccid;
    }

    /**
     * Sets the ccid value for this ElementDescriptor.
     *
     * @param ccid
     */
    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    /**
     * Gets the comm value for this ElementDescriptor.
     *
     * @return comm
     */
    public String getComm() {
        return comm;
    }

    /**
     * Sets the comm value for this ElementDescriptor.
     *
     * @param comm
     */
    public void setComm(String comm) {
        this.comm = comm;
    }

    /**
     * Gets the del value for this ElementDescriptor.
     *
     * @return del
     */
    public String getDel() {
        return del;
    }

    /**
     * Sets the del value for this ElementDescriptor.
     *
     * @param del
     */
    public void setDel(String del) {
        this.del = del;
    }

    /**
     * Gets the ele value for this ElementDescriptor.
     *
     * @return ele
     */
    public String getEle() {
        return ele;
    }

    /**
     * Sets the ele value for this ElementDescriptor.
     *
     * @param ele
     */
    public void setEle(String ele) {
        this.ele = ele;
    }

    /**
     * Gets the env value for this ElementDescriptor.
     *
     * @return env
     */
    public String getEnv() {
        return env;
    }

    /**
     * Sets the env value for this ElementDescriptor.
     *
     * @param env
     */
    public void setEnv(String env) {
        this.env = env;
    }

    /**
     * Gets the lev value for this ElementDescriptor.
     *
     * @return lev
     */
    public String getLev() {
        return lev;
    }

    /**
     * Sets the lev value for this ElementDescriptor.
     *
     * @param lev
     */
    public void setLev(String lev) {
        this.lev = lev;
    }

    /**
     * Gets the newver value for this ElementDescriptor.
     *
     * @return newver
     */
    public String getNewver() {
        return newver;
    }

    /**
     * Sets the newver value for this ElementDescriptor.
     *
     * @param newver
     */
    public void setNewver(String newver) {
        this.newver = newver;
    }

    /**
     * Gets the override value for this ElementDescriptor.
     *
     * @return override
     */
    public String getOverride() {
        return override;
    }

    /**
     * Sets the override value for this ElementDescriptor.
     *
     * @param override
     */
    public void setOverride(String override) {
        this.override = override;
    }

    /**
     * Gets the pgroup value for this ElementDescriptor.
     *
     * @return pgroup
     */
    public String getPgroup() {
        return pgroup;
    }

    /**
     * Sets the pgroup value for this ElementDescriptor.
     *
     * @param pgroup
     */
    public void setPgroup(String pgroup) {
        this.pgroup = pgroup;
    }

    /**
     * Gets the signout value for this ElementDescriptor.
     *
     * @return signout
     */
    public String getSignout() {
        return signout;
    }

    /**
     * Sets the signout value for this ElementDescriptor.
     *
     * @param signout
     */
    public void setSignout(String signout) {
        this.signout = signout;
    }

    /**
     * Gets the stg value for this ElementDescriptor.
     *
     * @return stg
     */
    public String getStg() {
        return stg;
    }

    /**
     * Sets the stg value for this ElementDescriptor.
     *
     * @param stg
     */
    public void setStg(String stg) {
        this.stg = stg;
    }

    /**
     * Gets the sub value for this ElementDescriptor.
     *
     * @return sub
     */
    public String getSub() {
        return sub;
    }

    /**
     * Sets the sub value for this ElementDescriptor.
     *
     * @param sub
     */
    public void setSub(String sub) {
        this.sub = sub;
    }

    /**
     * Gets the sys value for this ElementDescriptor.
     *
     * @return sys
     */
    public String getSys() {
        return sys;
    }

    /**
     * Sets the sys value for this ElementDescriptor.
     *
     * @param sys
     */
    public void setSys(String sys) {
        this.sys = sys;
    }

    /**
     * Gets the typ value for this ElementDescriptor.
     *
     * @return typ
     */
    public String getTyp() {
        return typ;
    }

    /**
     * Sets the typ value for this ElementDescriptor.
     *
     * @param typ
     */
    public void setTyp(String typ) {
        this.typ = typ;
    }

    /**
     * Gets the upd value for this ElementDescriptor.
     *
     * @return upd
     */
    public String getUpd() {
        return upd;
    }

    /**
     * Sets the upd value for this ElementDescriptor.
     *
     * @param upd
     */
    public void setUpd(String upd) {
        this.upd = upd;
    }

    /**
     * Gets the ver value for this ElementDescriptor.
     *
     * @return ver
     */
    public String getVer() {
        return ver;
    }

    /**
     * Sets the ver value for this ElementDescriptor.
     *
     * @param ver
     */
    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Synchronized so that no other thread can see the comparison marker while it is set. A field
     * that is null on both sides counts as equal, and null against non-null counts as unequal.
     */
    public synchronized boolean equals(Object obj) {
        // A null argument fails this test, so null is never equal to an instance.
        if (!(obj instanceof ElementDescriptor))
            return false;
        ElementDescriptor other = (ElementDescriptor) obj;
        if (this == obj)
            return true;
        // Reached only by a nested call during the field comparison below. The answer is true only
        // for the same object that is already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Fields are compared in declaration order and evaluation stops at the first mismatch.
        // This side reads its fields directly, while the other side is read through its getters.
        _equals = true
                && ((this.byp == null && other.getByp() == null) || (this.byp != null && this.byp
                        .equals(other.getByp())))
                && ((this.ccid == null && other.getCcid() == null) || (this.ccid != null && this.ccid
                        .equals(other.getCcid())))
                && ((this.comm == null && other.getComm() == null) || (this.comm != null && this.comm
                        .equals(other.getComm())))
                && ((this.del == null && other.getDel() == null) || (this.del != null && this.del
                        .equals(other.getDel())))
                && ((this.ele == null && other.getEle() == null) || (this.ele != null && this.ele
                        .equals(other.getEle())))
                && ((this.env == null && other.getEnv() == null) || (this.env != null && this.env
                        .equals(other.getEnv())))
                && ((this.lev == null && other.getLev() == null) || (this.lev != null && this.lev
                        .equals(other.getLev())))
                && ((this.newver == null && other.getNewver() == null) || (this.newver != null && this.newver
                        .equals(other.getNewver())))
                && ((this.override == null && other.getOverride() == null) || (this.override != null && this.override
                        .equals(other.getOverride())))
                && ((this.pgroup == null && other.getPgroup() == null) || (this.pgroup != null && this.pgroup
                        .equals(other.getPgroup())))
                && ((this.signout == null && other.getSignout() == null) || (this.signout != null && this.signout
                        .equals(other.getSignout())))
                && ((this.stg == null && other.getStg() == null) || (this.stg != null && this.stg
                        .equals(other.getStg())))
                && ((this.sub == null && other.getSub() == null) || (this.sub != null && this.sub
                        .equals(other.getSub())))
                && ((this.sys == null && other.getSys() == null) || (this.sys != null && this.sys
                        .equals(other.getSys())))
                && ((this.typ == null && other.getTyp() == null) || (this.typ != null && this.typ
                        .equals(other.getTyp())))
                && ((this.upd == null && other.getUpd() == null) || (this.upd != null && this.upd
                        .equals(other.getUpd())))
                && ((this.ver == null && other.getVer() == null) || (this.ver != null && this.ver
                        .equals(other.getVer())));
        // Clears the marker so the next call compares the fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * The result is 1 plus the sum of the hashes of the non-null fields, so an instance with all
     * fields null hashes to 1. The sum wraps on int overflow. Because addition ignores order,
     * swapping values between two fields gives the same hash.
     */
    public synchronized int hashCode() {
        // Nested call while the hash is being computed.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getByp() != null) {
            _hashCode += getByp().hashCode();
        }
        if (getCcid() != null) {
            _hashCode += getCcid().hashCode();
        }
        if (getComm() != null) {
            _hashCode += getComm().hashCode();
        }
        if (getDel() != null) {
            _hashCode += getDel().hashCode();
        }
        if (getEle() != null) {
            _hashCode += getEle().hashCode();
        }
        if (getEnv() != null) {
            _hashCode += getEnv().hashCode();
        }
        if (getLev() != null) {
            _hashCode += getLev().hashCode();
        }
        if (getNewver() != null) {
            _hashCode += getNewver().hashCode();
        }
        if (getOverride() != null) {
            _hashCode += getOverride().hashCode();
        }
        if (getPgroup() != null) {
            _hashCode += getPgroup().hashCode();
        }
        if (getSignout() != null) {
            _hashCode += getSignout().hashCode();
        }
        if (getStg() != null) {
            _hashCode += getStg().hashCode();
        }
        if (getSub() != null) {
            _hashCode += getSub().hashCode();
        }
        if (getSys() != null) {
            _hashCode += getSys().hashCode();
        }
        if (getTyp() != null) {
            _hashCode += getTyp().hashCode();
        }
        if (getUpd() != null) {
            _hashCode += getUpd().hashCode();
        }
        if (getVer() != null) {
            _hashCode += getVer().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    /**
     * Joins sys, sub, env, stg, ele and typ with ":" in that order. For example, "A", "B", "C",
     * "D", "E", "F" gives "A:B:C:D:E:F". Instances that differ only in the other fields print the
     * same text.
     */
    public String toString() {
        return getSys() + ":" + getSub() + ":" + getEnv() + ":" + getStg()
                + ":" + getEle() + ":" + getTyp();
    }
}
