/*
 * Runs package operations against a remote package REST service and keeps each connection's
 * package list and the package view in step with the results. Public operations read the shared
 * current connection and look up that connection's Jersey client. They then schedule an Eclipse
 * Job that sends the request, wraps the JSON reply in a ProcessedActionResponse, logs it and calls
 * syncWithUI. Before a request the package is marked as executing through a synchronous
 * "executing" event on the UI thread. syncWithUI then clears the mark or triggers a package, list
 * or view refresh, which fire "packages" or "updatePackages" events asynchronously. setConnection
 * and addToClientMap must run for a connection before its operations can reach the server.
 */
package com.ca.endevor.model;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.service.ActionResponse;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.service.stub.EndevorServiceRestCustomized;
import com.ca.endevor.service.stub.EndevorServiceRestCustomized.DatasourcePackagesCustomized;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.BasicMessageDialog;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.media.multipart.file.FileDataBodyPart;

/**
 * Controls updating JSONs returned from Endevor worker to package view
 * 
 */
public class PackageViewController { 
    
    /**
     * Refresh flags used by syncWithUI() 
     */
    private static final int DEF_REFRESH = 0;
    /**
     * 0 is DEF_REFRESH, and listSCLPackageJob passes it.
     */
    private static final int PKG_REFRESH = 1;
    /**
     * Reloads the whole package list of the connection through refreshPackageList.
     */
    private static final int PKG_LIST_REFRESH = 2;
    /**
     * Only notifies the package view listeners; no list is reloaded from the server.
     */
    private static final int PKG_VIEW_REFRESH = 3;
    
    /**
     * The buffer length
     */
    private static final int BUFFER_LENGTH = 256;
    
    /**
     * The current connection - must be set before usage
     */
    private transient Connection currentConnection;
    
    /**
     * Singleton PackageViewController instance
     */
    private static PackageViewController instance;
    /**
     * Property change support for PackageViewController
     */
    private static PropertyChangeSupport propertyChangeSupport; 
    /**
     * The REST clients for the package views operations, by connection name
     */
    private static Map<String, DatasourcePackagesCustomized> clientMap = null;
   
    /**
     * Constructor
     */
    private PackageViewController() {
    }
    
