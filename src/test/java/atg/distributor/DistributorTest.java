package atg.distributor;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;
import atg.repository.Repository;
import atg.repository.content.ContentRepositoryItem;
import atg.server.distributor.DistributorServer;
import atg.service.ServiceTestSupport;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A DistributorSender pushes files over TCP to the receiver a DistributorServer runs. */
public class DistributorTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Port 0 lets the system pick a free port. It is released on return so the receiver can bind it.
   */
  static int freePort() throws IOException {
    try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
  }

  /** Waits until the receiver accepts connections. */
  static void awaitListening(int pPort) throws Exception {
    // Retries every 50 ms and rethrows after the 102nd refused attempt, about five seconds.
    for (int i = 0; ; i++) {
      try (Socket s = new Socket("127.0.0.1", pPort)) { return; }
      catch (IOException e) { if (i > 100) throw e; Thread.sleep(50); }
    }
  }

  /** A content item of a repository, holding pContent under every key. */
  static ContentRepositoryItem contentItem(String pId, String pRepositoryName, String pContent) {
    // Only the repository name is answered; every other call returns null.
    Repository repository = (Repository) Proxy.newProxyInstance(DistributorTest.class.getClassLoader(),
      new Class[] { Repository.class }, (p, m, a) -> m.getName().equals("getRepositoryName") ? pRepositoryName : null);
    // Only the calls the sender needs are answered, and the rest return null.
    return (ContentRepositoryItem) Proxy.newProxyInstance(DistributorTest.class.getClassLoader(),
      new Class[] { ContentRepositoryItem.class }, (p, m, a) -> {
        switch (m.getName()) {
          case "getRepositoryId": return pId;
          case "getRepository": return repository;
          // Boxed as Long, since the proxy's value must match the primitive long return type.
          case "getContentLength": return (long) pContent.length();
          case "getContentLastModified": return 1700000000000L;
          // A fresh stream on each call, so every read starts at the first byte.
          case "getContentByKey": return new ByteArrayInputStream(pContent.getBytes());
          default: return null;
        }
      });
  }

  @Test
  public void senderPushesFilesToTheServer() throws Exception {
    int port = freePort();
    File cache = tmp.newFolder("cache");
    // allowedSenders admits the test's own loopback connection.
    File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/DistributorServer.properties", "$class=atg.server.distributor.DistributorServer\nenabled=true\n" +
        "port=" + port + "\ncacheDirectory=" + cache.getPath() + "\nallowedSenders=127.0.0.1\n",
      "test/DistributorSender.properties", "$class=atg.distributor.DistributorSender\n" +
        "serverList=127.0.0.1:" + port + "\ndocumentRootCachePath=docs\nreadTimeout=5000\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      // Resolving the name creates and starts the server. The port check then waits for its
      // listener.
      n.resolveName("/test/DistributorServer");
      awaitListening(port);
      DistributorSender sender = (DistributorSender) n.resolveName("/test/DistributorSender");
      File page = tmp.newFile("page.html");
      Files.write(page.toPath(), "<p>one</p>".getBytes());
      assertEquals("/docs/page.html", sender.putFile(page));
      File copy = new File(cache, "docs/page.html");
      assertEquals("<p>one</p>", new String(Files.readAllBytes(copy.toPath())));
      // The receiver keeps the sender's modification time, which the skip below relies on.
      assertEquals(page.lastModified(), copy.lastModified());

      // the receiver holds a file of that size and time, so it is not sent again
      Files.write(copy.toPath(), "<p>two</p>".getBytes());
      // Both bodies are 10 bytes, so after the time is reset, size and time match the page.
      copy.setLastModified(page.lastModified());
      sender.putFile(page);
      assertEquals("<p>two</p>", new String(Files.readAllBytes(copy.toPath())));
      // a newer file is
      page.setLastModified(page.lastModified() + 2000);
      sender.putFile(page);
      assertEquals("<p>one</p>", new String(Files.readAllBytes(copy.toPath())));

      // a content item goes under its repository's name, named by id and content key
      assertEquals("/docs_Media/1001_main", sender.putFile(contentItem("1001", "Media", "GIF89a"), "main"));
      assertEquals("GIF89a", new String(Files.readAllBytes(new File(cache, "docs_Media/1001_main").toPath())));
    }
    finally {
      n.stopService();
    }
    // stopping the service frees the port (the accept thread ends shortly after)
    for (int i = 0; ; i++) {
      // Reuse must be set before bind so sockets still closing do not block it. Gives up after 51
      // tries, about five seconds.
      try (ServerSocket s = new ServerSocket()) {
        s.setReuseAddress(true);
        s.bind(new java.net.InetSocketAddress(port));
        break;
      }
      catch (java.net.BindException exc) {
        if (i == 50) throw exc;
        Thread.sleep(100);
      }
    }
  }

  @Test
  public void receiverRefusesOtherSendersAndPathsOutsideItsCache() throws Exception {
    int port = freePort();
    File cache = tmp.newFolder("cache");
    DistributorReceiver receiver = new DistributorReceiver(port, cache);
    // Logging is off so the refusals provoked below stay quiet.
    receiver.setLoggingInfo(false);
    receiver.setLoggingError(false);
    receiver.start();
    try {
      awaitListening(port);
      try (Socket s = new Socket("127.0.0.1", port)) {
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        // A put whose directory climbs out of the cache. The receiver closes the connection, so
        // read gives -1, and writes nothing outside.
        out.writeUTF("P");
        out.writeBoolean(true);
        out.writeUTF("../outside");
        out.writeUTF("x.txt");
        out.writeLong(-1);
        out.writeLong(3);
        out.write("abc".getBytes());
        assertEquals(-1, s.getInputStream().read());
      }
      assertFalse(new File(cache.getParentFile(), "outside").exists());

      // Only an address other than loopback is allowed, so this connection is closed unread.
      receiver.setAllowedSenders(new String[] { "192.0.2.1" });
      try (Socket s = new Socket("127.0.0.1", port)) {
        new DataOutputStream(s.getOutputStream()).writeUTF("F");
        assertEquals(-1, s.getInputStream().read());
      }
    }
    finally {
      receiver.close();
    }
  }

  @Test
  public void failedConnectionWaitsTheReconnectInterval() throws Exception {
    int port = freePort();
    RemoteConnection connection = new RemoteConnection("127.0.0.1:" + port, 0);
    connection.setMinReconnectInterval(60000);
    try {
      // Nothing listens yet, so the first open throws.
      connection.open();
      fail();
    }
    catch (IOException e) {}
    try (ServerSocket receiver = new ServerSocket(port)) {
      // A listener now exists, but open returns false without trying while the 60 s interval runs.
      // With the interval at 0 it connects.
      assertFalse(connection.open());
      connection.setMinReconnectInterval(0);
      assertTrue(connection.open());
      connection.close();
    }
  }

  @Test
  public void senderRefusesNamesLeavingTheCache() throws Exception {
    try {
      // A name that climbs out of the cache is refused with ServerConnectionException.
      new DistributorSender().putFile("../etc/x", new byte[] { 1 });
      fail();
    }
    catch (ServerConnectionException e) {}
  }

  @Test
  public void writeFileTakesTheWholeBodyEvenWhenItCannotWrite() throws Exception {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream("abcdeXYZ".getBytes()));
    // A directory cannot be written, yet the 5 body bytes are still consumed. The stream is left
    // at 'X', where the next message would start.
    assertFalse(IOTools.writeFile(tmp.newFolder("aDirectory"), 5, in, (SimpleLock) null));
    assertEquals('X', in.read());

    File f = new File(tmp.getRoot(), "short.txt");
    try {
      // The body is 3 bytes short of 10, so EOFException follows and no partial file is left.
      IOTools.writeFile(f, 10, new ByteArrayInputStream("abc".getBytes()), (SimpleLock) null);
      fail();
    }
    catch (EOFException e) {}
    assertFalse(f.exists());
  }

  @Test
  public void serverNeedsAValidPort() throws Exception {
    DistributorServer server = new DistributorServer();
    server.setEnabled(true);
    // 70000 is above the highest TCP port, 65535, so starting fails.
    server.setPort(70000);
    server.setCacheDirectory(tmp.getRoot());
    server.setLoggingError(false);
    try {
      server.doStartService();
      fail();
    }
    catch (ServiceException e) {}
  }
}
