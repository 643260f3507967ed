package atg.test.http;

import static org.junit.Assert.*;

import atg.service.scheduler.PeriodicSchedule;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A scheduled TestHammerService run hammers a script in chunks. */
public class TestHammerServiceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void scheduledRunSplitsTheRequestsIntoChunks() throws Exception {
    AtomicInteger hits = new AtomicInteger();
    // Port 0 lets the system pick a free port; it is read back through getAddress when the server
    // name is built.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // The handler runs on the server's thread, not the test thread, so the count is an
      // AtomicInteger.
      hits.incrementAndGet();
      byte[] body = "<p>ok</p>".getBytes();
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    });
    server.start();
    try {
      File script = tmp.newFile("script.txt");
      Files.writeString(script.toPath(), "# pages\n/a.html\n");
      TestHammerService service = new TestHammerService();
      service.setServerName("127.0.0.1:" + server.getAddress().getPort());
      service.setScriptPath(script.getPath());
      service.setVerify(false);
      service.setOutputPath(tmp.newFolder("out").getPath());
      service.setNumThreads(1);
      service.setNumRequests(4);
      service.setRequestsPerBatch(2);
      service.setSchedule(new PeriodicSchedule(60000L)); // repeating: the run does not exit
      service.performScheduledTask(null, null);
      // 1 * 4 / 2 + 1 = 3 chunks of 4 / 3 = 1 request; the count names the next run
      assertEquals(4, service.getIterationCount());
      assertEquals(3, hits.get());
      // Splitting the run into chunks leaves the configured request count as it was.
      assertEquals(4, service.getNumRequests());
    } finally {
      // Stopping in finally frees the port even when an assertion fails; 0 means no wait for open
      // exchanges.
      server.stop(0);
    }
  }
}
