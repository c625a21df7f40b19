/*
 * Sends an Endevor ADD ELEMENT request for a workspace file through the SubmitSCL web service and
 * gathers the reply into a ResultsPkg. Both saveElement and the five-argument addElement fill an
 * ElementDescriptor and wrap the file as an UPLOADDD attachment, then call the four-argument
 * addElement. That method builds the SCL text, the login properties and an Axis2 ServiceClient,
 * sends the request and reads back the returned attachments, message and codes. The preference
 * store supplies the bypass, override-signout and update flags and the HTTP timeout.
 */
package com.ca.endevor.service;

import com.ca.endevor.core.utils.IOUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.element.ElementDescriptor;
import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectFilter;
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
import javax.activation.FileDataSource;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.databinding.ADBException;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * @ClassName AddElementSCLAction
 * @Description invokes the Endevor Add Element action via web services
 */
public class AddElementSCLAction implements ISubmitSCLResponseDataHandler { 

	private static final Logger logger = Logger.getLogger(AddElementSCLAction.class);
	
	private String requestSCL = null;
	/**
	 * DD name under which the uploaded file is attached; it is also named in the FROM ATTACHMENT
	 * clause of the SCL, so both must agree.
	 */
	private String uploadDD = "UPLOADDD";
	private String contentType = "Text";

	/**
	 * Read when the instance is created; the add preferences are turned into the "Y"/"N" flags the
	 * SCL builder checks.
	 */
	IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();

	public AddElementSCLAction() {
		super();
	}

	String xmlStream;


	public ResultsPkg saveElement(IFile element_to_add)  {
		
		if (logger.isDebugEnabled()) {
			logger.debug("saveElement(String) - start");
		}

		ElementViewElement current_element = null;
		Connection connection = null;
		ElementDescriptor ele = new ElementDescriptor();
		Project proj = null;
		File file = null;

			// The element and project are looked up from the temp file manager by the edited file,
			// so the file must already be registered there as an edit file.
			current_element = TempFileManager.getInstance().getElement(TempFileManager.FILE_TYPE_EDIT, element_to_add);
			proj = (Project)TempFileManager.getInstance().getProject(TempFileManager.FILE_TYPE_EDIT, element_to_add);
			connection = ConnectionList.getInstance().getConnection(proj.getConnection());
			
			ele.setEle(current_element.getFull_element_name());
			ele.setTyp(current_element.getType_name());
			// The vvll string holds version then level, two characters each: for "0103" the
			// version is "01" and the level "03".
			ele.setVer(current_element.getElm_vvll().substring(0,2));
			ele.setLev(current_element.getElm_vvll().substring(2,4));
			ele.setPgroup(current_element.getProc_grp_name());
			
			ele.setEnv(proj.getEnvironment());
			ele.setStg(proj.getStage());
			ele.setSub(proj.getSubsystem());
			ele.setSys(proj.getSystem());
			ele.setCcid(proj.getCCID());
			ele.setComm(proj.getDescription());
			
			// Each preference is stored as a boolean and converted to the "Y"/"N" strings that the
			// four-argument addElement compares with equals.
			ele.setByp(store.getBoolean("pref_ao_add_bypass_generate") ? "Y" : "N");
			ele.setDel("N");
			ele.setNewver(""); 
			ele.setOverride(store.getBoolean("pref_ao_add_override_signout") ? "Y" : "N");
			ele.setUpd(store.getBoolean("pref_ao_add_update") ? "Y" : "N");
			
			
			file = element_to_add.getLocation().toFile();
			String element_path = file.getAbsolutePath();

			FileDataSource fds = null;
			fds = new FileDataSource(element_path);
			
			DataHandler dh = new DataHandler(fds);
			
			EndevorServiceStub.Attachments att = new EndevorServiceStub.Attachments();

			att.setDDName(uploadDD);

			connection.getType(current_element.getType_name(), proj.getEnvironment(), proj.getStage(), proj.getSystem()).getDataFormat();
				
			att.setContentType(contentType);
			
			att.setDD(dh);
			// A CCID recorded for this file in the temp file manager takes priority over the
			// project's CCID and description, and the comment is taken from the same record.
			if(TempFileManager.getInstance().getCCID(TempFileManager.FILE_TYPE_EDIT, element_to_add) == null){
				ele.setCcid(proj.getCCID());
				ele.setComm(proj.getDescription());
			}
			
			else{
				ele.setCcid(TempFileManager.getInstance().getCCID(TempFileManager.FILE_TYPE_EDIT, element_to_add));
				ele.setComm(TempFileManager.getInstance().getComment(TempFileManager.FILE_TYPE_EDIT, element_to_add));
			}
			
			// Only the file name is passed; the four-argument addElement rebuilds the directory
			// from the workspace root and the project name.
			return addElement(proj, ele, file.getName(), att);
			
	}
	

