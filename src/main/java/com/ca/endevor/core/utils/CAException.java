package com.ca.endevor.core.utils;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

/**
 * Checked exception of the plug-in; callers read the problem through getStatus().
 */
public class CAException extends CoreException {

	private static final long serialVersionUID = 1L;

	public CAException(IStatus status) {
		super(status);
	}
}
