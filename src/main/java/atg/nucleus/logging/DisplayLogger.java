package atg.nucleus.logging;

import atg.core.exception.StackTraceUtils;
import atg.nucleus.GenericService;

import java.io.PrintStream;

/**
 * This class provides convenience methods that subclass for displaying (or printing or
 * writing) logged messages.
 *
  */

public abstract class DisplayLogger extends GenericService implements LogListener
{
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/logging/DisplayLogger.java#2 $$Change: 878943 $";

  //-----------------------------------
  // Member variables
  //-----------------------------------

  // Log output stream
  PrintStream mLogStream = null;

  /**
   * When set, this stream is preferred whenever both prefix flags are true. It stamps each line of
   * the event with the prefix of the event set through setEvent.
   */
  LogPrintStream mPrefixLogStream = null;

  // The number of logged items since loading.
  int mWrittenEvents = 0;

  //-----------------------------------
  // Property Management
  //-----------------------------------

  // property: cropStackTrace
  boolean mCropStackTrace = false;

  /**
   * Set the CropStackTrace property.  Whether to crop the stack trace in the output.
   */

  public void setCropStackTrace( boolean pCropStackTrace )
  {
    mCropStackTrace = pCropStackTrace;
  } // end of setCropStackTrace

  /**
   * Get the CropStackTrace property.  Whether to crop the stack trace in the output.
   */

  public boolean isCropStackTrace()
  {
    return( mCropStackTrace );
  } // end of isCropStackTrace

  // property: maxLinesInStackTrace
  int mMaxLinesInStackTrace = 50;

  /**
   * Set the MaxLinesInStackTrace property.  The maximum number of lines of stack trace to be
   * written.  Used only if cropStackTrace is true.
   */

  public void setMaxLinesInStackTrace( int pMaxLinesInStackTrace )
  {
    mMaxLinesInStackTrace = pMaxLinesInStackTrace;
  } // end of setMaxLinesInStackTrace

  /**
   * Get the MaxLinesInStackTrace property.  The maximum number of lines of stack trace to be
   * written.  Used only if cropStackTrace is true.
   */

  public int getMaxLinesInStackTrace()
  {
    return( mMaxLinesInStackTrace );
  } // end of getMaxLinesInStackTrace

  // property: suppressTimestamp
  boolean mSuppressTimestamp = false;

  /**
   * Set the SuppressTimestamp property.  Whether to omit the timestamp (and thread name) when displaying
   * the log entries.
   */

  public void setSuppressTimestamp( boolean pSuppressTimestamp )
  {
    mSuppressTimestamp = pSuppressTimestamp;
  } // end of setSuppressTimestamp

  /**
   * Get the SuppressTimestamp property.  Whether to omit the timestamp (and thread name) when displaying
   * the log entries.
   */

  public boolean isSuppressTimestamp()
  {
    return( mSuppressTimestamp );
  } // end of isSuppressTimestamp

  // property: prefixEachMessage
  boolean mPrefixEachMessage = true;

  /**
   * Set the PrefixEachMessage property.  Whether to prefix each message being logged/displayed with
   * the normal log message prefix, which includes time, thread, originator.
   */

  public void setPrefixEachMessage( boolean pPrefixEachMessage )
  {
    mPrefixEachMessage = pPrefixEachMessage;
  } // end of setPrefixEachMessage

  /**
   * Get the PrefixEachMessage property.  Whether to prefix each message being logged/displayed with
   * the normal log message prefix, which includes time, thread, originator.
   */

  public boolean isPrefixEachMessage()
  {
    return( mPrefixEachMessage );
  } // end of isPrefixEachMessage

  // property: prefixEachLine
  boolean mPrefixEachLine = true;

  /**
   * Set the PrefixEachLine property.  In a multi-line message, whether each line should be prefixed
   * with the normal log message prefix, which includes time, thread, originator.
   */

  public void setPrefixEachLine( boolean pPrefixEachLine )
  {
    mPrefixEachLine = pPrefixEachLine;
  } // end of setPrefixEachLine

  /**
   * Get the PrefixEachLine property.  In a multi-line message, whether each line should be prefixed
   * with the normal log message prefix, which includes time, thread, originator.
   */

  public boolean isPrefixEachLine()
  {
    return( mPrefixEachLine );
  } // end of isPrefixEachLine

  // property: printStackTrace
  boolean mPrintStackTrace = true;

  /**
   * Set the PrintStackTrace property.  Whether to print an exceptions stack trace, if present, when
   * an event is logged. Default is true.
   */
  public void setPrintStackTrace( boolean pPrintStackTrace ) {
    mPrintStackTrace = pPrintStackTrace;
  } // end of setPrintStackTrace

  /**
   * Get the PrintStackTrace property.  Whether to print an exceptions stack trace, if present, when
   * an event is logged. Default is true.
   */
  public boolean getPrintStackTrace() {
    return( mPrintStackTrace );
  } // end of getPrintStackTrace

  //-----------------------------------
  // Manager Variables
  //-----------------------------------

