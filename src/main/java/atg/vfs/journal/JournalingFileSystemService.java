package atg.vfs.journal;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;
import atg.vfs.DeployableVirtualFileSystem;
import atg.vfs.VFSUpdateEvent;
import atg.vfs.VFSUpdateEventListener;
import atg.vfs.VFSUpdateException;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualPath;
import atg.vfs.owner.OwnerCache;
import atg.vfs.owner.OwnerCacheConfigurableFileSystem;
import atg.vfs.owner.OwnerCacheFileSystem;

import java.io.File;

/**
 * This class is part of the virtualfilesystem lib.
 * The JournalingFileSystemService is a VirtualFileSystem that journals modifications
 * of the VirtualFileSystem contents. To use, set the underlying filesystem via setVirtualFileSystem
 * and set the journalDirectory property to a valid File (writable, readable, and will be created if it doesn't exist). 
 * You can also optionally add VFSUpdateEventListeners to get notified of commits.
 * <p>
 * Optionally, the JournalingFileSystemService clears the Journal on notification of a commit, so that incremental updates can be performed.
 * 
 * <p>
 * Property Descriptions:<br>
 * virtualFileSystem - Required. The underlying filesystem.<br> 
 * journalDirectory  - Required. A directory where the JournalingFileSystem can store
 * journal files.<br>
 * clearJournalOnUpdate - Optional and defaults to true (it clears the journal on commitment),
 * the JournalingFileSystem should clear it's Journal after processing the commit.<br>
 * journalFileContent - Optional - whether or not to duplicate file updates to the journal. 
 * The default is false to save disk space.<br>
 * ownerCacheEnabled - Optional, enables the OwnerCache.
 * ownerCacheDataFile - Optional, a properties file where the OwnerCache will persist the cache, defaults to being disabled (not set).
 * ownerCache - Optional, specifies a specific OwnerCache to use.
 */

