/*
 * An Eclipse Status that also carries a ProcessedActionResponse, so code that reports an action's
 * severity and message can pass the server's response along with it. Each constructor passes its
 * status fields to the matching Status constructor and keeps the response, which may be null.
 */
package com.ca.endevor.service;

import org.eclipse.core.runtime.Status;

public class EndevorStatus extends Status {

	private ProcessedActionResponse response = null;
	
	public EndevorStatus(int severity, String pluginId, String message,
			ProcessedActionResponse response) {
		super(severity, pluginId, message);
		this.response = response;
	}

	public EndevorStatus(int severity, String pluginId, int code,
			String message, Throwable exception,
			ProcessedActionResponse response) {
		super(severity, pluginId, code, message, exception);
		this.response = response;
	}

	public EndevorStatus(int severity, String pluginId, String message,
			Throwable exception, ProcessedActionResponse response) {
		super(severity, pluginId, message, exception);
		this.response = response;
	}

	
	public ProcessedActionResponse getResponse() {
		return response;
	}
}
