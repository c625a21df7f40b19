/*
 * Runs an Endevor LIST ELEMENT request for a project's location through the Endevor web service
 * and turns the returned element details into ElementViewElement rows. getMapElements builds the
 * SCL text from the project's fields and sends it asynchronously through EndevorServiceStub with
 * an EndevorServiceStubCallback. It then polls that callback until the call finishes or the
 * project's cancel flag is set. Message attachments from the reply are read into strings and
 * passed with the result to WSUtils.determineResult, and the return and reason codes are copied
 * into the caller's ServiceReturnInfo. writeToTemp can copy an attachment to a time-stamped file
 * under C:\Temp.
 */
package com.ca.endevor.service;

import com.ca.endevor.core.utils.IOUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.ElementViewModel;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.service.scl.ISubmitSCLResponseDataHandler;
import com.ca.endevor.service.scl.SubmitSCLRequest;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.service.stub.EndevorServiceStub.Attachments;
import com.ca.endevor.service.stub.EndevorServiceStub.ElementDetail;
import com.ca.endevor.service.stub.EndevorServiceStub.GetElementDetail;
import com.ca.endevor.service.stub.EndevorServiceStub.LoginProperties;
import com.ca.endevor.service.stub.EndevorServiceStub.Result;
import com.ca.endevor.service.stub.EndevorServiceStub.ResultElementDetail;
import com.ca.endevor.service.stub.EndevorServiceStub.SCL;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

import javax.activation.DataHandler;

import org.apache.axis2.Constants;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.log4j.Logger;

/**
 * Implements ISubmitSCLResponseDataHandler, but the results of getMapElements come from the stub
 * callback, not from these handler methods.
 */
public class getElementDetailActions implements ISubmitSCLResponseDataHandler {
	private static final Logger logger = Logger.getLogger(getElementDetailActions.class);

	String xmlStream;
	public RepositoryNode repositoryNode;

	/**
	 * Local subclass that holds the request's SCL, server, port, data source and credentials
	 * before they are copied into the web-service objects.
	 */
	class RequestDH extends SubmitSCLRequest {
	}

	public getElementDetailActions() {
		super();
	}

	public void setMessage(String message) {
	}

	/**
	 * Build the Attachments structures based on the Map of Attachments
	 * 
	 * @param attachmentsMap
	 *            A <code>Map</code> of attachments
	 */
	private Attachments[] buildAttachments(Object attachmentsMap) {
		// TODO implement attachments
		return null;
	}

	
	public void setXMLStream(String xml) {
		this.xmlStream = xml;
	}

	public void threadComplete() {

	}

	public void processData(Vector<String> tableData) {
	}

