package atg.dtm;

import atg.nucleus.GenericService;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

/**
 * The UserTransaction component (/atg/dynamo/transaction/UserTransaction):
 * the application's view of the transaction of the calling thread, handed
 * on to the transactionManager.
 */
public class UserTransactionImpl
  extends GenericService
  implements UserTransaction
{
  /**
   * Every method calls this manager, so it must be set before any of them is used.
   */
  TransactionManager mTransactionManager;
  public void setTransactionManager(TransactionManager pTM) { mTransactionManager = pTM; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  /**
   * Begins a transaction for the calling thread, through the manager.
   */
  public void begin() throws NotSupportedException, SystemException { getTransactionManager().begin(); }

  public void commit()
    throws RollbackException, HeuristicMixedException, HeuristicRollbackException,
           SecurityException, IllegalStateException, SystemException
  {
    getTransactionManager().commit();
  }

  public void rollback() throws IllegalStateException, SecurityException, SystemException
  {
    getTransactionManager().rollback();
  }

  public void setRollbackOnly() throws IllegalStateException, SystemException
  {
    getTransactionManager().setRollbackOnly();
  }

  /**
   * Returns a javax.transaction.Status code for the calling thread's transaction.
   */
  public int getStatus() throws SystemException { return getTransactionManager().getStatus(); }

  /**
   * Applies to transactions the calling thread begins afterwards.
   */
  public void setTransactionTimeout(int pSeconds) throws SystemException
  {
    getTransactionManager().setTransactionTimeout(pSeconds);
  }
}
