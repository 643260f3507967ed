package atg.nucleus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import atg.naming.NameContext;
import atg.nucleus.logging.LogEvent;
import atg.nucleus.logging.WarningLogEvent;
import atg.servlet.DynamoHttpServletRequest;
import java.io.File;
import java.lang.reflect.Proxy;
import javax.servlet.http.HttpServletRequest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Components of each scope are made under that scope's root. */
public class MultiRootNameResolverTest {
  /**
   * Each test writes its config layers under this folder, and it is also the home passed to
   * ConfigTree.start.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** A scope manager with a fixed root, as a session manager gives per session. */
  static class FixedScope implements ScopeManager {
    String mName;
    NameContext mRoot = new GenericContext();
    FixedScope(String pName) { mName = pName; }
    public String getManagedScopeName() { return mName; }
    public NameContext getRootContextForRequest(DynamoHttpServletRequest pRequest) { return mRoot; }
    /**
     * Only request scope is refused, so a session component may point at global ones but not at
     * request ones.
     */
    public boolean canReferenceOtherScope(ScopeManager pOther) { return !"request".equals(pOther.getManagedScopeName()); }
    public boolean isInheritsEffectiveScope() { return false; }
  }

  @Test
  public void createsComponentsInTheirScopes() throws Exception {
    File l1 = ConfigTree.dir(tmp.newFolder("l1"),
      "s/G.properties", "$class=atg.nucleus.TestService\n",
      "s/S.properties", "$class=atg.nucleus.TestService\n$scope=session\ntestPointer=G\n",
      "s/R.properties", "$class=atg.nucleus.TestService\n$scope=request\ntestPointer=S\n",
      "s/Bad.properties", "$class=atg.nucleus.TestService\ntestPointer=S\n");
    Nucleus n = ConfigTree.start(tmp.getRoot(), l1);
    final List<LogEvent> events = new ArrayList<LogEvent>();
    n.addLogListener(events::add);
    try {
      MultiRootNameResolverFactory factory = new MultiRootNameResolverFactory();
      FixedScope session = new FixedScope("session");
      FixedScope request = new FixedScope("request");
      // The array order fixes each scope's index: global 0, session 1, request 2. The roots come
      // back in the same order, as the checks on roots[0] and on index 1 for session rely on.
      factory.setScopeManagers(new ScopeManager[] { n.getScopeManager(), session, request });
      // FixedScope ignores the request, so null is enough to collect the roots here.
      NameContext[] roots = factory.getRootsForRequest(null);
      assertSame(n, roots[0]);
      MultiRootNameResolver resolver = new MultiRootNameResolver(n, factory, roots, roots.clone(), "global", true);
      // Resolving R pulls in its chain: R (request) points at S (session), which points at G
      // (global).
      TestService r = (TestService) resolver.resolveName("/s/R");
      TestService s = (TestService) r.getTestPointer();
      assertSame(r, ((NameContext) request.mRoot.getElement("s")).getElement("R"));
      assertSame(s, ((NameContext) session.mRoot.getElement("s")).getElement("S"));
      assertSame(n.resolveName("/s/G"), s.getTestPointer());
      assertEquals("/s/G", n.getNameUnresolver().unresolveName(s.getTestPointer()));
      // S must not land in the global root. The guard covers Nucleus having no "s" context at all.
      assertNull(n.getElement("s") == null ? null : ((NameContext) n.getElement("s")).getElement("S"));
      // another session root gets its own session component
      FixedScope session2 = new FixedScope("session");
      // These roots are listed by hand in the factory's index order, with a fresh session root.
      NameContext[] roots2 = { n, session2.mRoot, request.mRoot };
      assertNotSame(s, new MultiRootNameResolver(n, factory, roots2, roots2.clone(), "global", true).resolveName("/s/S"));
      // a global component holding a session component is warned about
      resolver.resolveName("/s/Bad");
      boolean warned = false;
      for (LogEvent e : events)
        warned |= e instanceof WarningLogEvent && e.getMessage().contains("/s/Bad");
      assertTrue(warned);
      assertEquals(1, factory.getIndexForScopeName("session"));
    }
    finally {
      n.stopService();
    }
  }

  /** A request resolving through pFactory that names window pWindowId. */
  static DynamoHttpServletRequest request(MultiRootNameResolverFactory pFactory, final String pWindowId) {
    DynamoHttpServletRequest req = new DynamoHttpServletRequest();
    req.setRequest((HttpServletRequest) Proxy.newProxyInstance(MultiRootNameResolverTest.class.getClassLoader(),
      new Class[] { HttpServletRequest.class }, (p, m, a) -> null));
    req.setParameter("_windowid", pWindowId);
    req.setNameResolverFactory(pFactory);
    return req;
  }

  @Test
  public void windowComponentsLiveInTheirWindow() throws Exception {
    File l1 = ConfigTree.dir(tmp.newFolder("l1"),
      "atg/dynamo/servlet/windowscope/WindowScopeSession.properties", "$class=atg.nucleus.WindowScopeSession\n$scope=session\n",
      "w/W.properties", "$class=atg.nucleus.TestService\n$scope=window\n",
      "w/Factory.properties", "$class=atg.nucleus.MultiRootNameResolverFactory\n");
    Nucleus n = ConfigTree.start(tmp.getRoot(), l1);
    try {
      MultiRootNameResolverFactory factory = (MultiRootNameResolverFactory) n.resolveName("/w/Factory");
      FixedScope session = new FixedScope("session");
      factory.setScopeManagers(new ScopeManager[] { n.getScopeManager(), session, new WindowScopeManager() });
      // The same window id gives the same component, and another id gives another.
      Object a = request(factory, "a").resolveName("/w/W");
      assertSame(a, request(factory, "a").resolveName("/w/W"));
      assertNotSame(a, request(factory, "b").resolveName("/w/W"));
      // Window components are reached through the session-scoped WindowScopeSession, so its
      // atg/... path appears under the session root.
      assertTrue(((NameContext) session.mRoot.getElement("atg")) != null);
      // With no window id, the window component cannot be resolved.
      assertNull(request(factory, null).resolveName("/w/W"));      // no window named
    }
    finally {
      n.stopService();
    }
  }
}
