package atg.service.datacollection;

import static org.junit.Assert.assertEquals;

import atg.nucleus.ServiceMap;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SVC2-6: typed events go to the listener of their type; the summary logger counts equal lines. */
public class DataRoutingTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static class Event implements TypedEvent {
    String mType;
    Event(String pType) { mType = pType; }
    public String getEventType() { return mType; }
    public String toString() { return mType; }
  }

  static class Recorder implements DataListener {
    List<Object> mItems = new ArrayList<Object>();
    public void addDataItem(Object pItem) { mItems.add(pItem); }
  }

  @Test
  public void typedEventsAreRoutedByType() throws Exception {
    TypedEventDataListener l = new TypedEventDataListener();
    Recorder login = new Recorder(), other = new Recorder();
    ServiceMap map = new ServiceMap();
    map.put("login", login);
    l.setEventTypeToListenerMap(map);
    l.setDefaultListener(other);
    // Events of a disabled type are dropped and never counted.
    l.setDisabledTypes(new String[] { "noise" });
    l.setDataItemThreshold(3);
    l.logEvent(new Event("login"));
    l.logEvent(new Event("noise"));
    l.addDataItem("text");
    // The count is 2: the login event and "text". Threshold 3 is not reached yet, so both
    // recorders are still empty.
    assertEquals(2, l.getDataItemCount());
    // The third item reaches the threshold. Queued login events go to the mapped recorder, and the
    // untyped string goes to the default one.
    l.logEvent(new Event("login"));
    assertEquals("[login, login] [text]", login.mItems + " " + other.mItems);
  }

  @Test
  public void summaryLoggerWritesEachLineWithItsCount() throws Exception {
    FormattingSummaryFileLogger l = new FormattingSummaryFileLogger();
    l.setLogFileDir(tmp.getRoot());
    l.setFormatFields("eventType");
    l.doStartService();
    l.addDataItem(new Event("a"));
    l.addDataItem(new Event("b"));
    l.addDataItem(new Event("a"));
    l.doStopService();
    // Each distinct line is written once, followed by a tab and its count, in first-seen order.
    assertEquals("a\t2\nb\t1\n", new String(Files.readAllBytes(new File(tmp.getRoot(), "log.data").toPath()), "UTF-8"));
  }
}
