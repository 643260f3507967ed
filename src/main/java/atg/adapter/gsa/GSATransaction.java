package atg.adapter.gsa;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;

/**
 * The part a SQL repository plays in one JTA transaction: it hands out
 * the connections of the repository's data source inside the
 * transaction, and remembers the items written or removed in it, which
 * it drops from their item caches when the transaction ends (committed
 * or rolled back), so that no cache keeps a state the database does not
 * have.
 */
public class GSATransaction
  implements Synchronization
{
  GSARepository mRepository;
  Transaction mTransaction;
  List mInvalidations = new ArrayList();
  int mStatus = Status.STATUS_ACTIVE;

  /** The state of pRepository in pTransaction */
  public GSATransaction(GSARepository pRepository, Transaction pTransaction)
  {
    mRepository = pRepository;
    mTransaction = pTransaction;
  }

  public GSARepository getRepository() { return mRepository; }
  public Transaction getTransaction() { return mTransaction; }

  /** Returns the status the transaction ended with, or STATUS_ACTIVE */
  public int getStatus() { return mStatus; }

  /**
   * Returns a connection of the data source; inside the transaction the
   * data source takes part in it.
   */
  public Connection getConnection()
    throws SQLException
  {
    return mRepository.getDataSource().getConnection();
  }

  /** Drops the item pId of pDesc from its cache when the transaction ends */
  public synchronized void invalidateAtEnd(GSAItemDescriptor pDesc, String pId)
  {
    mInvalidations.add(new Object[] { pDesc, pId });
  }

  public void beforeCompletion()
  {
  }

  /** Drops the items written in the transaction from their caches */
  public void afterCompletion(int pStatus)
  {
    mStatus = pStatus;
    Object[] invalidations;
    synchronized (this) {
      invalidations = mInvalidations.toArray();
      mInvalidations.clear();
    }
    for (int i = 0; i < invalidations.length; i++) {
      Object[] entry = (Object[]) invalidations[i];
      ((GSAItemDescriptor) entry[0]).removeItemFromCache((String) entry[1]);
    }
    if (pStatus == Status.STATUS_COMMITTED) mRepository.sendCacheEvents(invalidations);
    mRepository.removeGSATransaction(mTransaction);
  }

  public String toString()
  {
    return "GSATransaction(" + mRepository.getRepositoryName() + ", " + mTransaction + ")";
  }
}
