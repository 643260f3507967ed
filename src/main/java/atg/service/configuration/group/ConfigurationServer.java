/*
 * Runs the configuration-jar side of a cluster node. It builds versioned jars from the base
 * configuration directory, unpacks jars that another master built, and decides which server is
 * master. periodicServerCheck is the hub: the scheduler reaches it through performScheduledTask,
 * and the repeating PerformPeriodicServiceThread started by doStartService calls it until a master
 * is found. Each pass finds the master, joins it as backup or settles a conflict, falls back to
 * recruitOrBecomeMasterServer after a wait, runs the validators and marks stale peers offline.
 * Most state lives on mThisServer, whose master flag updateInstanceIsMaster keeps in step.
 * doStartService must run first because it creates mThisServer and the client directory manager.
 */
package atg.service.configuration.group;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ManifestUtils;
import atg.nucleus.GenericContext;
import atg.nucleus.PostStartupAction;
import atg.nucleus.ServiceException;
import atg.security.UserAuthority;
import atg.service.configuration.group.validation.ValidationClient;
import atg.service.configuration.group.validation.ValidationMessage;
import atg.service.configuration.group.validation.ValidationProperties;
import atg.service.configuration.group.validation.ValidatorRegistry;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.servlet.pipeline.Authenticator;
import atg.servlet.pipeline.BasicAuthenticationPipelineServlet;
import atg.servlet.pipeline.UserAuthorityAuthenticator;
import atg.userdirectory.UserDirectoryLoginUserAuthority;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFilenameFilter;
import atg.vfs.VirtualPath;
import atg.vfs.file.LocalFileSystem;
import atg.vfs.zip.MoreVirtualFileUtils;
import atg.vfs.zip.ZipFileSystem;
import atg.vfs.zipout.ZipOutFileSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Configuration server for the group configuration format. One server of the
 * group is the master server. It holds the configuration jar and keeps track
 * of the clients and backup servers; the other servers download the
 * configuration jar from it.
 */
public class ConfigurationServer extends ConfigurationNode {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/ConfigurationServer.java#2 $$Change: 878943 $";

    /**
     * Base name under which this server's own instance is written to and read from the properties
     * file, as returned by getThisInstancePropertiesBaseName.
     */
    public static final String PROP_KEY_THIS_SERVER_BASENAME = "thisServer";

    public static final String PROP_KEY_CONFIG_JAR = "configJar";
  
    /** attribute name used to record the version (creation time)
     * of the configuration jar file */
    public static final String MAN_ATTR_CONFIG_JAR_VERSION = "ATG-Config-Jar-Version";
    /**
     * The host name, host address and server directory of the jar's creator are written into each
     * jar's manifest, and isManifestOurs compares them to tell jars built here from downloaded
     * ones.
     */
    public static final String MAN_ATTR_CONFIG_HOST_NAME = "ATG-Master-Host-Name";
    public static final String MAN_ATTR_CONFIG_HOST_ADDRESS = "ATG-Master-Host-Address";
    public static final String MAN_ATTR_CONFIG_HOST_SERVER_DIRECTORY = "ATG-Master-Host-Server-Directory";
    
    private ServerAtgInstance mMasterServer;
    private int mMaxJars = 5;

    /**
     * Guards the takeover section of becomeMasterServer. The master check is repeated inside it
     * because another caller may have finished a takeover while the current master was being
     * fetched.
     */
    protected Object mStatusChangeLock = new Object();

    /**
     * Describes this node: it holds the recorded master, the known servers and clients, and the
     * published master flag. It is null until doStartService, setThisServer or setThisInstance
     * sets it, and several methods use it without a null check.
     */
    ServerAtgInstance mThisServer;

    /**
     * Preferred-master flag: it halves both the check interval and the wait before becoming
     * master, and in periodicServerCheck it makes this server take over from a master that is not
     * a default master.
     */
    private boolean mDefaultMasterServer;

    /**
     * Raw master flag. Readers go through isCurrentlyMasterServer, which reports false while the
     * node is disabled whatever this holds.
     */
    private boolean mCurrentlyMasterServer;

    /**
     * The repeating thread registers itself here while it runs and clears it in its finally block.
     * performScheduledTask skips its own check while this is non-null, so the two paths do not run
     * periodicServerCheck at the same time. The synchronized accessors make the value visible
     * across threads.
     */
    protected synchronized void setPerformPeriodicServiceThread(PerformPeriodicServiceThread pPerformPeriodicServiceThread) {
        mPerformPeriodicServiceThread = pPerformPeriodicServiceThread;
    }

    protected synchronized PerformPeriodicServiceThread getPerformPeriodicServiceThread() {
        return mPerformPeriodicServiceThread;
    }

    public void setThisServer(ServerAtgInstance pThisServer) {
        mThisServer = pThisServer;
    }

    public ServerAtgInstance getThisServer() {
        return mThisServer;
    }

    /**
     * The flag is also pushed to the instance if one exists, because doStartService copies it only
     * once at startup.
     */
    public void setDefaultMasterServer(boolean pDefaultMasterServer) {
        mDefaultMasterServer = pDefaultMasterServer;
        ServerAtgInstance serverThis = getThisServer();
        if (serverThis != null) {
            serverThis.setDefaultMasterServer(pDefaultMasterServer);
        }
    }

    public boolean isDefaultMasterServer() {
        return mDefaultMasterServer;
    }

    
    /**
     * Sets whether this is the current cluster master.
     * 
     * @param pCurrentlyMasterServer
     */
    public synchronized void setCurrentlyMasterServer(boolean pCurrentlyMasterServer) {
        mCurrentlyMasterServer = pCurrentlyMasterServer;
        updateInstanceIsMaster();
    }

    public synchronized boolean isCurrentlyMasterServer() {
        // A disabled node never reports itself as master, even when the stored flag is true.
        if (!isEnabled()) return false;
        return mCurrentlyMasterServer;
    }

    /**
     * The master is recorded on mThisServer, not in a field here. A non-null master resets the
     * search start time to -1, so the wait in periodicServerCheck starts fresh the next time no
     * master is found.
     */
    protected synchronized void setMasterServer(ServerAtgInstance pMasterServer) {
        mThisServer.setMasterServer(pMasterServer);
        if (pMasterServer != null) {
            setLookingForMasterStartTime(-1);
        }
    }
    
    /**
     * Gets the ServerAtgInstance that represents the current cluster master.
     * 
     * @return The current master server of the cluster.
     */
    public synchronized ServerAtgInstance getMasterServer() {
        if (mThisServer != null) {
            return mThisServer.getMasterServer();
        }
        return null;
    }

    /**
     * Returns an empty array before startup, so callers can always iterate. getKnownServers, by
     * contrast, returns null in that case.
     */
    public ClientAtgInstance[] getKnownClients() {
        if (mThisServer != null) {
            return mThisServer.getKnownClients();
        } else {
            return new ClientAtgInstance[0];
        }
    }

    @Override
    public synchronized void setEnabled(boolean pEnabled) {
        // The instance flag is re-synced because isCurrentlyMasterServer depends on the enabled
        // state.
        super.setEnabled(pEnabled);
        updateInstanceIsMaster();
    }
    
    /**
     * Primary jar manager. It holds the current configuration jar that this node serves,
     * advertises and unpacks.
     */
    ServerJarManager mServerJarManager;

    public void setServerJarManager(ServerJarManager pServerJarManager) {
        mServerJarManager = pServerJarManager;
    }

