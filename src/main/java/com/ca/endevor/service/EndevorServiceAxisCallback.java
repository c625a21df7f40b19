/*
 * Collects the outcome of an asynchronous Axis2 call. onMessage keeps the first body element;
 * onError and onFault store the exception. Each of onComplete, onError and onFault sets the
 * volatile completed flag, so a polling thread sees the change.
 */
package com.ca.endevor.service;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.client.async.AxisCallback;
import org.apache.axis2.context.MessageContext;

public class EndevorServiceAxisCallback implements AxisCallback {

	private OMElement element = null;
	private volatile boolean completed = false;
	private Exception exception;

	public boolean isComplete() {
		return completed;
	}

	@Override
	public void onComplete() {
		completed = true;
	}

	@Override
	public void onError(Exception error) {
		exception = error;
		completed = true;
	}

	@Override
	public void onFault(MessageContext context) {
		exception = context.getFailureReason();
		completed = true;
	}

	@Override
	public void onMessage(MessageContext context) {
		// This does not mark the call complete; completion comes only from onComplete, onError or
		// onFault.
		element = context.getEnvelope().getBody().getFirstElement();
	}

	public OMElement getElement() {
		return element;
	}
	
	public Exception getException() {
		return exception;
	}

}
