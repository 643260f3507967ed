package atg.deployment.file;

import atg.core.exception.ContainerException;

//--------------------------------------------------------------------------------
//                  DeploymentTargetException
//--------------------------------------------------------------------------------

public class DeploymentTargetException
  extends ContainerException
{
  //-------------------------------------
  /** Class version string **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/file/DeploymentTargetException.java#2 $$Change: 878943 $";
  
  
  //-------------------------------------
  /** Constructor given a FileDeploymentError **/
  
  public DeploymentTargetException (FileDeploymentError pError)
  {
    // Copies code, stack text and level from a FileDeploymentError; unlike the source exception,
    // no mirrored cause is attached.
    super (pError.getErrorMessage ());
    mErrorCode = pError.getErrorCode ();
    mStackTracePrint = pError.getStackTrace ();
    mErrorLevel = pError.getErrorLevel ();
  }
  
  //-------------------------------------
  /** Constructor that takes an error code **/
  
  public DeploymentTargetException (String pErrorCode)
  {
    // The message stays null; the error level keeps its default of 4.
    mErrorCode = pErrorCode;
  }
  
  //-------------------------------------
  /** Constructor that takes an error code and message **/
  
  public DeploymentTargetException (String pErrorCode, String pStr)
  {
    super (pStr);
    mErrorCode = pErrorCode;
  }
  
  //-------------------------------------
  /** Constructor that takes an error code, message, and error level **/
  
  public DeploymentTargetException (String pErrorCode, String pStr, int pErrorLevel)
  {
    super (pStr);
    mErrorCode = pErrorCode;
    // The level defaults to 4, the same level the receiver treats as critical, unless set here or
    // via the setter.
    mErrorLevel = pErrorLevel;
  }
  
  //-------------------------------------
  /** Constructor that takes an error code, message, and printed stack trace **/
  
  public DeploymentTargetException (String pErrorCode, String pStr, String pStackTracePrint)
  {
    super (pStr);
    mErrorCode = pErrorCode;
    // The stack text is only stored; this class does not print it.
    mStackTracePrint = pStackTracePrint;
  }
  
  //-------------------------------------
  /** Constructor that takes an error code, and wrapped exception **/
  
  public DeploymentTargetException (String pErrorCode, Throwable pSourceException)
  {
    super (pSourceException);
    mErrorCode = pErrorCode;
  }
  
  //-------------------------------------
  /** Constructor that takes an error code, message, and wrapped exception **/
  
  public DeploymentTargetException (String pErrorCode, String pStr, Throwable pSourceException)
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
}
