package atg.nucleus.logging;

import atg.nucleus.ServiceException;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

//-------------------------------------
/**
 * A FileLogger that rotates its log file on a schedule. On each rotation
 * the current file is moved into the logArchivePath directory as
 * <i>name</i>.1 (or <i>name</i>.1.gz when archiveCompressed is true), the
 * archives already there move up by one (<i>name</i>.1 becomes
 * <i>name</i>.2, ...), the archives beyond maximumArchiveCount are deleted,
 * and a new, empty log file is opened.
 */
public class RotatingFileLogger extends FileLogger implements Schedulable
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  /** The suffix of compressed archives */
  static final String GZIP_SUFFIX = ".gz";

  Scheduler mScheduler;
  Schedule mSchedule;
  File mLogArchivePath;
  /**
   * Values below 1 are treated as 1 when rotating.
   */
  int mMaximumArchiveCount = 10;
  boolean mArchiveCompressed = false;

  /** The id of the scheduled job, or -1 */
  int mJobId = -1;

  //-------------------------------------
  // properties
  //-------------------------------------

  /** Sets the scheduler that runs the rotation */
  public void setScheduler (Scheduler pScheduler) { mScheduler = pScheduler; }
  /** Returns the scheduler that runs the rotation */
  public Scheduler getScheduler () { return mScheduler; }

  /** Sets the schedule of the rotation */
  public void setSchedule (Schedule pSchedule) { mSchedule = pSchedule; }
  /** Returns the schedule of the rotation */
  public Schedule getSchedule () { return mSchedule; }

  /** Sets the directory of the archives; by default that of the log file */
  public void setLogArchivePath (File pLogArchivePath) { mLogArchivePath = pLogArchivePath; }
  /** Returns the directory of the archives */
  public File getLogArchivePath () { return mLogArchivePath; }

  /** Sets the number of archives kept */
  public void setMaximumArchiveCount (int pMaximumArchiveCount) { mMaximumArchiveCount = pMaximumArchiveCount; }
  /** Returns the number of archives kept */
  public int getMaximumArchiveCount () { return mMaximumArchiveCount; }

  /** Sets whether the archives are compressed with gzip */
  public void setArchiveCompressed (boolean pArchiveCompressed) { mArchiveCompressed = pArchiveCompressed; }
  /** Returns whether the archives are compressed with gzip */
  public boolean isArchiveCompressed () { return mArchiveCompressed; }

  //-------------------------------------
  // service
  //-------------------------------------

  @Override
  public void doStartService () throws ServiceException
  {
    // The file is opened before the job is added. If opening fails, start throws and no rotation
    // is ever scheduled.
    super.doStartService();
    if (mScheduler != null && mSchedule != null) {
      ScheduledJob job = new ScheduledJob("RotatingFileLogger", "Rotates the log file " + getLogFilePath(),
                                          getAbsoluteName(), mSchedule, this, ScheduledJob.SCHEDULER_THREAD);
      mJobId = mScheduler.addScheduledJob(job);
    }
  }

  @Override
  public void doStopService () throws ServiceException
  {
    // The job is removed before super closes the file, so no rotation is scheduled once stopping
    // has begun.
    if (mScheduler != null && mJobId != -1) {
      mScheduler.removeScheduledJob(mJobId);
      mJobId = -1;
    }
    super.doStopService();
  }

  /**
   * Rotates the logs when the scheduled job runs.
   */
  @Override
  public void performScheduledTask (Scheduler pScheduler, ScheduledJob pJob)
  {
    rotateLogs();
  }

  //-------------------------------------
  // rotation
  //-------------------------------------

  /**
   * Rotates the log file, compressing the archive if archiveCompressed is
   * true.
   */
  public void rotateLogs ()
  {
    if (isArchiveCompressed())
      rotateCompressedLogs();
    else
      rotateUncompressedLogs();
  }

  /** Rotates the log file, keeping the archives uncompressed */
  public void rotateUncompressedLogs ()
  {
    rotate(false);
  }

  /** Rotates the log file, compressing the archives */
  public void rotateCompressedLogs ()
  {
    rotate(true);
  }

  /**
   * Returns the archive number pIndex of the log file.
   */
  File getArchiveFile (int pIndex, boolean pCompressed)
  {
    // This needs a log file path; rotate checks for one before calling here.
    File logFile = getLogFile().getAbsoluteFile();
    File dir = (mLogArchivePath != null) ? mLogArchivePath : logFile.getParentFile();
    // E.g. log file logs/server.log, index 2, compressed gives server.log.2.gz, in logArchivePath
    // if set, else in logs.
    return new File(dir, logFile.getName() + "." + pIndex + (pCompressed ? GZIP_SUFFIX : ""));
  }

  /**
   * Closes the log file, moves it into the archives and opens a new one.
   */
  synchronized void rotate (boolean pCompressed)
  {
    File logFile = getLogFile();
    // With no path there is nothing to rotate.
    if (logFile == null)
      return;
    // This is remembered so that a logger rotated while stopped stays closed afterwards.
    boolean wasOpen = (mFileStream != null);
    // The file is closed before it is moved. Events received between here and the reopen are
    // dropped.
    closeLogFile();
    try {
      File first = getArchiveFile(1, pCompressed);
      File dir = first.getParentFile();
      if (dir != null && !dir.isDirectory())
        dir.mkdirs();
      // Only archives with the current suffix are counted. Files of the other kind, left from
      // before archiveCompressed changed, are neither shifted nor deleted.
      int max = Math.max(mMaximumArchiveCount, 1);
      // drop the oldest archives, then move each remaining one up by one
      for (int i = max; getArchiveFile(i, pCompressed).exists(); i++)
        getArchiveFile(i, pCompressed).delete();
      // Renaming from the highest index down keeps each target free when its rename runs.
      for (int i = max - 1; i >= 1; i--) {
        File from = getArchiveFile(i, pCompressed);
        if (from.exists())
          from.renameTo(getArchiveFile(i + 1, pCompressed));
      }
      // With no log file yet, the archives are still shifted and slot 1 is left empty.
      if (logFile.exists()) {
        if (pCompressed) {
          // The log file is deleted only after compress returns. If compress throws, the file
          // stays and the failure is logged below.
          compress(logFile, first);
          logFile.delete();
        }
        else if (!logFile.renameTo(first)) {
          // A failed move is reported through the catch below, like other I/O failures.
          throw new IOException("cannot move " + logFile + " to " + first);
        }
      }
    }
    catch (IOException e) {
      // The failure goes to this service's own logging, not to the file being rotated.
      if (isLoggingError())
        logError(VariableArgumentApplicationLoggingUtil.getInstance().formatResource
                 (sResourceBundle, "fileLoggerRotateFailed", getLogFilePath()), e);
    }
    finally {
      // The reopen is in finally, so even a failed rotation leaves an open logger writing. It
      // writes in append mode, to the old file if the move did not happen.
      if (wasOpen) {
        try {
          openLogFile();
        }
        catch (IOException e) {
          if (isLoggingError())
            logError(VariableArgumentApplicationLoggingUtil.getInstance().formatResource
                     (sResourceBundle, "fileLoggerOpenFailed", getLogFilePath()), e);
        }
      }
    }
  }

  /**
   * Writes pFrom gzip-compressed to pTo.
   */
  static void compress (File pFrom, File pTo) throws IOException
  {
    // Try-with-resources closes both streams. Closing the GZIPOutputStream writes the gzip
    // trailer, without which the archive would be incomplete.
    try (InputStream in = new FileInputStream(pFrom);
         OutputStream out = new GZIPOutputStream(new FileOutputStream(pTo))) {
      byte[] buf = new byte[8192];
      int n;
      // read returns -1 at end of file, which ends the loop.
      while ((n = in.read(buf)) > 0)
        out.write(buf, 0, n);
    }
  }
}
