package atg.adapter.gsa;

import atg.service.scheduler.SchedulableService;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

/**
 * Logs the use of the caches of item descriptors of a SQL repository on
 * its schedule: for each of <code>itemDescriptorNames</code> (all when
 * unset) a line of the item cache counters when <code>logItemCache</code>,
 * and one about the query cache when <code>logQueryCache</code> (the
 * repository keeps no query results, so it says so).
 */
public class StatService
  extends SchedulableService
{
  GSARepository mRepository;
  String[] mItemDescriptorNames;
  boolean mLogItemCache = true;
  boolean mLogQueryCache;

  public void setRepository(GSARepository pRepository) { mRepository = pRepository; }
  public GSARepository getRepository() { return mRepository; }
  public void setItemDescriptorNames(String[] pNames) { mItemDescriptorNames = pNames; }
  public String[] getItemDescriptorNames() { return mItemDescriptorNames; }
  public void setLogItemCache(boolean pLog) { mLogItemCache = pLog; }
  public boolean getLogItemCache() { return mLogItemCache; }
  public boolean isLogItemCache() { return mLogItemCache; }
  public void setlogQueryCache(boolean pLog) { mLogQueryCache = pLog; }
  public boolean getlogQueryCache() { return mLogQueryCache; }
  public boolean islogQueryCache() { return mLogQueryCache; }

  /** Logs the statistics on the schedule */
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    logStats();
  }

  /** Logs the statistics now */
  public void logStats()
  {
    // With no repository set, nothing is logged and no error is raised.
    if (mRepository == null) return;
    // An unset itemDescriptorNames means every item descriptor of the repository is logged. A null
    // list from the repository logs nothing, because the loop condition checks for null.
    String[] names = (mItemDescriptorNames != null) ? mItemDescriptorNames : mRepository.getItemDescriptorNames();
    for (int i = 0; names != null && i < names.length; i++) {
      GSAItemDescriptor d = mRepository.getGSAItemDescriptor(names[i]);
      // An unknown name only draws a warning and is skipped, so the remaining names are still
      // logged.
      if (d == null) {
        if (isLoggingWarning()) logWarning("no item descriptor " + names[i] + " in " + mRepository.getAbsoluteName());
        continue;
      }
      if (mLogItemCache && isLoggingInfo()) logInfo(mRepository.getAbsoluteName() + " " + d.getItemCache());
      if (mLogQueryCache && isLoggingInfo()) logInfo(mRepository.getAbsoluteName() + " " + names[i] + ": no query cache");
    }
  }
}
