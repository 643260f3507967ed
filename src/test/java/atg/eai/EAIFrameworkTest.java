/*
 * Starts Nucleus on the project config plus a temporary layer of properties files and a patch bay
 * definition, with the routing tables rebuilt in PostgreSQL before each test and dropped after it.
 * The layer wires the adapter's event sender to the Sink component over one local topic, and the
 * Sender component to the adapter and to a JMS listener over two more. A test pushes messages in
 * with Sender, or triggers the file reader or polls the MQ listener, then reads what reached Sink.
 * The MQ routes use the queue manager QM.EAITEST and its queue ORDERS.
 */
package atg.eai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.dms.patchbay.MessageSink;
import atg.dms.patchbay.MessageSource;
import atg.dms.patchbay.MessageSourceContext;
import atg.eai.framework.EAIEnvelope;
import atg.eai.framework.EAIException;
import atg.eai.framework.EAIGlobalServices;
import atg.eai.framework.EAIMap;
import atg.eai.framework.InputStub;
import atg.eai.framework.routing.EAIRoutingContext;
import atg.eai.framework.routing.EAIIncomingRoute;
import atg.eai.framework.routing.EAIOutgoingRoute;
import atg.eai.framework.toolkit.FileReader;
import atg.eai.framework.ui.IncomingRouteWizard;
import atg.eai.framework.ui.OutgoingRouteWizard;
import atg.eai.framework.ui.RouteWizardExample;
import atg.eai.mqseries.MQListener;
import atg.eai.mqseries.MQManagerPool;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ErrorLogEvent;
import atg.service.ServiceTestSupport;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.ComponentSelectorPanel;
import atg.ui.component.model.ComponentTreeObject;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import com.ibm.mq.MQC;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueueManager;

import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The shipped EAIAdapter routes messages from a file reader, the JMS
 * sink and an MQ listener to its event sender, and envelopes it receives out
 * through a file writer and an MQ sender, with routes kept in PostgreSQL.
 */
