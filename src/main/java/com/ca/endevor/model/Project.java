/*
 * Holds the settings of one Endevor project (name, description, path, CCID, connection, context
 * package, current flag) and a cached list of element map entries. fetchMapElements loads or
 * reloads that cache through ActionThrottle and then notifies listeners on the UI thread with a
 * "map" event. fetchEntryStageNodes and fetchMapTreeNodes walk the cached list, filtered by the
 * stage and environment patterns inherited from ProjectFilter, and build a system, subsystem,
 * environment, stage, element node tree. clearCache empties the cache so the next fetch reloads
 * it. saveElement and addElement hand the work to AddElementSCLAction and refresh the content
 * provider when it succeeds.
 */
package com.ca.endevor.model;

import com.ca.endevor.service.AddElementSCLAction;
import com.ca.endevor.service.ResultsPkg;
import com.ca.endevor.service.stub.EndevorServiceStub;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.swt.widgets.Display;

/**
 * The stage and environment patterns used by both tree builders come from ProjectFilter and are
 * only built in setStage and setEnvironment, so both setters must have been called before either
 * tree is built.
 */
public class Project extends ProjectFilter implements IProject {
    private static final Logger logger = Logger.getLogger(Project.class);
    public static final String SEARCH_PROJECT = "EndevorSearchResults";
    /**
     * The string fields start as null; their getters replace null with an empty string, so callers
     * never receive null from them.
     */
    String name = null;
    String description = null;
    String path = null;
    /**
     * Kept in step with the connection field: setConnection stores the name here and the resolved
     * Connection object below.
     */
    String connectionName = null;
    String ccid = null;
    Connection connection = null;
    /**
     * Cache of map rows. Null means not loaded, either before the first fetch or after clearCache;
     * both tree builders treat null as an empty list.
     */
    LinkedList<ElementViewElement> mapElements = new LinkedList<ElementViewElement>();
    List<EndevorServiceStub.ProcessorGroup> processorGroups = null;
    /**
     * Built once and reused by fetchEntryStageNodes; each call refreshes this same node rather
     * than creating a new tree.
     */
    ProjectNode pNode = null;
    /**
     * Root node reused by fetchMapTreeNodes, separate from pNode, so the two trees are rebuilt
     * independently.
     */
    RootNode rNode = null;

    /**
     * Starts as an empty string, not null, so getContextPackage returns "" before anything is set.
     */
    String contextPackage = "";
    /**
     * Exposed both as a boolean (isCurrent) and as the strings "true"/"false" (getCurrentFlag,
     * setCurrentFlag).
     */
    boolean current = false;

    /**
     * Created in the constructor and shared by every listener method and by the "map" and
     * "contextPackage" events.
     */
    PropertyChangeSupport pcs = null;

    boolean retrieveJobCanceling = false;


    /**
     * Constructor for Project class
     */
    public Project() {
        /*
         * init data
         */
        pcs = new PropertyChangeSupport(this);
    }

    /**
     * Get the description for the project
     * 
     * @return the description
     */
    @Override
    public String getDescription() {
        if (logger.isDebugEnabled()) {
            logger.debug("getDescription() - start");
        }
        // The empty string is stored back into the field, so later calls return the same instance.
        if (description == null)
            description = new String("");
        if (logger.isDebugEnabled()) {
            logger.debug("getDescription() - end");
        }
        return description;
    }

    /**
     * Set description for project
     * 
     * @param description
     *        the description for the project
     */
    @Override
    public void setDescription(String description) {
        if (logger.isDebugEnabled()) {
            logger.debug("setDescription(String) - start");
        }
        // Null is accepted here; the next getDescription call turns it into an empty string.
        this.description = description;
        if (logger.isDebugEnabled()) {
            logger.debug("setDescription(String description=" + description
                    + ") - end");
        }
    }

    /**
     * Retrieve the name of the project
     * 
     * @return name
     */
    @Override
    public String getName() {
        if (logger.isDebugEnabled()) {
            logger.debug("getName() - start");
        }
        if (name == null)
            name = new String("");
        if (logger.isDebugEnabled()) {
            logger.debug("getName() - end");
        }
        return name;
    }

