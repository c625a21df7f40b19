package com.ca.endevor.model;

import com.ca.endevor.element.Element;
import com.ca.endevor.element.IElement;

import java.util.regex.Matcher;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * This class determines if the element is passes the filter and should be
 * displayed in the table viewer
 * 
 */

//TODO: should the filtering be done on the backend instead of the client?

public class EndevorTableViewFilter extends ViewerFilter
{

    /**
     * Reassigned on every select() call, so filtersValidated() checks whichever project was
     * current at the last select.
     */
    private Project filter=null;
    //reusable matcher
    Matcher match = null;
    /**
     * This method uses the patterns of the model to see if a particular element
     * is being filtered.
     * 
     * If the result of the select method is true then the element will be
     * displayed, if not it shouldn't be displayed
     * 
     * @return display element
     */
    public boolean select(Viewer viewer, Object parentElement, Object element)
    {
        // Read on each call so a project switch takes effect without creating a new filter.
        filter = (Project)CurrentProject.getInstance().getCurrent();
        boolean result = false;

        //if the element is not an instance of element then
        //it should not be displayed
        if(!(element instanceof IElement))
        {
            return result;
        }
        
        // If any of these three patterns is missing, every element is hidden.
        if(filter.getSysPattern() == null || filter.getSubPattern() == null || filter.getElePattern() == null)
        {
            return result;
        }
        
        Element ev = (Element) element;
        
        // Each field must match its pattern in full (matches(), not find()). Checks run in the
        // order environment, system, subsystem, element, stage, type, and the first mismatch hides
        // the element.
        match = filter.getEnvPattern().matcher(ev.getEnvironment());
        result = match.matches();
        if (!result)
        {
            return result;
        }
        match = filter.getSysPattern().matcher(ev.getSystem());
        result = match.matches();
        if (!result)
        {
            return result;
        }
        match = filter.getSubPattern().matcher(ev.getSubSystem());
        result = match.matches();
        if (!result)
        {
            return result;
        }
        match = filter.getElePattern().matcher(ev.getElement());
        result = match.matches();
        if (!result)
        {
            return result;
        }

        match = filter.getStgPattern().matcher(ev.getStageId());
        result = match.matches();
        if (!result)
        {
            return result;
        }
        match = filter.getTypPattern().matcher(ev.getType());
        result = match.matches();
        return result;

    }

    /**
     * Sanity check method. Checks to see if the ProjectFilter is passing back
     * acceptable values instead of null
     * 
     * @return true - If filters are not null , false -If one of the filters are
     *         null
     */
    public boolean filtersValidated()
    {
        if (filter.getEnvPattern() == null || filter.getSysPattern() == null || filter.getSubPattern() == null
            || filter.getElePattern() == null || filter.getTypPattern() == null || filter.getStgPattern() == null)
        {
            return false;
        }
        return true;
    }

}
