package atg.transaction;

import javax.transaction.RollbackException;

/**
 * A resource taking part in a {@link Transaction}.  When the transaction
 * commits, every resource is first asked to prepare; if all agree, each
 * is told to commit, otherwise each is told to abort.  When the
 * transaction rolls back, each resource is told to abort.
 */
public interface TransactionResource {

  /** Vote of {@link #prepare}: the resource is ready to commit */
  public static final int PREPARE_OK = 1;

  /** Vote of {@link #prepare}: the resource made no changes and need not be committed */
  public static final int PREPARE_READ_ONLY = 2;

  /** Vote of {@link #prepare}: the resource cannot commit; the transaction rolls back */
  public static final int PREPARE_ABORT = 0;

  /**
   * Prepares to commit and returns the resource's vote:
   * {@link #PREPARE_OK}, {@link #PREPARE_READ_ONLY} or {@link #PREPARE_ABORT}.
   */
  public int prepare();

  /**
   * Commits the resource's work.
   *
   * @exception RollbackException if the work could not be committed and
   *   was rolled back instead
   */
  public void commit() throws RollbackException;

  /**
   * Rolls back the resource's work.
   */
  public void abort();
}
