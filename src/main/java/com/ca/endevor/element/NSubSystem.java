package com.ca.endevor.element;

import java.io.Serializable;
import java.util.Vector;

/**
 * Class defines the attributes for a subsystem response
 */
public class NSubSystem  implements Serializable, Comparable<Object> {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -5323229321368470742L;
    private String envName;
    private java.lang.Boolean isEntry;
    private String nextSbs;
    private String rcdUpdtCnt;
    private String relId;
    private String sbsName;
    private String siteId;
    private String stgId;
    private String stgName;
    private String stgSeqNum;
    private String sysName;
    private String title;
    private String updtDate;
    private String updtTime;
    private String updtUsrid;

    /**
     * Holds the object this instance is being compared with while equals runs, so a nested call on
     * the same pair stops instead of recursing; null when no comparison is in progress.
     */
    private Object __equalsCalc = null;
    /**
     * True only while hashCode is running on this instance; a nested call sees it and returns 0
     * instead of recursing.
     */
    private boolean __hashCodeCalc = false;

    /**
     * Constructor, initialise variables to null 
     */
    public NSubSystem() {
        this.envName = null;
        this.isEntry = null;
        this.nextSbs = null;
        this.rcdUpdtCnt = null;
        this.relId = null;
        this.sbsName = null;
        this.siteId = null;
        this.stgId = null;
        this.stgName = null;
        this.stgSeqNum = null;
        this.sysName = null;
        this.title = null;
        this.updtDate = null;
        this.updtTime = null;
        this.updtUsrid = null;
    }

    /**
     * Constructor, initalised with data from the passed in Vector
     * 
     * @param values - vector of data for this subsystem
     */
    public NSubSystem(Vector<String> values) {
        // Position in the vector fixes the field: 0 site, 1 environment, 2 system, 3 subsystem, 4
        // stage name, 5 stage id, 6 stage sequence, 7 update count, 8 to 10 update date, time and
        // user, 11 title, 12 next subsystem, 13 release id. At least 14 entries are required, or
        // Vector.get throws ArrayIndexOutOfBoundsException. isEntry is not taken from the vector
        // and stays null.
        setSiteId(values.get(0));     
        setEnvName(values.get(1));    
        setSysName(values.get(2));    
        setSbsName(values.get(3));
        setStgName(values.get(4));
        setStgId(values.get(5));      
        setStgSeqNum(values.get(6));  
        setRcdUpdtCnt(values.get(7));  
        setUpdtDate(values.get(8));   
        setUpdtTime(values.get(9));   
        setUpdtUsrid(values.get(10));  
        setTitle(values.get(11));
        setNextSbs(values.get(12));    
        setRelId(values.get(13));     
    }

    /**
     * Constructor, creates a new instance of SubSystem
     * 
     * @param envName
     * @param isEntry
     * @param nextSbs
     * @param rcdUpdtCnt
     * @param relId
     * @param sbsName
     * @param siteId
     * @param stgId
     * @param stgName
     * @param stgSeqNum
     * @param sysName
     * @param title
     * @param updtDate
     * @param updtTime
     * @param updtUsrid
     */
    public NSubSystem(java.lang.String envName, java.lang.Boolean isEntry, java.lang.String nextSbs, java.lang.String rcdUpdtCnt, java.lang.String relId, java.lang.String sbsName, java.lang.String siteId, java.lang.String stgId, java.lang.String stgName, java.lang.String stgSeqNum, java.lang.String sysName, java.lang.String title, java.lang.String updtDate, java.lang.String updtTime, java.lang.String updtUsrid) {
        this.envName = envName;
        this.isEntry = isEntry;
        this.nextSbs = nextSbs;
        this.rcdUpdtCnt = rcdUpdtCnt;
        this.relId = relId;
        this.sbsName = sbsName;
        this.siteId = siteId;
        this.stgId = stgId;
        this.stgName = stgName;
        this.stgSeqNum = stgSeqNum;
        this.sysName = sysName;
        this.title = title;
        this.updtDate = updtDate;
        this.updtTime = updtTime;
        this.updtUsrid = updtUsrid;
    }