    public ServerJarManager getServerJarManager() {
        return mServerJarManager;
    }
    
    /**
     * Second jar manager. It receives the backup jars of the base configuration directory that
     * expandDownloadedJarIfNeeded makes before overwriting that directory.
     */
    ServerJarManager mLocalBackupServerJarManager;
    
    public void setLocalBackupServerJarManager(ServerJarManager pLocalBackupServerJarManager) {
        mLocalBackupServerJarManager = pLocalBackupServerJarManager;
    }

    public ServerJarManager getLocalBackupServerJarManager() {
        return mLocalBackupServerJarManager;
    }

    /**
     * -1 means no search for a master is in progress. periodicServerCheck stamps the time the
     * first time it finds no master, and setMasterServer with a non-null master resets it.
     */
    long mLookingForMasterStartTime = -1;
    
    // TODO make properties of ServerAtgInstance, or ServerEntry?
    public synchronized void setLookingForMasterStartTime(long pLookingForMasterStartTime) {
        mLookingForMasterStartTime = pLookingForMasterStartTime;
    }

    public synchronized long getLookingForMasterStartTime() {
        return mLookingForMasterStartTime;
    }

    /**
     * The default of 30000 ms is the effective wait for a server that is not a default master. A
     * default master waits 15000 ms.
     */
    long mWaitBeforeBecomingServerTimeout = 30000L;   

    public void setWaitBeforeBecomingServerTimeout(
            long pWaitBeforeBecomingServerTimeout) {
        mWaitBeforeBecomingServerTimeout = pWaitBeforeBecomingServerTimeout;
    }

    public long getWaitBeforeBecomingServerTimeout() {
        return mWaitBeforeBecomingServerTimeout;
    }
    
    /**
     * Gets the effective timeout before becoming server. Servers that aren't
     * the default master server wait twice as long as the timeouts for the
     * default master servers.
     * 
     * @return The effective timeout before becoming server.
     */
    public long getEffectiveWaitBeforeBecomingServerTimeout() {
        // Example: with the default 30000 ms, a default master returns 15000 and any other server
        // returns 30000.
        if (isDefaultMasterServer()) return getWaitBeforeBecomingServerTimeout() / 2;
        return getWaitBeforeBecomingServerTimeout();
    }

    /**
     * The default of 180000 ms (3 minutes) since last contact passes before
     * checkForExpiredClientsAndServers marks a known server or client offline.
     */
    long mOutOfTouchBeforeMarkingOfflineTimeout = 180000L;
    
    public void setOutOfTouchBeforeMarkingOfflineTimeout(
            long pOutOfTouchBeforeMarkingOfflineTimeout) {
        mOutOfTouchBeforeMarkingOfflineTimeout = pOutOfTouchBeforeMarkingOfflineTimeout;
    }

    public long getOutOfTouchBeforeMarkingOfflineTimeout() {
        return mOutOfTouchBeforeMarkingOfflineTimeout;
    }
    
    /**
     * When true, addClient also creates a per-client directory through the client instance
     * directory manager.
     */
    private boolean mAutoCreateClientInstanceDirectories = false;

    /**
     * When true, the master rebuilds the jar during periodicServerCheck whenever the base
     * configuration directory no longer matches the current jar.
     */
    private boolean mAutoCreateConfigJars;

    public void setAutoCreateClientInstanceDirectories(
            boolean pAutoCreateClientInstanceDirectories) {
        mAutoCreateClientInstanceDirectories = pAutoCreateClientInstanceDirectories;
    }

    public boolean isAutoCreateClientInstanceDirectories() {
        return mAutoCreateClientInstanceDirectories;
    }
    
    public void setAutoCreateConfigJars(boolean pAutoCreateConfigJars) {
        mAutoCreateConfigJars = pAutoCreateConfigJars;
    }

    public boolean isAutoCreateConfigJars() {
        return mAutoCreateConfigJars;
    }
    
    /**
     * Holds the validation properties reported by clients. runValidators works on a copy, and
     * checkForExpiredClientsAndServers removes the entries of clients that went offline.
     */
    private ValidationProperties mClientValidationProperties = new ValidationProperties();

    public ValidationProperties getClientValidationProperties() {
        return mClientValidationProperties;
    }

    private int mMaxAdminTableRows = 40;

    public void setMaxAdminTableRows(int pMaxAdminTableRows) {
        mMaxAdminTableRows = pMaxAdminTableRows;
    }

    public int getMaxAdminTableRows() {
        return mMaxAdminTableRows;
    }

    private int mMaxAdminTableColumns = 10;

    private ValidatorRegistry mValidatorRegistry;

    public void setMaxAdminTableColumns(int pMaxAdminTableColumns) {
        mMaxAdminTableColumns = pMaxAdminTableColumns;
    }

    public int getMaxAdminTableColumns() {
        return mMaxAdminTableColumns;
    }
    
    public void setValidatorRegistry(ValidatorRegistry pValidatorRegistry) {
        mValidatorRegistry = pValidatorRegistry;
    }

    public ValidatorRegistry getValidatorRegistry() {
        return mValidatorRegistry;
    }

    //validation time stamp objects
    private long mReportValidationMessageAgainMillis = 5 * 60 * 1000L;

    /**
     * Interval before the same validation message is logged again; the default is 300000 ms. A
     * value of -1 logs a message every time it occurs and never records when it was logged.
     */
    public void setReportValidationMessageAgainMillis(
            long pReportValidationMessageAgainMillis) {
        mReportValidationMessageAgainMillis = pReportValidationMessageAgainMillis;
    }

    public long getReportValidationMessageAgainMillis() {
        return mReportValidationMessageAgainMillis;
    }

    /**
     * Returns a copy taken under the same lock that runValidators holds while swapping in a new
     * list, so callers never see a list that is being replaced.
     */
    public synchronized List<ValidationMessage> getValidationMessages() {
        return new ArrayList<ValidationMessage>(mValidationMessages);
    }

    /**
     * Nucleus path of the admin authentication servlet. disableWeblogicNonExistantWarning splits
     * it into a parent context and an element name.
     */
    String mAdminAuthenticationServletPath = "/atg/dynamo/servlet/adminpipeline/AuthenticationServlet";
    
    public void setAdminAuthenticationServletPath(String pAdminAuthenticationServletPath) {
        mAdminAuthenticationServletPath = pAdminAuthenticationServletPath;
    }
    
    public String getAdminAuthenticationServletPath() {
        return mAdminAuthenticationServletPath;
    }

    /**
     * Creates a jarfile from the contents of BaseConfiguration directory
     * if the current jar doesn't match the directory.
     * 
     * @return File of newly created jar or null if one wasn't needed.
     * @throws IOException
     */
    public File createGroupConfigJarIfNeeded() throws IOException {
        // isCurrentJarUpToDate treats a missing jar as out of date, so the first call on a node
        // with no jar always builds one.
        if (!isCurrentJarUpToDate()) return createGroupConfigJar();
        return null;
    }

    /**
     * Creates a jarfile from the contents of BaseConfiguration directory.
     * 
     * @return File of newly created jar
     * @throws IOException
     */
    public File createGroupConfigJar() throws IOException {
        // The version recorded on this instance is read back from the manager after the push, so
        // it reflects whatever jar pushCurrentJar made current.
        File fileResult = createGroupConfigJar(getServerJarManager());
        if (fileResult != null) {
            getThisServer().setConfigJarVersion(getServerJarManager().getCurrentConfigJarVersion());
        }
        return fileResult;
    }

