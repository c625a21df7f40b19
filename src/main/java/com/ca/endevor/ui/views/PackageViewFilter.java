package com.ca.endevor.ui.views;

import java.util.Arrays;

import org.eclipse.core.text.StringMatcher;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.ui.PackageFilterManager;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * PackageViewFilter class provides filtering for package view.
 * 
 */
public class PackageViewFilter extends ViewerFilter {

  private StringMatcher matcher;
  private String pattern;
  private PackageFilterManager.filterOptions strategy;
  private final StructuredViewer viewer;
  
  public PackageViewFilter(final StructuredViewer viewer, PackageFilterManager.filterOptions strategy) {
    this.strategy = strategy;
    this.viewer = viewer;
  };


	/**
	 * Returns pattern string for filtering
	 * @return the pattern
	 */
	public String getPattern() {
		return pattern;
	}


  /**
   * Sets the new pattern used to filter the packages.
   * A change in state will trigger a viewer refresh.
   * @param newPattern
   */
  public void setPattern(String newPattern) {
    
    // Captured before the matcher is replaced, so this reflects whether the filter was already
    // installed.
    boolean filterIsSet = (matcher != null); 

    if (newPattern != null && newPattern.trim().length()>0)
    {
      // The trailing "*" turns the input into a prefix pattern. For example, "PKG1" becomes
      // "PKG1*".
      pattern = newPattern + "*";
      matcher = new StringMatcher(pattern, true, false);
    
      // addFilter refreshes the viewer itself. An already-installed filter needs an explicit
      // refresh to apply the new pattern.
      if (!filterIsSet) {
        viewer.addFilter(this);
      }
      else
      {
        viewer.refresh();
      }
    }
    else
    {
      pattern = "";
      matcher = null;

      // If true, this implies the pattern is being removed. Go with that.
      if (filterIsSet) {
        viewer.removeFilter(this);
      }
      
    }
  }
  
  /**
   * Filter the pattern based on the selected Status Criteria.
   * Does not affect the status
   * @param status
   */
  public void setStatusCriteria(PackageFilterManager.StatusFilterCriteria status) {
    // An active status criterion keeps the filter installed. It is only removed when no text
    // pattern remains.
    if (status.isActive()) {
      if (!Arrays.asList(viewer.getFilters()).contains(this)) {
        viewer.addFilter(this);
      }
      viewer.refresh();
    } else if (!status.isActive() && (pattern == null || pattern.isEmpty()) )  {
      viewer.removeFilter(this);
    }
  }

  /**
   * Matches the element's package ID or status against the pattern,
   * depending on the filter strategy.
   * 
   */
  @Override
  public boolean select(
      Viewer viewer, 
      Object parentElement, 
      Object element) {

    // The strategy is fixed at construction and decides which field the pattern is tested against.
    if (matcher == null) {
      return true;
    }
    switch (strategy)
    {
      case PKGID:
        return matcher.match(((PackageViewElement) element).getPkgId());

      case STATUS:
        return matcher.match(((PackageViewElement) element).getStatus());
        
      default:
        // Any other strategy hides every row.
        return false;

    }
    
  }
  


}
