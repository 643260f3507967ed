package atg.service.configuration.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.service.configuration.group.validation.ValidationMessage;
import atg.service.configuration.group.validation.ValidationProperties;
import atg.service.configuration.group.validation.ValidatorRegistry;
import atg.service.configuration.group.validation.ValidationClient;
import atg.servlet.JettyStart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

/**
 * SVC2-2: a configuration group of two servers on this machine. The master,
 * in a Nucleus on the web host, builds the configuration jar of its base
 * directory; the other server, in a second Nucleus (a process of its own),
 * finds the master over HTTP, becomes its backup server and downloads the
 * jar; the master's admin page shows both, and its validators report the
 * component property that differs. Then the rules of the validators.
 */
public class ConfigurationGroupTest
{
  @Test
  public void backupServerDownloadsTheMastersJarAndTheMasterValidatesIt() throws Exception {
    File tmp = Files.createTempDirectory("group").toFile();
    int port;
    // Binding port 0 picks a free port; the socket is closed so Jetty can take it.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    String gc = "atg/dynamo/service/groupconfig/";
    write(tmp, "a/base/atg/demo/Greeting.properties", "$class=atg.servlet.BrowserType\nname=hello\n");
    write(tmp, "a/layer/Initial.properties", "initialServices+=/" + gc + "ConfigurationServer\n");
    write(tmp, "a/layer/atg/dynamo/servlet/dafpipeline/DynamoHandler.properties", "insertableServlets+=/" + gc +
          "ServerStateServlet,/" + gc + "AddAsBackupServerServlet,/" + gc + "SubmitValidationPropertiesServlet,/" + gc + "ConfigurationJarServlet\n");
    // Server a is the default master and serves on the chosen port; b finds it through
    // startingServerUrls.
    write(tmp, "a/layer/" + gc + "ConfigurationServer.properties", "groupName=test\ndefaultMasterServer=true\nprotocolToPort=http=" + port +
          "\n" + dirs(tmp, "a"));
    write(tmp, "b/layer/Initial.properties", "initialServices+=/" + gc + "ConfigurationServer\n");
    write(tmp, "b/layer/" + gc + "ConfigurationServer.properties", "groupName=test\nstartingServerUrls=http://127.0.0.1:" + port +
          "\n" + dirs(tmp, "b"));
    // Only b sets this URL, the one component property difference the master must report.
    write(tmp, "b/layer/atg/dynamo/service/jdbc/FakeXA.properties", "URL=jdbc:mariadb://127.0.0.1:3306/test\n");
    for (String node : new String[] { "a", "b" }) {
      new File(tmp, node + "/home").mkdirs();
      // Each node keeps its jars in its own directory, so the test can see what b downloaded.
      write(tmp, node + "/layer/" + gc + "ServerJarManager.properties", "directory=" + new File(tmp, node + "/jars") + "\n");
      write(tmp, node + "/layer/" + gc + "LocalBackupServerJarManager.properties", "directory=" + new File(tmp, node + "/backup") + "\n");
    }
    // Saved so the finally block can put them back.
    String home = System.getProperty("atg.dynamo.home"), serverHome = System.getProperty("atg.dynamo.server.home");
    String configPath = System.getProperty("atg.configpath");
    System.setProperty("atg.dynamo.home", new File(tmp, "a/home").getPath());
    System.setProperty("atg.dynamo.server.home", new File(tmp, "a/home").getPath());
    // The master's Nucleus runs in this JVM and takes its homes and config path from system
    // properties, so they are set before Jetty starts.
    System.setProperty("atg.configpath", new File("config").getAbsolutePath() + File.pathSeparator + new File(tmp, "a/layer"));
    InputStream in = System.in;
    // Startup reads "yes" from standard input; the real stream is put back right after.
    System.setIn(new ByteArrayInputStream("yes\n".getBytes("UTF-8")));
    Server server;
    try {
      server = JettyStart.start(port, "src/main/webapp", "/");
    }
    finally {
      System.setIn(in);
    }
    Process b = null;
    try {
      ConfigurationServer master = (ConfigurationServer) Nucleus.getGlobalNucleus().resolveName("/" + gc + "ConfigurationServer");
      get(port, "/dyn/admin/");
      // b runs as its own process with its own homes, this JVM's class path, and config plus its
      // layer.
      b = new ProcessBuilder("java", "-Datg.dynamo.home=" + new File(tmp, "b/home"), "-Datg.dynamo.server.home=" + new File(tmp, "b/home"),
                             "-cp", System.getProperty("java.class.path"), "atg.nucleus.Nucleus",
                             "config" + File.pathSeparator + new File(tmp, "b/layer"))
        .redirectErrorStream(true).redirectOutput(new File(tmp, "b.log")).start();
      b.getOutputStream().write("yes\n".getBytes("UTF-8"));
      b.getOutputStream().flush();
      String[] jars = null;
      // Polls every 250 ms for at most 240 rounds, about 60 s, until b holds a jar and the master
      // has a validation message.
      for (int i = 0; i < 240 && (jars == null || jars.length == 0 || master.getValidationMessages().isEmpty()); i++) {
        Thread.sleep(250);
        jars = new File(tmp, "b/jars").list();
      }
      assertTrue(master.isMasterServer());
      // b holds exactly one jar, the master's current one.
      assertEquals(Arrays.asList(master.getCurrentConfigJar().getName()), Arrays.asList(jars));
      String admin = get(port, "/dyn/admin/nucleus/" + gc + "ConfigurationServer/");
      // The master's admin page lists b by its home and shows the current jar version.
      assertTrue(admin, admin.contains(new File(tmp, "b/home").getPath()) && admin.contains(master.getCurrentConfigJarVersion()));
      ValidationMessage message = master.getValidationMessages().get(0);
      assertEquals("/atg/dynamo/service/jdbc/FakeXA.URL", message.getClientProperty().getPropertyPath());
      assertTrue(message.toString(), message.getMessage().startsWith("value differs"));
    }
    finally {
      // b is destroyed first; waitFor lets it exit before its files are deleted.
      if (b != null) b.destroy();
      server.stop();
      restore("atg.dynamo.home", home);
      restore("atg.dynamo.server.home", serverHome);
      restore("atg.configpath", configPath);
      if (b != null) b.waitFor();
      try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(tmp.toPath())) {
        // Reverse order deletes children before their directories.
        paths.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
      }
    }
  }

  static String dirs(File pTmp, String pNode) {
    // Short waits and a 2-second schedule let the group form within the polling window.
    return "waitBeforeBecomingServerTimeout=1000\nschedule=every 2 sec\nbaseConfigurationDirectory=" + new File(pTmp, pNode + "/base") +
      "\ngroupConfigurationDataDirectory=" + new File(pTmp, pNode + "/data") + "\n";
  }

  /** Two servers' properties: a repository on one data source, with locked caching, and a component. */
  static Properties server(String pUrl, int pLockPort, String pHost) {
    Properties p = new Properties();
    // Keys are a component path followed by a property path, as the validators read them.
    p.setProperty("/r/Repo.absoluteName", "/r/Repo");
    p.setProperty("/r/Repo.usedCacheModes", "locked,simple");
    p.setProperty("/r/Repo.lockManager.absoluteName", "/r/Lock");
    p.setProperty("/r/Repo.dataSource.connection.metaData.url", pUrl);
    p.setProperty("/r/Lock.absoluteName", "/r/Lock");
    p.setProperty("/r/Lock.useLockServer", "true");
    p.setProperty("/r/Lock.serverSocketPort", Integer.toString(pLockPort));
    p.setProperty("/r/Lock.serverSocketInetAddress.hostAddress", pHost);
    p.setProperty("/c/X.p", "1");
    return p;
  }

  static String[] run(ValidatorRegistry pRegistry, Properties... pServers) {
    ValidationProperties props = new ValidationProperties();
    for (int i = 0; i < pServers.length; i++)
      props.setClientProperties(new ValidationClient(new ServerAtgInstance("h", "10.0.0." + i, "/s" + i)), pServers[i]);
    ValidationMessage[] messages = pRegistry.runValidators(props);
    String[] result = new String[messages.length];
    for (int i = 0; i < messages.length; i++)
      result[i] = (messages[i].isError() ? "E " : "W ") + messages[i];
    return result;
  }

  @Test
  public void validatorsReportDataSourcesLockServersComponentsAndMissingRepositories() {
    ValidatorRegistry registry = new ValidatorRegistry();
    registry.setRepositoryPaths(new String[] { "/r/Repo" });
    registry.setComponentPropertyPaths(new String[] { "/c/X.p" });
    // Same data source and same lock port give no message, though the lock server hosts differ.
    assertEquals(0, run(registry, server("jdbc:x", 9010, "127.0.0.1"), server("jdbc:x", 9010, "10.0.0.0")).length);
    Properties other = server("jdbc:x", 9011, "10.0.0.9");
    other.setProperty("/c/X.p", "2");
    // A different lock port and a different component value give one warning and one error, the
    // warning first.
    String[] found = run(registry, server("jdbc:x", 9010, "127.0.0.1"), other);
    assertEquals(2, found.length);
    assertEquals("W /c/X.p on h+s1 (2): value differs from 1 on h+s0", found[0]);
    assertTrue(found[1], found[1].startsWith("E /r/Repo.lockManager.absoluteName on h+s1 (/r/Lock): locked caching on one data source") &&
               found[1].endsWith("are using different server ports (9010 != 9011)"));
    // Different data source URLs are an error on the second server's url property.
    assertTrue(run(registry, server("jdbc:x", 9010, "127.0.0.1"), server("jdbc:y", 9010, "127.0.0.1"))[0]
               .startsWith("E /r/Repo.dataSource.connection.metaData.url on h+s1 (null): data source jdbc:y differs from jdbc:x"));
    // A server without the repository gets a warning.
    assertEquals("W /r/Repo on h+s1 (null): repository is not configured",
                 run(registry, server("jdbc:x", 9010, "127.0.0.1"), new Properties())[0]);
  }

  @Test
  public void writingThePropertiesFileKeepsThePreviousOneAsTheOldFile() throws Exception {
    File tmp = Files.createTempDirectory("groupdata").toFile();
    try {
      ConfigurationServer node = new ConfigurationServer();
      node.setGroupConfigurationDataDirectory(tmp);
      Properties first = new Properties();
      first.setProperty("k", "1");
      node.writePropertiesFile(first);
      Properties second = new Properties();
      second.setProperty("k", "2");
      // The second write must keep the first file as current.properties.old.
      node.writePropertiesFile(second);
      Properties old = new Properties();
      try (InputStream in = Files.newInputStream(new File(tmp, "current.properties.old").toPath())) {
        old.load(in);
      }
      assertEquals("1", old.getProperty("k"));
    }
    finally {
      for (File f : tmp.listFiles()) f.delete();
      tmp.delete();
    }
  }

  static String get(int pPort, String pPath) throws Exception {
    try (InputStream in = new URL("http://127.0.0.1:" + pPort + pPath).openStream()) {
      return new String(in.readAllBytes(), "UTF-8");
    }
  }

  static void write(File pDir, String pPath, String pText) throws Exception {
    File f = new File(pDir, pPath);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), pText.getBytes("UTF-8"));
  }

  static void restore(String pName, String pValue) {
    if (pValue == null) System.clearProperty(pName);
    else System.setProperty(pName, pValue);
  }
}
