/*
 * Builds an Endevor SCL GENERATE ELEMENT statement from an element, its project and the chosen
 * action options. It submits the statement to the web service's submitSCL operation on the
 * project's connection and logs the outcome by return code. generateElement runs the whole
 * sequence: compose the statement, fill a request holder, build the SOAP message, send it
 * blocking, fold the message attachments into the result text, then log at info, warning or error
 * level. writeToTemp saves one attachment to a file. The other handler methods are empty.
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

public class GenerateSCLAction implements ISubmitSCLResponseDataHandler  {

	private static final Logger logger = Logger.getLogger(GenerateSCLAction.class);
	public RepositoryNode repositoryNode;

	private String  requestSCL = null;

	/**
	 * Used as a holder: the statement, server and login values are stored in it and then read back
	 * to build the SOAP message.
	 */
	class RequestDH extends SubmitSCLRequest {

		public RequestDH() {
			super();

		}

	}
	
	
	/**
	 * Returns null whatever it is given, so the submitted SCL body carries no attachments.
	 */
	private EndevorServiceStub.Attachments[] buildAttachments(Object unused) {
		EndevorServiceStub.Attachments[] attachmentsData = null;
		return attachmentsData;
	}
	
	
	public ResultsPkg generateElement(Project project, ElementDescriptor element, ActionOption option) {
		if (logger.isDebugEnabled()) {
			logger.debug("generateElement(Project, ElementDescriptor, ActionOption) - start");
		}

		RequestDH dh = new RequestDH();

		// The connection is looked up by the project's path.
		Connection repo = ConnectionList.getInstance().getConnection(project.getPath());
		ResultsPkg rtnValue = null;
		int rc = 0;
		String apiMsgs = null;
		String c1msgs1 = null;
		String c1msgsA = null;

		// process GENERATE element statement
		if (option.isGenerateInPlace()) {
			requestSCL = "GENERATE ELEMENT '" + element.getEle() + "' FROM ENV " + element.getEnv() + " SYS " + element.getSys() + " SUB " + element.getSub() + " TYP " + element.getTyp() + " STA " + element.getStg();
		} else {
			requestSCL = "GENERATE ELEMENT '" + element.getEle() + "' FROM ENV " + project.getEnvironment() + " SYS " + project.getSystem() + " SUB " + project.getSubsystem() + " TYP " + element.getTyp() + " STA " + project.getStage();
		}
	
		
		// OPT opens the option clause that every later keyword extends, and " ." closes the
		// statement.
		requestSCL += " OPT";
		
		//CCI, if different, override, otherwise use element CCID
		
		if (element.getCcid().equals(option.getCcid())) {
			if(element.getCcid().contains("'")) { 			//use double quotes in SCL
				requestSCL +=  " CCI \"" + element.getCcid() + "\"";	
			}else {
				requestSCL +=  " CCI '" + element.getCcid() + "'";
			}
		}else if (option.getCcid().length() > 0) {
			if(option.getCcid().contains("'")) { 			//use double quotes in SCL
				requestSCL +=  " CCI \"" + option.getCcid() + "\"";	
			}else {
				requestSCL +=  " CCI '" + option.getCcid() + "'";
			}
		}
		//COM, if different, override, otherwise use element COMMENT
		if (element.getComm().equals(option.getComment())) {
			if(element.getComm().contains("'")) { 			//use double quotes in SCL
				requestSCL +=  " COM \"" + element.getComm() + "\"";	
			}else {
				requestSCL +=  " COM '" + element.getComm() + "'";
			}
		}else if (option.getComment().length() > 0) {
			if(option.getComment().contains("'")) { 			//use double quotes in SCL
				requestSCL +=  " COM \"" + option.getComment() + "\"";	
			}else {
				requestSCL +=  " COM '" + option.getComment() + "'";
			}
		}
				 

		// Override sign-out is added only when the element's override flag is exactly "Y".
		if ("Y".equals(element.getOverride())) {
			requestSCL += " OVE SIGNO";
		}

		// COP is added only when the element is neither generated in place nor without source, and
		// NOSO is added whenever no-source is set, so the statement never holds both.
		if ( !(option.isGenerateInPlace()) && !(option.isGenerateNoSource())) {
			requestSCL += " COP";
		}

		
		if (option.isGenerateNoSource()) {
			requestSCL += " NOSO";
		}

		// Added only when the override is enabled and the group is non-empty; the group is
		// upper-cased, so "abc" gives " PRO GRO EQ ABC".
		if (option.getProcGroupOverride() ) {
			if (option.getProcGroup().length() > 0) {
				String procGrpUC = option.getProcGroup().toUpperCase();
				requestSCL += " PRO GRO EQ " + procGrpUC;
			}
		}
			
		requestSCL += " .";
		
		System.out.println("Generate SCL: " + requestSCL);
		logger.debug("Request SCL :" + requestSCL);

		
		try {
			dh.setScl(requestSCL);
			dh.setServerName(repo.getEndevorServer());
			dh.setServerPortNumber(repo.getPort());
			dh.setDataSource(repo.getdataSource());
			dh.setUserId(repo.getUserName());
			dh.setPassword(repo.getUserPassword());
			// These parameters stay on the holder; the SCL body sent to the service gets its own
			// Category parameter below.
			dh.setWsParameters("Lang=\"En\" CharacterSet=\"ISO-8859-1\"");

			ServiceClient client = null;
			try {

				EndevorServiceStub.LoginProperties loginProperties = new EndevorServiceStub.LoginProperties();
				loginProperties.setDataSource(dh.getDataSource());
				loginProperties.setUserId(dh.getUserId());
				loginProperties.setPassword(dh.getPassword());

				EndevorServiceStub.SubmitSCL submitSCL = new EndevorServiceStub.SubmitSCL();
				submitSCL.setLoginProperties(loginProperties);

				EndevorServiceStub.SCL sclBody = new EndevorServiceStub.SCL();
				sclBody.setStatement(dh.getScl());
				sclBody.setAttachments(buildAttachments(dh.getAttachmentsMap()));
				sclBody.setWsParameters("Category=\"E\"");
				submitSCL.setScl(sclBody);
				OMElement submitSclOMElement = submitSCL.getOMElement(
						EndevorServiceStub.SubmitSCL.MY_QNAME, OMAbstractFactory.getOMFactory());
				logger.debug(submitSclOMElement.getText());

				IPreferenceStore prefStore = UIPlugin.getDefault().getPreferenceStore();
				client = new ServiceClient();

				Options options = new Options();

	
				// Combines the connection's protocol with the server and port copied into the
				// holder above.
				String endevorEndPoint = repo.getProtocol() + "://"
						+ dh.getServerName() + ":" 
						+ dh.getServerPortNumber() + "/EndevorService/services/EndevorService";

				logger.debug(">Endevor Endpoint Address: " + endevorEndPoint);

				options.setTo(new EndpointReference(endevorEndPoint));
				options.setAction("urn:submitSCL");
				options.setProperty("enableMTOM", "true");
				options.setProperty("enableSwA", "true");
				options.setTransportInProtocol("http");

				// The preference is in seconds, so 30 becomes 30000 ms.
				options.setTimeOutInMilliSeconds(
						prefStore.getInt("pref_connection_axis_timeout") * 1000);

				client.setOptions(options);

				UIPlugin.logInfo("[" + repo.getConnectionName() + "] - "
						+ "Generate Element action invocation; "
						+ " \n\n Submitted SCL: " + sclBody.getStatement());
				
				EndevorServiceStub.SubmitSCLResponse response = EndevorServiceStub.SubmitSCLResponse.Factory.parse(client
						.sendReceive(submitSclOMElement).getXMLStreamReaderWithoutCaching());

				EndevorServiceStub.Result result = response.get_return();
				// Attachments are matched by DD name: APIMSGS, C1MSGS1 and C1MSGSA are read as
				// text, other names are ignored and null entries are skipped. A later attachment
				// with the same name overwrites an earlier one.
				EndevorServiceStub.Attachments[] rptAttachments = result.getAttachments();
				
				if (rptAttachments != null) {
					for (int i = 0; i < rptAttachments.length; i++) {
								
						if (rptAttachments[i] != null) {
							
							DataHandler dh2 = rptAttachments[i].getDD();
							String ddName = rptAttachments[i].getDDName();
	
								if (ddName.equals("APIMSGS")) {
									if (rc !=0 ) {
										writeToTemp(ddName, dh2);
									}
									apiMsgs = IOUtils.readAttachmentToString(dh2);
		
								}
		
								else if (ddName.equals("C1MSGS1")) {
									if (rc !=0 ) {
										writeToTemp(ddName, dh2);
									}
									c1msgs1 = IOUtils.readAttachmentToString(dh2);
								}

								else if (ddName.equals("C1MSGSA")) {
									if (rc !=0 ) {
										writeToTemp(ddName, dh2);
									}
									c1msgsA = IOUtils.readAttachmentToString(dh2);

								}
	
						}
						
					}
				}

				// The message becomes the server message, then the report, then the three
				// attachment texts in a fixed order, separated by "; " and blank lines; a missing
				// report or attachment adds an empty string.
				String resultMessage = result.getMessage();
				resultMessage += "; \n\n" + (result.getReport() == null ? "" : result.getReport());
				resultMessage += "; \n\n" + (apiMsgs == null ? "" : apiMsgs) + (c1msgs1 == null ? "" : c1msgs1) + (c1msgsA == null ? "" : c1msgsA);
				result.setMessage(resultMessage);
				
				// A return code that is not numeric throws here; the catch below handles it, after
				// the message has been rebuilt but before any return-code logging.
				rc = Integer.parseInt(result.getReturnCode());
				

				// 0 is logged as info, 4 and 8 as a warning and any other code as an error, so 12
				// is logged as an error.
				switch (rc) {
				case 0:
					UIPlugin.logInfo("[" + repo.getConnectionName() + "] - "
							+ "Element Generate was successful: Endevor RC = " + result.getReturnCode() + ";  \n\n"
							+ result.getMessage());
					break;

				case 4:
				case 8:
					UIPlugin.logWarning("[" + repo.getConnectionName() + "] - " + "Element Generate Action: RC = "
								+ result.getReturnCode() + ";  \n\n" + result.getMessage());
						break;

					default:
						UIPlugin.logError("[" + repo.getConnectionName() + "] - " + "Element Generate Action: RC = "
								+ result.getReturnCode() + ";  \n\n" + result.getMessage());
						break;

					}
				} catch (ADBException e) {
					e.printStackTrace();
					UIPlugin.logError(e);
				} catch (Exception e) {
					e.printStackTrace();
					// WSUtils turns the exception and the connection into the text that is logged.
					String errMsg = WSUtils.determineExceptionMessage(e, repo);
					UIPlugin.logError(errMsg, e);
				} finally {
					// Cleanup failures are only logged, so they do not hide the outcome already
					// logged.
					if (client != null) {
						try {
							client.cleanupTransport();
							client.cleanup();
						} catch (Exception e) {
							UIPlugin.logError(e);
						}
					}
				}

			} catch (Exception e) {
				UIPlugin.logError(e);
			}

		return rtnValue; 	
	}

	/**
	 * The file name joins the DD name, "_GEN", the current Timestamp text (colons as dashes) and ".CSV". A write
	 * failure is only logged.
	 */
	public void writeToTemp(String filePath, DataHandler data) {
		Date date= new Date();
	    Timestamp timestamp = new Timestamp(date.getTime());
		// The directory is fixed; if it is missing, the FileOutputStream constructor throws and
		// the catch below logs the failure.
		String outFileLoc = "C:\\Temp\\" + filePath + "_GEN"+ timestamp.toString().replace(':', '-') + ".CSV";
		File f = new File(outFileLoc);
		
		// try-with-resources closes the stream even when writeTo fails partway.
		try (FileOutputStream output = new FileOutputStream(f)){
			data.writeTo(output);
			output.flush();
		} catch (IOException e) {
			UIPlugin.logError("Temporary location is not existing", e);
		}
	}
	
	
	
	public void processData(Vector<String> theData) {
	}
	public void setMessage(String msg) {
	}

	public void setTableData(Vector<String> headers, Vector<String> data, boolean refreshFlag) {

	}
	String xmlStream;
	public void setXMLStream(String xmlStream) {
		this.xmlStream = xmlStream;
	
	}
	public void threadComplete() {
	}

}
