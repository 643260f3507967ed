package atg.server.dictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import org.junit.Test;

/**
 * A client puts a value into a dictionary and reads it back; unused
 * dictionaries are removed after their lifetime.
 */
public class DictionaryServerTest implements DictionaryServerConstants
{
  @Test
  public void testPutAndGet() throws Exception {
    DictionaryServer server = new DictionaryServer();
    // Port 0 lets the system pick a free port, and getLocalPort reads back the port that was
    // bound.
    server.setPort(0);
    server.setHandlerCount(1);
    server.startServer();
    Socket socket = new Socket("127.0.0.1", server.getLocalPort());
    try {
      DataOutputStream out = new DataOutputStream(socket.getOutputStream());
      DataInputStream in = new DataInputStream(socket.getInputStream());
      // A put is sent as: op, flag, session name, entry count, then each entry's name and its
      // length-prefixed bytes. The reply is one byte, checked for 0 below.
      out.writeByte(OP_PUT);
      out.writeBoolean(true);
      out.writeUTF("session1");
      out.writeInt(1);
      out.writeUTF("/atg/Cart");
      out.writeInt(3);
      out.write(new byte[] { 1, 2, 3 });
      out.flush();
      assertEquals(0, in.readByte());

      // A get reply is a found flag, followed by the name and the length-prefixed value when
      // found.
      out.writeByte(OP_GET);
      out.writeUTF("session1");
      out.writeUTF("/atg/Cart");
      out.flush();
      assertTrue(in.readBoolean());
      assertEquals("/atg/Cart", in.readUTF());
      byte[] value = new byte[in.readInt()];
      in.readFully(value);
      assertArrayEquals(new byte[] { 1, 2, 3 }, value);

      out.writeByte(OP_GET);
      out.writeUTF("session1");
      out.writeUTF("/atg/Other");
      out.flush();
      assertFalse(in.readBoolean());
    }
    finally {
      socket.close();
      server.stopServer();
    }
  }

  @Test
  public void testUnusedDictionariesExpire() throws Exception {
    DictionaryServer server = new DictionaryServer();
    server.getDatabase().create("old");
    // Sleeping past the 1000 ms lifetime set below leaves only "old" over age when the task runs.
    Thread.sleep(1100);
    server.getDatabase().create("new");
    server.setDictionaryLifetime(1000);
    // Runs the expiry task directly instead of waiting for a scheduler to call it.
    server.performScheduledTask(null, null);
    assertNull(server.getDatabase().getAll("old"));
    // "new" is kept, though it is still empty.
    assertEquals(0, server.getDatabase().getAll("new").length);
  }
}
