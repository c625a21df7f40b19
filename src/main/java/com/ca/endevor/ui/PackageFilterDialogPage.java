/*
 * Builds a package filter form inside the given parent and moves a PackageFilter in and out of it.
 * createControl lays out a group holding a name field, eight status check boxes in three columns
 * and three read-only combos, and stores the widgets in fields. initializeDefaults ticks every box
 * and picks "All" in each combo. setPackageFilter loads an existing filter into the widgets, and
 * getPackageFilter reads them back into a new PackageFilter. createControl must run first, because
 * the other three methods dereference the widget fields it assigns.
 */
package com.ca.endevor.ui;

import com.ca.endevor.model.PackageFilter;
import com.ca.endevor.model.PackageFilter.EnterprisePackage;
import com.ca.endevor.model.PackageFilter.PackagePromotion;
import com.ca.endevor.model.PackageFilter.PackageType;
import com.ca.endevor.model.PackageFilter.Status;

import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * Contains the user interface for defining a package filter
 *
 */
public class PackageFilterDialogPage extends DialogPage {
	
	private Text packageNameFilterFiled;
	private Button btnInedit;
	private Button btnInapproval;
	private Button btnApproved;
	private Button btnDenied;
	private Button btnInexecution ;
	private Button btnExecuted;
	private Button btnCommitted;
	private Button btnExecfailed;
	private Combo enterprisePkg_combo;
	private Combo packagePromotion_combo;
	private Combo packageType_combo;
	private Label lblPackagePromotion;
	private Label lblEnterprisePackage;


