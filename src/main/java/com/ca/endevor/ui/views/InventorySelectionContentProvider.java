/*
 * Feeds a wizard's list of repository configurations to a structured viewer. It ignores the viewer
 * input and returns whatever the wizard currently holds.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.ui.wizards.NewRepositoryWizard;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.Wizard;

public class InventorySelectionContentProvider implements IStructuredContentProvider
{
    
    private NewRepositoryWizard wizard;
    
    /**
     * The cast means only a NewRepositoryWizard may be passed; any other Wizard throws
     * ClassCastException.
     */
    public InventorySelectionContentProvider(Wizard wizard) {
        this.wizard = (NewRepositoryWizard)wizard;  
    }

    @Override
    public Object[] getElements(Object inputElement)
    {
        return wizard.getConfigurations();
    }

    @Override
    public void dispose()
    {}

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {}
}
