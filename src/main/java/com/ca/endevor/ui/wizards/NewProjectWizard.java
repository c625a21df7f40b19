package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.RepositoryStageNode;
import com.ca.endevor.ui.UIPlugin;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard for creating a new Endevor project.
 * 
 * @see Wizard
 */
public class NewProjectWizard extends Wizard implements INewWizard {

	// wizard data
	public static final String WIZARD_ID = "com.ca.endevor.ui.wizards.new_project"; //$NON-NLS-1$

	// wizard pages
	private NewProjectPage projectPage;
	/**
	 * Must be set through setStage before addPages runs. The page keeps the reference it is given
	 * at construction, and buildPath dereferences it.
	 */
	RepositoryStageNode stage = null;

	/**
	 * Constructor
	 */
	public NewProjectWizard() {
		setWindowTitle(UIPlugin.bind("newProject")); //$NON-NLS-1$
		initializeDefaultPageImageDescriptor();
		// finish() runs its operation through the container, which needs a progress monitor.
		setNeedsProgressMonitor(true);
	}

	/* (non-Javadoc)
	 * Method declared on IWizard.
	 */
	public void addPages() {
		projectPage = new NewProjectPage(UIPlugin.bind("ProjectPage.login"), null, stage, true); //$NON-NLS-1$
		addPage(projectPage);
	}

	/* (non-Javadoc) Method declared on IWizard */
	public boolean canFinish() {
		// Delegates to the current page. Every page of this wizard must extend AbstractWizardPage
		// for this cast.
		AbstractWizardPage currentPage = (AbstractWizardPage)getContainer().getCurrentPage();
		return currentPage.canFinish();
	}

	/* (non-Javadoc) Method declared on IWorkbenchWizard */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
	}

	/*
	 * Sets the wizard banner image from the plug-in's icons folder.
	 */
	protected void initializeDefaultPageImageDescriptor() {
		String iconPath = "icons/large/";//$NON-NLS-1$
		try {
			URL installURL = UIPlugin.getDefault().getBundle().getEntry("/");//$NON-NLS-1$
			URL url = new URL(installURL, iconPath + "newconnect_wizban.gif");//$NON-NLS-1$
			// If the URL cannot be built, the wizard keeps no default page image.
			setDefaultPageImageDescriptor(ImageDescriptor.createFromURL(url));
		} catch (MalformedURLException e) {
		}
	}
	
	/* (non-Javadoc) Method declared on IWizard */
	public boolean needsProgressMonitor() {
		return true;
	}

	/* (non-Javadoc) Method declared on IWizard */
	public boolean performFinish() {
		boolean success = true;
		boolean isDatastoreWizard = true;
		if (!success) {
			return false;
		}

		if (isDatastoreWizard) {
			// The outcome depends only on the page's finish() result.
			success = projectPage.finish();
			if (!success) {
				return false;
			}
		}
		if (!success) {
			return false;
		}
		return true;
	}
	/**
	 * @param stage The stage to set.
	 */
	public void setStage(RepositoryStageNode stage) {
		this.stage = stage;
	}
}
