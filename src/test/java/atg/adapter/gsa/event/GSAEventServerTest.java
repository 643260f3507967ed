/*
 * Runs two Nucleus instances on one PostgreSQL table, each with a GSAEventServer and a repository
 * whose remoteEventServers names the other instance's port. The tests check four things: an update
 * committed on one instance empties the other's item cache; a synchronous send is dispatched
 * before it returns; the server closes connections with a bad header or an unexpected object; and
 * a send to a closed port fails only after retrying. Setup creates the table and its row before
 * either instance starts, and teardown stops both instances before dropping the table.
 */
package atg.adapter.gsa.event;

import static org.junit.Assert.*;

import atg.adapter.gsa.GSARepository;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.service.ServiceTestSupport;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Two servers (two Nucleus) whose repositories drop each other's changed items through their event servers. */
public class GSAEventServerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * One distributed-cache item descriptor over gsaevt_note, so an item read on one instance sits
   * in that instance's cache until an event from the peer drops it.
   */
  static final String DEF = "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template>\n" +
    " <item-descriptor name=\"note\" cache-mode=\"distributed\">\n" +
    "  <table name=\"gsaevt_note\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"text\" column-names=\"text\"/>\n  </table>\n </item-descriptor>\n</gsa-template>\n";

  /**
   * Each stays null until its server starts, which is why stop checks each one before stopping it.
   */
  Nucleus mA, mB;

  /**
   * Binding port 0 lets the operating system choose a free port; the socket is closed at once and
   * only the number is kept.
   */
  static int freePort() throws IOException {
    try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
  }

  Nucleus server(String pName, int pPort, int pPeerPort) throws Exception {
    String[] files = ServiceTestSupport.base(
      "test/notes.xml", DEF,
      "test/EventServer.properties", "$class=atg.adapter.gsa.event.GSAEventServer\nport=" + pPort +
        "\nhandlerCount=2\nconnectRetryTimeout=1000\n",
      "test/Notes.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Notes\ndefinitionFiles=/test/notes.xml\n" +
        "dataSource=DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n" +
        "eventServer=EventServer\nremoteEventServers=127.0.0.1:" + pPeerPort + "\n");
    String[] ds = ServiceTestSupport.pgDataSource("test/");
    String[] all = java.util.Arrays.copyOf(files, files.length + ds.length);
    System.arraycopy(ds, 0, all, files.length, ds.length);
    Nucleus n = ServiceTestSupport.start(tmp.newFolder(pName), ServiceTestSupport.dir(tmp.newFolder(pName + "-config"), all));
    // Resolving the event server now starts it, so it is already listening when the peer's first
    // event arrives.
    n.resolveName("/test/EventServer");
    return n;
  }

  @Before
  public void start() throws Exception {
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE gsaevt_note",
      "CREATE TABLE gsaevt_note (id VARCHAR(40) PRIMARY KEY, text VARCHAR(100))",
      "INSERT INTO gsaevt_note VALUES ('n1', 'old')");
    // Both ports are picked before either server starts, because each server's configuration must
    // name the other's port.
    int portA = freePort(), portB = freePort();
    mA = server("a", portA, portB);
    mB = server("b", portB, portA);
  }

  @After
  public void stop() throws Exception {
    if (mA != null) mA.stopService();
    if (mB != null) mB.stopService();
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE gsaevt_note");
  }

  @Test
  public void anUpdateCommittedOnOneServerDropsTheItemFromTheOthersCache() throws Exception {
    GSARepository a = (GSARepository) mA.resolveName("/test/Notes");
    GSARepository b = (GSARepository) mB.resolveName("/test/Notes");
    // Reading n1 on b first puts it in b's cache, so the later read can only return "new" if a's
    // event dropped it.
    assertEquals("old", b.getItem("n1", "note").getPropertyValue("text"));   // cached on b
    MutableRepositoryItem item = a.getItemForUpdate("n1", "note");
    item.setPropertyValue("text", "new");
    a.updateItem(item);
    // Polls every 20 ms for up to five seconds, since the event reaches b on its own thread after
    // updateItem returns.
    long end = System.currentTimeMillis() + 5000;
    while (b.getGSAItemDescriptor("note").getItemCache().getEntryCount() > 0 && System.currentTimeMillis() < end)
      Thread.sleep(20);
    assertEquals("new", b.getItem("n1", "note").getPropertyValue("text"));
  }

  /**
   * Its readObject sets sRead, so the test can tell whether the server deserialized the object at
   * all; volatile because the server reads on its own thread.
   */
  static class NotAnEvent implements java.io.Serializable {
    static volatile boolean sRead;
    private void readObject(java.io.ObjectInputStream pIn) throws IOException, ClassNotFoundException {
      pIn.defaultReadObject();
      sRead = true;
    }
  }

  @Test
  public void aSynchronousEventIsDispatchedBeforeTheSendReturnsAndAnUnreachablePeerFails() throws Exception {
    GSAEventServer serverA = (GSAEventServer) mA.resolveName("/test/EventServer");
    GSAEventServer serverB = (GSAEventServer) mB.resolveName("/test/EventServer");
    GSARepository b = (GSARepository) mB.resolveName("/test/Notes");
    b.getItem("n1", "note");
    // The final true requests a synchronous send, so the cache check right after it needs no
    // polling.
    serverA.sendRemoteEvent(new GSAEvent(GSAEvent.REMOVE_ITEM, new Object[] { "/test/Notes", "note", "n1" }),
                            "127.0.0.1", serverB.getLocalPort(), true);
    assertEquals(0, b.getGSAItemDescriptor("note").getItemCache().getEntryCount());

    // a stream without the magic number is dropped by the server
    try (Socket s = new Socket("127.0.0.1", serverB.getLocalPort())) {
      s.getOutputStream().write(new byte[] { 1, 2, 3, 4, 0, 0, 0, 1 });
      // A read of -1 means the server closed the connection; the two-second timeout makes a server
      // that keeps it open fail the test instead of hanging it.
      s.setSoTimeout(2000);
      assertEquals(-1, s.getInputStream().read());
    }

    // an object of a class that no event is made of is not read
    try (Socket s = new Socket("127.0.0.1", serverB.getLocalPort())) {
      DataOutputStream out = new DataOutputStream(s.getOutputStream());
      // A valid magic number and protocol version, so the only thing the server can reject here is
      // the object that follows.
      out.writeInt(GSAEventServer.MAGIC_NUMBER);
      out.writeInt(GSAEventServer.PROTOCOL_VERSION);
      ObjectOutputStream objects = new ObjectOutputStream(out);
      objects.writeBoolean(true);
      objects.writeObject(new NotAnEvent());
      objects.flush();
      s.setSoTimeout(2000);
      assertEquals(-1, s.getInputStream().read());
    }
    assertFalse(NotAnEvent.sRead);

    // Nothing listens on this port, because freePort closed its socket.
    int dead = freePort();
    long start = System.currentTimeMillis();
    try {
      serverA.sendRemoteEvent(new GSAEvent(GSAEvent.INVALIDATE_ITEM, null), "127.0.0.1", dead, true);
      fail("sent to a closed port");
    }
    catch (IOException e) {
      // More than 500 ms shows the sender kept retrying within the 1000 ms connectRetryTimeout
      // instead of failing on the first refused connection.
      assertTrue(System.currentTimeMillis() - start > 500);   // retried for connectRetryTimeout
    }
  }
}
