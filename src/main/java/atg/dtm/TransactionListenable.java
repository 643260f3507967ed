package atg.dtm;

import javax.transaction.TransactionManager;

/**
 *
 * This interface allows you to listen for starts, commits, and rollbacks
 * in the system.
 **/
public interface TransactionListenable
  extends
    // The transaction manager interface must be implemented
    TransactionManager
{
  //-----------------
  // STATIC VARIABLES
  //-----------------

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dtm/TransactionListenable.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Bean methods, used with JavaBeans to manage properties.
  //-------------------------------------

  /**
   * Set the list of TransactionManagerListeners. listeners will be
   * called when a transaction is started, committed, or rolled back.
   *
   * @param pTransactionManagerListeners array of listeners
   **/
  void setTransactionManagerListeners(TransactionManagerListener[] pTransactionManagerListeners);

  //----------------------------------------
  /**
   * Return the TransactionManagerListeners that are configured in
   * this TransactionManager.  This includes both the set
   * TransactionManagerListeners and the programmatically added
   * TransactionManagerListeners.
   *
   * @return listeners
   **/
  TransactionManagerListener[] getTransactionManagerListeners();

  //----------------------------------------
  /**
   * Add listener to the table of TransactionManagerListeners that
   * get notified when transactions are started, committed or
   * rolled back.
   *
   * @param pTransactionManagerListener added listener
   **/
  void addTransactionManagerListener(TransactionManagerListener pTransactionManagerListener);

  //----------------------------------------
  /**
   * Remove listener from the table of TransactionManagerListeners that
   * is used to notify listeners of transaction start, commit, or
   * rollback.
   *
   * @param pTransactionManagerListener listener to remove
   **/
  void removeTransactionManagerListener(TransactionManagerListener pTransactionManagerListener);

} // end interface
