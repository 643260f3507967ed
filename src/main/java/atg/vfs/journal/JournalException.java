package atg.vfs.journal;

import atg.core.exception.ContainableException;

import java.io.IOException;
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

public class JournalException
  extends IOException
  implements ContainableException
{
  //-------------------------------------
  /** Class version string */

  public static String
    CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/journal/JournalException.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Method: Constructors
  //-------------------------------------

  public
  JournalException ()
  {
  }

  /**
   * The message is kept by IOException. The error code starts out null until setErrorCode is
   * called.
   */
  public
  JournalException (String pMessage)
  {
    super (pMessage);
  }

  public
  JournalException (Throwable pSourceException)
  {
    // The cause is kept in this class's own field; it is not passed to the superclass. getCause()
    // therefore does not return it.
    setSourceException (pSourceException);
  }

  public
  JournalException (String pMessage, Throwable pSourceException)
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
    // The cause's trace is printed first, followed by this exception's trace, so the root problem
    // shows up at the top of the output.
    if (mSourceException != null) {
      mSourceException.printStackTrace();
    }
    super.printStackTrace();
  }

  public void 
  printStackTrace (PrintStream pStream)
  {
    // The same order is used for streams: the cause first, then this exception.
    if (mSourceException != null) {
      mSourceException.printStackTrace(pStream);
    }
    super.printStackTrace(pStream);
  }

  public void 
  printStackTrace (PrintWriter pWriter)
  {
    // The same order is used for writers: the cause first, then this exception.
    if (mSourceException != null) {
      mSourceException.printStackTrace(pWriter);
    }
    super.printStackTrace(pWriter);
  }
}
