package atg.common.access;

import java.sql.Connection;

/**
 * A unit of work on one pooled connection, given out by
 * {@link AccessManager#getTransaction}. It ends with commit or rollback,
 * after which close returns the connection to the pool.
 */
public interface Transaction
{
  /** Returns the connection the transaction works on. */
  public Connection getConnection();

  /** Commits the work of the transaction. */
  public void commit()
    throws AccessException;

  /** Rolls back the work of the transaction. */
  public void rollback()
    throws AccessException;

  /** Ends the transaction and returns its connection to the pool. */
  public void close();
}