	public ResultsPkg addElement(IFile fileinfo, String system, String subsys, String type, String procgroup) {
			
			if (logger.isDebugEnabled()) {
				logger.debug("addElement(IFile, String, String, String) - start");
			}
			
			ElementDescriptor ele = new ElementDescriptor();
			// The current project is cast to ProjectFilter for the environment and stage and to
			// Project for the final call, so it must allow both casts.
			IProject proj = CurrentProject.getInstance().getCurrent();
			
			String myname = fileinfo.getName();
			// truncate FileName -- just get the name of the Element
			int lastDot = myname.lastIndexOf(".");
			if(lastDot!=-1) {
				myname = myname.substring(0,lastDot);
			}
			
			ele.setByp(store.getBoolean("pref_ao_add_bypass_generate") ? "Y" : "N");
			ele.setCcid(proj.getCCID());
			ele.setComm(proj.getDescription());
			ele.setDel("N");
			ele.setEle(myname);
			ele.setEnv(((ProjectFilter)proj).getEnvironment());
			ele.setNewver(""); 
			ele.setOverride(store.getBoolean("pref_ao_add_override_signout") ? "Y" : "N");
			ele.setPgroup(procgroup);
			ele.setStg(((ProjectFilter)proj).getStage());
			ele.setSub(subsys);
			ele.setSys(system);
			ele.setTyp(type);
			ele.setUpd(store.getBoolean("pref_ao_add_update") ? "Y" : "N");

			
			File file = fileinfo.getLocation().toFile();
			String element_path = file.getAbsolutePath();

			FileDataSource fds = null;
			fds = new FileDataSource(element_path);

			DataHandler dh = new DataHandler(fds);

			EndevorServiceStub.Attachments att = new EndevorServiceStub.Attachments();
			att.setDDName(uploadDD);
			att.setContentType(contentType);
			
			
			att.setDD(dh);

			return addElement((Project)proj, ele, file.getName(), att);
		}
		
		

