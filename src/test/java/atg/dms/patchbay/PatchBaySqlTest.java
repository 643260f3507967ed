package atg.dms.patchbay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;
import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TemporaryTopic;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.transaction.TransactionManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Patch Bay routes through the SQL JMS provider on PostgreSQL, with redelivery. */
public class PatchBaySqlTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;
  /**
   * Every table the two DDL files and createTables make; dropping them all lets each test start on
   * empty tables.
   */
  static final String[] TABLES = { "dms_client", "dms_msg", "dms_msg_properties", "dms_topic", "dms_topic_sub",
    "dms_topic_entry", "dms_queue", "dms_queue_recv", "dms_queue_entry", "dmst_id_generator",
    "dms_limbo", "dms_limbo_msg", "dms_limbo_props", "dms_limbo_ptypes" };
  /** The port the sinks redirect a message to after its last failed attempt */
  static final String FAILED = "<redelivery-port><port-name>Failed</port-name><output-destination>" +
    "<destination-name>localdms:/local/Dead</destination-name><destination-type>Topic</destination-type></output-destination>" +
    "</redelivery-port>";
  /** The MessagingManager with the message limbo on */
  static final String LIMBO = "receiveTimeout=100\nmessageLimboRepository=MessageLimboRepository\nallowMessageDelays=true\n" +
    "limboSchedule=every 200 msec\nscheduler=/atg/dynamo/service/Scheduler\nserverNameService=/atg/dynamo/service/ServerName\n";

  /** Records "text/redelivered" of what it receives (and keeps the last); fails while mFailures > 0. */
  public static class Sink implements MessageSink {
    /**
     * Attempts are recorded before the failure check, so failed ones show up too.
     */
    public final List<String> mReceived = Collections.synchronizedList(new ArrayList<String>());
    public volatile int mFailures;
    public volatile Message mLast;
    public void receiveMessage(String pPort, Message pMessage) throws JMSException {
      // Kept even when this attempt fails.
      mLast = pMessage;
      String text = (pMessage instanceof ObjectMessage) ? "" + ((ObjectMessage) pMessage).getObject() : read(pMessage);
      mReceived.add(text + "/" + pMessage.getJMSRedelivered());
      if (mFailures > 0) {
        mFailures--;
        throw new JMSException("sink failure");
      }
    }
  }

  static void dropTables() throws Exception {
    String[] drops = new String[TABLES.length];
    // One DROP per table, in the order listed.
    for (int i = 0; i < TABLES.length; i++) drops[i] = "-DROP TABLE " + TABLES[i];
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", drops);
  }

  @Before
  public void createTables() throws Exception {
    // Clears tables a run that stopped early may have left, so the CREATE statements do not clash
    // with them.
    dropTables();
    for (String file : new String[] { "/atg/dms/sql/sqljms_ddl.sql", "/atg/dms/patchbay/limbo_ddl.sql" }) {
      try (InputStream in = getClass().getResourceAsStream(file)) {
        // Comment lines are removed before splitting on ';', so a semicolon inside a comment
        // cannot cut a statement in two.
        String ddl = new String(in.readAllBytes(), "UTF-8").replaceAll("(?m)^--.*$", "");
        ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", ddl.split(";\\s*"));
      }
    }
    // The id generator's table comes from neither DDL file, so it is made here and listed in
    // TABLES to be dropped.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres",
      "CREATE TABLE dmst_id_generator (id_space_name VARCHAR(60) NOT NULL PRIMARY KEY, seed BIGINT NOT NULL, " +
      "batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))");
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) {
      TransactionManager tm = (TransactionManager) mNucleus.resolveName("/atg/dynamo/transaction/TransactionManager");
      if (tm.getTransaction() != null) tm.rollback();  // one a failed test left open
      // messaging stops before the data source it uses
      ((PatchBayManager) mNucleus.resolveName("/atg/dynamo/messaging/MessagingManager")).stopService();
      ((atg.nucleus.GenericService) mNucleus.resolveName("/atg/dynamo/messaging/SqlJmsProvider")).stopService();
      mNucleus.stopService();
    }
    // Drops again so the database is left as it was found.
    dropTables();
  }

  Nucleus start() throws Exception {
    // A short receive timeout keeps the manager's receivers quick to notice new messages and
    // stops.
    return start("receiveTimeout=100\n");
  }

  Nucleus start(String pManager) throws Exception {
    return start(pManager, "sqldms");
  }

  /** Starts Nucleus with the MessagingManager properties pManager, /test/Sink reading through provider pProvider */
  Nucleus start(String pManager, String pProvider) throws Exception {
    // ds holds two path/content pairs for the data source under /test/jdbc/.
    String[] ds = ServiceTestSupport.pgDataSource("test/jdbc/");
    // The SQL provider declares /Orders and /Jobs and polls every 50 ms; test-client is the client
    // name the insert in queueMessagePolledBeforeItsReceiverIsActiveIsNotLost looks up. Both sinks
    // allow 2 attempts 1000 ms apart, then send to Failed.
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"), ServiceTestSupport.base(ds[0], ds[1], ds[2], ds[3],
      "test/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\ndataSource=/test/jdbc/DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\ntableName=dmst_id_generator\n",
      "atg/dynamo/messaging/SqlJmsProvider.properties", "dataSource=/test/jdbc/DataSource\n" +
        "idGenerator=/test/IdGenerator\npollInterval=50\ntopicNames=/Orders\nqueueNames=/Jobs\nclientName=test-client\n",
      "test/Sender.properties", "$class=" + PatchBayLocalTest.Sender.class.getName() + "\n",
      "test/Sink.properties", "$class=" + Sink.class.getName() + "\n",
      "test/DeadSink.properties", "$class=" + Sink.class.getName() + "\n",
      "test/JobSink.properties", "$class=" + Sink.class.getName() + "\n",
      "atg/dynamo/messaging/MessageLimboRepository.properties", "dataSource=/test/jdbc/DataSource\nidGenerator=/test/IdGenerator\n",
      "atg/dynamo/messaging/MessagingManager.properties", pManager,
      "atg/dynamo/messaging/dynamoMessagingSystem.xml",
      "<dynamo-message-system><patchbay>" +
      "<provider><provider-name>sqlplain</provider-name>" +
      "<topic-connection-factory-name>dynamo:/atg/dynamo/messaging/SqlJmsProvider</topic-connection-factory-name>" +
      "<queue-connection-factory-name>dynamo:/atg/dynamo/messaging/SqlJmsProvider</queue-connection-factory-name>" +
      "<supports-transactions>false</supports-transactions><supports-xa-transactions>false</supports-xa-transactions>" +
      "</provider>" +
      "<message-source><nucleus-name>/test/Sender</nucleus-name><output-port><port-name>Out</port-name>" +
      "<output-destination><provider-name>sqldms</provider-name><destination-name>sqldms:/Orders</destination-name>" +
      "<destination-type>Topic</destination-type></output-destination></output-port>" +
      "<output-port><port-name>Jobs</port-name><output-destination><provider-name>sqldms</provider-name>" +
      "<destination-name>sqldms:/Jobs</destination-name><destination-type>Queue</destination-type></output-destination>" +
      "</output-port></message-source>" +
      "<message-sink><nucleus-name>/test/JobSink</nucleus-name><input-port><port-name>Jobs</port-name><input-destination>" +
      "<provider-name>sqldms</provider-name><destination-name>sqldms:/Jobs</destination-name>" +
      "<destination-type>Queue</destination-type><redelivery><max-attempts>2</max-attempts><delay>1000</delay>" +
      "<failure-output-port>Failed</failure-output-port></redelivery></input-destination></input-port>" + FAILED +
      "</message-sink>" +
      "<message-sink><nucleus-name>/test/Sink</nucleus-name><input-port><port-name>In</port-name><input-destination>" +
      "<provider-name>" + pProvider + "</provider-name><destination-name>sqldms:/Orders</destination-name>" +
      "<destination-type>Topic</destination-type><durable-subscriber-name>orders</durable-subscriber-name>" +
      "<redelivery><max-attempts>2</max-attempts><delay>1000</delay><failure-output-port>Failed</failure-output-port>" +
      "</redelivery></input-destination></input-port>" + FAILED + "</message-sink>" +
      "<message-sink><nucleus-name>/test/DeadSink</nucleus-name><input-port><port-name>Dead</port-name>" +
      "<input-destination><destination-name>localdms:/local/Dead</destination-name>" +
      "<destination-type>Topic</destination-type></input-destination></input-port></message-sink>" +
      "</patchbay><local-jms><jndi-prefix>/local</jndi-prefix><topic-name>/Dead</topic-name></local-jms>" +
      "</dynamo-message-system>\n"));
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    // Resolving the manager starts it, so the sinks are subscribed before a test sends.
    mNucleus.resolveName("/atg/dynamo/messaging/MessagingManager");
    return mNucleus;
  }

  /**
   * A separate connection sees only committed rows, which is why an uncommitted send counts 0.
   */
  static int rows(String pTable) throws Exception {
    try (Connection c = DriverManager.getConnection(ServiceTestSupport.PG_URL, "postgres", "");
         ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM " + pTable)) {
      rs.next();
      return rs.getInt(1);
    }
  }

  /** Waits until the list has pSize elements (or 10 s), then a little longer for extras. */
  static void await(List<String> pList, int pSize) throws Exception {
    // At most 200 × 50 ms = 10 s of waiting.
    for (int i = 0; i < 200 && pList.size() < pSize; i++) Thread.sleep(50);
    // The extra 300 ms lets unwanted extra deliveries arrive, so the asserts after it would catch
    // them.
    Thread.sleep(300);
  }

  @Test
  public void messageIsStoredDeliveredOnceAndRemoved() throws Exception {
    Nucleus n = start();
    PatchBayLocalTest.Sender sender = (PatchBayLocalTest.Sender) n.resolveName("/test/Sender");
    Sink sink = (Sink) n.resolveName("/test/Sink");
    TransactionManager tm = (TransactionManager) n.resolveName("/atg/dynamo/transaction/TransactionManager");
    tm.begin();
    sender.send("Out", "lost", "red");
    tm.rollback();                                   // a rolled back send stores nothing
    tm.begin();
    sender.send("Out", "one", "red");
    assertEquals(0, rows("dms_msg"));                // not visible before commit
    tm.commit();
    await(sink.mReceived, 1);
    assertEquals("[one/false]", sink.mReceived.toString());
    // Once the only subscriber has it, both the topic entry and the message row are gone.
    assertEquals(0, rows("dms_topic_entry"));
    assertEquals(0, rows("dms_msg"));
    // a temporary topic can be deleted only once it has no subscribers
    TopicConnection c = ((TopicConnectionFactory) n.resolveName("/atg/dynamo/messaging/SqlJmsProvider")).createTopicConnection();
    TopicSession s = c.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
    TemporaryTopic t = s.createTemporaryTopic();
    TopicSubscriber sub = s.createSubscriber(t);
    try {
      t.delete();
      fail();
    }
    catch (JMSException exc) {
    }
    sub.close();
    t.delete();
    c.close();
  }

  @Test
  public void aProviderWithoutTransactionsDeliversWithoutSessionPooling() throws Exception {
    // The sink reads through sqlplain, declared without transactions, and the manager does not
    // pool sessions.
    Nucleus n = start("receiveTimeout=100\nusePatchBaySessionPooling=false\n", "sqlplain");
    Sink sink = (Sink) n.resolveName("/test/Sink");
    ((PatchBayLocalTest.Sender) n.resolveName("/test/Sender")).send("Out", "one", "red");
    await(sink.mReceived, 1);
    assertEquals("[one/false]", sink.mReceived.toString());
  }

  @Test
  public void failedDeliveryIsRetriedThenRedirected() throws Exception {
    Nucleus n = start();
    PatchBayLocalTest.Sender sender = (PatchBayLocalTest.Sender) n.resolveName("/test/Sender");
    Sink sink = (Sink) n.resolveName("/test/Sink");
    Sink dead = (Sink) n.resolveName("/test/DeadSink");
    // One failure: the first attempt fails and the second, flagged redelivered, succeeds.
    sink.mFailures = 1;
    sender.send("Out", "retry", "red");
    await(sink.mReceived, 2);
    assertEquals("[retry/false, retry/true]", sink.mReceived.toString());
    sink.mReceived.clear();
    // Five failures exceed max-attempts 2, so after two attempts the message goes to the Failed
    // port.
    sink.mFailures = 5;
    sender.send("Out", "poison", "red");
    await(dead.mReceived, 1);
    // Exactly two attempts, matching max-attempts.
    assertEquals("[poison/false, poison/true]", sink.mReceived.toString());
    // The redirected message reaches DeadSink as a fresh send, so it is not flagged redelivered.
    assertEquals("[poison/false]", dead.mReceived.toString());
    // A redirected message leaves no entry behind on the topic.
    assertEquals(0, rows("dms_topic_entry"));
  }

  /**
   * Reads each body type back in the order it was written, e.g. writeUTF("bytes") then writeInt(7)
   * gives "bytes7".
   */
  static String read(Message pMessage) throws JMSException {
    if (pMessage instanceof BytesMessage) return ((BytesMessage) pMessage).readUTF() + ((BytesMessage) pMessage).readInt();
    if (pMessage instanceof MapMessage) return ((MapMessage) pMessage).getString("k") + ((MapMessage) pMessage).getLong("n");
    if (pMessage instanceof StreamMessage) return ((StreamMessage) pMessage).readString() + ((StreamMessage) pMessage).readLong();
    return pMessage.getStringProperty("k");
  }

  @Test
  public void everyMessageTypeReachesEachSubscriber() throws Exception {
    Nucleus n = start();
    TopicConnection c = ((TopicConnectionFactory) n.resolveName("/atg/dynamo/messaging/SqlJmsProvider")).createTopicConnection();
    TopicSession s = c.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
    Topic t = s.createTopic("/Types");
    // Two subscribers on one topic: each must get all four messages.
    MessageConsumer[] subs = { s.createSubscriber(t), s.createSubscriber(t) };
    MessageProducer p = s.createProducer(t);
    BytesMessage b = s.createBytesMessage();
    b.writeUTF("bytes");
    b.writeInt(7);
    p.send(b);
    MapMessage m = s.createMapMessage();
    m.setString("k", "map");
    m.setInt("n", 8);
    p.send(m);
    StreamMessage st = s.createStreamMessage();
    st.writeString("stream");
    st.writeInt(9);
    p.send(st);
    Message plain = s.createMessage();
    plain.setStringProperty("k", "plain");
    p.send(plain);
    for (MessageConsumer sub : subs) {
      Set<String> got = new TreeSet<String>();
      // A TreeSet, because the order across body types is not asserted; a receive that times out
      // gives null and fails inside read().
      for (int i = 0; i < 4; i++) got.add(read(sub.receive(5000)));
      assertEquals("[bytes7, map8, plain, stream9]", got.toString());
    }
    // The message rows go once both subscribers have theirs.
    assertEquals(0, rows("dms_msg"));
    c.close();
  }

  @Test
  public void queueMessageIsBrowsedThenReceivedOnce() throws Exception {
    Nucleus n = start();
    TransactionManager tm = (TransactionManager) n.resolveName("/atg/dynamo/transaction/TransactionManager");
    QueueConnection c = ((QueueConnectionFactory) n.resolveName("/atg/dynamo/messaging/SqlJmsProvider")).createQueueConnection();
    QueueSession s = c.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = s.createQueue("/Work");
    BytesMessage b = s.createBytesMessage();
    b.writeUTF("job");
    s.createSender(q).send(b);
    // Browsing does not take the message off the queue.
    assertEquals("job", ((BytesMessage) s.createBrowser(q).getEnumeration().nextElement()).readUTF());
    // A second receiver shows the message is handed out only once.
    QueueReceiver r = s.createReceiver(q), other = s.createReceiver(q);
    tm.begin();
    assertEquals("job", ((BytesMessage) r.receive(5000)).readUTF());
    tm.rollback();                                   // a rolled back receive gives it back, marked redelivered
    tm.begin();
    Message again = r.receive(5000);
    assertEquals("job/true", ((BytesMessage) again).readUTF() + "/" + again.getJMSRedelivered());
    tm.commit();
    // After the commit nothing is left for the other receiver.
    assertEquals(null, other.receive(200));
    assertEquals(0, rows("dms_queue_entry") + rows("dms_msg"));
    c.close();
    // a Patch Bay port bound to a sqldms: queue
    Sink jobs = (Sink) n.resolveName("/test/JobSink");
    ((PatchBayLocalTest.Sender) n.resolveName("/test/Sender")).send("Jobs", "routed", "red");
    await(jobs.mReceived, 1);
    assertEquals("[routed/false]", jobs.mReceived.toString());
  }

  @Test
  public void queueMessagePolledBeforeItsReceiverIsActiveIsNotLost() throws Exception {
    Nucleus n = start();
    QueueConnection c = ((QueueConnectionFactory) n.resolveName("/atg/dynamo/messaging/SqlJmsProvider")).createQueueConnection();
    QueueSession s = c.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    Queue q = s.createQueue("/Work");
    BytesMessage b = s.createBytesMessage();
    b.writeUTF("job");
    s.createSender(q).send(b);
    // the receiver row is written before the receiver is active in this VM; polls run meanwhile
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "INSERT INTO dms_queue_recv SELECT c.client_id, -5, " +
      "q.queue_id FROM dms_client c, dms_queue q WHERE c.client_name = 'test-client' AND q.queue_name = '/Work'");
    // 500 ms lets several 50 ms polls run while the receiver row exists but no receiver is active.
    Thread.sleep(500);
    assertEquals("job", ((BytesMessage) s.createReceiver(q).receive(5000)).readUTF());
    c.close();
  }

  @Test
  public void limboKeepsEachMessageTypeTillItsDeliveryDate() throws Exception {
    Nucleus n = start(LIMBO);
    MessageSourceContext ctx = ((PatchBayLocalTest.Sender) n.resolveName("/test/Sender")).mContext;
    Sink jobs = (Sink) n.resolveName("/test/JobSink"), dead = (Sink) n.resolveName("/test/DeadSink");
    // A local DMS session, used to get a local BytesMessage to DeadSink so it can be sent on
    // through the SQL queue.
    TopicSession local = ((PatchBayManager) n.resolveName("/atg/dynamo/messaging/MessagingManager")).getLocalDMSManager()
      .createTopicConnection().createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
    BytesMessage b = local.createBytesMessage();
    b.writeUTF("local");
    b.writeInt(1);
    local.createPublisher(local.createTopic("/Dead")).publish(b);
    // dead.mLast is read right after publish, so the local message has already reached DeadSink.
    Message[] ms = { dead.mLast, ctx.createBytesMessage("Jobs"), ctx.createMapMessage("Jobs"),
                     ctx.createStreamMessage("Jobs"), ctx.createObjectMessage("Jobs"), ctx.createTextMessage("Jobs") };
    ms[0].clearProperties();                         // the local bytes message the DeadSink read goes on
    ((BytesMessage) ms[1]).writeUTF("bytes");
    ((BytesMessage) ms[1]).writeInt(2);
    ((MapMessage) ms[2]).setString("k", "map");
    ((MapMessage) ms[2]).setInt("n", 3);
    ((StreamMessage) ms[3]).writeString("stream");
    ((StreamMessage) ms[3]).writeInt(4);
    ((ObjectMessage) ms[4]).setObject("object");
    ms[5].setStringProperty("k", "text");
    for (Message m : ms) {
      // A delivery date one second ahead holds every message in the limbo.
      m.setLongProperty(MessageLimbo.DELIVERY_DATE, System.currentTimeMillis() + 1000);
      ctx.sendMessage("Jobs", m);
    }
    // All six are stored in the limbo and none has been delivered yet.
    assertEquals(6, rows("dms_limbo_msg"));
    assertEquals(0, jobs.mReceived.size());
    await(jobs.mReceived, 6);
    // Compared as a set, since the order in which the limbo releases them is not fixed.
    assertEquals("[bytes2/false, local1/false, map3/false, object/false, stream4/false, text/false]",
                 new TreeSet<String>(jobs.mReceived).toString());
    assertEquals(0, rows("dms_limbo_msg"));
  }

  @Test
  public void redeliveryWithinTheDelayWaitsInLimbo() throws Exception {
    Nucleus n = start(LIMBO);
    PatchBayLocalTest.Sender sender = (PatchBayLocalTest.Sender) n.resolveName("/test/Sender");
    Sink sink = (Sink) n.resolveName("/test/Sink"), jobs = (Sink) n.resolveName("/test/JobSink");
    TransactionManager tm = (TransactionManager) n.resolveName("/atg/dynamo/transaction/TransactionManager");
    sink.mFailures = 1;
    jobs.mFailures = 1;
    tm.begin();
    sender.send("Out", "t", "red");
    sender.send("Jobs", "q1", "red");
    sender.send("Jobs", "q2", "red");
    tm.commit();
    // the topic's message and the queue's first (while q2 waits for its receiver) are kept for the delay
    for (int i = 0; i < 20 && rows("dms_limbo_msg") < 2; i++) Thread.sleep(50);
    assertEquals(2, rows("dms_limbo_msg"));
    await(jobs.mReceived, 3);
    assertEquals("[t/false, t/true]", sink.mReceived.toString());
    // q2 arrives before q1's retry because q1 waits out the 1000 ms delay in the limbo.
    assertEquals("[q1/false, q2/false, q1/true]", jobs.mReceived.toString());
    assertEquals(0, rows("dms_limbo_msg"));
  }
}
