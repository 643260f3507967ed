package atg.server.tcp;

import atg.common.text.FastStandardDateFormatters;
import atg.core.text.DateFormatter;
import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.server.drp.DrpServer;
import atg.service.dynamo.LangLicense;
import atg.service.jdbc.MonitoredDataSource;
import atg.service.resourcepool.JDBCConnectionPool;
import atg.service.resourcepool.ResourcePool;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.servlet.sessiontracking.SessionManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class performs periodic monitoring and data logging for RequestServer components.
 * <p>This class will periodically perform monitoring tasks that can check for obvious problems
 * that may occur with a Server (like many long-running requests, or out of memory problems),
 * and can periodically sample RequestServer activity, logging the results.
 * <p>The sampling task logs request counts and average handling times for each RequestServer,
 * transaction and checked out resource counts for the configured resource pools, and memory
 * usage (with the valid session count, if a session manager is set).
 * <p>Resource pools to monitor can be set in the resourcePools property, or given by
 * Nucleus path in the resourcePoolPaths property.
 */
public class RequestServerMonitor extends GenericService implements Schedulable {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/tcp/RequestServerMonitor.java#2 $$Change: 878943 $";

  private static ResourceBundle sResourceBundle;

  /**
   * The scheduler used for the monitoring and sampling tasks.
   */
  Scheduler mScheduler;

  /**
   * A Schedulable ID for the monitoring task, set when the service is started.
   */
  int mMonitorJobId = -1;

  /**
   * A reference to the schedule used for the monitoring task.
   */
  Schedule mMonitorSchedule;

  //---------------------------------------------------------------------------
  // properties
  //---------------------------------------------------------------------------

  //---------------------------------------
  /**
   * Property request servers
   */
  RequestServer[] mRequestServers;

  /**
   * Set the request servers property.
   **/
  public void setRequestServers(RequestServer[] pServers) {
    mRequestServers = pServers;
  }

  /**
   * Get the request servers property.
   **/
  public RequestServer[] getRequestServers() {
    return mRequestServers;
  }

  //---------------------------------------
  /**
   * Property scheduler
   **/
  public Scheduler getScheduler() {
    return mScheduler;
  }

  public void setScheduler(Scheduler pScheduler) {
    mScheduler = pScheduler;
  }

  //---------------------------------------
  /**
   * Property monitorSchedule
   **/
  public Schedule getMonitorSchedule() {
    return mMonitorSchedule;
  }

  public void setMonitorSchedule(Schedule pMonitorSchedule) {
    mMonitorSchedule = pMonitorSchedule;
  }

  //---------------------------------------
  /**
   * Property monitorThreadMethod
   **/
  int mMonitorThreadMethod = 3;

  public int getMonitorThreadMethod() {
    return mMonitorThreadMethod;
  }

  public void setMonitorThreadMethod(int pMonitorThreadMethod) {
    mMonitorThreadMethod = pMonitorThreadMethod;
  }

  //---------------------------------------
  /**
   * Property warnActiveHandlerCount
   * If there are more than warnActiveHandlerCount handlers in use, log a warning.
   **/
  int mWarnActiveHandlerCount;

  public void setWarnActiveHandlerCount(int pCount) {
    mWarnActiveHandlerCount = pCount;
  }

  public int getWarnActiveHandlerCount() {
    return mWarnActiveHandlerCount;
  }

  //---------------------------------------
  /**
   * Property errorActiveHandlerCount
   * If there are more than errorActiveHandlerCount handlers in use, log an error.
   **/
  int mErrorActiveHandlerCount = -1;

  public void setErrorActiveHandlerCount(int pErrorActiveHandlerCount) {
    mErrorActiveHandlerCount = pErrorActiveHandlerCount;
  }

  public int getErrorActiveHandlerCount() {
    return mErrorActiveHandlerCount;
  }

  //---------------------------------------
  /**
   * Property warnZombieHandlerCount
   * If there are more than warnZombieHandlerCount zombies, log a warning.
   **/
  int mWarnZombieHandlerCount = -1;

  public void setWarnZombieHandlerCount(int pCount) {
    mWarnZombieHandlerCount = pCount;
  }

  public int getWarnZombieHandlerCount() {
    return mWarnZombieHandlerCount;
  }

  //---------------------------------------
  /**
   * Property errorZombieHandlerCount
   * If there are more than errorZombieHandlerCount zombies, log an error.
   **/
  int mErrorZombieHandlerCount = -1;

  public void setErrorZombieHandlerCount(int pErrorZombieHandlerCount) {
    mErrorZombieHandlerCount = pErrorZombieHandlerCount;
  }

  public int getErrorZombieHandlerCount() {
    return mErrorZombieHandlerCount;
  }

