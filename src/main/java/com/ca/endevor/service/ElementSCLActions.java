/*
 * Lists the elements at a project's inventory location by submitting a LIS ELE SCL statement to
 * the service's submitSCL operation and parsing the APIEXTR CSV attachment of the reply into
 * ElementId records. getMapElements takes the host, port and credentials from the connection
 * registered for the project path. It builds the request, sends it synchronously and reads each
 * attachment by DD name. It copies the parsed rows into the elements field, and it logs the reply
 * message and message attachments at a level set by the return code. Errors are logged, not
 * thrown, and leave the result null.
 */
package com.ca.endevor.service;

import com.ca.endevor.core.utils.CSVParse;
import com.ca.endevor.core.utils.IOUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.element.ElementId;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.service.scl.ISubmitSCLResponseDataHandler;
import com.ca.endevor.service.scl.SubmitSCLRequest;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

import javax.activation.DataHandler;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.databinding.ADBException;
import org.apache.log4j.Logger;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Lists the Endevor elements of a project.
 */
public class ElementSCLActions implements ISubmitSCLResponseDataHandler {

	private static final Logger logger = Logger.getLogger(ElementSCLActions.class);

	/**
	 * Rebuilt at the start of each getMapElements call, so concurrent calls on one instance would
	 * overwrite each other's statement.
	 */
	private String requestSCL = null;
	/**
	 * Replaced by a new list only after a response is parsed; it is reset to null at the start of
	 * each call, so a failed call returns null.
	 */
	private LinkedList<ElementId> elements = null;

	String xmlStream;
	public RepositoryNode repositoryNode;

	/**
	 * Adds nothing to SubmitSCLRequest; it only carries the statement and connection values.
	 */
	class RequestDH extends SubmitSCLRequest {
	}

	private EndevorServiceStub.Attachments[] buildAttachments(Object attachmentsMap) {
		EndevorServiceStub.Attachments[] attach = null;
		return attach;
	}

