package atg.service.perfmonitor;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Times operations of the code. Code marks each operation with the static
 * methods
 * <pre>
 *   PerformanceMonitor.startOperation("Query", sql);
 *   ...
 *   PerformanceMonitor.endOperation("Query", sql);    // or cancelOperation
 * </pre>
 * which keep a stack of the operations of each thread. In NORMAL mode only
 * the stack is kept (it tells what each thread is doing); in TIME mode the
 * execution time of each operation and parameter is also gathered into a
 * PerformanceHashtable per operation; in MEMORY mode the change of free
 * memory as well. With mode DISABLED, or when no PerformanceMonitor
 * component exists, the calls do nothing.
 */
public class PerformanceMonitor
  extends GenericService
{
  /** No monitoring */
  public static final int DISABLED = 0;
  /** The stack of operations of each thread is kept */
  public static final int NORMAL = 1;
  /** The execution times are gathered too */
  public static final int TIME = 2;
  /** The execution times and memory use are gathered too */
  public static final int MEMORY = 3;

  /** The monitor the static methods use: the last one created */
  static volatile PerformanceMonitor sPerformanceMonitor;

  //-------------------------------------
  public PerformanceMonitor()
  {
    // Each construction replaces the static monitor, so the static methods use the monitor created
    // last.
    sPerformanceMonitor = this;
  }

  /** Returns the monitor the static methods use, or null */
  public static PerformanceMonitor getPerformanceMonitor()
  {
    return sPerformanceMonitor;
  }

  //-------------------------------------
  // Properties
  //-------------------------------------

  volatile int mMode = DISABLED;
  /** Sets the mode: DISABLED, NORMAL, TIME or MEMORY */
  public void setMode(int pMode)
  {
    if (pMode < DISABLED || pMode > MEMORY)
      throw new IllegalArgumentException("Unknown performance monitor mode " + pMode);
    // Disabling drops every thread stack, because end calls are ignored from then on and would
    // never pop them.
    if (pMode == DISABLED) mThreadStackHash.clear();
    mMode = pMode;
  }
  public int getMode() { return mMode; }

  boolean mVerbose;
  /** Sets whether each end of an operation is logged */
  public void setVerbose(boolean pVerbose) { mVerbose = pVerbose; }
  public boolean getVerbose() { return mVerbose; }

  boolean mIncludeNestedOperations = true;
  /**
   * Sets whether the time of an operation includes the operations nested in
   * it; if false, the time of nested operations is taken off.
   */
  public void setIncludeNestedOperations(boolean pInclude) { mIncludeNestedOperations = pInclude; }
  public boolean getIncludeNestedOperations() { return mIncludeNestedOperations; }

  int mInitialStackPoolSize = 10;
  public void setInitialStackPoolSize(int pSize) { mInitialStackPoolSize = pSize; }
  public int getInitialStackPoolSize() { return mInitialStackPoolSize; }

  int mInitialStackDataPoolSize = 100;
  public void setInitialStackDataPoolSize(int pSize) { mInitialStackDataPoolSize = pSize; }
  public int getInitialStackDataPoolSize() { return mInitialStackDataPoolSize; }

  int mInitialPerformanceDataPoolSize = 100;
  public void setInitialPerformanceDataPoolSize(int pSize) { mInitialPerformanceDataPoolSize = pSize; }
  public int getInitialPerformanceDataPoolSize() { return mInitialPerformanceDataPoolSize; }

  String[] mExcludeServers;
  /** Sets names of servers on which the monitor stays disabled */
  public void setExcludeServers(String[] pServers) { mExcludeServers = pServers; }
  public String[] getExcludeServers() { return mExcludeServers; }

  volatile Thread[] mExcludedThreads;
  /** Sets threads whose operations are not monitored */
  public void setExcludedThreads(Thread[] pThreads) { mExcludedThreads = pThreads; }
  public Thread[] getExcludedThreads() { return mExcludedThreads; }

  String mDataMBeanInfoPath;
  public void setDataMBeanInfoPath(String pPath) { mDataMBeanInfoPath = pPath; }
  public String getDataMBeanInfoPath() { return mDataMBeanInfoPath; }

  String mHashtableMBeanInfoPath;
  public void setHashtableMBeanInfoPath(String pPath) { mHashtableMBeanInfoPath = pPath; }
  public String getHashtableMBeanInfoPath() { return mHashtableMBeanInfoPath; }

  /** Operation name to its PerformanceHashtable */
  Hashtable<String, PerformanceHashtable> mPerformanceHash = new Hashtable<String, PerformanceHashtable>();
  public Hashtable getPerformanceHash() { return mPerformanceHash; }

  /** Thread to its stack of PerformanceStackData */
  Hashtable<Thread, Stack<PerformanceStackData>> mThreadStackHash = new Hashtable<Thread, Stack<PerformanceStackData>>();
  public Hashtable getThreadStackHash() { return mThreadStackHash; }

  /** Returns the statistics of an operation, or null */
  public Object getElement(String pName) { return mPerformanceHash.get(pName); }

  public boolean isElementBound(String pName) { return mPerformanceHash.containsKey(pName); }

  /** Puts the statistics of an operation (a PerformanceHashtable) in place */
  public void putElement(String pName, Object pElement)
  {
    if (pElement instanceof PerformanceHashtable) mPerformanceHash.put(pName, (PerformanceHashtable) pElement);
  }

  //-------------------------------------
  // GenericService
  //-------------------------------------

  public void doStartService() throws ServiceException
  {
    // Starting makes this the static monitor again, even if another monitor was constructed later.
    sPerformanceMonitor = this;
    String server = System.getProperty("atg.dynamo.server.name");
    if (mExcludeServers != null && server != null) {
      for (String s : mExcludeServers) {
        if (server.equals(s)) {
          // Only the field is set, bypassing setMode, so thread stacks are not cleared here; a
          // later setMode can enable monitoring again.
          mMode = DISABLED;
          if (isLoggingInfo()) logInfo("Performance monitoring disabled on excluded server " + server);
        }
      }
    }
  }

  public void doStopService() throws ServiceException
  {
    // Only the thread stacks are dropped; the gathered statistics stay.
    mThreadStackHash.clear();
  }

  /** Clears all gathered statistics */
  public void resetPerformanceData()
  {
    for (PerformanceHashtable h : mPerformanceHash.values()) h.reset();
  }

  /** Admin page action: clears the statistics and shows the page again */
  public void handleReset(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws IOException
  {
    resetPerformanceData();
    // Redirecting to the same URI means a reload shows the page rather than resetting again.
    pResponse.sendRedirect(pRequest.getRequestURI());
  }

  //-------------------------------------
  // Static API
  //-------------------------------------

  /** Returns true if a monitor exists and its mode is not DISABLED */
  public static boolean isEnabled()
  {
    PerformanceMonitor pm = sPerformanceMonitor;
    return pm != null && pm.mMode != DISABLED;
  }

  /** Marks the start of an operation with no parameter */
  public static void startOperation(String pOpName)
  {
    startOperation(pOpName, null);
  }

  /** Marks the start of an operation with a parameter (e.g. the SQL run) */
  public static void startOperation(String pOpName, String pParameter)
  {
    // The static field is read once into a local, so a monitor swapped in meanwhile cannot change
    // between the check and the call.
    PerformanceMonitor pm = sPerformanceMonitor;
    if (pm != null && pm.mMode != DISABLED) pm.start(pOpName, pParameter);
  }

  /**
   * Ends the operation on top of the thread's stack, whatever it is.
   */
  public static void endOperation()
  {
    PerformanceMonitor pm = sPerformanceMonitor;
    // With no name and no check, this pops whatever is on top; an empty or missing stack is
    // ignored.
    if (pm != null && pm.mMode != DISABLED) pm.end(null, null, false, false);
  }

  /** Ends the operation with no parameter */
  public static void endOperation(String pOpName)
  {
    endOperation(pOpName, null);
  }

  /**
   * Ends the operation, recording its statistics.
   *
   * @exception PerfStackMismatchException if it is not the current operation of the thread
   */
  public static void endOperation(String pOpName, String pParameter)
  {
    PerformanceMonitor pm = sPerformanceMonitor;
    if (pm != null && pm.mMode != DISABLED) pm.end(pOpName, pParameter, true, false);
  }

  /**
   * Ends the operation like endOperation(String, String), but a mismatch is
   * logged through pLogger (if given) instead of thrown.
   */
  public static void endOperation(String pOpName, String pParameter, ApplicationLogging pLogger)
  {
    try {
      endOperation(pOpName, pParameter);
    }
    catch (PerfStackMismatchException exc) {
      // Only mismatches are caught. With no logger, the warning is dropped.
      if (pLogger != null && pLogger.isLoggingWarning()) pLogger.logWarning(exc.getMessage());
    }
  }

  /** Cancels the operation with no parameter */
  public static void cancelOperation(String pOpName)
  {
    cancelOperation(pOpName, null);
  }

  /**
   * Takes the operation off the thread's stack without recording it (used
   * when it failed).
   *
   * @exception PerfStackMismatchException if it is not the current operation of the thread
   */
  public static void cancelOperation(String pOpName, String pParameter)
  {
    PerformanceMonitor pm = sPerformanceMonitor;
    if (pm != null && pm.mMode != DISABLED) pm.end(pOpName, pParameter, true, true);
  }

  //-------------------------------------
  // Implementation
  //-------------------------------------

  boolean isExcluded(Thread pThread)
  {
    Thread[] excluded = mExcludedThreads;
    if (excluded != null)
      for (Thread t : excluded) if (t == pThread) return true;
    return false;
  }

  void start(String pOpName, String pParameter)
  {
    Thread thread = Thread.currentThread();
    // Excluded threads push nothing, and end returns early for them too, so starts and ends stay
    // paired.
    if (isExcluded(thread)) return;
    Stack<PerformanceStackData> stack = mThreadStackHash.get(thread);
    // Each stack is used only by its own thread, and only that thread puts its key, so the
    // get-then-put and the Stack calls do not race.
    if (stack == null) mThreadStackHash.put(thread, stack = new Stack<PerformanceStackData>());
    PerformanceStackData data = new PerformanceStackData(pOpName, pParameter);
    data.markStartTime();
    // Free memory is recorded only in MEMORY mode; in other modes it is left unset.
    if (mMode == MEMORY) data.markFreeMemory();
    stack.push(data);
  }

  void end(String pOpName, String pParameter, boolean pCheck, boolean pCancel)
  {
    Thread thread = Thread.currentThread();
    if (isExcluded(thread)) return;
    Stack<PerformanceStackData> stack = mThreadStackHash.get(thread);
    // With nothing on the stack, a checked end throws with "none" as the current operation; an
    // unchecked end is ignored.
    if (stack == null || stack.isEmpty()) {
      if (pCheck)
        throw new PerfStackMismatchException(null, new PerformanceStackData(pOpName, pParameter));
      return;
    }
    PerformanceStackData data = stack.peek();
    // The check comes before the pop, so on a mismatch the stack is left unchanged.
    if (pCheck) data.assertMatchesExpected(pOpName, pParameter);
    stack.pop();
    // Empty stacks are removed so that finished threads do not stay as keys.
    if (stack.isEmpty()) mThreadStackHash.remove(thread);
    // A cancel, or NORMAL mode, stops here: the stack is kept right, but no statistics are
    // recorded.
    if (pCancel || mMode < TIME) return;

    long elapsed = System.currentTimeMillis() - data.getStartTime();
    // Memory used in KB is free memory at the start minus free memory now. 50000 KB free at the
    // start and 49000 KB now gives 1000 KB.
    double memory = (mMode == MEMORY) ?
      data.getFreeMemory() - Runtime.getRuntime().freeMemory() / 1024.0 : 0;
    if (!stack.isEmpty()) {
      PerformanceStackData outer = stack.peek();
      if (!mIncludeNestedOperations) {
        // The outer operation's time and memory exclude this nested one
        outer.increaseStartTime(elapsed);
        if (mMode == MEMORY) outer.decreaseFreeMemory(memory);
      }
    }
    String op = data.getOperation();
    PerformanceHashtable table = mPerformanceHash.get(op);
    // Double-checked creation under the Hashtable's own lock, which put also takes, so threads
    // ending the same new operation share one table.
    if (table == null) {
      synchronized (mPerformanceHash) {
        table = mPerformanceHash.get(op);
        if (table == null) mPerformanceHash.put(op, table = new PerformanceHashtable(op));
      }
    }
    // A null parameter is stored under "", since a Hashtable cannot hold a null key.
    String param = (data.getParameter() == null) ? "" : data.getParameter();
    PerformanceData stats = table.getOrCreate(param);
    stats.increaseTotalExecutionTime(elapsed);
    if (mMode == MEMORY) stats.increaseTotalMemoryRequired(memory);
    if (mVerbose && isLoggingInfo())
      logInfo(op + (param.length() == 0 ? "" : " (" + param + ")") + ": " + elapsed + " ms");
  }
}