  //---------------------------------------
  /**
   * Property warnHandlingMilliseconds
   * A request which has been idle for longer than this time will
   *   generate a warning.
   * This should be long enough to allow for that really old DB table and
   *   slow network/client.
   */
  long mWarnHandlingMilliseconds;

  public void setWarnHandlingMilliseconds(long pTime) {
    mWarnHandlingMilliseconds = pTime;
  }

  public long getWarnHandlingMilliseconds() {
    return mWarnHandlingMilliseconds;
  }

  //---------------------------------------
  /**
   * Property stopHandlingMilliseconds
   * A request which has been idle for longer than this time will
   *   be stopped.
   * This should be long enough to allow for a user who is expected to completely
   *   break out of an application.
   */
  long mStopHandlingMilliseconds;

  public void setStopHandlingMilliseconds(long pTime) {
    mStopHandlingMilliseconds = pTime;
  }

  public long getStopHandlingMilliseconds() {
    return mStopHandlingMilliseconds;
  }

  //---------------------------------------
  /**
   * Property overloadedMaxHandlerCount
   * The maximum number of active handler threads a server can have.
   * If there are more than overloadedMaxHandlerCount handlers in use,
   * handlers idle for longer than overloadedStopMilliseconds are stopped
   * until the count is down to overloadedMinHandlerCount.
   */
  int mOverloadedMaxHandlerCount;

  public void setOverloadedMaxHandlerCount(int pCount) {
    mOverloadedMaxHandlerCount = pCount;
  }

  public int getOverloadedMaxHandlerCount() {
    return mOverloadedMaxHandlerCount;
  }

  //---------------------------------------
  /**
   * Property overloadedMinHandlerCount
   * The minimum number of active handler threads a server can have.
   */
  int mOverloadedMinHandlerCount = -1;

  public void setOverloadedMinHandlerCount(int pCount) {
    mOverloadedMinHandlerCount = pCount;
  }

  public int getOverloadedMinHandlerCount() {
    return mOverloadedMinHandlerCount;
  }

  //---------------------------------------
  /**
   * Property overloadedStopMilliseconds
   * A request which has been idle for longer than this time will
   *   be stopped if the max number of active threads have been breached.
   * This should be long enough to allow for a user who is expected to completely
   *   break out of an application.
   */
  long mOverloadedStopMilliseconds;

  public void setOverloadedStopMilliseconds(long pTime) {
    mOverloadedStopMilliseconds = pTime;
  }

  public long getOverloadedStopMilliseconds() {
    return mOverloadedStopMilliseconds;
  }

  //---------------------------------------
  /**
   * Property warnMemoryPercentage
   * The fraction of free memory below which a gc will be forced; if the
   * fraction of free memory is still below this value afterwards, a warning will be logged.
   **/
  double mWarnMemoryPercentage;

  public void setWarnMemoryPercentage(double pPercentage) {
    mWarnMemoryPercentage = pPercentage;
  }

  public double getWarnMemoryPercentage() {
    return mWarnMemoryPercentage;
  }

  //---------------------------------------
  /**
   * A Schedulable ID for the sampling task, set when the service is started.
   */
  int mSamplingJobId = -1;

  /**
   * Property samplingSchedule
   **/
  Schedule mSamplingSchedule;

  public Schedule getSamplingSchedule() {
    return mSamplingSchedule;
  }

  public void setSamplingSchedule(Schedule pSamplingSchedule) {
    mSamplingSchedule = pSamplingSchedule;
  }

  // Management information used for sampling the request servers.
  // Each of the following arrays are the same size as the request server array, and
  // will contain one entry for each server.  The array indexes correspond to the
  // index in the request server array.
  //
  //---------------------------------------
  /**
   * The total number of requests handled by a request server.  This is cached each
   * time the sampling schedule runs.
   **/
  int[] mLastRequestCounts = null;

  /**
   * The total time spent handling requests for a request server.  This is cached each
   * time the sampling schedule runs.
   **/
  long[] mLastRequestHandlingTimes = null;

  //---------------------------------------
  /**
   * Property resourcePoolPaths
   * Nucleus paths of ResourcePools to sample in addition to the RequestServers.
   * They are resolved and added to the resourcePools property when the service starts.
   **/
  String[] mResourcePoolPaths;

  public void setResourcePoolPaths(String[] pResourcePoolPaths) {
    mResourcePoolPaths = pResourcePoolPaths;
  }

  public String[] getResourcePoolPaths() {
    return mResourcePoolPaths;
  }

  ResourcePool[] mResourcePools;

  public void setResourcePools(ResourcePool[] pResourcePools) {
    mResourcePools = pResourcePools;
  }

  public ResourcePool[] getResourcePools() {
    return mResourcePools;
  }

