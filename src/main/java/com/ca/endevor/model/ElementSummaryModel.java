/*
 * Holds the current element summaries in a single enum instance and notifies registered listeners
 * when the array is replaced. It starts with one blank UIElementSummary, so getSummary never
 * returns null before the first update.
 */
package com.ca.endevor.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;

public enum ElementSummaryModel {
    INSTANCE;

    private UIElementSummary[] elementSummary = null;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private ElementSummaryModel(){
        List<UIElementSummary> temp = new ArrayList<UIElementSummary>();
        temp.add(new UIElementSummary());
        elementSummary = temp.toArray(new UIElementSummary[temp.size()]);
    }

    private ElementSummaryModel(String name) {
    }

    public UIElementSummary[] getSummary() {
        return elementSummary;
    }

    /**
     * getSummary sees the new array at once, but the "summary" event is queued onto the display
     * thread with asyncExec so listeners can touch widgets. Old and new are captured first because
     * a later call may replace the field before the event runs. Passing the same array again fires
     * nothing, since PropertyChangeSupport skips equal non-null values.
     */
    public void setSummary(UIElementSummary[] summary) {
        final UIElementSummary[] newsum = summary;
        final UIElementSummary[] oldsum = elementSummary;
        elementSummary=summary;
        Display.getDefault().asyncExec(new Runnable(){
			public void run() {
				changeSupport.firePropertyChange("summary", oldsum, newsum); //$NON-NLS-1$
			}});
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName,
            PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName,
            PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    protected void firePropertyChange(String propertyName, Object oldValue,
        Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
}
