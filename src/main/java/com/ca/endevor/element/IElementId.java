/*
 * Declares getter and setter pairs for an element's identity: name, version-level, current date
 * and time, processor group and signout id.
 */
package com.ca.endevor.element;

public interface IElementId {

	public String getElement();

	public void setElement(String element);

	public String getVerLevel();

	public void setVerLevel(String verLevel);

	public String toString();

	public String getCurDate();

	public void setCurDate(String curDate);

	public String getCurTime();

	public void setCurTime(String curTime);

	public String getProcGrp();

	public void setProcGrp(String procGrp);

	public String getSignoutId();

	public void setSignoutId(String signoutId);

}
