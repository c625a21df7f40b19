/*
 * Presents a connection to the Eclipse properties view through five "Info" descriptors: connection
 * name, server, user, port and data source.
 */
package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.ui.views.properties.PropertyDescriptor;

public class RepositoryNode extends EndevorNode {
	public static final String P_ID_SERVER = "repository.server";
	public static final String P_ID_USER = "repository.user";
	public static final String P_ID_CONNECTION = "repository.connection";
	public static final String P_ID_PORT = "repository.Port";
	public static final String P_ID_DATASOURCE = "repository.datasource";

	public RepositoryNode() {
		initializeProperties();
	}

	protected void initializeProperties() {
		PropertyDescriptor descriptor = new PropertyDescriptor(P_ID_CONNECTION, UIPlugin.bind("CALoginPage.connection"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);

		descriptor = new PropertyDescriptor(P_ID_SERVER, UIPlugin.bind("CALoginPage.serverName"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);

		descriptor = new PropertyDescriptor(P_ID_USER, UIPlugin.bind("CAUpdatePage.userid"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);

		descriptor = new PropertyDescriptor(P_ID_PORT, UIPlugin.bind("CALoginPage.serverPortNumber"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);

		descriptor = new PropertyDescriptor(P_ID_DATASOURCE, UIPlugin.bind("CALoginPage.dataSource"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);
	}

	/**
	 * Looks up the ConnectionList entry whose name equals this node's name on every call, so the
	 * node name must be a known connection name. Values always reflect that connection as it
	 * stands when read.
	 */
	public Object getPropertyValue(Object id) {
		// Return the value corresponding to the given property id

		Connection con = ConnectionList.getInstance().getConnection(this.getNodeName());

		if (id.equals(P_ID_CONNECTION)) {
			return con.getConnectionName();
		} else if (id.equals(P_ID_SERVER)) {
			return con.getEndevorServer();
		} else if (id.equals(P_ID_USER)) {
			return con.getUserName();
		} else if (id.equals(P_ID_PORT)) {
			return con.getPort();
		} else if (id.equals(P_ID_DATASOURCE)) {
			return con.getdataSource();
		} else {
			// Ids other than the five above yield null.
			return null;
		}
	}

}