public class JournalingFileSystemService extends GenericService implements VirtualFileSystem, 
							DeployableVirtualFileSystem, OwnerCacheFileSystem
{
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/journal/JournalingFileSystemService.java#2 $$Change: 878943 $";

    VFSUpdateEventListener[] mUpdateListeners;
    /**
     * Sets the VFSUpdateEventListeners.
     */
    public void setUpdateListeners(VFSUpdateEventListener[] pUpdateListeners) {
        mUpdateListeners = pUpdateListeners;
    }

    /**
     * Returns the VFSUpdateEventListeners.
     */
    public VFSUpdateEventListener[] getUpdateListeners() {
        return mUpdateListeners;
    }


    File mJournalDirectory;
    /**
     * Sets the journal directory.
     * This property is required; JournalingFileSystemService will not start without it.
     */
    public void setJournalDirectory (File pJournalDirectory) {
        mJournalDirectory = pJournalDirectory;
    }

    /**
     * Gets the journal directory.
     */
    public File getJournalDirectory() {
        return mJournalDirectory;
    }

    VirtualFileSystem mVirtualFileSystem;
    /**
     * Sets the underlying VirtualFileSystem.
     * This property is required; JournalingFileSystemService will not start without it.
     */
    public void setVirtualFileSystem (VirtualFileSystem pVirtualFileSystem) {
        mVirtualFileSystem = pVirtualFileSystem;
    }

    /**
     * Gets the underlying VirtualFileSystem.
     */
    public VirtualFileSystem getVirtualFileSystem() {
        return mVirtualFileSystem;
    }

    boolean mClearJournalOnUpdate = true;
    /**
     * clearjournal on notification of a commit or not. default is true.
     */
    public void setClearJournalOnUpdate(boolean pClearJournalOnUpdate) {
        mClearJournalOnUpdate = pClearJournalOnUpdate;
    }
    /** returns whether the journal gets cleared on notification of a commit or not.*/
    public boolean isClearJournalOnUpdate() {
        return mClearJournalOnUpdate;
    }
    
    boolean mJournalFileContent;
    /** Keep a copy of all file update in the jounral or not. Defaults to false */
    public void setJournalFileContent(boolean pJournalFileContent) {
        mJournalFileContent = pJournalFileContent;
    }
    
    /** Is the VFS caching file contents or not. */
    public boolean isJournalFileContent() {
        return mJournalFileContent;
    }
    
    // Runtime JournalingFileSystem initialized at start of this service.
    JournalingFileSystem mJournalingFileSystem;    
    void setJournalingFileSystem (JournalingFileSystem pJournalingFileSystem) {
        mJournalingFileSystem = pJournalingFileSystem;
    }
    JournalingFileSystem getJournalingFileSystem() {
        return mJournalingFileSystem;
    }

    /**
     * Validates the configuration and opens the journaling file system.
     */
    public void doStartService() 
	throws ServiceException
    {
        try {
            VirtualFileSystem vfs = getVirtualFileSystem();
            File journalDirectory = getJournalDirectory();
            if (vfs == null) {
                if (isLoggingError())
                    logError("virtualFileSystem property is unset");
                // Configuration errors are logged and the method returns instead of throwing, so
                // the service still starts with no journaling file system, and the delegating
                // methods below then fail with a NullPointerException.
                return;
            }
            if (journalDirectory == null) {
                if (isLoggingError())
                    logError("journalDirectory property is unset");
                return;
            }
            
            // create if not exists
            if (!journalDirectory.exists()) {
                if (isLoggingWarning())
                    logWarning("journalDirectory does not exist: " + journalDirectory);
                if (isLoggingDebug())
                    logDebug("Creating journalingDirectory: " + journalDirectory);
                // mkdirs also creates missing ancestors; a false result means the directory could
                // not be made.
                if (!journalDirectory.mkdirs()) {
                    if (isLoggingError())
                        logError("Unable to create journalDirectory: " + journalDirectory);
                    return;
                }
            }
            // ensure is a directory
            if (!journalDirectory.isDirectory()) {
                if (isLoggingError())
                    logError("journalDirectory is not directory: " + journalDirectory);
                return;
            }
            // ensure is writable
            if (!journalDirectory.canWrite()) {
                if (isLoggingError())
                    logError("Unable to write to journalDirectory: " + journalDirectory);
                return;
            }
            if (!journalDirectory.canRead()) {
                if (isLoggingError())
                    logError("Unable to read journalDirectory: " + journalDirectory);
                return;
            }
            // Set OwnerCaching params on the underlying Filesystem if it supports them.
            if (mOwnerCacheEnabled != null) {
                setOwnerCacheEnabled(mOwnerCacheEnabled.booleanValue());
            }
            if (mOwnerCacheDataFile != null) {
                setOwnerCacheDataFile(mOwnerCacheDataFile);
            }
            if (mOwnerCache != null) {
                setOwnerCache(mOwnerCache);
            }

            // Check for a consistent configuration
            if (getOwnerCache() == null && getOwnerCacheEnabled()) {
                // if no OwnerCache is set and the OwnerCache is enabled, then there are specific optional parameters that might need to be set
                if (getOwnerCacheDataFile() == null) {
                    if (isLoggingError())
                        logError("Owner management enabled, but ownerCacheDataFile was not set.  Set it to a filename, the file does not need to exist.");
                }
            }                    
            if (isLoggingDebug())
                logDebug("creating journaling file system: vfs=" + vfs + " journalDirectory=" + journalDirectory);
            
            JournalingFileSystem jfs = new JournalingFileSystem(vfs, journalDirectory);
            
            jfs.setJournalFileContent(mJournalFileContent);
            
            // The VFS name is taken from the wrapper's toString, for example "jfs:" followed by
            // the underlying file system's toString.
            jfs.setVFSName(jfs.toString());
            
            // The journal is opened before the instance is stored, so the field is only ever set
            // to a file system that opened successfully.
            jfs.open();
            setJournalingFileSystem(jfs);
            if (isLoggingInfo())
                logInfo("journaling file system started: vfs=" + vfs + " journalDirectory=" + journalDirectory);
        } catch (JournalException je) {
            if (isLoggingError())
                logError(je);
        }
    }

    /**
     * Closes the journaling file system, if it was started.
     */
    public void doStopService() 
        throws ServiceException 
    {
        try {
            JournalingFileSystem jfs = getJournalingFileSystem();
            // The null check allows stop after a start that failed or returned early.
            if (jfs != null)
                jfs.close();
        } catch (JournalException je) {
            if (isLoggingError())
                logError(je);
        }
        if (isLoggingInfo())
            logInfo("journaling file system stopped");    
    }

    /**
     * Returns the Journal.
     */
    public Journal getJournal() {
        // This fails with a NullPointerException if the service did not start successfully.
        return getJournalingFileSystem().getJournal();
    }
    
    
    /**
     * Returns the descriptor of the journaling file system.
     */
    public VirtualFileSystemDescriptor getDescriptor() {
        return getJournalingFileSystem().getDescriptor();
    }

    /**
     * Returns a new journalingfile; delegates this call to the embedded underlying filesystem.
     */
    public VirtualFile getFile(String pPath) {
        return getJournalingFileSystem().getFile(pPath);
    }

    /**
     * Returns a new journalingfile; delegates this call to the embedded underlying filesystem.
     */
    public VirtualFile getFile(VirtualPath pPath) {
        return getJournalingFileSystem().getFile(pPath);
    }

    /** Return the separator string. */
    public String separator() {
        return getJournalingFileSystem().separator();
    }

    
    /**
     * Returns the VFS Name which is used to prefix the path of files in the VFS.
     */
    public String getVFSName() {
        return getJournalingFileSystem().getVFSName();
    }



    /**
     * Notifies the update listeners and, if configured, clears the journal.
     */
    public void handleUpdate() throws VFSUpdateException {
        VFSUpdateEvent event = new VFSUpdateEvent(this);
        
        VFSUpdateEventListener[] listeners = getUpdateListeners();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                VFSUpdateEventListener listener = listeners[i];
                // Listeners run in array order; if one throws, the later listeners are not called
                // and the journal is not cleared.
                listener.handleUpdate(event);
            }
        }
        if (isClearJournalOnUpdate()) {
            // The journal is cleared only after all listeners have returned, so they can still
            // read the entries from this commit.
            Journal journal = getJournalingFileSystem().getJournal();
            if (journal != null) {
            	try {
            		// clear the journal.
            		journal.clear();
            		// reopen the journal.
            		journal.open();
            	}
            	catch(JournalException je) {
            	    throw new JournalRuntimeException(je);
            	}
            }
        }
    }

    /**
     * [delegated] Deletes any files older than the purgeDate.
     */
    public boolean deleteAllBeforeDate (long pPurgeDate)
    {
        return getJournalingFileSystem().deleteAllBeforeDate(pPurgeDate);
    }
    
    /**
     * [delegated] Deletes all Files.
     */
    public boolean deleteAllFiles ()
    {
        return getJournalingFileSystem().deleteAllFiles();
    }

    /**
     * [delegated] Deletes all empty files and folders older than the purgeDate.
     */
    public void deleteOldEmptyFolders(long pPurgeDate,ApplicationLogging pLogging )
    {
        // The pLogging argument is ignored; this service passes itself as the logger.
        getJournalingFileSystem().deleteOldEmptyFolders(pPurgeDate, this);
    }

