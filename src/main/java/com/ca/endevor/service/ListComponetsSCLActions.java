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
import com.ca.endevor.service.stub.EndevorServiceStub.Attachments;
import com.ca.endevor.service.stub.EndevorServiceStub.LoginProperties;
import com.ca.endevor.service.stub.EndevorServiceStub.SCL;
import com.ca.endevor.service.stub.EndevorServiceStub.SubmitSCL;
import com.ca.endevor.ui.UIPlugin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

import javax.activation.DataHandler;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axis2.Constants;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.databinding.ADBException;
import org.apache.log4j.Logger;
import org.eclipse.jface.preference.IPreferenceStore;

/*
 * Implements logic specific to the project tree actions
 */
@SuppressWarnings("unused")
public class ListComponetsSCLActions implements ISubmitSCLResponseDataHandler {
	/* logger: */
	private static final Logger logger = Logger.getLogger(ListComponetsSCLActions.class);
	/* formed request SCL */
	private String reqSCL = null;
	/* listed Elements */
	private LinkedList<ElementId> listElements = null;
	/* parm: requestXMLStream */
	String requestXMLStream;
	/* holds reference to the repository node associated with */
	public RepositoryNode repositoryNode;

	/**
	 * Holds the SCL and connection values that are copied into the stub's login properties and
	 * statement below.
	 */
	class RequestDH extends SubmitSCLRequest {
	}

	/* utilities: */
	/**
	 * Builds Attachments array for the request. No attachments are sent, so
	 * this always returns null.
	 * 
	 * @param object
	 * @return EndevorServiceStub.Attachments[]
	 */
	private Attachments[] buildAttachments(Object object) {

		// The argument is ignored, so every request goes out with a null attachment array.
		return null;
	}

