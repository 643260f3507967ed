package atg.servlet.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.servlet.BrowserType;
import atg.servlet.BrowserTyper;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.GenericHttpServletRequest;
import atg.servlet.GenericHttpServletResponse;
import atg.servlet.sessionhistory.SessionHistoryHandler;
import atg.servlet.sessionhistory.SessionHistoryServlet;
import atg.servlet.sessionhistory.VisitEntry;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * IP blocking, request partitions, session history and browser typing, each run on
 * requests as the head pipeline servlet hands them down.
 */
public class RequestFilteringServletsTest
{
  /**
   * Path of each request that reached the end of a pipeline, in arrival order.
   */
  final List<String> mReached = new ArrayList<String>();

  /** End of the test pipeline: records the path of each request it gets. */
  PipelineableServletImpl recorder() {
    return new PipelineableServletImpl() {
      public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
        throws IOException, ServletException
      {
        mReached.add(pRequest.getPathInfo());
      }
    };
  }

  GenericHttpServletRequest request(String pPath, String pRemoteAddr) {
    GenericHttpServletRequest req = new GenericHttpServletRequest();
    req.setRequestURI(pPath);
    req.setPathInfo(pPath);
    req.setRemoteAddr(pRemoteAddr);
    return req;
  }

  /**
   * A proxy session: only getId and isNew give real answers; other long methods return the current
   * time, int 0, boolean false, and everything else null.
   */
  static HttpSession session(final String pId) {
    return (HttpSession)Proxy.newProxyInstance(
      HttpSession.class.getClassLoader(), new Class[] { HttpSession.class },
      new InvocationHandler() {
        public Object invoke(Object pProxy, Method pMethod, Object[] pArgs) {
          if (pMethod.getName().equals("getId"))
            return pId;
          if (pMethod.getName().equals("isNew"))
            return Boolean.FALSE;
          if (pMethod.getReturnType() == long.class)
            return Long.valueOf(System.currentTimeMillis());
          if (pMethod.getReturnType() == int.class)
            return Integer.valueOf(0);
          if (pMethod.getReturnType() == boolean.class)
            return Boolean.FALSE;
          return null;
        }
      });
  }

  /**
   * Each run gets a new head servlet; the response is returned for status and content checks.
   */
  GenericHttpServletResponse run(PipelineableServletImpl pFirst, GenericHttpServletRequest pRequest)
    throws Exception
  {
    HeadPipelineServlet head = new HeadPipelineServlet();
    head.setNextServlet(pFirst);
    GenericHttpServletResponse res = new GenericHttpServletResponse();
    head.service(pRequest, res);
    return res;
  }

  @Test
  public void blockedAddressGets403AndOthersPass() throws Exception {
    BlockIPServlet block = new BlockIPServlet();
    block.setNextServlet(recorder());
    block.blockIP("127.0.0.1", "guessing session ids");
    assertTrue(block.isBlockedIP("127.0.0.1"));

    GenericHttpServletResponse res = run(block, request("/a.jsp", "127.0.0.1"));
    assertEquals(403, res.getStatus());
    // Only the blocked address string is stopped; "localhost" is a different entry and passes.
    run(block, request("/b.jsp", "localhost"));
    assertEquals("[/b.jsp]", mReached.toString());

    // With a redirect URL set, a blocked request is redirected instead of given 403.
    block.setBlockedIPRedirectURL("http://localhost/blocked.html");
    res = run(block, request("/c.jsp", "127.0.0.1"));
    assertEquals("http://localhost/blocked.html", res.getRedirectLocation());

    block.unblockIP("127.0.0.1");
    run(block, request("/d.jsp", "127.0.0.1"));
    // Blocked requests never reached the recorder; after unblocking, the address passes again.
    assertEquals("[/b.jsp, /d.jsp]", mReached.toString());
  }

  @Test
  public void expiredBlockIsLifted() throws Exception {
    BlockIPServlet block = new BlockIPServlet();
    block.setNextServlet(recorder());
    // Blocked for 1 second; the 1100 ms sleep leaves 100 ms of slack.
    block.blockIP("127.0.0.1", 1);
    run(block, request("/early.jsp", "127.0.0.1"));
    assertEquals("[]", mReached.toString());
    Thread.sleep(1100);
    run(block, request("/e.jsp", "127.0.0.1"));
    assertEquals("[/e.jsp]", mReached.toString());
    assertFalse(block.isBlockedIP("127.0.0.1"));
  }

