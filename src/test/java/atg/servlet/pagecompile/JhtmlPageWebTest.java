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
import java.nio.file.StandardOpenOption;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Pages of the project's web application on Jetty, compiled and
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
    // The copy, restore and delete helpers are the ones in PageCompileWebTest.
    PageCompileWebTest.copy(new File("src/main/webapp"), sWebapp);
    sConfig = Files.createTempDirectory("config").toFile();
    PageCompileWebTest.copy(new File("config"), sConfig);
    sHome = Files.createTempDirectory("home").toFile();
    new File(sConfig, "atg/test").mkdirs();
    // The name "<b>" shows whether valueof escapes; the patterns give ForEach two elements.
    Files.write(new File(sConfig, "atg/test/Page.properties").toPath(),
                "$class=atg.servlet.BrowserType\nname=<b>\npatterns=a,b\n".getBytes("UTF-8"));
    // The name holds markup so that valueishtml has something to leave unescaped.
    Files.write(new File(sConfig, "atg/test/Pet.properties").toPath(),
                "$class=atg.servlet.BrowserType\nname=<i>cat</i>\n".getBytes("UTF-8"));
    File script = new File(sHome, "hi.cgi");
    Files.write(script.toPath(), "#!/bin/sh\necho 'Content-type: text/plain'\necho\necho \"cgi $QUERY_STRING\"\n".getBytes("UTF-8"));
    script.setExecutable(true);
    // The leading newline keeps the appended line separate even if the file does not end with one.
    Files.write(new File(sConfig, "atg/dynamo/servlet/dafpipeline/CgiServlet.properties").toPath(),
                ("\ncgiDirectoryMap=/cgi-bin=" + sHome.getAbsolutePath() + "\n").getBytes("UTF-8"), StandardOpenOption.APPEND);
    // Compiled pages go under the temporary webapp, so they are deleted with it.
    Files.write(new File(sConfig, "atg/dynamo/servlet/pagecompile/JHTMLPageProcessor.properties").toPath(),
                ("\nworkingDir=" + new File(sWebapp, "WEB-INF/pagebuild").getAbsolutePath() + "\n").getBytes("UTF-8"),
                StandardOpenOption.APPEND);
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
    // lastModified is 0 for a file that does not exist yet.
    long before = f.lastModified();
    Files.write(f.toPath(), pContent.getBytes("UTF-8"));
    // If rewriting did not move the timestamp forward, it is pushed 2 s past the old one, so the
    // page compiler sees a change and recompiles.
    if (before != 0 && f.lastModified() <= before)
      f.setLastModified(before + 2000);
  }

  /** The session cookie of the requests */
  static String sCookie;

  /** Returns the status and body of a GET (or of a POST of pForm), as "status\nbody" */
  static String get(String pPath, String... pForm) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + sPort + pPath).openConnection();
    if (sCookie != null)
      c.setRequestProperty("Cookie", sCookie);
    if (pForm.length > 0) {
      StringBuilder form = new StringBuilder();
      // pForm holds name, value pairs and must have an even length.
      for (int i = 0; i < pForm.length; i += 2)
        form.append(i == 0 ? "" : "&").append(java.net.URLEncoder.encode(pForm[i], "UTF-8"))
          .append('=').append(java.net.URLEncoder.encode(pForm[i + 1], "UTF-8"));
      c.setDoOutput(true);
      c.getOutputStream().write(form.toString().getBytes("UTF-8"));
    }
    // Reading a header sends the request, so this must come after the form body is written.
    if (c.getHeaderField("Set-Cookie") != null)
      sCookie = c.getHeaderField("Set-Cookie").split(";")[0];
    InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    int n;
    while (in != null && (n = in.read(buf)) > 0)
      out.write(buf, 0, n);
    return c.getResponseCode() + "\n" + out.toString("UTF-8");
  }

  /** Returns the URL in an attribute of a page, without the session id */
  static String url(String pPage, String pAttribute) {
    // The attribute must be present. The +2 skips the `="` after its name. The first occurrence is
    // used.
    int start = pPage.indexOf(pAttribute + "=\"") + pAttribute.length() + 2;
    // The ;jsessionid path parameter is cut up to the query, and &amp; is turned back into &.
    return pPage.substring(start, pPage.indexOf('"', start)).replaceAll(";jsessionid=[^?]*", "").replace("&amp;", "&");
  }

  @Test
  public void jhtmlPageRunsDropletsFormsAnchorsAndServerSideIncludes() throws Exception {
    write("j/inc.jhtml", "inc <java type=\"print\">3 * 4</java>");
    write("j/p.jhtml", "<importbean bean=\"/atg/dynamo/droplet/ForEach\"><importbean bean=\"/atg/test/Page\">\n" +
          "[<valueof bean=\"Page.name\">none</valueof>][<valueof param=\"who\">nobody</valueof>]\n" +
          "<droplet bean=\"ForEach\"><param name=\"array\" value=\"bean:Page.patterns\">" +
          "<oparam name=\"output\">(<valueof param=\"element\"></valueof>)</oparam></droplet>\n" +
          "<a href=\"p.jhtml\" bean=\"/atg/test/Page.displayName\" value=\"clicked\" requiresSessionConfirmation=\"false\">go</a>\n" +
          "<form action=\"p.jhtml\" method=\"post\"><input type=\"text\" bean=\"Page.name\"></form>\n" +
          "{<!--#echo var=\"DOCUMENT_NAME\" -->}{<!--#config sizefmt=\"bytes\" --><!--#fsize file=\"inc.jhtml\" -->}" +
          "{<!--#flastmod virtual=\"/j/inc.jhtml\" -->}{<!--#include virtual=\"inc.jhtml\" -->}" +
          "{<!--#exec cgi=\"/cgi-bin/hi.cgi?q\" -->}");
    String page = get("/j/p.jhtml?who=me");
    // valueof escapes the bean value, takes "who" from the query, and ForEach prints each pattern.
    assertTrue(page, page.startsWith("200\n\n[&lt;b&gt;][me]\n(a)(b)\n"));
    assertTrue(page, page.contains("name=\"/atg/test/Page.name\" value=\"&lt;b&gt;\"><input type=\"hidden\" name=\"_D:/atg/test/Page.name\""));
    // 35 is the byte size of inc.jhtml, and "inc 12" is its 3 * 4 run through the include. The CGI
    // line ends with the script's newline.
    assertTrue(page, page.contains("{p.jhtml}{35}{") && page.contains("}{inc 12}{cgi q\n}"));
    // The _D: field marks the property the form sets. "who" is not sent, so the default "nobody"
    // shows.
    assertTrue(page, get("/j/" + url(page, "action"), "_D:/atg/test/Page.name", " ", "/atg/test/Page.name", "Zed").contains("[Zed][nobody]"));
    get("/j/" + url(page, "href"));
    write("j/v.jhtml", "<valueof bean=\"/atg/test/Page.displayName\"/>");
    assertEquals("200\nclicked", get("/j/v.jhtml"));
  }

  @Test
  public void valueofWithValueishtmlWritesTheValueAsItIs() throws Exception {
    write("j/html.jhtml", "<importbean bean=\"/atg/test/Pet\">[<valueof bean=\"Pet.name\" valueishtml></valueof>]" +
          "[<valueof bean=\"Pet.name\" valueishtml=\"true\"></valueof>]");
    // Both the bare valueishtml and valueishtml="true" write the value unescaped.
    assertEquals("200\n[<i>cat</i>][<i>cat</i>]", get("/j/html.jhtml"));
  }

  @Test
  public void jsp11PageRunsTagLibrariesIncludesAndUtf8Text() throws Exception {
    write("j/inc2.jhtml", "in2 <%= \"é\" %>");
    write("j/t.jhtml", "<%@ page contentType=\"text/html; charset=UTF-8\" %>" +
          "<%@ taglib uri=\"/atg/servlet/pagecompile/taglib/test/TestTags.tld\" prefix=\"t\" %>" +
          "<% String[] a = { \"x\", \"y\" }; %><t:forEach array=\"<%= a %>\">[<%= element %>ü]</t:forEach>" +
          "<t:quote>Ünï <b></t:quote><jsp:useBean id=\"d\" class=\"java.util.ArrayList\"/><%= d.size() %>" +
          "<%@ include file=\"inc2.jhtml\" %>|Grüße");
    // The quote tag escapes its body, and the empty ArrayList gives 0. The include is static text
    // placed into the page.
    assertEquals("200\n[xü][yü]&Uuml;n&iuml; &lt;b&gt;0in2 é|Grüße", get("/j/t.jhtml"));
    // Changing only the included file must still recompile t.jhtml.
    write("j/inc2.jhtml", "in3");
    assertTrue(get("/j/t.jhtml").endsWith("0in3|Grüße"));
  }

  @Test
  public void forwardDropsWhatThePageWroteBefore() throws Exception {
    write("j/to.jsp", "to");
    write("j/fwd.jhtml", "x<jsp:forward page=\"to.jsp\"/>y");
    // The forward drops the buffered "x", and "y" after the forward is never written.
    assertEquals("200\nto", get("/j/fwd.jhtml"));
  }

  @Test
  public void pluginActionWritesTheObjectTag() throws Exception {
    write("j/plug.jhtml", "<jsp:plugin type=\"applet\" code=\"A.class\" codebase=\"/c\"><jsp:fallback>none</jsp:fallback></jsp:plugin>");
    String page = get("/j/plug.jhtml");
    assertTrue(page, page.startsWith("200\n") && page.contains("<NOEMBED>none</NOEMBED>"));
  }

  @Test
  public void errorsAreReportedAtTheirPageLines() throws Exception {
    write("j/bad.jhtml", "<html>\n<java>noSuchThing();</java>\n");
    String page = get("/j/bad.jhtml");
    assertTrue(page, page.startsWith("500\n") && page.contains("/j/bad.jhtml:2: cannot find symbol"));
    write("j/nobean.jhtml", "\n\n<droplet bean=\"ForEach\"></droplet>");
    assertTrue(get("/j/nobean.jhtml").contains("/j/nobean.jhtml:3: the component of ForEach is not imported"));
    write("j/loop.jhtml", "<%@ include file=\"loop2.jhtml\" %>");
    write("j/loop2.jhtml", "<%@ include file=\"loop.jhtml\" %>");
    // An include cycle is reported with its path instead of recursing.
    assertTrue(get("/j/loop.jhtml").contains("the file includes itself: loop2.jhtml -&gt; loop.jhtml -&gt; loop2.jhtml"));
    write("j/tag.jhtml", "<%@ taglib uri=\"/atg/servlet/pagecompile/taglib/test/TestTags.tld\" prefix=\"t\" %>\n" +
          "<t:forEach></t:forEach>");
    assertTrue(get("/j/tag.jhtml").contains("/j/tag.jhtml:2: tag t:forEach needs the attribute array"));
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
