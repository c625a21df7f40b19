/*
 * Builds an SCL LIST TYPE statement from a type descriptor and action options, submits it to the
 * Endevor web service through an Axis2 stub, and returns the type array from the reply unchanged.
 * Message attachments are read into strings and passed with the result to WSUtils.determineResult.
 * The return and reason codes go into the caller's ServiceReturnInfo, and the log level follows
 * the return code. Once the stub exists, its transport is released whether or not the call
 * succeeded.
 */
package com.ca.endevor.service;

import com.ca.endevor.core.utils.IOUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.element.ActionOption;
import com.ca.endevor.element.EndevorTypeDescriptor;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.service.scl.ISubmitSCLResponseDataHandler;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.activation.DataHandler;

import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;

public class getTypeActions implements ISubmitSCLResponseDataHandler {

	private String requestSCL = null;
	String xmlStream;
	public RepositoryNode repositoryNode;

	public getTypeActions() {
		super();
	}

	/**
	 * Returns the reply's type array as it is, with no duplicate filtering, or null when an
	 * exception happens before the reply is read; any exception records return code 12 with reason
	 * 0000. doStageSkip leaves the STA clause out, so no stage is named in the statement.
	 */
	public Object[] getEndevorType(EndevorTypeDescriptor procGroupDescriptor,
			ActionOption actionOption, Connection connection, boolean doStageSkip,
			ServiceReturnInfo serviceReturnInfo)