	/**
	 * A reply that parses but carries no APIEXTR attachment yields an empty list, not null. A list
	 * is returned whatever the return code, so a non-zero code can still come with rows.
	 */
	public LinkedList<ElementId> getMapElements(Project prj) {
		RequestDH prepData = new RequestDH();
		int writeTemp = 0;
		String msgA = null;
		String msgS = null;
		String msgD = null;
		Connection conn = ConnectionList.getInstance().getConnection(prj.getPath());

		ArrayList<ElementId> ndvrElements = new ArrayList<ElementId>();
		BufferedReader br = null;
		// Cleared before anything can fail, so an exception anywhere below leaves the method
		// returning null instead of the previous call's list.
		this.elements = null;

		UIPlugin.logInfo("List Element action invocation");

		// Unlike the delete statement, the element name is not quoted, so a pattern passes through
		// as typed. For element *, environment DEV, system S1, subsystem SB, type COBOL and stage
		// 1 the statement is LIS ELE * FROM ENV DEV SYS S1 SUB SB TYP COBOL STA 1 OPT PAT LOG SEA
		// RET ALL .
		requestSCL = "LIS ELE " + prj.getElement() + " FROM ENV " + prj.getEnvironment() + " SYS " + prj.getSystem() + " SUB "
				+ prj.getSubsystem() + " TYP " + prj.getType() + " STA " + prj.getStage() + " OPT PAT LOG SEA RET ALL .";

		try {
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
						EndevorServiceStub.LoginProperties dataLogin = new EndevorServiceStub.LoginProperties();
						dataLogin.setDataSource(prepData.getDataSource());
						dataLogin.setUserId(prepData.getUserId());
						dataLogin.setPassword(prepData.getPassword());

						EndevorServiceStub.SubmitSCL submitSCL = new EndevorServiceStub.SubmitSCL();
						submitSCL.setLoginProperties(dataLogin);

						EndevorServiceStub.SCL scl = new EndevorServiceStub.SCL();
						scl.setStatement(prepData.getScl());
						scl.setAttachments(buildAttachments(prepData.getAttachmentsMap()));
						scl.setWsParameters("Category=\"C\"");
						submitSCL.setScl(scl);

						OMElement requestOMElement = submitSCL.getOMElement(EndevorServiceStub.SubmitSCL.MY_QNAME, OMAbstractFactory.getOMFactory());
						inputXml = requestOMElement.getText();
						logger.debug(inputXml);

						IPreferenceStore prefStore = UIPlugin.getDefault().getPreferenceStore();

						serviceClient = new ServiceClient();
						Options opts = new Options();
						String epRef = conn.getProtocol() + "://" + prepData.getServerName() + ":"
								+ prepData.getServerPortNumber() + "/EndevorService/services/EndevorService";
						logger.debug(">Endevor Endpoint Address: " + epRef);
						opts.setTo(new EndpointReference(epRef));
						opts.setAction("urn:submitSCL");
						opts.setProperty(org.apache.axis2.Constants.Configuration.ENABLE_MTOM, "true");
						opts.setProperty(org.apache.axis2.Constants.Configuration.ENABLE_SWA, "true");
						opts.setTransportInProtocol("http");
						// The preference is in seconds; 30 becomes 30000 ms, and an unset
						// preference reads as 0.
						opts.setTimeOutInMilliSeconds((prefStore.getInt("pref_connection_axis_timeout")) * 1000);
						serviceClient.setOptions(opts);

						// Blocks until the reply arrives or the timeout passes; faults are thrown
						// to the catches below.
						OMElement resultOMElement = serviceClient.sendReceive(requestOMElement);

						EndevorServiceStub.Result mySCLResponse = EndevorServiceStub.SubmitSCLResponse.Factory.parse(
								resultOMElement.getXMLStreamReaderWithoutCaching()).get_return();

						EndevorServiceStub.Attachments[] rsltAttachments = mySCLResponse.getAttachments();

						if (rsltAttachments != null) {
							for (int i = 0; i < rsltAttachments.length; i++) {
								if (rsltAttachments[i] != null) {
									DataHandler rsltDh = rsltAttachments[i].getDD();
									String DDName = rsltAttachments[i].getDDName();

									// The whole attachment is copied into memory before decoding,
									// so its size is bounded only by available heap.
									if (DDName.equals("APIEXTR")) {
										if (writeTemp != 0)
											writeToTemp(DDName, rsltDh);
										ByteArrayOutputStream baos = new ByteArrayOutputStream();
										rsltDh.writeTo(baos);

										InputStream byteArrayInputStream = new ByteArrayInputStream(baos.toByteArray());
										// Bytes are decoded with the ISO-8859-1 charset the request asks for.
										br = new BufferedReader(new InputStreamReader(byteArrayInputStream, StandardCharsets.ISO_8859_1));

										String line = null;
										int lineNumber = 0;
										try {
											// the first line is the CSV header
											while ((line = br.readLine()) != null) {
												try {
													if (lineNumber > 0) {
														Vector<String> vec = CSVParse.parseLine(line);
														ndvrElements.add(new ElementId(vec));
													}
													lineNumber++;
												} catch (RuntimeException rEx) {
													UIPlugin.logError("CSV Parsing error: record line:" + lineNumber
															+ ". Reason message: ", rEx);
													rEx.printStackTrace();
												}
											}
										} finally {
											try {
												byteArrayInputStream.close();
											} catch (IOException e) {
												e.printStackTrace();
												UIPlugin.logError(e);
											}
										}

									} else if (DDName.equals("APIMSGS")) {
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

						// Rows from every APIEXTR attachment are collected before this point. The
						// field is assigned only after all attachments have been read, so an
						// exception while reading them leaves the result null.
						ElementId[] ndvrElems = ndvrElements.toArray(new ElementId[ndvrElements.size()]);
						this.elements = new LinkedList<ElementId>();

						for (int i = 0; i < ndvrElems.length; i++) {
							if (logger.isDebugEnabled())
								logger.debug("getMapElements(prj.getName=" + prj.getName() + ") ndvrElements[" + i
										+ "]=" + ndvrElems[i].getSignoutId() + " " + ndvrElems[i].getElement());
							elements.add(ndvrElems[i]);
						}
						String result = mySCLResponse.getMessage();

						// Message texts are appended in the fixed order APIMSGS, C1MSGS1, C1MSGSA
						// after a blank line; unlike the delete action, no report text is added.
						mySCLResponse.setMessage(result + "\n\n" + (msgD == null ? "" : msgD) + (msgS == null ? "" : msgS)
								+ (msgA == null ? "" : msgA));
						// A null or non-numeric return code throws and is logged by the generic
						// catch, but elements is already set by then and is still returned. 0 logs
						// as info, 4 and 8 as warnings, and any other code as an error.
						switch (Integer.parseInt(mySCLResponse.getReturnCode())) {
						case 0:
							UIPlugin.logInfo("List of Elements was successful: RC = " + mySCLResponse.getReturnCode() + "\n"
									+ mySCLResponse.getMessage());
							break;
						case 4:
						case 8:
							UIPlugin.logWarning(mySCLResponse.getMessage());
							break;
						default:
							UIPlugin.logError(mySCLResponse.getMessage());
							break;
						}
					} catch (ADBException e) {
						e.printStackTrace();
						UIPlugin.logError(e);
					} catch (Exception e) {
						e.printStackTrace();
						UIPlugin.logError(WSUtils.determineExceptionMessage(e, conn), e);
					} finally {
						// Releases the transport whether the call succeeded or not; only AxisFault
						// is caught here.
						if (serviceClient != null) {
							try {
								serviceClient.cleanupTransport();
								serviceClient.cleanup();
							} catch (AxisFault e) {
								UIPlugin.logError(e);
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
		// Returns null if no response was parsed in this call.
		return elements;
	}

	public void processData(Vector<String> data)
	{
	}

	@Override
	public void setTableData(Vector<String> columnTitles, Vector<String> data, boolean summaryInfo)
	{
	}

	@Override
	public void setXMLStream(String xml)
	{
		this.xmlStream = xml;
	}

	@Override
	public void setMessage(String message)
	{
	}

	@Override
	public void threadComplete()
	{
	}
	
	/**
	 * Writes the attachment to a file named from the DD name, _ELE and a timestamp with colons
	 * replaced. Calls in the same millisecond for the same name overwrite one file; a missing
	 * directory is logged as an IOException.
	 */
	public void writeToTemp(String fileName, DataHandler dh ) {
		Date sysDate = new Date();
		Timestamp sqlTime = new Timestamp(sysDate.getTime());
		String tStamp = sqlTime.toString();
		tStamp = tStamp.replace(":", "_");
		
		String fName= "C:\\Temp\\" +  fileName + "_ELE" + tStamp + ".CSV";
		File f = new File(fName);
		
		try (FileOutputStream fOut = new FileOutputStream(f)){
		    dh.writeTo(fOut);
		    fOut.flush();
		} catch (IOException e1) {
		     UIPlugin.logError("Temporary location is not existing", e1);
		}
	}
}
