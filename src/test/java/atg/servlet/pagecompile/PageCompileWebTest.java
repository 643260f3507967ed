/*
 * Serves JSP pages through PageCompileServlet on a Jetty server started once for the class, over
 * temporary copies of the web application and the config tree. startHost writes the pages,
 * compiles two tag handlers into WEB-INF/classes and declares them in a tag library. It also maps
 * the JSP MIME type to the servlet and points the page processor's working directory into the
 * copied webapp. stopHost restores the JVM settings and deletes all three temporary trees. Tests
 * write further pages through write, whose timestamp rule lets a rewritten page be seen as
 * changed, and read each reply through get.
 */
package atg.servlet.pagecompile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.servlet.JettyStart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

import javax.tools.ToolProvider;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JSP pages compiled by the page processor and served by
 * PageCompileServlet in the request pipeline of the project's web
 * application on Jetty (Nucleus over the project's config tree, with the
 * JSP MIME type dispatched to the servlet).
 */
public class PageCompileWebTest
{
  static Server sServer;
  static int sPort;
  static File sWebapp;
  static InputStream sOldIn;
  /**
   * Values from before the class ran, put back by stopHost; sHome and sConfig are kept only so
   * they can be deleted.
   */
  static String sOldHome, sOldConfigPath;
  static File sHome, sConfig;

