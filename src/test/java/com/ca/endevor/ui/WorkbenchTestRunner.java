package com.ca.endevor.ui;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.osgi.framework.Bundle;

/**
 * Test hook of the fragment com.ca.endevor.ui.tests (fragment.xml, org.eclipse.ui.startup). When the
 * workbench runs with -Dtest.results=FILE it runs every *Test class of the fragment with JUnit 4 in this
 * (non-UI) thread, writes "PASSED FAILED" and then each failure to FILE and closes the workbench.
 */
public class WorkbenchTestRunner implements IStartup {

	/** Marks in the workbench log where the start ends and the tests begin (test.sh reads it). */
	public static final String MARK = "test run starts"; //$NON-NLS-1$

	public void earlyStartup() {
		String results = System.getProperty("test.results"); //$NON-NLS-1$
		if (results == null)
			return;
		int passed = 0, failed = 1;
		StringBuilder report = new StringBuilder();
		try {
			Platform.getLog(WorkbenchTestRunner.class).info(MARK);
			List<Class<?>> classes = new ArrayList<>();
			Bundle fragment = Platform.getBundle("com.ca.endevor.ui.tests"); //$NON-NLS-1$
			Enumeration<URL> entries = fragment.findEntries("/", "*Test.class", true); //$NON-NLS-1$ //$NON-NLS-2$
			while (entries != null && entries.hasMoreElements()) {
				String path = entries.nextElement().getPath();
				classes.add(Class.forName(path.substring(1, path.length() - 6).replace('/', '.')));
			}
			JUnitCore junit = new JUnitCore();
			junit.addListener(new RunListener() {
				public void testStarted(Description d) {
					System.out.println("TEST " + d.getDisplayName()); //$NON-NLS-1$
				}

				public void testFailure(Failure f) {
					report.append("FAILED ").append(f.getTestHeader()).append('\n').append(f.getTrimmedTrace()); //$NON-NLS-1$
				}
			});
			Result result = junit.run(classes.toArray(new Class<?>[0]));
			failed = result.getFailureCount();
			passed = result.getRunCount() - failed;
		} catch (Throwable t) {
			report.append("runner failed: ").append(t).append('\n'); //$NON-NLS-1$
		} finally {
			try {
				Files.writeString(Path.of(results), passed + " " + failed + "\n" + report); //$NON-NLS-1$ //$NON-NLS-2$
			} catch (Exception e) {
				e.printStackTrace();
			}
			Display.getDefault().asyncExec(() -> PlatformUI.getWorkbench().close());
		}
	}

	/** Runs the call on the UI thread and returns its value; its exception is thrown here unchanged. */
	public static <T> T ui(Callable<T> call) throws Exception {
		Object[] value = new Object[1];
		Exception[] error = new Exception[1];
		Display.getDefault().syncExec(() -> {
			try {
				value[0] = call.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null)
			throw error[0];
		@SuppressWarnings("unchecked")
		T t = (T) value[0];
		return t;
	}
}
