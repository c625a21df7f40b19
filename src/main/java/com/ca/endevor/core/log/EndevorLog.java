/*
 * Fans each status out in a fixed order: the platform log of this class's bundle, then the log4j
 * logger named after this class at a level picked from the severity, then each registered
 * listener. The logError, logWarning and logInfo helpers only wrap their arguments in an
 * EndevorStatus tagged with the plug-in id and pass it to log.
 */
package com.ca.endevor.core.log;

import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;

/**
 * The plug-in log: each status goes to the platform log, to log4j and to every listener. Built in
 * the plug-in constructor, so nothing here touches the bundle until a status is logged.
 */
public class EndevorLog {

	/**
	 * A copy-on-write list lets listeners be added or removed, even from inside a logging
	 * callback, while log iterates over a snapshot.
	 */
	private final List<IEndevorLogListener> listeners = new CopyOnWriteArrayList<>();

	public EndevorLog() {
	}

	/**
	 * Adding the same listener twice makes it run twice per status; each remove call drops one
	 * occurrence.
	 */
	public void addLogListener(IEndevorLogListener listener) {
		listeners.add(listener);
	}

	public void removeLogListener(IEndevorLogListener listener) {
		listeners.remove(listener);
	}

	public void log(IStatus status) {
		Platform.getLog(EndevorLog.class).log(status);
		Logger logger = Logger.getLogger(EndevorLog.class);
		// Only ERROR and WARNING get their own levels; OK, INFO and CANCEL all land in the default
		// branch and go out at info level.
		switch (status.getSeverity()) {
		case IStatus.ERROR:
			logger.error(status.getMessage(), status.getException());
			break;
		case IStatus.WARNING:
			logger.warn(status.getMessage(), status.getException());
			break;
		default:
			logger.info(status.getMessage(), status.getException());
			break;
		}
		// Listeners run on the logging thread after both logs are written, so an exception thrown
		// by one skips the rest and reaches the caller of log.
		for (IEndevorLogListener listener : listeners) {
			listener.logging(status);
		}
	}

	public void logError(Throwable t) {
		// A throwable without a message, such as a bare NullPointerException, is logged under its
		// toString text.
		String msg = t.getMessage() != null ? t.getMessage() : t.toString();
		log(new EndevorStatus(IStatus.ERROR, UIPlugin.PLUGIN_ID, msg, t, null));
	}

	public void logError(String msg, Exception e, ProcessedActionResponse response) {
		log(new EndevorStatus(IStatus.ERROR, UIPlugin.PLUGIN_ID, msg, e, response));
	}

	public void logError(String msg, ProcessedActionResponse response) {
		log(new EndevorStatus(IStatus.ERROR, UIPlugin.PLUGIN_ID, msg, response));
	}

	public void logWarning(String msg, ProcessedActionResponse response) {
		log(new EndevorStatus(IStatus.WARNING, UIPlugin.PLUGIN_ID, msg, response));
	}

	public void logInfo(String msg, ProcessedActionResponse response) {
		log(new EndevorStatus(IStatus.INFO, UIPlugin.PLUGIN_ID, msg, response));
	}
}