  @BeforeClass
  public static void startHost() throws Exception {
    sWebapp = Files.createTempDirectory("pcwebapp").toFile();
    copy(new File("src/main/webapp"), sWebapp);
    // The footer is pulled in by hello.jsp's include directive and prints the who request
    // parameter.
    write("pc/inc/footer.jsp", "<p>footer <%= \"of \" + request.getParameter(\"who\") %></p>\n");
    // The declared method doubles each loop index, so 1 to 3 print as [2][4][6]; the "00" pattern
    // pads 7 to "07".
    write("pc/hello.jsp",
          "<%@ page import=\"java.text.DecimalFormat\" %>\n" +
          "<%! int twice(int x) { return 2 * x; } %>\n" +
          "<html><body><% for (int i = 1; i <= 3; i++) { %>[<%= twice(i) %>]<% } %>\n" +
          "<%= new DecimalFormat(\"00\").format(7) %>\n" +
          "<%@ include file=\"/pc/inc/footer.jsp\" %></body></html>\n");
    // a tag class of the web app's own (not on the class path) and its tag library under WEB-INF
    write("WEB-INF/src/t/HiTag.java", "package t; public class HiTag extends javax.servlet.jsp.tagext.TagSupport {" +
          " public int doStartTag() throws javax.servlet.jsp.JspException {" +
          " try { pageContext.getOut().print(\"hi\"); } catch (java.io.IOException e) { throw new javax.servlet.jsp.JspException(e); }" +
          " return SKIP_BODY; } }");
    // a tag that swallows what its body throws
    write("WEB-INF/src/t/CatchTag.java", "package t; public class CatchTag extends javax.servlet.jsp.tagext.TagSupport" +
          " implements javax.servlet.jsp.tagext.TryCatchFinally {" +
          " public int doStartTag() { return EVAL_BODY_INCLUDE; } public void doCatch(Throwable t) {} public void doFinally() {} }");
    // The output directory is created first as javac's -d target. Compiling against the test's
    // class path gives the tag classes the JSP tag API.
    new File(sWebapp, "WEB-INF/classes").mkdirs();
    ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", sWebapp + "/WEB-INF/classes",
      "-cp", System.getProperty("java.class.path"), sWebapp + "/WEB-INF/src/t/HiTag.java",
      sWebapp + "/WEB-INF/src/t/CatchTag.java");
    // Declares hi with an empty body, catch, and body backed directly by BodyTagSupport.
    write("WEB-INF/t.tld", "<taglib><tlibversion>1.0</tlibversion><jspversion>1.1</jspversion><shortname>t</shortname>" +
          "<tag><name>hi</name><tagclass>t.HiTag</tagclass><bodycontent>empty</bodycontent></tag>" +
          "<tag><name>catch</name><tagclass>t.CatchTag</tagclass></tag>" +
          "<tag><name>body</name><tagclass>javax.servlet.jsp.tagext.BodyTagSupport</tagclass></tag></taglib>");
    try (ServerSocket s = new ServerSocket(0)) {
      sPort = s.getLocalPort();
    }
    sOldHome = System.getProperty("atg.dynamo.home");
    sOldConfigPath = System.getProperty("atg.configpath");
    sHome = Files.createTempDirectory("home").toFile();
    System.setProperty("atg.dynamo.home", sHome.getPath());
    sOldIn = System.in;
    System.setIn(new ByteArrayInputStream("yes\n".getBytes("UTF-8")));
    File config = sConfig = Files.createTempDirectory("config").toFile();
    copy(new File("config"), config);
    // The leading newline keeps the appended key off the copied file's last line. The map sends
    // the CGI type to CgiServlet and the JSP type to PageCompileServlet.
    Files.write(new File(config, "atg/dynamo/servlet/dafpipeline/MimeTypeDispatcher.properties").toPath(),
                ("\ndispatcherServiceMap=dynamo-internal/cgi=CgiServlet," +
                 "dynamo-internal/jsp=/atg/dynamo/servlet/pagecompile/PageCompileServlet\n").getBytes("UTF-8"),
                StandardOpenOption.APPEND);
    // The working directory lies under the temporary webapp, so deleting sWebapp in stopHost also
    // removes it.
    Files.write(new File(config, "atg/dynamo/servlet/pagecompile/PageProcessor.properties").toPath(),
                ("\nworkingDir=" + new File(sWebapp, "WEB-INF/pagebuild").getAbsolutePath() + "\n").getBytes("UTF-8"),
                StandardOpenOption.APPEND);
    System.setProperty("atg.configpath", config.getAbsolutePath());
    sServer = JettyStart.start(sPort, sWebapp.getPath(), "/");
  }

  static void write(String pPath, String pContent) throws IOException {
    File f = new File(sWebapp, pPath);
    f.getParentFile().mkdirs();
    // lastModified is 0 for a file that does not exist yet, so the check below only touches
    // rewrites.
    long before = f.lastModified();
    // ISO-8859-1 gives one byte per character, matching the decoding in get.
    Files.write(f.toPath(), pContent.getBytes("ISO-8859-1"));
    // a rewritten page must look changed even within the file system's time resolution
    if (before != 0 && f.lastModified() <= before)
      f.setLastModified(before + 2000);
  }

  static void copy(File pFrom, File pTo) throws IOException {
    if (pFrom.isDirectory()) {
      pTo.mkdirs();
      for (String name : pFrom.list())
        copy(new File(pFrom, name), new File(pTo, name));
    }
    else {
      Files.copy(pFrom.toPath(), pTo.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }

  @AfterClass
  public static void stopHost() throws Exception {
    if (sServer != null)
      sServer.stop();
    System.setIn(sOldIn);
    restore("atg.dynamo.home", sOldHome);
    restore("atg.configpath", sOldConfigPath);
    delete(sWebapp);
    delete(sHome);
    delete(sConfig);
  }

  static void delete(File pFile) {
    // listFiles is null for a plain file, so recursion stops there; directories are emptied before
    // their own delete.
    File[] files = pFile.listFiles();
    for (int i = 0; files != null && i < files.length; i++)
      delete(files[i]);
    pFile.delete();
  }

  static void restore(String pName, String pValue) {
    if (pValue == null) System.clearProperty(pName);
    else System.setProperty(pName, pValue);
  }

  /** Returns the status and body of a GET, as "status\nbody" */
  static String get(String pPath) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + sPort + pPath).openConnection();
    // Error replies carry their body on the error stream, which can be null; the body is then
    // empty.
    InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    int n;
    while (in != null && (n = in.read(buf)) > 0)
      out.write(buf, 0, n);
    // Putting the status first lets one string check both status and text, such as "200\nb".
    return c.getResponseCode() + "\n" + out.toString("ISO-8859-1");
  }

  @Test
  public void jspPageIsCompiledAndServedWithItsInclude() throws Exception {
    String page = get("/pc/hello.jsp?who=me");
    assertTrue(page, page.startsWith("200\n"));
    assertTrue(page, page.contains("[2][4][6]"));
    assertTrue(page, page.contains("07"));
    assertTrue(page, page.contains("<p>footer of me</p>"));
  }

  @Test
  public void standardActionsRunAsTagHandlers() throws Exception {
    // list.add makes the bean's empty property false, which getProperty prints.
    write("pc/bean.jsp", "<jsp:useBean id=\"list\" class=\"java.util.ArrayList\" scope=\"request\"/>" +
          "<% list.add(\"x\"); %>" +
          "empty=<jsp:getProperty name=\"list\" property=\"empty\"/>");
    String page = get("/pc/bean.jsp");
    assertTrue(page, page.endsWith("empty=false"));
  }

  @Test
  public void pageRequestHasThePipelinesAttributes() throws Exception {
    // The ;a=b URL argument reaches the page in the pipeline's URLArguments dictionary.
    write("pc/args.jsp", "<%= ((java.util.Dictionary) request.getAttribute(\"atg.servlet.pipeline.URLArguments\")).get(\"a\") %>");
    assertEquals("200\nb", get("/pc/args.jsp;a=b"));
  }

  @Test
  public void standardActionsDispatchAndWebAppTagsRun() throws Exception {
    write("pc/inc/to.jsp", "to");
    write("pc/acts.jsp", "<%@ taglib uri=\"/WEB-INF/t.tld\" prefix=\"t\" %>" +
          "<jsp:useBean id=\"d\" class=\"java.util.Date\"/><jsp:setProperty name=\"d\" property=\"time\" param=\"t\"/>" +
          "a<jsp:include page=\"inc/to.jsp\"/>b <t:hi/> <jsp:getProperty name=\"d\" property=\"time\"/>");
    // setProperty copies the t parameter, 5, into the Date's time. The include writes "to" between
    // a and b, and the web app's hi tag writes "hi".
    assertEquals("200\natob hi 5", get("/pc/acts.jsp?t=5"));
    // a page of one byte a character included in a page of another encoding
    write("pc/utf.jsp", "<%@ page contentType=\"text/html; charset=UTF-8\" %>u<jsp:include page=\"inc/to.jsp\"/>");
    // Both parts are ASCII, so the expected text is the same bytes in either charset.
    assertEquals("200\nuto", get("/pc/utf.jsp"));
    write("pc/fwd.jsp", "x<jsp:forward page=\"inc/to.jsp\"/>y");
    // The forward drops the buffered "x" and skips what follows, so only the target's text is
    // sent.
    assertEquals("200\nto", get("/pc/fwd.jsp"));
  }

  @Test
  public void caughtTagErrorPopsNestedBodies() throws Exception {
    // the page after a caught error writes to the page again, not to a body still pushed
    write("pc/caught.jsp", "<%@ taglib uri=\"/WEB-INF/t.tld\" prefix=\"t\" %>a<t:catch><t:body><t:body>" +
          "<% if (true) throw new IllegalStateException(); %></t:body></t:body></t:catch>z");
    // CatchTag's doCatch swallows the exception, so z follows a directly, with nothing from the
    // two body tags.
    assertEquals("200\naz", get("/pc/caught.jsp"));
  }

  @Test
  public void invalidPageDirectiveValueIsReported() throws Exception {
    write("pc/buf.jsp", "<html>\n<%@ page buffer=\"lots\" %>\n");
    String page = get("/pc/buf.jsp");
    assertTrue(page, page.startsWith("500\n"));
    assertTrue(page, page.contains("/pc/buf.jsp:2:1: Invalid value &quot;lots&quot; for attribute &quot;buffer&quot;"));
  }

  @Test
  public void unknownTagLibraryIsReportedAtItsDirective() throws Exception {
    write("pc/tl.jsp", "<html>\n\n<%@ taglib uri=\"/no/such.tld\" prefix=\"x\" %>\n");
    String page = get("/pc/tl.jsp");
    assertTrue(page, page.startsWith("500\n"));
    assertTrue(page, page.contains("/pc/tl.jsp:3:1: Error loading the tag library"));
  }

  @Test
  public void changedPageAndChangedIncludeAreRecompiled() throws Exception {
    write("pc/again.jsp", "one <%= 1 %><%@ include file=\"inc/part.jsp\" %>");
    write("pc/inc/part.jsp", "-a");
    // Each rewrite must produce new output. First the page itself changes, then only its included
    // part, which must also cause the page to be recompiled.
    assertTrue(get("/pc/again.jsp").endsWith("one 1-a"));
    write("pc/again.jsp", "two <%= 2 %><%@ include file=\"inc/part.jsp\" %>");
    assertTrue(get("/pc/again.jsp").endsWith("two 2-a"));
    write("pc/inc/part.jsp", "-b");
    assertTrue(get("/pc/again.jsp").endsWith("two 2-b"));
  }

  @Test
  public void scriptletSyntaxErrorIsReportedWithItsPageLine() throws Exception {
    write("pc/bad.jsp", "<html>\n<body>\n<% int x = 1; %>\n<% if (x == 1 { %>\n</body>\n");
    String page = get("/pc/bad.jsp");
    assertTrue(page, page.startsWith("500\n"));
    assertTrue(page, page.contains("/pc/bad.jsp:4:"));
  }

  @Test
  public void javaErrorIsReportedAtThePageLineOfItsElement() throws Exception {
    write("pc/undef.jsp", "<html>\n<body>\n\n<%= noSuchVariable %>\n</body>\n");
    String page = get("/pc/undef.jsp");
    assertTrue(page, page.startsWith("500\n"));
    assertTrue(page, page.contains("/pc/undef.jsp:4: cannot find symbol"));
  }

  @Test
  public void missingPageIsNotFound() throws Exception {
    String page = get("/pc/none.jsp");
    // A page that does not exist is answered with 404, not a compile error.
    assertTrue(page, page.startsWith("404"));
  }
}