	/**
	 * Builds the ADD SCL from the descriptor, submits it with the attachment and returns a
	 * ResultsPkg with the combined messages and the return and reason codes. Exceptions are logged
	 * and not rethrown, so the result is null when a failure comes before the package is created.
	 */
	public ResultsPkg addElement(Project proj, ElementDescriptor ed, String fileName, EndevorServiceStub.Attachments att) {

		RequestDH reqDH = new RequestDH();
		ResultsPkg results = null;

		Connection connection = ConnectionList.getInstance().getConnection(proj.getPath());

// 		Returned attachments are also written to a temporary file unless return_attachment is OUTPUT_DD.
		
		final int OUTPUT_DD = 0;
		
		int return_attachment = 0;

		String EMPTY_STRING = "";
		
		String apiMsgDD = EMPTY_STRING;
		
		String c1msgs1DD = EMPTY_STRING;
		
		String c1msgsaDD = EMPTY_STRING;
		
		String outputDD = "OUTPUT";
		
		// The PATH clause points at the project folder under the workspace root and LFSFILE names
		// the file inside it. For project "DEMO" and file "A.cbl", the statement gets PATH with
		// the folder ending in "/DEMO/" and LFSFILE "A.cbl".
		requestSCL = "ADD ELEMENT " + "'" + ed.getEle() + "'" + " FROM ATTACHMENT " + 
        uploadDD + " PATH " + "\"" + ResourcesPlugin.getWorkspace().getRoot().getLocation() + "/" + proj.getName().trim() + "/" +"\"" + " LFSFILE " + "\"" +
        fileName + "\" ";
		
		requestSCL += " TO ENV " + "'" + ed.getEnv() + "'";
		
		requestSCL += " SYS " + "'" + ed.getSys() + "'";

		requestSCL += " SUB " + "'" + ed.getSub() + "'";

		requestSCL += " TYP " + "'" + ed.getTyp() + "'";

		requestSCL += " OPT";

		// A null CCID or comment adds no clause. A value containing a single quote is wrapped in
		// double quotes, and any other value in single quotes.
		if(ed.getCcid() != null && ed.getCcid().contains("'"))
			requestSCL += " CCI " + "\"" + ed.getCcid() + "\""; 
		else if (ed.getCcid() != null)
			requestSCL += " CCI " + "'" + ed.getCcid() + "'";

		if (ed.getComm() != null && ed.getComm().contains("'"))
			requestSCL += " COM " + "\"" + ed.getComm() + "\"";
		else if (ed.getComm() != null)
			requestSCL += " COM " + "'" + ed.getComm() + "'";

		// The update, bypass and override flags are compared with equals directly, so callers must
		// set them, as both entry points do.
		if (ed.getUpd().equals("Y"))
			requestSCL += " UPD";

		if (ed.getByp().equals("Y"))
			requestSCL += " BYPASS GENERATE PROCESSOR";

		if (ed.getOverride().equals("Y"))
			requestSCL += " OVERRIDE SIGNOUT";

		// The processor group clause is added only for a non-null, non-empty value.
		if ((ed.getPgroup() != null) && !ed.getPgroup().isEmpty())
			requestSCL += " PRO GRO EQ " + "'" + ed.getPgroup() + "'";

		requestSCL += " .";
		
		logger.debug("Request SCL :" + requestSCL);
		
		System.out.println("Add SCL :" + requestSCL);

		try {

			EndevorServiceStub.Attachments[] att_set;
//		Get the Login Properties
			reqDH.setScl(requestSCL);
			reqDH.setServerName(connection.getEndevorServer());
			reqDH.setServerPortNumber(connection.getPort());
			reqDH.setDataSource(connection.getdataSource());
			reqDH.setUserId(connection.getUserName());
			reqDH.setPassword(connection.getUserPassword());
			// This parameter string is stored on reqDH; the SCL object below gets its own Category
			// parameter instead.
			String wsParameters = "Lang=\"En\" CharacterSet=\"ISO-8859-1\"";
			reqDH.setWsParameters(wsParameters);

			EndevorServiceStub.Result xml_doc = null;
			ServiceClient serviceClient = null;

			try {
				EndevorServiceStub.LoginProperties lp = new EndevorServiceStub.LoginProperties();

				lp.setDataSource(reqDH.getDataSource());
				lp.setUserId(reqDH.getUserId());
				lp.setPassword(reqDH.getPassword());

				EndevorServiceStub.SubmitSCL submitSCL = new EndevorServiceStub.SubmitSCL();

				submitSCL.setLoginProperties(lp);

				EndevorServiceStub.SCL scl = new EndevorServiceStub.SCL();
				scl.setStatement(reqDH.getScl());
				// The upload attachment travels inside the SCL element, and MTOM and SwA are
				// enabled on the options below so the file can be sent as a binary attachment.
				scl.addAttachments(att);

				wsParameters = "Category=\"L\"";
				scl.setWsParameters(wsParameters);

				// Set the Submit SCL attribute
				submitSCL.setScl(scl);

				// build the SOAP message
				OMElement submitSCLRequestObject = submitSCL.getOMElement(
						EndevorServiceStub.SubmitSCL.MY_QNAME,
						OMAbstractFactory.getOMFactory());

				logger.debug(submitSCLRequestObject.getText());

				// initialize the stub
				IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();

				serviceClient = new ServiceClient();
				
				org.apache.axis2.client.Options options = new org.apache.axis2.client.Options();

				String protocol = connection.getProtocol();
				String endpoint_part = "/EndevorService/services/EndevorService";
				String endpoint = protocol + "://" + reqDH.getServerName() + ":"
						+ reqDH.getServerPortNumber() + endpoint_part;
				logger.debug(">Endevor Endpoint Address: " + endpoint);

				
				options.setTo(new EndpointReference(endpoint));
				options.setAction("urn:submitSCL");
				options.setProperty("enableMTOM","true");
				options.setProperty("enableSwA","true");
				options.setTransportInProtocol("http");

				// Set the Timeout
				int httpTimeout = store.getInt("pref_connection_axis_timeout") * 1000;

				// The timeout preference is read in seconds and multiplied by 1000, so 30 becomes
				// 30000 ms.
				options.setTimeOutInMilliSeconds(httpTimeout);
				serviceClient.setOptions(options);
				
				// log service invocation request
				String activityMsg = 
					"["+connection.getConnectionName()+"] - "+ "Add Element action invocation; "
					+ " \n\n Submitted SCL: " +scl.getStatement();
				UIPlugin.logInfo(activityMsg);
				
				// sendReceive method call executes the WS action
				major_blok: // Used to mark the start of the major block.
				{
					// sendReceive waits until the reply arrives or the timeout passes; the reply
					// is parsed into a Result whose attachments, message and codes are read below.
					OMElement retOM = serviceClient.sendReceive(submitSCLRequestObject);
					EndevorServiceStub.Result res = EndevorServiceStub.SubmitSCLResponse.Factory.parse(retOM.getXMLStreamReaderWithoutCaching()).get_return();

					att_set = res.getAttachments();

					results = new ResultsPkg();

					// if attachments were returned, populate the result package and the message strings.
					if (att_set != null) {
						// Null entries in the returned array are skipped. An OUTPUT attachment
						// makes the results hold the whole array, while the three message DDs are
						// read into strings for the combined message.
						for (int k = 0; k < att_set.length; k++) {
							if (att_set[k] != null) {
								
								DataHandler ad = att_set[k].getDD();
								String DD = att_set[k].getDDName();

								if (DD.equals(outputDD)) {
									
									if (return_attachment != OUTPUT_DD) 
										writeToTemp(DD, ad);
									results.setStream(att_set); 
								}
								else if(DD.equals("APIMSGS")){
									
									if(return_attachment != OUTPUT_DD)
										writeToTemp(DD, ad);
									apiMsgDD = IOUtils.readAttachmentToString(ad);	
								}
								else if(DD.equals("C1MSGS1")){
									
									if(return_attachment != OUTPUT_DD)
										writeToTemp(DD, ad);
									c1msgs1DD = IOUtils.readAttachmentToString(ad);
								}
								else if(DD.equals("C1MSGSA")){
									
									if(return_attachment != OUTPUT_DD)
										writeToTemp(DD, ad);
									c1msgsaDD = IOUtils.readAttachmentToString(ad);
								}
							}
						}
					}
					// Put the status messages together into one variable
					xml_doc = res;
					
					// The combined message is the service message, then the report, then the API,
					// C1MSGS1 and C1MSGSA texts, separated by "; " and blank lines; a missing
					// report or DD adds nothing.
					String msg = EMPTY_STRING;
					msg = xml_doc.getMessage();
					
					msg += "; \n\n";
					msg += ((xml_doc.getReport()==null) ? EMPTY_STRING : xml_doc.getReport()) + "; \n\n";
					msg += (apiMsgDD==null) ? EMPTY_STRING : apiMsgDD;
					msg += (c1msgs1DD==null) ? EMPTY_STRING : c1msgs1DD;
					msg += (c1msgsaDD==null) ? EMPTY_STRING : c1msgsaDD;
					
					xml_doc.setMessage(msg);
					
					results.setErrorMessage(msg);
					results.setReasoncode((new Integer(xml_doc.getReasonCode())).intValue());
					results.setRetcode((new Integer(xml_doc.getReturnCode())).intValue());
				}
				// end major block

				// log service invocation response
				switch(new Integer(xml_doc.getReturnCode()).intValue()) {
					// Return codes 4 and 8 are logged as warnings, 0 as success, and any other
					// code as an error.
					case 4:
						UIPlugin.logWarning("["+connection.getConnectionName()+"] - Add Element Action: RC = "+xml_doc.getReturnCode()+";  \n\n"+xml_doc.getMessage());
						break;		
					case 8:
						UIPlugin.logWarning("["+connection.getConnectionName()+"] - Add Element Action: RC = "+xml_doc.getReturnCode()+";  \n\n"+xml_doc.getMessage());
						break;		
					case 0:
						UIPlugin.logInfo("["+connection.getConnectionName()+"] - Add Element Action was successful: RC = "+xml_doc.getReturnCode()+";  \n\n"+xml_doc.getMessage());
						break;
					default:
						UIPlugin.logError("["+connection.getConnectionName()+"] - Add Element Action: RC = "+xml_doc.getReturnCode()+";  \n\n"+xml_doc.getMessage());
				}
			}

			catch (ADBException e) {
				// Binding errors from building or parsing the SOAP message are logged as they are;
				// other failures go through WSUtils to get a message tied to the connection.
				e.printStackTrace();
				UIPlugin.logError(e);
			}

			catch (Exception e) {
				e.printStackTrace();
				UIPlugin.logError(WSUtils.determineExceptionMessage(e, connection), e);
			}
			finally {
				// The transport cleanup and the client cleanup each catch their own exceptions, so
				// a failure in the first still lets the second run and does not replace the
				// result.
				if (serviceClient != null) {
					try {
						serviceClient.cleanupTransport();
					} catch (Exception ce) {
						logger.debug(ce);
					}
					try {
						serviceClient.cleanup();
					} catch (Exception ce) {
						logger.debug(ce);
					}
				}
			}
		}
		catch(Exception e) {
			UIPlugin.logError(e);
		}
		
		return results;
	}

