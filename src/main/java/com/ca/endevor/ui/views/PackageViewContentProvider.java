/*
 * Supplies the package view table's rows from a Connection's package list and reacts to the
 * controller's property events. "packages" replaces the input, "executing" records an executing
 * package, and "updatePackages" relabels the given elements. Every event ends with a full refresh.
 * The first executing package starts a blink cycle. Each timer run sets
 * PackageViewColumns.blinkingIndex, queues an update of the executing packages, and reschedules
 * itself with the next index. The cycle stops once no packages are executing.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;

/**
 * This is a content provider class used by package view 
 * standard JFace table viewer.
 * 
 */

public class PackageViewContentProvider implements IStructuredContentProvider,PropertyChangeListener {
	/**
	 * Set by inputChanged; propertyChange and the blink task both use it.
	 */
	private TableViewer viewer = null;
    private BlinkingThread blinkingThread = null;
    /**
     * Constructor.
     */
	public PackageViewContentProvider() {
	    // Registers with the controller as soon as the provider is built; dispose removes the
	    // registration.
	    PackageViewController.getInstance().addPropertyChangeListener(this);
	}

	@Override
	public void dispose() {
	    PackageViewController.getInstance().removePropertyChangeListener(this);
	    if (blinkingThread != null) {
	        // A -1 delay cancels any pending blink run, so the timer does not update a disposed
	        // viewer.
	        Display.getDefault().timerExec( -1, blinkingThread );
	    }
	}

	@Override
	public void inputChanged(Viewer anViewer, Object oldInput, Object newInput) {
		this.viewer = (TableViewer)anViewer;
	}

	@Override
    public Object[] getElements(Object element) {
		ArrayList<PackageViewElement> packageList = null;
	    if (element instanceof Connection) {
		    packageList = ((Connection)element).getPackageList().getPackages();
		    
	    }
	    // Input that is not a Connection, or a null package list, yields an empty array instead of
	    // null.
	    if (packageList == null) {
			packageList = new ArrayList<PackageViewElement>();
		}
	    return packageList.toArray();
	    }
	/**
	 * Schedules the next blink color change of the executing packages
	 * on the display timer.
	 */
	public void scheduleColorChange(int newIndex, int millis){
	    // Display.getCurrent is non-null only on the UI thread, so this method must be called
	    // there. Cancelling the pending run first keeps at most one blink task scheduled.
	    if (blinkingThread != null) {
	        Display.getCurrent().timerExec( -1, blinkingThread );
	    }
	    // The next run will use newIndex, and each later run will reschedule itself 200 ms after
	    // the one before.
	    blinkingThread = new BlinkingThread(this,newIndex,200);
	    Display.getCurrent().timerExec( millis, blinkingThread );                           
	}
	
	class BlinkingThread implements Runnable 
    {
	    PackageViewContentProvider provider = null;
        
        private int startIndex;
        
        private int changeInterval;
        
        public BlinkingThread(PackageViewContentProvider provider, int start, int changeInterval){
            this.provider = provider;
            this.startIndex = start;
            this.changeInterval = changeInterval;
          
        }
        /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        public void run() 
        { 
            final Object[] elements = getColorChangingElements();
            // Wraps the index: for example, a run at index 7 schedules index 8, and that run
            // resets to 0.
            if (startIndex > (PackageViewColumns.NUMBER_OF_BLINK_COLORS-1)){
                startIndex=0;
            }
            // When no packages are executing, the task does not reschedule itself, and the cycle
            // ends.
            if (elements.length >0){
                PackageViewColumns.blinkingIndex = startIndex;
                Display.getDefault().asyncExec(
                            new Runnable() {

                                public void run() {
                                    viewer.update( elements, null );   

                                }
                                
                            }
                        );
                
                provider.scheduleColorChange(startIndex + 1, changeInterval);
               
            }
        } 
        
        private Object[] getColorChangingElements(){
            // Re-read on every run, so packages added while the cycle is running are picked up on
            // the next tick. This requires the controller to have a connection.
            Object[] executing=  PackageViewController.getInstance().getConnection().getExecutingPackages().toArray();
            return executing;
        }
        
    } 

    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent event) {
        
        if (event.getPropertyName().equals("packages")) {
            Connection newValue = (Connection)(event.getNewValue());
            viewer.setInput( newValue );
        }
        
        if (event.getPropertyName().equals("executing")) {
          Connection oldValue = (Connection)(event.getOldValue());
            PackageViewElement pkg = (PackageViewElement)(event.getNewValue());
            // Only the first executing package starts a cycle, at index 0 after 200 ms. Later
            // packages join the cycle that is already running.
            if (!oldValue.isAnyPackageExecuting() )
            {
                oldValue.addExecutingPackage(pkg);
                scheduleColorChange(0, 200);
                
            }
            else {
                
                oldValue.addExecutingPackage(pkg);
                
            }
        }
        if (event.getPropertyName().equals("updatePackages") ) {
            PackageViewElement[] newValue = (PackageViewElement[])(event.getNewValue());
            viewer.update( newValue, null );

        }
        
        viewer.refresh();
        
    }

}
