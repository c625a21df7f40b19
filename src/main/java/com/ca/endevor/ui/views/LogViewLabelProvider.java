/*
 * Maps each StatusAdapter row to an image and text by its status severity; the three severity
 * images are created when the provider is built and belong to it until dispose.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.ui.logview.StatusAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Log view rows: column 0 the severity image, 1 the severity name, 2 the message.
 */
public class LogViewLabelProvider extends LabelProvider implements ITableLabelProvider {

	/**
	 * Each provider creates its own images from the shared descriptors, so its dispose must
	 * release them.
	 */
	private Image errorImage = LogViewImages.DESC_ERROR_ST_OBJ.createImage();
	private Image warningImage = LogViewImages.DESC_WARNING_ST_OBJ.createImage();
	private Image infoImage = LogViewImages.DESC_INFO_ST_OBJ.createImage();

	public Image getColumnImage(Object element, int columnIndex) {
		if (columnIndex != 0) {
			return null;
		}
		switch (((StatusAdapter) element).getStatus().getSeverity()) {
		case IStatus.ERROR:
			return errorImage;
		case IStatus.WARNING:
			return warningImage;
		case IStatus.INFO:
			return infoImage;
		// OK and CANCEL severities get no image.
		default:
			return null;
		}
	}

	public String getColumnText(Object element, int columnIndex) {
		IStatus status = ((StatusAdapter) element).getStatus();
		if (columnIndex == 2) {
			return status.getMessage();
		}
		// Column 0 and any column past 2 get empty text; column 0 shows only the image.
		if (columnIndex != 1) {
			return "";
		}
		switch (status.getSeverity()) {
		case IStatus.ERROR:
			return "Error";
		case IStatus.WARNING:
			return "Warning";
		case IStatus.INFO:
			return "Info";
		default:
			return "";
		}
	}

	public void dispose() {
		errorImage.dispose();
		warningImage.dispose();
		infoImage.dispose();
		super.dispose();
	}
}
