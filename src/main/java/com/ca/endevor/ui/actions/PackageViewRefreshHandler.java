/*
 * Each time the command runs, it asks the shared PackageViewController to refresh the package
 * list, passing null and false, and returns null.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.model.PackageViewController;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class PackageViewRefreshHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		PackageViewController.getInstance().refreshPackageList(null, false);
		return null;
	}

}
