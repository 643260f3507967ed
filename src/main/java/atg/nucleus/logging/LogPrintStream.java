package atg.nucleus.logging;

import java.io.OutputStream;
import java.io.PrintStream;

//-------------------------------------
/**
 * A PrintStream that starts each line it writes with the log prefix of the
 * current LogEvent (set with setEvent), so a multi-line message and its
 * stack trace keep the prefix on every line. With no current event the
 * text is written unchanged. Subclasses can change the prefix by
 * overriding printPrefix, which writes to mPrintStream.
 */
public class LogPrintStream extends PrintStream
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  /** The stream the text and the prefixes are written to */
  protected PrintStream mPrintStream;

  /** The event whose prefix is written */
  LogEvent mEvent;

  /** Whether the prefix omits the time stamps */
  boolean mSuppressTimestamp;

  /** True when the next byte starts a line */
  boolean mAtLineStart = true;

  //-------------------------------------
  public LogPrintStream (OutputStream pOut)
  {
    this(pOut, false);
  }

  public LogPrintStream (OutputStream pOut, boolean pSuppressTimestamp)
  {
    // PrintStream's print methods encode text into this stream's write methods. Their output
    // therefore gets the prefixing below, and all of it goes to mPrintStream.
    super(pOut, true);
    // An existing PrintStream is written to directly; any other stream is wrapped with autoflush.
    mPrintStream = (pOut instanceof PrintStream) ? (PrintStream) pOut : new PrintStream(pOut, true);
    mSuppressTimestamp = pSuppressTimestamp;
  }

  //-------------------------------------
  /** Sets the event whose prefix starts each line; null for none */
  public synchronized void setEvent (LogEvent pEvent)
  {
    mEvent = pEvent;
    // The next byte always starts a line with the new event's prefix, even if the last write
    // stopped in mid-line.
    mAtLineStart = true;
  }

  /** Returns the current event */
  public LogEvent getEvent ()
  {
    return mEvent;
  }

  /** Sets whether the prefix omits the time stamps */
  public void setSuppressTimestamp (boolean pSuppressTimestamp)
  {
    mSuppressTimestamp = pSuppressTimestamp;
  }

  /** Returns whether the prefix omits the time stamps */
  public boolean isSuppressTimestamp ()
  {
    return mSuppressTimestamp;
  }

  //-------------------------------------
  /**
   * Writes the prefix of the current event, if any.
   */
  protected void printPrefix ()
  {
    LogEvent e = getEvent();
    if (e != null) {
      if (mSuppressTimestamp)
        e.writeOriginatorPrefix(mPrintStream);
      else
        e.writeLogLinePrefix(mPrintStream);
    }
  }

  //-------------------------------------
  @Override
  public synchronized void write (int pByte)
  {
    // The prefix is written only when the first byte of a line arrives, so text ending in a
    // newline leaves no dangling prefix.
    if (mAtLineStart) {
      mAtLineStart = false;
      printPrefix();
    }
    mPrintStream.write(pByte);
    if (pByte == '\n') {
      mAtLineStart = true;
      mPrintStream.flush();
    }
  }

  @Override
  public synchronized void write (byte[] pBuf, int pOff, int pLen)
  {
    int start = pOff;
    int end = pOff + pLen;
    // The prefix is written exactly when i reaches start, so each line goes out as one chunk after
    // it. E.g. "a\nb" gives prefix, "a\n", prefix, "b". The line then stays open, so the next
    // write continues "b" without a prefix.
    for (int i = pOff; i < end; i++) {
      if (mAtLineStart) {
        mAtLineStart = false;
        printPrefix();
      }
      if (pBuf[i] == '\n') {
        mPrintStream.write(pBuf, start, i + 1 - start);
        start = i + 1;
        mAtLineStart = true;
      }
    }
    // The tail after the last newline is written, and its line stays open.
    if (start < end)
      mPrintStream.write(pBuf, start, end - start);
    mPrintStream.flush();
  }

  @Override
  public void flush ()
  {
    mPrintStream.flush();
  }

  @Override
  public void close ()
  {
    // This also closes the PrintStream passed to the constructor, if one was passed.
    mPrintStream.close();
  }

  @Override
  public boolean checkError ()
  {
    return mPrintStream.checkError();
  }
}