	public void createControl(Composite parent) {
		// The given parent itself becomes this page's control, not a new child composite, and its
		// layout is replaced by the FormLayout below.
		super.setControl(parent);
		
		FormData layoutData;
		FormLayout parentLayout = new FormLayout();
		parent.setLayout(parentLayout);
		
		/*
		 * Group CA Endevor SCM Packages
		 */
		Group promotionFeaturesFeaturesGroup = new Group(parent, SWT.NONE);
		layoutData = new FormData();
		// The group is inset 30 pixels from the left and right and 20 from the top. Attaching the
		// right side at 100% of the parent width makes it stretch when the dialog is resized.
		layoutData.left = new FormAttachment(0, 30);
		layoutData.top = new FormAttachment(0, 20);
		layoutData.right = new FormAttachment(100, -30);
		promotionFeaturesFeaturesGroup.setLayoutData(layoutData);
		promotionFeaturesFeaturesGroup.setText("CA Endevor SCM Packages");
		FormLayout promotionFeaturesGroupLayout = new FormLayout();
		promotionFeaturesFeaturesGroup.setLayout(promotionFeaturesGroupLayout);
		
		Label packageNameFilterLabel = new Label(promotionFeaturesFeaturesGroup, SWT.NONE);
		layoutData = new FormData();
		layoutData.top = new FormAttachment(0, 15);
		layoutData.left = new FormAttachment(0, 15);
		packageNameFilterLabel.setLayoutData(layoutData);
		packageNameFilterLabel.setText("Package Name Filter:");		
		
		packageNameFilterFiled = new Text(promotionFeaturesFeaturesGroup, SWT.BORDER);
		layoutData = new FormData();
		layoutData.width = 50;
		// The field starts 5 pixels right of its label and stretches to 15 pixels short of the
		// group's right edge, so it grows with the group.
		layoutData.left = new FormAttachment(packageNameFilterLabel, 5);
		layoutData.right = new FormAttachment(100, -15);
		layoutData.top = new FormAttachment(0, 12);
		packageNameFilterFiled.setLayoutData(layoutData);
		// The user cannot type more than 16 characters into the name field.
		packageNameFilterFiled.setTextLimit(16);
		
		Label PackageStatus = new Label(promotionFeaturesFeaturesGroup, SWT.NONE);
		layoutData = new FormData();
		layoutData.top = new FormAttachment(packageNameFilterLabel, 12);
		layoutData.left = new FormAttachment(0, 15);
		PackageStatus.setLayoutData(layoutData);
		PackageStatus.setText("Package Status:");
		
		btnInedit = new Button(promotionFeaturesFeaturesGroup, SWT.CHECK);
		layoutData = new FormData();
		layoutData.top = new FormAttachment(PackageStatus, 6);
		layoutData.left = new FormAttachment(0, 30);
		btnInedit.setLayoutData(layoutData);
		btnInedit.setText("INEdit");
				
		btnInapproval= new Button(promotionFeaturesFeaturesGroup, SWT.CHECK);
		layoutData = new FormData();
		// The check boxes form three columns, with INEdit alone in the first. INApproval starts
		// 170 pixels right of INEdit's left edge, top-aligned with it, and heads the second
		// column.
		layoutData.left = new FormAttachment(btnInedit, 170, SWT.LEFT);
		layoutData.top = new FormAttachment(btnInedit, 0, SWT.TOP);
		btnInapproval.setLayoutData(layoutData);
		btnInapproval.setText("INApproval");
		
		btnApproved = new Button(promotionFeaturesFeaturesGroup, SWT.CHECK);
		layoutData = new FormData();
		// Approved and then Denied stack 6 pixels apart under INApproval and share its left edge.
		layoutData.left = new FormAttachment(btnInapproval, 0, SWT.LEFT);
		layoutData.top = new FormAttachment(btnInapproval, 6);
		btnApproved.setLayoutData(layoutData);
		btnApproved.setText("Approved");
		
		btnDenied = new Button(promotionFeaturesFeaturesGroup, SWT.CHECK);
		layoutData = new FormData();
		layoutData.top = new FormAttachment(btnApproved, 6);
		layoutData.left = new FormAttachment(btnApproved, 0, SWT.LEFT);
		btnDenied.setLayoutData(layoutData);
		btnDenied.setText("Denied");
		
		btnInexecution = new Button(promotionFeaturesFeaturesGroup, SWT.CHECK);
		layoutData = new FormData();
		// INExecution heads the third column on the same row, 100 pixels past INApproval's right
		// edge. Its right side is pinned 25 pixels from the group's edge.
		layoutData.left = new FormAttachment(btnInapproval, 100);
		layoutData.top = new FormAttachment(btnInedit, 0, SWT.TOP);
		layoutData.right = new FormAttachment(100, -25);
		btnInexecution.setLayoutData(layoutData);
		btnInexecution.setText("INExecution");
				
		btnExecuted = new Button(promotionFeaturesFeaturesGroup, SWT.CHECK);
		layoutData = new FormData();
		layoutData.left = new FormAttachment(btnInexecution, 0, SWT.LEFT);
		// Executed, Committed and EXECFailed stack under INExecution on its left edge, so the
		// third column is four rows tall, the tallest of the three.
		layoutData.top = new FormAttachment(btnInexecution, 6);
		btnExecuted.setLayoutData(layoutData);
		btnExecuted.setText("Executed");
		
		btnCommitted = new Button(promotionFeaturesFeaturesGroup, SWT.CHECK);
		layoutData = new FormData();
		layoutData.top = new FormAttachment(btnExecuted, 6);
		layoutData.left = new FormAttachment(btnInexecution, 0, SWT.LEFT);
		btnCommitted.setLayoutData(layoutData);
		btnCommitted.setText("Committed");
		
		btnExecfailed = new Button(promotionFeaturesFeaturesGroup, SWT.CHECK);
		layoutData = new FormData();
		layoutData.top = new FormAttachment(btnCommitted, 6);
		layoutData.left = new FormAttachment(btnInexecution, 0, SWT.LEFT);
		btnExecfailed.setLayoutData(layoutData);
		btnExecfailed.setText("EXECFailed");	
		
		Label typeLabel = new Label(promotionFeaturesFeaturesGroup, SWT.NONE);
		layoutData = new FormData();
		// The combo row hangs 12 pixels below EXECFailed because that box is the lowest control in
		// the status grid. Moving boxes between columns would require changing this anchor.
		layoutData.top = new FormAttachment(btnExecfailed, 12);
		layoutData.left = new FormAttachment(btnInedit, 0, SWT.LEFT);
		typeLabel.setLayoutData(layoutData);
		typeLabel.setText("Package Type");
		
		packageType_combo = new Combo(promotionFeaturesFeaturesGroup, SWT.READ_ONLY);
		// Item positions matter. setPackageFilter selects index 1 for Standard and 2 for
		// Emergency, and getPackageFilter compares these exact strings, so renaming or reordering
		// items must be done here and in both of those methods.
		String packageTpeList[] = new String[3];
		packageTpeList[0] = "All";
		packageTpeList[1] = "Standard";
		packageTpeList[2] = "Emergency";
		packageType_combo.setItems(packageTpeList);
		layoutData = new FormData();
		layoutData.top = new FormAttachment(typeLabel, 6);
		layoutData.left = new FormAttachment(typeLabel, 0, SWT.LEFT);
		packageType_combo.setLayoutData(layoutData);
		
		lblPackagePromotion = new Label(promotionFeaturesFeaturesGroup, SWT.NONE);
		lblPackagePromotion.setText("Promotion Package");
		layoutData = new FormData();
		layoutData.left = new FormAttachment(btnInapproval, 0, SWT.LEFT);
		// This label shares the type label's top and INApproval's left edge, so the three combos
		// line up under the three status columns.
		layoutData.top = new FormAttachment(typeLabel, 0, SWT.TOP);
		lblPackagePromotion.setLayoutData(layoutData);
		
		packagePromotion_combo = new Combo(promotionFeaturesFeaturesGroup, SWT.READ_ONLY);
		String packagePromotionList[] = new String[3];
		packagePromotionList[0] = "All";
		packagePromotionList[1] = "Promotion";
		packagePromotionList[2] = "Exclude";
		// The same index rule applies as for the type combo: 1 is Promotion and 2 is Exclude,
		// selected by position in setPackageFilter and matched by text in getPackageFilter.
		packagePromotion_combo.setItems(packagePromotionList);
		layoutData = new FormData();
		layoutData.top = new FormAttachment(lblPackagePromotion, 6);
		layoutData.left = new FormAttachment(lblPackagePromotion, 0, SWT.LEFT);
		packagePromotion_combo.setLayoutData(layoutData);
		
		lblEnterprisePackage = new Label(promotionFeaturesFeaturesGroup, SWT.NONE);
		lblEnterprisePackage.setText("Enterprise Package");
		layoutData = new FormData();
		layoutData.left = new FormAttachment(btnInexecution, 0, SWT.LEFT);
		layoutData.top = new FormAttachment(typeLabel, 0, SWT.TOP);
		lblEnterprisePackage.setLayoutData(layoutData);
		
		enterprisePkg_combo = new Combo(promotionFeaturesFeaturesGroup, SWT.READ_ONLY);
		String enterprisePackageList[] = new String[3];
		enterprisePackageList[0] = "All";
		enterprisePackageList[1] = "Enterprise";
		enterprisePackageList[2] = "Exclude";
		enterprisePkg_combo.setItems(enterprisePackageList);
		layoutData = new FormData();		
		layoutData.top = new FormAttachment(lblEnterprisePackage, 6);
		layoutData.left = new FormAttachment(lblEnterprisePackage, 0, SWT.LEFT);
		enterprisePkg_combo.setLayoutData(layoutData);
		
		// Tab moves row by row across the columns: the name field, then INEdit, INApproval,
		// INExecution, then Approved, Executed, then Denied, Committed, then EXECFailed, then the
		// type, promotion and enterprise combos. Controls left out of this
		// list are not reached with Tab inside the group.
		promotionFeaturesFeaturesGroup.setTabList(new Control[] {
				packageNameFilterFiled, btnInedit, btnInapproval, btnInexecution,
				btnApproved, btnExecuted, btnDenied, btnCommitted, btnExecfailed,
				packageType_combo, packagePromotion_combo, enterprisePkg_combo });
		
	}
	/**
	 * Initializes default selections in the dialog
	 */
	public void initializeDefaults() {	
		// All eight statuses start ticked and every combo starts on index 0, "All", which
		// getPackageFilter maps to the A value of each enum.
		btnInedit.setSelection(true);
		btnInapproval.setSelection(true);
		btnApproved.setSelection(true);
		btnInexecution.setSelection(true);
		btnExecuted.setSelection(true);
		btnDenied.setSelection(true);
		btnCommitted.setSelection(true);
		btnExecfailed.setSelection(true);
		packageType_combo.select(0);
		packagePromotion_combo.select(0);
		enterprisePkg_combo.select(0);
	}
	
