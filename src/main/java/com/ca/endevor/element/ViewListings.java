/*
 * Runs as a progress operation over the viewer's selection, which is captured once at
 * construction. For each element it asks the service to print the element's listing, writes the
 * returned attachment to a temp file, links that file into a workspace project and opens it in the
 * Endevor browser. Other selected objects get no listing but still count toward progress and are
 * reselected.
 */
package com.ca.endevor.element;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.service.PrintSCLActions;
import com.ca.endevor.service.ResultsPkg;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.editors.EndevorBrowser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import javax.activation.DataHandler;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;

/*
 * Retrieves the listings of the selected elements and opens them
 */
public class ViewListings implements IRunnableWithProgress {
	Viewer viewer = null;
	IStructuredSelection selection = null;
	IWorkbenchPage activePage;
	public static final String DEFAULT_EDITOR = "org.eclipse.ui.DefaultTextEditor";
	public static final String ENDEVOR_BROWSER = "com.ca.endevor.ui.editors.EndevorBrowser";

	public ViewListings(Viewer viewer, IWorkbenchPage activePage) {
		this.viewer = viewer;
		this.selection = (IStructuredSelection) viewer.getSelection();
		this.activePage = activePage;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

		// One unit of work per selected object. Cancellation is checked only between objects, so a
		// listing already being fetched finishes first.
		monitor.beginTask("Opening Element listing(s)...", selection.size());

		Iterator<Object> selItr = selection.iterator();
		while (selItr.hasNext()) {
			if (monitor.isCanceled()) {
				return;
			}
			Object sel = selItr.next();
			if (sel instanceof ElementNode) {
				ElementViewElement ele = ((ElementNode) sel).getElementFromNode();
				retrieveListing(ele, monitor);
			} else if (sel instanceof ElementViewElement) {
				retrieveListing((ElementViewElement) sel, monitor);
			}
			
			monitor.worked(1);
			// The viewer is a UI widget, so reselection is posted to the display thread; each post
			// replaces the one before, leaving the last processed object selected.
			final StructuredSelection ss = new StructuredSelection(sel);
			Display.getDefault().asyncExec(new Runnable(){@Override public void run(){
				viewer.setSelection(((IStructuredSelection)ss), false);}});
		}

	}
	
	private void retrieveListing(ElementViewElement ele, IProgressMonitor monitor) {
		Project project = (Project) CurrentProject.getInstance().getCurrent();
		
		//Check to see if this listing is already downloaded for this project
		
		
		ElementDescriptor eleDescriptor = ele.getElementDescriptor(project);
		eleDescriptor.setSignout("N");
		eleDescriptor.setOverride("N");
		eleDescriptor.setCcid(project.getCCID());
		// The element vvll is split into a two-character version and the rest as level: 0103 gives
		// ver 01 and lev 03. A vvll shorter than two characters throws here.
		eleDescriptor.setVer(ele.getElm_vvll().substring(0, 2));
		eleDescriptor.setLev(ele.getElm_vvll().substring(2));
		PrintSCLActions act = new PrintSCLActions();
		TempFileManager tempMgr = TempFileManager.getInstance();
		IFile file = tempMgr.getFile(TempFileManager.FILE_TYPE_LISTING, ele, project);
		ResultsPkg pkg = act.printElement(project, eleDescriptor, TempFileManager.FILE_TYPE_LISTING, monitor, true);
		
		// Return codes up to 8 are accepted; with a higher code or no result, nothing is written
		// or opened.
		if (pkg != null && pkg.getRetcode() <= 8) {
			//Download the listing to temp space
			File useThisFile = null;

			Object[] content = null;

			content = (Object[]) pkg.getStream();

			if (content == null) {
				return;
			}

			InputStream stream = null;
			// Only an attachment in the first slot is written, and the data handler's bytes are
			// buffered in memory before being saved.
			if (content[0] instanceof EndevorServiceStub.Attachments) {
				EndevorServiceStub.Attachments att = (EndevorServiceStub.Attachments) content[0];
				try {
					DataHandler dh = att.getDD();
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					dh.writeTo(os);
					stream = new ByteArrayInputStream(os.toByteArray());
					
					//Write the listing to a temp file
					String fileName = ele.getFull_element_name();
					// File.createTempFile needs a prefix of at least three characters, hence the
					// padding. A name over ten characters is cut to nine (PAYROLLMAIN1 becomes
					// PAYROLLMA), while a ten-character name is kept whole.
					if (fileName.length() > 10) {
						fileName = fileName.substring(0, 9);
					}
					if (fileName.length() < 3)
						fileName = fileName + "___";
					useThisFile = File.createTempFile(fileName, "." + TempFileManager.getTypeName(TempFileManager.FILE_TYPE_LISTING));
					FileUtils.saveFile(stream, useThisFile);
					// The temp file is deleted when the JVM exits normally, so its workspace link
					// points to real content only for this session.
					useThisFile.deleteOnExit();
				} catch (IOException e) {
					UIPlugin.logError(e);
					return;
				}
			}
			
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			
			// Search results go to the EndevorSearchResults project, in a folder named by system,
			// subsystem, stage and element, and are not registered with TempFileManager. Other
			// listings go in a folder named after the element in the current project and are
			// registered under FILE_TYPE_LISTING. Link names carry the version, as in
			// PROG1.v0103.listing.
			if (project.getName().equals("EndevorSearchResults")) {
				String parentFolderName = ele.getSys_name()+"_"+ele.getSbs_name()+"_"+ele.getStg_name()+"_"+ele.getFull_element_name();
				file = FileUtils.getFileResourceLink(useThisFile, ele.getFull_element_name() +".v"+eleDescriptor.getVer()+eleDescriptor.getLev()+"."+TempFileManager.getTypeName(TempFileManager.FILE_TYPE_LISTING), parentFolderName, root.getProject("EndevorSearchResults"), true);
			} else {
				String parentFolderName = ele.getFull_element_name();
				file = FileUtils.getFileResourceLink(useThisFile, ele.getFull_element_name() +".v"+eleDescriptor.getVer()+eleDescriptor.getLev()+"."+TempFileManager.getTypeName(TempFileManager.FILE_TYPE_LISTING), parentFolderName, root.getProject(CurrentProject.getInstance().getCurrent().getName()), true);
				TempFileManager.getInstance().addFile(TempFileManager.FILE_TYPE_LISTING, file, ele, project);
			}
			
			EndevorBrowser.openResource(activePage, file);
		}
	}
}
