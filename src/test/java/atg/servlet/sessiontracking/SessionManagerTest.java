/*
 * Drives the server's session tracking directly, using generic request and response objects
 * instead of a container. Sessions are made through serviceSessionRequest. They are found again by
 * an id in the request URI, expired when idle, and written into links when cookies are off. They
 * are also viewed and expired through their admin servlet. A GenericSessionManager backs up a
 * session component and restores it later. Each test builds its own SessionManagerService, so
 * session counts seen in one test are not affected by another.
 */
package atg.servlet.sessiontracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.GenericHttpServletRequest;
import atg.servlet.GenericHttpServletResponse;
import atg.servlet.pagefilter.URLFilterPipelineServlet;
import atg.servlet.pipeline.HeadPipelineServlet;
import atg.servlet.pipeline.PipelineableServletImpl;
import atg.servlet.sessionsaver.SessionBackupOption;

import java.io.IOException;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * The server's own session tracking: a session made for one
 * request sends its id as a cookie, is found again by the id in a URL,
 * and ends when idle; with no cookies, the URL filter puts the id into
 * the links of the pages.
 */
public class SessionManagerTest
{
  @Test
  public void sessionIsFoundAgainByItsURLId() throws Exception {
    SessionManagerService manager = new SessionManagerService();
    // The response is kept so the session cookie it receives can be read back.
    GenericHttpServletResponse res = new GenericHttpServletResponse();
    HttpServletRequest first = manager.serviceSessionRequest(new GenericHttpServletRequest(), res, true);
    HttpSession session = first.getSession(true);
    assertNotNull(session);
    // The first cookie added carries the session id as its value.
    Cookie cookie = res.getCookies().get(0);
    assertEquals(session.getId(), cookie.getValue());
    session.setAttribute("cart", "3 items");

    GenericHttpServletRequest again = new GenericHttpServletRequest();
    // the id travels in the URL this time
    again.setRequestURI("/shop" + SessionManager.URL_SESSIONID_SPECIFIER + session.getId());
    HttpServletRequest second = manager.serviceSessionRequest(again, new GenericHttpServletResponse(), false);
    // assertSame shows the manager returns the same session object, so the cart attribute set on
    // the first request is still there.
    assertSame(session, second.getSession(false));
    assertEquals("3 items", second.getSession(false).getAttribute("cart"));
    // Finding the session again by URL must not create a second one.
    assertEquals(1, manager.getValidSessionCount());
  }

  @Test
  public void idleSessionEnds() throws Exception {
    SessionManagerService manager = new SessionManagerService();
    HttpSession session = manager.serviceSessionRequest(new GenericHttpServletRequest(),
                                                        new GenericHttpServletResponse(), true).getSession(true);
    // A zero interval makes the session idle as soon as any time passes, and the short sleep makes
    // sure some has.
    session.setMaxInactiveInterval(0);
    Thread.sleep(5);
    // Invalidation is run on demand, so the test does not wait for any schedule.
    manager.performInvalidation();
    assertEquals(0, manager.getValidSessionCount());
    assertNull(manager.getSession(session.getId()));
    // The ended session is counted as invalidated, and getSession no longer finds it by id.
    assertTrue(manager.getInvalidatedSessionCount() == 1);
  }

  @Test
  public void urlFilterAddsTheSessionIdToLinks() throws Exception {
    SessionManagerService manager = new SessionManagerService();
    // With cookies off, the id can only travel in URLs, which is what the filter must then
    // provide.
    manager.setUsingCookies(false);
    SessionFinderServlet finder = new SessionFinderServlet();
    finder.setSessionManager(manager);
    HeadPipelineServlet head = new HeadPipelineServlet();
    // Chain order, set through setNextServlet, is finder, head, URL filter, then the page servlet.
    finder.setNextServlet(head);
    URLFilterPipelineServlet filter = new URLFilterPipelineServlet();
    head.setNextServlet(filter);
    filter.setNextServlet(new PipelineableServletImpl() {
      public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
        throws IOException
      {
        // The page declares HTML and writes one link that has a query string.
        pResponse.setContentType("text/html");
        pResponse.getOutputStream().print("<a href=\"next.jsp?x=1\">next</a>");
        pResponse.getOutputStream().flush();
      }
    });
    GenericHttpServletResponse res = new GenericHttpServletResponse();
    finder.service(new GenericHttpServletRequest(), res);
    // The manager holds only the session made by this one request, so its first id is the one to
    // expect.
    String id = (String)manager.getIds().nextElement();
    // The id is inserted between the path and the query, after ;jsessionid=.
    assertEquals("<a href=\"next.jsp;jsessionid=" + id + "?x=1\">next</a>", res.getContentAsString());
  }

