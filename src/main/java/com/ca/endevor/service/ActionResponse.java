package com.ca.endevor.service;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of the REST package calls, read from JSON
 * {returnCode, reasonCode, messages[], reports{DD: url}, data[]}. Return code 0 to 4 is success,
 * 1 to 8 a warning and above 8 an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ActionResponse {

	protected String returnCode;
	protected String reasonCode;
	protected List<String> messages;
	protected Map<String, String> reports;
	protected List data;

	public ActionResponse() {
	}

	public ActionResponse(String returnCode, String reasonCode) {
		this.returnCode = returnCode;
		this.reasonCode = reasonCode;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public List<String> getMessages() {
		return messages;
	}

	public Map<String, String> getReports() {
		return reports;
	}

	public List getData() {
		return data;
	}

	public boolean isSuccess() {
		return Integer.parseInt(returnCode) <= 4;
	}

	public boolean isWarning() {
		int rc = Integer.parseInt(returnCode);
		return rc > 0 && rc <= 8;
	}

	public boolean isError() {
		return Integer.parseInt(returnCode) > 8;
	}
}
