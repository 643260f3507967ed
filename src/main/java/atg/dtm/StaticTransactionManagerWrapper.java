package atg.dtm;

import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * This class wraps an existing, external transaction manager so that it
 * can be used by the rest of the dynamo components.
 *
 *
 **/
public class
StaticTransactionManagerWrapper
  extends TransactionManagerWrapper 
{
  //-----------------------------------
  /**
   * The ID of this object and methods
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dtm/StaticTransactionManagerWrapper.java#2 $$Change: 878943 $";

  //-----------------------------------
  // member variables
  //-----------------------------------
  /**
   * The actual Transaction Manager that we are wrapping
   **/
  static TransactionManager sTransactionManager;

  //-----------------------------------
  // Constructors
  //-----------------------------------
  //-----------------------------------
  /**
   * Create a Wrapper object
   **/
  public
  StaticTransactionManagerWrapper ()
  {
  } // StaticTransactionManagerWrapper

  //-----------------------------------
  // member methods
  //-----------------------------------
  
  /** Get the Transaction Manager we are wrapping
   **/
  public TransactionManager
  getTransactionManager ()
  {
    // Every instance returns the same class-wide manager, so replacing it through
    // setStaticTransactionManager affects all wrappers at once, including ones already built.
    return sTransactionManager;
  } // getTransactionManager

  /** get the static instance of tm
   **/
  static public TransactionManager
  getStaticTransactionManager ()
  {
    return sTransactionManager;
  } // getStaticTransactionManager

  /** set the static instance of tm
   **/
  static public void
  setStaticTransactionManager (TransactionManager pTransactionManager)
  {
    // No null check is made here; a null manager only shows up later, as a NullPointerException
    // from getTransaction or suspend.
    sTransactionManager = pTransactionManager;
  } // setStaticTransactionManager

  /**
   * Flag whether or not we should use methods on the transaction manager
   * instead of directly commiting/rolling back transactions
   **/
  boolean mUseManagerMethods = false;

  public void
  setUseManagerMethods (boolean pUseManagerMethods)
  {
    mUseManagerMethods = pUseManagerMethods;
  } // setUseManagerMethods

  /**
   * Flag whether or not we should use methods on the transaction manager
   * instead of directly commiting/rolling back transactions
   **/
  public boolean
  getUseManagerMethods ()
  {
    return mUseManagerMethods;
  } // getUseManagerMethods
  
  /**
   * return the transaction associated with the current thread
   **/
  public Transaction
  getTransaction ()
    throws SystemException
  {
    // A null result means no transaction is bound to the calling thread and is passed back
    // unwrapped; otherwise a fresh wrapper is built on each call, so two calls give distinct
    // wrapper objects around one transaction.
    Transaction retValue = getTransactionManager ().getTransaction ();
    if (retValue == null)
      return null;

    return new StaticTransactionWrapper (this, retValue);
  } // getTransaction

  /**
   * suspend the transaction associated with the current thead and disassociate
   * the transaction from the current thread
   **/
  public Transaction
  suspend ()
    throws SystemException
  {
    // The suspend count is raised only when a transaction was actually detached; suspending a
    // thread with no transaction returns null and changes nothing.
    Transaction retValue = getTransactionManager ().suspend ();
    if (retValue != null)
    {
      retValue = new StaticTransactionWrapper (this, retValue);

      incrementTransactionSuspendCount ();

      if (isLoggingDebug ())
        logDebug ("Suspended " + retValue + " from thread " + Thread.currentThread());
    }
    
    return retValue;
  } // suspend
} // class: StaticTransactionManagerWrapper
