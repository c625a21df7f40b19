package com.ca.endevor.model;

import com.ca.endevor.element.ElementId;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * The label provider keeps track of what text and what images to display in the
 * user interface menus.
 * 
 * Implements ITableLabelProvider and Label Provider so that it can set both
 * images and labels
 * 
 * 
 */
public class EndevorTableLabelProvider extends LabelProvider implements ITableLabelProvider
{

    ImageDescriptor descriptor = null;
    Image image = null;

    /**
     * Override the existing getColumnImage method
     * 
     * Based on the column number this method will return a particular image to
     * display
     */
    public Image getColumnImage(Object element, int columnIndex)
    {
        // display an image in the Element Column
        if (columnIndex == 0)
        {
            // if this is a nosource element then display the ghost image instead
            // of the version icon
            if (((ElementId) element).isNosource())
            {
                // Column 0 only: nosource elements get the ghost image, all others the version
                // icon. The element is cast to ElementId without a check.
                return UIPlugin.getDefault().getImage("ghost.png");
            }
            return UIPlugin.getDefault().getImage("small/Version_sml.GIF");
        }

        // Columns other than 0 show no image.
        return null;
    }

    /**
     * Override the existing getColumnText method
     * 
     * Based on the column number this method will return a particular text
     * value to display
     */
    public String getColumnText(Object element, int columnIndex)
    {
        // Column order 0-7 is element, system, subsystem, environment, stage, type, level,
        // nosource; it must match the table's column order.
        String columnText;
        
        //make sure that the retrieved element is the correct type
        if(element instanceof ElementId)
        {
            String nosource = null;
            ElementId ev = (ElementId) element;
            
            //perform initial check to set up nosource variable
            if (ev.isNosource())
            {
                // Column 7 shows "Y" for a nosource element and is blank (null) otherwise.
                nosource = "Y";
            }

            switch (columnIndex)
            {
            case 0:
                columnText = ev.getElement();
                break;
            case 1:
                columnText = ev.getSystem();
                break;
            case 2:
                columnText = ev.getSubSystem();
                break;
            case 3:
                columnText = ev.getEnvironment();
                break;
            case 4:
                columnText = ev.getStageId();
                break;
            case 5:
                columnText = ev.getType();
                break;
            case 6:
                columnText = ev.getVerLevel();
                break;
            case 7:
                columnText = nosource;
                break;
            default:
                // Any column index outside 0-7 shows "unknown".
                columnText = new String("unknown");
                break;
            }
        }
        else
        {
            // Objects that are not ElementId are logged once per cell and shown as "Unknown" in
            // every column.
            UIPlugin.logInfo("Unknow object encounted in table display");
            columnText = new String("Unknown");
        }
        
        return columnText;
    }

    /**
     * Gets the image for the element
     * 
     * @param ce
     *            - element that is asking for it's image
     * @return image
     */
    public Image getImage(Object ce)
    {
        // Every element gets the same shared workbench image.
        return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_ELEMENT);
    }

}
