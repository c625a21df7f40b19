/*
 * Wizard page that lists the CA Endevor SCM configurations held by the parent NewRepositoryWizard,
 * shows the description of the one the user picks, and copies that choice onto the wizard's shared
 * Connection. Selecting an entry completes the page and, unless its status is unavailable, allows
 * finishing here. Next copies the choice and moves on; finish copies it too, gives the connection
 * a default filter and registers it.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.ActionThrottle;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.PackageFilter;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.views.InventorySelectionContentProvider;
import com.ca.endevor.ui.views.InventorySelectionLabelProvider;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page displayed by the NewRepositoryWizard extends WizardPage.
 *
 */
public class EndevorInventorySelectionPage extends WizardPage {

	private Text txtEnwsDevelopmentOn;
	private List list;
	private Connection conn;

	/**
	 * List positions index straight into this array, so the content provider must show
	 * configurations in array order.
	 */
	private EndevorServiceStub.Configuration[] configurations;
	private EndevorServiceStub.Configuration selectedConfiguration;
	private WizardPage currentpage;
	private NewRepositoryWizard parentwizard;
	/**
	 * Set true by any list selection, cleared for an unavailable configuration or by
	 * getPreviousPage; canFinish also requires page completion.
	 */
	private boolean allowFinish;

	/**
	 * Constructor
	 */
	public EndevorInventorySelectionPage() {
		super("wizardPage");
		setTitle("CA Endevor SCM Configurations");
		setDescription("Please select configuration to define CA Endevor SCM Inventory");
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		setControl(container);
		FormLayout fl_container = new FormLayout();
		container.setLayout(fl_container);

		ListViewer listViewer = new ListViewer(container, SWT.BORDER | SWT.V_SCROLL);
		listViewer.setLabelProvider(new InventorySelectionLabelProvider());

		currentpage = this;
		// Get handle to NewRepositoryWizard
		parentwizard = (NewRepositoryWizard) currentpage.getWizard();
		// Fetched once when the control is built, so later changes in the wizard's array do not
		// reach this page.
		configurations = parentwizard.getConfigurations();
		listViewer.setContentProvider(new InventorySelectionContentProvider(parentwizard));
		listViewer.setInput(configurations);

		list = listViewer.getList();
		FormData fd_list = new FormData();
		fd_list.height = 120;
		fd_list.width = 130;
		fd_list.top = new FormAttachment(0, 45);
		fd_list.left = new FormAttachment(0, 30);
		list.setLayoutData(fd_list);

		list.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent event) {
				// allowFinish is set before updateConfigurationDetail so an unavailable
				// configuration can clear it; setPageComplete(true) still runs, so Next stays
				// enabled even when Finish does not.
				int selected = list.getSelectionIndex();
				allowFinish = true;
				updateConfigurationDetail(selected);
				setPageComplete(true);

			}

			public void widgetDefaultSelected(SelectionEvent event) {

			}
		});

		Label label = new Label(container, SWT.NONE);
		FormData fd_label = new FormData();
		fd_label.bottom = new FormAttachment(list, -5);
		fd_label.left = new FormAttachment(0, 30);
		label.setLayoutData(fd_label);
		label.setText("CA Endevor SCM configurations");

		txtEnwsDevelopmentOn = new Text(container, SWT.BORDER | SWT.WRAP | SWT.MULTI);
		txtEnwsDevelopmentOn.setEditable(false);
		FormData fd_lblConnectedTo = new FormData();
		fd_lblConnectedTo.width = 200;
		fd_lblConnectedTo.height = 120;
		fd_lblConnectedTo.left = new FormAttachment(label, 45);
		fd_lblConnectedTo.right = new FormAttachment(100, -30);
		fd_lblConnectedTo.top = new FormAttachment(0, 45);
		txtEnwsDevelopmentOn.setLayoutData(fd_lblConnectedTo);

		Label lblNewLabel = new Label(container, SWT.NONE);
		FormData fd_lblNewLabel = new FormData();
		fd_lblNewLabel.left = new FormAttachment(label, 45);
		fd_lblNewLabel.bottom = new FormAttachment(txtEnwsDevelopmentOn, -5);
		lblNewLabel.setLayoutData(fd_lblNewLabel);
		lblNewLabel.setText("Configuration Details");

		// Nothing is selected yet, so Next and Finish both start disabled.
		allowFinish = false;
		setPageComplete(false);
	}

	@Override
	public boolean canFlipToNextPage() {
		// Next is enabled only after a selection, which guarantees selectedConfiguration is set
		// before getNextPage reads it.
		return isPageComplete();
	}

	@Override
	public IWizardPage getNextPage() {
		// Get handle to NewRepositoryWizard
		parentwizard = (NewRepositoryWizard) getWizard();
		conn = parentwizard.getConn();

		// The data source receives the trimmed name while the configuration keeps the name exactly
		// as returned.
		conn.setdataSource(selectedConfiguration.getName().trim());
		conn.setConfiguration(selectedConfiguration.getName());
		conn.setConfDetails(selectedConfiguration.getDescription());
		return super.getNextPage();
	}

	private void updateConfigurationDetail(int index) {

		selectedConfiguration = configurations[index];
		txtEnwsDevelopmentOn.setText(selectedConfiguration.getDescription());

		// Only the exact, case-sensitive status "unavailable" shows an error with the
		// configuration's message and blocks finishing; any other status clears the message.
		if (selectedConfiguration.getStatus().equals("unavailable")) {
			setMessage(null);
			String message = "Configuration is not Available: " + selectedConfiguration.getMessage();
			setMessage(message, IMessageProvider.ERROR);
			allowFinish = false;
			return;
		}
		setMessage(null);
	}

	public boolean canFinish() {
		return allowFinish && isPageComplete();
	}

	/**
	 * Finishing here skips the filter page: the connection gets a default PackageFilter with
	 * filtering marked unset, then is keyed in ActionThrottle and added to ConnectionList.
	 */
	public boolean finish() {

		// Get handle to NewRepositoryWizard
		parentwizard = (NewRepositoryWizard) getWizard();
		conn = parentwizard.getConn();

		conn.setdataSource(selectedConfiguration.getName().trim());
		conn.setConfiguration(selectedConfiguration.getName());
		conn.setConfDetails(selectedConfiguration.getDescription());
		conn.SetPackageFilter(new PackageFilter());
		conn.SetFilteringOptionsSet(false);

		ActionThrottle.getInstance().addRepo(ActionThrottle.getInstance().buildKey(conn));
		ConnectionList.getInstance().addConnection(conn);
		return true;
	}

	@Override
	public IWizardPage getPreviousPage() {
		// Each call clears allowFinish; a new list selection is needed to set it again.
		allowFinish = false;
		return super.getPreviousPage();
	}
}
