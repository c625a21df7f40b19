/*
 * Single-page wizard that collects package definition parameters from a DefinePackagePage and
 * passes them to the shared PackageViewController on Finish.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.PackageViewController;

import org.eclipse.jface.wizard.Wizard;

/**
 * Create package wizard
 *
 */
public class CreatePackageWizard extends Wizard {
    private DefinePackagePage packagedefinePage;

    public CreatePackageWizard() {
        setWindowTitle("Endevor SCM - Create Package Wizard");
    }

    public void addPages() {
        // First page
        packagedefinePage = new DefinePackagePage();

        addPage(packagedefinePage);
    }

    /**
     * Reads the page built in addPages, so addPages must have run; returning true lets the wizard
     * close.
     */
    @Override
    public boolean performFinish() {
        // Get from 1st page
        PackageViewController.getInstance().definePackage(packagedefinePage.getDefinePackageParameters());

        return true;
    }

}
