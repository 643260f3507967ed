package atg.nucleus.logging;

import atg.nucleus.ServiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ResourceBundle;

//-------------------------------------
/**
 * A PrintStreamLogger that writes the log events to a file, named by the
 * logFilePath property. The file is opened for appending when the service
 * starts (its directory is made if needed) and closed when it stops.
 */
public class FileLogger extends PrintStreamLogger
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  /** The messages of this package */
  static final ResourceBundle sResourceBundle =
    ResourceBundle.getBundle("atg.nucleus.logging.LoggingResources");

  //-------------------------------------
  /** The path of the log file */
  String mLogFilePath;

  /** The stream on the open log file */
  PrintStream mFileStream;

  //-------------------------------------
  public FileLogger ()
  {
    // Replaces the System.out stream set by PrintStreamLogger, so nothing is written before the
    // file opens at start.
    setPrintStream(null);
  }

  //-------------------------------------
  // property: logFilePath
  //-------------------------------------

  /** Sets the path of the log file */
  public void setLogFilePath (String pLogFilePath)
  {
    mLogFilePath = pLogFilePath;
  }

  /** Returns the path of the log file */
  public String getLogFilePath ()
  {
    return mLogFilePath;
  }

  /** Returns the log file, or null if no path is set */
  public File getLogFile ()
  {
    return (mLogFilePath == null) ? null : new File(mLogFilePath);
  }

  //-------------------------------------
  /**
   * Opens the log file for appending and makes it the stream written to.
   */
  protected synchronized void openLogFile () throws IOException
  {
    File file = getLogFile();
    if (file == null)
      throw new IOException("logFilePath is not set");
    // Taking the absolute file gives even a bare file name a parent directory to make. If mkdirs
    // fails, the FileOutputStream below throws.
    File dir = file.getAbsoluteFile().getParentFile();
    if (dir != null && !dir.isDirectory())
      dir.mkdirs();
    // Append mode keeps the earlier content across restarts. Autoflush pushes each println to the
    // file.
    mFileStream = new PrintStream(new FileOutputStream(file, true), true);
    setPrintStream(mFileStream);
  }

  /**
   * Closes the log file; events received while it is closed are dropped.
   */
  protected synchronized void closeLogFile ()
  {
    // The stream is detached before it is closed, so events that arrive afterwards are dropped
    // rather than written to a closed stream.
    setPrintStream(null);
    if (mFileStream != null) {
      mFileStream.close();
      mFileStream = null;
    }
  }

  //-------------------------------------
  @Override
  public void doStartService () throws ServiceException
  {
    try {
      openLogFile();
    }
    catch (IOException e) {
      // A file that cannot be opened makes the service fail to start, with the path in the
      // message.
      throw new ServiceException(VariableArgumentApplicationLoggingUtil.getInstance().formatResource
        (sResourceBundle, "fileLoggerOpenFailed", mLogFilePath), e);
    }
  }

  @Override
  public void doStopService () throws ServiceException
  {
    closeLogFile();
  }
}
