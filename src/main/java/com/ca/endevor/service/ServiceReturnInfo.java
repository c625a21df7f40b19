/*
 * Tracks the highest return code reported by a series of service steps, together with the reason
 * code that came with it, and logs the method name given to start. The return code starts at 0, so
 * any positive code raises it.
 */
package com.ca.endevor.service;

import org.apache.log4j.Logger;

public class ServiceReturnInfo {
	/* Access to Logger */
	private static final Logger logger = Logger.getLogger(ServiceReturnInfo.class);

	private int returnCode = 0;
	private int reasonCode;
	private String methodName;
	
	
	public int getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(int reasonCode) {
		this.reasonCode = reasonCode;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}
	
	/**
	 * Only a strictly higher code replaces the stored pair. Example: with 4/12 stored, 4/20 is
	 * ignored and 8/3 replaces it.
	 */
	public void setHighReturnCode(int newReturnCode, int newReasonCode) {
		if (newReturnCode>returnCode) {
			this.returnCode = newReturnCode;
			this.reasonCode = newReasonCode;
		}
	}
	
	/**
	 * Both strings are parsed before the comparison, so a non-numeric reason throws even when the
	 * return code would not change anything.
	 */
	public void setHighReturnCode(String newReturnCode, String newReasonCode) {
		int rc= Integer.parseInt(newReturnCode);
		int rs= Integer.parseInt(newReasonCode);

		if (rc>returnCode) {
			this.returnCode = rc;
			this.reasonCode = rs;
		}		
	}
	
	public void start(String methodName) {		
		this.methodName = methodName;
		logger.debug("soapMethod: " + this.methodName);
	}
}