// -------------------------------------
// Owner cache configuration
// -------------------------------------
    
    /**
     * Pass the OwnerCache to the underlying FileSystem
     * if the underlying file system is an OwnerCacheFileSystem.
     * @param pOwnerCache
     */
    OwnerCache mOwnerCache = null;
    public void setOwnerCache(OwnerCache pOwnerCache) {
        mOwnerCache = pOwnerCache;
        // The value is always kept locally so that doStartService can apply it again once the
        // underlying file system is set.
        if (mVirtualFileSystem != null && OwnerCacheFileSystem.class.isAssignableFrom( mVirtualFileSystem.getClass() ) ) {
            ((OwnerCacheFileSystem)mVirtualFileSystem).setOwnerCache(pOwnerCache);
        }
    }
    /**
     * Get the owner cache if it has been set.
     */
    public OwnerCache getOwnerCache() {
        // An underlying file system that supports owner caches is the authority; the local field
        // is used only as a fallback.
        if (mVirtualFileSystem != null && OwnerCacheFileSystem.class.isAssignableFrom( mVirtualFileSystem.getClass() ) ) {
            return ((OwnerCacheFileSystem)mVirtualFileSystem).getOwnerCache();
        } else {
            return mOwnerCache;
        }
    }
    /** Enable or disable the OwnerCache */
    Boolean mOwnerCacheEnabled = null;
    /**
     * Enable or disable the OwnerCache, passing the setting to the
     * underlying VirtualFileSystem if it supports it.
     */
    public void setOwnerCacheEnabled(boolean pOwnerCacheEnabled) {
        // A Boolean is used so that null can mean the property was never set, which doStartService
        // uses to skip pushing it down.
        mOwnerCacheEnabled = new Boolean(pOwnerCacheEnabled);
        if (mVirtualFileSystem != null && OwnerCacheConfigurableFileSystem.class.isAssignableFrom( mVirtualFileSystem.getClass() ) ) {
            ((OwnerCacheConfigurableFileSystem)mVirtualFileSystem).setOwnerCacheEnabled(pOwnerCacheEnabled);
        }
    }
    /** returns whether the OwnerCache is enabled or not. */
    public boolean getOwnerCacheEnabled() {
        if (mVirtualFileSystem != null && OwnerCacheConfigurableFileSystem.class.isAssignableFrom( mVirtualFileSystem.getClass() ) ) {
            return ((OwnerCacheConfigurableFileSystem)mVirtualFileSystem).getOwnerCacheEnabled();
        } else {
            // An unset value reads as false.
            return (mOwnerCacheEnabled != null) ? mOwnerCacheEnabled.booleanValue() : false ;
        }
    }
    
    /** The file to store persistent references in the OwnerCache */
    File mOwnerCacheDataFile = null;
    /** Set the file that will be used to refer to the persistent
     *  OwnerCache data.
     *  @param pOwnerCacheDataFile A file pointing to the property file that the
     *  OwnerCache will load and store its known ownerships.
     */
    public void setOwnerCacheDataFile(File pOwnerCacheDataFile) {
        mOwnerCacheDataFile = pOwnerCacheDataFile;
        if (mVirtualFileSystem != null && OwnerCacheConfigurableFileSystem.class.isAssignableFrom( mVirtualFileSystem.getClass() ) ) {
            ((OwnerCacheConfigurableFileSystem)mVirtualFileSystem).setOwnerCacheDataFile(pOwnerCacheDataFile);
        }
    }
    /**
     * Get the File that holds the reference to the persistent OwnerCache data.
     */
    public File getOwnerCacheDataFile() {
        if (mVirtualFileSystem != null && OwnerCacheConfigurableFileSystem.class.isAssignableFrom( mVirtualFileSystem.getClass() ) ) {
            return ((OwnerCacheConfigurableFileSystem)mVirtualFileSystem).getOwnerCacheDataFile();
        } else {
            return mOwnerCacheDataFile;
        }
    }
    
}