	/**
	 * Implements List Elements action. Lists the Elements of the project
	 * location and parses them from the APIEXTR attachment.
	 * 
	 * @param prj
	 *            - project location whose Elements are listed
	 * 
	 * @return list of the listed Elements
	 */
	public LinkedList<ElementId> getMapElements(Project prj) {
		/* request data handler */
		RequestDH rdh = new RequestDH();
		/* flag for debugging */
		int flagDDLogging = 0;
		/* retrieved APIMSGS sysout string */
		String apiMsgs = null;
		/* retrieved C1MSGS1 sysout string */
		String c1Msgs1 = null;
		/* retrieved C1MSGSA sysout string */
		String c1MsgsA = null;
		/*
		 * : get active connection object associated with the prjDesc node view
		 * nodePath
		 */
		Connection srvr = ConnectionList.getInstance().getConnection(prj.getPath());
		/* parsed elements */
		ArrayList<ElementId> elements = new ArrayList<ElementId>();

		/* members to store apiextr file contents */
		ElementId[] ndvrElements = null;
		/* result message formed out of Axis ws return */
		String msg = null;

		UIPlugin.logInfo("List Element action invocation");
		// Each project field is joined in as text, so a null field appears in the statement as the
		// word null.
		reqSCL = "LIS ELE " + prj.getElement() + " FROM ENV " + prj.getEnvironment() + " SYS " + prj.getSystem() + " SUB "
				+ prj.getSubsystem() + " TYP " + prj.getType() + " STA " + prj.getStage() + " OPT PAT LOG SEA RET ALL .";

		// Failures before the web service call are logged by the outer catch and the list is not
		// rebuilt; a null connection for the project path is one such failure.
		try {
			/* populate SCL and connection data handler */
			rdh.setScl(reqSCL);
			rdh.setServerName(srvr.getEndevorServer());
			rdh.setServerPortNumber(srvr.getPort());
			rdh.setDataSource(srvr.getdataSource());
			rdh.setUserId(srvr.getUserName());
			rdh.setPassword(srvr.getUserPassword());
			rdh.setWsParameters("Lang=\"En\" CharacterSet=\"ISO-8859-1\"");
			/* form Web Service Invocation */
			String error = "";
			EndevorServiceStub.Result ndvrResult = null;
			org.apache.axis2.client.ServiceClient sender = null;
			try {
				/* Login properties */
				LoginProperties props = new LoginProperties();
				props.setDataSource(rdh.getDataSource());
				props.setUserId(rdh.getUserId());
				props.setPassword(rdh.getPassword());
				/* SCL */
				SubmitSCL submitSCL = new SubmitSCL();
				submitSCL.setLoginProperties(props);
				SCL sclStmt = new SCL();
				sclStmt.setStatement(rdh.getScl());
				sclStmt.setAttachments(buildAttachments(rdh.getAttachmentsMap()));
				sclStmt.setWsParameters("Category=\"C\"");
				submitSCL.setScl(sclStmt);

				/* Formed OM for the submitSCL request */
				OMFactory fac = OMAbstractFactory.getOMFactory();
				OMElement requestElement = submitSCL.getOMElement(SubmitSCL.MY_QNAME, fac);
				logger.debug(requestElement.getText());

				/* service endpoint address from the connection */
				IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
				sender = new org.apache.axis2.client.ServiceClient();
				Options opts = new Options();
				String ndvrToAddrFromPrefs = srvr.getProtocol() + "://" + rdh.getServerName() + ":" + rdh.getServerPortNumber()
						+ "/EndevorService/services/EndevorService";

				logger.debug(">Endevor Endpoint Address: " + ndvrToAddrFromPrefs);

				opts.setTo(new EndpointReference(ndvrToAddrFromPrefs));
				opts.setAction("urn:submitSCL");
				// MTOM and SwA are both switched on so the DD attachments of the response arrive
				// as data handlers.
				opts.setProperty(Constants.Configuration.ENABLE_MTOM, "true");
				opts.setProperty(Constants.Configuration.ENABLE_SWA, "true");
				opts.setTransportInProtocol("http");
				// The preference is in seconds, so 30 becomes 30000 ms; the int product overflows
				// for values above 2147483.
				opts.setTimeOutInMilliSeconds(store.getInt("pref_connection_axis_timeout") * 1000);
				sender.setOptions(opts);

				// sendReceive blocks until the reply arrives or the timeout ends. The reader is
				// taken without caching, so the response can be parsed only once.
				ndvrResult = EndevorServiceStub.SubmitSCLResponse.Factory
						.parse(sender.sendReceive(requestElement).getXMLStreamReaderWithoutCaching()).get_return();
				/* extracted attachments records */
				Attachments[] attach = ndvrResult.getAttachments();
				/*
				 * cascade through attachments to find APIEXTR/APIMSGS/C1MSGS1/
				 * C1MSGSA
				 */
				if (attach != null) {
					// Null entries in the attachment array are skipped.
					for (int i = 0; i < attach.length; i++)
						if (attach[i] != null) {
							DataHandler dh = attach[i].getDD();
							/* DD name of the attachment */
							String DDName = attach[i].getDDName();
							// A null DD name throws here; the generic catch below logs it, and the
							// remaining attachments and the element list are not processed.
							if (DDName.equals("APIEXTR")) {
								/* dump to file */
								if (flagDDLogging != 0)
									writeToTemp(DDName, dh);

								// The whole attachment is buffered in memory; the reader then
								// decodes it with the platform default charset.
								ByteArrayOutputStream bos = new ByteArrayOutputStream();
								dh.writeTo(bos);
								InputStream inputStream = new ByteArrayInputStream(bos.toByteArray());
								/* buffered reader for the content transfer */
								BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
								/* line from CSV file stream */
								String line = null;
								/* counts # of lines */
								int numberOfLines = 0;

								/*
								 * : parse CSV fields: errors on a line are
								 * logged and the line is skipped
								 */
								try {
									// numberOfLines counts the header and every record that
									// parsed, but not a record that threw. For a first bad record
									// on the third line of the attachment, the logged number is 2.
									while ((line = br.readLine()) != null) {
										try {
											// Index 0 is the header row; it is read but never
											// parsed.
											if (numberOfLines > 0) {
												/*
												 * start from 1 -> skipping
												 * header row
												 */
												Vector<String> vector = CSVParse
														.parseLine(line);

												// A RuntimeException from parsing or from the
												// ElementId constructor drops only this record.
												ElementId el = new ElementId(vector);
												elements.add(el);
											}
											/* counting # of lines */
											numberOfLines++;
										} catch (RuntimeException e) {
											/* : log and continue with the next line */
											UIPlugin.logError("CSV Parsing error: record line:" + numberOfLines + ". Reason message: ",
													e);
											e.printStackTrace();
										}
									} // while-line read
								} finally {
									try {
										/* close input stream */
										inputStream.close();
									} catch (IOException e) {
										e.printStackTrace();
										UIPlugin.logError(e);
									}
								}

							} else if (DDName.equals("APIMSGS")) {
								/* dump to file */
								if (flagDDLogging != 0)
									writeToTemp(DDName, dh);
								// If the same DD name appears twice, the later attachment replaces
								// the earlier text.
								apiMsgs = IOUtils.readAttachmentToString(dh);
							} else if (DDName.equals("C1MSGS1")) {
								/* dump to file */
								if (flagDDLogging != 0)
									writeToTemp(DDName, dh);
								c1Msgs1 = IOUtils.readAttachmentToString(dh);
							} else if (DDName.equals("C1MSGSA")) {
								/* dump to file */
								if (flagDDLogging != 0)
									writeToTemp(DDName, dh);
								c1MsgsA = IOUtils.readAttachmentToString(dh);
							} /* cascade through attachments */
						}
				}

				/* populate Elements collection with extracted/parsed values */
				ndvrElements = new ElementId[elements.size()];
				// toArray fills the presized array in place and keeps the parse order.
				ndvrElements = elements.toArray(ndvrElements);
				/* populate listElements */
				listElements = new LinkedList<ElementId>();
				// listElements is replaced only here, after a response has been parsed.
				for (int i = 0; i < ndvrElements.length; i++) {
					if (logger.isDebugEnabled()) {
						logger.debug("getMapElements(prj.getName=" + prj.getName() + ") ndvrElements[" + i + "]=" + ndvrElements[i].getSignoutId() + " "
								+ ndvrElements[i].getElement());
					}
					listElements.add(ndvrElements[i]);
				}

				/*
				 * process result message and return result
				 */
				msg = ndvrResult.getMessage();
				/*
				 * Bring together Endevor messages and APIMSGS/C1MSGS1/C1MSGSA
				 * sysouts
				 */
				ndvrResult.setMessage(msg + "; \n\n" + ((apiMsgs == null) ? "" : apiMsgs)
						+ ((c1Msgs1 == null) ? "" : c1Msgs1) + ((c1MsgsA == null) ? "" : c1MsgsA));
				// parseInt throws on a null or non-numeric return code. The generic catch below
				// logs it, and listElements is already set by then.
				switch (Integer.parseInt(ndvrResult.getReturnCode())) {
				case 0:
					UIPlugin.logInfo("List of Elements was successful: RC = " + ndvrResult.getReturnCode() + "\n" + ndvrResult.getMessage());
					break;
				// 4 and 8 are logged as warnings; every other nonzero code, negative ones
				// included, is logged as an error.
				case 4:
				case 8:
					UIPlugin.logWarning(ndvrResult.getMessage());
					break;
				default:
					UIPlugin.logError(ndvrResult.getMessage());
					break;
				}
			} catch (ADBException e) {
				// This catch has to stay ahead of the generic Exception catch because ADBException
				// is a subtype of Exception.
				e.printStackTrace();
				UIPlugin.logError(e);
			}

			catch (Exception e) {
				e.printStackTrace();
				UIPlugin.logError(WSUtils.determineExceptionMessage(e, srvr), e);
			}

			finally {
				/* release the transport and the client context */
				if (sender != null) {
					try {
						sender.cleanupTransport();
						sender.cleanup();
					} catch (org.apache.axis2.AxisFault e) {
						UIPlugin.logError(e);
					}
				}
			}

		}

		catch (Exception e) {
			// Reached only by failures outside the inner try; the method still returns
			// listElements.
			UIPlugin.logError(e);
		}
		// This is null until a first response is parsed; a failed call returns the list kept from
		// the previous call.
		return listElements;
	}

