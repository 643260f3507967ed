package atg.service.cache.persistent;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the maintenance of the cache services registered with it on a
 * schedule: caches marked for deletion are removed.
 */
public class CachePeriodicService
  extends GenericService
  implements Schedulable
{
  List<CacheServiceImpl> mServices = new ArrayList<CacheServiceImpl>();
  /**
   * -1 means no job is scheduled.
   */
  int mJobId = -1;

  Scheduler mScheduler;
  public void setScheduler(Scheduler pScheduler) { mScheduler = pScheduler; }
  public Scheduler getScheduler() { return mScheduler; }

  Schedule mSchedule;
  public void setSchedule(Schedule pSchedule) { mSchedule = pSchedule; }
  public Schedule getSchedule() { return mSchedule; }

  public synchronized void addCacheService(CacheServiceImpl pService)
  {
    // Registering a service twice has no effect, so it is not maintained twice per run.
    if (!mServices.contains(pService)) mServices.add(pService);
  }

  public synchronized void removeCacheService(CacheServiceImpl pService)
  {
    mServices.remove(pService);
  }

  /**
   * Told when a service adds or removes caches. Nothing is kept between
   * runs: each run reads the current caches of the registered services.
   */
  public void configurationChanged(CacheServiceImpl pService)
  {
  }

  public void doStartService() throws ServiceException
  {
    // With no scheduler or no schedule, nothing is scheduled and maintenance runs only when called
    // directly.
    if (getScheduler() != null && getSchedule() != null)
      mJobId = getScheduler().addScheduledJob
        (new ScheduledJob("CacheMaintenance", "Removes caches marked for deletion", getAbsoluteName(),
                          getSchedule(), this, ScheduledJob.REUSED_THREAD));
  }

  public void doStopService() throws ServiceException
  {
    // The id is reset so a later start schedules a fresh job.
    if (mJobId != -1) getScheduler().removeScheduledJob(mJobId);
    mJobId = -1;
  }

  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    CacheServiceImpl[] services;
    synchronized (this) {
      // Copying under the lock lets services register or leave during maintenance without blocking
      // it.
      services = mServices.toArray(new CacheServiceImpl[mServices.size()]);
    }
    for (CacheServiceImpl s : services) s.performMaintenance();
  }
}
