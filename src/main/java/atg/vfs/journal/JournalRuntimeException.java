package atg.vfs.journal;

import atg.core.exception.ContainableException;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 *   A problem was encountered with a journal.  This general
 *   exception is usually used as a wrapper to provide a
 *   cleaner interface to circumvent the worry of having
 *   all the possible types of checked exceptions thrown
 *   when manipulating a journal.
 *
 *   <p>
 *
 *   One additional avenue of exception handling is given with
 *   this exceptions.  Each journal exception can have
 *   an "error code" which is a String.  These error codes
 *   can be used along with resource bundles to provide
 *   meaningful GUI and other messages.
 *
 */

public class JournalRuntimeException
  extends RuntimeException
  implements ContainableException
{
  //-------------------------------------
  /** Class version string */

  public static String
    CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/journal/JournalRuntimeException.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Method: Constructors
  //-------------------------------------

  public
  JournalRuntimeException ()
  {
  }


  public
  JournalRuntimeException (JournalException pJournalException)
  {
    // The message, the cause and the error code are all copied over, so a converted exception
    // reports the same details. The JournalException itself is not kept as the cause.
    super (pJournalException.getMessage());
    setSourceException (pJournalException.getSourceException());
    setErrorCode (pJournalException.getErrorCode());
  }

  public
  JournalRuntimeException (String pMessage)
  {
    super (pMessage);
  }

  public
  JournalRuntimeException (Throwable pSourceException)
  {
    // The cause is kept only in this class's field, so getCause() does not return it. Use
    // getSourceException to read it.
    setSourceException (pSourceException);
  }

  public
  JournalRuntimeException (String pMessage, Throwable pSourceException)
  {
    super (pMessage);
    setSourceException (pSourceException);
  }

  //-------------------------------------
  // ContainableException Implementation
  //-------------------------------------

  //---------------------------
  // Property: SourceException
  //---------------------------

  Throwable
    mSourceException = null;

  public void
  setSourceException (Throwable pSourceException)
  {
    mSourceException = pSourceException;
  }

  public Throwable
  getSourceException ()
  {
    return mSourceException;
  }

  //---------------------------
  // Property: ErrorCode
  //---------------------------

  String
    mErrorCode = null;

  public void
  setErrorCode (String pErrorCode)
  {
    mErrorCode = pErrorCode;
  }

  public String
  getErrorCode ()
  {
    return mErrorCode;
  }

  //---------------------------
  // Methods: printStackTrace
  //---------------------------

  public void
  printStackTrace ()
  {
    // The cause's trace is printed before this exception's trace, matching JournalException.
    if (mSourceException != null) {
      mSourceException.printStackTrace();
    }
    super.printStackTrace();
  }

  public void
  printStackTrace (PrintStream pStream)
  {
    // For streams, the cause comes first and then this exception.
    if (mSourceException != null) {
      mSourceException.printStackTrace(pStream);
    }
    super.printStackTrace(pStream);
  }

  public void
  printStackTrace (PrintWriter pWriter)
  {
    // For writers, the cause comes first and then this exception.
    if (mSourceException != null) {
      mSourceException.printStackTrace(pWriter);
    }
    super.printStackTrace(pWriter);
  }
}
