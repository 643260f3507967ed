package atg.test.jdbctest;

import atg.service.resourcepool.JDBCConnectionPool;

/**
 * Provides a base implementation for test threads which perform
 * jdbc transactions
 */

public class TransactionThread extends Thread {
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/test/jdbctest/TransactionThread.java#2 $$Change: 878943 $";

  /**
   * The statement generator service used to retrieve the jdbc statements
   */
  JDBCStatementGenerator statementGen;

  /**
   * The tracker used to track transactional performance
   */
  JDBCTransTracker transTracker;
  
  /**
   * The jdbc connection pool which will be used by the threads to get
   * a jdbc connection.
   */
  JDBCConnectionPool connectionPool;

  /**
   * Controls whether a thread has been flagged to quit.
   */
  boolean quitFlag = false;

  /**
   * reuseConn tells thread whether or not it should call checkin and
   * checkout to manage its connections, or create and destroy a
   * connection at the beginning and end of each transaction.
   */
  boolean reuseConn = false;

    /**
   * constructor taking the generator, tracker, pool and reuse setting
   */
  public TransactionThread(JDBCStatementGenerator pGen
          ,JDBCTransTracker pTracker, JDBCConnectionPool pPool
          ,boolean pReuse) {
    statementGen = pGen;
    transTracker = pTracker;
    connectionPool = pPool;
    reuseConn = pReuse;
  }

  /**
   * null constructor
   */
  public TransactionThread () {
      
  }

  /**
   * do nothing implementation of run. Just put the thread
   * into a "busy wait" and only quit when the quitFlag gets set to true
   */
  public void run(){
    // Spins without sleeping until quit is called; subclasses replace this with a transaction
    // loop.
    while(!quitFlag){
    }
  }

  /**
   * The flag is not volatile, so a running loop may not see this change promptly.
   */
  public void quit() {quitFlag = true;}
  
} // end of class TransactionThread
