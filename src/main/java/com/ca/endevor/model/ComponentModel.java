/*
 * Holds the current UIComponent rows and the ElementViewElement they came from as a single enum
 * instance. It tells PropertyChangeSupport listeners about the "component" property when the rows
 * are replaced. The event is posted to the SWT UI thread with asyncExec, so listeners run later on
 * that thread, whatever thread made the change.
 */
package com.ca.endevor.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;

public enum ComponentModel 
{
	INSTANCE;
	private  UIComponent[] elementComponents = null;
	 private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	 private ElementViewElement source = null;
			
	/**
	 * Starts with one UIComponent made by its no-argument constructor, so getComponents returns a
	 * one-element array before the first update.
	 */
	private ComponentModel() 
	{			
		ArrayList<UIComponent> arr = new ArrayList<UIComponent>();
		arr.add(new UIComponent());
		
		elementComponents = arr.toArray(new UIComponent[arr.size()]);		
	}
	
	public UIComponent[] getComponents()
	{
		return elementComponents;
	}
	/**
	 * Wraps each Component, in order, into a UIComponent and records source before delegating. An
	 * empty list gives an empty array, and a null list throws NullPointerException.
	 */
	public void setComponents (List<Component> componentList, ElementViewElement source)
	{		
		UIComponent[] newComp = new UIComponent[componentList.size()];
		for ( int i=0 ; i < componentList.size(); i++)
		{
			newComp[i] = new UIComponent ( componentList.get(i));
		}
		this.source = source;
		setComponents (newComp);
	}	
	
	public void setComponents (UIComponent[] elementComponents)
	{
		final UIComponent[] newcomp = elementComponents;
		final UIComponent[] oldcomp = this.elementComponents;
		// The field is set before the event is queued, so listeners on the UI thread read the
		// new array. Passing the same array as the current one fires no event.
		this.elementComponents = elementComponents;
		// The captured old and new arrays are passed rather than the field, so each event carries
		// the pair from its own call even if a later update runs first.
		Display.getDefault().asyncExec(new Runnable() {
              public void run() {
            	  changeSupport.firePropertyChange("component", oldcomp, newcomp);
            	  }}
      );
	}		
		
	public ElementViewElement getComponentSource ()
	{
		return source;
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}
	
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}
	
	/**
	 * Unlike setComponents, this fires on the calling thread right away.
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
}
