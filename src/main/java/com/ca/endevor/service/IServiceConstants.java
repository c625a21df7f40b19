/*
 * Holds shared constants: a return and reason code pair, and the icon folder path.
 */
package com.ca.endevor.service;

public interface IServiceConstants {
	
	int badUserPasswordReturn = 20;
	int badUserPasswordReason = 34;
	

	public static final String ICON_PATH = "icons/";


}
