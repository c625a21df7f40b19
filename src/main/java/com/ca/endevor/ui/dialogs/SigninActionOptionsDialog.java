/*
 * Shows the details of one element and lets the user choose the SIGNOUT TO user for its sign-in,
 * storing the choice in the caller's ActionOption. The caller builds it with that option and a
 * batch flag, calls setElement, then opens it. createDialogArea fills the field from the option
 * and, when the stored preference says so, ticks the current-user box and locks the field. Ticking
 * the box later puts the connection's user into the field. OK writes the trimmed field back, while
 * Cancel and Cancel All leave the option as it was, so the caller tells them apart by the return
 * code.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.element.ActionOption;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Shows one element to sign in and lets the user choose whom it is signed out to afterwards. The
 * result is written into the ActionOption passed in; an empty value means no SIGNOUT TO.
 */
public class SigninActionOptionsDialog extends Dialog {

	/**
	 * Must differ from OK (0) and CANCEL (1); the caller stops the whole batch on it.
	 */
	public static final int CANCEL_ALL = 6;

	/**
	 * Owned by the caller; read once to fill the field and written only in okPressed.
	 */
	private ActionOption options = null;
	/**
	 * When true a Cancel All button is added so the caller can stop the rest of the batch.
	 */
	private boolean multipleElements = false;
	private ElementViewElement element;

	/**
	 * Kept as fields because toggleCurrentUser and okPressed use them after the area is built.
	 */
	private Text text_SignoutTo;
	private Button btn_SignOutCurrentUser;

	public SigninActionOptionsDialog(Shell parentShell, ActionOption o, boolean multiple) {
		super(parentShell);
		options = o;
		multipleElements = multiple;
	}

	/**
	 * Must be called before the dialog is opened, because createDialogArea reads the element.
	 */
	public void setElement(ElementViewElement el) {
		element = el;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		// FormLayout replaces the layout Dialog gives the area, so each control below is placed by
		// FormData attachments.
		composite.setLayout(new FormLayout());

		// Element Info group
		Group grp_ElementInfo = new Group(composite, SWT.NONE);
		grp_ElementInfo.setText(Messages.Pref_ActOpt_ElementInfo);
		grp_ElementInfo.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.left = new FormAttachment(0, 5);
		fd.right = new FormAttachment(100, -5);
		fd.top = new FormAttachment(0, 12);
		grp_ElementInfo.setLayoutData(fd);

		Label lbl_EInfo = addLabel(grp_ElementInfo, null, 12, Messages.Pref_ActOpt_ElementName + " " + element.getFull_element_name());
		Label lbl_Type = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lbl_EInfo, 0, SWT.TOP);
		// Attached at 50% plus 12 pixels and aligned to the name label's top, so the type shows on
		// the same row in the right half of the group.
		fd.left = new FormAttachment(50, 12);
		lbl_Type.setLayoutData(fd);
		lbl_Type.setText(Messages.Pref_ActOpt_Type + " " + element.getType_name());
		// Each addLabel call stacks its label 5 pixels under the previous one, indented 22 pixels
		// against 12 for the name line.
		Label lbl_Environment = addLabel(grp_ElementInfo, lbl_EInfo, 22, Messages.Pref_ActOpt_Environment + " " + element.getEnv_name());
		Label lbl_Stage = addLabel(grp_ElementInfo, lbl_Environment, 22, Messages.Pref_ActOpt_Stage + " " + element.getStg_id());
		Label lbl_System = addLabel(grp_ElementInfo, lbl_Stage, 22, Messages.Pref_ActOpt_System + " " + element.getSys_name());
		// The last label's bottom is tied to the group's bottom, which gives the group its height.
		Label lbl_Subsystem = addLabel(grp_ElementInfo, lbl_System, 22, Messages.SigninActionOptionsDialog_lbl_Subsystem_text + " " + element.getSbs_name());
		((FormData) lbl_Subsystem.getLayoutData()).bottom = new FormAttachment(100, -12);

		// Sign out to group
		Group grp_SignOut = new Group(composite, SWT.NONE);
		grp_SignOut.setLayout(new FormLayout());
		fd = new FormData();
		fd.left = new FormAttachment(grp_ElementInfo, 0, SWT.LEFT);
		fd.right = new FormAttachment(grp_ElementInfo, 0, SWT.RIGHT);
		fd.top = new FormAttachment(grp_ElementInfo, 10);
		// The sign-out group takes the info group's width and fills the space down to 10 pixels
		// from the bottom of the area.
		fd.bottom = new FormAttachment(100, -10);
		grp_SignOut.setLayoutData(fd);

