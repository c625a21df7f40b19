/*
 * Read-only view of one SCL submission: login, server address, statement, attachments and web
 * service parameters, most of which SubmitSCLThread reads to build its request.
 */
package com.ca.endevor.service.scl;

public interface ISubmitSCLRequestDataHandler {
	
	public Object getAttachmentsMap();
	public String getDataSource();
	public String getPassword();
	public String getScl();
	public String getServerName();
	public String getServerPortNumber();
	public String getUserId();
	public String getWsParameters();
	public String getClassName();
}
