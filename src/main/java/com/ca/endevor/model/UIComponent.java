/*
 * Holds one row of the components table: member, step, DD name, data set name and a type code,
 * filled either from separate values or copied from a Component. A PropertyChangeSupport lets
 * table bindings register listeners, but the setters assign fields directly without firing events,
 * so listeners hear only what is passed to firePropertyChange. toString shows the member name.
 */
package com.ca.endevor.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * This class represents a single element in Manage Componenets Table.
 *
 */
public class UIComponent {

	/**
	 * Created with this object as the event source for all listeners.
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);
	/**
	 * Type codes held in component_type; the field is an Integer and may also be null.
	 */
	public static final int INPUT_COMP = 1;
	public static final int OUTPUT_COMP = 2;
	private String member;
	private String step;
	private String ddname;
	private String dsname;
	private Integer component_type;
	
	public UIComponent() {}
	
	public UIComponent(String member, String step, String dd, String dsn, Integer type) {
		setMember(member);
		setStep(step);
		setDdname(dd);
		setDsname(dsn);
		setComponent_type(type);
	}
	
	/**
	 * Copies field by field from the Component, mapping its dd and dsn to ddname and dsname.
	 */
	public UIComponent(Component comp) {
		setMember(comp.getMember());
		setStep(comp.getStep());
		setDdname(comp.getDd());
		setDsname(comp.getDsn());
		setComponent_type(comp.getComponent_type());
	}

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getDdname() {
		return ddname;
	}

	public void setDdname(String dd) {
		this.ddname = dd;
	}

	public String getDsname() {
		return dsname;
	}

	public void setDsname(String dsn) {
		this.dsname = dsn;
	}

	public Integer getComponent_type() {
		return component_type;
	}

	public void setComponent_type(Integer componentType) {
		this.component_type = componentType;
	}
	
	/**
	 * For binding UI elements to ComponentsTable we need to add PropertyChangeListner
	 * to this class. 
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName,
				listener);
	}

	protected void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
		propertyChangeSupport.firePropertyChange(propertyName, oldValue,
				newValue);
	}
	
	
	/**
	 * Returns the member, which is null for a row built with the no-argument constructor.
	 */
	public String toString(){
		return getMember();
	}
}
