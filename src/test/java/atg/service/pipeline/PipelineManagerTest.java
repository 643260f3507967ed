/*
 * Builds pipeline chains from an XML definition and checks how PipelineManager runs them: which
 * link follows which return code, how chain and link transaction modes treat the thread's
 * transaction, and that a disabled chain no longer runs. The first test starts Nucleus over a
 * temporary config tree holding the definition and a component for the JNDI-named processor. It
 * then runs the "loop", "stop" and "commitFails" chains in that order on one trace list. The other
 * two tests build chains in code: one on a chain made directly, one on a chain made through a
 * manager without taking its lock.
 */
package atg.service.pipeline;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The PipelineManager reads a chain definition and runs the processors along the transitions. */
public class PipelineManagerTest {
  /**
   * Holds the config tree the first test writes and Nucleus reads; JUnit deletes it after each
   * test.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Appends its name to the List parameter; returns 1 for an even size, 2 for odd, as the class says. */
  public static class Step implements PipelineProcessor {
    public int[] getRetCodes() { return new int[] { 1, 2 }; }
    public int runProcess(Object pParam, PipelineResult pResult) {
      List<String> trace = (List<String>) pParam;
      // getSimpleName gives "A" or "B" for the subclasses, so the trace names which link ran.
      trace.add(getClass().getSimpleName());
      if (trace.size() > 5) pResult.addError("tooLong", "stop");
      // Starting from an empty list, sizes 1 to 5 give the codes 2, 1, 2, 1, 2, then the sixth
      // entry gives 0. The error recorded alongside that 0 is what the first test finds in the
      // result, with no exception thrown.
      return trace.size() > 5 ? 0 : (trace.size() % 2 == 0 ? 1 : 2);
    }
  }
  /**
   * Empty subclasses give each link's processor its own class name in the trace.
   */
  public static class A extends Step {}
  public static class B extends Step {}
  /** Stops the chain with a rollback. */
  public static class Stop implements PipelineProcessor {
    public int[] getRetCodes() { return new int[0]; }
    /**
     * Never touches the trace and declares no return codes, so its link needs no transitions.
     */
    public int runProcess(Object pParam, PipelineResult pResult) { return STOP_CHAIN_EXECUTION_AND_ROLLBACK; }
  }
  /**
   * Set by the first test before the "commitFails" chain runs, since FailsAtCommit reaches the
   * thread's transaction through it and would otherwise meet null.
   */
  static javax.transaction.TransactionManager sTm;
  /** Its transaction fails at commit: a synchronization throws before completion. */
  public static class FailsAtCommit implements PipelineProcessor {
    public int[] getRetCodes() { return new int[] { 1 }; }
    public int runProcess(Object pParam, PipelineResult pResult) throws Exception {
      // The synchronization goes on whatever transaction is current while the link runs. Under the
      // link's TX_REQUIRES_NEW that is the link's own transaction, so its commit fails, not the
      // caller's, and the exception from beforeCompletion rolls that transaction back.
      sTm.getTransaction().registerSynchronization(new javax.transaction.Synchronization() {
        public void beforeCompletion() { throw new IllegalStateException("flush failed"); }
        public void afterCompletion(int pStatus) {}
      });
      return 1;
    }
  }

  /**
   * Three chains, all TX_REQUIRED. "loop" runs a and b back and forth, a on 2 to b and b on 1 to
   * a, with b's processor looked up as /test/B and requiring the chain's transaction. "stop" has
   * one link run with no transaction. "commitFails" has one link in a new transaction of its own.
   */
  static final String DEF =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE pipelinemanager SYSTEM \"dynamosystemresource:/atg/service/pipeline/pipelinemanager.dtd\">\n" +
    "<pipelinemanager>\n" +
    " <pipelinechain name=\"loop\" transaction=\"TX_REQUIRED\" headlink=\"a\">\n" +
    "  <pipelinelink name=\"a\"><processor class=\"atg.service.pipeline.PipelineManagerTest$A\"/>\n" +
    "   <transition returnvalue=\"2\" link=\"b\"/></pipelinelink>\n" +
    "  <pipelinelink name=\"b\" transaction=\"TX_MANDATORY\"><processor jndi=\"/test/B\"/>\n" +
    "   <transition returnvalue=\"1\" link=\"a\"/></pipelinelink>\n" +
    " </pipelinechain>\n" +
    " <pipelinechain name=\"stop\" transaction=\"TX_REQUIRED\" headlink=\"s\">\n" +
    "  <pipelinelink name=\"s\" transaction=\"TX_NOT_SUPPORTED\"><processor class=\"atg.service.pipeline.PipelineManagerTest$Stop\"/>\n" +
    "  </pipelinelink>\n </pipelinechain>\n" +
    " <pipelinechain name=\"commitFails\" transaction=\"TX_REQUIRED\" headlink=\"f\">\n" +
    "  <pipelinelink name=\"f\" transaction=\"TX_REQUIRES_NEW\"><processor class=\"atg.service.pipeline.PipelineManagerTest$FailsAtCommit\"/>\n" +
    "  </pipelinelink>\n </pipelinechain>\n</pipelinemanager>\n";

