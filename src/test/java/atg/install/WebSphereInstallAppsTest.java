package atg.install;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Installs dyn.ear into WebSphere AE and WebSphere 5 and uninstalls it, the installers driving
 * the stand-in wscp and wsadmin shells of stubs/websphere (tclsh) as they would drive the real
 * ones.
 */
public class WebSphereInstallAppsTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();

  /**
   * A missing file reads as "", so a config that was never written compares as empty.
   */
  static String read(File pFile) throws Exception {
    return pFile.exists() ? new String(Files.readAllBytes(pFile.toPath())) : "";
  }

  File mWas;
  File mRoot;

  void makeFolders() throws Exception {
    File was = mWas = mTmp.newFolder("was");
    for (String name : new String[] { "bin/wscp.sh", "bin/wscp.tcl", "bin/GenPluginCfg.sh", "bin/XMLConfig.sh",
                                      "bin/wsadmin.sh", "bin/wsadmin.tcl" }) {
      File to = new File(was, name);
      to.getParentFile().mkdirs();
      // The stub scripts come from stubs/websphere, relative to the working directory. The copies
      // are marked executable so the installers can launch them.
      Files.copy(new File("stubs/websphere", name).toPath(), to.toPath());
      to.setExecutable(true);
    }
    new File(was, "installedApps").mkdirs();
    File root = mRoot = mTmp.newFolder("root");
    new File(root, "home/servers").mkdirs();
    File dyn = new File(root, "DAF/dyn.ear");
    dyn.getParentFile().mkdirs();
    Files.write(dyn.toPath(), InstallPortalsTest.zip("META-INF/application.xml", "<application><display-name>dyn</display-name>"
      + "<module><web><web-uri>dyn.war</web-uri><context-root>/dyn</context-root></web></module></application>",
      "dyn.war", new String(InstallPortalsTest.zip("WEB-INF/web.xml", "<web-app/>"), "ISO-8859-1")));
    System.setProperty("atg.dynamo.root", root.getPath());
    // With atg.dynamo.home unset, the manifests are expected under root/home, which is where the
    // assertions read them.
    System.clearProperty("atg.dynamo.home");
  }

  @Test
  public void installsAndRemovesThroughWscp() throws Exception {
    makeFolders();
    File was = mWas, root = mRoot;
    new WebSphereAEInstallApps(new String[] { was.getPath(), "examplenode", "Default Server", "-dyn" });
    // The wscp stub records each installed application on one line as "name path".
    assertEquals("dyn " + new File(was, "installedApps/dyn.ear").getPath(), read(new File(was, "config/wscp-apps.txt")).trim());
    assertTrue(read(new File(was, "config/plugin-cfg.txt")).contains("dyn "));
    assertTrue(read(new File(root, "home/ws-manifest.xml")).contains("name=\"dyn\""));

    // the server holds the InitSSL service of an earlier install beside a service of its own
    Files.write(new File(was, "config/wscp-server.txt").toPath(), ("CurrentState Started PingInitialTimeout 300 CustomServiceConfig"
      + " {{{Name Other} {Description {Keeps its form}} {Classname x.Other}} {{Name InitSSL} {Classname com.llr.misc.InitSSL}}}"
      + " JVMConfig {{AdditionalCommandLineArgs {}} {Classpaths {}} {MaxHeapSize 256} {SystemProperties {}}}").getBytes());
    // Uninstall must drop the InitSSL service and write the server back with the nested braces of
    // the Other service intact.
    new WebSphereAEInstallApps(new String[] { was.getPath(), "examplenode", "Default Server", "-uninstall" });
    assertEquals("", read(new File(was, "config/wscp-apps.txt")).trim());
    // the server's custom services, read and written back as Tcl words, keep their form
    String server = read(new File(was, "config/wscp-server.txt"));
    assertTrue(server, server.contains("CustomServiceConfig {{{Name Other} {Description {Keeps its form}} {Classname x.Other}}}")
               && !server.contains("InitSSL"));
    assertFalse(read(new File(root, "home/ws-manifest.xml")).contains("name=\"dyn\""));
  }

  @Test
  public void installsAndRemovesThroughWsadmin() throws Exception {
    makeFolders();
    // Each module manifest names lib/classes.jar in ATG-Class-Path. -updateclasspath resolves that
    // path against the module folder, e.g. root/DAS/lib/classes.jar.
    for (String module : new String[] { "DAS", "DAS-UI", "DSS" }) {
      File mf = new File(mRoot, module + "/META-INF/MANIFEST.MF");
      mf.getParentFile().mkdirs();
      Files.write(mf.toPath(), "Manifest-Version: 1.0\nATG-Class-Path: lib/classes.jar\n".getBytes());
    }
    Files.write(new File(mRoot, "home/ws-config.xml").toPath(), "<ws-config><jvm-settings maximumHeapSize=\"512\"/></ws-config>".getBytes());
    String[] args = { mWas.getPath(), "examplecell", "examplenode", "server1", "-dyn", "-updateclasspath" };
    new WebSphere5InstallApps(args);
    String config = read(new File(mWas, "config/wsadmin.txt"));
    assertTrue(config, config.contains("{name atg.dynamo.modules value DAS:DAS-UI:DSS}")
               && config.contains(new File(mRoot, "DAS/lib/classes.jar").getPath()) && config.contains("{dyn "));
    new WebSphere5InstallApps(new String[] { mWas.getPath(), "examplecell", "examplenode", "server1", "-uninstall" });
    assertFalse(read(new File(mWas, "config/wsadmin.txt")).contains("{dyn "));
  }
}
