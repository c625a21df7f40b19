/*
 * Hides map-tree nodes whose names do not fully match the pattern the owning Project defines for
 * their level. select keeps project nodes visible and remembers the Project last seen as a parent
 * element. It then tests environment, system, subsystem, element, stage and type nodes against
 * that project's pattern for their level. The remembered project persists between calls, so nodes
 * under a non-Project parent are judged by the last Project seen.
 */
package com.ca.endevor.model;

import java.util.regex.Matcher;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * The Class EndevorMapViewFilter.     **** RESPONSIBILITIES **** This filter
 * uses Patterns/Matchers to compare the parent element, and filter pattern with
 * the child element.
 */
public class EndevorMapViewFilter extends ViewerFilter {

	/**
	 * Set only by select when the parent is a Project. It is null until then, which hides every
	 * non-project node.
	 */
	private Project filter = null;
	Matcher match = null;

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (parentElement instanceof ProjectNode) {
			return true;
		}

		if (element instanceof ProjectNode) {
			return true;
		}

		if (parentElement instanceof Project) {
			filter = (Project) parentElement;
		}

		if (filter == null) {
			return false;
		}

		if (!(element instanceof IEndevorNode)) {
			return false;
		}

		// A missing pattern for any of the six levels hides all nodes, not just the nodes of that
		// level.
		if (filter.getEnvPattern() == null || filter.getSysPattern() == null
				|| filter.getSubPattern() == null
				|| filter.getElePattern() == null
				|| filter.getTypPattern() == null
				|| filter.getStgPattern() == null) {
			return false;
		}

		IEndevorNode n = (IEndevorNode) element;

		// matches() requires the whole name to match, so a pattern "DEV.*" keeps "DEV1" but hides
		// "XDEV". A node failing its level's test is hidden at once. A node of a type not listed
		// falls through and is kept.
		if (n instanceof EnvironmentNode) {
			match = filter.getEnvPattern().matcher(n.getNodeName());
			boolean match_result = match.matches();
			if (match_result == false) {
				return match_result;
			}
		}
		if (n instanceof SystemNode) {
			match = filter.getSysPattern().matcher(n.getNodeName());
			boolean match_result = match.matches();
			if (match_result == false) {
				return match_result;
			}
		}
		if (n instanceof SubSystemNode) {
			match = filter.getSubPattern().matcher(n.getNodeName());
			boolean match_result = match.matches();
			if (match_result == false) {
				return match_result;
			}
		}
		if (n instanceof ElementNode) {
			match = filter.getElePattern().matcher(n.getNodeName());
			boolean match_result = match.matches();
			if (match_result == false) {
				return match_result;
			}
		}
		if (n instanceof StageNode) {
			match = filter.getStgPattern().matcher(n.getNodeName());
			boolean match_result = match.matches();
			if (match_result == false) {
				return match_result;
			}
		}
		if (n instanceof TypeNode) {
			match = filter.getTypPattern().matcher(n.getNodeName());
			boolean match_result = match.matches();
			if (match_result == false) {
				return match_result;
			}
		}

		return true;
	}

	/**
	 * Filters validated.
	 * 
	 * @return true, if successful
	 */
	public boolean filtersValidated() {
		if (filter.getEnvPattern() == null || filter.getSysPattern() == null
				|| filter.getSubPattern() == null
				|| filter.getElePattern() == null
				|| filter.getTypPattern() == null
				|| filter.getStgPattern() == null) {
			return false;
		}
		return true;
	}

}
