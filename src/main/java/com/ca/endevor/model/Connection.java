/*
 * Holds the settings of one server connection and caches what is fetched for it: the repository
 * tree, type definitions per system and processor groups per type. Remote calls go through
 * ActionThrottle, and results stay in fields until refresh clears them, so repeated lookups are
 * served from memory. Listeners registered on the PropertyChangeSupport are told about new
 * inventory and about the connection itself on the SWT UI thread. It also tracks executing
 * packages under the object's monitor and finds or opens package files in the workspace.
 */
package com.ca.endevor.model;

import com.ca.endevor.element.Stage;
import com.ca.endevor.element.SubSystem;
import com.ca.endevor.service.stub.EndevorServiceStub.ProcessorGroup;
import com.ca.endevor.service.stub.EndevorServiceStub.Type;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.RepositoryTreeView;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Connection implements IConnection  {
	private static final Logger logger = Logger.getLogger(Connection.class);

	/**
	 * Fires "inventory" and "connection" events; it is created in the constructor, so every
	 * constructed instance has one.
	 */
	PropertyChangeSupport pcs = null;

	private String userName = null;

	private String userPassword = null;

	private String connectionName = null;

	private String jobName = null;

	private String pgmName = null;

	private String cmewURL = null;

	private String hostName = null;

	/**
	 * Root of the fetched repository tree. It is null until getInventory first succeeds, and it is
	 * fetched again while it reports that it is refreshing.
	 */
	private RepositoryNode rNode = null;
	// this is the server name used for the current connection
	private String serverName = null;

	/**
	 * serverName, serverPortNumber and dataSource each back two accessor pairs:
	 * getEndevorServer/getServerName, getPort/getServerPortNumber and getdataSource/getDataSource.
	 * Either setter of a pair changes what both of its getters return.
	 */
	private String serverPortNumber = null;
	private String dataSource = null;
	private String protocol = null;
	private String configuration = null;
	private String confDetails = null;
	private String serviceURL = null;
	/**
	 * Type lists cached by system name. getTypes creates this map lazily, together with typeLocks,
	 * and refresh empties it.
	 */
	private Map<String, List<Type>> types;
	/**
	 * Holds one lock object per system name. Calls for the same system fetch once, while calls for
	 * different systems fetch in parallel. refresh keeps these locks.
	 */
	private Map<String, Object> typeLocks;
	/**
	 * A key that is present counts as fetched, even if its list is null or empty.
	 */
	private Map<Type, List<ProcessorGroup>> processorGroupMap;

	private ArrayList<Stage> environmentMap;
	private PackageFilter packageFilter;
	private PackageList packageList = new PackageList(this);
	private ArrayList<PackageViewElement> executingPackages = new ArrayList<PackageViewElement>();
	private boolean retrieveJobCanceling = false;
	private boolean filteringOptionsSet = false;

	public ArrayList<Stage> getEnvironments() {
		return environmentMap;
	}

	public void storeEnvironments(ArrayList<Stage> environments) {
		environmentMap = environments;
	}

	public String getEndevorServer() {
		return this.serverName;
	}

	public void setEndevorServer(String serverName) {
		this.serverName = serverName;
	}

	public String getPort() {
		return this.serverPortNumber;
	}

	public void setPort(String port) {
		this.serverPortNumber = port;
	}

	public String getdataSource() {
		return this.dataSource;
	}

	public void setdataSource(String dataSourcep) {
		this.dataSource = dataSourcep;
	}

	public String getCmewURL() {
		return this.cmewURL;
	}

	public void setCmewURL(String url) {
		this.cmewURL = url;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public Connection() {
		pcs = new PropertyChangeSupport(this);
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getPgmName() {
		return pgmName;
	}

	public void setPgmName(String pgmName) {
		this.pgmName = pgmName;
	}

	public String getUserName() {
		// Stores "unknown" when no name was set, so callers never receive null.
		if (userName == null)
			userName = "unknown";
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getProtocol() {
		return this.protocol;
	}

	public PackageFilter getPackageFilter() {
		return packageFilter;
	}

	public void SetPackageFilter(PackageFilter filter) {
		this.packageFilter = filter;

	}

	public PackageList getPackageList() {
		return packageList;
	}

	/**
	 * Builds a sorted subsystem list from a fixed local XML file. Each "element" node must have
	 * quoted text in all eight child tags read below; a missing tag or empty text throws
	 * NullPointerException. Only environment, system, subsystem and stage are copied into each
	 * SubSystem. A parse failure is logged and gives an empty list.
	 */
	public LinkedList<SubSystem> getLocalInventory() {

		SubSystem aSubSystem = null;
		NodeList nodeList = null;
		NodeList retValues = null;

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Document doc;
		try {
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
			doc = builder.parse("c:\\temp\\ndvrsamplold.xml");
			retValues = doc.getElementsByTagName("element");
		} catch (ParserConfigurationException e) {
			UIPlugin.logError(e);
		} catch (SAXException e) {
			UIPlugin.logError(e);
		} catch (IOException e) {
			UIPlugin.logError(e);
		}

		LinkedList<SubSystem> ssList = new LinkedList<SubSystem>();
		int nodeListLength = 0;
		// retValues stays null after any parse failure, so the length stays zero and the loop is
		// skipped.
		if (retValues != null) {
			nodeListLength = retValues.getLength();
		}
		for (int i = 0; i < nodeListLength; i++) {
			aSubSystem = new SubSystem();
			Element elt = (Element) retValues.item(i);

			nodeList = elt.getElementsByTagName("ENV_NAME");
			Node tmp = nodeList.item(0);
			String envName = stripQuotes(nodeList.item(0)
					.getFirstChild().getNodeValue());

			nodeList = elt.getElementsByTagName("SYS_NAME");
			tmp = nodeList.item(0);
			String sysName = stripQuotes(nodeList.item(0)
					.getFirstChild().getNodeValue());

			nodeList = elt.getElementsByTagName("SBS_NAME");
			tmp = nodeList.item(0);
			String sbsName = stripQuotes(nodeList.item(0)
					.getFirstChild().getNodeValue());

			nodeList = elt.getElementsByTagName("FULL_ELM_NAME");
			tmp = nodeList.item(0);
			String fulElmName = stripQuotes(nodeList.item(0)
					.getFirstChild().getNodeValue());

			nodeList = elt.getElementsByTagName("STG_NAME");
			tmp = nodeList.item(0);
			String stgName = stripQuotes(nodeList.item(0)
					.getFirstChild().getNodeValue());

			nodeList = elt.getElementsByTagName("TYPE_NAME");
			tmp = nodeList.item(0);
			String typeName = stripQuotes(nodeList.item(0)
					.getFirstChild().getNodeValue());

			nodeList = elt.getElementsByTagName("ELM_VV");
			tmp = nodeList.item(0);
			String vvll = stripQuotes(nodeList.item(0).getFirstChild()
					.getNodeValue());

			nodeList = elt.getElementsByTagName("ELM_LL");
			tmp = nodeList.item(0);
			String ll = stripQuotes(nodeList.item(0).getFirstChild()
					.getNodeValue());

			aSubSystem.setEnv(new String(envName));
			aSubSystem.setSys(new String(sysName));
			aSubSystem.setSub(new String(sbsName));
			aSubSystem.setStgName(new String(stgName));

			ssList.add(aSubSystem);

		}

		// Uses SubSystem's natural ordering.
		Collections.sort(ssList);
		return ssList;

	}

	/**
	 * Drops the first and last character: the five-character text "DEV" in quotes becomes DEV.
	 * Input shorter than two characters throws StringIndexOutOfBoundsException.
	 */
	private static String stripQuotes(String theValue) {
		String newValue = theValue.substring(1, theValue.length() - 1);
		return newValue;
	}

	/**
	 * Fetches the tree only when none is held or the held one is refreshing; otherwise it reuses
	 * the held tree. Either way it publishes the tree as "inventory". After a failed fetch, which
	 * is logged, the previous node is still published if there is one.
	 */
	public void getInventory() {

		if (rNode == null || rNode.isRefreshing()) {
			try {
				rNode = ActionThrottle.getInstance().getAllRepoData(this, rNode);
			} catch (Exception e) {
				UIPlugin.logError(e);
			}
		}
		// Copied into a final local so the Runnable, which runs later, sees this value even if
		// rNode is replaced in the meantime.
		final RepositoryNode compNode = rNode;
		if (compNode != null) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					pcs.firePropertyChange("inventory", null, compNode);
				}
			});

		}

	}

	public void refreshPackages() {
		PackageViewController.getInstance().refreshPackageList(this, true);
	}

	/**
	 * Returns the folder named after this connection in the packages project, creating it on first
	 * use. A creation failure is logged and the handle is returned anyway.
	 */
	public IFolder getPackagePath() {
		IFolder pkgPath = UIPlugin.getPackagesProject().getFolder(connectionName);
		try {
			if (!pkgPath.exists()) {
				pkgPath.create(IResource.NONE, true, null);
			}
		} catch (CoreException e) {
			UIPlugin.logError(e);
		}
		return pkgPath;
	}
	
	/**
	 * Clears the context package of each project bound to this connection's name, unless that
	 * package is in the package list with status INEDIT (in any case). Projects whose package is
	 * not in the list are cleared too.
	 */
	public void updateProjectPackages() {
		IProject[] prjs;
		prjs = ProjectList.getInstance().getProjectsByHost(connectionName);
		int count = prjs.length;
		for (int i = 0; i < count; i++) {
			Project proj = (Project) prjs[i];
			String packName = proj.getContextPackage();
			int pkg = this.getPackageList().findPackage(packName);
			if (pkg != -1){
				PackageViewElement element = this.getPackageList().getPackages().get(pkg);
				if (element.getStatus().equalsIgnoreCase("INEDIT"))
					continue;
			}
			proj.setContextPackage("");

		}
	}
	
	public void openPackageSCL(String pkgName) {
		openPackageSCL(getPackageList().getSCLFile(pkgName));
	}
	
	/**
	 * Blocks the calling thread until the file exists, touching it on each pass. CoreException is
	 * swallowed and the loop retries.
	 */
	public void openPackageSCL(IFile sclFile) {

		// Wait till scl file is available for
		// read
		while (!sclFile.exists()) {
			try {
				sclFile.touch(null);
			} catch (CoreException ce) {

			}
		}

		UIPlugin.openResource(sclFile);

	}

	/**
	 * Returns the field itself, without taking the monitor.
	 */
	public ArrayList<PackageViewElement> getExecutingPackages() {
		return executingPackages;
	}

	public synchronized void addExecutingPackage(PackageViewElement pve) {
		executingPackages.add(pve);
	}

	public synchronized void removeExecutingPackage(PackageViewElement pve) {
		// The view is refreshed only when the element was actually in the list.
		if (executingPackages.remove(pve)){
			PackageViewController.getInstance().refreshPackagesInPackageView(new PackageViewElement[]{pve});
		}
	}

	public synchronized boolean isPackageExecuting(PackageViewElement pve) {
		return executingPackages.contains(pve);
	}

	public synchronized boolean isAnyPackageExecuting() {
		return !executingPackages.isEmpty();
	}

	/**
	 * The object monitor guards only map creation and the per-system lock lookup. The slow fetch
	 * therefore runs under that system's own lock and does not block other systems. A null fetch
	 * result is not cached, so the next call fetches again.
	 */
	public List<Type> getTypes(String sysName) {
		Object lock;
		synchronized (this) {
			if (types == null) {
				types = Collections.synchronizedMap(new HashMap<String, List<Type>>());
				typeLocks = new HashMap<String, Object>();
			}

			lock = typeLocks.get(sysName);
			if (lock == null) {
				lock = new Object();
				typeLocks.put(sysName, lock);
			}
		}

		synchronized (lock) {
			if (types.get(sysName) == null) {
				types.put(sysName, ActionThrottle.getInstance().getTypes(this, sysName));
			}
		}
		// Read after the per-system lock is released, so a refresh in between makes this return
		// null.
		return types.get(sysName);
	}

	/**
	 * Keeps only types whose environment, stage id and system equal the arguments exactly. For
	 * example, DEV, 1 and FIN keeps just the types with those three strings. When none match, it
	 * logs a warning and returns an empty list.
	 */
	public List<Type> getTypes(String envName, String stgId, String sysName) {
		List<Type> typeList = new ArrayList<Type>();

		for (Type type : getTypes(sysName)) {
			// match sysName too
			if (type.getEnvName().equals(envName) && type.getStgId().equals(stgId) && type.getSysName().equals(sysName))
				typeList.add(type);
		}
		if (typeList.isEmpty()) {
			logger.warn("No type definitions found for ENV " + envName + " SYS " + sysName + " STG " + stgId);
		}
		return typeList;
	}

	/**
	 * Returns the first exact match on all four names, or null after a warning.
	 */
	public Type getType(String typeName, String envName, String stgId, String sysName) {
		// match sysName too
		for (Type type : getTypes(sysName)) {
			if (type.getTypeName().equals(typeName) && type.getEnvName().equals(envName) && type.getStgId().equals(stgId) && type.getSysName().equals(sysName))
				return type;
		}
		logger.warn("Unknown type: " + typeName + " in ENV " + envName + " SYS " + sysName + " STG " + stgId);
		return null;
	}

	public List<ProcessorGroup> getProcessorGroups(String typeName, String envName, String stgId, String sysName) {
		Type type = getType(typeName, envName, stgId, sysName);
		return getProcessorGroups(type);
	}

	/**
	 * Makes one ActionThrottle call per type, then caches the result. Because of containsKey, a
	 * null result is cached until refresh as well.
	 */
	public List<ProcessorGroup> getProcessorGroups(Type type) {
		if (processorGroupMap == null)
			processorGroupMap = new HashMap<Type, List<ProcessorGroup>>();
		if (!processorGroupMap.containsKey(type))
			processorGroupMap.put(type, ActionThrottle.getInstance().getProcGroups(this, type));
		return processorGroupMap.get(type);
	}

	/**
	 * Fills the processor group cache for all types of the project's environment, stage and system
	 * with one bulk fetch instead of one call per type. It returns without fetching when every
	 * such type is already cached, which includes the case where there are no types.
	 */
	public void prefetchProcessorGroups(Project prj){
		// construct the processorGroupMap
		if (processorGroupMap == null)
			processorGroupMap = new HashMap<Type, List<ProcessorGroup>>();
		// get all the types for a particular stage
		List<Type> typeList = getTypes(prj.getEnvironment(), prj.getStage(), prj.getSystem());
		boolean preFetchDone = true;
		// check to get processor group list or not (if all the types in current stage not in processorGroupMap)
		for (Type type : typeList) {
			if (!processorGroupMap.containsKey(type)){
				preFetchDone = false;
				break;
			}
		} 
		if(preFetchDone)
			return;
		List<ProcessorGroup> procGroupList=ActionThrottle.getInstance().getProcGroups(this,prj);

		// initialize each list (for each type) in processorGroupMap with emptyArrayList
		for (Type type : typeList) {
			// Overwrites lists that are already cached, so a second prefetch does not duplicate
			// groups.
			List<ProcessorGroup> tempList = new ArrayList<ProcessorGroup>();
			processorGroupMap.put(type, tempList);
		}
		
		// extract procgroups from procGroupList according to their types and add to respective type in processorGroupMap
		for(ProcessorGroup procGroup : procGroupList){
			for(Type type : typeList){
				// Groups are matched by type name only. Each group goes to the first type with
				// that name, and a group with no matching type is dropped. For example, types
				// COBOL and JCL with groups G1/COBOL, G2/JCL and G3/COBOL give COBOL [G1, G3] and
				// JCL [G2].
				if(type.getTypeName().equals(procGroup.getTypeName())){
					processorGroupMap.get(type).add(procGroup);
					break;
				}
			}
		}
		
	}

	/**
	 * Empties both caches so the next lookups go back to the server, and asks the repository node
	 * to refresh. typeLocks is kept.
	 */
	public void refresh() {
		if (types != null)
			types.clear();
		if (processorGroupMap != null)
			processorGroupMap.clear();
		if (rNode != null)
			rNode.refresh();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		pcs.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		pcs.removePropertyChangeListener(l);
	}

	public void establishListener() {
		// set up this object to update the repository view
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {

				// If there is no active page or the repository view is not open, no listener is
				// added and nothing fires.
				IWorkbenchPage aPage = UIPlugin.getActivePage();
				if (aPage != null) {
					IViewPart aPart = (RepositoryTreeView) aPage.findView("com.ca.endevor.repositoryView");

					if (aPart != null) {
						RepositoryTreeView aView = (RepositoryTreeView) aPart;
						addPropertyChangeListener(aView);
						// A null old value means PropertyChangeSupport always delivers this event,
						// so the newly added view receives the connection.
						pcs.firePropertyChange("connection", null, Connection.this);
						EndevorRepContentProvider.refresh(connectionName);
					}

				}
			}
		});
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerPortNumber() {
		return serverPortNumber;
	}

	public void setServerPortNumber(String serverPortNumber) {
		this.serverPortNumber = serverPortNumber;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getConfiguration() {
		return configuration;
	}

	public void setConfiguration(String configuration) {
		this.configuration = configuration;
	}

	public String getConfDetails() {
		return confDetails;
	}

	public void setConfDetails(String confDetails) {
		this.confDetails = confDetails;
	}

	public String getServiceURL() {
		return serviceURL;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	public boolean isRetrieveJobCanceling() {
		return retrieveJobCanceling;
	}

	/**
	 * Stores the flag that isRetrieveJobCanceling() returns.
	 */
	public void isRetrieveJobCanceling(boolean canceling) {
		this.retrieveJobCanceling = canceling;
	}
	
	public boolean isFilteringOptionsSet() {
		return filteringOptionsSet;
	}
	
	public void SetFilteringOptionsSet(boolean isFilteringOptionsSet) {
		this.filteringOptionsSet = isFilteringOptionsSet;
	}
	
}
