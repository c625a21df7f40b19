package com.ca.endevor.element;

import java.io.Serializable;
import java.util.Vector;

/**
 * Ordering uses only system, subsystem, environment and stageName, while equals compares sixteen
 * fields. Sorted collections therefore treat entries that match on those four keys as duplicates.
 * nosource takes part in neither equals nor hashCode.
 */
public class ElementId implements Comparable<Object>, Serializable {
    private static final long serialVersionUID = -3098767781600713608L;
    private String curDate;
    private String curTime;
    private String element;
    private String environment;
    private String procGrp;
    private String signoutId;
    private String site;
    private String stageId;
    private String stageName;
    private String stageNumber;
    private String stageRel;
    private String subSystem;
    private String system;
    private String type;
    private String verLevel;
    private String ccid;
    private boolean nosource;
    /**
     * Holds the argument of the equals call in progress. A nested call made during the comparison
     * answers by identity.
     */
    private Object __equalsCalc = null;
    /**
     * True only while hashCode is running. A nested call made during that time returns 0.
     */
    private boolean __hashCodeCalc = false;

    public ElementId() {

    }

    /**
     * Reads fixed positions, so the vector must have at least 108 entries because index 107 is
     * read last. Indexes 1 to 4 and 6 to 17 are used, along with 27 and 107. Entries 16 and 17
     * must not be null, because their length is read.
     */
    public ElementId(Vector<String> v) {
        setCurDate(v.get(13));
        setCurTime(v.get(14));
        setElement(v.get(6));
        setEnvironment(v.get(2));
        setProcGrp(v.get(12));
        setSignoutId(v.get(15));
        setSite(v.get(1));
        setStageId(v.get(9));
        setStageName(v.get(8));
        setStageNumber(v.get(10));
        setStageRel(v.get(11));
        setSubSystem(v.get(4));
        setSystem(v.get(3));
        setType(v.get(7));
        String version = v.get(16);
        String level = v.get(17);
        // Pads version and level to two characters each. "1" and "5" give "0105", "12" and "3"
        // give "1203", and an empty string becomes "0". Values longer than two characters are kept
        // as they are.
        if (version.length() < 2) {
            version = "0" + version;
        }
        if (level.length() < 2) {
            level = "0" + level;
        }
        setVerLevel(version + level);
        setCcid(v.get(27));
        // Only exactly "Y" sets the flag. Null, empty, "y" and "N" all leave it false.
        String nosource = v.get(107);
        boolean flag = false;
        if (nosource != null && !nosource.isEmpty()) {
            if ("Y".equals(nosource)) {
                flag = true;
            }
        }
        setNosource(flag);

    }

    /**
     * Does not set nosource, which stays false. verLevel is stored as given, without the padding
     * the vector constructor applies.
     */
    public ElementId(String curDate, String curTime, String element,
            String environment, String procGrp, String signoutId, String site,
            String stageId, String stageName, String stageNumber,
            String stageRel, String subSystem, String system, String type,
            String verLevel, String ccid) {

        this.curDate = curDate;
        this.curTime = curTime;
        this.element = element;
        this.environment = environment;
        this.procGrp = procGrp;
        this.signoutId = signoutId;
        this.site = site;
        this.stageId = stageId;
        this.stageName = stageName;
        this.stageNumber = stageNumber;
        this.stageRel = stageRel;
        this.subSystem = subSystem;
        this.system = system;
        this.type = type;
        this.verLevel = verLevel;
        this.ccid = ccid;
    }

    /**
     * Gets the curDate value for this ElementId.
     *
     * @return curDate
     */
    public String getCurDate() {
        return curDate;
    }

    /**
     * Sets the curDate value for this ElementId.
     *
     * @param curDate
     */
    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    /**
     * Gets the curTime value for this ElementId.
     *
     * @return curTime
     */
    public String getCurTime() {
        return curTime;
    }

    /**
     * Sets the curTime value for this ElementId.
     *
     * @param curTime
     */
    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    /**
     * Gets the element value for this ElementId.
     *
     * @return element
     */
    public String getElement() {
        return element;
    }

    /**
     * Sets the element value for this ElementId.
     *
     * @param element
     */
    public void setElement(String element) {
        this.element = element;
    }

    /**
     * Gets the environment value for this ElementId.
     *
     * @return environment
     */
    public String getEnvironment() {
        return environment;
    }

