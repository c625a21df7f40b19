/*
 * Presents a project's attributes to the Eclipse properties view. Construction registers ten
 * descriptors, all in the "Info" category, with labels looked up through UIPlugin.bind.
 * getPropertyValue then answers each id from the project that CurrentProject holds, not from this
 * node's own name, so every ProjectNode shows the same current project's values.
 */
package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * This class manages the project attributes associated with the model and
 * provides updates to the property view
 * 
 */
public class ProjectNode extends EndevorNode implements IProjectNode {
	/**
	 * getPropertyValue matches on these exact strings, so each descriptor id and its branch there
	 * must stay in step.
	 */
	public static final String P_ID_CCID = "project.ccid";
	public static final String P_ID_CONNECTION = "project.connection";
	public static final String P_ID_COMMENT = "project.comment";
	public static final String P_ID_ELEMENT = "project.element";
	public static final String P_ID_ENVIRONMENT = "project.environment";
	public static final String P_ID_PATH = "project.path";
	public static final String P_ID_STAGE = "project.stage";
	public static final String P_ID_SUBSYSTEM = "project.subsystem";
	public static final String P_ID_SYSTEM = "project.system";
	public static final String P_ID_TYPE = "project.type";

	/**
	 * Constructor, updates property list
	 */
	public ProjectNode() {
		initializeProperties();
	}

	/**
	 * The order of these adds is the order in which the descriptors appear in m_descriptors.
	 */
	protected void initializeProperties() {
		PropertyDescriptor descriptor;

		descriptor = new PropertyDescriptor(P_ID_CCID, UIPlugin.bind("CAProjectPropertyPage.ccid"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);

		descriptor = new PropertyDescriptor(P_ID_CONNECTION, UIPlugin.bind("CAProjectPropertyPage.connection"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);

		// The comment id is labelled with the ProjectPage.description key and is answered with the
		// project's description.
		descriptor = new PropertyDescriptor(P_ID_COMMENT, UIPlugin.bind("ProjectPage.description"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);

		descriptor = new PropertyDescriptor(P_ID_ELEMENT, UIPlugin.bind("CAProjectPropertyPage.element"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);

		descriptor = new PropertyDescriptor(P_ID_ENVIRONMENT, UIPlugin.bind("CAProjectPropertyPage.environment"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);

		descriptor = new PropertyDescriptor(P_ID_PATH, UIPlugin.bind("CAProjectPropertyPage.path"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);

		descriptor = new PropertyDescriptor(P_ID_STAGE, UIPlugin.bind("CAProjectPropertyPage.stage"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);

		descriptor = new PropertyDescriptor(P_ID_SUBSYSTEM, UIPlugin.bind("CAProjectPropertyPage.subsystem"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);

		descriptor = new PropertyDescriptor(P_ID_SYSTEM, UIPlugin.bind("CAProjectPropertyPage.system"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);

		descriptor = new PropertyDescriptor(P_ID_TYPE, UIPlugin.bind("CAProjectPropertyPage.type"));
		descriptor.setCategory("Info");
		m_descriptors.add(descriptor);
	}

	/**
	 * Assumes a current project is set and is a Project, because the cast and the getters below
	 * are applied to it unchecked. Each id is compared with equals against the constants in turn.
	 */
	public Object getPropertyValue(Object id) {
		// Return the value corresponding to the given property id

		Project project = (Project) CurrentProject.getInstance().getCurrent();

		if (id.equals(P_ID_CCID)) {
			return project.getCCID();
		} else if (id.equals(P_ID_CONNECTION)) {
			return project.getConnection();
		} else if (id.equals(P_ID_COMMENT)) {
			return project.getDescription();
		} else if (id.equals(P_ID_ELEMENT)) {
			return project.getElement();
		} else if (id.equals(P_ID_ENVIRONMENT)) {
			return project.getEnvironment();
		} else if (id.equals(P_ID_PATH)) {
			return project.getPath();
		} else if (id.equals(P_ID_STAGE)) {
			return project.getStage();
		} else if (id.equals(P_ID_SUBSYSTEM)) {
			return project.getSubsystem();
		} else if (id.equals(P_ID_SYSTEM)) {
			return project.getSystem();
		} else if (id.equals(P_ID_TYPE)) {
			return project.getType();
		} else {
			// Ids not listed above, including ones from other node types, yield null.
			return null;
		}

	}

}
