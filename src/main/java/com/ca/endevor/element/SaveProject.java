/*
 * Deletes the workspace copies of element files found under each project node in a viewer's
 * selection, pausing one second before each delete. run walks each selected project through its
 * environments and stages and passes each element's local file to saveFile. getElementFromNode and
 * getNodeName build an Element by climbing parent links. After each selected object, run advances
 * the monitor and reselects that object in the viewer on the UI thread.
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
 * Deletes the local copies of the element files of the selected projects.
 */
public class SaveProject implements IRunnableWithProgress {

    Viewer viewer = null;

    /**
     * Snapshot of the viewer's selection taken in the constructor; run iterates this copy, so
     * later selection changes do not affect a running operation.
     */
    IStructuredSelection selection = null;

    IWorkbenchPage activePage;

    public final static String DEFAULT_EDITOR = "org.eclipse.ui.DefaultTextEditor"; //$NON-NLS-1$

    /**
     * ENV, STG, SYS and SUB tell getNodeName which ancestor kind to look for.
     */
    private static final int ENV = 0;

    private static final int STG = 1;

    private static final int SYS = 2;

    private static final int SUB = 3;

    public SaveProject(Viewer viewer, IWorkbenchPage activePage) {
	this.viewer = viewer;
	// Assumes a structured selection; any other selection type throws ClassCastException here.
	this.selection = (IStructuredSelection) viewer.getSelection();
	this.activePage = activePage;
    }

    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
	// One unit of work per selected object, project or not, matching the single worked(1) call in
	// each loop pass.
	monitor.beginTask(UIPlugin.bind("SaveAction.checkin"), selection.size()); //$NON-NLS-1$

	for (Object o : selection) {
	    if (o instanceof IProjectNode) {
		IEndevorNode node = (IEndevorNode) o;
		// Retrieve the project tree nodes; only the first system and subsystem of each stage are visited
		for (IEndevorNode env : node.getChildren()) {
		    for (IEndevorNode stg : env.getChildren()) {
			if (stg.getChildren().isEmpty()) {
			    continue;
			}
			IEndevorNode system = stg.getChildren().getFirst();
			if (system.getChildren().isEmpty()) {
			    continue;
			}
			IEndevorNode subsystem = system.getChildren().getFirst();
			for (IEndevorNode element : subsystem.getChildren()) {
			    Element incomingElement = getElementFromNode(node);
			    // Every child of a subsystem is cast to IElementNode, so any other child type
			    // throws ClassCastException; elements with no local file are skipped.
			    IFile file = ((IElementNode) element).getLocalFile();
			    if (file != null) {
				saveFile(incomingElement, file);
			    }
			}
		    }
		}

	    }
	    monitor.worked(1);
	    // The final copy lets the Runnable capture it. asyncExec is needed because run may execute
	    // off the UI thread, where SWT widgets cannot be touched. false asks the viewer not to
	    // reveal the item.
	    final StructuredSelection ss = new StructuredSelection(o);

	    Display.getDefault().asyncExec(new Runnable() {
		public void run() {
		    viewer.setSelection(ss, false);
		}
	    });

	}
    }

    /**
     * @param node
     */
    private Element getElementFromNode(IEndevorNode node) {
	// The element name is the node's own name; each other field comes from the nearest ancestor of
	// that kind.
	Element element = new Element();
	element.setElement(node.getNodeName());
	String stg = getNodeName(node, STG);
	element.setStageName(stg);
	String env = getNodeName(node, ENV);
	element.setEnvironment(env);
	String sys = getNodeName(node, SYS);
	element.setSystem(sys);
	String sub = getNodeName(node, SUB);
	element.setSubSystem(sub);

	return element;
    }

    /**
     * Walks up from the node to the nearest ancestor of the requested kind and returns its name, or an empty
     * string if none is found.
     */
    private String getNodeName(IEndevorNode node, int actionType) {
	String name = "";
	IEndevorNode tmp = node;

	// A node that is itself of the requested kind returns its own name. The node with no parent is
	// never tested, so a match there is missed and the empty string is returned.
	while (tmp.getParent() != null) {
	    switch (actionType) {
	    case SaveProject.ENV:
		if (tmp instanceof EnvironmentNode) {
		    return tmp.getNodeName();
		} else {
		    tmp = tmp.getParent();
		}
		break;
	    case SaveProject.STG:
		if (tmp instanceof StageNode) {
		    return tmp.getNodeName();
		} else {
		    tmp = tmp.getParent();
		}
		break;
	    case SaveProject.SYS:
		if (tmp instanceof SystemNode) {
		    return tmp.getNodeName();
		} else {
		    tmp = tmp.getParent();
		}
		break;
	    case SaveProject.SUB:
		if (tmp instanceof SubSystemNode) {
		    return tmp.getNodeName();
		} else {
		    tmp = tmp.getParent();
		}
		break;
	    default:
		break;

	    }
	}
	return name;
    }

    private void saveFile(Element incomingElement, IFile file) {
	try {
	    // Waits one second before each delete. If the wait is interrupted, the delete is skipped,
	    // the exception is logged and the thread's interrupt status is restored.
	    Thread.sleep(1000);
	    // force is true, so the file is deleted even when the workspace is out of sync with the
	    // file system; no progress monitor is passed.
	    file.delete(true, null);
	} catch (InterruptedException e1) {
	    UIPlugin.logError(e1);
	    Thread.currentThread().interrupt();
	} catch (CoreException e) {
	    UIPlugin.logError(e);
	}

    }
}