    /**
     * Gets the envName value for this SubSystem.
     * 
     * @return envName
     */
    public java.lang.String getEnvName() {
        return envName;
    }

    /**
     * Sets the envName value for this SubSystem.
     * 
     * @param envName
     */
    public void setEnvName(java.lang.String envName) {
        this.envName = envName;
    }

    /**
     * Gets the isEntry value for this SubSystem.
     * 
     * @return isEntry
     */
    public java.lang.Boolean getIsEntry() {
        return isEntry;
    }

    /**
     * Sets the isEntry value for this SubSystem.
     * 
     * @param isEntry
     */
    public void setIsEntry(java.lang.Boolean isEntry) {
        this.isEntry = isEntry;
    }

    /**
     * Gets the nextSbs value for this SubSystem.
     * 
     * @return nextSbs
     */
    public java.lang.String getNextSbs() {
        return nextSbs;
    }

    /**
     * Sets the nextSbs value for this SubSystem.
     * 
     * @param nextSbs
     */
    public void setNextSbs(java.lang.String nextSbs) {
        this.nextSbs = nextSbs;
    }

    /**
     * Gets the rcdUpdtCnt value for this SubSystem.
     * 
     * @return rcdUpdtCnt
     */
    public java.lang.String getRcdUpdtCnt() {
        return rcdUpdtCnt;
    }

    /**
     * Sets the rcdUpdtCnt value for this SubSystem.
     * 
     * @param rcdUpdtCnt
     */
    public void setRcdUpdtCnt(java.lang.String rcdUpdtCnt) {
        this.rcdUpdtCnt = rcdUpdtCnt;
    }

    /**
     * Gets the relId value for this SubSystem.
     * 
     * @return relId
     */
    public java.lang.String getRelId() {
        return relId;
    }

    /**
     * Sets the relId value for this SubSystem.
     * 
     * @param relId
     */
    public void setRelId(java.lang.String relId) {
        this.relId = relId;
    }

    /**
     * Gets the sbsName value for this SubSystem.
     * 
     * @return sbsName
     */
    public java.lang.String getSbsName() {
        return sbsName;
    }

    /**
     * Sets the sbsName value for this SubSystem.
     * 
     * @param sbsName
     */
    public void setSbsName(java.lang.String sbsName) {
        this.sbsName = sbsName;
    }

    /**
     * Gets the siteId value for this SubSystem.
     * 
     * @return siteId
     */
    public java.lang.String getSiteId() {
        return siteId;
    }

    /**
     * Sets the siteId value for this SubSystem.
     * 
     * @param siteId
     */
    public void setSiteId(java.lang.String siteId) {
        this.siteId = siteId;
    }

    /**
     * Gets the stgId value for this SubSystem.
     * 
     * @return stgId
     */
    public java.lang.String getStgId() {
        return stgId;
    }

    /**
     * Sets the stgId value for this SubSystem.
     * 
     * @param stgId
     */
    public void setStgId(java.lang.String stgId) {
        this.stgId = stgId;
    }

    /**
     * Gets the stgName value for this SubSystem.
     * 
     * @return stgName
     */
    public java.lang.String getStgName() {
        return stgName;
    }

    /**
     * Sets the stgName value for this SubSystem.
     * 
     * @param stgName
     */
    public void setStgName(java.lang.String stgName) {
        this.stgName = stgName;
    }

    /**
     * Gets the stgSeqNum value for this SubSystem.
     * 
     * @return stgSeqNum
     */
    public java.lang.String getStgSeqNum() {
        return stgSeqNum;
    }

    /**
     * Sets the stgSeqNum value for this SubSystem.
     * 
     * @param stgSeqNum
     */
    public void setStgSeqNum(java.lang.String stgSeqNum) {
        this.stgSeqNum = stgSeqNum;
    }

    /**
     * Gets the sysName value for this SubSystem.
     * 
     * @return sysName
     */
    public java.lang.String getSysName() {
        return sysName;
    }

