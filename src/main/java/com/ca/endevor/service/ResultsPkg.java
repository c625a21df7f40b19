package com.ca.endevor.service;

/**
 * Serializable result of one Endevor request: element and subsystem arrays, the returned stream,
 * the message, and the return and reason codes.
 */
public class ResultsPkg  implements java.io.Serializable{
	private static final long serialVersionUID = 1373019741223988130L;
	private com.ca.endevor.element.ElementId[] elements;

    private java.lang.String errorMessage;

    private java.lang.Object stream;

    private com.ca.endevor.element.SubSystem[] subSystems;

    private int reasoncode;

    private int retcode;

    /**
     * Re-entry guards for equals and hashCode. They stay set only while a call on this instance is
     * running.
     */
    private java.lang.Object __equalsCalc = null;
    private boolean __hashCodeCalc = false;
    
    public ResultsPkg() {
    }

    

    public ResultsPkg(
           com.ca.endevor.element.ElementId[] elements,
           java.lang.String errorMessage,
           java.lang.Object stream,
           com.ca.endevor.element.SubSystem[] subSystems,
           int reasoncode,
           int retcode) {
           this.elements = elements;
           this.errorMessage = errorMessage;
           this.stream = stream;
           this.subSystems = subSystems;
           this.reasoncode = reasoncode;
           this.retcode = retcode;
    }


    /**
     * Gets the elements value for this ResultsPkg.
     * 
     * @return elements
     */
    public com.ca.endevor.element.ElementId[] getElements() {
        return elements;
    }


    /**
     * Sets the elements value for this ResultsPkg.
     * 
     * @param elements
     */
    public void setElements(com.ca.endevor.element.ElementId[] elements) {
        this.elements = elements;
    }


    /**
     * Gets the errorMessage value for this ResultsPkg.
     * 
     * @return errorMessage
     */
    public java.lang.String getErrorMessage() {
        return errorMessage;
    }


    /**
     * Sets the errorMessage value for this ResultsPkg.
     * 
     * @param errorMessage
     */
    public void setErrorMessage(java.lang.String errorMessage) {
        this.errorMessage = errorMessage;
    }


    /**
     * Gets the stream value for this ResultsPkg.
     * 
     * @return stream
     */
    public java.lang.Object getStream() {
        return stream;
    }


    /**
     * Sets the stream value for this ResultsPkg.
     * 
     * @param stream
     */
    public void setStream(java.lang.Object stream) {
        this.stream = stream;
    }


    /**
     * Gets the subSystems value for this ResultsPkg.
     * 
     * @return subSystems
     */
    public com.ca.endevor.element.SubSystem[] getSubSystems() {
        return subSystems;
    }


    /**
     * Sets the subSystems value for this ResultsPkg.
     * 
     * @param subSystems
     */
    public void setSubSystems(com.ca.endevor.element.SubSystem[] subSystems) {
        this.subSystems = subSystems;
    }


    /**
     * Gets the reasoncode value for this ResultsPkg.
     * 
     * @return reasoncode
     */
    public int getReasoncode() {
        return reasoncode;
    }


    /**
     * Sets the reasoncode value for this ResultsPkg.
     * 
     * @param reasoncode
     */
    public void setReasoncode(int reasoncode) {
        this.reasoncode = reasoncode;
    }


    /**
     * Gets the retcode value for this ResultsPkg.
     * 
     * @return retcode
     */
    public int getRetcode() {
        return retcode;
    }


    /**
     * Sets the retcode value for this ResultsPkg.
     * 
     * @param retcode
     */
    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * Synchronized because the guard field belongs to the instance; two threads comparing the same
     * object would otherwise see each other's guard.
     */
    @Override
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof, so equals(null) is false.
        if (!(obj instanceof ResultsPkg)) return false;
        ResultsPkg other = (ResultsPkg) obj;
        if (this == obj) { return true; }
        // If equals is re-entered while this instance is being compared (a cycle back through a
        // field), answer by identity with the object under comparison instead of recursing.
        if (__equalsCalc != null) { return __equalsCalc == obj; }
        __equalsCalc = obj;
        boolean _equals;
        
        // Each reference field matches when both are null, or when both are set and equal. Arrays
        // compare element by element through Arrays.equals.
        _equals = true && 
            ((this.elements==null && other.getElements()==null) || 
             (this.elements!=null &&
              java.util.Arrays.equals(this.elements, other.getElements()))) &&
            ((this.errorMessage==null && other.getErrorMessage()==null) || 
             (this.errorMessage!=null &&
              this.errorMessage.equals(other.getErrorMessage()))) &&
            ((this.stream==null && other.getStream()==null) || 
             (this.stream!=null &&
              this.stream.equals(other.getStream()))) &&
            ((this.subSystems==null && other.getSubSystems()==null) || 
             (this.subSystems!=null &&
              java.util.Arrays.equals(this.subSystems, other.getSubSystems()))) &&
            this.reasoncode == other.getReasoncode() &&
            this.retcode == other.getRetcode();
        // Cleared so the next call compares in full.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * The hash is 1 plus the sum of all parts, so it does not depend on array order. Example: no
     * arrays, message or stream, with reasoncode 4 and retcode 8, gives 13.
     */
    @Override
    public synchronized int hashCode() {
        // Re-entry through a cyclic field contributes 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getElements() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getElements());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getElements(), i);
                // Null entries and nested arrays add nothing.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getErrorMessage() != null) {
            _hashCode += getErrorMessage().hashCode();
        }
        if (getStream() != null) {
            _hashCode += getStream().hashCode();
        }
        if (getSubSystems() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getSubSystems());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getSubSystems(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        _hashCode += getReasoncode();
        _hashCode += getRetcode();
        __hashCodeCalc = false;
        return _hashCode;
    }


}
