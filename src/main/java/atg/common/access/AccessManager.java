package atg.common.access;

import java.io.PrintStream;

/**
 * The AccessManager is the abstract base class for database access managers.
 * 
 */
public abstract class AccessManager
    implements DBMSTypes
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/access/AccessManager.java#2 $$Change: 878943 $";

  protected boolean mIsLoggingEnabled = false;
  /**
   * Log output goes to standard output unless setLogInfoStream replaces it.
   */
  protected PrintStream mOut = System.out;

  //--------------------------------------------------------------------------
  // COMPONENT INTERFACE METHODS

  //-------------------------------------
  /**
   *
   * Initialize this instance of the access layer.
   *
   */
  public abstract void init( AccessConfig iConfig )
    throws AccessException;

  //-------------------------------------
  /*
   *
   * Close all the open connections.
   *
   */
  public abstract void close();

  //-------------------------------------
  /*
   *
   * Returns the internal ResourcePool Object.
   *
   */
  public abstract ResourcePool getPool();

  //-------------------------------------
  /*
   *
   * Gets a single transaction.
   *
   */
  public abstract Transaction getTransaction()
    throws AccessException;

  //-------------------------------------
  /*
   *
   * Gets a single atomic transaction.  By default this is the same as
   * getTransaction().
   *
   */
  public Transaction getAtomicTransaction()
    throws AccessException
  {
    // Subclasses that need a distinct atomic transaction override this.
    return getTransaction();
  }

  //-------------------------------------
  public abstract int getDBMSType();

  //-------------------------------------
  /**
   * Returns the SQLDialect applicable to this %AccessManager.
   */
  public abstract SQLDialect dialect();

  //--------------------------------------
  public void setLogInfoStream(PrintStream iOut) { mOut = iOut; }
  public void enableLogging() { mIsLoggingEnabled = true; }
  public void disableLogging() { mIsLoggingEnabled = false; }
  public boolean getLogging() { return mIsLoggingEnabled; }
  //--------------------------------------
  boolean mSQLBasedTransactions = false;
  public void setSQLBasedTransactions(boolean pValue) { mSQLBasedTransactions = pValue; }
  public boolean getSQLBasedTransactions() { return mSQLBasedTransactions; }
  //--------------------------------------

}
