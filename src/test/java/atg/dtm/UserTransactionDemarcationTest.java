package atg.dtm;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import javax.transaction.Status;
import javax.transaction.TransactionManager;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** UserTransactionDemarcation through the UserTransaction component of Nucleus. */
public class UserTransactionDemarcationTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @org.junit.Test
  public void beginsJoinsAndEnds() throws Exception {
    // Only UserTransaction is configured here; it uses the TransactionManager component the test
    // reads the status from.
    java.io.File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "atg/dynamo/transaction/UserTransaction.properties",
        "$class=atg.dtm.UserTransactionImpl\ntransactionManager=TransactionManager\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      TransactionManager tm = (TransactionManager) n.resolveName("/atg/dynamo/transaction/TransactionManager");
      UserTransactionDemarcation outer = new UserTransactionDemarcation();
      outer.begin();
      assertTrue(outer.isTransactionCreated());
      UserTransactionDemarcation inner = new UserTransactionDemarcation();
      inner.begin();                                     // joins
      assertFalse(inner.isTransactionCreated());
      inner.end(true);                                   // marks the joined transaction
      assertEquals(Status.STATUS_MARKED_ROLLBACK, tm.getStatus());
      outer.end();                                       // rolls back, as marked
      assertEquals(Status.STATUS_NO_TRANSACTION, tm.getStatus());
    }
    finally {
      // Stopping Nucleus in finally also runs when an assertion fails.
      n.stopService();
    }
  }
}
