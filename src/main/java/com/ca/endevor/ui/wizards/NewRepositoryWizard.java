/*
 * Runs a repository-creation wizard whose pages are created lazily. The entry page is added in
 * addPages, the inventory selection page when moving on from the entry page, and the filter page
 * when moving on from the selection page. The entry page stores the connection and its
 * configurations here through the setters for later pages to read. Finishing hands off to the
 * filter page when it exists and the connection has filtering options set; otherwise it hands off
 * to the selection page.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.Connection;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class NewRepositoryWizard extends Wizard implements INewWizard {
	private NewRepositoryEntryPage entryPage;
	private EndevorInventorySelectionPage inventorySelectionPage;
	private EndevorInventoryFilterPage inventoryFilterPage;
	private Connection conn;
	private EndevorServiceStub.Configuration[] configurations;

	public boolean needsPreviousAndNextButtons() {
		return true;
	}

	public NewRepositoryWizard() {
		setWindowTitle(UIPlugin.bind("new"));
		initializeDefaultPageImageDescriptor();
		// A progress monitor is required because the entry page runs its forked configuration
		// query through the container.
		setNeedsProgressMonitor(true);
		setTitleBarColor(new RGB(255, 0, 0));
	}

	/**
	 * Each later page is created and added once, on the first move past its predecessor;
	 * super.getNextPage then returns the page added after the given one, or null after the last
	 * page.
	 */
	public IWizardPage getNextPage(IWizardPage page) {

		// first page
		if (page == this.entryPage) {
			// create second page
			if (this.inventorySelectionPage == null) {
				this.inventorySelectionPage = new EndevorInventorySelectionPage();
				this.addPage(this.inventorySelectionPage);
			}
		} else if (page == this.inventorySelectionPage) {
			// cretae third page
			if (this.inventoryFilterPage == null) {
				this.inventoryFilterPage = new EndevorInventoryFilterPage();
				this.addPage(this.inventoryFilterPage);
			} else if (page == this.inventoryFilterPage) {
				return null;
			}
		}
		return super.getNextPage(page);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#setTitleBarColor(org.eclipse.swt.graphics.RGB)
	 */
	public void setTitleBarColor(RGB rgb) {
		super.setTitleBarColor(rgb);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		this.entryPage = new NewRepositoryEntryPage();
		this.addPage(this.entryPage);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() {
		// A false result from the delegated page keeps the wizard open.
		boolean finished;
		if (this.inventoryFilterPage != null) {
			if (conn.isFilteringOptionsSet()) {
				finished = this.inventoryFilterPage.finish();
			} else {
				finished = this.inventorySelectionPage.finish();
			}
			if (!finished) {
				return false;
			} 
		} else {
			finished = this.inventorySelectionPage.finish();
			if (!finished) {
				return false;
			}
		}

		if (!finished) {
			return false;
		}
		return true;
	}

	public boolean needsProgressMonitor() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#setNeedsProgressMonitor(boolean)
	 */
	public void setNeedsProgressMonitor(boolean needsProgressMonitor) {
		super.setNeedsProgressMonitor(needsProgressMonitor);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#setDefaultPageImageDescriptor()
	 */
	protected void initializeDefaultPageImageDescriptor() {
		// The banner image is resolved relative to the plugin bundle root; a malformed URL is
		// ignored and no default image is set.
		String iconPath = "icons/large/";
		try {
			URL installURL = UIPlugin.getDefault().getBundle().getEntry("/");
			URL url = new URL(installURL, iconPath + "newconnect_wizban.gif");
			ImageDescriptor desc = ImageDescriptor.createFromURL(url);
			this.setDefaultPageImageDescriptor(desc);
		} catch (MalformedURLException e) {
		}
	}

	/**
	 * @return the conn
	 */
	public Connection getConn() {
		return conn;
	}

	/**
	 * @param conn
	 *            the conn to set
	 */
	public void setConn(Connection conn) {
		this.conn = conn;
	}

	/**
	 * @return the configurations
	 */
	public EndevorServiceStub.Configuration[] getConfigurations() {
		return configurations;
	}

	/**
	 * @param configurations
	 *            the configurations to set
	 */
	public void setConfigurations(EndevorServiceStub.Configuration[] configurations) {
		this.configurations = configurations;
	}

	/**
	 * Finish is disabled on the entry page, follows completeness on the selection page, and is
	 * always enabled on any other page.
	 */
	public boolean canFinish() {
		if (this.getContainer().getCurrentPage() == entryPage) {
			return false;
		} else if (this.getContainer().getCurrentPage() == inventorySelectionPage) {
			return this.getContainer().getCurrentPage().isPageComplete();
		} else {
			return true;
		}
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

}
