package atg.dms.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import javax.jms.InvalidSelectorException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import org.junit.After;
import org.junit.Test;

/** The local JMS provider's selectors, queues and message rules. */
public class LocalJmsTest {
  LocalDMSManager mManager = new LocalDMSManager(new String[] { "/T" }, new String[] { "/Q" }, "t", "/lt", null, true);

  /**
   * REGISTRY is static and outlives each test. Unregistering lets the next manager register /T and
   * /Q again.
   */
  @After
  public void unregister() { mManager.unregisterDestinations(); }

  @Test
  public void selectorsFilterTopicDelivery() throws Exception {
    ConnectionImpl c = mManager.createConnection();
    c.start();
    TopicSession s = c.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
    // The manager registers its destinations under the "/lt" prefix.
    Topic t = (Topic) LocalDMSRegistry.REGISTRY.lookup("localdms:/lt/T");
    String[] selectors = { "color <> 'red'", "size BETWEEN 2 AND 4 AND name LIKE 'a\\_%' ESCAPE '\\'",
                           "color IN ('red','blue') OR missing IS NOT NULL", "-size * 2 < -5 AND JMSPriority = 4" };
    final List<String> got = new ArrayList<String>();
    for (final String sel : selectors) {
      TopicSubscriber sub = s.createSubscriber(t, sel, false);
      sub.setMessageListener(m -> {
        // Keys are the selector's first four characters, so both selectors starting with color
        // print "colo".
        try { got.add(sel.substring(0, 4) + "=" + ((TextMessage) m).getText()); }
        catch (Exception e) { throw new RuntimeException(e); }
      });
    }
    send(s, t, "m1", "red", 3, "a_x");
    send(s, t, "m2", "green", 5, "ab");
    // m1 (red, 3, "a_x") fails color <> 'red' and passes the other three. -3*2 = -6 < -5, and the
    // escaped underscore is literal. m2 (green, 5, "ab") passes only the first and the last, -10 <
    // -5. The list is full right after publish, so delivery completes inside it.
    assertEquals("[size=m1, colo=m1, -siz=m1, colo=m2, -siz=m2]", got.toString());
    try {
      // An incomplete selector is rejected when subscribing, and the message quotes it.
      s.createSubscriber(t, "color = ", false);
      fail();
    }
    catch (InvalidSelectorException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("color = "));
    }
  }

  static void send(TopicSession pSession, Topic pTopic, String pText, String pColor, int pSize, String pName)
    throws Exception {
    TextMessage m = pSession.createTextMessage(pText);
    m.setStringProperty("color", pColor);
    m.setIntProperty("size", pSize);
    m.setStringProperty("name", pName);
    pSession.createPublisher(pTopic).publish(m);
  }

  @Test
  public void receiveWithTimeoutZeroWaitsForTheMessage() throws Exception {
    ConnectionImpl c = mManager.createConnection();
    c.start();
    QueueSession s = c.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = (Queue) LocalDMSRegistry.REGISTRY.lookup("localdms:/lt/Q");
    QueueReceiver r = s.createReceiver(q);
    Thread sender = new Thread(() -> {
      try {
        Thread.sleep(200);
        s.createSender(q).send(s.createTextMessage("late"));
      }
      catch (Exception e) { throw new RuntimeException(e); }
    });
    // Daemon, so a hung sender cannot keep the JVM alive.
    sender.setDaemon(true);
    sender.start();
    // A timeout of 0 blocks until a message arrives.
    assertEquals("late", ((TextMessage) r.receive(0)).getText());
  }

  @Test
  public void queueGivesEachMessageToOneReceiverAndMessagesTurnReadOnly() throws Exception {
    ConnectionImpl c = mManager.createConnection();
    QueueSession s = c.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = (Queue) LocalDMSRegistry.REGISTRY.lookup("localdms:/lt/Q");
    final List<String> got = new ArrayList<String>();
    QueueReceiver r1 = s.createReceiver(q);
    QueueReceiver r2 = s.createReceiver(q);
    r1.setMessageListener(m -> got.add("r1"));
    r2.setMessageListener(m -> got.add("r2"));
    TextMessage m = s.createTextMessage("x");
    s.createSender(q).send(m);           // connection stopped: nobody takes it
    assertEquals(0, got.size());
    c.start();
    for (int i = 0; i < 3; i++) s.createSender(q).send(s.createTextMessage("x" + i));
    // Each message goes to exactly one receiver, and the three are spread over both.
    assertEquals(3, got.size());
    assertTrue(got.contains("r1") && got.contains("r2"));
    try {
      // A sent message's body is read-only.
      m.setText("y");
      fail();
    }
    catch (MessageNotWriteableException exc) {
    }
    // Clearing makes the properties writable again.
    m.clearProperties();
    m.setStringProperty("n", "7");
    // A numeric string converts to long, but a double is not read as an int.
    assertEquals(7L, m.getLongProperty("n"));
    m.setDoubleProperty("d", 1.5);
    try {
      m.getIntProperty("d");
      fail();
    }
    catch (MessageFormatException exc) {
    }
    // An absent property gives null.
    assertNull(m.getStringProperty("absent"));
  }
}
