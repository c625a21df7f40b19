/*
 * Builds a PRINT statement in SCL for either a data set member or an element, sends it as a
 * SubmitSCL SOAP request through Axis2 to the endpoint of the project's Connection, and turns the
 * reply into a ResultsPkg. printMember and printElement run the same path after building their
 * statements: fill a RequestDH, copy its values into LoginProperties and SCL, serialize to an
 * OMElement, send non-blocking, then poll the callback every 500 ms until it completes or the
 * monitor is cancelled. Reply attachments are sorted by DD name: PRINT becomes the result stream,
 * and the three message attachments are read as text and appended to the message. The requestSCL
 * field is rewritten by each call, so it always holds the statement of the latest call.
 */
package com.ca.endevor.service;

import com.ca.endevor.core.utils.IOUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.element.ElementDescriptor;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.Constants;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.UIComponent;
import com.ca.endevor.service.scl.ISubmitSCLResponseDataHandler;
import com.ca.endevor.service.scl.SubmitSCLRequest;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.service.stub.EndevorServiceStub.Attachments;
import com.ca.endevor.service.stub.EndevorServiceStub.LoginProperties;
import com.ca.endevor.service.stub.EndevorServiceStub.Result;
import com.ca.endevor.service.stub.EndevorServiceStub.SCL;
import com.ca.endevor.service.stub.EndevorServiceStub.SubmitSCL;
import com.ca.endevor.service.stub.EndevorServiceStub.SubmitSCLResponse;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.databinding.ADBException;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Of the ISubmitSCLResponseDataHandler callbacks, only setXMLStream keeps anything; the others
 * have empty bodies.
 */
public class PrintSCLActions implements ISubmitSCLResponseDataHandler
{
	private static final Logger logger = Logger.getLogger(PrintSCLActions.class);
	/**
	 * Rebuilt from scratch at the start of printMember and printElement, then extended step by
	 * step until the closing " ." is added.
	 */
	private String requestSCL = null;
	/**
	 * Holds the last string passed to setXMLStream.
	 */
	String xmlStream;

	/**
	 * No attachments are sent with a print request.
	 */
	private Attachments[] buildAttachments(Object paramsMap)
	{
		// The SCL therefore gets a null attachment array for both print calls.
		return null;
	}

