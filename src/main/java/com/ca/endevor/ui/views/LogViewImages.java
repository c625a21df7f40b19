package com.ca.endevor.ui.views;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Images of the log view. The action images come in the plug-in's elcl16 (enabled), dlcl16
 * (disabled) and clcl16 (hover) icon sets, the clear images and the severity images from the
 * workbench. Needs a running workbench and plug-in when first used.
 */
public class LogViewImages {

	private static final ISharedImages SHARED = PlatformUI.getWorkbench().getSharedImages();

	public static final ImageDescriptor DESC_PROPERTIES = plugin("full/elcl16/contents.gif");
	public static final ImageDescriptor DESC_PROPERTIES_DISABLED = plugin("full/dlcl16/contents.gif");
	public static final ImageDescriptor DESC_PROPERTIES_HOVER = plugin("full/clcl16/contents.gif");

	public static final ImageDescriptor DESC_CLEAR = SHARED.getImageDescriptor(ISharedImages.IMG_ETOOL_CLEAR);
	public static final ImageDescriptor DESC_CLEAR_DISABLED = SHARED.getImageDescriptor(ISharedImages.IMG_ETOOL_CLEAR_DISABLED);
	public static final ImageDescriptor DESC_CLEAR_HOVER = DESC_CLEAR;

	public static final ImageDescriptor DESC_REFRESH = plugin("full/elcl16/refresh.gif");
	public static final ImageDescriptor DESC_REFRESH_DISABLED = plugin("full/dlcl16/refresh.gif");
	public static final ImageDescriptor DESC_REFRESH_HOVER = plugin("view/full/clcl16/refresh.gif");

	public static final ImageDescriptor DESC_ERROR_ST_OBJ = SHARED.getImageDescriptor(ISharedImages.IMG_OBJS_ERROR_TSK);
	public static final ImageDescriptor DESC_WARNING_ST_OBJ = SHARED.getImageDescriptor(ISharedImages.IMG_OBJS_WARN_TSK);
	public static final ImageDescriptor DESC_INFO_ST_OBJ = SHARED.getImageDescriptor(ISharedImages.IMG_OBJS_INFO_TSK);

	private static ImageDescriptor plugin(String key) {
		return UIPlugin.getDefault().getImageDescriptor(key);
	}
}
