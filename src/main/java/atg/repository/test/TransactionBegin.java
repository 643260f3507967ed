package atg.repository.test;

import atg.dtm.TransactionDemarcation;
import atg.nucleus.Nucleus;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.TransactionManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The start of a &lt;transaction&gt;: begins a new transaction. Its
 * &lt;expected-exception class="..."/&gt; children name the exceptions a step
 * in the transaction is expected to throw: the first one ends the steps of
 * the transaction, which is rolled back.
 */
public class TransactionBegin implements Test.Action, Constants
{
  final List<String> mExpected = new ArrayList<String>();
  final Test mTest;
  TransactionDemarcation mDemarcation;
  Throwable mThrown;

  public TransactionBegin(Node pNode, Test pTest) {
    mTest = pTest;
    // Only direct children named expected-exception are read.
    NodeList children = ((Element) pNode).getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
      if ("expected-exception".equals(children.item(i).getNodeName()))
        mExpected.add(ValidatedTestParser.getAttribute(children.item(i).getAttributes(), "class"));
  }

  public List<String> getExpectedExceptions() { return mExpected; }

  /** True if pThrown, or an exception it wraps, is of an expected class */
  public boolean isExpected(Throwable pThrown) {
    // Walks the chain of causes, stopping at a cause that is itself, and each class's
    // superclasses. Naming java.lang.RuntimeException thus matches an IllegalStateException
    // wrapped in another exception.
    for (Throwable t = pThrown; t != null; t = (t.getCause() == t) ? null : t.getCause())
      for (Class c = t.getClass(); c != null; c = c.getSuperclass())
        if (mExpected.contains(c.getName()))
          return true;
    return false;
  }

  /** The expected exception that ended the transaction's steps, or null */
  public Throwable getThrown() { return mThrown; }
  void setThrown(Throwable pThrown) { mThrown = pThrown; }

  TransactionDemarcation getDemarcation() { return mDemarcation; }

  public Object execute(Object pRuntimeArgs) throws Exception {
    // Reset so that an exception from an earlier run does not make this run's end roll back.
    mThrown = null;
    mDemarcation = new TransactionDemarcation();
    // REQUIRES_NEW begins a transaction of its own even when one is already running.
    mDemarcation.begin((TransactionManager) Nucleus.getGlobalNucleus().resolveName(TRANSACTION_MANAGER),
                       TransactionDemarcation.REQUIRES_NEW);
    return null;
  }

  public String toString() {
    return "<transaction>" + (mExpected.isEmpty() ? "" : " expecting " + mExpected);
  }
}
