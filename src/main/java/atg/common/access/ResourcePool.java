package atg.common.access;

import java.sql.Connection;

/**
 * The pool of database connections an AccessManager draws its
 * transactions from, sized by the AccessConfig it was initialized with
 * (poolMin, poolMax, poolMaxFree).
 */
public interface ResourcePool
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/access/ResourcePool.java#1 $";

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

  /**
   * Returns the number of connections free in the pool.
   */
  public int getNumFree();
}
