/*
 * Keeps a static, shared table of label-and-text filter fields, one slot per filterOptions value,
 * and wires each field to a PackageViewFilter on a viewer. addFilter creates the label and text
 * field in a parent and stores them in the slot given by the option's ordinal. setViewer then
 * gives every slot a matcher and refreshes the viewer on each key release in that slot's field.
 * Both PKGID and STATUS must be added before setViewer, because it walks every slot and an empty
 * slot throws NullPointerException.
 */
package com.ca.endevor.ui;

import com.ca.endevor.ui.views.PackageViewFilter;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * It adapts the filter display text fields into toolbar of the viewer.
 */
public class PackageFilterManager {	

	public enum filterOptions {		
		PKGID,
		STATUS
	};
	
	public enum packageStatusList {		
		INEDIT,
		INAPPROVAL,
		APPROVED,
		INEXECUTION,
		EXECUTED,
		COMMITTED,
		DENIED,
		EXECFAILED
	};
	
	/**
	 * The length of 2 matches the two filterOptions values: PKGID goes in slot 0 and STATUS in
	 * slot 1. Adding the same type again replaces its pair.
	 */
	private static FilterDisplayPair[] pairs = new FilterDisplayPair[2];

	public static class StatusFilterCriteria {
		
		private boolean active;
		/** Default all criteria's are set to false
		 *  boolean inedit,inapproval,approved,inexecution,executed
		 *  denied,committed,execfailed. */

		private boolean inedit ;
		private boolean inapproval ;
		private boolean approved ;
		private boolean inexecution ;
		private boolean executed ;
		private boolean committed ;
		private boolean denied ;
		private boolean execfailed ;
		
		
		public boolean isActive() {
			return active;
		}

		public void setActive(boolean active) {
			this.active = active;
		}

		public void setIneditFlag(boolean ineditVal) {		
			this.inedit = ineditVal;
		}
		
		public void setInapprovalFlag(boolean inapprovalVal) {		
			this.inapproval = inapprovalVal;
		}
		public void setApprovedFlag(boolean approvedVal) {		
			this.approved = approvedVal;
		}
		
		public void setInexecutionFlag(boolean inexecutionVal) {		
			this.inexecution = inexecutionVal;
		}

		public boolean getIneditFlag() {
			return inedit;
		}
		
		public boolean getInapprovalFlag() {
			return inapproval;
		}
		public boolean getapprovedFlag() {
			return approved;
		}
		
		public boolean getInexecutionFlag() {
			return inexecution;
		}
		

		@Override
		public String toString(){
			return "Package Status";
		}
	}

	private static class FilterDisplayPair{
		private PackageViewFilter matcher;
		private Text text;
		private Label label;
		private Composite parent;
		private boolean quickAccessible;
		private filterOptions type;
		
		public FilterDisplayPair(Label label,Text text,Composite parent, filterOptions type){
			this.label = label;
			this.text = text;
			this.parent = parent;
			this.type = type;
		}
		
		public void setMatcher(PackageViewFilter matcher){
			this.matcher = matcher;
		}
		
		public PackageViewFilter getMatcher(){
			return matcher;
		}
		
		public filterOptions getFilterType(){
			return type;
		}
		
		public Text getTextField(){
			return text;
		}
		
		public Composite getParent(){
			return parent;
		}
		
		public boolean isQuickAccessible(){
			return quickAccessible;
		}
		
		/**
		 * Hiding sets GridData.exclude as well as visibility, so the hidden controls give up their
		 * space, and then the parent and its descendants are laid out again. The casts hold for
		 * pairs built by addFilter, which gives both controls GridData.
		 */
		public void setVisible(boolean f){
			quickAccessible = f;
			text.setVisible(f);
			label.setVisible(f);
			((GridData)text.getLayoutData()).exclude = !f;
			((GridData)label.getLayoutData()).exclude = !f;
			parent.layout(true, true);
		}
		
		public String getDescription(){
			return label.getText();
		}
	}
	
	public static void addFilter(Composite parent, filterOptions type) {
		String display;
		switch(type){
		case PKGID:
			display = "Package Id";
			break;
		case STATUS:
			display = "Status";
			break;
		default:
			display = "";
			break;
		}
		
		Label l = new Label(parent, SWT.NONE);
		// SWT.DEFAULT width and height keep the label at its preferred size.
		l.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT));
		l.setText(display);
		
		Text t = createTextField(parent);
		
		pairs[type.ordinal()] = new FilterDisplayPair(l,t,parent, type);
		
	}

	private static Text createTextField(Composite parent) {
		Text txtField = new Text(parent, SWT.BORDER);
		txtField.setMessage("type filter text");
		
		GridData gd = new GridData();
		// The field fills and takes any spare horizontal space in the row, and the message text
		// shows only while the field is empty.
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		
		txtField.setLayoutData(gd);
		return txtField;
	}
	
	private static List createListField(Composite parent){
		org.eclipse.swt.widgets.List list = new org.eclipse.swt.widgets.List(parent, SWT.BORDER);
		
		return list;
	}
	public static void addCheckBoxes(Composite parent){
		
	}

//  Main Code, set all filters
	public static void setViewer(StructuredViewer viewer) {
		
		for(final FilterDisplayPair pair: pairs){
			filterOptions type = pair.getFilterType();
			// Each slot gets its own matcher, created with the viewer and that slot's option.
			final PackageViewFilter viewFilterMatcher = new PackageViewFilter(viewer,type);
			pair.setMatcher(viewFilterMatcher);			
			
			// Every key release resets the pattern and refreshes the whole viewer, even for keys
			// that do not change the text.
			pair.getTextField().addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent ke) {
					// Surrounding blanks are dropped, so "  PKG1 " filters as "PKG1".
					viewFilterMatcher.setPattern(pair.getTextField().getText().trim());
					viewer.refresh();
					
				}
			});
		}
	}
}
