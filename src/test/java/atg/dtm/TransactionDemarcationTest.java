package atg.dtm;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.transaction.Status;
import javax.transaction.Transaction;



/** The JTA transaction manager, TransactionDemarcation modes and the atg.dtm.Test main. */
public class TransactionDemarcationTest {

  @org.junit.Test
  public void testMainRunsBeginCommitLoop() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      // This Test is atg.dtm.Test, not JUnit's, which is why the annotations are written out in
      // full.
      Test.main(new String[0]);
    }
    finally {
      System.setOut(out);
    }
    assertTrue(buf.toString(), buf.toString().startsWith("elapsed: "));
  }

  @org.junit.Test
  public void modesJoinSuspendAndCreate() throws Exception {
    TransactionManagerImpl tm = new TransactionManagerImpl();
    TransactionDemarcation outer = new TransactionDemarcation();
    outer.begin(tm, TransactionDemarcation.REQUIRED);
    assertTrue(outer.isTransactionCreated());
    Transaction t1 = tm.getTransaction();

    TransactionDemarcation joined = new TransactionDemarcation();
    joined.begin(tm);                                   // REQUIRED joins
    assertFalse(joined.isTransactionCreated());
    assertSame(t1, tm.getTransaction());
    joined.end();

    TransactionDemarcation inner = new TransactionDemarcation();
    inner.begin(tm, TransactionDemarcation.REQUIRES_NEW);
    assertNotSame(t1, tm.getTransaction());
    assertSame(t1, inner.getSuspendedTransaction());
    // end(true) rolls back the transaction this demarcation created, then resumes t1.
    assertEquals(Status.STATUS_ROLLEDBACK, inner.end(true));
    assertSame(t1, tm.getTransaction());                // resumed

    TransactionDemarcation none = new TransactionDemarcation();
    // NOT_SUPPORTED suspends t1; none.end() resumes it, so outer can commit it below.
    none.begin(tm, TransactionDemarcation.NOT_SUPPORTED);
    assertNull(tm.getTransaction());
    none.end();

    assertEquals(Status.STATUS_COMMITTED, outer.end());
    assertNull(tm.getTransaction());
  }

  @org.junit.Test
  public void rollbackOfJoinedTransactionMarksIt() throws Exception {
    TransactionManagerImpl tm = new TransactionManagerImpl();
    tm.begin();
    TransactionDemarcation td = new TransactionDemarcation();
    td.begin(tm, TransactionDemarcation.SUPPORTS);
    // A SUPPORTS demarcation only joins, so end(true) marks the transaction instead of rolling it
    // back.
    td.end(true);
    assertEquals(Status.STATUS_MARKED_ROLLBACK, tm.getStatus());
    // The rollback ends the transaction the test began.
    tm.rollback();
  }

  @org.junit.Test
  public void mandatoryAndNeverAreChecked() throws Exception {
    TransactionManagerImpl tm = new TransactionManagerImpl();
    try {
      // MANDATORY without a transaction must throw.
      new TransactionDemarcation().begin(tm, TransactionDemarcation.MANDATORY);
      fail();
    }
    catch (TransactionDemarcationException e) {}
    tm.begin();
    try {
      new TransactionDemarcation().begin(tm, TransactionDemarcation.NEVER);
      fail();
    }
    catch (TransactionDemarcationException e) {}
    assertEquals(Status.STATUS_ACTIVE, tm.getStatus());   // left as it was
    // The rollback ends the transaction the test began.
    tm.rollback();
  }

  @org.junit.Test
  public void wrapperCountsAndUnwraps() throws Exception {
    TransactionManagerWrapper w = new TransactionManagerWrapper();
    w.setTransactionManager(new TransactionManagerImpl());
    w.begin();
    Transaction t = w.suspend();
    w.resume(t);
    assertTrue(TransactionDemarcation.equalTransactions(t, w.getTransactionManager().getTransaction()));
    w.getTransaction().commit();
    assertEquals(1, w.getTransactionBeginCount());
    assertEquals(1, w.getTransactionCommitCount());
    // After the commit no transaction is counted as active.
    assertEquals(0, w.getTransactionCount());
  }
}
