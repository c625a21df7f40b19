/*
 * Asks the Endevor web service for the element summary or component summary of one element and
 * returns the raw ElementSummary array. getElementsSummary builds a LIST ELEMENT SCL statement
 * from an ElementDescriptor and sends it asynchronously through EndevorServiceStub. It then polls
 * the EndevorServiceStubCallback until the call is done or the Eclipse progress monitor is
 * cancelled. The reply's insert and delete counts are normalised, its message attachments are
 * appended to the result message, and the return code decides how the outcome is logged.
 * writeToTemp can copy an attachment to a time-stamped file under C:\Temp.
 */
package com.ca.endevor.service;

import com.ca.endevor.core.utils.IOUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.element.ElementDescriptor;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.service.scl.ISubmitSCLResponseDataHandler;
import com.ca.endevor.service.scl.SubmitSCLRequest;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.service.stub.EndevorServiceStub.Attachments;
import com.ca.endevor.service.stub.EndevorServiceStub.ElementSummary;
import com.ca.endevor.service.stub.EndevorServiceStub.GetElementSummary;
import com.ca.endevor.service.stub.EndevorServiceStub.LoginProperties;
import com.ca.endevor.service.stub.EndevorServiceStub.Result;
import com.ca.endevor.service.stub.EndevorServiceStub.ResultElementSummary;
import com.ca.endevor.service.stub.EndevorServiceStub.SCL;
import com.ca.endevor.service.stub.EndevorServiceStub.SubmitSCL;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.activation.DataHandler;

import org.apache.axis2.Constants;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Lists the element or component summary of an element through the Endevor
 * web service.
 */
public class getElementSummaryActions implements ISubmitSCLResponseDataHandler {

	String xmlStream;
	public RepositoryNode repositoryNode;

	class RequestDH extends SubmitSCLRequest {

	}

	/**
	 * Holds the SCL text of the most recent getElementsSummary call, and each call overwrites it.
	 */
	private String requestSCL = null;