    /**
     * Singleton get instance method
     * 
     * @return the PackageViewController instance
     */
    public static synchronized PackageViewController getInstance() {
        // Lazily creates the single instance on first call, and the synchronized class lock keeps
        // two concurrent first calls from building two instances.
        if (instance == null) {
            instance = new PackageViewController();
        }
        // The support uses the instance as the event source, so it is built after the instance;
        // the static registry and client map exist only once getInstance has run.
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(instance);
        }                
        // Clients are keyed by connection name and live as long as the class, so every later
        // getInstance call sees the same map.
        if (clientMap == null) {
            clientMap = new HashMap<String, DatasourcePackagesCustomized>();
        }
        return instance;
    }
    
    /**
     * Add PropertyChangeListener.
     * 
     * @param listener - the property change listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener){
        // Listeners receive three event names from this class: "executing" from
        // setRefreshForExecutingPkgs, "packages" from refreshPackageView and "updatePackages" from
        // refreshPackagesInPackageView.
        propertyChangeSupport.addPropertyChangeListener(listener);
      }
 
    /**
     * Remove PropertyChangeListener.
     * 
     * @param listener - the property change listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener){
        // The support is static, so a listener stays registered until it is removed here.
        propertyChangeSupport.removePropertyChangeListener(listener);
      }
    
    /**
     * Gets REST client to be used
     * 
     * @return the REST client for package views operations
     */    
    public synchronized DatasourcePackagesCustomized  getClient(Connection savedConnection) {
        // Lookup is by connection name only, so two Connection objects with the same name share
        // one client. A missing entry, or one stored as null because setRestClient failed, is
        // logged at info level and null is returned; every caller in this class checks for null
        // and stops.
        DatasourcePackagesCustomized client = clientMap.get(savedConnection.getConnectionName());
        if (client == null) {
            logResult(savedConnection.getConnectionName(), UIPlugin.bind("PackageViewController.NoRESTClientMsg"), (Exception) null);
        }
        return client;
    }
    
    /**
     * Adds REST client to be used for saved connection
     */    
    public synchronized void addToClientMap(Connection savedConnection) {
        // Builds a new client on each call and replaces any entry with the same name, so calling
        // it again after the user or password changes picks up the new credentials. A null from
        // setRestClient is stored as it is.
        clientMap.put(savedConnection.getConnectionName(), setRestClient(savedConnection));
    }
    
    /**
     * removes REST client to be used for saved connection
     */    
    public synchronized void  removeFromClientMap(Connection savedConnection) {
        // After removal getClient logs and returns null for this name until addToClientMap runs
        // again.
        clientMap.remove(savedConnection.getConnectionName());
    }
    
    /**
     * Setting REST client
     * 
     */
    private DatasourcePackagesCustomized setRestClient(Connection currentConnection) {
        // Each connection gets its own JAX-RS client whose basic authentication credentials are
        // read once here, at creation.
        Client client = ClientBuilder.newClient();
        // MultiPartFeature lets definePackage send FormDataMultiPart bodies carrying the SCL and
        // notes files.
        client.register(MultiPartFeature.class);
        client
            .register(HttpAuthenticationFeature.basicBuilder().credentials(
                currentConnection.getUserName(), currentConnection.getUserPassword())
            .build());
        // Suppresses Jersey's fail-fast HTTP compliance checks, such as which methods may carry a
        // request entity, so such requests are sent instead of failing on the client side.
        client.property("jersey.config.client.suppressHttpComplianceValidation", true);
        DatasourcePackagesCustomized restClient = null;
        // The base URI is the connection's service URL with two fixed path segments appended, and
        // the data source name goes to the stub separately. A malformed URL raises
        // URISyntaxException, which is logged and leaves null as the return value.
        try {
            restClient = EndevorServiceRestCustomized
                .datasourcePackagesCustomized(client, new URI(currentConnection.getServiceURL()
                    + "/" + "EndevorService" + "/" + "rest"), currentConnection.getDataSource());
        }
        catch (URISyntaxException e) {
            logResult(currentConnection.getConnectionName(), "Setting REST Client", e);
        }
        return restClient;
    }
    
    /**
     * Updates the execution status of the element and refreshes the UI
     * according to the request type
     */
    private void syncWithUI(int requestType, ActionResponse response, Connection savedConnection, PackageViewElement element) {
        // The exec status is set before any refresh so the refreshed element already carries it: 4
        // when the response reports an error, otherwise 0, including when response is null as
        // listSCLPackageJob passes it.
        if (element != null) {
            if (response != null && response.isError()) {
                element.setExecStatus(4);
            } else {
                element.setExecStatus(0);
            }
        }
        
        // Any value other than the four constants falls into default and sends the element to
        // refreshPackagesInPackageView; every caller in this class passes one of the constants.
        switch (requestType) {
            default:
                refreshPackagesInPackageView(new PackageViewElement[]{element});
                break;
            
            // Schedules a further Job through refreshPackage that reloads just this package from
            // the server; with no element nothing is reloaded.
            case PKG_REFRESH:
                if (element != null) {
                    refreshPackage(element.getPkgId(), savedConnection);
                }
                break;
                
            // Always passes true, so a failed list reload is reported with INFO rather than ERROR
            // severity.
            case PKG_LIST_REFRESH:
                refreshPackageList(savedConnection, true);
                break;     
                
            // Suits a successful delete, whose entry was already dropped from the local list
            // before this runs.
            case PKG_VIEW_REFRESH:
                refreshPackageView();
                break;     
                
            // Clears the executing mark set by setRefreshForExecutingPkgs without reloading
            // anything; a null connection or element leaves the mark in place.
            case DEF_REFRESH:
                if (savedConnection != null && element != null) {
                    // Done processing, remove package from list view.
                    savedConnection.removeExecutingPackage(element);
                }
                break;
        }
    }
    
    /**
     * Logging the JSON response from the worker to the error log
     * 
     * @param response - the JSON response to be logged
     * @param connectionName the connection name
     * @param operation - the type of operation for logging
     * @param exception - the exception to be logged
     */
    private void logResult(ProcessedActionResponse response, String connectionName, String operation, Exception exception) {
        // At most one entry is written per response: the checks run in order and each returns, so
        // the return code is tested first, then the warning flag, then the error flag.
        String message = "[" + connectionName + "] - " + operation;
        if (response == null) {
            //If response is null, no further info available
            UIPlugin.logError(message + UIPlugin.bind("PackageViewController.NoResponse", operation));
            return;
        }
        
        // The integer form drives the zero test, while the message shows the text from
        // getReturnCode.
        int iReturnCode = response.getIntReturnCode();
        if (iReturnCode == 0) {
            UIPlugin.logInfo(UIPlugin.bind("PackageViewController.RequestOK", new Object[]{message, response.getReturnCode()}), response);
            return;
        }
            
        // A nonzero code is sorted by the response's own isWarning and isError flags; when neither
        // is set nothing is logged at all.
        if (response.isWarning()) {
            UIPlugin.logWarning(UIPlugin.bind("PackageViewController.RequestWarning", new Object[]{message, response.getReturnCode()}), response);
            return;
        }
            
        if (response.isError()) {
            String loggerText = UIPlugin.bind("PackageViewController.RequestFailed", new Object[]{message, response.getReturnCode()});
         
            // The exception, when present, is attached so the entry keeps the stack of the failed
            // HTTP call.
            if (exception == null) {
                UIPlugin.logError(loggerText, response);
            } else {
                UIPlugin.logError(loggerText, exception, response);
            }
        }
    }
    
    /**
     * Logging error mssages to the error log
     * 
     * @param connectionName - the connection name
     * @param operation - the type of operation for logging
     * @param exception - the exception to be logged
     */
    private void logResult(String connectionName, String operation, Exception exception) {
        // A null exception means progress or success and goes to the info log; any exception makes
        // an error entry. Example: connection TEST and operation "List packages" give "[TEST] -
        // List packages failed!".
        if (exception == null) {
            UIPlugin.logInfo("[" + connectionName + "] - " + operation);
        } else {
            UIPlugin.logError("[" + connectionName + "] - " + operation + " failed!", exception);
        }
    }
    
    /**
     * Sets the current connection to be used by PackageViewController
     * (must be set prior any usage)
     * 
     * @param selectedConnection - the Endevor Connection to be used
     */
    public synchronized void setConnection(Connection selectedConnection) {
        // Operations read this field through getConnection when they are called, and
        // refreshPackageView reads it again when its UI runnable runs, so switching connections
        // while jobs are pending changes the connection named in the view event.
        currentConnection = selectedConnection;
    }
    
    /**
     * Gets the current connection used by PackageViewController
     * 
     * @return the Endevor Connection currently used
     */
    public synchronized Connection getConnection() {
        return currentConnection;
    }
    /**
     * Refresh the views for a package.
     * 
     * @param packageName - the package name to be refreshed
     */
    public void refreshPackage(final String packageName, Connection savedConnection) {
    	
    	// A null argument means the current connection; syncWithUI passes the connection its
    	// operation used, so a later setConnection does not redirect the reload.
    	Connection conn = (savedConnection == null ? currentConnection : savedConnection);
        final DatasourcePackagesCustomized endevorPackages = getClient(conn);
        if (endevorPackages == null) {
            return; // We do trust the getClient(connection) to log a message. If not fix there!
        }
        
        // conn is captured by the anonymous Job, so the reload stays on that connection even if
        // the current connection changes before the job runs.
        Job j = new Job(
            "Endevor: Refresh package " + packageName + " in " + conn.getConnectionName()) {
            protected IStatus run(IProgressMonitor monitor) {
            	PackageViewElement element = null;
                ProcessedActionResponse processedResponse = null;
                try {
                    UIPlugin.logInfo("[" + conn.getConnectionName()+ "] - List package " + packageName);
                    
                    String jsonResponseData = null;
                    
                    // The local element is read first so that the outer catch can clear its
                    // executing mark if the later parsing or list update fails.
                    element = conn.getPackageList().getElement(packageName);
                    
                    try {
                        // Single-package GET; a non-success reply surfaces as
                        // WebApplicationException, whose body, if any, still carries the JSON
                        // messages.
                        jsonResponseData = endevorPackages.packagename(packageName).getAsJson(String.class);
                    } catch (WebApplicationException wae) {
                        Response response = wae.getResponse();
                        // Without a body jsonResponseData stays null, and that null is passed on
                        // to ProcessedActionResponse.
                        if (response.hasEntity()) {
                            jsonResponseData = response.readEntity(String.class);
                        }
                        
                        ProcessedActionResponse exceptionResponse = new ProcessedActionResponse(jsonResponseData);
                        logResult(exceptionResponse, conn.getConnectionName(), "List package", wae);
                        
                        // Returns ERROR severity carrying the parsed reply, so the job result
                        // holds the server messages.
                        return new EndevorStatus(Status.ERROR, "List Package", "List Package failed", exceptionResponse);
                    }
                                
                    processedResponse = new ProcessedActionResponse(jsonResponseData);
                    // Only the first parsed element is used; an empty result makes get(0) throw,
                    // which the outer catch logs and turns into an ERROR status without touching
                    // the list.
                    element = processedResponse.getProcessedData(PackageViewElement.class).get(0);
                    
                    PackageList packageList = conn.getPackageList();                    
                    // findPackage gives -1 for an absent name. Example: if the package sits at
                    // index 3, the fresh element replaces position 3 and inherits the old
                    // element's exec status so the view keeps it; then the executing mark is
                    // cleared.
                    int index = packageList.findPackage(packageName);
                    if (index != -1) {
                        PackageViewElement elementToUpdate = packageList.getPackages().get(index);
                        element.setExecStatus(elementToUpdate.getExecStatus());
                        packageList.getPackages().set(index, element);
                        conn.removeExecutingPackage(element);
                    } else { // new created package - add it to the list
                    	// A package defined since the last full listing is appended at the end of
                    	// the list.
                    	packageList.getPackages().add(element);
                    }
                    // The project packages are updated after the list change and before the view
                    // event, so listeners see the new contents.
                    conn.updateProjectPackages();
                    logResult(processedResponse, conn.getConnectionName(), "List package", null);
                } catch (Exception e) {
                    if (element != null) {
                        // Done processing, remove package from list view.
                        conn.removeExecutingPackage(element);
                    }
                    logResult(conn.getConnectionName(), "List package", e);
                    // Any other failure here, including parsing or list updates, returns ERROR
                    // with the exception attached.
                    return new Status(Status.ERROR, "List Package", "List Package failed", e);
                }
                // Reached only on success; the status carries the parsed reply.
                refreshPackageView();
                return new EndevorStatus(Status.OK, "List Package", "List Package ended", processedResponse);
            }
        };
        // INTERACTIVE priority lets this short reload run ahead of the LONG ship and cast jobs.
        j.setPriority(Job.INTERACTIVE);
        j.schedule();
    }

    /**
     * Refresh all packages in the package list.
     */
    public void refreshPackageList(Connection savedConnection, final boolean refreshSuccess) {
    	
    	// Same fallback to the current connection as refreshPackage.
    	Connection conn = (savedConnection == null ? currentConnection : savedConnection);
    	// These are the IStatus severities INFO (1) and ERROR (4); they apply only to the failure
    	// statuses below, while success always returns OK. Example: refreshSuccess true makes a
    	// failed reload an INFO status.
    	final int status = refreshSuccess ? 1 : 4;
        Job j = new Job("Endevor: Refresh packages in " + conn.getConnectionName()) {
            protected IStatus run(IProgressMonitor monitor) {
                ProcessedActionResponse processedResponse = null;
                try {
                    UIPlugin.logInfo("[" + conn.getConnectionName() + "] - List packages");
                    
                    String jsonResponseData = null;
                    try {
                        // processPackageFilter picks the plain or filtered request; it throws a
                        // bare Exception when no client exists, which skips the inner catch and
                        // reaches the outer one.
                        jsonResponseData = processPackageFilter(conn);
                    } catch (WebApplicationException wae) {
                        Response response = wae.getResponse();
                        if (response.hasEntity()) {
                            jsonResponseData = response.readEntity(String.class);
                        }
                        ProcessedActionResponse failedResponse = new ProcessedActionResponse(jsonResponseData);
                        logResult(failedResponse, conn.getConnectionName(), "List packages", wae);
                        // The failure status uses the severity chosen from refreshSuccess and
                        // carries the parsed reply.
                        return new EndevorStatus(status, "List Packages", "List Packages failed", failedResponse);
                    }
                                
                    processedResponse = new ProcessedActionResponse(jsonResponseData);
                    ArrayList packages = processedResponse.getProcessedData(PackageViewElement.class);
                        
                    PackageList packageList = conn.getPackageList();
                    // A non-empty result replaces the list contents; an empty one clears the
                    // existing list in place, so holders of that same List object see no packages
                    // rather than old ones.
                    if (!packages.isEmpty()) {
                        packageList.setPackages(packages);
                    } else {
                        List<PackageViewElement> currentPackageList = packageList.getPackages();
                        currentPackageList.clear();
                    }
                    conn.updateProjectPackages();
                    logResult(processedResponse, conn.getConnectionName(), "List packages", null);
                } catch (Exception e) {
                    
                    logResult(conn.getConnectionName(), "List packages", e);
                    // Parsing or list update failures also use the severity chosen from
                    // refreshSuccess.
                    return new Status(status, "List Packages", "List Packages failed", e);
                }
                // As in refreshPackage, the view event fires only on success, after the project
                // packages were updated.
                refreshPackageView();
                return new EndevorStatus(Status.OK, "List Packages", "List Packages ended", processedResponse);
            }
        };
        j.setPriority(Job.INTERACTIVE);
        j.schedule();
    }


    /**
     * Process package filter
     * Perform List packages with package filter  
     */
    private String processPackageFilter(Connection connection) throws Exception {
        // The stored filter supplies the values; the freshly built PackageFilter only serves as
        // the default to compare against.
        PackageFilter oldFilter = connection.getPackageFilter();
        PackageFilter newFilter = new PackageFilter();

        DatasourcePackagesCustomized endevorPackages = getClient(connection);
        if (endevorPackages == null) {
            // A bare Exception with no message; refreshPackageList catches it, so the log holds
            // getClient's entry and a generic failure line.
            throw new Exception();
        }
        String jsonData = "";
        // Without filtering options the unfiltered collection is fetched and the stored filter
        // values are not used.
        if (!connection.isFilteringOptionsSet()) {
            jsonData = endevorPackages.getAsJson(String.class);
        } else { // Filter is set
            // A package name equal to the default's means no name was chosen, so the collection is
            // queried with status list, type, enterprise and promotion values. Any other name goes
            // as a path segment through packagenameCustomized with the same query values. Both
            // calls pass the same three trailing nulls.
            if (newFilter.getPackageName().equals(oldFilter.getPackageName())) { // package name is not set
                jsonData = endevorPackages.getAsJson(oldFilter.getPackageStatus().getStatusList(), oldFilter.getPackageType(),
                    oldFilter.getEnterprisePackage(), oldFilter.getPackagePromotion(), null, null, null, String.class);
            } else {
                jsonData = endevorPackages.packagenameCustomized(oldFilter.getPackageName()).getAsJson(
                    oldFilter.getPackageStatus().getStatusList(), oldFilter.getPackageType(), oldFilter.getEnterprisePackage(),
                    oldFilter.getPackagePromotion(), null, null, null, String.class);
            }
        }
        return jsonData;
    }
 
    
    /**
     * Reset Endevor package.
     * 
     * @param packageName - the package name to be reset
     */
    public void resetPackage(final String packageName) {
        // Reads the current connection once on the calling thread; the Job uses this final copy
        // throughout.
        final Connection conn = getConnection();
        final DatasourcePackagesCustomized endevorPackages = getClient(conn);
        if (endevorPackages == null) {
            return; // We do trust the getClient(connection) to log a message. If not fix there!
        }
        Job j = new Job("Endevor: Reset package " + packageName + " in " + conn.getConnectionName()){
            protected IStatus run(IProgressMonitor monitor) {
                ProcessedActionResponse processedResponse = null;
                PackageViewElement element = null;
                try {
                    UIPlugin.logInfo("[" + conn.getConnectionName() + "] - Reset package " + packageName);
                    
                    // Add package status to package list.
                    element = conn.getPackageList().getElement(packageName);
                    
                    // Marks the package as executing and waits until listeners on the UI thread
                    // have handled it before the PUT is sent; element is null when the package is
                    // not in the local list.
                    setRefreshForExecutingPkgs(conn, element);
                    String jsonResponseData = "";
                    try {
                        // PUT on the reset resource of this package; a non-success reply arrives
                        // as WebApplicationException.
                        jsonResponseData = endevorPackages.packagenameReset(packageName).putAsJson(String.class);
                    } catch (WebApplicationException wae) {
                        Response response = wae.getResponse();
                        if (response.hasEntity()) {
                            jsonResponseData = response.readEntity(String.class);
                        }
                        ProcessedActionResponse failedResponse = new ProcessedActionResponse(jsonResponseData);
                        // DEF_REFRESH only clears the executing mark, after setting the exec
                        // status to 4 if the parsed reply reports an error.
                        syncWithUI(DEF_REFRESH, failedResponse, conn, element);
                        logResult(failedResponse, conn.getConnectionName(), "Reset package", wae);
                        // The raw JSON is appended to the message so the job status shows what the
                        // server returned.
                        return new EndevorStatus(Status.INFO, "PackageReset", "PackageReset failed\nJSON = " + jsonResponseData, failedResponse);
                    }
                                
                    processedResponse = new ProcessedActionResponse(jsonResponseData);
                    // On a reply the package is reloaded through refreshPackage, which also clears
                    // the executing mark when the package is found in the list.
                    syncWithUI(PKG_REFRESH, processedResponse, conn, element);
                    logResult(processedResponse, conn.getConnectionName(), "Reset package", null);
                } catch (Exception e) {
                    // Any other failure, including parsing, builds an ActionResponse with code
                    // 1000 and no text, so syncWithUI has a response to test with isError before
                    // clearing the mark.
                    syncWithUI(DEF_REFRESH, new ActionResponse("1000", (String) null), conn, element);
                    logResult(conn.getConnectionName(), "Reset package", e);
                    // Failures in this method return INFO severity, whereas refreshPackage returns
                    // ERROR.
                    return new Status(Status.INFO, "PackageReset", "PackageReset failed", e);
                }
                return new EndevorStatus(Status.OK, "PackageReset", "PackageReset ended", processedResponse);
            }
        };
        // SHORT priority places reset between the INTERACTIVE reloads and the LONG ship and cast
        // jobs.
        j.setPriority(Job.SHORT);
        j.schedule();
    }
    
    /**
     * Ship Endevor package.
     * 
     * @param packageName - the package name to be shipped
     */
    public void shipPackage(final String packageName, final String ptfDsn, final String member,final String prefix) {
        final Connection conn = getConnection();
        final DatasourcePackagesCustomized endevorPackages = getClient(conn);
        if (endevorPackages == null) {
            return; // We do trust the getClient(connection) to log a message. If not fix there!
        }
        Job j = new Job("Endevor: Ship package " + packageName + " in " + conn.getConnectionName()){
            protected IStatus run(IProgressMonitor monitor) {
                ProcessedActionResponse processedResponse = null;
                PackageViewElement element = null;
                try {
                    UIPlugin.logInfo("[" + conn.getConnectionName() + "] - Ship package " + packageName);
                    
                    // Add package status to package list.
                    element = conn.getPackageList().getElement(packageName);
                    setRefreshForExecutingPkgs(conn, element);
                    String jsonResponseData = "";
                    try {
                        // ptfDsn, member and prefix go to the ship PUT as given, without the
                        // empty-to-null mapping that definePackage applies.
                        jsonResponseData = endevorPackages.packagenameShip(packageName).putAsJson(ptfDsn, member , prefix,  String.class);
                    } catch (WebApplicationException wae) {
                        Response response = wae.getResponse();
                        if (response.hasEntity()) {
                            jsonResponseData = response.readEntity(String.class);
                        }
                        ProcessedActionResponse failedResponse = new ProcessedActionResponse(jsonResponseData);
                        syncWithUI(DEF_REFRESH, failedResponse, conn, element);
                        logResult(failedResponse, conn.getConnectionName(), "Ship package", wae);
                        return new EndevorStatus(Status.INFO, "PackageShip", "PackageShip failed\nJSON = " + jsonResponseData, failedResponse);
                    }
                                
                    processedResponse = new ProcessedActionResponse(jsonResponseData);
                    // Even on success only the executing mark is cleared; the package is not
                    // reloaded, so its row keeps the values of the last listing until a later
                    // refresh.
                    syncWithUI(DEF_REFRESH, processedResponse, conn, element);
                    logResult(processedResponse, conn.getConnectionName(), "Ship package", null);
                } catch (Exception e) {
                    syncWithUI(DEF_REFRESH, new ActionResponse("1000", (String) null), conn, element);
                    logResult(conn.getConnectionName(), "Ship package", e);
                    return new Status(Status.INFO, "PackageShip", "PackageShip failed", e);
                }
                return new EndevorStatus(Status.OK, "PackageShip", "PackageShip ended", processedResponse);
            }
        };
        // LONG priority lets shorter package jobs run first.
        j.setPriority(Job.LONG);
        j.schedule();
    }
    
    /**
     * Cast Endevor package.
     * 
     * @param packageName - the package name to be cast
     */
    public void castPackage(final String packageName, final String backout, final String validateComponents,
        final String ewFromDate, final String ewFromTime, final String ewToDate, final String ewToTime) {
        final Connection conn = getConnection();
        final DatasourcePackagesCustomized endevorPackages = getClient(conn);
        if (endevorPackages == null) {
            return; // We do trust the getClient(connection) to log a message. If not fix there!
        }
        // The confirmation appears only when a local SCL exists for the package, and it opens on
        // the caller's thread before any job is scheduled; any result other than OK abandons the
        // cast.
        if (conn.getPackageList().hasLocalSCL(packageName)) {
            String title = UIPlugin.bind("PackageView.CastSCLPopup.title");
            String message = UIPlugin.bind("PackageView.CastSCLPopup.text");
            BasicMessageDialog castSCLpopup = new BasicMessageDialog(title, message);
            int result = castSCLpopup.open();
            if (result != Window.OK) {
                return;
            }
        }
        Job j = new Job("Endevor: Cast package " + packageName + " in " + conn.getConnectionName()){
            protected IStatus run(IProgressMonitor monitor) {
                ProcessedActionResponse processedResponse = null;
                PackageViewElement element = null;
                try {
                    UIPlugin.logInfo("[" + conn.getConnectionName() + "] - Cast package " + packageName);
                    
                    // Add package status to package list.
                    String jsonResponseData = "";
                    element = conn.getPackageList().getElement(packageName);
                    
                    setRefreshForExecutingPkgs(conn, element);
                    try {
                        // The backout, validation and execution window values go to the PUT as
                        // given; none are mapped from empty to null.
                        jsonResponseData = endevorPackages.packagenameCast(packageName).putAsJson(backout, validateComponents,
                            ewFromDate, ewFromTime, ewToDate, ewToTime, String.class);
                    } catch (WebApplicationException wae) {
                        Response response = wae.getResponse();
                        if (response.hasEntity()) {
                            jsonResponseData = response.readEntity(String.class);
                        }
                        ProcessedActionResponse failedResponse = new ProcessedActionResponse(jsonResponseData);
                        // Unlike reset, ship and delete, a failed cast still reloads the package,
                        // so its row picks up the server's state after the attempt.
                        syncWithUI(PKG_REFRESH, failedResponse, conn, element);
                        logResult(failedResponse, conn.getConnectionName(), "Cast package", wae);
                        return new EndevorStatus(Status.INFO, "PackageCast", "PackageCast failed\nJSON = " + jsonResponseData, failedResponse);
                    }
                                
                    processedResponse = new ProcessedActionResponse(jsonResponseData);
                    logResult(processedResponse, conn.getConnectionName(), "Cast package", null);
                    // The local SCL is deleted only after a successful cast and before the reload;
                    // a failed delete is logged but does not fail the job.
                    if (processedResponse.isSuccess()) { //if the package is casted successfully
                        try {
                            conn.getPackageList().deleteLocalSCL(packageName);
                        } catch (CoreException excp) {
                            logResult(conn.getConnectionName(), UIPlugin.bind("PackageViewController.AfterCastDeleteLocalSCL"), excp);                    
                        }
                    }
                    // Runs whether or not the cast succeeded, so the row is reloaded in both
                    // cases.
                    syncWithUI(PKG_REFRESH, processedResponse, conn, element);
                } catch (Exception e) {
                    syncWithUI(DEF_REFRESH, new ActionResponse("1000", (String) null), conn, element);
                    logResult(conn.getConnectionName(), "Cast package", e);
                    return new Status(Status.INFO, "PackageCast", "PackageCast failed", e);
                }
                return new EndevorStatus(Status.OK, "PackageCast", "PackageCast ended", processedResponse);
            }
        };
        j.setPriority(Job.LONG);
        j.schedule();
    }

    /**
     * Delete Endevor package.
     * 
     * @param packageName - the package name to be deleted
     */
    public void deletePackage(final String packageName) {
        final Connection conn = getConnection();
        final DatasourcePackagesCustomized endevorPackages = getClient(conn);
        if (endevorPackages == null) {
            return; // We do trust the getClient(connection) to log a message. If not fix there!
        }
        
        final String title = "Package Delete";
        final String message = UIPlugin.bind("PackageViewController.PackageDeleteConfirm", packageName);
        BasicMessageDialog deletePopup = new BasicMessageDialog(title, message);
        int result = deletePopup.open();
        // Only a CANCEL result stops the delete; every other value returned by open goes on to
        // schedule the job.
        if (result == Window.CANCEL) {
            return;
        }
        
        Job j = new Job("Endevor: Delete package " + packageName + " in " + conn.getConnectionName()){
            protected IStatus run(IProgressMonitor monitor) {
                ProcessedActionResponse processedResponse = null;
                PackageViewElement element = null;
                try {
                    UIPlugin.logInfo("[" + conn.getConnectionName() + "] - Delete package " + packageName);
                    
                    // Add package status to package list.
                    String jsonResponseData = "";
                    element = conn.getPackageList().getElement(packageName);
                    
                    setRefreshForExecutingPkgs(conn, element);
                    try {
                        // HTTP DELETE on the package resource.
                        jsonResponseData = endevorPackages.packagename(packageName).deleteAsJson(String.class);
                    } catch (WebApplicationException wae) {
                        Response response = wae.getResponse();
                        if (response.hasEntity()) {
                            jsonResponseData = response.readEntity(String.class);
                        }
                        ProcessedActionResponse failedResponse = new ProcessedActionResponse(jsonResponseData);
                        syncWithUI(DEF_REFRESH, failedResponse, conn, element);
                        logResult(failedResponse, conn.getConnectionName(), "Delete package", wae);
                        return new EndevorStatus(Status.INFO, "PackageDelete", "PackageDelete failed\nJSON = " + jsonResponseData, failedResponse);
                    }
                                
                    processedResponse = new ProcessedActionResponse(jsonResponseData);
                    logResult(processedResponse, conn.getConnectionName(), "Delete package", null);
                    // On success the local SCL and then the local package entry are removed, each
                    // failure logged separately so one does not block the other. Only the view is
                    // refreshed because the list no longer holds the package; a reply that is not
                    // a success reloads the whole list instead.
                    if (processedResponse.isSuccess()) { //if the package is deleted successfully
                        try {
                            conn.getPackageList().deleteLocalSCL(packageName);                    
                        } catch (CoreException excp) {
                            logResult(conn.getConnectionName(), UIPlugin.bind("PackageViewController.AfterDeleteLocalSCL"), excp);                    
                        }
                        try {
                            conn.getPackageList().deletePackage(packageName);                    
                        } catch (CoreException excp) {
                            logResult(conn.getConnectionName(), UIPlugin.bind("PackageViewController.AfterDeleteInternalPkg"), excp);                    
                        }
                        syncWithUI(PKG_VIEW_REFRESH, processedResponse, conn, element);
                    } else { //if there is problem to delete package
                        syncWithUI(PKG_LIST_REFRESH, processedResponse, conn, element);
                    }
                } catch (Exception e) {
                    // As in the other operations, a failure outside the HTTP call only clears the
                    // executing mark and logs the exception.
                    syncWithUI(DEF_REFRESH, new ActionResponse("1000", (String) null), conn, element);
                    logResult(conn.getConnectionName(), "Delete package", e);
                    return new Status(Status.INFO, "PackageDelete", "PackageDelete failed", e);
                }
                return new EndevorStatus(Status.OK, "PackageDelete", "PackageDelete ended", processedResponse);
            }
        };
        j.setPriority(Job.INTERACTIVE);
        j.schedule();
    }
    
    /**
     * Notifies the package status to be executing
     *  
     * @param connection - the Endevor Connection to be used
     * @param element - the current package element to refresh
     */
    public void setRefreshForExecutingPkgs(final Connection connection, final PackageViewElement element){
          // Waits for the UI thread, so the mark is set before the request whose end removes it.
          Display.getDefault().syncExec(new Runnable() {
              public void run() {
                  // Runs on the UI thread, so listeners may touch widgets. The connection is
                  // passed as the old value and the element as the new value, and listeners of
                  // "executing" must read them in that order.
                  propertyChangeSupport.firePropertyChange("executing", connection, element);
              }
          });
      }
      
    /**
     * Notifies to refresh packages in Package view
     */
    public void refreshPackageView(){
        // asyncExec returns at once, so callers on job threads are not blocked. Because the old
        // value is null, PropertyChangeSupport fires the event every time, even for the same
        // connection.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                propertyChangeSupport.firePropertyChange("packages", null, currentConnection);
            }
        });
    }
      
    /**
     * Set Properties for elements to refresh
     */
    public void refreshPackagesInPackageView(final PackageViewElement[] packagesToUpdate){
        // The array is the new value; syncWithUI's default branch wraps a single element, which
        // may be null.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                propertyChangeSupport.firePropertyChange("updatePackages", null, packagesToUpdate);
            }
        });
    }

    /**                        
     * Starts a job for List Package SCL
     * 
     * @param pkgId the Package Id
     * @param sclFile the SCL file path
     */
    public void listSCLPackageJob(final String pkgId, final File sclFile, final boolean uiRefresh) { 
        final Connection conn = getConnection();
        Job j = new Job("Endevor: List package SCL " + pkgId + " in " + conn.getConnectionName()) {
        	
            protected IStatus run(IProgressMonitor monitor) {
                // element is null when the package is not in the local list; it is still sent in
                // the executing event and to syncWithUI, which then leaves the mark alone.
                PackageViewElement element = conn.getPackageList().getElement(pkgId);
                
                setRefreshForExecutingPkgs(conn, element);
                try {
                    // listSCLPackage looks up the current connection again itself rather than
                    // using conn.
                    listSCLPackage(pkgId, sclFile, monitor);
                } catch (Exception e) {
                    //NOP - logs are in the list method
                }
                // Clears the mark whether listing succeeded or not, and the job ends OK in every
                // case, so failures appear only in the log.
                syncWithUI( DEF_REFRESH, null, conn, element);
                return new Status(Status.OK, "PackageListSCL", "PackageListSCL ended");
            }
        };
        j.setPriority(Job.INTERACTIVE);
        j.schedule();
    }

    /**
     * List SCL to local project
     * 
     * @param packageName - the Package Id for List
     * @param file - the SCL file
     * @param monitor - the progress monitor while download JSON data
     */
    public void listSCLPackage(final String packageName, File file, IProgressMonitor monitor) throws Exception {

    	// This local hides the field of the same name for the rest of the method.
    	Connection currentConnection = getConnection();

        DatasourcePackagesCustomized endevorPackages = getClient(currentConnection);
        if (endevorPackages == null) {
            return; // We do trust the getClient(connection) to log a message. If not fix there!
        }
        
        UIPlugin.logInfo("[" + currentConnection.getConnectionName() + "] - List package SCL for " + packageName);
        
        InputStream entityStream = null;
        
        Response response = null;
        
        try {
            // Requests the package SCL as an octet stream with the monitor passed to the client
            // call; a WebApplicationException is logged and rethrown unchanged.
            response = endevorPackages.packagenameSCL(packageName).getAsOctetStream(Response.class, monitor);
        } catch (WebApplicationException wae) {
            logResult(currentConnection.getConnectionName(), "List package SCL for " + packageName, wae);
            
            throw wae;
        }
        // A null Response becomes an exception carrying the bound NoResponse text, which is logged
        // and thrown.
        if (response == null) {
            final Exception toReport = new Exception(UIPlugin.bind("PackageViewController.NoResponse", "List package SCL"));
            logResult(currentConnection.getConnectionName(), "List package SCL for " + packageName, toReport);
            
            throw toReport;

        }
        // The entity stream is taken before the status checks and is read only on the success path
        // further down.
        entityStream = response.readEntity(InputStream.class);
        String responseRC = "";
        
        // Any status from 400 up is a failure: the body is parsed as a JSON action response,
        // logged, and its messages become the text of the thrown exception. If the body cannot be
        // parsed, the parse error's message is wrapped instead.
        if (response.getStatus() >= 400) {
            if (response.hasEntity()) {
                responseRC = response.readEntity(String.class);
            }
            response.close();
            ProcessedActionResponse exceptionResponse = null;
            try {
                exceptionResponse = new ProcessedActionResponse(responseRC);
            }   catch (Exception e1) { 
                logResult(currentConnection.getConnectionName(), "List package SCL", e1);
                e1.printStackTrace();
                String bodyText = UIPlugin.bind("PackageViewController.ListSCLResponseFail", e1.getMessage());
                throw new Exception(bodyText);
            }
            logResult(exceptionResponse, currentConnection.getConnectionName(), "List package SCL", null);
            String bodyText = "Messages:\n" + exceptionResponse.getMessagesAsText();
            throw new Exception(bodyText);
        }
        
        // A 204 reply is reported as package not found; the exception is logged, the response
        // closed and the exception thrown.
        if (response.getStatus() == 204) {
            String messageForLog;
            Exception wrp;
            messageForLog = UIPlugin.bind("PackageViewController.PackageNotFound", packageName);
            wrp = new Exception(messageForLog);
            logResult(currentConnection.getConnectionName(), "List package SCL for " + packageName, wrp);
            response.close();
            throw wrp;
        }

        // InputStreamReader without a charset decodes the stream with the platform default
        // charset.
        Reader reader = new InputStreamReader(entityStream);

        char buffer[] = new char[BUFFER_LENGTH]; // 256 buffer length
        FileWriter fileWriter = null;
        File fileForWritting = null;
        try {
            fileForWritting = file;
            // The false append flag truncates any existing file, so a new listing replaces the
            // previous SCL. Example: a 600-character body is written in chunks of 256, 256 and 88.
            fileWriter = new FileWriter(fileForWritting, false);
            int count = -1;
            while ((count = reader.read(buffer)) != -1) {
                if (!fileForWritting.exists())
                    fileForWritting.createNewFile();
                fileWriter.write(buffer, 0, count);
            }
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception exc) {
            // Any read or write failure is logged and rethrown with a bound message holding the
            // original message, so callers get a plain Exception.
            logResult(currentConnection.getConnectionName(), UIPlugin.bind("PackageViewController.AfterListWriteToFile"), exc); 
            String bodyText = UIPlugin.bind("PackageViewController.ListSCLWriteFail", exc.getMessage());
            throw new Exception(bodyText);
        } finally {
            // Closes the writer again in case the try block failed before its own close; closing
            // an already closed FileWriter has no effect. The response is closed on every path
            // that reaches here.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception ignore) {
                }
            }
            response.close();
        }
        logResult(currentConnection.getConnectionName(), "List package SCL for " + packageName + " ended.", null);
        return;
    }
    
    /**
     * List SCL to a temporary outside project and open it in read mode
     * @param packageName - the Package Id for List
     */
    public void browseSCLPackage(String packageName) {
        // fromLocal stays 0 to list the SCL from the server and becomes 1 to copy the local SCL.
        // Without a local SCL the server is always used.
        int fromLocal = 0;
        final Connection conn = getConnection();
        if (conn.getPackageList().hasLocalSCL(packageName)) {
            String title = UIPlugin.bind("PackageView.SelectSCLPopup.title", packageName);
            String message = UIPlugin.bind("PackageView.SelectSCLPopup.text", packageName);
            String btnLocalSCL = UIPlugin.bind("PackageView.SelectSCLPopup.btn.localSCL");
            String btnRemoteSCL = UIPlugin.bind("PackageView.SelectSCLPopup.btn.remoteSCL");
            String btnCancel =  UIPlugin.bind("UIPlugin.Cancel");
            String[] btnLabels = { btnLocalSCL, btnRemoteSCL, btnCancel };
            // Buttons are indexed in label order: 0 local, 1 remote (the default), 2 cancel. Any
            // result other than 0 or 2 leaves fromLocal at 0.
            BasicMessageDialog selectSCLpopup = new BasicMessageDialog(title, null, message, MessageDialog.WARNING, btnLabels, 1);
            int result = selectSCLpopup.open();
            if (result == BasicMessageDialog.CANCEL) {//cancel is pressed
                return;
            } 
            if (result == 0) { // local SCL is selected
                fromLocal = 1;
            }
        }
        // The remote extension is used unless the local branch replaces it; it only shapes the
        // linked resource name, not the temporary file.
        String tempFileExt = "." + UIPlugin.bind("PackageSCL.Browse.Remote.ext");
        File tempFile = null;
        try {
            // With a null suffix Java uses ".tmp". createTempFile needs a prefix of three
            // characters, so a shorter package name is padded; a failure is logged and the
            // browse stops.
            tempFile = File.createTempFile(packageName.length() < 3 ? packageName + "___" : packageName, null);
        } catch (Exception e) {
            logResult(conn.getConnectionName(), UIPlugin.bind("PackageViewController.BeforeBrowseCreateTemp"), e);
            return;
        }
        if (fromLocal == 0) {
            // The dialog gets the package name and temporary file and runs through syncExec; when
            // isOK is false the browse ends without opening anything.
            ListPackageSCLProgressDialog listSCLPkgDialog = new ListPackageSCLProgressDialog(packageName, tempFile);
            Display.getDefault().syncExec(listSCLPkgDialog);
            if (!listSCLPkgDialog.isOK()) { //if dialog wasn't closed by Finish button                        
                return;
            }
        } else {
            tempFileExt = "." + UIPlugin.bind("PackageSCL.Browse.Local.ext");       
            // The local SCL resource is turned into a file system path through its raw location
            // URI and copied into the temporary file; a copy failure is logged but the file is
            // still linked and opened.
            IFile srcSCLFile = currentConnection.getPackageList().getSCLFile(packageName);
            File SCLFile = new File(srcSCLFile.getRawLocationURI());             
            try {
                FileUtils.copyFile(SCLFile, tempFile);
            } catch (Exception e) {
                logResult(conn.getConnectionName(), UIPlugin.bind("PackageViewController.BrowseSCLCopyToTemp"), e);
                UIPlugin.logError("[" + conn.getConnectionName() + "] ", e);
            }

        }
        // Links the temporary file into the packages project as the package name plus the chosen
        // extension, under the connection name, and the connection then opens it.
        IFile sclFile = FileUtils.getFileResourceLink(tempFile, packageName + tempFileExt, conn.getConnectionName(), UIPlugin.getPackagesProject(), true);

        conn.openPackageSCL(sclFile); 
    }

    /**
     * Get Package SCL from backend
     * If Package SCL is already downloaded and this is not a browse operation, nothing is listed
     * @param packageName - the Package Id
     * @param onBrowseOperation - whether the SCL is listed for a browse operation
     * @param inBackground - whether the SCL is listed in a background job
     * @param uiRefresh - passed to the background job
     */
    public boolean getSCLPackage(String packageName, boolean onBrowseOperation, boolean inBackground, boolean uiRefresh) {
        Connection conn = getConnection();
        // An existing local SCL returns true at once unless this is a browse, in which case the
        // server copy is listed again.
        if (conn.getPackageList().hasLocalSCL(packageName) && !onBrowseOperation) { //get SCL for onBrowseOperation operation should not be ask about existing SCL
            return true;
        }
        IFolder packagesFolder = conn.getPackagePath();        
        // The target file is named after the package inside the connection's packages folder, with
        // no extension. Example: folder location /ws/pkgs and package P1 give /ws/pkgs/P1 where
        // the separator is a slash.
        String path = packagesFolder.getRawLocation().makeAbsolute().toString() + File.separator + packageName;
        File existingSCLFile = new File(path);
        //////////Do list remote SCL
        if (inBackground) {
            // Returns true as soon as the job is scheduled, before the SCL is downloaded, so true
            // here only means the listing was started.
            listSCLPackageJob(packageName, existingSCLFile , uiRefresh);
            return true;
        } else {
            // In the foreground the dialog blocks through syncExec and its isOK result becomes the
            // return value.
            ListPackageSCLProgressDialog listSCLPkgDialog = new ListPackageSCLProgressDialog(packageName, existingSCLFile);
            Display.getDefault().syncExec(listSCLPkgDialog);
            return listSCLPkgDialog.isOK();            
        }        
    }

    /**
     * Editing existed SCL.
     * 
     * @param packageName name of the Endevor package
     */
    public void editSCLPackage(String packageName, boolean onBrowseOperation) {
        
        // Lists in the foreground so the file has been written before it is opened; a false result
        // opens nothing.
        boolean result = getSCLPackage(packageName, onBrowseOperation, false, false);
        if (result) {
            // Reads the currentConnection field directly; getSCLPackage read the same field
            // through getConnection.
            currentConnection.openPackageSCL(packageName);
        }
    }
    
    /**
     * Update package SCL operation
     *   
     * @param packageName - the package name
     * @param sclfile - the SCL file path
     */
    public void updatePackageSCL(String packageName, String sclfile) {
        // Only the SCL file is sent, and deleteLocalSCL is true so the local copy is removed after
        // a successful update.
        definePackage(true, packageName, sclfile, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }
 
    /**
     * Update package notes operation
     *   
     * @param packageName - the package name
     * @param notesfile - the notes file path
     */
    public void updatePackageNotes(String packageName, String notesfile) {
        // Only the notes file is sent, and the local SCL is kept.
        definePackage(false, packageName, null, null, notesfile, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    
    /**
     * Define a package
     * 
     * @param newPkgDef - the package definition parameters
     */
    public void definePackage(DefinePackageParameters newPkgDef) {
        // Maps the parameter object onto the long form; from here notes are never sent and the
        // local SCL is never deleted.
        definePackage(false, newPkgDef.getPkgId(), newPkgDef.getSclFilePath(), newPkgDef.getDescription(), null, //
            newPkgDef.getPkgType(), newPkgDef.isSharablePkg(), newPkgDef.isEnableBackout(), newPkgDef.isAppend2Pkg(), //
            newPkgDef.getCpyPkgId(), newPkgDef.getImportDsn(), newPkgDef.getImportMember(), newPkgDef.isDonotValidate(), //
            newPkgDef.isPromPkg(), newPkgDef.getEwFromDate(), newPkgDef.getEwFromTime(), newPkgDef.getEwToDate(), newPkgDef.getEwToTime());
    }
    
    /**
     * Define or Update a package
     * 
     * @param pkgId - package Id
     * @param description - optional description of the pk
     * @param notesfile
     * @param pkgTypeValue - optiona pkg type value
     * @param sharablePkgValue - package zip or cast
     * @param enableBackoutValue
     * @param append2PkgValue
     * @param cpyPkgId
     * @param importDsn
     * @param importMember
     * @param donotValidateValue
     * @param promPkgValue
     * @param ewFromDate
     * @param ewFromTime
     * @param ewToDate
     * @param ewToTime
     */
    public void definePackage(final boolean deleteLocalSCL, final String pkgId, final String sclfile,
        final String description, final String notesfile, String pkgTypeValue, String sharablePkgValue, String enableBackoutValue,
        String append2PkgValue, String cpyPkgId, String importDsn, String importMember, Boolean donotValidateValue,
        String promPkgValue, String ewFromDate, String ewFromTime, String ewToDate, String ewToTime) {
        final Connection conn = getConnection();
        final DatasourcePackagesCustomized endevorPackages = getClient(conn);
        if (endevorPackages == null) {
            return; // We do trust the getClient(connection) to log a message. If not fix there!
        }
        
        // Each optional text is mapped from empty to null, so empty and absent values reach the
        // client call the same way; donotValidateValue is passed as it is.
        final String pkgType = (pkgTypeValue == null || pkgTypeValue.isEmpty()) ? null : pkgTypeValue;
        final String sharablePkg = (sharablePkgValue == null || sharablePkgValue.isEmpty()) ? null : sharablePkgValue;
        final String enableBackout = (enableBackoutValue == null || enableBackoutValue.isEmpty()) ? null : enableBackoutValue;
        final String append2Pkg = (append2PkgValue == null || append2PkgValue.isEmpty()) ? null : append2PkgValue;
        final String fromPackage = (cpyPkgId == null || cpyPkgId.isEmpty()) ? null : cpyPkgId;
        final String fromDsn = (importDsn == null || importDsn.isEmpty()) ? null : importDsn;
        final String fromMember = (importMember == null || importMember.isEmpty()) ? null : importMember;
        final String promPkg = (promPkgValue == null || promPkgValue.isEmpty()) ? null : promPkgValue;
        final String ewfromdate = (ewFromDate == null || ewFromDate.isEmpty()) ? null : ewFromDate;
        final String ewfromtime = (ewFromTime == null || ewFromTime.isEmpty()) ? null : ewFromTime;
        final String ewtodate = (ewToDate == null || ewToDate.isEmpty()) ? null : ewToDate;
        final String ewtotime = (ewToTime == null || ewToTime.isEmpty()) ? null : ewToTime;
                
        // The multipart body is built on the calling thread and sent later by the job. Example:
        // with a description and an SCL path but no notes, it holds a description field and one
        // octet-stream part named sclfile.
        final FormDataMultiPart formDataMultiPart = new FormDataMultiPart();
        formDataMultiPart.setMediaType(MediaType.MULTIPART_FORM_DATA_TYPE);

        if (description != null && !description.isEmpty()) {
            formDataMultiPart.field("description", description);
        }

        if (sclfile != null && !sclfile.isEmpty()) {
            // FileDataBodyPart keeps the File and reads its content when the request is written,
            // which happens in the job.
            formDataMultiPart.bodyPart(new FileDataBodyPart("sclfile", new File(sclfile),
                MediaType.APPLICATION_OCTET_STREAM_TYPE));
        }
        if (notesfile != null && !notesfile.isEmpty()) {
            formDataMultiPart.bodyPart(new FileDataBodyPart("notesfile", new File(notesfile),
                MediaType.APPLICATION_OCTET_STREAM_TYPE));
        }      
        Job j = new Job("Endevor: Define package " + pkgId + " in " + conn.getConnectionName()){
            protected IStatus run(IProgressMonitor monitor) {
                ProcessedActionResponse processedResponse = null;
                PackageViewElement element = null;
                try {
                    UIPlugin.logInfo("[" + conn.getConnectionName() + "] - Define package " + pkgId);
                    
                    // Add package status to package list.
                    String jsonResponseData = "";
                    // element is null for a package not yet in the local list; then no executing
                    // mark is set and a failed reply does not call syncWithUI.
                    element = conn.getPackageList().getElement(pkgId);
                         
                    if (element != null) {
                        setRefreshForExecutingPkgs(conn, element);
                    }
                    try {
                        // PUT of the multipart form to the package resource, with the optional
                        // values passed alongside.
                        jsonResponseData = endevorPackages.packagename(pkgId).
                            putMultipartFormDataAsJson(formDataMultiPart, pkgType, sharablePkg, enableBackout, 
                            append2Pkg, fromPackage, fromDsn, fromMember, donotValidateValue, promPkg, ewfromdate, 
                            ewfromtime, ewtodate, ewtotime, String.class);
                    } catch (WebApplicationException wae) {
                        Response response = wae.getResponse();
                        if (response.hasEntity()) {
                            jsonResponseData = response.readEntity(String.class);
                        }
                        ProcessedActionResponse failedResponse = new ProcessedActionResponse(jsonResponseData);
                        if (element != null) {
                            syncWithUI(DEF_REFRESH, failedResponse, conn, element);
                        }
                        logResult(failedResponse, conn.getConnectionName(), "Define package", wae);
                        return new EndevorStatus(Status.INFO, "PackageDefine", "PackageDefine failed\nJSON = " + jsonResponseData, failedResponse);
                    }
                                
                    processedResponse = new ProcessedActionResponse(jsonResponseData);
                    logResult(processedResponse, conn.getConnectionName(), "Define package", null);
                    // When the reply is not a success, only the log entry is written and the job
                    // still ends OK with the reply.
                    if (processedResponse.isSuccess()) { //if the package is defined successfully
                        // With deleteLocalSCL set and the package already listed, the package is
                        // reloaded here once the local SCL is gone; a delete failure skips this
                        // reload but not the one below.
                        if (deleteLocalSCL) {
                            try {
                                conn.getPackageList().deleteLocalSCL(pkgId);                    
                                if (element != null) {
                                    syncWithUI(PKG_REFRESH, processedResponse, conn, element);
                                }
                            } catch (Exception excp) {
                                logResult(conn.getConnectionName(), UIPlugin.bind("PackageViewController.AfterDefineDeleteLocalSCL"), excp);                    
                            }
                        }
                        // A new element holding only the package id lets PKG_REFRESH reload even a
                        // newly defined package; refreshPackage fetches it and appends it when the
                        // list lacks it.
                        element = new PackageViewElement();
                        element.setPkgId(pkgId);
                        
                        syncWithUI(PKG_REFRESH, processedResponse, conn, element);
                    }
                } catch (Exception e) {
                    // element may be the listed one or the new one, depending on where the failure
                    // happened; DEF_REFRESH clears the mark only when it is not null.
                    syncWithUI(DEF_REFRESH, new ActionResponse("1000", (String) null), conn, element);
                    logResult(conn.getConnectionName(), "Define package", e);
                    return new Status(Status.INFO, "PackageDefine", "PackageDefine failed", e);
                }
                return new EndevorStatus(Status.OK, "PackageDefine", "PackageDefine ended", processedResponse);
            }
        };
        // SHORT priority, the same as reset.
        j.setPriority(Job.SHORT);
        j.schedule();
    }
    
}
