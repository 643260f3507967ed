package atg.taglib.dspjsp;

import static org.junit.Assert.assertEquals;

import atg.nucleus.Nucleus;
import atg.servlet.BrowserType;
import atg.servlet.JettyStart;
import atg.servlet.pagecompile.taglib.AttributeManager;
import atg.servlet.pagecompile.taglib.TagManager;
import atg.servlet.pagecompile.taglib.TaglibManager;
import atg.servlet.pagecompile.taglib.TaglibManagerFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TryCatchFinally;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The dsp: tags of the expression tag library (META-INF/dspjspELTaglib1_0.tld)
 * run on pages served by the web host through the request pipeline: the
 * test servlet calls the tags as a JSP container's compiled page does.
 */
public class DspTagsWebTest
{
  /** A page: the tag calls of one compiled JSP. */
  interface Page { void run(PageContext pPage, JspWriter pOut) throws Exception; }

  /**
   * Pages are kept by name without the query string; static because the web host, not the test,
   * creates the servlet.
   */
  static final Map<String, Page> sPages = new HashMap<>();
  static TaglibManager sTags;
  static Server sServer;
  static int sPort;
  static String sOldHome, sOldConfigPath;
  /**
   * The order is used: webapp at 0, config at 1, home at 2, which startHost reads back by index.
   */
  static final java.util.List<File> sTempDirs = new java.util.ArrayList<>();

  /** Serves /page/NAME by running the page NAME; a failure shows as "ERROR: message". */
  public static class PageServlet extends HttpServlet {
    protected void service(HttpServletRequest pReq, HttpServletResponse pRes) throws java.io.IOException {
      TestPageContext page = new TestPageContext(this, pReq, pRes, pRes.getOutputStream());
      try {
        // The path info "/main" names the page "main".
        sPages.get(pReq.getPathInfo().substring(1)).run(page, page.getOut());
      }
      catch (Exception exc) {
        // Reflective setter calls in tag() wrap a tag's exception, so it is unwrapped to show the
        // tag's own message.
        Throwable t = exc instanceof java.lang.reflect.InvocationTargetException ? exc.getCause() : exc;
        page.getOut().print("ERROR: " + t.getMessage());
      }
      // The page writer is flushed so its text reaches the response before the servlet returns.
      page.getOut().flush();
    }
  }

