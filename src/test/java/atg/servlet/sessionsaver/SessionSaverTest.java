package atg.servlet.sessionsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import atg.server.dictionary.DictionaryBinding;
import atg.server.dictionary.DictionaryServer;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.GenericHttpServletRequest;
import atg.servlet.GenericHttpServletResponse;
import atg.servlet.pipeline.PipelineableServletImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * WEB-5: one server saves a session's component properties into the
 * dictionary server after a request; a second server reads them back and
 * restores them into its own instance of the component.
 */
public class SessionSaverTest
{
  /** A session-scoped bean whose property is saved. */
  public static class Cart {
    String mItems;
    public String getItems() { return mItems; }
    public void setItems(String pItems) { mItems = pItems; }
  }

  /** A request that resolves names in one server's map of components. */
  static class ServerRequest extends DynamoHttpServletRequest {
    final Map<String, Object> mComponents;
    ServerRequest(Map<String, Object> pComponents) { mComponents = pComponents; }
    public Object resolveName(String pName, boolean pCreate) { return mComponents.get(pName); }
    public Object resolveName(String pName) { return mComponents.get(pName); }
  }

  DictionaryServer mServer;

  @Before
  public void startDictionaryServer() throws Exception {
    mServer = new DictionaryServer();
    mServer.setPort(0);
    mServer.setHandlerCount(2);
    mServer.startServer();
  }

  @After
  public void stopDictionaryServer() throws Exception {
    mServer.stopServer();
  }

  SessionSaverServlet saverServlet() throws Exception {
    SessionSaverServlet servlet = new SessionSaverServlet();
    servlet.setEnabled(true);
    servlet.setDictionaryServerAddress(InetAddress.getByName("127.0.0.1"));
    servlet.setDictionaryServerPort(mServer.getLocalPort());
    servlet.setPropertyList(new String[] { "/test/Cart.items" });
    return servlet;
  }

  static HttpSession session(final String pId) {
    return (HttpSession)Proxy.newProxyInstance(
      HttpSession.class.getClassLoader(), new Class[] { HttpSession.class },
      new InvocationHandler() {
        public Object invoke(Object pProxy, Method pMethod, Object[] pArgs) {
          if (pMethod.getName().equals("getId"))
            return pId;
          Class type = pMethod.getReturnType();
          if (type == long.class) return Long.valueOf(0);
          if (type == int.class) return Integer.valueOf(0);
          if (type == boolean.class) return Boolean.FALSE;
          return null;
        }
      });
  }

  ServerRequest request(Map<String, Object> pComponents) {
    ServerRequest req = new ServerRequest(pComponents);
    GenericHttpServletRequest base = new GenericHttpServletRequest();
    base.setRequestURI("/cart.jsp");
    base.setPathInfo("/cart.jsp");
    base.setSession(session("sess42"));
    req.setRequest(base);
    req.setResponse(new DynamoHttpServletResponse(new GenericHttpServletResponse()));
    return req;
  }

  @Test
  public void savedPropertiesAreRestoredOnAnotherServer() throws Exception {
    // server A: the request changes the cart; the servlet saves it after the request
    Map<String, Object> a = new HashMap<String, Object>();
    Cart cartA = new Cart();
    a.put("/test/Cart", cartA);
    a.put("/atg/dynamo/servlet/sessionsaver/SessionSaver", new SessionSaver());
    SessionSaverServlet servletA = saverServlet();
    servletA.setNextServlet(new PipelineableServletImpl() {
      public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) {
        ((Cart)pRequest.resolveName("/test/Cart")).setItems("book,pen");
      }
    });
    ServerRequest reqA = request(a);
    servletA.service(reqA, reqA.getResponse());
    assertTrue(servletA.getWrittenByteCount() > 0);

    // server B: reads the session's bindings and restores them
    Map<String, Object> b = new HashMap<String, Object>();
    Cart cartB = new Cart();
    b.put("/test/Cart", cartB);
    SessionSaver saverB = new SessionSaver();
    b.put("/atg/dynamo/servlet/sessionsaver/SessionSaver", saverB);
    SessionSaverServlet servletB = saverServlet();
    saverB.setSessionSaverServlet(servletB);
    saverB.setSessionId("sess42");
    // server A does not wait for the server to confirm its save
    DictionaryBinding[] bindings = servletB.getSessionBindings("sess42");
    for (int i = 0; i < 100 && bindings != null && bindings.length == 0; i++) {
      Thread.sleep(50);
      bindings = servletB.getSessionBindings("sess42");
    }
    assertNotNull(bindings);
    assertEquals(1, bindings.length);
    assertEquals("/test/Cart", bindings[0].getKey());
    saverB.restoreSession(request(b), bindings);
    assertEquals("book,pen", cartB.getItems());
    assertEquals(1, servletB.getRestoredSessionCount());

    // the saved state goes away with the session
    servletB.removeSession("sess42");
    assertEquals(0, servletB.getSessionBindings("sess42").length);
  }
}