	/**
	 * Print Action on Member
	 * 
	 * @param project
	 *            ,uiComponent,monitor
	 */
	public ResultsPkg printMember(Project project, UIComponent uiComponent, IProgressMonitor monitor)
	{
		// RequestDH only gathers the request values here; they are read back from it when
		// LoginProperties, SCL and the endpoint are built.
		RequestDH requestDH = new RequestDH();

		// The server, port, data source, credentials, protocol and connection name used below all
		// come from this one Connection, looked up by the project path.
		Connection curConnection = ConnectionList.getInstance().getConnection(
				project.getPath());
		// Stays null on cancel, or when an exception is thrown before the reply is parsed, and is
		// then returned as null.
		ResultsPkg resultsPkg = null;
		String apiMsgsText = null;
		String c1msgs1Text = null;
		String c1msgsaText = null;
		int saveTemp = 0;

		// Example: member MEM1 in data set USER.SRC gives "PRINT MEMBER 'MEM1' FROM DSNAME
		// USER.SRC TO ATTACHMENT PRINT", and the " ." below closes it; the PRINT name is what the
		// reply loop matches.
		requestSCL = new StringBuilder().append("PRINT MEMBER '").append(uiComponent.getMember())
				.append("'").append(" FROM DSNAME ").append(uiComponent.getDsname())
				.append(" TO ATTACHMENT ").append("PRINT").toString();
	
		requestSCL = (new StringBuilder()).append(requestSCL).append(" .").toString();

		logger.debug((new StringBuilder("Request SCL :")).append(requestSCL).toString());

		try
		{

			requestDH.setScl(requestSCL);
			requestDH.setServerName(curConnection.getEndevorServer());
			requestDH.setServerPortNumber(curConnection.getPort());
			requestDH.setDataSource(curConnection.getdataSource());
			requestDH.setUserId(curConnection.getUserName());
			requestDH.setPassword(curConnection.getUserPassword());
			requestDH.setWsParameters("Lang=\"En\" CharacterSet=\"ISO-8859-1\"");

			ServiceClient serviceClient = null;
			try
			{
				// Create request SCL statement
				// Prepare and submit the SubmitSCL
				LoginProperties loginProperties = new EndevorServiceStub.LoginProperties();
				loginProperties.setDataSource(requestDH.getDataSource());
				loginProperties.setUserId(requestDH.getUserId());
				loginProperties.setPassword(requestDH.getPassword());

				SubmitSCL SubmitSCL = new SubmitSCL();
				SubmitSCL.setLoginProperties(loginProperties);

				SCL scl = new SCL();
				scl.setStatement(requestDH.getScl());

				Attachments[] attList = buildAttachments(requestDH
						.getAttachmentsMap());
				scl.setAttachments(attList);
				scl.setWsParameters("Category=\"E\"");
				SubmitSCL.setScl(scl);

				// The SubmitSCL is serialized under its MY_QNAME; this OMElement is what
				// sendReceiveNonBlocking sends.
				OMFactory factory = OMAbstractFactory.getOMFactory();
				OMElement omEle = SubmitSCL.getOMElement(
						SubmitSCL.MY_QNAME, factory);
				logger.debug(omEle.getText());

				IPreferenceStore preferenceStore = UIPlugin.getDefault()
						.getPreferenceStore();
				serviceClient = new ServiceClient();
				Options opts = new Options();

				StringBuilder endpointAddressBuilder = new StringBuilder();
				endpointAddressBuilder.append(curConnection.getProtocol());
				endpointAddressBuilder.append("://");
				endpointAddressBuilder.append(requestDH.getServerName());
				endpointAddressBuilder.append(":");
				endpointAddressBuilder.append(requestDH
						.getServerPortNumber());
				endpointAddressBuilder
						.append("/EndevorService/services/EndevorService");
				final String strEndpoint = endpointAddressBuilder.toString();
				logger.debug(">Endevor Endpoint Address: " + strEndpoint);

				opts.setTo(new EndpointReference(strEndpoint));
				opts.setAction("urn:submitSCL");
				// MTOM and SwA are enabled so that the binary attachments read below can come back
				// with the reply.
				opts.setProperty("enableMTOM", "true");
				opts.setProperty("enableSwA", "true");
				opts.setTransportInProtocol("http");
				// The preference is read in seconds and converted to milliseconds, so a value of
				// 60 sets a 60000 ms timeout.
				opts.setTimeOutInMilliSeconds(preferenceStore
						.getInt("pref_connection_axis_timeout") * 1000);
				serviceClient.setOptions(opts);

				UIPlugin.logInfo(new StringBuilder().append("[")
						.append(curConnection.getConnectionName())
						.append("] - ").append("Print Member action invocation; ")					
						.append(" \n\n Submitted SCL: ")
						.append(scl.getStatement()).toString());

				EndevorServiceAxisCallback callback = new EndevorServiceAxisCallback();
				// The call returns at once; the reply arrives through the callback, which the loop
				// below polls.
				serviceClient.sendReceiveNonBlocking(omEle, callback);

				// Cancellation is checked only between 500 ms sleeps, so the wait ends about half
				// a second after a cancel at most; exceptions from the sleep are ignored and the
				// loop continues.
				while (!callback.isComplete() && !monitor.isCanceled())
				{
					try
					{
						Thread.sleep(500);
					} catch (Exception e)
					{

					}
				}
				if (!monitor.isCanceled())
				{
					// The reader is created without caching, so the reply can be parsed only once,
					// by Factory.parse below.
					OMElement response = callback.getElement();
					XMLStreamReader parser = response
							.getXMLStreamReaderWithoutCaching();
					SubmitSCLResponse sresponse = SubmitSCLResponse.Factory
							.parse(parser);

					Result result = sresponse.get_return();
					Attachments[] att = result.getAttachments();

					// The package is created before the attachments and codes are read, so an
					// exception after this point still returns this partly filled package from the
					// final return.
					resultsPkg = new ResultsPkg();
					if (att != null)
					{
						// Null entries are skipped, and DD names are matched exactly; any other
						// name is ignored. If two attachments share a name, the last one read
						// wins.
						for (int i = 0; i < att.length; i++)
						{
							if (att[i] == null)
							{
								continue;
							}
							DataHandler dh = att[i].getDD();
							String attName = att[i].getDDName();
							if (attName.equals("PRINT"))
							{
								if (saveTemp != 0)
									writeToTemp(attName, dh);
								// The whole attachment array is stored as the stream, not only the
								// PRINT entry.
								resultsPkg.setStream(att);
							} else if (attName.equals("APIMSGS"))
							{
								if (saveTemp != 0)
									writeToTemp(attName, dh);
								apiMsgsText = IOUtils.readAttachmentToString(dh);
							} else if (attName.equals("C1MSGS1"))
							{
								if (saveTemp != 0)
									writeToTemp(attName, dh);
								c1msgs1Text = IOUtils.readAttachmentToString(dh);
							} else if (attName.equals("C1MSGSA"))
							{
								if (saveTemp != 0)
									writeToTemp(attName, dh);
								c1msgsaText = IOUtils.readAttachmentToString(dh);
							}

						}
					}
					
					String rc = result.getReturnCode();
					String messageContent = result.getMessage();
					// Example: message "OK", report "R" and APIMSGS text "A" give "OK; \n\nR;
					// \n\nA"; a null message turns into the text "null" through string
					// concatenation.
					messageContent = messageContent
							+ "; \n\n"
							+ (result.getReport() == null ? "" : result
									.getReport());

					messageContent = messageContent
							+ "; \n\n"
							+ (apiMsgsText == null ? "" : apiMsgsText)
							+ (c1msgs1Text == null ? "" : c1msgs1Text)
							+ (c1msgsaText == null ? "" : c1msgsaText);

					// Writing the combined text back into the Result lets the log lines below show
					// it through result.getMessage().
					result.setMessage(messageContent);
					resultsPkg.setErrorMessage(messageContent);
					// Integer.parseInt throws NumberFormatException on a null or non-numeric code;
					// the generic catch below logs it.
					resultsPkg.setReasoncode(Integer.parseInt(result
							.getReasonCode()));
					resultsPkg.setRetcode(Integer.parseInt(result
							.getReturnCode()));
					// The switch only chooses the log level: 0 is logged as info, 4 and 8 as
					// warnings, and any other code as an error, and all three branches return the
					// same package.
					switch (Integer.parseInt(rc))
					{
					case 0:
						// SUCCESS
						UIPlugin.logInfo(new StringBuilder().append("[")
								.append(curConnection.getConnectionName())
								.append("] - ")
								.append("Print Member Action was successful: ")
								.append("RC = ").append(result.getReturnCode())
								.append(";  \n\n").append(
										result.getMessage()).toString());
						return resultsPkg;
					case 8:
					case 4:
						// Warning
						UIPlugin.logWarning(new StringBuilder().append("[")
								.append(curConnection.getConnectionName())
								.append("] - ")
								.append("Print Member Action: ").append("RC = ")
								.append(result.getReturnCode()).append(";  \n\n")
								.append(result.getMessage())
								.toString());
						return resultsPkg;

					default:
						// ERROR
						UIPlugin.logError(new StringBuilder().append("[").append(curConnection.getConnectionName())
								.append("] - ")
								.append("Print Member Action: ").append("RC = ")
								.append(result.getReturnCode()).append(";  \n\n")
								.append(result.getMessage()).toString());
							return resultsPkg;
					}
				}
				else
				{
					// Nothing is parsed after a cancel, so resultsPkg is still null when the
					// method reaches its last return.
					UIPlugin.logInfo(new StringBuilder().append("[")
							.append(curConnection.getConnectionName()).append("] - ")
							.append("Print Member action has been cancelled!")
							.toString());
				}
			}catch (ADBException e)
			{
				e.printStackTrace();
				UIPlugin.logError(e);
			} catch (Exception e)
			{
				e.printStackTrace();
				UIPlugin.logError(e);
			} finally
			{
				// Runs on the returns inside the switch as well, so the client is cleaned up on
				// every path once it has been created.
				if (serviceClient != null)
				{
					try
					{
						serviceClient.cleanup();
					} catch (Exception e)
					{
						UIPlugin.logError(e);
					}
				}
			}
		} catch (Exception e)
		{
			UIPlugin.logError(e);

		}
		return resultsPkg;
	}

