package atg.service.statistics;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A Sampler samples component properties on a schedule and sends the samples to its listeners, leaving out a source naming no property. */
public class SamplerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Keeps the last sample event. */
  public static class Listener implements SampleListener {
    /**
     * volatile because the sampler's scheduled thread sets it and the test thread reads it.
     */
    public volatile SampleEvent mLast;
    public void acceptSample(SampleEvent pEvent) { mLast = pEvent; }
  }

  @Test
  public void samplesJobCountOfTheScheduler() throws Exception {
    java.io.File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/Sampler.properties", "$class=atg.service.statistics.MemorySampler\nscheduler=/atg/dynamo/service/Scheduler\n" +
        "schedule=every 50 msec\nsampleSources=/atg/dynamo/service/Scheduler.jobCount,/atg/dynamo/service/Scheduler\nsampleListSize=3\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      MemorySampler s = (MemorySampler) n.resolveName("/test/Sampler");
      Listener l = new Listener();
      s.addSampleListener(l);
      Thread.sleep(400);
      Sample sample = l.mLast.getSample(0);
      assertEquals("/atg/dynamo/service/Scheduler", sample.getServiceName());
      // The sampler's own schedule is the only job on the scheduler.
      assertEquals(Integer.valueOf(1), sample.getValue());    // the sampler's own job
      // The job count does not change between samples, so the delta is zero.
      assertEquals(0.0, sample.getDelta(), 0.0);
      assertNull(l.mLast.getSample(1));    // the source naming no property
      // Several runs fit in 400 ms, but the count stays capped at sampleListSize.
      assertEquals(3, s.getSampleCount());
    }
    finally {
      n.stopService();
    }
  }
}
