/*
 * Fetches the list of server configurations from the Endevor web service with a blocking SOAP
 * getConfigurations call, either on its own thread through run or by calling
 * getEndevorConfigurations directly. The caller must supply the connection with setRepo first.
 * After the call, the caller reads getConfigurations, isFailure and getErrMsg; each fetch resets
 * these before it starts. The Axis2 client is cleaned up in a finally block whenever it was
 * created. The remaining handler methods have empty or store-only bodies.
 */
package com.ca.endevor.service;

import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.model.Connection;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.util.Vector;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.databinding.ADBException;
import org.apache.log4j.Logger;
import org.eclipse.jface.preference.IPreferenceStore;

public class EndevorConfigurationThread extends Thread {

	private static final Logger logger = Logger.getLogger(EndevorConfigurationThread.class);

	/**
	 * Reset to null at the start of each fetch and assigned only from a parsed response, so it
	 * stays null after any failure.
	 */
	private EndevorServiceStub.Configuration[] configurations;
	private Connection repo;
	/**
	 * True only when one of the catch branches ran during the most recent fetch.
	 */
	private boolean failure;

	private String errMsg = null;

	public boolean isFailure() {
		return failure;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setConfigurations(EndevorServiceStub.Configuration[] configurations) {
		this.configurations = configurations;
	}

	public EndevorServiceStub.Configuration[] getConfigurations() {
		return configurations;
	}

	public void setRepo(Connection repo) {
		this.repo = repo;
	}

	/**
	 * Anything thrown outside the fetch's own try block is logged here instead of ending the
	 * thread with an uncaught exception.
	 */
	@Override
	public void run() {
		logger.debug("starting SubmitSCLThread");

		try {
			logger.debug(">Call requestDatahandler");
			getEndevorConfigurations();
		 } catch (Exception e) {
			 UIPlugin.logError(e);
		 }
	}

	/**
	 * Requires setRepo to have been called, because the login values and the endpoint are read
	 * from that connection.
	 */
	public void getEndevorConfigurations() {
		UIPlugin.logInfo("Get the Endevor Inventory configuration information ... ");
		// Clearing the results first means a reused instance never reports the outcome of an
		// earlier call.
		configurations = null;
		errMsg = "";
		failure = false;

		IPreferenceStore prefStore = UIPlugin.getDefault().getPreferenceStore();
		ServiceClient client = null;
		try {

			EndevorServiceStub.LoginProperties loginProperties = new EndevorServiceStub.LoginProperties();
			client = new ServiceClient();
			Options options = new Options();

			EndevorServiceStub.GetConfigurations getConfigurations = new EndevorServiceStub.GetConfigurations();

			loginProperties.setDataSource("");
			loginProperties.setUserId(this.repo.getUserName());
			loginProperties.setPassword(this.repo.getUserPassword());

			getConfigurations.setLoginProperties(loginProperties);
		
			OMElement getConfigurationsElem = getConfigurations.getOMElement(
					EndevorServiceStub.GetConfigurations.MY_QNAME, OMAbstractFactory.getOMFactory());
			logger.debug(getConfigurationsElem.getText());

			
			String endevorEndPoint = this.repo.getProtocol() + "://"
			+ this.repo.getEndevorServer() + ":"
			+ this.repo.getPort() + "/EndevorService/services/EndevorService";
	

			logger.debug(">Endevor Endpoint Address: " + endevorEndPoint);

			options.setTo(new EndpointReference(endevorEndPoint));
			options.setAction("urn:getConfigurations");
			options.setProperty("enableMTOM", "true");
			options.setProperty("enableSwA", "true");
			options.setTransportInProtocol("http");
			// The preference is in seconds and Axis2 expects milliseconds, so a setting of 30
			// becomes 30000.
			options.setTimeOutInMilliSeconds(
					prefStore.getInt("pref_connection_axis_timeout") * 1000);

			client.setOptions(options);

			// sendReceive blocks until a reply arrives or the timeout expires, and the reply is
			// streamed without caching straight into the generated response parser.
			EndevorServiceStub.GetConfigurationsResponse response = EndevorServiceStub.GetConfigurationsResponse.Factory
					.parse(client.sendReceive(getConfigurationsElem).getXMLStreamReaderWithoutCaching());
			configurations = response.get_return();
		} catch (ADBException e) {
			e.printStackTrace();
			failure = true; 
			this.errMsg = e.getLocalizedMessage();
			UIPlugin.logError(e);
		} catch (AxisFault e) {
			failure = true; 
			e.printStackTrace();

			errMsg = e.getMessage();
			// When the cause mentions UnknownHostException, the text is replaced with a hint to
			// check the URL. Any other cause joins the localized message and the message. A fault
			// with no cause keeps the plain message.
			Throwable t = e.getCause();
			if (t != null) {
				if (t.toString().contains("UnknownHostException")) {
					errMsg = "Unknown Host: " + e.getMessage() + ". Please validate Endevor Web Service URL. ";
				} else {
					errMsg = e.getLocalizedMessage() + e.getMessage();
				}
			}

			// Every AxisFault message gets a trailing space, whichever branch set it.
			errMsg = errMsg + " ";

			UIPlugin.logError(e);
		} catch (Exception e) {
			failure = true; 
			this.errMsg = e.getLocalizedMessage();
			e.printStackTrace();
			// This replaces the localized message set two lines above with the text that WSUtils
			// derives from the exception and the connection.
			this.errMsg = WSUtils.determineExceptionMessage(e, repo);
			UIPlugin.logError(errMsg, e);
		} finally {
			// Cleanup failures are only logged, so they never replace the result or the error
			// already recorded.
			if (client != null) {
				try {
					client.cleanupTransport();
					client.cleanup();
				} catch (AxisFault e) {
					UIPlugin.logError(e);
				}
			}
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
