package atg.common.access;

/**
 * This is a class that contains a low level jdbc DBMS %exception.  %Records that
 * error.  Presentation to the screen should be handled by the UI.
 * 
 */
public class AccessException
  extends Exception
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/access/AccessException.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Empty Constructor
   */
  public AccessException()
  {
    super( );
  }

  //-------------------------------------
  /**
   * Constructor
   */
  public AccessException(String s)
  {
    super( s );
  }

  //-------------------------------------
  /**
   * Descriptive Error Message
   */
  public String errorMessage(String pContext)
  {
    // The message is wrapped in PRE tags so it can be shown inside HTML.
    return "A database error occurred while " + pContext + ": <PRE>" +
        toString() + "</PRE>.";
  }

} // end of AccessException class
