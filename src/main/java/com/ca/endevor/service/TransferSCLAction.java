/*
 * Builds a TRANSFER ELEMENT SCL statement that sends an element from one inventory location to
 * another. It can optionally name a version and level, carries the source's CCID and comment, and
 * signs the element out to the connection's user. The statement and the connection details are
 * first stored in a RequestDH, then read back to fill the login, the SCL body and the endpoint URL
 * of a submitSCL SOAP call sent through an Axis2 ServiceClient. Attachments in the response are
 * matched by DD name, read to text and appended to the result message, and the return code chooses
 * info, warning or error logging. The response-handler callbacks only keep the last XML stream.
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
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.databinding.ADBException;
import org.apache.log4j.Logger;
import org.eclipse.jface.preference.IPreferenceStore;

public class TransferSCLAction implements ISubmitSCLResponseDataHandler {

	private static final Logger logger = Logger.getLogger(TransferSCLAction.class);

	/**
	 * Reassigned at the start of each transferElement call and then extended clause by clause
	 * through this.requestSCL.
	 */
	private String requestSCL = null;
	String xmlStream;
	public RepositoryNode repositoryNode;

	private EndevorServiceStub.Attachments[] buildAttachments(Object attachmentsMap) {
		return null;
	}	

	/**
	 * @param project
	 * @param eleFrom
	 * @param eleTo
	 * @param withVerLev
	 * @return ResultsPkg
	 */
	public ResultsPkg transferElement(final Project project, final ElementDescriptor eleFrom, 
			final ElementDescriptor eleTo, final boolean withVerLev) {

		if (logger.isDebugEnabled()) {
			logger.debug("transferElement(Project, ElementDescriptor, ElementDescriptor) - start");
		}

		// local variables
		final RequestDH req = new RequestDH();
		// Looked up by the project's path. Its user name is also used in the SIGNOUT TO clause, so
		// a connection with a null user name fails while the statement is being built, before any
		// try block.
		final Connection connection = ConnectionList.getInstance().getConnection(project.getPath());
		ResultsPkg response = null;

		// constants
		String APIMSGS = "APIMSGS", C1MSGS1 = "C1MSGS1", C1MSGSA = "C1MSGSA";

		// flags control if files temp has been requested
		boolean writeRequired = false;

		// to store data from attachments
		String apiMsgsDataHandler = null;
		String c1msg1DataHandler = null;
		String c1msgADataHandler = null;

		/*
		 *  local data
		 */		
		String electedAction = "TRANSFER";
		String verLevStatement;

		// ----------------------------------------------------------------------------------------------------------------------------------
		// Ver & Lev are added only when requested
		// ----------------------------------------------------------------------------------------------------------------------------------
		if(withVerLev == true) {
			// For example, version 01 and level 02 give " VER 01 LEV 02", placed right after the
			// quoted element name.
			verLevStatement = " VER " + eleFrom.getVer() + " LEV " + eleFrom.getLev(); 
		}
		else {
			verLevStatement = "";
		}

		// build the TRANSFER element statement
		requestSCL = electedAction + " ELEMENT '" + eleFrom.getEle() + "'" + verLevStatement
				+ " FROM ENV " + eleFrom.getEnv() + " SYS " + eleFrom.getSys() + " SUB " + eleFrom.getSub() 
				+ " TYP " + eleFrom.getTyp() + " STA " + eleFrom.getStg()
				+ " TO ENV " + eleTo.getEnv() + " SYS " + eleTo.getSys() + " SUB " + eleTo.getSub() 
				+ " TYP " + eleFrom.getTyp() + " STA " + eleTo.getStg();

		// if a specific element name was provided, add it to the TO part of the TRANSFER statement
		boolean eleNotBlank = true;
		String tEle = eleTo.getEle();
		// Only null, a single space or the empty string count as blank. A name of two spaces would
		// still be added as a quoted target name.
		if (tEle == null || tEle.equals(" ") || tEle.equals("")) {
			eleNotBlank = false;
		}

		if(eleNotBlank) {
			// The target name follows the TO location, for example "... STA 2 ELEMENT 'PROG2'".
			this.requestSCL += " ELEMENT '" + eleTo.getEle() + "'";
		}

		// ----------------------------------------------------------------------------------------------------------------------------------
		// Comment, CCID
		// ----------------------------------------------------------------------------------------------------------------------------------
		this.requestSCL += " OPT ";

		// a CCID containing ' is enclosed in double quotes
		if (eleFrom.getCcid() != null && eleFrom.getCcid().contains("'")) {
			// A CCID containing an apostrophe cannot sit inside single quotes. A null CCID is
			// left out.
			this.requestSCL += " CCI \"" + eleFrom.getCcid() + "\"";
		} else if (eleFrom.getCcid() != null) {
			// An empty CCID is not null, so it still produces CCI ''.
			this.requestSCL += " CCI '" + eleFrom.getCcid() + "'";
		}
		// a comment containing ' is enclosed in double quotes
		if (eleFrom.getComm() != null && eleFrom.getComm().contains("'")) {
			// Same quoting rule as the CCID: a null comment is left out.
			this.requestSCL += " COM \"" + eleFrom.getComm() + "\"";
		} else if (eleFrom.getComm() != null) {
			this.requestSCL += " COM '" + eleFrom.getComm() + "'";
		}
		// Element delete is bypassed, and the element is signed out to the connection's user,
		// upper-cased, so "user1" becomes SIGNOUT TO 'USER1'.
		this.requestSCL += " BYP ELE DEL " + " SIGNOUT TO '" + connection.getUserName().toUpperCase() + "'";
		// Unlike the sign-in action, equals is called on the value itself. A null override flag
		// therefore throws NullPointerException out of this method, since this step runs before
		// the try.
		if(eleFrom.getOverride().equals("Y")) {
			this.requestSCL += " OVERRIDE SIGNOUT";
		}
		this.requestSCL += " BYPASS GENERATE PROCESSOR";

		// The finished options read like " OPT  CCI 'C1' COM 'X' BYP ELE DEL  SIGNOUT TO 'USER1'
		// BYPASS GENERATE PROCESSOR ." with the period ending the statement.
		this.requestSCL += " .";

		logger.debug("Request SCL :" + requestSCL);

		// ----------------------------------------------------------------------------------------------------------------------------------
		try {
			// Statement, host, port and credentials are stored on the request holder. The login,
			// the SCL body and the endpoint URL below read them back from it, so they must all be
			// set before the inner try.
			req.setScl(this.requestSCL);
			req.setServerName(connection.getEndevorServer());
			req.setServerPortNumber(connection.getPort());
			req.setDataSource(connection.getdataSource());
			req.setUserId(connection.getUserName());
			req.setPassword(connection.getUserPassword());
			req.setWsParameters("Lang=\"En\" CharacterSet=\"ISO-8859-1\"");

			String msg = "";

			// MTOM call to WS
			ServiceClient sc = null;
			// Declared outside this try so the finally block can release the client on every path.
			try {
				EndevorServiceStub.LoginProperties login = new EndevorServiceStub.LoginProperties();
				login.setDataSource(req.getDataSource());
				login.setUserId(req.getUserId());
				login.setPassword(req.getPassword());

				// EndevorServiceStub
				final EndevorServiceStub.SubmitSCL submitSCL = new EndevorServiceStub.SubmitSCL();	
				submitSCL.setLoginProperties(login);

				// create SCL object and assign request to it
				final EndevorServiceStub.SCL scl = new EndevorServiceStub.SCL();
				scl.setStatement(req.getScl());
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
						+ req.getServerName() 
						+ ":"
						+ req.getServerPortNumber()
						+ "/EndevorService/services/EndevorService";

				logger.debug(">Endevor Endpoint Address: " + endevorEndpoint);

				options.setTo(new EndpointReference(endevorEndpoint));
				options.setAction("urn:submitSCL");
				// The call targets urn:submitSCL, and MTOM and SwA are enabled so that binary
				// attachments can be returned.
				options.setProperty("enableMTOM","true");
				options.setProperty("enableSwA","true");
				options.setTransportInProtocol("http");

				final int requestTimeout = store.getInt("pref_connection_axis_timeout");
				// Seconds from the preference are converted to milliseconds, so 30 becomes 30000.
				options.setTimeOutInMilliSeconds(requestTimeout * 1000);
				sc.setOptions(options);

				UIPlugin.logInfo(	"[" + connection.getConnectionName() + "] - " + "Transfer Element action invocation; "							
						+ " \n\n Submitted SCL: " + scl.getStatement());

				// get response
				final OMElement resp = sc.sendReceive(omElement);

				// result object from WS
				final EndevorServiceStub.Result result = EndevorServiceStub.SubmitSCLResponse.Factory
						.parse(resp.getXMLStreamReaderWithoutCaching()).get_return();

				// extract messages
				EndevorServiceStub.Attachments[] attachments = result.getAttachments();

				// Entries are matched against the three DD names, and unknown names are skipped. A
				// repeated name keeps only its last text.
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
				// The server message, the report and the three attachment texts are joined in the
				// fixed order APIMSGS, C1MSGS1, C1MSGSA, each null part becoming empty. A null
				// server message appears as "null".
				result.setMessage(msg 
						+ "; \n\n" + (result.getReport() == null ? "" : result.getReport()) 
						+ "; \n\n" + (apiMsgsDataHandler == null ? "" : apiMsgsDataHandler)
						+ (c1msg1DataHandler == null ? "" : c1msg1DataHandler)
						+ (c1msgADataHandler == null ? "" : c1msgADataHandler));

				// log according to the return code
				final int msgID = Integer.parseInt(result.getReturnCode());
				// RC 0 logs success with the project's name, RC 4 or 8 logs a warning, and any
				// other value, such as 12, logs an error.
				switch (msgID) {
				case 0:
					UIPlugin.logInfo("[" + connection.getConnectionName() + "] - Add to project " 
							+ project.getName() + "(Element Transfer) was successful:" + " Endevor RC = " 
							+ result.getReturnCode() + "; "
							+ " \n\n" + result.getMessage());
					break;
				case 4:
				case 8:
					UIPlugin.logWarning("[" + connection.getConnectionName() + "] - Add to project " 
							+ project.getName() + "(Element Transfer): RC = " 
							+ result.getReturnCode() + ";  \n\n" + result.getMessage());
					break;
				default:
					UIPlugin.logError("[" + connection.getConnectionName() + "] - Add to project " 
							+ project.getName()	+ "(Element Transfer) : RC = " 
							+ result.getReturnCode() + ";  \n\n" + result.getMessage());
				}
			} catch (ADBException ex) {
				ex.printStackTrace();
				UIPlugin.logError(ex);
			} catch (Exception e) {
				e.printStackTrace();
				UIPlugin.logError(WSUtils.determineExceptionMessage(e, connection), e);
			} finally {
				if (sc != null) {
					try {
						sc.cleanupTransport();
						sc.cleanup();
					} catch (AxisFault af) {
						logger.debug("ServiceClient cleanup failed", af);
					}
				}
			}
		}catch (Exception e) {
			UIPlugin.logError(e);
		}

		return response;
	}

	public void writeToTemp(String ddName, DataHandler dh){

		Date date= new Date();
		long time = date.getTime();
		Timestamp ts = new Timestamp(time);

		// The file name is the DD name plus "_TRA" plus the timestamp text with colons replaced by
		// hyphens, ending in ".CSV". Two writes of the same DD within one timestamp tick would
		// target the same file.
		String file = "C:\\Temp\\" +ddName+"_TRA"+ts.toString().replace(':', '-')+".CSV";

		File temp = new File(file);

		try {

			// Write message to temp file

			try(FileOutputStream os = new FileOutputStream(temp)) {
				dh.writeTo(os);
				os.flush();	
			}
		} catch (IOException e){
			// Write failures, such as a missing directory, are logged and swallowed.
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
	public void setTableData(Vector<String> field, Vector<String> container, boolean append) {
	}	

	@Override
	public void setXMLStream(String xmlStream) {
		// Only the most recent stream is kept. The remaining callbacks ignore their data.
		this.xmlStream = xmlStream;
	}

	@Override
	public void threadComplete() {
	}
}