  @Test
  public void disabledBlockerLetsEverythingThrough() throws Exception {
    BlockIPServlet block = new BlockIPServlet();
    block.setNextServlet(recorder());
    block.blockIP("127.0.0.1");
    // A disabled blocker passes even an address on its list.
    block.setEnabled(false);
    run(block, request("/f.jsp", "127.0.0.1"));
    assertEquals("[/f.jsp]", mReached.toString());
  }

  @Test
  public void adminPageBlocksListsAndUnblocksAddresses() throws Exception {
    BlockIPServlet block = new BlockIPServlet();
    javax.servlet.http.HttpServlet admin = (javax.servlet.http.HttpServlet)block.getAdminServlet();

    GenericHttpServletRequest req = request("/atg/dynamo/servlet/pipeline/BlockIPServlet", "127.0.0.1");
    req.addParameter("blockIP", "127.0.0.1");
    // The reason holds markup so the page can be checked to show it escaped and never raw.
    req.addParameter("why", "<script>probe</script>");
    GenericHttpServletResponse res = new GenericHttpServletResponse();
    admin.service(req, res);
    String page = res.getContentAsString();
    assertTrue(block.isBlockedIP("127.0.0.1"));
    assertTrue(page, page.contains("127.0.0.1"));
    assertTrue(page, page.contains("&lt;script&gt;probe&lt;/script&gt;"));
    assertFalse(page, page.contains("<script>probe"));
    // Each blocked address is listed with an unblock link, which goes away once it is unblocked.
    assertTrue(page, page.contains("?unblockIP=127.0.0.1"));

    req = request("/atg/dynamo/servlet/pipeline/BlockIPServlet", "127.0.0.1");
    req.addParameter("unblockIP", "127.0.0.1");
    res = new GenericHttpServletResponse();
    admin.service(req, res);
    assertFalse(block.isBlockedIP("127.0.0.1"));
    assertFalse(res.getContentAsString().contains("?unblockIP=127.0.0.1"));
  }

  @Test
  public void sessionHistoryRecordsVisitsPerSession() throws Exception {
    SessionHistoryServlet history = new SessionHistoryServlet();
    history.setNextServlet(recorder());
    // Visits of s1 and s2 interleave; the history must still keep them apart.
    for (String[] visit : new String[][] {
           { "s1", "/home.jsp" }, { "s2", "/cart.jsp" }, { "s1", "/product.jsp" } }) {
      GenericHttpServletRequest req = request(visit[1], "127.0.0.1");
      req.setSession(session(visit[0]));
      run(history, req);
    }
    assertEquals(3, mReached.size());

    SessionHistoryHandler handler = new SessionHistoryHandler();
    handler.setSessionHistoryServlet(history);
    handler.setSessionId("s1");
    Vector visits = handler.getSessionHistory();
    // Only s1's two visits, in request order.
    assertEquals(2, visits.size());
    assertEquals("/home.jsp", ((VisitEntry)visits.get(0)).getLocation());
    assertEquals("/product.jsp", ((VisitEntry)visits.get(1)).getLocation());
    assertEquals("s1", ((VisitEntry)visits.get(1)).getSessionId());
  }

  @Test
  public void shippedRobotTypeMatchesASearchEngineAgent() throws Exception {
    java.util.Properties config = new java.util.Properties();
    // The shipped config is read relative to the working directory, so the test must run from the
    // project root; patterns are comma separated.
    try (java.io.FileInputStream in = new java.io.FileInputStream("config/atg/dynamo/servlet/pipeline/Robot.properties")) {
      config.load(in);
    }
    BrowserType robot = new BrowserType();
    robot.setPatterns(config.getProperty("patterns").split(","));
    assertTrue(BrowserTyper.isBrowserType(robot, "Mozilla/5.0 (compatible; Googlebot/2.1; +http://www.google.com/bot.html)"));
  }

