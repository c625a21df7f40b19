/*
 * Builds an Endevor RETRIEVE ELEMENT SCL statement from an element descriptor and the connection
 * of its project, then submits it to the Endevor web service through Axis2 without blocking. It
 * polls until the reply arrives or the progress monitor is cancelled. The reply's attachments are
 * sorted by DD name: the OUTPUT one is kept as the result's stream, and the message DDs are read
 * as text. That text is joined with the service message and report, and returned in a ResultsPkg
 * together with the parsed return and reason codes. The SCL text is kept in an instance field that
 * each call overwrites.
 */
package com.ca.endevor.service;

import com.ca.endevor.core.utils.IOUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.element.ElementDescriptor;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.Project;
import com.ca.endevor.service.scl.ISubmitSCLResponseDataHandler;
import com.ca.endevor.service.scl.SubmitSCLRequest;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.activation.DataHandler;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.databinding.ADBException;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;

public class RetrieveSCLAction implements ISubmitSCLResponseDataHandler {
	private static final Logger logger = Logger.getLogger(RetrieveSCLAction.class);

	private String requestSCL = null;

	private EndevorServiceStub.Attachments[] buildAttachments(Object attachmentsMap) {
		return null;
	}

	class RequestDH extends SubmitSCLRequest {
	};

	String xmlStream;

