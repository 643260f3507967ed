package atg.test.jdbctest;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.resourcepool.JDBCConnectionPool;
import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePoolException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a JDBC load test: groups of insert, update, select and delete
 * threads work on one table through a connection pool, with statements
 * from a JDBCStatementGenerator, while a JDBCTransTracker counts their
 * transactions. The tracker's test type decides when the test ends: a
 * free test runs until {@link #stopThreads} is called, a timed test stops
 * every group after the tracker's maximum time, and a transaction-limit
 * test stops each group once it has done its number of transactions.
 */
public class JDBCDriverTestService extends GenericService {
  //-------------------------------------
  // properties

  JDBCConnectionPool mConnectionPool;
  public void setConnectionPool(JDBCConnectionPool pPool) { mConnectionPool = pPool; }
  public JDBCConnectionPool getConnectionPool() { return mConnectionPool; }

  JDBCStatementGenerator mStatementGenerator;
  public void setStatementGenerator(JDBCStatementGenerator pGen) { mStatementGenerator = pGen; }
  public JDBCStatementGenerator getStatementGenerator() { return mStatementGenerator; }

  JDBCTransTracker mTransTracker;
  public void setTransTracker(JDBCTransTracker pTracker) { mTransTracker = pTracker; }
  public JDBCTransTracker getTransTracker() { return mTransTracker; }

  int mNumInsertThreads = 1;
  public void setNumInsertThreads(int pNum) { mNumInsertThreads = pNum; }
  public int getNumInsertThreads() { return mNumInsertThreads; }

  int mNumUpdateThreads = 1;
  public void setNumUpdateThreads(int pNum) { mNumUpdateThreads = pNum; }
  public int getNumUpdateThreads() { return mNumUpdateThreads; }

  int mNumSelectThreads = 1;
  public void setNumSelectThreads(int pNum) { mNumSelectThreads = pNum; }
  public int getNumSelectThreads() { return mNumSelectThreads; }

  int mNumDeleteThreads = 0;
  public void setNumDeleteThreads(int pNum) { mNumDeleteThreads = pNum; }
  public int getNumDeleteThreads() { return mNumDeleteThreads; }

  /** True if threads check connections out of the pool rather than make their own */
  boolean mReuseConnections = true;
  public void setReuseConnections(boolean pReuse) { mReuseConnections = pReuse; }
  public boolean getReuseConnections() { return mReuseConnections; }

  /** True if select threads read every column of their results */
  boolean mProcessSelectResults = false;
  public void setProcessSelectResults(boolean pProcess) { mProcessSelectResults = pProcess; }
  public boolean getProcessSelectResults() { return mProcessSelectResults; }

  //-------------------------------------
  // the thread groups

  List<TransactionThread> mInsertThreads = new ArrayList<TransactionThread>();
  List<TransactionThread> mUpdateThreads = new ArrayList<TransactionThread>();
  List<TransactionThread> mSelectThreads = new ArrayList<TransactionThread>();
  List<TransactionThread> mDeleteThreads = new ArrayList<TransactionThread>();

  /** True while a test is running */
  public synchronized boolean isTestRunning() {
    // The stop methods clear the groups, so this turns false once every group has been stopped,
    // even while a thread may still be finishing its last transaction.
    return !(mInsertThreads.isEmpty() && mUpdateThreads.isEmpty() &&
             mSelectThreads.isEmpty() && mDeleteThreads.isEmpty());
  }

  //-------------------------------------
  /**
   * Starts a test: creates the generator's table if it has none yet,
   * resets the tracker's counters and flags, records the start time and
   * starts the thread groups.
   *
   * @exception IllegalStateException if a test is running or the pool,
   * generator or tracker is not set
   */
  public synchronized void startTest() {
    if (isTestRunning())
      throw new IllegalStateException("A test is already running");
    if (mConnectionPool == null || mStatementGenerator == null || mTransTracker == null)
      throw new IllegalStateException("connectionPool, statementGenerator and transTracker must be set");
    // The table must exist before any thread runs statements against it. If it cannot be made,
    // this throws before the tracker or the groups are touched.
    createTable();
    JDBCTransTracker tracker = mTransTracker;
    tracker.setDriverTester(this);
    // Counters and flags are reset before the start time is taken, so counts from an earlier test
    // never mix into this one. A stop time of 0 is what stopThreads reads as not yet recorded.
    tracker.resetQuitFlags();
    tracker.setInsertTransCounter(0);
    tracker.setUpdateTransCounter(0);
    tracker.setSelectTransCounter(0);
    tracker.setDeleteTransCounter(0);
    tracker.setStopTime(0);
    tracker.setStartTime(System.currentTimeMillis());
    if (isLoggingInfo())
      logInfo("Starting JDBC test: " + mNumInsertThreads + " insert, " + mNumUpdateThreads +
              " update, " + mNumSelectThreads + " select, " + mNumDeleteThreads + " delete threads");
    // A count of 0 or less leaves that group empty, and isTestRunning treats an empty group as
    // stopped.
    for (int i = 0; i < mNumInsertThreads; i++)
      mInsertThreads.add(new InsertThread(mStatementGenerator, tracker, mConnectionPool, mReuseConnections));
    for (int i = 0; i < mNumUpdateThreads; i++)
      mUpdateThreads.add(new UpdateThread(mStatementGenerator, tracker, mConnectionPool, mReuseConnections));
    for (int i = 0; i < mNumSelectThreads; i++)
      mSelectThreads.add(new SelectThread(mStatementGenerator, tracker, mConnectionPool, mReuseConnections,
                                          mProcessSelectResults));
    for (int i = 0; i < mNumDeleteThreads; i++)
      mDeleteThreads.add(new DeleteThread(mStatementGenerator, tracker, mConnectionPool, mReuseConnections));
    // Every thread is created before any is started, so the groups are complete if a stop method
    // is called while threads are starting.
    startAll(mInsertThreads);
    startAll(mUpdateThreads);
    startAll(mSelectThreads);
    startAll(mDeleteThreads);
  }

  static void startAll(List<TransactionThread> pThreads) {
    for (TransactionThread thread : pThreads) {
      // Daemon threads do not keep the JVM alive if the service is never stopped.
      thread.setDaemon(true);
      thread.start();
    }
  }

  /** Tells every thread of the group to quit after its transaction, and forgets the group. */
  static void quitAll(List<TransactionThread> pThreads) {
    for (TransactionThread thread : pThreads)
      thread.quit();
    // Clearing the list is what isTestRunning reads as this group having stopped.
    pThreads.clear();
  }

  //-------------------------------------
  /**
   * Stops every thread group and records the tracker's stop time if it
   * has none yet.
   */
  public synchronized void stopThreads() {
    quitAll(mInsertThreads);
    quitAll(mUpdateThreads);
    quitAll(mSelectThreads);
    quitAll(mDeleteThreads);
    // Only the first stop records a time. A later call, such as doStopService after the test
    // ended, keeps it.
    if (mTransTracker != null && mTransTracker.getStoptime() == 0)
      mTransTracker.setStopTime(System.currentTimeMillis());
  }

  public synchronized void stopInsertThreads() { quitAll(mInsertThreads); stopIfDone(); }
  public synchronized void stopUpdateThreads() { quitAll(mUpdateThreads); stopIfDone(); }
  public synchronized void stopSelectThreads() { quitAll(mSelectThreads); stopIfDone(); }
  public synchronized void stopDeleteThreads() { quitAll(mDeleteThreads); stopIfDone(); }

  /** Records the stop time once the last group has stopped. */
  void stopIfDone() {
    // This runs under the caller's lock, and the synchronized stopThreads takes the same lock
    // again. It records the stop time only when the last group ends.
    if (!isTestRunning())
      stopThreads();
  }

  /** Creates the table of a JDBCStatementGeneratorImpl where its test statement finds none. */
  void createTable() {
    if (!(mStatementGenerator instanceof JDBCStatementGeneratorImpl))
      return;
    JDBCStatementGeneratorImpl generator = (JDBCStatementGeneratorImpl)mStatementGenerator;
    try {
      ResourceObject resource = mConnectionPool.checkOut("perfTest");
      try (Statement statement = ((Connection)resource.getResource()).createStatement()) {
        try {
          // An SQLException from the test statement is taken to mean the table is missing.
          statement.executeQuery(generator.getTableTestStatement()).close();
        }
        catch (SQLException e) {
          // The failed query is rolled back first, so the create runs in a fresh transaction. The
          // commit below ends either path.
          statement.getConnection().rollback();
          statement.execute(generator.getTableCreateStatement());
        }
        statement.getConnection().commit();
      }
      finally {
        // The connection goes back to the pool even if creating the table fails.
        mConnectionPool.checkIn(resource);
      }
    }
    catch (SQLException | ResourcePoolException e) {
      // The exception is rethrown unchecked so that startTest ends before any thread starts.
      throw new IllegalStateException("The test table could not be created", e);
    }
  }

  //-------------------------------------
  /** Fills the statement queues of a JDBCStatementGeneratorImpl. */
  public void doStartService() throws ServiceException {
    // The queues are filled when the service starts, before any test. Other generators are left as
    // they are.
    if (mStatementGenerator instanceof JDBCStatementGeneratorImpl)
      ((JDBCStatementGeneratorImpl)mStatementGenerator).fillQueues();
  }

  public void doStopService() throws ServiceException {
    stopThreads();
  }
}
