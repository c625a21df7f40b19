/*
 * Wraps JFace MessageDialog so callers need no parent shell, since both constructors use the
 * active workbench window's shell. The two-argument form builds a question dialog with localized
 * Yes and No buttons, defaulting to No at index 1; YES, NO and CANCEL name the button indices 0 to
 * 2.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;

public class BasicMessageDialog extends MessageDialog {
	public static final int YES = 0;
	public static final int NO = 1;
	public static final int CANCEL = 2;
	
	public BasicMessageDialog(String dialogTitle, Image dialogTitleImage, String dialogMessage, int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
		super(UIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell(), dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
	}
	
	public BasicMessageDialog(String windowTitle, String dialogMessage) {
		super(UIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell(), windowTitle, null, dialogMessage,
				QUESTION, new String[] { UIPlugin.bind("UIPlugin.Yes"), UIPlugin.bind("UIPlugin.No") }, 1);
	}
	
}
