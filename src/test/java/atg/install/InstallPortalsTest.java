package atg.install;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Installs the portal applications of a Dynamo root into a target folder, where their wars get
 * the static-content FileServlet, then lists and uninstalls them.
 */
public class InstallPortalsTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();

  /**
   * Builds a zip in memory from alternating entry names and contents; an odd number of arguments
   * fails on the missing content. Contents are encoded as ISO-8859-1, which maps each char 0-255
   * to one byte, so a nested zip passed as a String comes back byte for byte.
   */
  static byte[] zip(String... pNamesAndContents) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(bytes)) {
      for (int i = 0; i < pNamesAndContents.length; i += 2) {
        out.putNextEntry(new ZipEntry(pNamesAndContents[i]));
        out.write(pNamesAndContents[i + 1].getBytes("ISO-8859-1"));
      }
    }
    return bytes.toByteArray();
  }

  @Test
  public void portalsGetFileServletAndUninstall() throws Exception {
    File root = mTmp.newFolder("root");
    new File(root, "home").mkdirs();
    String web = "<?xml version=\"1.0\"?>\n<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" "
      + "\"http://java.sun.com/dtd/web-app_2_3.dtd\">\n<web-app>\n  <servlet>\n    <servlet-name>Portal</servlet-name>\n"
      + "    <servlet-class>x.Portal</servlet-class>\n  </servlet>\n</web-app>\n";
    byte[] war = zip("WEB-INF/web.xml", web);
    File dar = new File(root, "Portal/paf/paf.dar");
    dar.getParentFile().mkdirs();
    // The war goes in as an ISO-8859-1 string so that its bytes stay the same inside the dar.
    Files.write(dar.toPath(), zip("portal.war", new String(war, "ISO-8859-1"), "META-INF/application.xml", "<application/>"));
    File target = mTmp.newFolder("target");
    // InstallPortals reads the Dynamo root from this property, so it must be set before the
    // constructor runs.
    System.setProperty("atg.dynamo.root", root.getPath());

    new InstallPortals(new String[] { target.getPath(), "-portals" });
    File ear = new File(target, "paf.ear");
    String xml;
    try (JarFile jar = new JarFile(ear);
         ZipInputStream in = new ZipInputStream(jar.getInputStream(jar.getEntry("portal.war")))) {
      // web.xml is the only entry in the war, so the first entry is web.xml.
      in.getNextEntry();
      xml = new String(in.readAllBytes(), "ISO-8859-1");
    }
    assertTrue(xml, xml.contains("<servlet-class>weblogic.servlet.FileServlet</servlet-class>")
               && xml.contains("<url-pattern>*.gif</url-pattern>") && xml.contains("x.Portal"));
    String manifest = new String(Files.readAllBytes(new File(root, "home/manifest.xml").toPath()));
    assertTrue(manifest, manifest.contains(ear.getAbsolutePath()));

    // Uninstall finds what to remove through the manifest that the install wrote under home.
    new InstallPortals(new String[] { target.getPath(), "-uninstall" });
    assertFalse(ear.exists());
    manifest = new String(Files.readAllBytes(new File(root, "home/manifest.xml").toPath()));
    assertFalse(manifest, manifest.contains("paf.ear"));
  }

  @Test
  public void explodedApplicationWithoutDoctypeGetsDirectoryWebUri() throws Exception {
    File root = mTmp.newFolder("root");
    new File(root, "home").mkdirs();
    // This application.xml has no DOCTYPE. Once exploded, its web-uri must name the directory
    // "portal" instead of "portal.war".
    Files.write(new File(root, "x.ear").toPath(), zip("portal.war", new String(zip("WEB-INF/web.xml", "<web-app/>"), "ISO-8859-1"),
      "META-INF/application.xml", "<application xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"1.4\">"
      + "<module><web><web-uri>portal.war</web-uri><context-root>/portal</context-root></web></module></application>"));
    File target = mTmp.newFolder("target");
    System.setProperty("atg.dynamo.root", root.getPath());
    System.setProperty("atg.dynamo.home", new File(root, "home").getPath());

    new InstallPortals(new String[] { target.getPath(), "-installApplication", "x.ear", "-explode" });
    // Cleared after the run so this home does not carry over into other tests.
    System.clearProperty("atg.dynamo.home");
    File app = new File(target, "x/META-INF/application.xml");
    // A missing file reads as "", so the assertion fails with its message instead of throwing.
    String xml = app.exists() ? new String(Files.readAllBytes(app.toPath()), "UTF-8") : "";
    assertTrue(xml, xml.contains("<web-uri>portal</web-uri>"));
  }

  @Test
  public void explodedDirectoryApplicationIsUninstalled() throws Exception {
    File root = mTmp.newFolder("root");
    new File(root, "home").mkdirs();
    File page = new File(root, "site/index.html");
    page.getParentFile().mkdirs();
    Files.write(page.toPath(), "<html/>".getBytes("ISO-8859-1"));
    File target = mTmp.newFolder("target");
    System.setProperty("atg.dynamo.root", root.getPath());
    System.setProperty("atg.dynamo.home", new File(root, "home").getPath());

    new InstallPortals(new String[] { target.getPath(), "-installApplication", "site", "-explode" });
    assertTrue(new File(target, "site/index.html").exists());
    new InstallPortals(new String[] { target.getPath(), "-uninstall" });
    System.clearProperty("atg.dynamo.home");
    assertFalse(new File(target, "site").exists());
  }
}