    /**
     * Sets the environment value for this ElementId.
     *
     * @param environment
     */
    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    /**
     * Gets the procGrp value for this ElementId.
     *
     * @return procGrp
     */
    public String getProcGrp() {
        return procGrp;
    }

    /**
     * Sets the procGrp value for this ElementId.
     *
     * @param procGrp
     */
    public void setProcGrp(String procGrp) {
        this.procGrp = procGrp;
    }

    /**
     * Gets the signoutId value for this ElementId.
     *
     * @return signoutId
     */
    public String getSignoutId() {
        return signoutId;
    }

    /**
     * Sets the signoutId value for this ElementId.
     *
     * @param signoutId
     */
    public void setSignoutId(String signoutId) {
        this.signoutId = signoutId;
    }

    /**
     * Gets the site value for this ElementId.
     *
     * @return site
     */
    public String getSite() {
        return site;
    }

    /**
     * Sets the site value for this ElementId.
     *
     * @param site
     */
    public void setSite(String site) {
        this.site = site;
    }

    /**
     * Gets the stageId value for this ElementId.
     *
     * @return stageId
     */
    public String getStageId() {
        return stageId;
    }

    /**
     * Sets the stageId value for this ElementId.
     *
     * @param stageId
     */
    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    /**
     * Gets the stageName value for this ElementId.
     *
     * @return stageName
     */
    public String getStageName() {
        return stageName;
    }

    /**
     * Sets the stageName value for this ElementId.
     *
     * @param stageName
     */
    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    /**
     * Gets the stageNumber value for this ElementId.
     *
     * @return stageNumber
     */
    public String getStageNumber() {
        return stageNumber;
    }

    /**
     * Sets the stageNumber value for this ElementId.
     *
     * @param stageNumber
     */
    public void setStageNumber(String stageNumber) {
        this.stageNumber = stageNumber;
    }

    /**
     * Gets the stageRel value for this ElementId.
     *
     * @return stageRel
     */
    public String getStageRel() {
        return stageRel;
    }

    /**
     * Sets the stageRel value for this ElementId.
     *
     * @param stageRel
     */
    public void setStageRel(String stageRel) {
        this.stageRel = stageRel;
    }

    /**
     * Gets the subSystem value for this ElementId.
     *
     * @return subSystem
     */
    public String getSubSystem() {
        return subSystem;
    }

    /**
     * Sets the subSystem value for this ElementId.
     *
     * @param subSystem
     */
    public void setSubSystem(String subSystem) {
        this.subSystem = subSystem;
    }

    /**
     * Gets the system value for this ElementId.
     *
     * @return system
     */
    public String getSystem() {
        return system;
    }

    /**
     * Sets the system value for this ElementId.
     *
     * @param system
     */
    public void setSystem(String system) {
        this.system = system;
    }

    /**
     * Gets the type value for this ElementId.
     *
     * @return type
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type value for this ElementId.
     *
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets the verLevel value for this ElementId.
     *
     * @return verLevel
     */
    public String getVerLevel() {
        return verLevel;
    }

    /**
     * Sets the verLevel value for this ElementId.
     *
     * @param verLevel
     */
    public void setVerLevel(String verLevel) {
        this.verLevel = verLevel;
    }

    /**
     * Gets the ccid value for this ElementId.
     *
     * @return ccid
     */
    public String getCcid() {
        return ccid;
    }

