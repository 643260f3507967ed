package atg.droplet;

import java.util.HashMap;
import java.util.Map;

/**
 * The components a page imports. An imported component is named in the
 * page by the last element of its path: after importing
 * <code>/atg/userprofiling/Profile</code>, the path
 * <code>Profile.firstName</code> stands for
 * <code>/atg/userprofiling/Profile.firstName</code>.
 */
public class DropletImports
{
  public static String CLASS_VERSION =
    "$Id$";

  /** Full component paths by their last element */
  Map mImports = new HashMap();

  /**
   * Imports the component at the absolute path pBean.
   * @return false if pBean is not an absolute component path, or if a
   *   different component of the same last name is already imported
   */
  public boolean addImport(String pBean)
  {
    if (pBean == null)
      return false;
    String bean = pBean.trim();
    // Only an absolute component path is accepted: no trailing slash, and no dot, since a dot
    // would start a property.
    if (!bean.startsWith("/") || bean.endsWith("/") || bean.indexOf('.') != -1)
      return false;
    String name = bean.substring(bean.lastIndexOf('/') + 1);
    String old = (String) mImports.get(name);
    // Importing the same path again succeeds; a different component under the same last name is
    // refused, so the first import wins.
    if (old != null && !old.equals(bean))
      return false;
    mImports.put(name, bean);
    return true;
  }

  /**
   * Returns the absolute path of the component, or component property,
   * pPath names. An absolute path is returned as it is.
   * @return the complete path, or null if pPath starts with a name that is
   *   not imported
   */
  public String getCompletePath(String pPath)
  {
    if (pPath == null)
      return null;
    if (pPath.startsWith("/"))
      return pPath;
    int end = pPath.length();
    // The imported name ends at the first '.' or '[': Profile.firstName looks up Profile and
    // appends .firstName.
    for (int i = 0; i < pPath.length(); i++) {
      char c = pPath.charAt(i);
      if (c == '.' || c == '[') {
        end = i;
        break;
      }
    }
    // A name that was not imported gives null; it is never taken as a relative path.
    String bean = (String) mImports.get(pPath.substring(0, end));
    if (bean == null)
      return null;
    return bean + pPath.substring(end);
  }
}
