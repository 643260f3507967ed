package atg.common.util;

import static org.junit.Assert.*;

import atg.nucleus.ServiceEvent;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** ThreadDispatcher runs jobs on its worker threads and hands back results. */
public class ThreadDispatcherTest {

  /**
   * A negative value throws, so one job in the batch reports a throwable instead of a result.
   */
  static class Square extends ThreadDispatcherJob {
    final int mValue;
    Square(int pValue) { mValue = pValue; }
    protected Object execute() throws Exception {
      if (mValue < 0)
        throw new IllegalArgumentException("negative");
      return mValue * mValue;
    }
  }

  @Test
  public void jobsRunOnWorkersAndComeBackOnTheResultQueue() throws Exception {
    ThreadDispatcher dispatcher = new ThreadDispatcher();
    dispatcher.setMaxThreads(2);
    dispatcher.setCollectResults(true);
    dispatcher.startService(new ServiceEvent(this, dispatcher, null, null));
    // Values -1 to 4 make six jobs, one of which fails.
    for (int i = -1; i < 5; i++)
      dispatcher.dispatch(new Square(i));

    Set<Object> results = new HashSet<>();
    Throwable failure = null;
    for (int i = 0; i < 6; i++) {
      // Waits up to 5000 ms for each of the six jobs. With two workers the completion order is
      // open, so results go into a set.
      Square job = (Square) dispatcher.getResultQueue().get(5000L);
      assertTrue(job.isDone());
      if (job.getThrowable() != null)
        failure = job.getThrowable();
      else
        results.add(job.getResult());
    }
    // These are the squares of 0 to 4; the failed job adds no result.
    assertEquals(Set.of(0, 1, 4, 9, 16), results);
    assertTrue(failure instanceof IllegalArgumentException);

    dispatcher.stopService();
    // Dispatching after stopService must throw IllegalStateException.
    try {
      dispatcher.dispatch(new Square(1));
      fail();
    } catch (IllegalStateException expected) { }
  }
}
