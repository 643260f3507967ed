package atg.nucleus.logging;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;

//-------------------------------------
/**
 * The base class of the events sent to LogListeners. An event carries a
 * message, the name of the originator (usually the absolute name of the
 * component that logged it), an optional Throwable, the time it was made
 * and the name of the thread that made it. Subclasses name the kind of the
 * event through getIdentifier.
 *
 * <p>A log line reads: identifier, date, time in milliseconds, originator and
 * message, separated by tabs.
 */
public abstract class LogEvent implements Serializable
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  /** The separator of the fields of a log line */
  static final String FIELD_SEPARATOR = "\t";

  /** The line separator */
  static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

  //-------------------------------------
  // Member variables
  //-------------------------------------

  /** The message */
  String mMessage;

  /** The originator of the message */
  String mOriginator;

  /** The throwable, or null */
  Throwable mThrowable;

  /** When the event was made */
  long mTimeStamp = System.currentTimeMillis();

  /** The name of the thread that made the event */
  String mThreadName = Thread.currentThread().getName();

  //-------------------------------------
  /**
   * Constructs an event with a message.
   */
  public LogEvent (String pMessage)
  {
    this(pMessage, null, null);
  }

  //-------------------------------------
  /**
   * Constructs an event with a message and an originator.
   */
  public LogEvent (String pMessage, String pOriginator)
  {
    this(pMessage, pOriginator, null);
  }

  //-------------------------------------
  /**
   * Constructs an event with a message and a Throwable.
   */
  public LogEvent (String pMessage, Throwable pThrowable)
  {
    this(pMessage, null, pThrowable);
  }

  //-------------------------------------
  /**
   * Constructs an event with a message, an originator and a Throwable.
   */
  public LogEvent (String pMessage, String pOriginator, Throwable pThrowable)
  {
    // mTimeStamp and mThreadName are already set by their initializers. They record when and on
    // which thread the event was built, not when a listener handles it.
    mMessage = pMessage;
    mOriginator = pOriginator;
    mThrowable = pThrowable;
  }

  //-------------------------------------
  // Properties
  //-------------------------------------

  /**
   * Returns the identifier naming the kind of this event, e.g. "**** Error".
   */
  public abstract String getIdentifier ();

  /**
   * Returns the message, or null.
   */
  public String getMessage ()
  {
    return mMessage;
  }

  /**
   * Returns the originator of the event, or null.
   */
  public String getOriginator ()
  {
    return mOriginator;
  }

  /**
   * Returns the Throwable logged with the message, or null.
   */
  public Throwable getThrowable ()
  {
    return mThrowable;
  }

  /**
   * Returns the time of the event in milliseconds.
   */
  public long getTimeStamp ()
  {
    return mTimeStamp;
  }

  /**
   * Returns the time of the event as a Date.
   */
  public Date getDateTimeStamp ()
  {
    // A new Date is made on each call, so callers cannot change the stored time.
    return new Date(mTimeStamp);
  }

  /**
   * Returns the name of the thread that made the event.
   */
  public String getThreadName ()
  {
    return mThreadName;
  }

  /**
   * Returns what separates the message from a stack trace written after it:
   * a line separator, or nothing when there is no message.
   */
  public String getTokenSeperator ()
  {
    String message = getMessage();
    // A null or empty message both give "", so a stack trace follows the prefix directly instead
    // of after an empty line.
    return (message == null || message.length() == 0) ? "" : LINE_SEPARATOR;
  }

  //-------------------------------------
  // Writing
  //-------------------------------------

  /**
   * Writes the full prefix of a log line: identifier, date, time in
   * milliseconds and originator, each followed by a tab.
   */
  public void writeLogLinePrefix (PrintStream pOut)
  {
    // The string form is printed, so the written prefix is always the same as the one in toString.
    pOut.print(getLogLinePrefix());
  }

  /**
   * Writes the short prefix of a log line, without the time stamps:
   * identifier and originator, each followed by a tab.
   */
  public void writeOriginatorPrefix (PrintStream pOut)
  {
    pOut.print(getOriginatorPrefix());
  }

  /**
   * Writes the message; nothing if there is none.
   */
  public void writeLogMessage (PrintStream pOut)
  {
    String message = getMessage();
    if (message != null)
      pOut.print(message);
  }

  //-------------------------------------
  /**
   * Returns the full prefix of a log line.
   */
  public String getLogLinePrefix ()
  {
    StringBuilder b = new StringBuilder();
    b.append(getIdentifier()).append(FIELD_SEPARATOR);
    // The Date's own string form comes first, in the default time zone. The raw milliseconds
    // follow, for exact sorting and matching.
    b.append(getDateTimeStamp()).append(FIELD_SEPARATOR);
    b.append(getTimeStamp()).append(FIELD_SEPARATOR);
    // A null originator leaves the field empty, but its tab stays. Every line thus has the same
    // number of fields, e.g. "**** info", tab, date, tab, millis, tab, tab, message.
    b.append(getOriginator() == null ? "" : getOriginator()).append(FIELD_SEPARATOR);
    return b.toString();
  }

  /**
   * Returns the prefix of a log line without the time stamps.
   */
  public String getOriginatorPrefix ()
  {
    // These are the same fields as getLogLinePrefix without the two time stamp fields.
    return getIdentifier() + FIELD_SEPARATOR +
      (getOriginator() == null ? "" : getOriginator()) + FIELD_SEPARATOR;
  }

  //-------------------------------------
  /**
   * Returns the event as a log line, followed by the stack trace if there is
   * a Throwable.
   */
  @Override
  public String toString ()
  {
    // No line separator is appended at the end; callers add their own, as EmailLogger appends
    // '\n'.
    StringBuilder b = new StringBuilder(getLogLinePrefix());
    String message = getMessage();
    // A null message adds nothing, so the text "null" never appears.
    if (message != null)
      b.append(message);
    if (mThrowable != null) {
      StringWriter w = new StringWriter();
      mThrowable.printStackTrace(new PrintWriter(w));
      // trim drops the trailing line separator of the stack trace, so the result ends without one,
      // just like an event without a Throwable.
      b.append(getTokenSeperator()).append(w.toString().trim());
    }
    return b.toString();
  }
}