    /**
     * Builds the jar in a temporary file and pushes it through the given manager. It is used both
     * with the primary manager and with the local backup manager.
     */
    protected File createGroupConfigJar(ServerJarManager pServerJarManager) throws IOException {
        new LocalFileSystem(getGroupConfigurationDataDirectory());
        LocalFileSystem lfsConfig = new LocalFileSystem(getBaseConfigurationDirectory());

        // The current time in milliseconds is the jar's version, and it is stored in the manifest
        // as a decimal string.
        long lVersion = System.currentTimeMillis();
        String strZipFileName = "groupconfig" + lVersion + ".jar";
        
        ZipOutFileSystem vfsZipOut = null;
        // todo: check for existing jar, if unique, do nothing and return old jar without building a new one.
        File fileJar = File.createTempFile("clsconf", ".jar");
        try
        {
            Manifest manifest = new Manifest();
            
            ManifestUtils.addVersionIfNeeded(manifest);
            // These attributes let isManifestOurs recognise a jar built on this node, so
            // expandDownloadedJarIfNeeded never unpacks it back over the directory it came from.
            Attributes attrs = manifest.getMainAttributes();
            attrs.putValue(MAN_ATTR_CONFIG_HOST_NAME, getHostName());
            attrs.putValue(MAN_ATTR_CONFIG_HOST_ADDRESS, getHostAddress());
            // The absolute path, not the canonical one, is written here, and isManifestOurs
            // compares against the same form.
            attrs.putValue(MAN_ATTR_CONFIG_HOST_SERVER_DIRECTORY, getServerDirectory().getAbsolutePath());
            attrs.putValue(MAN_ATTR_CONFIG_JAR_VERSION, Long.toString(lVersion));
            
            manifest.write(System.out);
            
            vfsZipOut = new ZipOutFileSystem(fileJar, true, manifest);
            
            if (isLoggingDebug()){
                logDebug("Copying from " + lfsConfig.getFile("/") + " to " + vfsZipOut.getFile("/"));
            }
            
            VirtualFile vfSource = lfsConfig.getFile("/");
            // Copies the whole base configuration tree into the jar root. The filter leaves out
            // manifest files so they cannot clash with the generated manifest.
            MoreVirtualFileUtils.copyDirectory(vfSource, vfsZipOut.getFile("/"), 
                    new MoreVirtualFileUtils.NoManifestVirtualFilenameFilterWrapper(null, vfSource.getVirtualPath()));
            // force the contents to flush to the file system
            vfsZipOut.close();
            // The finally block deletes the temporary file once the push returns, so anything the
            // manager needs from it has to be taken during pushCurrentJar.
            return pServerJarManager.pushCurrentJar(fileJar);
        } finally {
            // Closing again covers the path where copying threw before the explicit close.
            if (vfsZipOut != null) vfsZipOut.close();
            if (fileJar != null) fileJar.delete();
        }
    }
    
    @Override
    public void doStartService() throws ServiceException {
        super.doStartService();

        // The canonical path is preferred so that relative or linked paths are normalised. If
        // resolving it fails, the absolute path is kept.
        String strServerDir = getServerDirectory().getAbsolutePath();
        try {
            strServerDir = getServerDirectory().getCanonicalPath();
        } catch (IOException exp) {
        }
        // Keeps any instance already set and creates one only when none exists.
        if (mThisServer == null) mThisServer = 
                new ServerAtgInstance(getHostName(), getHostAddress(),
                        strServerDir);
        initializeBasicInstanceProperties(mThisServer);
        mThisServer.setDefaultMasterServer(isDefaultMasterServer());
        // Marks the instance as reached by local access and brings its master flag in line with
        // the restored state.
        mThisServer.setAccessType(AccessTypeEnum.LOCAL);
        updateInstanceIsMaster();
        
        // Created on each start; addClient depends on it for per-client directories.
        mClientInstanceDirectoryManager = new ClientInstanceDirectoryManager(getBaseConfigurationDirectory(), this);

        // Seeds both version fields from the jar the manager already holds, so this node
        // advertises that jar right after startup.
        String strConfigJarVersion = getServerJarManager().getCurrentConfigJarVersion();
        getThisServer().setConfigJarVersion(strConfigJarVersion);
        getThisServer().setLastDownloadedConfigJarVersion(strConfigJarVersion);
        
        if (isEnabled()) {
            // Warns when the check interval is longer than the wait before becoming master.
            // Example: a default master with a timeout of 60000 checks every 30000 ms but waits
            // only 15000 ms, so 30000 > 15000 triggers the warning.
            if (getEffectiveTimeout() > getEffectiveWaitBeforeBecomingServerTimeout())
                if (isLoggingWarning()) logWarning("Effective timeout is greater than effectiveWaitBeforeBecomingServerTimeout (" + 
                        getEffectiveTimeout() + " > " + getEffectiveWaitBeforeBecomingServerTimeout() + ").");

            // Started only when enabled. It repeats periodicServerCheck until a master is found,
            // and scheduled runs defer to it meanwhile.
            new PerformPeriodicServiceThread(true).start();
            // Registered so the admin login names are configured only after Nucleus startup has
            // completed.
            getNucleus().addPostStartupAction(new WeblogicNoWarnPostStartupAction());
        }
    }

    /**
     * Finds the master server and adds this instance as a backup server if there
     * is a master server other than this one.
     * 
     * @return ServerAtgInstance representing the master server if found.
     * @throws IOException
     */
    public ServerAtgInstance findMasterServer() throws IOException {
        try {
            ServerAtgInstance instance = fetchCurrentMasterAtgServerInstance();
            if (isLoggingDebug()) logDebug("Server found server instance " + instance);
            if (instance != null) {
                if (instance.equals(getThisServer())) {
                    if (isLoggingDebug()) logDebug("We are the master server, not adding as backup server.");
                } else {
                    // A server that thinks it is master does not register as backup of another.
                    // periodicServerCheck settles that conflict instead.
                    if (!isCurrentlyMasterServer()) {
                        // add this as a backup server
                        // TODO: download update if necessary, or wait until later
                        instance = instance.addAsBackupServer(getTypeToAccessMap(), getThisServer());
                        if (instance != null) {
                            // we could be servers slightly out of date at this point
                            setCurrentMasterServer(instance);
                        }
                        if (isLoggingDebug()) logDebug("Adding this server to " + instance);
                        
                    }
                }
            }
            return instance;
        } catch (Throwable exp) {
            throw exp;
        }
    }

