package atg.servlet.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.nucleus.ServiceMap;
import atg.service.BlockIPService;
import atg.servlet.CgiServlet;
import atg.servlet.FileServlet;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ExtensionMimeTyper;
import atg.servlet.GenericHttpServletRequest;
import atg.servlet.GenericHttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Dictionary;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletException;

import org.junit.Before;
import org.junit.Test;

/**
 * A pipeline of the tree's pipeline servlets, linked as a config
 * tree would link them: head, URL arguments, basic authentication, MIME
 * dispatch; the file finder with the file servlet; and the CGI servlet
 * running a program.
 */
public class PipelineServletsTest
{
  /**
   * Set by the text/plain handler; they stay null when a request never reaches it, as
   * wrongPasswordGets401 checks.
   */
  HeadPipelineServlet mHead;
  String mSeenURI;
  Object mSeenArgs;
  String mSeenUser;

  @Before
  public void setUp() {
    mHead = new HeadPipelineServlet();
    ExtensionMimeTyper typer = new ExtensionMimeTyper();
    // Flat pairs of extension and MIME type.
    typer.setExtensionToMimeType(new String[] { "txt", "text/plain" });
    mHead.setMimeTyper(typer);
    URLArgumentPipelineServlet args = new URLArgumentPipelineServlet();
    // The chain runs head, URL arguments, authentication, dispatcher, so ";x=1" is taken off the
    // URI before dispatch.
    mHead.setNextServlet(args);
    BasicAuthenticationPipelineServlet auth = new BasicAuthenticationPipelineServlet();
    BasicAuthenticator authenticator = new BasicAuthenticator();
    Properties passwords = new Properties();
    passwords.setProperty("admin", "secret");
    authenticator.setPasswords(passwords);
    auth.setAuthenticator(authenticator);
    auth.setRealm("test");
    args.setNextServlet(auth);
    MimeTypeDispatcherPipelineServlet dispatcher = new MimeTypeDispatcherPipelineServlet();
    ServiceMap map = new ServiceMap();
    // Keyed by the MIME type the typer gives; only text/plain has a handler.
    map.put("text/plain", new PipelineableServletImpl() {
      public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
        throws IOException, ServletException
      {
        mSeenURI = pRequest.getRequestURI();
        mSeenArgs = pRequest.getAttribute("atg.servlet.pipeline.URLArguments");
        mSeenUser = pRequest.getRemoteUser();
        pResponse.getWriter().print("text file");
        pResponse.getWriter().flush();
      }
    });
    dispatcher.setDispatcherServiceMap(map);
    auth.setNextServlet(dispatcher);
  }

  GenericHttpServletRequest request(String pURI) {
    GenericHttpServletRequest req = new GenericHttpServletRequest();
    req.setRequestURI(pURI);
    // Path info is set equal to the URI for servlets that read path info.
    req.setPathInfo(pURI);
    return req;
  }

  @Test
  public void authenticatedRequestIsDispatchedByMimeType() throws Exception {
    GenericHttpServletRequest req = request("/docs/a.txt;x=1");
    // Basic credentials are "user:password" in Base64, matching the admin entry in the passwords.
    req.setHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:secret".getBytes("ISO-8859-1")));
    GenericHttpServletResponse res = new GenericHttpServletResponse();
    mHead.service(req, res);
    // ";x=1" is removed from the URI and shows up as a Dictionary entry under the URL arguments
    // attribute.
    assertEquals("/docs/a.txt", mSeenURI);
    assertEquals("1", ((Dictionary)mSeenArgs).get("x"));
    assertEquals("admin", mSeenUser);
    assertEquals("text file", res.getContentAsString());
  }

  @Test
  public void wrongPasswordGets401() throws Exception {
    GenericHttpServletRequest req = request("/docs/a.txt");
    req.setHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:wrong".getBytes("ISO-8859-1")));
    GenericHttpServletResponse res = new GenericHttpServletResponse();
    mHead.service(req, res);
    assertEquals(401, res.getStatus());
    assertTrue(res.getHeader("WWW-Authenticate").contains("realm=\"test\""));
    // The challenge carries the configured realm, and the handler never ran.
    assertEquals(null, mSeenURI);
  }

  @Test
  public void staticResourcesAreLeftOutOfTheUsageMetric() throws Exception {
    mHead.setMetricUsageEnabled(true);
    // Requests ending in a filtered extension are not counted: of /a.css and /a.txt only one
    // counts.
    mHead.setUsageMetricFilters(new String[] { "css" });
    mHead.service(request("/a.css"), new GenericHttpServletResponse());
    mHead.service(request("/a.txt"), new GenericHttpServletResponse());
    assertEquals(1, mHead.getUsageCount());
  }