  /**
   * The new pool is put first, and the existing pools follow it in their current order. The array
   * is replaced with a new one rather than grown in place. Callers holding the old array do not
   * see the addition.
   */
  void addResourcePool(ResourcePool pPool) {
    ArrayList l = new ArrayList();
    l.add(pPool);

    if (mResourcePools != null) {
      for (int i = 0; i < mResourcePools.length; i++) {
        l.add(mResourcePools[i]);
      }
    }

    setResourcePools((ResourcePool[]) l.toArray(new ResourcePool[0]));
  }

  // The total number of transactions (commits plus rollbacks) for each resource pool
  // at the last sample.  This array is the same size as the resource pool array, and
  // the array indexes correspond to the index in the resource pool array.
  // To determine the number of transactions in the last sampling interval, subtract
  // this number from the total at the current schedule tick.
  int[] mLastTransactionCounts = null;

  //---------------------------------------
  /**
   * Property errorResourcesCheckedOutCount
   **/
  int mErrorResourcesCheckedOutCount = -1;

  public void setErrorResourcesCheckedOutCount(int pErrorResourcesCheckedOutCount) {
    mErrorResourcesCheckedOutCount = pErrorResourcesCheckedOutCount;
  }

  public int getErrorResourcesCheckedOutCount() {
    return mErrorResourcesCheckedOutCount;
  }

  //---------------------------------------
  /**
   * Property sessionManager.
   * This is the component that manages HTTP sessions.  If set, the number of valid
   * sessions is logged along with the memory sample.
   **/
  SessionManager mSessionManager;

  public void setSessionManager(SessionManager pSessionManager) {
    mSessionManager = pSessionManager;
  }

  public SessionManager getSessionManager() {
    return mSessionManager;
  }

  //---------------------------------------
  /**
   * Property gcOnSample
   * When set to true, this property indicates that a full gc should be performed before sampling
   * memory usage.
   **/
  boolean mGcOnSample;

  public void setGcOnSample(boolean pGcOnSample) {
    mGcOnSample = pGcOnSample;
  }

  public boolean getGcOnSample() {
    return mGcOnSample;
  }

  //---------------------------------------
  /**
   * Property enabled
   * This property allows monitoring to be disabled by a configuration parameter.
   **/
  boolean mEnabled = true;

  public void setEnabled(boolean pEnabled) {
    mEnabled = pEnabled;
  }

  public boolean getEnabled() {
    return mEnabled;
  }

  //---------------------------------------
  /**
   * Start the service; register the monitoring task with the Scheduler.
   * @exception ServiceException if there is a problem starting the service.
   **/
  public void doStartService() throws ServiceException {
    if (!getEnabled()) {
      mMonitorJobId = -1;
      mSamplingJobId = -1;

      // The request server monitor is disabled.
      return;
    }

    // If there is no scheduler set, don't start up the service.
    if (getScheduler() == null) {
      mMonitorJobId = -1;
      mSamplingJobId = -1;
      return;
    }

    // Allocate the arrays used to cache the request statistics since the last sample.
    RequestServer[] servers = getRequestServers();

    // These arrays hold the totals from the previous sample, one entry per server at the same
    // index. They start at zero, so the first sample reports the totals counted since the server
    // started.
    if (servers != null) {
      mLastRequestCounts = new int[servers.length];
      mLastRequestHandlingTimes = new long[servers.length];
    }

    // To sample a resource pool, it must be in the
    // component's resourcePools array property.  Make sure the paths in the
    // resourcePoolPaths array get resolved and added.
    String[] paths = getResourcePoolPaths();

    if (paths != null) {
      for (int i = 0; i < paths.length; i++) {
        // The final argument asks the Nucleus not to create the component, so a path that resolves
        // to nothing is just skipped. If the component exists but is not a ResourcePool, the cast
        // throws.
        ResourcePool p = (ResourcePool)getNucleus().resolveName(paths[i],
                                                                getNameContext(),
                                                                false);

        if (p != null)
          addResourcePool(p);
      }
    }

    ResourcePool[] resourcePools = getResourcePools();

    if (resourcePools != null) {
      mLastTransactionCounts = new int[resourcePools.length];
    }

    if (getMonitorSchedule() != null) {
      ScheduledJob j =
              new ScheduledJob("RequestServerMonitor",
                               "Performs request monitoring ",
                               getAbsoluteName(),
                               getMonitorSchedule(), this, mMonitorThreadMethod);

      mMonitorJobId = getScheduler().addScheduledJob(j);

      // Log the monitoring settings for each server if logging info is turned on.
      for (int i = 0; servers != null && i < servers.length; i++) {
        if (isLoggingInfo()) {
          String msg = "Monitoring " + getRequestServers()[i].getName() +
                  " checking " + getMonitorSchedule() +
                  " warnHandlerCount=" + getWarnActiveHandlerCount() +
                  " warnTime=" + toSeconds(getWarnHandlingMilliseconds()) +
                  " stopTime=" + toSeconds(getStopHandlingMilliseconds()) +
                  " warnMemoryPercentage=" + toPercent(getWarnMemoryPercentage());

          if (getWarnZombieHandlerCount() > 0)
            msg += " warnZombieHandlerCount=" + getWarnZombieHandlerCount();

          if (getOverloadedMinHandlerCount() > -1 &&
              getOverloadedMaxHandlerCount() >= getOverloadedMinHandlerCount() &&
              getOverloadedStopMilliseconds() > 0)
            msg += " overloadedMin=" + getOverloadedMinHandlerCount() +
                    " overloadedMax=" + getOverloadedMaxHandlerCount() +
                    " overloadedStopTime=" + toSeconds(getOverloadedStopMilliseconds());

          logInfo(msg);
        }
      }
    }
    else {
      mMonitorJobId = -1;
    }

    if (getSamplingSchedule() != null) {
      // The sampling job always uses thread method 3, whatever monitorThreadMethod is set to.
      ScheduledJob j =
              new ScheduledJob("RequestServerMonitor",
                               "Performs request sampling ",
                               getAbsoluteName(),
                               getSamplingSchedule(), this, 3);

      mSamplingJobId = getScheduler().addScheduledJob(j);
    }
    else
      mSamplingJobId = -1;
  }