  @Test
  public void chainRunsAlongTransitions() throws Exception {
    // The tree holds the definition, a /test/B component of class B for link b's JNDI name, and
    // the manager, which is given the definition file and the transaction manager.
    java.io.File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "pipeline.xml", DEF,
      "test/B.properties", "$class=atg.service.pipeline.PipelineManagerTest$B\n",
      "test/PipelineManager.properties", "$class=atg.service.pipeline.PipelineManager\n" +
        "definitionFile=/pipeline.xml\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      PipelineManager pm = (PipelineManager) n.resolveName("/test/PipelineManager");
      List<String> trace = new java.util.ArrayList<String>();
      PipelineResult result = pm.runProcess("loop", trace);
      // Traced: A sees size 1 and returns 2 to b, B sees size 2 and returns 1 to a, and so on
      // until B's sixth entry returns 0.
      assertEquals(java.util.Arrays.asList("A", "B", "A", "B", "A", "B"), trace);
      assertTrue(result.hasErrors());

      // a return code without transition is an error
      trace.clear();
      // With "x" already in the list, A sees size 2 and returns 1.
      trace.add("x");
      try {
        pm.runProcess("loop", trace);                   // A returns 1, which a has no transition for
        fail();
      }
      catch (RunProcessException e) {}

      // a link run without a transaction stops the chain with -1; the chain's transaction ends
      assertFalse(pm.runProcess("stop", trace).hasErrors());
      // Resolved here so both this check and FailsAtCommit have it; null afterwards shows the
      // "stop" chain's own transaction did not stay on the thread.
      sTm = (javax.transaction.TransactionManager) n.resolveName("/atg/dynamo/transaction/TransactionManager");
      assertNull(sTm.getTransaction());

      // a link's own transaction fails at commit: its error reaches the caller, whose
      // transaction is back on the thread, marked for rollback
      sTm.begin();
      javax.transaction.Transaction caller = sTm.getTransaction();
      try {
        pm.runProcess("commitFails", trace);
        fail();
      }
      catch (RunProcessException e) {
        assertTrue(e.getCause() instanceof javax.transaction.RollbackException);
      }
      assertSame(caller, sTm.getTransaction());
      assertEquals(javax.transaction.Status.STATUS_MARKED_ROLLBACK, caller.getStatus());
      // Ends the caller's transaction so the thread holds none when the service stops.
      sTm.rollback();

      // After disabling, a run of the same chain that worked above must throw.
      pm.disableChain("loop");
      try {
        pm.runProcess("loop", trace);
        fail();
      }
      catch (RunProcessException e) {}
    }
    finally {
      // Stops Nucleus even when an assertion fails, so its services do not outlive the test.
      n.stopService();
    }
  }

  @Test
  public void transitionsMayCloseALoop() throws Exception {
    PipelineChain chain = new PipelineChain("c");
    // A chain made directly, not through a manager, is changed here with no lock.
    PipelineLink a = chain.setHeadLink("a", new A(), null);
    // createLink adds b after a for return code 1.
    PipelineLink b = chain.createLink("b", new B(), a, 1, null);
    chain.addTransition(b, 1, a);
    chain.addTransition(a, 2, b);                      // b already leads back to a
    // a's code 2 must lead to the very same b object, even though b already leads back to a.
    assertSame(b, a.getNextLink(2));
  }

  @Test(expected = LockChainException.class)
  public void changesNeedTheChainLock() throws Exception {
    // A chain from createChain, with no lock taken on the manager, rejects its first change.
    PipelineManager pm = new PipelineManager();
    PipelineChain chain = pm.createChain("c");
    chain.setHeadLink("a", new A(), null);
  }
}
