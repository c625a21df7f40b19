/*
 * Builds a delete-element SCL statement from an element descriptor and submits it to the service's
 * submitSCL operation through an Axis2 ServiceClient. It takes the host, port, protocol and
 * credentials from the connection registered for the project's path. deleteElement sends the
 * request synchronously, then merges the returned message, report and three named message
 * attachments into one text. It logs that text at a level chosen by the numeric return code.
 * Failures are logged rather than thrown, and of the callback methods only setXMLStream has a
 * body, which stores its argument.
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
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Delete Element from Endevor
 */
public class DeleteSCLAction implements ISubmitSCLResponseDataHandler {

	private static final Logger logger = Logger.getLogger(DeleteSCLAction.class);

	/**
	 * Rebuilt from scratch at the start of each deleteElement call and appended to step by step,
	 * so it holds the last statement built; two calls running at once on one instance would
	 * overwrite each other's text.
	 */
	private String requestSCL = null;

	String xmlStream;
	public RepositoryNode repositoryNode;

	/**
	 * Has no members of its own, so it behaves exactly like SubmitSCLRequest; deleteElement uses
	 * it only to carry the statement and connection values.
	 */
	class RequestDH extends SubmitSCLRequest {
	}

	private EndevorServiceStub.Attachments[] buildAttachments(Object attachmentsMap) {
		EndevorServiceStub.Attachments[] attach = null;
		return attach;
	}