	/**
	 * Returns the listed elements, the project's own list if the job is cancelled while waiting,
	 * or an empty list if the request throws. On every exit from the try, the finally block clears
	 * the project's cancel flag.
	 */
	public LinkedList<ElementViewElement> getMapElements(Project prj, ServiceReturnInfo retInfo) {

		String sclNoSearch = "";
		String sclSearch = "";
		RequestDH ndvrObj = new RequestDH();
		// attachments are only written to temporary CSV files when enabled
		boolean writeTempFiles = false;

		String apiMsgs = null;
		String c1Msgs1 = null;
		String c1MsgsA = null;
		Attachments[] attachments = null;

		Connection cnnctn = ConnectionList.getInstance().getConnection(prj.getPath());

		// For element ABC in ENV DEV, SYS S1, SUB SB, TYP COBOL, STA 1 this gives "LIST ELEMENT
		// ABC FROM ENV DEV SYS S1 SUB SB TYP COBOL STA 1 DATA ALL  OPTIONS "; the search and
		// RETURN ALL options are appended below.
		sclNoSearch = "LIST ELEMENT " + prj.getElement() + " FROM ENV " + prj.getEnvironment() + " SYS "
				+ prj.getSystem() + " SUB " + prj.getSubsystem() + " TYP " + prj.getType() + " STA " + prj.getStage()
				+ " DATA ALL " + " OPTIONS ";

		// Projects named EndevorSearchResults list with NOSEARCH, and every other project lists
		// with SEARCH.
		if (prj.getName().equals("EndevorSearchResults")) {
			sclNoSearch = sclNoSearch + " NOSEARCH";
		} else {
			sclNoSearch = sclNoSearch + " SEARCH";
		}

		// RETURN ALL is added only when the environment is not the wildcard "*".
		if (!prj.getEnvironment().equals("*")) {
			sclNoSearch = sclNoSearch + " RETURN ALL";
		}

		// The period ends the SCL statement, so with the example above the final text ends in
		// "OPTIONS  SEARCH RETURN ALL.".
		sclSearch = sclNoSearch + ".";

		try {

			ndvrObj.setScl(sclSearch);
			ndvrObj.setServerName(cnnctn.getEndevorServer());
			ndvrObj.setServerPortNumber(cnnctn.getPort());
			ndvrObj.setDataSource(cnnctn.getdataSource());
			ndvrObj.setUserId(cnnctn.getUserName());
			ndvrObj.setPassword(cnnctn.getUserPassword());
			ndvrObj.setWsParameters("Lang=\"En\" CharacterSet=\"ISO-8859-1\"");

			String protocol = "";

			try{

			LoginProperties lgnPrps = new LoginProperties();
			lgnPrps.setDataSource(ndvrObj.getDataSource());
			lgnPrps.setUserId(ndvrObj.getUserId());
			lgnPrps.setPassword(ndvrObj.getPassword());

			SCL scl = new SCL();
			scl.setStatement(ndvrObj.getScl());
			scl.setAttachments(buildAttachments(ndvrObj.getAttachmentsMap()));
			scl.setWsParameters("Category=\"C\"");

			GetElementDetail getElementDetail = new GetElementDetail();
			getElementDetail.setLoginProperties(lgnPrps);
			getElementDetail.setScl(scl);

			protocol = cnnctn.getProtocol();

			String wrapperURL = protocol + "://" + ndvrObj.getServerName() + ":"
					+ ndvrObj.getServerPortNumber() + "/EndevorService/services/EndevorService";
			EndevorServiceStub stub = new EndevorServiceStub(wrapperURL);
			ServiceClient sClient = stub._getServiceClient();
			Options options = sClient.getOptions();
			options.setTimeOutInMilliSeconds(120000); // Two minutes ( 2 * 60 * 1000 )
			// MTOM and SwA are switched on, matching the reply's attachments that are read below
			// as DataHandlers.
			options.setProperty(Constants.Configuration.ENABLE_MTOM, Constants.VALUE_TRUE);
			options.setProperty(Constants.Configuration.ENABLE_SWA, Constants.VALUE_TRUE);
			options.setTransportInProtocol(Constants.TRANSPORT_HTTP);
			sClient.setOptions(options);

			String infoMsg = "List Element action invocation; " + " \n\n Submitted SCL: "
					+ scl.getStatement();
			UIPlugin.logInfo("[" + cnnctn.getConnectionName() + "] - " + infoMsg);

			EndevorServiceStubCallback elementDetailobject = new EndevorServiceStubCallback();

			// Starts the call asynchronously; the callback object is the only link to the reply,
			// and the loop below polls it.
			stub.startgetElementDetail(lgnPrps, scl, elementDetailobject);

			// Checks twice a second. An interrupted sleep is ignored, and the loop simply checks
			// again.
			while (!elementDetailobject.isDone() && !prj.isRetrieveJobCanceling()) {
				try { // Pause (semaphore)
					Thread.sleep(500L);
				} catch (Exception ex) {
				}
			}
			if (prj.isRetrieveJobCanceling()) {

				UIPlugin.logInfo(
						"[" + cnnctn.getConnectionName() + "] - List Element action has been cancelled!");
				// On cancel, the project's current element list is returned instead of a partial
				// result, and the finally block still resets the cancel flag afterwards.
				return prj.fetchMapElementsList();
			}
			
				// Information received in async mode
				ResultElementDetail _return = (ResultElementDetail) elementDetailobject.getClientData();

			// A reply without detail entries becomes an empty list instead of failing on the null
			// array.
			ElementDetail[] resultElements = _return.getElementDetail();
			if (resultElements == null) {
				logger.warn("resultElementDetail contains no detail data");
				resultElements = new ElementDetail[0];
			}
			Result res = _return.getResult();

			// Each attachment is matched on its DD name. APIMSGS, C1MSGS1 and C1MSGSA become
			// message strings, and APIEXTR is copied to a file only when writeTempFiles is on;
			// null entries and other names are skipped.
			attachments = res.getAttachments();
			if (attachments != null) {
				for (int i = 0; i < attachments.length; i++) {
					if (attachments[i] != null)
					{
						DataHandler dh = attachments[i].getDD();
						String ddname = attachments[i].getDDName();
						if (ddname.equals("APIEXTR")) {
							if (writeTempFiles) {
								writeToTemp(ddname, dh);
							}
						} else if (ddname.equals("APIMSGS")) {

							if (writeTempFiles) {
								writeToTemp(ddname, dh);
							}
							apiMsgs = IOUtils.readAttachmentToString(dh);
						}

						else if (ddname.equals("C1MSGS1")) {
							if (writeTempFiles) {
								writeToTemp(ddname, dh);
							}
							c1Msgs1 = IOUtils.readAttachmentToString(dh);
						} else if (ddname.equals("C1MSGSA")) {
							if (writeTempFiles) {
								writeToTemp(ddname, dh);
							}
							c1MsgsA = IOUtils.readAttachmentToString(dh);
						}
					}
				}
			}
			LinkedList<ElementViewElement> aList = new LinkedList<ElementViewElement>();
			ElementViewModel evm = new ElementViewModel();
			Object[] obj = new Object[resultElements.length];
			// populateElementViewModel converts the details into elements, which are cast back to
			// ElementViewElement as they are added to the list.
			obj = evm.populateElementViewModel(resultElements);
			for (int i = 0; i < obj.length; i++) {
				if (logger.isDebugEnabled()) {
					logger.debug("getMapElements(prj.getName=" + prj.getName() + ") ndvrElements[" + i + "]="
							+ ((ElementViewElement) obj[i]).getSignout_id() + " "
							+ ((ElementViewElement) obj[i]).getFull_element_name());
				}
				aList.add((ElementViewElement) obj[i]);
			}
			// Each of the three message strings stays null when its attachment was absent.
			WSUtils.determineResult(res, apiMsgs, c1Msgs1, c1MsgsA);

			retInfo.setHighReturnCode(res.getReturnCode(), res.getReasonCode());

			// The return code picks the log level: 0 is info, 4 or 8 is a warning, and anything
			// else is an error. A non-numeric return code throws here, and the catch below then
			// leads to the empty list even though the elements were read.
			switch (Integer.parseInt(res.getReturnCode())) {
			// TODO define RC in a constants file
			case 0:
				UIPlugin.logInfo("[" + cnnctn.getConnectionName() + "] - List of Elements was successful: RC = "
						+ res.getReturnCode() + ";  \n\n" + res.getMessage());
				break;
			case 4:
			case 8:
				UIPlugin.logWarning("[" + cnnctn.getConnectionName() + "] - List of Elements: RC = "
						+ res.getReturnCode() + ";  \n\n" + res.getMessage());
				break;
			default:
				UIPlugin.logError("[" + cnnctn.getConnectionName() + "] - List of Elements: RC = "
						+ res.getReturnCode() + ";  \n\n" + res.getMessage());
				break;

			}
			return aList;

			} catch (Exception e) {
				e.printStackTrace();
				// The logged text comes from WSUtils for this exception and connection, and
				// nothing is rethrown.
				String exceptionMessage = WSUtils.determineExceptionMessage(e, cnnctn);
				UIPlugin.logError(exceptionMessage, e);
			}

		} catch (Exception e) {
			// Only exceptions thrown while filling the request holder reach here, because the
			// inner catch handles everything after that.
			UIPlugin.logError(e);
		} finally {
			// Runs on every exit from the try, including the cancel return, so the next retrieve
			// starts with the flag cleared.
			prj.isRetrieveJobCanceling(false);
		}

		// Reached after either catch block.
		return new LinkedList<ElementViewElement>();

	}

	/**
	 * Writes the attachment to a time-stamped CSV file in C:\Temp.
	 */
	public void writeToTemp(String ddname, DataHandler dh) {
		// Timestamp.toString puts colons in the time part. They are replaced by underscores
		// because Windows file names cannot contain colons.
		Date date = new Date();
		String dateStamp = new Timestamp(date.getTime()).toString().replace(":", "_");

		// Gives for example C:\Temp\APIMSGS_ELE<stamp>.CSV. Different DD names written in the same
		// moment still get different files because the DD name is part of the file name.
		String filename = "C:\\Temp\\" + ddname + "_ELE" + dateStamp + ".CSV";

		
		File f1 = new File(filename);
		try (FileOutputStream os = new FileOutputStream(f1)) {
			dh.writeTo(os);
			os.flush();
		} catch (IOException i) {
			String exceptionMessage = "Temporary location is not existing";
			UIPlugin.logError(exceptionMessage, i);
		}
	}

public void setTableData(Vector<String> columns, Vector<String> row, boolean refresh) {
	}
}
