package com.ca.endevor.ui.views;

import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.EndevorNode;
import com.ca.endevor.model.EnvironmentNode;
import com.ca.endevor.model.RepositoryStageNode;
import com.ca.endevor.model.StageNode;
import com.ca.endevor.model.SubSystemNode;
import com.ca.endevor.model.SystemNode;

import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Orders tree nodes first by kind: systems, then subsystems, environments, stages, and elements
 * last. Nodes of the same kind are ordered by sequence number or by name.
 */
public class ElementTreeSorter extends ViewerSorter
{
	/* (non-Javadoc)
	 * Method declared on ViewerSorter.
	 */
	@SuppressWarnings("deprecation")
	public int category(Object element)
	{
		// Any unmatched object gets 0, the same category as SystemNode. The checks do not stop at
		// the first match, so if a node matches several types the last one wins.
		int category = 0;

		if (element instanceof SystemNode)
		{
			category = 0;
		}
		if (element instanceof SubSystemNode)
		{
			category = 1;
		}
		if (element instanceof EnvironmentNode)
		{
			category = 2;
		}
		if (element instanceof StageNode)
		{
			category = 3;
		}
		if (element instanceof RepositoryStageNode)
		{
			category = 3;
		}
		if (element instanceof ElementNode)
		{
			category = 4;
		}

		return category;
	}

	/**
	 * Return the results of comparing two objects.
	 * @return a negative number if the first element is less  than the 
	 *  second element; the value <code>0</code> if the first element is
	 *  equal to the second element; and a positive number if the first
	 *  element is greater than the second element
	 */
	@SuppressWarnings("deprecation")
	public int compare(Viewer viewer, Object e1, Object e2)
	{
		// If these are not Endevor node, then make equivalence
		if ((e1 instanceof EndevorNode) == false)
		{
			return 0;
		}

		// Category comes first, so nodes of different kinds never reach the name or sequence
		// comparison.
		int cat1 = category(e1);
		int cat2 = category(e2);

		if (cat1 != cat2)
		{
			return cat1 - cat2;
		}

		String name1 = ((EndevorNode)e1).getNodeName();
		String name2 = ((EndevorNode)e2).getNodeName();

		// If no label provider or not text based, fall back on node name
		if (viewer == null || !(viewer instanceof ContentViewer))
		{
			name1 = ((EndevorNode)e1).getNodeName();
			name2 = ((EndevorNode)e2).getNodeName();
		}
		else
		{
			// If there is a label provider, then use its text to get the
			// node name
			IBaseLabelProvider prov = ((ContentViewer)viewer).getLabelProvider();
			// When the viewer's provider gives text, that displayed text is used for ordering
			// instead of the node name.
			if (prov instanceof ILabelProvider)
			{
				ILabelProvider lprov = (ILabelProvider)prov;
				name1 = lprov.getText(e1);
				name2 = lprov.getText(e2);
			}
			else
			{
				name1 = ((EndevorNode)e1).getNodeName();
				name2 = ((EndevorNode)e2).getNodeName();
			}
		}

		// Null names become empty so compareTo cannot throw.
		if (name1 == null)
		{
			name1 = "";
		}
		if (name2 == null)
		{
			name2 = "";
		}

		if (e1 instanceof EnvironmentNode && e2 instanceof EnvironmentNode)
		{
			return (((EnvironmentNode)e1).getEnvironmentSequenceNumber() - ((EnvironmentNode)e2).getEnvironmentSequenceNumber());
		}
		else if (e1 instanceof StageNode && e2 instanceof StageNode)
		{
			// Integer.MIN_VALUE on either stage means no sequence number. Those stages fall
			// through to the name comparison.
			if (((StageNode)e1).getSequenceNum() != Integer.MIN_VALUE && ((StageNode)e2).getSequenceNum() != Integer.MIN_VALUE)
			{
				return (((StageNode)e1).getSequenceNum() - ((StageNode)e2).getSequenceNum());
			}
		}
		else if (e1 instanceof SubSystemNode && e2 instanceof SubSystemNode)
		{
			return (((SubSystemNode)e1).getSequenceNum() - ((SubSystemNode)e2).getSequenceNum());
		}

		return name1.compareTo(name2);
	}
}
