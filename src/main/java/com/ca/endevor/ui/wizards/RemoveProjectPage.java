/*
 * Builds a wizard page listing the names held by the ConnectionList singleton, tracks which name
 * the user last selected, and on finish asks for confirmation before removing that connection.
 * Finishing is allowed only when the list had at least one entry when the controls were built.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

public class RemoveProjectPage extends AbstractWizardPage{

    public static final String PAGE_ID = "com.ca.endevor.removePage"; //$NON-NLS-1$
    private boolean allowFinish;
    private List connectList;
    
    private Composite composite = null;
    private String name = null;
    public RemoveProjectPage(String title, ImageDescriptor image, boolean finishAllowed) {
        super(PAGE_ID, title, image);
        allowFinish = finishAllowed;
        setDescription(UIPlugin.bind("CARemovePage.description")); //$NON-NLS-1$
    }

    public RemoveProjectPage(String title, ImageDescriptor image) {
        this(title, image, false);
    }

    public void createControl(Composite parent) {
        // Resets whatever the constructor set, so finish enablement depends only on whether there
        // are connections to show.
        allowFinish = false;
        composite = createComposite(parent, 2);
        createLabel(composite, "");
        createLabel(composite, "");
        createLabel(composite, UIPlugin.bind("CALoginPage.connect")); //$NON-NLS-1$
        int width = 300;
        connectList = new List(composite, SWT.SINGLE);
        // With width fixed at 300 the list always fills horizontally and its width hint is 300 / 4
        // = 75.
        GridData data = new GridData(width == 300 ? GridData.FILL_HORIZONTAL
                : GridData.HORIZONTAL_ALIGN_BEGINNING);
        data.widthHint = width / 4;
        connectList.setLayoutData(data);

        ConnectionList projectList = ConnectionList.getInstance();
        if (projectList.getConnectionList().length != 0) {
            allowFinish = true;
        }
        connectList.setItems(projectList.getConnectionList());
        
        connectList.addSelectionListener(new SelectionListener(){

            public void widgetSelected(SelectionEvent e) {
                // Keeps the chosen item's text in name, which finish later uses as the key of the
                // connection to remove.
                name = connectList.getItem(connectList.getSelectionIndex());
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
                
            }
            );
        setControl(composite);
        updateWidgetEnablements();

        this.updateWidgetEnablements();



    }

    /**
     * Returns false when nothing has been selected; once a name exists it returns true whether the
     * dialog is confirmed or cancelled, and only a confirmation removes the connection.
     */
    public boolean finish(){
        if (name == null) {
            return false;
        }
        if (MessageDialog.openConfirm(composite.getShell(), "Remove Connection", "Confirm Connection removal")){
            
            ConnectionList.getInstance().removeConnection(name);
        }
        return true;
    }
    public boolean canFinish() {
        return allowFinish;
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }
}
