/*
 * Receives the results of asynchronous getElementDetail and getElementSummary stub calls. A result
 * goes into the inherited clientData and an error into exception. Either path sets the volatile
 * isDone flag that a waiting caller polls, and then reads the outcome.
 */
package com.ca.endevor.service;

import com.ca.endevor.service.stub.EndevorServiceCallbackHandler;
import com.ca.endevor.service.stub.EndevorServiceStub;

public class EndevorServiceStubCallback extends
		EndevorServiceCallbackHandler {

	private volatile boolean isDone = false;
	private Exception exception;


	public EndevorServiceStubCallback(Object theClientData) {
		super(theClientData);
	}

	public EndevorServiceStubCallback() {
		super();
	}

	@Override
	public void receiveResultgetElementDetail(EndevorServiceStub.ResultElementDetail detail) {
		// This replaces whatever client data the constructor was given, so the caller reads the
		// result back from clientData.
		clientData = detail;
		isDone = true;
	}
	

	@Override
	public void receiveErrorgetElementDetail(Exception error) {
		exception = error;
		isDone = true;
	}

	@Override
	public void receiveResultgetElementSummary(EndevorServiceStub.ResultElementSummary summary) {
		clientData = summary;
		isDone = true;
	}
	

	@Override
	public void receiveErrorgetElementSummary(Exception error) {
		exception = error;
		isDone = true;
	}
	
	public boolean isDone() {
		return isDone;
	}
	
	public Exception getException() {
		return exception;
	}

}
