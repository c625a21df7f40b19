/*
 * Runs the plug-in's life cycle and holds the state its UI code shares. On start it configures
 * log4j from the bundle, loads ndvr.properties from beside the plug-in jar or from the bundle
 * directory, activates the new-connection command handler, and registers a workspace listener. It
 * then creates and opens the internal packages project, and defers reading saved connections and
 * projects from endevor.xml to the UI thread. Those objects are rebuilt and written back by
 * reflection: every public setter name of Connection and Project becomes an XML attribute, and a
 * Base64 step wraps the password. On stop it unregisters the listener, saves the state, deletes
 * linked package resources and disposes cached images. Static helpers give other classes the
 * singleton, resource strings, icons, logging, the sign-out override dialog, tree ancestor lookups
 * and editor opening.
 */
package com.ca.endevor.ui;

import com.ca.endevor.core.ResourceChangeHandler;
import com.ca.endevor.core.log.EndevorLog;
import com.ca.endevor.element.ElementWithOverride;
import com.ca.endevor.element.EndevorFileEditorInput;
import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.model.ActionThrottle;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.EndevorNode;
import com.ca.endevor.model.EnvironmentNode;
import com.ca.endevor.model.IEndevorNode;
import com.ca.endevor.model.PackageFilter;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.model.StageNode;
import com.ca.endevor.model.SubSystemNode;
import com.ca.endevor.model.SystemNode;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.actions.NewConnectionHandler;
import com.ca.endevor.ui.actions.RemoveConnectionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.core.TeamException;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.handlers.IHandlerActivation;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Main class for Endevor Plugin.
 */
public class UIPlugin extends AbstractUIPlugin {

    /**
     * Assigned in start(), so any method that logs through it needs start() to have run first.
     */
    private static Logger logger;

    /*
     * Endevor must store some information related to the Endevor Map information. This structure is
     * represented by four levels: Environment, Stage ,System and Sub-system. Order of the levels
     * impact on the retrieval of uniqueness of element
     */
    private static final int ENV = 0;
    /**
     * With ENV these select the ancestor type that getNodeName() looks for; getElementFromNode()
     * passes each of the four in turn.
     */
    private static final int STG = 1;
    private static final int SYS = 2;
    private static final int SUB = 3;

    /**
     * Positions in the override dialog's button array; MessageDialog.open() returns the index of
     * the pressed button, so these also decode its result in determineOverride().
     */
    private static final int Yestoall = 0;
    private static final int Yes = 1;
    private static final int No = 2;
    private static final int Cancel = 3;

    /**
     * Command ids that the handler service binds RemoveConnectionHandler and NewConnectionHandler
     * to.
     */
    private static final String REMOVE_COMMAND_ID = "com.ca.endevor.ui.removeConnectionCommand";
    private static final String NEW_COMMAND_ID = "com.ca.endevor.ui.newConnectionCommand";

    /**
     * Editor ids used by openResource(); a file whose default editor is ENDEVOR_BROWSER is opened
     * in ENDEVOR_EDITOR instead.
     */
    public static final String DEFAULT_EDITOR = "org.eclipse.ui.DefaultTextEditor";
    public static final String ENDEVOR_EDITOR = "com.ca.endevor.ui.editors.EndevorEditor";
    public static final String ENDEVOR_BROWSER = "com.ca.endevor.ui.editors.EndevorBrowser";

    /**
     * Set in the constructor; getDefault() and the static helpers read it.
     */
    static UIPlugin plugin;

    /** Plugin ID */
    public static final String PLUGIN_ID = "com.ca.endevor.ui"; //$NON-NLS-1$

    /** Id of the CA Endevor SCM Project Decorator. */
    public static final String DECORATOR_ID = "com.ca.endevor.ui.decorator"; //$NON-NLS-1$

    /** Name of the internal Endevor Packages project. */
    public static final String PACKAGES_PROJECT = ".endevorpackages"; //$NON-NLS-1$

    // Array to cache images.
    private Hashtable<String, ImageDescriptor> imageDescriptors;
    /**
     * Images created on demand by getImage(), keyed like imageDescriptors; the cache owns them and
     * disposeImages() disposes them.
     */
    private Map<String, Image> imageCache = new HashMap<String, Image>();
    /**
     * Only read and written through useCache() and setUseCache(); nothing else in this class
     * consults it.
     */
    private boolean useCache = true;

