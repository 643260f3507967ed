package atg.repository.test;

import static org.junit.Assert.*;

import atg.service.ServiceTestSupport;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The ValidatedTestRunner main run as a user runs it (answering the licence prompt) on a
 * directory of test files against a SQL repository on PostgreSQL.
 */
public class ValidatedTestRunnerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String PG = ServiceTestSupport.PG_URL;
  static final String DOCTYPE = "<?xml version=\"1.0\"?>\n<!DOCTYPE test SYSTEM " +
    "\"dynamosystemresource:/atg/dtds/repository-test/validated-test_1.0.dtd\">\n";

  @Before
  public void start() throws Exception {
    // Each test starts from an empty vtest_book, which stop drops again.
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE vtest_book",
      "CREATE TABLE vtest_book (id VARCHAR(40) PRIMARY KEY, title VARCHAR(100), price INTEGER)");
  }

  @After
  public void stop() throws Exception {
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE vtest_book");
  }

  @Test
  public void aRunThatFailsExitsWithStatusOne() throws Exception {
    // A minimal test file; this run fails because the -o path cannot be written.
    File tests = ServiceTestSupport.dir(tmp.newFolder("tests"), "a.xml", DOCTYPE + "<test name=\"none\"><action/></test>\n");
    File log = new File(tmp.getRoot(), "log");
    // the report file cannot be made: its folder does not exist
    Process p = new ProcessBuilder("java", "-Datg.dynamo.home=" + tmp.newFolder("home"), "-cp", System.getProperty("java.class.path"),
      "atg.repository.test.ValidatedTestRunner", "-configPath", "config", "-test", tests.getPath(),
      "-o", new File(tmp.getRoot(), "none/report.txt").getPath()).redirectErrorStream(true).redirectOutput(log).start();
    // Closing the stream after the answer ends the runner's stdin.
    try (OutputStream in = p.getOutputStream()) {
      in.write("yes\n".getBytes(StandardCharsets.US_ASCII));   // the licence prompt
    }
    // waitFor returns false if the runner is still running after two minutes.
    assertTrue(p.waitFor(120, TimeUnit.SECONDS));
    String output = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    // The runner's log is the assertion message, so a failure shows what it printed.
    assertEquals(output, 1, p.exitValue());
    assertTrue(output, output.contains("FileNotFoundException"));
  }

  @Test
  public void testFilesRunAgainstARepositoryAndReportEachStep() throws Exception {
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"),
      "test/books.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n" +
        "<gsa-template><item-descriptor name=\"book\"><table name=\"vtest_book\" type=\"primary\" id-column-names=\"id\">\n" +
        "<property name=\"title\" column-names=\"title\"/><property name=\"price\" column-names=\"price\" data-type=\"int\"/>\n" +
        "</table></item-descriptor></gsa-template>\n",
      "test/Books.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Books\ndefinitionFiles=/test/books.xml\n" +
        "dataSource=/atg/dynamo/service/jdbc/DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n");
    File tests = ServiceTestSupport.dir(tmp.newFolder("tests"),
      "a-books.xml", DOCTYPE + "<test name=\"books\" repository=\"/test/Books\">\n" +
        " <setup><add-item item-descriptor=\"book\" id=\"b1\"><set-property name=\"title\" value=\"Tables\"/>" +
        "<set-property name=\"price\" value=\"10\"/></add-item></setup>\n <action>\n" +
        "  <update-item item-descriptor=\"book\" id=\"b1\"><set-property name=\"price\" value=\"12\"/></update-item>\n" +
        "  <item item-descriptor=\"book\" id=\"b1\"><property name=\"title\" value=\"Tables\"/><property name=\"price\" value=\"12\"/></item>\n" +
        "  <transaction><expected-exception class=\"atg.repository.RepositoryException\"/>" +
        "<add-item item-descriptor=\"book\" id=\"b1\"/></transaction>\n" +
        "  <transaction><add-item item-descriptor=\"book\" id=\"b2\"/><rollback-transaction/></transaction>\n" +
        "  <item item-descriptor=\"book\" id=\"b2\" exists=\"false\"/>\n" +
        "  <query item-descriptor=\"book\" rql=\"price &gt; 5\" count=\"1\" ids=\"b1\"/>\n" +
        " </action>\n <cleanup><remove-item item-descriptor=\"book\" id=\"b1\"/></cleanup>\n" +
        " <test name=\"wrong\"><action><item item-descriptor=\"book\" id=\"b1\"/>" +
        "<transaction><expected-exception class=\"java.lang.IllegalStateException\"/></transaction></action></test>\n" +
        "</test>\n",
      "b-broken.xml", DOCTYPE + "<test name=\"broken\"><action><frobnicate/></action></test>\n");
    File out = new File(tmp.getRoot(), "report.txt");
    // File.pathSeparator adds the temporary layer after "config", and that layer defines
    // /test/Books.
    Process p = new ProcessBuilder("java", "-Datg.dynamo.home=" + tmp.newFolder("home"), "-cp", System.getProperty("java.class.path"),
      "atg.repository.test.ValidatedTestRunner", "-configPath", "config" + File.pathSeparator + layer,
      "-test", tests.getPath(), "-o", out.getPath()).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "log")).start();
    try (OutputStream in = p.getOutputStream()) {
      in.write("yes\n".getBytes(StandardCharsets.US_ASCII));   // the licence prompt
    }
    assertTrue(p.waitFor(120, TimeUnit.SECONDS));
    String report = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);

    assertTrue(report, report.contains("Test books: FAILED"));          // because of the nested test
    assertTrue(report, report.contains("passed: <item> book:b1"));
    // Adding b1 a second time raises the RepositoryException that the transaction expects.
    assertTrue(report, report.contains("expected exception: <add-item> book:b1"));
    // b1 now has price 12 and b2 was rolled back, so only b1 matches "price > 5".
    assertTrue(report, report.contains("passed: <query> price > 5 on book -- [b1]"));
    assertTrue(report, report.contains("passed: <item> book:b2"));     // rolled back, so absent
    // Exactly two "FAILED: " lines, both from the nested test "wrong". "Test books: FAILED" is not
    // followed by ": ", so it is not counted.
    assertEquals(report, 2, report.split("FAILED: ").length - 1);
    assertTrue(report, report.contains("FAILED: <item> book:b1 in /test/Books -- RepositoryItem book:b1 is expected to exist"));
    assertTrue(report, report.contains("FAILED: </transaction> -- None of the expected exceptions [java.lang.IllegalStateException]"));
    assertTrue(report, report.contains("--------- b-broken.xml"));
    // The unknown <frobnicate/> element makes b-broken.xml fail to load. The report still lists it
    // after the first file.
    assertTrue(report, report.contains("FileFormatException"));
  }
}
