package atg.server.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.server.snmp.asn.AsnSimple;
import atg.server.snmp.asn.BerCoder;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SNMP agent of the shipped config, started as StartServers starts
 * it, answers SNMP v1 messages from the tree's own SnmpMessage client.
 */
public class SnmpAgentTest {
  @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
  static Nucleus sNucleus;
  static int sPort;

  @BeforeClass
  public static void start() throws Exception {
    // Binding port 0 and closing the socket finds a free UDP port for the agent.
    try (DatagramSocket s = new DatagramSocket(0)) {
      sPort = s.getLocalPort();
    }
    // The layer follows the shipped config. It overrides the agent's port and gives the MIB a
    // VMSystem. "+=" appends VMSystem to the shipped initial services instead of replacing them.
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"),
      "atg/dynamo/server/snmp/SnmpAgentPacketServer.properties", "port=" + sPort + "\n",
      "atg/dynamo/server/snmp/DynamoMib.properties", "vmSystemService=/atg/dynamo/service/VMSystem\n",
      "atg/dynamo/service/VMSystem.properties", "$class=atg.nucleus.VMSystem\n",
      "Initial.properties", "initialServices+=/atg/dynamo/service/VMSystem\n");
    sNucleus = ServiceTestSupport.start(tmp.newFolder("home"),
      new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    // Resolving the packet server starts the agent on sPort.
    sNucleus.resolveName("/atg/dynamo/server/snmp/SnmpAgentPacketServer");
  }

  @AfterClass
  public static void stop() throws Exception {
    if (sNucleus != null)
      sNucleus.stopService();
  }

  /** Sends a message to the agent and returns the reply, or null if none comes */
  static SnmpMessage exchange(byte[] pData, int pLength) throws Exception {
    try (DatagramSocket s = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
      // If no reply comes within 1.5 s, receive times out and null is returned, so each dropped
      // request costs 1.5 s.
      s.setSoTimeout(1500);
      s.send(new DatagramPacket(pData, pLength, InetAddress.getByName("127.0.0.1"), sPort));
      DatagramPacket rx = new DatagramPacket(new byte[2048], 2048);
      s.receive(rx);
      // Only the received length is decoded, not the whole 2048-byte buffer.
      return new SnmpMessage(rx.getData(), rx.getLength(), new BerCoder());
    }
    catch (SocketTimeoutException exc) {
      return null;
    }
  }

  static SnmpMessage request(int pType, String pCommunity, String... pOids) throws Exception {
    byte[] buf = new byte[2048];
    return exchange(buf, encode(buf, pType, pCommunity, pOids));
  }

  static int encode(byte[] pBuf, int pType, String pCommunity, String... pOids) throws Exception {
    // Replies must carry back request id 4711. A request's error status and index are 0.
    SnmpPdu pdu = new SnmpPdu().setPduType(pType).setRequestId(4711).setErrorStatus(0).setErrorIndex(0);
    // A request carries only names, so each variable is bound to NULL (type 5).
    for (String oid : pOids)
      pdu.appendVariable(oid, new AsnSimple(5));
    // Version 0 is SNMP v1. encode returns the number of bytes written into pBuf.
    return new SnmpMessage().setVersion(0).setCommunity(pCommunity).setPdu(pdu).encode(pBuf, new BerCoder());
  }

  @Test
  public void testGetAndGetNext() throws Exception {
    // 160 is a GetRequest, and 162, checked below, is its GetResponse.
    SnmpMessage m = request(160, "public", "1.3.6.1.4.1.2725.1.1.2.0", "1.3.6.1.4.1.2725.1.1.4.0");
    assertEquals(0, m.getVersion());
    SnmpPdu pdu = m.getPdu();
    assertEquals(162, pdu.getPduType());
    assertEquals(4711, pdu.getRequestId());
    assertEquals(0, pdu.getErrorStatus());
    assertEquals("1.3.6.1.4.1.2725.1.1.2.0", pdu.getVariableNameAt(0));
    assertEquals("system-up", ((AsnSimple) pdu.getVariableAt(0)).getValue());
    // total memory comes from the VMSystem component
    assertTrue(((Number) ((AsnSimple) pdu.getVariableAt(1)).getValue()).longValue() > 0);

    // 161 is a GetNext: it returns the first variable after the given OID, here ...2725.1.1.1.
    pdu = request(161, "public", "1.3.6.1.4.1.2725.1.1").getPdu();
    assertEquals("1.3.6.1.4.1.2725.1.1.1", pdu.getVariableNameAt(0));
    assertEquals("unknown", ((AsnSimple) pdu.getVariableAt(0)).getValue());
  }

  @Test
  public void testUnknownOidGivesNoSuchNameWithItsIndex() throws Exception {
    SnmpPdu pdu = request(160, "public", "1.3.6.1.4.1.2725.1.1.2", "1.3.6.1.4.1.2725.9.9").getPdu();
    assertEquals(SnmpErrorStatuses.kNoSuchName, pdu.getErrorStatus());
    // The error index counts from 1, so 2 names the second variable, which getVariableNameAt holds
    // at 0-based index 1.
    assertEquals(2, pdu.getErrorIndex());
    assertEquals("1.3.6.1.4.1.2725.9.9", pdu.getVariableNameAt(1));
    assertTrue(SnmpPdu.buildErrorString(InetAddress.getByName("127.0.0.1"), sPort, pdu)
               .endsWith("due to variable 1.3.6.1.4.1.2725.9.9"));
  }

  @Test
  public void testBadCommunityAndMalformedPacketsAreDropped() throws Exception {
    // A wrong community gets no reply, so exchange times out and returns null.
    assertNull(request(160, "private", "1.3.6.1.4.1.2725.1.1.2"));
    byte[] buf = new byte[2048];
    int len = encode(buf, 160, "public", "1.3.6.1.4.1.2725.1.1.2");
    assertEquals("system-up", ((AsnSimple) exchange(buf, len).getPdu().getVariableAt(0)).getValue());
    // the same request cut short is not completed from the bytes the last one left behind
    assertNull(exchange(buf, len - 4));
    // the handler survives and answers the next request
    assertEquals("system-up", ((AsnSimple) exchange(buf, len).getPdu().getVariableAt(0)).getValue());
  }
}
