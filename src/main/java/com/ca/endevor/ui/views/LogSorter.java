/*
 * Orders StatusAdapter rows of the log table by the column last clicked, optionally reversed. In
 * natural order, which is the initial state, every pair compares equal, so rows keep the order the
 * content provider gives. LogView switches the mode and the column through the setters and then
 * refreshes the viewer.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.ui.logview.StatusAdapter;

import java.text.Collator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class LogSorter extends ViewerSorter {

    private int m_iColumn = 0;
    private boolean m_bReversed = false;
    private boolean m_bNaturalOrder = true;

    /**
     * @param iColumn
     */
    protected LogSorter(int iColumn) {
        super();
        m_iColumn = iColumn;
    }

    /**
     * @param collator
     */
    protected LogSorter(Collator collator) {
        super(collator);
    }

    /*
     * @see ViewerSorter#compare(Viewer, Object, Object)
     */
    public int compare(Viewer viewer, Object o1, Object o2) {

        // Returning 0 for all pairs leaves the rows unsorted, so this must be turned off with
        // setNaturalOrder(false) before column or reversal settings have any effect.
        if (m_bNaturalOrder) {
            return 0;
        }

        StatusAdapter m1 = (StatusAdapter) o1;
        StatusAdapter m2 = (StatusAdapter) o2;

        IStatus status1 = m1.getStatus();
        IStatus status2 = m2.getStatus();
        String a;
        String b;

        switch (m_iColumn) {
        case 1: // Severity
            // Severities are compared as decimal strings. The single-digit IStatus values keep
            // string order equal to numeric order: ERROR (4) against WARNING (2) compares "4" with
            // "2" and sorts after it.
            a = "" + status1.getSeverity();
            b = "" + status2.getSeverity();
            break;
        case 2: // Message
            // getMessage must not be null here; LogView only adds statuses with a non-empty
            // message.
            a = status1.getMessage();
            b = status2.getMessage();
            break;
        case 0: // Image
        default:
            // The image column and any unknown column compare all rows as equal.
            a = " ";
            b = " ";
            break;
        }
        if (!m_bReversed) {
            return a.compareTo(b);
        } else {
            return b.compareTo(a);
        }
    }

    /**
     * @return Returns the column number.
     */
    public int getColumnNumber() {
        return m_iColumn;
    }

    /**
     * @param val
     *            The column no to set.
     */
    public void setColumnNumber(int val) {
        m_iColumn = val;
    }

    /**
     * @return Returns the reversed.
     */
    public boolean isReversed() {
        return m_bReversed;
    }

    /**
     * @param val
     *            The reversed to set.
     */
    public void setReversed(boolean val) {
        m_bReversed = val;
    }

    /**
     * @param val
     *            The naturalOrder to set.
     */
    public void setNaturalOrder(boolean val) {
        m_bNaturalOrder = val;
    }

}