	/**
	 * The override check runs before any try block, so a null override flag throws
	 * NullPointerException to the caller. A missing connection for the project path makes the
	 * first getter on conn throw inside the outer try, where the error is only logged.
	 */
	public ResultsPkg deleteElement(Project project, ElementDescriptor ele)
	{
		RequestDH prepData = new RequestDH();
		Connection conn = ConnectionList.getInstance().getConnection(project.getPath());
		ResultsPkg myResult = null;
		int writeTemp = 0;
		String msgA = null;
		String msgS = null;
		String msgD = null;

		// Only the element name is quoted. For element PGM1, environment DEV, system S1, subsystem
		// SB, type COBOL and stage 1 this gives DEL ELE 'PGM1' FROM ENV DEV SYS S1 SUB SB TYP
		// COBOL STA 1 OPT.
		requestSCL = "DEL ELE '" + ele.getEle() + "'" + " FROM ENV " + ele.getEnv() + " SYS " + ele.getSys() + " SUB "
				+ ele.getSub() + " TYP " + ele.getTyp() + " STA " + ele.getStg() + " OPT";

		// Use double quotation marks to enclose the current change control ID
		// if the current change control ID itself contains single quotation marks
		if (ele.getCcid() != null && ele.getCcid().contains("\'")) {
			// The value is inserted unchanged, so one holding both quote kinds is still enclosed
			// in double quotes.
			requestSCL += " CCI \"" + ele.getCcid() + "\"";
		} else if (ele.getCcid() != null) {
			requestSCL += " CCI '" + ele.getCcid() + "'";
		}

		// Use double quotation marks to enclose the comment if the comment itself
		// contains single quotation marks
		if (ele.getComm() != null && ele.getComm().contains("\'")) {
			requestSCL += " COM \"" + ele.getComm() + "\"";
		} else if (ele.getComm() != null) {
			requestSCL += " COM '" + ele.getComm() + "'";
		}

		// Only the exact string "Y" matches; "y" or "N" adds nothing.
		if (ele.getOverride().equals("Y")) {
			requestSCL += " OVERRIDE SIGNOUT";
		}
		// The trailing period ends the statement; with CCID C1 and override Y the text closes with
		// CCI 'C1' OVERRIDE SIGNOUT .
		requestSCL += " .";

		logger.debug("Request SCL :" + requestSCL);

		try {
			// The condition is false, so the body runs once; the break after the inner try and any
			// exception caught below both end it.
			do {
				try {
					prepData.setScl(requestSCL);
					prepData.setServerName(conn.getEndevorServer());
					prepData.setServerPortNumber(conn.getPort());
					prepData.setDataSource(conn.getdataSource());
					prepData.setUserId(conn.getUserName());
					prepData.setPassword(conn.getUserPassword());
					prepData.setWsParameters("Lang=\"En\" CharacterSet=\"ISO-8859-1\"");

					String inputXml = "";
					ServiceClient serviceClient = null;

					try {
						// Login values are copied from prepData, which was filled from the
						// connection just above.
						EndevorServiceStub.LoginProperties dataLogin = new EndevorServiceStub.LoginProperties();
						dataLogin.setDataSource(prepData.getDataSource());
						dataLogin.setUserId(prepData.getUserId());
						dataLogin.setPassword(prepData.getPassword());

						EndevorServiceStub.SubmitSCL submitSCL = new EndevorServiceStub.SubmitSCL();
						submitSCL.setLoginProperties(dataLogin);

						EndevorServiceStub.SCL scl = new EndevorServiceStub.SCL();
						scl.setStatement(prepData.getScl());
						scl.setAttachments(buildAttachments(prepData.getAttachmentsMap()));
						scl.setWsParameters("Category=\"E\"");
						submitSCL.setScl(scl);

						OMElement requestOMElement = submitSCL.getOMElement(EndevorServiceStub.SubmitSCL.MY_QNAME, OMAbstractFactory.getOMFactory());
						inputXml = requestOMElement.getText();
						logger.debug(inputXml);

						IPreferenceStore prefStore = UIPlugin.getDefault().getPreferenceStore();

						serviceClient = new ServiceClient();
						Options opts = new Options();
						// The address is the connection's protocol, then the server and port
						// joined by a colon, then the fixed service path.
						String epRef = conn.getProtocol() + "://" + prepData.getServerName() + ":"
								+ prepData.getServerPortNumber() + "/EndevorService/services/EndevorService";
						logger.debug(">Endevor Endpoint Address: " + epRef);
						opts.setTo(new EndpointReference(epRef));
						opts.setAction("urn:submitSCL");
						// MTOM and SwA are enabled so that the response's message listings can
						// arrive as binary attachments.
						opts.setProperty(org.apache.axis2.Constants.Configuration.ENABLE_MTOM, "true");
						opts.setProperty(org.apache.axis2.Constants.Configuration.ENABLE_SWA, "true");
						opts.setTransportInProtocol("http");
						// The preference is read in seconds and multiplied by 1000; a value of 60
						// gives a 60000 ms timeout, and a preference with no stored or default
						// value reads as 0.
						opts.setTimeOutInMilliSeconds((prefStore.getInt("pref_connection_axis_timeout")) * 1000);
						serviceClient.setOptions(opts);
						
						UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + "Delete Element action invocation; "
								+ " \n\n Submitted SCL: " + scl.getStatement());
						// Blocks until a reply or the timeout; a fault or transport error is
						// thrown and handled by the catch blocks below.
						OMElement resultOMElement = serviceClient.sendReceive(requestOMElement);

						EndevorServiceStub.Result mySCLResponse = EndevorServiceStub.SubmitSCLResponse.Factory.parse(
								resultOMElement.getXMLStreamReaderWithoutCaching()).get_return();

						EndevorServiceStub.Attachments[] rsltAttachments = mySCLResponse.getAttachments();

						// Attachments are matched by DD name; any other name is ignored, and a
						// repeated name overwrites the earlier text. A null DD name throws here
						// and is logged by the generic catch.
						if (rsltAttachments != null) {
							for (int i = 0; i < rsltAttachments.length; i++) {
								if (rsltAttachments[i] != null) {
									DataHandler rsltDh = rsltAttachments[i].getDD();
									String DDName = rsltAttachments[i].getDDName();

									if (DDName.equals("APIMSGS")) {
										if (writeTemp != 0)
											writeToTemp(DDName, rsltDh);
										msgD = IOUtils.readAttachmentToString(rsltDh);
									} else if (DDName.equals("C1MSGS1")) {
										if (writeTemp != 0)
											writeToTemp(DDName, rsltDh);
										msgS = IOUtils.readAttachmentToString(rsltDh);
									} else if (DDName.equals("C1MSGSA")) {
										if (writeTemp != 0)
											writeToTemp(DDName, rsltDh);
										msgA = IOUtils.readAttachmentToString(rsltDh);
									}
								}
							}
						}

						String result = mySCLResponse.getMessage();

						// The attachment texts are always appended in the order APIMSGS, C1MSGS1,
						// C1MSGSA, whatever order they arrived in. With message OK, no report and
						// only C1MSGS1 text X the result is "OK; \n\n; \n\nX".
						mySCLResponse.setMessage(result + "; \n\n"
								+ (mySCLResponse.getReport() == null ? "" : mySCLResponse.getReport()) + "; \n\n"
								+ (msgD == null ? "" : msgD) + (msgS == null ? "" : msgS)
								+ (msgA == null ? "" : msgA));
						// A null or non-numeric return code throws NumberFormatException and is
						// logged by the generic catch. 0 logs as info, 4 and 8 as warnings, and
						// any other code, such as 12, as an error.
						switch (Integer.parseInt(mySCLResponse.getReturnCode())) {
						case 0:
							UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + "Element Delete was successful: RC = "
									+ mySCLResponse.getReturnCode() + ";  \n\n" + mySCLResponse.getMessage());
							break;
						case 4:
						case 8:
							UIPlugin.logWarning("[" + conn.getConnectionName() + "] - "+ "Element Delete: RC = "
									+ mySCLResponse.getReturnCode() + ";  \n\n" + mySCLResponse.getMessage());
							break;
						default:
							UIPlugin.logError("[" + conn.getConnectionName() + "] - " + "Element Delete: RC = "
									+ mySCLResponse.getReturnCode() + ";  \n\n" + mySCLResponse.getMessage());
							break;
						}
					} catch (ADBException e) {
						e.printStackTrace();
						UIPlugin.logError(e);
					} catch (Exception e) {
						e.printStackTrace();
						UIPlugin.logError(WSUtils.determineExceptionMessage(e, conn), e);
					} finally {
						// Runs on success and failure alike so the transport is released; a
						// failure during cleanup is only debug-logged so it cannot hide the
						// original error.
						if (serviceClient != null) {
							try {
								serviceClient.cleanupTransport();
								serviceClient.cleanup();
							} catch (Exception e) {
								logger.debug("Service client cleanup failed", e);
							}
						}

					}
					break;
				} catch (Exception ex) {
					UIPlugin.logError(ex);
				} finally {
				}
			} while (false);
			
		} finally {
			
		}
		return myResult;
	}
	
	public void processData(Vector<String> data) {
	}

	@Override
	public void setTableData(Vector<String> columnTitles, Vector<String> data, boolean summaryInfo) {

	}

	@Override
	public void setXMLStream(String xml) {
		this.xmlStream = xml;
	}

	@Override
	public void setMessage(String message) {

	}

	@Override
	public void threadComplete() {

	}
	
	/**
	 * The name is the DD name plus _TRA plus Timestamp.toString() with colons replaced, so it also
	 * holds a space and dots. A call within the same millisecond for the same DD name overwrites
	 * the earlier file. A missing directory surfaces as an IOException, which is logged.
	 * try-with-resources closes the stream either way.
	 */
	public void writeToTemp(String fileName, DataHandler dh ) {
		Date sysDate = new Date();
		Timestamp sqlTime = new Timestamp(sysDate.getTime());
		// ':' is not allowed in Windows file names
		String fName= "C:\\Temp\\" +  fileName + "_TRA" + sqlTime.toString().replace(":", "_") + ".CSV";
		File f = new File(fName);
		
		try (FileOutputStream fOut = new FileOutputStream(f)){
		    dh.writeTo(fOut);
		    fOut.flush();
		} catch (IOException e1) {
		     UIPlugin.logError("Temporary location is not existing", e1);
		}
	}
}
