/*
 * Supplies the icon and text for each node in the repository tree. Icons are chosen by node type,
 * and stage nodes get a different image depending on whether they are the entry stage. The text is
 * the node name. getImage throws for any object that matches no listed type.
 */
package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class EndevorRepLabelProvider extends LabelProvider {

	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(Object)
	 */
	public Image getImage(Object obj) {

		if (obj instanceof RepositoryNode) {
			return UIPlugin.getDefault().getImage("small/Broker_sml.GIF"); //$NON-NLS-1$
		} else if (obj instanceof EnvironmentNode) {
			return UIPlugin.getDefault().getImage("small/Environment_sml.GIF"); //$NON-NLS-1$
		} else if (obj instanceof ISystemNode) {
			return UIPlugin.getDefault().getImage("small/State_sml.gif"); //$NON-NLS-1$
		} else if (obj instanceof ISubSystemNode) {
			return UIPlugin.getDefault().getImage("small/Package_sml.GIF"); //$NON-NLS-1$
		} else if (obj instanceof IElementNode) {
			return UIPlugin.getDefault().getImage("small/Version_sml.GIF"); //$NON-NLS-1$

		} else if (obj instanceof RepositoryStageNode) {
			if (((RepositoryStageNode) obj).isEntry())
				return UIPlugin.getDefault().getImage("small/Broker_sml.GIF"); //$NON-NLS-1$
			else
				return UIPlugin.getDefault().getImage("small/Broker_sml_gr.GIF"); //$NON-NLS-1$
		} else if (obj instanceof ITypeNode) {
			return UIPlugin.getDefault().getImage("small/Version_sml.GIF"); //$NON-NLS-1$
		} else if (obj instanceof IStageNode) {
			return UIPlugin.getDefault().getImage("small/Version_sml.GIF"); //$NON-NLS-1$
		} else if (obj instanceof VersionNode) {
			return UIPlugin.getDefault().getImage("small/Version_sml.GIF"); //$NON-NLS-1$
		} else {
			throw unknownElement(obj);
		}
	}

	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(Object)
	 */
	public String getText(Object obj) {

		if (obj instanceof IEndevorNode) {
			return ((IEndevorNode) obj).getNodeName();
		}
		// Non-node objects get a fixed label instead of an exception.
		return "unknown"; //$NON-NLS-1$
	}

	protected RuntimeException unknownElement(Object element) {
		return new RuntimeException("Unknown type of element in tree of type " //$NON-NLS-1$
				+ element.getClass().getName());
	}

}
