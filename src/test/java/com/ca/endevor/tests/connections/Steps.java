package com.ca.endevor.tests.connections;

import static com.ca.endevor.tests.Fixtures.PROJECT_VIEW;
import static com.ca.endevor.tests.Fixtures.dialog;
import static com.ca.endevor.tests.Fixtures.log;
import static com.ca.endevor.tests.Fixtures.menu;
import static com.ca.endevor.tests.Fixtures.select;
import static com.ca.endevor.tests.Fixtures.shell;
import static com.ca.endevor.tests.Fixtures.ui;
import static com.ca.endevor.tests.Fixtures.viewer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;

import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.IEndevorNode;

/** Steps shared by the tests of this package. */
final class Steps {

	private Steps() {
	}

	/** Selects the node, chooses Properties from its context menu and returns the property dialog. */
	static PreferenceDialog properties(String viewId, String... path) throws Exception {
		select(viewId, path);
		menu(viewId, "Properties"); //$NON-NLS-1$
		return dialog(shell(PreferenceDialog.class), PreferenceDialog.class);
	}

	/** Shows the page of the property dialog whose tree label is the name and returns it. */
	static Object page(PreferenceDialog dialog, String name) throws Exception {
		return ui(() -> {
			TreeViewer tree = dialog.getTreeViewer();
			tree.expandAll();
			for (TreeItem item : tree.getTree().getItems())
				for (TreeItem i : item.getItems())
					if (name.equals(i.getText()))
						tree.setSelection(new StructuredSelection(i.getData()));
			return dialog.getSelectedPage();
		});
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
