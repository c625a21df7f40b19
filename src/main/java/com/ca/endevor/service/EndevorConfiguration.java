/*
 * Fetches the inventory configurations visible to a connection's user from the service's
 * getConfigurations operation. It builds a login-only request, sends it synchronously over an
 * Axis2 ServiceClient and parses the reply into a Configuration array. Any failure is logged and
 * leaves the result null. Of the callback methods, only setXMLStream has a body, which stores its
 * argument in xmlStream.
 */
package com.ca.endevor.service;

import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.model.Connection;
import com.ca.endevor.service.scl.ISubmitSCLResponseDataHandler;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.util.Vector;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.databinding.ADBException;
import org.apache.log4j.Logger;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Provides the Endevor Inventory Configuration information setup by the current user.
 *
 */

public class EndevorConfiguration implements ISubmitSCLResponseDataHandler
{

	private static final Logger logger = Logger.getLogger(EndevorConfiguration.class);

	String xmlStream;

	/**
	 * @param connection
	 *            the current user connection
	 */
	public EndevorServiceStub.Configuration[] getConfigurations(Connection connection)
	{
		UIPlugin.logInfo("Get the Endevor Inventory configuration information ... ");
		
		EndevorServiceStub.Configuration[] configResults = null;
		String inputXml = "";
		IPreferenceStore prefStore = UIPlugin.getDefault().getPreferenceStore();

		try {
			// Runs once; the break at the end of the body leaves the loop after success or a
			// caught exception.
			do {
				try {
					EndevorServiceStub.LoginProperties dataLogin = new EndevorServiceStub.LoginProperties();
					EndevorServiceStub.GetConfigurations wsConfig = new EndevorServiceStub.GetConfigurations();
					ServiceClient serviceClient = new ServiceClient();
					Options opts = new Options();

					// compose Login properties for Endevor Service request
					dataLogin.setDataSource("");
					dataLogin.setUserId(connection.getUserName());
					dataLogin.setPassword(connection.getUserPassword());
					wsConfig.setLoginProperties(dataLogin);

					// compose xml request
					OMElement requestOMElement = wsConfig.getOMElement(EndevorServiceStub.GetConfigurations.MY_QNAME, OMAbstractFactory.getOMFactory());
					inputXml = requestOMElement.getText();
					logger.debug(inputXml);

					// compose Endevor Service WEB host address
					String epRef = connection.getProtocol() + "://" + connection.getEndevorServer() + ":"
							+ connection.getPort() + "/EndevorService/services/EndevorService";
					logger.debug(">Endevor Endpoint Address: " + epRef);

					opts.setTo(new EndpointReference(epRef));
					opts.setAction("urn:getConfigurations");
					opts.setProperty(org.apache.axis2.Constants.Configuration.ENABLE_MTOM, "true");
					opts.setProperty(org.apache.axis2.Constants.Configuration.ENABLE_SWA, "true");
					opts.setTransportInProtocol("http");
					// The preference is in seconds; 45 gives 45000 ms, and an unset preference
					// reads as 0.
					opts.setTimeOutInMilliSeconds((prefStore.getInt("pref_connection_axis_timeout")) * 1000);

					serviceClient.setOptions(opts);

					// send xml request to Endevor Service WEB, receive result - Configuration[]
					OMElement resultOMElement = serviceClient.sendReceive(requestOMElement);
					// An unexpected reply shape raises ADBException, which the first catch logs.
					configResults = EndevorServiceStub.GetConfigurationsResponse.Factory.parse(resultOMElement.getXMLStreamReaderWithoutCaching())
							.get_return();
				} catch (ADBException e) {
					e.printStackTrace();
					UIPlugin.logError(e);
				} catch (Exception e) {
					e.printStackTrace();
					UIPlugin.logError(WSUtils.determineExceptionMessage(e, connection), e);
				} finally {

				}
				break;
			} while (false);
		} finally {

			}
		
		return configResults;
	}
	
	public void processData(Vector<String> data)
	{
	}

	@Override
	public void setTableData(Vector<String> columnTitles, Vector<String> data, boolean summaryInfo)
	{
	}

	@Override
	public void setXMLStream(String xml)
	{
		this.xmlStream = xml;
	}

	@Override
	public void setMessage(String message)
	{
	}

	@Override
	public void threadComplete()
	{
	}
}