	/**
	 * Returns null when the monitor is cancelled, or when an exception is caught before the reply
	 * is parsed. If an exception is caught after the ResultsPkg was created, that partly filled
	 * object is returned instead. Otherwise the filled ResultsPkg is returned whatever the return
	 * code.
	 */
	public ResultsPkg retrieveElement(Project project, ElementDescriptor ele, IProgressMonitor mon) {

		RequestDH dh = new RequestDH();

		ResultsPkg packages = null;

		// The connection lookup and the SCL building run before the outer try, so an exception
		// from them (for example a missing connection or type) reaches the caller instead of being
		// logged.
		Connection connection = ConnectionList.getInstance().getConnection(project.getPath());

		// write the received attachments to a temp file
		boolean writeToTemp = false;

		String APImsg = "";
		String c1msgs1 = "";
		String c1msgsA = "";
		// This name appears in the TO ATTACHMENT clause and is also matched against the reply's DD
		// names, so both uses must stay the same.
		String outputDDName= "OUTPUT";

		EndevorServiceStub.Type type = connection.getType(ele.getTyp(), ele.getEnv(), ele.getStg(), ele.getSys());
		// the file extension of the type wins over the type name
		String typeExt = type.getTypeName();
		// Example: a type named COBOL with file extension cbl gives LFSFILE "NAME.cbl". With a
		// null or empty extension it gives "NAME.COBOL".
		if(type.getFileExt() != null && !type.getFileExt().isEmpty()) {
			typeExt = type.getFileExt();
		}

		// The PATH is the workspace root plus the trimmed project name with a trailing slash. The
		// element is therefore written into the project folder under the name built from typeExt.
		requestSCL = "RETRIEVE ELEMENT " + "'" + ele.getEle() + "'" + " VER " + ele.getVer() + " LEV " + ele.getLev()
		+ " FROM" + " ENV '" + ele.getEnv() + "'" + " SYS '" + ele.getSys() + "'" + " SUB " + "'" + ele.getSub() + "'" + " TYP '"
		+ ele.getTyp() + "'" + " STA " + ele.getStg() + " TO ATTACHMENT " + outputDDName + " PATH " + "\""
		+ ResourcesPlugin.getWorkspace().getRoot().getLocation()+"/" +  project.getName().trim()  + "/" + "\""
		+ " LFSFILE "  + "\"" + ele.getEle() + "." + typeExt + "\" "+ " OPTIONS";

		// CCID and COMMENT may contain single quotes => enclose with double quotes
		if (ele.getCcid() != null && ele.getCcid().contains("'")) {
			requestSCL += " CCI \"" + ele.getCcid() + "\"";
		}
		else if (ele.getCcid() != null) {
			// A null CCID or comment leaves its clause out entirely.
			requestSCL += " CCI '" + ele.getCcid() + "'";					
		}
		if (ele.getComm() != null && ele.getComm().contains("'")) {
			requestSCL += " COM \"" + ele.getComm() + "\"";
		}
		else if (ele.getComm() != null) {
			requestSCL += " COM '" + ele.getComm() + "'";
		}	
		requestSCL += " NOSEARCH";
		// Only an exact "Y" enables a clause. Both flags can be set, and then OVERRIDE SIGNOUT
		// comes before NO SIGNOUT.
		if (ele.getOverride().equals("Y")) {
			requestSCL += " OVERRIDE SIGNOUT";
		}
		if (ele.getSignout().equals("Y")) {
			requestSCL += " NO SIGNOUT";
		}
		requestSCL += " .";
		logger.debug("Request SCL :" + requestSCL);

		try {
			dh.setScl(requestSCL);
			// fill the request from the connection
			dh.setServerName(connection.getEndevorServer());
			dh.setServerPortNumber(connection.getPort());
			dh.setDataSource(connection.getdataSource());
			dh.setUserId(connection.getUserName());
			dh.setPassword(connection.getUserPassword());					
			dh.setWsParameters("Lang=\"En\" CharacterSet=\"ISO-8859-1\"");

			String endevorEndpoint = "";
			String endpointURL = null;

			EndevorServiceStub.SubmitSCL webServiceOperation = null;
			ServiceClient serviceClient = null;

			try {
				// CONSTRUCT THE INPUT MESSAGE --------------------------
				// Login Properties
				EndevorServiceStub.LoginProperties loginProps = new EndevorServiceStub.LoginProperties();
				loginProps.setDataSource(dh.getDataSource());
				loginProps.setUserId(dh.getUserId());
				loginProps.setPassword(dh.getPassword());

				// SCL
				webServiceOperation = new EndevorServiceStub.SubmitSCL();
				webServiceOperation.setLoginProperties(loginProps);
				EndevorServiceStub.SCL scl = new EndevorServiceStub.SCL();
				scl.setStatement(dh.getScl());
				scl.setAttachments(buildAttachments(dh.getAttachmentsMap()));
				scl.setWsParameters("Category=\"L\"");
				webServiceOperation.setScl(scl);

				OMElement inputElement = webServiceOperation.getOMElement(
						EndevorServiceStub.SubmitSCL.MY_QNAME, OMAbstractFactory.getOMFactory());
				logger.debug(inputElement.getText());
				// PERFORM THE WEBSERVICE CALL
				// ----------------------------------------------
				IPreferenceStore prefs = UIPlugin.getDefault().getPreferenceStore();
				serviceClient = new ServiceClient();

				Options options = new Options();
				// The default endpoint for EWS
				endpointURL = connection.getProtocol() + "://" + dh.getServerName() + ":" + dh.getServerPortNumber()
				+ "/EndevorService/services/EndevorService";

				logger.debug(">Endevor Endpoint Address: " + endpointURL);

				EndpointReference targetEPR = new EndpointReference(endpointURL);
				options.setTo(targetEPR);
				options.setAction("urn:submitSCL");
				options.setProperty(org.apache.axis2.Constants.Configuration.ENABLE_MTOM, "true");
				options.setProperty(org.apache.axis2.Constants.Configuration.ENABLE_SWA, "true");
				options.setTransportInProtocol("http");
				// The preference holds seconds, so a value of 120 becomes a 120000 ms Axis
				// timeout.
				options.setTimeOutInMilliSeconds(
						prefs.getInt("pref_connection_axis_timeout") * 1000);
				serviceClient.setOptions(options);
				UIPlugin.logInfo("[" + connection.getConnectionName() + "] - " +"Retrieve Element action invocation; "
						+ " \n\n Submitted SCL: " + scl.getStatement());

				final EndevorServiceAxisCallback callback = new EndevorServiceAxisCallback();
				// The call returns at once. The callback records the reply and marks itself
				// complete, and the loop below waits on that flag.
				serviceClient.sendReceiveNonBlocking(inputElement, callback);
				
				// Checks every 500 ms. The only exits are completion or cancellation, and an
				// interrupted sleep is swallowed, so the wait simply continues.
				while (!callback.isComplete() && !mon.isCanceled()) {
					// Pause
					try {
						Thread.sleep(500);
					} catch (Exception e) {
					} 
				}
				
				if (!mon.isCanceled()) {
					// PROCESS THE OUTPUT MESSAGE
					EndevorServiceStub.Result endevorMessage = null;

					EndevorServiceStub.SubmitSCLResponse outputMessage = EndevorServiceStub.SubmitSCLResponse.Factory
							.parse(callback.getElement().getXMLStreamReaderWithoutCaching());

					//processing the output message		
					endevorMessage = outputMessage.get_return();

					// Attachments Handling
					EndevorServiceStub.Attachments[] attachments = endevorMessage.getAttachments();

					// initialize the wrap object
					packages = new ResultsPkg();
					if (attachments != null) {
						for (int i = 0; i < attachments.length; i++) {
							if (attachments[i] != null) {
								DataHandler dh1 = attachments[i].getDD();
								String ddName = attachments[i].getDDName();

								// On the OUTPUT DD the whole attachments array is stored as the
								// stream, not just this entry's DataHandler. A consumer must
								// search that array by DD name again.
								if (ddName.equals(outputDDName))  {
									if (writeToTemp) {
										writeToTemp(ddName, dh1);
									}
									// set the stream as object
									packages.setStream(attachments);
								}

								// Get all the Info Attachments
								if (ddName.equals("APIMSGS")) {
									if (writeToTemp) {
										writeToTemp(ddName, dh1);
									}
									// If a DD name occurs more than once, the last occurrence's
									// text wins.
									APImsg = IOUtils.readAttachmentToString(dh1);
								}

								if(ddName.equals("C1MSGS1")) {
									if (writeToTemp) {
										writeToTemp(ddName, dh1);
									}
									c1msgs1 = IOUtils.readAttachmentToString(dh1);
								}

								if(ddName.equals("C1MSGSA")) {
									if (writeToTemp) {
										writeToTemp(ddName, dh1);
									}
									c1msgsA = IOUtils.readAttachmentToString(dh1);
								}										
							}
						}
					}

					String message = endevorMessage.getMessage();
									
					// Example: message "RC 0", no report and no message DDs give "RC 0; \n\n;
					// \n\n".
					message = message + "; \n\n" + (endevorMessage.getReport() == null ? "" : endevorMessage.getReport()) + "; \n\n"
						+ (APImsg == null ? "" : APImsg) + (c1msgs1 == null ? "" : c1msgs1) + (c1msgsA == null ? "" : c1msgsA);
					
					endevorMessage.setMessage(message);
					// update endevor messages
					packages.setErrorMessage(message);
					// Both codes come back as strings. A non-numeric value throws
					// NumberFormatException, which the catch below logs. The result is then
					// returned with its message set, and the codes not yet parsed are left at 0.
					packages.setReasoncode(Integer.parseInt(endevorMessage.getReasonCode()));
					packages.setRetcode(Integer.parseInt(endevorMessage.getReturnCode()));

					// Return code 0 is logged as info, 4 and 8 as warnings, and anything else as
					// an error. Every branch returns the same object, so callers must check the
					// return code themselves.
					switch (Integer.parseInt(endevorMessage.getReturnCode())) {
					case 0:
						// success
						UIPlugin.logInfo("[" + connection.getConnectionName() + "] - " +  "Retrieve Elements Action was successful: RC = " + endevorMessage.getReturnCode() + ";  \n\n"
								+ endevorMessage.getMessage());
						return packages; 
					case 4:
					case 8:
						// warning
						UIPlugin.logWarning("[" + connection.getConnectionName() + "] - " +"Retrieve Elements Action: RC = " + endevorMessage.getReturnCode()
								+ ";  \n\n" + endevorMessage.getMessage());
						return packages; 
					default:
						// otherwise, error
						UIPlugin.logError("[" + connection.getConnectionName() + "] - " +"Retrieve Elements Action: RC = " + endevorMessage.getReturnCode()
								+ ";  \n\n" + endevorMessage.getMessage());
						return packages;
					}
				}
				else {
					// The result stays null here and is returned as null at the end.
					UIPlugin.logInfo("[" + connection.getConnectionName() + "] - " +"Retrieve Element action has been cancelled!");
				}
			} catch (ADBException e) {
				e.printStackTrace();
				UIPlugin.logError(e);
			} catch (Exception e) {
				e.printStackTrace();
				UIPlugin.logError(WSUtils.determineExceptionMessage(e, connection), e);
			} finally {
				// The finally block runs on every path, including the returns inside the switch,
				// so the client is always cleaned up. A cleanup failure is only logged.
				if (serviceClient != null) {
					try {
						serviceClient.cleanup();
					} catch (Exception e) {
						UIPlugin.logError(e);
					}
				}
			}
		} catch (Exception e) {
			UIPlugin.logError(e);
		}
	
		return packages;
	}

