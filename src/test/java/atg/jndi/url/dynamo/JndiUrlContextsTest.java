package atg.jndi.url.dynamo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import atg.jndi.url.sqldms.sqldmsURLContextFactory;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;
import java.io.File;
import java.io.InputStream;
import javax.jms.Topic;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The dynamo:, localdms: and sqldms: URL contexts in a started Nucleus. */
public class JndiUrlContextsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * The tables of sqljms_ddl.sql plus the id generator's table. They are dropped before setup and
   * again after each test.
   */
  static final String[] TABLES = { "dms_client", "dms_msg", "dms_msg_properties", "dms_topic", "dms_topic_sub",
    "dms_topic_entry", "dms_queue", "dms_queue_recv", "dms_queue_entry", "jndit_id_generator" };
  Nucleus mNucleus;
  String mPkgs;

  static void dropTables() throws Exception {
    String[] drops = new String[TABLES.length];
    for (int i = 0; i < TABLES.length; i++) drops[i] = "-DROP TABLE " + TABLES[i];
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", drops);
  }

  @Before
  public void start() throws Exception {
    mPkgs = System.setProperty("java.naming.factory.url.pkgs", "atg.jndi.url");
    dropTables();
    try (InputStream in = getClass().getResourceAsStream("/atg/dms/sql/sqljms_ddl.sql")) {
      // Whole-line "--" comments are removed first, so a ';' inside one cannot split a statement
      // and no piece is left holding only a comment.
      String ddl = new String(in.readAllBytes(), "UTF-8").replaceAll("(?m)^--.*$", "");
      // Splits on each ';' and the whitespace after it.
      ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", ddl.split(";\\s*"));
    }
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres",
      "CREATE TABLE jndit_id_generator (id_space_name VARCHAR(60) NOT NULL PRIMARY KEY, seed BIGINT NOT NULL, " +
      "batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))");
    String[] ds = ServiceTestSupport.pgDataSource("test/jdbc/");
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"), ServiceTestSupport.base(ds[0], ds[1], ds[2], ds[3],
      "test/Thing.properties", "$class=atg.nucleus.GenericService\n",
      "test/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\ndataSource=/test/jdbc/DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\ntableName=jndit_id_generator\n",
      "atg/dynamo/messaging/SqlJmsProvider.properties", "dataSource=/test/jdbc/DataSource\n" +
        "idGenerator=/test/IdGenerator\ntopicNames=/Orders\nclientName=jndi-test\n",
      "atg/dynamo/messaging/dynamoMessagingSystem.xml", "<dynamo-message-system><patchbay/>" +
        "<local-jms><jndi-prefix>/local</jndi-prefix><topic-name>/Hello</topic-name></local-jms>" +
        "</dynamo-message-system>\n"));
    // The project's config directory comes first on the path, and the test layer comes after it.
    mNucleus = ServiceTestSupport.start(tmp.getRoot(),
      new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    // Resolving the messaging manager and the SQL JMS provider starts them before any lookup.
    mNucleus.resolveName("/atg/dynamo/messaging/MessagingManager");
    mNucleus.resolveName("/atg/dynamo/messaging/SqlJmsProvider");
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) {
      ((GenericService) mNucleus.resolveName("/atg/dynamo/messaging/MessagingManager")).stopService();
      ((GenericService) mNucleus.resolveName("/atg/dynamo/messaging/SqlJmsProvider")).stopService();
      mNucleus.stopService();
    }
    dropTables();
    if (mPkgs == null) System.clearProperty("java.naming.factory.url.pkgs");
    else System.setProperty("java.naming.factory.url.pkgs", mPkgs);
  }

  @Test
  public void namesResolveThroughTheInitialContext() throws Exception {
    InitialContext ic = new InitialContext();
    assertSame(mNucleus.resolveName("/test/Thing"), ic.lookup("dynamo:/test/Thing"));
    // Adding the scope parameter still yields the same component.
    assertSame(mNucleus.resolveName("/test/Thing"), ic.lookup("dynamo:/test/Thing?scope=global"));
    assertEquals("/Hello", ((Topic) ic.lookup("localdms:/local/Hello")).getTopicName());
    assertEquals("/Orders", ((Topic) ic.lookup("sqldms:/Orders")).getTopicName());
  }

  @Test
  public void unknownNamesAndWritesAreRefused() throws Exception {
    InitialContext ic = new InitialContext();
    // A name without a leading '/' resolves to null rather than raising an error.
    assertNull(ic.lookup("dynamo:relative"));
    for (String name : new String[] { "dynamo:/test/Nothing", "localdms:/local/Nothing", "sqldms:/NoSuchTopic" }) {
      try {
        ic.lookup(name);
        fail(name);
      }
      catch (NameNotFoundException e) {
      }
    }
    try {
      // The dynamo: context refuses writes.
      ic.bind("dynamo:/test/Other", "x");
      fail();
    }
    catch (OperationNotSupportedException e) {
    }
    // a URL given to the factory itself names the destination, not a context
    Object t = new sqldmsURLContextFactory().getObjectInstance("sqldms:/Orders", null, null, null);
    assertEquals("/Orders", ((Topic) t).getTopicName());
  }
}