	/**
	 * @return the defined views filter
	 */
	public PackageFilter getPackageFilter() {	
		// Status receives the flags in the order INEdit, INApproval, Approved, INExecution,
		// Executed, Committed, Denied, EXECFailed. Committed comes before Denied here, unlike the
		// field order, so this list must follow the Status constructor's parameter order.
		Status packageStatus = new PackageFilter.Status(btnInedit.getSelection(),
				btnInapproval.getSelection(), btnApproved.getSelection(),
				  btnInexecution.getSelection(), btnExecuted.getSelection(),
						btnCommitted.getSelection(), btnDenied.getSelection(), btnExecfailed.getSelection());
		PackageType param = null;
				
		String PackageTypeValue = packageType_combo.getText();
		// Any text other than "Standard" or "Emergency" falls through to A, and "All" is one such
		// case.
		PackageType packagetype = PackageType.A;
		if(PackageTypeValue.equals("Standard")){
			packagetype = PackageType.S;
		}else if(PackageTypeValue.equals("Emergency")){
			packagetype = PackageType.E;
		}
		
		String PackagePromotionVal = packagePromotion_combo.getText();
		PackagePromotion packagePromotion = PackagePromotion.A;
		// Promotion maps to P and Exclude to X, while All or any other text stays A. The
		// enterprise combo also has an Exclude item, but each combo is read on its own, so the two
		// never mix.
		if(PackagePromotionVal.equals("Promotion")){
			packagePromotion = PackagePromotion.P;
		}else if(PackagePromotionVal.equals("Exclude")){
			packagePromotion = PackagePromotion.X;
		}
		
		String enterprisePackageVal = enterprisePkg_combo.getText();
		EnterprisePackage enterprisePackage = EnterprisePackage.A;
		// Enterprise maps to E and Exclude to X; anything else stays A.
		if(enterprisePackageVal.equals("Enterprise")){
			enterprisePackage = EnterprisePackage.E;
		}else if(enterprisePackageVal.equals("Exclude")){
			enterprisePackage = EnterprisePackage.X;
		}
		
		// The name is passed as typed, without trimming, so leading or trailing spaces reach the
		// filter.
		PackageFilter packageFilter =
				new PackageFilter(packageNameFilterFiled.getText(), packageStatus, packagetype, packagePromotion,
						enterprisePackage);
		return packageFilter;
	}
	
