/*
 * Builds and runs one page of a JFace wizard that collects the settings for defining an Endevor
 * SCM package: its ID and description, its options, an optional execution window, and where the
 * package SCL comes from. createControl lays out four groups of SWT widgets and attaches
 * listeners, and each edit or selection calls validateFields and then updatePageComplete. The
 * shared state between these calls is sclSource plus three validity flags: validateFields writes
 * them and updatePageComplete reads them to decide whether the wizard may finish.
 * getDefinePackageParameters reads the live widgets once the user is done, so it only works after
 * createControl has run and while the controls still exist.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.DefinePackageParameters;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;

import java.util.Date;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class DefinePackagePage extends WizardPage {
	
	//default end date of the package execution window (so that user don't need to set this)
	static int futureYear = 2079 ;
	/**
	 * Month is zero-based, as SWT DateTime.setDate expects. These three values are read once in
	 * createControl to seed the To date picker.
	 */
	static int futureMonth = 11   ;
	static int futureDay = 31  ;
	
	private Date date;
	/**
	 * Chosen SCL source. It starts as UNSELECTED, and the radio buttons, the package combo and
	 * Browse change it. processRadionButtons, validateFields and getDefinePackageParameters all
	 * branch on it.
	 */
	private SCLSOURCE sclSource= SCLSOURCE.UNSELECTED;
	/**
	 * The three validity flags are written only by validateFields and read only by
	 * updatePageComplete. The page is complete only when all three are true.
	 */
	private boolean validPackageID = false;
	private boolean validDescription = false;
	private boolean validSCLsource = false;
	
	
	//class to get data from the package's table
	private PackageViewController pvc = null ;

	//UI Elements
	private Text packageid_fld;
	private Text packageid_desc_fld;
    private Text inputPackageId_fld;
    private Text dsn_fld;
	private Text member_fld;
	private Text localPackage_fld;
	
	private Combo packageType_combo;

	private Button btnPromotionPackage;
	private Button btnSharablePackage;
	private Button btnDoNotValidate;
	private Button btnEnableBackout;
	private Button btnAppendToPackage;
	private Button fromPackageID_btn;
	private Button fromDsn_btn;
	private Button fromLocalFile_btn;
	private Button fromPlaceHolderFile_btn;
	private Button btnBrowse;
	
	private Spinner stopRC_sp;
	
	private DateTime packageExecWindow_FromDate;
	private DateTime packageExecWindow_FromTime;
	private DateTime packageExecWindow_ToDate;
	private DateTime packageExecWindow_ToTime;

	private Label lblFrom;
	private Label lblTo;
	
	private Combo inputPackage_combo;
	
	private String localpath;
	private String[] packagesforCopy;
	/**
	 * Overwritten by the combo's label provider with each package element it labels, so it holds
	 * whichever element was labelled last.
	 */
	private PackageViewElement pkgelm;
	
	private Button btnSetPackageExecution;

	
	/**
	 * Create the wizard.
	 */
	public DefinePackagePage() {
		// Wizard page header
		super("wizardPage");
		setTitle("Endevor SCM Package Definition");
		setDescription("Endevor SCM Package Definition page allow user to specify detail for package creation.");
	}

	/**
	 * Create contents of the wizard.
	 * @param parent
	 */
	public void createControl(Composite parent) {
		
		//create connection to get a list of current packages
		if (pvc == null) {
			// The controller comes from a shared instance and is fetched only on the first call,
			// so a rebuilt page reuses it.
			pvc = PackageViewController.getInstance();
		}
		
		//base Composite of page
		Composite composite = new Composite(parent, SWT.NONE);
		// The page's top control must be registered with the wizard, and everything below is
		// parented to this composite.
		setControl(composite);
		composite.setLayout(new FormLayout());
		composite.setSize(600, 800);
		
		//Group to contain all package Identification information
		Group grpPackageIdentification = new Group(composite, SWT.NONE);
			grpPackageIdentification.setText("Package identification");
			grpPackageIdentification.setLayout(new FormLayout());
			FormData fd_grpPackageIdentification = new FormData();
			// FormAttachment(100, -15) pins the edge 15 pixels in from the far side of the parent.
			// The groups use it on the right and offset 15 from 0 on the left and top.
			fd_grpPackageIdentification.right = new FormAttachment(100, -15);
			fd_grpPackageIdentification.top = new FormAttachment(0, 15);
			fd_grpPackageIdentification.left = new FormAttachment(0, 15);
			
		//Package ID and Description tracks...
		Label lblPackageID = new Label(grpPackageIdentification, SWT.NONE);
			FormData fd_lblPackageID = new FormData();
			fd_lblPackageID.top = new FormAttachment(0, 15);
			fd_lblPackageID.left = new FormAttachment(0, 15);
			lblPackageID.setLayoutData(fd_lblPackageID);
		lblPackageID.setText("Package ID: ");
		packageid_fld = new Text(grpPackageIdentification, SWT.BORDER);
			FormData fd_packageid_fld = new FormData();
			// Aligns the text field's bottom 2 pixels below the label's bottom, so the two sit on
			// one baseline-like row.
			fd_packageid_fld.bottom = new FormAttachment(lblPackageID, 2, SWT.BOTTOM);
			fd_packageid_fld.width = 150;
			fd_packageid_fld.left = new FormAttachment(lblPackageID, 10);
			packageid_fld.setLayoutData(fd_packageid_fld);
		// Package IDs are capped at 16 characters, and the description below at 50.
		packageid_fld.setTextLimit(16);
		
		//create error decorator (hidden by default)
		ControlDecoration dec = new ControlDecoration(packageid_fld, SWT.TOP | SWT.RIGHT);
		// The decoration is built and hidden but not shown anywhere in this class, so it has no
		// visible effect as written.
		Image img = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR).getImage();
		dec.setImage(img);
		dec.setDescriptionText("Pls enter only numeric fields");
		dec.hide();
		
		//add modify listener to ensure we have valid package ID
		packageid_fld.addModifyListener(new ModifyListener() {
			// Each keystroke revalidates, then recomputes completion. Because validateFields only
			// checks a field that holds focus, typing here updates validPackageID.
			public void modifyText(final ModifyEvent e) {
				validateFields();
				updatePageComplete();
			}
		});
		
		Label lblPackageId_Desc = new Label(grpPackageIdentification, SWT.NONE);
			FormData fd_lblPackageID_Desc = new FormData();
			fd_lblPackageID_Desc.top = new FormAttachment(lblPackageID, 12);
			fd_lblPackageID_Desc.left = new FormAttachment(lblPackageID, 0, SWT.LEFT);
			lblPackageId_Desc.setLayoutData(fd_lblPackageID_Desc);
		lblPackageId_Desc.setText("Description:");
		packageid_desc_fld = new Text(grpPackageIdentification, SWT.BORDER);
			FormData fd_packageid_desc_fld = new FormData();
			fd_packageid_desc_fld.bottom = new FormAttachment(100, -15);
			fd_packageid_desc_fld.top = new FormAttachment(lblPackageId_Desc, 0, SWT.TOP);
			fd_packageid_desc_fld.left = new FormAttachment(packageid_fld, 0, SWT.LEFT);
			fd_packageid_desc_fld.right = new FormAttachment(100, -15);
			packageid_desc_fld.setLayoutData(fd_packageid_desc_fld);
		packageid_desc_fld.setTextLimit(50);
		grpPackageIdentification.setLayoutData(fd_grpPackageIdentification);
		
		packageid_desc_fld.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				validateFields();
				updatePageComplete();
			}
		});
		
		
		//package options tick box
		Group grpPackageOptions = new Group(composite, SWT.NONE);
		grpPackageOptions.setText("Package Options");
		grpPackageOptions.setLayout(new FormLayout ());
		FormData fd_grpPackageOptions = new FormData();
		fd_grpPackageOptions.top = new FormAttachment(grpPackageIdentification, 15);
		fd_grpPackageOptions.right = new FormAttachment(grpPackageIdentification, 0, SWT.RIGHT);
		fd_grpPackageOptions.left = new FormAttachment(0, 15);
		grpPackageOptions.setLayoutData(fd_grpPackageOptions);
		
			//line for packageType
		Label lblPackageType = new Label(grpPackageOptions, SWT.NONE);
			FormData fd_lblPackageType = new FormData();
			fd_lblPackageType.right = new FormAttachment(0, 92);
			fd_lblPackageType.top = new FormAttachment(0, 15);
			fd_lblPackageType.left = new FormAttachment(0, 15);
			lblPackageType.setLayoutData(fd_lblPackageType);
		lblPackageType.setText("Package Type:");
		packageType_combo = new Combo(grpPackageOptions, SWT.READ_ONLY);
			FormData fd_packageType_combo = new FormData();
			fd_packageType_combo.width = 60;
			fd_packageType_combo.left = new FormAttachment(lblPackageType, 10);
			fd_packageType_combo.top = new FormAttachment(lblPackageType, -3, SWT.TOP);
			packageType_combo.setLayoutData(fd_packageType_combo);
		// The type combo is read-only, so its text is always one of these two items. select(0)
		// makes "Standard" the starting value passed to the parameters.
		packageType_combo.setItems(new String[] {"Standard", "Emergency"});		
		//default to standard
		packageType_combo.select(0);
		
		//line to select if Promotion Package 
		btnPromotionPackage = new Button(grpPackageOptions, SWT.CHECK);
			FormData fd_btnPromotionPackage = new FormData();
			fd_btnPromotionPackage.top = new FormAttachment(packageType_combo, 12);
			fd_btnPromotionPackage.left = new FormAttachment(lblPackageType, 0, SWT.LEFT);
			btnPromotionPackage.setLayoutData(fd_btnPromotionPackage);
		btnPromotionPackage.setText("Promotion Package");
		
		//line to select if Sharable Package
		btnSharablePackage = new Button(grpPackageOptions, SWT.CHECK);
			FormData fd_btnSharablePackage = new FormData();
			fd_btnSharablePackage.top = new FormAttachment(btnPromotionPackage, 12);
			fd_btnSharablePackage.left = new FormAttachment(lblPackageType, 0, SWT.LEFT);
			btnSharablePackage.setLayoutData(fd_btnSharablePackage);
		btnSharablePackage.setText("Sharable Package");
		
		//line to set Stop RC 
		Label lblStopRC = new Label(grpPackageOptions, SWT.NONE);
			FormData fd_lblStopRC = new FormData();
			fd_lblStopRC.top = new FormAttachment(btnSharablePackage, 12);
			fd_lblStopRC.left = new FormAttachment(lblPackageType, 0, SWT.LEFT);
			lblStopRC.setLayoutData(fd_lblStopRC);
		lblStopRC.setText("Stop RC");
		//Stop RC is kept hidden, only as a place marker
		lblStopRC.setVisible(false);
		//line to let user set the Stop RC value
		stopRC_sp = new Spinner (grpPackageOptions, SWT.BORDER);
		// The spinner can hold 0–16 but is hidden. getDefinePackageParameters still reads its
		// selection, so the value passed is whatever it was left at.
		stopRC_sp.setMaximum (16);
		FormData fd_stopRC_sp = new FormData();
		fd_stopRC_sp.bottom = new FormAttachment(100, -15);
		fd_stopRC_sp.top = new FormAttachment(lblStopRC, -2, SWT.TOP);
		fd_stopRC_sp.left = new FormAttachment(lblStopRC, 10);
		stopRC_sp.setLayoutData(fd_stopRC_sp);
		stopRC_sp.setVisible(false);


		//line to set packageBackout value
		btnEnableBackout = new Button(grpPackageOptions, SWT.CHECK);
			FormData fd_btnEnableBackout = new FormData();
			fd_btnEnableBackout.bottom = new FormAttachment(btnPromotionPackage, 0, SWT.BOTTOM);
			// A lone FormAttachment(40) places the left edge at 40% of the group's width, giving a
			// second column of check boxes.
			fd_btnEnableBackout.left = new FormAttachment(40);
			btnEnableBackout.setLayoutData(fd_btnEnableBackout);
		btnEnableBackout.setText("Enable Backout");
		
		//line to set append to package value
		btnAppendToPackage  = new Button(grpPackageOptions, SWT.CHECK);
			FormData fd_btnAppendToPackage = new FormData();
			fd_btnAppendToPackage.bottom = new FormAttachment(btnSharablePackage, 0, SWT.BOTTOM);
			fd_btnAppendToPackage.left = new FormAttachment(btnEnableBackout, 0, SWT.LEFT);
			btnAppendToPackage.setLayoutData(fd_btnAppendToPackage);
		btnAppendToPackage.setText("Append to Package");
		
		//line to set Do Not Validate SCL value
		btnDoNotValidate = new Button(grpPackageOptions, SWT.CHECK);
			FormData fd_btnDoNotValidate = new FormData();
			fd_btnDoNotValidate.bottom = new FormAttachment(lblStopRC, 0, SWT.BOTTOM);
			fd_btnDoNotValidate.left = new FormAttachment(btnEnableBackout, 0, SWT.LEFT);
			btnDoNotValidate.setLayoutData(fd_btnDoNotValidate);
		btnDoNotValidate.setText("Do not Validate SCL");
		
		//Group on Package Execution window
		Group grpPackageExecution = new Group(composite, SWT.NONE);
		grpPackageExecution.setText("Package Execution window");
		grpPackageExecution.setLayout(new FormLayout());
		FormData fd_grpPackageExecution = new FormData();
		fd_grpPackageExecution.right = new FormAttachment(100, -15);
		fd_grpPackageExecution.top = new FormAttachment(grpPackageOptions, 15);
		fd_grpPackageExecution.left = new FormAttachment(grpPackageIdentification, 0, SWT.LEFT);
		grpPackageExecution.setLayoutData(fd_grpPackageExecution);
		
		//need to have the flag to turn it on/ off
		btnSetPackageExecution = new Button(grpPackageExecution, SWT.CHECK);
		btnSetPackageExecution.setLayoutData(new FormData());
		FormData fd_btnSetPackageExecution = new FormData();
		fd_btnSetPackageExecution.top = new FormAttachment(0, 13);
		fd_btnSetPackageExecution.left = new FormAttachment(0, 15);
		btnSetPackageExecution.setLayoutData(fd_btnSetPackageExecution);
		btnSetPackageExecution.setText("set Package execution window");
		btnSetPackageExecution.setSelection(false);
		
		btnSetPackageExecution.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected (final SelectionEvent e) {
				// Toggles the date and time pickers to match the check box's new state.
				executionWindowSwitch();
				super.widgetSelected(e);
				} });
		
		//from Date/Time tracks....
		lblFrom = new Label(grpPackageExecution, SWT.NONE);
			FormData fd_lblFrom = new FormData();
			fd_lblFrom.top = new FormAttachment(btnSetPackageExecution, 16);
			fd_lblFrom.left = new FormAttachment(btnSetPackageExecution, 10, SWT.LEFT);
			lblFrom.setLayoutData(fd_lblFrom);
		lblFrom.setText("From Date/Time:");
		
		packageExecWindow_FromDate = new DateTime(grpPackageExecution, SWT.DROP_DOWN);
		FormData fd_packageExecWindow_FromDate = new FormData();
			fd_packageExecWindow_FromDate.left = new FormAttachment(lblFrom, 10);
			fd_packageExecWindow_FromDate.top = new FormAttachment(lblFrom, -3, SWT.TOP);
			packageExecWindow_FromDate.setLayoutData(fd_packageExecWindow_FromDate);
		
		packageExecWindow_FromTime = new DateTime(grpPackageExecution, SWT.BORDER | SWT.TIME);
			FormData fd_packageExecWindow_FromTime = new FormData();
			fd_packageExecWindow_FromTime.left = new FormAttachment(packageExecWindow_FromDate, 12);
			fd_packageExecWindow_FromTime.top = new FormAttachment(lblFrom, -3, SWT.TOP);
			packageExecWindow_FromTime.setLayoutData(fd_packageExecWindow_FromTime);
		
		//To Date/ Time tracks
		lblTo = new Label(grpPackageExecution, SWT.NONE);
		FormData fd_lblTo = new FormData();
		fd_lblTo.top = new FormAttachment(lblFrom, 12);
		fd_lblTo.left = new FormAttachment(lblFrom, 0, SWT.LEFT);
		lblTo.setLayoutData(fd_lblTo);
		lblTo.setText("To Date/Time: ");
		
		packageExecWindow_ToDate = new DateTime(grpPackageExecution, SWT.DROP_DOWN);
		FormData fd_packageExecWindow_ToDate = new FormData();
			fd_packageExecWindow_ToDate.bottom = new FormAttachment(100, -15);
			fd_packageExecWindow_ToDate.top = new FormAttachment(lblTo, -3, SWT.TOP); 
			// The To pickers line up on the left with the From pickers, so both rows share
			// columns.
			fd_packageExecWindow_ToDate.left = new FormAttachment(packageExecWindow_FromDate, 0, SWT.LEFT);
			packageExecWindow_ToDate.setLayoutData(fd_packageExecWindow_ToDate);
		//default the end date to a date far in the future
		packageExecWindow_ToDate.setDate(futureYear, futureMonth, futureDay);
		
		packageExecWindow_ToTime = new DateTime(grpPackageExecution, SWT.BORDER | SWT.TIME);
		FormData fd_packageExecWindow_ToTime = new FormData();
			fd_packageExecWindow_ToTime.top = new FormAttachment(lblTo, -3, SWT.TOP);
			fd_packageExecWindow_ToTime.left = new FormAttachment(packageExecWindow_FromTime, 0, SWT.LEFT);
			packageExecWindow_ToTime.setLayoutData(fd_packageExecWindow_ToTime);
	
		//make all fields unavailable now and enable at the times user chose to edit these..
		enableExecWindow(false);
		
		
		//Package SCL definition
		Group grpPackageSCLDefinition;
		grpPackageSCLDefinition = new Group(composite, SWT.NONE);
		grpPackageSCLDefinition.setText("Package SCL import");
		grpPackageSCLDefinition.setLayout(new FormLayout());
		FormData fd_grpPackageSCLDefinition = new FormData();
		fd_grpPackageSCLDefinition.top = new FormAttachment(grpPackageExecution, 15);
		fd_grpPackageSCLDefinition.right = new FormAttachment(100, -15);
		fd_grpPackageSCLDefinition.left = new FormAttachment(grpPackageIdentification, 0, SWT.LEFT);
		grpPackageSCLDefinition.setLayoutData(fd_grpPackageSCLDefinition);
		
		
		fromPackageID_btn = new Button(grpPackageSCLDefinition, SWT.RADIO);
		FormData fd_fromPackageID_btn = new FormData();
			fd_fromPackageID_btn.top = new FormAttachment(0, 12);
			fd_fromPackageID_btn.left = new FormAttachment(0, 15);
			fromPackageID_btn.setLayoutData(fd_fromPackageID_btn);
		fromPackageID_btn.setText("From Package ID: ");
		fromPackageID_btn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				//set the source first, then validate and update page completion (in this order)
				sclSource = SCLSOURCE.PACKAGE;  
				// validateFields branches on sclSource, so the source must be set before it runs,
				// or the old source would be validated. processRadionButtons then enables only the
				// inputs for the new source.
				processRadionButtons();
				validateFields();
				updatePageComplete();
				super.widgetSelected(e); } });
		
		//drop down of the current packages
		final ComboViewer packageviewer = new ComboViewer (grpPackageSCLDefinition, SWT.NONE);
		// The ComboViewer wraps this SWT Combo. The viewer supplies items and labels, and the raw
		// Combo gets the layout and listeners. With SWT.NONE the combo is editable, so users can
		// also type an ID.
		inputPackage_combo = packageviewer.getCombo();
		FormData fd_inputPackage_combo = new FormData();
		fd_inputPackage_combo.width = 80;
		fd_inputPackage_combo.top = new FormAttachment(fromPackageID_btn, -3, SWT.TOP);
		fd_inputPackage_combo.left = new FormAttachment(fromPackageID_btn);
		fd_inputPackage_combo.bottom = new FormAttachment(100, -15);
		inputPackage_combo.setLayoutData(fd_inputPackage_combo);
		
		//ability to combo using the contentprovider
		packageviewer.setContentProvider(ArrayContentProvider.getInstance()); 
		packageviewer.setLabelProvider(new LabelProvider () {
			public String getText(Object element) {
				//show the package ID for package elements
				if (element instanceof PackageViewElement ) {
						// Each PackageViewElement is shown by its package ID, and anything else
						// falls back to the default toString-based label.
						pkgelm = (PackageViewElement) element ;
						return pkgelm.getPkgId();
					}
				return super.getText(element);
				}
		});
		
		//add extra check to ensure list is not NULL ...
		if (pvc.getConnection() != null && pvc.getConnection().getPackageList() != null) {
			if (pvc.getConnection().getPackageList()  != null) {
				packageviewer.setInput(pvc.getConnection().getPackageList().getPackages()  );
			}
		} else {
			packageviewer.setInput(null); 
		}
		
		// Picking a package from the list also switches the source to PACKAGE and refreshes
		// enablement and validation, in the same order as the radio button.
		inputPackage_combo.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected(final SelectionEvent e) {
				sclSource = SCLSOURCE.PACKAGE;
				processRadionButtons();
				validateFields();
				updatePageComplete();
				}
		});
		//add modify listener to ensure we have valid package ID
		inputPackage_combo.addModifyListener(new ModifyListener() {
			// Typing in the editable combo revalidates. This only affects validSCLsource when
			// sclSource is already PACKAGE.
			public void modifyText(final ModifyEvent e) {
				validateFields();
				updatePageComplete();
			}
		});
		
		fromDsn_btn = new Button(grpPackageSCLDefinition, SWT.RADIO);
		FormData fd_fromDSN_btn = new FormData();
		fd_fromDSN_btn.top = new FormAttachment(fromPackageID_btn, 12);
		fd_fromDSN_btn.left = new FormAttachment(0, 15);
		fromDsn_btn.setLayoutData(fd_fromDSN_btn);
		fromDsn_btn.setText("From DSN : ");
		fromDsn_btn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				//set the source first, then validate and update page completion (in this order)
				sclSource = SCLSOURCE.DSN;
				processRadionButtons();
				validateFields();
				updatePageComplete();
				super.widgetSelected(e); } });
		
		//text field for the DSN holding the SCL
		dsn_fld = new Text(grpPackageSCLDefinition, SWT.BORDER);
		FormData fd_dsn_fld = new FormData();
			fd_dsn_fld.width = 250;
			fd_dsn_fld.left = new FormAttachment(fromDsn_btn, 10);
			fd_dsn_fld.top = new FormAttachment(fromDsn_btn, -3, SWT.TOP);
			dsn_fld.setLayoutData(fd_dsn_fld);
		
		//add modify listener to ensure we have valid DSN
		dsn_fld.addModifyListener(new ModifyListener() {
			// Keeps validSCLsource current while the DSN is typed. Only the DSN text is checked,
			// and the member field has no listener and is never validated.
			public void modifyText(final ModifyEvent e) {
				validateFields();
				updatePageComplete();
			}
		});
		
		//follow by member (same TOP level as the DSN button)
		Label lblMember = new Label(grpPackageSCLDefinition, SWT.NONE);
			FormData fd_lblMember = new FormData();
			fd_lblMember.top = new FormAttachment(fromDsn_btn, 0, SWT.TOP);
			fd_lblMember.left = new FormAttachment(dsn_fld, 10);
			lblMember.setLayoutData(fd_lblMember);
		lblMember.setText("Member");
		
		member_fld = new Text(grpPackageSCLDefinition, SWT.BORDER);
		FormData fd_member_fld = new FormData();
			fd_member_fld.right = new FormAttachment(100, -15);
			fd_member_fld.top = new FormAttachment(lblMember, -3, SWT.TOP);
			fd_member_fld.left = new FormAttachment(lblMember, 10);
			member_fld.setLayoutData(fd_member_fld);
		
	
		//package SCL from local file
		fromLocalFile_btn = new Button(grpPackageSCLDefinition, SWT.RADIO);
		FormData fd_fromLocalFile_btn = new FormData();
		fd_fromLocalFile_btn.top = new FormAttachment(fromDsn_btn, 12);
		fd_fromLocalFile_btn.left = new FormAttachment(0, 15);
		fd_fromLocalFile_btn.bottom = new FormAttachment(100, -15);
		fromLocalFile_btn.setLayoutData(fd_fromLocalFile_btn);
		fromLocalFile_btn.setText("From Local File : ");
		fromLocalFile_btn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				//set the source first, then validate and update page completion (in this order)
				sclSource = SCLSOURCE.LOCAL;
				processRadionButtons();
				validateFields();
				updatePageComplete();
				super.widgetSelected(e); } });
		
		
		localPackage_fld = new Text(grpPackageSCLDefinition, SWT.BORDER);
		FormData fd_local_package_fld = new FormData();
			fd_local_package_fld.left = new FormAttachment(fromLocalFile_btn);
			fd_local_package_fld.top = new FormAttachment(fromLocalFile_btn, -3, SWT.TOP);
			localPackage_fld.setLayoutData(fd_local_package_fld);
		
		// Same pattern for the local path. This listener also fires when Browse sets the text
		// programmatically.
		localPackage_fld.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				validateFields();
				updatePageComplete();
			}
		});
		
		btnBrowse = new Button(grpPackageSCLDefinition, SWT.NONE);
		// Attached only after btnBrowse exists, so the path field stretches up to 6 pixels left of
		// the Browse button.
		fd_local_package_fld.right = new FormAttachment(btnBrowse, -6);
		FormData fd_btnBrowse = new FormData();
			fd_btnBrowse.top = new FormAttachment(member_fld, 7);
			fd_btnBrowse.right = new FormAttachment(100, -15);
			fd_btnBrowse.bottom = new FormAttachment(100, -15);
		btnBrowse.setLayoutData(fd_btnBrowse);
		btnBrowse.setText("Browse ...");
		
		btnBrowse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				// The dialog is parented to the wizard's shell, so it is modal to the wizard.
				FileDialog fd = new FileDialog(parent.getShell(), SWT.NONE);
				localpath = fd.open();
				// FileDialog.open returns null when the user cancels, in which case the field and
				// source are left unchanged.
				if (localpath != null) {
					// setText fires the modify listener while sclSource may still hold the old
					// value. The explicit calls below repeat validation after the source is set to
					// LOCAL.
					localPackage_fld.setText(localpath);
					sclSource = SCLSOURCE.LOCAL;
					processRadionButtons();
					validateFields();
					updatePageComplete();
					} 
				}});
				
		// page is not complete until the fields are validated
		setPageComplete(false);
	}
	
	
	//method to retrieve the parameters from the wizard
	public DefinePackageParameters getDefinePackageParameters () {
		//convert those record into the correct values where possible
		String from_date= null;
		String from_time= null;
		String to_date= null;
		String to_time= null;
		
		//only fill in the package execution window when it is set
		if (btnSetPackageExecution.getSelection()) {
			// Date and time strings come only from the pickers when the window check box is
			// ticked. Otherwise all four values stay null.
			from_date = formatDate (packageExecWindow_FromDate.getDay(), packageExecWindow_FromDate.getMonth(),
					packageExecWindow_FromDate.getYear());
			from_time = formatTime (packageExecWindow_FromTime.getHours(), packageExecWindow_FromTime.getMinutes());
			
			to_date = formatDate (packageExecWindow_ToDate.getDay(), packageExecWindow_ToDate.getMonth(),
					packageExecWindow_ToDate.getYear());
			
			to_time = formatTime (packageExecWindow_ToTime.getHours(), packageExecWindow_ToTime.getMinutes());
		}
		
		String endevor_packageID = null; 
		String dsn_InSCL = null;
		String dsn_InSCL_Member = null;
		String local_InSCL = null;
		
		//fill in based on the Radio Button selected
		switch (sclSource) {
			// Only the inputs for the chosen source are read. With UNSELECTED or DUMMY, all four
			// SCL values stay null.
			case PACKAGE :
				// getText returns whatever is shown in the combo, typed or selected, not the
				// PackageViewElement itself.
				endevor_packageID = inputPackage_combo.getText();
				break;
			case DSN:
				dsn_InSCL = dsn_fld.getText();
				dsn_InSCL_Member = member_fld.getText();
				break;
			case LOCAL:
				local_InSCL = localPackage_fld.getText();
				break;
			default:
				break;
			}


		//collect everything into the parameter object
		DefinePackageParameters dpp = new DefinePackageParameters (packageid_fld.getText(), 
			packageid_desc_fld.getText(), 
			packageType_combo.getText(), 
			btnPromotionPackage.getSelection(), 
			btnSharablePackage.getSelection(), 
			btnEnableBackout.getSelection(), 
			btnAppendToPackage.getSelection(), 
			stopRC_sp.getSelection(), 
			from_date, 
			from_time, 
			to_date, 
			to_time, 
			endevor_packageID,
			dsn_InSCL, 
			dsn_InSCL_Member, 
			null, 
			local_InSCL,
			btnDoNotValidate.getSelection());
		// The constructor takes the arguments in a fixed order. The value after the member name is
		// always passed as null, and the do-not-validate flag goes last.
		return dpp;
	}
	
	
	//format TIME HH:MM
	private String formatTime(int hours, int minutes) {
		// Both parts are zero-padded to two digits, e.g. hours 9 and minutes 5 give "09:05".
		String time = String.format("%02d", hours) + ":" + String.format("%02d", minutes);
		return time;
	}

	
	//format Date DMMMYY (month is zero based)
	private String formatDate (int day, int month, int year) {
		// The year is taken from its third and fourth characters, so it relies on year text at
		// least four characters long. A shorter year would make substring throw.
		String yearText = Integer.toString(year) ;
		// The day is not padded and the month becomes a three-letter code. For example, day 7,
		// month index 0 and year text "2031" give "7JAN31".
		String date = day + MONTHS.getValue(month).toString() + yearText.substring(2, 4);
		return date;
	}
	
	
	//source the SCL is taken from
	protected enum SCLSOURCE {
		UNSELECTED, PACKAGE, DSN, LOCAL, DUMMY;
		//return the enum based on the integer value
		public static SCLSOURCE getValue(int i) {
			// values() follows declaration order, so 0 is UNSELECTED and 1 is PACKAGE. An index
			// outside 0–4 throws ArrayIndexOutOfBoundsException.
			return SCLSOURCE.values()[i];
		}
	}
	
	//month abbreviations used in the date format
	private enum MONTHS {JAN, FEB, MAR, APR, MAY, JUN, JUL, AUG, SEP, OCT, NOV, DEC;
	//return the enum based on the integer value
	public static MONTHS getValue(int i) {
		// Index 0 is JAN, matching the zero-based month from SWT DateTime. Indexes outside 0–11
		// throw ArrayIndexOutOfBoundsException.
		return MONTHS.values()[i];}
	}

	//
	//NOTE:
	//some nodes is enabled depending on the source ID user chose. this is driven by
	//the radio ID selection (by user). This function enable only the nodes it needs
	//after disable all nodes it doesn't need
	private void processRadionButtons() {
		// Each case sets all five SCL inputs explicitly, so the result depends only on sclSource
		// and not on the previous enablement.
		switch (sclSource) {
			case PACKAGE:
				inputPackage_combo.setEnabled(true);
				dsn_fld.setEnabled(false );
				member_fld.setEnabled(false);
				localPackage_fld.setEnabled(false);
				btnBrowse.setEnabled(false);
				break;
			case DSN:
				inputPackage_combo.setEnabled(false);
				dsn_fld.setEnabled(true );
				member_fld.setEnabled(true);
				localPackage_fld.setEnabled(false);
				btnBrowse.setEnabled(false);
				break;
			case LOCAL:
				inputPackage_combo.setEnabled(false);
				dsn_fld.setEnabled(false );
				member_fld.setEnabled(false);
				localPackage_fld.setEnabled(true);
				btnBrowse.setEnabled(true);
				break;
			// UNSELECTED and DUMMY both land here and disable every source input.
			default:
				inputPackage_combo.setEnabled(false);
				dsn_fld.setEnabled(false );
				member_fld.setEnabled(false);
				localPackage_fld.setEnabled(false);
				btnBrowse.setEnabled(false);
				break;
		}
	}


	private void updatePageComplete() {
		//default it to false
		setPageComplete(false);
		
		// Completion is reset to false first and turned back on only when all three flags hold, so
		// any failed check blocks Finish.
		if (validPackageID && validDescription && validSCLsource) {
			//clear messages
		    setMessage(null);
		    setErrorMessage(null);
		    setPageComplete(true );
		}
	}
    
	private void validateFields() {
		//clear messages
		setMessage(null);
		// Messages are cleared at the start, so only the error from this pass remains shown.
		setErrorMessage(null); 
		
		// Guards against listeners firing before the text fields have been created in
		// createControl.
		if (packageid_fld == null ) {return; } 
		
		//activate getText() if the FOCUS is in the Package ID field
		if (packageid_fld.isFocusControl() ) {
			// The ID flag is recomputed only while the ID field has focus. Edits elsewhere keep
			// its last value, which starts as false until the field is focused and filled.
			validPackageID = false;
			
			// Any non-empty text counts as valid, and the early return skips the description and
			// source checks.
			if (packageid_fld.getText().length() == 0) {
				setMessage  (null);
				setErrorMessage ("Missing Pakcage ID"); 
				return;
			} else {
			   validPackageID = true;
			}
		}
		
		// The description follows the same focus rule and early return as the package ID.
		if (packageid_desc_fld == null) {return; } 
		
		//activate getText() if the FOCUS is in the Description field
		if (packageid_desc_fld.isFocusControl() ) {
			validDescription = false;
			if (packageid_desc_fld.getText().length() == 0) {
				setMessage  (null);
				setErrorMessage ("Package Description is required"); 
				return;
			} else { 
				validDescription  = true ;
			}
		} 
		
		// Only the text for the active source is checked for emptiness, and each branch sets
		// validSCLsource accordingly.
		if (sclSource == SCLSOURCE.PACKAGE) {
			if (inputPackage_combo.getText().isEmpty()) {
				setMessage  (null);
				setErrorMessage ("Input Package id is missing"); 
				validSCLsource = false;
				return;
			} else { 
				setMessage  (null);
				setErrorMessage (null);
				validSCLsource = true;
			}
		} else if (sclSource == SCLSOURCE.DSN) {
			if (dsn_fld.getText().isEmpty()) {
				setMessage  (null);
				setErrorMessage ("DSN name is missing"); 
				validSCLsource = false;
				return;
			} else { 
				setMessage  (null);
				setErrorMessage (null);
				validSCLsource = true;
			}
		} else if (sclSource == SCLSOURCE.LOCAL) {
			if (localPackage_fld.getText().isEmpty()) {
				setMessage  (null);
				setErrorMessage ("Local Path is missing"); 
				validSCLsource = false;
				return;
			} else { 
				setMessage  (null);
				setErrorMessage (null);
				validSCLsource = true;
			}
		} else if (sclSource == SCLSOURCE.UNSELECTED) {
				// With no source chosen, the page cannot complete. No error message is shown here
				// because the messages were already cleared above.
				validSCLsource = false;
				return;
		} else { validSCLsource = true;
		}
	}
	
	
	//enable/ disable the execution window fields depending on the check box
	void executionWindowSwitch () {
		// Reads the check box's state after the click, so the pickers always follow the box,
		// whichever way it was toggled.
		if (btnSetPackageExecution.getSelection()) {
			//set enable all the other field ...
			enableExecWindow (true );
		} else {
			//set DISABLE all the other field ...
			enableExecWindow (false );
		}
	}
	
	//function to set the Wizard page to enable/ disable all the execution window objects
	void enableExecWindow (boolean choice) {
		//enable/ disable [true=enable / false = disable]
		if (choice) {
			// The labels are enabled along with the four pickers, so the whole window section
			// appears active together.
			packageExecWindow_FromDate.setEnabled(true);
			packageExecWindow_FromTime.setEnabled(true);
			packageExecWindow_ToDate.setEnabled(true );
			packageExecWindow_ToTime.setEnabled(true);
			lblFrom.setEnabled(true);
			lblTo.setEnabled(true);
		} else	{
			// Disabling the pickers keeps their values, but getDefinePackageParameters ignores
			// them while the box is unticked.
			packageExecWindow_FromDate.setEnabled(false);
			packageExecWindow_FromTime.setEnabled(false);
			packageExecWindow_ToDate.setEnabled(false );
			packageExecWindow_ToTime.setEnabled(false);
			lblFrom.setEnabled(false);
			lblTo.setEnabled(false);}
	}
}
