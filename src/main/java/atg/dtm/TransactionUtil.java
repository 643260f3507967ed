package atg.dtm;

import atg.repository.RepositoryException;

import javax.transaction.TransactionManager;

/**
 * A set of utility classes to access data in transactions.
 */
public class TransactionUtil {

  /**
   *  Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dtm/TransactionUtil.java#2 $$Change: 878943 $";

  /**
   * Allows special handling of a transaction. 
   */
  public static abstract class TransactionAction<E extends Exception>
    extends TypedTransactionAction<E, Object> { 
  }
  
  /**
   * Allows special handling of a transaction. 
   */
  public static abstract class RepositoryTransactionAction<T>
    extends TypedTransactionAction<RepositoryException, T> { 

    /**
     * Demarcation failures are rethrown as RepositoryException, so callers handle a single checked
     * exception type.
     */
    @Override
    protected void handleBeginTransactionDemarcationException(
      TransactionDemarcationException pTde)
      throws RepositoryException {
      throw new RepositoryException(pTde);
    }

    @Override
    protected void handleEndTransactionDemarcationException(
      TransactionDemarcationException pTde)
      throws RepositoryException {
      throw new RepositoryException(pTde);
    }
  }

  /**
   * Allows special handling of a transaction. 
   */
  public static abstract class TypedTransactionAction<E extends Exception, T> { 

    /**
     * Does something specific within a transaction.
     * Subclasses should throw their own type of exception
     * if something unexpected happens.
     * @throws E If the subclass needs to throw an exception
     * @return Any value the action produces
     */
    protected abstract T doInTransaction()
      throws E;

    /**
     * @return The transaction attribute for doing the action.
     */
    protected int getTransactionAttribute() {
      // The default transaction attribute passed to TransactionDemarcation.begin. Subclasses
      // override this method to use another value.
      return 3;
    }

    /**
     * Starts a transaction, does the action and finishes the
     * transaction regardless.
     * @return The return value of the actions
     * @throws E if the subclass needed to throw an exception
     * @param pTM the transaction manager to use in order to
     *   set the transaction
     */
    public T doWithTransaction(TransactionManager pTM)
      throws E {
      // Set to true only after doInTransaction returns normally. If the action throws, it stays
      // false.
      boolean bCompleted = false;
      TransactionDemarcation td = new TransactionDemarcation();
      T objResult = null;
      try {
        td.begin(pTM, getTransactionAttribute());
        objResult = doInTransaction();
        // Works if we get this far.
        bCompleted = true;
      } catch (TransactionDemarcationException tde) {
        // The handler may throw E. If it returns instead, the method returns null.
        handleBeginTransactionDemarcationException(tde);
      } finally {
        try {
          // This runs after success, after a begin failure and after an exception from the action
          // alike, so the demarcation is always ended.
          td.end(shouldRollBack(td, bCompleted, objResult));
        } catch (TransactionDemarcationException tde) {
          // Only bother if it works.  If we've already
          // gotten an exception, then this is unimportant.
          if (bCompleted) {
            handleEndTransactionDemarcationException(tde);
          }
        }
      }
      // This is null when begin failed and the handler returned without throwing.
      return objResult;
    }

    /**
     * Declares whether the transaction should roll back.
     * Transaction will be ended whether or not pCompleted
     * is true.
     * @param pTD The transaction demarcation from when 
     *        the transaction was started
     * @param pCompleted false if the operation didn't complete
     * @param pResult The result of the attempt.  This
     *        is useful in determining if a specific return
     *        value indicates the need to roll back.
     * @return false if no roll back is needed
     */
    protected boolean shouldRollBack(
      TransactionDemarcation pTD, 
      boolean pCompleted,
      T pResult) {
      // Rolls back only a transaction this demarcation created and only when the action did not
      // complete. A transaction that was merely joined is left to its owner.
      return pTD.isTransactionCreated()
             && !pCompleted;
    }

    protected abstract void handleBeginTransactionDemarcationException(
      TransactionDemarcationException pTde)
      throws E;

    protected abstract void handleEndTransactionDemarcationException(
      TransactionDemarcationException pTde)
      throws E;
  }
}