    /**
     * Makes this ConfigurationServer the master server, asking an existing
     * master server to relinquish being master.
     * 
     * @return True if became master server, false if already the master server
     *         or the existing master did not relinquish.
     * @throws IOException
     */
    public boolean becomeMasterServer() throws IOException {
        // Throws rather than returning false, so callers can tell a disabled node apart from one
        // that is already master.
        if (!isEnabled()) throw new IOException("Cannot become master server, not enabled.");
        if (isLoggingDebug()) logDebug("becomeMasterServer invoked");
        // Quick check outside the lock; it is repeated inside the lock below.
        if (isCurrentlyMasterServer()) {
            if (isLoggingDebug()) logDebug("Already currently the master server.");
            return false;
        }
        // Fetched before taking the lock, so the lock is held only for the change of state.
        ServerAtgInstance serverCurrentMaster = fetchCurrentMasterAtgServerInstance();
        synchronized (mStatusChangeLock) {
            if (isCurrentlyMasterServer()) {
                // became the master server in the meantime
                if (isLoggingDebug()) logDebug("Already currently the master server.");
                return false;
            } else {
                // No master exists, so the role is claimed directly. The flag must be set before
                // addAsBackupServer, which throws unless this node is currently master. Any jar
                // from a previous master is then unpacked and the state is saved.
                if (serverCurrentMaster == null) {
                    if (isLoggingDebug()) logDebug("No current master, becoming master.");
                    setCurrentlyMasterServer(true);
                    setCurrentMasterServer(getThisServer());
                    addAsBackupServer(getThisServer());
                    expandDownloadedJarIfNeeded();
                    writePropertiesFile();
                    return true;
                } else {
                    // make sure we have an up to date jar
                    downloadConfigUpdate();
                    expandDownloadedJarIfNeeded();
                    boolean bSuccess = false;
                    // set this as the master
                    setCurrentMasterServer(getThisServer());
                    setCurrentlyMasterServer(true);
                    addAsBackupServer(getThisServer());
                    ServerAtgInstance masterNoMore = null;
                    try {
                        if (isLoggingDebug()) logDebug("Asking existing master server to relinquish being master.");
                        // If this remote request throws, bSuccess stays false and the finally
                        // block restores the previous master and flag before the exception
                        // propagates.
                        masterNoMore = serverCurrentMaster.relinquishMasterServer(getTypeToAccessMap(),
                                getThisServer());
                        bSuccess = true;
                    } finally {
                        // on failure restore previous values
                        if (!bSuccess) {
                            setCurrentMasterServer(serverCurrentMaster);
                            setCurrentlyMasterServer(false);
                        }
                    }
                    // The old master, as returned by the relinquish call, becomes a backup. A null
                    // return still counts as success.
                    if (bSuccess && masterNoMore != null) {
                        addAsBackupServer(masterNoMore);
                    }
                    writePropertiesFile();
                    return bSuccess;
                }
            }
        }
    }

    /**
     * Unpacks the current configuration jar into the base configuration
     * directory if the jar was not created by this server and its version
     * has not been unpacked yet. A backup jar of the directory is made first.
     * 
     * @return True if the jar was expanded and unpacked, false if it wasn't needed.
     * @throws IOException
     */
    public boolean expandDownloadedJarIfNeeded() throws IOException {
        return expandDownloadedJarIfNeeded(false);
    }
    
