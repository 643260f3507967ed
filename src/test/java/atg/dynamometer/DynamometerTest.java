package atg.dynamometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.server.drp.DrpServer;
import atg.server.loadmanagement.LoadManagerImpl;
import atg.server.snmp.SnmpMessage;
import atg.server.snmp.SnmpPdu;
import atg.server.snmp.asn.AsnSimple;
import atg.server.snmp.asn.BerCoder;
import atg.service.ServiceTestSupport;
import atg.service.dynamo.Configuration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The meter polls the load manager of the shipped config for its servers
 * and charts what their SNMP agents report; an agent that does not answer
 * is asked again after each retry interval and then reported in error.
 */
public class DynamometerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** The session counts the MIB reports */
  public static class Sessions {
    /**
     * 3 valid sessions is the value the chart line must reach.
     */
    public int getCreatedSessionCount() { return 5; }
    public int getValidSessionCount() { return 3; }
  }

  @BeforeClass
  public static void headless() {
    // Headless is set before any AWT use, so the meter can build its components without a display.
    System.setProperty("java.awt.headless", "true");
  }

  static int freeUdpPort() throws Exception {
    try (DatagramSocket s = new DatagramSocket(0)) {
      return s.getLocalPort();
    }
  }

  /**
   * The walk is depth first, in component order; charts.get(0) relies on the sessions chart coming
   * first.
   */
  static void boxes(Container pParent, List<ChartBox> pBoxes) {
    for (Component c : pParent.getComponents()) {
      if (c instanceof ChartBox) pBoxes.add((ChartBox) c);
      if (c instanceof Container) boxes((Container) c, pBoxes);
    }
  }

  @Test
  public void testMeterChartsTheServersOfTheLoadManager() throws Exception {
    int snmpPort = freeUdpPort(), drpPort;
    try (ServerSocket s = new ServerSocket(0)) {
      drpPort = s.getLocalPort();
    }
    String dir = "atg/dynamo/server/";
    // LoadPacketServer listens on the port the load manager polls, so the meter reads this
    // process's own agent. CmPacketServer gets its own free port so the two do not clash.
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"),
      dir + "snmp/LoadPacketServer.properties", "port=" + snmpPort + "\n",
      dir + "snmp/CmPacketServer.properties", "port=" + freeUdpPort() + "\n",
      dir + "snmp/LoadManager.properties", "managedEntityHostnameList=127.0.0.1\nmanagedEntityPortList=" + snmpPort + "\n",
      dir + "snmp/DynamoMib.properties", "sessionManagerService=/test/Sessions\nvmSystemService=/test/VMSystem\n",
      dir + "DrpServer.properties", "$class=atg.server.drp.DrpServer\nport=" + drpPort + "\n",
      "test/VMSystem.properties", "$class=atg.nucleus.VMSystem\n",
      "test/Sessions.properties", "$class=" + Sessions.class.getName() + "\n",
      "test/Configuration.properties", "$class=atg.service.dynamo.Configuration\n",
      "test/StartServers.properties", "$class=atg.service.dynamo.StartServers\nconfiguration=/test/Configuration\n");
    Nucleus n = ServiceTestSupport.start(tmp.newFolder("home"),
      new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    ServerMeter meter = null;
    try {
      ((DrpServer) n.resolveName("/" + dir + "DrpServer")).setDrpHostAddr(InetAddress.getByName("127.0.0.1"));
      Configuration c = (Configuration) n.resolveName("/test/Configuration");
      c.setDrpEnabled(true);
      c.setLoadManagerEnabled(true);
      // Resolving these components starts them.
      n.resolveName("/test/VMSystem");
      n.resolveName("/test/Sessions");
      n.resolveName("/test/StartServers");

      meter = new ServerMeter(false);
      assertTrue(meter.connectToLoadManager("127.0.0.1", snmpPort));
      List<ChartBox> charts = new ArrayList<>();
      boxes(meter, charts);
      // the active sessions chart gets a line for the server the load manager lists
      String key = new PduAddress(InetAddress.getByName("127.0.0.1"), snmpPort).getFullName();
      ChartRecorderBase sessions = charts.get(0).getLineChart().getRecorder();
      // it charts 0 until the server's agent has answered, then the count the agent reports
      Charted line = null;
      // The loop polls up to 100 times 100 ms, 10 s in all, until the newest point is 3.
      for (int i = 0; i < 100 && (line == null || line.getValidPoints() == 0 ||
                                  line.getPoint(line.getValidPoints() - 1) != 3); i++) {
        Thread.sleep(100);
        line = sessions.getCharted(key);
      }
      assertNotNull(line);
      assertTrue(meter.running());
      assertEquals(3, line.getPoint(line.getValidPoints() - 1));
    }
    finally {
      if (meter != null) meter.disconnect();
      n.stopService();
    }
  }

  @Test
  public void testChartTopRoundsUpToItsScaleUnlessFixed() {
    ChartRecorder r = new ChartRecorder(10, 0, "", "");
    r.addChartedValue("", "a", Color.red);
    // "unknown" is no charted value, so 5000 is ignored.
    r.update(new String[] { "a", "unknown" }, new int[] { 730, 5000 });
    LineChart chart = new LineChart(r, 0, 0, 500);
    // 730 rounds up to the next multiple of the 500 step, 1000.
    assertEquals(1000, chart.getMaxValue());
    chart.setFixedMax(300);
    assertEquals(300, chart.getMaxValue());
    chart.clearFixedMax();
    // a hidden line does not count; the top is at least one step
    r.setValueActive("a", false);
    // With the only line hidden the highest value is 0, and the top is raised to one step, 500.
    assertEquals(500, chart.getMaxValue());
  }

  @Test
  public void testSilentAgentIsRetriedThenReportedAndRecovers() throws Exception {
    String oid = ServerMeter.sysTotalMem;
    try (DatagramSocket agent = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
      SNMPMonitor monitor = new SNMPMonitor(50, new int[] { 200, 400 });
      SimplePduRequest request = new SimplePduRequest(oid);
      PduAddress addr = request.addConnection("127.0.0.1", agent.getLocalPort());
      monitor.addPduRequest(request);
      List<Boolean> errors = new ArrayList<>();
      // The observer runs on the monitor's thread, so the list is guarded by its own lock.
      monitor.addObserver((o, arg) -> {
        synchronized (errors) {
          errors.add(((SNMPMonitor) o).getCurrentAddress().isError());
        }
      });
      monitor.start();
      try {
        // The timeout makes the test fail instead of hanging if the monitor never sends.
        agent.setSoTimeout(3000);
        DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
        // the first request goes unanswered, so it is sent again after 200 ms, then given up after 400 more
        agent.receive(p);
        long first = System.currentTimeMillis();
        agent.receive(p);
        long second = System.currentTimeMillis();
        // 180 and 380 leave 20 ms of slack for timer granularity against 200 and 400.
        assertTrue(second - first >= 180);
        // This third request is the next poll after giving up, the one answered below.
        agent.receive(p);
        assertTrue(System.currentTimeMillis() - second >= 380);
        synchronized (errors) {
          // A single notification, sent when the monitor gave up, with the address in error.
          assertEquals(1, errors.size());
          assertTrue(errors.get(0));
        }
        // the next poll is answered: the error clears and the value is stored under its OID
        SnmpPdu asked = new SnmpMessage(p.getData(), p.getLength(), new BerCoder()).getPdu();
        SnmpPdu answer = new SnmpPdu().setPduType(162).setRequestId(asked.getRequestId())
          .setErrorStatus(0).setErrorIndex(0).appendVariable(oid, new AsnSimple(2, Long.valueOf(42)));
        byte[] buf = new byte[2048];
        int len = new SnmpMessage().setVersion(0).setCommunity("public").setPdu(answer).encode(buf, new BerCoder());
        agent.send(new DatagramPacket(buf, len, p.getAddress(), p.getPort()));
        // Waits up to 50 times 20 ms for the second notification.
        for (int i = 0; i < 50 && errors.size() < 2; i++)
          Thread.sleep(20);
        synchronized (errors) {
          assertFalse(errors.get(1));
        }
        // The value is stored as a Long under the OID that was asked for.
        assertEquals(42L, addr.getResults().get(oid));
        assertTrue(request.getReceivedTime() > 0);
      }
      finally {
        monitor.stop();
      }
    }
  }
}
