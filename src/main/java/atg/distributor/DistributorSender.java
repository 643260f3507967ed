package atg.distributor;

import atg.core.exception.ContainerException;
import atg.core.net.URLUtils;
import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.LogEvent;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.content.ContentRepositoryItem;
import atg.service.dynamo.LangLicense;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The DistributorSender connects to remote distributor servers and
 * transmits files to them.
 * <P>
 * The sender will optionally create a local cache of the file it sends to other
 * servers.
 * <P>
 * A sender may be created from Java code. In this case, the setServerList and
 * setMinReconnectInterval methods should be used to configure the sender.
 * 
 * @see DistributorConstants
 **/
public class DistributorSender
extends GenericService
implements DistributorConstants {
    //-------------------------------------
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/distributor/DistributorSender.java#2 $$Change: 878943 $";

    //---------------------------------------------------------------------------
    // DEFINES
    //---------------------------------------------------------------------------
    //-------------------------------------
    /**
     * Special key for indicating the local server
     **/
    final static String LOCAL_CACHE_KEY = "**LOCAL**";
    
    /** Resource bundles for various messages used by this class in reported
     * errors and warnings */
    private static ResourceBundle sResourceBundle =
        ResourceBundle.getBundle("atg.distributor.MessageResources",
                                LangLicense.getLicensedDefault ());
  
    //---------------------------------------------------------------------------
    // PROPERTIES
    //---------------------------------------------------------------------------
    /**
     * indicates an unresolved item type
     */
    private String mUnknownItemType = "unknown";
    
    
    //-------------------------------------
    // member variables
    //-------------------------------------
    /** socket connections to the remote servers that will be managing the file
     * distribution
     */
    RemoteConnection[] mServers = null;
    /**
     * local cache directories, keyed by their path relative to the document root,
     * so the same File objects are reused
     */
    private Map mLocalCacheDirFileCache = new HashMap(89);

    /**
     * database of recently-sent files (files are timestamped when they are sent
     * to a remote server).  This is used to avoid sending the same file again
     * @see RemoteServerCache
     */
    RemoteServerCache mRemoteServerCache;
    /**
     * set the database of recently-sent files (files are timestamped when they are sent
     * to a remote server).  This is used to avoid sending the same file again
     * @param pRemoteServerCache  Remote server cache info
     * @see RemoteServerCache
     **/
    public void setRemoteServerCache(RemoteServerCache pRemoteServerCache) { mRemoteServerCache = pRemoteServerCache; }
    /**
     * get the database of recently-sent files (files are timestamped when they are sent
     * to a remote server).  This is used to avoid sending the same file again
     * @see RemoteServerCache
     **/
    public RemoteServerCache getRemoteServerCache() { return mRemoteServerCache; }
    /**
     * An identifier that is used as the component name when this component
     * has no absolute name
     */
    String mLoggingIdentifier = "DistributorSender";
    /**
     * set the logging Identifier
     * @param pLoggingIdentifier An identifier that is used as the component name when this
     * component has no absolute name
     **/
    public void setLoggingIdentifier(String pLoggingIdentifier) { mLoggingIdentifier = pLoggingIdentifier; }
    /**
     * get the logging Identifier
     * @see #setLoggingIdentifier(String pLoggingIdentifier)
     **/
    public String getLoggingIdentifier() { return mLoggingIdentifier; }
    /** minimal interval between two successive attempts to reconnect to one of the DistributerServer server hosts **/
    int mMinReconnectInterval = 120000;
    /** set minimal interval between two successive attempts to reconnect to one of the DistributerServer server hosts **/
    public void setMinReconnectInterval(int pMinReconnectInterval) { mMinReconnectInterval = pMinReconnectInterval; }
    /** get minimal interval between two successive attempts to reconnect to one of the DistributerServer server hosts **/
    public int getMinReconnectInterval() { return mMinReconnectInterval; }
    /**
     * read timeout in milliseconds for the connection that will read remote acknowledgements
     * the default is 30000, or 30 seconds.
     */
    int mReadTimeout = 30000;
    /**
     * set the read timeout in milliseconds for the connection that will read remote
     * acknowledgements.  The default is 30000 milliseconds, or 30 seconds.
     * @param pReadTimeout  set Read timeout period value
     **/
    public void setReadTimeout(int pReadTimeout) { mReadTimeout = pReadTimeout; }
    /**
     * get the read timeout period in milliseconds for the connection that will read remote acknowledgements
     * the default is 30000, or 30 seconds.
     **/
    public int getReadTimeout() { return mReadTimeout; }
    /**
     * write timeout in milliseconds for the connection that will write the data
     * the default is 30000, or 30 seconds.
     */
    int mWriteTimeout = 30000;
    /**
     * set the write timeout in milliseconds for the connection that will write
     * the data.  The default is 30000 milliseconds, or 30 seconds.
     * @param pWriteTimeout  Write timeout value
     **/
    public void setWriteTimeout(int pWriteTimeout) { mWriteTimeout = pWriteTimeout; }
    /**
     * get the write timeout period in milliseconds for the connection that will write the data
     * the default is 30000, or 30 seconds.
     **/
    public int getWriteTimeout() { return mWriteTimeout; }
    /**
     * array of hostname:port strings for the remote servers that will receive files from this sender
      */
    String[] mServerList;
    /**
     * set array of hostname:port strings for the remote servers that will receive files from this sender
     * @param pServerList   An array of the remote servers.
     **/
    public void setServerList(String [] pServerList) { mServerList = pServerList; }
    /**
     * get array of hostname:port strings for the remote servers that will receive files from this sender
     **/
    public String [] getServerList() { return mServerList; }
    /**
     * property of content items whose value should be used as a filename.
     **/
    String mContentItemNameProperty;
    /**
     * set the property of content items whose value should be used as a filename.
     * @param pContentItemNameProperty     Content item name property
     **/
    public void setContentItemNameProperty(String pContentItemNameProperty) { mContentItemNameProperty = pContentItemNameProperty; }
    /**
     * get the property of content items whose value should be used as a filename.
     **/
    public String getContentItemNameProperty() { return mContentItemNameProperty; }
    /**
     * the local document root under which files are cached locally.  If it is not set,
     * no local caching is done.
     * @see #setDocumentRootCachePath(String pDocumentRootCachePath)
     * @see #setDocumentRootContextPath(String pDocumentRootContextPath)
     **/
    File mDocumentRoot;
    /**
     * set the local document root under which files are cached locally.  If it is not set,
     * no local caching is done.
     * @see #getDocumentRootCachePath()
     * @see #getDocumentRootContextPath()
     * @param pDocumentRoot
     **/
    public void setDocumentRoot(File pDocumentRoot) { mDocumentRoot = pDocumentRoot; }
    /**
     * get the local document root under which files are cached locally.
     * @see #getDocumentRootCachePath()
     * @see #getDocumentRootContextPath()
     * @return java.io.File object
     **/
    public File getDocumentRoot() { return mDocumentRoot; }
    /**
     * path of the cache directory below the document root.  It is used as the remote
     * directory of sent files and as the local cache subdirectory.
     * @see #setDocumentRoot(File pDocumentRoot)
     * @see #setDocumentRootContextPath(String pDocumentRootContextPath)
     **/
    String mDocumentRootCachePath;
    /**
     * set the path of the cache directory below the document root.  It is used as the remote
     * directory of sent files and as the local cache subdirectory.
     * @see #setDocumentRoot(File pDocumentRoot)
     * @see #setDocumentRootContextPath(String pDocumentRootContextPath)
     * @param pDocumentRootCachePath
     **/
    public void setDocumentRootCachePath(String pDocumentRootCachePath) { mDocumentRootCachePath = pDocumentRootCachePath; }
    /**
     * get the path of the cache directory below the document root.  It is used as the remote
     * directory of sent files and as the local cache subdirectory.
     * @see #setDocumentRoot(File pDocumentRoot)
     * @see #setDocumentRootContextPath(String pDocumentRootContextPath)
     **/
    public String getDocumentRootCachePath() { return mDocumentRootCachePath; }
    /**
     * the document context root (as in http://host.com/this-is-the-context-root), which should include
     * the leading slash; it is prepended to generated URIs.  There is no default.
     * @see #setDocumentRoot(File pDocumentRoot)
     * @see #setDocumentRootCachePath(String pDocumentRootCachePath)
     **/
    String mDocumentRootContextPath;
    /**
     * set the document context root (as in http://host.com/this-is-the-context-root), which should include
     * the leading slash; it is prepended to generated URIs.  There is no default.
     * @see #setDocumentRoot(File pDocumentRoot)
     * @see #setDocumentRootCachePath(String pDocumentRootCachePath)
     * @param pDocumentRootContextPath
     **/
    public void setDocumentRootContextPath(String pDocumentRootContextPath) { mDocumentRootContextPath = pDocumentRootContextPath; }
    /**
     * get the document context root (as in http://host.com/this-is-the-context-root), which should include
     * the leading slash; it is prepended to generated URIs.  There is no default.
     * @see #setDocumentRoot(File pDocumentRoot)
     * @see #setDocumentRootCachePath(String pDocumentRootCachePath)
     **/
    public String getDocumentRootContextPath() { return mDocumentRootContextPath; }
    /**
     * should directories in the cache path be automatically created.  If this is true (default) then
     * whenever it is necessary, DistributorSender will take a cache path such as CaDoTest and create
     * the subdirectories in the local cache directory accordingly.  Otherwise, the directory is expected
     * to exist.
     **/
    boolean mCreateCacheDirectories  = true;
    /**
     * set whether directories in the cache path should be automatically created.  If this is true (default) then
     * whenever it is necessary, DistributorSender will take a cache path such as CaDoTest and create
     * the subdirectories in the local cache directory accordingly.  Otherwise, the directory is expected
     * to exist.
     * @see #setDocumentRoot(File pDocumentRoot)
     * @see #setDocumentRootCachePath(String pDocumentRootCachePath)
     * @param pCreateCacheDirectories true if subdirectories should be automatically created
     **/
    public void setCreateCacheDirectories(boolean pCreateCacheDirectories) { mCreateCacheDirectories = pCreateCacheDirectories; }
    /**
     * should missing directories in the cache path under {@link #mDocumentRoot mDocumentRoot}
     * be automatically created.
     * @see #setDocumentRoot(File pDocumentRoot)
     * @see #setDocumentRootCachePath(String pDocumentRootCachePath)
     **/
    public boolean isCreateCacheDirectories() { return mCreateCacheDirectories; }
    /**
     * this property tells the DistributorSender to cache each file to the local server when it
     * sends it to a remote server.
     **/
    boolean mCacheLocally = false;
    /**
     * if set to true, then
     * this property tells the DistributorSender to cache each file to the local server when it
     * sends it to a remote server.
     * @see #setDocumentRoot(File pDocumentRoot)
     * @see #setDocumentRootCachePath(String pDocumentRootCachePath)
     * @param pCacheLocally       Cache locally indicator
     **/
    public void setCacheLocally(boolean pCacheLocally) { mCacheLocally = pCacheLocally; }
    /**
     * this property tells the DistributorSender to cache each file to the local server when it
     * sends it to a remote server.
     * @see #setDocumentRoot(File pDocumentRoot)
     * @see #setDocumentRootCachePath(String pDocumentRootCachePath)
     **/
    public boolean isCacheLocally() {
	// On file server side where there is no document root, we should not cache!
	if (getDocumentRoot() == null)
	    return false;
	else
	    return mCacheLocally;
    }
    /**
     * the timeout in milliseconds for connections, or 0 to wait indefinitely
     **/
    long mConnectionTimeout = 0L;
    /**
     * set the timeout (in milliseconds) for connections, or 0 to wait indefinitely
     * @param pConnectionTimeout  Connection timeout value
     **/
    public void setConnectionTimeout(long pConnectionTimeout) { mConnectionTimeout = pConnectionTimeout; }
    /**
     * get the timeout (in milliseconds) for connections, or 0 to wait indefinitely
     **/
    public long getConnectionTimeout() { return mConnectionTimeout; }
    
    /**
     * should cache directories be flattened on the server side.  The default is true.
     */
    boolean mFlatten = true;
    /**
     * set whether cache directories should be flattened on the server side.  The default
     * value is true for this.
     */
    public void setFlatten(boolean pFlatten) { mFlatten = pFlatten; }
    /**
     * should cache directories be flattened on the server side.  The default is true.
     */
    public boolean isFlatten() { return mFlatten; }

    /**
     * determine whether this is an ATG 6.1 or earlier file distribution system.  Defaults to false.
     */
    boolean mPre61 = false;
    /**
     * set whether this is an ATG 6.1 or earlier file distribution system.  Defaults to false.
     */
    public void setPre61(boolean pPre61) { mPre61 = pPre61; }
    /**
     * determine whether this is an ATG 6.1 or earlier file distribution system.  Defaults to false.
     */
    public boolean isPre61() { return mPre61; }

    boolean mEscapeURI;
    /**
     * should the generated URI be escaped? False by default.
     * @see atg.core.net.URLUtils
     * @param pEscapeURI  Escape the URI value
     **/
    public void setEscapeURI(boolean pEscapeURI) { mEscapeURI = pEscapeURI; }
    /**
     * should the generated URI be escaped? False by default.
     * @see atg.core.net.URLUtils
     **/
    public boolean isEscapeURI() { return mEscapeURI; }
    
    //-------------------------------------
    //---------------------------------------------------------------------------
    // CONSTRUCTORS
    //---------------------------------------------------------------------------
    /**
     * constructor
     */
    public DistributorSender() {
        //-------------------------------------
        // initialize resource dependent data
        //-------------------------------------
        mUnknownItemType = 
          ResourceUtils.getMsgResource("UnknownItemType",
                                       "atg.distributor.MessageResources",
                                       sResourceBundle);
    }
    //-------------------------------------
    /**
     * constructor
     * @param pServerList   An array of the remote servers.
     */
    public DistributorSender(String [] pServerList) {
        //-------------------------------------
        // initialize resource dependent data
        //-------------------------------------
        mUnknownItemType = 
          ResourceUtils.getMsgResource("UnknownItemType",
                                       "atg.distributor.MessageResources",
                                       sResourceBundle);
        //-------------------------------------
        // set this information
        //-------------------------------------
        setServerList(pServerList);
    }
    //-------------------------------------
    /**
     * constructor
     * @param pServerList   An array of the remote servers.
     * @param pInterval Time before a reconnection will be attempted on an already closed connection
     */
    public DistributorSender(String [] pServerList, int pInterval) {
        //-------------------------------------
        // initialize resource dependent data
        //-------------------------------------
        mUnknownItemType = 
          ResourceUtils.getMsgResource("UnknownItemType",
                                       "atg.distributor.MessageResources",
                                       sResourceBundle);
        //-------------------------------------
        // set this information
        //-------------------------------------
        setMinReconnectInterval(pInterval);
        setServerList(pServerList);
    }
    //-------------------------------------
    //---------------------------------------------------------------------------
    // SERVICE METHODS
    //---------------------------------------------------------------------------
    /**
     * called when the object is started by the Nucleus service.  The service
     * will open connections to the remote servers that are configured.
     */
    public void doStartService ()
       throws ServiceException {
        // Connection failures are logged but do not stop the service from starting. Sends later
        // try to reopen the failed connections.
        try {
            openConnections();
        }
        catch(ServerConnectionException exc) {
            if(isLoggingError()) {
                logError(exc);
                if(exc.getSourceExceptions() != null) {
                    for(int c = 0; c < exc.getSourceExceptions().length; c++) {
                        logError(exc.getSourceExceptions()[c]);
                    } // end of for(int c = 0; c < exc.getSourceExceptions().length; c++)
                } // end of if(exc.getSourceExceptions() != null)
            } // end of if(isLoggingError())
        } // end of catch(ServerConnectionException exc)
    }
    //-------------------------------------
    /**
     * called by Nucleus when the object is stopped.  This closes all
     * the open connections to the remote servers
     */
    public void doStopService ()
       throws ServiceException {
        // Close failures are logged and do not fail the stop. closeConnections has already dropped
        // all connections by then.
        try {
            closeConnections();
        }
        catch(ServerConnectionException exc) {
            if(isLoggingError()) {
                logError(exc);
                if(exc.getSourceExceptions() != null) {
                    for(int c = 0; c < exc.getSourceExceptions().length; c++) {
                        logError(exc.getSourceExceptions()[c]);
                    } // end of for(int c = 0; c < exc.getSourceExceptions().length; c++)
                } // end of if(exc.getSourceExceptions() != null)
            } // end of if(isLoggingError())
        } // end of catch(ServerConnectionException exc)
    }
    //-------------------------------------
    //----------------------------------------
    // Nucleus logging methods
    //-------------------------------------
    /**
     * sends a {@link LogEvent LogEvent}, or prints it if there are no log listeners
     * @param pLogEvent      The logging information
     **/
    public synchronized void sendLogEvent(LogEvent pLogEvent) {
        // Outside Nucleus there are usually no log listeners, so events are printed to standard
        // output instead of being lost.
        if (getLogListenerCount () > 0) {
            super.sendLogEvent(pLogEvent);
        }
        else if (pLogEvent != null) {
            System.out.println(pLogEvent);
        }
    }
    //-------------------------------------
    /**
     * get the name of this component on the ATG component model
     * or the logging identifier configured if it's not part of the
     * ATG component model
     **/
    public String getAbsoluteName() {
        String name = super.getAbsoluteName ();
        // A component without a Nucleus name, such as one built in main, logs under the logging
        // identifier.
        if (name == null) {
            return getLoggingIdentifier();
        }
        return name;
    }
    //---------------------------------------------------------------------------
    // FILE DISTRIBUTION UTILITY METHODS
    //---------------------------------------------------------------------------
    /**
     * opens the connections to all the hosts configured.  If no connections exist yet,
     * they are initialized from the server list; otherwise the existing connections
     * are reopened.
     *
     * @throws ServerConnectionException if errors occur opening some or all of the connections.
     *         this exception contains an exception for every host that could not be reached.
     * @see #initializeConnections()
     * @see #closeConnections()
     **/
    public synchronized void openConnections()
       throws ServerConnectionException {
        //-------------------------------------
        // initialize connections if there are no connections yet established
        //-------------------------------------
        if(mServers == null) {
            // On the first call the connections are built from the server list. Later calls only
            // reopen the connections already built, so later changes to the server list are not
            // picked up here.
            initializeConnections();
        }
        else {
            ArrayList errors = null;
            for(int c = 0; c < mServers.length; c++) {
                String host = mServers[c].getHost();
                String port = String.valueOf(mServers[c].getPort());
                try {
                    mServers[c].open();
                    if(isLoggingInfo()){
                        Object [] args = { host, port };
                        String msg = 
                          ResourceUtils.getMsgResource("OpenConnection",
                                                       "atg.distributor.MessageResources",
                                                       sResourceBundle, args);
                        logInfo(msg);
                    }
                }
                catch(IOException exc) {
                    Object [] args = { host, port };
                    String msg = 
                      ResourceUtils.getMsgResource("ErrorOpenConnection",
                                                   "atg.distributor.MessageResources",
                                                   sResourceBundle, args);
                    ContainerException err = new ContainerException(msg, exc);
                    if(errors == null) { errors = new ArrayList(5); }
                    errors.add(err);
                    //-------------------------------------
                    // try to close any open connections
                    //-------------------------------------
                    try {
                        // A connection that failed to open is closed again so it is not left half
                        // open. It stays in mServers for later retries.
                        mServers[c].close();
                    }
                    catch(IOException ignore) {}
                }
            } // end of for(int c = 0; c < mServers.length; c++)
            //-------------------------------------
            // report any errors
            //-------------------------------------
            if(errors != null) {
                int numErrors = errors.size();
                if(numErrors > 0) {
                    Object [] args = { new Integer(numErrors) };
                    String msg = 
                      ResourceUtils.getMsgResource("ErrorOpeningConnections",
                                                   "atg.distributor.MessageResources",
                                                   sResourceBundle, args);
                    Exception [] errorArray = 
                      (Exception [])errors.toArray(new Exception [numErrors]);
                    throw(new ServerConnectionException(msg, errorArray));
                }
            }
        } // end of if(mServers == null)
    }

    public synchronized void initializeConnections ()
      throws ServerConnectionException {
        //-------------------------------------
        // clean ourselves out first
        //-------------------------------------
        closeConnections();

        //-------------------------------------
        // if no server list, then return
        //-------------------------------------
        if(getServerList() == null) {
            if(isLoggingWarning()) {
                String msg = 
                  ResourceUtils.getMsgResource("NoServerList",
                                               "atg.distributor.MessageResources",
                                               sResourceBundle);
                logWarning(msg);
            }
            return;
        }
        //-------------------------------------
        // iterate over the server list, and create a RemoteConnection
        // for each remote connection
        //-------------------------------------
        ArrayList remoteServers = new ArrayList();
        ArrayList errors = null;
        for(int c = 0; c < getServerList().length; c++) {
            String rawInfo = getServerList()[c];
            RemoteConnection connection = new RemoteConnection(rawInfo, mConnectionTimeout);
            connection.setMinReconnectInterval(getMinReconnectInterval());
            // An invalid host:port entry is reported as an error and no connection is created for
            // it. The remaining entries are still processed.
            if(! connection.isValid()) {
                Object [] args = { rawInfo };
                String msg = 
                  ResourceUtils.getMsgResource("InvalidHostPort",
                                               "atg.distributor.MessageResources",
                                               sResourceBundle, args);
                if(errors == null) { errors = new ArrayList(5); }
                errors.add(new IOException(msg));
            }
	    else {
		remoteServers.add(connection);
		String host = connection.getHost();
		String port = String.valueOf(connection.getPort());
		try {
                    connection.open();
                    if(isLoggingInfo()){
                        Object [] args = { host, port };
                        String msg = 
                          ResourceUtils.getMsgResource("OpenConnection",
                                                       "atg.distributor.MessageResources",
                                                       sResourceBundle, args);
                        logInfo(msg);
                    }
		}
		catch(IOException exc) {
                    Object [] args = { host, port };
                    String msg = 
                      ResourceUtils.getMsgResource("ErrorOpenConnection",
                                                   "atg.distributor.MessageResources",
                                                   sResourceBundle, args);
                    ContainerException err = new ContainerException(msg, exc);
                    if(errors == null) { errors = new ArrayList(5); }
                    errors.add(err);
                    //-------------------------------------
                    // try to close any open connections
                    //-------------------------------------
                    try {
                        connection.close();
                    }
                    catch(IOException ignore) {}
		}
            }//end of else
        } // end of for(int c = 0; c < getServerList().length; c++)
        //-------------------------------------
        // put the connections in an array
        //-------------------------------------
        mServers = (RemoteConnection [])remoteServers
                    .toArray(new RemoteConnection [remoteServers.size()]);
        //-------------------------------------
        // report any errors
        //-------------------------------------
        if(errors != null) {
            int numErrors = errors.size();
            if(numErrors > 0) {
                Object [] args = { new Integer(numErrors) };
                String msg = 
                  ResourceUtils.getMsgResource("ErrorInitializingConnections",
                                               "atg.distributor.MessageResources",
                                               sResourceBundle, args);
                Exception [] errorArray = 
                  (Exception [])errors.toArray(new Exception [numErrors]);
                throw(new ServerConnectionException(msg, errorArray));
            }
        }
    }

    //-------------------------------------
    /**
     * closes all open connections to the remote hosts.  This clears
     * all connections, any connections initiated after this call to this method will not recognize
     * the previously-open connections.  If you want to open up new connections but do not want to
     * wipe out existing connections, use openConnections instead.
     *
     * @throws ServerConnectionException if errors are encountered closing the connections.
     *                 even if errors are encountered, whenever this method returns,
     *                 there will be no open connections recognized by this DistributorSender object.
     * @see #openConnections()
     * @see #initializeConnections()
     **/
    public void closeConnections()
       throws ServerConnectionException {
        if(mServers != null) {
            try {
                ArrayList errors = null;
                for(int c = 0; c < mServers.length; c++) {
                    RemoteConnection connection = mServers[c];
                    String host = connection.getHost();
                    String port = String.valueOf(connection.getPort());
                    try {
                        connection.close();
                        if(isLoggingInfo ())  {
                            Object [] args = { host, port };
                            String msg = 
                              ResourceUtils.getMsgResource("CloseConnection",
                                                           "atg.distributor.MessageResources",
                                                           sResourceBundle, args);
                            logInfo(msg);
                        }
                    }
                    catch(IOException exc) {
                        Object [] args = { host, port };
                        String msg = 
                          ResourceUtils.getMsgResource("ErrorCloseConnection",
                                                       "atg.distributor.MessageResources",
                                                       sResourceBundle, args);
                        ContainerException err = new ContainerException(msg, exc);
                        if(errors == null) { errors = new ArrayList(5); }
                        errors.add(err);
                    }
                } // end of for(int c = 0; c < mServers.length; c++)
                //-------------------------------------
                // report any errors 
                //-------------------------------------
                if(errors != null) {
                    int numErrors = errors.size();
                    if(numErrors > 0) {
                        Object [] args = { new Integer(numErrors) };
                        String msg = 
                          ResourceUtils.getMsgResource("ErrorClosingConnections",
                                                       "atg.distributor.MessageResources",
                                                       sResourceBundle, args);
                        Exception [] errorArray = 
                          (Exception [])errors.toArray(new Exception [numErrors]);
                        throw(new ServerConnectionException(msg, errorArray));
                    }
                }
            }
            //-------------------------------------
            // no matter what happens, null out all our connections
            //-------------------------------------
            finally{ mServers = null; }
        }
    }
    
    //-------------------------------------
    // FILE DISTRIBUTION METHODS
    //-------------------------------------
    // put method(s)
    //-------------------------------------
    /**
     * send the PUT command reflecting the server protocol:
     * command "P", a flag telling whether a directory follows, the directory,
     * the file name, the last modified time, the file size and the first pDataLength
     * bytes of the data
     **/
    void transmitPutProtocol(DataOutputStream pOutput,
                             String pRemoteDirectory,
                             String pRemoteFileName,
                             long pLastModified,
                             long pFileSize,
                             byte [] pData,
                             int pDataLength)
       throws IOException {
        // Missing arguments write nothing at all, not even the command, so the stream stays
        // aligned for the next command.
        if(pOutput == null || pRemoteFileName == null ||
           pData == null || pDataLength < 0)
          return;
        //-------------------------------------
        // write the PUT command
        //-------------------------------------
        pOutput.writeUTF("P");
	// The boolean flag tells the receiver whether a directory string follows. A null directory is
	// never written as a string.
	if(pRemoteDirectory != null) {
	    pOutput.writeBoolean(true);
	    pOutput.writeUTF(pRemoteDirectory);
	}
	else {
	    pOutput.writeBoolean(false);
	}
        pOutput.writeUTF(pRemoteFileName);
        pOutput.writeLong(pLastModified);
        pOutput.writeLong(pFileSize);
        // Only pDataLength bytes are written, so a partly filled first chunk is not padded.
        pOutput.write(pData, 0, pDataLength);
    }
    //-------------------------------------
    /**
     * send the PUT command with the whole byte array as data
     **/
    void transmitPutProtocol(DataOutputStream pOutput,
                             String pRemoteDirectory,
                             String pRemoteFileName,
                             long pLastModified,
                             byte [] pData)
       throws IOException {
        if(pData == null) return;
        int size = pData.length;
        transmitPutProtocol(pOutput, pRemoteDirectory, pRemoteFileName, pLastModified, size, pData, size);
    }
    //-------------------------------------
    // server protocols
    //-------------------------------------
    /**
     * encapsulates the actual sending of a PUT command to a DistributorServer.
     * Any disparity between the actual state
     * of the connection (may be disconnected) and the state assumed by this sender will cause
     * a negative return code
     * @param pConnection the actual DistributorServer connection
     * @param pRemoteDirectory the actual cache directory
     * @param pRemoteFileName the actual cache file name
     * @param pData file data to be transfered
     * @return true if the command was sent, false if it was not
     * @exception IOException     An error occurred sending the put protocol commands to the
     *                            Distributor server.
     * @see #transmitPutProtocol(DataOutputStream, String, String, long, byte[])
     **/
    protected boolean sendPutCommand(RemoteConnection pConnection,
                                     String pRemoteDirectory,
                                     String pRemoteFileName,
                                     byte [] pData)
      throws IOException {
        //-------------------------------------
        // return a negative response if the parameters are not set
        //-------------------------------------
        if(pConnection == null || pRemoteFileName == null || pData == null)
          return false;
        //-------------------------------------
        // get the connections as a resource
        //-------------------------------------
        DataOutputStream dataOut = pConnection.getDataOutputStream();
        if(dataOut == null) {
            // A connection that was closed earlier, after an error or a negative acknowledgement,
            // is reopened lazily here. If it cannot be reopened, the send is skipped without an
            // error.
            if(! pConnection.open()) {
                return false;
            }
            dataOut = pConnection.getDataOutputStream();
        }
        //-------------------------------------
        // return a negative response if we didn't get a connection out of it
        //-------------------------------------
        if(dataOut == null || pConnection.getSocket() == null) {
            return false;
        }
        else {
            //-------------------------------------
            // set the timeout
            //-------------------------------------
            pConnection.getSocket().setSoTimeout(getWriteTimeout());
            //-------------------------------------
            // assume the connection is good if it is not null
            //-------------------------------------
            transmitPutProtocol(dataOut, pRemoteDirectory, pRemoteFileName, -1L, pData);
            // Byte arrays carry no modification time, so -1 is sent as the last-modified value.
            return true;
        }
    }
    //-------------------------------------
    /**
     * encapsulates the actual sending of a PUT command to a DistributorServer.
     * Any disparity between the actual state
     * of the connection (may be disconnected) and the state assumed by this sender will cause
     * a negative return code
     * @param pConnection the actual DistributorServer connection
     * @param pRemoteDirectory the actual cache directory
     * @param pRemoteFileName the actual cache file name
     * @param pFile file data to be transfered
     * @return true if the command was sent, false if it was not
     * @exception IOException     A file error occurred sending the put protocol commands to the
     *                            Distributor server.
     * @see #transmitPutProtocol(DataOutputStream, String, String, long, long, byte[], int)
     **/
    protected boolean sendPutCommand(RemoteConnection pConnection,
                                     String pRemoteDirectory,
                                     String pRemoteFileName,
                                     File pFile)
      throws IOException {
        //-------------------------------------
        // return a negative response if the parameters are not set
        //-------------------------------------
        if(pConnection == null || pRemoteFileName == null || pFile == null)
          return false;
        //-------------------------------------
        // get the connections as a resource
        //-------------------------------------
        DataOutputStream dataOut = pConnection.getDataOutputStream();
        if(dataOut == null) {
            // A connection closed earlier is reopened lazily here. If reopening fails, this server
            // is skipped without an error.
            if(! pConnection.open()) {
                return false;
            }
            dataOut = pConnection.getDataOutputStream();
        }
        //-------------------------------------
        // return a negative response if we didn't get a connection out of it
        //-------------------------------------
        if(dataOut == null || pConnection.getSocket() == null) {
            return false;
        }
        else {
            //-------------------------------------
            // set the timeout
            //-------------------------------------
            pConnection.getSocket().setSoTimeout(getWriteTimeout());
            //-------------------------------------
            // check the file size, if it's negative or zero, we won't be able to
            // be successful
            //-------------------------------------
            long fileSize = pFile.length();
            // Zero-length or missing files (File.length returns 0) are never sent, and the caller
            // treats this as "not sent", not as an error.
            if(fileSize <= 0L) {
                if(isLoggingDebug()) {
                    String size = String.valueOf(fileSize);
                    Object [] args = { pFile, size };
                    String msg = 
                      ResourceUtils.getMsgResource("IllegalFileSizeForFile",
                                                   "atg.distributor.MessageResources",
                                                   sResourceBundle, args);
                    logDebug(msg);
                }
                return false;
            }
            //-------------------------------------
            // get the last modified dates for the file
            //-------------------------------------
            long lastModified = pFile.lastModified();
            FileInputStream fis = null;
            try {
                //-------------------------------------
                // create an input stream, if it's less than the buffer size, just do it
                // in one lob
                //-------------------------------------
                fis = new FileInputStream(pFile);
                if(fileSize<= 20480L) {
                    // For files up to 20480 bytes the buffer is sized to the file itself. The
                    // two-argument transmitPutProtocol then sends buffer.length as the declared
                    // size, so the size and the data always agree.
                    byte [] buffer = new byte[new Long(fileSize).intValue()];
                    fis.read(buffer);
                    transmitPutProtocol(dataOut, pRemoteDirectory, pRemoteFileName, lastModified, buffer);
                    return true;
                }
                //-------------------------------------
                // the file size is greater than the buffer length -- we'll go ahead and read the
                // first buffer's worth of bytes from the stream
                //-------------------------------------
                else {
                    long totalBufferLength = 0L;
                    byte [] buffer = new byte[20480];
                    // read the first batch of data and write the header
                    int bufferLength = fis.read(buffer);
                    // The header declares the whole fileSize but carries only the first chunk. The
                    // rest is written raw after it, so the receiver must read exactly fileSize
                    // bytes in total after the header.
                    transmitPutProtocol
                    (
                        dataOut,
                        pRemoteDirectory,
                        pRemoteFileName,
                        lastModified,
                        fileSize,
                        buffer,
                        bufferLength
                    );
                    totalBufferLength += (long)bufferLength;
                    // transfer the rest of it
                    while(bufferLength > 0) {
                        bufferLength = fis.read(buffer);
                        if(bufferLength > 0) { dataOut.write(buffer, 0, bufferLength); }
                        totalBufferLength += (long)bufferLength;
                    } // end of while(bufferLength > 0)
                } // end of else
                return true;
            }
            //-------------------------------------
            // cleanup:  close the file stream
            //-------------------------------------
            finally {
                try { if(fis != null) fis.close(); }
                catch(IOException ignore) {}
            } // end of finally
        }
    }
    //-------------------------------------
    /**
     * encapsulates the actual sending of a PUT command to a DistributorServer.
     * Any disparity between the actual state
     * of the connection (may be disconnected) and the state assumed by this sender will cause
     * a negative return code
     * @param pConnection the actual DistributorServer connection
     * @param pRemoteDirectory the actual cache directory
     * @param pRemoteFileName the actual cache file name
     * @param pItem content item to be transfered
     * @param pContentKey key of the content to be transfered
     * @return true if the command was sent, false if it was not
     * @exception IOException     An error occurred sending the put protocol commands to the
     *                            Distributor server.
     * @see #transmitPutProtocol(DataOutputStream, String, String, long, long, byte[], int)
     **/
    protected boolean sendPutCommand(RemoteConnection pConnection,
                                     String pRemoteDirectory,
                                     String pRemoteFileName,
                                     ContentRepositoryItem pItem,
                                     String pContentKey)
      throws IOException {
        //-------------------------------------
        // return a negative response if the parameters are not set
        //-------------------------------------
        if(pConnection == null || pRemoteFileName == null || pItem == null)
          return false;
        //-------------------------------------
        // get the connections as a resource
        //-------------------------------------
        DataOutputStream dataOut = pConnection.getDataOutputStream();
        if(dataOut == null) {
            // A connection closed earlier is reopened lazily here. If reopening fails, this server
            // is skipped without an error.
            if(! pConnection.open()) {
                return false;
            }
            dataOut = pConnection.getDataOutputStream();
        }
        //-------------------------------------
        // return a negative response if we didn't get a connection out of it
        //-------------------------------------
        if(dataOut == null || pConnection.getSocket() == null) {
            return false;
        }
        else {
            //-------------------------------------
            // set the timeout
            //-------------------------------------
            pConnection.getSocket().setSoTimeout(getWriteTimeout());
            //-------------------------------------
            // check the file size, if it's negative or zero, we won't be able to
            // be successful
            //-------------------------------------
            InputStream is = null;
            try {
                // Size and date come from the content key, which may be null for the item's
                // default content.
                long fileSize = pItem.getContentLength(pContentKey);
                // Content with no length cannot be framed by the size field, so it is never sent.
                if(fileSize <= 0L) {
                    if(isLoggingDebug()) {
                        String id = pItem.getRepositoryId();
                        String repositoryName = pItem.getRepository().getRepositoryName();
                        String itemDescriptorName = getItemDescriptorName(pItem);
                        String size = String.valueOf(fileSize);
                        String contentKey = "null";
                        if(pContentKey != null) contentKey = pContentKey;
                        Object[] args = { id, repositoryName, itemDescriptorName,
                                          contentKey, size };
                        String msg = ResourceUtils.getMsgResource
                          ("IllegalFileSizeForContentItem",
                           "atg.distributor.MessageResources",
                           sResourceBundle, args);
                        logDebug(msg);
                    }
                    return false;
                }
                //-------------------------------------
                // get the last modified dates for the file
                //-------------------------------------
                long lastModified = pItem.getContentLastModified(pContentKey);
                //-------------------------------------
                // create an input stream, if it's less than the buffer size, just do it
                // in one lob
                //-------------------------------------
                is = pItem.getContentByKey(pContentKey);
                // A null stream after a positive length is treated as "not sent", not as an error.
                if(is == null) {
                    //-------------------------------------
                    // debugging for files
                    //-------------------------------------
                    if(isLoggingDebug()) {
                        String id = pItem.getRepositoryId();
                        String repositoryName = 
                          pItem.getRepository().getRepositoryName();
                        String itemDescriptorName = getItemDescriptorName(pItem);
                        String contentKey = "null";
                        if(pContentKey != null) contentKey = pContentKey;
                        logDebug
                        (
                            "Content InputStream is null: " +
                            "id=" + id + "; repositoryName=" + repositoryName +
                            "; itemDescriptorName=" + itemDescriptorName +
                            "; contentKey=" + contentKey
                        );
                    } // end of if(isLoggingDebug())
                    return false;
                }
                if(fileSize<= 20480L) {
                    // For content up to 20480 bytes the buffer is sized to the content length. The
                    // declared size is then buffer.length, so the size and the data agree.
                    byte [] buffer = new byte[new Long(fileSize).intValue()];
                    new DataInputStream(is).readFully(buffer);
                    transmitPutProtocol(dataOut, pRemoteDirectory, pRemoteFileName, lastModified, buffer);
                    return true;
                }
                //-------------------------------------
                // the file size is greater than the buffer length -- we'll go ahead and read the
                // first buffer's worth of bytes from the stream
                //-------------------------------------
                else {
                    long totalBufferLength = 0L;
                    byte [] buffer = new byte[20480];
                    // read the first batch of data and write the header
                    int bufferLength = is.read(buffer);
                    // The header declares the whole content length but carries only the first
                    // chunk. The rest follows raw, so the receiver must read exactly fileSize
                    // bytes in total after the header.
                    transmitPutProtocol
                    (
                        dataOut,
                        pRemoteDirectory,
                        pRemoteFileName,
                        lastModified,
                        fileSize,
                        buffer,
                        bufferLength
                    );
                    totalBufferLength += (long)bufferLength;
                    // transfer the rest of it
                    while(bufferLength > 0) {
                        bufferLength = is.read(buffer);
                        if(bufferLength > 0) { dataOut.write(buffer, 0, bufferLength); }
                        totalBufferLength += (long)bufferLength;
                    } // end of while(bufferLength > 0)
                } // end of else
                return true;
            }
            catch(RepositoryException exc) { throw(new IOException(exc.toString())); }
            //-------------------------------------
            // cleanup:  close the file stream
            //-------------------------------------
            finally {
                try { if(is != null) is.close(); }
                catch(IOException ignore) {}
            } // end of finally
        }
    }
    //-------------------------------------
    // utility methods
    //-------------------------------------
    /**
     * replace whitespace, file separators, '/' and ':' in a path with '_' characters.
     * @param pPath the path to be changed
     * @return the flattened path
     **/
    protected String flattenPath(String pPath) {
        // Example: "my dir/a:b.gif" becomes "my_dir_a_b.gif". A null path stays null. The result
        // never contains '/', so a flattened directory is a single name.
        if (pPath == null) return null;
        int length = pPath.length();
        StringBuffer sb = new StringBuffer(length);
        for(int i = 0; i < length; i++) {
            char c = pPath.charAt(i);
            //-------------------------------------
            // check all kinds of characters that we don't want to go in a filename
            //-------------------------------------
            if
            (
                 Character.isWhitespace(c) ||
                 c == File.separatorChar   ||
                 c == '/'                  ||
                 c == ':'

            )
            {
                sb.append('_');
            }
            //-------------------------------------
            // in this case, it's "safe," just add the character
            //-------------------------------------
            else {
                sb.append(c);
            } // end of else
        } // end of for(int i = 0; i < length; i++)
        return sb.toString();
    }
    //-------------------------------------
    /**
     * blindly swap file separators with "/" characters
     * @param pDirectoryPath the path to convert
     **/
    protected String unLocalizeDirectoryPath(String pDirectoryPath) {
        // On systems whose separator is already '/', the path is returned unchanged.
        if (pDirectoryPath == null) return null;
        else if(File.separatorChar == '/')
          return pDirectoryPath;
        else
          return pDirectoryPath.replace(File.separatorChar, '/');
    }
    //-------------------------------------
    /**
     * generate a filename from a pathname, used internally for generating filenames
     * Can override this to split on directories, etc.
     * @param pFileName the name of this file
     * @return the answer from unLocalizeDirectoryPath from pFileName (the blindly swapped file)
     * @see #unLocalizeDirectoryPath(String pDirectoryPath)
     **/
    protected String generateFileName(String pFileName) {
        return unLocalizeDirectoryPath(pFileName);
    }
    //-------------------------------------
    /**
     * generate a filename from a File
     * @param pFile the file
     * @return the answer from unLocalizeDirectoryPath(String pDirectoryPath) from pFile name
     * @see #unLocalizeDirectoryPath(String pDirectoryPath)
     **/
    protected String generateFileName(File pFile) {
        // Only the last name element is used, so files with equal names in different local
        // directories map to the same remote file.
        return unLocalizeDirectoryPath(pFile.getName());
    }
    //-------------------------------------
    /**
     * given a content item and a key, generate a filename.  We first look in the mContentItemNameProperty
     * to see if we can get the name from the item itself.  If this fails, we use the repository ID with
     * the content key
     * @param pItem the repository items to get the name from
     * @param pContentKey the name key for the filename
     * @return the answer from unLocalizeDirectoryPath(String pDirectoryPath) for the generated name
     **/
    protected String generateFileName(ContentRepositoryItem pItem, String pContentKey) {
        if(pItem == null) {
            return null;
        }
        String fileName = null;
        //-------------------------------------
        // first try to get the filename direct from the item
        //-------------------------------------
        if(getContentItemNameProperty() != null) {
            Object contentName = pItem.getPropertyValue(getContentItemNameProperty());
            if(contentName != null) {
                // Example: id "1001", key "main", property value "pic.gif" gives
                // "1001/main/pic.gif". With flatten on, this becomes "1001_main_pic.gif".
                StringBuffer nameBuf = new StringBuffer(pItem.getRepositoryId());
                if(pContentKey != null) nameBuf.append('/').append(pContentKey);
                nameBuf.append('/').append(contentName);
                fileName = nameBuf.toString();
            }
        }
        //-------------------------------------
        // if we don't have a filename, use the combination of the key
        //-------------------------------------
        if(fileName == null) {
            // Without a name property value the name is "id/key", or just the id when the key is
            // null. Two keys of one item therefore never share a name.
            if(pContentKey != null) {
                StringBuffer nameBuf = new StringBuffer(pItem.getRepositoryId());
                nameBuf.append('/').append(pContentKey);
                fileName = nameBuf.toString();
            }
            else {
                fileName = pItem.getRepositoryId();
            }
        }
        fileName = unLocalizeDirectoryPath(fileName);
        if(isLoggingDebug()) logDebug
        (
            "FileName=\"" + fileName + "\" for item " + pItem.getRepositoryId() +
            "; key=" + pContentKey
        );
        return fileName;
    }
    //-------------------------------------
    /**
     * get the directory that the cache file will be inserted into.
     * This returns the cache path in the remote server's hierarchy.
     * @return remote server's cache path in the hierarchy
     * @param pFileName the filename generated from generateFileName(String)
     **/
    protected String generateCacheDirectoryPath(String pFileName) {
        //-------------------------------------
        // the file goes directly into the document root cache path
        //-------------------------------------
        return unLocalizeDirectoryPath(getDocumentRootCachePath());
    }
    //-------------------------------------
    /**
     * get the directory that the cache file will be inserted into.
     * This returns the cache path in the remote server's hierarchy.
     * @return remote server's cache path in the hierarchy
     * @param pFile the java.io.File corresponding to the file sent
     **/
    protected String generateCacheDirectoryPath(File pFile) {
        //-------------------------------------
        // there is no hierarchy implied by default file distribution
        //-------------------------------------
        return unLocalizeDirectoryPath(getDocumentRootCachePath());
    }
    //-------------------------------------
    /**
     * generate the directory which the cache file will be inserted into, based off of the content item:
     * the document root cache path, if any, followed by the name of the item's repository
     * @param pItem the repository item corresponding to the file sent
     * @param pContentKey the content key, used for logging only
     * @return remote server's cache path in the hierarchy
     **/
    protected String generateCacheDirectoryPath(ContentRepositoryItem pItem, String pContentKey) {
        // Example: cache path "cache" and repository "Media" give "cache/Media". With no cache
        // path the directory is just the repository name.
        StringBuffer path = new StringBuffer();
        //-------------------------------------
        // append the server side's document root hierarchy
        //-------------------------------------
        if(getDocumentRootCachePath() != null) {
            path.append(getDocumentRootCachePath()).append('/');
        }
        //-------------------------------------
        // append the repository name
        //-------------------------------------
        String repositoryName = pItem.getRepository().getRepositoryName();
        path.append(repositoryName);
        String rtnValue = unLocalizeDirectoryPath(path.toString());
        //-------------------------------------
        // report the cache file
        //-------------------------------------
        if(isLoggingDebug()) logDebug
        (
            "Cache directory=\"" + rtnValue + "\" for item " + pItem.getRepositoryId() +
            "; key=" + pContentKey
        );
        return rtnValue;
    }
    //-------------------------------------
    /**
     * get the URI that this file will be available on on
     * the destination servers
     **/
    protected String generateURI(String pDirectory,
                                 String pFileName) {
        StringBuffer uriBuf = new StringBuffer();
        //-------------------------------------
        // construct a URI
        //-------------------------------------
        String contextPath = getDocumentRootContextPath();
        // Example: context "/ctx", directory "cache", file "a.gif" gives "/ctx/cache/a.gif". With
        // no context it gives "/cache/a.gif". The context should not end with '/', or the URI gets
        // "//".
        if(contextPath != null) { uriBuf.append(contextPath).append('/'); }
        else                             { uriBuf.append('/'); }
        if(pDirectory != null) { uriBuf.append(pDirectory).append('/'); }
        uriBuf.append(pFileName);
        //-------------------------------------
        // escape the name and return it
        //-------------------------------------
        String uri = unLocalizeDirectoryPath(uriBuf.toString());
        // Escaping happens after separators are converted, so '/' in the path is passed to
        // URLUtils as a path separator.
        if (isEscapeURI()) {
            uri = URLUtils.escapeUrlString(uri);
        }
        return uri;
    }
    //-------------------------------------
    /**
     * send file data to one or more remote servers by PUTTING it.  Returns a URI that can be
     * used to access this file from the installation document root.  Errors while sending
     * or caching are logged.
     *
     * @param pFileName the name of the data.  If it's a local cache, this is the name in the cache
     *        hierarchy
     * @param pData the file data
     * @return the URI for the file, or null if the name or the data is null
     * @throws ServerConnectionException if no valid file name could be generated.
     *
     * @see DistributorConstants
     **/
    public String putFile(String pFileName, byte [] pData)
       throws ServerConnectionException {
        String remoteFileName;
        if(pFileName != null && pData != null) {
            //-------------------------------------
            // we want to keep track of all errors
            //-------------------------------------
            ArrayList errors = null;
            //-------------------------------------
            // iterate over every connection and put the file
            //-------------------------------------
            String remoteDirectory = generateCacheDirectoryPath(pFileName);
            remoteFileName = generateFileName(pFileName);
	    // A name containing ".." is refused before any flattening or sending, so no file can be
	    // placed outside the cache directory on a remote server or in the local cache. A null name
	    // is refused the same way and ends in a ServerConnectionException rather than a null URI.
	    if ((remoteFileName == null) || (remoteFileName.indexOf("..") != -1)) {
		Object [] args = { pFileName };
		String msg = ResourceUtils.getMsgResource("CannotGenerateFileNameForFile",
							  "atg.distributor.MessageResources",
							  sResourceBundle, args);
		throw(new ServerConnectionException(msg));
	    }
            // Pre-6.1 receivers get a flattened file name even when flatten is off. Flattening
            // twice gives the same result, so running it again below for flatten=true changes
            // nothing.
            if(isPre61()) { remoteFileName = flattenPath(remoteFileName); }
		if (isFlatten()) {
		    remoteDirectory = flattenPath(remoteDirectory);
		    remoteFileName = flattenPath(remoteFileName);
		}
            //-------------------------------------
            // get the URI for the file
            //-------------------------------------
            String uri = generateURI(remoteDirectory, remoteFileName);
            try {
                // With no connections (null mServers), nothing is sent. The URI is still returned
                // and local caching still runs.
                if(mServers != null) {
                    for(int c = 0; c < mServers.length; c++) {
                        RemoteConnection connection = mServers[c];
                        try {
                            //-------------------------------------
                            // byte arrays have no last modified date
                            //-------------------------------------
                            long lastModified = -1L;
                            long fileSize = pData.length;
                            boolean distributed = remotelyDistributed(connection, remoteDirectory, remoteFileName,
                                                              uri, lastModified, fileSize);
                            if(! distributed) {
                                if(sendPutCommand(connection, remoteDirectory, remoteFileName, pData)) {
                                    //-------------------------------------
                                    // wait for the response from the other server
                                    // if successful, mark this file as remotely distributed,
                                    // so we don't distribute it next time
                                    //-------------------------------------
                                    if(receiveAcknowledgement(connection)) {
                                        // Only an "S" acknowledgement records the file in the
                                        // remote server cache. Otherwise it is sent again next
                                        // time.
                                        markAsRemotelyDistributed(connection, uri, lastModified, fileSize);
                                    }
                                }
                            } // end of if(! distributed)
                            //-------------------------------------
                            // log that it's already remotely cached
                            //-------------------------------------
                            else if(isLoggingDebug()) {
                                logDebug
                                (
                                    "remoteDirectory=" + remoteDirectory +
                                    "; remoteFileName=" + remoteFileName +
                                    " already exists at connection " + connection
                                );
                            } // end of else if(isLoggingDebug())
                        } // end of try
                        catch(IOException exc) {
                            String host = connection.getHost();
                            String port = String.valueOf(connection.getPort());
                            Object [] args = { host, port, pFileName };
                            String msg = 
                              ResourceUtils.getMsgResource("ErrorSendingFile",
                                                           "atg.distributor.MessageResources",
                                                           sResourceBundle, args);
                            ContainerException err = new ContainerException(msg, exc);
                            if(errors == null) { errors = new ArrayList(5); }
                            errors.add(err);
                            //-------------------------------------
                            // try to close any open connections
                            //-------------------------------------
                            try { connection.close(); }
                            catch(IOException ignore) {}
                        } // end of catch(IOException exc)
                    } // end of for(int c = 0; c < mServers.length; c++)
                } // end of if(mServers != null)
            }
            finally {
                //-------------------------------------
                // cache the file locally, if it's configured to do so -- the finally clause
                // ensures that we run this even if we encounter errors
                //-------------------------------------
                if(isCacheLocally()) {
                    try { cacheLocally(remoteDirectory, remoteFileName, pFileName, pData); }
                    catch(IOException exc) {
                        Object [] args = { pFileName };
                        String msg = 
                          ResourceUtils.getMsgResource("ErrorCachingLocalFile",
                                                       "atg.distributor.MessageResources",
                                                       sResourceBundle, args);
                        ContainerException err = new ContainerException(msg, exc);
                        if(errors == null) { errors = new ArrayList(5); }
                        errors.add(err);
                    }
                } // end of if(isCacheLocally())
            }
            //-------------------------------------
            // log any exceptions we may have encountered
            //-------------------------------------
            if(errors != null) {
                int numErrors= errors.size();
                if(numErrors > 0) {
                    Object [] args = { new Integer(numErrors), pFileName };
                    String msg = 
                      ResourceUtils.getMsgResource("ErrorsSendingFile",
                                                   "atg.distributor.MessageResources",
                                                   sResourceBundle, args);
                    Exception [] errorArray = 
                      (Exception [])errors.toArray(new Exception [numErrors]);
                    ServerConnectionException exc = new ServerConnectionException(msg, errorArray);
                    if(isLoggingError()) {
                        logError(exc);
                    }
                    if(exc.getSourceExceptions() != null) {
                        for(int c = 0; c < exc.getSourceExceptions().length; c++) {
                            logError(exc.getSourceExceptions()[c]);
                        } // end of for(int c = 0; c < exc.getSourceExceptions().length; c++)
                    } // end of if(exc.getSourceExceptions() != null)
                } // end of if(numErrors > 0)
            } // end of if(errors != null)
            //-------------------------------------
            // log a debug message and return the URI
            //-------------------------------------
            if(isLoggingDebug()) logDebug("URI=" + uri + " for file " + pFileName);
            return uri;
        } // end of if(pFileName != null && pData != null)
        else  return null;
    }
    //-------------------------------------
    /**
     * send a file to one or more remote servers by PUTTING it.  Returns a URI that can be
     * used to access this file from the installation document root.  Errors while sending
     * or caching are logged.
     *
     * @param pFile the file to send
     * @return the URI for the file.  Returns null if the file is null
     * @throws ServerConnectionException if no valid file name could be generated.
     *
     * @see DistributorConstants
     **/
    public String putFile(File pFile)
       throws ServerConnectionException {

	if (pFile == null) {
	    return null;
	}

        //-------------------------------------
        // we want to keep track of all errors
        //-------------------------------------
        ArrayList errors = null;
        //-------------------------------------
        // iterate over every connection and put the file
        //-------------------------------------
        String remoteDirectory = generateCacheDirectoryPath(pFile);
        String remoteFileName = generateFileName(pFile);
	// A name containing ".." is refused before any flattening or sending, so the file cannot be
	// placed outside the cache directory on a remote server or in the local cache.
	if ((remoteFileName == null) ||
	    (remoteFileName.indexOf("..") != -1)) {
	    Object [] args13 = { pFile };
	    String msg13 = ResourceUtils.getMsgResource("CannotGenerateFileNameForFile",
							"atg.distributor.MessageResources",
							sResourceBundle, args13);
	    throw(new ServerConnectionException(msg13));
	}
	if (isPre61()) {
	    remoteFileName = flattenPath(remoteFileName);
	}
        if(isFlatten()) {
            remoteDirectory = flattenPath(remoteDirectory);
            remoteFileName = flattenPath(remoteFileName);
        }
        //-------------------------------------
        // get the URI for the file
        //-------------------------------------
        String uri = generateURI(remoteDirectory, remoteFileName);
        try {
            if(mServers != null) {
                for(int c = 0; c < mServers.length; c++) {
                    RemoteConnection connection = mServers[c];
                    try {
                        boolean distributed = remotelyDistributed(connection, remoteDirectory, remoteFileName, uri, pFile);
                        if(! distributed) {
                            if(sendPutCommand(connection, remoteDirectory, remoteFileName, pFile)) {
                                //-------------------------------------
                                // wait for the response from the other server
                                // if successful, mark this file as remotely distributed,
                                // so we don't distribute it next time
                                //-------------------------------------
                                if(receiveAcknowledgement(connection)) {
                                    markAsRemotelyDistributed(connection, uri, pFile);
                                }
                            }
                        } 
                        //-------------------------------------
                        // log that it's already remotely cached
                        //-------------------------------------
                        else if(isLoggingDebug()) {
                            logDebug
                            (
                                "remoteDirectory=" + remoteDirectory +
                                "; remoteFileName=" + remoteFileName +
                                " already exists at connection " + connection
                            );
                        } // end of else if(isLoggingDebug())
                    }
                    catch(IOException exc) {
                        String host = connection.getHost();
                        String port = String.valueOf(connection.getPort());
                        Object [] args12 = { host, port, pFile };
                        String msg12 = 
                          ResourceUtils.getMsgResource("ErrorSendingFile",
                                                       "atg.distributor.MessageResources",
                                                       sResourceBundle, args12);
                        ContainerException err = new ContainerException(msg12, exc);
                        if(errors == null) { errors = new ArrayList(5); }
                        errors.add(err);
                        //-------------------------------------
                        // try to close any open connections
                        //-------------------------------------
                        try { connection.close(); }
                        catch(IOException ignore) {}
                    } // end of catch(IOException exc)
                } // end of for(int c = 0; c < mServers.length; c++)
            } // end of if(mServers != null)
        }
        finally {
            //-------------------------------------
            // cache the file locally, if it's configured to do so -- the finally clause
            // ensures that we run this even if we encounter errors
            //-------------------------------------
            if(isCacheLocally()) {
                try { cacheLocally(remoteDirectory, remoteFileName, pFile); }
                catch(IOException exc) {
                    Object [] args1 = { pFile };
                    String msg1 = 
                      ResourceUtils.getMsgResource("ErrorCachingLocalFile",
                                                   "atg.distributor.MessageResources",
                                                   sResourceBundle, args1);
                    ContainerException err = new ContainerException(msg1, exc); 
                    if(errors == null) { errors = new ArrayList(5); }
                    errors.add(err);
                }
            } // end of if(isCacheLocally())
        }
        //-------------------------------------
        // log any exceptions we may have encountered
        //-------------------------------------
        if(errors != null) {
            int numErrors = errors.size();
            if(errors.size() > 0) {
                Object [] args2 = { new Integer(numErrors), pFile };
                String msg2 = 
                  ResourceUtils.getMsgResource("ErrorsSendingFile",
                                               "atg.distributor.MessageResources",
                                               sResourceBundle, args2);
                Exception [] errorArray = 
                  (Exception [])errors.toArray(new Exception [numErrors]);
                ServerConnectionException exc = new ServerConnectionException(msg2, errorArray);
                if(isLoggingError()) { logError(exc); }
                if(exc.getSourceExceptions() != null) {
                    for(int c = 0; c < exc.getSourceExceptions().length; c++) {
                        logError(exc.getSourceExceptions()[c]);
                    } // end of for(int c = 0; c < exc.getSourceExceptions().length; c++)
                } // end of if(exc.getSourceExceptions() != null)
            } // end of if(errors.size() > 0)
	}
        //-------------------------------------
	// log a debug message and return the URI
        //-------------------------------------
        if(isLoggingDebug()) logDebug("URI=" + uri + " for file " + pFile);
        return uri;
    }
    //-------------------------------------
    /**
     * Send a content item to the remote DistributionServer so that it may be published on a web site
     * @param pItem a content item to publish
     * @return the URI to the published file
     * @throws ServerConnectionException      If no valid file name could be generated
     * @see #putFile(ContentRepositoryItem pItem, String pContentKey)
     **/
    public String putFile(ContentRepositoryItem pItem)
       throws ServerConnectionException {
        return putFile(pItem, null);
    }
    //-------------------------------------
    /**
     * Send a content item to the remote DistributionServer so that it may be published on a web site
     * @param pItem a content item to publish
     * @param pContentKey the key of the content to publish, may be null
     * @return the URI to the published file
     * @throws ServerConnectionException      If no valid file name could be generated
     **/
    public String putFile(ContentRepositoryItem pItem,
                          String pContentKey)
       throws ServerConnectionException {
        if(pItem == null) return null;
        //-------------------------------------
        // we want to keep track of all errors
        //-------------------------------------
        ArrayList errors = null;
        //-------------------------------------
        // iterate over every connection and put the file
        //-------------------------------------
        String remoteDirectory = generateCacheDirectoryPath(pItem, pContentKey);
        String remoteFileName = generateFileName(pItem, pContentKey);
	// A name containing ".." is refused before flattening, so an item name or content key cannot
	// place the file outside the cache directory on a remote server or in the local cache.
	if ((remoteFileName == null) || (remoteFileName.indexOf("..") != -1)) {
	    String id = pItem.getRepositoryId();
	    String repositoryName = pItem.getRepository().getRepositoryName();
	    String itemDescriptorName = getItemDescriptorName(pItem);
	    String contentKey = "null";
	    if(pContentKey != null) contentKey = pContentKey;
	    Object[] args = { id, repositoryName, itemDescriptorName, contentKey };
	    String msg = ResourceUtils.getMsgResource("CannotGenerateFileNameForContentItem",
						      "atg.distributor.MessageResources",
						      sResourceBundle, args);
	    throw(new ServerConnectionException(msg));
	}
        if(isFlatten()) {
            remoteDirectory = flattenPath(remoteDirectory);
            remoteFileName = flattenPath(remoteFileName);
        }
        // Here this runs after the flatten step rather than before it. Since flattenPath gives the
        // same result when applied twice, the order does not change the final name.
        if (isPre61()) remoteFileName = flattenPath(remoteFileName);
        //-------------------------------------
        // get the URI for the file
        //-------------------------------------
        String uri = generateURI(remoteDirectory, remoteFileName);
        try {
            if(mServers != null) {
                for(int c = 0; c < mServers.length; c++) {
                    RemoteConnection connection = mServers[c];
                    try {
                        boolean distributed = remotelyDistributed
                        (
                            connection,
                            remoteDirectory,
                            remoteFileName,
                            uri,
                            pItem,
                            pContentKey
                        );
                        if(! distributed) {
                            if(sendPutCommand(connection, remoteDirectory, remoteFileName, pItem, pContentKey)) {
                                //-------------------------------------
                                // wait for the response from the other server
                                // if successful, mark this file as remotely distributed,
                                // so we don't distribute it next time
                                //-------------------------------------
                                if(receiveAcknowledgement(connection)) {
                                    markAsRemotelyDistributed(connection, uri, pItem, pContentKey);
                                }
                            }
                        } // end of if(! distributed)
                        //-------------------------------------
                        // log that it's already remotely cached
                        //-------------------------------------
                        else if(isLoggingDebug()) {
                            logDebug
                            (
                                "remoteDirectory=" + remoteDirectory +
                                "; remoteFileName=" + remoteFileName +
                                " already exists at connection " + connection
                            );
                        } // end of else if(isLoggingDebug())
                    } // end of try
                    catch(IOException exc) {
                        String host = connection.getHost();
                        String port = String.valueOf(connection.getPort());
                        String id = pItem.getRepositoryId();
                        String repositoryName = pItem.getRepository().getRepositoryName();
                        String itemDescriptorName = getItemDescriptorName(pItem);
                        String contentKey = "null";
                        if(pContentKey != null) contentKey = pContentKey;
                        Object[] args9 = { host, port, id, repositoryName, itemDescriptorName, contentKey };
                        String msg9 = ResourceUtils.getMsgResource("ErrorSendingContentItem",
                                                                    "atg.distributor.MessageResources",
                                                                    sResourceBundle, args9);
                        ContainerException err = new ContainerException(msg9, exc);
                        if(errors == null) { errors = new ArrayList(5); }
                        errors.add(err);
                        //-------------------------------------
                        // try to close any open connections
                        //-------------------------------------
                        try { connection.close(); }
                        catch(IOException ignore) {}
                    } // end of catch(IOException exc)
                } // end of for(int c = 0; c < mServers.length; c++)
            } // end of if(mServers != null)
        }
        finally {
        //-------------------------------------
        // cache the file locally, if it's configured to do so -- the finally clause
        // ensures that we run this even if we encounter errors
        //-------------------------------------
            if(isCacheLocally()) {
                try { cacheLocally(remoteDirectory, remoteFileName, pItem, pContentKey); }
                catch(IOException exc) {
                    String id = pItem.getRepositoryId();
                    String repositoryName = pItem.getRepository().getRepositoryName();
                    String itemDescriptorName = getItemDescriptorName(pItem);
                    String contentKey = "null";
                    if (pContentKey != null)
			contentKey = pContentKey;
                    Object[] arg10 = { id, repositoryName, itemDescriptorName, contentKey };
                    String msg10 = 
                      ResourceUtils.getMsgResource("ErrorCachingLocalContentItem",
                                                   "atg.distributor.MessageResources",
                                                   sResourceBundle, arg10);
                    ContainerException err = new ContainerException(msg10, exc);
                    if(errors == null) { errors = new ArrayList(5); }
                    errors.add(err);
                }
            } // end of if(isCacheLocally())
        }
        //-------------------------------------
        // log any exceptions we may have encountered
        //-------------------------------------
        if(errors != null) {
            int numErrors = errors.size();
            if(errors.size() > 0) {
                String id = pItem.getRepositoryId();
                String repositoryName = pItem.getRepository().getRepositoryName();
                String itemDescriptorName = getItemDescriptorName(pItem);
                String contentKey = "null";
                if (pContentKey != null)
		    contentKey = pContentKey;
                Object[] args11 = { new Integer(numErrors), id, repositoryName, itemDescriptorName, contentKey };
                String msg11 = 
                  ResourceUtils.getMsgResource("ErrorsSendingContentItem",
                                               "atg.distributor.MessageResources",
                                               sResourceBundle, args11);
                Exception [] errorArray = 
                  (Exception [])errors.toArray(new Exception [numErrors]);
                ServerConnectionException exc = new ServerConnectionException(msg11, errorArray);
                if(isLoggingError()) { logError(exc); }
                if(exc.getSourceExceptions() != null) {
                    for(int c = 0; c < exc.getSourceExceptions().length; c++) {
                        logError(exc.getSourceExceptions()[c]);
                    } // end of for(int c = 0; c < exc.getSourceExceptions().length; c++)
                } // end of if(exc.getSourceExceptions() != null)
            } // end of if(errors.size() > 0)
	}
	//-------------------------------------
	// log a debug message and return the URI
	//-------------------------------------
        if(isLoggingDebug()) logDebug("URI=" + uri + " for item " + pItem + "; key=" + pContentKey);
        return uri;
    }
    //-------------------------------------
    /**
     * returns the name of the item descriptor if we can resolve it, otherwise "unknown"
     **/
    private final String getItemDescriptorName(RepositoryItem pItem) {
        // Any repository error while resolving the descriptor gives "unknown" instead of failing
        // the log message.
        try { return pItem.getItemDescriptor().getItemDescriptorName(); }
        catch(RepositoryException ignore) { return "unknown"; }
    }
    //---------------------------------------------------------------------------
    // CLIENT CACHE/STAT METHODS
    //---------------------------------------------------------------------------
    /**
     * check to see if a local file has been sent to the remote DistributionServer
     * @param pConnection the actual DistributorServer connection
     * @param pRemoteDirectory the actual cache directory
     * @param pRemoteFileName the actual cache file name
     * @param pCacheKey the cache key to be stored
     * @param pFile the file to check
     * @return true if this has already been sent to the remote distribution server
     **/
    protected boolean remotelyDistributed(RemoteConnection pConnection,
                                          String pRemoteDirectory,
                                          String pRemoteFileName,
                                          String pCacheKey,
                                          File pFile)
      throws IOException{
        //-------------------------------------
        // verify that this file exists on the local file system
        //-------------------------------------
        if(pFile != null) {
            long fileSize = pFile.length();
            long lastModified = pFile.lastModified();
            //-------------------------------------
            // if the file size is greater than zero, we can
            // at least try and distribute this file
            //-------------------------------------
            if(fileSize > 0) {
               // Empty or unreadable files (length 0) always count as not distributed.
               // sendPutCommand then refuses them, so nothing is sent for them.
               return remotelyDistributed(pConnection, pRemoteDirectory, pRemoteFileName, pCacheKey, lastModified, fileSize);
            }
        }
	return false;
    }
    //-------------------------------------
    /**
     * check to see if a content item has been sent to the remote DistributionServer
     * @return true if this has already been sent to the remote distribution server
     * @param pConnection the actual DistributorServer connection
     * @param pRemoteDirectory the actual cache directory
     * @param pRemoteFileName the actual cache file name
     * @param pCacheKey the cache key to be stored
     * @param pItem the repository item to check
     * @param pContentKey the content key to distribute
     **/
    protected boolean remotelyDistributed(RemoteConnection pConnection,
                                          String pRemoteDirectory,
                                          String pRemoteFileName,
                                          String pCacheKey,
                                          ContentRepositoryItem pItem,
                                          String pContentKey)
      throws IOException{
        if(pItem != null) {
            try {
                //-------------------------------------
                // check the content length of the item as reported by the repository.
                // if we can get that, then it is valid for transfer
                //-------------------------------------
                long fileSize = pItem.getContentLength(pContentKey);
                long lastModified = pItem.getContentLastModified(pContentKey);
                // Content with length 0 or less counts as not distributed, and the PUT is then
                // refused the same way.
                if(fileSize > 0L) {
                    return remotelyDistributed(pConnection, pRemoteDirectory, pRemoteFileName, pCacheKey, lastModified, fileSize);
                }
            }
            catch(RepositoryException exc) {
                // A repository error is logged and treated as "not distributed", so putFile still
                // attempts the send.
                if(isLoggingError()) logError(exc);
	    }
        } // end of if(pItem != null)
	return false;
    }
    //-------------------------------------
    /**
     * check to see if a file has been sent to the remote DistributionServer
     * @return true if this has already been sent to the remote distribution server
     * @param pConnection the actual DistributorServer connection
     * @param pRemoteDirectory the actual cache directory
     * @param pRemoteFileName the actual cache file name
     * @param pCacheKey the cache key to be stored
     * @param pLastModified the last modified time of the file
     * @param pFileSize the length of the file in bytes
     **/
    protected boolean remotelyDistributed(RemoteConnection pConnection,
                                          String pRemoteDirectory,
                                          String pRemoteFileName,
                                          String pCacheKey,
                                          long pLastModified,
                                          long pFileSize)
      throws IOException {
        if(pConnection == null || pRemoteFileName == null) return false;
        //-------------------------------------
        // if we have an in-memory database of recently-sent files, check there first
        //-------------------------------------
        if(getRemoteServerCache() != null) {
            String server = pConnection.toString();
            // A cache hit answers true without talking to the server at all. A miss removes any
            // stale entry for this key, so only a fresh "S" reply or acknowledgement recreates it.
            if(getRemoteServerCache().entryEquals(server, pCacheKey, pLastModified, pFileSize)) {
		    if(isLoggingDebug()) {
			logDebug(pCacheKey + " has been remotely distributed to " + pConnection.toString());
		    }
		    return true;
            } // end of if(getRemoteServerCache().entryEquals(...))
            getRemoteServerCache().remove(server, pCacheKey);
        } // end of if(getRemoteServerCache() != null)
        //-------------------------------------
        // get the connections as a resource
        //-------------------------------------
        DataOutputStream dataOut = pConnection.getDataOutputStream();
        DataInputStream dataIn = pConnection.getDataInputStream();
        if(dataOut == null || dataIn == null) {
            // The query needs both directions of the connection. If either stream is missing, the
            // connection is reopened once.
            if(! pConnection.open()) {
                return false;
            }
            dataOut = pConnection.getDataOutputStream();
            dataIn = pConnection.getDataInputStream();
        }
        if(dataOut == null || dataIn == null || pConnection.getSocket() == null) {
            return false;
        }
        else {
            //-------------------------------------
            // ask the remote server if this file is the same
            // F:remoteFilename:lastModified:size
            //-------------------------------------
            pConnection.getSocket().setSoTimeout(getWriteTimeout());
            // The "F" query uses the same layout as the PUT header: a directory flag, an optional
            // directory, then the name, last-modified time and size. The server replies "S" when
            // it already holds a matching file.
            dataOut.writeUTF("F");
	    if(pRemoteDirectory != null) {
		dataOut.writeBoolean(true);
		dataOut.writeUTF(pRemoteDirectory);
	    }
	    else {
		dataOut.writeBoolean(false);
	    }
            dataOut.writeUTF(pRemoteFileName);
            dataOut.writeLong(pLastModified);
            dataOut.writeLong(pFileSize);
            // A server that stops answering makes readUTF throw. The IOException propagates to
            // putFile, which records it and closes the connection.
            String retCode = dataIn.readUTF();
            //-------------------------------------
            // if the return code was successful, add it to our database
            //-------------------------------------
            if(retCode.equalsIgnoreCase("S")) {
                // The match is recorded so the next put of the same key is answered from the cache
                // without a round trip.
                markAsRemotelyDistributed(pConnection, pCacheKey, pLastModified, pFileSize);
                return true;
            }
        }//end of else
        return false;
    }
    //-------------------------------------
    /**
     * mark a file as found on the remote connection.  This is done, so we don't redistribute
     * a file unnecessarily.  This method will cache
     * it if we have a remote server cache
     * @param pConnection the actual DistributorServer connection
     * @param pKey the key to be marked as distributed
     * @param pLastModified the last modified time of the file
     * @param pFileSize the length of the file in bytes
     **/
    protected void markAsRemotelyDistributed(RemoteConnection pConnection,
                                             String pKey,
                                             long pLastModified,
                                             long pFileSize) {
        if(getRemoteServerCache() != null) {
            getRemoteServerCache().createEntry(pConnection.toString(), pKey, pLastModified, pFileSize);
        }
    }
    //-------------------------------------
    /**
     * mark a file as found on the remote connection.  This is done, so we don't redistribute
     * a file unnecessarily.  This method will cache
     * it if we have a remote server cache
     * @param pConnection the actual DistributorServer connection
     * @param pKey the key to be marked as distributed
     * @param pFile the file to be marked as distributed
     **/
    protected void markAsRemotelyDistributed(RemoteConnection pConnection, String pKey, File pFile) {
        if(getRemoteServerCache() != null) {
            long lastModified = pFile.lastModified();
            long fileSize = pFile.length();
            getRemoteServerCache().createEntry(pConnection.toString(), pKey, lastModified, fileSize);
        }
    }
    //-------------------------------------
    /**
     * mark a file as found on the remote connection.  This is done, so we don't redistribute
     * a file unnecessarily.  This method will cache
     * it if we have a remote server cache
     * @param pConnection the actual DistributorServer connection
     * @param pKey the key to be marked as distributed
     * @param pItem the repository item to be marked as distributed
     * @param pContentKey the content key to be marked as distributed
     **/
    protected void markAsRemotelyDistributed(RemoteConnection pConnection,
                                             String pKey,
                                             ContentRepositoryItem pItem,
                                             String pContentKey) {
        if(getRemoteServerCache() != null) {
            try {
                // Repository errors only skip the cache entry, so the item is sent again next
                // time.
                long lastModified = pItem.getContentLastModified(pContentKey);
                long fileSize = pItem.getContentLength(pContentKey);
                getRemoteServerCache().createEntry(pConnection.toString(), pKey, lastModified, fileSize);
            }
            catch(RepositoryException ignore) {}
        }
    }
    //---------------------------------------------------------------------------
    // LOCAL CACHE METHODS
    //---------------------------------------------------------------------------
    /**
     * mark a file as locally cached, if we have a remote server cache.
     * @param pKey a local file to be marked as cached
     * @param pLastModified the last modified time of the data
     * @param pFileSize the size of the data
     **/
    protected void markAsLocallyCached(File pKey, long pLastModified, long pFileSize) {
        if(getRemoteServerCache() != null) {
            // The key here is the cache File, not a URI string.
            getRemoteServerCache().createEntry(LOCAL_CACHE_KEY, pKey, pLastModified, pFileSize);
        }
    }
    //-------------------------------------
    /**
     * create (if necessary) the local cache directory and return it
     *
     * @param pSubCachePath the cache directory path below the document root
     * @return the directory in which the file is cached
     * @throws IOException if errors arise while creating the directory (
     *         if the user set mCreateCacheDirectories to true (default))
     */
    private final File generateAndCreateLocalCacheDirectory(String pSubCachePath)
       throws IOException {
        // A null sub-path means files are cached directly in the document root.
        if(pSubCachePath == null) { return getDocumentRoot(); }
        //-------------------------------------
        // look up the directory in our local cache so we don't
        // allocate a ton of File's unnecessarily
        //-------------------------------------
        File cacheDirectory = (File)mLocalCacheDirFileCache.get(pSubCachePath);
        //-------------------------------------
        // cache miss, just allocated one here and add it to the cache
        //-------------------------------------
        if(cacheDirectory == null) {
            // The same File object is reused for each sub-path. The synchronized blocks in
            // cacheLocally rely on this to serialise writes into one directory.
            cacheDirectory = new File(getDocumentRoot(), pSubCachePath);
            if(isLoggingDebug()) { logDebug("Generating combined local cache directory " + cacheDirectory); }
            if(isCreateCacheDirectories() && (! cacheDirectory.exists())) {
                if(isLoggingDebug()){ logDebug("Attempting to create local cache directory " + cacheDirectory); }
                // mkdirs fails if any level cannot be created. The directory is then not
                // remembered, so the next call tries again.
                if(! cacheDirectory.mkdirs()) {
                    Object[] args = { cacheDirectory, cacheDirectory };
                    String msg = 
                      ResourceUtils.getMsgResource("CannotCreateCacheDirectory",
                                                   "atg.distributor.MessageResources",
                                                   sResourceBundle, args);
                    throw(new IOException(msg));
                }
            }
            // With directory creation off, the directory is remembered even if it does not exist.
            // The write into it then fails in IOTools.writeFile.
            mLocalCacheDirFileCache.put(pSubCachePath, cacheDirectory);
        }
        return cacheDirectory;

    }
    //-------------------------------------
    /**
     *  create (if necessary) the local cache directory and return it
     *
     * @param pCacheDirectory the cache directory path below the document root
     * @param pFileName the name of the file, used for logging
     * @throws IOException if errors arise while creating the directory (
     *         if the user set mCreateCacheDirectories to true (default))
     */
    protected File getLocalCacheDirectory(String pCacheDirectory, String pFileName) throws IOException {
        File cacheDirectory = generateAndCreateLocalCacheDirectory(pCacheDirectory);
        if(isLoggingDebug()){
            logDebug("Use cache directory " + cacheDirectory + " for file " + pFileName);
        }
        return cacheDirectory;
    }
    //-------------------------------------
    /**
     *  create (if necessary) the local cache directory and return it
     *
     * @param pCacheDirectory the cache directory path below the document root
     * @param pFile the file being cached
     * @throws IOException if errors arise while creating the directory (
     *         if the user set mCreateCacheDirectories to true (default))
     */
    protected File getLocalCacheDirectory(String pCacheDirectory, File pFile) throws IOException {
        File cacheDirectory = generateAndCreateLocalCacheDirectory(pCacheDirectory);
        if(isLoggingDebug()){
            logDebug("Use cache directory " + cacheDirectory + " for file " + pFile);
        }
        return cacheDirectory;
    }
    //-------------------------------------
    /**
     *  create (if necessary) the local cache directory and return it
     *
     * @param pCacheDirectory the cache directory path below the document root
     * @param pItem the item being cached
     * @param pContentKey the content key being cached
     * @throws IOException if errors arise while creating the directory (
     *         if the user set mCreateCacheDirectories to true (default))
     */
    protected File getLocalCacheDirectory(String pCacheDirectory,
                                          ContentRepositoryItem pItem,
                                          String pContentKey)
       throws IOException {
        File cacheDirectory = generateAndCreateLocalCacheDirectory(pCacheDirectory);
        if(isLoggingDebug()){
            logDebug("Use cache directory " + cacheDirectory + " for item " + pItem + "; key=" + pContentKey);
        }
        return cacheDirectory;
    }
    //-------------------------------------
    /**
     * check in the local server cache to see if this file exists with the same last modified date, and the same size
     * @param pCacheFile the file to check
     * @param pDataLastModified last modified date of data
     * @param pDataSize size of data
     * @return true if the file is cached
     **/
    protected boolean locallyCached(File pCacheFile, long pDataLastModified, long pDataSize) {
        //-------------------------------------
        // see if we have a database of recently-local cached files.  If we do and we've cached it recently,
        // don't bother reading it or writing it to disk
        //-------------------------------------
        if(getRemoteServerCache() != null) {
            // Local entries live under LOCAL_CACHE_KEY, apart from per-server entries keyed by the
            // connection string, so one file can be tracked both locally and remotely.
            if(getRemoteServerCache().entryEquals(LOCAL_CACHE_KEY, pCacheFile, pDataLastModified, pDataSize)) {
                if(isLoggingDebug()) { logDebug(pCacheFile + " has been locally cached"); }
                return true;
            }
            getRemoteServerCache().remove(LOCAL_CACHE_KEY, pCacheFile);
        } // end of if(getRemoteServerCache() != null)

        boolean fileIsSame = false;
        //-------------------------------------
        // see if the file even exists
        //-------------------------------------
        if(pCacheFile != null && pCacheFile.exists()) {
            //-------------------------------------
            // compare the sizes
            //-------------------------------------
            if(pCacheFile.length() == pDataSize) {
                if(isLoggingDebug()) { logDebug("File " + pCacheFile + "'s size (" + pCacheFile.length() + ") matches " + pDataSize); }
                fileIsSame = true;
            }
            //-------------------------------------
            // since these two files have the same length, let's compare the files' lastModified date
            //-------------------------------------
            if(fileIsSame && pDataLastModified > 0L) {
                //-------------------------------------
                // check the last modified date
                //-------------------------------------
                if(pCacheFile.lastModified() != pDataLastModified) {
                    if(isLoggingDebug()){
                        logDebug
                        (
                            "File " + pCacheFile + "'s lastModified (" + pCacheFile.lastModified() +
                            ") does NOT match " + pDataLastModified
                        );
                    }
                    fileIsSame = false;
                }
            } // end of if(fileIsSame && pDataLastModified > 0L)
        } // end of if(pCacheFile != null && pCacheFile.exists())
        //-------------------------------------
        // the file is stored locally, so don't rewrite it
        //-------------------------------------
        if(fileIsSame) {
            markAsLocallyCached(pCacheFile, pDataLastModified, pDataSize);
        }
        return fileIsSame;
    }

    //-------------------------------------
    /**
     * caches a file locally
     * @param pCacheDirectory the cache directory path below the document root
     * @param pCacheFileName name of the file as it will be cached locally
     * @param pFileName name of the file to check
     * @param pData a data byte array
     * @exception IOException     Error occurred while attempting to write the byte array to the local
     *                            cache directory
     **/
    protected void cacheLocally
    (
      String pCacheDirectory,
      String pCacheFileName,
      String pFileName,
      byte [] pData
    )
      throws IOException {
        //-------------------------------------
        // get the local cache directory
        //-------------------------------------
        File cacheDirectory = getLocalCacheDirectory(pCacheDirectory, pFileName);
        //-------------------------------------
        // now, let's cache the file
        //-------------------------------------
        File filePath = new File(cacheDirectory, pCacheFileName);
        long fileSize = pData.length;
        // Byte arrays have no date, so -1 skips the date comparison and setLastModified below.
        long lastModified = -1;
        //-------------------------------------
        // check the file size, if it's negative or zero, we won't be able to
        // be successful
        //-------------------------------------
        if(fileSize <= 0L) {
            if(isLoggingDebug()) {
                String size = String.valueOf(fileSize);
                Object [] args = { pFileName, size };
                String msg = 
                  ResourceUtils.getMsgResource("IllegalFileSizeForFile",
                                               "atg.distributor.MessageResources",
                                               sResourceBundle, args);
                logDebug(msg);
            }
            return;
        }
        //-------------------------------------
        // see if the file exists already in the local cache and is the same
        //-------------------------------------
        if(locallyCached(filePath, lastModified, fileSize)) {
            return;
        }
        //-------------------------------------
        // off-load the byte array to an input stream
        //-------------------------------------
    	ByteArrayInputStream bis = new ByteArrayInputStream(pData);
        DataInputStream dis = new DataInputStream(bis);
        //-------------------------------------
        // we should cache the file locally, do it here
        //-------------------------------------
        synchronized(cacheDirectory) {
            if(IOTools.writeFile(filePath, fileSize, dis, this)) {
                //-------------------------------------
                // set the date of the local file to the matching date, if possible
                //-------------------------------------
                if(lastModified > 0L) { filePath.setLastModified(lastModified); }
                //-------------------------------------
                // mark this file as locally cached
                //-------------------------------------
                markAsLocallyCached(filePath, lastModified, fileSize);
                if(isLoggingDebug()) {
                    Object [] args = { filePath.getName(), filePath.getAbsolutePath(), 
				       String.valueOf(filePath.length()) };
                    String msg = ResourceUtils.getMsgResource("LocalCacheSuccessful",
                                                              "atg.distributor.MessageResources",
                                                              sResourceBundle, args);
                    logDebug(msg);
                }
            }
        }
    }
    //-------------------------------------
    /**
     * caches a file locally
     * @param pCacheDirectory the cache directory path below the document root
     * @param pCacheFileName name of the file as it will be cached locally
     * @param pFile the file to cache, if necessary
     * @exception IOException     Error occurred while attempting to write the file to the local
     *                            cache directory
     **/
    protected void cacheLocally(String pCacheDirectory, String pCacheFileName, File pFile)
       throws IOException {
        File cacheDirectory = getLocalCacheDirectory(pCacheDirectory, pFile);
        File filePath = new File(cacheDirectory, pCacheFileName);
        long fileSize = pFile.length();
        long lastModified = pFile.lastModified();
        //-------------------------------------
        // check the file size, if it's negative or zero, we won't be able to
        // be successful
        //-------------------------------------
        if(fileSize <= 0L) {
            if(isLoggingDebug()) {
                String size = String.valueOf(fileSize);
                Object[] args = { pFile, size };
                String msg = 
                  ResourceUtils.getMsgResource("IllegalFileSizeForFile",
                                               "atg.distributor.MessageResources",
                                               sResourceBundle, args);
                logDebug(msg);
            }
            return;
        }
        //-------------------------------------
        // see if the file exists already in the local cache and is the same
        //-------------------------------------
        if(locallyCached(filePath, lastModified, fileSize)) {
            return;
        }
        FileInputStream fis = null;
        try {
            fis = IOTools.openFileForReading(pFile, this);
            DataInputStream dis = new DataInputStream(fis);
            //-------------------------------------
            // we should cache the file locally, do it here
            //-------------------------------------
            synchronized(cacheDirectory) {
                if(IOTools.writeFile(filePath, fileSize, dis, this)) {
                    //-------------------------------------
                    // set the date of the local file to the matching date, if possible
                    //-------------------------------------
                    if(lastModified > 0L) { filePath.setLastModified(lastModified); }
                    //-------------------------------------
                    // mark this file as locally cached
                    //-------------------------------------
                    markAsLocallyCached(filePath, lastModified, fileSize);
                    if(isLoggingDebug()) {
                      Object[] args = { filePath.getName(), filePath.getAbsolutePath(),
                                        String.valueOf(filePath.length()) };
                        String msg = 
                          ResourceUtils.getMsgResource("LocalCacheSuccessful",
                                                       "atg.distributor.MessageResources",
                                                       sResourceBundle, args);
                        logDebug(msg);
                    }
                }
                
            } // end of synchronized(cacheDirectory)
        }
        finally {
            try { if(fis != null) fis.close(); }
            catch(IOException ignore) {}
        }
    }
    //-------------------------------------
    /**
     * caches a content item locally
     * @param pCacheDirectory the cache directory path below the document root
     * @param pCacheFileName name of the file as it will be cached locally
     * @param pItem the content item
     * @param pContentKey the content key
     * @exception IOException          Error occurred while attempting to write the content to the local
     *                                 cache directory
     **/
    protected void cacheLocally(String pCacheDirectory, String pCacheFileName,
                                ContentRepositoryItem pItem, String pContentKey)
       throws IOException {
        // A null item does nothing.
        if(pItem == null) return;
        InputStream is = null;
        try {
            //-------------------------------------
            // get the local cache directory
            //-------------------------------------
            File cacheDirectory = getLocalCacheDirectory(pCacheDirectory, pItem, pContentKey);
            //-------------------------------------
            // now, let's cache the file
            //-------------------------------------
            File filePath = new File(cacheDirectory, pCacheFileName);
            long fileSize = 0L;
            long lastModified = -1L;
            //-------------------------------------
            // read the content information -- repository errors are
            // reported as an IOException
            //-------------------------------------
            try {
                //-------------------------------------
                // get the file's size -- if we cannot, then we cannot transfer this file
                //-------------------------------------
                fileSize = pItem.getContentLength(pContentKey);
                //-------------------------------------
                // check the file size, if it's negative or zero, we won't be able to
                // be successful
                //-------------------------------------
                if(fileSize <= 0L) {
                    if(isLoggingDebug()) {
                        //-------------------------------------
                        // debugging for files
                        //-------------------------------------
                        String id = pItem.getRepositoryId();
                        String repositoryName = 
                          pItem.getRepository().getRepositoryName();
                        String itemDescriptorName = getItemDescriptorName(pItem);
                        String size = String.valueOf(fileSize);
                        String contentKey = "null";
                        if(pContentKey != null) contentKey = pContentKey;
                        Object[] args = { id, repositoryName, itemDescriptorName, 
					  contentKey, size };
                        String msg = ResourceUtils.getMsgResource
                          ("IllegalFileSizeForContentItem",
                           "atg.distributor.MessageResources",
                           sResourceBundle, args);
                        logDebug(msg);
                    }
                    return;
                }
                //-------------------------------------
                // set up the last modified field
                //-------------------------------------
                lastModified = pItem.getContentLastModified(pContentKey);
                //-------------------------------------
                // see if the file exists already in the local cache and is the same
                //-------------------------------------
                if(locallyCached(filePath, lastModified, fileSize)) {
                    return;
                }   
		is = pItem.getContentByKey(pContentKey);
            }
            //-------------------------------------
            // report repository errors as an IOException
            //-------------------------------------
            catch(RepositoryException exc) {
                if(isLoggingDebug()) logDebug(exc);
                throw(new IOException(exc.toString()));
            } // end of catch(RepositoryException exc)

            // The stream comes from getContentByKey after the size check. Early returns above
            // leave it null, which the finally block allows.
            DataInputStream dis = new DataInputStream(is);
            synchronized(cacheDirectory) {
                if(IOTools.writeFile(filePath, fileSize, dis, this)) {
                    //-------------------------------------
                    // set the date of the file to that of the modified date
                    // (best efforts to synchronize dates between file systems)
                    //-------------------------------------
                    if(lastModified > 0L) { filePath.setLastModified(lastModified); }
                    //-------------------------------------
                    // mark this file as locally cached
                    //-------------------------------------
                    markAsLocallyCached(filePath, lastModified, fileSize);
                    if(isLoggingDebug()) {
                        Object[] args = { filePath.getName(), filePath.getAbsolutePath(), 
					  String.valueOf(filePath.length()) };
			String msg = ResourceUtils.getMsgResource("LocalCacheSuccessful",
								  "atg.distributor.MessageResources",
								  sResourceBundle, args);
			logDebug(msg);
                    }
                }
                    
            } // end of synchronized(cacheDirectory)
        }
        finally{
            try { if(is != null) is.close(); }
            catch(IOException ignore) {}
        }
    }

    /**
     * Receive an acknowledgement that the file was 'successfully' received or not
     * by the file sink.  The connection is closed if the acknowledgement is negative.
     * @param pConnection connection to read from
     * @exception IOException      An error occurred reading from the connection's data input stream
     * @return true if file sent correctly
     **/
    protected boolean receiveAcknowledgement(RemoteConnection pConnection)
        throws IOException {
        if(pConnection == null || pConnection.getSocket() == null) {
            return false;
        }
        else {
            //-------------------------------------
            // set the read timeout before reading from the stream
            //-------------------------------------
            pConnection.getSocket().setSoTimeout(getReadTimeout());
            //-------------------------------------
            // receive the acknowledgement -- if it times out,
            // then we want to know about it
            //-------------------------------------
            DataInputStream dataIn = pConnection.getDataInputStream();
            if(dataIn != null) {
                String retCode = dataIn.readUTF();
                if(retCode.equalsIgnoreCase("S")) {
                    return true;
                }
                else {
                    // A negative acknowledgement closes the connection. The next send finds no
                    // output stream and reopens the connection first.
                    try { pConnection.close(); }
                    catch(IOException ignore) {}
                    return false;
                }
            }
            else { return false; }
       
        }
    }
    //-------------------------------------
    /**
     * command-line main entrypoint
     */
    public static void main(String [] pArgs) {
        if(pArgs == null || pArgs.length < 1) {
            System.out.println
            (
                "usage: java atg.distributor.DistributorSender " +
                "[-test] [-put path,path] [-docroot path] [-doccache path] " +
                "[-timeout millis] " +
                "[-flatten] " +
                "-hosts host:port,host:port"
                );
            System.exit(-1);
        }
        //-------------------------------------
        // parse command-line args
        //-------------------------------------
        boolean testMode = false;
        String [] putFiles = null;
        String [] hosts = null;
        String docCache = null;
        File docRoot = null;
        boolean pre61 = false;
        long connTimeout = 0L;
        boolean flatten = false;
        // Each option that takes a value reads the next argument. That argument is also examined
        // as a flag on the following pass, and a value option given last throws
        // ArrayIndexOutOfBoundsException.
        for(int c = 0; c < pArgs.length; c++) {
            if(pArgs[c].equalsIgnoreCase("-test"))
              testMode = true;
            else if(pArgs[c].equalsIgnoreCase("-put"))
              putFiles = tokenizeArgument(pArgs[c + 1]);
            else if(pArgs[c].equalsIgnoreCase("-flatten")) 
                      flatten = true;
            else if(pArgs[c].equalsIgnoreCase("-hosts"))
              hosts = tokenizeArgument(pArgs[c + 1]);
            else if(pArgs[c].equalsIgnoreCase("-doccache"))
              docCache = pArgs[c + 1];
            else if(pArgs[c].equalsIgnoreCase("-docroot"))
              docRoot = new File(pArgs[c + 1]);
            else if(pArgs[c].equalsIgnoreCase("-timeout")) {
                // A malformed timeout prints the stack trace and leaves the connection timeout at
                // 0.
                try {connTimeout = Long.parseLong(pArgs[c + 1]); }
                catch(NumberFormatException exc) { exc.printStackTrace(); }
            }
	    else if(pArgs[c].equalsIgnoreCase("-pre61")) {
		pre61 = true;
	    }
        } // end of parsing args
        //-------------------------------------
	// create the sender
	//-------------------------------------
        DistributorSender sender = new DistributorSender(hosts);
	sender.setPre61(pre61);
        sender.setConnectionTimeout(connTimeout);
        //-------------------------------------
        // configure the caches
        //-------------------------------------
        RemoteServerCache remoteCache = new RemoteServerCache(10000);
        sender.setRemoteServerCache(remoteCache);
        sender.setFlatten(flatten);
        // Local caching is turned on only when -docroot is given. Without a document root,
        // isCacheLocally is false anyway.
        if(docRoot != null) {
            sender.setDocumentRoot(docRoot);
            sender.setDocumentRootCachePath(docCache);
            sender.setCacheLocally(true);
        }
        //-------------------------------------
        // open up the remote connections
        //-------------------------------------
        try { sender.openConnections(); }
        catch(ServerConnectionException exc) {
            if(sender.isLoggingError()) {
                sender.logError(exc);
                if(exc.getSourceExceptions() != null) {
                    for(int c = 0; c < exc.getSourceExceptions().length; c++) {
                        sender.logError(exc.getSourceExceptions()[c]);
                    }
                }
            }
        }
        //-------------------------------------
        // perform a test of the protocols, send over 5 files,
        // each very simple to see if it works
        //-------------------------------------
        if(testMode) {
            long startTime = System.currentTimeMillis();
            performTest(sender);
            long delta = System.currentTimeMillis() - startTime;
            System.out.println("Sending files took " + delta + " msec");
        }
        //-------------------------------------
        // execute an actual put, transferring the named files
        //-------------------------------------
        if(putFiles != null) {
            long startTime = System.currentTimeMillis();
            performPut(sender, putFiles);
            long delta = System.currentTimeMillis() - startTime;
            System.out.println("Sending files took " + delta + " msec");
        }
        //-------------------------------------
        // close the connections
        //-------------------------------------
        try { sender.closeConnections(); }
        catch(ServerConnectionException exc) {
            if(sender.isLoggingError()) {
                sender.logError(exc);
                if(exc.getSourceExceptions() != null) {
                    for(int c = 0; c < exc.getSourceExceptions().length; c++) {
                        sender.logError(exc.getSourceExceptions()[c]);
                    }
                }
            }
        }
        // The process always ends with status 1 after a run; -1 is used only for the usage
        // message.
        System.exit(1);
    }
    //-------------------------------------
    /**
     * utility method for parsing a comma separated list
     *
     * @param pSource a comma-separated list, such as
     *        C:/path/derp.gif,C:/path/dffdfd.jpg,C:/fawef/ewf/fawe.xml
     * @return the elements of the list
     **/
    static String [] tokenizeArgument(String pSource) {
        // Empty elements between commas are dropped, so "a,,b" yields two elements.
        StringTokenizer st = new StringTokenizer(pSource, ",");
        Vector tokens = new Vector();
        while(st.hasMoreTokens()) {
            tokens.addElement(st.nextToken());
        }
        String[] arrayElements = new String[tokens.size()];
        return (String [])tokens.toArray(arrayElements);
    }
    //-------------------------------------
    /**
     * put files to the remote connections
     */
    static void performPut(DistributorSender pSender, String [] pFiles) {
        for(int c = 0; c < pFiles.length; c++) {
            try {
                File file = new File(pFiles[c]);
                System.out.println
                (
                    "sending file: name=\"" + file +
                    "\";path=\"" + file.getPath() +
                    "\";absolutePath=\"" + file.getAbsolutePath() +
                    "\";size=\"" + file.length() + "\""
                );
                // Errors during sending are logged inside putFile. Only a name that cannot be
                // generated reaches the catch below.
                String uri = pSender.putFile(file);
                System.out.println("generated URI=" + uri);
            }
            catch(ServerConnectionException exc) {
                if(pSender.isLoggingError()) {
                    pSender.logError(exc);
                    if(exc.getSourceExceptions() != null) {
                        for(int i = 0; i < exc.getSourceExceptions().length; i++) {
                            pSender.logError(exc.getSourceExceptions()[i]);
                        }
                    }
                }
            }
        }
    }
    //-------------------------------------
    /**
     * send five small generated test files to the remote connections
     */
    static void performTest(DistributorSender pSender) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        // Each test file holds 100 numbered lines; all five files share the same data under
        // different names.
        for(int c = 0; c < 100; c++) { ps.println("Line: " + c); }
        byte [] data = baos.toByteArray();
        int dataSize = data.length;
        for(int c = 0; c < 5; c++) {
            try {
                String file = "distributortest_" + c + ".tst";
                System.out.println("sending file: name=\"" + file + "\";size=\"" + dataSize + "\"");
                pSender.putFile(file, data);
            }
            catch(ServerConnectionException exc) {
                if(pSender.isLoggingError()) {
                    pSender.logError(exc);
                    if(exc.getSourceExceptions() != null) {
                        for(int i = 0; i < exc.getSourceExceptions().length; i++) {
                            pSender.logError(exc.getSourceExceptions()[i]);
                        }
                    }
                }
            }
        }
    }
}
