/*
 * Builds an SCL LIST PROCESSOR GROUP statement from a descriptor and action options, sends it to
 * the Endevor web service through an Axis2 stub, and returns the processor groups from the reply
 * with duplicates removed. The project-based overload finds the connection from the project path,
 * builds the descriptor, and then calls the descriptor-based method. That method logs the request
 * and reads the message attachments into strings for WSUtils.determineResult. It then records the
 * return and reason codes in the caller's ServiceReturnInfo and logs at a level chosen by the
 * return code. Once the stub has been created, its transport is released whether or not the call
 * succeeds.
 */
package com.ca.endevor.service;

import com.ca.endevor.core.utils.IOUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.element.ActionOption;
import com.ca.endevor.element.EndevorProcessorGroupDescriptor;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.Project;
import com.ca.endevor.service.scl.ISubmitSCLResponseDataHandler;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.activation.DataHandler;

import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;

/**
 * Implements the SCL response handler interface, but only setXMLStream keeps anything; results
 * come back through the return value of the list method.
 */
public class getProcessorGroupActions implements ISubmitSCLResponseDataHandler {

	private String requestSCL = null;
	String xmlStream;

	public getProcessorGroupActions() {
		super();
	}

	/**
	 * Looks up the Connection registered for the project's path and copies environment, stage,
	 * system, subsystem, type and the mask into a descriptor; the two null arguments stay null.
	 */
	public Object[] getEndevorProcessorGroup(String sProcessorGroupMask,
			Project project, ActionOption actionOption,
			ServiceReturnInfo serviceReturnInfo) {
		
		Connection connection = ConnectionList.getInstance().getConnection(
				project.getPath());
		return getEndevorProcessorGroup(new EndevorProcessorGroupDescriptor(
				project.getEnvironment(), project.getStage(), null, null,
				project.getSystem(), project.getSubsystem(), project.getType(),
				sProcessorGroupMask), actionOption, connection,
				serviceReturnInfo);

	}

	/**
	 * Returns the distinct processor groups from the reply. On an exception it logs, sets return
	 * code 12 with reason 0000, and returns whatever had been collected before the failure, which
	 * is an empty array if the reply was never read.
	 */
	public Object[] getEndevorProcessorGroup(
			EndevorProcessorGroupDescriptor procGroupDescriptor,
			ActionOption actionOption, Connection connection,
			ServiceReturnInfo serviceReturnInfo)

	{

		boolean writeToTmp = false;
		String ApiMessages = null;
		String C1MSGS1 = null;
		String C1MSGSA = null;

		EndevorServiceStub.ProcessorGroup[] processorGroup = null;
		List<EndevorServiceStub.ProcessorGroup> elementList = new ArrayList<EndevorServiceStub.ProcessorGroup>();
		Connection conn = connection;
		
		// Example: mask PG*, environment DEV, system SYS1, type COBOL, stage 1, search off, RETURN
		// ALL and logical path give "LIST PROCESSOR GROUP PG* FROM ENV DEV SYS SYS1 TYPE COBOL STA
		// 1 OPTIONS  NOSEARCH  RETURN ALL  PATH LOGICAL ." with the doubled spaces the fragments
		// produce.
		requestSCL = "LIST PROCESSOR GROUP "
				+ procGroupDescriptor.getProcessorGroup() + " FROM ENV "
				+ procGroupDescriptor.getEnvironment() + " SYS "
				+ procGroupDescriptor.getSystem() + " TYPE "
				+ procGroupDescriptor.getType() + " STA "
				+ procGroupDescriptor.getStageId() + " OPTIONS ";
		
		if (actionOption.isSearch()) {
			requestSCL += " SEARCH ";
		} else {
			requestSCL += " NOSEARCH ";
		}

		// Each RETURN flag is tested on its own, so both clauses appear when both flags are set.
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
				// 120000 ms gives the call two minutes; MTOM and SwA are enabled so the message
				// attachments read below can arrive as binary parts.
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
						+ "List Processor Group action invocation; "
						+ " \n\n Submitted SCL: "
						+ scl.getStatement());

