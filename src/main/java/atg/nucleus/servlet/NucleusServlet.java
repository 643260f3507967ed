package atg.nucleus.servlet;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;
import java.io.File;
import java.io.IOException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Starts the global Nucleus inside a web application (declared in web.xml
 * with load-on-startup) and stops it when the application stops. The config
 * path comes from the init parameter, context parameter or system property
 * "atg.configpath" (default "config"). Requests to the servlet are served
 * by Nucleus (its admin pages).
 */
public class NucleusServlet extends HttpServlet {
  static final long serialVersionUID = 1L;

  /** Names the config path */
  public static final String CONFIG_PATH_PARAM = "atg.configpath";

  /** The context attribute holding the Nucleus */
  public static final String NUCLEUS_ATTRIBUTE = "atg.nucleus.Nucleus";

  /** The package prefix of the JNDI URL context factories */
  static final String NAMING_PACKAGES = "atg.jndi.url";

  /** The package prefix of the URL protocol handlers */
  static final String PROTOCOL_PACKAGES = "atg.net.www.protocol";

  /** The Nucleus this servlet started */
  Nucleus mNucleus;

  /**
   * Adds the package prefixes of the JNDI URL context factories and the URL
   * protocol handlers to the system properties the JDK reads them from.
   */
  public static synchronized void addNamingFactoriesAndProtocolHandlers() {
    // The JDK reads the JNDI list split by ':' and the protocol handler list split by '|'.
    addToPackageList("java.naming.factory.url.pkgs", NAMING_PACKAGES, ':');
    addToPackageList("java.protocol.handler.pkgs", PROTOCOL_PACKAGES, '|');
  }

  static void addToPackageList(String pProperty, String pPackage, char pSeparator) {
    String current = System.getProperty(pProperty);
    // A missing or blank property is replaced outright.
    if (current == null || current.trim().length() == 0) {
      System.setProperty(pProperty, pPackage);
      return;
    }
    // Pattern.quote is needed because '|' is a regex metacharacter. Unquoted, split would break
    // the value at every character.
    for (String entry : current.split(java.util.regex.Pattern.quote(String.valueOf(pSeparator))))
      if (entry.trim().equals(pPackage))
        return;
    System.setProperty(pProperty, current + pSeparator + pPackage);
  }

  /** Returns the config path named by the parameters, or "config". */
  String getConfigPath(ServletConfig pConfig) {
    String path = pConfig.getInitParameter(CONFIG_PATH_PARAM);
    if (path == null)
      path = pConfig.getServletContext().getInitParameter(CONFIG_PATH_PARAM);
    if (path == null)
      path = System.getProperty(CONFIG_PATH_PARAM);
    // Init parameter first, then context parameter, then system property, then "config".
    return path == null ? "config" : path;
  }

  public void init(ServletConfig pConfig) throws ServletException {
    // super.init keeps the config, so getServletContext works later in destroy.
    super.init(pConfig);
    // Runs before startNucleus so the properties are set while Nucleus starts.
    addNamingFactoriesAndProtocolHandlers();
    ServletContext context = pConfig.getServletContext();
    mNucleus = Nucleus.startNucleus(new String[] { getConfigPath(pConfig) });
    if (mNucleus == null)
      throw new ServletException("Nucleus did not start");
    // getRealPath returns null when the application is not expanded on disk, and then no document
    // root is set.
    String docRoot = context.getRealPath("/");
    if (docRoot != null)
      mNucleus.setDocumentRoot(new File(docRoot));
    mNucleus.init(pConfig);
    // Published only after Nucleus has started and been initialized.
    context.setAttribute(NUCLEUS_ATTRIBUTE, mNucleus);
  }

  protected void service(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws ServletException, IOException {
    mNucleus.service(pRequest, pResponse);
  }

  public void destroy() {
    // Does nothing if init failed or destroy already ran.
    if (mNucleus != null) {
      try {
        mNucleus.stopService();
      }
      catch (ServiceException exc) {
        log("Error stopping Nucleus", exc);
      }
      getServletContext().removeAttribute(NUCLEUS_ATTRIBUTE);
      mNucleus = null;
    }
  }
}
