package atg.service.vfs;

import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.scheduler.PeriodicSchedule;
import atg.service.scheduler.SchedulableService;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.vfs.ChecksumCache;
import atg.vfs.DeployableVirtualFileSystem;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualFileSystemWrapper;
import atg.vfs.VirtualPath;
import atg.vfs.owner.OwnerCache;
import atg.vfs.owner.OwnerCacheConfigurableFileSystem;
import atg.vfs.remote.RemoteVirtualFileSystemClient;

import java.io.File;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>This component provides a remote VFS client.
 */

public class RemoteVFSService extends SchedulableService
  implements VirtualFileSystem, VirtualFileSystemWrapper, DeployableVirtualFileSystem,
    OwnerCacheConfigurableFileSystem, Serializable {

  
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/vfs/RemoteVFSService.java#2 $$Change: 878943 $";

  //----------------------------------------
  // Rescuer related properties
  //----------------------------------------
  protected static final int RESCUER_DEFAULT_DELAY = 60 * 1000;
  /**
   * Both the delay and the period are 60,000 ms, so the first retry comes one minute after a
   * failure, and then one every minute.
   */
  protected static final int RESCUER_DEFAULT_PERIOD = 60 * 1000;
  /**
   * A value of -1 means no rescuer job is scheduled.
   */
  private int mRescuerJobId = -1;
    
  /**
   * Holds the schedule on which to retry connecting to the remote VFS.
   */
  Schedule mRescuerSchedule = new PeriodicSchedule(RESCUER_DEFAULT_PERIOD, RESCUER_DEFAULT_DELAY, false);

  /**
   * Returns the schedule on which to retry connecting to the remote VFS.
   * 
   * @return The schedule on which to retry connecting to the remote VFS.
   */
  public Schedule getRescuerSchedule() {
    return mRescuerSchedule;
  } // getRescuerSchedule()

  /**
   * Sets the rescuer schedule.
   * 
   * @param pRescuerSchedule
   *          The rescuer schedule to set.
   */
  public void setRescuerSchedule(Schedule pRescuerSchedule) {
    mRescuerSchedule = pRescuerSchedule;
  } // setRescuerSchedule()

  /**
   * The default of 3 is passed as is to ScheduledJob as its thread method.
   */
  int mRescuerThreadMethod = 3;

  /**
   *  @beaninfo description: The method with which the scheduling services allocates a thread
   *                         whenever this service is scheduled.
   */
  public int getRescuerThreadMethod() {  return mRescuerThreadMethod; }
  public void setRescuerThreadMethod(int pRescuerThreadMethod) { mRescuerThreadMethod = pRescuerThreadMethod; }
  
  // -----------------------------------

  protected RemoteVirtualFileSystemClient mVfs = null;
  
  public RemoteVirtualFileSystemClient getRemoteVirtualFileSystemClient() {
    return mVfs;
  }

  public void setRemoteVirtualFileSystemClient(RemoteVirtualFileSystemClient pVfs) {
    mVfs = pVfs;    
  }

  private List mUpdateListeners = new ArrayList(1);
  private boolean mStarted = false;

  public VirtualFileSystem getVirtualFileSystem() {
    return mVfs;
  }

  // localDirectory...
  private String mRemoteDirectory;
  /**
   * The setter is named setLocalDirectory but stores the remote directory, so it pairs with
   * getRemoteDirectory.
   */
  public void setLocalDirectory(String pRemoteDirectory) { mRemoteDirectory = pRemoteDirectory; }
  public String getRemoteDirectory() { return mRemoteDirectory; }

  boolean mCreateLocalDirectory = true;
  /**
   * Whether the local directory is to be created.
   * 
   * @beaninfo description: Whether the local directory is to be created.
   */
  public boolean isCreateLocalDirectory() { return mCreateLocalDirectory; }
  
  
  // -----------------------------------
  // Start and Stop Service methods
  // -----------------------------------
  /**
   * Connects to the remote VFS.
   * 
   * @exception ServiceException
   *              Indicates an error while starting the service.
   **/
  public void doStartService() throws ServiceException {

    // mVfs must already be set through setRemoteVirtualFileSystemClient, because createVFS is
    // never called here. A RemoteException does not fail startup; it schedules the rescuer
    // instead.
    connect();
    
    if (mOwnerCache == null &&
        getOwnerCacheEnabled() &&
        getOwnerCacheDataFile() == null) {
      if (isLoggingError ()) {
        logError ("Owner management enabled, but ownerCacheDataFile " +
                  "was not set.  Set it to a filename, the file does not need to exist.");
      }
    }
        
  }

  protected RemoteVirtualFileSystemClient createVFS() {
    return new RemoteVirtualFileSystemClient();
  }

  /**
   * Stops the service. It releases references to all objects it has fetched
   * 
   * @exception ServiceException
   *              Indicates an error while stopping the service.
   */
  public void doStopService() throws ServiceException {
    // The client reference is dropped, so a restart's connect needs the client to be set again.
    stopScheduledJob();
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
   * Passes the update notification on to the remote VFS client.
   **/
  public void handleUpdate()
  {
    validate();
    mVfs.handleUpdate();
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
  /**
   * Specifies the encoding used by the checksum cache.
   **/
  private String mChecksumCacheEncoding = null;
  public void setChecksumCacheEncoding (String pChecksumCacheEncoding)
  {
    mChecksumCacheEncoding = pChecksumCacheEncoding;
  }
  /**
   * Specifies the encoding used by the checksum cache.
   * @beaninfo description: This property specifies the encoding
   * used by the checksum cache.
   */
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
    if (this.mChecksumCache != null) return this.mChecksumCache;
    if (getChecksumCacheEnabled() &&
        getChecksumCacheDataFile() == null) {
      if (isLoggingError ()) {
        logError ("Checksum caching enabled, but checksumCacheDataFile " +
                  "was not set.  Set it to a filename, the file does not need to exist.");
      }
    }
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
   * Owner cache settings are ignored here: the enabled flag stays false and getOwnerCache returns
   * null, unless the field was set in some other way.
   */
  @Override public void setOwnerCacheEnabled (boolean pOwnerCacheEnabled) {
  }
  @Override public boolean getOwnerCacheEnabled () {
    return mOwnerCacheEnabled;
  }

  private OwnerCache mOwnerCache = null;
  @Override public void setOwnerCache (OwnerCache pOwnerCache) {
  }
  @Override public OwnerCache getOwnerCache () {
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
    if (oldFile != null && mOwnerCache != null) {
      mOwnerCache = null;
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

  private transient Scheduler mScheduler = null;
  public void setScheduler (Scheduler pScheduler) {
    mScheduler = pScheduler;
  }
  public Scheduler getScheduler () {
    return mScheduler;
  }

  private transient Schedule mOwnerCacheCleanupSchedule = null;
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
	// The purge operations do nothing here and report success.
	return true;
  }
  /**
   * Delete all existing files
   */
  public boolean deleteAllFiles(){
	return true;
  }  
  /**
   * Delete old empty folders
   * @param pPurgeDate
   */
  public void deleteOldEmptyFolders(long pPurgeDate, ApplicationLogging pLogger){
	
  }

  
  /**
   * If the job is this service's rescuer job, tries to connect to the
   * remote VFS again.
   * 
   * @param pScheduler the scheduler running the job
   * @param pJob current job object
   */
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob) {
    // The job is matched by name, which must equal the name built in connect.
    if (pJob.getJobName().equals(getAbsoluteName() + " Rescuer")) {
      
      try {
        connect();
      } catch (Exception e) {
        // The failure is only printed. The rescuer stays scheduled and retries on the next period.
        e.printStackTrace();
      }
            
    } // if the job name matches this rescuer job
  } // performScheduledTask()
  

  /**
   * Connects to the remote VFS. If the remote VFS cannot be reached, a rescuer
   * job is scheduled that retries the connection; once connected, the rescuer
   * job is removed.
   * @exception ServiceException Indicates an error while starting the service.
   */
  protected synchronized void connect() throws ServiceException {
    try {
      mVfs.connect();
      
      // Stop the rescuer job
      if(mRescuerJobId != -1) {
        // This needs a scheduler once a rescuer job exists, and it had to exist to add that job.
        getScheduler ().removeScheduledJob (mRescuerJobId);
        mRescuerJobId = -1;
      }
      
      mStarted = true;
    } catch (RemoteException re) {
      
      // Start rescuer job
      if(mRescuerJobId == -1) {
        ScheduledJob j = new ScheduledJob (getAbsoluteName() + " Rescuer", "Rescuer scheduled job for File Asset Access.", 
                                           getAbsoluteName(), 
                                           getRescuerSchedule(), this, 
                                           getRescuerThreadMethod ());
        // getScheduler must be set, or this throws a NullPointerException on the first
        // RemoteException.
        mRescuerJobId = getScheduler ().addScheduledJob(j);
        if (isLoggingDebug ()) logDebug ("startScheduledJob(): Targets could not be read or found. Created rescuer job.");
      }
    } catch(Exception e) { 
      // The cause is not attached to the ServiceException, so the original error is lost.
      throw new ServiceException("Unable to connect to the remote Virtual File System");
    }
  }

  
  /**
   * Removes the rescuer job, if one is scheduled.
   */
  protected synchronized void stopScheduledJob() {
    if (getScheduler () != null) {
      if(mRescuerJobId != -1) {
        getScheduler ().removeScheduledJob (mRescuerJobId);
        mRescuerJobId = -1;
      }
    } // if 
  }
  
}
