package atg.eai.framework.toolkit;

import atg.eai.framework.EAIGlobalServices;
import atg.eai.framework.EAIInputChannel;
import atg.eai.framework.InputStub;
import atg.nucleus.GenericService;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * A scheduled file reader.
 * 
 * <p>
 * This reader monitors the last modified time of a file and reads it if the
 * timestamp changes. It expects a global services subcomponent, which instructs
 * it what to do whenever an input stub is available.
 * 
 * <p>
 * The route name parameter is the name to pass to the global services call for
 * identifying the flow to execute.
 * 
 * @baseline
 */
public class FileReader extends GenericService implements Schedulable,
        EAIInputChannel {
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/FileReader.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Parameter name to pass to the global services indicating which route to
   * execute.
   */

  String mRouteName;

  /**
   * Parameter name to pass to the global services indicating which route to
   * execute.
   */

  public String getRegisteredRouteName() {
    return mRouteName;
  }

  /**
   * The implementation of EAIInputChannel. Stores the name of the route that
   * is passed to the global services when the file is read.
   */

  public void register(String routeName) {
    mRouteName = routeName;
  }

  //-------------------------------------
  /**
   * The EAI communications framework.
   */

  EAIGlobalServices mFramework;

  /**
   * The EAI communications framework.
   */

  public void setFramework(EAIGlobalServices fw) {
    mFramework = fw;
  }

  /**
   * The EAI communications framework.
   */

  public EAIGlobalServices getFramework() {
    return mFramework;
  }

  //-------------------------------------
  /**
   * The file to be read.
   */

  File mFile;

  /**
   * The file to be read.
   */

  public void setFile(File file) {
    mFile = file;
  }

  /**
   * The file to be read.
   */

  public File getFile() {
    return mFile;
  }

  //-------------------------------------
  /**
   * The reading schedule.
   */

  Schedule mSchedule;

  /**
   * The reading schedule.
   */

  public void setSchedule(Schedule sched) {
    mSchedule = sched;
  }

  /**
   * The reading schedule.
   */

  public Schedule getSchedule() {
    return mSchedule;
  }

  //-------------------------------------
  /**
   * The file reading scheduler.
   */

  Scheduler mScheduler;

  /**
   * The file reading scheduler.
   */

  public void setScheduler(Scheduler sched) {
    mScheduler = sched;
  }

  /**
   * The file reading scheduler.
   */

  public Scheduler getScheduler() {
    return mScheduler;
  }

  //-------------------------------------
  /**
   * The modification time of the watched file when it was last read.
   */

  long mLastModified = 0L;

  /**
   * The current last modified time of the watched file.
   */

  public long getFileLastModified() {
    // This reads the disk on every call. File.lastModified returns 0 when the file does not exist
    // or cannot be read.
    return mFile.lastModified();
  }

  //-------------------------------------
  /**
   * Default constructor.
   */

  public FileReader() {
  }

  //-------------------------------------
  /**
   * The assigned schedule job id.
   */

  int mJobId = 0;

  /**
   * When the service starts, creates a schedule job to continuously check the
   * file. When the component stops service, this checking notice is removed.
   */

  public void doStartService() {
    // The baseline is taken at startup, so a file that already exists is not read until its
    // timestamp changes. If the file is missing at startup, the baseline is 0 and the file is read
    // once it appears.
    mLastModified = mFile.lastModified();
    // The job calls performScheduledTask on this component according to mSchedule. Its id is kept
    // so doStopService can remove it.
    ScheduledJob job = new ScheduledJob("", "", getName(), mSchedule,this, false);
    mJobId = mScheduler.addScheduledJob(job);
  }

  /**
   * Removes scheduled file checking from the file reading scheduler.
   */

  public void doStopService() {
    // This uses the id stored by doStartService. Stopping without a prior start passes the initial
    // id 0.
    mScheduler.removeScheduledJob(mJobId);
  }

  //-------------------------------------
  /**
   * If the file monitored by this component has a newer timestamp than when
   * it was last read, then this file is read by way of the EAI framework.
   */

  public void performScheduledTask(Scheduler scheduler, ScheduledJob job) {
    // Only a strictly newer timestamp triggers a read. A file that is replaced with an equal or
    // older timestamp, or deleted (which reads as 0), is ignored.
    if (mFile.lastModified() > mLastModified) {
      // The timestamp is recorded before reading, so a failed read is not retried until the file
      // changes again.
      mLastModified = mFile.lastModified();
      try {
        // The open stream is handed to the framework through the stub. It is closed only through
        // releaseInputStream, which this method never calls itself.
        InputStub stub = new FileInputStub(new FileInputStream(mFile));
        mFramework.handleIncomingMessage(stub, mRouteName);
      } catch (Exception e) {
        // Failures are only printed, so the scheduled job keeps running on later ticks.
        e.printStackTrace();
      }
    }
  }

  /**
   * Updates the last modified timestamp of the watched file, and runs the
   * scheduled task to re-read the file. Useful for testing.
   */

  public void trigger() {
    // Setting the timestamp to the current time makes the check in performScheduledTask pass. The
    // null scheduler and job are not used by that method.
    mFile.setLastModified(System.currentTimeMillis());
    performScheduledTask(null, null);
  }

  //-------------------------------------

  class FileInputStub implements InputStub {
    FileInputStream mStream;

    FileInputStub(FileInputStream stream) {
      mStream = stream;
    }

    public InputStream getInputStream() {
      return mStream;
    }

    /**
     * This closes the file stream. A close failure is ignored.
     */
    public void releaseInputStream() {
      try {
        mStream.close();
      } catch (IOException ioe) {
        // Nothing more can be done if closing fails
      }
    }
  }
}
