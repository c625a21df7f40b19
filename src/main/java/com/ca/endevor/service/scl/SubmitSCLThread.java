/*
 * Runs one SCL request on its own thread and reports back through the response handler. run()
 * takes one of two paths. A statement starting with TEST loads and runs a tester class by name.
 * Any other statement goes to submitSCL(), which sends it to the Endevor web service through
 * Axis2, saves the first returned attachment under C:\Temp and parses that file line by line as
 * CSV. Failures are turned into messages on the response handler, and run() ends with
 * threadComplete() whatever happened.
 */
package com.ca.endevor.service.scl;

import com.ca.endevor.core.utils.CSVParse;
import com.ca.endevor.element.NSubSystem;
import com.ca.endevor.service.stub.EndevorServiceStub;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import javax.activation.DataHandler;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.databinding.ADBException;
import org.apache.log4j.Logger;

public class SubmitSCLThread extends Thread {
	private static final Logger logger = Logger.getLogger(SubmitSCLThread.class);
	private ISubmitSCLRequestDataHandler requestDH;
	private ISubmitSCLResponseDataHandler responseDH;
	/**
	 * Endpoint URL from the latest submitSCL() call; it is set there and only logged.
	 */
	private String EndpointAddress;
	
    /**
     * Both handlers are used only once run() executes, so the request handler must be filled
     * before start().
     */
    public SubmitSCLThread(ISubmitSCLRequestDataHandler requestDH, ISubmitSCLResponseDataHandler responceDH) {
        this.responseDH = responceDH;
        this.requestDH = requestDH;
    }
    
    public void run() {
    	logger.debug("starting SubmitSCLThread");
        try {
        	logger.debug(">Call requestDatahandler");
        	// A null statement throws here and is reported as "connection failed."
        	String scl = requestDH.getScl();
        	if (scl.startsWith("TEST")) {
				// Tester command
        		Object tester = null;
				Exception e = null;
				try {
					// Skips the four letters of "TEST" plus one separator character, so "TEST Foo"
					// loads tester.Foo; a bare "TEST" makes substring throw and ends in
					// "connection failed."
					String className = scl.substring(5);
					tester = Class.forName("tester."+className).newInstance();
					// Same URL shape as in submitSCL(); a loaded class that is not a BootTester
					// fails the cast below and falls through to the outer catch.
					String endpointAddress = "http://" + requestDH.getServerName()+ ":" + requestDH.getServerPortNumber()+ "/EndevorService/services/EndevorService";
					((BootTester)tester).execute(endpointAddress,className);
				} catch (InstantiationException
					| IllegalAccessException | ClassNotFoundException eee) {
					e=eee;
				} 
				// Only the three reflection failures caught above reach this message; anything
				// else the tester throws goes to the outer catch.
				if (e!=null) {
					String emsg = e.getMessage();
					responseDH.setMessage("SubmitSCLThread testers failure ("+emsg+")");
				}
			} else {
				submitSCL();
			}
        } catch (Exception e) {
			responseDH.setMessage("connection failed.");
		} finally {
			// Runs on every path, so the response handler always learns that the thread has ended.
			responseDH.threadComplete();
		}
    }
    

        
	private EndevorServiceStub.Attachments[] buildAttachments(Object attachmentsMap) {
		EndevorServiceStub.Attachments[] attachments = null;
		return attachments;
	}
	
