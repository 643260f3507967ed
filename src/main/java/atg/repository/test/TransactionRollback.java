package atg.repository.test;

import atg.nucleus.Nucleus;

import javax.transaction.TransactionManager;

import org.w3c.dom.Node;

/**
 * &lt;rollback-transaction/&gt;: marks the current transaction for rollback, so
 * the end of the &lt;transaction&gt; rolls it back.
 */
public class TransactionRollback implements Test.Action, Constants
{
  public TransactionRollback(Node pNode, Test pTest) {
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    TransactionManager tm = (TransactionManager) Nucleus.getGlobalNucleus().resolveName(TRANSACTION_MANAGER);
    // Without a transaction this is only a warning. setRollbackOnly would throw
    // IllegalStateException.
    if (tm.getTransaction() == null)
      throw new Warning("There is no transaction to roll back");
    // The following steps still run in the transaction. It is rolled back when it ends.
    tm.setRollbackOnly();
    return null;
  }

  public String toString() {
    return "<rollback-transaction/>";
  }
}
