/*
 * Extends the service stub's ElementSummary for display in search results, adding string forms of
 * the update and change dates, a combined change version and level string, a component flag and
 * the Project that produced the result. One constructor copies every field from a stub summary and
 * converts its dates with DateUtils.calendarToString; the other takes all values, dates already as
 * strings, and leaves project null. The listener methods delegate to a PropertyChangeSupport, and
 * the setters do not fire events.
 */
package com.ca.endevor.model;

import com.ca.endevor.core.utils.DateUtils;
import com.ca.endevor.service.stub.EndevorServiceStub;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class UIElementSummary extends EndevorServiceStub.ElementSummary
{
	private static final long serialVersionUID = 410938296566412864L;

	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	private String updtDateString;
	private String chgDateString;
	private String chgvvll;
	/**
	 * Neither constructor sets this, so it stays false unless setComponent is called.
	 */
	private boolean component = false;
	private Project project = null;
	
	public UIElementSummary()
	{
	}

	public UIElementSummary(EndevorServiceStub.ElementSummary summary, Project search)
	{
		setEnvName(summary.getEnvName());
		setSysName(summary.getSysName());
		setSbsName(summary.getSbsName());
		setFullElmName(summary.getFullElmName());
		setTypeName(summary.getTypeName());
		setStgName(summary.getStgName());
		setStgNum(summary.getStgNum());
		setStgSeqNum(summary.getStgSeqNum());
		setStgId(summary.getStgId());
		setProcGrpName(summary.getProcGrpName());
		// Dates are kept as strings for display, converted once here.
		setUpdtDateString(DateUtils.calendarToString(summary.getUpdtDate()));
		setSignoutId(summary.getSignoutId());
		setElmVv(summary.getElmVv());
		setElmLl(summary.getElmLl());
		setCmpntVv(summary.getCmpntVv());
		setCmpntLl(summary.getCmpntLl());
		setRcdCnt(summary.getRcdCnt());
		setRcdNum(summary.getRcdNum());
		// setChgVv and setChgLl must run before the combined value is built, because it reads them
		// back through the getters; e.g. "01" and "03" give "0103".
		setChgVv(summary.getChgVv());
		setChgLl(summary.getChgLl());
		// combined version/level for column display
		setChgvvll(getChgVv() + getChgLl());
		setChgUsrid(summary.getChgUsrid());
		setChgDateString(DateUtils.calendarToString(summary.getChgDate()));
		setNumStmts(summary.getNumStmts());
		setNumInsert(summary.getNumInsert());
		setNumDelete(summary.getNumDelete());
		setSync(summary.getSync());
		setCcid(summary.getCcid());
		setComment(summary.getComment());
		this.project = search;
	}

	public UIElementSummary(String envName, String sysName, String sbsName,
			String fullElmName, String typeName, String stgName, String stgId,
			String stgNum, String sgnSeqNum, String procGrpName,
			String updtDateString, String signoutId, String elmVv,
			String elmLl, String cmpntVv, String cmpntLl, int rcdCnt,
			int rcdNum, String chgVv, String chgLl, String chgUsrid,
			String chgDateString, int numStmts, int numInsert, int numDelete,
			String sync, String ccid, String comment)
	{
		setEnvName(envName);
		setSysName(sysName);
		setSbsName(sbsName);
		setFullElmName(fullElmName);
		setTypeName(typeName);
		setStgName(stgName);
		setStgNum(stgNum);
		setStgSeqNum(sgnSeqNum);
		setStgId(stgId);
		setProcGrpName(procGrpName);
		setUpdtDateString(updtDateString);
		setSignoutId(signoutId);
		setElmVv(elmVv);
		setElmLl(elmLl);
		setCmpntVv(cmpntVv);
		setCmpntLl(cmpntLl);
		setRcdCnt(rcdCnt);
		setRcdNum(rcdNum);
		setChgVv(chgVv);
		setChgLl(chgLl);
		// combined version/level for column display
		setChgvvll(chgVv + chgLl);
		setChgUsrid(chgUsrid);
		setChgDateString(chgDateString);
		setNumStmts(numStmts);
		setNumInsert(numInsert);
		setNumDelete(numDelete);
		setSync(sync);
		setCcid(ccid);
		setComment(comment);
		// No search project is attached here; setProject can add one later.
		project = null;
	}

	/**
	 * For binding UI elements to SearchResult we need to add
	 * PropertyChangeListner to this class.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(propertyName,
				listener);
	}

	protected void firePropertyChange(String propertyName, Object oldValue,
			Object newValue)
	{
		propertyChangeSupport.firePropertyChange(propertyName, oldValue,
				newValue);
	}

	/**
	 * Example output: "PROG1, Env:DEV, Stgid:1".
	 */
	public String toString() {
		return this.getFullElmName() + ", Env:"+ this.getEnvName() +", Stgid:" + this.getStgId();
	}
	
	public String getUpdtDateString()
	{
		return updtDateString;
	}

	public void setUpdtDateString(String updtDateString)
	{
		this.updtDateString = updtDateString;
	}

	public String getChgDateString()
	{
		return chgDateString;
	}

	public void setChgDateString(String chgDateString)
	{
		this.chgDateString = chgDateString;
	}

	/**
	 * @return the chgvvll
	 */
	public String getChgvvll()
	{
		return chgvvll;
	}

	/**
	 * @param chgvvll
	 *            the chgvvll to set
	 */
	public void setChgvvll(String chgvvll)
	{
		// Stored as given and not recomputed, so later calls to setChgVv or setChgLl do not update
		// it.
		this.chgvvll = chgvvll;
	}

	public boolean isComponent()
	{
		return component;
	}

	public void setComponent(boolean component)
	{
		this.component = component;
	}

	public Project getProject()
	{
		return project;
	}

	public void setProject(Project project)
	{
		this.project = project;
	}

}
