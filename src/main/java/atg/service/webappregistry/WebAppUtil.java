package atg.service.webappregistry;

/**
 * Helpers of the web-application registry.
 */
public class WebAppUtil
{
  /**
   * Returns the context root of the named web application, as the web
   * applications registered their ServletContexts, or null if it is not known.
   */
  public static String getWebAppContext(String pWebAppName)
  {
    if (pWebAppName == null) return null;
    // Builds a new registry on every call and reads its map once.
    WebApp app = new ServletContextWebAppRegistry().getWebApps().get(pWebAppName);
    return (app == null) ? null : app.getContextRoot();
  }

  /** Returns the path without a trailing separator character */
  public static String trimFileName(String pPath, char pSeparator)
  {
    if (pPath == null) return null;
    // Strips every trailing separator but never the first character. For example, "/a//" becomes
    // "/a", and "/" stays "/".
    String p = pPath;
    while (p.length() > 1 && p.charAt(p.length() - 1) == pSeparator) p = p.substring(0, p.length() - 1);
    return p;
  }
}
