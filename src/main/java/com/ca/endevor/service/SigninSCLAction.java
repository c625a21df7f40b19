/*
 * Builds a SIGNIN ELEMENT SCL statement from an element descriptor and action options, submits it
 * as a submitSCL SOAP call through an Axis2 ServiceClient, and reports the outcome through the
 * plugin log. The project's connection supplies credentials, protocol, host and port, and the
 * request timeout comes from the plugin preference store. Attachments in the response are matched
 * by DD name, read to text and appended to the result message. The return code then chooses info,
 * warning or error logging. Of the response-handler callbacks, only setXMLStream keeps anything:
 * the last stream it was given.
 */
package com.ca.endevor.service;

import com.ca.endevor.core.utils.IOUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.element.ActionOption;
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

public class SigninSCLAction implements ISubmitSCLResponseDataHandler {

	private static final Logger logger = Logger.getLogger(SigninSCLAction.class);

	/**
	 * Reassigned from scratch at the start of each SigninElement call, so it only ever holds the
	 * statement of the latest call on this instance.
	 */
	private String requestSCL = null;
	String xmlStream;
	public RepositoryNode repositoryNode;

	private EndevorServiceStub.Attachments[] buildAttachments(Object attachmentsMap) {
		return null;
	}


	/**
	 * @param project
	 * @param eleDescriptor
	 * @param actionOption
	 * @return ResultsPkg
	 */
	public ResultsPkg SigninElement(final Project project, final ElementDescriptor eleDescriptor,
			final ActionOption actionOption) {
		if (logger.isDebugEnabled()) {
			logger.debug("signinElement(Project, ElementDescriptor, ActionOption) - start");
		}

		// local variables
		ResultsPkg response = null;
		final RequestDH req = new RequestDH();
		// Every login and endpoint value used below comes from this connection, looked up by the
		// project's path.
		final Connection connection = ConnectionList.getInstance().getConnection(project.getPath());

		// constants
		String APIMSGS = "APIMSGS", C1MSGS1 = "C1MSGS1", C1MSGSA = "C1MSGSA";

		// class controls
		// if a writeToTemp has been requested
		boolean writeRequired = false;

		// message detail contained in attachments
		String apiMsgsDataHandler = null;
		String c1msg1DataHandler = null;
		String c1msgADataHandler = null;

		// local data
		String electedAction = "SIGNIN ELEMENT";

		// Only the element name is quoted. For example, element PROG1, env DEV, sys S1, sub SB,
		// type COBOL and stage 1 give "SIGNIN ELEMENT 'PROG1' FROM ENV DEV SYS S1 SUB SB TYP COBOL
		// STA 1". Option clauses are appended after " OPT".
		requestSCL = electedAction + " '" + eleDescriptor.getEle() + "'" + " FROM ENV " + eleDescriptor.getEnv()
				+ " SYS " + eleDescriptor.getSys() + " SUB " + eleDescriptor.getSub() 
				+ " TYP " + eleDescriptor.getTyp() + " STA " + eleDescriptor.getStg();

		requestSCL = requestSCL + " OPT";

		// --------------------------------------------------------------
		// Override
		// --------------------------------------------------------------
		if ("Y".equals(eleDescriptor.getOverride())) {
			// The literal is compared first, so a null override flag is read as "not Y" and adds
			// nothing.
			requestSCL = requestSCL + " OVE SIGNO";  
		}

		// --------------------------------------------------------------
		// add the to-user for signing out to another user
		// --------------------------------------------------------------

		final String toUser = actionOption.getSignoutTo();

		// An empty signout-to value leaves the clause out. The name is upper-cased, so "user1"
		// becomes " SIGNO TO USER1".
		if (toUser.length() > 0) { 
			requestSCL += " SIGNO TO " + toUser.toUpperCase();
		}        

		// The statement ends with " .". With both options set, it ends "... STA 1 OPT OVE SIGNO
		// SIGNO TO USER1 .".
		requestSCL += " .";

		logger.debug("Request SCL :" + requestSCL);


		try {
			String msg = "";
			// Declared outside the inner try so that the finally block can release it even if
			// building or sending fails.
			ServiceClient sc = null;

			try {

				EndevorServiceStub.LoginProperties login = new EndevorServiceStub.LoginProperties();
				login.setDataSource(connection.getdataSource());
				login.setUserId(connection.getUserName());
				login.setPassword(connection.getUserPassword());

				// EndevorServiceStub
				final EndevorServiceStub.SubmitSCL submitSCL = new EndevorServiceStub.SubmitSCL();	
				submitSCL.setLoginProperties(login);

				// create SCL object and assign request to it
				final EndevorServiceStub.SCL scl = new EndevorServiceStub.SCL();
				scl.setStatement(requestSCL);
				scl.setAttachments(buildAttachments(req.getAttachmentsMap()));
				scl.setWsParameters("Category=\"E\"");

				submitSCL.setScl(scl);

				// call stub
				final OMElement omElement = submitSCL.getOMElement(EndevorServiceStub.SubmitSCL.MY_QNAME, OMAbstractFactory.getOMFactory());
				logger.debug(omElement.getText());

				// call service
				final IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
				sc = new ServiceClient();
				final Options options = new Options();

				final String endevorEndpoint = connection.getProtocol()
						+ "://"
						+ connection.getEndevorServer() 
						+ ":"
						+ connection.getPort()
						+ "/EndevorService/services/EndevorService";

				logger.debug(">Endevor Endpoint Address: " + endevorEndpoint);

				options.setTo(new EndpointReference(endevorEndpoint));
				// The action URI routes the call to the submitSCL operation. MTOM and SwA are
				// enabled so that binary attachments can come back in the response.
				options.setAction("urn:submitSCL");
				options.setProperty("enableMTOM","true");
				options.setProperty("enableSwA","true");
				options.setTransportInProtocol("http");

				final int requestTimeout = store.getInt("pref_connection_axis_timeout");
				// The preference is in seconds and Axis2 expects milliseconds, so a setting of 60
				// becomes 60000. An unset int preference reads as 0 from the JFace store.
				options.setTimeOutInMilliSeconds(requestTimeout * 1000);
				sc.setOptions(options);

				UIPlugin.logInfo(	"[" + connection.getConnectionName() + "] - " + "Signin Element action invocation; "							
						+ " \n\n Submitted SCL: " + scl.getStatement());

				// get response
				final OMElement resp = sc.sendReceive(omElement);

				// result object from WS
				final EndevorServiceStub.Result result = EndevorServiceStub.SubmitSCLResponse.Factory
						.parse(resp.getXMLStreamReaderWithoutCaching()).get_return();

				// extract data from attachments and/or webservice outcome
				EndevorServiceStub.Attachments[] attachments = result.getAttachments();

				// Only the three known DD names are kept, and any other attachment is ignored. If
				// a name appears twice, the later one replaces the earlier text.
				if(attachments != null ) {
					for (int i = 0; i < attachments.length; i++) {
						// entries of the attachments array may be null
						if( attachments[i] != null ) {

							DataHandler dh = attachments[i].getDD();
							String ddName = attachments[i].getDDName();

							if (ddName.equals(APIMSGS)) {
								if (writeRequired == true){
									writeToTemp(ddName,dh);
								}
								apiMsgsDataHandler = IOUtils.readAttachmentToString(dh);
							} else if (ddName.equals(C1MSGS1)) {
								if (writeRequired == true){
									writeToTemp(ddName,dh);
								}
								c1msg1DataHandler = IOUtils.readAttachmentToString(dh);
							} else if (ddName.equals(C1MSGSA)) {
								if (writeRequired == true){
									writeToTemp(ddName,dh);
								}
								c1msgADataHandler = IOUtils.readAttachmentToString(dh);
							}
						}
					}
				}

				//	append report and attachment messages to the result message
				msg = result.getMessage();
				// Layout: server message, "; " and a blank line, the report, "; " and a blank
				// line, then the APIMSGS, C1MSGS1 and C1MSGSA texts in that fixed order, whatever
				// order they arrived in. A null part becomes an empty string, except the server
				// message, which concatenation turns into "null".
				result.setMessage(msg 
						+ "; \n\n" + (result.getReport() == null ? "" : result.getReport()) 
						+ "; \n\n" + (apiMsgsDataHandler == null ? "" : apiMsgsDataHandler)
						+ (c1msg1DataHandler == null ? "" : c1msg1DataHandler)
						+ (c1msgADataHandler == null ? "" : c1msgADataHandler));

				// log according to the return code
				final int msgID = Integer.parseInt(result.getReturnCode());
				// RC 0 is logged as info and RC 4 or 8 as a warning. Every other value, such as 12
				// or 16, is logged as an error.
				switch (msgID) {
				case 0:
					UIPlugin.logInfo("[" + connection.getConnectionName() + "] - "
							+ "Element Signin was successful:" 
							+ " Endevor RC = " + result.getReturnCode() + "; "
							+ " \n\n" + result.getMessage());
					break;
				case 4:
				case 8:
					UIPlugin.logWarning("[" + connection.getConnectionName() + "] - " 
							+ "Element Signin Action:" 
							+ " RC = " 
							+ result.getReturnCode() + "; "
							+ " \n\n" + result.getMessage());
					break;
				default:
					UIPlugin.logError("["+ connection.getConnectionName() +"] - " 
							+ "Element Signin Action:" 
							+ " RC = " 
							+ result.getReturnCode() + "; "
							+ " \n\n" + result.getMessage());
				}

			} catch (ADBException ex) {
				ex.printStackTrace();
				UIPlugin.logError(ex);
			} catch (Exception e) {
				e.printStackTrace();
				UIPlugin.logError(WSUtils.determineExceptionMessage(e, connection), e);
			} finally {
				// The transport is released before the client. A cleanup failure is only logged at
				// debug level, so it cannot replace the outcome already logged.
				if (sc != null) {
					try {
						sc.cleanupTransport();
						sc.cleanup();
					} catch (Exception e) {
						logger.debug("ServiceClient cleanup failed", e);
					}
				}
			}

		} catch (Exception e) {
			UIPlugin.logError(e);
		}
		return response;
	}

