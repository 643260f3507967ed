package atg.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import javax.transaction.RollbackException;

import org.junit.Test;

/**
 * The thread's light transaction: two-phase commit of its resources, and
 * the thread left without a transaction once it ends.
 */
public class TransactionTest {

  /** Records what it was told, in a shared log */
  static class Resource implements TransactionResource {
    StringBuilder mLog;
    String mName;
    /**
     * Returned by prepare: PREPARE_OK, PREPARE_READ_ONLY or PREPARE_ABORT.
     */
    int mVote;
    boolean mFailCommit;
    Resource(StringBuilder pLog, String pName, int pVote, boolean pFailCommit) {
      mLog = pLog; mName = pName; mVote = pVote; mFailCommit = pFailCommit;
    }
    public int prepare() { mLog.append(mName).append(".prepare "); return mVote; }
    public void commit() throws RollbackException {
      mLog.append(mName).append(".commit ");
      // The resource's name becomes the message, which testFailedCommitAbortsTheRest checks.
      if (mFailCommit) throw new RollbackException(mName);
    }
    public void abort() { mLog.append(mName).append(".abort "); }
  }

  StringBuilder mLog = new StringBuilder();

  Transaction begin(int pVote2, boolean pFail2) {
    // Within one thread, currentOrCreate hands back the same transaction until it ends.
    Transaction t = Transaction.currentOrCreate();
    assertSame(t, Transaction.currentOrCreate());
    t.registerResource(new Resource(mLog, "a", TransactionResource.PREPARE_OK, false));
    t.registerResource(new Resource(mLog, "b", pVote2, pFail2));
    t.registerResource(new Resource(mLog, "c", TransactionResource.PREPARE_OK, false));
    return t;
  }

  @Test
  public void testCommitPreparesThenCommitsAndEnds() throws Exception {
    Transaction t = begin(TransactionResource.PREPARE_READ_ONLY, false);
    t.commit();
    // b voted read-only, so it gets no commit; only a and c commit.
    assertEquals("a.prepare b.prepare c.prepare a.commit c.commit ", mLog.toString());
    assertNull(Transaction.current());
    try {
      t.rollback();
      fail();
    }
    catch (IllegalStateException exc) {
      // an ended transaction can't end again
    }
  }

  @Test
  public void testAbortVoteRollsBackAll() throws Exception {
    try {
      begin(TransactionResource.PREPARE_ABORT, false).commit();
      fail();
    }
    catch (RollbackException exc) {
      // b's abort vote stops the prepare phase before c, yet all three are aborted, including c,
      // which never prepared.
      assertEquals("a.prepare b.prepare a.abort b.abort c.abort ", mLog.toString());
    }
    // A rollback also leaves the thread without a transaction.
    assertNull(Transaction.current());
  }

  @Test
  public void testFailedCommitAbortsTheRest() throws Exception {
    try {
      begin(TransactionResource.PREPARE_OK, true).commit();
      fail();
    }
    catch (RollbackException exc) {
      assertEquals("b", exc.getMessage());
      // a, committed before b failed, stays committed; only c, not yet committed, is aborted.
      assertEquals("a.prepare b.prepare c.prepare a.commit b.commit c.abort ", mLog.toString());
    }
  }
}
