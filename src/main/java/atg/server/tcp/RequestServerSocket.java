package atg.server.tcp;

import java.net.Socket;

/**
 * A source of accepted connections: the listening socket of a server.
 */
public interface RequestServerSocket
{
  /**
   * A source control keyword string; the interface's behaviour does not depend on it.
   */
  public static final String CLASS_VERSION =
    "$Id$";

  /**
   * Waits for the next connection.
   * @return the connected socket, or null once the server is shutting down
   */
  public Socket acceptConnection();
}
