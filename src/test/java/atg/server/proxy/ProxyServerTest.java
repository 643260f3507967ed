package atg.server.proxy;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** ProxyServer main with several threads forwards requests to the target server. */
public class ProxyServerTest
{
  @Test
  public void severalThreadsForwardRequests() throws Exception {
    HttpServer target = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    target.createContext("/", x -> {
      x.sendResponseHeaders(200, 5);
      x.getResponseBody().write("hello".getBytes());
      x.close();
    });
    target.start();
    int port;
    // Finds a free port by binding port 0 and closing the socket; it may be taken before the proxy
    // binds it.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    String[] args = { "-port", String.valueOf(port), "-threads", "2", "-noecho" };
    // The proxy's main runs on its own thread. As a daemon it cannot keep the JVM alive after the
    // test.
    Thread proxy = new Thread(() -> {
      try {
        ProxyServer.main(args);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    });
    proxy.setDaemon(true);
    proxy.start();
    try {
      Proxy via = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
      URL url = new URL("http://127.0.0.1:" + target.getAddress().getPort() + "/a.txt");
      // Three requests pass through a proxy with two threads.
      for (int i = 0; i < 3; i++) {
        HttpURLConnection c = null;
        // The proxy may not be listening yet. A refused connection is retried every 100 ms, and
        // the exception is rethrown on the 52nd failure (about 5 s).
        for (int tries = 0; c == null; tries++) {
          try {
            c = (HttpURLConnection)url.openConnection(via);
            // getResponseCode opens the connection, so a refused connect is thrown inside the
            // retry loop.
            c.getResponseCode();
          }
          catch (java.net.ConnectException e) {
            c = null;
            if (tries > 50)
              throw e;
            Thread.sleep(100);
          }
        }
        try (InputStream in = c.getInputStream()) {
          assertEquals("hello", new String(in.readAllBytes()));
        }
      }
    }
    finally {
      target.stop(0);
    }
  }
}
