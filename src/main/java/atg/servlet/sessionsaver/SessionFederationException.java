/*
 * ServletException subtype with only a no-argument and a message constructor, so handlers of
 * ServletException also catch it.
 */
package atg.servlet.sessionsaver;

import javax.servlet.ServletException;

public class SessionFederationException extends ServletException
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SessionFederationException.java#2 $$Change: 878943 $";
  
  public SessionFederationException() {}
  
  public SessionFederationException(String pString)
  {
    super(pString);
  }
}
