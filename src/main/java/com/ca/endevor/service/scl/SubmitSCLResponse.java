/*
 * Response handler whose callbacks all do nothing, so any messages, table data or completion
 * signals sent to it are dropped.
 */
package com.ca.endevor.service.scl;

import java.util.Vector;

public class SubmitSCLResponse implements ISubmitSCLResponseDataHandler {

	Object AttachmentsMap = null;
	
	public void setMessage(String message) {
	}

	public void threadComplete() {
	}
	
	public void processData(Vector<String> rows) {
	}

	public void setTableData(Vector<String> columnNames,
			Vector<String> rowsValues, boolean forcedPopup) {
	}

	@Override
	public void setXMLStream(String rows) {
	}

}
