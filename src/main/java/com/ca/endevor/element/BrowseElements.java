/*
 * Opens each element in the viewer's selection read-only in an editor, as a progress-reporting
 * job. run walks the selection and turns each tree node, view row or summary into an
 * ElementViewElement, which it passes to browseElement. browseElement reuses a file already
 * registered with TempFileManager when one exists. Otherwise it retrieves the element through
 * RetrieveSCLAction, writes the returned attachment to a temporary file, links that file into the
 * workspace project and opens it. Editors are opened through Display.asyncExec on the UI thread,
 * using the page captured at construction.
 */
package com.ca.endevor.element;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.UIElementSummary;
import com.ca.endevor.service.ResultsPkg;
import com.ca.endevor.service.RetrieveSCLAction;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import javax.activation.DataHandler;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

public class BrowseElements implements IRunnableWithProgress {

	/**
	 * ENDEVOR_EDITOR is compared with the file's default editor id, while ENDEVOR_BROWSER is the
	 * editor actually opened in its place and as the fallback.
	 */
	public static final String ENDEVOR_EDITOR = "com.ca.endevor.ui.editors.EndevorEditor";
	public static final String ENDEVOR_BROWSER = "com.ca.endevor.ui.editors.EndevorBrowser";
	
	Viewer viewer = null;
	IStructuredSelection selection = null;
	IWorkbenchPage activePage;
	