  /**
   * Stop the service; unregister the monitoring task with the Scheduler.
   * @exception ServiceException if there is a problem stopping the service.
   **/
  public void doStopService() throws ServiceException {
    // The job ids are reset to -1 so that a later restart, or a stray callback, does not match a
    // job that has been removed.
    if (getScheduler() != null) {
      if (mMonitorJobId != -1) {
        getScheduler().removeScheduledJob(mMonitorJobId);
        mMonitorJobId = -1;
      }

      if (mSamplingJobId != -1) {
        getScheduler().removeScheduledJob(mSamplingJobId);
        mSamplingJobId = -1;
      }
    }
  }

  /**
   * Perform the scheduled monitoring task, and call other task-specific methods
   * based on the ScheduledJob that was sent to the scheduler.
   * @param pScheduler the Scheduler that is invoking this Schedulable
   * @param pJob the ScheduledJob that this Schedulable was invoked for
   **/
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob) {
    int jobId = pJob.getJobId();

    // Both jobs share this Schedulable, so the job id alone decides which task runs. An id of -1
    // means that job was never registered.
    if (jobId == mMonitorJobId) {
      performMonitorTask();
    }
    else if (jobId == mSamplingJobId) {
      performSamplingTask();
    }
  }

  //---------------------------------------
  /**
   * This method is called each time the service's Schedule fires.
   * Check the time of each request handler, to ensure that timed out
   * clients kill the threads that were serving their now out of date
   * information.
   **/
  protected void performMonitorTask() {
    RequestServer[] servers = getRequestServers();

    if (servers != null) {
      for (int s = 0; s < servers.length; s++) {
        RequestServer server = servers[s];
        RequestServerHandler[] handlers = server.getRequestHandlers();
        Vector activeHandlerList = null;
        long currentTime = System.currentTimeMillis();
        long stopDuration = getStopHandlingMilliseconds();
        long warnDuration = getWarnHandlingMilliseconds();
        long maxDuration = -1, maxIdleTime = -1, handlerDuration,
                handlerIdleTime, lastActivityTime;
        int zombieCount = 0;
        long maxZombieDuration = -1;

        // Log a message if there is an out of memory exception
        if (server.isOutOfMemoryDetected() && isLoggingError()) {
          Object[] args = {server.getName()};
          logError(ResourceUtils.
                   getMsgResource("outOfMemory", "atg.server.tcp.TcpResources",
                                  getResourceBundle(), args));

          // Reset the detect flag so it will trigger again if another out of memory exception occurs.
          server.setOutOfMemoryDetected(false);
        }

        // Only handlers that are currently handling a request are looked at. Idle handlers count
        // toward nothing.
        for (int i = 0; i < handlers.length; i++) {
          // Proceed only if handler is handling request.
          if (handlers[i].getHandlingRequest()) {
            // Duration is measured from the start of the request, and idle time from the last
            // activity. Stopping and warnings use the idle time, while the max duration figures
            // use the elapsed time since the start.
            handlerDuration = currentTime - handlers[i].getCurrentRequestStartTime();
            handlerIdleTime = currentTime - handlers[i].getRequestLastActivityTime();
            lastActivityTime = handlers[i].getRequestLastActivityTime();

            String lastActivityTimeStr = formatter.formatDate(lastActivityTime, null);

            // Stop handlers that are not zombies and have been idle longer than the stop duration.
            if (!handlers[i].getZombie() && (stopDuration > 0) &&
                (handlerIdleTime > stopDuration)) {
              if (isLoggingError() || isLoggingWarning()) {
                Object[] args = {toSeconds(handlerIdleTime), handlers[i].toString(),
                                lastActivityTimeStr };

                if (handlers[i].getWaitingForClient()) {
                  if (isLoggingWarning()) {
                    logWarning(ResourceUtils.
                               getMsgResource("stoppingClientThread",
                                              "atg.server.tcp.TcpResources",
                                              getResourceBundle(), args));
                  }
                }
                else if (isLoggingError()) {
                  logError(ResourceUtils.
                           getMsgResource("stoppingThread", "atg.server.tcp.TcpResources",
                                          getResourceBundle(), args));
                }
              }

              // Stop the thread.
              handlers[i].killHandler();
            }
            else if ((server.getMaxZombieHandlerCount() != 0) &&
                     handlers[i].getZombie()) {
              // Count the zombies; they are reported after all handlers are checked.
              zombieCount++;

              if (handlerDuration > maxZombieDuration)
                maxZombieDuration = handlerDuration;
            }
            else {
              // If the last activity time is greater than the warning time (and the warning time is enabled),
              // log a warning for this long-running thread.
              if ((warnDuration > 0) &&
                      (handlerIdleTime > warnDuration) && isLoggingWarning()) {
                Object[] args = {toSeconds(handlerIdleTime), handlers[i].toString(),
                                lastActivityTimeStr};

                if (handlers[i].getWaitingForClient()) {
                  logWarning(ResourceUtils.
                             getMsgResource("requestWaitingForClientTooLong",
                                            "atg.server.tcp.TcpResources",
                                            getResourceBundle(), args));
                }
                else {
                  logWarning(ResourceUtils.
                             getMsgResource("requestWaitingTooLong",
                                            "atg.server.tcp.TcpResources",
                                            getResourceBundle(), args));
                }
              }

              // Add the thread to the list of active threads.
              if (activeHandlerList == null)
                activeHandlerList = new Vector();

              activeHandlerList.addElement(handlers[i]);

              // Add time values for current request processing.
              if (handlerDuration > maxDuration)
                maxDuration = handlerDuration;

              if (handlerIdleTime > maxIdleTime)
                maxIdleTime = handlerIdleTime;
            } // else
          } // if
        }  // for (int i=0; i<handlers.length; i++)

        int activeCount = activeHandlerList == null ?
                0 : activeHandlerList.size();

        if (isLoggingDebug())
          logDebug(server.getName() + " running with activeCount=" +
                   activeCount);

        boolean handlerCountError = false;
        // A threshold of 0 or less turns this check off. The error flag is set only when the error
        // is actually logged, so with error logging off the warning can still fire.
        if (getErrorActiveHandlerCount() > 0 &&
            activeCount > getErrorActiveHandlerCount()) {
          // log an error
          if (isLoggingError()) {
            Object[] args = {Integer.toString(activeCount), server.getName(),
                            toSeconds(maxDuration),
                            toSeconds(maxIdleTime)
            };

            logError(ResourceUtils.
                     getMsgResource("tooManyActiveHandlers",
                                    "atg.server.tcp.TcpResources", getResourceBundle(), args));
            handlerCountError = true;
          }
        }

        // Only log the warning if the error wasn't logged.
        if (!handlerCountError && getWarnActiveHandlerCount() > 0 &&
            activeCount > getWarnActiveHandlerCount()) {
          // log a warning
          if (isLoggingWarning())
            logWarning("There are " + activeCount +
                       " request handling threads running currently in " +
                       server.getName() +
                       ".  Max request duration=" + toSeconds(maxDuration) +
                       ".  Max request idle time=" + toSeconds(maxIdleTime));
        }

        // The flag is reset so the zombie warning decision does not depend on the active handler
        // check above.
        handlerCountError = false;
        if (getErrorZombieHandlerCount() > 0 &&
            zombieCount > getErrorZombieHandlerCount()) {
          if (isLoggingError()) {
            Object[] args = {Integer.toString(zombieCount), server.getName(),
                            toSeconds(maxZombieDuration)};

            logError(ResourceUtils.
                     getMsgResource("tooManyZombieHandlers",
                                    "atg.server.tcp.TcpResources", getResourceBundle(), args));

            handlerCountError = true;
          }
        }

        // Only log the warning if the error wasn't logged.
        if (!handlerCountError && getWarnZombieHandlerCount() > 0 &&
            zombieCount > getWarnZombieHandlerCount()) {
          // log a warning
          if (isLoggingWarning())
            logWarning("There are " + zombieCount +
                       " zombie request handling threads running currently in " +
                       server.getName() +
                       ".  Max request duration=" + toSeconds(maxZombieDuration) +
                       ".");

        }

        int maxHandlerCount = getOverloadedMaxHandlerCount();
        int minHandlerCount = getOverloadedMinHandlerCount();

        // If the number of active threads is above the max, decrease down to the
        // minimum threshold.
        if (minHandlerCount > -1 &&
            maxHandlerCount >= minHandlerCount &&
            activeCount > maxHandlerCount &&
            getOverloadedStopMilliseconds() > 0) {
          if (isLoggingDebug()) {
            logDebug("Number of active request handling threads in " +
                     server.getName() +
                     " (" + activeCount + ") exceeds " + maxHandlerCount + "; attempting to reduce " +
                     "the number of active threads to " + minHandlerCount);
          }

          RequestServerHandler[] activeHandlers = new RequestServerHandler[activeCount];
          activeHandlerList.copyInto(activeHandlers);

          int curHandlerCount = activeCount;

          for (int i = 0; i < activeHandlers.length; i++) {
            // This state is read again because a handler may have finished its request since the
            // scan above. A handler that finished counts as freed.
            if (activeHandlers[i].getHandlingRequest()) {
              handlerIdleTime = currentTime - activeHandlers[i].getRequestLastActivityTime();

              if (handlerIdleTime > getOverloadedStopMilliseconds()) {
                // Log a warning or an error, depending on the state of the handler.
                if (isLoggingError() || isLoggingWarning()) {
                  Object[] args = {toSeconds(handlerIdleTime),
                      activeHandlers[i].toString()};

                  if (activeHandlers[i].getWaitingForClient()) {
                    if (isLoggingWarning())
                      logWarning(ResourceUtils.
                                 getMsgResource("stoppingClientThread",
                                                "atg.server.tcp.TcpResources",
                                                getResourceBundle(), args));
                  }
                  else if (isLoggingError()) {
                    logError(ResourceUtils.
                             getMsgResource("stoppingThread", "atg.server.tcp.TcpResources",
                                            getResourceBundle(), args));
                  }
                }

                // Stop the thread.
                activeHandlers[i].killHandler();

                curHandlerCount--;
              } // if
            } // if
            else {
              // If the thread isn't active, just decrease the active count to simulate the thread being stopped.
              curHandlerCount--;
            }

            // If the number of active handlers is at the min level, stop stopping threads.
            if (curHandlerCount <= minHandlerCount)
              break;
          } // for

          if (isLoggingDebug())
            logDebug("Reduced the number of active threads in " +
                     server.getName() +
                     " from " + activeCount + " to " + curHandlerCount);
        } // if
      } // for (int s=0; s<servers.length; s++)
    } // if (servers != null)

    // Check if we are low on memory, as reported by the current VM.
    Runtime runtime = Runtime.getRuntime();
    long totalMemory = runtime.totalMemory();
    long freeMemory = runtime.freeMemory();
    // This is the free fraction of the heap the VM has currently reserved, not of its maximum
    // heap. The warning threshold is compared as a fraction, so 0.1 means 10%.
    double percentFree = (double)freeMemory / (double)totalMemory;

    if (isLoggingDebug()) {
      logDebug("total memory=" + totalMemory +
               ", free memory=" + freeMemory +
               " (" + toPercent(percentFree) + ")");
    }

    if (percentFree < getWarnMemoryPercentage()) {
      // If we have less than the configured amount of free memory, then
      // run the garbage collector to see if we can free up some memory.
      if (isLoggingDebug())
        logDebug("Low on free memory; forcing a gc");

      // A collection is forced before any warning, so garbage that could be reclaimed does not
      // trigger one. totalMemory is not read again afterwards.
      runtime.gc();

      freeMemory = runtime.freeMemory();
      percentFree = (double)freeMemory / (double)totalMemory;

      // If we still have less than the configured threshold of free memory
      // after the gc, then log a warning.
      if (percentFree < getWarnMemoryPercentage()) {
        if (isLoggingWarning()) {
          Object[] args = {new Long(totalMemory).toString(),
                          new Long(freeMemory).toString(),
                          toPercent(percentFree)};
          logWarning(ResourceUtils.
                     getMsgResource("lowFreeMemory", "atg.server.tcp.TcpResources",
                                    getResourceBundle(), args));
        }
      } // if still low on memory after gc
    } // if (percentFree < getWarnMemoryPercentage())

    // Check if there are too many connections checked out.
    ResourcePool[] resourcePools = getResourcePools();

    if (resourcePools != null) {
      for (int i = 0; i < resourcePools.length; i++) {
        ResourcePool resourcePool = resourcePools[i];
        int connectionCount = resourcePool.getNumCheckedOutResources();

        // A negative threshold turns this check off. A threshold of 0 reports any resource that is
        // checked out.
        if (mErrorResourcesCheckedOutCount >= 0 &&
            connectionCount > mErrorResourcesCheckedOutCount && isLoggingError()) {
          Object[] args = {Integer.toString(connectionCount),
                          resourcePool.getAbsoluteName()};

          logError(ResourceUtils.
                   getMsgResource("tooManyCheckedOutResources", "atg.server.tcp.TcpResources",
                                  getResourceBundle(), args));
        }
      }
    }
  }

  /**
   * This method is called each time the service's sampling Schedule fires.
   * This gets information for each of the RequestServers and logs the data that
   * has accumulated in the sampling interval.
   **/
  protected void performSamplingTask() {
    // Sampling only produces info logs, so nothing is read, and no cached totals advance, when
    // info logging is off. The next sample taken after info logging is turned on then covers the
    // whole gap.
    if (!isLoggingInfo())
      return;

    RequestServer[] servers = getRequestServers();

    if (servers != null) {
      for (int i = 0; i < servers.length; i++) {
        int requestCount, totalRequestCount;
        long handlingTime, totalHandlingTime;

        // DRP servers report their handled DRP request count.
        if (servers[i] instanceof DrpServer) {
          totalRequestCount = ((DrpServer)servers[i]).getHandledDrpRequestCount();
        }
        else {
          totalRequestCount = servers[i].getHandledRequestCount();
        }
        totalHandlingTime = servers[i].getTotalRequestHandlingTime();
        // Each counter is a running total, so the delta since the last sample is the current total
        // minus the cached one. Example: a total of 1500 against a cached 1200 gives 300 requests
        // this interval. This indexes the arrays allocated in doStartService by server position,
        // so replacing the requestServers array after start leaves them mismatched in length.
        requestCount = totalRequestCount - mLastRequestCounts[i];
        handlingTime = totalHandlingTime - mLastRequestHandlingTimes[i];

        if (isLoggingDebug()) {
          logDebug("totalRequestCount=" + totalRequestCount +
                  ", totalHandlingTime=" + totalHandlingTime +
                  ", lastRequestCount=" + mLastRequestCounts[i] +
                  ", lastHandlingTime=" + mLastRequestHandlingTimes[i] +
                  ", requestCount=" + requestCount + ", handlingTime=" + handlingTime);
        }

        // A negative difference means the statistics on the Server were reset since the
        // last sample; in that case report the totals since the reset.
        boolean reset = false;
        // A counter that went backwards can only mean a reset, so the totals since the reset are
        // reported instead. Example: a cached 1200 and a current total of 40 gives a delta of
        // -1160, and 40 is reported.
        if ((requestCount < 0) || (handlingTime < 0)) {
          reset = true;
          requestCount = totalRequestCount;
          handlingTime = totalHandlingTime;
        }

        long avgHandlingTime = 0;
        if (requestCount != 0) {
          // This is integer division in milliseconds, so the fraction is dropped. Example: 950 ms
          // over 300 requests gives 3 ms. The zero check keeps an idle interval from dividing by
          // zero.
          avgHandlingTime = handlingTime / requestCount;
        }

        String msg = "Sampling request information for " + servers[i].getName();
        if (reset) {
          msg += ".  Request statistics appear to have been reset since the last sample.  Number of requests since reset=" + requestCount;
        }
        else {
          msg += ".  Number of requests since last sample=" + requestCount;
        }
        if (requestCount != 0) {
          msg += ".  Average request handling time=" +
                  toSeconds(avgHandlingTime);
        }
        logInfo(msg);

        // The cached values must be updated after the log, so the next interval is measured from
        // this sample, including after a reset.
        mLastRequestCounts[i] = totalRequestCount;
        mLastRequestHandlingTimes[i] = totalHandlingTime;
      }
    }

    // Get information for the resource pools we are sampling.
    ResourcePool[] resourcePools = getResourcePools();

    if (resourcePools != null) {
      for (int i = 0; i < resourcePools.length; i++) {
        ResourcePool resourcePool = resourcePools[i];
        int connectionCount = resourcePool.getNumCheckedOutResources();
        int totalTransactionCount = 0;

        if (resourcePool instanceof MonitoredDataSource) {
          MonitoredDataSource mds = (MonitoredDataSource)resourcePool;
          totalTransactionCount = mds.getCommitCount() + mds.getRollbackCount();
        }
        else if (resourcePool instanceof JDBCConnectionPool) {
          JDBCConnectionPool jdbcp = (JDBCConnectionPool)resourcePool;
          totalTransactionCount = jdbcp.getCommitCount() + jdbcp.getRollbackCount();
        }
        else {
          // Log a warning, this information is going to be skipped for this interval.
          Object[] args = {};

          logWarning(ResourceUtils.
                     getMsgResource("unknownResourcePool", "atg.server.tcp.TcpResources",
                                    getResourceBundle(), args));
        }

        // For a pool of unknown type the total stays 0. The delta against a nonzero cached total
        // then goes negative, and that value is logged as is, with no reset handling.
        int transactionCount = totalTransactionCount - mLastTransactionCounts[i];

        if (isLoggingDebug())
          logDebug("totalTransactionCount=" + totalTransactionCount +
                  ", lastTransactionCount=" + mLastTransactionCounts[i] +
                  ", transactionCount=" + transactionCount);

        Object[] args = {resourcePool.getAbsoluteName(),
                        (new Integer(connectionCount)).toString(),
                        (new Integer(transactionCount)).toString()};

        logInfo(ResourceUtils.
                getMsgResource("resourcePoolInfo", "atg.server.tcp.TcpResources",
                               getResourceBundle(), args));

        // The cache is indexed by pool position. mLastTransactionCounts was sized from
        // resourcePools at start, so the pools array must not grow after that.
        mLastTransactionCounts[i] = totalTransactionCount;
      }
    }

    // Sample the memory of the current VM.
    Runtime runtime = Runtime.getRuntime();

    long totalMemory =  runtime.totalMemory();

    // totalMemory is read before the optional gc, and freeMemory after it.
    if (getGcOnSample())
    {
      if (isLoggingDebug())
        logDebug("Performing a gc before memory sample");

      runtime.gc();
    }

    long freeMemory =  runtime.freeMemory();

    double percentFree = (double)freeMemory / (double)totalMemory;

    // Output the system memory statistics.
    if (getSessionManager() != null) {
      int sessionCount = getSessionManager().getValidSessionCount();

      Object[] args = {(new Integer(sessionCount)).toString(),
                      (new Long(totalMemory)).toString(),
                      (new Long(freeMemory)).toString(),
                      toPercent(percentFree)};

      logInfo(ResourceUtils.
              getMsgResource("sessionMemoryInfo", "atg.server.tcp.TcpResources",
                             getResourceBundle(), args));
    }
    else {
      Object[] args = {(new Long(totalMemory)).toString(),
                      (new Long(freeMemory)).toString(),
                      toPercent(percentFree)};

      logInfo(ResourceUtils.
              getMsgResource("SamplingMemoryInfo", "atg.server.tcp.TcpResources",
                             getResourceBundle(), args));
    }
  }

  /**
   * NumberFormatter used for presentation formatting of doubles.
   **/
  NumberFormat mFormatter = null;

  void initFormatter() {
    mFormatter = NumberFormat.getInstance();
    mFormatter.setMaximumFractionDigits(2);
    mFormatter.setMinimumFractionDigits(2);
  }

  /**
   * Return a human readable string to represent the specified time interval.
   * <p>This is used for presentation of the monitor information.
   * @param pTime a time interval in milliseconds
   * @return a human readable string to represent the specified time interval
   **/
  String toSeconds(long pTime) {
    // Print the time in seconds.
    double secs = (double)pTime / 1000;

    // The formatter is created lazily and always shows two decimal places. Example: 1234 ms gives
    // "1.23 seconds" in a locale that uses a period as the decimal separator.
    if (mFormatter == null)
      initFormatter();

    return mFormatter.format(secs) + " seconds";
  }

  /**
   * Return a human readable string to represent the specified percentage.
   * <p>This is used for presentation of the monitor information.
   * @param pFraction a fraction between 0.0 and 1.0 inclusive
   * @return a human readable string to represent the specified percentage
   **/
  String toPercent(double pFraction) {
    // Turn the fraction to a percentage.
    double val = pFraction * 100;

    if (mFormatter == null)
      initFormatter();

    // Example: a fraction of 0.256 gives "25.60%".
    return mFormatter.format(val) + "%";
  }

  static ResourceBundle getResourceBundle() {
    // The bundle is loaded lazily and cached for the life of the class, so a later change to the
    // licensed default locale has no effect.
    if (sResourceBundle == null) {
      sResourceBundle = ResourceBundle.getBundle("atg.server.tcp.TcpResources", LangLicense.getLicensedDefault());
    }

    return sResourceBundle;
  }

  static final String DEFAULT_DATE_TIME_FORMAT = "EEE MMM dd HH:mm:ss zzz yyyy";
  /**
   * This formatter is shared across the class and is used to print each handler's last activity
   * time in the stop and warning messages.
   */
  static DateFormatter formatter =
          FastStandardDateFormatters.getInstance().fromFormatString(
                  DEFAULT_DATE_TIME_FORMAT);
}