		Label lbl_SignOutTo = new Label(grp_SignOut, SWT.NONE);
		lbl_SignOutTo.setToolTipText(Messages.SignIn_ActOptDialog_lbl_SignOutTo_tooltipText);
		fd = new FormData();
		fd.left = new FormAttachment(0, 12);
		fd.top = new FormAttachment(0, 10);
		fd.bottom = new FormAttachment(100, -12);
		lbl_SignOutTo.setLayoutData(fd);
		lbl_SignOutTo.setText(Messages.SignIn_ActOptDialog_lbl_SignOutTo);
		text_SignoutTo = new Text(grp_SignOut, SWT.BORDER);
		fd = new FormData();
		fd.top = new FormAttachment(lbl_SignOutTo, -2, SWT.TOP);
		fd.left = new FormAttachment(lbl_SignOutTo, 8);
		// Ten characters wide while input is limited to 8, so a full 8-character value fits with
		// room to spare.
		fd.width = convertWidthInCharsToPixels(10);
		text_SignoutTo.setLayoutData(fd);
		text_SignoutTo.setToolTipText(Messages.SignIn_ActOptDialog_lbl_SignOutTo_tooltipText);
		text_SignoutTo.setTextLimit(8);
		// A null value in the option shows as an empty field.
		text_SignoutTo.setText(options.getSignoutTo() == null ? "" : options.getSignoutTo());

		btn_SignOutCurrentUser = new Button(grp_SignOut, SWT.CHECK);
		fd = new FormData();
		fd.right = new FormAttachment(100, -12);
		fd.left = new FormAttachment(text_SignoutTo, 20);
		fd.top = new FormAttachment(lbl_SignOutTo, 0, SWT.TOP);
		btn_SignOutCurrentUser.setLayoutData(fd);
		btn_SignOutCurrentUser.setText(Messages.Singin_ActOptDialog_btn_SignOutToCurrent);
		btn_SignOutCurrentUser.setToolTipText(Messages.Singin_ActOptDialog_btn_SignOutToCurrent_tooltipText);
		// The preference only ticks the box and locks the field here; the field keeps the option's
		// text until the box is clicked.
		btn_SignOutCurrentUser.setSelection(UIPlugin.getDefault().getPreferenceStore().getBoolean("pref_ao_signit_signout_current"));
		text_SignoutTo.setEnabled(!btn_SignOutCurrentUser.getSelection());
		btn_SignOutCurrentUser.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				toggleCurrentUser();
			}
		});

		return composite;
	}

	private Label addLabel(Composite parent, Control above, int left, String text) {
		Label label = new Label(parent, SWT.NONE);
		FormData fd = new FormData();
		fd.top = above == null ? new FormAttachment(0, 12) : new FormAttachment(above, 5);
		fd.left = new FormAttachment(0, left);
		label.setLayoutData(fd);
		label.setText(text);
		return label;
	}

	/**
	 * Ticked: the field shows the user of the current project's connection and is locked.
	 * Unticked: the field is unlocked and keeps its text.
	 */
	private void toggleCurrentUser() {
		if (btn_SignOutCurrentUser.getSelection()) {
			String currentuser;
			try {
				Project currentproject = (Project) CurrentProject.getInstance().getCurrent();
				// A null at any step of this chain, such as no current project, lands in the catch
				// and leaves the field empty instead of failing.
				currentuser = ConnectionList.getInstance().getConnection(currentproject.getConnection()).getUserName();
			} catch (NullPointerException e) {
				currentuser = "";
			}
			text_SignoutTo.setText(currentuser == null ? "" : currentuser);
			text_SignoutTo.setEnabled(false);
		} else {
			text_SignoutTo.setEnabled(true);
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		if (multipleElements) {
			// Id 6 is passed on to buttonPressed; false keeps OK as the default button.
			createButton(parent, CANCEL_ALL, Messages.GenerateActionOptionsDialog_button_cancelall_text, false);
		}
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Signin Action Options");
	}

	/**
	 * Dialog's own handling reacts only to ids 0 and 1, so CANCEL_ALL needs its own return code
	 * and close.
	 */
	protected void buttonPressed(int buttonId) {
		super.buttonPressed(buttonId);
		if (buttonId == CANCEL_ALL) {
			setReturnCode(CANCEL_ALL);
			close();
		}
	}

	protected void okPressed() {
		// Written before super.okPressed, which closes the dialog and disposes the text field;
		// trimming turns a field of only spaces into an empty value.
		options.setSignoutTo(text_SignoutTo.getText().trim());
		super.okPressed();
	}
}