  @BeforeClass
  public static void startHost() throws Exception {
    sTags = TaglibManagerFactory.loadTagLibrary("/META-INF/dspjspELTaglib1_0.tld",
                                                DspTagsWebTest.class.getClassLoader(), 4, null);
    File webapp = Files.createTempDirectory("webapp").toFile();
    sTempDirs.add(webapp);
    copy(new File("src/main/webapp"), webapp);
    File webXml = new File(webapp, "WEB-INF/web.xml");
    Files.write(webXml.toPath(), new String(Files.readAllBytes(webXml.toPath()), "UTF-8").replace("</web-app>",
        "<servlet><servlet-name>Pages</servlet-name><servlet-class>" + PageServlet.class.getName() +
        "</servlet-class></servlet><servlet-mapping><servlet-name>Pages</servlet-name>" +
        "<url-pattern>/page/*</url-pattern></servlet-mapping></web-app>").getBytes("UTF-8"));
    Files.write(new File(webapp, "dsp.jsp").toPath(), (
        "<%@ taglib uri=\"/META-INF/dspjspELTaglib1_0.tld\" prefix=\"dsp\" %>" +
        "<dsp:importbean bean=\"/atg/test/Page\"/>" +
        "[<dsp:valueof bean=\"Page.name\"/>][<dsp:valueof param=\"who\">nobody</dsp:valueof>]" +
        "<dsp:getvalueof bean=\"Page.name\" var=\"n\"/><dsp:valueof value=\"${n}!\"/>" +
        "<dsp:form method=\"post\" formid=\"f\">" +
        "<dsp:input bean=\"Page.name\" size=\"9\"/>" +
        "<dsp:select bean=\"Page.patterns\" multiple=\"true\"><dsp:option value=\"a\"/>A<dsp:option value=\"z\"/>Z</dsp:select>" +
        "<dsp:textarea bean=\"Page.displayName\">none</dsp:textarea></dsp:form>" +
        "<dsp:a href=\"next.jsp\"><dsp:param name=\"p\" value=\"1 2\"/>go</dsp:a>").getBytes("UTF-8"));
    Files.write(new File(webapp, "droplet.jsp").toPath(), (
        "<%@ taglib uri=\"/META-INF/dspjspELTaglib1_0.tld\" prefix=\"dsp\" %><dsp:page>" +
        "<dsp:droplet name=\"/atg/dynamo/droplet/ForEach\"><dsp:param name=\"array\" bean=\"/atg/test/Page.patterns\"/>" +
        "<dsp:oparam name=\"output\">[<dsp:valueof param=\"element\"/>]</dsp:oparam>" +
        "<dsp:oparam name=\"empty\">none</dsp:oparam></dsp:droplet><dsp:a href=\"droplet.jsp\" bean=\"/atg/test/Thing.displayName\" " +
        "value=\"clicked\" requiresSessionConfirmation=\"false\">go</dsp:a></dsp:page>").getBytes("UTF-8"));
    Files.write(new File(webapp, "elements.jsp").toPath(), (
        "<%@ taglib uri=\"/META-INF/dspjspELTaglib1_0.tld\" prefix=\"dsp\" %><dsp:page>" +
        "<dsp:droplet name=\"/atg/dynamo/droplet/ForEach\"><dsp:param name=\"array\" bean=\"/atg/dynamo/servlet/pipeline/BrowserTyper.browserTypes\"/>" +
        "<dsp:oparam name=\"output\">[<dsp:valueof param=\"element.name\"/>]</dsp:oparam></dsp:droplet></dsp:page>").getBytes("UTF-8"));
    Files.write(new File(webapp, "xml.jsp").toPath(), ("<%@ taglib uri=\"/META-INF/dspjspELTaglib1_0.tld\" prefix=\"dsp\" %>" +
        "<dsp:page><dsp:page xml=\"true\"></dsp:page>[<%= request.getAttribute(\"atg.taglib.dspjsp.OutputIsXML\") %>]</dsp:page>").getBytes("UTF-8"));
    Files.write(new File(webapp, "boom.jsp").toPath(), ("<%@ taglib uri=\"/META-INF/dspjspELTaglib1_0.tld\" prefix=\"dsp\" %>" +
        "<dsp:page>before<dsp:droplet name=\"/atg/test/Boom\"/></dsp:page>").getBytes("UTF-8"));
    Files.write(new File(webapp, "outer.jsp").toPath(), (
        "<%@ taglib uri=\"/META-INF/dspjspELTaglib1_0.tld\" prefix=\"dsp\" %><dsp:page>(<dsp:include page=\"inc/part.jsp\">" +
        "<dsp:param name=\"x\" value=\"dsp\"/></dsp:include><jsp:include page=\"inc/part.jsp\"/>)</dsp:page>").getBytes("UTF-8"));
    new File(webapp, "inc").mkdirs();
    Files.write(new File(webapp, "inc/part.jsp").toPath(), (
        "<%@ taglib uri=\"/META-INF/dspjspELTaglib1_0.tld\" prefix=\"dsp\" %><dsp:page>" +
        "[<dsp:valueof param=\"x\">jsp</dsp:valueof> <%= request.getAttribute(\"javax.servlet.include.servlet_path\") %>]</dsp:page>").getBytes("UTF-8"));
    File config = Files.createTempDirectory("config").toFile();
    sTempDirs.add(config);
    copy(new File("config"), config);
    new File(config, "atg/test").mkdirs();
    Files.write(new File(config, "atg/test/Thing.properties").toPath(),
                "$class=atg.servlet.BrowserType\nname=first\n".getBytes("UTF-8"));
    Files.write(new File(config, "atg/test/Page.properties").toPath(),
                "$class=atg.servlet.BrowserType\nname=<b>\npatterns=a,b\n".getBytes("UTF-8"));
    // Appended lines start with a newline so they never join the file's last line.
    Files.write(new File(config, "atg/dynamo/servlet/dafpipeline/MimeTypeDispatcher.properties").toPath(),
                ("\ndispatcherServiceMap=dynamo-internal/cgi=CgiServlet," +
                 "dynamo-internal/jsp=/atg/dynamo/servlet/pagecompile/PageCompileServlet\n").getBytes("UTF-8"),
                java.nio.file.StandardOpenOption.APPEND);
    Files.write(new File(config, "atg/dynamo/servlet/pagecompile/PageProcessor.properties").toPath(),
                ("\nworkingDir=" + new File(webapp, "WEB-INF/pagebuild").getAbsolutePath() + "\n").getBytes("UTF-8"),
                java.nio.file.StandardOpenOption.APPEND);
    Files.write(new File(config, "atg/test/Boom.properties").toPath(),
                ("$class=" + Boom.class.getName() + "\n").getBytes("UTF-8"));
    Files.write(new File(config, "atg/test/Link.properties").toPath(),
                "$class=atg.servlet.BrowserType\n".getBytes("UTF-8"));
    Files.write(new File(config, "atg/test/Other.properties").toPath(),
                "$class=atg.servlet.BrowserType\ndisplayName=first\npatterns=a,b\n".getBytes("UTF-8"));
    // += adds DropletEventServlet to the pipeline; it sets bean properties from posted forms and
    // followed dsp:a links.
    Files.write(new File(config, "atg/dynamo/servlet/dafpipeline/DynamoHandler.properties").toPath(),
                "insertableServlets+=/atg/dynamo/servlet/pagecompile/DropletEventServlet\n".getBytes("UTF-8"),
                java.nio.file.StandardOpenOption.APPEND);
    // The socket is bound to port 0 only to get a free port number and is closed before the host
    // starts on it.
    try (ServerSocket s = new ServerSocket(0)) {
      sPort = s.getLocalPort();
    }
    sOldHome = System.getProperty("atg.dynamo.home");
    sOldConfigPath = System.getProperty("atg.configpath");
    sTempDirs.add(Files.createTempDirectory("home").toFile());
    // Index 2 is the home directory added on the line above.
    System.setProperty("atg.dynamo.home", sTempDirs.get(2).toString());
    System.setProperty("atg.configpath", config.getAbsolutePath());
    InputStream in = System.in;
    // The host is started with "yes" on standard input; the real input is put back even if start
    // fails.
    System.setIn(new ByteArrayInputStream("yes\n".getBytes("UTF-8")));
    try {
      sServer = JettyStart.start(sPort, webapp.getPath(), "/");
    }
    finally {
      System.setIn(in);
    }
  }

