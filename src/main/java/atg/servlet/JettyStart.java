package atg.servlet;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the web host: a Jetty server that serves the project's web
 * application (src/main/webapp, whose web.xml starts Nucleus and sends
 * requests through the request pipeline).
 * <pre>
 * java -Datg.configpath=config atg.servlet.JettyStart [port [webappDir [contextPath]]]
 * </pre>
 * The port defaults to 8080, the web app directory to src/main/webapp,
 * the context path to "/". The classes come from the class path of the
 * java command.
 */
public class JettyStart
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Makes and starts the server; the caller may stop it.
   */
  public static Server start(int pPort, String pWebAppDir, String pContextPath) throws Exception {
    Server server = new Server(pPort);
    WebAppContext context = new WebAppContext();
    context.setResourceBase(pWebAppDir);
    // A relative web app directory is taken against the working directory.
    context.setDescriptor(pWebAppDir + "/WEB-INF/web.xml");
    context.setContextPath(pContextPath);
    // the web app's classes are those of this class path
    context.setParentLoaderPriority(true);
    server.setHandler(context);
    // when the server stops, Nucleus stops first: the sessions the container
    // then ends go with the server, not with their users (their saved state
    // is kept for the server that takes them over)
    server.addLifeCycleListener(new AbstractLifeCycle.AbstractLifeCycleListener() {
        public void lifeCycleStopping(LifeCycle pEvent) {
          Nucleus nucleus = Nucleus.getGlobalNucleus();
          try {
            if (nucleus != null)
              nucleus.stopService();
          }
          catch (ServiceException exc) {
            // nucleus is not null here, since only stopService can throw.
            nucleus.logError(exc);
          }
        }
      });
    server.start();
    return server;
  }

  public static void main(String[] pArgs) throws Exception {
    // Jetty's log goes to standard error: with the no-operation SLF4J
    // binding of the class path Jetty would drop its warnings (such as a
    // servlet of the web app that fails to start)
    if (System.getProperty("org.eclipse.jetty.util.log.class") == null)
      System.setProperty("org.eclipse.jetty.util.log.class", "org.eclipse.jetty.util.log.StdErrLog");
    // A port argument that is not a number throws NumberFormatException before anything starts.
    int port = pArgs.length > 0 ? Integer.parseInt(pArgs[0]) : 8080;
    String dir = pArgs.length > 1 ? pArgs[1] : "src/main/webapp";
    String contextPath = pArgs.length > 2 ? pArgs[2] : "/";
    Server server = start(port, dir, contextPath);
    System.out.println("Web host listening on port " + port);
    // join blocks until the server stops, which keeps the JVM alive.
    server.join();
  }
}
