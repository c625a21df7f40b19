/*
 * Carries out one package command for each PackageViewElement selected in the active PackageView,
 * choosing the work by the command's id. Most ids map to a single PackageViewController call or
 * open a cast or ship options dialog. Assign lists the projects on the connection's host, sets the
 * chosen project's context package, and then fetches the package SCL. A multi-selection repeats
 * the command, and any dialog, once per package.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.model.ProjectNode;
import com.ca.endevor.ui.dialogs.PackageCastOptionsDialog;
import com.ca.endevor.ui.dialogs.PackageShipOptionsDialog;
import com.ca.endevor.ui.views.PackageView;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.handlers.HandlerUtil;

public class PackageActionHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchPart packagePart = (HandlerUtil.getActivePart(event));
		// The active part is adapted to PackageView, and its viewer's selection supplies the
		// packages.
		PackageView packageView = packagePart.getAdapter(PackageView.class);
		ISelection selection = packageView.getViewer().getSelection();
		if (selection != null && (selection instanceof IStructuredSelection)) {
			
			IStructuredSelection s = (IStructuredSelection) selection;
			for (Iterator iterator = s.iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				// Items that are not packages are skipped.
				if (!(object instanceof PackageViewElement))
					continue;
				PackageViewElement element = (PackageViewElement)object;
				// The connection comes from the shared controller and is used by the assign and
				// update cases.
				Connection connection = PackageViewController.getInstance().getConnection();
				System.out.println(element.getPkgId());
				// The ids are compared as exact strings; any id not listed falls to default and
				// does nothing.
				switch (event.getCommand().getId()) {
				case "com.ca.endevor.ui.resetPackageCommand":
					PackageViewController.getInstance().resetPackage(element.getPkgId());
					break;
				case "com.ca.endevor.ui.castPackageCommand":
					new PackageCastOptionsDialog(HandlerUtil.getActiveWorkbenchWindow(event).getShell(), element).open();
					break;
				case "com.ca.endevor.ui.shipPackage":
					new PackageShipOptionsDialog(HandlerUtil.getActiveWorkbenchWindow(event).getShell(), element).open();
					break;
				case "com.ca.endevor.ui.deletePackageCommand":
					PackageViewController.getInstance().deletePackage(element.getPkgId());
					break;
				case "com.ca.endevor.ui.assigntoProjectCommand":
					ElementListSelectionDialog dialog = new ElementListSelectionDialog(HandlerUtil.getActiveWorkbenchWindow(event).getShell(), new LabelProvider());
					Object[] selectedObjects = null;
					
					// Only projects whose nodes belong to this connection's name are offered.
					LinkedList nodeList = ProjectList.getInstance().getProjectNodesByHost(connection.getConnectionName());
					nodeList.listIterator();
					// Project names are copied into an array in list order, so entry i in the
					// dialog is list entry i.
					String[] array = new String[nodeList.size()];
					for (int i=0;i<nodeList.size();i++){
						System.out.println(((ProjectNode) nodeList.get(i)).getNodeName());
						array[i] = ((ProjectNode) nodeList.get(i)).getNodeName();
					}
					
					dialog.setElements(array);
					dialog.setTitle("Selet Project to assign selected package");
					// Cancelling returns false at once, so any remaining selected packages are not
					// processed.
					if (dialog.open() == Window.OK) {
						selectedObjects = dialog.getResult();
					}
					else
						return false;
					
					System.out.println(selectedObjects[0]);
					// Only the first chosen name is used; if two projects are picked, the second
					// is ignored.
					String projectName = selectedObjects[0].toString();
					// The project is looked up again by its name.
					Project p = (Project)(ProjectList.getInstance().getProject(projectName));
					p.setContextPackage(element.getPkgId());
					PackageViewController.getInstance().getSCLPackage(element.getPkgId(), false, true, true);
					break;
				case "com.ca.endevor.ui.editSCLPackageCommand":
					// Passing false here opens the package SCL for editing, while the revert case
					// passes true.
					PackageViewController.getInstance().editSCLPackage(element.getPkgId(), false);
					break;
				case "com.ca.endevor.ui.updateSCLPackageCommand":
					//refresh SCL package
					IFolder packagePath = connection.getPackagePath();
					//build the path of the package file inside the package folder
					String packageFile = packagePath.getRawLocation().makeAbsolute().toString()+File.separator+element.getPkgId();
					PackageViewController.getInstance().updatePackageSCL(element.getPkgId(), packageFile);
					break;
				case "com.ca.endevor.ui.revertSCLPackageCommand":
					//revert changes fromSCL package
					PackageViewController.getInstance().editSCLPackage(element.getPkgId(), true);
					break;
				case "com.ca.endevor.ui.browseSCLPackageCommand":
					//browse SCL package
					PackageViewController.getInstance().browseSCLPackage(element.getPkgId());
					break;
				default:
					break;
				}
			}
		}
		// Reached after every selected package is handled; the handler always returns null on this
		// path.
		Command command = event.getCommand();
		System.out.println(command.getId());
		return null;
	}
	

}