  /**
   * Get the number of messages logged by this logger.  This is not necessarily the number of
   * messages received (if the log is disabled, for example).
   *
   * @return the number of messages logged by this logger.
   */

  public int getWrittenEventCount()
  {
    return( mWrittenEvents );
  } // end of getWrittenEventCount

  //-----------------------------------
  // Logging Enable Control
  //-----------------------------------

  // property: loggingEnabled
  boolean mLoggingEnabled = true;

  /**
   * Set the LoggingEnabled property.  Whether logging is enabled for this component. Default is
   * <code>true</code>.
   */

  public void setLoggingEnabled( boolean pLoggingEnabled )
  {
    mLoggingEnabled = pLoggingEnabled;
  } // end of setLoggingEnabled

  /**
   * Get the LoggingEnabled property.  Whether logging is enabled for this component.
   */

  public boolean getLoggingEnabled()
  {
    return( mLoggingEnabled );
  } // end of getLoggingEnabled

  //-------------------------------------
  /**
   * Implements the LogListener interface.
   * Calls writeLogEvent if logging is enabled.
   * @see LogListener
   */

  @Override
  public void logEvent( LogEvent pLogEvent )
  {
    // If we're not enabled, bail.
    if( !mLoggingEnabled )
      return;

    // writeLogEvent checks the enabled flag again, because it is public and can be called
    // directly.
    writeLogEvent( pLogEvent );
  } // end of logEvent

  //-------------------------------------
  /**
   * Writes the given LogEvent, with its stack trace if enabled, to the
   * prefix log stream or, failing that, to the log stream.
   */

  public synchronized void writeLogEvent( LogEvent pLogEvent )
  {
    // If we're not enabled, bail.
    if( !mLoggingEnabled )
      return;

    // Fetch the properly stack trace for display.
    String croppedTrace = null;
    Throwable throwable = pLogEvent.getThrowable();
    // The trace is built before the stream is chosen, so it is computed once whichever branch
    // writes it.
    if( ( throwable != null ) && ( mPrintStackTrace ) )
      croppedTrace = generateCroppedStackTrace( throwable );

    // Log either using the prefix log stream or log stream.
    if( mPrefixEachMessage && mPrefixEachLine && ( mPrefixLogStream != null ) ) {
      mPrefixLogStream.setEvent( pLogEvent );
      pLogEvent.writeLogMessage( mPrefixLogStream );

      if( croppedTrace != null ) {
        mPrefixLogStream.print( pLogEvent.getTokenSeperator() );
        mPrefixLogStream.print( croppedTrace );
      } // end of if ()
      mPrefixLogStream.println();
      // Clears the event so that later writes to the prefix stream outside this method are not
      // stamped with a stale event.
      mPrefixLogStream.setEvent( null );
      mWrittenEvents++;
    } else if( mLogStream != null ) {
      // The nested if has no braces, so only the prefix write depends on mPrefixEachMessage. The
      // message and the trace are always written.
      if( mPrefixEachMessage )
        if( mSuppressTimestamp )
          pLogEvent.writeOriginatorPrefix( mLogStream );
        else
          pLogEvent.writeLogLinePrefix( mLogStream );

      pLogEvent.writeLogMessage( mLogStream );

      if( croppedTrace != null ) {
        mLogStream.print( pLogEvent.getTokenSeperator() );
        mLogStream.print( croppedTrace );
      } // end of if ()

      mLogStream.println();
      mWrittenEvents++;
    } // end of if ()
  } // end of writeLogEvent

  //---------------------------------
  /**
   * Method generates a cropped stack trace from the throwable passed in.
   *
   */
  protected String generateCroppedStackTrace( Throwable pThrowable ) {
    String croppedTrace = null;
    if( pThrowable != null ) {
      StringBuffer traceBffr = new StringBuffer();
      // With cropping off, -1 is passed as the line limit, meaning no limit. For example,
      // cropStackTrace true with the default 50 keeps at most 50 lines.
      int maxLines = isCropStackTrace()
             ? getMaxLinesInStackTrace() :
        -1 /* Infinite */;
      // -1 means no limit on internal frames, so cropping here depends only on maxLines.
      int maxInternalFrames = -1;
      StackTraceUtils.buildCroppedStackTrace( pThrowable, traceBffr, maxLines, maxInternalFrames );
      croppedTrace = traceBffr.toString();
    } // end of if ()

    // Return the result
    return croppedTrace;
  } // end of generateCroppedStackTrace

  //----------------------------------
  protected PrintStream getLogStream()
  {
    return mLogStream;
  }

  //----------------------------------
  protected void setLogStream( PrintStream pLogStream )
  {
    mLogStream = pLogStream;
  }

  //----------------------------------
  protected LogPrintStream getPrefixLogStream()
  {
    return mPrefixLogStream;
  }

  //----------------------------------
  protected void setPrefixLogStream( LogPrintStream pPrefixLogStream )
  {
    mPrefixLogStream = pPrefixLogStream;
  }

}   // End of class
