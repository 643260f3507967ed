package atg.core.net;

import java.io.InterruptedIOException;

/**
 * Thrown by {@link TimeoutSocketGetter} when a socket could not be
 * opened within the time allowed.
 */
public class SocketGetterTimeoutException extends InterruptedIOException
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * As an InterruptedIOException, it is also caught by handlers of IOException.
   */
  public SocketGetterTimeoutException(String pMessage)
  {
    super(pMessage);
  }
}
