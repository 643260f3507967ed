package atg.service;

import atg.nucleus.Nucleus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/** Test helper of the service tests: config trees, Nucleus start, the local databases. */
public class ServiceTestSupport {
  public static final String PG_URL = "jdbc:postgresql://127.0.0.1:5432/test";
  public static final String MARIADB_URL = "jdbc:mariadb://127.0.0.1:3306/test";

  /** Writes pairs of (relative path, contents) under pDir. */
  public static File dir(File pDir, String... pFiles) throws Exception {
    // pFiles must come in pairs; an odd count throws on the missing contents. A later pair with
    // the same path overwrites the earlier file.
    for (int i = 0; i < pFiles.length; i += 2) {
      File f = new File(pDir, pFiles[i]);
      // Creates parent dirs for nested component paths.
      f.getParentFile().mkdirs();
      // ISO-8859-1 writes one byte per char, and chars above 255 become '?'.
      Files.write(f.toPath(), pFiles[i + 1].getBytes(StandardCharsets.ISO_8859_1));
    }
    return pDir;
  }

  /** Starts Nucleus on the config dir, typing "yes" at the licence prompt (license.read goes to pHome). */
  public static Nucleus start(File pHome, File pConfig) {
    // Saves stdin and the home property so both are restored even if startup throws. A property
    // that was unset is cleared, because setProperty rejects null.
    InputStream in = System.in;
    String home = System.getProperty("atg.dynamo.home");
    System.setIn(new ByteArrayInputStream("yes\n".getBytes(StandardCharsets.US_ASCII)));
    System.setProperty("atg.dynamo.home", pHome.getPath());
    try {
      return Nucleus.startNucleus(new String[] { pConfig.getPath() });
    }
    finally {
      System.setIn(in);
      if (home == null) System.clearProperty("atg.dynamo.home");
      else System.setProperty("atg.dynamo.home", home);
    }
  }

  /** The config of Nucleus, the transaction manager and the scheduler, plus pFiles. */
  public static String[] base(String... pFiles) {
    String[] base = {
      "Nucleus.properties", "initialServiceName=/Initial\n",
      "Initial.properties", "$class=atg.nucleus.InitialService\n",
      "atg/dynamo/transaction/TransactionManager.properties", "$class=atg.dtm.TransactionManagerImpl\n",
      "atg/dynamo/service/Scheduler.properties",
        "$class=atg.service.scheduler.Scheduler\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n" };
    // The base pairs come first, so any file in pFiles with the same path is written after them
    // and wins.
    String[] all = new String[base.length + pFiles.length];
    System.arraycopy(base, 0, all, 0, base.length);
    System.arraycopy(pFiles, 0, all, base.length, pFiles.length);
    return all;
  }

  /** The config of a pooled data source on PostgreSQL at the given path prefix. */
  public static String[] pgDataSource(String pPath) {
    return new String[] {
      pPath + "FakeXA.properties",
        "$class=atg.service.jdbc.FakeXADataSource\ndriver=org.postgresql.Driver\nURL=" + PG_URL + "\nuser=postgres\n",
      pPath + "DataSource.properties",
        "$class=atg.service.jdbc.MonitoredDataSource\ndataSource=FakeXA\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\nmin=1\nmax=4\n" };
  }

  /** Runs SQL statements on a database, ignoring failures of those starting with '-'. */
  public static void sql(String pUrl, String pUser, String... pStatements) throws Exception {
    // Connects with an empty password.
    try (Connection c = DriverManager.getConnection(pUrl, pUser, ""); Statement s = c.createStatement()) {
      for (String st : pStatements) {
        try {
          // A leading '-' is stripped before running: "-DROP TABLE t" runs DROP TABLE t and
          // ignores its failure.
          s.execute(st.startsWith("-") ? st.substring(1) : st);
        }
        catch (Exception e) {
          if (!st.startsWith("-")) throw e;
        }
      }
    }
  }
}
