/*
 * Creates a local file for a new element, either empty or copied from a source file, and registers
 * it with TempFileManager as an edit file, optionally opening it in an editor. The element and the
 * edit flag come from the constructor, and a CCID with comment and a source file may be set before
 * run. run calls createElement, which derives the file name from the element and its type and
 * writes the file straight into the current project's folder on disk. It then links the file as a
 * workspace resource and registers it. Editors open on the UI thread through asyncExec.
 */
package com.ca.endevor.element;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.EndevorProjectContentProvider;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

public class CreateElement implements IRunnableWithProgress {
	
	ElementViewElement element;
	IStructuredSelection selection = null;
	IWorkbenchPage activePage;	
	boolean refresh;
	StructuredViewer view;
	public static final String DEFAULT_EDITOR = "org.eclipse.ui.DefaultTextEditor";
	public static final String ENDEVOR_EDITOR = "com.ca.endevor.ui.editors.EndevorEditor";	
	private String ccid = null;
	private String comment = null;
	private File sourceFile = null;
	private boolean addWithoutEdit;
		
	public CreateElement() {
	}

	public CreateElement(ElementViewElement e, boolean addWithoutEdit) {
		this.element = e;
		this.addWithoutEdit = addWithoutEdit;
		this.activePage = UIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/**
	 * Both values stay null until this is called, and a null ccid later selects the registration
	 * without a CCID and comment.
	 */
	public void setCCID(String ccid, String comment) {
		this.ccid = ccid;
		this.comment = comment;
	}

	/**
	 * The path is only wrapped here; its existence is first tested when its contents are copied
	 * during createElement.
	 */
	public void setSourceFile(String sourceFile) {
		this.sourceFile = new File(sourceFile);
	}

	/**
	 * An exception escaping createElement is wrapped in InvocationTargetException for the caller;
	 * IOException and CoreException are already caught and logged inside it.
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			refresh = false;
			monitor.beginTask("Creating element...", 1);
			IProject p = CurrentProject.getInstance().getCurrent();
			createElement();
			if (refresh)
				EndevorProjectContentProvider.refresh((Project)p);
		}
		catch (Exception e) {
			throw new InvocationTargetException(e);
		}
	}	
	
	private void createElement() {
		Project project = (Project)CurrentProject.getInstance().getCurrent();
		final Connection connection = ConnectionList.getInstance().getConnection(project.getConnection());

		try {
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IFile file = null;
			String localFile = element.getFull_element_name();
			org.eclipse.core.resources.IProject currentProject = root.getProject(CurrentProject.getInstance().getCurrent().getName());

			// The type is looked up with the current project's environment, stage and system
			// rather than the element's own; an unknown type logs an error and creates nothing.
			EndevorServiceStub.Type type = connection.getType(element.getType_name(), project.getEnvironment(), project.getStage(), project.getSystem());
			if (type == null) {
				UIPlugin.logError(new IllegalArgumentException("Unknown element type: " + element.getType_name()));	
				return;
			}
			String fileExt = type.getFileExt();
			String typeName = fileExt != null && !fileExt.isEmpty() ? type.getFileExt() : type.getTypeName();
			// A new element is named as version 01 level 00, so element PGM1 with extension cbl
			// gives "PGM1.v0100.cbl".
			localFile += ".v0100."+typeName;			        
			// The folder is the workspace root's location plus the project's full path, e.g. "/ws"
			// and "/PROJ" give "/ws/PROJ"; mkdir creates only that last level.
			File dir = new File(ResourcesPlugin.getWorkspace().getRoot().getLocation().toPortableString() + currentProject.getFullPath());
			if (!dir.exists() || !dir.isDirectory())
				dir.mkdir();
			File f = new File(dir.getAbsolutePath() + File.separator + localFile);
			
			// An existing file of the same name is replaced by a fresh empty one, and the source
			// file, when set, is copied over it.
			if (f.exists())
				f.delete();
			f.createNewFile();
			if (sourceFile != null)
				FileUtils.copyFile(sourceFile, f);
			
			f.deleteOnExit();
			
			// The link gets no separate display name, and the file is registered as an edit file
			// so later edit and delete actions can find it by element and project.
			file = FileUtils.getFileResourceLink(f, localFile, null, currentProject, false);
			if (ccid == null)
				TempFileManager.getInstance().addFile(TempFileManager.FILE_TYPE_EDIT, file, element, project);
			else
				TempFileManager.getInstance().addFile(TempFileManager.FILE_TYPE_EDIT, file, element, project, ccid, comment);
			// addWithoutEdit skips the editor; in both branches the resource is touched, which
			// updates its modification stamp.
			if (addWithoutEdit) {
				file.touch(null);
				file.touch(null);
			}
			else {
				file.touch(null);
				openResource(file);					
			}
		}
		catch (IOException ex) {
			UIPlugin.logError(ex);
		} catch (CoreException e) {
			UIPlugin.logError(e);
		}				
	}
	
	private void openResource(final IFile resource) {
		if (activePage != null) {
			final Display display= Display.getDefault();
			final FileEditorInput ei = new FileEditorInput(resource);
			display.asyncExec(new Runnable() {
				public void run() {
					try {
						IEditorDescriptor editor = IDE.getEditorDescriptor(resource);
						EndevorFileEditorInput input = new EndevorFileEditorInput(resource);
						// The file's default editor is tried first with an EndevorFileEditorInput;
						// if that fails, the Endevor editor is tried with a plain FileEditorInput,
						// and a second failure is logged.
						activePage.openEditor(input, editor.getId());
					} catch (PartInitException e) {
						try {
							activePage.openEditor((IFileEditorInput)ei, ENDEVOR_EDITOR);
						} catch (PartInitException e1) {
							UIPlugin.logError(e1);
						}
					}
				}
			});
		}
	}	
}