	{

		boolean writeToTmp = false;
		String ApiMessages = null;
		String C1MSGS1 = null;
		String C1MSGSA = null;

		EndevorServiceStub.Type[] endevorType = null;
		Connection conn = connection;
		
		// Example: type COBOL, environment DEV, system SYS1, doStageSkip true, search on, no
		// RETURN flags and physical path give "LIST TYPE COBOL FROM ENV DEV SYS SYS1 OPTIONS  PATH
		// PHYSICAL .".
		requestSCL = "LIST TYPE " + procGroupDescriptor.getType() + " FROM ENV "
				+ procGroupDescriptor.getEnvironment() + " SYS " + procGroupDescriptor.getSystem();
		if(!doStageSkip) {
			requestSCL += " STA " + procGroupDescriptor.getStageId();
		}
		requestSCL += " OPTIONS ";
		
		// Unlike the processor group listing, search on adds no clause here; only NOSEARCH is ever
		// written.
		if (!actionOption.isSearch()) {
			requestSCL += " NOSEARCH ";
		}

		if (actionOption.isReturnall()) {
			requestSCL += " RETURN ALL ";
		}
		if (actionOption.isReturnfirst()) {
			requestSCL += " RETURN FIRST ";
		}

		if (actionOption.isPath_logical()) {
			requestSCL += " PATH LOGICAL ";
		} else {
			requestSCL += " PATH PHYSICAL ";
		}
		
		requestSCL += ".";
		String paramsLine = "";
		
		try {
			EndevorServiceStub stub = null;
			try {
				EndevorServiceStub.LoginProperties loginProperties = new EndevorServiceStub.LoginProperties();
				loginProperties.setDataSource(conn.getdataSource());
				loginProperties.setUserId(conn.getUserName());
				loginProperties.setPassword(conn.getUserPassword());

				EndevorServiceStub.SubmitSCL submitSCL = new EndevorServiceStub.SubmitSCL();
				submitSCL.setLoginProperties(loginProperties);

				EndevorServiceStub.SCL scl = new EndevorServiceStub.SCL();
				scl.setStatement(requestSCL);
				scl.setWsParameters("Category=\"C\"");

				EndevorServiceStub.GetElementSummary summaryRequest = new EndevorServiceStub.GetElementSummary();
				summaryRequest.setLoginProperties(loginProperties);
				summaryRequest.setScl(scl);

				String connectionString = conn.getProtocol()
						+ "://"
						+ conn.getServerName()
						+ ":"
						+ conn.getServerPortNumber()
						+ "/EndevorService/services/EndevorService";
				
				stub = new EndevorServiceStub(
						connectionString);

				ServiceClient sc = stub._getServiceClient();
				Options options = sc.getOptions();
				// Two-minute timeout; MTOM and SwA let the message attachments come back as binary
				// parts.
				options.setTimeOutInMilliSeconds(120000); /* set timeout */
				options.setProperty(org.apache.axis2.Constants.Configuration.ENABLE_MTOM,
						org.apache.axis2.Constants.VALUE_TRUE);
				options.setProperty(org.apache.axis2.Constants.Configuration.ENABLE_SWA,
						org.apache.axis2.Constants.VALUE_TRUE);
				options.setTransportInProtocol("http");
				sc.setOptions(options);

				UIPlugin.logInfo("["
						+ conn.getConnectionName()
						+ "] - "
						+ "List Type action invocation; "
						+ " \n\n Submitted SCL: "
						+ scl.getStatement());

				// A null result in this reply throws at getAttachments and lands in the catch,
				// while a null type array is simply returned.
				EndevorServiceStub.ResultType resType = stub.getType(loginProperties, scl);
				EndevorServiceStub.Result result = resType.getResult();

				endevorType = resType.getType();
				
				// Only APIMSGS, C1MSGS1 and C1MSGSA are kept; other DD names are skipped, and a
				// repeated name overwrites the earlier text.
				EndevorServiceStub.Attachments[] atts = result.getAttachments();
				if (atts != null) {
					for (int i = 0; i < atts.length; i++) {
						if (atts[i] != null) {
							DataHandler attchData = atts[i].getDD();
							String ddn = atts[i].getDDName();
							if (ddn.equals("APIMSGS")) {
								if (writeToTmp) {
									writeToTemp(ddn, attchData);
								}
								ApiMessages = IOUtils.readAttachmentToString(attchData);
							} else if (ddn.equals("C1MSGS1")) {
								if (writeToTmp) {
									writeToTemp(ddn, attchData);
								}
								C1MSGS1 = IOUtils.readAttachmentToString(attchData);
							} else if (ddn.equals("C1MSGSA")) {
								if (writeToTmp) {
									writeToTemp(ddn, attchData);
								}
								C1MSGSA = IOUtils.readAttachmentToString(attchData);
							}
						}
					}
				}

				WSUtils.determineResult(result, ApiMessages, C1MSGS1, C1MSGSA);
				
				serviceReturnInfo.setHighReturnCode(result.getReturnCode(), result.getReasonCode());
				// 0 logs info, 4 and 8 log a warning, and every other code logs an error. A
				// non-numeric code throws NumberFormatException after the codes were stored, and
				// the catch then records 12 and 0000.
				switch (Integer.parseInt(result.getReturnCode())) {
					case 0:
						UIPlugin.logInfo("["
								+ conn.getConnectionName()
								+ "] - List Type action was successful: RC = "
								+ result.getReturnCode() + ";  \n\n"
								+ result.getMessage());
						break;
					case 4:
					case 8:
						UIPlugin.logWarning("["
								+ conn.getConnectionName()
								+ "] - List Type action: RC = "
								+ result.getReturnCode() + ";  \n\n"
								+ result.getMessage());
						break;
					case 12:
					case 16:
					default:
						UIPlugin.logError("["
								+ conn.getConnectionName()
								+ "] - List Type action: RC = "
								+ result.getReturnCode() + ";  \n\n"
								+ result.getMessage());
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				UIPlugin.logError(WSUtils.determineExceptionMessage(e, conn) ,e);
				serviceReturnInfo.setHighReturnCode("12", "0000");
			} finally {
				// cleanupTransport runs before cleanup, and a failure in either one is logged
				// without affecting the returned array.
				if (stub != null) {
					try {
						stub._getServiceClient().cleanupTransport();
						stub.cleanup();
					} catch (Exception e) {
						UIPlugin.logError(e);
					}
				}
			}
		} catch (Exception e) {
			UIPlugin.logError(e);
		}

		return endevorType;
	}

	@Override
	public void setXMLStream(String xmlStream) {
		this.xmlStream = xmlStream;
	}
	
	@Override
	public void threadComplete() {
	}
	
	/**
	 * Uses the same file naming as the processor group writer: DD name, _ELESUM, the timestamp
	 * with colons turned into underscores, and .CSV under C:\Temp; write errors are only logged.
	 */
	public void writeToTemp(String fileName, DataHandler attchData) {
		Date date = new Date();
		Timestamp ts = new Timestamp(date.getTime());
		String ts_filename = ts.toString().replace(":", "_");
		String allname = "C:\\Temp\\" + fileName + "_ELESUM" + ts_filename
				+ ".CSV";
		File descr = new File(allname);
		try(FileOutputStream out = new FileOutputStream(descr)) {
			attchData.writeTo(out);
			out.flush();			
		} catch (IOException e) {
			UIPlugin.logError("Temporary location is not existing",e);
		}
	}

	@Override
	public void setMessage(String message) {
	}

	@Override
	public void setTableData(Vector<String> headerData, Vector<String> rowsData, boolean reloadFlag) {
	}
}