	/**
	 * Writes a returned attachment to a file named from the DD name and the current timestamp, for
	 * example APIMSGS_ELE followed by the timestamp and .CSV. Colons in the timestamp are replaced
	 * by dashes because Windows file names cannot contain them. A write failure is logged and not
	 * rethrown.
	 */
	public void writeToTemp(String dd, DataHandler dh){

		File targetFile;
		Date date = new Date();
        Timestamp tstamp = new Timestamp(date.getTime());
        String fileName = "C:\\Temp" + "\\" + dd + "_ELE"+ tstamp.toString().replace(':', '-') + ".CSV";
        		targetFile = new File(fileName);
        		try {
        			FileOutputStream fos = new FileOutputStream(targetFile);
        			// Use try-with-resources statement
        			try (FileOutputStream os = fos) {
        			dh.writeTo(os);
        			os.flush();
        			}
        		} catch (IOException e) {
        			UIPlugin.logError("Temporary location is not existing",e);
        		} 	
	}

	@Override
	public void setXMLStream(String XMLStream) {

		xmlStream = XMLStream;
	}

	/**
	 * Table data, messages and thread completion from the handler interface are ignored by this
	 * class.
	 */
	@Override
	public void setTableData(Vector<String> col_names,
			Vector<String> row_values, boolean isCanceled) {
		
	}

	@Override
	public void setMessage(String message) {
		
	}

	@Override
	public void threadComplete() {
		
	}
	
	/**
	 * Serves as a holder for the SCL, server, port and login values that are copied into the stub
	 * objects.
	 */
	class RequestDH extends SubmitSCLRequest {
		
	}
}
