package com.ca.endevor.service.stub;

import javax.ws.rs.client.InvocationCallback;
import javax.ws.rs.core.Response;

/**
 * Receives the asynchronous package SCL download. isCompleted turns true after the response or a
 * failure; after a failure getResponse is null.
 */
public class InvocationCallbackTest implements InvocationCallback<Response> {

	private volatile Response response;
	private volatile boolean completed = false;

	@Override
	public void completed(Response response) {
		this.response = response;
		completed = true;
	}

	@Override
	public void failed(Throwable throwable) {
		completed = true;
	}

	public boolean isCompleted() {
		return completed;
	}

	public Response getResponse() {
		return response;
	}
}
