package atg.install;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Installs dyn.ear into WebSphere AE and uninstalls it, the installer driving the stand-in wscp
 * shell of stubs/websphere (tclsh) as it would drive the real one.
 */
public class WebSphereAEInstallAppsTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();

  static String read(File pFile) throws Exception {
    return pFile.exists() ? new String(Files.readAllBytes(pFile.toPath())) : "";
  }

  @Test
  public void installsAndRemovesThroughWscp() throws Exception {
    File was = mTmp.newFolder("was");
    for (String name : new String[] { "bin/wscp.sh", "bin/wscp.tcl", "bin/GenPluginCfg.sh", "bin/XMLConfig.sh" }) {
      File to = new File(was, name);
      to.getParentFile().mkdirs();
      Files.copy(new File("stubs/websphere", name).toPath(), to.toPath());
      to.setExecutable(true);
    }
    new File(was, "installedApps").mkdirs();
    File root = mTmp.newFolder("root");
    new File(root, "home/servers").mkdirs();
    File dyn = new File(root, "DAF/dyn.ear");
    dyn.getParentFile().mkdirs();
    Files.write(dyn.toPath(), InstallPortalsTest.zip("META-INF/application.xml", "<application><display-name>dyn</display-name>"
      + "<module><web><web-uri>dyn.war</web-uri><context-root>/dyn</context-root></web></module></application>",
      "dyn.war", new String(InstallPortalsTest.zip("WEB-INF/web.xml", "<web-app/>"), "ISO-8859-1")));
    System.setProperty("atg.dynamo.root", root.getPath());

    new WebSphereAEInstallApps(new String[] { was.getPath(), "examplenode", "Default Server", "-dyn" });
    assertEquals("dyn " + new File(was, "installedApps/dyn.ear").getPath(), read(new File(was, "config/wscp-apps.txt")).trim());
    assertTrue(read(new File(was, "config/plugin-cfg.txt")).contains("dyn "));
    assertTrue(read(new File(root, "home/ws-manifest.xml")).contains("name=\"dyn\""));

    new WebSphereAEInstallApps(new String[] { was.getPath(), "examplenode", "Default Server", "-uninstall" });
    assertEquals("", read(new File(was, "config/wscp-apps.txt")).trim());
    // the server's custom services, read and written back as Tcl words, keep their form
    String server = read(new File(was, "config/wscp-server.txt"));
    assertTrue(server, server.contains("CustomServiceConfig {{{Name InitSSL} {Description {Pre-loads SSL library"));
    assertFalse(read(new File(root, "home/ws-manifest.xml")).contains("name=\"dyn\""));
  }
}
