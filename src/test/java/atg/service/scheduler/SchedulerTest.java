package atg.service.scheduler;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Scheduler runs the jobs of Schedulable components on their schedules. */
public class SchedulerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** A component whose task counts its runs. */
  public static class Counter extends SchedulableService {
    /**
     * volatile because the scheduler thread writes the count and the test thread reads it.
     */
    public volatile int mRuns;
    public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob) { mRuns++; }
  }

  @Test
  public void componentRunsOnItsSchedule() throws Exception {
    // Counter first runs 10 ms after scheduling and then every 50 ms; Once runs a single time
    // after 20 ms.
    java.io.File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/Counter.properties",
        "$class=atg.service.scheduler.SchedulerTest$Counter\nscheduler=/atg/dynamo/service/Scheduler\n" +
        "schedule=every 50 msec in 10 msec\n",
      "test/Once.properties",
        "$class=atg.service.scheduler.SchedulerTest$Counter\nscheduler=/atg/dynamo/service/Scheduler\n" +
        "schedule=in 20 msec\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      Counter c = (Counter) n.resolveName("/test/Counter");
      Counter once = (Counter) n.resolveName("/test/Once");
      Scheduler s = (Scheduler) n.resolveName("/atg/dynamo/service/Scheduler");
      Thread.sleep(600);
      // About eleven runs fit in 600 ms; requiring only four leaves room for a slow machine.
      assertTrue("runs: " + c.mRuns, c.mRuns >= 4);
      assertEquals(1, once.mRuns);
      assertEquals(1, s.getUnscheduledJobCount());     // the relative job is done
      c.stopService();
      // Taken after stopService; the second sleep shows no run happens once the component is
      // stopped.
      int runs = c.mRuns;
      Thread.sleep(200);
      assertEquals(runs, c.mRuns);                     // removed from the scheduler
    }
    finally {
      n.stopService();
    }
  }

  @Test
  public void calendarScheduleFindsNextTime() {
    Calendar cal = Calendar.getInstance();
    cal.set(2026, Calendar.JANUARY, 1, 10, 0, 0);      // Thursday 10:00
    cal.set(Calendar.MILLISECOND, 0);
    long now = cal.getTimeInMillis();
    // every Monday (day 2) at 9:30
    long next = new CalendarSchedule("calendar * . 2 * 9 30").getNextJobTime(0, now);
    cal.setTimeInMillis(next);
    assertEquals(Calendar.MONDAY, cal.get(Calendar.DAY_OF_WEEK));
    // The next Monday after the starting Thursday is four days later, the 5th.
    assertEquals(5, cal.get(Calendar.DAY_OF_MONTH));
    assertEquals(9, cal.get(Calendar.HOUR_OF_DAY));
    assertEquals(30, cal.get(Calendar.MINUTE));
    // every day at 1:00 gives the next day
    cal.setTimeInMillis(new CalendarSchedule("calendar * * * * 1 0").getNextJobTime(0, now));
    // 1:00 has already passed at 10:00 on the start day, so the next run is on the following day.
    assertEquals(2, cal.get(Calendar.DAY_OF_MONTH));
  }

  @Test
  public void periodicScheduleCatchUp() {
    // With catch-up the next time is last plus period, 1200 + 100 = 1300; without it, now plus
    // period, 5000 + 100 = 5100.
    assertEquals(1300, new PeriodicSchedule(100, 0, true).getNextJobTime(1200, 5000));
    assertEquals(5100, new PeriodicSchedule(100, 0, false).getNextJobTime(1200, 5000));
    // A relative schedule has no further time once its single run is past.
    assertEquals(Schedule.NO_MORE_TIMES, new RelativeSchedule(10).getNextJobTime(100, 200));
  }

  @Test(expected = IllegalArgumentException.class)
  public void badScheduleTextIsRefused() {
    ScheduleEditor.parseSchedule("every other day");
  }
}
