/*
 * Deletes the local files of elements found below each selected project node, then reselects each
 * processed item in the viewer. run walks five levels of children under a project node and treats
 * the fifth level as element nodes. It passes each element's local file to saveFile, which waits a
 * second and then force-deletes it. getElementFromNode and getNodeName build an Element by walking
 * up parent links to the nearest environment, stage, system and subsystem ancestors. Only the
 * viewer constructor enables the reselection step.
 */
package com.ca.endevor.element;

import com.ca.endevor.model.EnvironmentNode;
import com.ca.endevor.model.IElementNode;
import com.ca.endevor.model.IEndevorNode;
import com.ca.endevor.model.IProjectNode;
import com.ca.endevor.model.StageNode;
import com.ca.endevor.model.SubSystemNode;
import com.ca.endevor.model.SystemNode;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Deletes the local copies of the elements below the selected projects
 */
public class RefreshRepository implements IRunnableWithProgress {

	/**
	 * Selectors for getNodeName; each one picks the node class whose ancestor name is returned.
	 */
	private static final int ENV = 0;
	private static final int STG = 1;
	private static final int SYS = 2;
	private static final int SUB = 3;

	/**
	 * Stays null when the object is built from a selection alone, and run then skips the
	 * reselection step.
	 */
	Viewer viewer = null;
	IStructuredSelection selection = null;
	IWorkbenchPage activePage;

	public static final String DEFAULT_EDITOR = "org.eclipse.ui.DefaultTextEditor";

	public RefreshRepository(Viewer viewer, IWorkbenchPage activePage) {
		this.viewer = viewer;
		selection = (IStructuredSelection)viewer.getSelection();
		this.activePage = activePage;
	}

	public RefreshRepository(IStructuredSelection selection, IWorkbenchPage activePage) {
		this.selection = selection;
		this.activePage = activePage;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

		IEndevorNode envNode;
		IElementNode elementNode;
		IEndevorNode resModule, fileMember;
		Element element;
		IFile file;
		
		// One unit of work is counted per selected item, whether or not it is a project node.
		monitor.beginTask("Checking in elements", selection.size());
		for (Iterator i = selection.iterator(); i.hasNext();) {
			Object o = i.next();

			if (o instanceof IProjectNode) {
				IProjectNode projectNode = (IProjectNode) o;
				for (Iterator j = ((IEndevorNode) projectNode).getChildren().iterator(); j.hasNext();) {
					envNode = (IEndevorNode) j.next();
					for (Iterator j1 = envNode.getChildren().iterator(); j1.hasNext();) {
						resModule = (IEndevorNode) j1.next();
						// Every child of each environment child, and every child of those, is
						// descended into.
						for (Iterator k = resModule.getChildren().iterator(); k.hasNext();) {
							IEndevorNode sysNode = (IEndevorNode) k.next();
							for (Iterator k1 = sysNode.getChildren().iterator(); k1.hasNext();) {
								fileMember = (IEndevorNode) k1.next();
								for (Iterator l = fileMember.getChildren().iterator(); l.hasNext();) {
									// Children at this fifth level are cast to IElementNode, so
									// that level must hold only element nodes; an element without
									// a local file is skipped.
									elementNode = (IElementNode) l.next();
									element = getElementFromNode((IEndevorNode)projectNode);
									file = elementNode.getLocalFile();
									if (file != null) {
										saveFile(element, file);
										// Cancellation is checked only after a deletion;
										// Thread.interrupted also clears the thread's interrupt
										// flag.
										if (monitor.isCanceled() || Thread.interrupted()) {
											throw new InterruptedException();
										}
									}
								}
							}
						}
					}
				}
			} 

			monitor.worked(1);
			final StructuredSelection newSelection = new StructuredSelection(o);
			// Viewer changes must run on the UI thread, so the reselection is queued and may
			// happen after run returns.
			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {
					if (viewer != null) {
						viewer.setSelection(newSelection, false);
					}
				}
			});
		}
	}

	/**
	 * The Element takes node's own name plus the names of its nearest ancestors of each kind; a
	 * kind that is not found becomes an empty string.
	 */
	private Element getElementFromNode(IEndevorNode node) {
		Element element;

		element = new Element();
		element.setElement(node.getNodeName());
		element.setStageName(getNodeName(node, STG));
		element.setEnvironment(getNodeName(node, ENV));
		element.setSystem(getNodeName(node, SYS));
		element.setSubSystem(getNodeName(node, SUB));
		return element;

	}

	/**
	 * Example: for ENV on a stage whose parent is an environment under a project, the stage fails
	 * the test, the walk moves up, and the environment's name is returned.
	 */
	private String getNodeName(IEndevorNode node, int type) {
		IEndevorNode tmpNode = node;

		// The loop stops at a node without a parent, so the topmost node is never tested and a
		// lookup that reaches it returns an empty string.
		while (tmpNode.getParent() != null) {
			switch (type) {
			case ENV:
				if (tmpNode instanceof EnvironmentNode)
					return tmpNode.getNodeName();
				break;
			case STG:
				if (tmpNode instanceof StageNode)
					return tmpNode.getNodeName();
				break;
			case SYS:
				if (tmpNode instanceof SystemNode)
					return tmpNode.getNodeName();
				break;
			case SUB:
				if (tmpNode instanceof SubSystemNode)
					return tmpNode.getNodeName();
				break;
			default:
				break;
			}

			tmpNode = tmpNode.getParent();
		}

		return ""; //$NON-NLS-1$
	}

	private void saveFile(Element element, IFile file) {
		
		try {
			// give pending work time to catch up before deleting
			Thread.sleep(1000);
			// Passing true forces the delete even when the file is out of sync with the file
			// system. If the sleep is interrupted, the file is not deleted, the interrupt is
			// logged and the thread's interrupt status is restored.
			file.delete(true, null);
		} catch (InterruptedException e) {
			UIPlugin.logError(e);
			Thread.currentThread().interrupt();
		} catch (CoreException e) {
			UIPlugin.logError(e);
		}
	}
}
