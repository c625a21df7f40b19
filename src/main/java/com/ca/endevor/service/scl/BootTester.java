/*
 * Declares the execute(endpoint, name) entry point that SubmitSCLThread casts each loaded tester
 * class to.
 */
package com.ca.endevor.service.scl;

public class BootTester {

	public String execute(String endpointAddress, String testerName)
	{
		return null;
	}
}