	/**
	 * sets the filter as the active filter
	 * 
	 * @param packageFilter
	 */
	public void setPackageFilter(PackageFilter packageFilter) {	
		// The filter must not be null, and neither may the status, type, promotion or enterprise
		// value it returns. Each is dereferenced directly, so a null one throws
		// NullPointerException.
		btnInedit.setSelection(packageFilter.getPackageStatus().isInedit());
		btnInapproval.setSelection(packageFilter.getPackageStatus().isInapproval());
		btnApproved.setSelection(packageFilter.getPackageStatus().isApproved());
		btnInexecution.setSelection(packageFilter.getPackageStatus().isInexecution());
		btnExecuted.setSelection(packageFilter.getPackageStatus().isExecuted());
		btnDenied.setSelection(packageFilter.getPackageStatus().isDenied());
		btnCommitted.setSelection(packageFilter.getPackageStatus().isCommitted());
		btnExecfailed.setSelection(packageFilter.getPackageStatus().isExecfailed());
		packageNameFilterFiled.setText(packageFilter.getPackageName());
		
		// This reverses the mapping in getPackageFilter: S selects 1, E selects 2, and everything
		// else, A included, selects 0. A filter of type E therefore shows "Emergency", which
		// getPackageFilter turns back into E.
		if(packageFilter.getPackageType().equals(PackageType.S)) {
			packageType_combo.select(1);
		} else if(packageFilter.getPackageType().equals(PackageType.E)){
			packageType_combo.select(2);
		}else {
			packageType_combo.select(0);
		}
		
		// P selects Promotion at 1, X selects Exclude at 2, and anything else selects All.
		if(packageFilter.getPackagePromotion().equals(PackagePromotion.P)) {
			packagePromotion_combo.select(1);
		} else if(packageFilter.getPackagePromotion().equals(PackagePromotion.X)){
			packagePromotion_combo.select(2);
		} else {
			packagePromotion_combo.select(0);
		}
		
		// E selects Enterprise at 1, X selects Exclude at 2, and anything else selects All.
		if(packageFilter.getEnterprisePackage().equals(EnterprisePackage.E)) {
			enterprisePkg_combo.select(1);
		} else if(packageFilter.getEnterprisePackage().equals(EnterprisePackage.X)){
			enterprisePkg_combo.select(2);
		} else {
			enterprisePkg_combo.select(0);
		}
		
	}	
}
