package com.ca.endevor.element;

import java.io.Serializable;

/**
 * Serializable bean of login fields; equality and hash cover every field, including password.
 */
public class LoginProperties  implements Serializable {
  /**
   * Kept fixed so instances serialized earlier still deserialize after compatible changes to the
   * class.
   */
  private static final long serialVersionUID = -6272647783749569531L;
  private java.lang.String localHost;
  private java.lang.String password;
  private java.lang.String project;
  private java.lang.String provider;
  private java.lang.String user;
  private java.lang.Object __equalsCalc = null;
  private boolean __hashCodeCalc = false;

  public LoginProperties() {
  }

  public LoginProperties(
    java.lang.String localHost, 
    java.lang.String password, 
    java.lang.String project,
    java.lang.String provider, 
    java.lang.String user) 
  {
    this.localHost = localHost;
    this.password = password;
    this.project = project;
    this.provider = provider;
    this.user = user;
  }


  /**
   * Gets the localHost value for this LoginProperties.
   * 
   * @return localHost
   */
  public java.lang.String getLocalHost() {
    return localHost;
  }


  /**
   * Sets the localHost value for this LoginProperties.
   * 
   * @param localHost
   */
  public void setLocalHost(java.lang.String localHost) {
    this.localHost = localHost;
  }


  /**
   * Gets the password value for this LoginProperties.
   * 
   * @return password
   */
  public java.lang.String getPassword() {
    return password;
  }


  /**
   * Sets the password value for this LoginProperties.
   * 
   * @param password
   */
  public void setPassword(java.lang.String password) {
    this.password = password;
  }


  /**
   * Gets the project value for this LoginProperties.
   * 
   * @return project
   */
  public java.lang.String getProject() {
    return project;
  }


  /**
   * Sets the project value for this LoginProperties.
   * 
   * @param project
   */
  public void setProject(java.lang.String project) {
    this.project = project;
  }


  /**
   * Gets the provider value for this LoginProperties.
   * 
   * @return provider
   */
  public java.lang.String getProvider() {
    return provider;
  }


  /**
   * Sets the provider value for this LoginProperties.
   * 
   * @param provider
   */
  public void setProvider(java.lang.String provider) {
    this.provider = provider;
  }


  /**
   * Gets the user value for this LoginProperties.
   * 
   * @return user
   */
  public java.lang.String getUser() {
    return user;
  }


  /**
   * Sets the user value for this LoginProperties.
   * 
   * @param user
   */
  public void setUser(java.lang.String user) {
    this.user = user;
  }

  /**
   * __equalsCalc marks a comparison in progress, so a re-entrant call returns identity instead of
   * recursing. synchronized keeps that marker from leaking between threads.
   */
  public synchronized boolean equals(java.lang.Object obj) {
    // null and foreign types give false before the marker is touched.
    if (!(obj instanceof LoginProperties)) return false;
    LoginProperties other = (LoginProperties) obj;
    if (this == obj) return true;
    if (__equalsCalc != null) {
      return (__equalsCalc == obj);
    }
    __equalsCalc = obj;
    boolean _equals;
    // Two null fields count as equal; null against non-null is unequal.
    _equals = true && 
    ((this.localHost==null && other.getLocalHost()==null) || 
        (this.localHost!=null &&
        this.localHost.equals(other.getLocalHost()))) &&
        ((this.password==null && other.getPassword()==null) || 
            (this.password!=null &&
            this.password.equals(other.getPassword()))) &&
            ((this.project==null && other.getProject()==null) || 
                (this.project!=null &&
                this.project.equals(other.getProject()))) &&
                ((this.provider==null && other.getProvider()==null) || 
                    (this.provider!=null &&
                    this.provider.equals(other.getProvider()))) &&
                    ((this.user==null && other.getUser()==null) || 
                        (this.user!=null &&
            this.user.equals(other.getUser())));
    __equalsCalc = null;
    return _equals;
  }

  /**
   * Adds the field hashes to a start value of 1, and null fields add nothing, so all fields null
   * gives 1. Equal objects get equal sums, matching equals.
   */
  public synchronized int hashCode() {
    // A re-entrant call during the computation returns 0 instead of recursing.
    if (__hashCodeCalc) {
      return 0;
    }
    __hashCodeCalc = true;
    int _hashCode = 1;
    if (getLocalHost() != null) {
      _hashCode += getLocalHost().hashCode();
    }
    if (getPassword() != null) {
      _hashCode += getPassword().hashCode();
    }
    if (getProject() != null) {
      _hashCode += getProject().hashCode();
    }
    if (getProvider() != null) {
      _hashCode += getProvider().hashCode();
    }
    if (getUser() != null) {
      _hashCode += getUser().hashCode();
    }
    __hashCodeCalc = false;
    return _hashCode;
  }

}
