package atg.servlet.pagecompile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.servlet.JettyStart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * PAGE-2: pages of the project's web application on Jetty, compiled and
 * served by the page compile servlets of the project's config tree.
 */
public class JhtmlPageWebTest
{
  static Server sServer;
  static int sPort;
  static File sWebapp, sHome, sConfig;
  static InputStream sOldIn;
  static String sOldHome, sOldConfigPath;

  @BeforeClass
  public static void startHost() throws Exception {
    sWebapp = Files.createTempDirectory("jhtmlwebapp").toFile();
    PageCompileWebTest.copy(new File("src/main/webapp"), sWebapp);
    sConfig = Files.createTempDirectory("config").toFile();
    PageCompileWebTest.copy(new File("config"), sConfig);
    sHome = Files.createTempDirectory("home").toFile();
    try (ServerSocket s = new ServerSocket(0)) {
      sPort = s.getLocalPort();
    }
    sOldHome = System.getProperty("atg.dynamo.home");
    sOldConfigPath = System.getProperty("atg.configpath");
    System.setProperty("atg.dynamo.home", sHome.getPath());
    System.setProperty("atg.configpath", sConfig.getAbsolutePath());
    sOldIn = System.in;
    System.setIn(new ByteArrayInputStream("yes\n".getBytes("UTF-8")));
    sServer = JettyStart.start(sPort, sWebapp.getPath(), "/");
  }

  @AfterClass
  public static void stopHost() throws Exception {
    if (sServer != null)
      sServer.stop();
    System.setIn(sOldIn);
    PageCompileWebTest.restore("atg.dynamo.home", sOldHome);
    PageCompileWebTest.restore("atg.configpath", sOldConfigPath);
    PageCompileWebTest.delete(sWebapp);
    PageCompileWebTest.delete(sHome);
    PageCompileWebTest.delete(sConfig);
  }

  static void write(String pPath, String pContent) throws Exception {
    File f = new File(sWebapp, pPath);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), pContent.getBytes("UTF-8"));
  }

  /** Returns the status and body of a GET, as "status\nbody" */
  static String get(String pPath) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + sPort + pPath).openConnection();
    InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    int n;
    while (in != null && (n = in.read(buf)) > 0)
      out.write(buf, 0, n);
    return c.getResponseCode() + "\n" + out.toString("UTF-8");
  }

  @Test
  public void utf8PageIsServedThroughCharacterBodyContent() throws Exception {
    write("u/utf.jsp", "<%@ page contentType=\"text/html; charset=UTF-8\" %>" +
          "<%@ taglib uri=\"/META-INF/dspjspTaglib1_1.tld\" prefix=\"dsp\" %><% String[] a = { \"α\", \"β\" }; %>" +
          "<dsp:page>Grüße<dsp:droplet name=\"/atg/dynamo/droplet/ForEach\"><dsp:param name=\"array\" value=\"<%= a %>\"/>" +
          "<dsp:oparam name=\"output\">[€<dsp:valueof param=\"element\"/>]</dsp:oparam></dsp:droplet>☃</dsp:page>");
    assertEquals("200\nGrüße[€α][€β]☃", get("/u/utf.jsp"));
  }
}