  static void copy(File pFrom, File pTo) throws Exception {
    try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(pFrom.toPath())) {
      for (java.nio.file.Path p : (Iterable<java.nio.file.Path>)paths::iterator) {
        // The relative path is resolved under pTo, keeping the tree's layout; existing files are
        // overwritten.
        java.nio.file.Path to = pTo.toPath().resolve(pFrom.toPath().relativize(p).toString());
        // Files.walk yields a directory before its contents, so each directory exists before its
        // files are copied.
        if (Files.isDirectory(p)) Files.createDirectories(to);
        else Files.copy(p, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void restore(String pName, String pValue) {
    // A null old value means the property was unset, and System.setProperty does not take null.
    if (pValue == null) System.clearProperty(pName);
    else System.setProperty(pName, pValue);
  }

  @AfterClass
  public static void stopHost() throws Exception {
    if (sServer != null)
      sServer.stop();
    for (File dir : sTempDirs)
      try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(dir.toPath())) {
        // Reverse order deletes every file before the directory that holds it.
        paths.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
      }
    restore("atg.dynamo.home", sOldHome);
    restore("atg.configpath", sOldConfigPath);
  }

  /**
   * Checks a tag out of its pool and sets its attributes through the setters
   * the tag library names, as generated page code does.
   */
  static Tag tag(PageContext pPage, Tag pParent, String pName, Object... pAttrs) throws Exception {
    TagManager tm = sTags.getTagManager(pName);
    Tag t = tm.checkOutTag(pName).getTag();
    t.setPageContext(pPage);
    t.setParent(pParent);
    // Attributes come as name/value pairs; a name the library does not list is skipped without
    // notice.
    for (int i = 0; i < pAttrs.length; i += 2)
      for (AttributeManager a : tm.getAttributeManagers())
        if (a.getName().equals(pAttrs[i]))
          t.getClass().getMethod(a.getPropertySetterMethodName(), a.getPropertyClass()).invoke(t, pAttrs[i + 1]);
    return t;
  }

  /** A tag without a body, or whose body is the text pBody. */
  static void run(Tag pTag, JspWriter pOut, String pBody) throws Exception {
    // The body text is written only when the tag asks for its body to be included.
    if (pTag.doStartTag() == Tag.EVAL_BODY_INCLUDE && pBody != null)
      pOut.print(pBody);
    pTag.doEndTag();
  }

  static String get(String pPage, Page pCode) throws Exception {
    return post(pPage, pCode, null);
  }

  /** Runs the page for a GET, or a POST of the form data pBody. */
  static String post(String pPage, Page pCode, String pBody) throws Exception {
    // The page is stored under its name without the query string, so "main?who=Max" runs the page
    // "main".
    sPages.put(pPage.replaceAll("\\?.*", ""), pCode);
    java.net.HttpURLConnection c =
      (java.net.HttpURLConnection)new URL("http://127.0.0.1:" + sPort + "/page/" + pPage).openConnection();
    if (pBody != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      c.getOutputStream().write(pBody.getBytes("UTF-8"));
    }
    // HttpURLConnection throws here on an error status, so a failing page fails the test.
    try (InputStream in = c.getInputStream()) {
      return new String(in.readAllBytes(), "UTF-8");
    }
  }

  @Test
  public void jspPageWithDspTagsIsServed() throws Exception {
    String url = "http://127.0.0.1:" + sPort + "/dsp.jsp";
    try (InputStream in = new URL(url + "?who=Max").openStream()) {
      // Page.name is "<b>", so every shown value is escaped; only "a" is selected because patterns
      // is a,b.
      assertEquals("[&lt;b&gt;][Max]&lt;b&gt;!<form action=\"/dsp.jsp\" method=\"post\">" +
                   "<input name=\"_D:/atg/test/Page.name\" type=\"hidden\" value=\" \"/>" +
                   "<input name=\"/atg/test/Page.name\" size=\"9\" type=\"text\" value=\"&lt;b&gt;\"/>" +
                   "<input name=\"_D:/atg/test/Page.patterns\" type=\"hidden\" value=\" \"/>" +
                   "<select multiple name=\"/atg/test/Page.patterns\"><option selected value=\"a\">A<option value=\"z\">Z</select>" +
                   "<input name=\"_D:/atg/test/Page.displayName\" type=\"hidden\" value=\" \"/>" +
                   "<textarea name=\"/atg/test/Page.displayName\">&lt;b&gt;</textarea>" +
                   "<input name=\"_DARGS\" type=\"hidden\" value=\"/dsp.jsp.f\"/>" +
                   "<input name=\"_dynSessConf\" type=\"hidden\" value=\"N\"/></form><a href=\"next.jsp?p=1+2\">go</a>",
                   new String(in.readAllBytes(), "UTF-8").replaceAll(";jsessionid=[^?\"]*", "")
                     .replaceAll("(_dynSessConf\" type=\"hidden\" value=\")[-0-9]+", "$1N"));
    }
  }

  @Test
  public void jspPageRunsADropletAndALinkThatSetsABean() throws Exception {
    // Following the link sets Thing.displayName to "clicked" before the page renders again; both
    // requests render the same page.
    String link = "droplet.jsp?_DARGS=%2Fdroplet.jsp.0_A&_DAV=clicked";
    for (String url : new String[] { "droplet.jsp", link })
      try (InputStream in = new URL("http://127.0.0.1:" + sPort + "/" + url).openStream()) {
        assertEquals("[a][b]<a href=\"" + link + "\">go</a>",
                     new String(in.readAllBytes(), "UTF-8").replaceAll(";jsessionid=[^?]*", ""));
      }
    assertEquals("clicked", ((BrowserType)Nucleus.getGlobalNucleus().resolveName("/atg/test/Thing")).getDisplayName());
  }

  /** A droplet that fails. */
  public static class Boom extends atg.servlet.DynamoServlet {
    public void service(atg.servlet.DynamoHttpServletRequest pRequest, atg.servlet.DynamoHttpServletResponse pResponse)
      throws javax.servlet.ServletException {
      throw new javax.servlet.ServletException("boom");
    }
  }

  @Test
  public void pageReadsElementPropertiesAndFailsWithItsDroplet() throws Exception {
    // A droplet that throws makes the whole page answer with status 500.
    assertEquals(500, ((java.net.HttpURLConnection)new URL("http://127.0.0.1:" + sPort + "/boom.jsp").openConnection()).getResponseCode());
    try (InputStream in = new URL("http://127.0.0.1:" + sPort + "/elements.jsp").openStream()) {
      assertEquals("[bad-cacher][robot]", new String(in.readAllBytes(), "UTF-8"));
    }
  }

  @Test
  public void jspPageIncludesPagesWithDspAndJspInclude() throws Exception {
    try (InputStream in = new URL("http://127.0.0.1:" + sPort + "/outer.jsp").openStream()) {
      // dsp:include passes x="dsp"; jsp:include passes none, so the body default "jsp" shows; both
      // report the included path.
      assertEquals("([dsp /inc/part.jsp][jsp /inc/part.jsp])", new String(in.readAllBytes(), "UTF-8"));
    }
  }

  @Test
  public void includedPageKeepsItsPlaceOnTheDynamoServer() throws Exception {
    atg.service.dynamo.AppServerConfig config = atg.servlet.ServletUtil.getAppServerConfig();
    // The app server setting is shared by the whole host, so finally puts "generic" back for the
    // other tests.
    config.setAppServer("dynamo");
    try (InputStream in = new URL("http://127.0.0.1:" + sPort + "/outer.jsp").openStream()) {
      assertEquals("([dsp /inc/part.jsp][jsp /inc/part.jsp])", new String(in.readAllBytes(), "UTF-8"));
    }
    finally {
      config.setAppServer("generic");
    }
  }

  @Test
  public void pageShowsAndSetsValuesInATransaction() throws Exception {
    Page page = (pc, out) -> {
      run(tag(pc, null, "importbean", "bean", "/atg/test/Thing"), out, null);
      // setvalue writes "Zoe & co" to the global Thing component; valueof then escapes the
      // ampersand.
      run(tag(pc, null, "setvalue", "bean", "Thing.name", "value", "Zoe & co"), out, null);
      out.print("[");
      run(tag(pc, null, "valueof", "bean", "Thing.name"), out, null);
      out.print("][");
      run(tag(pc, null, "valueof", "param", "who"), out, "nobody");
      out.print("][");
      run(tag(pc, null, "getvalueof", "bean", "Thing.name", "var", "n"), out, null);
      // With no who parameter, ${param.who} is empty, giving "()".
      run(tag(pc, null, "valueof", "value", "${n} (${param.who})"), out, null);
      out.print("] ");
      Tag tx = tag(pc, null, "demarcateTransaction", "var", "tx");
      tx.doStartTag();
      run(tag(pc, tx, "transactionStatus", "var", "st"), out, null);
      // doEndTag and then doFinally, in the order a container calls them on a TryCatchFinally tag.
      tx.doEndTag();
      ((TryCatchFinally)tx).doFinally();
      out.print("tx=" + ((TransactionResult)pc.getAttribute("tx")).isSuccess() +
                " in=" + ((TransactionResult)pc.getAttribute("st")).getStatus() +
                " after=" + ((TransactionResult)pc.getAttribute("tx")).getStatus());
    };
    assertEquals("[Zoe &amp; co][nobody][Zoe &amp; co ()] tx=true in=0 after=6", get("main", page));
    assertEquals("[Zoe &amp; co][Max][Zoe &amp; co (Max)] tx=true in=0 after=6", get("main?who=Max", page));
    // The setvalue change stays on the component after the requests end.
    assertEquals("Zoe & co", ((BrowserType)Nucleus.getGlobalNucleus().resolveName("/atg/test/Thing")).getName());
  }

  @Test
  public void getvalueofShowsItsBody() throws Exception {
    // getvalueof shows its body when it has one.
    assertEquals("body", get("body", (pc, out) -> run(tag(pc, null, "getvalueof", "value", "v", "var", "n"), out, "body")));
  }

  @Test
  public void requestTimeVarDeclaresNoScriptingVariable() {
    // A var given at request time is unknown at translation, so no scripting variable is declared.
    TagData data = new TagData(new Object[][] { { "var", TagData.REQUEST_TIME_VALUE } });
    assertEquals(0, new BeginTransactionTag.TEI().getVariableInfo(data).length);
  }

  @Test
  public void valueNeedsOneSourceAndAKnownBean() throws Exception {
    assertEquals("ERROR: VALUEOF_BAD_ATTRIBUTES: The valueof tag needs exactly one of the attributes bean, param or value.",
                 get("two", (pc, out) -> run(tag(pc, null, "valueof", "bean", "/atg/test/Thing.name", "param", "who"), out, null)));
    assertEquals("ERROR: Can't find component /atg/test/Nothing for /atg/test/Nothing.name",
                 get("none", (pc, out) -> run(tag(pc, null, "valueof", "bean", "/atg/test/Nothing.name"), out, null)));
  }

  @Test
  public void demarcationJoinsARunningTransactionAndRollsBackAFailedBody() throws Exception {
    // A transaction begun first is joined by the demarcation, so its doFinally leaves that
    // transaction running: still matches the status seen inside one.
    Page page = (pc, out) -> {
      run(tag(pc, null, "beginTransaction", "var", "b"), out, null);
      Tag joined = tag(pc, null, "demarcateTransaction", "var", "j");
      joined.doStartTag();
      joined.doEndTag();
      ((TryCatchFinally)joined).doFinally();
      run(tag(pc, null, "transactionStatus", "var", "s"), out, null);
      run(tag(pc, null, "rollbackTransaction", "var", "r"), out, null);
      out.print("still=" + ((TransactionResult)pc.getAttribute("s")).getStatus() +
                " rollback=" + ((TransactionResult)pc.getAttribute("r")).isSuccess());
      Tag failed = tag(pc, null, "demarcateTransaction", "var", "f");
      failed.doStartTag();
      try {
        ((TryCatchFinally)failed).doCatch(new IllegalStateException("boom"));
      }
      catch (Throwable exc) {
        out.print(" rethrown " + exc.getMessage());
      }
      ((TryCatchFinally)failed).doFinally();
      TransactionResult f = (TransactionResult)pc.getAttribute("f");
      out.print(" " + f.isSuccess() + " " + f.getException().getMessage() + " " + f.getStatus());
    };
    assertEquals("still=0 rollback=true rethrown boom false boom 6", get("tx", page));
  }

  @Test
  public void containsSearchesKeysOrValues() throws Exception {
    Page page = (pc, out) -> {
      pc.setAttribute("m", java.util.Collections.singletonMap("k", "v"));
      pc.setAttribute("cmp", String.CASE_INSENSITIVE_ORDER);
      // By default, the object is matched against the map's keys, so "k" is found.
      run(tag(pc, null, "contains", "values", "${m}", "object", "k", "var", "a"), out, null);
      // compareElement compares against the values instead, so "k" is not found.
      run(tag(pc, null, "contains", "values", "${m}", "object", "k", "compareElement", "true", "var", "b"), out, null);
      // The case-insensitive comparator lets "V" match the value "v".
      run(tag(pc, null, "contains", "values", "${m}", "object", "V", "compareElement", "true",
              "comparator", "${cmp}", "var", "c"), out, null);
      out.print(pc.getAttribute("a") + " " + pc.getAttribute("b") + " " + pc.getAttribute("c"));
    };
    assertEquals("true false true", get("contains", page));
  }

  @Test
  public void formShowsAndSetsBeanProperties() throws Exception {
    Page page = (pc, out) -> {
      Tag form = tag(pc, null, "form", "method", "post", "requiresSessionConfirmation", Boolean.FALSE);
      form.doStartTag();
      run(tag(pc, form, "input", "bean", "/atg/test/Other.displayName", "iclass", "wide"), out, null);
      run(tag(pc, form, "input", "bean", "/atg/test/Other.patterns", "type", "checkbox", "value", "b"), out, null);
      run(tag(pc, form, "input", "bean", "/atg/test/Other.patterns", "type", "checkbox", "value", "c"), out, null);
      form.doEndTag();
    };
    // Each form input is preceded by a hidden _D: marker naming its property.
    String marker = "<input name=\"_D:/atg/test/Other.%s\" type=\"hidden\" value=\" \"/>";
    String shown = "<form action=\"/page/form\" method=\"post\">" + String.format(marker, "displayName") +
      "<input class=\"wide\" name=\"/atg/test/Other.displayName\" type=\"text\" value=\"%s\"/>" +
      String.format(marker, "patterns") + "<input%s name=\"/atg/test/Other.patterns\" type=\"checkbox\" value=\"b\"/>" +
      String.format(marker, "patterns") + "<input%s name=\"/atg/test/Other.patterns\" type=\"checkbox\" value=\"c\"/>" +
      "<input name=\"_DARGS\" type=\"hidden\" value=\"/page/form.0\"/></form>";
    // Other.patterns is a,b, so only the b checkbox starts checked; "/page/form.0" names the first
    // form of the page.
    assertEquals(String.format(shown, "first", " checked", ""), get("form", page));
    // the browser sends the form back: the DropletEventServlet sets the properties, the page shows them
    String sent = "_DARGS=/page/form.0&_D:/atg/test/Other.displayName=+&/atg/test/Other.displayName=B%26B" +
      "&_D:/atg/test/Other.patterns=+&/atg/test/Other.patterns=b&/atg/test/Other.patterns=c";
    // The posted B&B is shown escaped, and both checkboxes are now checked because patterns became
    // b,c.
    assertEquals(String.format(shown, "B&amp;B", " checked", " checked"), post("form", page, sent));
  }

  @Test
  public void formAttributeResetToNullIsLeftOut() throws Exception {
    Page page = (pc, out) -> {
      // The tag is built directly rather than taken from a pool, so only the attributes set here
      // apply.
      DSPFormTag form = new DSPFormTag();
      form.setPageContext(pc);
      form.setRequiresSessionConfirmation(false);
      // An attribute set back to null is left out of the tag, and the action defaults to the
      // page's own path.
      form.setAccept(null);
      form.doStartTag();
      form.doEndTag();
    };
    assertEquals("<form action=\"/page/reset\"></form>", get("reset", page));
  }

  @Test
  public void nestedXmlPageLeavesTheEnclosingPageInItsMode() throws Exception {
    try (InputStream in = new URL("http://127.0.0.1:" + sPort + "/xml.jsp").openStream()) {
      // The inner xml page must not leave the XML mode attribute set for the outer page, which
      // shows null.
      assertEquals("[null]", new String(in.readAllBytes(), "UTF-8"));
    }
  }

  @Test
  public void inputNeedsAFormAndOneValue() throws Exception {
    assertEquals("ERROR: INPUT_TAG_NOT_ENCLOSED: The input tag must be enclosed in a form tag.",
                 get("alone", (pc, out) -> run(tag(pc, null, "input", "bean", "/atg/test/Other.name"), out, null)));
    // The form's start tag is already written when the input tag fails, so the error follows it
    // and no end tag is written.
    assertEquals("<form action=\"/page/twovalues\">ERROR: INPUT_TAG_BAD_VALUEATTRIBUTES: The input tag takes at most one of the attributes value, beanvalue and paramvalue.",
                 get("twovalues", (pc, out) -> {
                     Tag form = tag(pc, null, "form");
                     form.doStartTag();
                     run(tag(pc, form, "input", "bean", "/atg/test/Other.name", "value", "x", "paramvalue", "p"), out, null);
                   }));
  }

  @Test
  public void sortOrdersByThePropertiesOfItsOrderings() throws Exception {
    Page page = (pc, out) -> {
      java.util.List<BrowserType> list = new java.util.ArrayList<>();
      // Each entry is name:displayName, e.g. "b:1" gives name b and displayName 1.
      for (String n : new String[] { "b:1", "a:2", "b:3" }) {
        BrowserType t = new BrowserType();
        t.setName(n.substring(0, 1));
        t.setDisplayName(n.substring(2));
        list.add(t);
      }
      pc.setAttribute("list", list);
      Tag sort = tag(pc, null, "sort", "values", "${list}", "var", "s");
      sort.doStartTag();
      run(tag(pc, sort, "orderBy", "property", "name"), out, null);
      // Sorted by name, then by displayName reversed: a:2, b:3, b:1, printed as "231".
      run(tag(pc, sort, "orderBy", "property", "displayName", "reverse", Boolean.TRUE), out, null);
      sort.doEndTag();
      for (Object o : ((SortTagResult)pc.getAttribute("s")).getSortedArray())
        out.print(((BrowserType)o).getDisplayName());
    };
    assertEquals("231", get("sort", page));
  }

  @Test
  public void anchorSetsItsBeanWhenFollowed() throws Exception {
    Page page = (pc, out) -> {
      // Link.name is shown before the anchor, so the second request reveals what following the
      // link set.
      out.print(((BrowserType)Nucleus.getGlobalNucleus().resolveName("/atg/test/Link")).getName() + " ");
      Tag a = tag(pc, null, "a", "href", "/page/link", "bean", "/atg/test/Link.name", "value", "clicked",
                  "requiresSessionConfirmation", Boolean.FALSE);
      a.doStartTag();
      a.doEndTag();
    };
    String link = "<a href=\"/page/link?_DARGS=%2Fpage%2Flink.0_A&_DAV=clicked\"></a>";
    // On the first request the name has never been set and prints as null; the second follows the
    // link and sees "clicked".
    assertEquals("null " + link, get("link", page).replaceAll(";jsessionid=[^?]*", ""));
    assertEquals("clicked " + link, get("link?_DARGS=%2Fpage%2Flink.0_A&_DAV=clicked", page).replaceAll(";jsessionid=[^?]*", ""));
  }
}
