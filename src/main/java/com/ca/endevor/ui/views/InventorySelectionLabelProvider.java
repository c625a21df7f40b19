/*
 * Labels EndevorServiceStub.Configuration entries in a viewer. The name is shown as the text, and
 * a warning icon marks configurations whose status is "unavailable". The three images are created
 * for each instance and must be released through dispose.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.service.stub.EndevorServiceStub;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class InventorySelectionLabelProvider extends LabelProvider implements ILabelProvider
{
    
    private Image infoImage;
    /**
     * The error and warning images are created during field initialisation, before the constructor
     * body creates the info image.
     */
    private Image errorImage = LogViewImages.DESC_ERROR_ST_OBJ.createImage();
    private Image warningImage = LogViewImages.DESC_WARNING_ST_OBJ.createImage();
    
    public InventorySelectionLabelProvider() {
        infoImage = LogViewImages.DESC_INFO_ST_OBJ.createImage();
    }

    @Override
    public void addListener(ILabelProviderListener listener)
    {}

    @Override
    public void dispose()
    {
        // Frees the native image resources this instance created. Using the provider after dispose
        // would paint disposed images.
        errorImage.dispose();
        infoImage.dispose();
        warningImage.dispose();
        super.dispose();
    }

    @Override
    public boolean isLabelProperty(Object element, String property)
    {
        // Returning false means no property change ever forces a label to be recomputed.
        return false;
    }

    @Override
    public void removeListener(ILabelProviderListener listener)
    {
    }

    /* (non-Javadoc)
     * Method declared on ILabelProvider
     */
    public Image getImage(Object parentElement) {
        
        // Only the status "unavailable" gets an image, the warning one, and every other status gets
        // none. getStatus must not return null.
        if(!((EndevorServiceStub.Configuration)parentElement).getStatus().equals("unavailable"))
            return null;
        else 
            return warningImage;
    }
    
    @Override
    public String getText(Object parentElement) {
        // Assumes each element is a Configuration; any other type throws ClassCastException.
        return ((EndevorServiceStub.Configuration)parentElement).getName();
    }
}
