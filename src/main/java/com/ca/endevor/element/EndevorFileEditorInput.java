/*
 * Wraps a workspace file as editor input whose getPersistable returns null, so Eclipse gets no
 * persistable element to restore an editor on it. Everything else comes from FileEditorInput.
 */
package com.ca.endevor.element;

import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;

public class EndevorFileEditorInput extends FileEditorInput {
    static final String cacopyright = "Copyright \u00a9 2015 CA";
    Logger log = Logger.getLogger(getClass().getName());

    /**
     * @param file
     */
    public EndevorFileEditorInput(IFile file) {
        super(file);
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.ui.part.FileEditorInput#getPersistable()
     */
    public IPersistableElement getPersistable() {
          return null;
    }
}
