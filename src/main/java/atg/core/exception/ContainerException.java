package atg.core.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Base class of the platform's checked exceptions that may wrap another
 * exception, the source exception. The source is also the standard
 * cause, and the source's trace is printed with this exception's own
 * trace. Subclasses may override the two-argument printStackTrace and
 * toString forms to change how the source is shown: the standard forms
 * call them with pDisplaySource true.
 */
public class ContainerException extends Exception
  implements ContainableException
{
  public static String CLASS_VERSION = "$Id$";

  /** The wrapped exception, or null */
  Throwable mSourceException;

  public ContainerException()
  {
    super();
  }

  public ContainerException(String pMessage)
  {
    super(pMessage);
  }

  public ContainerException(Throwable pSourceException)
  {
    // The source's toString becomes the message, so toString(true) can skip a repeated "[source:
    // ...]". A null source gives a null message.
    super(pSourceException == null ? null : pSourceException.toString(), pSourceException);
    mSourceException = pSourceException;
  }

  public ContainerException(String pMessage, Throwable pSourceException)
  {
    super(pMessage, pSourceException);
    mSourceException = pSourceException;
  }

  /** Returns the wrapped exception, or null. */
  public Throwable getSourceException()
  {
    return mSourceException;
  }

  /** Sets the wrapped exception shown with this exception's trace. */
  public void setSourceException(Throwable pSourceException)
  {
    // Only what is printed changes; getCause() still returns the cause given to the constructor.
    mSourceException = pSourceException;
  }

  //-------------------------------------
  /**
   * Returns the class name and message, followed by the source
   * exception when pDisplaySource is true and there is one.
   */
  public String toString(boolean pDisplaySource)
  {
    String str = super.toString();
    // The source is left out when its text equals the message, as after the Throwable-only
    // constructor, so it is not shown twice.
    if (pDisplaySource && mSourceException != null
        && !mSourceException.toString().equals(getMessage()))
      str = str + " [source: " + mSourceException + "]";
    return str;
  }

  public String toString()
  {
    return toString(true);
  }

  //-------------------------------------
  /**
   * Prints this exception's trace and, when pDisplaySource is true, the
   * source exception's trace after it.
   */
  public void printStackTrace(PrintStream pStream, boolean pDisplaySource)
  {
    // An autoflushing writer over the stream; each line reaches pStream as it is printed.
    PrintWriter pw = new PrintWriter(pStream, true);
    printStackTrace(pw, pDisplaySource);
    pw.flush();
  }

  public void printStackTrace(PrintWriter pWriter, boolean pDisplaySource)
  {
    // toString(false), because the source is shown in full by the trace printed after this one.
    pWriter.println(toString(false));
    StackTraceElement[] trace = getStackTrace();
    for (int i = 0; i < trace.length; i++)
      pWriter.println("\tat " + trace[i]);
    if (pDisplaySource && mSourceException != null) {
      pWriter.print("-------- source exception: ");
      // The source prints its own causes too, through its own printStackTrace.
      mSourceException.printStackTrace(pWriter);
    }
    pWriter.flush();
  }

  public void printStackTrace(PrintStream pStream)
  {
    printStackTrace(pStream, true);
  }

  public void printStackTrace(PrintWriter pWriter)
  {
    printStackTrace(pWriter, true);
  }

  public void printStackTrace()
  {
    printStackTrace(System.err, true);
  }
}
