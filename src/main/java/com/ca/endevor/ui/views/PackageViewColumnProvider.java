package com.ca.endevor.ui.views;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;

import org.eclipse.jface.resource.ColorDescriptor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.PlatformUI;

/**
 * Supplies row backgrounds that show whether a package is executing or has a non-zero execution
 * status.
 */
class PackageViewColumnProvider extends ColumnLabelProvider {

    /** Light red background shared by all rows with a non-zero execution status. */
    private Color errColor;

    /**
     * {@inheritDoc} 
     * Uses the current blinking color for packages that are executing and a light red
     * background for packages with a non-zero execution status.
     */
    public Color getBackground(final Object element) {
        // Every element must be a PackageViewElement, otherwise the cast throws.
        PackageViewElement pve = (PackageViewElement) element;
        Connection c = PackageViewController.getInstance().getConnection();
        boolean running = c.isPackageExecuting(pve);

        // An executing package is shown as executing even when its status is non-zero.
        if (running) {
            return PackageViewColumns.blinkingColors[PackageViewColumns.blinkingIndex];
        }
        else if (pve.getExecStatus() != 0) {
            if (errColor == null) {
                ColorDescriptor errColorDescriptor = ColorDescriptor.createFrom(new RGB(0xFF, 0xE5, 0xE5));
                errColor = errColorDescriptor.createColor(PlatformUI.getWorkbench().getDisplay());
            }
            return errColor;
        }

        // Null keeps the table's default background.
        return null;
    }

    public void dispose() {
        if (errColor != null) {
            errColor.dispose();
            errColor = null;
        }
        super.dispose();
    }

}
