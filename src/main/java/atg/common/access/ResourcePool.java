package atg.common.access;

import java.sql.Connection;

/**
 * The pool of database connections an AccessManager draws its
 * transactions from, sized by the AccessConfig it was initialized with
 * (poolMin, poolMax, poolMaxFree).
 */
public interface ResourcePool
{
  /**
   * Takes a connection out of the pool, opening one if none is free and
   * the pool is below its maximum.
   */
  public Connection checkOut()
    throws AccessException;

  /**
   * Returns a connection to the pool; it is closed if the pool already
   * holds its maximum of free connections.
   */
  public void checkIn(Connection pConnection);
}
