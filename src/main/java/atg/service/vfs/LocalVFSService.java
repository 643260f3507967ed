package atg.service.vfs;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.Scheduler;
import atg.vfs.ChecksumCache;
import atg.vfs.DeployableVirtualFileSystem;
import atg.vfs.VFSUpdateEventListener;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualFileSystemWrapper;
import atg.vfs.VirtualPath;
import atg.vfs.file.LocalFileSystem;
import atg.vfs.owner.OwnerCache;
import atg.vfs.owner.OwnerCacheConfigurableFileSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This component provides a local file-system based Virtual File System.
 */

public class LocalVFSService extends GenericService
  implements VirtualFileSystem, VirtualFileSystemWrapper, DeployableVirtualFileSystem,
    OwnerCacheConfigurableFileSystem
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/vfs/LocalVFSService.java#2 $$Change: 878943 $";
  


  // ---------------------------[ Properties ]---------------------------

  protected LocalFileSystem mVfs = null;
  private List mUpdateListeners = new ArrayList(1);
  private boolean mStarted = false;

  public VirtualFileSystem getVirtualFileSystem() {
    return mVfs;
  }

  // localDirectory...
  private File mLocalDirectory;
  public void setLocalDirectory(File pLocalDirectory) { mLocalDirectory = pLocalDirectory; }
  public File getLocalDirectory() { return mLocalDirectory; }

  boolean mCreateLocalDirectory = true;
  /**
   * Whether the local directory is created on startup.
   * 
   * @beaninfo description: Whether the local directory is created on startup.
   */
  public boolean isCreateLocalDirectory() { return mCreateLocalDirectory; }
  
  
  // -----------------------------------
  // Start and Stop Service methods
  // -----------------------------------
  /**
   * Creates the local file system on the local directory and applies the
   * update listeners and caches to it.
   * 
   * @exception ServiceException
   *              Indicates an error while starting the service.
   **/
  public void doStartService() throws ServiceException {
    // The started flag is set before the directory check, so it stays true even when startup
    // throws. It gates getOwnerCache, which returns null until this point is reached.
    mStarted = true;
              
    if (mLocalDirectory == null) {
      throw new ServiceException("Local directory must not be null");
    }

    // Create the mapped directory if requested
    if (isCreateLocalDirectory()) {
      mLocalDirectory.mkdirs();
    }

    // Listeners are read before the new file system is assigned. While mVfs is null,
    // getUpdateListeners returns the buffered list rather than forwarding to a file system, so
    // they are handed over here.
    VFSUpdateEventListener[] listeners = getUpdateListeners();
    // From here on, listener add, remove and set calls go straight to the file system instead of
    // the local list, which keeps whatever entries it had.
    mVfs = createVFS();
    mVfs.setUpdateListeners(listeners);
    
    if (getChecksumCache()!=null)
      mVfs.setChecksumCache(getChecksumCache());

    // getOwnerCache can build the owner cache lazily now that mStarted is true, but mVfs is
    // already assigned, so getOwnerCache attaches it itself as well.
    if (getOwnerCache() != null)
      mVfs.setOwnerCache(getOwnerCache());

    // This only logs: startup continues with no owner cache when the feature is enabled but no
    // data file is set.
    if (mOwnerCache == null && getOwnerCacheEnabled() && getOwnerCacheDataFile() == null) {
      if (isLoggingError ()) {
        logError ("Owner management enabled, but ownerCacheDataFile " +
                  "was not set.  Set it to a filename, the file does not need to exist.");
      }
    }
    // The logger is attached last, after the caches and listeners are in place.
    mVfs.setLogger (this);
  }

  /**
   * Creates the underlying local file system for the local directory.
   */
  protected LocalFileSystem createVFS() {
    return new LocalFileSystem(mLocalDirectory);
  }

  /**
   * Stops the service. It releases references to all objects it has fetched
   * 
   * @exception ServiceException
   *              Indicates an error while stopping the service.
   */
  public void doStopService() throws ServiceException {
    // Every delegating method that calls validate throws after this. The owner and checksum caches
    // are kept and reused on the next start.
    mVfs = null;
  }

  public VirtualFileSystemDescriptor getDescriptor() {
    validate();
    return mVfs.getDescriptor();
  }

  /**
   * Returns the VirtualFile object for the file path specified.
   * 
   * @param path
   *          The root relative file path (here on referred to as RRFP).
   * @return The VirtualFile object for the file path specified.
   */
  public VirtualFile getFile(String path) {
    validate();
    return mVfs.getFile(path);
  }

  /**
   * Returns the VirtualFile object for the file path specified.
   * 
   * @param vpath
   *          The root relative file path (here on referred to as RRFP).
   * @return The VirtualFile object for the file path specified.
   */
  public VirtualFile getFile(VirtualPath vpath) {
    validate();
    return mVfs.getFile(vpath);
  }

  /**
   * Returns the path separator string
   * 
   * @return The path separator string
   */
  public String separator() {
    validate();
    return mVfs.separator();
  }

  /**
   * This guards every delegating call, both before start and after stop.
   */
  protected void validate() {
    if (mVfs == null) throw new RuntimeException("Service is not running");
  } // validate()

  public String toString() {
    if (mVfs != null)
      return mVfs.toString();
    return super.toString();
  }

  /**
   * Returns the name of this VirtualFileSystem, which is the absolute name
   * of this component.
   * 
   * @return the name of this VirtualFileSystem.
   */
  public String getVFSName ()
  {
    return getAbsoluteName();
  }

  /**
   * Passes the update notification on to the underlying file system.
   **/
  public void handleUpdate()
  {
    validate();
    mVfs.handleUpdate();
  }

  // Update listeners are kept here until the file system is created
  public synchronized void setUpdateListeners(VFSUpdateEventListener[] pListeners) {
    if (mVfs != null)
      mVfs.setUpdateListeners(pListeners);
    else {
      for (int i = 0; pListeners != null && i < pListeners.length; i++)
        mUpdateListeners.add(pListeners[i]);
    }
  }

  public synchronized void addUpdateListener(VFSUpdateEventListener pListener) {
    if (mVfs != null)
      mVfs.addUpdateListener(pListener);
    else
      mUpdateListeners.add(pListener);
  }

  public synchronized void removeUpdateListener(VFSUpdateEventListener pListener) {
    if (mVfs != null)
      mVfs.removeUpdateListener(pListener);
    else
      mUpdateListeners.remove(pListener);
  }

  /**
   * Before start this returns a fresh copy of the buffer, so changing the array does not change
   * the list.
   */
  public synchronized VFSUpdateEventListener[] getUpdateListeners() {
    if (mVfs != null)
      return mVfs.getUpdateListeners();
    else {
      VFSUpdateEventListener[] answer = new VFSUpdateEventListener[mUpdateListeners.size()];
      return (VFSUpdateEventListener[]) mUpdateListeners.toArray(answer);
    }
  }
  
  //------------------------------------------------------------------------
  // Checksum Cache
  //------------------------------------------------------------------------
  private boolean mChecksumCacheEnabled = false;
  public void setChecksumCacheEnabled (boolean pChecksumCacheEnabled)
  {
    mChecksumCacheEnabled = pChecksumCacheEnabled;
  }
  /**
   * Determines whether or not the checksum cache is enabled.
   * @return true if checksum cache is enabled
   * @beaninfo description: Determines whether or not the checksum cache is enabled.
   */
  public boolean getChecksumCacheEnabled ()
  {
    return mChecksumCacheEnabled;
  }


  //------------------------------------------------------------------------
  // CacheEncoding
  //------------------------------------------------------------------------
  private String mChecksumCacheEncoding = null;
  public void setChecksumCacheEncoding (String pChecksumCacheEncoding)
  {
    mChecksumCacheEncoding = pChecksumCacheEncoding;
  }
  public String getChecksumCacheEncoding ()
  {
    return mChecksumCacheEncoding;
  }

  /**
   * Specifies the file to be used to store checksums.
   */
  private File mChecksumCacheDataFile = null;
  
  /**
   * @beaninfo description: Specifies the file to be used to store checksums.
   **/
  public void setChecksumCacheDataFile(File pChecksumCacheDataFile)
  {
    // Setting the file creates its parent folders at once, even if caching is disabled; a bare
    // file name has no parent and is skipped.
    mChecksumCacheDataFile = pChecksumCacheDataFile;
    if (mChecksumCacheDataFile != null) {
      File dir = mChecksumCacheDataFile.getParentFile ();
      if (dir != null){
        dir.mkdirs ();
      }
    }
  }

  public File getChecksumCacheDataFile() {
    return mChecksumCacheDataFile;
  }
  

  private String mChecksumCacheSeparatorString = ":";
  public void setChecksumCacheSeparatorString (String pChecksumCacheSeparatorString)
  {
    mChecksumCacheSeparatorString = pChecksumCacheSeparatorString;
  }
  public String getChecksumCacheSeparatorString ()
  {
    return mChecksumCacheSeparatorString;
  }


  private int mChecksumCacheChangeThreshold = 1000;
  public void setChecksumCacheChangeThreshold (int pChecksumCacheChangeThreshold)
  {
    mChecksumCacheChangeThreshold = pChecksumCacheChangeThreshold;
  }
  public int getChecksumCacheChangeThreshold ()
  {
    return mChecksumCacheChangeThreshold;
  }


  private int mChecksumCacheStaleChangeThreshold = 30;
  public void setChecksumCacheStaleChangeThreshold (int pChecksumCacheStaleChangeThreshold)
  {
    mChecksumCacheStaleChangeThreshold = pChecksumCacheStaleChangeThreshold;
  }
  public int getChecksumCacheStaleChangeThreshold ()
  {
    return mChecksumCacheStaleChangeThreshold;
  }

  private ChecksumCache mChecksumCache = null;
  public ChecksumCache getChecksumCache() {
    // The cache is built once and reused. The check is outside the lock, so two threads may each
    // build one, and the last one assigned wins.
    if (this.mChecksumCache != null) return this.mChecksumCache;
    if (getChecksumCacheEnabled() &&
        getChecksumCacheDataFile() == null) {
      if (isLoggingError ()) {
        logError ("Checksum caching enabled, but checksumCacheDataFile " +
                  "was not set.  Set it to a filename, the file does not need to exist.");
      }
    }
    // Both the enabled flag and a data file are needed; otherwise this returns null on every call.
    if (getChecksumCacheEnabled() && getChecksumCacheDataFile() != null) {
      synchronized (this) {
        this.mChecksumCache = new ChecksumCache(getChecksumCacheDataFile(),
                                                this,
                                                getChecksumCacheChangeThreshold(),
                                                getChecksumCacheStaleChangeThreshold(),
                                                getChecksumCacheSeparatorString(),
                                                getChecksumCacheEncoding());
        return this.mChecksumCache;
      }
    }
    return null;
  }
  
  //------------------------------------------------------------------------
  // Owner Cache
  //------------------------------------------------------------------------
  private boolean mOwnerCacheEnabled = false;
  /**
   * Disabling drops the cache and detaches it from a running file system. Enabling from a disabled
   * state builds it at once, which yields null before start.
   */
  @Override public void setOwnerCacheEnabled (boolean pOwnerCacheEnabled) {
    boolean oldEnabled = mOwnerCacheEnabled;
    mOwnerCacheEnabled = pOwnerCacheEnabled;
    if (!mOwnerCacheEnabled) {
      mOwnerCache = null;
      if (mVfs != null)
        mVfs.setOwnerCache(null);
    } else if (! oldEnabled ) {
      getOwnerCache();
    }
    // else if enabling or disabling and current state correct then do nothing
  }
  @Override public boolean getOwnerCacheEnabled () {
    return mOwnerCacheEnabled;
  }

  private OwnerCache mOwnerCache = null;
  @Override public void setOwnerCache (OwnerCache pOwnerCache) {
    mOwnerCache = pOwnerCache;
    if (mVfs != null)
      mVfs.setOwnerCache(mOwnerCache);
  }
  @Override public OwnerCache getOwnerCache () {
    // No owner cache exists before doStartService, even when one was set through setOwnerCache.
    if (!mStarted) return null;
    if (mOwnerCache == null &&
        getOwnerCacheEnabled() &&
        getOwnerCacheDataFile() != null) {
      mOwnerCache = new OwnerCache(getOwnerCacheDataFile(),
                                   this,
                                   getScheduler(),
                                   getOwnerCacheCleanupSchedule(),
                                   getOwnerCacheSeparator(),
                                   getOwnerCacheEncoding());
      if (mVfs != null)
        mVfs.setOwnerCache(mOwnerCache);
    } 

    return mOwnerCache;
  }

  private File mOwnerCacheDataFile = null;
  /**
   * <p>READ-WRITE</p>
   *
   * <p>Specifies the file to be used to store owner states.</p>
   *
   * @beaninfo description: Specifies the file to be used to store
   *  owner states.
   **/
  @Override public void setOwnerCacheDataFile (File pOwnerCacheDataFile) {
    File oldFile = mOwnerCacheDataFile;
    mOwnerCacheDataFile = pOwnerCacheDataFile;
    if (mOwnerCacheDataFile != null) {
      File dir = mOwnerCacheDataFile.getParentFile ();
      if (dir != null)
        dir.mkdirs ();
    }
    // The cache is rebuilt on the new file only when it is replacing a previous file; setting the
    // first file leaves it to be built later.
    if (oldFile != null && mOwnerCache != null) {
      mOwnerCache = null;
      getOwnerCache ();
    }
  }
  /**
   * <p>READ-WRITE</p>
   *
   * <p>Specifies the file to be used to store owner states.</p>
   *
   * @beaninfo description: Specifies the file to be used to store
   * owner states.
   **/
  @Override public File getOwnerCacheDataFile () {
    return mOwnerCacheDataFile;
  }

  private String mOwnerCacheSeparator = null;
  public void setOwnerCacheSeparator (String pOwnerCacheSeparator) {
    mOwnerCacheSeparator = pOwnerCacheSeparator;
  }
  public String getOwnerCacheSeparator () {
    return mOwnerCacheSeparator;
  }

  private String mOwnerCacheEncoding = null;
  public void setOwnerCacheEncoding (String pOwnerCacheEncoding) {
    mOwnerCacheEncoding = pOwnerCacheEncoding;
  }
  public String getOwnerCacheEncoding () {
    return mOwnerCacheEncoding;
  }

  private Scheduler mScheduler = null;
  public void setScheduler (Scheduler pScheduler) {
    mScheduler = pScheduler;
  }
  public Scheduler getScheduler () {
    return mScheduler;
  }

  private Schedule mOwnerCacheCleanupSchedule = null;
  public void setOwnerCacheCleanupSchedule (Schedule pOwnerCacheCleanupSchedule) {
    mOwnerCacheCleanupSchedule = pOwnerCacheCleanupSchedule;
  }
  public Schedule getOwnerCacheCleanupSchedule () {
    return mOwnerCacheCleanupSchedule;
  }
  
  /**
   * Delete all files before a specified date
   * @param pPurgeDate
   */
  public boolean deleteAllBeforeDate(long pPurgeDate){
	// These purge calls skip validate, so before start or after stop they fail with a
	// NullPointerException instead of the "not running" error.
	return mVfs.deleteAllBeforeDate(pPurgeDate);
  }
  /**
   * Delete all existing files
   */
  public boolean deleteAllFiles(){
	return mVfs.deleteAllFiles();
  }  
  /**
   * Delete old empty folders
   * @param pPurgeDate
   */
  public void deleteOldEmptyFolders(long pPurgeDate, ApplicationLogging pLogger){
	// The pLogger argument is ignored; this service itself is passed as the logger.
	mVfs.deleteOldEmptyFolders(pPurgeDate, this);
  }
}
