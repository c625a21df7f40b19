/*
 * Base Eclipse view for table-backed parts: subclasses build the table viewer in createViewer,
 * which createPartControl calls, and setFocus and saveState then rely on the viewer field being
 * set. The init overload that takes a memento keeps it in a protected field for subclasses.
 * saveState writes the part name plus one columnState child per table column.
 */
package com.ca.endevor.ui.views;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public abstract class AbstractTableViewer extends ViewPart
{

     protected TableViewer viewer;
     protected IMemento memento;
    

    private static final String TAG_PART_NAME= "partName"; //$NON-NLS-1$
    private static final String TAG_COLUMN_STATE= "columnState"; //$NON-NLS-1$
    private static final String TAG_COLUMN_WIDTH= "Width"; //$NON-NLS-1$
    private static final String TAG_COLUMN_INDEX= "Index"; //$NON-NLS-1$
    
	
    public TableViewer getViewer(){
        return this.viewer;
    }

    public void init(IViewSite site) throws PartInitException   
    {
        super.init(site);
    }

    public void init(IViewSite site, IMemento memento) throws PartInitException
    {
        super.init(site, memento);
        // The memento is null when the workbench has no saved state for this view, so readers of
        // this field must handle null.
        this.memento= memento;
    }


    public abstract void createViewer(Composite parent);

    public void setFocus() {
        viewer.getControl().setFocus();
    }

    public void createPartControl(Composite parent) {
    	createViewer(parent);
    }

    public void saveState(IMemento memento) {
        super.saveState(memento); 
        memento.putString(TAG_PART_NAME, getPartName());
        TableColumn[] columns= viewer.getTable().getColumns();
        int order[]= viewer.getTable().getColumnOrder();
        // The loop runs once per entry of the column order array, which SWT sizes to the column
        // count. Each child records order[i], the creation index of the column shown at position
        // i, next to the width of the i-th column in creation order.
        for (int i= 0; i < order.length; i++)
        {
            IMemento item= memento.createChild(TAG_COLUMN_STATE);
            int width= columns[i].getWidth();
                if (width == 0)
                    width= columns[i].getWidth();
        
            item.putInteger(TAG_COLUMN_INDEX, order[i]);
            item.putInteger(TAG_COLUMN_WIDTH, width);
        }
    }

}
