package com.ca.endevor.core.log;

import org.eclipse.core.runtime.IStatus;

/**
 * Receives every status written to the plug-in log.
 */
public interface IEndevorLogListener {

	void logging(IStatus status);
}
