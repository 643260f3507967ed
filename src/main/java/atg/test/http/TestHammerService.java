package atg.test.http;

import atg.core.util.NumberFormat;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.io.File;
import java.util.Date;

public class TestHammerService extends GenericService
  implements Schedulable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/test/http/TestHammerService.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Scheduler and scheduling info for this hammer
  Scheduler scheduler;
  Schedule schedule;

  public TestHammerService()
  {
    // Script mode is on by default. Setting scriptPath also turns it back on.
    mConfig.script = true;
  }
  
  public Scheduler getScheduler()
  {
    return scheduler;
  }

  public void setScheduler(Scheduler scheduler)
  {
    this.scheduler = scheduler;
  }

  public Schedule getSchedule()
  {
    return schedule;
  }

  public void setSchedule(Schedule schedule)
  {
    this.schedule = schedule;
  }

  String mHtmlStatsPrefix;

  /**
   * Sets the prefix of the names for HTML files containing the statistics reports
   * of each run of the test hammer.
   **/
  public void setHtmlStatsPrefix(String pHtmlStatsPrefix)
  {
    mHtmlStatsPrefix = pHtmlStatsPrefix;
  }

  /**
   * Gets the prefix of the names for HTML files containing the statistics reports
   * of each run of the test hammer.
   **/
  public String getHtmlStatsPrefix()
  {
    return mHtmlStatsPrefix;
  }

  //-------------------------------------
  //
  // Scheduling properties and methods.
  
  /**
   * The number of the next test hammer run; incremented after each run.
   **/
  int mIterationCount = 1;

  public void setIterationCount(int pIterationCount)
  {
    mIterationCount = pIterationCount;
  }

  public int getIterationCount()
  {
    return mIterationCount;
  }

  /**
   * Indicates the maximum number of times to iterate through a set of test hammer
   * runs.  The iteration count is compared to this value each time the job is rerun.
   * After running, if the iteration count reaches the maxIterationCount, then
   * the node stops running.  A maxIterationCount of < 1 indicates that the
   * job should repeat ad infinitum.
   **/
  int mMaxIterationCount;

  public void setMaxIterationCount(int pMaxIterationCount)
  {
    mMaxIterationCount = pMaxIterationCount;
  }

  public int getMaxIterationCount()
  {
    return mMaxIterationCount;
  }

  /**
   * Date started when testing first started.  Note that this is not reset when
   * iterations loop. This property is used to name the html stats file.
   **/
  Date mStartDate = new Date();

  public Date getStartDate()
  {
    return mStartDate;
  }

  //-------------------------------------
  //
  // Test batch size
  
  /**
   * Indicates the number of requests to make to the test hammer each run.
   **/
  int mRequestsPerBatch = 10;

  public void setRequestsPerBatch(int pRequestsPerBatch)
  {
    mRequestsPerBatch = pRequestsPerBatch;
  }

  public int getRequestsPerBatch()
  {
    return mRequestsPerBatch;
  }
  
  /**
   * The ID assigned to the Job once it is scheduled by the Nucleus scheduler.
   * Use to unregister on shutdown.
   **/
  int jobId;


  //-------------------------------------
  //
  // Scheduling methods
  
  public void performScheduledTask(Scheduler scheduler,
                                   ScheduledJob job)
  {
    // A disabled service does nothing on each run, and the iteration count stays where it was.
    if (!getEnabled()) {
      System.out.println("NOTE:  TestHammer service not enabled");
      return;
    }

    int totalNumRequests = getNumRequests();
    // Splits the configured request count into chunks so each TestHammer run stays near
    // requestsPerBatch total requests across all threads. The "+ 1" keeps numChunks at least 1, so
    // the division below never divides by zero. With 4 threads, 100 requests and a batch size of
    // 10: 4*100/10 + 1 = 41 chunks.
    int numChunks = (getNumThreads() * getNumRequests()) / getRequestsPerBatch() + 1;

    // Each chunk gets its share of the configured numRequests, which is restored after the
    // chunks. With 100 requests and 41 chunks, each chunk gets 100/41 = 2 requests.
    setNumRequests(totalNumRequests / numChunks);
    
    for (int i = 0; i < numChunks; i++) {
      System.out.println("************ Testing **************");

      // Integer division above can leave numRequests at 0 when there are more chunks than
      // requests. These floors make every chunk issue at least one request on at least one thread.
      if(mConfig.numThreads < 1) mConfig.numThreads = 1;
      if(mConfig.numRequests < 1) mConfig.numRequests = 1;

      System.out.println("Script: " + mConfig.scriptPath);
      if (mConfig.debug) {
        System.out.println("  collectOutput = " + mConfig.collectOutput);
        if (mConfig.collectOutput) {
          System.out.println("    verify     = " + mConfig.verify);
          System.out.println("    verbosity  = " + mConfig.verbosity);
          System.out.println("    showDiffs  = " + mConfig.showDiffs);
          System.out.println("    update     = " + mConfig.update);
          System.out.println("    saveAll    = " + mConfig.saveAllOutput);
        }
        System.out.println("  forceExit = " + mConfig.forceExit);
      }
      
      // Set the filename for the test hammer's statistics report
      Date startDate = getStartDate();
      // The file name is built from the fixed start date and the current iteration count, so each
      // chunk writes its own report. For example, a prefix "stats-", a start on March 5 at 9:07
      // and iteration 3 give "stats-3-5--9-07--3.html". When the prefix is null, htmlStats keeps
      // whatever value it already had.
      if (getHtmlStatsPrefix() != null) {
        setHtmlStats(getHtmlStatsPrefix() + (startDate.getMonth()+1) + '-' + startDate.getDate() + "--" +
                     startDate.getHours() + '-' + NumberFormat.fixedWidth(startDate.getMinutes(),2) + "--" +
                     getIterationCount() + ".html");
      }

      TestHammer th = new TestHammer(mConfig);
      th.run();
      th.reportStats();

      // The count advances once per chunk, not once per scheduled run. maxIterationCount therefore
      // counts chunks.
      setIterationCount(getIterationCount()+1);
    }
    setNumRequests(totalNumRequests);

    // The check runs only after all chunks are done, so the last run can go past
    // maxIterationCount. A non-repeating schedule always ends the process after its first run.
    if (!getSchedule().isRepeating() ||
        ((getMaxIterationCount() > 0) && (getIterationCount() >= getMaxIterationCount()))) {
      System.out.println("************ Exiting **************");
      // When forceExit is set, Nucleus is not stopped and the process exits straight away. Any
      // failure while stopping Nucleus is printed and ignored, so the exit still happens.
      if (!mConfig.forceExit) {
        try {
          System.out.println("+ Shutting down Nucleus ...");
          getNucleus().stopService();
          System.out.println("+ Nucleus shut down");
        }
        catch (Throwable eek) {
          System.out.println("? Error during shutdown of Nucleus: " + eek);
        }
      }
      // This ends the whole JVM, not just this service.
      System.exit(0);
    }
  }//performScheduledTask


  public void doStartService()
    throws ServiceException
  {
    // The job runs this service under the scheduler with the configured schedule. The returned id
    // is kept so doStopService can remove the same job.
    ScheduledJob job = new ScheduledJob("selftest",
                                        "Runs TestHammer on this instance of Dynamo.",
                                        getAbsoluteName(),
                                        getSchedule(),
                                        this,
                                        2);

    // The job is registered even when the service is disabled. In that case each scheduled run
    // only prints a note and returns.
    jobId = getScheduler().addScheduledJob(job);

    System.out.println("Service " + getAbsoluteName() +
                       (getEnabled()? " running automated self-test" : " NOT ENABLED"));

  }


  public void doStopService()
    throws ServiceException
  {
    getScheduler().removeScheduledJob(jobId);
  }



  String localizePath(String pPath)
  {
    // Backslashes are first turned into forward slashes and then into the platform separator, so
    // either style works in configuration. A null path throws NullPointerException.
    return pPath.replace('\\', '/').replace('/', File.separatorChar);
  }

  TestHammerConfig mConfig = new TestHammerConfig();

  public String getServerName()
  {
    return mConfig.serverName;
  }

  public int getNumThreads()
  {
    return mConfig.numThreads;
  }

  public int getNumRequests()
  {
    return mConfig.numRequests;
  }

  public boolean getVerbose()
  {
    return mConfig.verbose;
  }

  public boolean getCookies()
  {
    return mConfig.cookies;
  }

  public boolean getRunningStats()
  {
    return mConfig.runningStats;
  }

  public boolean getRandomStop()
  {
    return mConfig.randomStop;
  }

  public String getHtmlStats()
  {
    return mConfig.htmlStats;
  }

  public long getPauseMillis()
  {
    return mConfig.pauseMillis;
  }

  public boolean getScript()
  {
    return mConfig.script;
  }

  public String getScriptPath()
  {
    return mConfig.scriptPath;
  }

  public String getResultsPath()
  {
    return mConfig.resultsPath;
  }

  public String getOutputPath()
  {
    return mConfig.outputPath;
  }

  public String getReferencePath()
  {
    return mConfig.referencePath;
  }

  public boolean getCollectOutput()
  {
    return mConfig.collectOutput;
  }

  public boolean getSaveAllOutput()
  {
    return mConfig.saveAllOutput;
  }

  public boolean getVerify()
  {
    return mConfig.verify;
  }

  public boolean getUpdate()
  {
    return mConfig.update;
  }

  /**
   * Indicates whether exact matching against the reference should be performed.
   **/
  public boolean getExactMatching()
  {
    return mConfig.exactMatching;
  }

  public boolean getShowDiffs()
  {
    return mConfig.showDiffs;
  }

  public int getVerbosity()
  {
    return mConfig.verbosity;
  }

  public boolean getForceExit()
  {
    return mConfig.forceExit;
  }

  public boolean getDebug()
  {
    return mConfig.debug;
  }

  /**
   * Indicates whether this service should be enabled, that is, actually perform
   * the hammer when its scheduled job runs.
   **/
  public boolean getEnabled()
  {
    return mConfig.enabled;
  }

  /**
   * Indicates whether information on all requests should be recorded.
   **/
  public boolean getRecordAllRequests()
  {
    return mConfig.recordAllRequests;
  }

  /**
   * The stop percentage handed to the hammer configuration.
   **/
  public int getStopPercentage()
  {
    return mConfig.stopPercentage;
  }

  //-------------------------------------

  public void setServerName(String pName) { mConfig.serverName = pName; }

  public void setNumThreads(int pNum) { mConfig.numThreads = pNum; }

  /**
   * The scheduled task calls this to store the per-chunk size, so a value set here is divided
   * again on the next run.
   */
  public void setNumRequests(int pNum) { mConfig.numRequests = pNum; }

  public void setVerbose(boolean pEnabled) { mConfig.verbose = pEnabled; }

  public void setCookies(boolean pEnabled) { mConfig.cookies = pEnabled; }

  public void setRunningStats(boolean pEnabled) { mConfig.runningStats = pEnabled; }

  public void setRandomStop(boolean pEnabled) { mConfig.randomStop = pEnabled; }

  /**
   * The scheduled task overwrites this value whenever htmlStatsPrefix is set.
   */
  public void setHtmlStats(String pPath) { mConfig.htmlStats = pPath; }

  public void setPauseMillis(long pNum) { mConfig.pauseMillis = pNum; }

  public void setScript(boolean pEnabled) { mConfig.script = pEnabled; }
  public void setScriptPath(String pPath)
  {
    // Setting a script path also turns on script mode. Once scriptPath is configured, script mode
    // is on even if script was set to false earlier.
    mConfig.scriptPath = localizePath(pPath);
    setScript(true);
  }
  public void setResultsPath(String pPath)
  {
    mConfig.resultsPath = localizePath(pPath);
  }
  public void setOutputPath(String pPath)
  {
    mConfig.outputPath = localizePath(pPath);
  }
  public void setReferencePath(String pPath)
  {
    // Setting a reference path also turns on verification, overriding an earlier verify=false.
    mConfig.referencePath = localizePath(pPath);
    setVerify(true);
  }

  public void setCollectOutput(boolean pEnabled) { mConfig.collectOutput = pEnabled; }
  public void setSaveAllOutput(boolean pEnabled) { mConfig.saveAllOutput = pEnabled; }
  public void setVerify(boolean pEnabled) { mConfig.verify = pEnabled; }
  public void setUpdate(boolean pEnabled) { mConfig.update = pEnabled; }

  /**
   * Indicates whether exact matching against the reference should be performed.
   **/
  public void setExactMatching(boolean pEnabled) { mConfig.exactMatching = pEnabled; }

  public void setShowDiffs(boolean pEnabled) { mConfig.showDiffs = pEnabled; }
  public void setVerbosity(int pNum) { mConfig.verbosity = pNum; }
  public void setForceExit(boolean pEnabled) { mConfig.forceExit = pEnabled; }
  public void setDebug(boolean pEnabled) { mConfig.debug = pEnabled; }

  /**
   * Indicates whether this service should be enabled, that is, actually perform
   * the hammer when its scheduled job runs.
   **/
  public void setEnabled(boolean pEnabled) { mConfig.enabled = pEnabled; }

  /**
   * Indicates whether information on all requests should be recorded.
   **/
  public void setRecordAllRequests(boolean pRecordAllRequests) { mConfig.recordAllRequests = pRecordAllRequests; }

  /**
   * The stop percentage handed to the hammer configuration.
   **/
  public void setStopPercentage(int pStopPercentage) { mConfig.stopPercentage = pStopPercentage; }
}
