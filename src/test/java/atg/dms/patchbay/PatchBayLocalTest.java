package atg.dms.patchbay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;
import atg.service.ServiceTestSupport;
import atg.xml.XMLFile;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Patch Bay routes a message source to sinks over the local JMS provider. */
public class PatchBayLocalTest {
  /**
   * Each test gets a fresh folder, so the layer written by start() never carries over between
   * tests.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;

  /** A message source sending object messages with a colour property. */
  public static class Sender implements MessageSource {
    MessageSourceContext mContext;
    boolean mStarted;
    public void setMessageSourceContext(MessageSourceContext pContext) { mContext = pContext; }
    public void startMessageSource() { mStarted = true; }
    public void stopMessageSource() { mStarted = false; }
    /**
     * The port name picks the output port; an undeclared port makes sendMessage throw a
     * JMSException naming it.
     */
    public void send(String pPort, String pText, String pColor) throws JMSException {
      ObjectMessage m = mContext.createObjectMessage(pPort);
      m.setJMSType("test.Hello");
      m.setStringProperty("color", pColor);
      m.setObject(pText);
      mContext.sendMessage(pPort, m);
    }
  }

  /** A message sink recording "port:text" of what it receives; fails the first pFailures times. */
  public static class Sink implements MessageSink {
    public final List<String> mReceived = Collections.synchronizedList(new ArrayList<String>());
    public volatile int mFailures;
    public void receiveMessage(String pPort, Message pMessage) throws JMSException {
      // The counter drops before the throw, so exactly pFailures calls fail; a failed call records
      // nothing.
      if (mFailures > 0) {
        mFailures--;
        throw new JMSException("sink failure");
      }
      mReceived.add(pPort + ":" + ((ObjectMessage) pMessage).getObject());
    }
  }

  static final String SOURCE =
    "<message-source><nucleus-name>/test/Sender</nucleus-name>" +
    " <output-port><port-name>Out</port-name><output-destination><provider-name>local</provider-name>" +
    "  <destination-name>localdms:/local/Hello</destination-name><destination-type>Topic</destination-type>" +
    " </output-destination></output-port></message-source>\n";

  /**
   * AllSink takes every message on the topic; RedSink only red ones, and the NOT clause still
   * passes test.Hello.
   */
  static final String SINKS =
    "<message-sink><nucleus-name>/test/AllSink</nucleus-name>" +
    " <input-port><port-name>In</port-name><input-destination><provider-name>local</provider-name>" +
    "  <destination-name>localdms:/local/Hello</destination-name><destination-type>Topic</destination-type>" +
    " </input-destination></input-port></message-sink>\n" +
    "<message-sink><nucleus-name>/test/RedSink</nucleus-name>" +
    " <input-port><port-name>Red</port-name><input-destination><provider-name>local</provider-name>" +
    "  <destination-name>localdms:/local/Hello</destination-name><destination-type>Topic</destination-type>" +
    "  <message-selector>color = 'red' AND NOT (JMSType LIKE 'x%')</message-selector>" +
    " </input-destination></input-port></message-sink>\n";

  /** Starts Nucleus on the project config plus a layer with the test's definition and components. */
  Nucleus start(String pPatchBay, String pTopics) throws Exception {
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"), ServiceTestSupport.base(
      "test/Sender.properties", "$class=" + Sender.class.getName() + "\n",
      "test/AllSink.properties", "$class=" + Sink.class.getName() + "\n",
      "test/RedSink.properties", "$class=" + Sink.class.getName() + "\n",
      "atg/dynamo/messaging/dynamoMessagingSystem.xml",
      "<dynamo-message-system><patchbay>" + pPatchBay + "</patchbay>" +
      "<local-jms><jndi-prefix>/local</jndi-prefix>" + pTopics + "</local-jms>" +
      "<message-registry><message-family><message-family-name>test</message-family-name><message-type>" +
      "<jms-type>test.Hello</jms-type><message-class>java.lang.String</message-class></message-type>" +
      "</message-family></message-registry></dynamo-message-system>\n"));
    // The layer follows the project config on the path, so its files are layered over the
    // project's.
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    return mNucleus;
  }

  @After
  public void stop() throws Exception {
    // mNucleus stays null when start() failed or was never called.
    if (mNucleus != null)
      mNucleus.stopService();
  }

  @Test
  public void sourceReachesSinksThroughTopicAndSelector() throws Exception {
    Nucleus n = start(SOURCE + SINKS, "<topic-name>/Hello</topic-name>");
    PatchBayManager pb = (PatchBayManager) n.resolveName("/atg/dynamo/messaging/MessagingManager");
    Sender sender = (Sender) n.resolveName("/test/Sender");
    assertTrue(sender.mStarted);
    assertEquals("java.lang.String", pb.getMessageType("test.Hello").getClassName());
    // The lists are checked right after the sends with no waiting, so local delivery has finished
    // by the time send returns.
    sender.send("Out", "one", "red");
    sender.send("Out", "two", "blue");
    // "two" is blue, so only AllSink gets it.
    assertEquals("[In:one, In:two]", ((Sink) n.resolveName("/test/AllSink")).mReceived.toString());
    assertEquals("[Red:one]", ((Sink) n.resolveName("/test/RedSink")).mReceived.toString());
    try {
      sender.send("Nowhere", "three", "red");
      fail();
    }
    catch (JMSException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("Nowhere"));
    }
    // Stopping the manager stops its message sources.
    pb.stopService();
    assertTrue(!sender.mStarted);
  }

  @Test
  public void undeclaredDestinationStopsStart() throws Exception {
    // No topic is declared in local-jms, so the source's localdms:/local/Hello output has nothing
    // to bind to.
    Nucleus n = start(SOURCE, "");
    // A second manager over the same definition file, so its start failure comes out as the
    // ServiceException checked below.
    PatchBayManager pb = new PatchBayManager();
    pb.setDefinitionFile(new XMLFile("/atg/dynamo/messaging/dynamoMessagingSystem.xml"));
    pb.setNucleus(n);
    try {
      pb.doStartService();
      fail();
    }
    catch (ServiceException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("localdms:/local/Hello"));
    }
  }
}
