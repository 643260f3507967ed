package atg.server.loadmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.server.drp.DrpServer;
import atg.service.ServiceTestSupport;
import atg.service.dynamo.Configuration;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * StartServers starts the load manager, its SNMP packet server, the CM
 * agent and the MIB from the shipped config; the manager polls this
 * server's own SNMP agent, and LoadManagerTester, run as a user runs it,
 * gets the CMLDRP response.
 */
public class LoadManagementTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** The session counts the MIB reports */
  public static class Sessions {
    public int getCreatedSessionCount() { return 5; }
    public int getValidSessionCount() { return 3; }
  }

  /**
   * Binds and closes a UDP socket to learn a free port, which can be taken again before the server
   * binds it.
   */
  static int freeUdpPort() throws Exception {
    try (DatagramSocket s = new DatagramSocket(0)) {
      return s.getLocalPort();
    }
  }

  @Test
  public void testLoadManagerTesterGetsTheBalancedServer() throws Exception {
    int snmpPort = freeUdpPort(), cmPort = freeUdpPort(), drpPort;
    try (ServerSocket s = new ServerSocket(0)) {
      drpPort = s.getLocalPort();
    }
    String dir = "atg/dynamo/server/";
    // This layer follows the shipped config on the config path, so these ports and settings
    // override the shipped ones.
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"),
      dir + "snmp/LoadPacketServer.properties", "port=" + snmpPort + "\n",
      dir + "snmp/CmPacketServer.properties", "port=" + cmPort + "\n",
      dir + "snmp/LoadManager.properties", "managedEntityHostnameList=127.0.0.1\nmanagedEntityPortList=" +
        snmpPort + "\npollingInterval=400\ndelinquentCheckPeriod=300\n",
      dir + "snmp/DynamoMib.properties", "sessionManagerService=/test/Sessions\n",
      dir + "DrpServer.properties", "$class=atg.server.drp.DrpServer\nport=" + drpPort + "\n",
      "test/Sessions.properties", "$class=" + Sessions.class.getName() + "\n",
      "test/Configuration.properties", "$class=atg.service.dynamo.Configuration\n",
      "test/StartServers.properties", "$class=atg.service.dynamo.StartServers\nconfiguration=/test/Configuration\n");
    Nucleus n = ServiceTestSupport.start(tmp.newFolder("home"),
      new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    try {
      // the address a config would give once InetAddress values can be configured
      ((DrpServer) n.resolveName("/" + dir + "DrpServer")).setDrpHostAddr(InetAddress.getByName("127.0.0.1"));
      // set here: ConfigurationBeanInfo does not list the server switches, so config cannot set them
      Configuration c = (Configuration) n.resolveName("/test/Configuration");
      // The switches are set before StartServers is resolved, because resolving it starts the
      // servers.
      c.setDrpEnabled(true);
      c.setLoadManagerEnabled(true);
      n.resolveName("/test/Sessions");
      n.resolveName("/test/StartServers");
      LoadManagerImpl lm = (LoadManagerImpl) n.resolveName("/" + dir + "snmp/LoadManager");
      // Waits at most 100 × 100 ms = 10 s for the manager to finish initializing.
      for (int i = 0; i < 100 && !lm.getIsInitializationComplete(); i++)
        Thread.sleep(100);
      assertTrue(lm.getIsInitializationComplete());

      // A separate JVM with the same class path runs the tester from its main. Its stderr is
      // merged into the output read below.
      Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), LoadManagerTester.class.getName(),
        "127.0.0.1:" + cmPort, String.valueOf(freeUdpPort()), "3").redirectErrorStream(true).start();
      // readAllBytes returns only when the process closes its output.
      String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
      // The output is the message, so a failure shows what the tester printed.
      assertEquals(out, 0, p.waitFor());
      assertTrue(out, out.contains("inited   : true") && out.contains("servers  : 1"));
      // The one managed server is this one, reported with the DRP port written into the layer.
      assertTrue(out, out.contains("address     : 127.0.0.1") && out.contains("port        : " + drpPort));
      assertTrue(out, out.contains("probability : 1000") && out.contains("accepting   : true"));
      assertTrue(out.endsWith("SUCCESS\n"));
    }
    finally {
      n.stopService();
    }
  }
}
