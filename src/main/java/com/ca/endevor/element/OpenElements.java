package com.ca.endevor.element;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.EndevorProjectContentProvider;
import com.ca.endevor.model.Project;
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
import java.util.List;

import javax.activation.DataHandler;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Runs under a progress monitor and opens each listed element in an editor. An element is
 * retrieved first when no cached local file exists. The project is refreshed once at the end if
 * any element was opened with override.
 */
public class OpenElements implements IRunnableWithProgress {
	boolean refresh;
	List<ElementWithOverride> elementList;
	IWorkbenchPage activePage;

	public static final String DEFAULT_EDITOR = "org.eclipse.ui.DefaultTextEditor";
	public static final String ENDEVOR_EDITOR = "com.ca.endevor.ui.editors.EndevorEditor";
	public static final String ENDEVOR_BROWSER = "com.ca.endevor.ui.editors.EndevorBrowser";
	
	/**
	 * Constructor
	 * 
	 * @param list
	 *            - the elements to open
	 */
	public OpenElements(List<ElementWithOverride> list) {
		super();

		elementList = list;
		// The active page is looked up when the object is built, not when it runs. Eclipse returns
		// no active window off the UI thread, so construct this on the UI thread.
		activePage = UIPlugin.getDefault().getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core
	 * .runtime.IProgressMonitor)
	 */
	@Override
	public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		// Reset on each run so one run's overrides do not trigger another run's refresh.
		refresh = false;

		Iterator<ElementWithOverride> i = elementList.iterator();
		monitor.beginTask("Opening Element(s)...", elementList.size());
		while (i.hasNext()) {
			Object o = i.next();
			// Entries that are null or of another type are skipped and not counted as work done.
			if (o instanceof ElementWithOverride) {
				ElementWithOverride eo = (ElementWithOverride) o;
				if (eo.isOverride()) {
					refresh = true;
				}

				openElement(eo, monitor);
				monitor.worked(1);
			}
		}

