package com.ca.endevor.tests.connections;

import static com.ca.endevor.tests.Fixtures.PROJECT_VIEW;
import static com.ca.endevor.tests.Fixtures.log;
import static com.ca.endevor.tests.Fixtures.logMark;
import static com.ca.endevor.tests.Fixtures.menu;
import static com.ca.endevor.tests.Fixtures.select;
import static com.ca.endevor.tests.Fixtures.settle;
import static com.ca.endevor.tests.Fixtures.toolbar;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.viewer;
import static com.ca.endevor.tests.Fixtures.waitUntil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;

import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.IEndevorNode;

/** Steps shared by the tests of this package. */
final class Steps {

	private Steps() {
	}

	/** Refreshes with the view's toolbar button, then with the node's Refresh; each must log the message. */
	static void refreshBothWays(String viewId, String tooltip, String node, String message) throws Exception {
		int mark = logMark();
		toolbar(viewId, tooltip);
		waitUntil("the toolbar refresh", () -> logged(mark, message)); //$NON-NLS-1$
		settle();
		int mark2 = logMark();
		select(viewId, node);
		menu(viewId, "Refresh"); //$NON-NLS-1$
		waitUntil("the node's refresh", () -> logged(mark2, message)); //$NON-NLS-1$
		settle();
	}

	/** Does the steps; answers the errors the platform logged meanwhile (e.g. an unhandled event loop exception). */
	static List<IStatus> platformErrors(Callable<?> steps) throws Exception {
		List<IStatus> failures = new ArrayList<>();
		ILogListener listener = (status, plugin) -> {
			if (status.getSeverity() == IStatus.ERROR)
				failures.add(status);
		};
		Platform.addLogListener(listener);
		try {
			steps.call();
		} finally {
			Platform.removeLogListener(listener);
		}
		return failures;
	}

	/** The names of the element nodes the Projects view shows under the project, sorted. */
	static String shownElements(String project) throws Exception {
		TreeViewer viewer = (TreeViewer) viewer(PROJECT_VIEW);
		return ui(() -> {
			viewer.expandAll();
			List<String> names = new ArrayList<>();
			for (TreeItem item : viewer.getTree().getItems())
				if (item.getData() instanceof IEndevorNode && project.equals(((IEndevorNode) item.getData()).getNodeName()))
					collect(item, names);
			Collections.sort(names);
			return names.toString();
		});
	}

	private static void collect(TreeItem item, List<String> names) {
		for (TreeItem child : item.getItems()) {
			if (child.getData() instanceof ElementNode)
				names.add(((ElementNode) child.getData()).getNodeName());
			collect(child, names);
		}
	}

	/** True once a message starting with the prefix was logged since the mark. */
	static boolean logged(int mark, String prefix) {
		for (IStatus s : log(mark))
			if (s.getMessage().startsWith(prefix))
				return true;
		return false;
	}
}