	/**
	 * Writes the attachment to C:\Temp\<DD>_ELE<timestamp>.CSV. The colons in the timestamp text
	 * are replaced by hyphens because Windows file names cannot contain colons. A missing folder
	 * or any other IOException is logged and not thrown.
	 */
	public void writeToTemp(String attDDName,   DataHandler dH ){
		// write the attachment to a temp file for verification
		Date date= new Date();
		Timestamp timestamp = new Timestamp(date.getTime());	
		String eleFile = "C:\\Temp\\" + attDDName + "_ELE" + timestamp.toString().replace(':', '-') + ".CSV";
		File ele = new File (eleFile);

		try (FileOutputStream os = new FileOutputStream(ele)) {
			dH.writeTo(os);
			os.flush();
		}
		catch (IOException e1) {
			UIPlugin.logError("Temporary location is not existing", e1);
		}
	}
	
	public void processData(Vector<String> newData) {
	}

	@Override
	public void setMessage(String message) {
	}

	@Override
	public void setTableData(Vector<String> headers, Vector<String> data, boolean printAttachments) {
	}

	@Override
	public void setXMLStream(String inputXML) {
		// Stores the XML in the package-private field and does nothing else with it.
		xmlStream = inputXML;
	}

	@Override
	public void threadComplete() {
	}
}