	/**
	 * get the Element summary = 0; component summary = 1;
	 * 
	 */
	public Object[] getElementsSummary(Project prj, ElementDescriptor descriptor, int eleOrCompSummary,
			IProgressMonitor monitor) {

		// attachments are only written to temporary CSV files when enabled
		boolean writeTempFiles = false;
		String summType = "";
		
		String apiMsgs = null;
		String c1Msgs1 = null;
		String c1MsgsA = null;
		Attachments[] attachments = null;
		// Stays null until the reply is read, so a cancel or an early exception returns null.
		ElementSummary[] resultElements = null;

		Connection cnnctn = ConnectionList.getInstance().getConnection(prj.getPath());

		// Maps eleOrCompSummary to the DATA clause. Any other value falls to default and adds no
		// summary keyword, so the statement ends in " DATA .".
		switch (eleOrCompSummary) {
		case com.ca.endevor.model.Constants.SUMMARY_ELEMENT:
			summType = " ELEMENT SUMMARY ";
			break;
		case com.ca.endevor.model.Constants.SUMMARY_COMPONENT:
			summType = " COMPONENT SUMMARY ";
			break;
		default:
			summType = new String("");
			break;
		}

		// The element name is quoted here. For element ABC at ENV DEV, SYS S1, SUB SB, TYP COBOL,
		// STA 1 with SUMMARY_ELEMENT this gives "LIST ELEMENT 'ABC' FROM ENV DEV SYS S1 SUB SB TYP
		// COBOL STA 1 DATA  ELEMENT SUMMARY .".
		requestSCL = "LIST ELEMENT '" + descriptor.getEle() + "'" + " FROM ENV " + descriptor.getEnv() + " SYS "
				+ descriptor.getSys() + " SUB " + descriptor.getSub() + " TYP " + descriptor.getTyp() + " STA "
				+ descriptor.getStg() + " DATA " + summType + ".";
		EndevorServiceStubCallback endevorServiceStubCallback = null;

		try {

			String protocol = "";
			
			// The credentials come straight from the connection registered for the project's path.
			LoginProperties lgnPrps = new LoginProperties();
			lgnPrps.setDataSource(cnnctn.getdataSource());
			lgnPrps.setUserId(cnnctn.getUserName());
			lgnPrps.setPassword(cnnctn.getUserPassword());

			SubmitSCL submitSCL = new SubmitSCL();
			submitSCL.setLoginProperties(lgnPrps);

			SCL scl = new SCL();
			scl.setStatement(requestSCL); // TODO args
			scl.setWsParameters("Category=\"C\"");

			GetElementSummary getElementSummary = new GetElementSummary();
			getElementSummary.setLoginProperties(lgnPrps);
			getElementSummary.setScl(scl);

			protocol = cnnctn.getProtocol();

			String wrapperURL = protocol + "://" + cnnctn.getServerName() + ":" + cnnctn.getServerPortNumber()
					+ "/EndevorService/services/EndevorService";
			EndevorServiceStub stub = new EndevorServiceStub(wrapperURL);
			ServiceClient sClient = stub._getServiceClient();
			Options options = sClient.getOptions();
			options.setTimeOutInMilliSeconds(120000); // Two minutes ( 2 * 60 * 1000 )
			options.setProperty(Constants.Configuration.ENABLE_MTOM, Constants.VALUE_TRUE);
			options.setProperty(Constants.Configuration.ENABLE_SWA, Constants.VALUE_TRUE);

			options.setTransportInProtocol(Constants.TRANSPORT_HTTP);
			sClient.setOptions(options);

			// This value appears only in the log messages.
			String action = "Element";
			if (eleOrCompSummary == com.ca.endevor.model.Constants.SUMMARY_COMPONENT) {
			   action = "Component";
			}
			
		    String infoMsg =   "List " + action + " Summary action invocation; ";                      
			UIPlugin.logInfo("[" + cnnctn.getConnectionName() + "] - " + infoMsg + " \n\n Submitted SCL: "
					+ scl.getStatement());

			endevorServiceStubCallback = new EndevorServiceStubCallback();
			// The reply arrives only through the callback, which the loop below polls every 500
			// ms.
			stub.startgetElementSummary(lgnPrps, scl, endevorServiceStubCallback);

			// Exits as soon as the call completes or the progress monitor is cancelled. An
			// interrupted sleep is ignored.
			while (!endevorServiceStubCallback.isDone() && !monitor.isCanceled()) {
				try { // Pause (semaphore)
					Thread.sleep(500L);
				} catch (Exception ex) {
				}

			} // while

			// A cancel returns null, not an empty array, the same as an early exception.
			if (monitor.isCanceled()) {

				UIPlugin.logInfo(
						"[" + cnnctn.getConnectionName() + "] - List " + action + " Summary action has been cancelled!");
				return null;
			}

			// Information received in async mode
			ResultElementSummary callbackObject = (ResultElementSummary) endevorServiceStubCallback.getClientData();

			Result res = callbackObject.getResult();
			resultElements = callbackObject.getElementSummary();
			// An array whose first entry is null counts as no data and becomes empty. A null array
			// throws on length, and the catch below then leaves the method returning null.
			if (resultElements.length > 0 && resultElements[0] == null) { // a null first entry means no summary data
				resultElements = new ElementSummary[0];
			}

			// An insert or delete count equal to Integer.MIN_VALUE is rewritten in place as -1.
			for (ElementSummary ecs : resultElements) {
				if (ecs.getNumInsert() == Integer.MIN_VALUE) {
					ecs.setNumInsert(-1);
				}
				if (ecs.getNumDelete() == Integer.MIN_VALUE) {
					ecs.setNumDelete(-1);
				}
			}

			// look if we received some attachments
			attachments = res.getAttachments();
			// Only the three message DDs are kept, and null entries and other DD names are
			// skipped.
			if (attachments != null) {
				for (int i = 0; i < attachments.length; i++) {
					if (attachments[i] != null)
					{
						DataHandler dh = attachments[i].getDD();
						String ddName = attachments[i].getDDName();
						if (ddName.equals("APIMSGS")) {
							if (writeTempFiles) {
								writeToTemp(ddName, dh);
							}
							apiMsgs = IOUtils.readAttachmentToString(dh);
						} else if (ddName.equals("C1MSGS1")) {
							if (writeTempFiles) {
								writeToTemp(ddName, dh);
							}
							c1Msgs1 = IOUtils.readAttachmentToString(dh);
						} else if (ddName.equals("C1MSGSA")) {
							if (writeTempFiles) {
								writeToTemp(ddName, dh);
							}
							c1MsgsA = IOUtils.readAttachmentToString(dh);
						}
					}
				}
			}
			// append the report and attachment messages to the result message
			String objMessage = res.getMessage();
			// Null parts become empty strings. With message X, no report and only APIMSGS text M,
			// the result is X, "; ", two newlines, "; ", two newlines, then M. The three DD texts
			// are joined with no separator.
			res.setMessage(objMessage + "; \n\n" + ((res.getReport() == null) ? "" : res.getReport())
					+ "; \n\n" + ((apiMsgs == null) ? "" : apiMsgs)
					+ ((c1Msgs1 == null) ? "" : c1Msgs1) + ((c1MsgsA == null) ? "" : c1MsgsA));
			// 0 is logged as info, 4 and 8 as warnings, and anything else as an error. A
			// non-numeric return code throws and is caught below, but the method still returns the
			// array already read because the return follows the catch.
			switch (Integer.parseInt(res.getReturnCode())) {
			// TODO define RC in a constants file
			case 0:
				UIPlugin.logInfo("[" + cnnctn.getConnectionName() + "] - List of Summary of Levels was successful: RC = "
						+ res.getReturnCode() + ";  \n\n" + res.getMessage());
				break;
			case 4:
			case 8:
				UIPlugin.logWarning("[" + cnnctn.getConnectionName() + "] - List of Summary of Levels: RC = " + res.getReturnCode()
						+ ";  \n\n" + res.getMessage());
				break;
			default:
				UIPlugin.logError("[" + cnnctn.getConnectionName() + "] - List of Summary of Levels: RC = " + res.getReturnCode()
						+ ";  \n\n" + res.getMessage());
				break;

			}

		} catch (Exception e) {
			e.printStackTrace();
			// The logged text comes from WSUtils for this exception and connection, and nothing is
			// rethrown.
			String exceptionMessage = WSUtils.determineExceptionMessage(e, cnnctn);
			UIPlugin.logError(exceptionMessage, e);
		}

		// Returns null after a failure before the reply was read; otherwise returns the reply's
		// array, which may be empty.
		return resultElements;
	}

	/**
	 * Writes the attachment to a time-stamped CSV file in C:\Temp.
	 */
	public void writeToTemp(String ddname, DataHandler dh) {
		Date date = new Date();
		// Colons in the timestamp text become underscores because Windows file names cannot
		// contain them.
		String dateStamp = new Timestamp(date.getTime()).toString().replace(":", "_");

		// The _ELESUM infix keeps these files apart from the _ELE files written by the detail
		// listing.
		String filename = "C:\\Temp\\" + ddname + "_ELESUM" + dateStamp + ".CSV";

		File f1 = new File(filename);
		try (FileOutputStream os = new FileOutputStream(f1)) {
			dh.writeTo(os);
			os.flush();
		} catch (IOException i) {
			// A missing C:\Temp folder or any write error is logged and not rethrown, so the
			// summary request carries on.
			String exceptionMessage = "Temporary location is not existing";
			UIPlugin.logError(exceptionMessage, i);
		}
	}

	public void setXMLStream(String xml) {
		this.xmlStream = xml;
	}

	public void setMessage(String message) {
	}

	public void setTableData(Vector<String> columns, Vector<String> row, boolean refresh) {

	}

	public void threadComplete() {

	}

}
