/*
 * Single-page wizard for editing the properties of an existing repository connection. init must
 * run before addPages: it takes the first selected element as the RepositoryNode, and addPages
 * hands that node to the UpdateConnectionPage. performFinish delegates to the page's finish and
 * keeps the wizard open when that returns false.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.ui.UIPlugin;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class ConnectionPropertiesWizard extends Wizard implements INewWizard {
	
	
	public final static String WIZARD_ID = "com.ca.endevor.ui.wizards.repositoryproperty";

	private UpdateConnectionPage updatePage;
	private RepositoryNode repository;
		

	public boolean performFinish() {

		int response = 1;

		// Update the existing connection
		if (!updatePage.finish()) {
			return false;
		}
		
		return true;
	}

	/**
	 * Builds the banner image URL relative to the bundle root. A MalformedURLException leaves the
	 * default page image unset.
	 */
	protected void initializeDefaultPageImageDescriptor() {
		String iconPath = "icons/large/";
		try {
			URL installURL = UIPlugin.getDefault().getBundle().getEntry("/");
			URL url = new URL(installURL, iconPath
					+ "connectionProperties_wizban.gif");
			ImageDescriptor desc = ImageDescriptor.createFromURL(url);
			setDefaultPageImageDescriptor(desc);
		} catch (MalformedURLException e) {
			// Ignore.
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		
		this.updatePage = new UpdateConnectionPage(UIPlugin.bind("UpdateConnectionWizard.description"), null, null, repository);
		this.addPage(updatePage);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench,
	 *      org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.setWindowTitle(UIPlugin
				.bind("UpdateConnectionProperties"));
		initializeDefaultPageImageDescriptor();
		// Gives the wizard dialog a progress monitor area.
		this.setNeedsProgressMonitor(true);
		// The selected repository node is the connection to update
		Object o = selection.getFirstElement();
		// The cast requires the first selected element to be a RepositoryNode; an empty selection
		// makes getFirstElement return null, so repository is null.
		this.repository = (RepositoryNode) o;
	}


}
