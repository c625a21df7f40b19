/*
 * Mutable bean that holds one SCL submission's values and exposes them through the request
 * interface, so it can be passed to SubmitSCLThread. A caller fills it through the setters. The
 * fields are package-private and start as null, and the getters return them unchanged, so an unset
 * server name or port ends up as the text "null" in the endpoint URL the thread builds.
 */
package com.ca.endevor.service.scl;

public class SubmitSCLRequest implements ISubmitSCLRequestDataHandler {

	/**
	 * No setter is declared here, so this stays null unless code in this package assigns the field
	 * directly.
	 */
	Object AttachmentsMap = null;
	String dataSource;
	String password;
	String scl;
	String serverName;
	String serverPortNumber;
	String userId;
	String wsParameters;
	String className;
	
	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Object getAttachmentsMap() {
		return AttachmentsMap;
	}

	public String getDataSource() {
		return dataSource;
	}

	public String getPassword() {
		return password;
	}

	public String getScl() {
		return scl;
	}

	
	String getScl(String classname) {
		return classname;
	}

	public String getServerName() {
		return serverName;
	}

	public String getServerPortNumber() {
		return serverPortNumber;
	}

	public String getUserId() {
		return userId;
	}

	public String getWsParameters() {
		return wsParameters;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setScl(String scl) {
		this.scl = scl;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerPortNumber(String serverPortNumber) {
		this.serverPortNumber = serverPortNumber;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWsParameters(String wsParameters) {
		this.wsParameters = wsParameters;
	}


}
