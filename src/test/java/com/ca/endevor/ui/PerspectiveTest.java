/*
 * Verifies the plug-in at startup: the OSGi framework must leave no bundle merely installed, and
 * the active workbench page must be in the plug-in's perspective with each listed view created.
 * The view check runs on the UI thread and collects the perspective id followed by one message per
 * failing view, so a pass is a list holding only that id.
 */
package com.ca.endevor.ui;

import static com.ca.endevor.ui.WorkbenchTestRunner.ui;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/** Smoke test: every bundle resolves and the workbench starts in the plug-in's perspective with its views. */
public class PerspectiveTest {

	private static final String[] VIEWS = { "com.ca.endevor.repositoryView", "com.ca.endevor.ProjectView", //$NON-NLS-1$ //$NON-NLS-2$
			"com.ca.endevor.MapView", "com.ca.endevor.NewElementView", "com.ca.endevor.SumaryView", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"com.ca.endevor.ComponetView", "com.ca.endevor.PackageView", "com.ca.endevor.ui.views.logView" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	@Test
	public void everyBundleResolves() {
		List<String> unresolved = new ArrayList<>();
		// A bundle still in INSTALLED state is one the framework could not resolve; resolved,
		// starting and active bundles pass.
		for (Bundle b : FrameworkUtil.getBundle(getClass()).getBundleContext().getBundles())
			if (b.getState() == Bundle.INSTALLED)
				unresolved.add(b.getSymbolicName());
		assertEquals("[]", unresolved.toString()); //$NON-NLS-1$
	}

	@Test
	public void perspectiveOpensWithItsViews() throws Exception {
		List<String> found = ui(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			List<String> problems = new ArrayList<>();
			// The id goes first so the single assertion below checks both the perspective and the
			// absence of view problems.
			problems.add(page.getPerspective().getId());
			for (String id : VIEWS) {
				IViewReference ref = page.findViewReference(id);
				IViewPart view = ref == null ? null : ref.getView(true);
				// A view part whose class lies outside com.ca.endevor counts as not created, as
				// does a missing reference or a null part.
				if (view == null || !view.getClass().getName().startsWith("com.ca.endevor.")) //$NON-NLS-1$
					problems.add(id + (ref == null ? " not in the perspective" : " not created: " + (view == null ? null : view.getClass().getName()))); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return problems;
		});
		assertEquals("[com.ca.endevor.ui.perspective]", found.toString()); //$NON-NLS-1$
	}
}
