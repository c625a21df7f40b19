/*
 * Builds the filter row of an element table view: a label and text field per filter type, a dialog
 * for editing them, and checkboxes that pick which CCID/USERID columns the filters are compared
 * against. addFilter must run for all ten type codes before setViewer, addCheckBoxes or the dialog
 * are used, because those walk every slot of pairs. A key release in a field sets the pattern on
 * that pair's ElementViewFilter and refreshes the viewer. compareTableWithActiveFilters then shows
 * a warning when an active filter's column is not visible in the table. All state is static and
 * shared: the pairs, the viewer, the useFilters switch, the criteria flags and the count of
 * checked criteria boxes. Quick-access visibility per type is read from a persisted memento when
 * the class loads and written back by saveAll.
 */
package com.ca.endevor.ui;

import com.ca.endevor.ui.views.ElementViewFilter;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;

public class FilterManager {

	
	
	/**
	 * Filter type codes; each is also the index into pairs, columnNamesByFilterType and
	 * initialStates, so the ten values must stay 0 to 9 with no gaps.
	 */
	public static final int ELEMENT = 0;
	public static final int TYPE = 1;
	public static final int PROCESSOR_GROUP = 2;
	public static final int CCID = 3;
	public static final int USERID = 4;
	public static final int SIGNOUT = 5;
	public static final int SYSTEM = 6;
	public static final int SUBSYSTEM = 7;
	public static final int ENVIRONMENT = 8;
	public static final int STAGE = 9;

	/**
	 * One slot per type code, filled by addFilter; setViewer, setFilterTexts,
	 * refreshQuickAccessComponents, updateCheckboxes and the dialog dereference every slot.
	 */
	private static FilterDisplayPair pairs[] = new FilterDisplayPair[10];

	private static StructuredViewer viewer;

	/**
	 * When false, the fields keep their text but every matcher gets an empty pattern, and the
	 * warning label stays hidden.
	 */
	private static boolean useFilters = true;
	private static final AdditionalFilterCriteria criteria = new AdditionalFilterCriteria();

	private static Composite ccidUseridCheckboxes;

	private static Button checkboxCurrent;
	private static Button checkboxGenerate;
	private static Button checkboxLastAction;
	private static Button checkboxRetrieve;

	/**
	 * Number of the four criteria checkboxes currently checked; it starts at 4 because
	 * addCheckBoxes checks all four, and canPerformChange never lets it drop below 1.
	 */
	private static int buttonsChecked = 4;
	private static Label checkboxesLabel;

	private static Label warningLabel;
	
	/**
	 * Quick-access visibility indexed by type code; its length is the number of stored nodes, so
	 * with nothing stored it is empty and addFilter uses its per-type defaults.
	 */
	private final static boolean[] initialStates;
	
	/**
	 * Table column header that each type's filter is matched against; the CCID and USERID slots
	 * stay null because those types are checked against the per-flag column constants below
	 * instead.
	 */
	private static final String[] columnNamesByFilterType = new String[pairs.length];
	
	/**
	 * Headers of the CCID and USERID columns, one per criteria flag, matched by text against the
	 * table's columns in compareTableWithActiveFilters.
	 */
	private final static String CCID_COLUMN_CURRENT = "ELM LAST LL CCID"; 
	private final static String CCID_COLUMN_GENERATE = "GENERATE CCID"; 
	private final static String CCID_COLUMN_LAST_ACTION = "LAST ACT CCID"; 
	private final static String CCID_COLUMN_RETRIEVE = "RETR CCID";
		
	private final static String USERID_COLUMN_CURRENT = "ELM LAST LL USRID";
	private final static String USERID_COLUMN_GENERATE = "GENERATE USRID";
	private final static String USERID_COLUMN_LAST_ACTION = "LAST ACT USRID";
	private final static String USERID_COLUMN_RETRIEVE = "RETR USRID";
	