    /**
     * Set the name of the project
     * 
     * @param name
     *        the name to set
     */
    @Override
    public void setName(String name) {
        if (logger.isDebugEnabled()) {
            logger.debug("setName(String) - start");
        }
        this.name = name;
        if (logger.isDebugEnabled()) {
            logger.debug("setName(String name=" + name + ") - end");
        }
    }

    /**
     * Retrive the path for the endevor project
     * 
     * @return the path
     */
    @Override
    public String getPath() {
        if (logger.isDebugEnabled()) {
            logger.debug("getPath() - start");
        }
        if (path == null)
            path = new String("");
        if (logger.isDebugEnabled()) {
            logger.debug("getPath() - end");
        }
        return path;
    }

    /**
     * Set the path for the endevor project
     * 
     * @param file
     *        the path to set
     */
    @Override
    public void setPath(String file) {
        if (logger.isDebugEnabled()) {
            logger.debug("setPath(String) - start");
        }
        this.path = file;
        if (logger.isDebugEnabled()) {
            logger.debug("setPath(String path=" + path + ") - end");
        }
    }

    /**
     * Get the default ccid which will be put on pieces in the project
     * 
     * @return the ccid
     */
    @Override
    public String getCCID() {
        if (logger.isDebugEnabled()) {
            logger.debug("getCCID() - start");
        }
        if (ccid == null)
            ccid = new String("");
        if (logger.isDebugEnabled()) {
            logger.debug("getCCID() - end");
        }
        return ccid;
    }

    /**
     * Set the default ccid for the Endevor project
     * 
     * @param ccid
     *        the ccid to set
     */
    @Override
    public void setCCID(String ccid) {
        if (logger.isDebugEnabled()) {
            logger.debug("setCCID(String) - start");
        }
        this.ccid = ccid;
        if (logger.isDebugEnabled()) {
            logger.debug("setCCID(String ccid=" + ccid + ") - end");
        }
    }

    /**
     * Get the connection which the project relates to
     * 
     * @return the connection
     */
    @Override
    public String getConnection() {
        if (logger.isDebugEnabled()) {
            logger.debug("getConnection() - start");
        }
        // Unlike the other getters, a null name is not stored back; "" is returned on each call
        // and the end log is skipped.
        if (connectionName == null) {
            return "";
        }
        if (logger.isDebugEnabled()) {
            logger.debug("getConnection() - end");
        }
        return connectionName;
    }

    /**
     * Set the connection for this project
     * 
     * @param connection
     *        the connection to set
     */
    @Override
    public void setConnection(String connection) {
        if (logger.isDebugEnabled()) {
            logger.debug("setConnection(String) - start");
        }
        // A null name is ignored, so the previous connection and its name both stay in place.
        if (connection == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("setConnection(String connection=" + connection
                        + ") - end");
            }
            return;
        }

        // The resolved Connection is used later by fetchEntryStageNodes to look up element types,
        // so a connection must be set before that tree is built.
        this.connection = ConnectionList.getInstance().getConnection(connection);
        this.connectionName = connection;

