/*
 * Asks the Endevor web service for its version with a blocking SOAP getVersion call built from a
 * Connection. The public getEndevorVersion builds the request and its options, then delegates to
 * the private overload. That overload tries once with a one-second timeout and, on an AxisFault,
 * retries once with the timeout from preferences. Failures are logged and the method returns null;
 * for an AxisFault it also leaves a user-facing text readable through getMessage. The other
 * handler methods are empty.
 */
package com.ca.endevor.service;

import com.ca.endevor.model.Connection;
import com.ca.endevor.service.scl.ISubmitSCLResponseDataHandler;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.net.ConnectException;
import java.util.Vector;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.databinding.ADBException;
import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.log4j.Logger;
import org.eclipse.jface.preference.IPreferenceStore;

public class EndevorVersion implements ISubmitSCLResponseDataHandler  {

	private static final Logger logger = Logger.getLogger(EndevorVersion.class);
	/**
	 * Set only in the AxisFault branch and never cleared, so a later successful call still returns
	 * the earlier text.
	 */
	private String message = null;

	/**
	 * Both attempts use the same client. If the retry also throws, that AxisFault propagates to
	 * the public method's catch. The client is released in the finally block either way.
	 */
	private String getEndevorVersion(OMElement endevorGetConfigurationsOMElement, Options options) throws AxisFault, Exception {
		String endevorVersion = null;
		ServiceClient client = null;
		
		try
		{
			client = new ServiceClient();
			// First attempt with a short timeout
			options.setTimeOutInMilliSeconds(1000);
			client.setOptions(options);
	
	
			EndevorServiceStub.GetVersionResponse response = EndevorServiceStub.GetVersionResponse.Factory
					.parse(client.sendReceive(
							endevorGetConfigurationsOMElement)
							.getXMLStreamReaderWithoutCaching());
		
			endevorVersion = (response.get_return());
			
		}
		catch (AxisFault e)
		{
			// Retry with the configured timeout
			IPreferenceStore prefStore = UIPlugin.getDefault().getPreferenceStore();
			// The preference is in seconds, so a setting of 30 gives the retry a 30000 ms timeout.
			options.setTimeOutInMilliSeconds(
					prefStore.getInt("pref_connection_axis_timeout") * 1000);
			// The client is null only when constructing the ServiceClient failed; in that case no
			// retry happens and null is returned without an error.
			if (client != null) 
			{
				client.setOptions(options);
				EndevorServiceStub.GetVersionResponse response = EndevorServiceStub.GetVersionResponse.Factory
						.parse(client.sendReceive(
								endevorGetConfigurationsOMElement)
								.getXMLStreamReaderWithoutCaching());
			
				endevorVersion = (response.get_return());
			}
		}
		finally
		{
			if (client != null)
			{
				try
				{
					client.cleanupTransport();
					client.cleanup();
				}
				catch (AxisFault e)
				{
					logger.debug("ServiceClient cleanup failed", e);
				}
			}
		}
		
		return endevorVersion;
	}

	/**
	 * Returns the version text, or null when any step fails.
	 */
	public String getEndevorVersion(Connection repo) {
		Options options;

		String endevorVersion = null;
		try {

			EndevorServiceStub.LoginProperties loginProperties = new EndevorServiceStub.LoginProperties();
			options = new Options();

			EndevorServiceStub.GetVersion getEndevorVersion = new EndevorServiceStub.GetVersion();

			loginProperties.setDataSource("");
			loginProperties.setUserId(repo.getUserName());
			loginProperties.setPassword(repo.getUserPassword());

			OMElement endevorGetVersionOMElement = getEndevorVersion.getOMElement(
					EndevorServiceStub.GetVersion.MY_QNAME, OMAbstractFactory.getOMFactory());
			logger.debug(endevorGetVersionOMElement.getText());

			
			String endevorEndPoint = repo.getProtocol() + "://"
					+ repo.getEndevorServer() + ":"
					+ repo.getPort() + "/EndevorService/services/EndevorService";
			

			logger.debug(">Endevor Endpoint Address: " + endevorEndPoint);

			options.setTo(new EndpointReference(endevorEndPoint));
			options.setAction("urn:getVersion");
			options.setProperty("enableMTOM", "true");
			options.setProperty("enableSwA", "true");
			options.setTransportInProtocol("http");
			options.setTimeOutInMilliSeconds(3000);

			endevorVersion =  getEndevorVersion(endevorGetVersionOMElement, options);

		} catch (ADBException e) {
			e.printStackTrace();
			UIPlugin.logError(e);
		} catch (AxisFault e) {

			// Connection Timeout, Connection refused
			Throwable t = e.getCause();
			// A refused or timed-out connection gets the refusal message. A fault saying the
			// operation's endpoint reference was not found is treated as a service without
			// getVersion, which gets the unsupported-version message. Everything else gets the
			// generic message.
			if ((t instanceof ConnectException) || (t instanceof ConnectTimeoutException)) {
				message = "Connection was refused, please contact system Administrator";
				UIPlugin.logError("[" + repo.getConnectionName() + "] " + message + ". \n\nURL: " + repo.getServiceURL() + " \nConfig: " + repo.getConfiguration(), e);

			} else if (e.getMessage().contains("The endpoint reference (EPR) for the Operation not found")) {
				message = "Unsupported Endevor Web Service version, please contact system Administrator";
				UIPlugin.logError("[" + repo.getConnectionName() + "] " + message + ".", e);
			} else {
				message = "Connection has failed, please contact system Administrator.";
				UIPlugin.logError("[" + repo.getConnectionName() + "] " + message + ". \n\nURL: " + repo.getServiceURL() + " \nConfig: " + repo.getConfiguration(), e);
			}

		} catch (Exception e) {
			e.printStackTrace();
			UIPlugin.logError(e);
		}

		return endevorVersion;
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
	public String getMessage() {
		return message;
	}

}