	static {
		columnNamesByFilterType[ELEMENT] = "FULL ELM NAME";
		columnNamesByFilterType[TYPE] = "TYPE NAME";
		columnNamesByFilterType[PROCESSOR_GROUP] = "PROC GRP NAME";
		columnNamesByFilterType[SIGNOUT] = "SIGNOUT ID";
		columnNamesByFilterType[SYSTEM] = "SYS NAME";
		columnNamesByFilterType[SUBSYSTEM] = "SBS NAME";
		columnNamesByFilterType[ENVIRONMENT] = "ENV NAME";
		columnNamesByFilterType[STAGE] = "STG NAME";
		
		// Each stored child carries TYPE and QUICKACCESS, the same keys saveAll writes, and its
		// state is placed at index TYPE.
		IMemento section = FilterQuicAccessPersistence.getInstance().get("section");
		initialStates = new boolean[section.getChildren("quickAccessState").length];
		for(IMemento node : section.getChildren("quickAccessState")) {
			int type = node.getInteger("TYPE");
			boolean state = node.getBoolean("QUICKACCESS");
			initialStates[type] = state;
		}
	}

	/**
	 * Creates a label and text field in parent for one filter type and records them in pairs.
	 * Visibility comes from initialStates; when that index is out of range, element name, signout
	 * and element type start visible and the rest hidden. Any code outside 0 to 9 throws a
	 * RuntimeException before any widget is created.
	 */
	public static void addFilter(final Composite parent, final int filterType) {
		String description = "";
		boolean enabled = false;
		switch(filterType) {
			case PROCESSOR_GROUP:
				try {
					enabled = initialStates[filterType];
				} catch (ArrayIndexOutOfBoundsException aioobe) {
					enabled = false;
				}
				description = "Processor group";
				break;
			case CCID:
				try {
					enabled = initialStates[filterType];
				} catch (ArrayIndexOutOfBoundsException aioobe) {
					enabled = false;
				}
				description = "CCID";
				break;
			case USERID:
				try {
					enabled = initialStates[filterType];
				} catch (ArrayIndexOutOfBoundsException aiooobe) {
					enabled = false;
				}
				description = "UserID";
				break;
			case ELEMENT:
				try {
					enabled = initialStates[filterType];
				} catch (ArrayIndexOutOfBoundsException aioobe) {
					enabled = true;
				}
				description = "Element name";
				break;
			case STAGE:
				try {
					enabled = initialStates[filterType];
				} catch (ArrayIndexOutOfBoundsException aioobe) {
					enabled = false;
				}
				description = "Stage";
				break;
			case SIGNOUT:
				try {
					enabled = initialStates[filterType];
				} catch (ArrayIndexOutOfBoundsException e) {
					enabled = true;
				}
				description = "Signout";
				break;
			case SYSTEM:
				try {
					enabled = initialStates[filterType];
				} catch (ArrayIndexOutOfBoundsException aioobe) {
					enabled = false;
				}
				description = "System";
				break;
			case SUBSYSTEM:
				try {
					enabled = initialStates[filterType];
				} catch (ArrayIndexOutOfBoundsException aioobe) {
					enabled = false;
				}
				description = "Subsystem";
				break;
			case TYPE:
				try {
					enabled = initialStates[filterType];
				} catch (ArrayIndexOutOfBoundsException aioobe) {
					enabled = true;
				}
				description = "Element type";
				break;
			case ENVIRONMENT:
				try {
					enabled = initialStates[filterType];
				} catch (ArrayIndexOutOfBoundsException aiooobe) {
					enabled = false;
				}
				description = "Environment";
				break;
			default:
				throw new RuntimeException("invalid filter type requested for element view: [type = " + filterType + "]");
		}
		// Both widgets get GridData because FilterDisplayPair.setVisible casts their layout data
		// to GridData to set exclude.
		final Label filter = new Label(parent, SWT.NONE);
		GridData filterData = new GridData(SWT.DEFAULT, SWT.DEFAULT);
		filter.setLayoutData(filterData);
		filter.setText(description);
		final Text filterText = new Text(parent, SWT.BORDER);
		filterText.setMessage("type filter text");
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		filterText.setLayoutData(gridData);
		// A second call for the same type replaces the earlier pair in the slot.
		pairs[filterType] = new FilterDisplayPair(filter,filterText,parent,filterType);
		pairs[filterType].setVisible(enabled);
	}