	public void writeToTemp(String ddName, DataHandler dh){

		Date date= new Date();
		long time = date.getTime();
		Timestamp ts = new Timestamp(time);

		// The name joins the DD name, "_TRA" and the java.sql.Timestamp text, with its colons
		// changed to hyphens so the result is a usable Windows file name.
		String file = "C:\\Temp\\" +ddName+"_TRA"+ts.toString().replace(':', '-')+".CSV";

		File temp = new File(file);

		try {

			// Write message to temp file

			try(FileOutputStream os = new FileOutputStream(temp)) {
				dh.writeTo(os);
				os.flush();	
			}
		} catch (IOException e){
			// A missing directory or any other write error is logged, not rethrown, so the caller
			// goes on.
			UIPlugin.logError("Temporary location is not existing", e);
		}
	}



	// request holder for the SCL submission
	class RequestDH extends SubmitSCLRequest {
	}

	public void processData(Vector<String> data) {}

	@Override
	public void setMessage(String message) {
	}

	@Override
	public void setTableData(Vector<String> data, Vector<String> datafrom, boolean append) {		
	}

	@Override
	public void setXMLStream(String xmlStream) {
		// The latest stream replaces any earlier one. The other handler callbacks ignore their
		// arguments.
		this.xmlStream = xmlStream; 	
	}

	@Override
	public void threadComplete() {
	}
}
