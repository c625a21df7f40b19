/*
 * Fetches a repository's subsystem and stage lists from a remote SCL web service and turns them
 * into a tree of system, subsystem, environment and stage nodes under a repository node.
 * getRepository does all of the work. It sets up one Axis2 ServiceClient, submits "LIST SUB" and
 * then, only if that succeeded and was not cancelled, "LIST STAGE". In each reply the APIEXTR
 * attachment is parsed as CSV rows, and the message attachments feed the overall error decision.
 * The two lists are then joined to copy entry flags onto subsystems before the tree is built.
 * writeToTemp dumps a raw attachment to disk when the local debugging flag in getRepository is
 * switched on.
 */
package com.ca.endevor.service;

import com.ca.endevor.core.utils.CSVParse;
import com.ca.endevor.core.utils.IOUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.element.NSubSystem;
import com.ca.endevor.element.Stage;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EnvironmentNode;
import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.model.RepositoryStageNode;
import com.ca.endevor.model.SubSystemNode;
import com.ca.endevor.model.SystemNode;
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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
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
 * Of the handler callbacks only setXMLStream keeps anything; getRepository drives its own requests
 * and does not go through these callbacks.
 */
public class InventorySCLActions implements ISubmitSCLResponseDataHandler {

	private static final Logger logger = Logger.getLogger(InventorySCLActions.class);
	
	/**
	 * Holds the last string passed to setXMLStream.
	 */
	String xmlStream;

	NSubSystem Subsystem = new NSubSystem();
	/**
	 * getRepository works on its own parameter of the same name, which shadows this field inside
	 * that method.
	 */
	public RepositoryNode repositoryNode;

	/**
	 * Request holder for the SCL calls; the values are set explicitly before each call.
	 */
	class RequestDH extends SubmitSCLRequest {
	}

	@Override
	public void setTableData(Vector<String> fieldVector, Vector<String> keyVector, boolean isKey) {

	}

	@Override
	public void setMessage(String message) {

	}

	@Override
	public void setXMLStream(String xmlStream) {

		this.xmlStream = xmlStream;

	}

	/**
	 * Does nothing.
	 * 
	 * @param vector
	 */
	public void processData(Vector<String> vector) {

	}

	@Override
	public void threadComplete() {
	}

	/**
	 * No attachments are sent with the request.
	 * 
	 * @return always null.
	 */
	private EndevorServiceStub.Attachments[] buildAttachments(
			Object attachmentsMap) {
		EndevorServiceStub.Attachments[] attachments = null;

		return attachments;
	}
	
