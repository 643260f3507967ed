package atg.vfs;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

/**
 * Scheduled job that removes old empty folders from one VFS. Deployable file systems use their own
 * method.
 */
public class EmptyFolderCleanupService extends GenericService implements Schedulable {
  ///////////////////////////////////////////////////////////////////
  // Class variables
  ///////////////////////////////////////////////////////////////////
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/EmptyFolderCleanupService.java#2 $$Change: 878943 $";
  
  ///////////////////////////////////////////////////////////////////
  // properties
  ///////////////////////////////////////////////////////////////////

  //-------------------------------------
  /**
   * Scheduler job id if it was submitted
   *
   */
  int mJobId = 0;
  
  //-------------------------------------
  /**
   * true if the job is currently pending
   *
   */
  boolean mJobRunning = false;
  
  //-------------------------------------
  /**
   * VFS to clear
   *
   */
  VirtualFileSystem mVirtualFileSystem = null;
  /**
   *
   * @beaninfo
   *   description: vfs to trim
   */
  public void setVirtualFileSystem(VirtualFileSystem pVirtualFileSystem) {
    mVirtualFileSystem = pVirtualFileSystem;
  }
  public VirtualFileSystem getVirtualFileSystem() {
    return mVirtualFileSystem;
  }
  
  //-------------------------------------
  /**
   * scheduler
   *
   */
  Scheduler mScheduler = null;
  /**
   *
   * @beaninfo
   *   description: scheduler
   */
  public void setScheduler(Scheduler pScheduler) {
    mScheduler = pScheduler;
  }
  public Scheduler getScheduler() {
    return mScheduler;
  }
  
  //-------------------------------------
  /**
   * schedule
   *
   */
  Schedule mSchedule = null;
  /**
   *
   * @beaninfo
   *   description: schedule
   */
  public void setSchedule(Schedule pSchedule) {
    mSchedule = pSchedule;
  }
  public Schedule getSchedule() {
    return mSchedule;
  }
  
  //-------------------------------------
  /**
   * Enabled
   * 
   */
  boolean mEnabled = true;
  /**
   *
   * @beaninfo
   *   description: enabled
   */
  public void setEnabled(boolean pEnabled) {
    // The job starts or stops only on a real change of state. Repeated sets with the same value do
    // nothing.
    if (!mEnabled && pEnabled) {
      startJob();
    }
    if (mEnabled && !pEnabled) {
      stopJob();
    }
    mEnabled = pEnabled;
  }
  public boolean getEnabled() {
    return mEnabled;
  }
  
  //-------------------------------------
  /**
   * Folder Age, Default 1 week
   * 
   */
  long mFolderAge = 7l * 24l * 60 * 60 * 1000;
  /**
   *
   * @beaninfo
   *   description: folder age in ms
   */
  public void setFolderAge(long pFolderAge) {
    mFolderAge = pFolderAge;
  }
  public long getFolderAge() {
    return mFolderAge;
  }

  ///////////////////////////////////////////////////////////////////
  // methods
  ///////////////////////////////////////////////////////////////////

  //-------------------------------------
  /**
   * Start the service if enabled
   * 
   */
  public void doStartService() throws ServiceException {
    if (mEnabled) {
      startJob();
    }
  }
  
  //-------------------------------------
  /**
   * Stop the service. Stop the job if it is running
   * 
   */
  public void doStopService() throws ServiceException {
    // The job is stopped only if enabled. When disabled, setEnabled(false) has already stopped it.
    if (mEnabled) {
      stopJob();
    }
  }

  //-------------------------------------
  /**
   * Start the schedule job
   * 
   */
  public synchronized void startJob() {
    // mJobRunning prevents registering a second scheduler job if startJob is called again.
    if (!mJobRunning) {
      // start it
      ScheduledJob job =
        new ScheduledJob(getAbsoluteName() + "-folderCleanup",
                         "remove empty folders from a target VFS",
                         getAbsoluteName(), 
                         getSchedule(),
                         this,
                         3);
      // Requires the scheduler and schedule to be set. A null scheduler throws
      // NullPointerException here.
      mJobId = getScheduler().addScheduledJob(job);
      mJobRunning = true;
    }
  }
  
  //-------------------------------------
  /**
   * Stop the schedule job
   * 
   */
  public synchronized void stopJob() {
    if (mJobRunning) {
      // stop it
      getScheduler().removeScheduledJob(mJobId);
      mJobRunning = false;
    }
  }
  
  /*
   * (non-Javadoc)
   * @see atg.service.scheduler.Schedulable#performScheduledTask(atg.service.scheduler.Scheduler, atg.service.scheduler.ScheduledJob)
   * This is the method that gets called by the scheduler
   */
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob) {
    runDeletion();
  }

  //-------------------------------------
  /**
   * Run the deletion of expired folders
   * 
   */
  public void runDeletion() {
    if (isLoggingDebug()) {
      logDebug("starting empty folder deletion");
    }

    // do a check, if this is a DeployableVFS, use the object method
    VirtualFileSystem vfs = getVirtualFileSystem();
    // Deployable file systems are given an absolute cutoff time. The generic utility is given the
    // age itself.
    if (vfs instanceof DeployableVirtualFileSystem) {
      ((DeployableVirtualFileSystem) vfs).deleteOldEmptyFolders(System.currentTimeMillis()-mFolderAge, this);
    } else {
      VirtualFileUtils.deleteOldEmptyFolders(vfs, mFolderAge, null, this);
    }
  }

}
