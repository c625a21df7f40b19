/*
 * Supplies the icon and text for each node in the project map tree. getImage picks an image from
 * the plugin's registry by node type. Project nodes show one of three images depending on their
 * loaded state, and element nodes supply their own decorated image. getText shows the node name
 * and adds the project path for projects that ProjectList knows. Any object that matches none of
 * the listed node types makes getImage throw.
 */
package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class EndevorMapLabelProvider extends LabelProvider {

	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(Object)
	 */
	public Image getImage(Object obj) {
		if (obj instanceof EnvironmentNode) {
			return UIPlugin.getDefault().getImage("small/Environment_sml.GIF"); //$NON-NLS-1$
		} else if (obj instanceof IProjectNode) {
			// The project icon has three states. A node with children gets the full image. A
			// childless project whose map element list is non-empty gets the entry-stage-empty
			// image. Anything else, including a name ProjectList does not know, gets the empty
			// image.
			IEndevorNode n = (IEndevorNode) obj;
			if (n.hasChildren()) {
				return UIPlugin.getDefault().getImage("small/projectFull.png"); //$NON-NLS-1$
			}
			/*
			 * It would nice to change the ElementRetrieve to have an event
			 * notifying the entry Stage is loaded and update the project
			 * explorer when it occurs
			 */
			Project p = (Project) ProjectList.getInstance().getProject(
					n.getNodeName());
			if (p != null) {
				if (p.fetchMapElementsList().size() > 0) {

					return UIPlugin.getDefault().getImage(
							"small/projectEntryStgEmpty.png"); //$NON-NLS-1$
				}
			}
			return UIPlugin.getDefault().getImage("small/projectEmpty.png"); //$NON-NLS-1$
		} else if (obj instanceof ISystemNode) {
			return UIPlugin.getDefault().getImage("small/State_sml.gif"); //$NON-NLS-1$
		} else if (obj instanceof ISubSystemNode) {
			return UIPlugin.getDefault().getImage("small/Package_sml.GIF"); //$NON-NLS-1$			
		} else if (obj instanceof IElementNode) {
			ElementViewElement ee = ((ElementNode) obj).getElementFromNode();
			// The element supplies its own image, which carries its status decoration, so no fixed
			// icon path is used here.
			return ee.getElement_name_decor_Image();  //return indication status as part of element image

		} else if (obj instanceof ITypeNode) {
			return UIPlugin.getDefault().getImage("small/Version_sml.GIF"); //$NON-NLS-1$
		} else if (obj instanceof IStageNode) {
			return UIPlugin.getDefault().getImage("small/Endevor_sml.GIF"); //$NON-NLS-1$
		} else if (obj instanceof VersionNode) {
			return UIPlugin.getDefault().getImage("small/Version_sml.GIF"); //$NON-NLS-1$
		} else {
			// Types are tested in order, so a node that matches none of the branches ends here,
			// and rendering fails with the class name in the message.
			throw unknownElement(obj);
		}

	}

	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(Object)
	 */
	public String getText(Object obj) {

		if (obj instanceof IProjectNode) {
			String prjName = ((IEndevorNode) obj).getNodeName();
			IProject project = ProjectList.getInstance().getProject(
					prjName);
			if (project == null) {
				return prjName;
			}
			// For example, a project "APP" at path "/ws/app" shows as "APP  (/ws/app)", with two
			// spaces before the parenthesis.
			return prjName + "  (" + project.getPath() + ")"; //$NON-NLS-1$
		} else if (obj instanceof IEndevorNode) {
			return ((IEndevorNode) obj).getNodeName();
		}
		return "unknown"; //$NON-NLS-1$
	}

	protected RuntimeException unknownElement(Object element) {
		return new RuntimeException("Unknown type of element in tree of type " //$NON-NLS-1$
				+ element.getClass().getName());
	}
}
