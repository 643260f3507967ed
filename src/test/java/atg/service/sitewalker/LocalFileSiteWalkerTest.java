package atg.service.sitewalker;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The local file site walker requests each matching file of a document root from the server. */
public class LocalFileSiteWalkerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void requestsMatchingFiles() throws Exception {
    File root = tmp.newFolder("doc");
    new File(root, "sub").mkdirs();
    Files.write(new File(root, "index.html").toPath(), "<p>hi</p>".getBytes());
    Files.write(new File(root, "sub/missing.html").toPath(), "x".getBytes());
    Files.write(new File(root, "notes.txt").toPath(), "skip".getBytes());
    // Port 0 lets the system pick a free port, which is read back for the walker.
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", ex -> {
      // Only /index.html answers 200; every other path gets 404, so sub/missing.html is recorded
      // as an error.
      boolean found = ex.getRequestURI().getPath().equals("/index.html");
      byte[] body = (found ? "<p>hi</p>" : "not here").getBytes();
      ex.getResponseHeaders().set("Content-Type", "text/html");
      ex.sendResponseHeaders(found ? 200 : 404, body.length);
      try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    });
    server.start();
    try {
      LocalFileSiteWalker w = new LocalFileSiteWalker();
      w.setDocumentRoot(root);
      w.setStartLocations(new String[] { "/" });
      // The pattern is matched against the full path, hence the leading ".*".
      w.setIncludeFiles(new String[] { ".*\\.html" });   // regular expressions on the full path
      w.setServerPort(server.getAddress().getPort());
      w.setURLProcessor(new SiteWalkURLProcessorImpl());
      w.setSaveContent(true);
      // Walking in the calling thread makes walkSite return only after the walk is finished.
      w.setWalkInSeparateThread(false);
      SiteWalkStatus status = w.walkSite();
      assertSame(status, w.getLastStatus());
      // The two html files are visited, one of them in a subfolder.
      assertEquals(2, status.getNumVisitedURLs());              // notes.txt is not included
      assertEquals(1, status.getNumErrors());
      String bad = (String) status.getURLErrors().keys().nextElement();
      assertTrue(bad.endsWith("/sub/missing.html"));
      // Results are keyed by URL; the index URL is built from the error URL by swapping the path.
      SiteWalkURLStatus ok = (SiteWalkURLStatus) status.getURLResults().get(bad.replace("sub/missing", "index"));
      assertEquals("<p>hi</p>", new String(ok.getContent()));
      assertEquals("The site walk is complete.", status.getStatusMessage());
    }
    finally {
      server.stop(0);
    }
  }
}
