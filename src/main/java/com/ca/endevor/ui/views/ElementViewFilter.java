/*
 * Filters a structured viewer by matching one field of each ElementViewElement against a prefix
 * pattern, with the constructor's strategy choosing the field. setPattern installs the filter on
 * the first non-blank pattern, only refreshes on later ones, and removes the filter when the
 * pattern becomes blank. select runs only while the filter is installed, so the matcher is always
 * set when it is called.
 */
package com.ca.endevor.ui.views;

import org.eclipse.core.text.StringMatcher;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.ui.FilterManager;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class ElementViewFilter extends ViewerFilter {

	private final StructuredViewer viewer;

	private String pattern = "";

	private StringMatcher matcher;
	
	private int strategy;

	public ElementViewFilter(StructuredViewer viewer, int strategy) {
		this.viewer = viewer;
		this.strategy = strategy;
	}

	/**
	 * Strategies 0 to 9 pick the element field to match; any other value throws. Strategies 3 and
	 * 4 test CCID or user id fields, each guarded by a FilterManager criteria flag, and pass if
	 * any enabled field matches; with no flag set every element is rejected.
	 */
	public boolean select(Viewer viewer, Object parent, Object element) {
		switch (strategy) {
			case 0:
				return matcher.match(((ElementViewElement) element).getFull_element_name());
				
			case 1:
				return matcher.match(((ElementViewElement) element).getType_name());
				
			case 2:
				return matcher.match(((ElementViewElement) element).getProc_grp_name());
				
			case 3:
				if(((FilterManager.getAdditionalCriteria().getGenerateFlag()) && matcher.match(((ElementViewElement) element).getGenerate_ccid()))
						|| (FilterManager.getAdditionalCriteria().getLastAction() && matcher.match(((ElementViewElement) element).getLast_act_ccid()))
						|| (FilterManager.getAdditionalCriteria().getRetrieve() && matcher.match(((ElementViewElement) element).getRetr_ccid()))
						|| (FilterManager.getAdditionalCriteria().getCurrentFlag() && matcher.match(((ElementViewElement) element).getElm_last_ll_ccid())))
					return true;
				else
					return false;
										
			case 4:
				if(((FilterManager.getAdditionalCriteria().getGenerateFlag()) && matcher.match(((ElementViewElement) element).getGenerate_usrid()))
						|| (FilterManager.getAdditionalCriteria().getLastAction() && matcher.match(((ElementViewElement) element).getLast_act_usrid()))
						|| (FilterManager.getAdditionalCriteria().getRetrieve() && matcher.match(((ElementViewElement) element).getRetr_usrid()))
						|| (FilterManager.getAdditionalCriteria().getCurrentFlag() && matcher.match(((ElementViewElement) element).getElm_last_ll_usrid())))
					return true;
				else
					return false;
				
			case 5:
				return matcher.match(((ElementViewElement) element).getSignout_id());

			case 6:
				return matcher.match(((ElementViewElement) element).getSys_name());

			case 7:
				return matcher.match(((ElementViewElement) element).getSbs_name());
				
			case 8:
				return matcher.match(((ElementViewElement) element).getEnv_name());

			case 9:
				return matcher.match(((ElementViewElement) element).getStg_name());

			default:
				throw new RuntimeException("invalid matcher strategy detected: " + strategy);
		}
		
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String patternIn) {
		// A null matcher means the filter is not yet on the viewer, which decides between adding
		// it and refreshing it.
		boolean initial = matcher == null;
		
		if (patternIn != null && patternIn.trim().length() > 0) {
			// The appended "*" makes the match a prefix match, so "ABC" becomes "ABC*" and accepts
			// "ABCD"; the matcher ignores case and keeps wildcards active.
			pattern = patternIn + "*";
			matcher = new StringMatcher(pattern, true, false);
			if(initial)
				viewer.addFilter(this);
			else 
				viewer.refresh();
		}
		else {
			// A blank pattern before any filter was added changes nothing; after removal the
			// matcher is null again, so the next non-blank pattern re-adds the filter.
			pattern = "";
			matcher = null;
			if (!initial)
				viewer.removeFilter(this);
		}	
	}
}