	/**
	 * Stores the viewer and gives each pair a new ElementViewFilter bound to v, so every slot must
	 * already be filled by addFilter.
	 */
	public static void setViewer(final StructuredViewer v) {
		viewer = v; 
		for (final FilterDisplayPair pair : pairs) {
			final int type = pair.getFilterType();
			final ElementViewFilter viewFilterMatcher = new ElementViewFilter(v,type);
			pair.setMatcher(viewFilterMatcher);
			// On each key release the trimmed text becomes the pattern; the warning check runs
			// even with filters off, where it hides the label.
			pair.getTextField().addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent event) {
					if (useFilters) {
						viewFilterMatcher.setPattern(pair.getTextField().getText().trim());
						v.refresh();
					}
					compareTableWithActiveFilters();
				}
			});
		}
	}

	
	/**
	 * Shows the warning label when an active filter (non-empty pattern) targets a column that is
	 * not shown. For example, a SYSTEM filter "ABC" is dropped from the list once a "SYS NAME"
	 * column with width above 0 is found; if that column has width 0 or is absent, the pair stays
	 * and the label appears. Only a TableViewer is checked; for other viewers the label is left as
	 * it is and only re-laid out. Needs warningLabel from addCheckBoxes.
	 */
	public static void compareTableWithActiveFilters() {
		if(useFilters) {
			if (viewer instanceof TableViewer) {
				Table table = ((TableViewer) viewer).getTable();
				Vector<FilterDisplayPair> activeQuickAccessFilterPairs = new Vector<FilterDisplayPair>();
				
				for (final FilterDisplayPair pair : pairs) {
					// An empty pattern marks a filter as inactive; this reads the matcher, so
					// setViewer must have attached one to each pair.
					if(!"".equals(pair.getMatcher().getPattern())) {
						activeQuickAccessFilterPairs.add(pair);
					}
				}
				
				if(!activeQuickAccessFilterPairs.isEmpty()) {
					TableColumn[] tableColumns = table.getColumns();
					// Both flags start true and are cleared only when a width-0 column matches an
					// enabled generate, last action or retrieve flag; a flag still true removes
					// its pair in the second pass, so CCID or USERID warns only when such a
					// zero-width column exists. The current column never changes a flag.
					boolean ccidHidden = true;
					boolean userIdHidden = true;
					AdditionalFilterCriteria afc = getAdditionalCriteria();
					for(TableColumn column : tableColumns) {
						Iterator<FilterDisplayPair> iter = activeQuickAccessFilterPairs.iterator();
						while(iter.hasNext()) {
							final FilterDisplayPair pair = iter.next();
							
							// Example: generate flag on and the "GENERATE CCID" column at width 0
							// sets ccidHidden to false, the CCID pair survives the second pass,
							// and the warning shows.
							if(pair.getFilterType() == CCID) {
								if(afc.getCurrentFlag() && column.getWidth() == 0) {
									// the current column does not count as a hidden CCID column
									if(CCID_COLUMN_CURRENT.equals(column.getText())) {
									}
								}
								if(afc.getGenerateFlag() && column.getWidth() == 0) {
									if(CCID_COLUMN_GENERATE.equals(column.getText())) {
										ccidHidden = false;
									}
								}
								if(afc.getLastAction() && column.getWidth() == 0) {
									if(CCID_COLUMN_LAST_ACTION.equals(column.getText())) {
										ccidHidden = false;
									}
								}
								if(afc.getRetrieve() && column.getWidth() == 0) {
									if(CCID_COLUMN_RETRIEVE.equals(column.getText())) {
										ccidHidden = false;
									}
								}
							} else if(pair.getFilterType() == USERID) {
								if(afc.getCurrentFlag() && column.getWidth() == 0) {
									// the current column does not count as a hidden USERID column
									if(USERID_COLUMN_CURRENT.equals(column.getText())) {
									}
								}
								if(afc.getGenerateFlag() && column.getWidth() == 0) {
									if(USERID_COLUMN_GENERATE.equals(column.getText())) {
										userIdHidden = false;
									}
								}
								if(afc.getLastAction() && column.getWidth() == 0) {
									if(USERID_COLUMN_LAST_ACTION.equals(column.getText())) {
										userIdHidden = false;
									}
								}
								if(afc.getRetrieve() && column.getWidth() == 0) {
									if(USERID_COLUMN_RETRIEVE.equals(column.getText())) {
										userIdHidden = false;
									}
								}
						
							} else {
								// Other types leave the list once their column is found with
								// positive width; iter.remove is used because the vector is
								// modified while being walked.
								if(column.getWidth() > 0 && columnNamesByFilterType[pair.getFilterType()].equals(column.getText())) {
									iter.remove();
								}						
							}
						}
						
						// Stops scanning columns once every active pair is satisfied; CCID and
						// USERID pairs are never removed here, so this exit happens only when
						// neither is active.
						if(activeQuickAccessFilterPairs.isEmpty()) {
							break;
						}
					}
					
					// Second pass applies the CCID and USERID results gathered over all columns.
					Iterator<FilterDisplayPair> iter = activeQuickAccessFilterPairs.iterator();
					while(iter.hasNext()) {
						FilterDisplayPair pair = iter.next();
						if(pair.getFilterType() == CCID && ccidHidden == true) {
							iter.remove();
						}
						if(pair.getFilterType() == USERID && userIdHidden == true) {
							iter.remove();
						}
					}
					
					
					// exclude is set together with visibility so the hidden label takes no space;
					// the layout call below reflows the parent.
					if(activeQuickAccessFilterPairs.isEmpty()) {
						((GridData)warningLabel.getLayoutData()).exclude = true;
						warningLabel.setVisible(false);
					} else {
						((GridData)warningLabel.getLayoutData()).exclude = false;
						warningLabel.setVisible(true);
					}
				} else {
					((GridData)warningLabel.getLayoutData()).exclude = true;
					warningLabel.setVisible(false);
				}
			}
		} else {
			((GridData)warningLabel.getLayoutData()).exclude = true;
			warningLabel.setVisible(false);
		}
		// layout(true, true) re-lays every descendant of the label's parent so the change in
		// exclude takes effect.
		warningLabel.getParent().layout(true, true);
	}

	/**
	 * selection is indexed by type code and must have at least pairs.length entries.
	 */
	private static void refreshQuickAccessComponents(final boolean[] selection) {
		for( int i = 0; i < pairs.length; i++) {
			FilterDisplayPair pair = pairs[i];
			pair.setVisible(selection[i]);
		}
		// Uses the grandparent of the first pair's parent, on the basis that every filter row
		// shares that container.
		pairs[0].getParent().getParent().layout(true, true);
	}

	private static void setFilterTexts(String[] newTexts) {
		FilterManager.setFilterTexts(newTexts, false);
	}
	
	/**
	 * With filters on, only fields whose text differs are updated, unless forceRefresh is set, and
	 * the viewer is refreshed once per changed field. With filters off, text is kept but each
	 * matcher gets an empty pattern so all rows show. Example: turning filters back on passes
	 * forceRefresh, so unchanged texts are re-applied as patterns. Patterns here are not trimmed,
	 * unlike the key listener's.
	 */
	private static void setFilterTexts(String[] newTexts, final boolean forceRefresh) {
		for(int i = 0; i < pairs.length; i++) {
			final FilterDisplayPair pair = pairs[i];
			String oldText = pair.getTextField().getText();
			if(useFilters) {
				if(!oldText.equals(newTexts[i]) || forceRefresh) {
					pair.getTextField().setText(newTexts[i]);
					pair.getMatcher().setPattern(newTexts[i]);
					viewer.refresh();
				}
			} else {
				pair.getTextField().setText(newTexts[i]);
				pair.getMatcher().setPattern("");
				viewer.refresh();
			}
		}
	}
	
	/**
	 * Returns a dialog that edits every filter's text and quick-access state; the caller opens it.
	 */
	public static Dialog createConfigDialog(Shell parent, final TableViewer viewer) {
		return new FilterOptionsDialog(parent, viewer);
	}

	/**
	 * Binds one filter type's label and text field to its parent composite and matcher;
	 * quickAccessible mirrors whether the pair is shown.
	 */
	private static class FilterDisplayPair {
		private boolean quickAccessible;
		private Label label;
		private Text text;
		private Composite parent;
		private int type;
		private ElementViewFilter matcher;

		public FilterDisplayPair(final Label label, final Text text, final Composite parent, final int type) {
			this.label = label;
			this.text = text;
			this.parent = parent;
			this.type = type;
		}

		public void setMatcher(final ElementViewFilter matcher) {
			this.matcher = matcher;
		}
		
		public ElementViewFilter getMatcher() {
			return matcher;
		}

		public int getFilterType() {
			return type;
		}

		public Text getTextField() {
			return text;
		}

		public Composite getParent() {
			return parent;
		}

		public boolean isQuickAccessible() {
			return this.quickAccessible;
		}

		/**
		 * Hides or shows both widgets and excludes them from the grid so a hidden pair takes no
		 * space; the stored flag feeds saveAll, the dialog checkbox and updateCheckboxes.
		 */
		public void setVisible(boolean visible) {
			this.quickAccessible = visible;
			text.setVisible(visible);
			label.setVisible(visible);
			((GridData) text.getLayoutData()).exclude = !visible;
			((GridData) label.getLayoutData()).exclude = !visible;
			parent.layout(true, true);
		}

		/**
		 * The dialog reuses the label text as the row description.
		 */
		public String getDescription() {
			return label.getText();
		}
	}

	/**
	 * Copies each filter's text and quick-access state into its own widgets; text and visibility
	 * are applied only in okPressed.
	 */
	private static final class FilterOptionsDialog extends Dialog {
		private Text[] filterTexts;
		private Button[] checkboxes;

		protected FilterOptionsDialog(final Shell parent, final TableViewer viewer) {
			super(parent);
		}
		
		protected Control createDialogArea(final Composite parent) {
			parent.getShell().setText("Filters");

			Composite container = (Composite) super.createDialogArea(parent);
			container.setLayout(new GridLayout());

			final GridLayout composite = new GridLayout();
			composite.numColumns = 1;
			container.setLayout(composite);

			// Arrays parallel to pairs, indexed by type code, read back in okPressed.
			checkboxes = new Button[pairs.length];
			filterTexts = new Text[pairs.length];
			
			for (int i = 0; i < pairs.length; i++) {
				// Each label, text field and button in a row gets its own GridData.
				GridData labelData = new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT);
				GridData textData = new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT);
				GridData buttonData = new GridData(convertWidthInCharsToPixels(18), SWT.DEFAULT);
				Composite row = new Composite(container, SWT.NONE);
				GridLayout gl = new GridLayout();
				gl.numColumns = 3;
				row.setLayout(gl);

				Label filterDescription = new Label(row, SWT.NONE);
				filterDescription.setLayoutData(labelData);

				filterDescription.setText(pairs[i].getDescription());

				Text text = new Text(row, SWT.NONE);
				// The element name field takes text of any length; every other field is limited to
				// 8 characters.
				if (pairs[i].getFilterType() == ELEMENT) {
					//Use max value
					text.setTextLimit(Text.LIMIT);
				} else {
					text.setTextLimit(8);
				}
				
				text.setMessage("type filter text");
				text.setText(pairs[i].getTextField().getText());

				filterTexts[i] = text;
				text.setLayoutData(textData);

				Button button = new Button(row, SWT.CHECK);
				button.setText("quick-access");
				button.setSelection(pairs[i].isQuickAccessible());

				button.setLayoutData(buttonData);
				checkboxes[i] = button;
			}
			Label ccidUseridCondition = new Label(container, SWT.NONE);
			ccidUseridCondition.setText("For where CCID/USERID, compare to:");
			
			// These criteria checkboxes write their flags at once through canPerformChange,
			// sharing buttonsChecked with the view's checkboxes, rather than waiting for OK;
			// updateCheckboxes in okPressed brings the view's boxes in line.
			final AdditionalFilterCriteria additionalCriteria = FilterManager.getAdditionalCriteria();
			
			final Button cCurrent = new Button(container, SWT.CHECK);
			cCurrent.setText("current");
			cCurrent.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if(FilterManager.canPerformChange(e)) {
						getAdditionalCriteria().setCurrentFlag(((Button)e.getSource()).getSelection());
					}
				}
			});
			// Selection is set in code after the listener is added; SWT does not fire selection
			// events for setSelection, so buttonsChecked is not changed.
			if(additionalCriteria.getCurrentFlag()) {
				cCurrent.setSelection(true);	
			}
			
			final Button cGenerate = new Button(container, SWT.CHECK);
			cGenerate.setText("generate");
			cGenerate.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if(FilterManager.canPerformChange(e)) {
						getAdditionalCriteria().setGenerateFlag(((Button)e.getSource()).getSelection());	
					}
				}
			});
			if(additionalCriteria.getGenerateFlag()) {
				cGenerate.setSelection(true);	
			}
			
			final Button cLastAction = new Button(container, SWT.CHECK);
			cLastAction.setText("last action");
			cLastAction.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if(FilterManager.canPerformChange(e)) {
						getAdditionalCriteria().setLastActionFlag(((Button)e.getSource()).getSelection());	
					}
				}
			});
			if(additionalCriteria.getLastAction()) {
				cLastAction.setSelection(true);	
			}
			final Button cRetrieve = new Button(container, SWT.CHECK);
			cRetrieve.setText("retrieve");
			cRetrieve.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if(FilterManager.canPerformChange(e)) {
						getAdditionalCriteria().setRetrieveFlag(((Button)e.getSource()).getSelection());	
					}
				}
			});
			if(additionalCriteria.getRetrieve()) {
				cRetrieve.setSelection(true);	
			}
			container.layout();
			return container;
		}
	
		@Override
		protected void createButtonsForButtonBar(Composite parent) {
			createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
					true);
			createButton(parent, IDialogConstants.CANCEL_ID,
					IDialogConstants.CANCEL_LABEL, false);
		}
		
		@Override
		protected void okPressed() {
			// Visibility is applied before updateCheckboxes so it sees the new quickAccessible
			// values when choosing the CCID/USERID label, then texts are applied and the warning
			// re-checked.
			boolean[] newSelection = new boolean[checkboxes.length];
			String[] newFilterTexts = new String[filterTexts.length];
			for (int i = 0; i < checkboxes.length; i++) {
				newSelection[i] = checkboxes[i].getSelection();
				newFilterTexts[i] = filterTexts[i].getText();
			}

			FilterManager.refreshQuickAccessComponents(newSelection);
			FilterManager.updateCheckboxes();
			FilterManager.setFilterTexts(newFilterTexts);
			viewer.refresh();
			FilterManager.compareTableWithActiveFilters();
			super.okPressed();
		}
	}

	/**
	 * Refuses to uncheck the last checked criteria box. Example: with buttonsChecked at 1,
	 * unchecking a box sets it checked again and returns false, leaving the count at 1; checking a
	 * box adds 1 and always returns true.
	 */
	protected static boolean canPerformChange(SelectionEvent e) {
		if(!((Button)e.getSource()).getSelection()) {
			if(buttonsChecked > 1) {
				buttonsChecked--;
				return true;
			} else {
				((Button)e.getSource()).setSelection(true);
				return false;
			}
		} else {
			buttonsChecked++;
			return true;
		}
	}

	/**
	 * Four flags choosing which CCID/USERID columns the comparison uses; the setters are
	 * protected, so only this package and subclasses change them.
	 */
	public static class AdditionalFilterCriteria {
		private boolean current;
		private boolean generate;
		private boolean lastAction;
		private boolean retrieve;
		
		protected void setCurrentFlag(boolean flag) {
			current = flag;
		}
		
		protected void setGenerateFlag(boolean flag) {
			generate = flag;
		}
		
		protected void setLastActionFlag(boolean flag) {
			lastAction = flag;
		}
		
		protected void setRetrieveFlag(boolean flag) {
			retrieve = flag;
		}
		
		public boolean getCurrentFlag() {
			return current;
		}
		
		public boolean getGenerateFlag() {
			return generate;
		}
		
		public boolean getLastAction() {
			return lastAction;
		}
		
		public boolean getRetrieve() {
			return retrieve;
		}
		
		public String toString() {
			return "current = " + current + ", generate = " + generate
					+ ", lastAction = " + lastAction +", retrieve = " + retrieve;
		}
	}

	/**
	 * Every caller shares this one instance.
	 */
	public static AdditionalFilterCriteria getAdditionalCriteria() {
		return criteria;
	}

	/**
	 * Builds the criteria checkbox row and the row with the use-filters box and warning label.
	 * Must run after addFilter for every type, since updateCheckboxes walks pairs, and before
	 * compareTableWithActiveFilters, which needs warningLabel. All four flags are set true here,
	 * matching the starting buttonsChecked of 4.
	 */
	public static void addCheckBoxes(Composite parent) {
		FilterManager.ccidUseridCheckboxes = new Composite(parent, SWT.NONE);
		
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 5;
		ccidUseridCheckboxes.setLayout(gridLayout);
		// GridData is required because updateCheckboxes casts this layout data to set exclude.
		ccidUseridCheckboxes.setLayoutData(new GridData());

		FilterManager.checkboxesLabel = new Label(ccidUseridCheckboxes, SWT.NONE);
		checkboxesLabel.setText("For where CCID/USERID, compare to: ");

		FilterManager.checkboxCurrent = new Button(ccidUseridCheckboxes, SWT.CHECK);
		checkboxCurrent.setText("current");
		FilterManager.getAdditionalCriteria().setCurrentFlag(true);
		checkboxCurrent.setSelection(true);
		checkboxCurrent.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(canPerformChange(e)) {
					getAdditionalCriteria().setCurrentFlag(((Button)e.getSource()).getSelection());	
					compareTableWithActiveFilters();
					viewer.refresh();
				}
			}
		});
		
		FilterManager.checkboxGenerate = new Button(ccidUseridCheckboxes, SWT.CHECK);
		checkboxGenerate.setText("generate");
		FilterManager.getAdditionalCriteria().setGenerateFlag(true);
		checkboxGenerate.setSelection(true);
		checkboxGenerate.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(canPerformChange(e)) {
					getAdditionalCriteria().setGenerateFlag(((Button)e.getSource()).getSelection());	
					compareTableWithActiveFilters();
					viewer.refresh();
				}
			}
		});
		
		FilterManager.checkboxLastAction = new Button(ccidUseridCheckboxes, SWT.CHECK);
		checkboxLastAction.setText("last action");
		FilterManager.getAdditionalCriteria().setLastActionFlag(true);
		checkboxLastAction.setSelection(true);
		checkboxLastAction.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(canPerformChange(e)) {
					getAdditionalCriteria().setLastActionFlag(((Button)e.getSource()).getSelection());	
					compareTableWithActiveFilters();
					viewer.refresh();
				}
			}
		});
		
		FilterManager.checkboxRetrieve = new Button(ccidUseridCheckboxes, SWT.CHECK);
		checkboxRetrieve.setText("retrieve");
		FilterManager.getAdditionalCriteria().setRetrieveFlag(true);
		checkboxRetrieve.setSelection(true);
		checkboxRetrieve.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(canPerformChange(e)) {
					getAdditionalCriteria().setRetrieveFlag(((Button)e.getSource()).getSelection());	
					compareTableWithActiveFilters();
					viewer.refresh();
				}
			}
		});
		
		// Hides the criteria row unless a CCID or USERID filter is quick-accessible.
		updateCheckboxes();
		
		Composite useFiltersComposite = new Composite(parent, SWT.NONE);
		
		GridLayout useFiltersLayout = new GridLayout();
		useFiltersLayout.numColumns = 2;
		useFiltersComposite.setLayout(useFiltersLayout);
		
		GridData useFiltersData = new GridData();
		useFiltersData.grabExcessHorizontalSpace = true;
		useFiltersData.horizontalAlignment = GridData.FILL;
		
		useFiltersComposite.setLayoutData(useFiltersData);

		final Button useFiltersButton = new Button(useFiltersComposite, SWT.CHECK);
		useFiltersButton.setSelection(true);
		useFiltersButton.setText("Use filters");
		useFiltersButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Re-applies every field's current text with forceRefresh, so turning filters on
				// restores the patterns and turning them off clears them.
				useFilters = useFiltersButton.getSelection();
				String[] texts = new String[pairs.length];
				for(int i = 0; i < pairs.length; i++) {
					texts[i] = pairs[i].getTextField().getText();
				}
				setFilterTexts(texts,true);
				compareTableWithActiveFilters();
			}
		});

		warningLabel = new Label(useFiltersComposite, SWT.LEFT);
		warningLabel.setText("Warning - some of the filter columns are not visible in the table");	
		GridData warningLabelData = new GridData();
		// Starts excluded and hidden until compareTableWithActiveFilters finds an active filter
		// without a shown column.
		warningLabelData.exclude = true;
		warningLabelData.grabExcessHorizontalSpace = true;
		warningLabelData.horizontalAlignment = GridData.FILL;
		warningLabel.setVisible(false);
		warningLabel.setLayoutData(warningLabelData);
	}

	/**
	 * Syncs the view's four checkboxes with the criteria flags, then shows the criteria row only
	 * if USERID or CCID is quick-accessible. combinationId adds 1 for USERID and 2 for CCID; for
	 * example both visible gives 3 and the combined CCID/USERID label.
	 */
	private static void updateCheckboxes() {
		AdditionalFilterCriteria afc = FilterManager.getAdditionalCriteria();
		if(afc.getCurrentFlag()) {
			checkboxCurrent.setSelection(true);
		} else {
			checkboxCurrent.setSelection(false);
		}
		if(afc.getGenerateFlag()) {
			checkboxGenerate.setSelection(true);
		} else {
			checkboxGenerate.setSelection(false);
		}
		if(afc.getLastAction()) {
			checkboxLastAction.setSelection(true);
		} else {
			checkboxLastAction.setSelection(false);
		}
		if(afc.getRetrieve()) {
			checkboxRetrieve.setSelection(true);
		} else {
			checkboxRetrieve.setSelection(false);
		}
		
		int combinationId = 0;
		for(FilterDisplayPair fdp : pairs) {
			if(fdp.getFilterType() == USERID && fdp.isQuickAccessible()) {
				combinationId += 1;
			} else if(fdp.getFilterType() == CCID && fdp.isQuickAccessible()) {
				combinationId += 2;
			}
		}
	
		if(combinationId == 0) {
			ccidUseridCheckboxes.setVisible(false);
			((GridData)ccidUseridCheckboxes.getLayoutData()).exclude = true;
		} else {
			ccidUseridCheckboxes.setVisible(true);
			((GridData)ccidUseridCheckboxes.getLayoutData()).exclude = false;
			String labelText = "";
			switch(combinationId) {
				case 1:
					labelText = "For where USERID, compares to:";
					break;
				case 2:
					labelText = "For where CCID, compares to:";
					break;
				case 3:
					labelText = "For where CCID/USERID, compare to:";
					break;
				default:
					labelText = "unknown selection state, contact support";
			}
			checkboxesLabel.setText(labelText);
		}
		// Lays out the grandparent so showing or excluding the row moves the widgets around it.
		ccidUseridCheckboxes.getParent().getParent().layout(true,true);
	}
	
	/**
	 * Writes a TYPE and QUICKACCESS child for each pair, the keys the static block reads, then
	 * persists them; nothing is written when the first slot has not been filled by addFilter.
	 */
	public static void saveAll() {
		if(pairs.length > 0 && pairs[0] != null) {
			
			IMemento section = FilterQuicAccessPersistence.getInstance().get("section");
			for(FilterDisplayPair pair : pairs) {
					IMemento newSection = section.createChild("quickAccessState");
					newSection.putInteger("TYPE", pair.getFilterType());
					newSection.putBoolean("QUICKACCESS", pair.isQuickAccessible());
			}
			FilterQuicAccessPersistence.getInstance().saveAll();
		}
	}
}
