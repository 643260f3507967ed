package atg.server.dictionary;

import atg.nucleus.ServiceException;
import atg.server.tcp.RequestServer;
import atg.server.tcp.RequestServerHandler;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.net.Socket;

/**
 * The dictionary server: a RequestServer keeping named dictionaries of
 * byte values for its clients (for example the saved state of sessions,
 * so another server can restore them). The protocol is read by the
 * DictionaryServerHandlers. Dictionaries not used for dictionaryLifetime
 * milliseconds are removed on the invalidationCheckSchedule.
 */
public class DictionaryServer
  extends RequestServer
  implements Schedulable
{
  public static String CLASS_VERSION =
    "$Id$";

  DictionaryDatabase mDatabase = new DictionaryDatabase();
  /**
   * Set again at each start, so a client comparing start times sees a restart even within one
   * process.
   */
  long mStartTime = System.currentTimeMillis();
  int mJobId = -1;

  /** Returns the dictionaries */
  public DictionaryDatabase getDatabase() { return mDatabase; }

  /** Returns when the server started; clients use it to see a restart */
  public long getStartTime() { return mStartTime; }

  //-------------------------------------
  // properties

  long mDictionaryLifetime = 30 * 60 * 1000L;
  /** Sets how many milliseconds an unused dictionary is kept; 0 keeps them all */
  public void setDictionaryLifetime(long pLifetime) { mDictionaryLifetime = pLifetime; }
  public long getDictionaryLifetime() { return mDictionaryLifetime; }

  int mMaxDeleteCount = 0;
  /** Sets how many dictionaries one check removes at most; 0 for no limit */
  public void setMaxDeleteCount(int pCount) { mMaxDeleteCount = pCount; }
  public int getMaxDeleteCount() { return mMaxDeleteCount; }

  Scheduler mInvalidationCheckScheduler;
  public void setInvalidationCheckScheduler(Scheduler pScheduler) { mInvalidationCheckScheduler = pScheduler; }
  public Scheduler getInvalidationCheckScheduler() { return mInvalidationCheckScheduler; }

  Schedule mInvalidationCheckSchedule;
  /** Sets when unused dictionaries are looked for */
  public void setInvalidationCheckSchedule(Schedule pSchedule) { mInvalidationCheckSchedule = pSchedule; }
  public Schedule getInvalidationCheckSchedule() { return mInvalidationCheckSchedule; }

  //-------------------------------------

  protected RequestServerHandler createHandler(ThreadGroup pGroup, String pName, Socket pSocket)
  {
    return new DictionaryServerHandler(pGroup, pName, this, pSocket, mDatabase);
  }

  public void doStartService() throws ServiceException
  {
    // Set before the server starts accepting, so no client of the new run can read the old time.
    mStartTime = System.currentTimeMillis();
    super.doStartService();
    // The job is scheduled only with a scheduler, a schedule and a positive lifetime. Otherwise
    // dictionaries are never removed.
    if (mInvalidationCheckScheduler != null && mInvalidationCheckSchedule != null &&
        mDictionaryLifetime > 0) {
      ScheduledJob job = new ScheduledJob("DictionaryServer", "Removes unused dictionaries",
                                          getAbsoluteName(), mInvalidationCheckSchedule, this,
                                          ScheduledJob.SCHEDULER_THREAD);
      mJobId = mInvalidationCheckScheduler.addScheduledJob(job);
    }
  }

  public void doStopService() throws ServiceException
  {
    // mJobId is -1 whenever no job is scheduled, so a stop without a job, or a second stop, does
    // nothing.
    if (mJobId != -1 && mInvalidationCheckScheduler != null) {
      mInvalidationCheckScheduler.removeScheduledJob(mJobId);
      mJobId = -1;
    }
    super.doStopService();
  }

  /**
   * Removes the dictionaries not used within the dictionaryLifetime.
   */
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    // Checked again because the lifetime can be set to 0 after start. The job then keeps running
    // but removes nothing.
    if (mDictionaryLifetime <= 0)
      return;
    // With the default lifetime of 1,800,000 ms, a check at time T removes dictionaries last used
    // before T - 1,800,000, that is more than 30 minutes earlier.
    String[] removed = mDatabase.removeUnused(System.currentTimeMillis() - mDictionaryLifetime,
                                              mMaxDeleteCount);
    if (removed.length > 0 && isLoggingDebug())
      logDebug("Removed " + removed.length + " unused dictionaries");
  }
}