	/**
	 * The active page and the selection are read once here, so the job later browses the items
	 * selected at construction even if the viewer's selection has changed since.
	 */
	public BrowseElements(StructuredViewer viewer) {
		this.viewer = viewer;
		this.activePage = UIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
		this.selection = (IStructuredSelection) viewer.getSelection();
	}
	
	
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			// Each selected item counts as one unit of work; an item of an unrecognised type opens
			// nothing but still counts its unit below.
			monitor.beginTask(UIPlugin.getResourceString("BrowseElements.DialogTitle"), selection.size());
			Iterator it = selection.iterator();
			while (it.hasNext()) {
				// Cancellation is checked before each item, and returning here still reaches
				// monitor.done in the finally block.
				if (monitor.isCanceled())
					return;
				
				Object element = it.next();
				try {
				if (element instanceof ElementNode) {
					ElementNode node = (ElementNode)element;
					browseElement(node.getElementFromNode(), node,  monitor);
				}	
				else if (element instanceof ElementViewElement)
					browseElement((ElementViewElement)element, null,  monitor);
				else if (element instanceof UIElementSummary) {
					// A summary row has no ElementViewElement of its own, so one is built field by
					// field from it, with nosource set to an empty string and the project taken
					// from the summary.
					UIElementSummary summary = (UIElementSummary)element;
					ElementViewElement elem = new ElementViewElement();
					elem.setFull_element_name(summary.getFullElmName());
					elem.setStg_id(summary.getStgId());
					elem.setStg_num(summary.getStgNum());
					elem.setEnv_name(summary.getEnvName());
					elem.setSys_name(summary.getSysName());
					elem.setSbs_name(summary.getSbsName());
					elem.setType_name(summary.getTypeName());
					elem.setLast_act_ccid(summary.getCcid());
					elem.setElm_vvll(summary.getChgvvll());
					elem.setUsing_components(summary.isComponent());
					elem.setNosource("");
					elem.setProject(summary.getProject());
					browseElement(elem, null,  monitor);
				}
				} catch (RuntimeException ex) {
					UIPlugin.logError(ex);
				}
				monitor.worked(1);				
				// The processed item is reselected on the UI thread without scrolling to it
				// (reveal is false); asyncExec does not wait, so the loop continues at once.
				StructuredSelection ss = new StructuredSelection(element);
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						viewer.setSelection((IStructuredSelection)ss, false);						
					}
				});
			}
		}
		catch (Exception ex) {
			// An exception outside a single item's browse ends the whole loop: the remaining items
			// are not browsed and the error is logged.
			UIPlugin.logError(ex);
		}
		finally {
			monitor.done();
		}
	}
		
	private void browseElement(ElementViewElement element, ElementNode node, IProgressMonitor monitor) {
		// Open element in Browse mode	
		final Project project = element.getProject() != null ? element.getProject() : (Project)CurrentProject.getInstance().getCurrent();
	    final Connection connection = ConnectionList.getInstance().getConnection(project.getConnection());	    
		ElementDescriptor elmDesc = element.getElementDescriptor(project);
		elmDesc.setSignout("Y");	
		elmDesc.setOverride("N");	
		// The first two characters of elm_vvll become the version and the rest the level, e.g.
		// "0103" gives ver "01" and lev "03"; a value shorter than two characters throws
		// StringIndexOutOfBoundsException, which run catches and logs.
		elmDesc.setVer(element.getElm_vvll().substring(0,2));
		elmDesc.setLev(element.getElm_vvll().substring(2));
		
		// A file already registered for this element and project is reused: it is marked read-only
		// and opened without another retrieve.
		IFile opfile = TempFileManager.getInstance().getFile(TempFileManager.FILE_TYPE_ELEMENT,element,project);		
		if (opfile != null) {
			ResourceAttributes ra = new ResourceAttributes();
			ra.setReadOnly(true);
			try {
				opfile.setResourceAttributes(ra);
			} catch (CoreException e) {
				UIPlugin.logError(e);
			}
			if (opfile.exists())
				openResource(opfile);
			else
				openResource(opfile);
			return;
		}
		
		// Return codes up to 8 are accepted; a null package or a higher code ends the browse
		// silently.
		final ResultsPkg pkg = new RetrieveSCLAction().retrieveElement(project,elmDesc,monitor);
		if (pkg != null && pkg.getRetcode() <= 8) {
			Object[] data = (Object[])pkg.getStream();
			if (data == null)
				return;
			// Only an attachment in the first slot of the stream is handled; any other content
			// opens nothing.
			if (data[0] instanceof EndevorServiceStub.Attachments) {
				EndevorServiceStub.Attachments attch = (EndevorServiceStub.Attachments)data[0];
				DataHandler dh;
				try {
					dh = attch.getDD();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// The whole attachment is buffered in memory and then handed to
					// FileUtils.saveFile as a stream.
					dh.writeTo(baos);
					ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
					// Download the file
			        String localFile = element.getFull_element_name();
			        // Names longer than ten characters are cut to their first nine, so
			        // "ABCDEFGHIJKL" becomes "ABCDEFGHI", while a name of exactly ten characters
			        // is kept whole.
			        if (localFile.length() > 10)
			        	localFile = localFile.substring(0, 9);

					EndevorServiceStub.Type type = connection.getType(element.getType_name(), element.getEnv_name(), element.getStg_id(), element.getSys_name());
					// Without a type that matches the type, environment, stage and system, no file
					// name can be built, so the error is logged and nothing opens.
					if (type == null) {
						UIPlugin.logError(new IllegalArgumentException("Unknown element type: " + element.getType_name()));	
						return;
					}
					String fileExt = type.getFileExt();
					// The type's file extension is used when it is non-empty, and the type name
					// otherwise; for example, extension "cbl" gives "cbl", while an empty
					// extension falls back to the type name.
					String typeName = fileExt != null && !fileExt.isEmpty() ? type.getFileExt() : type.getTypeName();
					// For element PGM1 at version 01 level 03 with extension cbl, the link name
					// becomes "PGM1.v0103.<element file-type name>.cbl".
					localFile += "."+"v"+elmDesc.getVer()+elmDesc.getLev()+"." + TempFileManager.getTypeName(TempFileManager.FILE_TYPE_ELEMENT) + "." + typeName;			        
					// createTempFile inserts a generated number between this prefix and the
					// suffix, so repeated browses of the same version get distinct physical files.
					File f = File.createTempFile(localFile, "."+TempFileManager.getTypeName(TempFileManager.FILE_TYPE_ELEMENT) + "." + typeName);
					
					FileUtils.saveFile(bais, f);
					
					// The temporary file is removed when the JVM exits.
					f.deleteOnExit();
					
					IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
					IFile file = null;
					// In the search-results project the link name combines system, subsystem,
					// stage name and element name, and the file is not registered with
					// TempFileManager, so each browse there retrieves again; other projects
					// register the file so the reuse branch above finds it next time.
					if (project.getName().equals("EndevorSearchResults"))
						file = FileUtils.getFileResourceLink(f, localFile, 
								element.getSys_name() + "_"  + element.getSbs_name() + "_"  + element.getStg_name() + "_" + element.getFull_element_name(),
								root.getProject("EndevorSearchResults"), true);
					else {
						file = FileUtils.getFileResourceLink(f,localFile,
								element.getFull_element_name(), 
								root.getProject(project.getName()), true);
						TempFileManager.getInstance().addFile(TempFileManager.FILE_TYPE_ELEMENT, file, element, project);
					}
					
					openResource(file);
				}
				catch (IOException ex) {
					UIPlugin.logError(ex);
				}
			}
		}			
	}

	
	/**
	 * Nothing is opened when no active page was captured at construction.
	 */
	private void openResource(final IFile resource) {
		if (activePage != null) {
			final Display display= Display.getDefault();
			final FileEditorInput ei = new FileEditorInput(resource);
			display.asyncExec(new Runnable() {
				public void run() {
					try {
						IEditorDescriptor editor = IDE.getEditorDescriptor(resource);
						EndevorFileEditorInput input = new EndevorFileEditorInput(resource);
						// When the file's default editor is the Endevor editor, the browser editor
						// is opened instead, so the element is shown in browse mode.
						if (editor.getId().equals(ENDEVOR_EDITOR)){
							activePage.openEditor(input, ENDEVOR_BROWSER);
						}
						else
							activePage.openEditor(input, editor.getId());							
					} catch (PartInitException e) {
						// If the chosen editor fails, the browser is tried with a plain
						// FileEditorInput. If that also fails, that second error is logged.
						try {
							activePage.openEditor(ei, ENDEVOR_BROWSER);							
						} catch (PartInitException e1) {
							UIPlugin.logError(e1);
						}
					}
				}
			});
		}
	}
}