				// A null result or a null processor-group array in this reply throws further down,
				// ends up in the catch, and is recorded as return code 12.
				EndevorServiceStub.ResultProcessorGroup resPrGroup = stub.getProcessorGroup(loginProperties, scl);
				EndevorServiceStub.Result result = resPrGroup.getResult();

				processorGroup = resPrGroup.getProcessorGroup();
				// keep only the first occurrence of each group/type/env/sys/stage combination
				boolean duplicate = false;
				// Each incoming group is compared with every group already kept, on five string
				// fields using equals, so the pass is quadratic and keeps the reply's order. A
				// null field in an incoming entry throws and stops the remaining entries from
				// being added.
				for (int i = 0; i < processorGroup.length; i++) {
					duplicate = false;
					for (EndevorServiceStub.ProcessorGroup pg : elementList) {
						if (processorGroup[i].getProcGrpName().equals(pg.getProcGrpName())
								&& processorGroup[i].getTypeName().equals(pg.getTypeName())
								&& processorGroup[i].getEnvName().equals(pg.getEnvName())
								&& processorGroup[i].getSysName().equals(pg.getSysName())
								&& processorGroup[i].getStgId().equals(pg.getStgId())) {
							duplicate = true;
							break;
						}
					}

					if (duplicate == false) {
						elementList.add(processorGroup[i]);
					}
				}

				// Only the APIMSGS, C1MSGS1 and C1MSGSA attachments are read and any other DD name
				// is ignored; a later attachment with the same name replaces the earlier string,
				// and a null DD name throws.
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

				// The three message strings are passed with the result before its codes are read;
				// each is null when its attachment was absent.
				WSUtils.determineResult(result, ApiMessages, C1MSGS1, C1MSGSA);
				
				serviceReturnInfo.setHighReturnCode(result.getReturnCode(), result.getReasonCode());
				// A return code that is not a decimal integer throws NumberFormatException here,
				// after the codes were already stored, and the catch then calls setHighReturnCode
				// with 12 and 0000.
				switch (Integer.parseInt(result.getReturnCode())) {
					case 0:
						UIPlugin.logInfo("["
								+ conn.getConnectionName()
								+ "] - List Processor Groups action was successful: RC = "
								+ result.getReturnCode() + ";  \n\n"
								+ result.getMessage());
						break;
					case 4:
					case 8:
						UIPlugin.logWarning("["
								+ conn.getConnectionName()
								+ "] - List Processor Groups action: RC = "
								+ result.getReturnCode() + ";  \n\n"
								+ result.getMessage());
						break;
					case 12:
					case 16:
					// 12, 16 and any code not listed share the error branch, so for example RC 20
					// is logged as an error.
					default:
						UIPlugin.logError("["
								+ conn.getConnectionName()
								+ "] - List Processor Groups action: RC = "
								+ result.getReturnCode() + ";  \n\n"
								+ result.getMessage());
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				UIPlugin.logError(WSUtils.determineExceptionMessage(e, conn),e);
				serviceReturnInfo.setHighReturnCode("12", "0000");
			} finally {
				// stub stays null if construction failed, so only a created stub is cleaned up;
				// cleanup errors are logged and do not change the returned array.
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

		return elementList.toArray(new EndevorServiceStub.ProcessorGroup[elementList.size()]);
	}

	@Override
	public void setXMLStream(String xmlStream) {
		this.xmlStream = xmlStream;
	}
	
	@Override
	public void threadComplete() {
	}
	
	/**
	 * Writes an attachment under C:\Temp. For DD APIMSGS the name is APIMSGS_ELESUM followed by
	 * the timestamp, with colons replaced by underscores because Windows file names cannot contain
	 * them, and then .CSV. A missing directory or any other IOException is only logged.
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
