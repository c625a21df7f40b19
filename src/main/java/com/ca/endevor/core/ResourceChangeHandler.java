package com.ca.endevor.core;

import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.CoreException;

/**
 * Uploads element files when their content changes in the workspace. Every content change of a
 * file goes to TempFileManager.saveToEndevor, which acts only for files registered as open for
 * edit (opened or newly created elements) and skips the first change after registration, the
 * plug-in's own touch. Additions, removals and attribute-only changes are ignored.
 */
public class ResourceChangeHandler implements IResourceChangeListener {

	public void resourceChanged(IResourceChangeEvent event) {
		IResourceDelta root = event.getDelta();
		if (root == null) {
			return;
		}
		final TempFileManager manager;
		try {
			manager = TempFileManager.getInstance();
		} catch (RuntimeException e) {
			// Not initialised yet (start-up refresh) or already disposed: no file is open for edit.
			return;
		}
		try {
			root.accept(delta -> {
				if (delta.getResource().getType() == IResource.FILE
						&& delta.getKind() == IResourceDelta.CHANGED
						&& (delta.getFlags() & IResourceDelta.CONTENT) != 0) {
					manager.saveToEndevor((IFile) delta.getResource());
				}
				return true;
			});
		} catch (CoreException e) {
			UIPlugin.log(e);
		}
	}
}
