/*
 * A modal dialog that collects the options for a generate action on one element: generate in place
 * or at the project location (with a no-source or copyback choice there), an optional processor
 * group override, and an optional CCID and comment override. setElement must be called before the
 * dialog opens, because createDialogArea reads the element and fetches, through the service stubs,
 * the element's type and the processor groups for the element's stage and the project's stage. The
 * radio handlers switch the combo between these two cached lists. On OK, the three validators run
 * in turn through the shared valid flag, and performApply copies the widget state into the
 * ActionOption given to the constructor, where the caller reads it. A third CANCEL_ALL button is
 * added only when the dialog is built for multiple elements.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.core.utils.TextUtilities;
import com.ca.endevor.element.ActionOption;
import com.ca.endevor.element.EndevorProcessorGroupDescriptor;
import com.ca.endevor.element.EndevorTypeDescriptor;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.service.ServiceReturnInfo;
import com.ca.endevor.service.getProcessorGroupActions;
import com.ca.endevor.service.getTypeActions;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;
import java.util.List;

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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class GenerateActionOptionsDialog extends Dialog {
	
	/**
	 * OK and CANCEL equal the button ids passed to createButton, and the base Dialog maps those
	 * ids to okPressed and cancelPressed.
	 */
	public static final int OK = 0;
	public static final int CANCEL = 1;
	/**
	 * Serves as both the id of the extra button and the return code that buttonPressed sets when
	 * that button is pressed.
	 */
	public static final int CANCEL_ALL = 6;
	
	private Text text_ccid;
	private Text text_comment;

	/**
	 * Only the three-argument constructor sets this. initializeValues reads it to seed the
	 * widgets, doCCIDOverride reads it to restore the text fields, and performApply writes the
	 * user's choices back into it.
	 */
	private ActionOption options = null;
	private Button btn_OverrideProcGroup;
	
	private Button btn_GenInPlace;
	private Button btn_NoSource;
	private Button btn_Copyback;
	private Button btnProjectGenerate;
	private Combo combo_ProcGrp;
	private Text procgrpdesc;
	private Composite composite_generate_options;
	private Button btn_OverrideCCIDCom;
	/**
	 * A system colour that marks a field which failed validation. Each validator resets the
	 * foreground to the default before it checks again.
	 */
	private Color color = Display.getDefault().getSystemColor(SWT.COLOR_RED);
	
	private Label lbl_Environment;
	private Label lbl_Stage;
	private Label lbl_System;
	private Label lbl_Subsystem;
	private Label lbl_Type;
	private Label lbl_Environment2;
	private Label lbl_Stage2;
	private Label lbl_System2;
	private Label lbl_Subsystem2;
	
	ElementViewElement element;
	IProject project;

	/**
	 * Processor groups at the element's own location. setDescription and the generate-in-place
	 * choice use this list.
	 */
	private EndevorServiceStub.ProcessorGroup[] currentStageProcGroups = null;
	
	/**
	 * Processor groups at the project's stage. It is the same array reference as
	 * currentStageProcGroups when the two stage ids are equal.
	 */
	private EndevorServiceStub.ProcessorGroup[] entryStageProcGroups = null;
	
	/**
	 * The first type record returned for the element. setProcGroups needs it for the default group
	 * name and does nothing while it is null.
	 */
	private EndevorServiceStub.Type elementType = null;
	
	/**
	 * Combo index of the element's own processor group. It starts at 0, which is the default group
	 * when that group is present. It keeps its earlier value when a refilled list does not contain
	 * the element's group. Unchecking the override box reselects this index.
	 */
	int currentProcGroupIx = 0;
	
	private boolean multipleElements = false;
	
	/**
	 * Result of the most recent validator call. Each validator sets it to false first, so it is
	 * true only if that check passed.
	 */
	private boolean valid = false;
	
	/**
	 * Supplies the preference flags that decide whether a CCID or comment is required. Only the
	 * three-argument constructor sets it.
	 */
	IPreferenceStore store = null;
	
	public GenerateActionOptionsDialog(Shell parentShell) {
		super(parentShell);
	}
	
	/**
	 * multiple decides whether createButtonsForButtonBar adds the CANCEL_ALL button.
	 */
	public GenerateActionOptionsDialog(Shell parentShell, ActionOption o, boolean multiple) {
		super(parentShell);
		options = o;
		store = UIPlugin.getDefault().getPreferenceStore();
		multipleElements = multiple;
	}

	
	@Override
	protected Control createDialogArea(Composite parent) {

		// Create the shell content
		Composite composite = (Composite) super.createDialogArea(parent);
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
		Label lbl_EInfo = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(0, 12);
		fd.left = new FormAttachment(0, 12);	
		lbl_EInfo.setLayoutData(fd);
		// element must already be set through setElement, because every label in this group reads
		// from it.
		lbl_EInfo.setText(Messages.Pref_ActOpt_ElementName + " " + element.getFull_element_name());
		Label lbl_EInfoSourceless = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(0, 12);
		fd.left = new FormAttachment(70, 12);
		lbl_EInfoSourceless.setLayoutData(fd);
		lbl_EInfoSourceless.setText("Sourceless: "+element.getNosource());
		Label lbl_CurrentHeading = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lbl_EInfo, 10);
		fd.left = new FormAttachment(0, 12);
		lbl_CurrentHeading.setLayoutData(fd);
		lbl_CurrentHeading.setText("Current Location:");
		Label lbl_ProjectHeading = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lbl_EInfo, 10);
		fd.left = new FormAttachment(50, 12);
		lbl_ProjectHeading.setLayoutData(fd);
		lbl_ProjectHeading.setText("Project Location:");
		
		lbl_Environment = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lbl_CurrentHeading, 5);
		fd.left = new FormAttachment(0, 22);
		lbl_Environment.setLayoutData(fd);
		lbl_Environment.setText(Messages.Pref_ActOpt_Environment + " " + element.getEnv_name());
		lbl_Environment2 = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lbl_ProjectHeading, 5);
		fd.left = new FormAttachment(50, 22);
		lbl_Environment2.setLayoutData(fd);
		// This local Project is the element's project and shadows the IProject field. It supplies
		// the right-hand Project Location column, while the field is used only to look up the
		// connection.
		Project project = element.getProject();
		lbl_Environment2.setText(Messages.Pref_ActOpt_Environment + " " + project.getEnvironment());
		lbl_Stage = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lbl_Environment, 5);
		fd.left = new FormAttachment(0, 22);
		lbl_Stage.setLayoutData(fd);
		lbl_Stage.setText(Messages.Pref_ActOpt_Stage + " " + element.getStg_id());
		lbl_Stage2 = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lbl_Environment2, 5);
		fd.left = new FormAttachment(50, 22);
		lbl_Stage2.setLayoutData(fd);
		lbl_Stage2.setText(Messages.Pref_ActOpt_Stage + " " + project.getStage());		
		lbl_System = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lbl_Stage, 5);
		fd.left = new FormAttachment(0, 22);
		lbl_System.setLayoutData(fd);
		lbl_System.setText(Messages.Pref_ActOpt_System + " " + element.getSys_name());
		lbl_System2 = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lbl_Stage2, 5);
		fd.left = new FormAttachment(50, 22);
		lbl_System2.setLayoutData(fd);
		lbl_System2.setText(Messages.Pref_ActOpt_System + " " + project.getSystem());		
		lbl_Subsystem = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lbl_System, 5);
		fd.left = new FormAttachment(0, 22);
		// The bottom attachments on the two subsystem labels make the last row set the group's
		// height.
		fd.bottom = new FormAttachment(100,-12);
		lbl_Subsystem.setLayoutData(fd);
		lbl_Subsystem.setText(Messages.Pref_ActOpt_Subsystem + " " + element.getSbs_name());
		
		lbl_Subsystem2 = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lbl_System, 5);
		fd.left = new FormAttachment(50, 22);
		fd.bottom = new FormAttachment(100,-12);
		lbl_Subsystem2.setLayoutData(fd);
		lbl_Subsystem2.setText(Messages.Pref_ActOpt_Subsystem + " " + project.getSubsystem());		

		lbl_Type = new Label(grp_ElementInfo, SWT.NONE);
		fd = new FormData();
		// Placed on the same row as the element name, 35% across, which is between that name and
		// the sourceless flag at 70%.
		fd.top = new FormAttachment(lbl_EInfo, 0, SWT.TOP);
		fd.left = new FormAttachment(35, 20);
		lbl_Type.setLayoutData(fd);
		lbl_Type.setText(Messages.Pref_ActOpt_Type + " " + element.getType_name());

		// Generate Options group
		Group grp_GenOpt = new Group(composite, SWT.NONE);
		grp_GenOpt.setText(Messages.Pref_ActOpt_GenOpt);
		grp_GenOpt.setLayout(new FormLayout());
		fd = new FormData();
		fd.left = new FormAttachment(grp_ElementInfo, 0, SWT.LEFT);
		fd.right = new FormAttachment(grp_ElementInfo, 0, SWT.RIGHT);
		fd.top = new FormAttachment(grp_ElementInfo, 10);
		grp_GenOpt.setLayoutData(fd);
		btn_GenInPlace = new Button(grp_GenOpt, SWT.RADIO);
		btn_GenInPlace.setLayoutData(new FormData());
		btn_GenInPlace.setToolTipText(Messages.Gen_ActOptDialog_btn_GenerateInPlace_tooltipText);
		fd = new FormData();
		fd.top = new FormAttachment(0, 12);
		fd.left = new FormAttachment(0, 12);
		btn_GenInPlace.setLayoutData(fd);
		btn_GenInPlace.setText(Messages.Gen_ActOptDialog_btn_GenerateInPlace);
		btn_GenInPlace.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				toggleGenInPlace();
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				toggleGenInPlace();
			}
		});
		btnProjectGenerate = new Button(grp_GenOpt, SWT.RADIO);
		fd = new FormData();
		fd.top = new FormAttachment(btn_GenInPlace, 6);
		fd.left = new FormAttachment(0, 12);
		btnProjectGenerate.setLayoutData(fd);
		btnProjectGenerate.setText(Messages.Gen_ActOptDialog_btn_ProjectGenerate);
		btnProjectGenerate.setToolTipText(Messages.Gen_ActOptDialog_btn_ProjectGenerate_tooltipText);
		btnProjectGenerate.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				toggleProjectGen();
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				toggleProjectGen();
			}
		});
		composite_generate_options = new Composite(grp_GenOpt, SWT.NONE);
		composite_generate_options.setLayoutData(new FormData());
		composite_generate_options.setLayout(new FormLayout());
		fd = new FormData();
		fd.left = new FormAttachment(0, 5);
		fd.right = new FormAttachment(100, -5);
		fd.top = new FormAttachment(btnProjectGenerate, 6);
		composite_generate_options.setLayoutData(fd);
		
		btn_NoSource = new Button(composite_generate_options, SWT.RADIO);
		btn_NoSource.setLayoutData(new FormData());
		btn_NoSource.setToolTipText(Messages.Gen_ActOptDialog_btn_NoSource_tooltipText);
		fd = new FormData();
		fd.top = new FormAttachment(btnProjectGenerate, 6);
		fd.left = new FormAttachment(0, 22);
		btn_NoSource.setLayoutData(fd);
		btn_NoSource.setText(Messages.Gen_ActOptDialog_btn_NoSource);

		btn_Copyback = new Button(composite_generate_options, SWT.RADIO);
		btn_Copyback.setLayoutData(new FormData());
		btn_Copyback.setToolTipText(Messages.Gen_ActOptDialog_btn_Copyback_tooltipText);
		fd = new FormData();
		fd.top = new FormAttachment(btn_NoSource, 6);
		fd.left = new FormAttachment(0, 22);
		fd.bottom = new FormAttachment(100,-12);
		btn_Copyback.setLayoutData(fd);
		btn_Copyback.setText(Messages.Gen_ActOptDialog_btn_Copyback);
		
		Group grp_ProcGroup = new Group(composite, SWT.NONE);
		grp_ProcGroup.setText("");
		grp_ProcGroup.setLayout(new FormLayout());
		fd = new FormData();
		fd.right = new FormAttachment(grp_GenOpt, 0, SWT.RIGHT);
		fd.top = new FormAttachment(grp_GenOpt, 2);
		fd.left = new FormAttachment(grp_GenOpt, 0, SWT.LEFT);
		grp_ProcGroup.setLayoutData(fd);
		btn_OverrideProcGroup = new Button(grp_ProcGroup, SWT.CHECK);
		fd = new FormData();
		fd.top = new FormAttachment(0, 10);
		fd.left = new FormAttachment(0, 12);
		btn_OverrideProcGroup.setLayoutData(fd);
		btn_OverrideProcGroup.setText(Messages.Gen_ActOptDialog_btn_OverrideProcGroup);
		btn_OverrideProcGroup.setToolTipText(Messages.Gen_ActOptDialog_btn_OverrideProcGroup_tooltip);
		btn_OverrideProcGroup.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				doProcGroupOverride();
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				doProcGroupOverride();
			}
		});
		Label lbl_ProcGrp = new Label(grp_ProcGroup, SWT.NONE);
		fd = new FormData();
		fd.bottom = new FormAttachment(100, -10);
		fd.top = new FormAttachment(btn_OverrideProcGroup, 12);
		fd.left = new FormAttachment(0, 12);
		lbl_ProcGrp.setLayoutData(fd);
		lbl_ProcGrp.setText(Messages.Gen_ActOptDialog_lbl_ProcGrp);
		combo_ProcGrp = new Combo(grp_ProcGroup, SWT.BORDER | SWT.READ_ONLY);
		combo_ProcGrp.setLayoutData(new FormData());
		combo_ProcGrp.setToolTipText(Messages.Gen_ActOptDialog_lbl_ProcGrp_tooltipText);
		fd = new FormData();
		fd.left = new FormAttachment(lbl_ProcGrp, 8);
		fd.top = new FormAttachment(lbl_ProcGrp, -2, SWT.TOP);
		fd.width = convertWidthInCharsToPixels(15);
		combo_ProcGrp.setLayoutData(fd);
		combo_ProcGrp.setTextLimit(8);
		Label lbl_PGroupDesc = new Label(grp_ProcGroup, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(lbl_ProcGrp, 0, SWT.TOP);
		fd.left = new FormAttachment(combo_ProcGrp, 8);
		lbl_PGroupDesc.setLayoutData(fd);
		lbl_PGroupDesc.setText(Messages.Gen_ActOptDialog_lbl_ProcGrp_desc);
		procgrpdesc = new Text(grp_ProcGroup, SWT.BORDER);
        procgrpdesc.setText("");
		procgrpdesc.setEditable(false);
		// processor group description
		fd = new FormData();
		fd.right = new FormAttachment(100, -10);
		fd.top = new FormAttachment(lbl_ProcGrp, 0, SWT.TOP);
		fd.left = new FormAttachment(lbl_PGroupDesc, 8);
		procgrpdesc.setLayoutData(fd);
		procgrpdesc.setToolTipText(Messages.Gen_ActOptDialog_ProcGrp_Desc);
		// Each change to the combo text rechecks the name length and refreshes the read-only
		// description box.
		combo_ProcGrp.addModifyListener(new ModifyListener() {
			
			public void modifyText(ModifyEvent e) {
				validateProcGrp();
				setDescription();
			}
		});
		// End Processor Group Group, prepopulate the proc group list
		updateProcGroupOptions();
		
		// Begin build CCID /Comment Group
		Group grp_CCIDComment = new Group(composite, SWT.NONE);
		grp_CCIDComment.setText(Messages.Move_ActOptDialog_grp_CCIDComment);
		grp_CCIDComment.setLayout(new FormLayout());
		fd = new FormData();
		fd.bottom = new FormAttachment(100, -10);
		fd.right = new FormAttachment(grp_ProcGroup, 0, SWT.RIGHT);
		fd.top = new FormAttachment(grp_ProcGroup, 10);
		fd.left = new FormAttachment(grp_ProcGroup, 0, SWT.LEFT);
		grp_CCIDComment.setLayoutData(fd);
		btn_OverrideCCIDCom = new Button(grp_CCIDComment, SWT.CHECK);
		btn_OverrideCCIDCom.setToolTipText(Messages.Move_ActOptDialog_btn_OverrideCCIDCom_ToolTip);
		fd = new FormData();
		fd.top = new FormAttachment(0, 10);
		fd.left = new FormAttachment(0, 12);
		btn_OverrideCCIDCom.setLayoutData(fd);
		btn_OverrideCCIDCom.setText(Messages.Move_ActOptDialog_btn_OverrideCCIDCom);
		btn_OverrideCCIDCom.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				doCCIDOverride();
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				doCCIDOverride();
			}
		});
		// Sized from the comment label's character count, so both text fields get the same offset
		// and line up.
		int labelWidth = convertWidthInCharsToPixels(Messages.Move_ActOptDialog_lbl_Comment.toCharArray().length);
		Label lbl_CCID = new Label(grp_CCIDComment, SWT.NONE);
		lbl_CCID.setToolTipText(Messages.Move_ActOptDialog_lbl_CCID_ToolTip);
		fd = new FormData();
		fd.top = new FormAttachment(btn_OverrideCCIDCom, 8);
		fd.left = new FormAttachment(btn_OverrideCCIDCom, 0, SWT.LEFT);
		lbl_CCID.setLayoutData(fd);
		lbl_CCID.setText(Messages.Move_ActOptDialog_lbl_CCID);
		text_ccid = new Text(grp_CCIDComment, SWT.BORDER);
		fd = new FormData();
		// Attached to the label's left edge plus 15 plus labelWidth, not to its right edge, so the
		// CCID and comment fields start at the same x.
		fd.left = new FormAttachment(lbl_CCID, 15 + labelWidth, SWT.LEFT);
		fd.top = new FormAttachment(lbl_CCID, -2, SWT.TOP);
		fd.width = 135;
		text_ccid.setLayoutData(fd);
		// The CCID is limited to 12 characters and the comment, further down, to 40.
		text_ccid.setTextLimit(12);
		text_ccid.addModifyListener(new ModifyListener() {
			
			public void modifyText(ModifyEvent e) {
				validateCCID();
			}
		});
		Label lbl_Comment = new Label(grp_CCIDComment, SWT.NONE);
		lbl_Comment.setToolTipText(Messages.Move_ActOptDialog_lbl_Comment_ToolTip);
		fd = new FormData();
		fd.bottom = new FormAttachment(100, -10);
		fd.top = new FormAttachment(lbl_CCID, 10);
		fd.left = new FormAttachment(btn_OverrideCCIDCom, 0, SWT.LEFT);
		lbl_Comment.setLayoutData(fd);
		lbl_Comment.setText(Messages.Move_ActOptDialog_lbl_Comment);
		text_comment = new Text(grp_CCIDComment, SWT.BORDER);
		fd = new FormData();
		fd.left = new FormAttachment(lbl_Comment, 15 + labelWidth, SWT.LEFT);
		fd.width = 350;
		fd.bottom = new FormAttachment(100, -10);
		fd.top = new FormAttachment(lbl_Comment, -2, SWT.TOP);
		fd.right = new FormAttachment(100,-10);
		text_comment.setLayoutData(fd);
		text_comment.setTextLimit(40);
		text_comment.addModifyListener(new ModifyListener() {
			
			public void modifyText(ModifyEvent e) {
				validateComment();
			}
		});
		// End CCID /Comment Group
		
		combo_ProcGrp.setEnabled(false);
		text_ccid.setEnabled(false);
		text_comment.setEnabled(false);
		
		// Tab order within the group goes from the checkbox to the CCID field to the comment
		// field.
		grp_CCIDComment.setTabList(new Control[] {
			btn_OverrideCCIDCom,
			text_ccid,
			text_comment
		});
		
		// Must run last, after every widget it writes to has been created.
		initializeValues();
		
		return composite;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
	
	    // Ids 0 and 1 match OK and CANCEL, which the base Dialog routes to okPressed and
	    // cancelPressed. None of the buttons is made the default button.
	    Button ok_button = createButton(parent, 0, Messages.GenerateActionOptionsDialog_button_text, false);
		ok_button.setSelection(true);
		ok_button.setFocus();
		Button cancel_button = createButton(parent, 1, Messages.GenerateActionOptionsDialog_other_text, false);
		// The label given at creation is replaced right away with the cancel text.
		cancel_button.setText(Messages.GenerateActionOptionsDialog_button_cancel_text);
		if (multipleElements) {
			createButton(parent, GenerateActionOptionsDialog.CANCEL_ALL, Messages.GenerateActionOptionsDialog_button_cancelall_text, false);
			
		}

	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.Gen_ActOptDialog_DialogCaption);
	}
	
	protected void buttonPressed(int buttonId) {
	    // The base class handles ids 0 and 1 and does nothing for other ids, so CANCEL_ALL is
	    // handled here by setting the return code and closing.
	    super.buttonPressed(buttonId);
	    if (buttonId == GenerateActionOptionsDialog.CANCEL_ALL) {
	      setReturnCode(GenerateActionOptionsDialog.CANCEL_ALL);
	      close();
	    }
	  }
	
	protected void okPressed() {
		// When a check fails, the dialog stays open with the failing field shown in red, and the
		// options are left unchanged.
		validateFields();
		if (valid) {
			performApply();
			super.okPressed();
		}
	}

	/**
	 * Must be called before open, because createDialogArea and updateProcGroupOptions read both
	 * values.
	 */
	public void setElement(ElementViewElement el, IProject proj) {
		element = el;
		project = proj;
	}
	
	public void updateProcGroupOptions() {
		
		if (element == null)
			return;
		
		// The connection is looked up by the IProject path, so project must be non-null whenever
		// element is set.
		Connection c = ConnectionList.getInstance().getConnection(project.getPath());
		ActionOption actOpts = new ActionOption();
		ServiceReturnInfo rc = new ServiceReturnInfo();

		actOpts.setSearch(false);
		getTypeActions s = new getTypeActions();
		//obtain the search key
		EndevorTypeDescriptor typeDescr =  new EndevorTypeDescriptor(element.getEnv_name(), element.getStg_id(), element.getStg_name(), element.getStg_num(), element.getSys_name(), element.getSbs_name(), element.getType_name());
		//retrieve the endevor type 
		Object[] types = s.getEndevorType(typeDescr, actOpts, c, false, rc);
		// Only the first returned entry is used. No result (a failed lookup gives null), an empty
		// one or a non-Type entry returns early and leaves elementType and both group lists unchanged.
		if (types != null && types.length > 0) {
			if (types[0] instanceof EndevorServiceStub.Type) {
				elementType = (EndevorServiceStub.Type)types[0];
			} else {
				return;
			}
		} else {
			return;
		}
		
		//obtain the list of processor group
		getProcessorGroupActions getActions = new getProcessorGroupActions();
		EndevorProcessorGroupDescriptor procGrpDescriptor =  new EndevorProcessorGroupDescriptor(element.getEnv_name(), element.getStg_id(), element.getStg_name(), element.getStg_num(), element.getSys_name(), element.getSbs_name(), element.getType_name(),"*");
		currentStageProcGroups = (EndevorServiceStub.ProcessorGroup[]) getActions.getEndevorProcessorGroup(procGrpDescriptor, actOpts, c, rc);
		//now obtain the list of processor group for the project entry stage
		Project project = element.getProject();
		// Only the stage ids are compared. When they match, the first result is reused and no
		// second service call is made.
		if (element.getStg_id().equals(project.getStage())) {
			//same stage for the element and for the project, so the proc group list is the same
			entryStageProcGroups = currentStageProcGroups;
		} else {
			// The descriptor is built from the project location, with the project stage passed as
			// both stage id and stage name and "1" as the stage number.
			procGrpDescriptor =  new EndevorProcessorGroupDescriptor(project.getEnvironment(), project.getStage(), project.getStage(), "1", project.getSystem(), project.getSubsystem(), element.getType_name(), "*");
			entryStageProcGroups = (EndevorServiceStub.ProcessorGroup[]) getActions.getEndevorProcessorGroup(procGrpDescriptor, actOpts, c, rc);
		}

		// The combo is filled from whichever list matches the generate mode selected now.
		if (btn_GenInPlace.getSelection())
			setProcGroups(currentStageProcGroups);
		else 
			setProcGroups(entryStageProcGroups);		
	}
		
	/**
	 * Fills the combo with the GEN-type groups from the list and selects currentProcGroupIx. When
	 * the type or the list could not be loaded, the combo is left as it is.
	 */
	private void setProcGroups(com.ca.endevor.service.stub.EndevorServiceStub.ProcessorGroup[] list) {
		// Only entries whose processor type is "GEN" are kept. The default group is moved to the
		// front and gets a " (D)" suffix. Example: GEN groups A, B, C with default B and element
		// group C give the list B, A, C, an index of 2, and the items "B (D)", "A", "C", with "C"
		// selected. An empty list clears the combo, and the select call then has no item to
		// select.
		if (elementType == null || list == null)
			return;
		
		List<String> listGen = new ArrayList<String>();
		String dfltProcGrp = elementType.getDfltProcGrp();
		
		for (int i=0; i< list.length; i++){
			EndevorServiceStub.ProcessorGroup procGrp = list[i];
			if (procGrp.getProcType().equals("GEN"))
				listGen.add(procGrp.getProcGrpName());
		}
		
		// The default group is moved to index 0, so the " (D)" marker below and the suffix
		// stripping in performApply and validateProcGrp look only at the first item.
		if (listGen.contains(dfltProcGrp)) {
			listGen.remove(dfltProcGrp);
			listGen.add(0, dfltProcGrp);
		}
		
		if (listGen.contains(element.getProc_grp_name())) {
			currentProcGroupIx = listGen.indexOf(element.getProc_grp_name());
		}
		
		String[] displayList = listGen.toArray(new String[0]);
		if (displayList.length > 0 && displayList[0].equals(dfltProcGrp)) {
			displayList[0] = displayList[0] + " (D)"; // if default proc group
		}
		combo_ProcGrp.setItems(displayList);
		
		combo_ProcGrp.select(currentProcGroupIx);

	}
	
	private void initializeValues() {
		// Generate Options
		boolean generateInPlace = options.isGenerateInPlace();
		btn_GenInPlace.setSelection(generateInPlace);
		btnProjectGenerate.setSelection(!generateInPlace);
		boolean generateNoSource = options.isGenerateNoSource();
		btn_NoSource.setSelection(generateNoSource);
		btn_Copyback.setSelection(!generateNoSource);
		// The no-source and copyback choices apply only to project generation, so they start
		// disabled in in-place mode.
		if (btn_GenInPlace.getSelection()) {
			btn_NoSource.setEnabled(false);
			btn_Copyback.setEnabled(false);
		}
		
		// Proc group
		String procGroup = options.getProcGroup();
		// The setProcGroups call below replaces the items and the selection, so the combo ends on
		// currentProcGroupIx and not on this saved text.
		combo_ProcGrp.setText(procGroup);
		// CCID/Comment
		String ccid = options.getCcid();
		text_ccid.setText(ccid);
		String comment = options.getComment();
		text_comment.setText(comment);
		
		if (btn_GenInPlace.getSelection())
			setProcGroups(currentStageProcGroups);
		else 
			setProcGroups(entryStageProcGroups);
		
		
	}
	
	protected void performApply() {
		// Generate Options
		boolean generateInPlace = btn_GenInPlace.getSelection();
		options.setGenerateInPlace(generateInPlace);
		// No-source is recorded only for project generation and is forced to false for in-place
		// generation.
		if (!generateInPlace)
			options.setGenerateNoSource(btn_NoSource.getSelection());
		else
			options.setGenerateNoSource(false);
		// Override proc group
		boolean overrideProcGroup = btn_OverrideProcGroup.getSelection();
		// When the override is off, the option's processor group is left as it was.
		options.setProcGroupOverride(overrideProcGroup);
		// If override, set proc group
		if (overrideProcGroup) {
			String procGroup = combo_ProcGrp.getText();
			
			// Strips the four characters " (D)" from the first item only. Example: "B (D)" becomes
			// "B".
			if (combo_ProcGrp.indexOf(procGroup) == 0 && procGroup.endsWith(" (D)")) {
				 procGroup = procGroup.substring(0,procGroup.length()-4);
				 
			}
			
			procGroup = procGroup.trim();	
				options.setProcGroup(procGroup);
		}
		// CCID
		String ccid = text_ccid.getText().trim();
		options.setCcid(ccid);
		// Comment
		String comment = text_comment.getText().trim();
		options.setComment(comment);
	}
	
	// Validates proc group, CCID and comment, stopping at the first failure.
	private void validateFields() {
		
		// Cleared first so that a true left over from an earlier keystroke check cannot let
		// okPressed apply the options.
		valid = false;
		
		// Proc Group
		validateProcGrp();
		if (!valid)
			return;	
		
		// CCID
		validateCCID();
		if (!valid)
			return;
		
		// comment
		validateComment();
		if (!valid) {
			return;
		}
		
		valid = true;
	}
	
	// Handle Override CCID/Comment button Selection
	private void doCCIDOverride() {
		if (btn_OverrideCCIDCom.getSelection()) {
			text_ccid.setEnabled(true);
			text_comment.setEnabled(true);

		}
		else {
			text_ccid.setEnabled(false);
			// Unchecking throws away the typed text and restores the option values, so
			// performApply writes the originals back.
			text_ccid.setText(options.getCcid());
			text_comment.setEnabled(false);
			text_comment.setText(options.getComment());
			
			
		}
	}
	
	
	// Handle Override Proc Group button Selection
	private void doProcGroupOverride() {
		if (btn_OverrideProcGroup.getSelection()) {
			combo_ProcGrp.setEnabled(true);
			
		}
		else {
			combo_ProcGrp.setEnabled(false);
			// Unchecking restores the element's own processor group, or the index last stored when
			// that group was missing.
			combo_ProcGrp.select(currentProcGroupIx);
			
		}
	}
	
	
	// Validate Comment based on user preference if Comment is required|Optional
	private void validateComment() {
		valid = false;
		// reset foreground color to the default
		text_comment.setForeground(null);
		// The preference flag is passed to TextUtilities, which decides whether the comment is
		// acceptable. The foreground reset above turns a corrected field back to its normal
		// colour.
		boolean always_show_ci_desc_label = store.getBoolean("pref_always_show_ci_desc_label");
		valid = TextUtilities.validateComment(text_comment.getText(), always_show_ci_desc_label);
		if (!valid) {
			text_comment.setForeground(color);
		}
	}

	// Validate CCID based on user preference if CCID is required|Optional
	private void validateCCID() {
		valid = false;
		text_ccid.setForeground(null);
		// The require-CCID preference is passed to TextUtilities together with the current text.
		boolean force_ccid = store.getBoolean("pref_require_ccid");
		valid=TextUtilities.validateCCID(text_ccid.getText(), force_ccid);
		if (!valid) {
			text_ccid.setForeground(color);
		}
	}
	
	// Validate the proc group name length
	private void validateProcGrp() {
		valid = false;
		combo_ProcGrp.setForeground(null);
		String procGroup = combo_ProcGrp.getText();
		// The " (D)" marker is removed before the length check. Example: "ABCDEFGH (D)" has 12
		// characters but counts as 8 and passes.
		if (combo_ProcGrp.indexOf(procGroup) == 0 && procGroup.endsWith(" (D)")) {
			 procGroup = procGroup.substring(0,procGroup.length()-4);
			 
		}
		// The combo's modify listener also calls this method, so the error box can appear while
		// the selection changes, not only when OK is pressed.
		if (procGroup.length() > 8) {
			MessageBox messageBox = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_ERROR);
			messageBox.setText(Messages.Move_ActOptDialog_MessageBox_Caption);
			messageBox.setMessage(Messages.Gen_ActOptDialog_msg_ProcGrp_exceeded2);
			messageBox.open();
			combo_ProcGrp.setForeground(color);
			return;
		}

		valid = true;
	}
	
	private void toggleGenInPlace() {
		// Radio events reach the handlers of both the newly selected and the deselected button, so
		// the branch depends on the current selection state. In place, both columns show the
		// element's location.
		if (btn_GenInPlace.getSelection()) {
			lbl_Environment.setText(Messages.Pref_ActOpt_Environment + " " + element.getEnv_name()); 
			lbl_Stage.setText(Messages.Pref_ActOpt_Stage + " " + element.getStg_id());
			lbl_System.setText(Messages.Pref_ActOpt_System + " " + element.getSys_name());
			lbl_Subsystem.setText(Messages.Pref_ActOpt_Subsystem + " " + element.getSbs_name());
			lbl_Environment2.setText(Messages.Pref_ActOpt_Environment + " " + element.getEnv_name()); 
			lbl_Stage2.setText(Messages.Pref_ActOpt_Stage + " " + element.getStg_id());
			lbl_System2.setText(Messages.Pref_ActOpt_System + " " + element.getSys_name());
			lbl_Subsystem2.setText(Messages.Pref_ActOpt_Subsystem + " " + element.getSbs_name());
			
			// Disabled here. Only toggleProjectGen enables these buttons again.
			btn_NoSource.setEnabled(false);
			btn_Copyback.setEnabled(false);
			setProcGroups(currentStageProcGroups);
			
		} else {
			// show the project location and its proc groups
			setProcGroups(entryStageProcGroups);
			Project project = element.getProject();
			lbl_Environment.setText(Messages.Pref_ActOpt_Environment + " " + element.getEnv_name()); 
			lbl_Stage.setText(Messages.Pref_ActOpt_Stage + " " + element.getStg_id());
			lbl_System.setText(Messages.Pref_ActOpt_System + " " + element.getSys_name());
			lbl_Subsystem.setText(Messages.Pref_ActOpt_Subsystem + " " + element.getSbs_name());
			lbl_Environment2.setText(Messages.Pref_ActOpt_Environment + " " + project.getEnvironment()); 
			lbl_Stage2.setText(Messages.Pref_ActOpt_Stage + " " + project.getStage());
			lbl_System2.setText(Messages.Pref_ActOpt_System + " " + project.getSystem());
			lbl_Subsystem2.setText(Messages.Pref_ActOpt_Subsystem + " " + project.getSubsystem());
		}
	}
	
	private void toggleProjectGen() {
		if (btnProjectGenerate.getSelection()) {
			// Enables only. Disabling happens in toggleGenInPlace, which also runs when this radio
			// loses its selection.
			btn_NoSource.setEnabled(true);
			btn_Copyback.setEnabled(true);
		}

		
	}
	
	private void setDescription() {
		String description="";
		if (procgrpdesc == null) return;
		String procSelected = combo_ProcGrp.getText();
		if (procSelected.endsWith(" (D)")){
			 // The regex escapes the parentheses so that only the literal " (D)" is removed.
			 procSelected = procSelected.replaceAll(" \\(D\\)","");
		}
		// The description is looked up in currentStageProcGroups only. When several entries share
		// the name, the last one wins, and when none matches, the box is cleared.
		for (EndevorServiceStub.ProcessorGroup procGrp : currentStageProcGroups){
			if (procGrp.getProcGrpName().equals(procSelected))
				description = procGrp.getDescription();
		}
	    procgrpdesc.setText(description);
	}
	
}
