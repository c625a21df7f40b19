/*
 * Shows the elements of the current project in a multi-select table of eight columns, with a
 * context menu and a double-click that run element actions on the selected rows. createPartControl
 * builds the viewer, columns, providers and initial sorter, then creates the actions before the
 * context menu and double-click hook that use them, and sets the input last. Action enablement
 * follows the selection through a listener and is recomputed each time the menu opens. init
 * registers the view with the plugin under "ElementTable", and dispose removes that entry.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.EndevorTableContentProvider;
import com.ca.endevor.model.EndevorTableLabelProvider;
import com.ca.endevor.ui.AutoResizeTableLayout;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.actions.AddToProjectAction;
import com.ca.endevor.ui.actions.GenerateElementAction;
import com.ca.endevor.ui.actions.ListListingAction;
import com.ca.endevor.ui.actions.MoveElementAction;
import com.ca.endevor.ui.actions.ViewElementAction;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;

public class ElementTableView extends AbstractViewer
{
	/**
	 * The action fields are null until createActions runs from createPartControl; after that the
	 * context menu, the selection listener and the double-click listener all share these
	 * instances.
	 */
	private ListListingAction listListingAction = null;
	private ViewElementAction viewElementAction = null;
	private AddToProjectAction addToProjectAction = null;
	private MoveElementAction moveElementAction = null;
	private GenerateElementAction generateElementAction = null;
	private EndevorTableLabelProvider labelProvider = null;
	private EndevorTableContentProvider contentProvider = null;
	/**
	 * Holds only the initial Element sorter; a header click installs a new sorter on the viewer,
	 * after which this field no longer matches the active one.
	 */
	private ElementViewSorter_old viewSorter = null;

	/**
	 * The constructor
	 */
	public ElementTableView()
	{
		super();
	}

	/**
	 * Initialise the view
	 * 
	 * @see IWorkbenchPart#createPartControl(Composite)
	 */
	public void createPartControl(Composite parent)
	{
		// columnNames, style and columnWidths are parallel arrays read with the same index, so all
		// three must keep eight entries, or the loop below throws ArrayIndexOutOfBoundsException.
		String columnNames[] = { UIPlugin.getResourceString("ElementTableView.Element"),
				UIPlugin.getResourceString("ElementTableView.System"),
				UIPlugin.getResourceString("ElementTableView.Subsystem"),
				UIPlugin.getResourceString("ElementTableView.Env"),
				UIPlugin.getResourceString("ElementTableView.Stg"),
				UIPlugin.getResourceString("ElementTableView.Type"), UIPlugin.getResourceString("ElementTableView.Ver"),
				"NS" };

		int style[] = { SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT };

		int columnWidths[] = { 100, 70, 70, 80, 50, 70, 70, 35 };

		// SWT.MULTI lets the user select several rows, so the actions can receive a selection of
		// more than one element.
		TableViewer v = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		// The viewer is set here, before createActions and createContextMenu read it.
		setViewer(v);
		v.getTable().setHeaderVisible(true);
		v.getTable().setLinesVisible(true);
		v.getTable().setLayout(new AutoResizeTableLayout(v.getTable()));

		// Create the table columns; clicking a header re-sorts by that column
		TableColumn column = null;
		for (int i = 0; i < columnNames.length; i++)
		{
			column = new TableColumn(v.getTable(), style[i]);
			column.setText(columnNames[i]);
			column.setWidth(columnWidths[i]);

			// Java requires a final local for the anonymous listeners below to capture the viewer.
			final TableViewer tableViewer = v;

			// The column index chooses the sort key; index 7, the NS column, has no case, so
			// clicking that header does not change the sort.
			switch (i)
			{
			case 0: // Element column
			{
				column.addSelectionListener(new SelectionAdapter()
				{
					public void widgetSelected(SelectionEvent event)
					{
						// Installing a new sorter makes the viewer re-sort its rows by the chosen
						// key.
						tableViewer.setSorter(new ElementViewSorter_old(ElementViewSorter_old.Element));
					}
				});
				break;
			}
			case 1:
			{
				column.addSelectionListener(new SelectionAdapter()
				{
					public void widgetSelected(SelectionEvent event)
					{
						tableViewer.setSorter(new ElementViewSorter_old(ElementViewSorter_old.System));
					}
				});
				break;
			}
			case 2:
			{
				column.addSelectionListener(new SelectionAdapter()
				{
					public void widgetSelected(SelectionEvent event)
					{
						tableViewer.setSorter(new ElementViewSorter_old(ElementViewSorter_old.Subsystem));
					}
				});
				break;
			}
			case 3:
			{
				column.addSelectionListener(new SelectionAdapter()
				{
					public void widgetSelected(SelectionEvent event)
					{
						tableViewer.setSorter(new ElementViewSorter_old(ElementViewSorter_old.Environment));
					}
				});
				break;
			}
			case 4:
			{
				column.addSelectionListener(new SelectionAdapter()
				{
					public void widgetSelected(SelectionEvent event)
					{
						tableViewer.setSorter(new ElementViewSorter_old(ElementViewSorter_old.Stage));
					}
				});
				break;
			}
			case 5:
			{
				column.addSelectionListener(new SelectionAdapter()
				{
					public void widgetSelected(SelectionEvent event)
					{
						tableViewer.setSorter(new ElementViewSorter_old(ElementViewSorter_old.Type));
					}
				});
				break;
			}
			case 6:
			{
				column.addSelectionListener(new SelectionAdapter()
				{
					public void widgetSelected(SelectionEvent event)
					{
						tableViewer.setSorter(new ElementViewSorter_old(ElementViewSorter_old.Version));
					}
				});
				break;
			}
			}
		}

		contentProvider = new EndevorTableContentProvider();
		labelProvider = new EndevorTableLabelProvider();

		viewSorter = new ElementViewSorter_old(ElementViewSorter_old.Element);

		v.setContentProvider(contentProvider);
		v.setLabelProvider(labelProvider);
		v.setSorter(viewSorter);

		// Actions are created first because the context menu and double-click listener refer to
		// the action fields, and the input is set only after all the listeners are attached.
		createActions();
		createContextMenu();
		hookDoubleClickAction();

		// Show the current project
		v.setInput(CurrentProject.getInstance().getCurrent());
	}

	/**
	 * Create the context menu for the view
	 */
	private void createContextMenu()
	{
		final MenuManager menuMgr = new MenuManager("#PopupMenu");
		// Because the menu is emptied before each display, menuAboutToShow must add every item
		// again through fillContextMenu; otherwise the same items would pile up on each opening.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener()
		{
			public void menuAboutToShow(IMenuManager manager)
			{
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering with the site lets other workbench contributions add entries to this menu.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	protected void fillContextMenu(IMenuManager manager)
	{
		manager.add(addToProjectAction);
		manager.add(viewElementAction);
		manager.add(moveElementAction);
		manager.add(generateElementAction);

		manager.add(new Separator("additions"));

		manager.add(listListingAction);

		manager.add(new Separator("additions"));

		// The menu is rebuilt on every opening, so enablement is recomputed here from the current
		// selection; viewElementAction is not toggled here or in the selection listener, so it
		// keeps whatever state the action itself sets.
		boolean selectionEmpty = viewer.getSelection().isEmpty();

		addToProjectAction.setEnabled(!selectionEmpty);
		listListingAction.setEnabled(!selectionEmpty);
		moveElementAction.setEnabled(!selectionEmpty);
		generateElementAction.setEnabled(!selectionEmpty);
	}

	/**
	 * Create the action handlers for the popup menu
	 */
	private void createActions()
	{
		// Each action is built with the viewer, a localized label from UIPlugin resource strings,
		// and an image descriptor loaded from the plugin by relative path.
		addToProjectAction = new AddToProjectAction(getViewer(), UIPlugin.getResourceString("ElementTableView.AddTitle"),
				UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));

		viewElementAction = new ViewElementAction(getViewer(), UIPlugin.getResourceString("ElementAction.ViewElement"),
				UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));

		listListingAction = new ListListingAction(getViewer(), UIPlugin.getResourceString("ElementAction.ListListing"),
				UIPlugin.getDefault().getImageDescriptor("small/Environment_sml.GIF"));

		moveElementAction = new MoveElementAction(getViewer(), false, UIPlugin.getResourceString("ElementAction.Move"),
				UIPlugin.getDefault().getImageDescriptor("small/Promote_sml.GIF"));

		generateElementAction = new GenerateElementAction(getViewer(), UIPlugin.getResourceString("ElementAction.Generate"),
				UIPlugin.getDefault().getImageDescriptor("small/UDP_sml.GIF"));

		// Keeps the four selection-dependent actions enabled only while at least one row is
		// selected; size() > 0 matches the isEmpty test used in fillContextMenu.
		viewer.addSelectionChangedListener(new ISelectionChangedListener()
		{
			public void selectionChanged(SelectionChangedEvent e)
			{
				// StructuredViewer subclasses such as TableViewer return an IStructuredSelection,
				// so this cast holds for the viewer created in createPartControl.
				IStructuredSelection selection = (IStructuredSelection)viewer.getSelection();

				addToProjectAction.setEnabled((selection.size() > 0));

				listListingAction.setEnabled((selection.size() > 0));

				moveElementAction.setEnabled((selection.size() > 0));

				generateElementAction.setEnabled((selection.size() > 0));
			}
		});
	}

	/**
	 * Handle mouse double click event
	 */
	private void hookDoubleClickAction()
	{
		viewer.addDoubleClickListener(new IDoubleClickListener()
		{
			public void doubleClick(DoubleClickEvent event)
			{
				// The double-click calls run directly, so it does not pass through the enablement
				// checks that the menu entries get.
				viewElementAction.run();
			}
		});
	}

	/**
	 * Pass focus to the table
	 * 
	 * @see IWorkbenchPart#setFocus()
	 */
	public void setFocus()
	{
		// Gives keyboard focus to the table control when the view is activated.
		viewer.getControl().setFocus();
	}

	/**
	 * Initialise the view site
	 */
	public void init(IViewSite site)
		throws PartInitException
	{
		// super.init runs first so the site is in place before the view registers itself with the
		// plugin.
		super.init(site);

		// Register the view in the plugin
		UIPlugin.getDefault().addView("ElementTable", this);
	}

	/**
	 * Release resources
	 */
	public void dispose()
	{
		// Deregister the view from the plugin
		UIPlugin.getDefault().removeView("ElementTable");
	}

}
