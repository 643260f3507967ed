package atg.core.net;

import java.io.InterruptedIOException;

/**
 * Thrown by {@link TimeoutSocketGetter} when a socket could not be
 * opened within the time allowed.
 */
public class SocketGetterTimeoutException extends InterruptedIOException
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/net/SocketGetterTimeoutException.java#2 $$Change: 878943 $";

  public SocketGetterTimeoutException(String pMessage)
  {
    super(pMessage);
  }
}