  @Test
  public void cgiServletRunsTheProgram() throws Exception {
    File dir = Files.createTempDirectory("cgi").toFile();
    File script = new File(dir, "hi.sh");
    // CGI output is a header line, a blank line, then the body; QUERY_STRING comes from the
    // request's query string.
    Files.write(script.toPath(), "#!/bin/sh\necho 'Content-type: text/plain'\necho\necho \"hello $QUERY_STRING\"\n".getBytes("UTF-8"));
    script.setExecutable(true);
    CgiServlet cgi = new CgiServlet();
    Properties map = new Properties();
    // Maps the URL prefix /cgi-bin to the temp directory holding the script; the map is set before
    // the servlet is started.
    map.setProperty("/cgi-bin", dir.getPath());
    cgi.setCgiDirectoryMap(map);
    cgi.doStartService();
    GenericHttpServletRequest req = request("/cgi-bin/hi.sh");
    req.setQueryString("x=1");
    DynamoHttpServletRequest dreq = new DynamoHttpServletRequest();
    dreq.setRequest(req);
    GenericHttpServletResponse res = new GenericHttpServletResponse();
    DynamoHttpServletResponse dres = new DynamoHttpServletResponse(res);
    dreq.setResponse(dres);
    cgi.service(dreq, dres);
    // Moves buffered output to the underlying response before its content is read.
    dres.flushBuffer();
    assertEquals("text/plain", res.getContentType());
    assertEquals("hello x=1\n", res.getContentAsString());
  }

  @Test
  public void clientGuessingSessionIdsIsBlocked() throws Exception {
    final List<String> blocked = new ArrayList<String>();
    AttackDiscriminator discriminator = new AttackDiscriminator();
    // With threshold 2, the third invalid session from one address within the window returns true
    // and blocks it once.
    discriminator.setInvalidSessionThreshold(2);
    discriminator.setBlockIPService(new BlockIPService() {
      public void blockIP(String pIP) { blocked.add(pIP); }
      public void blockIP(String pIP, String pWhy) { blocked.add(pIP); }
      public void blockIP(String pIP, int pForSecs) { blocked.add(pIP); }
      public void blockIP(String pIP, int pForSecs, String pWhy) { blocked.add(pIP); }
      public void unblockIP(String pIP) { blocked.remove(pIP); }
      public boolean isBlockedIP(String pIP) { return blocked.contains(pIP); }
    });
    long now = System.currentTimeMillis();
    assertEquals(false, discriminator.record("127.0.0.1", true, now));
    assertEquals(false, discriminator.record("127.0.0.1", true, now));
    assertEquals(true, discriminator.record("127.0.0.1", true, now));
    assertEquals(1, blocked.size());
    // counts outside the window do not add up
    assertEquals(false, discriminator.record("localhost", true, now - 120000));
    // Two records two minutes old and one now: the old ones do not count, so the third is still
    // false.
    assertEquals(false, discriminator.record("localhost", true, now - 120000));
    assertEquals(false, discriminator.record("localhost", true, now));
  }

  @Test
  public void fileFinderAndFileServletServeTheDocumentRoot() throws Exception {
    File root = Files.createTempDirectory("docroot").toFile();
    new File(root, "docs").mkdirs();
    Files.write(new File(root, "docs/index.html").toPath(), "<p>index</p>".getBytes("UTF-8"));
    FileFinderPipelineServlet finder = new FileFinderPipelineServlet();
    finder.setDocumentRoot(root);
    // Path info is resolved under the document root; "/docs/" yields docs/index.html.
    finder.setUsePathInfo(true);
    finder.setNextServlet(new FileServlet());
    // Replaces the URL argument and authentication chain, so these requests need no credentials.
    mHead.setNextServlet(finder);

    GenericHttpServletResponse res = new GenericHttpServletResponse();
    mHead.service(request("/docs/"), res);
    assertEquals("<p>index</p>", res.getContentAsString());
    assertEquals("text/plain", res.getContentType());

    GenericHttpServletResponse missing = new GenericHttpServletResponse();
    mHead.service(request("/docs/none.html"), missing);
    assertEquals(404, missing.getStatus());
    // The miss is counted once.
    assertEquals(1, finder.getFileNotFoundCount());
  }

  @Test
  public void lazyCachingPrintWriterWritesEachValueOnce() throws Exception {
    GenericHttpServletResponse res = new GenericHttpServletResponse();
    LazyCachingPrintWriter out = new LazyCachingPrintWriter(res);
    out.print("a");
    out.print(1);
    out.print('c');
    out.println(true);
    out.write("d");
    out.write(new char[] { 'e' });
    out.flush();
    // println ends with the platform line separator.
    String expected = "a1ctrue" + System.lineSeparator() + "de";
    assertEquals(expected, res.getContentAsString());
    // The same text is also kept in the contained array writer.
    assertEquals(expected, out.getContainedArrayWriter().toString());
  }
}