    /**
     * bForce skips the version comparison only. Nothing is unpacked when no jar exists or when the
     * jar's manifest names this node.
     */
    public boolean expandDownloadedJarIfNeeded(boolean bForce) throws IOException {
        Manifest man = getServerJarManager().getCurrentConfigJarManifest();
        File fileConfig = getServerJarManager().getCurrentConfigJar();
        // todo: if the file doesn't exist, check to see if there is a jar in ServerAtgInstance, if not throw an IOException
        String strConfigVersion = ServerJarManager.getVersionFromManifest(man);
        // Example: last unpacked version "100" and a current jar of version "200" built elsewhere
        // lead to a backup, an unpack and a record of "200". A second call then returns false.
        if (fileConfig != null && !isManifestOurs(man) && (bForce || getLastUnpackedConfigJarVersion() == null
                || !getLastUnpackedConfigJarVersion().equals(strConfigVersion)) ) {
            // make a backup 
            createGroupConfigJar(getLocalBackupServerJarManager());
            unpackJarFileToDirectory(fileConfig, getBaseConfigurationDirectory());
            setLastUnpackedConfigJarVersion(strConfigVersion);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds the server to the list of known servers. Only allowed on the
     * current master server.
     * 
     * @param pBackupServer
     *            The backup server to add.
     */
    public void addAsBackupServer(ServerAtgInstance pBackupServer) {
        // Only the current master may change the known-server list, and a violation throws
        // IllegalArgumentException.
        if (!isCurrentlyMasterServer())
            throw new IllegalArgumentException("Not currently master server, cannot ad " +
                    pBackupServer + " as backup server.");
        mThisServer.addServer(pBackupServer);
    }

    /**
     * Removes the server from the list of known servers. Only allowed on the
     * current master server.
     * 
     * @param pBackupServer
     *            The backup server
     */
    public void removeAsBackupServer(ServerAtgInstance pBackupServer) {
        if (!isCurrentlyMasterServer())
            throw new IllegalArgumentException("Not currently master server, cannot ad " +
                                pBackupServer + " as backup server.");
        mThisServer.removeServer(pBackupServer);
    }

    /**
     * Downloads the configuration jar from the master server if its version
     * differs from the current one.
     * 
     * @return true if an update was downloaded and pushed.
     * 
     * @throws IOException
     */
    public boolean downloadConfigUpdate() throws IOException {
        // Throws when no master is found, and becomeMasterServer relies on this to abort a
        // takeover early.
        ServerAtgInstance serverMaster = fetchCurrentMasterAtgServerInstance();
        if (serverMaster == null) {
            if (isLoggingWarning()) logWarning("No server master found, cannot downloading update.");
            throw new IOException("No server master found.");
        }
        if (isLoggingDebug()) logDebug("Found master server: " + serverMaster + " with an access type of " +
                serverMaster.getAccessType());
        String strCurrentConfigJarVersion = getCurrentConfigJarVersion();
        // A master without a version does not stop the download; only equal versions skip it.
        // Example: master "200" and local "200" return false, while a master with a null version
        // is downloaded from anyway.
        if (serverMaster.getConfigJarVersion() == null) {
            if (isLoggingWarning()) logWarning("Master server has no configuration jar version, cannot download.");
        } else {
            if (serverMaster.getConfigJarVersion().equals(strCurrentConfigJarVersion)) {
                if (isLoggingDebug()) logDebug("Current configuration jar version " + strCurrentConfigJarVersion + " up to date.");
                return false;
            }
        }
        File fileConfigJar = serverMaster.downloadConfigJar(getTypeToAccessMap(), mThisServer);
        boolean bResult = false;
        if (fileConfigJar != null) {
            // A null result from pushCurrentJar counts as no update, and the two version fields
            // are refreshed only when the push succeeds.
            if (null != getServerJarManager().pushCurrentJar(fileConfigJar)) bResult = true;
        }
        if (bResult) {
            String strConfigJarVersion = getServerJarManager().getCurrentConfigJarVersion();
            getThisServer().setConfigJarVersion(strConfigJarVersion);
            getThisServer().setLastDownloadedConfigJarVersion(strConfigJarVersion);
        }
        return bResult;
    }

    /**
     * @return True if enabled and currently the master server.
     */
    public boolean isMasterServer() {
        return isEnabled() && isCurrentlyMasterServer();
    }

    /**
     * Marks this server as no longer the master, records the given server as
     * the master and saves the properties file.
     * 
     * @param pServer
     */
    public void relinquishMasterServer(ServerAtgInstance pServer) {
        // The flag is cleared before the new master is recorded. A failed save is only logged, so
        // the in-memory change stands even when it is not written to disk.
        setCurrentlyMasterServer(false);
        setMasterServer(pServer);
        try
        {
            writePropertiesFile();
        } catch (IOException e)
        {
            if (isLoggingError()) logError(e);
        }
        // TODO: restart service until we can find a master server
    }

    /**
     * A directory for the client's node type is always ensured when the client has a type. A
     * per-client directory is created only with auto-creation on, and a failure there is logged
     * without undoing the registration.
     */
    public void addClient(ClientAtgInstance pClient) {
        mThisServer.addClient(pClient);
        // make sure a directory exists for the client's node type
        if (pClient.getNodeType() != null) {
            getDirectoryForNodeType(getBaseConfigurationDirectory(), pClient.getNodeType(), true);
        }
        if (isAutoCreateClientInstanceDirectories()) {
            try
            {
                mClientInstanceDirectoryManager.getDirectoryForClient(pClient, true);
            } catch (IOException e)
            {
                if (isLoggingError()) 
                    logError("Auto-creation of client directory failed: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Round-trips a server with one known server through Properties and prints both dumps to
     * standard output for comparison; nothing is written to disk.
     */
    public void testDumpRead() throws IOException {
        ServerAtgInstance server = new ServerAtgInstance("localhost", "127.0.0.1", "/home/devuser/work/main/Dynamo/home");
        server.setProtocolToPortFromString("rmi:8860,http:8080");

        ServerAtgInstance server2 = new ServerAtgInstance("localhost", "127.0.0.1", "/home/devuser/work/main/Dynamo/server/foo");
        server2.setProtocolToPortFromString("rmi:8861,http:8081");
        // TODO: check if server matches server2!!!
        server.addServer(server2);

        Properties props = new Properties();
        server.saveToProperties("this", props, true);
        
        System.out.println("server:");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        props.store(baos, "test");
        String strResult = new String(baos.toByteArray(), "ISO-8859-1");
        System.out.println(strResult);
        
        // Rebuilds the instance from the same "this" prefix the save used, and the copy is dumped
        // for comparison.
        ServerAtgInstance serverCopy = new ServerAtgInstance("this", props);
        Properties propsCopy = new Properties();
        serverCopy.saveToProperties("this", propsCopy, true);

        System.out.println("server2:");
        ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
        propsCopy.store(baos1, "testCopy");
        String strResult1 = new String(baos1.toByteArray(), "ISO-8859-1");
        System.out.println(strResult1);
    }

    @Override
    public ServerAtgInstance[] getKnownServers() {
        // Returns null before startup, unlike getKnownClients.
        if (mThisServer != null) {
            return mThisServer.getKnownServers();
        } else {
            return null;
        }
    }
    
    @Override
    public ServerAtgInstance getKnownServer(ServerContactInfo pInfo) {
        // No null check here: this may be called only once mThisServer is set.
        return mThisServer.getKnownServer(pInfo);
    }

    /**
     * Called on startup and from every path that changes the enabled state or the master flag, so
     * the published flag tracks isCurrentlyMasterServer.
     */
    protected void updateInstanceIsMaster() {
        if (mThisServer != null) mThisServer.setMaster(isCurrentlyMasterServer());
    }

    @Override
    protected String getThisInstancePropertiesBaseName() {
        return PROP_KEY_THIS_SERVER_BASENAME;
    }

    @Override
    protected AtgInstance getThisInstance() {
        return mThisServer;
    }
    
    @Override
    protected void setThisInstance(AtgInstance pThisInstance) {
        mThisServer = (ServerAtgInstance) pThisInstance;
    }

    @Override
    protected AtgInstance createInstanceFromProperties(String pBaseName,
            Properties pProperties) {
        return new ServerAtgInstance(pBaseName, pProperties);
    }
    
    @Override
    protected void writeNodeToPropertiesForPropertiesFile(Properties pProperties) {
        // Clients are written under the "this" prefix. The jar version is dropped from the file
        // because doStartService re-reads it from the jar manager.
        super.writeNodeToPropertiesForPropertiesFile(pProperties);
        getThisServer().addClientsToProperties("this", pProperties);
        // do not persist the config jar version to disk
        pProperties.remove("this.configJarVersion");
    }

    @Override
    public synchronized void writeNodeToProperties(Properties pProperties) {
        // Only the master publishes a jar version. On any other node the instance's version is set
        // to null, and it stays that way after this call.
        String strConfigJarVersion = null;
        if (isMasterServer()) {
            strConfigJarVersion = getServerJarManager().getCurrentConfigJarVersion();
        }
        getThisServer().setConfigJarVersion(strConfigJarVersion);
        super.writeNodeToProperties(pProperties);
    }

    PerformPeriodicServiceThread mPerformPeriodicServiceThread;

    /**
     * These accessors return null when no jar manager is configured.
     */
    public File getCurrentConfigJar() {
        if (getServerJarManager() == null) return null;
        return getServerJarManager().getCurrentConfigJar();
    }
    
    public Long getCurrentConfigJarLastModified() {
        if (getServerJarManager() == null) return null;
        return getServerJarManager().getCurrentConfigJarLastModified();
    }
    
    public String getCurrentConfigJarVersion() {
        if (getServerJarManager() == null) return null;
        // Also refreshes the version on this instance as a side effect, so downloadConfigUpdate
        // updates what this node advertises whenever it compares versions.
        String strConfigJarVersion = getServerJarManager().getCurrentConfigJarVersion();
        getThisServer().setConfigJarVersion(strConfigJarVersion);
        return strConfigJarVersion;
    }
    
    @Override
    public boolean isCheckingSelfForMaster() {
        return false;
    }

    /**
     * Gets the actual effective timeout for the scheduled task. For the
     * default master server it is half of the configured timeout, so the
     * check happens more frequently.
     * 
     * @return The effective timeout.
     */
    @Override
    public long getEffectiveTimeout() {
        // Example: a configured timeout of 60000 gives 30000 for a default master and 60000 for
        // any other server.
        if (isDefaultMasterServer()) {
            return super.getTimeout() / 2;
        } else {
            return super.getTimeout();
        }
    }

    @Override
    public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob) {
        // Skips the check while disabled, while Nucleus is not running, or while scheduled service
        // is switched off.
        if (!isEnabled() || !getNucleus().isRunning() || isDisableScheduledService()) {
            if (isLoggingDebug()) logDebug("Skipping scheduled task invocation.");
        } else {
            // Runs only when no repeating thread is active, since that thread already loops on
            // periodicServerCheck.
            if (getPerformPeriodicServiceThread() == null) periodicServerCheck();
        }
    }

    /**
     * A jar counts as built here only when host name, host address and absolute server directory
     * all match exactly. A missing manifest or missing attributes count as not ours.
     */
    protected boolean isManifestOurs(Manifest pManifest) {
        if (pManifest == null) return false;
        Attributes attrs = pManifest.getMainAttributes();
        if (attrs == null) return false;
        if (!getHostName().equals(attrs.getValue(MAN_ATTR_CONFIG_HOST_NAME))) return false;
        if (!getHostAddress().equals(attrs.getValue(MAN_ATTR_CONFIG_HOST_ADDRESS))) return false;
        if (!getServerDirectory().getAbsolutePath().equals(attrs.getValue(MAN_ATTR_CONFIG_HOST_SERVER_DIRECTORY))) return false;
        return true;
    }

    /**
     * Periodic task bookkeeping. Figures out what the current master server
     * is, resolves conflicts between master servers and recruits or becomes
     * a master server if none is found.
     * 
     * @return The current master server.
     */
    public ServerAtgInstance periodicServerCheck() {
        if (isEnabled()) {
            try {
                try {
                    ServerAtgInstance instance = fetchCurrentMasterAtgServerInstance();
                    if (isLoggingDebug()) logDebug("Server found server instance " + instance);
                    if (instance == null) {
                        //no current master server
                        if (isDefaultMasterServer()) {
                            mThisServer.addServer(getThisServer());
                        }
                        // The start time is stamped only if none is set, so the elapsed time
                        // measures how long no master has been seen without a break.
                        setCurrentMasterServer(null);
                        if (-1L == getLookingForMasterStartTime()) {
                            setLookingForMasterStartTime(System.currentTimeMillis());
                        }
                    } else if (instance != null) {
                        // A server that is not a default master prefers the first other master
                        // reached by following known and discovered servers.
                        // fetchOtherMasterServers never includes this node.
                        if (!isDefaultMasterServer()) {
                            // not the default master server: use the first other master server found
                            List<ServerAtgInstance> listMasterServers = fetchOtherMasterServers();
                            if (listMasterServers.size() > 0)
                                instance = listMasterServers.get(0);
                        }
                        // This node is master: it keeps itself listed and, if enabled, rebuilds
                        // the jar when the directory has changed. A failed build is only logged.
                        if (instance.equals(getThisServer())) {
                            if (isLoggingDebug()) logDebug("This instance is the master server. Adding ourself to server list.");
                            mThisServer.addServer(getThisServer());
                            // we are the master! see if we need to make a new jar file
                            if (isAutoCreateConfigJars()) {
                                try {
                                    createGroupConfigJarIfNeeded();
                                } catch (IOException exp) {
                                    if (isLoggingError()) logError(exp);
                                }
                            }
                        } else {
                            // another master server exists
                            if (isLoggingDebug()) logDebug("Found another master server " + instance + "  attempting to resolve conflict.");
                            // If both sides claim the master role, resolveMasterConflict settles
                            // it. Otherwise this node registers as backup, downloads any newer
                            // jar, and fetches the master again after a download.
                            if (isCurrentlyMasterServer()) {
                                // we think we are the master. we must figure this out!
                                instance = resolveMasterConflict(instance);
                            } else {
                                instance = instance.addAsBackupServer(getTypeToAccessMap(), getThisServer());
                                if (instance != null) {
                                    // we could be servers slightly out of date at this point
                                    setCurrentMasterServer(instance);
                                }
                                if (isLoggingDebug()) logDebug("Adding this server to " + instance);
                                if (downloadConfigUpdate()) {
                                    instance = fetchCurrentMasterAtgServerInstance(true);
                                }
                            }
                        }
                    }
                    // this can be null at this point if a new server is not found
                    if (instance != null) {
                        // A default master that finds a master which is not a default master takes
                        // over, but only once Nucleus is running.
                        if (isDefaultMasterServer() && !instance.isDefaultMasterServer()) {
                            if (getNucleus().isRunning()) {
                                becomeMasterServer();
                            }
                        }
                    } else {
                        // Recruits once the wait has elapsed. Example: a default master that began
                        // looking at time t with a 15000 ms wait recruits at t+16000 even during
                        // startup, while any other server also needs Nucleus running.
                        if ((System.currentTimeMillis() - getLookingForMasterStartTime()) 
                                > getEffectiveWaitBeforeBecomingServerTimeout() &&
                                (isDefaultMasterServer() || getNucleus().isRunning())) {
                            // recruit or become server because we were unable to be either recruited or become the master server
                            recruitOrBecomeMasterServer();
                        }
                    }
                    // State is saved on every pass that gets this far, and an IOException from any
                    // step, the save included, is logged rather than thrown.
                    writePropertiesFile();
                } catch (IOException exp) {
                    if (isLoggingError()) logError(exp);
                }
            } catch (Throwable exp) {
                throw exp;
            }
            // Validation properties go to the master only when one is recorded, but the validators
            // run on every enabled pass.
            if (getCurrentMasterServer() != null)
                getValidatorRegistry().submitValidationProperties(this, getCurrentMasterServer());
            runValidators();
        }
        // TODO: first step is determinig ticket lifetimes vs. magic timeouts (3 minutes)
        checkForExpiredClientsAndServers();
        // The return value drives PerformPeriodicServiceThread, where null means keep looping.
        return getCurrentMasterServer();
    }

    protected ServerAtgInstance resolveMasterConflict(
            ServerAtgInstance pOtherMaster) throws IOException {
        // Acts only when both this node and the other one claim the master role; otherwise the
        // recorded master is returned unchanged.
        if (!isMasterServer()) return getCurrentMasterServer();
        if (!pOtherMaster.isMaster()) return getCurrentMasterServer();
        // isMoreMasterfulThan picks the winner and the loser steps down. Because the recorded
        // master is returned afterwards, a loss returns the other server.
        if (getThisServer().isMoreMasterfulThan(pOtherMaster)) {
            // this server wins, ask the other master to relinquish
            if (isLoggingDebug()) logDebug("Attempting to assume master serverhood from " + pOtherMaster);
            pOtherMaster.relinquishMasterServer(getTypeToAccessMap(), getThisServer());
        } else {
            if (isLoggingDebug()) logDebug("Attempting to relinquish master serverhood to " + pOtherMaster);
            relinquishMasterServer(pOtherMaster);
        }
        return getCurrentMasterServer();
    }
    
    /**
     * Tries candidates in list order, known servers before discovered ones, while
     * getUpdatingKnownServers fills a list of responses. Each candidate that answers in list order
     * is tried at once; if responses arrive out of order, the remaining candidates are tried
     * afterwards in list order. The first candidate that becomes a master is returned, and null is
     * returned when none does.
     */
    public ServerAtgInstance recruitOrBecomeMasterServer() throws IOException {
        if (isLoggingDebug()) logDebug("recruitOrBecomeMasterServer invoked.");
        
        ServerContactInfo[] serversNonUpdated = getMergedKnownAndUnknownServers();
        if (serversNonUpdated != null && serversNonUpdated.length > 0) {
            List<ServerAtgInstance> listUpdatedKnownServers = getUpdatingKnownServers(serversNonUpdated);
            int idxNonUpdated = 0;
            long lTime = System.currentTimeMillis();
            Map<ServerAtgInstance, ServerAtgInstance> mapUpdatedServers = new HashMap<ServerAtgInstance, ServerAtgInstance>();
            for (int i = 0; i < serversNonUpdated.length; i++) {
                // pause until some servers come available
                while (listUpdatedKnownServers.size() < i + 1) {
                    try
                    {
                        Thread.sleep(250L);
                    } catch (InterruptedException e)
                    {
                    }
                }
                ServerAtgInstance updatedServer = listUpdatedKnownServers.get(i);
                mapUpdatedServers.put(updatedServer, updatedServer);
                // Example: candidates A, B, C answer as B, A, C. At i=0 the response B does not
                // match the expected A, so idxNonUpdated stays 0 and no candidate is tried at i=1
                // or i=2. The second loop then tries A, B and C in order.
                if (idxNonUpdated == i) {
                    ServerContactInfo nextServer = serversNonUpdated[i];
                    if (nextServer.equals(updatedServer)) {
                        // the server was updated in list order, try to make it the master
                        ServerAtgInstance newMaster = becomeMyMasterServer(updatedServer);
                        if (null != newMaster) {
                            return newMaster;
                        } else {
                            idxNonUpdated ++;
                        }
                    }
                }
            } // mapUpdatedServers now contains all the servers that responded
            if (isLoggingDebug()) logDebug("mapUpdatedServers = " + mapUpdatedServers);
            while (idxNonUpdated < serversNonUpdated.length) {
                ServerContactInfo nextServer = serversNonUpdated[idxNonUpdated++];
                // Only candidates that responded during the first loop are asked.
                ServerAtgInstance updatedNextServer = mapUpdatedServers.get(nextServer);
                if (updatedNextServer != null) {
                    ServerAtgInstance newMaster = becomeMyMasterServer(nextServer);
                    if (null != newMaster) {
                        if (isLoggingDebug()) logDebug("Found new master server " + newMaster);
                        return newMaster;
                    }
                }
            }
        }
        if (isLoggingDebug()) logDebug("Failed to find or become master server. Returning null.");
        return null;
    }

    /**
     * Order sets recruit priority: known servers come first, then discovered servers when a
     * cluster listener is enabled, without repeats by equals.
     */
    protected ServerContactInfo[] getMergedKnownAndUnknownServers() {
        // known servers first, then discovered ones
        List<ServerContactInfo> listServers = new ArrayList<ServerContactInfo>();
        listServers.addAll(Arrays.asList(getKnownServers()));
        //add discovered servers that are not already in the known servers
        if (getClusterListener() != null
                && getClusterListener().isEnabled()) {
            ServerContactInfo[] infos = getDiscoveredServerContactInfos(Boolean.TRUE);
            for (int i = 0; i < infos.length; i++) {
                if (!listServers.contains(infos[i])) {
                    listServers.add(infos[i]);
                }
            }
        }
        return listServers.toArray(new ServerContactInfo[listServers.size()]);
    }

    /**
     * For this node, it returns itself if already master or if becomeMasterServer succeeds. For
     * another server, it asks that server to become master and accepts it only if it reports
     * master. IOExceptions are logged and give null.
     */
    public ServerAtgInstance becomeMyMasterServer(
            ServerContactInfo pServerAtgInstance) {
        try
        {
            if (isLoggingDebug()) logDebug("becomeMyMasterServer(" + pServerAtgInstance + ") invoked.");
            if (getThisServer().equals(pServerAtgInstance)) {
                if (isLoggingDebug()) logDebug("Server is this server");
                if (getThisServer().isMaster()) {
                    return getThisServer();
                } else {
                    if (becomeMasterServer()) {
                        return getThisServer();
                    }
                }
            } else {
                if (isLoggingDebug()) logDebug("Server is not this server");
                //tell that server to become our master
                ServerAtgInstance serverMaster = pServerAtgInstance.becomeMasterServer(
                        getTypeToAccessMap(), getThisServer());
                // A null return lets recruitOrBecomeMasterServer move on to the next candidate.
                if (!serverMaster.isMaster()) return null;
                setMasterServer(serverMaster);
                return serverMaster;
            } // else getThisServer().equals(pServerAtgInstance)

        } catch (IOException e)
        {
            if (isLoggingError()) logError(e);
        }
        return null;
    }
    public class PerformPeriodicServiceThread extends Thread {

        /**
         * False runs one check and exits; true loops until a master is found or the time limit
         * passes.
         */
        boolean mRepeatedly;

        public PerformPeriodicServiceThread(boolean pRepeatedly) {
            mRepeatedly = pRepeatedly;
        }

        @Override
        public void run() {
            try {
                if (!mRepeatedly) {
                    periodicServerCheck();
                } else {
                    // repeat until a master server is found
                    setPerformPeriodicServiceThread(this);
                    long lStarted = System.currentTimeMillis();
                    while (null == periodicServerCheck()) {
                        long lElapsed = System.currentTimeMillis() - lStarted;
                        // Gives up after four times the effective wait, for example 120000 ms for
                        // a non-default server with a 30000 ms wait. The exception is caught and
                        // logged below.
                        if (lElapsed > getEffectiveWaitBeforeBecomingServerTimeout() * 4) {
                            throw new IOException("Gave up waiting for master server.");
                        }
                        try
                        {
                            Thread.sleep(250L);
                        } catch (InterruptedException e)
                        {
                        }
                    }
                }
            } catch (IOException exp) {
                if (isLoggingError()) logError(exp);
            } finally {
                // Clears the registration however the loop ends, so scheduled checks resume.
                if (mRepeatedly) {
                    setPerformPeriodicServiceThread(null);
                }
            }
        }
    }

    /**
     * Marks servers and clients that have been out of touch for too long as
     * offline. This server itself is never marked offline.
     */
    public void checkForExpiredClientsAndServers() {
        ServerAtgInstance[] servers = getKnownServers();
        long lTime = System.currentTimeMillis();
        for (int i = 0; i < servers.length; i++)
        {
            // Example: with the default 180000 ms, a peer last contacted 200000 ms ago is marked
            // offline. This node is never marked offline.
            if (lTime - servers[i].getLastContact() > getOutOfTouchBeforeMarkingOfflineTimeout())
            {        
                if (!servers[i].equals(getThisServer())) {
                    servers[i].setOffline(true);
                }
            }
        }
        ClientAtgInstance[] clients = getKnownClients();
        for (int i = 0; i < clients.length; i++)
        {
            if (lTime - clients[i].getLastContact() > getOutOfTouchBeforeMarkingOfflineTimeout())
            { 
                // An offline client also loses its validation properties, so the validators stop
                // considering it.
                clients[i].setOffline(true);
                // clean up the client's validation properties
                getClientValidationProperties().removeClientProperties(new ValidationClient(clients[i]));
            }
        }
    }

    public boolean isCurrentJarUpToDate() {
        File fileJar = getCurrentConfigJar(); 
        if (fileJar == null) return false;
        File fileDir = getBaseConfigurationDirectory();
        return directoryEqualsJar(fileDir, fileJar);
    }

    /**
     * Checks if a directory is equivalent to a jar archive. Uses
     * MoreVirtualFileUtils.directoriesEqual and ignores manifest files.
     * 
     * @param pDirectory
     *            The directory to compare the jar file to.
     * @param pJarFile
     *            The jar file to compare to the directory.
     * @return True if the directory is the same as the jar file, otherwise
     *         false.
     */
    public boolean directoryEqualsJar(File pDirectory, File pJarFile) {
        LocalFileSystem vfsDir = new LocalFileSystem(pDirectory);
        ZipFileSystem zfsZip = null;
        try {
            zfsZip = new ZipFileSystem(pJarFile);
            VirtualFile vfDir = vfsDir.getFile(VirtualPath.ROOT_PATH);
            VirtualFile vfZip = zfsZip.getFile(VirtualPath.ROOT_PATH);
            // Compares without syncing and applies the same manifest filter to both sides. The
            // 2000 ms slop absorbs the 2-second timestamp precision of zip entries, so an
            // unchanged directory still matches its jar.
            MoreVirtualFileUtils.CompareOnlySyncOptions options = new MoreVirtualFileUtils.CompareOnlySyncOptions(this);
            VirtualFilenameFilter filterNoManifest = 
                new MoreVirtualFileUtils.NoManifestVirtualFilenameFilterWrapper(null, vfDir.getVirtualPath());
            options.setFilter(filterNoManifest);
            options.setTargetFilter(filterNoManifest);
            options.setSlopMillis(2000L);
            return MoreVirtualFileUtils.directoriesEqual(options, vfDir, vfZip);
        } catch (IOException exp) {
            if (isLoggingError()) logError(exp);
            // An error counts as not equal, which makes createGroupConfigJarIfNeeded build a new
            // jar.
            return false;
        } finally {
            if (zfsZip != null) {
                try {
                    zfsZip.close();
                } catch (IOException exp) {
                    if (isLoggingError()) logError(exp);
                }
            }
        }
    }

    /**
     * Replaced as a whole under the lock on this, never changed in place; getValidationMessages
     * hands out copies.
     */
    List<ValidationMessage> mValidationMessages = new ArrayList<ValidationMessage>();
    
    /**
     * Time each message was last logged, guarded by its own monitor so logging does not block
     * readers of the message list.
     */
    Map<ValidationMessage, Long> mValidationMessageToLastWarnedTime = new HashMap<ValidationMessage, Long>();

    public void runValidators() {
        // Validators run on a copy without holding this lock. Only the swap of the list is
        // synchronized, and logging happens after the lock is released.
        ValidationProperties valProps = getClientValidationProperties().makeCopy();
        ValidationMessage[] valMessages = getValidatorRegistry().runValidators(valProps);
        List<ValidationMessage> valListNew = null;
        synchronized (this) {
            if (valMessages == null) {
                valListNew = new ArrayList();
            } else {
                valListNew = new ArrayList<ValidationMessage>(Arrays.asList(valMessages));
            }
            mValidationMessages = valListNew;
        }
        logValidationMessages(valMessages);
    }

    protected void logValidationMessages(ValidationMessage[] pValidationMessages) {
        synchronized(mValidationMessageToLastWarnedTime) {
            long lNow = System.currentTimeMillis();
            Long longNow = new Long(lNow);
            for (int i = 0; pValidationMessages != null && i < pValidationMessages.length; i++) {
                ValidationMessage curMessage = pValidationMessages[i];
                Long longReported = mValidationMessageToLastWarnedTime.get(curMessage);
                // Example: with an interval of 300000, a message logged at time t is skipped at
                // t+100000 and logged again at t+400000. With -1, it is logged on every
                // occurrence.
                if (longReported == null || getReportValidationMessageAgainMillis() == -1L || (lNow - longReported > getReportValidationMessageAgainMillis())) {
                    // this message has never been reported or it has been reported
                    // but not within the allowed number of millies
                    // log it.
                    if (curMessage.isError()) {
                        if (isLoggingError()) logError(curMessage.toString());
                    } else {
                        if (isLoggingWarning()) logWarning(curMessage.toString());
                    }
                    // if reporting again is not allowed, then it is not added
                    if (getReportValidationMessageAgainMillis() != -1L)
                        mValidationMessageToLastWarnedTime.put(curMessage, longNow);
                }
            } // for i
            // now remove uneeded message time
            ArrayList<ValidationMessage> messagesToRemove = new ArrayList<ValidationMessage>();
            // Entries older than the interval are removed, so a message that stops occurring is
            // logged as new when it returns.
            for (Iterator iter = mValidationMessageToLastWarnedTime.entrySet().iterator(); iter
                    .hasNext();) {
                Map.Entry curEntry = (Map.Entry) iter.next();
                long lElapsed = lNow - ((Long) curEntry.getValue()).longValue();
                if (lElapsed > getReportValidationMessageAgainMillis()) {
                    messagesToRemove.add((ValidationMessage) curEntry.getKey());
                }
            }
            for (Iterator iter = messagesToRemove.iterator(); iter.hasNext();) {
                ValidationMessage curMessage = (ValidationMessage) iter.next();
                mValidationMessageToLastWarnedTime.remove(curMessage);
            }
        } // mValidationMessageToLastWarnedTime synchronized
    }

    /**
     * Follows each responding server to its master, sharing setTried across the calls so no server
     * is followed twice. Results leave out this node and repeats, in the order found, and
     * periodicServerCheck uses the first. The response list is awaited by polling, as in
     * recruitOrBecomeMasterServer.
     */
    protected List<ServerAtgInstance> fetchOtherMasterServers() {
        List<ServerAtgInstance> listMasterServers = new ArrayList<ServerAtgInstance>();
        ServerContactInfo[] serversNonUpdated = getMergedKnownAndUnknownServers();
        List<ServerAtgInstance> listUpdatedKnownServers = getUpdatingKnownServers(serversNonUpdated);
        Set<ServerAtgInstance> setTried = new HashSet<ServerAtgInstance>();
        long lTime = System.currentTimeMillis();
        for (int i = 0; i < serversNonUpdated.length; i++) {
            // pause until some servers come available
            while (listUpdatedKnownServers.size() < i + 1) {
                try
                {
                    Thread.sleep(250L);
                } catch (InterruptedException e)
                {
                }
            }
            ServerAtgInstance updatedServer = listUpdatedKnownServers.get(i);
            if (updatedServer != null) {
                ServerAtgInstance serverMaster = followToMasterServer(updatedServer, setTried,
                        false);
                if (serverMaster != null && !serverMaster.equals(getThisServer())
                        && !listMasterServers.contains(serverMaster)) {
                    if (isLoggingDebug()) logDebug("Found external master server " + serverMaster);
                    listMasterServers.add(serverMaster);
                }
            }
        }
        return listMasterServers;
    }
    
    protected void disableWeblogicNonExistantWarning() {
        String strServletPath = getAdminAuthenticationServletPath();
        // Example: "/atg/dynamo/servlet/adminpipeline/AuthenticationServlet" gives the parent
        // "/atg/dynamo/servlet/adminpipeline" and the name "AuthenticationServlet". A trailing
        // slash is stripped first so the split still finds the name.
        if (strServletPath.endsWith("/")) strServletPath = strServletPath.substring(0, strServletPath.length() - 1);
        int idxLastSlash = strServletPath.lastIndexOf("/");
        String strParentPath = strServletPath.substring(0, idxLastSlash);
        String strName = strServletPath.substring(idxLastSlash + 1);
        GenericContext context = (GenericContext) resolveName(strParentPath);
        Object objAuthServlet = null;
        if (context != null) objAuthServlet = context.getElement(strName);
        // If the parent context or the servlet cannot be resolved, nothing is configured.
        if (objAuthServlet == null) {
            // no authentication servlet to configure
            return;
        }
        String strWeblogicLogin = null;
        try {
            // Reads the admin user name from the HTTP access object. A missing property is logged
            // and leaves the name null, so nothing is registered.
            strWeblogicLogin = (String) DynamicBeans.getPropertyValue(getHttpConfigurationServerAccess(), "weblogicAdminUsername");
        } catch (PropertyNotFoundException exp) {
            // property not found on this server access type
            logError(exp);
        }
        // The name is registered with the servlet and, when it can be reached through the
        // authenticator, with the user authority, so logins under that name raise no warning for a
        // nonexistent user.
        if (strWeblogicLogin != null && objAuthServlet instanceof BasicAuthenticationPipelineServlet) {
            BasicAuthenticationPipelineServlet authServlet = (BasicAuthenticationPipelineServlet) objAuthServlet;
            authServlet.addNoWarnIfNonExistantLoginName(strWeblogicLogin);
            Authenticator authenticator = authServlet.getAuthenticator();
            if (authenticator instanceof UserAuthorityAuthenticator) {
                UserAuthority userAuthBasic = ((UserAuthorityAuthenticator) authenticator).getUserAuthority();
                if (userAuthBasic instanceof UserDirectoryLoginUserAuthority) {
                    UserDirectoryLoginUserAuthority userAuth = (UserDirectoryLoginUserAuthority) userAuthBasic;
                    userAuth.addNoWarnIfNonExistantLoginName(strWeblogicLogin);
                }
            } // if authenticator instanceof UserAuthorityAuthenticator
        } // if weblogic admin username specified and auth servlet exists
    }
    
    /**
     * Registered by doStartService when the node is enabled, and run once after Nucleus startup
     * completes.
     */
    class WeblogicNoWarnPostStartupAction implements PostStartupAction {
        @Override
        public void performAction() {
            disableWeblogicNonExistantWarning();
        }
    }
}
