/*
 * Lets the user edit a repository node connection's package filter through an embedded
 * PackageFilterDialogPage. createContents resolves the node, looks up its connection by node name,
 * builds the dialog page inside a form-layout composite and loads it from the connection's stored
 * filter or from defaults. performApply stores the dialog's filter on the connection only when it
 * differs from the current one, and performOk applies and then refreshes the repository view for
 * the node.
 */
package com.ca.endevor.model;

import com.ca.endevor.ui.PackageFilterDialogPage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * RepositoryNodePropertyPagePackageFiltering.java This file defines the class
 * that implements the construction of property page for repository node. It
 * allows user to set filters for list of package view outputs.
 */

public class RepositoryNodePropertyPagePackageFiltering extends PropertyPage
{
	private Composite m_top = null;
	private RepositoryNode repositoryNode;
	private Connection connection = null;
	private PackageFilterDialogPage packageFilterDialog = null;

	public RepositoryNodePropertyPagePackageFiltering(){
		// The dialog page object exists from construction, but its controls are built only in
		// createContents.
		packageFilterDialog = new PackageFilterDialogPage();
	}
	
	protected Control createContents(Composite parent)
	{
		initialize();
		String nodeName = repositoryNode.getNodeName();
		connection = ConnectionList.getInstance().getConnection(nodeName);

		m_top = new Composite(parent, SWT.NULL);
		FormLayout formLayout = new FormLayout();
		m_top.setLayout(formLayout);

		packageFilterDialog.createControl(m_top);
		
		initializeFields();
		
		return m_top;
	}

	private void initializeFields() {

		// With no connection under the node name, the dialog page is left without defaults or a
		// stored filter.
		if (connection != null) {
			// The stored filter is used only when filtering options were set and the filter is
			// non-null; every other case loads defaults.
			if (connection.isFilteringOptionsSet()) {

				if (connection.getPackageFilter() != null)
					packageFilterDialog.setPackageFilter(connection
							.getPackageFilter());
				else
					packageFilterDialog.initializeDefaults();
			} else {
				packageFilterDialog.initializeDefaults();
			}
		}
	}

	/**
	 * initialize this class
	 */
	private void initialize()
	{
		IAdaptable element = getElement();
		if (element instanceof RepositoryNode) {
			repositoryNode = (RepositoryNode) element;

		}
		else {
			Object adapter = element.getAdapter(RepositoryNode.class);
			if (adapter instanceof RepositoryNode) {
				repositoryNode = (RepositoryNode) adapter;
			}
		}
	}
	

	protected void performDefaults()
	{
		packageFilterDialog.initializeDefaults();
		super.performDefaults();
	}
	
	protected void performApply()
	{
		setMessage(null);
		setErrorMessage(null);

		BusyIndicator.showWhile(m_top.getDisplay(), new Runnable() {
			public void run()
			{
				PackageFilter originalPackageFilter = connection
						.getPackageFilter();
				
				PackageFilter newPackageFilter = packageFilterDialog.getPackageFilter();
				
				// The filtering-options flag is set only together with a changed filter, so an
				// unchanged filter leaves the connection untouched.
				if(!newPackageFilter.equals(originalPackageFilter)){
					connection.SetPackageFilter(newPackageFilter);	
					connection.SetFilteringOptionsSet(true);
				}
			}
		});
	}

	/**
	 * apply the filter and refresh the repository view.
	 */
    public boolean performOk() 
    {
		performApply();
		// The refresh runs on every OK, even when the filter did not change.
		BusyIndicator.showWhile(m_top.getDisplay(), new Runnable() {
			public void run()
			{				
				// Refresh always on Set Filters
				EndevorRepContentProvider.refresh(repositoryNode
						.getNodeName());			
			}
		});
		return true;
    }
}