	/**
	 * Compares canonical paths, which resolve ".." segments, so a DD name such as ..\x that
	 * resolves outside the folder is rejected. The separator is appended first so that C:\Temp2\a
	 * is not taken to be inside C:\Temp.
	 */
	private static boolean isInsideFolder(File file, File folder) throws IOException {
		String folderPath = folder.getCanonicalPath();
		if (!folderPath.endsWith(File.separator)) {
			folderPath += File.separator;
		}
		return file.getCanonicalPath().startsWith(folderPath);
	}
	
	
	/**
	 * Builds the SubmitSCL message, sends it synchronously and processes the reply. Every failure
	 * except an I/O error while reading back the saved file is reported as "connection failed."
	 */
	private void submitSCL() {
        ServiceClient serviceClient = null;
        try {
			// Data source and credentials travel inside the request object itself.
			EndevorServiceStub.LoginProperties loginProperties = new EndevorServiceStub.LoginProperties();
			loginProperties.setDataSource(requestDH.getDataSource());
			loginProperties.setUserId(requestDH.getUserId());
			loginProperties.setPassword(requestDH.getPassword());

			EndevorServiceStub.SubmitSCL submitSCLRequest = new EndevorServiceStub.SubmitSCL();
			submitSCLRequest.setLoginProperties(loginProperties);

			EndevorServiceStub.SCL scl = new EndevorServiceStub.SCL();
			scl.setStatement(requestDH.getScl());
			scl.setAttachments(buildAttachments(requestDH.getAttachmentsMap()));
			scl.setWsParameters(requestDH.getWsParameters());
			submitSCLRequest.setScl(scl);

			// Serialises the request into the Axiom element that ServiceClient sends.
			OMElement omElement = submitSCLRequest.getOMElement(EndevorServiceStub.SubmitSCL.MY_QNAME, OMAbstractFactory.getOMFactory());
			logger.debug(omElement.getText());
			
		    //Make the endpoint call thru Options
		    serviceClient = new ServiceClient();
		    Options options = new Options();
		    
		    EndpointAddress = "http://"+requestDH.getServerName()+ ":" + requestDH.getServerPortNumber()+ "/EndevorService/services/EndevorService";
		    logger.debug(">Endevor Endpoint Address: "+EndpointAddress);
		    EndpointReference targetEPR = new EndpointReference(EndpointAddress);
		    options.setTo(targetEPR);
		    // The SOAP action selects the submitSCL operation; MTOM and SwA are switched on so
		    // that attachments can travel as binary parts.
		    options.setAction("urn:submitSCL");
		    options.setProperty("enableMTOM", "true");
		    options.setProperty("enableSwA", "true");
		    options.setTransportInProtocol("http");
		    serviceClient.setOptions(options);
		    // Blocks this thread until the reply arrives; the reply is then parsed with the
		    // generated ADB factory.
		    OMElement result = serviceClient.sendReceive(omElement);
		    EndevorServiceStub.SubmitSCLResponse oMElementResponse = EndevorServiceStub.SubmitSCLResponse.Factory.parse(result.getXMLStreamReaderWithoutCaching());
			EndevorServiceStub.Attachments[] attachments = oMElementResponse.get_return().getAttachments();
			
			// Only the first attachment is read. A null or empty array throws here and is reported
			// as "connection failed."
			DataHandler dataHandler = attachments[0].getDD();
			String ddName = attachments[0].getDDName();
			// For DD name SUBS this gives C:\Temp\SUBS.fromServer.
			String fileName = "C:\\Temp\\"+ddName+".fromServer";
			File file = new File(fileName);
			// A rejected name throws an IOException that the outer catch reports as "connection
			// failed."
			if (!isInsideFolder(file, new File("C:\\Temp\\"))) {
				throw new IOException("Invalid attachment name: " + ddName);
			}
			
            // try-with-resources closes the stream before the file is reopened for reading below.
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                dataHandler.writeTo(outputStream);
                outputStream.flush();
            }

			try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)))) {
				ArrayList<NSubSystem> eleList = new ArrayList<NSubSystem>();
				String line = null;
				// Each line becomes one NSubSystem; a line that CSVParse or the NSubSystem
				// constructor rejects with a RuntimeException is printed and skipped, and the
				// remaining lines still load.
				while((line=reader.readLine()) != null) {
					try {
						Vector<String> rows = CSVParse.parseLine(line);
						eleList.add(new NSubSystem(rows));
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
				NSubSystem subSysList[] = eleList.toArray(new NSubSystem[eleList.size()]);
				// notifyAll() needs this thread object's monitor, hence the synchronized block; it
				// wakes any thread waiting on this object.
				synchronized (this) {
					notifyAll();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        } 
        catch (ADBException e1) {
			e1.printStackTrace();
			responseDH.setMessage("connection failed.");
		}
        catch ( Exception e ) {
        	e.printStackTrace();
        	responseDH.setMessage("connection failed.");
        }
        finally {
        	// serviceClient stays null if anything before its creation fails, so cleanup runs only
        	// once it exists; cleanup errors are logged and not reported.
        	if (serviceClient != null) {
        		try {
        			serviceClient.cleanupTransport();
        			serviceClient.cleanup();
        		} catch (Exception e) {
        			logger.debug("ServiceClient cleanup failed", e);
        		}
        	}
        }
	}
	
}
