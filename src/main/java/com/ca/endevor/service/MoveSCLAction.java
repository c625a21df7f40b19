package com.ca.endevor.service;

import com.ca.endevor.core.utils.IOUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.model.scl.MoveSCL;
import com.ca.endevor.service.scl.ISubmitSCLResponseDataHandler;
import com.ca.endevor.service.scl.SubmitSCLRequest;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.service.stub.EndevorServiceStub.Attachments;
import com.ca.endevor.service.stub.EndevorServiceStub.LoginProperties;
import com.ca.endevor.service.stub.EndevorServiceStub.SCL;
import com.ca.endevor.service.stub.EndevorServiceStub.SubmitSCL;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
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
public class MoveSCLAction implements ISubmitSCLResponseDataHandler {
	/* logger: */
	private static final Logger logger = Logger.getLogger(MoveSCLAction.class);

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

		// The argument is ignored, so the move request is sent with a null attachment array.
		return null;
	}

	/**
	 * Implements Move Elements action. Submits the Move SCL statement for the
	 * connection of the given project.
	 *
	 * @param prj
	 *            - project whose connection is used
	 * @param msScl
	 *            - Move SCL statement to be submitted
	 *
	 * @return results package; not populated, always null
	 */
	public ResultsPkg moveElement(Project prj, MoveSCL msScl) {
		if (logger.isDebugEnabled()) {
			logger.debug("moveElement(Project, ElementDescriptor, ActionOption) - start");
		}
		/* request data handler */
		RequestDH rdh = new RequestDH();
		/* : get active connection object associated with the nodePath */
		Connection srvr = ConnectionList.getInstance().getConnection(prj.getPath());
		/* move results */
		ResultsPkg resultsPkg = null;
		/* flag for debugging */
		int flagDDLogging = 0;
		/* retrieved APIMSGS sysout string */
		String apiMsgs = null;
		/* retrieved C1MSGS1 sysout string */
		String c1Msgs1 = null;
		/* retrieved C1MSGSA sysout string */
		String c1MsgsA = null;

		// Failures before the inner try are logged by the outer catch, for example no connection
		// for the project path or a null msScl, or an exception from generateSCLStatement.
		try {

			/* populate SCL and connection data handler */
			rdh.setScl(msScl.generateSCLStatement());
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
				// This Category value differs from the one the list action sends.
				sclStmt.setWsParameters("Category=\"E\"");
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
				// MTOM and SwA are both switched on so the message attachments of the response
				// arrive as data handlers.
				opts.setProperty(Constants.Configuration.ENABLE_MTOM, "true");
				opts.setProperty(Constants.Configuration.ENABLE_SWA, "true");
				opts.setTransportInProtocol("http");
				// The preference is in seconds, so 60 becomes 60000 ms; the int product overflows
				// for values above 2147483.
				opts.setTimeOutInMilliSeconds(store.getInt("pref_connection_axis_timeout") * 1000);
				sender.setOptions(opts);

				// This is logged before sending, so the submitted statement is recorded even when
				// the call fails.
				UIPlugin.logInfo(
						new StringBuilder().append("[").append(srvr.getConnectionName()).append("] - ").append("Move Element action invocation; ")
								.append(" \n\n Submitted SCL: ").append(sclStmt.getStatement()).toString());

				// sendReceive blocks until the reply arrives or the timeout ends; the uncached
				// reader can be parsed only once.
				ndvrResult = EndevorServiceStub.SubmitSCLResponse.Factory
						.parse(sender.sendReceive(requestElement).getXMLStreamReaderWithoutCaching()).get_return();

				/* extracted attachments records */
				Attachments[] attach = ndvrResult.getAttachments();
				/*
				 * cascade through attachments to find APIMSGS/C1MSGS1/C1MSGSA
				 */
				if (attach != null) {
					for (int i = 0; i < attach.length; i++)
						if (attach[i] != null) {
							DataHandler dh = attach[i].getDD();
							/* DD name of the attachment */
							String DDName = attach[i].getDDName();
							// Only these three DD names are read, and any other attachment is
							// ignored. A null DD name throws and ends the loop through the generic
							// catch.
							if (DDName.equals("APIMSGS")) {
								/* dump to file */
								if (flagDDLogging != 0) {
									writeToTemp(DDName, dh);
								}

								// If the same DD name appears twice, the later attachment replaces
								// the earlier text.
								apiMsgs = IOUtils.readAttachmentToString(dh);

							} else if (DDName.equals("C1MSGS1")) {
								/* dump to file */
								if (flagDDLogging != 0) {
									writeToTemp(DDName, dh);
								}
								c1Msgs1 = IOUtils.readAttachmentToString(dh);
							} else if (DDName.equals("C1MSGSA")) {
								/* dump to file */
								if (flagDDLogging != 0) {
									writeToTemp(DDName, dh);
								}
								c1MsgsA = IOUtils.readAttachmentToString(dh);
							} /* cascade through attachments */
						}
				}

				/*
				 * process result message and return result
				 */
				String msg = ndvrResult.getMessage();
				/*
				 * Bring together Endevor messages, report and APIMSGS/C1MSGS1/
				 * C1MSGSA sysouts
				 */
				ndvrResult
						.setMessage(msg + "; \n\n" + ((ndvrResult.getReport() == null) ? "" : ndvrResult.getReport()) + "; \n\n"
								+ ((apiMsgs == null) ? "" : apiMsgs) + ((c1Msgs1 == null) ? "" : c1Msgs1)
								+ ((c1MsgsA == null) ? "" : c1MsgsA));

				/* start processing of the result out of Axis */
				switch (Integer.parseInt(ndvrResult.getReturnCode())) {
				// parseInt in the switch throws on a null or non-numeric return code; the generic
				// catch below logs it like a transport failure.
				case 0:
					UIPlugin.logInfo(new StringBuilder().append("[").append(srvr.getConnectionName()).append("] - ")
							.append("Element Move was successful: Endevor RC = ").append(ndvrResult.getReturnCode()).append(";  \n\n")
							.append(ndvrResult.getMessage()).toString());
					break;
				// 4 and 8 are logged as warnings; every other nonzero code, negative ones
				// included, is logged as an error.
				case 4:
				case 8:
					UIPlugin.logWarning(new StringBuilder().append("[").append(srvr.getConnectionName()).append("] - ")
							.append("Element Move: RC = ").append(ndvrResult.getReturnCode()).append(";  \n\n").append(ndvrResult.getMessage())
							.toString());
					break;
				default:
					UIPlugin.logError(new StringBuilder().append("[").append(srvr.getConnectionName()).append("] - ")
							.append("Element Move: RC = ").append(ndvrResult.getReturnCode()).append(";  \n\n").append(ndvrResult.getMessage())
							.toString());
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
			} finally {
				if (sender != null) {
					try {
						sender.cleanupTransport();
						sender.cleanup();
					} catch (Exception e) {
						logger.debug("Service client cleanup failed", e);
					}
				}
			}

		}

		catch (Exception e) {
			// Reached only by failures outside the inner try, such as a null connection.
			UIPlugin.logError(e);
		}

		return resultsPkg;

	}

	/**
	 * Writes the raw attachment to a fixed folder with a name ending in ".CSV". An IOException,
	 * such as a missing folder, is logged and not thrown, and an existing file of the same name is
	 * overwritten.
	 */
	public void writeToTemp(String DDName, DataHandler dh) {
		Date dateNow = new Date();
		java.sql.Timestamp timeStampDate = new java.sql.Timestamp(dateNow.getTime());
		/* colons of the timestamp are not allowed in file names */
		String tmpFileName = "C:\\Temp\\" + DDName + "_TRA" + timeStampDate.toString().replace(":", "_");
		tmpFileName = tmpFileName + ".CSV";
		File xmlOutputFile = new File(tmpFileName);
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
