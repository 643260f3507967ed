package atg.service.datacollection;

import atg.nucleus.ServiceException;
import atg.service.idgen.IdGenerator;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.file.LocalFileSystem;
import atg.vfs.file.LocalVirtualFile;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Writes data items as formatted lines to a log file of a virtual file
 * system (by default the local directory defaultRoot).  Each rotation (on
 * the schedule, if scheduleEnabled) starts a new file with a unique name
 * and, if sendLogRotationMessageEnabled, sends a LogRotationMessage naming
 * the finished file through its LogRotationMessageSource, so that a loader
 * can pick the file up.
 */
public class RotationAwareFormattingFileLogger
  extends FormattingLogger
  implements Schedulable
{
  boolean mEnabled = true;
  boolean mScheduleEnabled = true;
  VirtualFileSystem mFileSystem;
  File mDefaultRoot = new File(".");
  String mLogFileName = "log";
  String mLogFileExtension = "data";
  boolean mTimestampLogFileName = true;
  String mTimestampDateFormat = "MM-dd-yyyy_HH-mm-ss-SS";
  boolean mUIDLogFileName;
  IdGenerator mIdGenerator;
  String mCharset = "UTF-8";
  String[] mEncodeParamPropertyNames;
  boolean mShowDetailedErrorMessage;
  LogRotationMessageSource mMessageSource;
  String mPortName = "DEFAULT";
  String mLogRotationMessageType = "atg.service.datacollection.LogRotationMessage";
  boolean mSendLogRotationMessageEnabled = true;
  String mServerId;
  Scheduler mScheduler;
  Schedule mSchedule;
  String mJobName = "rotation aware log file rotation";
  String mJobDescription = "Closes the log file, announces it and opens a new one";

  VirtualFile mLogFile;
  Writer mWriter;
  int mBatchItemCount;
  int mUnsuccessCount;
  int mJobId = -1;
  int mFileCount;

  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean isEnabled() { return mEnabled; }
  public void setScheduleEnabled(boolean pValue) { mScheduleEnabled = pValue; }
  public boolean isScheduleEnabled() { return mScheduleEnabled; }
  public void setFileSystem(VirtualFileSystem pFileSystem) { mFileSystem = pFileSystem; }
  public VirtualFileSystem getFileSystem() { return mFileSystem; }
  /** The directory of the log files when no fileSystem is set */
  public void setDefaultRoot(File pDefaultRoot) { mDefaultRoot = pDefaultRoot; }
  public File getDefaultRoot() { return mDefaultRoot; }
  public void setLogFileName(String pLogFileName) { mLogFileName = pLogFileName; }
  public String getLogFileName() { return mLogFileName; }
  public void setLogFileExtension(String pLogFileExtension) { mLogFileExtension = pLogFileExtension; }
  public String getLogFileExtension() { return mLogFileExtension; }
  public void setTimestampLogFileName(boolean pValue) { mTimestampLogFileName = pValue; }
  public boolean isTimestampLogFileName() { return mTimestampLogFileName; }
  public void setTimestampDateFormat(String pFormat) { mTimestampDateFormat = pFormat; }
  public String getTimestampDateFormat() { return mTimestampDateFormat; }
  /** True to add an id from idGenerator to each file name */
  public void setUIDLogFileName(boolean pValue) { mUIDLogFileName = pValue; }
  public boolean isUIDLogFileName() { return mUIDLogFileName; }
  public void setIdGenerator(IdGenerator pIdGenerator) { mIdGenerator = pIdGenerator; }
  public IdGenerator getIdGenerator() { return mIdGenerator; }
  public void setCharset(String pCharset) { mCharset = pCharset; }
  public String getCharset() { return mCharset; }
  /** Property paths of the fields whose values are URL-encoded */
  public void setEncodeParamPropertyNames(String[] pNames) { mEncodeParamPropertyNames = pNames; }
  public String[] getEncodeParamPropertyNames() { return mEncodeParamPropertyNames; }
  public void setShowDetailedErrorMessage(boolean pValue) { mShowDetailedErrorMessage = pValue; }
  public boolean isShowDetailedErrorMessage() { return mShowDetailedErrorMessage; }
  public void setMessageSource(LogRotationMessageSource pMessageSource) { mMessageSource = pMessageSource; }
  public LogRotationMessageSource getMessageSource() { return mMessageSource; }
  public void setPortName(String pPortName) { mPortName = pPortName; }
  public String getPortName() { return mPortName; }
  public void setLogRotationMessageType(String pType) { mLogRotationMessageType = pType; }
  public String getLogRotationMessageType() { return mLogRotationMessageType; }
  public void setSendLogRotationMessageEnabled(boolean pValue) { mSendLogRotationMessageEnabled = pValue; }
  public boolean isSendLogRotationMessageEnabled() { return mSendLogRotationMessageEnabled; }
  public void setServerId(String pServerId) { mServerId = pServerId; }
  public String getServerId() { return mServerId; }
  public void setScheduler(Scheduler pScheduler) { mScheduler = pScheduler; }
  public Scheduler getScheduler() { return mScheduler; }
  public void setSchedule(Schedule pSchedule) { mSchedule = pSchedule; }
  public Schedule getSchedule() { return mSchedule; }
  public void setJobName(String pJobName) { mJobName = pJobName; }
  public String getJobName() { return mJobName; }
  public void setJobDescription(String pJobDescription) { mJobDescription = pJobDescription; }
  public String getJobDescription() { return mJobDescription; }

  /** The log file being written, or null while closed */
  public synchronized VirtualFile getLogFile() { return mLogFile; }
  /** Lines written to the current file */
  public synchronized int getBatchItemCount() { return mBatchItemCount; }
  /** Writes that failed since start */
  public synchronized int getUnsuccessCount() { return mUnsuccessCount; }

  //-------------------------------------

  protected String formatValue(FormatField pField, String pValue)
  {
    // Only fields whose property path is listed are URL-encoded with the charset; an unsupported
    // charset leaves the value as it is. "a b&c" becomes "a+b%26c".
    if (mEncodeParamPropertyNames == null ||
        !Arrays.asList(mEncodeParamPropertyNames).contains(pField.getPropertyPath()))
      return pValue;
    try {
      return URLEncoder.encode(pValue, mCharset);
    }
    catch (UnsupportedEncodingException exc) {
      return pValue;
    }
  }

  public void addDataItem(Object pDataItem)
  {
    // While disabled, items are dropped, not held back.
    if (mEnabled)
      super.addDataItem(pDataItem);
  }

  VirtualFileSystem fileSystem()
  {
    // Created on first use under defaultRoot; changing defaultRoot later has no effect.
    if (mFileSystem == null)
      mFileSystem = new LocalFileSystem(mDefaultRoot);
    return mFileSystem;
  }

  /** The name of a new log file */
  String newFileName()
    throws Exception
  {
    // Parts in order: name, timestamp, id or counter, extension. With timestamps off, the third
    // file is "log_3.data". The counter restarts with each new logger, so names stay distinct
    // across restarts only through the timestamp or the generated id. Without an idGenerator the
    // counter is used even when uIDLogFileName is set.
    String name = mLogFileName;
    if (mTimestampLogFileName)
      name += "_" + new SimpleDateFormat(mTimestampDateFormat).format(new Date());
    if (mUIDLogFileName)
      name += "_" + ((mIdGenerator != null) ? mIdGenerator.generateStringId("logfile") : "" + (++mFileCount));
    else
      name += "_" + (++mFileCount);
    if (mLogFileExtension != null && mLogFileExtension.length() > 0)
      name += "." + mLogFileExtension;
    return name;
  }

  synchronized void open()
    throws Exception
  {
    // Does nothing while a file is open, so repeated writes share one file.
    if (mWriter != null)
      return;
    mLogFile = fileSystem().getFile(newFileName());
    mWriter = new OutputStreamWriter(mLogFile.getOutputStream(), mCharset);
    mBatchItemCount = 0;
  }

  synchronized VirtualFile closeFile()
    throws IOException
  {
    // Waiting lines are written first, so they land in the file being closed.
    flush();
    if (mWriter != null)
      mWriter.close();
    // A null writer marks the file closed; mLogFile is kept so the caller can announce it.
    mWriter = null;
    return mLogFile;
  }

  /** Writes what is waiting and closes the log file, without announcing it */
  public void close()
    throws IOException
  {
    closeFile();
  }

  /**
   * Closes the log file, opens a new one and announces the closed file.
   */
  public void rotate()
  {
    VirtualFile closed = null;
    try {
      // Close and open happen under one lock, so no write can fall between the two files.
      synchronized (this) {
        closed = closeFile();
        open();
      }
    }
    catch (Exception exc) {
      if (isLoggingError())
        logError("Cannot rotate log file " + mLogFile + (mShowDetailedErrorMessage ? ": " + exc : ""));
    }
    // Announced outside the lock, and only for a file that exists. If closing failed, closed is
    // null and nothing is sent; if only the open failed, the closed file is still announced.
    if (closed != null && closed.exists())
      sendLogRotationMessage(closed);
  }

  /** Sends the message that the given file is complete */
  void sendLogRotationMessage(VirtualFile pFile)
  {
    if (!mSendLogRotationMessageEnabled || mMessageSource == null)
      return;
    LogRotationMessage message = new LogRotationMessage();
    message.setType(mLogRotationMessageType);
    message.setServerId(mServerId);
    message.setLogFilePath(pFile.getPath());
    // A file of the local file system is named by its path on disk
    message.setLogFileAbsolutePath((pFile instanceof LocalVirtualFile)
                                   ? ((LocalVirtualFile) pFile).getLocalFile().getAbsolutePath()
                                   : pFile.getAbsolutePath());
    mMessageSource.sendObjectMessage(message, mLogRotationMessageType, mPortName);
  }

  protected synchronized void writeLines(List pLines)
  {
    try {
      // A file is opened only when there is something to write after start or stop. After a
      // rotation the new file is already open.
      if (mWriter == null)
        open();
      for (int i = 0; i < pLines.size(); i++) {
        mWriter.write((String) pLines.get(i));
        mWriter.write(mLineTerminator);
      }
      // Flushed after every batch, so the lines are on the file before any rotation.
      mWriter.flush();
      mBatchItemCount += pLines.size();
    }
    catch (Exception exc) {
      // Failed lines are lost, not retried; they are counted in unsuccessCount, not in
      // batchItemCount.
      mUnsuccessCount++;
      if (isLoggingError())
        logError("Cannot write " + pLines.size() + " lines to log file " + mLogFile +
                 (mShowDetailedErrorMessage ? ": " + exc : ""));
    }
  }

  //-------------------------------------
  // Service
  //-------------------------------------

  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    rotate();
  }

  public void doStartService()
    throws ServiceException
  {
    // Rotation is scheduled only with a scheduler, a schedule and scheduleEnabled; otherwise one
    // file is written until stop. No file is opened at start.
    if (mScheduler != null && mSchedule != null && mScheduleEnabled)
      mJobId = mScheduler.addScheduledJob(new ScheduledJob(mJobName, mJobDescription, getAbsoluteName(),
                                                           mSchedule, this, ScheduledJob.SCHEDULER_THREAD));
  }

  /** Writes what is waiting and announces the last file */
  public void doStopService()
    throws ServiceException
  {
    // The job is removed first so no new rotation starts after the last file is closed.
    if (mJobId >= 0 && mScheduler != null)
      mScheduler.removeScheduledJob(mJobId);
    mJobId = -1;
    try {
      VirtualFile closed = closeFile();
      if (closed != null && closed.exists())
        sendLogRotationMessage(closed);
      // Marks the logger closed, so the next write after a restart opens a new file.
      mLogFile = null;
    }
    catch (IOException exc) {
      throw new ServiceException(exc);
    }
  }
}
