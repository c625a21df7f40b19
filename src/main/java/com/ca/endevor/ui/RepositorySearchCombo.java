/*
 * Wraps an SWT Combo whose first item is always "*" and whose other items are the names of added
 * nodes. The nodes are kept in a Vector in the same order, so node i sits at combo item i + 1.
 * When the first external listener is added, the wrapper registers itself with the combo and then
 * forwards each selection or modify event to all its own listeners, with data set to this wrapper.
 * Two flags stop forwarding while add, removeDynamicElements or a select without modify events
 * changes the combo.
 */
package com.ca.endevor.ui;

import com.ca.endevor.model.IEndevorNode;
import com.ca.endevor.service.stub.EndevorServiceStub;

import java.util.Vector;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Provides a combo box that can be used generically in the search bars
 *
 */
public class RepositorySearchCombo implements SelectionListener, ModifyListener {
	
	public final static String WILDCARD_ALL = "*";
	private String name;
	private Combo combo;
	private Vector<Object> nodes; //an object of datatype node
	private Vector<SelectionListener> selectionListeners;
	private Vector<ModifyListener> modifyListeners;
	private boolean fireModifyEvents = true;
	private boolean fireSelectEvents = true;
	
	/**
	 * The constructor
	 * @param parent
	 * @param style
	 * @param name A descriptive name for this combo
	 */
	public RepositorySearchCombo(Composite parent, int style, String name) {
		this.name = name;
		this.selectionListeners = new Vector<SelectionListener>();
		this.modifyListeners = new Vector<ModifyListener>();
		this.nodes = new Vector<Object>();
		this.combo = new Combo(parent, style);
		this.combo.add(WILDCARD_ALL);
	}
	
	/**
	 * Adds a node to the combo drop down list, unless one with the same name is already present
	 * @param node the node to add
	 */
	public void add(Object node) {
		this.fireModifyEvents = false;
		this.fireSelectEvents = false;
		boolean found = false;
        // A node's name is its node name, or its type name for a service stub Type, or else its
        // toString text. The same rule names the existing entries below.
        String nodeName = "";
		if (node instanceof IEndevorNode)
			nodeName = ((IEndevorNode) node).getNodeName();
		else if (node instanceof EndevorServiceStub.Type)
			nodeName = ((EndevorServiceStub.Type) node).getTypeName();
		else
			nodeName = node.toString();
		 
		// Duplicates are found by name with a linear scan, so adding a second node named DEV
		// leaves the first in place and changes nothing.
		for (Object existing: this.nodes) {
        String existingName = "";
			if (existing instanceof IEndevorNode)
				existingName = ((IEndevorNode) existing).getNodeName();
			else if (existing instanceof EndevorServiceStub.Type)
				existingName = ((EndevorServiceStub.Type) existing).getTypeName();
			else
				existingName = existing.toString();
			 
			if (existingName.equals(nodeName)) {
				found = true;
				break;
			}
		}
		if (!found) {
			this.nodes.add(node);
			this.combo.add(nodeName);
		}
		// Both flags end true, whatever they were before the call.
		this.fireModifyEvents = true;
		this.fireSelectEvents = true;
	}
	
	public void select(String toSelect) {
		this.select(toSelect, true);
	}
	
	public void select(String toSelect, boolean fireModifyEvents) {
		this.fireModifyEvents = fireModifyEvents;
		if (!toSelect.equals(WILDCARD_ALL)) {
			// Items are counted from 1 and index - 1 is selected, which is the 0-based position of
			// the first item whose text matches. With no match, nothing is selected and no event
			// is sent.
			int index = 1;
        String[] items = this.combo.getItems();
			for (String item: items) {
				if (item.equals(toSelect)) {
					this.combo.select(index-1);
					// Combo.select raises no selection event, so one is built and passed to
					// widgetSelected to notify this wrapper's listeners.
					Event e = new Event();
					e.widget = this.combo;
					SelectionEvent se = new SelectionEvent(e);
					se.data = this;
					this.widgetSelected(se);
					break;
				}
				index++;
			}
		} else {
			this.combo.select(0);
			Event e = new Event();
			e.widget = this.combo;
			SelectionEvent se = new SelectionEvent(e);
			se.data = this;
			this.widgetSelected(se);
		}
		this.fireModifyEvents = true;
	}
	
	/**
	 * Index 0 reports the wildcard. Otherwise, including when nothing is selected, the combo's
	 * current text is returned.
	 */
	public String getSelection() {
		if (this.combo.getSelectionIndex()==0)
			return WILDCARD_ALL;
		else return this.combo.getText();
	}
	
	public void addSelectionListener(SelectionListener listener) {
		this.selectionListeners.add(listener);
		// The wrapper joins the combo only once, on the first listener, so each combo event
		// reaches every listener once.
		if (this.selectionListeners.size() == 1)
			this.combo.addSelectionListener(this);
	}
	
	public void addModifyListener(ModifyListener listener) {
		this.modifyListeners.add(listener);
		if (this.modifyListeners.size() == 1)
			this.combo.addModifyListener(this);
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (this.fireSelectEvents) {
			e.data = this;
			for (SelectionListener sl: this.selectionListeners) {
				sl.widgetSelected(e);
			}
		}
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// Default selection is forwarded as widgetSelected, so listeners cannot tell it apart from
		// a plain selection.
		if (this.fireSelectEvents) {
			e.data = this;
			for (SelectionListener sl: this.selectionListeners) {
				sl.widgetSelected(e);
			}
		}
	}

	public void removeDynamicElements() {
		this.fireModifyEvents = false;
		this.fireSelectEvents = false;
		this.nodes.removeAllElements();
		this.combo.removeAll();
		this.combo.add(WILDCARD_ALL);
		this.fireModifyEvents = true;
		this.fireSelectEvents = true;
	}

	public Vector<Object> getDynamicData() {
		// The live vector is returned, and changing it breaks its pairing with the combo items.
		return this.nodes;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		if (this.fireModifyEvents) {
			e.data = this;
			for (ModifyListener ml: this.modifyListeners) {
				ml.modifyText(e);
			}
		}
	}

	public void setTextLimit(int limit) {
		this.combo.setTextLimit(limit);
	}

	public void setLayoutData(Object layoutData) {
		this.combo.setLayoutData(layoutData);
	}

	public void addListener(int eventType, Listener listener) {
		this.combo.addListener(eventType, listener);
	}
	public String toString() {
		return this.name;
	}
}
