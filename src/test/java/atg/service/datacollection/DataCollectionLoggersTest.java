package atg.service.datacollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.dms.patchbay.MessageSink;
import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SVC2-6: data collection loggers write data items to files and tables, and announce rotated files. */
public class DataCollectionLoggersTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;

  /** A data item. */
  public static class Hit {
    String mPage; int mCount;
    public Hit(String pPage, int pCount) { mPage = pPage; mCount = pCount; }
    public String getPage() { return mPage; }
    public int getCount() { return mCount; }
  }

  /** Records the log rotation messages it receives. */
  public static class RotationSink implements MessageSink {
    public final List<LogRotationMessage> mMessages = new ArrayList<LogRotationMessage>();
    public void receiveMessage(String pPort, Message pMessage) throws javax.jms.JMSException {
      // Patch bay delivers each rotation notice as an ObjectMessage wrapping a LogRotationMessage.
      mMessages.add((LogRotationMessage) ((ObjectMessage) pMessage).getObject());
    }
  }

  Nucleus start(String... pFiles) throws Exception {
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"), ServiceTestSupport.base(pFiles));
    // The working directory's config comes first and the test layer second, so the layer's files
    // override it.
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    return mNucleus;
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null)
      mNucleus.stopService();
  }

  @Test
  public void rotatedLogFileIsAnnouncedThroughPatchBay() throws Exception {
    File logs = tmp.newFolder("logs");
    // RotationSource sends on port Rotation. The messaging XML wires that port to a local topic
    // and the topic to RotationSink.
    Nucleus n = start(
      "test/RotationSource.properties", "$class=atg.service.datacollection.LogRotationMessageSource\nenabled=true\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/RotationSink.properties", "$class=" + RotationSink.class.getName() + "\n",
      "test/HitLogger.properties", "$class=atg.service.datacollection.RotationAwareFormattingFileLogger\n" +
        "defaultRoot=" + logs.getPath() + "\nlogFileName=hits\nformatFields=page,count\nfieldDelimiter=|\n" +
        "encodeParamPropertyNames=page\nmessageSource=RotationSource\nportName=Rotation\nserverId=s1\n",
      "atg/dynamo/messaging/dynamoMessagingSystem.xml",
      "<dynamo-message-system><patchbay>" +
      "<message-source><nucleus-name>/test/RotationSource</nucleus-name><output-port><port-name>Rotation</port-name>" +
      "<output-destination><destination-name>localdms:/local/LogRotation</destination-name>" +
      "<destination-type>Topic</destination-type></output-destination></output-port></message-source>" +
      "<message-sink><nucleus-name>/test/RotationSink</nucleus-name><input-port><input-destination>" +
      "<destination-name>localdms:/local/LogRotation</destination-name><destination-type>Topic</destination-type>" +
      "</input-destination></input-port></message-sink></patchbay>" +
      "<local-jms><jndi-prefix>/local</jndi-prefix><topic-name>/LogRotation</topic-name></local-jms>" +
      "</dynamo-message-system>\n");
    // Resolving the messaging manager starts patch bay, so the sink is connected before rotate()
    // sends.
    n.resolveName("/atg/dynamo/messaging/MessagingManager");
    RotationAwareFormattingFileLogger logger = (RotationAwareFormattingFileLogger) n.resolveName("/test/HitLogger");
    logger.addDataItem(new Hit("/a b", 2));
    logger.addDataItem(new Hit("/c", 1));
    // Rotation closes the current file and sends exactly one message naming the closed file.
    logger.rotate();
    List<LogRotationMessage> got = ((RotationSink) n.resolveName("/test/RotationSink")).mMessages;
    assertEquals(1, got.size());
    assertEquals("s1", got.get(0).getServerId());
    File written = new File(got.get(0).getLogFileAbsolutePath());
    // Only page is URL-encoded, because it is listed in encodeParamPropertyNames: "/a b" becomes
    // "%2Fa+b" while the count stays plain.
    assertEquals("%2Fa+b|2\n%2Fc|1\n", new String(Files.readAllBytes(written.toPath()), "UTF-8"));
    // After rotation the logger writes to a file whose name differs from the announced one.
    assertTrue(logger.getLogFile().getName(), !logger.getLogFile().getName().equals(written.getName()));
  }

  @Test
  public void rotationWithoutTimestampOrIdNamesKeepsTheClosedFile() throws Exception {
    File logs = tmp.newFolder("plainlogs");
    // With timestampLogFileName=false the names do not vary by time. The closed file's contents
    // must still be found somewhere in the directory.
    Nucleus n = start(
      "test/PlainLogger.properties", "$class=atg.service.datacollection.RotationAwareFormattingFileLogger\n" +
        "defaultRoot=" + logs.getPath() + "\nlogFileName=hits\ntimestampLogFileName=false\nformatFields=page,count\nfieldDelimiter=|\n");
    RotationAwareFormattingFileLogger logger = (RotationAwareFormattingFileLogger) n.resolveName("/test/PlainLogger");
    logger.addDataItem(new Hit("/c", 1));
    logger.rotate();
    // Closes the file opened by rotation before the directory is listed.
    logger.close();
    List<String> contents = new ArrayList<String>();
    for (File f : logs.listFiles())
      contents.add(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
    assertTrue(contents.toString(), contents.contains("/c|1\n"));
  }

  @Test
  public void tableLoggerInsertsBatchesAndTruncates() throws Exception {
    // ds holds two file-name and content pairs for the data source under test/jdbc/, passed to
    // start with the logger's pair.
    String[] ds = ServiceTestSupport.pgDataSource("test/jdbc/");
    // The table is dropped first in case an earlier run left it behind.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE dc_test_hits",
                           "CREATE TABLE dc_test_hits (page VARCHAR(4), hits INTEGER, logged TIMESTAMP)");
    try {
      Nucleus n = start(ds[0], ds[1], ds[2], ds[3],
        "test/TableLogger.properties", "$class=atg.service.datacollection.JTSQLTableLogger\n" +
          "dataSource=/test/jdbc/DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n" +
          "tableName=dc_test_hits\nSQLColumnMappings=page:page,count:hits,%timestamp:logged\n" +
          "dataItemThreshold=3\ntransactionSize=2\n");
      JTSQLTableLogger logger = (JTSQLTableLogger) n.resolveName("/test/TableLogger");
      logger.addDataItem(new Hit("/home", 1));
      logger.addDataItem(new Hit("/x", 2));
      assertEquals(2, logger.getDataItemCount());
      logger.addDataItem(new Hit("/y", 3));   // threshold: all three are written
      assertEquals(0, logger.getDataItemCount());
      try (Connection c = DriverManager.getConnection(ServiceTestSupport.PG_URL, "postgres", "");
           ResultSet rs = c.createStatement().executeQuery(
             "SELECT page, hits, logged IS NOT NULL FROM dc_test_hits ORDER BY hits")) {
        StringBuilder b = new StringBuilder();
        while (rs.next()) b.append(rs.getString(1)).append(rs.getInt(2)).append(rs.getBoolean(3)).append(' ');
        // page is VARCHAR(4), so "/home" is stored as "/hom": the row is truncated, not rejected.
        assertEquals("/hom1true /x2true /y3true ", b.toString());
      }
    }
    finally {
      // The table is dropped even when an assertion fails.
      ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE dc_test_hits");
    }
  }
}