        if (logger.isDebugEnabled()) {
            logger.debug("setConnection(String connection=" + connection
                    + ") - end");
        }
    }

    /**
     * Determine if this project is the current project for the parent node
     * 
     * @return the current
     */
    @Override
    public String getCurrentFlag() {
        if (logger.isDebugEnabled()) {
            logger.debug("getCurrentFlag() - start");
        }
        // Converts the boolean to the string form used by getCurrentFlag and setCurrentFlag.
        String retVal = "false";
        if (current)
            retVal = "true";

        if (logger.isDebugEnabled()) {
            logger.debug("getCurrentFlag() - end");
        }
        return retVal;
    }

    /**
     * Set the current flag
     * 
     * @param current0
     *        the current to set
     */
    @Override
    public void setCurrentFlag(String current0) {
        if (logger.isDebugEnabled()) {
            logger.debug("setCurrentFlag(String) - start");
        }
        // Comparison ignores case, so "TRUE" or "True" set the flag. Any other non-null text,
        // including "", clears it. A null argument throws NullPointerException, because
        // equalsIgnoreCase is called on it.
        if (current0.equalsIgnoreCase("true"))
            current = true;
        else
            current = false;
        if (logger.isDebugEnabled()) {
            logger.debug("setCurrentFlag(String current=" + current0
                    + ") - end");
        }
    }

    /**
     * @return the contextPackage
     */
    @Override
    public String getContextPackage() {
        return contextPackage;
    }

    /**
     * @param contextPackage
     *        the contextPackage to set
     */
    @Override
    public void setContextPackage(final String contextPackage) {
        // The field changes at once on the calling thread, but listeners hear about it later on
        // the SWT UI thread. Because the old value is passed as null, PropertyChangeSupport fires
        // even when the package is unchanged.
        this.contextPackage = contextPackage;
        // notify the listeners on the UI thread
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                pcs.firePropertyChange("contextPackage", null, contextPackage);
            }
        });
    }

    /**
     * Boolean view of the same flag that getCurrentFlag reports as a string.
     */
    @Override
    public boolean isCurrent() {
        if (logger.isDebugEnabled()) {
            logger.debug("isCurrent() - start");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("isCurrent() - end");
        }
        return current;
    }

    /**
     * Setter overload sharing the getter's name; it writes the same field as setCurrentFlag.
     */
    @Override
    public void isCurrent(boolean current) {
        if (logger.isDebugEnabled()) {
            logger.debug("isCurrent(boolean) - start");
        }
        this.current = current;
        if (logger.isDebugEnabled()) {
            logger.debug("isCurrent(boolean current=" + current + ") - end");
        }
    }

    /**
     * @return the retrieveJobCanceling
     */
    public boolean isRetrieveJobCanceling() {
        // A plain field with no synchronization; readers on other threads see whatever was last
        // written.
        return retrieveJobCanceling;
    }

    /**
     * @param retrieveJobCanceling
     *        the retrieveJobCanceling to set
     */
    public void isRetrieveJobCanceling(boolean retrieveJobCanceling) {
        this.retrieveJobCanceling = retrieveJobCanceling;
    }

    /**
     * After this, the next fetchMapElements call reloads from ActionThrottle even with refresh
     * false. Until then both tree builders see an empty list.
     */
    public void clearCache() {
        mapElements = null;
        processorGroups = null;
        if (logger.isDebugEnabled())
            logger.debug("clearCache() - end");
    }

    @Override
    public LinkedList<ElementViewElement> fetchMapElements(boolean refresh) {
        if (logger.isDebugEnabled())
            logger.debug("fetchMapElements() - start");
        // Reloads when nothing is cached or the caller forces a refresh; otherwise the cached list
        // is returned unchanged.
        if (mapElements == null || refresh) {
            mapElements = ActionThrottle.getInstance().getMapElements(this);
            // A null result, or a list whose first entry is null, is replaced by an empty list.
            // For example, a result of [null] becomes []. Since [] is not null, later calls with
            // refresh false keep it and do not call ActionThrottle again.
            if (mapElements == null || (mapElements.size() > 0 && mapElements.getFirst() == null)) {
                mapElements = new LinkedList<ElementViewElement>();
            }
        }
        // notify the listeners on the UI thread
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                if (logger.isDebugEnabled())
                    logger.debug("run() - start");
                // The old value is null and the new value is this project, so the event always
                // fires and listeners receive the project itself.
                pcs.firePropertyChange("map", null, Project.this);
                if (logger.isDebugEnabled())
                    logger.debug("run() - end");
            } // run
        });

        if (logger.isDebugEnabled())
            logger.debug("fetchMapElements() - end");
        return mapElements;
    }

    /**
     * Fetch the children of this project
     */
    @Override
    public ProjectNode fetchEntryStageNodes() {
        if (logger.isDebugEnabled())
            logger.debug("fetchEntryStageNodes() - start");
        // build environments and systems list
        if (pNode == null) {
            pNode = new ProjectNode();
        }
        // refresh is called before rebuilding, and refreshFinished after the loop, so the node's
        // children are rebuilt between the two calls.
        pNode.refresh();
        pNode.setNodeName(this.getName());
        
        // These hold the keys of the previous row, so a node is created only when a key differs
        // from the row before. Rows with the same key must therefore be next to each other in the
        // list.
        String env = null;
        String sys = null;
        String sub = null;        
        String ele = null;
        String typ = null;
        String stg = null;
        EnvironmentNode envNode = null;
        SystemNode sysNode = null;
        SubSystemNode subNode = null;
        StageNode stgNode = null;

        LinkedList<ElementViewElement> listToProcess = mapElements != null ? mapElements
                : new LinkedList<ElementViewElement>();
        for (int i = 0; i < listToProcess.size(); i++) {
            ElementViewElement ele0 = listToProcess.get(i);

            // The stage id is trimmed before matching, but the environment name below is not.
            // Patterns come from ProjectFilter.createPattern, where "*" becomes ".*" and "?" or
            // "%" become ".". For example, stage filter "1?" gives "1." and matches "12".
            // matches() requires the whole string to match.
            if (getStgPattern().matcher(ele0.getStg_id().trim()).matches() == false) {
                continue;
            }

            if (getEnvPattern().matcher(ele0.getEnv_name()).matches() == false) {
                continue;
            }

            // A change of system clears every lower key. For example, rows (SYS1, SUBA) and (SYS2,
            // SUBA) still produce a SUBA node under SYS2.
            if (sys == null || !sys.equals(ele0.getSys_name())) {
                sys = new String(ele0.getSys_name());
                SystemNode node0 = new SystemNode();
                node0.setNodeName(sys);
                // The node returned by setChild, not node0, becomes the parent for the rows that
                // follow.
                sysNode = (SystemNode) pNode.setChild(node0);
                stg = null;
                env = null;
                ele = null;
                sub = null;
            }

            if (sub == null || !sub.equals(ele0.getSbs_name())) {
                sub = new String(ele0.getSbs_name());
                SubSystemNode node0 = new SubSystemNode();
                node0.setNodeName(sub);
                subNode = (SubSystemNode) sysNode.setChild(node0);
                stg = null;
                env = null;
                ele = null;
            }

            // Environments are nested under the subsystem, so the same environment can appear
            // under several subsystems.
            if (env == null || !env.equals(ele0.getEnv_name())) {
                env = new String(ele0.getEnv_name());
                EnvironmentNode node0 = new EnvironmentNode();
                node0.setNodeName(env);
                envNode = (EnvironmentNode) subNode.setChild(node0);
                ele = null;
                stg = null;
            }
            // Compared against the untrimmed stage id, while the filter above used the trimmed
            // one.
            if (stg == null || !stg.equals(ele0.getStg_id())) {
                stg = new String(ele0.getStg_id());
                StageNode node0 = new StageNode();
                node0.setNodeName(stg);
                stgNode = (StageNode) envNode.setChild(node0);
                ele = null;
            }
            if (ele == null || !ele.equals(ele0.getFull_element_name())) {
                // evaluate the file extension based on the type
                // use type name when FileExt is null
                EndevorServiceStub.Type type = this.connection.getType(ele0.getType_name(), ele0.getEnv_name(),
                        ele0.getStg_id(), ele0.getSys_name());
                // The extension is the type's FileExt when the connection returns a type with a
                // non-empty FileExt; otherwise the type name is used. For example, element PAYROLL
                // of type COBOL gives "PAYROLL.cbl" when FileExt is "cbl", and "PAYROLL.COBOL"
                // when there is none.
                String fileExt = null; 
                if(type == null || type.getFileExt() == null || type.getFileExt().isEmpty())
                    fileExt = ele0.getType_name();
                else
                    fileExt = type.getFileExt();
                ele = new String(ele0.getFull_element_name() + "." +
                        fileExt);
                // The element node returned by setChild receives the row's map properties through
                // setNodeFromElement.
                ElementNode node0 = new ElementNode();
                node0.setNodeName(ele);
                ((ElementNode) stgNode.setChild(node0)).setNodeFromElement(ele0); // attach
                                                                                            // map
                                                                                            // properties
                                                                                            // to
                                                                                            // the
                                                                                            // element
                                                                                            // node
            }
        }
        if (logger.isDebugEnabled())
            logger.debug("fetchEntryStageNodes() - end");
        // Marks the end of the rebuild started by pNode.refresh above.
        pNode.refreshFinished();
        return pNode;
    }

    /**
     * Fetch the children of this project
     */
    @Override
    public RootNode fetchMapTreeNodes() {
        if (logger.isDebugEnabled())
            logger.debug("fetchMapTreeNodes() - start");
        // build environments and systems list
        if (rNode == null) {
            // Same walk as fetchEntryStageNodes, but over the RootNode cache. It does not consult
            // the connection, so it works before a connection is set.
            rNode = new RootNode();
        }
        rNode.refresh();
        rNode.setNodeName(this.getName());

        String env = null;
        String sys = null;
        String sub = null;
        String ele = null;
        String typ = null;
        String stg = null;
        EnvironmentNode envNode = null;
        SystemNode sysNode = null;
        SubSystemNode subNode = null;
        StageNode stgNode = null;

        LinkedList<ElementViewElement> listToProcess = mapElements != null ? mapElements
                : new LinkedList<ElementViewElement>();
        for (int i = 0; i < listToProcess.size(); i++) {
            ElementViewElement ele0 = listToProcess.get(i);

            if (getStgPattern().matcher(ele0.getStg_id().trim()).matches() == false) {
                continue;
            }

            if (getEnvPattern().matcher(ele0.getEnv_name()).matches() == false) {
                continue;
            }

            if (sys == null || !sys.equals(ele0.getSys_name())) {
                sys = new String(ele0.getSys_name());
                SystemNode node0 = new SystemNode();
                node0.setNodeName(sys);
                sysNode = (SystemNode) rNode.setChild(node0);
                stg = null;
                env = null;
                ele = null;
                sub = null;
            }

            if (sub == null || !sub.equals(ele0.getSbs_name())) {
                sub = new String(ele0.getSbs_name());
                SubSystemNode node0 = new SubSystemNode();
                node0.setNodeName(sub);
                subNode = (SubSystemNode) sysNode.setChild(node0);
                stg = null;
                env = null;
                ele = null;
            }

            if (env == null || !env.equals(ele0.getEnv_name())) {
                env = new String(ele0.getEnv_name());
                EnvironmentNode node0 = new EnvironmentNode();
                node0.setNodeName(env);
                envNode = (EnvironmentNode) subNode.setChild(node0);
                ele = null;
                stg = null;
            }

            if (stg == null || !stg.equals(ele0.getStg_id())) {
                stg = new String(ele0.getStg_id());
                StageNode node0 = new StageNode();
                node0.setNodeName(stg);
                stgNode = (StageNode) envNode.setChild(node0);
                ele = null;
            }

            if (ele == null || !ele.equals(ele0.getFull_element_name())) {
                // The type name is always used as the extension here. For example, PAYROLL of type
                // COBOL becomes "PAYROLL.COBOL".
                ele = new String(ele0.getFull_element_name() + "."
                        + ele0.getType_name());
                ElementNode node0 = new ElementNode();
                node0.setNodeName(ele);
                ((ElementNode) stgNode.setChild(node0)).setNodeFromElement(ele0); // attach
                                                                                            // map
                                                                                            // properties
                                                                                            // to
                                                                                            // the
                                                                                            // element
                                                                                            // node
            }
        }
        if (logger.isDebugEnabled())
            logger.debug("fetchMapTreeNodes() - end");
        // Ends the rebuild with refreshed(), where fetchEntryStageNodes uses refreshFinished().
        rNode.refreshed();
        return rNode;
    }

    /**
     * Add observer for changes to the project
     * 
     * @param provider
     */
    public void addPropertyChangeListener(PropertyChangeListener provider) {
        if (logger.isDebugEnabled()) {
            logger.debug("addPropertyChangeListener(PropertyChangeListener) - start");
        }

        // Listeners added here receive every property event, including "map" and "contextPackage".
        pcs.addPropertyChangeListener(provider);
        if (logger.isDebugEnabled()) {
            logger.debug("addPropertyChangeListener(PropertyChangeListener provider="
                    + provider + ") - end");
        }
    }

    /**
     * Add observer to propert with this name
     * 
     * @param name
     * @param provider
     */
    public void addPropertyChangeListener(String name,
            PropertyChangeListener provider) {
        // Once any listener is registered for a property name, further providers for that name are
        // ignored. To change it, the existing listener must be removed first.
        if (logger.isDebugEnabled()) {
            logger.debug("addPropertyChangeListener(PropertyChangeListener) - start");
        }
        // only add when no listener is registered for this property yet
        if (pcs.getPropertyChangeListeners(name).length == 0)
            pcs.addPropertyChangeListener(name, provider);
        if (logger.isDebugEnabled()) {
            logger.debug("addPropertyChangeListener(PropertyChangeListener provider="
                    + provider + ") - end");
        }
    }

    /**
     * Remove view as observer
     * 
     * @param view
     */
    public void removePropertyChangeListener(PropertyChangeListener view) {
        if (logger.isDebugEnabled()) {
            logger.debug("removePropertyChangeListener(PropertyChangeListener) - start");
        }

        // Removes only the listener registered for all properties; a listener added under a name
        // must be removed with the named overload.
        this.pcs.removePropertyChangeListener(view);
        if (logger.isDebugEnabled()) {
            logger.debug("removePropertyChangeListener(PropertyChangeListener view="
                    + view + ") - end");
        }
    }

    /**
     * Remove property listener
     * 
     * @param name
     * @param view
     */
    public void removePropertyChangeListener(String name,
            PropertyChangeListener view) {
        if (logger.isDebugEnabled()) {
            logger.debug("removePropertyChangeListener(PropertyChangeListener) - start");
        }

        this.pcs.removePropertyChangeListener(name, view);
        if (logger.isDebugEnabled()) {
            logger.debug("removePropertyChangeListener(PropertyChangeListener view="
                    + view + ") - end");
        }
    }

    /**
     * Returns the cache as it stands, without loading it; this is null before the first fetch and
     * after clearCache.
     */
    public LinkedList<ElementViewElement> fetchMapElementsList() {
        return mapElements;
    }

    public void saveElement(IFile file) {
        if (logger.isDebugEnabled()) {
            logger.debug("saveElement(String) - start");
        }
        AddElementSCLAction addAction = new AddElementSCLAction();
        // A null result is treated as failure. The method then returns without refreshing the
        // content provider and without the end log.
        if (addAction.saveElement(file) == null)
            return;
        // The content provider is refreshed only after a successful save, so views show the new
        // element.
        EndevorProjectContentProvider.refresh(this);
        if (logger.isDebugEnabled()) {
            logger.debug("saveElement(String file=" + file.getName() + ") - end");
        }
    }

    /**
     * Add element from this file to proc grp specified
     * 
     * @param file
     *        - element to be saved
     * @param system
     *        - system of the element
     * @param subsystem
     *        - subsystem of the element
     * @param element
     *        - element name to be saved as
     * @param procGroup
     *        - proc grp to save the element with
     */
    public void addElement(IFile file, String system, String subsystem,
            String element, String procGroup) {
        if (logger.isDebugEnabled()) {
            logger.debug("addElement(IFile, String, String, String) - start");
        }

        AddElementSCLAction addAction = new AddElementSCLAction();
        ResultsPkg resultsPkg = addAction.addElement(file, system, subsystem,
                element, procGroup);
        // A null result or a return code above 8 counts as failure. For example, return code 4 or
        // 8 refreshes the view, but 12 returns without refreshing.
        if (resultsPkg == null || resultsPkg.getRetcode() > 8)
            return;

        // The view refresh runs only on success, after the add has completed.
        EndevorProjectContentProvider.refresh(this);

        if (logger.isDebugEnabled()) {
            logger.debug("addElement(IFile file=" + file + ", String system="
                    + system + ", String subsystem=" + subsystem
                    + ", String procgrp=" + procGroup + ") - end");
        }
    }
}
