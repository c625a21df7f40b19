/*
 * Last page of the repository wizard: it embeds a package filter dialog in its own control and, on
 * finish, copies the chosen filter onto the wizard's shared Connection and registers that
 * connection. createControl must run before finish, because only createControl fetches the
 * connection from the parent wizard. There is no next page, so Next stays disabled here.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.ActionThrottle;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.PackageFilter;
import com.ca.endevor.ui.PackageFilterDialogPage;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard page displayed by the NewRepositoryWizard extends WizardPage
 *
 */
public class EndevorInventoryFilterPage extends WizardPage {

	private PackageFilterDialogPage packageFilterDialog = new PackageFilterDialogPage();
	private NewRepositoryWizard parentwizard;
	private Connection conn;
	private PackageFilter packageFilterOptions;

	/**
	 * Constructor
	 */
	public EndevorInventoryFilterPage() {
		super("wizardPage");
		setTitle("CA Endevor SCM Filtering Options");
		setDescription("Please specify CA Endevor SCM repository filtering options");
	}

	@Override
	public void createControl(Composite parent) {
		// Main composite
		Composite container = new Composite(parent, SWT.NULL);
		setControl(container);
		FormLayout fl_container = new FormLayout();
		container.setLayout(fl_container);

		// Get handle to NewRepositoryWizard
		parentwizard = (NewRepositoryWizard) getWizard();
		
		// The connection comes from the parent wizard, so getWizard must return a
		// NewRepositoryWizard or the cast throws.
		conn = parentwizard.getConn();
		packageFilterDialog.createControl(container);
		packageFilterDialog.initializeDefaults();
		
		conn.SetFilteringOptionsSet(true);
	}

	/**
	 * conn is assigned only in createControl, so this needs the page control to have been created
	 * first.
	 */
	public boolean finish() {
		parentwizard = (NewRepositoryWizard) getWizard();
		setPackageFilteringOptions();
		conn.SetPackageFilter(packageFilterOptions);
		conn.SetFilteringOptionsSet(true);

		// The throttle key is built after the filter is stored, then the connection joins the
		// shared ConnectionList singleton.
		ActionThrottle.getInstance().addRepo(ActionThrottle.getInstance().buildKey(conn));
		ConnectionList.getInstance().addConnection(conn);
		return true;
	}


	@Override
	public boolean canFlipToNextPage() {
		return false;
	}

	@Override
	public IWizardPage getNextPage() {
		return null;
	}


	@Override
	public IWizardPage getPreviousPage() {
		return super.getPreviousPage();
	}


	private void setPackageFilteringOptions() {
		packageFilterOptions = packageFilterDialog.getPackageFilter();
	}
}
