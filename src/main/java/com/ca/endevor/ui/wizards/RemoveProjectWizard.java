/*
 * Defines a single-page wizard whose page is a RemoveConnectionPage built from the caller's text
 * selection; the page's canFinish drives the Finish button and its finish result decides whether
 * the wizard closes. A banner image is loaded from the plugin's icons folder at construction, and
 * a progress monitor is always requested.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.ui.UIPlugin;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class RemoveProjectWizard  extends Wizard implements INewWizard{

    public static final String WIZARD_ID = "com.ca.endevor.ui.wizards.new_connection"; //$NON-NLS-1$
    private RemoveConnectionPage removePage;
    private String currentSelection;
    
    public RemoveProjectWizard(String textSelection){

        setWindowTitle(UIPlugin.bind("new")); //$NON-NLS-1$
        initializeDefaultPageImageDescriptor();
        setNeedsProgressMonitor(true);
        currentSelection = textSelection;
    }
    
    
    public void addPages(){

        removePage = new RemoveConnectionPage(UIPlugin.bind("RemoveConnectionWizard.description"), null,true,currentSelection);  //$NON-NLS-1$
        addPage(removePage);

    }

    @Override
    public boolean canFinish() {
        // Throws ClassCastException if the container's current page does not extend
        // AbstractWizardPage.
        return ((AbstractWizardPage)getContainer().getCurrentPage()).canFinish();

    }

    public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
    }

    protected void initializeDefaultPageImageDescriptor() {
        String iconPath = "icons/large/"; //$NON-NLS-1$
        try {
            URL installURL = UIPlugin.getDefault().getBundle().getEntry("/"); //$NON-NLS-1$
            // Resolved against the bundle root, so the GIF must sit under icons/large inside the
            // plugin; a malformed URL leaves the default page image unset.
            URL url = new URL(installURL, iconPath + "newconnect_wizban.gif"); //$NON-NLS-1$
            ImageDescriptor desc = ImageDescriptor.createFromURL(url);
            setDefaultPageImageDescriptor(desc);
        } catch (MalformedURLException e) {
            // Should not happen.
        }
    }

    @Override
    public boolean needsProgressMonitor() {
        return true;
    }


    @Override
    public boolean performFinish() {
        final int NEXT_PAGE = 1;
        // Returning false keeps the wizard dialog open.
        if (!removePage.finish())
            return false;
        
        return true;
            
    }

}
