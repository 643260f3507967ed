package atg.service.perfmonitor;

import static org.junit.Assert.*;

import org.junit.Test;

/** The PerformanceMonitor's operation stacks and timings. */
public class PerformanceMonitorTest {

  @Test
  public void timesNestedOperations() throws Exception {
    PerformanceMonitor pm = new PerformanceMonitor();
    // The static calls record only while the mode is enabled, and the data lands in this instance.
    pm.setMode(PerformanceMonitor.TIME);
    assertTrue(PerformanceMonitor.isEnabled());
    PerformanceMonitor.startOperation("Query", "select 1");
    PerformanceMonitor.startOperation("Fetch");
    Thread.sleep(20);
    PerformanceMonitor.endOperation("Fetch");
    PerformanceMonitor.endOperation("Query", "select 1");
    PerformanceData query = ((PerformanceHashtable) pm.getPerformanceHash().get("Query")).get("select 1");
    assertEquals(1, query.getTotalNumberOfExecutions());
    // At least 20 ms, since the sleep runs inside the Query operation.
    assertTrue(query.getTotalExecutionTime() >= 20);
    // Balanced ends leave no stack behind for the thread.
    assertTrue(pm.getThreadStackHash().isEmpty());
    PerformanceMonitor.startOperation("Query", "select 2");
    try {
      // Ending an operation that is not on top of the stack throws.
      PerformanceMonitor.endOperation("Query", "select 1");
      fail();
    }
    catch (PerfStackMismatchException e) {}
    // A cancelled operation records no timing.
    PerformanceMonitor.cancelOperation("Query", "select 2");
    assertNull(((PerformanceHashtable) pm.getPerformanceHash().get("Query")).get("select 2"));
    pm.setMode(PerformanceMonitor.DISABLED);
    PerformanceMonitor.endOperation("nothing");         // ignored when disabled
  }
}
