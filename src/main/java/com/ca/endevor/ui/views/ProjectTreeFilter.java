package com.ca.endevor.ui.views;

import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.IEndevorNode;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.model.ProjectNode;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * ProjectTreeFilter class provides filtering for Project view.
 * 
 */
public class ProjectTreeFilter extends ViewerFilter {

	private String connectionUser = null;
	private String prevConnectionName = "";
	
	private boolean filterActive = false;
	private boolean filterByUserid = false;
	private boolean filterByCCID = false;
	
	/**
	 * select   This is the select method responsible for determining whether to filter the element from view or not.  For each element loaded into the tree this method will be called.
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		boolean ret = true;
		
		// When inactive, every node is shown. Otherwise the user ID test runs first, and a
		// rejection skips the CCID test.
		if (filterActive)
		{
			if (filterByUserid) {
				ret = filterElementByUserid(element);
			}
	
			if (!ret) {
				return ret;
			}
			
			if (filterByCCID) {
				ret = filterElementByCCID(element);
			}
			
			if (!ret) {
				return ret;
			}			
		}		
		return true;
	}
	
	

	/**
	 * filterElementByUserid   filter out all elements not locked by the current user id.  This is determined by comparing the connection's user id to the signout ID (lock id for element).
	 * @param element
	 * @return true if this element should be shown, false to filter out (collapse this element)
	 */
	private boolean filterElementByUserid(Object element) {
		boolean keep = true;
		String signout;
        // The project lookup runs for every node, not only elements, so every node passed in needs
        // a ProjectNode ancestor.
        ProjectNode pnode = getProjectNode( (IEndevorNode)element );
        // A project node that is not in the project list has no connection to compare with.
        if (ProjectList.getInstance().getProject( pnode.getNodeName() ) == null)
            return keep;
        String connName = ProjectList.getInstance().getProject( pnode.getNodeName() ).getConnection();
        
        // The connection's user name is cached by connection name. It is looked up again only when
        // a node from a different connection is seen.
        if(!connName.equals(prevConnectionName))
        {
        	// Connection has changed; Recompute connectionUser
        	prevConnectionName = connName;
            connectionUser = ConnectionList.getInstance().getConnection(connName).getUserName();
        } 
        
        if ( element instanceof ElementNode) {
        	signout = ((ElementNode)element).getSignout();
        	
        	// This is an exact, case-sensitive comparison. An element with a null signout never
        	// matches.
        	if(connectionUser.equals(signout))
    		{
        		keep = true;
    		} 
        	else 
        	{
        		keep = false;
    		}    // if equal			
    	}
        else
        {
        	//if not an element do not filter out. 
        	keep = true;
        }
		return keep;
	}
	
	
	/**
	 * filterElementByCCID   Filter elements by CCID, retrieved from the parent node.  Compares CCID preference item for case sensitive comparison.
	 * @param element
	 * @return true if this element should be shown, false to filter out (collapse this element)
	 */
	private boolean filterElementByCCID(Object element) {
		boolean ccidmatch = false;

		if ( element instanceof ElementNode)
		{
	        // The preference is read for each element, so a change takes effect on the next
	        // refresh.
	        boolean case_sensitive = UIPlugin.getDefault().getPreferenceStore().getBoolean( "pref_casesensitive_ccid" );		    
		    ProjectNode pnode = getProjectNode( (IEndevorNode)element);
		    // A project node that is not in the project list has no CCID to match.
		    if (ProjectList.getInstance().getProject( pnode.getNodeName() ) == null)
		        return ccidmatch;
			ccidmatch = compareCCID(case_sensitive, ProjectList.getInstance().getProject( pnode.getNodeName() ).getCCID(), ((ElementNode)element).getCCID());
		}
		else
		{
			//if not an element do not filter out.
			ccidmatch = true;
		}
		return ccidmatch;		
		
	}
	
	private boolean compareCCID(boolean case_sensitive, String projectCCID, String elemCCID) {
		boolean ccidmatch = false;
		
		if (case_sensitive)
		{
			// Both branches compare the project's CCID against the element's CCID. A null element
			// CCID never matches.
			ccidmatch = projectCCID.equals(elemCCID);
		}
		else
		{
			ccidmatch = projectCCID.equalsIgnoreCase(elemCCID);
		}		
		return ccidmatch;
	}
	
	
	public void setActive(boolean active)
	{
		this.filterActive = active;
	}
	
	/**
	 * This sets all three flags in one call. setActive changes only the master switch and keeps
	 * the current choices.
	 */
	public void setSelections(boolean active, boolean userid, boolean ccid)
	{
		this.filterActive = active;
		this.filterByUserid = userid;
		this.filterByCCID = ccid;
	}
	
    /**
     * Walks up from the node itself to the nearest ProjectNode and returns null if there is none.
     */
    public ProjectNode getProjectNode(IEndevorNode node) 
    {
    	while ( node != null) {
    		if ( node instanceof ProjectNode) {
    			break;
    		}
    		node = node.getParent();
    	}
    	if (node != null) {
    		return (ProjectNode)node;
    	}
    	return null;
    }

}