    /**
     * Sets the ccid value for this ElementId.
     *
     * @param ccid
     */
    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    /**
     * Synchronized so that no other thread sees the comparison marker while it is set. Two null
     * fields count as equal, and null against non-null as unequal.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof ElementId))
            return false;
        ElementId other = (ElementId) obj;
        if (this == obj)
            return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Compared in declaration order, with the first mismatch ending the check. The other side
        // is read through its getters.
        _equals = true
                && ((this.curDate == null && other.getCurDate() == null) || (this.curDate != null && this.curDate
                        .equals(other.getCurDate())))
                && ((this.curTime == null && other.getCurTime() == null) || (this.curTime != null && this.curTime
                        .equals(other.getCurTime())))
                && ((this.element == null && other.getElement() == null) || (this.element != null && this.element
                        .equals(other.getElement())))
                && ((this.environment == null && other.getEnvironment() == null) || (this.environment != null && this.environment
                        .equals(other.getEnvironment())))
                && ((this.procGrp == null && other.getProcGrp() == null) || (this.procGrp != null && this.procGrp
                        .equals(other.getProcGrp())))
                && ((this.signoutId == null && other.getSignoutId() == null) || (this.signoutId != null && this.signoutId
                        .equals(other.getSignoutId())))
                && ((this.site == null && other.getSite() == null) || (this.site != null && this.site
                        .equals(other.getSite())))
                && ((this.stageId == null && other.getStageId() == null) || (this.stageId != null && this.stageId
                        .equals(other.getStageId())))
                && ((this.stageName == null && other.getStageName() == null) || (this.stageName != null && this.stageName
                        .equals(other.getStageName())))
                && ((this.stageNumber == null && other.getStageNumber() == null) || (this.stageNumber != null && this.stageNumber
                        .equals(other.getStageNumber())))
                && ((this.stageRel == null && other.getStageRel() == null) || (this.stageRel != null && this.stageRel
                        .equals(other.getStageRel())))
                && ((this.subSystem == null && other.getSubSystem() == null) || (this.subSystem != null && this.subSystem
                        .equals(other.getSubSystem())))
                && ((this.system == null && other.getSystem() == null) || (this.system != null && this.system
                        .equals(other.getSystem())))
                && ((this.type == null && other.getType() == null) || (this.type != null && this.type
                        .equals(other.getType())))
                && ((this.verLevel == null && other.getVerLevel() == null) || (this.verLevel != null && this.verLevel
                        .equals(other.getVerLevel())))
                && ((this.ccid == null && other.getCcid() == null) || (this.ccid != null && this.ccid
                        .equals(other.getCcid())));
        // Clears the marker so the next call compares the fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * 1 plus the sum of the non-null field hashes, wrapping on int overflow. All fields null gives
     * 1. nosource is not included.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getCurDate() != null) {
            _hashCode += getCurDate().hashCode();
        }
        if (getCurTime() != null) {
            _hashCode += getCurTime().hashCode();
        }
        if (getElement() != null) {
            _hashCode += getElement().hashCode();
        }
        if (getEnvironment() != null) {
            _hashCode += getEnvironment().hashCode();
        }
        if (getProcGrp() != null) {
            _hashCode += getProcGrp().hashCode();
        }
        if (getSignoutId() != null) {
            _hashCode += getSignoutId().hashCode();
        }
        if (getSite() != null) {
            _hashCode += getSite().hashCode();
        }
        if (getStageId() != null) {
            _hashCode += getStageId().hashCode();
        }
        if (getStageName() != null) {
            _hashCode += getStageName().hashCode();
        }
        if (getStageNumber() != null) {
            _hashCode += getStageNumber().hashCode();
        }
        if (getStageRel() != null) {
            _hashCode += getStageRel().hashCode();
        }
        if (getSubSystem() != null) {
            _hashCode += getSubSystem().hashCode();
        }
        if (getSystem() != null) {
            _hashCode += getSystem().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        if (getVerLevel() != null) {
            _hashCode += getVerLevel().hashCode();
        }
        if (getCcid() != null) {
            _hashCode += getCcid().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    /**
     * A non-ElementId argument, including null, throws ClassCastException. A null key field on
     * either side throws NullPointerException, which the catch below does not handle.
     */
    @Override
    public int compareTo(Object obj) {
        if (!(obj instanceof ElementId)) {
            throw new ClassCastException("must be ElementId object");
        }
        int compareResult = 0;

        ElementId element = (ElementId) obj;
        try {

            compareResult = this.getSystem().compareTo(element.getSystem());
            if (compareResult != 0) {
                return compareResult;
            }
            compareResult = this.getSubSystem().compareTo(
                    element.getSubSystem());
            if (compareResult != 0) {
                return compareResult;
            }

            compareResult = this.getEnvironment().compareTo(
                    element.getEnvironment());
            if (compareResult != 0) {
                return compareResult;
            }

            // The stage name is the last key, so its result is returned whether or not it is zero.
            compareResult = this.getStageName().compareTo(
                    element.getStageName());
            if (compareResult == 0) {
                return compareResult;
            }

        } catch (ClassCastException ex) {
            System.out.println(ex.getLocalizedMessage());
            ex.printStackTrace();
        }
        return compareResult;
    }

	public boolean isNosource() {
		return nosource;
	}

	public void setNosource(boolean nosource) {
		this.nosource = nosource;
	}
}
