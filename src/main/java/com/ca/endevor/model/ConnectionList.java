/*
 * Keeps one lazily created registry of connections in insertion order, with a RepositoryNode for
 * each connection under a single RootNode. Adding a new name creates its node, updates the
 * remove-connection handler, reconnects projects and starts the connection's listener. Re-adding
 * an existing name only replaces the object. Listeners hear "connection" and "connName" events.
 */
package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedList;
import java.util.List;

public class ConnectionList implements IConnectionList {

	private RootNode root = null;

	private static ConnectionList instance = null;
	boolean changed = false;

	private LinkedList<Connection> connectionList = null;

	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	private ConnectionList() {
		connectionList = new LinkedList<Connection>();
		root = new RootNode();
	}

	public static synchronized ConnectionList getInstance() {
		if (instance == null) {
			instance = new ConnectionList();
		}

		return instance;
	}

	public String[] getConnectionList() {
		String[] rc;
		if (connectionList.size() == 0) {
			rc = new String[0];
			return rc;
		} else {
			List<String> names = new LinkedList<String>();
			for (int i = 0; i < connectionList.size(); i++) {
				names.add(connectionList.get(i).getConnectionName());
			}

			rc = names.toArray(new String[names.size()]);
		}

		return rc;
	}

	/**
	 * Returns the last connection with this name. When none matches, it returns a new unregistered
	 * Connection, so the result is never null.
	 */
	public Connection getConnection(String name) {
		Connection rc = new Connection();
		for (int i = 0; i < connectionList.size(); i++) {
			Connection conn = connectionList.get(i);
			if (name.equals(conn.getConnectionName())) {
				rc = conn;
			}
		}

		return rc;
	}

	public void addConnection(Connection con) {
		boolean found = false;
		// Runs even when the connection replaces an existing one. A replacement keeps its position
		// in the list and gets no new node or listener.
		PackageViewController.getInstance().addToClientMap(con);
		for (int i = 0; i < connectionList.size(); i++) {
			Connection conn = connectionList.get(i);
			if (con.getConnectionName().equals(conn.getConnectionName())) {
				connectionList.set(i, con);
				found = true;
				break;
			}
		}

		if (found == false) {
			connectionList.add(con);
			RepositoryNode theNode = new RepositoryNode();
			theNode.setNodeName(con.getConnectionName());
			theNode.setParent(root);
			root.setChild(theNode);
			checkAndSetHandlers();
			ProjectList.getInstance().reconnect(con.getConnectionName());
			con.establishListener();
		}

	}

	public void removeConnection(String name) 
	{
		// If the name is absent, getConnection supplies a fresh unregistered Connection here.
		PackageViewController.getInstance().removeFromClientMap(getConnection(name));
		for (int i = 0; i < connectionList.size(); i++) {
			Connection con = connectionList.get(i);
			if (con != null && name != null && name.equals(con.getConnectionName())) {
				connectionList.remove(i);
				root.removeChild(con.getConnectionName());
				// The removed connection is sent as the new value, with null as the old value.
				pcs.firePropertyChange("connection", null, con);
			}
		}

		checkAndSetHandlers();
	}

	public void updateConnectionName(Connection conn, String connectionName) {
		ProjectList.getInstance().updateConnections(conn.getConnectionName(), connectionName);
		conn.setConnectionName(connectionName);
		// PropertyChangeSupport still delivers an event whose values are both null, so listeners
		// must reread the names.
		pcs.firePropertyChange("connName", null, null);
	}

	public void checkAndSetHandlers() {
		if (isEmpty()) {
			UIPlugin.getDefault().disableRemoveConnectionHandler();
		} else {
			UIPlugin.getDefault().enableRemoveConnectionHandler();
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		pcs.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		pcs.removePropertyChangeListener(l);
	}

	/**
	 * True only when a different object, compared by identity, uses the name, so a connection
	 * being renamed does not collide with itself.
	 */
	public boolean contains(String name, Connection con) {
		boolean rc = false;
		for (int i = 0; i < connectionList.size(); i++) {
			Connection conn = connectionList.get(i);
			if (con != conn && name.equals(conn.getConnectionName())) {
				rc = true;
			}
		}

		return rc;
	}

	public RootNode fetchRootNode() {
		return root;
	}

	public boolean isEmpty() {

		return connectionList.isEmpty();
	}

	/**
	 * The result is 0 both for the first connection and when the name is null or absent.
	 */
	public int getItemIndex(String selItem) {

		if (selItem != null) {
			for (int i = 0; i < connectionList.size(); i++) {
				Connection conn = connectionList.get(i);
				if (selItem.equals(conn.getConnectionName())) {
					return i;
				}
			}
		}
		return 0;

	}
}
