package atg.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import javax.servlet.ServletContext;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The registrar servlet on Jetty reaches the Nucleus registry through dynamo: JNDI. */
public class WebServiceRegistrarTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;
  Server mServer;
  String mPkgs;

  public interface Hello { String hello(String pName); }
  public static class HelloImpl implements Hello {
    public static boolean sEnabled = true;
    public String hello(String pName) { return "hi " + pName; }
  }

  @After
  public void stop() throws Exception {
    if (mServer != null) mServer.stop();
    if (mNucleus != null) mNucleus.stopService();
    // setProperty returned null, so the property was unset before this test and is removed again.
    if (mPkgs == null) System.clearProperty("java.naming.factory.url.pkgs");
    else System.setProperty("java.naming.factory.url.pkgs", mPkgs);
  }

  @Test
  public void registrarRegistersTheWebAppAndServicesStartEnabled() throws Exception {
    // The dynamo: JNDI scheme resolves through factories under atg.jndi.url. The previous value is
    // kept so stop can restore it.
    mPkgs = System.setProperty("java.naming.factory.url.pkgs", "atg.jndi.url");
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"), ServiceTestSupport.base());
    mNucleus = ServiceTestSupport.start(tmp.getRoot(),
      new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    File webapp = ServiceTestSupport.dir(tmp.newFolder("webapp"), "WEB-INF/web.xml", "<web-app>" +
      "<servlet><servlet-name>Registrar</servlet-name><servlet-class>atg.webservice.WebServiceRegistrar</servlet-class>" +
      "<load-on-startup>1</load-on-startup></servlet></web-app>");
    int port;
    // Binding port 0 lets the OS pick a free port, which Jetty then uses.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    mServer = new Server(port);
    WebAppContext context = new WebAppContext(webapp.getPath(), "/ws");
    // Classes load from the test's class loader first, so the casts and assertSame below compare
    // the same classes.
    context.setParentLoaderPriority(true);
    mServer.setHandler(context);
    mServer.start();
    WebServiceRegistry registry = (WebServiceRegistry) mNucleus.resolveName("/atg/webservice/WebServiceRegistry");
    WebServiceRegistrar registrar = (WebServiceRegistrar) context.getServletHandler().getServlet("Registrar").getServlet();
    // The servlet found, through JNDI, the very registry in Nucleus.
    assertSame(registry, registrar.getWebServiceRegistry());
    // what init adds for each servlet-linked port of webservices.xml
    ServletContext sc = context.getServletContext();
    registry.getWebServicesInfoForWebApp(sc).addWebService("HelloPort", Hello.class, new String[] { "/hello" },
      "Hello", "WEB-INF/wsdl/Hello.wsdl");
    // true means the implementation starts enabled.
    assertTrue(registry.registerAtStartUp(sc, HelloImpl.class));
    WebServiceRegistry.WebServiceInfo info = registry.getWebServicesInfoForWebApp(sc).getWebServiceInfos()[0];
    assertSame(HelloImpl.class, info.getImplClass());
    info.setEnabled(false);                        // the admin page's switch reaches the implementation
    assertFalse(HelloImpl.sEnabled);
    assertEquals(1, registry.getWebAppWebServicesInfos().length);
    mServer.stop();                                // destroy unregisters the web app
    mServer = null;
    // Once the server has stopped, the web app has no registered services left.
    assertEquals(0, registry.getWebAppWebServicesInfos().length);
  }

  @Test
  public void anImplementationOfNoRegisteredServiceStartsWithTheDefault() throws Exception {
    // A bare registry and a context with no services still let the implementation start enabled.
    WebServiceRegistry registry = new WebServiceRegistry();
    ServletContext sc = new ContextHandler().getServletContext();
    assertTrue(registry.registerAtStartUp(sc, HelloImpl.class));
  }
}