	/**
	 * Writes the raw attachment to a fixed folder. If the folder is missing or another IOException
	 * occurs, it is logged, not thrown. Timestamp colons become underscores, and a file of the
	 * same name is overwritten.
	 */
	public void writeToTemp(String DDName, DataHandler dh) {
		Date dateNow = new Date();
		java.sql.Timestamp timeStampDate = new java.sql.Timestamp(dateNow.getTime());
		String tmpFileName1 = "C:\\Temp\\" + DDName + "_ELE" + timeStampDate.toString().replace(":", "_");
		tmpFileName1 = tmpFileName1 + ".CSV";
		File xmlOutputFile = new File(tmpFileName1);
		try {
			try (FileOutputStream fileOutputStream = new FileOutputStream(xmlOutputFile)) {
				dh.writeTo(fileOutputStream);
				fileOutputStream.flush();
			}
		} catch (IOException e) {
			UIPlugin.logError("Temporary location is not existing", e);
		}

	}

	public void processData(Vector<String> data) {

	}

	@Override
	public void setTableData(Vector<String> columnHeadings, Vector<String> data, boolean validateNumericValues) {

	}

	/**
	 * Of the handler callbacks, only this one keeps its argument; the others do nothing here.
	 */
	@Override
	public void setXMLStream(String stream) {
		this.requestXMLStream = stream;

	}

	@Override
	public void setMessage(String string) {

	}

	@Override
	public void threadComplete() {

	}
}
