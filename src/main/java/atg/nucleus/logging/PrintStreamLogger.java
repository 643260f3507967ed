package atg.nucleus.logging;

import java.io.PrintStream;

//-------------------------------------
/**
 * A LogListener that writes the events it receives to a PrintStream
 * (System.out unless set otherwise), each line starting with the prefix of
 * its event.
 */
public class PrintStreamLogger extends DisplayLogger
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  /** The stream written to */
  PrintStream mPrintStream;

  //-------------------------------------
  public PrintStreamLogger ()
  {
    // Events go to standard output until another stream is set.
    setPrintStream(System.out);
  }

  //-------------------------------------
  // property: printStream
  //-------------------------------------

  /**
   * Sets the stream the events are written to.
   */
  public synchronized void setPrintStream (PrintStream pPrintStream)
  {
    mPrintStream = pPrintStream;
    // The plain stream and the prefixed one wrap the same stream. Setting null clears both.
    setLogStream(pPrintStream);
    // A new LogPrintStream is made with the current timestamp setting. Any partial line open in
    // the previous one is not carried over.
    setPrefixLogStream(pPrintStream == null ? null :
                       new LogPrintStream(pPrintStream, isSuppressTimestamp()));
  }

  /**
   * Returns the stream the events are written to.
   */
  public PrintStream getPrintStream ()
  {
    return mPrintStream;
  }

  //-------------------------------------
  /**
   * Sets whether the time stamps are left out of the prefix, for the
   * prefixed stream as well.
   */
  @Override
  public void setSuppressTimestamp (boolean pSuppressTimestamp)
  {
    super.setSuppressTimestamp(pSuppressTimestamp);
    // The existing prefixed stream was built with the old setting, so it has to be told too. Later
    // streams read it from isSuppressTimestamp.
    LogPrintStream prefixStream = getPrefixLogStream();
    if (prefixStream != null)
      prefixStream.setSuppressTimestamp(pSuppressTimestamp);
  }
}
