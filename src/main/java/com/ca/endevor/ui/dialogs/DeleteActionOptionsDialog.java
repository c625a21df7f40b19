/*
 * Lets the user override the CCID and comment held in a caller-supplied ActionOption before a
 * delete. Ticking the checkbox enables the two text fields, and each edit to either field
 * revalidates the form, colouring a failing field red. On OK the form is validated again, and the
 * dialog closes only if it passes. If the override box is ticked, the field text is first written
 * into the same ActionOption object. The getters report the state recorded by the last validation
 * or reset.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.core.utils.TextUtilities;
import com.ca.endevor.element.ActionOption;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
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
 * Delete Action Options Dialog Box.
 *
 */

public class DeleteActionOptionsDialog
    extends Dialog
{
    private Button overrideCCIDComButton;
    private Text ccidField;
    private Text commentField;
    /**
     * Refreshed from the checkbox on every loadAndValidateForm call, so it reflects the box at the
     * last edit or OK press.
     */
    private boolean ccidOverride = false;
    /**
     * Takes the option's CCID when the dialog area is built, the field text while overriding, and
     * the option's CCID again when the override is cleared.
     */
    private String ccid = ""; //$NON-NLS-1$
    private String comment = ""; //$NON-NLS-1$

    /**
     * The caller's object, written in place by okPressed, so the caller sees the new CCID and
     * comment without reading them back from the dialog.
     */
    ActionOption options;
    /**
     * A system colour owned by the display, fetched in createDialogArea before any validation can
     * use it to mark a bad field.
     */
    private Color color;

    /** Constructor */
    public DeleteActionOptionsDialog(Shell shell, ActionOption options)
    {
        super(shell);
        // Keep track of the input value;
        // we may update it before returning
        this.options = options;
    }

    /**
     * Do Ok stuff - Ok was pressed
     */
    protected void okPressed()
    {
        // Returning without calling super keeps the dialog open, so the user can correct the field
        // that validation turned red.
        boolean ret = loadAndValidateForm();

        // Form invalid ... don't get out.
        if (ret == false)
        {
            return;
        }

        // Form validated so do update.
        if (overrideCCIDComButton.getSelection())
        {
            options.setCcid(ccidField.getText());
            options.setComment(commentField.getText());
        }
        super.okPressed();
    }

    /**
     * Do Cancel stuff - Cancel happened.
     */
    protected void cancelPressed()
    {
        super.cancelPressed();
    }

    /**
     * Creates the dialog controls.
     */
    protected Control createDialogArea(Composite parent)
    {
        // create overall container
        Composite main = (Composite)super.createDialogArea(parent);
        // Must be set here because the modify listeners added below call loadAndValidateForm,
        // which paints invalid fields with this colour.
        color = main.getDisplay().getSystemColor(SWT.COLOR_RED);

        FormLayout layout = new FormLayout();
        main.setLayout(layout);

        Group grpCCIDComment = new Group(main, SWT.NONE);

        grpCCIDComment.setText(
            Messages.Move_ActOptDialog_grp_CCIDComment);
        grpCCIDComment.setLayout(new FormLayout());
        FormData fd_grpCCIDComment = new FormData();
        fd_grpCCIDComment.left = new FormAttachment(0, 20);
        fd_grpCCIDComment.right = new FormAttachment(100, -20);
        fd_grpCCIDComment.top = new FormAttachment(0, 10);
        fd_grpCCIDComment.bottom = new FormAttachment(100, -10);

        grpCCIDComment.setLayoutData(fd_grpCCIDComment);

        // ==================================================
        // Override CCID or Comment checkbox
        overrideCCIDComButton = new Button(grpCCIDComment, SWT.CHECK);
        overrideCCIDComButton.setToolTipText(
            Messages.Move_ActOptDialog_btn_OverrideCCIDCom_ToolTip);
        final FormData fd_overrideCCIDComButton = new FormData();
        fd_overrideCCIDComButton.top = new FormAttachment(0, 10);
        fd_overrideCCIDComButton.left = new FormAttachment(0, 12);
        overrideCCIDComButton.setLayoutData(fd_overrideCCIDComButton);

        overrideCCIDComButton.setText(
            Messages.Move_ActOptDialog_btn_OverrideCCIDCom);
        // Routes both a normal and a default selection to doOverride, so the fields are enabled or
        // disabled the same way however the box is toggled.
        overrideCCIDComButton.addSelectionListener(new SelectionListener()
            {
                /**
                 * Widget Selected.
                 */
                @Override
                public void widgetSelected(SelectionEvent e)
                {
                    doOverride();
                }

                /**
                 * Default Widget Selected.
                 */
                public void widgetDefaultSelected(SelectionEvent e)
                {
                    doOverride();
                }
            });

        // ==================================================
        // CCID
        int labelWidth =
                convertWidthInCharsToPixels(
                    Messages.Move_ActOptDialog_lbl_Comment.toCharArray().length);

        Label Ccid = new Label(grpCCIDComment, SWT.NONE);
        Ccid.setToolTipText(Messages.Move_ActOptDialog_lbl_CCID_ToolTip);
        FormData fd_ccid = new FormData();
        fd_ccid.top = new FormAttachment(overrideCCIDComButton, 10);
        fd_ccid.left = new FormAttachment(overrideCCIDComButton, 0, SWT.LEFT);
        Ccid.setLayoutData(fd_ccid);

        Ccid.setText(
            Messages.Move_ActOptDialog_lbl_CCID);

        ccid = options.getCcid();

        ccidField = new Text(grpCCIDComment, SWT.BORDER);
        FormData fd_ccidtxt = new FormData();
        // Offsets the field by the comment label's length in characters, converted to pixels, plus
        // 15, so the CCID and comment fields start at the same x.
        fd_ccidtxt.left = new FormAttachment(Ccid, labelWidth + 15, SWT.LEFT);
        fd_ccidtxt.top = new FormAttachment(Ccid, -2, SWT.TOP);
        fd_ccidtxt.width = 135;

        ccidField.setLayoutData(fd_ccidtxt);

        // The widget itself caps input at 12 characters, and the comment at 40 below, so
        // validation never sees longer text.
        ccidField.setTextLimit(12);
        // The text is set before the modify listener is attached, so filling in the initial value
        // does not trigger validation.
        ccidField.setText(ccid);
        // Revalidates on every keystroke, giving immediate red feedback rather than waiting for
        // OK.
        ccidField.addModifyListener(new ModifyListener()
            {
                /**
                 * Modify text.
                 */
                public void modifyText(ModifyEvent e)
                {
                    loadAndValidateForm();
                }
            });

        // ==================================================
        // Description
        Label commentLbl = new Label(grpCCIDComment, SWT.NONE);
        commentLbl.setToolTipText(
            Messages.Move_ActOptDialog_lbl_Comment_ToolTip);
        FormData fd_comment = new FormData();
        fd_comment.bottom = new FormAttachment(100, -10);
        fd_comment.top = new FormAttachment(Ccid, 10);
        fd_comment.left = new FormAttachment(overrideCCIDComButton, 0,
            SWT.LEFT);
        commentLbl.setLayoutData(fd_comment);
        commentLbl.setText(
            Messages.Move_ActOptDialog_lbl_Comment);

        comment = options.getComment();

        commentField = new Text(grpCCIDComment, SWT.BORDER);

        FormData fd_comment2 = new FormData();
        fd_comment2.bottom = new FormAttachment(100, -10);
        fd_comment2.left = new FormAttachment(commentLbl, labelWidth + 15,
            SWT.LEFT);
        fd_comment2.top = new FormAttachment(commentLbl, -2,
            SWT.TOP);
        fd_comment2.right = new FormAttachment(100, -10);
        fd_comment2.width = 350;

        commentField.setLayoutData(fd_comment2);

        commentField.setTextLimit(40);
        commentField.setText(comment);
        commentField.addModifyListener(new ModifyListener()
            {
                /**
                 * Modify text.
                 */
                public void modifyText(ModifyEvent e)
                {
                    loadAndValidateForm();
                }
            });

        // ==================================================
        // set multiple things ...

        // initially disable (grey out) the overrides
        ccidField.setEnabled(false);
        commentField.setEnabled(false);

        // set up tabbing
        grpCCIDComment.setTabList(new Control[]
            {
                overrideCCIDComButton, ccidField, commentField
            });
        // Return the newly created container
        return main;
    }

    /**
     * Do Override stuff. Called when override button clicked.
     */
    protected void doOverride()
    {
        // The checkbox state drives everything here: the enabled state of both fields and whether
        // typed text is kept.
        boolean sel = overrideCCIDComButton.getSelection();

        // enable/disable components based on button
        ccidField.setEnabled(sel);
        commentField.setEnabled(sel);

        // set to previous values if disabling
        if (sel == false)
        {
            ccid = options.getCcid();
            comment = options.getComment();

            ccidField.setText(ccid);
            commentField.setText(comment);
        }
    }

    /** Configure shell. */
    protected void configureShell(Shell shell)
    {
        super.configureShell(shell);

        // Sets the title after super.configureShell, so it replaces any title the base class
        // applied.
        shell.setText("CA Endevor SCM - Delete Action Options");
    }

    /**
     * Create Label - Attach to left.
     *
     * @param parent
     *            - Parent composite
     * @param text
     *            - Text for label
     */

    protected Label createLabel(Composite parent, String text)
    {
        // The label gets no layout data, so the caller must attach its own before the layout runs.
        Label label = new Label(parent, SWT.LEFT);

        label.setText(text);

        return label;
    }

    /**
     * Load and validate form.
     *
     * @return true ... ok false ... form invalid for some reason
     */
    private boolean loadAndValidateForm()
    {
        // Preferences are reread on every call, so a changed setting applies from the next
        // keystroke or OK press.
        IPreferenceStore prefs = UIPlugin.getDefault().getPreferenceStore();
        boolean alwaysShowDescLabel =
                prefs.getBoolean("pref_always_show_ci_desc_label");
        boolean ccidRequired =
                prefs.getBoolean("pref_require_ccid");

        // Recorded before checking, so getCCidOverride reflects the latest checkbox state even
        // when validation fails.
        ccidOverride = overrideCCIDComButton.getSelection();

        if (ccidOverride)
        {
            ccid = ccidField.getText();

            // Validate ccid
            ccidField.setForeground(null);
            if (!TextUtilities.validateCCID(ccidField.getText(), ccidRequired))
            {
                ccidField.setForeground(color);
                // Stops at the first failure, so the comment is neither checked nor recoloured
                // while the CCID is invalid.
                return false;
            }

            // Validate comment
            commentField.setForeground(null);
            if (!TextUtilities.validateComment(commentField.getText(),
                alwaysShowDescLabel))
            {
                commentField.setForeground(color);
                return false;
            }
        }
        // Without an override, nothing is checked and the form always counts as valid.
        return true;
    }

    /**
     * getCCidOverride.
     *
     * @return getCCidOverride.
     */
    public boolean getCCidOverride()
    {
        // True only if the checkbox was ticked at the most recent validation.
        return ccidOverride;
    }

    /**
     * getCCid.
     *
     * @return getCCid.
     */
    public String getCCid()
    {
        // Holds the last CCID loaded from the option or taken from the field during validation.
        return ccid;
    }

    /**
     * getComment.
     *
     * @return getComment.
     */
    public String getComment()
    {
        // Holds the comment most recently loaded from the option, either when the dialog area was
        // built or when the override was cleared.
        return comment;
    }
}
