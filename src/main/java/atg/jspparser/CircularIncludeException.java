package atg.jspparser;

import java.io.IOException;

/**
 * If there is a circular chain of include directives, this exception is generated.
 */
public class CircularIncludeException extends IOException
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/jspparser/CircularIncludeException.java#2 $$Change: 878943 $";

  /**
   * Create a new CircularIncludeException with the given message.  
   */
  CircularIncludeException (String pMessage)
  {
    // Extends IOException so include failures can be stored on a directive through the same error
    // path as read errors.
    super (pMessage);
  }
}