		// A single refresh after the loop instead of one per overridden element.
		if (refresh) {
			EndevorProjectContentProvider.refresh((Project) CurrentProject.getInstance().getCurrent());
		}
	}

	/**
	 * Open the element in the editor. If it has not been retrieved yet, the
	 * download it in from Endevor first
	 * 
	 * @param eo
	 *            - the ElementWithOverride object
	 */
	private void openElement(ElementWithOverride eo, IProgressMonitor monitor) {
		ResultsPkg pkg;
		Project project = eo.getProject();

		// Elements without their own project use the current project.
		if (project == null) {
			project = (Project) CurrentProject.getInstance().getCurrent();
		}

		Connection conn = ConnectionList.getInstance().getConnection(
				project.getConnection());

		ElementDescriptor ed = eo.getElementDescriptor(project);
		ed.setSignout("N");			// Never sign out an element from here
		// The override flag is sent as "Y" or "N".
		ed.setOverride(eo.isOverride() ? "Y" : "N");
		ed.setCcid(project.getCCID());
		
		// A cached local copy is opened directly and no retrieval happens.
		IFile file = TempFileManager.getInstance().getFile(
				TempFileManager.FILE_TYPE_EDIT, eo, project);
		if (file != null) {
			openResource(file);
			return;
		}

		// The file is not already on disk in the project. We need to get it from Endevor.
		RetrieveSCLAction sclAction = new RetrieveSCLAction();
		// this returns a ResultsPkg whose getStream method returns an
		// Object[] with the attachment in its first entry
		pkg = sclAction.retrieveElement(project, ed, monitor);
		// Return codes up to 8 are accepted. A null package or a higher code ends here without
		// opening or logging anything.
		if (pkg != null && pkg.getRetcode() <= 8) {
			Object stm = pkg.getStream();

			if (stm == null) {
				return;
			}

			Object[] response = (Object[]) stm;

			if (response[0] instanceof EndevorServiceStub.Attachments) {
				EndevorServiceStub.Attachments mimeAttachment = (EndevorServiceStub.Attachments) response[0];

				try {
					DataHandler dh = mimeAttachment.getDD();

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					dh.writeTo(baos);

					ByteArrayInputStream bais = new ByteArrayInputStream(
							baos.toByteArray());

					IWorkspaceRoot wsRoot = ResourcesPlugin.getWorkspace()
							.getRoot();
					IProject wsProject = wsRoot.getProject(project.getName());
					EndevorServiceStub.Type type = conn.getType(eo.getType_name(),
							eo.getEnv_name(), eo.getStg_id(), eo.getSys_name());

					if (type != null) {
						String extension = type.getFileExt();
						// When the type has no file extension, the type name is used as the
						// extension.
						if (extension == null || extension.isEmpty()) {
							extension = type.getTypeName();
						} else {
							extension = type.getFileExt();
						}

						// Version and level are joined with no separator. For example, element
						// PROG1, version 01, level 02 and extension cbl give PROG1.v0102.cbl.
						String fileName = eo.getFull_element_name() + ".v"
								+ ed.getVer() + ed.getLev() + "." + extension;

						File bd = new File(wsRoot.getLocation()
								.toPortableString() + wsProject.getFullPath());

						// This directory better exist already!
						if (!bd.exists() || !bd.isDirectory()) {
							// mkdir creates only the last directory level and its result is not
							// checked.
							bd.mkdir();
						}

						File f = new File(bd.getAbsolutePath() + File.separator
								+ fileName);

						// If the file exists, it is because it has already
						// been downloaded, so delete it so
						// we don't have to deal with ghosts
						// As this isn't in the resource manager it won't have
						// been deleted when it was last closed
						if (f.exists()) {
							f.delete();
						}

						FileUtils.saveFile(bais, f);

						// Allow JVM to delete it on exit
						f.deleteOnExit();
						file = FileUtils.getFileResource(f, wsProject,
								false);

						eo.setProjectFile(file);
						// Registering the file lets the next open of this element find it in the
						// cache lookup above instead of retrieving it again.
						TempFileManager.getInstance().addFile(
								TempFileManager.FILE_TYPE_EDIT, file, eo,
								project);

						file.exists();
						
						// bring the resource in sync with the file system
						file.touch(null);

						openResource(file);
					} else {
						UIPlugin.logError(new IllegalArgumentException("Unknown element type: " + eo.getType_name()));
					}
				} catch (IOException e) {
					UIPlugin.logError(e);
				} catch (CoreException e) {
					UIPlugin.logError(e);
				}
			}
		}
	}

	/**
	 * Open the resource in an editor
	 * 
	 * @param resource
	 *            - the resource to open
	 */
	private void openResource(final IFile resource) {

		// With no active page, nothing is opened.
		if (activePage != null) {
			Display display = Display.getDefault();
			
			final FileEditorInput input = new FileEditorInput(resource);

			// Run it on the UI thread
			display.asyncExec(new Runnable() {
			
			public void run() {
				try {
					IEditorDescriptor desc = IDE.getEditorDescriptor(resource);
						
					EndevorFileEditorInput strictinput = new EndevorFileEditorInput(resource);
					
					// Resources bound to the Endevor Browser are opened in the Endevor Editor
					if (desc.getId().equals(ENDEVOR_BROWSER)) {
						activePage.openEditor(strictinput, ENDEVOR_EDITOR);
					} else {
						activePage.openEditor(strictinput, desc.getId());				
					}
				} catch(PartInitException e) {
						// If the preferred editor cannot start, the plain file input is tried in
						// the Endevor editor. If that also fails, that second exception is logged.
						try {
							activePage.openEditor((IFileEditorInput)input, ENDEVOR_EDITOR);
						} catch (PartInitException e1) {
							UIPlugin.logError(e1);
						}
					}
				}
			});
		}
	}
}
