package atg.dtm;

import java.util.EventListener;

/**
 * Receives TransactionManagerEvents from a TransactionManagerImpl, with one method for each event
 * type: begin, commit, rollback, suspend and resume.
 */
public interface TransactionManagerListener extends EventListener {
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dtm/TransactionManagerListener.java#2 $$Change: 878943 $";

  /**
   * Performed when a transaction is begun.  
   */
  public void transactionBegin(TransactionManagerEvent pEvent);

  /**
   * Performed when a transaction is committed.  
   */
  public void transactionCommit(TransactionManagerEvent pEvent);

  /**
   * Performed when a transaction is rolled back.  
   */
  public void transactionRollback(TransactionManagerEvent pEvent);

  /**
   * Performed when a transaction is suspended.  
   */
  public void transactionSuspend(TransactionManagerEvent pEvent);

  /**
   * Performed when a transaction is resumed.  
   */
  public void transactionResume(TransactionManagerEvent pEvent);

}