  @Test
  public void adminPageListsAndExpiresASession() throws Exception {
    SessionManagerService manager = new SessionManagerService();
    HttpSession session = manager.serviceSessionRequest(new GenericHttpServletRequest(),
                                                        new GenericHttpServletResponse(), true).getSession(true);
    // The manager's session is a SessionDataService, which holds named elements and supplies the
    // admin servlet.
    SessionDataService data = (SessionDataService)manager.getSession(session.getId());
    data.putElement("ShoppingCart", "2 items");
    javax.servlet.http.HttpServlet admin = (javax.servlet.http.HttpServlet)data.getAdminServlet();

    GenericHttpServletRequest req = new GenericHttpServletRequest();
    // The path names the session manager, then the session id, ending with a slash.
    req.setPathInfo("/atg/dynamo/servlet/sessiontracking/SessionManager/" + session.getId() + "/");
    GenericHttpServletResponse res = new GenericHttpServletResponse();
    admin.service(req, res);
    String page = res.getContentAsString();
    assertTrue(page, page.contains("Session id: " + session.getId()));
    assertTrue(page, page.contains("ShoppingCart"));
    // The page shows the id and the element names, and offers a link that expires the session.
    assertTrue(page, page.contains("?op=expiresession"));

    req = new GenericHttpServletRequest();
    req.setPathInfo("/atg/dynamo/servlet/sessiontracking/SessionManager/" + session.getId() + "/");
    // The same path with op=expiresession expires the session and reports it.
    req.addParameter("op", "expiresession");
    res = new GenericHttpServletResponse();
    admin.service(req, res);
    assertTrue(res.getContentAsString(), res.getContentAsString().contains("has been expired"));
    assertNull(manager.getSession(session.getId()));
  }

  /** A session component that asks to be backed up only after it changed. */
  public static class Cart implements SessionBackupOption {
    String mName;
    /**
     * Set by every setName call and cleared by backedUp; isBackupRequired reports it.
     */
    boolean mChanged;
    /**
     * Marks the cart changed even when the new name equals the old one.
     */
    public void setName(String pName) { mName = pName; mChanged = true; }
    public String getName() { return mName; }
    public boolean isBackupRequired() { return mChanged; }
    public void backedUp() { mChanged = false; }
  }

  @Test
  public void unchangedComponentKeepsItsBackup() throws Exception {
    GenericSessionManager manager = new GenericSessionManager();
    manager.setBackingUpSessions(true);
    // The backup list names one property, name, of the component /atg/test/Cart.
    manager.setSessionBackupPropertyList(new String[] { "/atg/test/Cart.name" });
    // A one-element array lets the anonymous request return a cart that the test replaces later.
    final Cart[] cart = { new Cart() };
    DynamoHttpServletRequest req = new DynamoHttpServletRequest() {
      // Every name resolves to whatever cart[0] holds, so replacing the element swaps the
      // component the manager sees.
      public Object resolveName(String pName, boolean pCreate) { return cart[0]; }
    };
    GenericHttpServletRequest http = new GenericHttpServletRequest();
    // The wrapped request is given a live session made by a SessionManagerService.
    http.setSession(new SessionManagerService().serviceSessionRequest(new GenericHttpServletRequest(),
                                                                      new GenericHttpServletResponse(), true).getSession(true));
    req.setRequest(http);
    // setName marks the cart changed, so the first save has something to back up.
    cart[0].setName("book");
    manager.saveSessionData(req);
    // a later request that leaves the cart as it was
    manager.saveSessionData(req);
    // A fresh, unnamed cart replaces the old one; restore must bring back the name from the first
    // save, which the unchanged second save must not have overwritten.
    cart[0] = new Cart();
    manager.restoreSessionData(req);
    assertEquals("book", cart[0].getName());
  }
}
