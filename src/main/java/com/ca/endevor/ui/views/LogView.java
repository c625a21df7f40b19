/*
 * Shows statuses from the Endevor log in a three-column table: an image, the severity and the
 * message. createPartControl builds the table, its LogSorter and its providers, then registers the
 * view as a log listener; dispose removes that listener. Each logged status goes into a StatusList
 * sized 120, and a refresh is posted to the UI thread. Column clicks, the clear action and the
 * natural-order action drive the sorter and the list. blockRefresh suppresses refreshes from
 * logging until refresh() is called.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.core.log.IEndevorLogListener;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.logview.StatusAdapter;
import com.ca.endevor.ui.logview.StatusList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.dialogs.PropertyDialogAction;
import org.eclipse.ui.part.ViewPart;

/**
 * A simple log viewer. Adds itself as a listener to the Endevor log
 * 
 */
public class LogView extends ViewPart implements ISelectionListener,
		IEndevorLogListener {
	public static final int DEFAULT_LIST_SIZE = 120;
	private TableViewer m_tableViewer;

	/**
	 * The entries the content provider reads; logging and handleClear are the only places that
	 * change it.
	 */
	private StatusList m_logEntries = new StatusList(DEFAULT_LIST_SIZE); // status
																			// log

	
	// UI strings
	private static final String C_SEVERITY = "LogView.column.severity";
	private static final String KEY_PROPERTIES_TOOLTIP = "LogView.properties.tooltip";
	private static final String KEY_CLEAR_LABEL = "LogView.clear.label";
	private static final String KEY_CLEAR_TOOLTIP = "LogView.clear.tooltip";
	private static final String KEY_NATURAL_LABEL = "LogView.natural.label";
	private static final String KEY_NATURAL_TOOLTIP = "LogView.natural.tooltip";
	private static final String C_MESSAGE = "LogView.column.message";

	private org.eclipse.jface.action.Action propertiesAction;
	private org.eclipse.jface.action.Action clearAction;
	private org.eclipse.jface.action.Action naturalOrderAction;
	private boolean m_blockRefresh = false;
	private Display viewerDisplay;

	/**
	 * Constructor for the LogView object
	 */
	public LogView() {
		super();
	}

	public void createPartControl(Composite parent) {

		final Table table = new Table(parent, SWT.FULL_SELECTION);
		TableLayout layout = new TableLayout();

		// Clicking the column already sorted flips the direction; clicking a different column
		// switches to it but keeps the current direction. Starting from LogSorter(0), the first
		// click on Message sorts ascending, a second click sorts descending, and a click on
		// Severity then sorts severity descending.
		SelectionAdapter columnListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int index = table.indexOf((TableColumn) e.widget);
				LogSorter sorter = (LogSorter) m_tableViewer.getSorter();
				sorter.setNaturalOrder(false);
				naturalOrderAction.setEnabled(true);

				if (index == sorter.getColumnNumber()) {
					sorter.setReversed(!sorter.isReversed());
				} else {
					sorter.setColumnNumber(index);
				}
				m_tableViewer.refresh();
			}
		};

		// The image column has no click listener, so it can never become the sort column through
		// the header.
		TableColumn col1 = new TableColumn(table, SWT.NONE);
		col1.setText("");

		TableColumn col2 = new TableColumn(table, SWT.NONE);
		col2.setText(UIPlugin.bind(C_SEVERITY));
		col2.addSelectionListener(columnListener);

		TableColumn col3 = new TableColumn(table, SWT.NONE);
		col3.setText(UIPlugin.bind(C_MESSAGE));
		col3.addSelectionListener(columnListener);

		// Fixed widths of 21 and 20 pixels for the image and severity columns, while the message
		// column takes the remaining width and can be resized.
		layout.addColumnData(new ColumnPixelData(21));
		layout.addColumnData(new ColumnPixelData(20));
		layout.addColumnData(new ColumnWeightData(100, true));
		table.setLayout(layout);
		table.setHeaderVisible(true);

		m_tableViewer = new TableViewer(table);
		m_tableViewer.setSorter(new LogSorter(0));
		m_tableViewer.setContentProvider(new LogViewContentProvider(this));
		m_tableViewer.setLabelProvider(new LogViewLabelProvider());
		// Stored so that logging, which may run on another thread, can post table updates to the
		// UI thread. It must be set before the view registers as a log listener, since logging
		// uses it.
		this.viewerDisplay=this.m_tableViewer.getControl().getDisplay();
		
		MenuManager menuMgr = new MenuManager();
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}

		});

		// The menu is emptied before each showing and rebuilt by fillContextMenu.
		menuMgr.setRemoveAllWhenShown(true);
		table.setMenu(menuMgr.createContextMenu(table));

		/*
		 * Get log of messages
		 */
		UIPlugin.getEndevorLog().addLogListener(this);
		// The content provider ignores this input value and reads the entries from this view; a
		// non-null input is still needed for the viewer to ask for elements.
		m_tableViewer.setInput(Platform.class);
		getSite().setSelectionProvider(m_tableViewer);

		/*
		 * Actions
		 */
		propertiesAction = new PropertyDialogAction(getSite(), m_tableViewer);
		propertiesAction.setImageDescriptor(LogViewImages.DESC_PROPERTIES);
		propertiesAction.setDisabledImageDescriptor(LogViewImages.DESC_PROPERTIES_DISABLED);
		propertiesAction.setHoverImageDescriptor(LogViewImages.DESC_PROPERTIES_HOVER);
		propertiesAction.setToolTipText(UIPlugin.bind(KEY_PROPERTIES_TOOLTIP));

				
		clearAction = new Action(UIPlugin.bind(KEY_CLEAR_LABEL)) {
			public void run() {
				handleClear();
			}
		};

		naturalOrderAction = new Action(UIPlugin.bind(KEY_NATURAL_LABEL)) {
			public void run() {
				handleNaturalOrder();
			}
		};

		clearAction.setImageDescriptor(LogViewImages.DESC_CLEAR);
		clearAction.setDisabledImageDescriptor(LogViewImages.DESC_CLEAR_DISABLED);
		clearAction.setHoverImageDescriptor(LogViewImages.DESC_CLEAR_HOVER);
		clearAction.setToolTipText(UIPlugin.bind(KEY_CLEAR_TOOLTIP)); 
		clearAction.setText(UIPlugin.bind(KEY_CLEAR_LABEL));

		naturalOrderAction.setImageDescriptor(LogViewImages.DESC_REFRESH);
		naturalOrderAction.setDisabledImageDescriptor(LogViewImages.DESC_REFRESH_DISABLED);
		naturalOrderAction.setHoverImageDescriptor(LogViewImages.DESC_REFRESH_HOVER);
		naturalOrderAction.setToolTipText(UIPlugin.bind(KEY_NATURAL_TOOLTIP));
		naturalOrderAction.setText(UIPlugin.bind(KEY_NATURAL_LABEL));
		// Disabled at first because the sorter starts in natural order; a column click enables it
		// and handleNaturalOrder disables it again.
		naturalOrderAction.setEnabled(false);

		getViewSite().getActionBars().getToolBarManager().add(clearAction);
		getViewSite().getActionBars().getToolBarManager()
				.add(naturalOrderAction);
		getViewSite().getActionBars().getToolBarManager().add(propertiesAction);

		table.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				// A double-click or Enter on a selected row opens the properties dialog.
				if (!m_tableViewer.getSelection().isEmpty()) {
					propertiesAction.run();
				}
			}
		});
	}

	public void dispose() {
		/*
		 * Stop listening to the Endevor log
		 */
		UIPlugin.getEndevorLog().removeLogListener(this);

		super.dispose();
	}

	/**
	 * Fills the context menus
	 * 
	 * @param manager
	 *            Menu in which to add
	 */
	public void fillContextMenu(IMenuManager manager) {
		manager.add(propertiesAction);
		manager.add(clearAction);
		manager.add(naturalOrderAction);
	}

	/**
	 * Returns the log entries.
	 * 
	 * @return the log entries for this LogView
	 */
	public StatusAdapter[] getLogEntries() {
		return m_logEntries.getLogEntries();
	}

	/**
	 * Returns the viewer.
	 * 
	 * @return the table tree viewer
	 */
	public TableViewer getTableTreeViewer() {
		return m_tableViewer;
	}

	/**
	 * Handle the clear action. Removes all log entries
	 */
	protected void handleClear() {
		// The refresh here runs even while refreshes are blocked.
		m_logEntries.clear();
		m_tableViewer.refresh();
	}

	/**
	 * Handle the natural order action. Switches the sorter to natural order
	 */
	protected void handleNaturalOrder() {
		// If no sorter is set, one on the message column is created before switching it to natural
		// order.
		if (m_tableViewer.getSorter() == null) {
			m_tableViewer.setSorter(new LogSorter(2));
		}
		((LogSorter) m_tableViewer.getSorter()).setNaturalOrder(true);
		if (!m_blockRefresh) {
			m_tableViewer.refresh();
		}
		naturalOrderAction.setEnabled(false);
	}

	/**
	 * Adds a status with a non-empty message to the log entries
	 * 
	 * @param status
	 *            the status to log
	 */
	public void logging(IStatus status) {
		// A status with a null or empty message is dropped and never reaches the table.
		if (status.getMessage() == null
				|| status.getMessage().length() == 0) {
			return;
		}

		m_logEntries.add(new StatusAdapter(status));
		if (!m_blockRefresh) {
			viewerDisplay.asyncExec(new Runnable() {
				public void run() {
					Table table = m_tableViewer.getTable();
					// The view may be closed before the posted runnable runs, so a disposed table
					// ends it early.
					if (table.isDisposed()) {
						return;
					}
					// Passing false refreshes the row set without updating the labels of existing
					// rows; the table then scrolls to its last row.
					m_tableViewer.refresh(false);
					if (table.getItemCount() > 0) {
						table.showItem(table.getItem(table.getItemCount() - 1));
					}
				}
			});
		}
	}

	/*
	 * Call from another thread
	 */
	public void refresh() {
		// Clears the block first, so later logging calls refresh again, and then posts one full
		// refresh covering the entries added while blocked.
		m_blockRefresh = false;
		viewerDisplay.asyncExec(new Runnable() {
			public void run() {
				m_tableViewer.refresh();
			}
		});
	}

	/**
	 * While true, logging and handleNaturalOrder skip refreshing the table; call refresh() to lift
	 * the block and redraw.
	 */
	public void blockRefresh(boolean flag) {
		m_blockRefresh = flag;
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
	}

	public void setFocus() {
		m_tableViewer.getTable().setFocus();
	}
}
