package atg.taglib.dspjsp;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.PageContext;

/**
 * The components a page imported with dsp:importbean: their short names
 * (the last part of the path) stand for the full path in the bean
 * attributes of the page's later tags.
 */
class ImportedBeans
{
  /** The page attribute holding the map from short name to full path. */
  static final String ATTRIBUTE_NAME = "atg.taglib.dspjsp.ImportedBeans";

  /**
   * Imports the component at the absolute path pPath into the page, under
   * the last part of the path.
   * @return the short name
   */
  static String addImport(PageContext pPageContext, String pPath)
  {
    Map imports = (Map)pPageContext.getAttribute(ATTRIBUTE_NAME);
    if (imports == null) {
      imports = new HashMap();
      // One map per page context, made by the first import.
      pPageContext.setAttribute(ATTRIBUTE_NAME, imports);
    }
    String name = getShortName(pPath);
    // Two paths with the same last part share a short name, and the later import wins.
    imports.put(name, pPath);
    return name;
  }

  /** The last part of a component path: "Profile" for "/atg/userprofiling/Profile". */
  static String getShortName(String pPath)
  {
    // A path without '/' is returned whole, since lastIndexOf gives -1 and -1 + 1 = 0.
    return pPath.substring(pPath.lastIndexOf('/') + 1);
  }

  /**
   * Completes a bean name that starts with an imported short name, such as
   * "Profile.email", to its full path ("/atg/userprofiling/Profile.email").
   * Absolute names, null and names that start with no imported name are
   * returned unchanged.
   */
  public static String resolveName(String pName, PageContext pPageContext)
  {
    if (pName == null || pName.startsWith("/") || pPageContext == null)
      return pName;
    Map imports = (Map)pPageContext.getAttribute(ATTRIBUTE_NAME);
    if (imports == null)
      return pName;
    int end = pName.length();
    int dot = pName.indexOf('.');
    int bracket = pName.indexOf('[');
    // The short name ends at the first '.' or '['. "Profile[0].x" looks up "Profile".
    if (dot != -1)
      end = dot;
    if (bracket != -1 && bracket < end)
      end = bracket;
    String path = (String)imports.get(pName.substring(0, end));
    // The rest is kept: "Profile.email" becomes "/atg/userprofiling/Profile" + ".email".
    return path == null ? pName : path + pName.substring(end);
  }
}