  @Test
  public void browserTyperMatchesUserAgents() throws Exception {
    BrowserType firefox = new BrowserType();
    firefox.setName("Firefox");
    // Firefox is matched by a regular expression, the other two by plain patterns.
    firefox.setRegexPatterns(new String[] { ".*Firefox/[0-9.]+.*" });
    BrowserType mozilla = new BrowserType();
    mozilla.setName("Mozilla");
    mozilla.setPatterns(new String[] { "Mozilla/5" });
    BrowserType robot = new BrowserType();
    robot.setName("robot");
    robot.setPatterns(new String[] { "Googlebot", "curl" });
    BrowserTyper typer = new BrowserTyper();
    typer.setBrowserTypes(new BrowserType[] { firefox, mozilla, robot });

    String agent = "Mozilla/5.0 (X11; Linux x86_64; rv:115.0) Gecko/20100101 Firefox/115.0";
    assertTrue(typer.isBrowserType("Firefox", agent));
    assertTrue(typer.isBrowserType("Mozilla", agent));
    assertFalse(typer.isBrowserType("robot", agent));
    assertTrue(typer.isBrowserType("robot", "curl/8.5.0"));
    // A null agent matches no type instead of throwing.
    assertFalse(typer.isBrowserType("Firefox", (String)null));

    DynamoHttpServletRequest req = new DynamoHttpServletRequest();
    GenericHttpServletRequest base = request("/", "127.0.0.1");
    base.setHeader("User-Agent", "curl/8.5.0");
    req.setRequest(base);
    // The request form reads the User-Agent header.
    assertTrue(typer.isBrowserType("robot", req));
    assertFalse(typer.isBrowserType("Mozilla", req));

    GenericHttpServletResponse out = new GenericHttpServletResponse();
    DynamoHttpServletResponse res = new DynamoHttpServletResponse(out);
    req.setResponse(res);
    // service writes each type as name=true or name=false for the request's agent.
    typer.service(req, res);
    res.flushBuffer();
    String page = out.getContentAsString();
    assertTrue(page, page.contains("robot=true"));
    assertTrue(page, page.contains("Firefox=false"));
  }

  @Test
  public void fullPartitionRejectsFurtherRequests() throws Exception {
    final RequestPartitionerServlet partitioner = new RequestPartitionerServlet();
    // One partition covering both /chat and /forums, with one request at a time and its own error
    // page; the three arrays line up by index.
    partitioner.setURLPrefixes(new String[] { "/chat:/forums" });
    partitioner.setRequestLimits(new int[] { 1 });
    partitioner.setErrorMessages(new String[] { "<h1>Chat is full</h1>" });
    // Started only after the prefixes, limits and messages are set.
    partitioner.doStartService();
    final String[] nested = new String[1];
    partitioner.setNextServlet(new PipelineableServletImpl() {
      public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
        throws IOException, ServletException
      {
        mReached.add(pRequest.getPathInfo());
        if (pRequest.getPathInfo().equals("/chat/room")) {
          // a second request to the same partition while this one runs
          try {
            // Runs while /chat/room holds the partition's only slot, so /forums/topic is rejected
            // with the error page and never recorded.
            nested[0] = run(partitioner, request("/forums/topic", "127.0.0.1")).getContentAsString();
          }
          catch (Exception exc) {
            throw new ServletException(exc);
          }
        }
      }
    });
    run(partitioner, request("/chat/room", "127.0.0.1"));
    assertTrue(nested[0], nested[0].contains("Chat is full"));
    // The first request has finished, so the slot is free and /forums/topic passes.
    run(partitioner, request("/forums/topic", "127.0.0.1"));
    // /home.jsp matches no prefix and counts as unpartitioned.
    run(partitioner, request("/home.jsp", "127.0.0.1"));
    assertEquals("[/chat/room, /forums/topic, /home.jsp]", mReached.toString());
    assertEquals(1, partitioner.getRejectedRequestCount());
    assertEquals(1, partitioner.getUnpartitionedRequestCount());

    GenericHttpServletResponse res = new GenericHttpServletResponse();
    ((javax.servlet.http.HttpServlet)partitioner.getAdminServlet())
      .service(request("/atg/dynamo/servlet/pipeline/RequestPartitioner", "127.0.0.1"), res);
    assertTrue(res.getContentAsString(), res.getContentAsString().contains("<td>/chat:/forums</td>"));
  }
}