	/**
	 * Returns the given node, or a new one when null is passed, filled with the tree on success.
	 * When the version check fails it returns the node unchanged with return code 1000 set on
	 * info. On cancellation it also returns the node unchanged. Exceptions inside are logged
	 * rather than rethrown.
	 */
	public RepositoryNode getRepository(Connection connection, RepositoryNode repositoryNode,
			ServiceReturnInfo info, boolean pfCascadeModele) throws Exception {

		RequestDH request = new RequestDH();

		// Set by WSUtils.determineResult or by any caught exception; it gates both the stage
		// request and the tree building.
		boolean error = false;
		int rc = 0;

		// Temp file test flag
		boolean writeToTemp = false;

		// Message attachments returned with the SCL response
		String apimsgs = null;
		// These message strings live across both requests, so if the stage reply lacks one of
		// these attachments, the value from the subsystem reply is what determineResult sees.
		String c1msgs1 = null;
		String c1msga = null;
		InputStream inData = null;

		// inventory is filled from the subsystem reply's APIEXTR rows, stageList from the stage
		// reply's.
		ArrayList<NSubSystem> inventory = new ArrayList<NSubSystem>();
		ArrayList<Stage> stageList = new ArrayList<Stage>();

		// A fresh root is created so the method always has a node to fill and return.
		if (repositoryNode == null) {
			repositoryNode = new RepositoryNode();

		}

		ServiceClient client = null;
		try {
			request.setScl("LIST SUB * . ");
			request.setServerName(connection.getEndevorServer());
			request.setServerPortNumber(connection.getPort());
			request.setDataSource(connection.getdataSource());
			request.setUserId(connection.getUserName());
			request.setPassword(connection.getUserPassword());
			request.setWsParameters("Lang=\"En\" CharacterSet=\"ISO-8859-1\"");

			// Login properties are copied from the request so that the request object stays the
			// single place the credentials are set.
			EndevorServiceStub.LoginProperties loginProperties = new EndevorServiceStub.LoginProperties();

			loginProperties.setDataSource(request.getDataSource());
			loginProperties.setUserId(request.getUserId());
			loginProperties.setPassword(request.getPassword());

			EndevorServiceStub.SubmitSCL submitSCL = new EndevorServiceStub.SubmitSCL();
			submitSCL.setLoginProperties(loginProperties);

			EndevorServiceStub.SCL scl = new EndevorServiceStub.SCL();
			// This category parameter goes on the SCL element itself, separate from the
			// request-level parameters set above.
			scl.setWsParameters("Category=\"C\"");

			IPreferenceStore ips = UIPlugin.getDefault().getPreferenceStore();
			client = new ServiceClient();
			Options options = new Options();

			String sURL = connection.getProtocol() + "://" + request.getServerName() + ":" + request.getServerPortNumber()
					+ "/EndevorService/services/EndevorService";
			
			logger.debug(">Endevor Endpoint Address: " + sURL);
			
			options.setTo(new EndpointReference(sURL));

			options.setAction("urn:submitSCL");
			// set up MTOM and SwA
			options.setProperty("enableMTOM", "true");
			options.setProperty("enableSwA", "true");

			options.setTransportInProtocol("http");

			// The preference is in seconds and Axis wants milliseconds, so a setting of 30 becomes
			// 30000.
			options.setTimeOutInMilliSeconds(ips.getInt("pref_connection_axis_timeout") * 1000);
			client.setOptions(options);

			// The version lookup runs before any SCL is sent; a null result stops here so no list
			// request goes to a server that did not answer.
			EndevorVersion epv = new EndevorVersion();
			if (epv.getEndevorVersion(connection) == null) {
				epv.getMessage();
				info.setReturnCode(1000);
				return repositoryNode;
			}

			try {
				scl.setStatement(request.getScl());

				// No attachments are ever sent, because buildAttachments returns null for any map.
				scl.setAttachments(buildAttachments(request.getAttachmentsMap()));
				submitSCL.setScl(scl);

				// The stub object is serialized into an OM element so it can be sent through the
				// generic ServiceClient and its callback.
				OMElement omElement = submitSCL.getOMElement(
						EndevorServiceStub.SubmitSCL.MY_QNAME,
						OMAbstractFactory.getOMFactory());
				logger.debug(omElement.getText());
				
				UIPlugin.logInfo("[" + connection.getConnectionName()
						+ "] - " + "Listing Subsystems ..."
						+ " \n\n Submitted SCL: " + scl.getStatement());

				EndevorServiceAxisCallback cb = new EndevorServiceAxisCallback();
				// The call is non-blocking so the loop below can poll every 500 ms and still react
				// to the connection's cancel flag between polls.
				client.sendReceiveNonBlocking(omElement, cb);

				// wait until the call completes or the retrieve job is cancelled
				while (!cb.isComplete() && !connection.isRetrieveJobCanceling()) {
					try {
						Thread.sleep(500);
					} catch (Exception e) {
					}
				}

				// The early return still passes through the outer finally, which resets the cancel
				// flag and cleans up the client.
				if (connection.isRetrieveJobCanceling()) {
					// stop when the user cancels
					UIPlugin.logInfo("[" + connection.getConnectionName() + "] - Listing Subsystems has been cancelled!");
					return repositoryNode;
				}

				// The callback's element is unmarshalled into the stub's result, which carries the
				// return code, message and attachments.
				EndevorServiceStub.Result sclRSP = EndevorServiceStub.SubmitSCLResponse.Factory.parse(cb.getElement()
						.getXMLStreamReaderWithoutCaching()).get_return();

				// loop through the return attachments (if any)
				EndevorServiceStub.Attachments[] inAttachments = sclRSP.getAttachments();

				if (inAttachments != null) {
					for (int i = 0; i < inAttachments.length; i++) {
						EndevorServiceStub.Attachments attachment = inAttachments[i];

						if (attachment != null) {
							DataHandler dataHandler = attachment.getDD();
							String ddName = attachment.getDDName();

							// Attachments are told apart only by their DD name; any other name is
							// ignored.
							if (ddName.equals("APIEXTR")) {
								// Read the extract rows; the first line is the header
								if (writeToTemp) {
									writeToTemp(ddName, dataHandler);
								}

								// The whole attachment is buffered in memory, then read line by
								// line with the platform default charset, since the
								// InputStreamReader is given none.
								ByteArrayOutputStream os = new ByteArrayOutputStream();
								dataHandler.writeTo(os);
								inData = new ByteArrayInputStream(os.toByteArray());
								BufferedReader reader = new BufferedReader(
										new InputStreamReader(inData));
								
								String line = null;
								int ctr = 0;
								try {
									while ((line = reader.readLine()) != null) {
										try {
											if (ctr > 0) {

												Vector<String> fieldVector = CSVParse.parseLine(line);

												inventory.add(new NSubSystem(fieldVector));
											}
											ctr++;
										} catch (RuntimeException ex) {
											// skip rows that cannot be parsed
											ex.printStackTrace();
										}
									}

								} finally {
									try {
										inData.close();
									} catch (IOException e) {
										e.printStackTrace();
										UIPlugin.logError(e);
									}
								}

							} else if (ddName.equals("APIMSGS")) {
								if (writeToTemp) {
									writeToTemp(ddName, dataHandler);
								}
								// Save the APIMSGS to string for message
								// analysis
								apimsgs = IOUtils.readAttachmentToString(dataHandler);

							} else if (ddName.equals("C1MSGS1")) {
								if (writeToTemp) {
									writeToTemp(ddName, dataHandler);
								}
								// Save the C1MSGS to string for message
								// analysis
								c1msgs1 = IOUtils.readAttachmentToString(dataHandler);
							} else if (ddName.equals("C1MSGSA")) {
								if (writeToTemp) {
									writeToTemp(ddName, dataHandler);
								}
								// Save the C1MSGS to string for message
								// analysis
								c1msga = IOUtils.readAttachmentToString(dataHandler);
							}

						}
					}
				}

				// The error decision combines the result with the three message texts, while info
				// records the highest return and reason codes seen.
				error = WSUtils.determineResult(sclRSP, apimsgs, c1msgs1, c1msga);
				info.setHighReturnCode(sclRSP.getReturnCode(),
						sclRSP.getReasonCode());

				// A non-numeric return code throws NumberFormatException here, which the generic
				// catch below turns into an error.
				rc = Integer.parseInt(sclRSP.getReturnCode());
				// 0 is logged as info, 4 and 8 as warnings, anything else as an error; this only
				// picks the log level, since the error flag was already set above.
				switch (rc) {
				
				case 0:
					UIPlugin.logInfo("[" + connection.getConnectionName()
							+ "] - "
							+ "List of Subsystems was successful: " + "RC = "
							+ sclRSP.getReturnCode() + ";  \n\n"
							+ sclRSP.getMessage());
					break;
				case 4:
				case 8:
					UIPlugin.logWarning("[" + connection.getConnectionName() + "] - "
							+ "List of Subsystems: " + "RC = "
							+ sclRSP.getReturnCode() + ";  \n\n"
							+ sclRSP.getMessage());

					break;
				default:
					UIPlugin.logError("[" + connection.getConnectionName() + "] - "
							+ "List of Subsystems: " + "RC = "
							+ sclRSP.getReturnCode() + ";  \n\n"
							+ sclRSP.getMessage());
					break;
				}

			} catch (ADBException ae) {
				// ADBException comes from binding the response into stub objects; it is logged
				// without the connection-specific message used below.
				error = true;
				ae.printStackTrace();
				UIPlugin.logError(ae);
			} catch (Exception e) {
				error = true;
				e.printStackTrace();
				UIPlugin.logError(WSUtils.determineExceptionMessage(e, connection), e);
			}

			// continue the list stage if no error
			if (!error && !connection.isRetrieveJobCanceling()) {

				try {
					// The second request reuses the same request, SCL, submit and client objects;
					// only the statement changes, with the rest set again to the same values.
					request.setScl("LIST STAGE * . ");
					request.setServerName(connection.getEndevorServer());
					request.setServerPortNumber(connection.getPort());
					request.setDataSource(connection.getdataSource());
					request.setUserId(connection.getUserName());
					request.setPassword(connection.getUserPassword());
					request.setWsParameters("Lang=\"En\" CharacterSet=\"ISO-8859-1\"");

					try {
						scl.setStatement(request.getScl());
						scl.setAttachments(buildAttachments(request.getAttachmentsMap()));
						submitSCL.setScl(scl);

						OMElement omElement = submitSCL.getOMElement(
								EndevorServiceStub.SubmitSCL.MY_QNAME,
								OMAbstractFactory.getOMFactory());
						
						logger.debug(omElement.getText());
						
						UIPlugin.logInfo("[" + connection.getConnectionName()
								+ "] - " + "Listing Stages ..."
								+ " \n\n Submitted SCL: " + scl.getStatement());
						
						EndevorServiceAxisCallback cb = new EndevorServiceAxisCallback();
						client.sendReceiveNonBlocking(omElement, cb);

						// wait until the call completes or the retrieve job is cancelled
						while (!cb.isComplete() && !connection.isRetrieveJobCanceling()) {
							try {
								Thread.sleep(500);
							} catch (Exception e) {
							}
						}

						if (connection.isRetrieveJobCanceling()) {
							// stop when the user cancels
							UIPlugin.logInfo("[" + connection.getConnectionName() + "] - Listing Stages has been cancelled!");
							return repositoryNode;
						}

						EndevorServiceStub.Result sclRSP = EndevorServiceStub.SubmitSCLResponse.Factory.parse(cb.getElement()
								.getXMLStreamReaderWithoutCaching()).get_return();
						
						// loop through the return attachments (if any)
						EndevorServiceStub.Attachments[] inAttachments = sclRSP.getAttachments();

						if (inAttachments != null) {
							for (int i = 0; i < inAttachments.length; i++) {
								EndevorServiceStub.Attachments attachment = inAttachments[i];

								if (attachment != null) {
									DataHandler dataHandler = attachment.getDD();
									String ddName = attachment.getDDName();

									if (ddName.equals("APIEXTR")) {
										// Read the extract rows; the first line is the header
										if (writeToTemp) {
											writeToTemp(ddName, dataHandler);
										}

										ByteArrayOutputStream os = new ByteArrayOutputStream();
										dataHandler.writeTo(os);
										inData = new ByteArrayInputStream(os.toByteArray());
										BufferedReader reader = new BufferedReader(
												new InputStreamReader(inData));

										String line = null;
										int ctr = 0;
										try {
											while ((line = reader.readLine()) != null) {
												try {
													if (ctr > 0) {
														Vector<String> fieldVector = CSVParse
																.parseLine(line);

														// Stage rows are parsed just like subsystem rows,
														// with the header line skipped by the same counter.
														stageList.add(new Stage(fieldVector));
													}
													ctr++;
												} catch (RuntimeException ex) {
													// skip rows that cannot be parsed
													ex.printStackTrace();
													UIPlugin.logError(ex);
												}
											}

										} finally {
											try {
												inData.close();
											} catch (IOException e) {
												e.printStackTrace();
												UIPlugin.logError(e);
											}
										}

									} else if (ddName.equals("APIMSGS")) {
										if (writeToTemp) {
											writeToTemp(ddName, dataHandler);
										}
										// Save the APIMSGS to string for message
										// analysis
										apimsgs = IOUtils.readAttachmentToString(dataHandler);

									} else if (ddName.equals("C1MSGS1")) {
										if (writeToTemp) {
											writeToTemp(ddName, dataHandler);
										}
										// Save the C1MSGS to string for message
										// analysis
										c1msgs1 = IOUtils.readAttachmentToString(dataHandler);
									} else if (ddName.equals("C1MSGSA")) {
										if (writeToTemp) {
											writeToTemp(ddName, dataHandler);
										}
										// Save the C1MSGS to string for message
										// analysis
										c1msga = IOUtils.readAttachmentToString(dataHandler);
									}

								}
							}
						}

						error = WSUtils.determineResult(sclRSP, apimsgs, c1msgs1, c1msga);
						info.setHighReturnCode(sclRSP.getReturnCode(),
								sclRSP.getReasonCode());

						rc = Integer.parseInt(sclRSP.getReturnCode());
										
						switch (rc) {

						case 0:
							UIPlugin.logInfo("[" + connection.getConnectionName()
							+ "] - " + "List of Stages was successful: "
							+ "RC = " + sclRSP.getReturnCode()
							+ ";  \n\n" + sclRSP.getMessage());

							break;
						case 4:
						case 8:
							UIPlugin.logWarning("[" + connection.getConnectionName() + "] - " + "List of Stages: "
									+ "RC = " + sclRSP.getReturnCode()
									+ ";  \n\n" + sclRSP.getMessage());
							break;
						default:
							UIPlugin.logError("[" + connection.getConnectionName() + "] - " + "List of Stages: "
									+ "RC = " + sclRSP.getReturnCode()
									+ ";  \n\n" + sclRSP.getMessage());
							break;
						}
					} catch (ADBException ae) {
						error = true;
						ae.printStackTrace();
						UIPlugin.logError(ae);
					} catch (Exception ex) {
						error = true;
						ex.printStackTrace();
						UIPlugin.logError(WSUtils.determineExceptionMessage(ex, connection), ex);
					}
				} catch (Exception e) {
					error = true;
					UIPlugin.logError(e);
				}

			}
			
			// build the repository model if both lists succeeded
			if (!error && !connection.isRetrieveJobCanceling()) {
				
				// The stage list is handed to the connection before the tree is built, independent
				// of the entry-flag join.
				connection.storeEnvironments(stageList);

				// the position in the stage list gives the environment sequence number
				Object[] stageListArray = new Object[stageList.size()];
				Object[]  stageListArrayArray = stageList.toArray();
				
				// copy the entry flag from the matching stage
				Iterator<NSubSystem> nssit = inventory.iterator();
				// Each subsystem is compared with every stage on site, environment, stage name,
				// stage id and stage sequence number. If several stages match, the last one's
				// entry flag wins; with no match, the row keeps the flag it was parsed with.
				while (nssit.hasNext()){
								
				NSubSystem nss = nssit.next();
				
				Iterator<Stage> sit = stageList.iterator();
				while(sit.hasNext()){
														
					Stage sse = sit.next();
					if (	nss.getSiteId().equals(sse.getSiteId()) &&
							nss.getEnvName().equals(sse.getEnvName()) &&
							nss.getStgName().equals(sse.getStgName()) &&
							nss.getStgId().equals(sse.getStgId()) && 
							nss.getStgSeqNum().equals(sse.getStgSeqNum()) 
							){
						nss.setIsEntry(sse.getIsEntry());
					}
										
				}
			
				
				}
				
				// inventory.toArray with a typed array never returns null, so the check below
				// cannot fire on this path.
				NSubSystem [] inventoryArray = inventory.toArray(new NSubSystem[inventory.size()]);
		
			if (inventoryArray == null) {
				if (logger.isDebugEnabled()) {
					logger.debug("getAllSubsystems(Connection, RepositoryNode) inventory == null - end");
				}
				return null;
			}

			LinkedList<NSubSystem> nSubsysteminv = new LinkedList<NSubSystem>();
			for (int iii=0; iii < inventoryArray.length; iii++) {
				
				nSubsysteminv.add(inventoryArray[iii]);
				
			}

			String planeEnvName = null;
			String planeSysName = null;
			String planeSubSysNodeName = null;
			String planeStgName = null;
			EnvironmentNode ndtag = null;
			SystemNode nSysNode = null;
			SubSystemNode subNode = null;

			// The root is named after the connection.
			repositoryNode.setNodeName(connection.getConnectionName());

			// The tree is built in one pass that assumes rows arrive grouped by system, then
			// subsystem, environment and stage. A change at any level creates a new node and
			// clears the trackers below it. For example, rows (S1,A,DEV,1), (S1,A,DEV,2),
			// (S1,B,DEV,1) give system S1 with subsystems A and B, and A's DEV node has stages 1
			// and 2.
			for (int index = 0; index < nSubsysteminv.size(); index++) {
				NSubSystem nssystem = nSubsysteminv.get(index);

				if (logger.isDebugEnabled()) {
					logger.debug("getAllSubsystems(Connection, RepositoryNode) ele[" + index + "]="
							+ nssystem.getSysName() + "," + nssystem.getSbsName() + "," + nssystem.getEnvName() + ","
							+ nssystem.getStgId() + "," + nssystem.getSbsName() + ", isEntry=" + nssystem.getIsEntry());
				}

				// A new system invalidates the current subsystem, environment and stage, so their
				// trackers are cleared to force new nodes under this system.
				if ( planeSysName == null || !planeSysName.equals(nssystem.getSysName()) ){
					planeSysName = nssystem.getSysName();
					SystemNode nSys = new SystemNode();
					nSys.setNodeName(planeSysName);				
					nSysNode = (SystemNode) repositoryNode.setChild(nSys, true);
					planeStgName = null;
					planeEnvName = null;
					planeSubSysNodeName = null;
				}
				
				// A new subsystem clears only the environment and stage trackers; the current
				// system node stays the parent.
				if ( planeSubSysNodeName == null || !planeSubSysNodeName.equals(nssystem.getSbsName()) ){
					planeSubSysNodeName = nssystem.getSbsName();
					
					SubSystemNode nSub = new SubSystemNode();
					nSub.setNodeName(planeSubSysNodeName);						
					
					subNode = (SubSystemNode) nSysNode.setChild(nSub, true);
					planeStgName = null;
					planeEnvName = null;
				}
				
				if ( planeEnvName == null || !planeEnvName.equals(nssystem.getEnvName()) ){
					planeEnvName = nssystem.getEnvName();
			
					EnvironmentNode n = new EnvironmentNode();
					n.setNodeName(planeEnvName);
					
					// loop through stage to set environment Node sequence num.
					for (int iis = 0; iis < stageListArrayArray.length; iis++){
						Stage s = (Stage) stageListArrayArray[iis];
						if (s.getEnvName().equals(nssystem.getEnvName())) {
						  n.setEnvironmentSequenceNumber(iis);
						}
					}
					
					// The returned environment node becomes the parent for the stage nodes that
					// follow.
					ndtag = (EnvironmentNode) subNode.setChild(n);
					planeStgName = null;
				}
				
				// Stages are tracked by stage id, not stage name, so two rows with the same id in
				// a row share one stage node.
				if ( planeStgName == null || !planeStgName.equals(nssystem.getStgId()) ){
					planeStgName = nssystem.getStgId();
					RepositoryStageNode n = new RepositoryStageNode();
					
					n.setSequenceNum(nssystem.getStgSeqNum());
					
					n.setNodeName(planeStgName);
					// The entry flag is copied only when present, leaving the node's own default
					// otherwise.
					if (nssystem.getIsEntry() != null) {
						n.setEntry(nssystem.getIsEntry());
					}
					ndtag.setChild(n);
				}
			}

			// Called once, after all children are added.
			repositoryNode.refreshFinished();

			if (logger.isDebugEnabled()) {
				logger.debug("getAllSubsystems(Connection conn=" + connection
						+ ", RepositoryNode repositoryNode="
						+ repositoryNode + ") - end");
			}
			}
		} catch (Exception e) {
			// Any failure outside the inner catches is only logged; the method still returns
			// whatever node exists.
			UIPlugin.logError(e);
		} finally {
			// Runs on every exit, including the cancel and version-check returns, so the next
			// retrieval starts with the cancel flag cleared.
			connection.isRetrieveJobCanceling(false);
			if (client != null) {
				try {
					// Transport and client cleanup failures are only logged at debug level so they
					// cannot hide the method's result.
					client.cleanupTransport();
					client.cleanup();
				} catch (Exception e) {
					logger.debug("ServiceClient cleanup failed", e);
				}
			}
		}
		return repositoryNode;

	}

	/**
	 * Writes the attachment to a timestamped CSV file in C:\Temp.
	 * 
	 * @param ddName
	 * @param dataHandler
	 */
	public void writeToTemp(String ddName, DataHandler dataHandler) {
		Date date = new Date();
		Timestamp ts = new Timestamp(date.getTime());

		// Colons in the timestamp are replaced because Windows file names cannot contain them; a
		// time part like 10:15:30 becomes 10_15_30.
		String timeStamp = ts.toString().replace(":", "_");

		// The directory is fixed; if it does not exist, opening the stream throws and the error is
		// logged instead of creating it.
		String filename = "C:\\Temp\\" + ddName + "_INV" + timeStamp + ".CSV";
		File ff = new File(filename);
		
		// try-with-resources closes the file stream even when writeTo fails.
		try (FileOutputStream os = new FileOutputStream(ff)) {
			dataHandler.writeTo(os);
			os.flush();
		} catch (IOException e) {
			UIPlugin.logError("Temporary location is not existing", e);
		}
		
	}

}