    /** Listener for changes of the global ignore patterns; takes no action. */
    protected IPropertyChangeListener m_pcListener = new IPropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            if (event.getProperty().equals("org.eclipse.team.uiglobal_ignores_changed")) { //$NON-NLS-1$
            }
        }
    };

    /**
     * Resources bundle.
     */
    private ResourceBundle resourceBundle;

    // Views
    Hashtable<String, ViewPart> views = null;

    /**
     * Created in the constructor; every log and logError/logWarning/logInfo helper delegates to
     * it.
     */
    private static EndevorLog endevorLog;

    /**
     * Stays null when ndvr.properties loads from neither location tried in start(); getNdvrConf()
     * then returns null.
     */
    private Configuration ndvrConf = null;

    /**
     * Obtained in the constructor, so the workbench must already be running when the plug-in is
     * created.
     */
    private static IHandlerService handlerService = null;
    /**
     * Kept so a later enable call can reactivate the existing activation instead of creating a new
     * handler; null until first enabled.
     */
    private static IHandlerActivation removeConnHandlerActivation = null;
    private static IHandlerActivation newConnHandlerActivation = null;

    /**
     * Set by loadPackageProject() during start(); cleanPackageProject() and getPackagesProject()
     * read it.
     */
    private static IProject packagesProject = null;

    /**
     * Kept so stop() can unregister the same listener instance it registered.
     */
    private ResourceChangeHandler resourceChangeHandler = null;

    /**
     * Sets the singleton, loads the resource bundle if present, and creates the log and handler
     * service references before start() runs.
     */
    public UIPlugin() {
        super();
        // Assigned first so getDefault() works for anything called later during construction or
        // activation.
        plugin = this;
        try {
            // A missing bundle leaves the field null: getResourceString() then returns keys
            // unchanged and bind(String) returns "!key!".
            resourceBundle = ResourceBundle.getBundle("com.ca.endevor.ui.CAUIPluginResources"); //$NON-NLS-1$
        } catch (MissingResourceException x) {
            resourceBundle = null;
        }
        endevorLog = new EndevorLog();

        // Fetched here once and shared by the enable and disable methods for both connection
        // commands.
        handlerService = PlatformUI.getWorkbench().getService( IHandlerService.class );
    }

    /**
     * Converts a "file" URL into a URI.
     */
    public static URI fixFileURL( URL url ) {
        // Only "file" URLs are accepted; a "jar:" or "http:" URL throws IllegalArgumentException
        // naming its protocol.
        if( !"file".equals( url.getProtocol() ) ) {
            throw new IllegalArgumentException( "protocol is " + url.getProtocol() );
        }
        // The URL's path text is taken as-is as a file name, so percent escapes in it are not
        // decoded before toURI().
        return new File( url.getFile() ).toURI();
    }

    /**
     * This method is called upon plug-in activation
     */
    @Override
    public void start(BundleContext context) throws Exception {
        // The superclass start must run first so bundle, state location and preference services
        // are available.
        super.start(context);
        // First assignment of the static logger; every later logger.isDebugEnabled() call relies
        // on this.
        logger = Logger.getLogger(UIPlugin.class);

        // Load LOG4J configuration info
        Bundle ActiveBundle = context.getBundle();
        // log4j.properties is looked up at the bundle root and handed to log4j's
        // PropertyConfigurator.
        IPath logProperties = new Path("log4j.properties"); //$NON-NLS-1$
        URL logPropertiesFileLocation = FileLocator.find(ActiveBundle, logProperties, null);
        PropertyConfigurator.configure(logPropertiesFileLocation);

        // Location of the code source containing this class, either the plug-in jar or a
        // directory.
        URL plugineemail = UIPlugin.class.getProtectionDomain().getCodeSource().getLocation();
        // Canonical path with the jar name stripped, so the file is looked for beside the jar:
        // "/eclipse/plugins/uiEndevorProject.jar" becomes "/eclipse/plugins/", and concat then
        // gives "/eclipse/plugins/ndvr.properties".
        String uibundlepath =
                new File(fixFileURL(plugineemail)).getCanonicalPath().replaceFirst("uiEndevorProject.jar",
                        "");

        // PropertiesConfiguration loads the file in its constructor; any failure is caught, a
        // warning is logged, and ndvrConf stays null.
        try {
            ndvrConf = new PropertiesConfiguration(uibundlepath.concat("ndvr.properties"));
        } catch (Exception e) {
            logWarning("Configuration file not found!");
        }

        // Logs the directory only when the first attempt succeeded.
        if (ndvrConf != null) {
            logInfo("Configuration file ndvr.properties was loaded from path=" + uibundlepath);
        }

        // Fallback for a directory-based bundle: for "/work/ui/bin" the file tried is
        // "/work/ui/bin" + separator + "ndvr.properties", since the path has no trailing
        // separator.
        if (ndvrConf == null) {
            try {
                // On URISyntaxException uibundlepath keeps the jar-stripped value from the first
                // attempt, and the second load uses that.
                uibundlepath = new File(plugineemail.toURI()).getCanonicalPath();
            } catch (URISyntaxException e) {
                logWarning("URI path not correct!");
            }

            // A failure here leaves ndvrConf null without logging.
            try {
                ndvrConf = new PropertiesConfiguration(uibundlepath.concat(File.separator + "ndvr.properties"));
            } catch (Exception e) {
                // Intentionally left empty.
            }
        }

        // The new-connection command is enabled from startup; the remove-connection command is
        // enabled only when enableRemoveConnectionHandler() is called.
        enableNewConnectionHandler();

        // Register to the addition and removal of project.
        resourceChangeHandler = new ResourceChangeHandler();
        // Only POST_CHANGE events reach the handler, i.e. after workspace changes are complete.
        ResourcesPlugin.getWorkspace().addResourceChangeListener(resourceChangeHandler, IResourceChangeEvent.POST_CHANGE);

        // Connections and projects are restored later on the UI thread, after start() returns, so
        // ConnectionList and ProjectList may still be empty right after activation.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                loadEndevor();
            }
        });

        // Ensure initialization.
        TempFileManager.init();

        // Used to store Endevor related packages.
        loadPackageProject();

        // Debug trace guarded so the string is logged only when debug is enabled.
        if (logger.isDebugEnabled()) {
            logger.debug("start(BundleContext) - end"); //$NON-NLS-1$
        }
    }

    /**
     * This method is called when the plug-in is stopped
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        // Teardown runs in a fixed order: listener first, then state saving, then resource and
        // image cleanup, then the superclass.
        if (logger.isDebugEnabled()) {
            logger.debug("stop(BundleContext) - start"); //$NON-NLS-1$
        }
        // Removing the listener first means the deletions done by cleanPackageProject() below are
        // not delivered to it.
        if (resourceChangeHandler != null) {
            ResourcesPlugin.getWorkspace().removeResourceChangeListener(resourceChangeHandler);
            resourceChangeHandler = null;
        }
        // Writes connections and projects to endevor.xml while the lists still hold them.
        saveEndevor();
        FilterManager.saveAll();
        TempFileManager.getInstance().dispose();
        // Removes linked resources from the packages project so links do not carry over to the
        // next session.
        cleanPackageProject();
        // Disposes cached SWT images before the superclass stop.
        disposeImages();
        super.stop(context);
        if (logger.isDebugEnabled()) {
            logger.debug("stop(BundleContext) - end"); //$NON-NLS-1$
        }
    }

    /**
     * Returns the active workbench page.
     */
    public static IWorkbenchPage getActivePage() {
        // Needs an active workbench window, which the workbench reports on the UI thread; the
        // chain has no null checks.
        return plugin.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    }

    /**
     * Returns the shared instance.
     */
    public static UIPlugin getDefault() {
        return plugin;
    }

    /**
     * Returns the workspace instance.
     */
    public static IWorkspace getWorkspace() {
        return ResourcesPlugin.getWorkspace();
    }

    /**
     * Returns the string from the plugin's resource bundle, or 'key' if not found.
     */
    public static String getResourceString(String key) {
        // Returns the key itself when the bundle is absent or lacks the key, e.g. "UIPlugin.Yes"
        // comes back as "UIPlugin.Yes".
        ResourceBundle bundle = UIPlugin.getDefault().getResourceBundle();
        try {
            return (bundle != null) ? bundle.getString(key) : key;
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /**
     * Returns the plugin's resource bundle,
     */
    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    /**
     * Utility method with conventions
     */
    public static String bind(String key) {
        // A missing key returns the key; a null bundle makes getString throw NullPointerException,
        // caught here to give "!key!", e.g. "!UIPlugin.Yes!".
        ResourceBundle bundle = UIPlugin.getDefault().getResourceBundle();
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        } catch (NullPointerException e) {
            return '!' + key + '!';
        }
    }

    /**
     * Utility method with conventions
     */
    public static String bind(String key, Object arg) {
        try {
            // The looked-up text is a MessageFormat pattern: with text "Deleted {0}" and arg "X"
            // the result is "Deleted X"; a missing key makes the key itself the pattern.
            return MessageFormat.format(bind(key), arg);
        } catch (MissingResourceException e) {
            return key;
        } catch (NullPointerException e) {
            return '!' + key + '!';
        }
    }

    /**
     * Utility method with conventions
     */
    public static String bind(String key, Object[] args) {
        try {
            // Same as the one-argument form, but each {n} in the pattern is replaced by args[n].
            return MessageFormat.format(bind(key), args);
        } catch (MissingResourceException e) {
            return key;
        } catch (NullPointerException e) {
            return '!' + key + '!';
        }
    }

    /**
     * Deactivates the {@link #REMOVE_COMMAND_ID} command.
     */
    public void disableRemoveConnectionHandler() {
        // No-op when the handler was never activated; otherwise deactivates it and marks the
        // handler disabled, keeping the activation for reuse.
        if (removeConnHandlerActivation != null) {
            handlerService.deactivateHandler(removeConnHandlerActivation);
            ((RemoveConnectionHandler)removeConnHandlerActivation.getHandler()).setEnableState(false);
        }
    }

    /**
     * Enables the {@link #REMOVE_COMMAND_ID} command.
     */
    public void enableRemoveConnectionHandler() {
        // The first call creates a RemoveConnectionHandler; later calls reactivate through the
        // stored activation, which reuses its handler and command id.
        if (removeConnHandlerActivation == null) {
            removeConnHandlerActivation =
                    handlerService.activateHandler(REMOVE_COMMAND_ID, new RemoveConnectionHandler());
        } else {
            // The returned activation replaces the stored one, so the next disable call
            // deactivates the current activation.
            removeConnHandlerActivation = handlerService.activateHandler(removeConnHandlerActivation);
        }
        ((RemoveConnectionHandler)removeConnHandlerActivation.getHandler()).setEnableState(true);
    }

    /**
     * Enables the {@link #NEW_COMMAND_ID} command.
     */
    public void enableNewConnectionHandler() {
        // Mirrors enableRemoveConnectionHandler(): a NewConnectionHandler is created on the first
        // call and reused through the stored activation afterwards.
        if (newConnHandlerActivation == null) {
            newConnHandlerActivation =
                    handlerService.activateHandler(NEW_COMMAND_ID, new NewConnectionHandler());
        } else {
            newConnHandlerActivation = handlerService.activateHandler(newConnHandlerActivation);
        }
        ((NewConnectionHandler)newConnHandlerActivation.getHandler()).setEnableState(true);
    }

    /**
     * Deactivates the {@link #NEW_COMMAND_ID} command.
     */
    public void disableNewConnectionHandler() {
        // No-op before the first enable; otherwise deactivates the handler and marks it disabled.
        if (newConnHandlerActivation != null) {
            handlerService.deactivateHandler(newConnHandlerActivation);
            ((NewConnectionHandler)newConnHandlerActivation.getHandler()).setEnableState(false);
        }
    }

    /**
     * @return the useCache
     */
    public boolean useCache() {
        // Returns the flag set by setUseCache(); defaults to true.
        return useCache;
    }

    /**
     * @param useCache
     *            the useCache to set
     */
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /**
     * Initializes the icon descriptors before creating the image registry.
     */
    @Override
    protected ImageRegistry createImageRegistry() {
        // Fills imageDescriptors before the superclass builds its registry.
        initializeImages();
        return super.createImageRegistry();
    }

    /**
     * Returns image descritor entry from the plug-ins icon directory.
     * 
     * @param key
     *            Key of the icon to return
     */
    public ImageDescriptor getImageDescriptor(String key) {
        // Lazily builds the descriptor table, and rebuilds it after disposeImages() has set it to
        // null.
        if (imageDescriptors == null) {
            initializeImages();
        }
        // Keys are paths relative to the icons folder, e.g. "small/Endevor_sml.GIF"; an
        // unregistered key returns null.
        return imageDescriptors.get(key);
    }

    /**
     * Returns image registry entry from the plug-ins icon directory.
     * 
     * @param key
     *            Key of the icon
     */
    public Image getImage(String key) {
        // Creates the Image on first request and caches it; callers share the cached instance and
        // must not dispose it, because disposeImages() does.
        if (imageCache.get(key) == null) {
            // An unknown key returns null and nothing is cached.
            if (getImageDescriptor(key) == null) {
                return null;
            }
            Image icon = getImageDescriptor(key).createImage();
            imageCache.put(key, icon);
            return icon;
        }
        return imageCache.get(key);
    }

    /**
     * Sets up the hashtable with all the icons
     */
    private void initializeImages() {
        if (logger.isDebugEnabled()) {
            logger.debug("initializeImages() - start"); //$NON-NLS-1$
        }

        // Replaces any earlier table, so calling this again discards previous descriptors;
        // capacity 20 is only the starting size.
        imageDescriptors = new Hashtable<String, ImageDescriptor>(20);
        // Bundle root URL; createImageDescriptor() resolves "icons/" + path against it.
        URL baseURL = getBundle().getEntry("/"); //$NON-NLS-1$

        // Each call registers the path both as the file location under icons and as the lookup
        // key.
        createImageDescriptor("small/Endevor_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/Endevor_lrg.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/CMEW_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/CMEW_lrg.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/Broker_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/Broker_sml_gr.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/Broker_lrg.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/Environment_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/Environment_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/Package_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/Pacgage_lrg.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/projectFull.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/projectEntryStgEmpty.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/projectEmpty.png", baseURL); //$NON-NLS-1$

        createImageDescriptor("view/full/clcl16/refresh.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("view/full/clcl16/filter_ps.gif", baseURL); //$NON-NLS-1$

        createImageDescriptor("large/newconnect_wizban.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/AddToWorkspace_wizban.gif", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/openFolder.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/closedFolder.gif", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/Version_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/Version_lrg.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/WorkingView_16.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/WorkingView_32.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/State_sml.gif", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/ConcurrentMerge_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/ConcurrentMerge_lrg.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/Checkin_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/Checkin_lrg.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/Checkout_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/Checkout_lrg.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/CreatePackage_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/CreatePackage_lrg.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/DeleteVersion_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/DeleteVersion_lrg.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/Demote_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/Demote_lrg.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/Promote_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/Promote_lrg.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/Delete_item_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/Delete_item_lrg.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/SwitchPackage_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/SwitchPackage_lrg.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/UDP_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/UDP_lrg.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/ViewForms_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("large/ViewForms_lrg.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("full/clcl16/catchup_rls.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/clcl16/release_rls.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/clcl16/catchuprelease_rls.gif", baseURL); //$NON-NLS-1$

        createImageDescriptor("full/dlcl16/catchup_rls.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/dlcl16/release_rls.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/dlcl16/catchuprelease_rls.gif", baseURL); //$NON-NLS-1$

        createImageDescriptor("full/elcl16/catchup_rls.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/elcl16/release_rls.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/elcl16/catchuprelease_rls.gif", baseURL); //$NON-NLS-1$

        createImageDescriptor("full/clcl16/incom_synch.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/clcl16/outgo_synch.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/clcl16/conflict_synch.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/clcl16/ignorews_edit.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/clcl16/contents.gif", baseURL); //$NON-NLS-1$

        createImageDescriptor("full/dlcl16/incom_synch.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/dlcl16/outgo_synch.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/dlcl16/conflict_synch.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/dlcl16/refresh.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/dlcl16/ignorews_edit.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/dlcl16/contents.gif", baseURL); //$NON-NLS-1$

        createImageDescriptor("full/elcl16/incom_synch.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/elcl16/outgo_synch.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/elcl16/conflict_synch.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/elcl16/refresh.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/elcl16/ignorews_edit.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("full/elcl16/contents.gif", baseURL); //$NON-NLS-1$

        createImageDescriptor("decorators/check_ovr.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("ovr/question.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("decorators/normaltag.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("decorators/reservetag.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("decorators/mergetag.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("decorators/deletetag.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("decorators/checkedoutself_ovr.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("decorators/checkedout_ovr.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("decorators/project.gif", baseURL); //$NON-NLS-1$

        createImageDescriptor("ghost.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("tick.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("lock.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("log_out_red.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("log_out_green.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("error2.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("warning.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("error_fatal.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("not_generated.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("signout_red2.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("not_generated.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("backout.png", baseURL); //$NON-NLS-1$

        createImageDescriptor("component1.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("component2.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("inputComponent.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("outputComponent.png", baseURL); //$NON-NLS-1$

        if (logger.isDebugEnabled()) {
            logger.debug("initializeImages() - end"); //$NON-NLS-1$
        }
    }

    /**
     * Dispose of all images.
     */
    protected void disposeImages() {
        // Disposes every image created by getImage(); clearing the map makes later getImage()
        // calls create fresh images.
        for (Image image : imageCache.values()) {
            image.dispose();
        }
        imageCache.clear();
        // Nulling the table makes the next getImageDescriptor() call rebuild it.
        imageDescriptors = null;
    }

    /**
     * Sets default preference values
     */
    @Override
    protected void initializeDefaultPreferences(IPreferenceStore store) {

        // Defaults apply only where the preference store holds no explicit value for the key.
        store.setDefault("pref_co_text_label", ">");
        store.setDefault("pref_cos_text_label", ">>");
        store.setDefault("pref_co_image_label", true);
        store.setDefault("pref_cos_image_label", true);

        store.setDefault("pref_always_show_ci_desc_label", true);

        store.setDefault("pref_require_ccid", true);

        store.setDefault("pref_ao_move_del_from_element", true);
        store.setDefault("pref_ao_move_always_open_ao_dialog", true);
        store.setDefault("pref_ao_move_append_to_package", true);

        store.setDefault("pref_ao_gen_gen_in_place", true);
        store.setDefault("pref_ao_gen_gen_in_project", false);
        store.setDefault("pref_ao_gen_nosource", true);
        store.setDefault("pref_ao_gen_always_open_ao_dialog", true);
        store.setDefault("pref_ao_del_always_open_ao_dialog", true);

        // Integer default for the connection timeout preference; the unit is set by the code that
        // reads it.
        store.setDefault("pref_connection_axis_timeout", 120);
        store.setDefault("pref_ao_signin_always_open_ao_dialog", true);

        store.setDefault("pref_ao_add_bypass_generate", true);
        store.setDefault("pref_ao_add_update", true);
        store.setDefault("pref_ao_add_override_signout", false);
    }

    /**
     * Helper method to create image reference
     */
    protected void createImageDescriptor(String path, URL base) {
        // On MalformedURLException iconURL stays null and is passed on to createFromURL as null.
        URL iconURL = null;
        try {
            // For path "tick.png" the resolved location is the bundle root plus "icons/tick.png".
            iconURL = new URL(base, "icons/" + path); //$NON-NLS-1$
        } catch (MalformedURLException e) {

        }
        ImageDescriptor desc = ImageDescriptor.createFromURL(iconURL);
        // Stored under the path without the "icons/" prefix, which is the key getImageDescriptor()
        // expects.
        imageDescriptors.put(path, desc);
    }

    /**
     * Stores view in the views hashtable.
     * 
     * @param key
     *            Key to store in hashtable
     * @param view
     *            View to store in hashtable
     */
    public Object addView(String key, ViewPart view) {
        // Creates the table on first use; returns the view previously stored under the key, or
        // null.
        if (views == null)
            views = new Hashtable<String, ViewPart>();
        return views.put(key, view);
    }

    /**
     * Removes view from views hashtable.
     * 
     * @param key
     *            Key to remove from hashtable
     */
    public Object removeView(String key) {
        // Returns the removed view, or null when nothing was stored or no view was ever added.
        if (views == null)
            return null;
        return views.remove(key);
    }

    /**
     * Find view in views hashtable.
     * 
     * @param key
     *            Key to find in hashtable
     */
    public ViewPart findView(String key) {
        // Returns null when the key is unknown or no view was ever added.
        if (views == null)
            return null;
        return views.get(key);
    }

    /**
     * Get all Connections and Projects
     */
    private void loadEndevor() {
        // Reads endevor.xml from the state location and passes the parsed root to
        // loadEndevor(XMLMemento).
        if (logger.isDebugEnabled()) {
            logger.debug("loadEndevor() - start"); //$NON-NLS-1$
        }

        FileReader reader = null;
        try {
            // A missing file is the normal first-run case; FileNotFoundException is swallowed and
            // the lists stay empty.
            reader = new FileReader(getEndevorFile());
            // Parse errors and errors while restoring are caught below and logged both to log4j
            // and to the plug-in log.
            loadEndevor(XMLMemento.createReadRoot(reader));
        } catch (FileNotFoundException doesNotExist) {
            // nothing restored
        } catch (Exception ex) {
            logger.error("loadEndevor()", ex); //$NON-NLS-1$
            logError(ex);
        } finally {
            // The reader is closed whether or not parsing succeeded; a close failure is only
            // logged.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ioe) {
                logError(ioe);
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("loadEndevor() - end"); //$NON-NLS-1$
        }
    }

    /**
     * Populates Connections and Projects lists.
     * 
     * @param memento
     *            the memento
     */
    private void loadEndevor(XMLMemento memento) {
        if (logger.isDebugEnabled()) {
            logger.debug("loadEndevor(XMLMemento) - start"); //$NON-NLS-1$
        }
        // Connections are restored before projects, because each project holds a connection name
        // that determineOverride() resolves through ConnectionList. If either child element is
        // absent, the restore call throws and the outer catch in loadEndevor() logs it.
        IMemento connectiontMem = memento.getChild("Connections");
        restoreConnections(connectiontMem);
        IMemento projectMem = memento.getChild("Projects");
        restoreProjects(projectMem);
        if (logger.isDebugEnabled()) {
            logger.debug("loadEndevor(XMLMemento) - end"); //$NON-NLS-1$
        }
    }

    /**
     * Create (if not already existing) and open the internal Endevor Packages project.
     */
    private void loadPackageProject() {
        // getProject() returns a handle whether or not the project exists yet.
        packagesProject =
                ResourcesPlugin.getWorkspace().getRoot().getProject(PACKAGES_PROJECT);
        // Creates the project with a description comment only when it is not already in the
        // workspace.
        if (!packagesProject.exists()) {
            IProjectDescription pdesc =
                    ResourcesPlugin.getWorkspace().newProjectDescription(PACKAGES_PROJECT);
            pdesc.setComment("Internal project to mantain packages");
            try {
                packagesProject.create(pdesc, null);
            } catch (CoreException e) {
                logError("error creating package project", e);
            }
        }

        try {
            // Opened in both cases, so an existing but closed packages project is reopened;
            // failures are logged and start() continues.
            packagesProject.open(null);
        } catch (CoreException e) {
            logError("error opening package project", e);
        }
    }
    
    /**
     * Deletes the linked resources of the internal Endevor Packages project.
     */
    private void cleanPackageProject() {
        // Visits only two levels: direct members and the members of top-level folders; linked
        // resources deeper down are not visited.
        try {
            for (IResource r : packagesProject.members()) {
                if (r.getType() == IResource.FOLDER) {
                    for (IResource s : ((IFolder)r).members()) {
                        if (s.isLinked()) {
                            // Force-deleting a linked resource removes the link from the
                            // workspace, not the file or folder it points to.
                            s.delete(true,null);
                        }
                    }
                }
                // A top-level member that is itself linked is deleted after any linked children
                // inside it.
                if (r.isLinked()) {
                    r.delete(true,null);
                }
            }
        } catch (CoreException e) {
            // A CoreException stops the loop at that point and is printed to standard error, not
            // to the plug-in log.
            e.printStackTrace();
        }
        
        
    }

    /** Restores Projects */
    private void restoreProjects(IMemento projectsMem) {
        if (logger.isDebugEnabled()) {
            logger.debug("restoreProjects(IMemento) - start"); //$NON-NLS-1$
        }

        // Zero "Project" children skip the whole restore, leaving ProjectList and the current
        // project unchanged.
        IMemento[] children = projectsMem.getChildren("Project");

        if (children.length > 0) {
            ProjectList projectList = ProjectList.getInstance();

            Project project = null;
            Project current = null;
            Class<?> cproject = Project.class;
            // getMethods() returns all public methods, including inherited ones; each name
            // starting with "set" becomes an attribute name, e.g. setName gives "Name".
            Method[] methods = cproject.getMethods();
            Iterator<String> it = null;

            LinkedList<String> methodsName = new LinkedList<String>();

            for (int idx = 0; idx < methods.length; idx++) {
                String name = methods[idx].getName();
                if ((name.startsWith("set"))) {
                    methodsName.add(name.substring(3));
                }
            }

            Method meth = null;
            Object value = null;
            // For each saved project a fresh Project gets setX(String) called with the value of
            // attribute X; an absent attribute yields null from getString(), which is passed to
            // the setter.
            for (int idx = 0; idx < children.length; idx++) {
                project = new Project();
                IMemento imem = children[idx];
                it = methodsName.iterator();
                String mcallName = null;
                value = null;
                while (it.hasNext()) {
                    try {
                        String m = it.next();
                        mcallName = "set" + m;
                        value = imem.getString(m);
                        // Setters without a single String parameter throw NoSuchMethodException;
                        // it is logged and the loop moves on to the next name.
                        meth = cproject.getMethod(mcallName, new Class[] { String.class });
                        meth.invoke(project, new Object[] { value });
                    } catch (SecurityException e) {
                        logError(e);
                    } catch (NoSuchMethodException e) {
                        logError(e);
                    } catch (IllegalArgumentException e) {
                        logError(e);
                    } catch (IllegalAccessException e) {
                        logError(e);
                    } catch (InvocationTargetException e) {
                        logError(e);
                    }
                }
                // When several saved projects report isCurrent(), the last one read becomes
                // current.
                if (project.isCurrent()) {
                    current = project;
                }
                // Every project is added, whether or not some setters failed.
                projectList.addProject(project);
            }
            // The current project is set only after all projects have been added to the list.
            if (current != null) {
                CurrentProject.getInstance().setCurrent(current);
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("restoreProjects(IMemento) - end"); //$NON-NLS-1$
        }
    }

    /** Restores Connections */
    private void restoreConnections(IMemento connectionsMem) {
        if (logger.isDebugEnabled()) {
            logger.debug("restoreConnections(IMemento) - start"); //$NON-NLS-1$
        }

        // Zero "Connection" children skip the restore, leaving ConnectionList unchanged.
        IMemento[] children = connectionsMem.getChildren("Connection");

        if (children.length > 0) {
            ConnectionList connectionList = ConnectionList.getInstance();

            Class<?> cconnection = Connection.class;
            Method[] methods = cconnection.getMethods();
            Iterator<String> it = null;

            LinkedList<String> methodsName = new LinkedList<String>();

            // Builds the attribute name list from Connection's public setters in the same way as
            // restoreProjects().
            for (int idx = 0; idx < methods.length; idx++) {
                String name = methods[idx].getName();
                if ((name.startsWith("set"))) {
                    methodsName.add(name.substring(3));
                }
            }

            Method meth = null;
            Object value = null;
            for (int idx = 0; idx < children.length; idx++) {
                IMemento imem = children[idx];
                it = methodsName.iterator();
                String mcallName = null;
                value = null;
                // Each saved connection fills a new Connection through its String setters before
                // any further processing.
                Connection conn = new Connection();
                while (it.hasNext()) {
                    try {
                        String m = it.next();
                        mcallName = "set" + m;
                        value = imem.getString(m);
                        meth = cconnection.getMethod(mcallName, new Class[] { String.class });
                        meth.invoke(conn, new Object[] { value });
                    } catch (SecurityException e) {
                        logError(e);
                    } catch (NoSuchMethodException e) {
                        logError(e);
                    } catch (IllegalArgumentException e) {
                        logError(e);
                    } catch (IllegalAccessException e) {
                        logError(e);
                    } catch (InvocationTargetException e) {
                        logError(e);
                    }
                }

                // saveEndevor() stores the password as Base64 of its default-charset bytes; this
                // reverses it, so a password "abc" saved as "YWJj" is read back as "abc".
                String passwd = conn.getUserPassword();
                conn.setUserPassword(new String(DatatypeConverter.parseBase64Binary(passwd)));

                // The throttle key is registered from the restored fields before the connection is
                // added to the list.
                ActionThrottle.getInstance().addRepo(ActionThrottle.getInstance().buildKey(conn));
                connectionList.addConnection(conn);

                // saveEndevor() always writes a PackageFilter child; when it is absent a default
                // filter is used and filtering is marked as set.
                IMemento packageFilter_mem = imem.getChild("PackageFilter");

                if (packageFilter_mem != null) {
                    // Values are taken by position in getAttributeKeys(); the constructor below
                    // reads indexes 0 to 3, so at least four attributes are expected in that
                    // order. With no attributes no filter is set.
                    String keys[] = packageFilter_mem.getAttributeKeys();
                    if (keys.length > 0) {
                        String fvalues[] = new String[keys.length];
                        for (int i = 0; i < keys.length; i++) {
                            fvalues[i] = packageFilter_mem.getString(keys[i]);
                        }
                        // Without a PackageStatus child the connection keeps no restored filter
                        // and the filtering flag is not changed here.
                        IMemento status_mem = packageFilter_mem.getChild("PackageStatus");
                        if (status_mem != null) {
                            // Reads one boolean per declared field of PackageFilter.Status, by
                            // field name; the constructor takes the first eight, so declaration
                            // order must match its parameter order.
                            Field[] fields = new PackageFilter.Status().getClass().getDeclaredFields();
                            boolean[] fitems = new boolean[fields.length];
                            for (int i = 0; i < fields.length; i++) {
                                fitems[i] = status_mem.getBoolean(fields[i].getName());
                            }
                            PackageFilter.Status status2 =
                                    new PackageFilter.Status(fitems[0], fitems[1], fitems[2], fitems[3], fitems[4],
                                            fitems[5], fitems[6], fitems[7]);

                            // Order is important.
                            PackageFilter packageFilter =
                                    new PackageFilter(fvalues[1], status2, PackageFilter.PackageType.valueOf(fvalues[3]),
                                            PackageFilter.PackagePromotion.valueOf(fvalues[2]),
                                            PackageFilter.EnterprisePackage.valueOf(fvalues[0]));
                            // Filter and flag are set together; the flag marks that filtering
                            // options were supplied.
                            conn.SetPackageFilter(packageFilter);
                            conn.SetFilteringOptionsSet(true);
                        }
                    }
                } else {
                    // Fallback when no PackageFilter element was saved: a default filter with the
                    // flag set.
                    conn.SetFilteringOptionsSet(true);
                    conn.SetPackageFilter(new PackageFilter());
                }
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("restoreConnections(IMemento) - end"); //$NON-NLS-1$
        }
    }

    /**
     * Writes out the current Connection Data and Project Data to an external file
     */
    public void saveEndevor() {
        if (logger.isDebugEnabled()) {
            logger.debug("saveEndevor() - start"); //$NON-NLS-1$
        }

        // Root element "endevor"; loadEndevor(XMLMemento) reads its Connections and Projects
        // children.
        XMLMemento memento = XMLMemento.createWriteRoot("endevor");
        // Add all Connections and Projects
        saveEndevor(memento);

        FileWriter writer = null;
        try {
            // Overwrites the state file with the new content; an IOException is only logged, so a
            // failed save does not stop shutdown.
            writer = new FileWriter(getEndevorFile());
            memento.save(writer);
        } catch (IOException ioe) {
            logError(ioe);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ioe) {
                logError(ioe);
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("saveEndevor() - end"); //$NON-NLS-1$
        }
    }

    /**
     * Populates Connections and Projects lists.
     * 
     * @param memento
     *            the XMLMemento object
     */
    private void saveEndevor(XMLMemento memento) {
        // Writes a Connections child and a Projects child, each entry having one attribute per
        // public setter name read back through the matching getter.
        if (logger.isDebugEnabled()) {
            logger.debug("saveEndevor(XMLMemento) - start"); //$NON-NLS-1$
        }

        Class<?> cconnection;
        Method[] methods;
        LinkedList<String> methodsAttr;
        IMemento connectionsMem, connectionMem;

        methodsAttr = new LinkedList<String>();
        cconnection = Connection.class;
        methods = cconnection.getMethods();

        connectionsMem = memento.createChild("Connections");

        // Names come from setters while values come from getters, so a property with a setter but
        // no getter is logged as NoSuchMethodException and left out.
        for (int idx = 0; idx < methods.length; idx++) {
            String name = methods[idx].getName();
            if (name.startsWith("set"))
                methodsAttr.add(name.substring(3));
        }

        // Add all Connections
        ConnectionList connList = ConnectionList.getInstance();

        // Each name in the list is resolved back to its Connection object.
        String[] clist = connList.getConnectionList();
        for (int idx = 0; idx < clist.length; idx++) {
            Connection conn = connList.getConnection(clist[idx]);
            // Encode password.
            String password = conn.getUserPassword();
            // Base64 over the password's default-charset bytes, e.g. "abc" becomes "YWJj"; setting
            // it on the connection lets the generic getter loop below write the encoded form.
            String encodedPassword = DatatypeConverter.printBase64Binary(password.getBytes());
            conn.setUserPassword(encodedPassword);

            connectionMem = connectionsMem.createChild("Connection");
            for (int id = 0; id < methodsAttr.size(); id++) {
                String attr = methodsAttr.get(id);
                String getmeth = "get" + attr;
                try {
                    // Getter results are cast to String and stored under the bare property name,
                    // e.g. getHost gives attribute "Host".
                    Method meth = cconnection.getMethod(getmeth);
                    String ret = (String)meth.invoke(conn);
                    connectionMem.putString(attr.toString(), ret);
                } catch (SecurityException e) {
                    logError(e);
                } catch (NoSuchMethodException e) {
                    logError(e);
                } catch (IllegalArgumentException e) {
                    logError(e);
                } catch (IllegalAccessException e) {
                    logError(e);
                } catch (InvocationTargetException e) {
                    logError(e);
                }
            }

            // Add Connection's PackageFilter
            IMemento packageFilterMem = connectionMem.createChild("PackageFilter");
            // The PackageFilter child is always created; it stays empty when the connection has no
            // filter.
            PackageFilter pfilter = conn.getPackageFilter();

            if (pfilter != null) {

                // Declared fields of the filter's runtime class, including private ones, which is
                // why accessibility is forced below.
                Field[] attrs = pfilter.getClass().getDeclaredFields();

                for (Field field : attrs) {
                    try {
                        if (!field.isAccessible()) {
                            field.setAccessible(true);
                        }
                        // String and enum fields are written with toString(); an enum's name is
                        // what valueOf() in restoreConnections() reads back.
                        if (field.getType().isAssignableFrom(String.class)) {
                            packageFilterMem.putString(field.getName(), field.get(pfilter).toString());
                        } else if (field.getType().isEnum()) {
                            packageFilterMem.putString(field.getName(), field.get(pfilter).toString());
                        } else if (field.getType().isMemberClass()) {
                            // Member class is stored as the package status
                            IMemento statusFilterMem = packageFilterMem.createChild("PackageStatus");
                            // A field whose type is a member class is written as the PackageStatus
                            // child, holding each primitive field of that object.
                            Field[] stat_fields = field.getType().getDeclaredFields();
                            for (Field field2 : stat_fields) {
                                if (!field2.isAccessible()) {
                                    field2.setAccessible(true);
                                }
                                if (field2.getType().isPrimitive()) {
                                    // Each primitive field of the nested object is read with
                                    // getBoolean(), so such fields are expected to be booleans.
                                    statusFilterMem.putBoolean(field2.getName(), field2.getBoolean(field.get(pfilter)));
                                }
                            }
                        }
                    } catch (SecurityException e) {
                        logError(e);
                    } catch (IllegalArgumentException e) {
                        logError(e);
                    } catch (IllegalAccessException e) {
                        logError(e);
                    }
                }
            }
        }

        // Projects are saved with the same setter-name and getter scheme, using a fresh name list
        // built from Project.
        methodsAttr = new LinkedList<String>();
        Class<?> cproject;
        cproject = Project.class;
        methods = cproject.getMethods();

        for (int idx = 0; idx < methods.length; idx++) {
            String name = methods[idx].getName();
            if (name.startsWith("set"))
                methodsAttr.add(name.substring(3));
        }

        IMemento projectsMem, projectMem;
        // Written after Connections, matching the restore order.
        projectsMem = memento.createChild("Projects");

        ProjectList projectList = ProjectList.getInstance();
        String[] plist = projectList.getProjectList();

        for (int id2 = 0; id2 < plist.length; id2++) {
            // Each name is resolved through ProjectList and cast to Project.
            Project pr = (Project)projectList.getProject(plist[id2]);
            projectMem = projectsMem.createChild("Project");
            for (int id = 0; id < methodsAttr.size(); id++) {
                String attr = methodsAttr.get(id);
                String getmeth = "get" + attr;
                try {
                    Method meth = cproject.getMethod(getmeth);
                    String ret = (String)meth.invoke(pr);
                    projectMem.putString(attr.toString(), ret);
                } catch (SecurityException e) {
                    logError(e);
                } catch (NoSuchMethodException e) {
                    logError(e);
                } catch (IllegalArgumentException e) {
                    logError(e);
                } catch (IllegalAccessException e) {
                    logError(e);
                } catch (InvocationTargetException e) {
                    logError(e);
                }
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("saveEndevor(XMLMemento) - end"); //$NON-NLS-1$
        }
    }

    /**
     * Returns the file used to store the Endevor plugin data.
     */
    private File getEndevorFile() {
        // The plug-in's state location lies under the workspace metadata, so each workspace keeps
        // its own endevor.xml.
        UIPlugin plugin = UIPlugin.getDefault();
        IPath pluginStateStore = plugin.getStateLocation();
        IPath endevorFile = pluginStateStore.append("endevor.xml"); //$NON-NLS-1$
        return endevorFile.toFile();
    }

    /**
     * Returns a fixed identifier that differs from PLUGIN_ID.
     */
    public String getID() {
        return "com.ca.endevor.uiProject";
    }

    /**
     * Takes no action; the decorator argument is ignored.
     */
    public static void addStateChangeListener(CADecorator decorator) {

    }

    /** This is the TypeId for the XML file in plugin.xml */
    public static String getTypeId() {
        return "com.ca.endevor.ui.EndevorProvider";
    }

    /**
     * Takes no action; the decorator argument is ignored.
     */
    public static void removeStateChangeListener(CADecorator decorator) {

    }

    /**
     * Logs the specified status with this plug-in's log.
     * 
     * @param status
     *            status to log
     */
    public static void log(IStatus status) {
        // Static delegate to the shared log created in the constructor.
        endevorLog.log(status);
    }

    /**
     * Logs the specified CoreException with this plug-in's log.
     * 
     * @param e
     *            exception to log
     */
    public static void log(CoreException e) {
        // Only the exception's status is logged, through the same log as log(IStatus).
        endevorLog.log(e.getStatus());
    }

    /**
     * Logs the specified TeamException with this plug-in's log.
     * 
     * @param e
     *            exception to log
     */
    public static void log(TeamException e) {
        // Routed through log(IStatus) with the exception's status.
        log(e.getStatus());
    }

    /** Returns the log object for CA Plug-in for Endevor. */
    public static EndevorLog getEndevorLog() {
        return endevorLog;
    }

    /**
     * logs an error message in the log file,
     * 
     * @param id
     *            message format to be logged
     * @param ex
     *            exception to be logged
     */
    public static void logError(String id, Exception ex) {
        // Logs the message and exception with no action response.
        endevorLog.logError(id, ex, null);
    }

    /**
     * logs an error message in the log file,
     * 
     * @param id
     *            message format to be logged
     * @param ex
     *            exception to be logged
     * @param processedActionResponse
     */
    public static void logError(String id, Exception ex, ProcessedActionResponse processedActionResponse) {
        // Passes the message, exception and action response straight to the shared log.
        endevorLog.logError(id, ex, processedActionResponse);
    }

    /**
     * logs an exception in the log file,
     * 
     * @param ex
     *            exception to be logged
     */
    public static void logError(Throwable ex) {
        // Logs the throwable alone, with no message text.
        endevorLog.logError(ex);
    }

    /**
     * logs an error message in the log file
     * 
     * @param id
     *            message format to be logged
     */
    public static void logError(String id) {
        // Logs the message with no action response attached.
        endevorLog.logError(id, null);
    }

    /**
     * logs an error message in the log file
     * 
     * @param id
     *            message format to be logged
     * @param processedActionResponse
     *            processedActionResponse to be logged
     */
    public static void logError(String id, ProcessedActionResponse processedActionResponse) {
        // Logs the message together with the given action response.
        endevorLog.logError(id, processedActionResponse);
    }

    /**
     * logs a warning message in the log file,
     * 
     * @param id
     *            message format to be logged
     */
    public static void logWarning(String id) {
        // Logs the warning with no action response attached.
        endevorLog.logWarning(id, null);
    }

    /**
     * logs a warning message in the log file,
     * 
     * @param id
     *            message format to be logged
     * @param processedActionResponse
     *            processedActionResponse to be logged
     */
    public static void logWarning(String id, ProcessedActionResponse processedActionResponse) {
        // Logs the warning together with the given action response.
        endevorLog.logWarning(id, processedActionResponse);
    }

    /**
     * logs an informational message in the log file,
     * 
     * @param id
     *            message format to be logged
     */
    public static void logInfo(String id) {
        // The cast selects the overload that takes a ProcessedActionResponse.
        endevorLog.logInfo(id, (ProcessedActionResponse)null);
    }

    /**
     * logs an informational message in the log file,
     * 
     * @param id
     *            message format to be logged
     * @param processedActionResponse
     *            processedActionResponse to be logged
     */
    public static void logInfo(String id, ProcessedActionResponse processedActionResponse) {
        // Logs the informational message together with the given action response.
        endevorLog.logInfo(id, processedActionResponse);
    }

    /**
     * Asks the user whether an element signed out to another user should be overridden.
     */
    public void determineOverride(ElementWithOverride element) {
        // Needs an active page and a current project whose connection name is in ConnectionList;
        // each lookup below is chained without null checks.
        IWorkbenchPage actPage = getActivePage();
        String signOutWho = element.getSignout_id();
        String currConn = CurrentProject.getInstance().getCurrent().getConnection();
        String currUser = ConnectionList.getInstance().getConnection(currConn).getUserName();
        String messageText = "";

        // An empty sign-out id or one equal to the current connection's user needs no override,
        // and the element's flags stay untouched.
        if (signOutWho.equals("") || signOutWho.equals(currUser)) {
            // No override
        } else {
            // Set before the dialog opens, so it stays true even when the user answers No or
            // Cancel.
            element.setRequiresOverride(true);
            messageText = "Element " + element.getFull_element_name() + "." + element.getType_name()
                    + " is signed out to " + signOutWho;
            Shell activeShell = actPage.getWorkbenchWindow().getShell();
            messageText += ("\n" + UIPlugin.getResourceString("UIPlugin.OSOMessage"));
            String overrideTitle = UIPlugin.getResourceString("UIPlugin.OSOTitle");
            // Labels are placed by the index constants, so button index 0 is Yes to all, 1 Yes, 2
            // No and 3 Cancel.
            String[] dialogButtonLabels = { "", "", "", "" };
            dialogButtonLabels[Yestoall] = UIPlugin.getResourceString("UIPlugin.Yestoall");
            dialogButtonLabels[Yes] = UIPlugin.getResourceString("UIPlugin.Yes");
            dialogButtonLabels[No] = UIPlugin.getResourceString("UIPlugin.No");
            dialogButtonLabels[Cancel] = UIPlugin.getResourceString("UIPlugin.Cancel");

            // Warning dialog with the default window icon; the last argument 1 makes Yes the
            // default button.
            MessageDialog dialog =
                    new MessageDialog(activeShell, overrideTitle, null, // accept
                                                                        // the
                                                                        // default
                                                                        // window
                                                                        // icon
                            messageText, MessageDialog.WARNING, dialogButtonLabels, 1); // yes
                                                                                        // is
                                                                                        // the
                                                                                        // default

            int returnCode = dialog.open();
            // 0 sets overrideAll, 1 sets acceptOverride, 3 sets cancel; No (2) and closing the
            // dialog without a button fall to default and set nothing more.
            switch (returnCode) {
                case Yestoall:
                    element.setOverrideAll(true);
                    break;
                case Yes:
                    element.setAcceptOverride(true);
                    break;
                case Cancel:
                    element.setCancel(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the node's element details and its environment, stage, system and subsystem ancestor
     * names into a new ElementWithOverride.
     */
    public ElementWithOverride getElementFromNode(ElementNode elem) {
        ElementWithOverride theElem = new ElementWithOverride();
        // The node name must contain a dot: "PROG1.COBOL" gives "PROG1", while a name without a
        // dot makes substring throw.
        int idx = elem.getNodeName().lastIndexOf(".");
        String elemName = elem.getNodeName().substring(0, idx);
        String elemType = elem.getType();
        theElem.setFull_element_name(elemName);
        theElem.setType_name(elemType);
        // The stage id is filled with the stage name found in the tree.
        theElem.setStg_name(getNodeName(elem, STG));
        theElem.setStg_id(theElem.getStg_name());
        theElem.setEnv_name(getNodeName(elem, ENV));
        theElem.setSys_name(getNodeName(elem, SYS));
        theElem.setSbs_name(getNodeName(elem, SUB));
        theElem.setProc_name(elem.getProcName());
        theElem.setProc_grp_name(elem.getProcGroupName());
        String signoutID = elem.getSignout();
        theElem.setSignout_id(signoutID);
        theElem.setElm_vvll(elem.getVerlevel());
        // The no-source flag is carried as the string "Y" or "N".
        if (elem.isNosource()) {
            theElem.setNosource("Y");
        } else {
            theElem.setNosource("N");
        }
        return theElem;
    }

    /**
     * Climbs from context toward the root and returns the name of the first ancestor, or context
     * itself, of the type selected by aux; aux must be ENV, STG, SYS or SUB.
     */
    public String getNodeName(EndevorNode context, int aux) {
        IEndevorNode node = context;
        IEndevorNode parent = context;
        // The loop stops at the node with no parent, so the root is never tested; an element under
        // a stage under an environment returns the stage name for STG, and "" when no such
        // ancestor exists.
        while (node.getParent() != null) {
            switch (aux) {
                case ENV:
                    if (node instanceof EnvironmentNode)
                        return node.getNodeName();
                    parent = node.getParent();
                    break;
                case STG:
                    if (node instanceof StageNode)
                        return node.getNodeName();
                    parent = node.getParent();
                    break;
                case SYS:
                    if (node instanceof SystemNode)
                        return node.getNodeName();
                    parent = node.getParent();
                    break;
                case SUB:
                    if (node instanceof SubSystemNode)
                        return node.getNodeName();
                    parent = node.getParent();
                    break;
            }
            node = parent;
        }

        return "";
    }

    /**
     * @return the ndvrConf
     */
    public Configuration getNdvrConf() {
        // Null when neither location tried in start() yielded ndvr.properties.
        return ndvrConf;
    }

    /**
     * @return the packagesProject
     */
    public static IProject getPackagesProject() {
        // Static and set during start(), so it is null before activation.
        return packagesProject;
    }

    /**
     * Opens the file in an editor later on the UI thread; nothing happens when there is no active
     * page.
     */
    public static void openResource(final IFile resource) {
        final IWorkbenchPage page = getActivePage();

        if (page != null) {
            Display disp = Display.getDefault();
            // Kept as the input for the fallback attempt in the catch block.
            final FileEditorInput input = new FileEditorInput(resource);
            // The editor opens after this method returns, not during the call.
            disp.asyncExec(new Runnable() {
                public void run() {
                    try {
                        // The file's default editor decides the target: a descriptor with
                        // ENDEVOR_BROWSER's id is redirected to ENDEVOR_EDITOR, any other id is
                        // used as is.
                        IEditorDescriptor editorDescr = IDE.getEditorDescriptor(resource);
                        EndevorFileEditorInput einput = new EndevorFileEditorInput(resource);
                        if (editorDescr.getId().equals(ENDEVOR_BROWSER)) {
                            page.openEditor(einput, ENDEVOR_EDITOR);
                        } else {
                            page.openEditor(einput, editorDescr.getId());
                        }
                    } catch (PartInitException e) {
                        // Try regular way
                        try {
                            // On PartInitException a second attempt opens a plain FileEditorInput
                            // in ENDEVOR_EDITOR; if that also fails the error is logged and no
                            // editor opens.
                            page.openEditor((IFileEditorInput)input, ENDEVOR_EDITOR);
                        } catch (PartInitException e1) {
                            UIPlugin.logError(e1);
                        }
                    }
                }
            });
        }
    }
}