    /**
     * Sets the sysName value for this SubSystem.
     * 
     * @param sysName
     */
    public void setSysName(java.lang.String sysName) {
        this.sysName = sysName;
    }

    /**
     * Gets the title value for this SubSystem.
     * 
     * @return title
     */
    public java.lang.String getTitle() {
        return title;
    }

    /**
     * Sets the title value for this SubSystem.
     * 
     * @param title
     */
    public void setTitle(java.lang.String title) {
        this.title = title;
    }

    /**
     * Gets the updtDate value for this SubSystem.
     * 
     * @return updtDate
     */
    public java.lang.String getUpdtDate() {
        return updtDate;
    }

    /**
     * Sets the updtDate value for this SubSystem.
     * 
     * @param updtDate
     */
    public void setUpdtDate(java.lang.String updtDate) {
        this.updtDate = updtDate;
    }

    /**
     * Gets the updtTime value for this SubSystem.
     * 
     * @return updtTime
     */
    public java.lang.String getUpdtTime() {
        return updtTime;
    }

    /**
     * Sets the updtTime value for this SubSystem.
     * 
     * @param updtTime
     */
    public void setUpdtTime(java.lang.String updtTime) {
        this.updtTime = updtTime;
    }

    /**
     * Gets the updtUsrid value for this SubSystem.
     * 
     * @return updtUsrid
     */
    public java.lang.String getUpdtUsrid() {
        return updtUsrid;
    }

    /**
     * Sets the updtUsrid value for this SubSystem.
     * 
     * @param updtUsrid
     */
    public void setUpdtUsrid(java.lang.String updtUsrid) {
        this.updtUsrid = updtUsrid;
    }

    /**
     * Method overrides the default equals to compare two objects for equality 
     */
    public synchronized boolean equals( Object obj )
    {
        // A null argument fails instanceof, so equals(null) returns false.
        if ((obj instanceof NSubSystem) != true)
            return false;

        NSubSystem other = (NSubSystem)obj;
        // A second call made while a comparison on this instance is still running reports equal
        // only for the object already being compared. This stops cycles from recursing forever.
        // The method is synchronized, so another thread cannot see the marker partway through.
        if( this == obj ){
            return true;
        } else if( this.__equalsCalc != null ){
            return( this.__equalsCalc == obj );
        }
        else {
            this.__equalsCalc = obj;
        }

        boolean __equals;
        // Fields are compared one by one. Two nulls count as equal; a null against a non-null does
        // not. These are the same fifteen fields that hashCode sums, so equal objects get equal
        // hashes.
        __equals = 
                ((this.envName == null && other.getEnvName() == null) || 
                (this.envName != null &&
                        this.envName.equals(other.getEnvName()))) &&
                ((this.isEntry == null && other.getIsEntry() == null) || 
                (this.isEntry != null &&
                        this.isEntry.equals(other.getIsEntry()))) &&
                ((this.nextSbs == null && other.getNextSbs() == null) || 
                (this.nextSbs != null &&
                        this.nextSbs.equals(other.getNextSbs()))) &&
                ((this.rcdUpdtCnt == null && other.getRcdUpdtCnt() == null) || 
                (this.rcdUpdtCnt != null &&
                        this.rcdUpdtCnt.equals(other.getRcdUpdtCnt()))) &&
                ((this.relId == null && other.getRelId() == null) || 
                (this.relId != null &&
                        this.relId.equals(other.getRelId()))) &&
                ((this.sbsName == null && other.getSbsName() == null) || 
                (this.sbsName != null &&
                        this.sbsName.equals(other.getSbsName()))) &&
                ((this.siteId == null && other.getSiteId() == null) || 
                (this.siteId != null &&
                        this.siteId.equals(other.getSiteId()))) &&
                ((this.stgId == null && other.getStgId() == null) || 
                (this.stgId != null &&
                        this.stgId.equals(other.getStgId()))) &&
                ((this.stgName == null && other.getStgName() == null) || 
                (this.stgName != null &&
                        this.stgName.equals(other.getStgName()))) &&
                ((this.stgSeqNum == null && other.getStgSeqNum() == null) || 
                (this.stgSeqNum != null &&
                        this.stgSeqNum.equals(other.getStgSeqNum()))) &&
                ((this.sysName == null && other.getSysName() == null) || 
                (this.sysName != null &&
                        this.sysName.equals(other.getSysName()))) &&
                ((this.title == null && other.getTitle() == null) || 
                (this.title != null &&
                        this.title.equals(other.getTitle()))) &&
                ((this.updtDate == null && other.getUpdtDate() == null) || 
                (this.updtDate != null &&
                        this.updtDate.equals(other.getUpdtDate()))) &&
                ((this.updtTime == null && other.getUpdtTime() == null) || 
                (this.updtTime != null &&
                        this.updtTime.equals(other.getUpdtTime()))) &&
                ((this.updtUsrid == null && other.getUpdtUsrid() == null) || 
                (this.updtUsrid != null &&
                        this.updtUsrid.equals(other.getUpdtUsrid())));
        // Clears the marker so the next call compares afresh.
        __equalsCalc = null;
        return __equals;
    }

