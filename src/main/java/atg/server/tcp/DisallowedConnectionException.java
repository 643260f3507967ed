/*
 * Checked exception with an optional message, so callers must declare or catch it.
 */
package atg.server.tcp;

public class DisallowedConnectionException extends Exception
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/server/tcp/DisallowedConnectionException.java#2 $$Change: 878943 $";
  
  public DisallowedConnectionException() {}
  
  public DisallowedConnectionException(String pMessage)
  {
    super(pMessage);
  }
}
