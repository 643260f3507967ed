package atg.repository.test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A test of a validated test file: its setup actions, its actions and its
 * cleanup actions run in order, then its nested tests. The outcome of each
 * action is kept: passed, failed (a ValidationException), a warning (a
 * Warning), expected (an exception a transaction expected) or an error (any
 * other exception). Cleanup actions run even when others failed.
 */
public class Test
{
  /** A step of a test */
  public static interface Action {
    /** Runs the step; what it returns is reported with it */
    public Object execute(Object pRuntimeArgs) throws Exception;
  }

  /**
   * isPassed and report compare statuses with ==, so a result must hold these very constants, not
   * equal strings.
   */
  public static final String PASSED = "passed", FAILED = "FAILED", ERROR = "ERROR", WARNING = "warning",
    EXPECTED = "expected exception";

  final String mName;
  final String mRepository;
  final String mCountMethod;
  final Test mParentTest;
  final List mSetupActions = new ArrayList();
  final List mTestActions = new ArrayList();
  final List mCleanupActions = new ArrayList();
  final List<Test> mChildTests = new ArrayList<Test>();
  final Map mTagMap = new HashMap();
  /** The outcomes: {action, status, message} */
  final List<Object[]> mResults = new ArrayList<Object[]>();

  public Test(String pName, String pRepository, String pCountMethod, Test pParentTest) {
    mName = pName;
    mRepository = pRepository;
    mCountMethod = pCountMethod;
    mParentTest = pParentTest;
  }

  public String getName() { return mName; }
  public Test getParentTest() { return mParentTest; }

  /** The Nucleus name of the repository of the test, or of the test it is nested in */
  public String getRepository() {
    // The parent's value is used only when this test sets none. A top-level test without one
    // returns null.
    return (mRepository != null || mParentTest == null) ? mRepository : mParentTest.getRepository();
  }

  /** How query validations count: "count" asks the repository for the count, else the items are counted */
  public String getCountMethod() {
    return (mCountMethod != null || mParentTest == null) ? mCountMethod : mParentTest.getCountMethod();
  }

  public List getSetupActions() { return mSetupActions; }
  public List getTestActions() { return mTestActions; }
  public List getCleanupActions() { return mCleanupActions; }
  public List<Test> getChildTests() { return mChildTests; }
  public void addChildTest(Test pTest) { mChildTests.add(pTest); }

  /** The objects the test's elements tagged, by tag */
  public Map getTagMap() { return mTagMap; }

  /** The object tagged pTag in this test or a test it is nested in, or null */
  public Object getTaggedObject(String pTag) {
    // The nearest test wins, so a tag in a nested test hides the same tag in the tests it is
    // nested in. A tag mapped to null returns null without looking further up.
    for (Test t = this; t != null; t = t.mParentTest)
      if (t.mTagMap.containsKey(pTag))
        return t.mTagMap.get(pTag);
    return null;
  }

  /** Runs the test and its nested tests */
  public void execute() {
    // Cleared so that running the test again reports only the latest run.
    mResults.clear();
    run(mSetupActions);
    run(mTestActions);
    // Cleanup always runs, because run catches every Throwable of the actions before it.
    run(mCleanupActions);
    for (Test child : mChildTests)
      child.execute();
  }

  /**
   * open and skipTo are local to one list. A transaction therefore never carries over from the
   * setup actions into the test actions, and skipping stops at the end of the list.
   */
  void run(List pActions) {
    List<TransactionBegin> open = new ArrayList<TransactionBegin>();
    TransactionBegin skipTo = null;
    for (Object o : pActions) {
      Action action = (Action) o;
      // After an expected exception, every action up to the TransactionEnd of that begin is
      // skipped and gets no result. The end itself still runs, so the transaction is rolled back.
      if (skipTo != null && !(action instanceof TransactionEnd && ((TransactionEnd) action).getBegin() == skipTo))
        continue;
      skipTo = null;
      try {
        Object result = action.execute(null);
        // A begin that throws is never added to open, so its end finds no demarcation.
        if (action instanceof TransactionBegin)
          open.add((TransactionBegin) action);
        else if (action instanceof TransactionEnd)
          open.remove(((TransactionEnd) action).getBegin());
        mResults.add(new Object[] { action, PASSED, (result == null) ? null : String.valueOf(result) });
      }
      catch (Warning w) {
        mResults.add(new Object[] { action, WARNING, w.getMessage() });
      }
      catch (ValidationException v) {
        mResults.add(new Object[] { action, FAILED, v.getMessage() });
      }
      catch (Throwable t) {
        // Only the innermost open transaction decides whether the exception was expected.
        TransactionBegin tb = open.isEmpty() ? null : open.get(open.size() - 1);
        // An end that throws is still removed, so it does not stay open for later actions.
        if (action instanceof TransactionEnd)
          open.remove(((TransactionEnd) action).getBegin());
        // An exception from an end itself is always an error, never expected.
        if (tb != null && !(action instanceof TransactionEnd) && tb.isExpected(t)) {
          tb.setThrown(t);
          skipTo = tb;
          mResults.add(new Object[] { action, EXPECTED, t.toString() });
        }
        else
          mResults.add(new Object[] { action, ERROR, t.toString() });
      }
    }
  }

  /** True if no action of this test or of its nested tests failed or ended in error */
  public boolean isPassed() {
    // Warnings and expected exceptions do not fail a test.
    for (Object[] r : mResults)
      if (r[1] == FAILED || r[1] == ERROR)
        return false;
    for (Test child : mChildTests)
      if (!child.isPassed())
        return false;
    return true;
  }

  /** The report of the test and its nested tests; quiet, only what did not pass */
  public String testResultsToString(boolean pQuiet) {
    StringBuilder sb = new StringBuilder();
    report(sb, "", pQuiet);
    return sb.toString();
  }

  void report(StringBuilder pOut, String pIndent, boolean pQuiet) {
    // isPassed walks the nested tests again for each level reported.
    pOut.append(pIndent).append("Test ").append(mName).append(": ").append(isPassed() ? "PASSED" : "FAILED").append('\n');
    for (Object[] r : mResults) {
      if (pQuiet && (r[1] == PASSED || r[1] == EXPECTED))
        continue;
      pOut.append(pIndent).append("  ").append(r[1]).append(": ").append(r[0]);
      if (r[2] != null)
        pOut.append(" -- ").append(r[2]);
      pOut.append('\n');
    }
    for (Test child : mChildTests)
      child.report(pOut, pIndent + "  ", pQuiet);
  }

  public String toString() {
    return "Test " + mName + " [repository=" + getRepository() + ", setup=" + mSetupActions + ", actions=" + mTestActions +
      ", cleanup=" + mCleanupActions + ", tests=" + mChildTests + "]";
  }
}