	/**
	 * This Action is used to Print Element using all options and filters.
	 */
	public ResultsPkg printElement(Project project,
			ElementDescriptor descriptor, int printMode,
			IProgressMonitor monitor, boolean isVersionNeeded)
	{
		RequestDH requestDH = new RequestDH();

		Connection curConnection = ConnectionList.getInstance().getConnection(
				project.getPath());
		ResultsPkg resultsPkg = null;
		String apiMsgsText = null;
		String c1msgs1Text = null;
		String c1msgsaText = null;
		int saveTemp = 0;
		// Must stay "PRINT", because the reply loop stores the stream only for that DD name.
		String attachmentName = "PRINT";
		String reportOptionText = null;

		
		// Each option text carries its own leading and trailing spaces so it can follow " OPTIONS"
		// directly; an unknown mode inserts the word unknown into the statement as it is.
		switch (printMode)
		{
		//folders/elements
		case Constants.PRINT_ELEMENT://Print Element Browse
			reportOptionText = " ELEMENT BROWSE ";
			break;
		case Constants.PRINT_LISTING://Original Listing and Extended Listing
			reportOptionText = " LISTING ";
			break;
		case Constants.PRINT_MASTER://Master
			reportOptionText = " ELEMENT MASTER ";
			break;
		case Constants.PRINT_ELEMENT_HISTORY://History
			reportOptionText = " ELEMENT HISTORY ";
			break;
		case Constants.PRINT_ELEMENT_CHANGES://Change Report
			reportOptionText = " ELEMENT CHANGE ";
			break;
		case Constants.PRINT_ELEMENT_SUMMARY://Summary
			reportOptionText = " ELEMENT SUMMARY ";
			break;
		case Constants.PRINT_ELEMENT_COMPONENTS:
			//Print comp Browse
			reportOptionText = " COMPONENT BROWSE ";
			break;
		case Constants.PRINT_ELEMENT_COMPONENTS_HISTORY:
			//History Report comp
			reportOptionText = " COMPONENT HISTORY ";
			break;
		case Constants.PRINT_ELEMENT_COMPONENTS_CHANGES:
			//Change Report comp
			reportOptionText = " COMPONENT CHANGE ";
			break;
		case Constants.PRINT_ELEMENT_COMPONENTS_SUMMARY://Summary comp
			reportOptionText = " COMPONENT SUMMARY ";
			break;
		default:
			reportOptionText = new String("unknown");
			break;
		}
		// end of Print options logic
		

		requestSCL = (new StringBuilder("PRINT ELEMENT '")).append(
				descriptor.getEle()).append("'").toString();
	
			// Version and level are added only when the caller asks for them, and never for
			// PRINT_MASTER.
			if((printMode!=Constants.PRINT_MASTER) && (isVersionNeeded))
			{
				//just specify version and level
				requestSCL = requestSCL + " VERSION "
						+ descriptor.getVer()
						+ " LEVEL "
						+ descriptor.getLev();
			}
		// Example: element PGM1, version 01, level 02, env DEV, sys S1, sub SB1, type COB, stage 1
		// and PRINT_ELEMENT_HISTORY give "PRINT ELEMENT 'PGM1' VERSION 01 LEVEL 02 FROM ENV DEV
		// SYS S1 SUB SB1 TYP COB STA 1 TO ATTACHMENT PRINT OPTIONS ELEMENT HISTORY  NOSEARCH NOCC
		// .".
		requestSCL = requestSCL + " FROM ENV "
				+ descriptor.getEnv() + " SYS "
				+ descriptor.getSys() + " SUB "
				+ descriptor.getSub() + " TYP "
				+ descriptor.getTyp() + " STA "
				+ descriptor.getStg() + " TO ATTACHMENT "
				+ attachmentName;
			
		//send command without search
		requestSCL = requestSCL + " OPTIONS" + reportOptionText
				+ " NOSEARCH";
		
		// PRINT_LISTING is the only mode that leaves NOCC out of the options.
		if(printMode != Constants.PRINT_LISTING) 
		{
			//for all print actions except Listings, set option to NOCOMPRESSCONDITION
			requestSCL=requestSCL+" NOCC";
		}
		
		requestSCL = (new StringBuilder()).append(requestSCL).append(" .").toString();

		logger.debug((new StringBuilder("Request SCL :")).append(requestSCL).toString());

		
			// From here on the request, polling and reply handling follow the same steps as
			// printMember, with "Print Element" in the log texts.
			try
			{
				requestDH.setScl(requestSCL);
				requestDH.setServerName(curConnection.getEndevorServer());
				requestDH.setServerPortNumber(curConnection.getPort());
				requestDH.setDataSource(curConnection.getdataSource());
				requestDH.setUserId(curConnection.getUserName());
				requestDH.setPassword(curConnection.getUserPassword());
				requestDH
						.setWsParameters("Lang=\"En\" CharacterSet=\"ISO-8859-1\"");

				ServiceClient serviceClient = null;
				try
				{
					// Create request SCL statement
					// Prepare and submit the SubmitSCL
					LoginProperties loginProperties = new EndevorServiceStub.LoginProperties();
					loginProperties.setDataSource(requestDH.getDataSource());
					loginProperties.setUserId(requestDH.getUserId());
					loginProperties.setPassword(requestDH.getPassword());

					SubmitSCL SubmitSCL = new SubmitSCL();
					SubmitSCL.setLoginProperties(loginProperties);

					SCL scl = new SCL();
					scl.setStatement(requestDH.getScl());

					Attachments[] attList = buildAttachments(requestDH
							.getAttachmentsMap());
					scl.setAttachments(attList);
					scl.setWsParameters("Category=\"E\"");
					SubmitSCL.setScl(scl);

					OMFactory factory = OMAbstractFactory.getOMFactory();
					OMElement omEle = SubmitSCL.getOMElement(
							SubmitSCL.MY_QNAME, factory);
					logger.debug(omEle.getText());

					IPreferenceStore preferenceStore = UIPlugin.getDefault()
							.getPreferenceStore();
					serviceClient = new ServiceClient();
					Options opts = new Options();

					StringBuilder endpointAddressBuilder = new StringBuilder();
					endpointAddressBuilder.append(curConnection.getProtocol());
					endpointAddressBuilder.append("://");
					endpointAddressBuilder.append(requestDH.getServerName());
					endpointAddressBuilder.append(":");
					endpointAddressBuilder.append(requestDH
							.getServerPortNumber());
					endpointAddressBuilder
							.append("/EndevorService/services/EndevorService");
					final String strEndpoint = endpointAddressBuilder.toString();
					logger.debug(">Endevor Endpoint Address: " + strEndpoint);

					opts.setTo(new EndpointReference(strEndpoint));
					opts.setAction("urn:submitSCL");
					opts.setProperty("enableMTOM", "true");
					opts.setProperty("enableSwA", "true");
					opts.setTransportInProtocol("http");
					opts.setTimeOutInMilliSeconds(preferenceStore
							.getInt("pref_connection_axis_timeout") * 1000);

					serviceClient.setOptions(opts);


					UIPlugin.logInfo(new StringBuilder().append("[")
							.append(curConnection.getConnectionName())
							.append("] - ")
							.append("Print Element action invocation; ")					
							.append(" \n\n Submitted SCL: ")
							.append(scl.getStatement()).toString());

					EndevorServiceAxisCallback callback = new EndevorServiceAxisCallback();
					serviceClient.sendReceiveNonBlocking(omEle, callback);

					// Same 500 ms polling as printMember: the wait stops when the callback
					// completes or when the monitor reports a cancel.
					while (!callback.isComplete() && !monitor.isCanceled())
					{
						try
						{
							Thread.sleep(500);
						} catch (Exception e)
						{

						}
					}
					if (!monitor.isCanceled())
					{
						OMElement response = callback.getElement();
						XMLStreamReader parser = response
								.getXMLStreamReaderWithoutCaching();
						SubmitSCLResponse sresponse = SubmitSCLResponse.Factory
								.parse(parser);

						Result result = sresponse.get_return();
						Attachments[] att = result.getAttachments();
						
							// As in printMember, an exception after this line leaves a partly
							// filled package that the final return hands back.
							resultsPkg = new ResultsPkg();
							if (att != null)
							{
								for (int i = 0; i < att.length; i++)
								{
									if (att[i] == null)
									{
										continue;
									}
									DataHandler dh = att[i].getDD();
									String attName = att[i].getDDName();
									if (attName.equals("PRINT"))
									{
										if(saveTemp!=0)
											writeToTemp(attName,dh);
										resultsPkg.setStream(att);
									} else if (attName.equals("APIMSGS"))
									{
										if(saveTemp!=0)
											writeToTemp(attName,dh);
										apiMsgsText=IOUtils.readAttachmentToString(dh);
									} else if (attName.equals("C1MSGS1"))
									{
										if(saveTemp!=0)
											writeToTemp(attName,dh);
										c1msgs1Text=IOUtils.readAttachmentToString(dh);
									} else if (attName.equals("C1MSGSA"))
									{
										if(saveTemp!=0)
											writeToTemp(attName,dh);
										c1msgsaText=IOUtils.readAttachmentToString(dh);
									}

								}
							}
						
							String rc = result.getReturnCode();
							String messageContent = result.getMessage();
							messageContent = messageContent
									+ "; \n\n"
									+ (result.getReport() == null ? "" : result
											.getReport());

							messageContent = messageContent
									+ "; \n\n"
									+ (apiMsgsText == null ? "" : apiMsgsText)
									+ (c1msgs1Text == null ? "" : c1msgs1Text)
									+ (c1msgsaText == null ? "" : c1msgsaText);

							result.setMessage(messageContent);
							resultsPkg.setErrorMessage(messageContent);
							resultsPkg.setReasoncode(Integer.parseInt(result
									.getReasonCode()));
							resultsPkg.setRetcode(Integer.parseInt(result
									.getReturnCode()));
							// 0 logs info, 4 and 8 log warnings, and any other code logs an error;
							// the package is returned in each case.
							switch (Integer.parseInt(rc))
							{
							case 0:
								// SUCCESS
								UIPlugin.logInfo(new StringBuilder().append("[")
										.append(curConnection.getConnectionName())
										.append("] - ")
										.append("Print Elements Action was successful: ")
										.append("RC = ").append(result.getReturnCode())
										.append(";  \n\n").append(
												result.getMessage()).toString());
								return resultsPkg;
							case 8:
							case 4:
								// Warning
								UIPlugin.logWarning(new StringBuilder().append("[")
										.append(curConnection.getConnectionName())
										.append("] - ")
										.append("Print Elements Action: ").append("RC = ")
										.append(result.getReturnCode()).append(";  \n\n")
										.append(result.getMessage())
										.toString());
								return resultsPkg;

							default:
								// ERROR
								UIPlugin.logError(new StringBuilder().append("[").append(curConnection.getConnectionName())
										.append("] - ")
										.append("Print Elements Action: ").append("RC = ")
										.append(result.getReturnCode()).append(";  \n\n")
										.append(result.getMessage()).toString());
									return resultsPkg;
							}
						
					}
					else
					{
						UIPlugin.logInfo(new StringBuilder().append("[")
								.append(curConnection.getConnectionName()).append("] - ")
								.append("Print Element action has been cancelled!")
								.toString());
					}
				} catch (ADBException e)
				{
					e.printStackTrace();
					UIPlugin.logError(e);
				} catch (Exception e)
				{
					e.printStackTrace();
					// Unlike printMember, the log text here is built by
					// WSUtils.determineExceptionMessage from the exception and the connection.
					UIPlugin.logError(WSUtils.determineExceptionMessage(e, curConnection),e);
				} finally
				{
					if (serviceClient != null)
					{
						try
						{
							serviceClient.cleanup();
						} catch (Exception e)
						{
							UIPlugin.logError(e);
						}
					}
				}
			} catch (Exception e)
			{
				UIPlugin.logError(e);

			}
			return resultsPkg;
	}
	
