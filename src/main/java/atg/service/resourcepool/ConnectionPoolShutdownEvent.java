package atg.service.resourcepool;

import java.util.EventObject;

/**
 * Sent by a JDBCConnectionPool to its ConnectionPoolShutdownListeners when
 * it stops.
 */
public class ConnectionPoolShutdownEvent
  extends EventObject
{
  /**
   * EventObject rejects a null source with IllegalArgumentException, so a pool must always be
   * given.
   */
  public ConnectionPoolShutdownEvent(JDBCConnectionPool pSource)
  {
    super(pSource);
  }

  /** Returns the pool that stopped */
  public JDBCConnectionPool getConnectionPool()
  {
    // The cast holds because the only constructor takes a JDBCConnectionPool.
    return (JDBCConnectionPool) getSource();
  }
}
