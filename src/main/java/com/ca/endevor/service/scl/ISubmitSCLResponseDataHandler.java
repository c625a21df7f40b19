package com.ca.endevor.service.scl;

import java.util.Vector;

/**
 * Callbacks through which the results of an SCL submission are reported.
 */
public interface ISubmitSCLResponseDataHandler {
	public void setMessage(String message);
	/**
	 * SubmitSCLThread calls this from a finally block, so it comes after any message on success
	 * and on failure.
	 */
	public void threadComplete( );
	public void setTableData(Vector<String> columnNames,Vector<String> rows, boolean forcedpop);
	public void setXMLStream(String rows);
}
