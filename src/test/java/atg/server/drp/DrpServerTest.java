package atg.server.drp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Nucleus over a config tree runs the DRP server with the request
 * pipeline behind it; the stand-in web-server connector sends a request
 * and gets the page back, in a session that its cookie keeps.
 */
public class DrpServerTest
{
  @Test
  public void connectorGetsThePageInASession() throws Exception {
    int port;
    // Binding port 0 and closing the socket finds a free port, but another process can take it
    // before the server binds it.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    File docs = Files.createTempDirectory("docs").toFile();
    File page = new File(docs, "hello.html");
    Files.write(page.toPath(), "hello".getBytes("UTF-8"));
    File config = ServiceTestSupport.dir(Files.createTempDirectory("config").toFile(),
      "Nucleus.properties", "initialServiceName=/Initial\n",
      "Initial.properties", "$class=atg.nucleus.InitialService\ninitialServices=/test/Drp\n",
      "test/Drp.properties", "$class=atg.server.drp.DrpServer\nport=" + port + "\nservlet=SessionFinder\n",
      "test/SessionFinder.properties", "$class=atg.servlet.sessiontracking.SessionFinderServlet\n" +
        "sessionManager=Sessions\nnextServlet=Head\n",
      "test/Sessions.properties", "$class=atg.servlet.sessiontracking.SessionManagerService\n",
      "test/Head.properties", "$class=atg.servlet.pipeline.HeadPipelineServlet\nnextServlet=History\n",
      // records the pages of each session, making the session
      "test/History.properties", "$class=atg.servlet.sessionhistory.SessionHistoryServlet\nnextServlet=Files\n",
      "test/Files.properties", "$class=atg.servlet.FileServlet\n");
    Nucleus nucleus = ServiceTestSupport.start(Files.createTempDirectory("home").toFile(), config);
    try {
      // The last argument is the cookie to send; null starts with no session.
      String reply = DrpConnector.request("127.0.0.1", port, "/hello.html", page.getPath(), null);
      // A reply is the status line, then the headers, a blank line and the body.
      assertTrue(reply, reply.startsWith("200 OK\n") && reply.endsWith("\n\nhello"));
      int c = reply.indexOf("Set-Cookie: JSESSIONID=");
      assertTrue(reply, c > 0);
      // 12 is the length of "Set-Cookie: ", so the cookie is "JSESSIONID=<id>" up to the first
      // ';'.
      String cookie = reply.substring(c + 12, reply.indexOf(';', c));
      String again = DrpConnector.request("127.0.0.1", port, "/hello.html", page.getPath(), cookie);
      assertTrue(again, again.endsWith("\n\nhello"));
      // No new cookie on the second request shows that the first request's session was found and
      // kept.
      assertFalse(again, again.contains("Set-Cookie"));
    }
    finally {
      nucleus.stopService();
    }
  }
}