public class EAIFrameworkTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * Set by start(File) and stopped after each test; still null if a test failed before starting
   * Nucleus.
   */
  Nucleus mNucleus;

  /** Records the envelopes the event sender sends. */
  public static class Sink implements MessageSink {
    /**
     * mReceived and mTypes grow together, so index i of each describes the same message.
     */
    public final List<EAIEnvelope> mReceived = new ArrayList<EAIEnvelope>();
    public final List<String> mTypes = new ArrayList<String>();
    public void receiveMessage(String pPort, Message pMessage) throws javax.jms.JMSException {
      // Every message reaching this sink must be an ObjectMessage carrying an EAIEnvelope, or the
      // cast throws.
      mReceived.add((EAIEnvelope)((ObjectMessage)pMessage).getObject());
      mTypes.add(pMessage.getJMSType());
    }
  }

  /** Sends objects on its ports. */
  public static class Sender implements MessageSource {
    /**
     * Given by setMessageSourceContext; send uses it, so it must be set first or send throws
     * NullPointerException.
     */
    MessageSourceContext mContext;
    public void setMessageSourceContext(MessageSourceContext pContext) { mContext = pContext; }
    public void startMessageSource() {}
    public void stopMessageSource() {}
    /**
     * The tests pass a route's JMS type here, or the dummy "x" when the envelope itself names the
     * route.
     */
    public void send(String pPort, Serializable pObject, String pType) throws javax.jms.JMSException {
      ObjectMessage m = mContext.createObjectMessage(pPort);
      m.setJMSType(pType);
      m.setObject(pObject);
      mContext.sendMessage(pPort, m);
    }
  }

  /** A map of the raw route: upper case text. */
  public static class Upper implements EAIMap {
    /**
     * Called for route raw-in through reference m1, so "hello" becomes "HELLO".
     */
    public Object map(Object pInput, EAIRoutingContext pContext) { return pInput.toString().toUpperCase(); }
    public Class[] declareInputType() { return new Class[] { String.class }; }
  }

  /**
   * Builds a port with a placeholder X-destination element that callers rename to output- or
   * input-destination; topic /eai/Incoming becomes localdms:/local/eai/Incoming, the /local part
   * matching the jndi-prefix the definitions set.
   */
  static String port(String pName, String pTopic) {
    return "<port-name>" + pName + "</port-name><" + "X-destination><provider-name>local</provider-name>" +
      "<destination-name>localdms:/local" + pTopic + "</destination-name><destination-type>Topic</destination-type>" +
      "</X-destination>";
  }

  /**
   * pPorts holds port name and topic pairs, each turned into one output-port element.
   */
  static String source(String pComponent, String... pPorts) {
    StringBuilder sb = new StringBuilder("<message-source><nucleus-name>" + pComponent + "</nucleus-name>");
    for (int i = 0; i < pPorts.length; i += 2)
      sb.append("<output-port>").append(port(pPorts[i], pPorts[i + 1]).replace("X-", "output-")).append("</output-port>");
    return sb.append("</message-source>").toString();
  }

  /**
   * One input port per sink, with the placeholder renamed to input-destination.
   */
  static String sink(String pComponent, String pPort, String pTopic) {
    return "<message-sink><nucleus-name>" + pComponent + "</nucleus-name><input-port>" +
      port(pPort, pTopic).replace("X-", "input-") + "</input-port></message-sink>";
  }

  /** Creates the routing tables (routing_ddl.sql) and the routes; pRows are more statements. */
  public static void tables(String... pRows) throws Exception {
    // The schema file is read relative to the working directory.
    String ddl = new String(Files.readAllBytes(new File("config/atg/eai/routing_ddl.sql").toPath()), StandardCharsets.UTF_8);
    List<String> statements = new ArrayList<String>();
    // Drops of all seven tables are queued ahead of the schema's statements, so the tables are
    // rebuilt from scratch.
    for (String table : new String[] { "eai_reference", "eai_incoming", "eai_incoming_map", "eai_incoming_transform",
                                       "eai_outgoing", "eai_outgoing_map", "eai_outgoing_transform" })
      statements.add("-DROP TABLE " + table);
    // Line comments are stripped before splitting on semicolons, and blank pieces, such as the one
    // after the last semicolon, are skipped.
    for (String st : ddl.replaceAll("--[^\n]*", "").split(";"))
      if (st.trim().length() > 0)
        statements.add(st);
    for (String row : pRows)
      statements.add(row);
    // Statements run in list order: drops, schema, then the caller's rows.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", statements.toArray(new String[0]));
  }

  /** Starts Nucleus on the project config and a layer of the given (path, contents) pairs. */
  public Nucleus start(String... pFiles) throws Exception {
    // pFiles are path and contents pairs written into a new temporary folder, which becomes the
    // top config layer.
    return start(ServiceTestSupport.dir(tmp.newFolder(), pFiles));
  }

  Nucleus start(File pLayer) {
    // The config path is the project's config directory followed by the layer, joined with the
    // path separator into one File.
    return mNucleus = ServiceTestSupport.start(tmp.getRoot(),
      new File(new File("config").getAbsolutePath() + File.pathSeparator + pLayer.getPath()));
  }

  @Before
  public void routes() throws Exception {
    // Reference f1 names the Swap filter component and m1 the Upper map class by its binary name.
    // Incoming orders-in and mq-in parse with DomParser, while raw-in has no parser and maps
    // through m1. Outgoing orders-out and mq-out render with DomRenderer, and orders-out also
    // filters through f1.
    tables("INSERT INTO eai_reference VALUES ('f1', '/eai/Swap'), ('m1', 'atg.eai.EAIFrameworkTest$Upper')",
      "INSERT INTO eai_incoming VALUES ('r1', 'orders-in', 'test.Order', '/eai/In', '/atg/eai/DomParser')," +
        " ('r2', 'raw-in', 'test.Raw', '/eai/JmsIn', NULL), ('r3', 'mq-in', 'test.MQ', '/eai/MQIn', '/atg/eai/DomParser')",
      "INSERT INTO eai_incoming_map VALUES ('r2', 0, 'm1')",
      "INSERT INTO eai_outgoing VALUES ('r4', 'orders-out', 'test.OrderOut', '/eai/Out', '/atg/eai/DomRenderer')," +
        " ('r5', 'mq-out', 'test.MQOut', '/eai/MQOut', '/atg/eai/DomRenderer')",
      "INSERT INTO eai_outgoing_transform VALUES ('r4', 0, 'f1')");
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null)
      mNucleus.stopService();
    // tables rebuilds the schema and then runs these drops, so the database ends without the
    // routing tables.
    tables("DROP TABLE eai_reference", "DROP TABLE eai_incoming", "DROP TABLE eai_incoming_map",
           "DROP TABLE eai_incoming_transform", "DROP TABLE eai_outgoing", "DROP TABLE eai_outgoing_map",
           "DROP TABLE eai_outgoing_transform");
  }

  /** Starts the routes of the repository with their channels, a sink of the event sender and a sender. */
  Nucleus startRoutes(File in, File out) throws Exception {
    // The hourly schedule, shared by the file reader and the MQ listener, does not come due during
    // a test; tests call trigger and poll directly.
    String sched = "schedule=every 1 hour\nscheduler=/atg/dynamo/service/Scheduler\nframework=/atg/eai/EAIAdapter\n";
    // Swap replaces 7 with 8; MQOut and MQIn share one pool and queue ORDERS, so what one sends
    // the other reads. The patch bay links EventSender to Sink over /eai/Incoming, Sender's
    // ToAdapter port to the adapter over /eai/Outgoing, and its Raw port to JmsIn over /eai/Raw.
    Nucleus n = start(
      "eai/In.properties", "$class=atg.eai.framework.toolkit.FileReader\nfile=" + in.getPath() + "\n" + sched,
      "eai/Out.properties", "$class=atg.eai.framework.toolkit.FileWriter\nfile=" + out.getPath() + "\n",
      "eai/JmsIn.properties", "$class=atg.eai.framework.toolkit.JmsListener\nglobalServices=/atg/eai/EAIAdapter\n",
      "eai/Swap.properties", "$class=atg.eai.framework.toolkit.ReplacementFilter\ntokenMap=7=8\n",
      "eai/MQPool.properties", "$class=atg.eai.mqseries.MQManagerPool\nqueueManagerName=QM.EAITEST\nusingBindings=true\n",
      "eai/MQOut.properties", "$class=atg.eai.mqseries.MQSender\nmanagerPool=MQPool\nqueueName=ORDERS\n",
      "eai/MQIn.properties", "$class=atg.eai.mqseries.MQListener\nmanagerPool=MQPool\nqueueName=ORDERS\n" + sched,
      "test/Sink.properties", "$class=" + Sink.class.getName() + "\n",
      "test/Sender.properties", "$class=" + Sender.class.getName() + "\n",
      "atg/dynamo/messaging/dynamoMessagingSystem.xml", "<dynamo-message-system><patchbay>" +
        source("/atg/eai/EventSender", "Incoming", "/eai/Incoming") + sink("/test/Sink", "In", "/eai/Incoming") +
        source("/test/Sender", "ToAdapter", "/eai/Outgoing", "Raw", "/eai/Raw") +
        sink("/atg/eai/EAIAdapter", "Outgoing", "/eai/Outgoing") + sink("/eai/JmsIn", "In", "/eai/Raw") +
        "</patchbay><local-jms><jndi-prefix>/local</jndi-prefix><topic-name>/eai/Incoming</topic-name>" +
        "<topic-name>/eai/Outgoing</topic-name><topic-name>/eai/Raw</topic-name></local-jms></dynamo-message-system>\n");
    // Resolving the messaging manager brings up the patch bay before any message is sent.
    n.resolveName("/atg/dynamo/messaging/MessagingManager");
    return n;
  }

  @Test
  public void routesFileJmsAndMqMessages() throws Exception {
    File in = tmp.newFile("in.xml"), out = new File(tmp.getRoot(), "out.xml");
    Nucleus n = startRoutes(in, out);
    Sink sink = (Sink)n.resolveName("/test/Sink");
    Sender sender = (Sender)n.resolveName("/test/Sender");

    // a file read by the file reader comes in as a parsed document over orders-in
    Files.write(in.toPath(), "<order id=\"7\"/>".getBytes(StandardCharsets.UTF_8));
    ((FileReader)n.resolveName("/eai/In")).trigger();
    // trigger delivers synchronously: the envelope is at the sink when it returns.
    assertEquals(1, sink.mReceived.size());
    EAIEnvelope order = sink.mReceived.get(0);
    assertEquals("orders-in", order.getRoute());
    // The route's type, test.Order, arrives as the JMS type.
    assertEquals("test.Order", sink.mTypes.get(0));
    // The body is the DOM that DomParser built from the file.
    assertEquals("7", ((Document)order.getBody()).getDocumentElement().getAttribute("id"));

    // sent back to the adapter over orders-out: rendered, filtered, written to the file
    sender.send("ToAdapter", new EAIEnvelope(order.getBody(), "orders-out"), "x");
    String written = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    // Rendering plus the Swap filter on orders-out turns id 7 into 8 in the written file.
    assertTrue(written, written.contains("<order id=\"8\"/>"));

    // an object on the JMS sink comes in mapped over raw-in
    sender.send("Raw", "hello", "test.Raw");
    // JmsIn received the string on raw-in, and map m1 upper-cased it.
    assertEquals("raw-in", sink.mReceived.get(1).getRoute());
    assertEquals("HELLO", sink.mReceived.get(1).getBody());

    // put on the queue by the MQ sender, read by the MQ listener, handed to mq-in
    sender.send("ToAdapter", new EAIEnvelope(order.getBody(), "mq-out"), "x");
    ((MQListener)n.resolveName("/eai/MQIn")).poll();
    // mq-out sent nothing to the sink, so the polled message is the third entry.
    assertEquals(3, sink.mReceived.size());
    assertEquals("mq-in", sink.mReceived.get(2).getRoute());
    assertEquals("test.MQ", sink.mTypes.get(2));
    // The MQ trip renders and parses the document again, keeping its id.
    assertEquals("7", ((Document)sink.mReceived.get(2).getBody()).getDocumentElement().getAttribute("id"));
  }

  @Test
  public void envelopeParametersAndJmsTypesReachTheRoutes() throws Exception {
    // a route of envelopes alone has no JMS type (plain-out comes first among the outgoing routes)
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres",
      "INSERT INTO eai_outgoing VALUES ('r7', 'plain-out', NULL, '/eai/Out', '/atg/eai/DomRenderer')");
    // The route is inserted before startRoutes, so the adapter loads it with the others.
    File out = new File(tmp.getRoot(), "out.xml");
    Nucleus n = startRoutes(tmp.newFile("in.xml"), out);
    Sink sink = (Sink)n.resolveName("/test/Sink");
    Sender sender = (Sender)n.resolveName("/test/Sender");
    Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new java.io.ByteArrayInputStream("<order id=\"7\"/>".getBytes(StandardCharsets.UTF_8)));
    // an object that is no envelope takes the outgoing route of its JMS type
    sender.send("ToAdapter", (Serializable)doc, "test.OrderOut");
    // The type test.OrderOut selects orders-out, whose Swap filter turns id 7 into 8.
    assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).contains("<order id=\"8\"/>"));
    // the encoding parameter of the envelope is the one the written declaration names
    EAIEnvelope latin = new EAIEnvelope(doc, "orders-out");
    // The parameter travels with the envelope to the renderer of orders-out.
    latin.addProcessParameter("encoding", "ISO-8859-1");
    sender.send("ToAdapter", latin, "x");
    // Read back as ISO-8859-1, the file's declaration names that encoding.
    String written = new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1);
    assertTrue(written, written.contains("encoding=\"ISO-8859-1\""));
    // the expiry parameter of the envelope (tenths of a second) reaches the MQ message
    EAIEnvelope shortLived = new EAIEnvelope(doc, "mq-out");
    // An expiry of 1 is a tenth of a second, 100 ms, so the 300 ms sleep lets the message expire
    // on the queue.
    shortLived.addProcessParameter("expiry", Integer.valueOf(1));
    sender.send("ToAdapter", shortLived, "x");
    Thread.sleep(300);
    MQListener listener = (MQListener)n.resolveName("/eai/MQIn");
    listener.poll();
    // The expired message is not delivered, and nothing else in this test went to the sink.
    assertEquals(0, sink.mReceived.size());
    sender.send("ToAdapter", new EAIEnvelope(doc, "mq-out"), "x");
    sender.send("ToAdapter", new EAIEnvelope(doc, "mq-out"), "x");
    listener.poll();
    // A single poll delivers both waiting messages.
    assertEquals(2, sink.mReceived.size());
  }

  @Test
  public void aRouteWhoseChannelFailsLeavesTheOtherRoutesRegistered() throws Exception {
    // bad-in comes first among the incoming routes; its channel is no component
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres",
      "INSERT INTO eai_incoming VALUES ('r6', 'bad-in', 'test.Bad', '/eai/Missing', NULL)");
    File in = tmp.newFile("in.xml");
    // Starting the routes must get past bad-in's missing channel.
    Nucleus n = startRoutes(in, new File(tmp.getRoot(), "out.xml"));
    Files.write(in.toPath(), "<order id=\"7\"/>".getBytes(StandardCharsets.UTF_8));
    ((FileReader)n.resolveName("/eai/In")).trigger();
    Sink sink = (Sink)n.resolveName("/test/Sink");
    // Only orders-in delivers, so the file reader's message is the one entry.
    assertEquals(1, sink.mReceived.size());
    assertEquals("orders-in", sink.mReceived.get(0).getRoute());
  }

  @Test
  public void mqListenerLogsAMessageTheFrameworkRefusesAndAFailedPoll() throws Exception {
    Nucleus n = startRoutes(tmp.newFile("in.xml"), new File(tmp.getRoot(), "out.xml"));
    MQListener listener = (MQListener)n.resolveName("/eai/MQIn");
    final List<String> errors = new ArrayList<String>();
    // Collects only error-level log messages from the listener.
    listener.addLogListener(e -> { if (e instanceof ErrorLogEvent) errors.add(e.getMessage()); });
    // Stands in for the adapter and refuses every message handed over as a stub.
    listener.setFramework(new EAIGlobalServices() {
      public void handleIncomingMessage(Object pData, String pRoute) {}
      public void handleIncomingMessage(InputStub pStub, String pRoute) throws EAIException { throw new EAIException("refused"); }
    });
    MQMessage message = new MQMessage();
    message.write("<order/>".getBytes(StandardCharsets.UTF_8));
    // Puts the message on ORDERS directly through the MQ API, without the MQ sender.
    new MQQueueManager("QM.EAITEST", new Hashtable()).accessQueue("ORDERS", MQC.MQOO_OUTPUT).put(message, new MQPutMessageOptions());
    // the message is off the queue, so its failure is logged
    listener.poll();
    // poll returns normally and logs exactly one error.
    assertEquals(errors.toString(), 1, errors.size());
    // so is a poll that gets no queue manager from the pool (one not started)
    listener.setManagerPool(new MQManagerPool());
    listener.poll();
    // That failure too is logged, not thrown.
    assertEquals(errors.toString(), 2, errors.size());
  }

  @Test
  public void wizardBuildsARouteTheAdapterRuns() throws Exception {
    // The wizards are built without a display.
    System.setProperty("java.awt.headless", "true");
    File in = tmp.newFile("in.xml");
    // This layer makes RoutingManager the routing manager of both the adapter and the event
    // sender, and has no MQ or Sender components; the wizard writes RoutingManager.properties into
    // it.
    File layer = ServiceTestSupport.dir(tmp.newFolder(),
      "eai/In.properties", "$class=atg.eai.framework.toolkit.FileReader\nfile=" + in.getPath() +
        "\nschedule=every 1 hour\nscheduler=/atg/dynamo/service/Scheduler\nframework=/atg/eai/EAIAdapter\n",
      "eai/Out.properties", "$class=atg.eai.framework.toolkit.FileWriter\nfile=" + tmp.getRoot() + "/out.xml\n",
      "atg/eai/EAIAdapter.properties", "routingManager=/atg/eai/RoutingManager\n",
      "atg/eai/EventSender.properties", "routingManager=/atg/eai/RoutingManager\n",
      "test/Sink.properties", "$class=" + Sink.class.getName() + "\n",
      "atg/dynamo/messaging/dynamoMessagingSystem.xml", "<dynamo-message-system><patchbay>" +
        source("/atg/eai/EventSender", "Incoming", "/eai/Incoming") + sink("/test/Sink", "In", "/eai/Incoming") +
        "</patchbay><local-jms><jndi-prefix>/local</jndi-prefix><topic-name>/eai/Incoming</topic-name>" +
        "</local-jms></dynamo-message-system>\n");
    // start(layer) also sets mNucleus, which the second start below replaces.
    ProjectModel model = new ProjectModel(start(layer));
    // the outgoing wizard offers output channels only
    OutgoingRouteWizard outgoing = new OutgoingRouteWizard();
    outgoing.initialize(model, EAIOutgoingRoute.class, "/eai/routes/OrdersOut");
    // The cast shows page 4's second component is the channel selector.
    ComponentSelectorPanel channels = (ComponentSelectorPanel)outgoing.getPages().get(4).getComponent(1);
    channels.selectComponent("/eai/In");
    // /eai/In, a FileReader, is refused, so nothing is selected.
    assertNull(channels.getSelectedComponentTreeObject());
    channels.selectComponent("/eai/Out");
    // /eai/Out, a FileWriter, is accepted.
    assertEquals("/eai/Out", channels.getSelectedComponentTreeObject().getPathname());

    IncomingRouteWizard wizard = new IncomingRouteWizard();
    wizard.initialize(model, EAIIncomingRoute.class, "/eai/routes/OrdersIn");
    // name, channel, filters, parser, maps
    ComponentTreeObject saved = RouteWizardExample.fill(wizard, new String[] { "orders", "/eai/In", "-", "/atg/eai/DomParser", "-" });
    assertEquals("/eai/routes/OrdersIn", saved.getPathname());
    // The wizard registers the route in RoutingManager.properties in the layer; the file is read
    // as ISO-8859-1, the encoding of properties files.
    String manager = new String(Files.readAllBytes(new File(layer, "atg/eai/RoutingManager.properties").toPath()), StandardCharsets.ISO_8859_1);
    assertTrue(manager, manager.contains("incomingRoutes=/eai/routes/OrdersIn"));
    // The first Nucleus is stopped here because @After stops only the one mNucleus holds, and
    // start below replaces it.
    mNucleus.stopService();

    // started again on the same layers, the adapter takes a file over the new route
    Nucleus n = start(layer);
    // Resolving the messaging manager and the adapter brings up the patch bay and the routes
    // before the file is triggered.
    n.resolveName("/atg/dynamo/messaging/MessagingManager");
    n.resolveName("/atg/eai/EAIAdapter");
    Files.write(in.toPath(), "<order id=\"9\"/>".getBytes(StandardCharsets.UTF_8));
    ((FileReader)n.resolveName("/eai/In")).trigger();
    Sink sink = (Sink)n.resolveName("/test/Sink");
    // The route is named after the wizard's first answer.
    assertEquals("orders", sink.mReceived.get(0).getRoute());
    assertEquals("9", ((Document)sink.mReceived.get(0).getBody()).getDocumentElement().getAttribute("id"));
  }

  @Test
  public void xsltFilterWritesTheTransformBeforeTheTargetIsReleased() throws Exception {
    File xsl = tmp.newFile("t.xsl");
    Files.write(xsl.toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">" +
      "<xsl:template match=\"/order\"><ship ref=\"{@id}\"/></xsl:template></xsl:stylesheet>").getBytes(StandardCharsets.UTF_8));
    // Built directly, outside Nucleus; only the transform file is set.
    atg.eai.framework.toolkit.XSLTProcessor xslt = new atg.eai.framework.toolkit.XSLTProcessor();
    xslt.setTransformFile(xsl);
    final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    final List<String> released = new ArrayList<String>();
    // filter returns a stub that sits in front of the target: writes to it feed the transform, and
    // its release writes the result to the target.
    atg.eai.framework.OutputStub stub = xslt.filter(new atg.eai.framework.OutputStub() {
      public java.io.OutputStream getOutputStream() { return out; }
      public void releaseOutputStream() { released.add(out.toString()); }
    }, new EAIRoutingContext());
    stub.getOutputStream().write("<order id=\"7\"/>".getBytes(StandardCharsets.UTF_8));
    stub.releaseOutputStream();
    // The first release already sees the transformed output, so the result is written before the
    // target is released.
    assertTrue(released.toString(), released.get(0).contains("<ship ref=\"7\"/>"));
  }

  @Test
  public void xsltFilterDecodesACharacterSplitAcrossWrites() throws Exception {
    File xsl = tmp.newFile("t.xsl");
    Files.write(xsl.toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">" +
      "<xsl:template match=\"/order\"><ship ref=\"{@id}\"/></xsl:template></xsl:stylesheet>").getBytes(StandardCharsets.UTF_8));
    atg.eai.framework.toolkit.XSLTProcessor xslt = new atg.eai.framework.toolkit.XSLTProcessor();
    xslt.setTransformFile(xsl);
    final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    atg.eai.framework.OutputStub stub = xslt.filter(new atg.eai.framework.OutputStub() {
      public java.io.OutputStream getOutputStream() { return out; }
      public void releaseOutputStream() {}
    }, new EAIRoutingContext());
    // The first 13 bytes are <order id="Zo, and the e acute takes bytes 13 and 14, so the first
    // write of 14 bytes ends halfway through that character.
    byte[] order = "<order id=\"Zo\u00e9\"/>".getBytes(StandardCharsets.UTF_8);
    // the renderer's writer flushes its buffer where it is full, here within the two bytes of the e acute
    java.io.OutputStream os = stub.getOutputStream();
    os.write(order, 0, 14);
    os.write(order, 14, order.length - 14);
    stub.releaseOutputStream();
    String shipped = new String(out.toByteArray(), StandardCharsets.UTF_8);
    // The two halves are joined into one character, so the name comes through intact.
    assertTrue(shipped, shipped.contains("<ship ref=\"Zo\u00e9\"/>"));
  }
}
