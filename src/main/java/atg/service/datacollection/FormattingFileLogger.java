package atg.service.datacollection;

import atg.nucleus.ServiceException;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Writes data items as formatted lines to a file in logFileDir.  The file
 * is logFileName.logFileExtension, or with timestampLogFileName a new name
 * with the time it was opened.  On its schedule the logger rotates: the
 * file is closed and a new one opened.
 */
public class FormattingFileLogger
  extends FormattingLogger
  implements Schedulable
{
  File mLogFileDir = new File(".");
  String mLogFileName = "log";
  String mLogFileExtension = "data";
  boolean mTimestampLogFileName;
  String mTimestampDateFormat = "MM-dd-yyyy_HH-mm-ss-SS";
  Scheduler mScheduler;
  Schedule mSchedule;
  String mJobName = "log file rotation";
  String mJobDescription = "Closes the log file and opens a new one";

  File mCurrentFile;
  Writer mWriter;
  int mJobId = -1;

  public void setLogFileDir(File pLogFileDir) { mLogFileDir = pLogFileDir; }
  public File getLogFileDir() { return mLogFileDir; }
  public void setLogFileName(String pLogFileName) { mLogFileName = pLogFileName; }
  public String getLogFileName() { return mLogFileName; }
  public void setLogFileExtension(String pLogFileExtension) { mLogFileExtension = pLogFileExtension; }
  public String getLogFileExtension() { return mLogFileExtension; }
  public void setTimestampLogFileName(boolean pValue) { mTimestampLogFileName = pValue; }
  public boolean isTimestampLogFileName() { return mTimestampLogFileName; }
  public void setTimestampDateFormat(String pFormat) { mTimestampDateFormat = pFormat; }
  public String getTimestampDateFormat() { return mTimestampDateFormat; }
  public void setScheduler(Scheduler pScheduler) { mScheduler = pScheduler; }
  public Scheduler getScheduler() { return mScheduler; }
  /** When the log file is rotated */
  public void setSchedule(Schedule pSchedule) { mSchedule = pSchedule; }
  public Schedule getSchedule() { return mSchedule; }
  public void setJobName(String pJobName) { mJobName = pJobName; }
  public String getJobName() { return mJobName; }
  public void setJobDescription(String pJobDescription) { mJobDescription = pJobDescription; }
  public String getJobDescription() { return mJobDescription; }

  /** The file being written, or null while closed */
  public synchronized File getCurrentFile() { return mCurrentFile; }

  //-------------------------------------
  /** The name of a new log file */
  String newFileName()
  {
    String name = mLogFileName;
    // Opening twice within the same formatted time gives the same name, so the second open appends
    // to that file.
    if (mTimestampLogFileName)
      name += "_" + new SimpleDateFormat(mTimestampDateFormat).format(new Date());
    // With the defaults the name is "log.data"; an empty extension writes no dot.
    if (mLogFileExtension != null && mLogFileExtension.length() > 0)
      name += "." + mLogFileExtension;
    return name;
  }

  /** Opens the log file, appending to it if it exists */
  public synchronized void open()
    throws IOException
  {
    // Does nothing while a file is open, so writeLines can call it freely.
    if (mWriter != null)
      return;
    mLogFileDir.mkdirs();
    mCurrentFile = new File(mLogFileDir, newFileName());
    // Opened for appending, so restarting with a fixed file name continues the existing file.
    mWriter = new OutputStreamWriter(new FileOutputStream(mCurrentFile, true), StandardCharsets.UTF_8);
  }

  /** Writes the waiting lines and closes the log file */
  public void close()
    throws IOException
  {
    // Waiting lines are written before the writer is closed; the lock is taken again inside
    // because flush takes it itself.
    flush();
    synchronized (this) {
      if (mWriter != null)
        mWriter.close();
      mWriter = null;
    }
  }

  /** Closes the log file and opens a new one */
  public void rotate()
    throws IOException
  {
    File old;
    synchronized (this) {
      // The lock is held across close and open, so no lines are written between them.
      close();
      // Read after close and before open replaces it; close does not clear mCurrentFile.
      old = mCurrentFile;
      // Without timestampLogFileName the new file has the old name and is appended to.
      open();
    }
    // Called outside the lock, so subclass work on the closed file does not hold up writers.
    fileClosed(old);
  }

  /** Called after rotation with the file that was closed */
  protected void fileClosed(File pFile)
  {
  }

  protected synchronized void writeLines(List pLines)
  {
    try {
      // Opens lazily, so lines written before start or after close still reach a file.
      if (mWriter == null)
        open();
      for (int i = 0; i < pLines.size(); i++) {
        mWriter.write((String) pLines.get(i));
        mWriter.write(mLineTerminator);
      }
      // Flushed after each batch so the lines are on disk without waiting for close.
      mWriter.flush();
    }
    catch (IOException exc) {
      if (isLoggingError())
        logError("Cannot write to log file " + mCurrentFile, exc);
    }
  }

  //-------------------------------------
  // Service
  //-------------------------------------

  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    try {
      rotate();
    }
    catch (IOException exc) {
      if (isLoggingError())
        logError("Cannot rotate log file " + mCurrentFile, exc);
    }
  }

  public void doStartService()
    throws ServiceException
  {
    // Opened before the job is scheduled, so a file that cannot be opened stops the start before
    // any rotation is set up.
    try {
      open();
    }
    catch (IOException exc) {
      throw new ServiceException(exc);
    }
    if (mScheduler != null && mSchedule != null)
      mJobId = mScheduler.addScheduledJob(new ScheduledJob(mJobName, mJobDescription, getAbsoluteName(),
                                                           mSchedule, this, ScheduledJob.SCHEDULER_THREAD));
  }

  public void doStopService()
    throws ServiceException
  {
    // The job is removed before closing, so a scheduled rotation cannot reopen the file after
    // stop.
    if (mJobId >= 0 && mScheduler != null)
      mScheduler.removeScheduledJob(mJobId);
    mJobId = -1;
    try {
      close();
    }
    catch (IOException exc) {
      throw new ServiceException(exc);
    }
  }
}