    /**
     * Method overrides the default hashcode to use attributes
     */
    public synchronized int hashCode() {
        // A re-entrant call contributes 0 to the outer sum.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the hash of every non-null field. Addition ignores field order and
        // wraps on int overflow. An instance with every field null hashes to 1. With only sysName
        // "A" set, it is 1 + 65 = 66.
        int __hashCode = 1;
        if (getEnvName() != null) {
            __hashCode += getEnvName().hashCode();
        }
        if (getIsEntry() != null) {
            __hashCode += getIsEntry().hashCode();
        }
        if (getNextSbs() != null) {
            __hashCode += getNextSbs().hashCode();
        }
        if (getRcdUpdtCnt() != null) {
            __hashCode += getRcdUpdtCnt().hashCode();
        }
        if (getRelId() != null) {
            __hashCode += getRelId().hashCode();
        }
        if (getSbsName() != null) {
            __hashCode += getSbsName().hashCode();
        }
        if (getSiteId() != null) {
            __hashCode += getSiteId().hashCode();
        }
        if (getStgId() != null) {
            __hashCode += getStgId().hashCode();
        }
        if (getStgName() != null) {
            __hashCode += getStgName().hashCode();
        }
        if (getStgSeqNum() != null) {
            __hashCode += getStgSeqNum().hashCode();
        }
        if (getSysName() != null) {
            __hashCode += getSysName().hashCode();
        }
        if (getTitle() != null) {
            __hashCode += getTitle().hashCode();
        }
        if (getUpdtDate() != null) {
            __hashCode += getUpdtDate().hashCode();
        }
        if (getUpdtTime() != null) {
            __hashCode += getUpdtTime().hashCode();
        }
        if (getUpdtUsrid() != null) {
            __hashCode += getUpdtUsrid().hashCode();
        }
        // Clears the guard so later calls compute normally.
        this.__hashCodeCalc = false;
        return __hashCode;
    }

    /**
     * compare subsystems
     */
    @Override
    public int compareTo(Object o) {
        // Null or any other type is rejected with ClassCastException.
        if (! ( o instanceof NSubSystem))
            throw new ClassCastException("must be SubSystem object");

        NSubSystem other = (NSubSystem) o;
        int retval = 0;
        try {
            // The ordering is system, then subsystem, then environment, then stage name. The
            // remaining fields are ignored, so this can return 0 for objects that equals reports
            // as different. All four names must be non-null on this object, and String.compareTo
            // throws NullPointerException when the other object's name is null.
            retval=this.getSysName().compareTo(other.getSysName());
            if (retval!=0)return retval;

            retval= this.getSbsName().compareTo(other.getSbsName());
            if (retval!=0)return retval;

            retval=this.getEnvName().compareTo(other.getEnvName());
            if (retval!=0)return retval;

            retval=this.getStgName().compareTo(other.getStgName());
            if (retval!=0)return retval;


        } catch (ClassCastException e) {
            System.out.println(e.getLocalizedMessage());
            e.printStackTrace();
        }
        // Reached when all four names match, so retval is 0.
        return retval;
    }
}
