package atg.service.resourcepool;

import java.util.EventListener;

/**
 * Told when a JDBCConnectionPool stops, so it can drop what it holds from
 * the pool.
 */
public interface ConnectionPoolShutdownListener
  extends EventListener
{
  /**
   * pEvent names the stopped pool, so one listener can serve several pools.
   */
  public void connectionPoolShutdown(ConnectionPoolShutdownEvent pEvent);
}
