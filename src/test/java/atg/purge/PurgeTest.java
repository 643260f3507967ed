package atg.purge;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;
import atg.purge.handler.PipelinePurgeHandler;
import atg.purge.pipeline.processor.CanPurgeProcessor;
import atg.purge.throttle.FrequencyThrottleAlgorithmFactory;
import atg.purge.throttle.ThrottleAlgorithm;
import atg.service.ServiceTestSupport;
import atg.service.pipeline.RunProcessException;
import atg.systemconfiguration.MemoryRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The purge handler runs its pipeline chain on each item; the throttle spaces tasks out. */
public class PurgeTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Refuses to purge items whose id starts with "keep". */
  public static class KeepProcessor extends CanPurgeProcessor {
    /**
     * In CHAIN, return value 1 leads to removal and 2 to the no-op link. A refused item ends with
     * status 2.
     */
    protected boolean canPurge(PurgeItem pItem) { return !pItem.getId().startsWith("keep"); }
  }

  /**
   * The DOCTYPE names a dynamosystemresource URL for the pipeline DTD.
   */
  static final String CHAIN =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE pipelinemanager SYSTEM \"dynamosystemresource:/atg/service/pipeline/pipelinemanager.dtd\">\n" +
    "<pipelinemanager>\n <pipelinechain name=\"purgeOrder\" headlink=\"canPurge\">\n" +
    "  <pipelinelink name=\"canPurge\"><processor jndi=\"/test/purge/CanPurge\"/>\n" +
    "   <transition returnvalue=\"1\" link=\"remove\"/><transition returnvalue=\"2\" link=\"refused\"/></pipelinelink>\n" +
    "  <pipelinelink name=\"remove\"><processor jndi=\"/test/purge/RemoveItem\"/></pipelinelink>\n" +
    "  <pipelinelink name=\"refused\"><processor class=\"atg.purge.pipeline.processor.NoOpProcessor\"/></pipelinelink>\n" +
    " </pipelinechain>\n</pipelinemanager>\n";

  @Test
  public void handlerPurgesTheItemsItMay() throws Exception {
    // Orders, PipelineManager and CanPurge are named relative to /test/purge. pipelineChainId must
    // match the chain name in CHAIN.
    java.io.File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/purge/chain.xml", CHAIN,
      "test/purge/Orders.properties", "$class=atg.systemconfiguration.MemoryRepository\n",
      "test/purge/PipelineManager.properties", "$class=atg.service.pipeline.PipelineManager\n" +
        "definitionFile=/test/purge/chain.xml\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/purge/CanPurge.properties", "$class=atg.purge.PurgeTest$KeepProcessor\n",
      "test/purge/RemoveItem.properties", "$class=atg.purge.pipeline.processor.RepositoryItemPurgeProcessor\n" +
        "repository=Orders\nitemDescriptorName=order\n",
      "test/purge/PurgeHandler.properties", "$class=atg.purge.handler.PipelinePurgeHandler\n" +
        "pipelineManager=PipelineManager\npipelineChainId=purgeOrder\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      MemoryRepository orders = (MemoryRepository) n.resolveName("/test/purge/Orders");
      orders.addItem(orders.createItem("o1", "order"));
      orders.addItem(orders.createItem("keep2", "order"));
      PipelinePurgeHandler handler = (PipelinePurgeHandler) n.resolveName("/test/purge/PurgeHandler");

      PurgeItem purged = new PurgeItem("o1");
      handler.handlePurgeItem(purged);
      assertNull(orders.getItem("o1", "order"));
      // Status 0 follows the removal path.
      assertEquals(0, purged.getStatus());

      PurgeItem kept = new PurgeItem("keep2");
      handler.handlePurgeItem(kept);
      assertNotNull(orders.getItem("keep2", "order"));
      assertEquals(2, kept.getStatus());

      // An unknown chain id fails inside the pipeline, and the handler rethrows it as a
      // PurgeException whose source is the RunProcessException.
      handler.setPipelineChainId("noSuchChain");
      try {
        handler.handlePurgeItem(new PurgeItem("o3"));
        fail();
      }
      catch (PurgeException e) {
        assertTrue(e.getSourceException() instanceof RunProcessException);
      }
    }
    finally {
      n.stopService();
    }
  }

  @Test
  public void handlerNeedsItsChain() throws Exception {
    PipelinePurgeHandler handler = new PipelinePurgeHandler();
    // No pipelineChainId is set, so starting must fail, with a message naming that property.
    handler.setPipelineManager(new atg.service.pipeline.PipelineManager());
    try {
      handler.doStartService();
      fail();
    }
    catch (ServiceException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("pipelineChainId"));
    }
  }

  @Test
  public void throttleLetsNTasksPassPerInterval() {
    FrequencyThrottleAlgorithmFactory factory = new FrequencyThrottleAlgorithmFactory();
    // This allows 2 tasks per 1 second. The first two pass at once (under 0.5 s); the third waits
    // until the interval ends, at least 0.9 s after start, with slack for the timer.
    factory.setNumberTasks(2);
    factory.setSeconds(1);
    ThrottleAlgorithm throttle = factory.getThrottleAlgorithmInstance();
    long start = System.nanoTime();
    throttle.waitForTask();
    throttle.waitForTask();
    assertTrue(System.nanoTime() - start < 500_000_000L);
    throttle.waitForTask();
    assertTrue(System.nanoTime() - start >= 900_000_000L);
  }
}
