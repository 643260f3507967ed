package atg.deployment.file;

import atg.core.exception.ContainerException;
import atg.deployment.DistributedDeploymentException;

import java.io.PrintStream;
import java.io.PrintWriter;

//--------------------------------------------------------------------------------

public class DeploymentSourceException
  extends DistributedDeploymentException
{
  //-------------------------------------
  /** Class version string **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/file/DeploymentSourceException.java#2 $$Change: 878943 $";
  
  
  //-------------------------------------
  /** Constructor given a FileDeploymentError **/
  
  public DeploymentSourceException (FileDeploymentError pError)
  {
    // Copies code, stack text and level from the remote error so it can be rethrown locally.
    super (pError.getErrorMessage ());
    
    mErrorCode = pError.getErrorCode ();
    mStackTracePrint = pError.getStackTrace ();
    mErrorLevel = pError.getErrorLevel ();
    // The mirrored exception prints the stack trace text that came with the remote error instead
    // of a local one, so a remote failure shows where it happened.
    setSourceException (new MirroredDeploymentTargetException (this));
  }
  
  //-------------------------------------
  /** Constructor that takes an error code **/
  
  public DeploymentSourceException (String pErrorCode)
  {
    // The message stays null; getPrintableMessage then prints "null" for it.
    mErrorCode = pErrorCode;
  }
  
  //-------------------------------------
  /** Constructor that takes an error code and message **/
  
  public DeploymentSourceException (String pErrorCode, String pStr)
  {
    super (pStr);
    mErrorCode = pErrorCode;
  }
  
  //-------------------------------------
  /** Constructor that takes an error code, message, and error level **/
  
  public DeploymentSourceException (String pErrorCode, String pStr, int pErrorLevel)
  {
    super (pStr);
    mErrorCode = pErrorCode;
    mErrorLevel = pErrorLevel;
  }
  
  //-------------------------------------
  /** Constructor that takes an error code, message, error level, and wrapped exception **/
  
  public DeploymentSourceException (String pErrorCode, String pStr, int pErrorLevel, Throwable pSourcException)
  {
    super (pStr, pSourcException);
    mErrorCode = pErrorCode;
    mErrorLevel = pErrorLevel;
  }
  
  //-------------------------------------
  /** Constructor that takes an error code, message, and printed stack trace **/
  
  public DeploymentSourceException (String pErrorCode, String pStr, String pStackTracePrint)
  {
    super (pStr);
    mErrorCode = pErrorCode;
    mStackTracePrint = pStackTracePrint;
    // Only this constructor and the error-based one attach a mirror; the others keep the ordinary
    // local stack trace.
    setSourceException (new MirroredDeploymentTargetException (this));
  }
  
  //-------------------------------------
  /** Constructor that takes an error code, and wrapped exception **/
  
  public DeploymentSourceException (String pErrorCode, Throwable pSourceException)
  {
    super (pSourceException);
    mErrorCode = pErrorCode;
  }
  
  //-------------------------------------
  /** Constructor that takes an error code, message, and wrapped exception **/
  
  public DeploymentSourceException (String pErrorCode, String pStr, Throwable pSourceException)
  {
    super (pStr, pSourceException);
    mErrorCode = pErrorCode;
  }
  
  //-------------------------------------
  // error level 
  
  int mErrorLevel = 4;
  public void setErrorLevel (int pErrorLevel) { mErrorLevel = pErrorLevel; }
  public int getErrorLevel () { return (mErrorLevel); }
  
  //-------------------------------------
  // error code
  
  String mErrorCode = null;
  public void setErrorCode (String pErrorCode) { mErrorCode = pErrorCode; }
  public String getErrorCode () { return (mErrorCode); }
  
  //-------------------------------------
  // Stack trace
  
  String mStackTracePrint = null;
  public void setStackTracePrint (String pStackTracePrint) { mStackTracePrint = pStackTracePrint; }
  public String getStackTracePrint () { return (mStackTracePrint); }
  
  //-------------------------------------
  // printable message
  
  public String getPrintableMessage ()
  {
    // Example: code "x", level 4, message "m" gives "x: level 4: m".
    return (getErrorCode () + ": level " + getErrorLevel () + ": " + getMessage ());
  }
  
  
  //------------------------------------------------------------------------
  /** extends ContainerException to print out the remote stack trace **/
  
  class MirroredDeploymentTargetException
    extends ContainerException
  {
    //---------------------------------------
    /** Class version string */
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/file/DeploymentSourceException.java#2 $$Change: 878943 $";

    //---------------------------------------
    // Members ...
    
    DeploymentSourceException mSource = null;
  
    //---------------------------------------
    // Constructor ...
    
    MirroredDeploymentTargetException (DeploymentSourceException pSource)
    {
      // Built during the outer constructor, after the code and level fields are set, so the
      // printable message already includes them.
      super (pSource.getPrintableMessage ());
      mSource = pSource;
    }
  
    //---------------------------------------
    // Override the printstack trace ...
    
    public void printStackTrace (PrintStream pStream, boolean pDisplaySource)
    {
      pStream.println (getMessage ());
      // Prints "null" when no stack trace text was given.
      pStream.print (mSource.getStackTracePrint ());
    }
    
    public void printStackTrace (PrintWriter pWriter, boolean pDisplaySource)
    {
      pWriter.println (getMessage ());
      pWriter.print (mSource.getStackTracePrint ());
    }
    
    public String toString (boolean pDisplaySource)
    { 
      // The message and the remote trace are joined by a newline; a missing trace shows as "null".
      return (getMessage () + "\n" + mSource.getStackTracePrint ());
    }
    
  }
    
}
