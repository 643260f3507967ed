package atg.test.http;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** TestHammer hammers a local HTTP server and checks pages against a reference directory. */
public class TestHammerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  HttpServer mServer;
  /**
   * Written by the test thread and read by the server's handler thread, so it is volatile.
   */
  volatile String mPage;

  @Before
  public void startServer() throws Exception {
    mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    mServer.createContext("/", exchange -> {
      byte[] body = mPage.getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    });
    mServer.start();
  }

  @After
  public void stopServer() {
    mServer.stop(0);
  }

  /**
   * Runs TestHammer.main and returns what it printed. System.out is restored in finally, so a
   * throwing run does not leave later output captured.
   */
  String hammer(String... pArgs) {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush pushes every println into the buffer before it is read.
    System.setOut(new PrintStream(buf, true));
    try {
      TestHammer.main(pArgs);
    } finally {
      System.setOut(old);
    }
    return buf.toString();
  }

  @Test
  public void hammerRecordsThenVerifiesPages() throws Exception {
    String url = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/page.html";
    File ref = tmp.newFolder("ref"), out = tmp.newFolder("out");
    File stats = new File(tmp.getRoot(), "stats.html");

    mPage = "<p><a href=\"/x;jsessionid=ABCDEF123456\">one</a></p>\n";
    String log = hammer("-url", url, "-threads", "2", "-requests", "2", "-ref", ref.getPath(),
                        "-output", out.getPath(), "-update", "-quiet");
    // 2 threads × 2 requests = 4 requests.
    assertTrue(log, log.contains("4 requests"));
    assertTrue(new File(ref, "page.html").exists());

    // another session id still matches the reference
    mPage = "<p><a href=\"/x;jsessionid=ZZZZZZ999999\">one</a></p>\n";
    // Without -update this run compares each page against the reference recorded above.
    log = hammer("-url", url, "-ref", ref.getPath(), "-output", out.getPath(), "-quiet");
    assertTrue(log, log.contains("pass") && log.contains("0 differences"));

    mPage = "<p>two</p>\n";
    log = hammer("-url", url, "-pause", "5", "-ref", ref.getPath(), "-output", out.getPath(),
                 "-quiet", "-htmlStats", stats.getPath());
    assertTrue(log, log.contains("FAIL") && log.contains("1 difference"));
    assertTrue(Files.readString(stats.toPath()).contains("FAIL"));

    // a config file without referencePath leaves -noverify in force
    Files.writeString(new File(tmp.getRoot(), "h.properties").toPath(), "numThreads=1\n");
    log = hammer("-url", url, "-noverify", "-ref", ref.getPath(), "-output", out.getPath(), "-quiet",
                 "-config", "h.properties", "-configpath", tmp.getRoot().getPath());
    assertTrue(log, log.contains("(unverified)"));
  }

  @Test
  public void eachResponseIsVerifiedWhenAFailedOutputIsKept() throws Exception {
    String[] pages = { "<p>one</p>\n", "<p>two</p>\n", "<p>one</p>\n" };
    // A one-element array lets the lambda advance the index. The handler serves one, two, one in
    // that order; a fourth request would run past the array.
    int[] served = { 0 };
    mServer.createContext("/seq.html", exchange -> {
      byte[] body = pages[served[0]++].getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    });
    String url = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/seq.html";
    File ref = tmp.newFolder("ref"), out = tmp.newFolder("out");
    // The first run, with -update and one request, records "<p>one</p>" as the reference.
    hammer("-url", url, "-ref", ref.getPath(), "-output", out.getPath(), "-update", "-requests", "1", "-quiet");
    // the output kept for the failed second response must not stand in for the third
    String log = hammer("-url", url, "-ref", ref.getPath(), "-output", out.getPath(), "-requests", "2", "-quiet");
    // Of the two responses, "two" fails and the following "one" passes, so exactly one difference.
    assertTrue(log, log.contains("FAIL") && log.contains("pass") && log.contains("1 difference"));
  }
}