	/**
	 * Writes one attachment to a file named from the DD name, "_ELE", the current Timestamp text
	 * with colons replaced by hyphens, and ".CSV" under C:\Temp. An IOException is only logged.
	 */
	public void writeToTemp(String ddname, DataHandler data)
	{
		Date now = new Date();
		Timestamp ts = new Timestamp(now.getTime());
		// Timestamp.toString gives a yyyy-mm-dd hh:mm:ss.fffffffff form; replacing the colons
		// makes the name usable on Windows, while the space stays in it.
		String tempFilename = "C:\\Temp\\"+ddname+"_ELE"+ts.toString().replace(':', '-')+".CSV";
		File tempFile = new File(tempFilename);

		try {
			// try-with-resources closes the stream after the flush, even if writeTo throws.
			try (FileOutputStream outputStream = new FileOutputStream(tempFile)) { 
				data.writeTo(outputStream);
				outputStream.flush();

			}
		} catch (IOException e) {
			// Any IOException lands here, including a failed write, even though the log text names
			// only a missing folder.
			UIPlugin.logError("Temporary location is not existing", e);
		}
	}
	
	@Override
	public void setTableData(Vector<String> column, Vector<String> row, boolean isMaskRequired)
	{

	}

	@Override
	public void setMessage(String message)
	{

	}

	public void processData(Vector<String> value)
	{

	}

	@Override
	public void setXMLStream(String stream)
	{
		xmlStream = stream;
	}

	/**
	 * Adds nothing to SubmitSCLRequest; it only gives the print calls a concrete request holder.
	 */
	class RequestDH extends SubmitSCLRequest
	{

	}

	@Override
	public void threadComplete()
	{
	}

}
