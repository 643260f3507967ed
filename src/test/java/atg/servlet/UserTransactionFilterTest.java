package atg.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.junit.Test;

/**
 * The filter that runs the rest of the chain in a transaction of its own.
 */
public class UserTransactionFilterTest
{
  /** A transaction that records what the filter asks of it */
  static class RecordingTransaction implements UserTransaction {
    /**
     * Calls are kept in order. The status follows them, so the filter can see whether a
     * transaction is active, and after a rollback the same object can begin again.
     */
    List<String> mCalls = new ArrayList<String>();
    int mStatus = Status.STATUS_NO_TRANSACTION;
    public void begin() { mCalls.add("begin"); mStatus = Status.STATUS_ACTIVE; }
    public void commit() { mCalls.add("commit"); mStatus = Status.STATUS_NO_TRANSACTION; }
    public void rollback() { mCalls.add("rollback"); mStatus = Status.STATUS_NO_TRANSACTION; }
    public void setRollbackOnly() { mStatus = Status.STATUS_MARKED_ROLLBACK; }
    public int getStatus() { return mStatus; }
    public void setTransactionTimeout(int pSeconds) { }
  }

  @Test
  public void failedRequestIsRolledBack() throws Exception {
    final RecordingTransaction ut = new RecordingTransaction();
    UserTransactionFilter filter = new UserTransactionFilter() {
      // The filter gets this recording transaction instead of looking the name up.
      public Object lookup(String pName) { return ut; }
    };
    filter.setUserTransactionName("java:comp/UserTransaction");
    FilterChain failing = new FilterChain() {
      public void doFilter(ServletRequest pRequest, ServletResponse pResponse) {
        throw new IllegalArgumentException("the page failed");
      }
    };
    try {
      filter.handleDoFilter(new GenericHttpServletRequest(), new GenericHttpServletResponse(), failing);
      fail("the failure of the chain was lost");
    }
    catch (IllegalArgumentException exc) {
      // the chain's failure goes on to the caller
    }
    // A throwing chain gives begin then rollback, and never commit.
    assertEquals("[begin, rollback]", ut.mCalls.toString());

    FilterChain passing = new FilterChain() {
      public void doFilter(ServletRequest pRequest, ServletResponse pResponse) { }
    };
    // Cleared so the second check sees only the passing request's calls.
    ut.mCalls.clear();
    filter.handleDoFilter(new GenericHttpServletRequest(), new GenericHttpServletResponse(), passing);
    assertEquals("[begin, commit]", ut.mCalls.toString());
  }
}
