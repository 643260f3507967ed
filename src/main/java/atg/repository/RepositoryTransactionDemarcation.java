package atg.repository;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;

import javax.transaction.TransactionManager;

/**
 * A transaction demarcation for repository work in a try-with-resources
 * block: the constructor begins (or joins) a transaction in REQUIRED mode,
 * and close() ends it, committing a transaction it began if setSuccess(true)
 * was called, and rolling it back (or marking a joined one rollback-only)
 * otherwise.
 */
public class RepositoryTransactionDemarcation implements AutoCloseable
{
  TransactionDemarcation mDemarcation = new TransactionDemarcation();
  /**
   * Starts false, so a block that throws or never calls setSuccess(true) ends in a rollback.
   */
  boolean mSuccess;

  /**
   * Begins or joins a transaction.
   * @param pTransactionManager the transaction manager
   * @exception RepositoryException if the transaction cannot be begun
   */
  public RepositoryTransactionDemarcation(TransactionManager pTransactionManager)
    throws RepositoryException
  {
    // A null manager fails here, before any demarcation is begun.
    if (pTransactionManager == null)
      throw new RepositoryException("No transaction manager to demarcate a transaction with");
    try {
      mDemarcation.begin(pTransactionManager, TransactionDemarcation.REQUIRED);
    }
    catch (TransactionDemarcationException e) {
      throw new RepositoryException(e);
    }
  }

  /** Records whether the work succeeded; only then is the transaction committed. */
  public void setSuccess(boolean pSuccess) { mSuccess = pSuccess; }

  /**
   * Ends the transaction: commits it if it was begun here and the work
   * succeeded, else rolls it back or marks it rollback-only.
   * @exception RepositoryException if ending fails
   */
  public void close()
    throws RepositoryException
  {
    try {
      // end takes a rollback flag, so the unset default of mSuccess means rollback.
      mDemarcation.end(!mSuccess);
    }
    catch (TransactionDemarcationException e) {
      throw new RepositoryException(e);
    }
  }
}
