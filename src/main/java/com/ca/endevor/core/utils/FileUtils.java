package com.ca.endevor.core.utils;

import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Writes local copies of elements and reports and makes them visible in a workspace project.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * Writes the whole stream to target, replacing its content.
	 */
	public static void saveFile(InputStream in, File target) throws IOException {
		Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void copyFile(File src, File dst) throws IOException {
		Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Shows file as linkName in project, inside folder folderName when that is not null (the
	 * project and folder are created if missing). A file outside the project is linked, replacing
	 * an earlier link; a file already inside the project directory is only refreshed. Failures are
	 * logged and give null.
	 */
	public static IFile getFileResourceLink(File file, String linkName, String folderName, IProject project, boolean readOnly) {
		if (file == null) {
			UIPlugin.logError("No local file to show as " + linkName);
			return null;
		}
		try {
			if (!project.exists()) {
				project.create(null);
			}
			if (!project.isOpen()) {
				project.open(null);
			}
			IContainer container = project;
			if (folderName != null) {
				IFolder folder = project.getFolder(folderName);
				if (!folder.exists()) {
					folder.create(true, true, null);
				}
				container = folder;
			}
			IFile res = container.getFile(new Path(linkName));
			IPath location = new Path(file.getAbsolutePath());
			if (project.getLocation().isPrefixOf(location)) {
				res.refreshLocal(IResource.DEPTH_ZERO, null);
			} else {
				res.createLink(location, IResource.REPLACE, null);
			}
			setReadOnly(res, readOnly);
			return res;
		} catch (CoreException e) {
			UIPlugin.logError(e);
			return null;
		}
	}

	/**
	 * Returns the workspace file for file, which lies directly in the project directory.
	 */
	public static IFile getFileResource(File file, IProject project, boolean readOnly) throws CoreException {
		IFile res = project.getFile(file.getName());
		res.refreshLocal(IResource.DEPTH_ZERO, null);
		setReadOnly(res, readOnly);
		return res;
	}

	private static void setReadOnly(IFile res, boolean readOnly) throws CoreException {
		ResourceAttributes attributes = res.getResourceAttributes();
		if (attributes != null && attributes.isReadOnly() != readOnly) {
			attributes.setReadOnly(readOnly);
			res.setResourceAttributes(attributes);
		}
	}
}
