/*
 * Workbench action delegate that refreshes the content of each selected repository.
 * selectionChanged caches the structured selection and updates the enabled state. run walks that
 * cache and calls EndevorRepContentProvider.refresh with each node's name, so a structured
 * selection must arrive before run is called. Debug messages are written only when debug logging
 * is enabled.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.core.utils.CAException;
import com.ca.endevor.model.EndevorRepContentProvider;
import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.ui.UIPlugin;

import java.util.Iterator;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class RefreshRepositoryAction extends AbstractActionDelagate {

	private static final Logger logger = Logger
			.getLogger(RefreshRepositoryAction.class);
	/**
	 * Set by selectionChanged and iterated by run.
	 */
	protected IStructuredSelection m_selection;

	public RefreshRepositoryAction() {
		super();
	}

	public void run(IAction action) {

		if (logger.isDebugEnabled()) {
			logger.debug("run(IAction) - start");
		}

		IWorkbenchWindow win = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();

		// No active window means no refresh and an early return.
		if (win == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("run(IAction action=" + action + ") - end");
			}
			return;
		}
		for (Iterator iter = m_selection.iterator(); iter.hasNext();) {
			// Each selected item is cast to RepositoryNode and its name picks the repository to
			// refresh.
			RepositoryNode node = (RepositoryNode) iter.next();
			EndevorRepContentProvider.refresh(node.getNodeName());
		}

		if (logger.isDebugEnabled()) {
			logger.debug("run(IAction action=" + action + ") - end");
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {

		if (logger.isDebugEnabled()) {
			logger.debug("selectionChanged(IAction, ISelection) - start");
		}

		// A selection that is not structured is ignored and the previous cache is kept.
		if (selection instanceof IStructuredSelection) {

			m_selection = (IStructuredSelection) selection;
			if (action != null) {
				try {
					// The action stays enabled only if it already was and the delegate's isEnabled
					// also returns true.
					action
							.setEnabled(action.isEnabled() && this.isEnabled());

				} catch (CAException e) {
					logger.error(
							"selectionChanged(IAction, ISelection)", e);
					// A CAException from isEnabled disables the action and records its status in
					// the plugin log.
					action.setEnabled(false);
					UIPlugin.log(e.getStatus());
				}

			}
		}

		if (logger.isDebugEnabled()) {
			logger
					.debug("selectionChanged(IAction action=" + action
							+ ", ISelection selection=" + selection + ") - end");
		}
	}

	/**
	 * There is nothing to release.
	 */
	public void dispose() {
	}

	/**
	 * Only debug logging; the window is not kept.
	 */
	public void init(IWorkbenchWindow window) {

		if (logger.isDebugEnabled()) {
			logger.debug("init(IWorkbenchWindow) - start");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("init(IWorkbenchWindow window=" + window + ") - end");
		}
	}

}
