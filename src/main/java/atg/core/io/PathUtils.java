package atg.core.io;

import java.io.File;

/**
 * File path helpers.
 */
public class PathUtils
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Returns the path with '/' and '\' turned into this platform's
   * separator, doubled separators made single and a trailing separator
   * dropped (a root stays as it is). Null stays null.
   */
  public static String normalizePath(String pPath)
  {
    if (pPath == null)
      return null;
    String sep = File.separator;
    String path = pPath.replace('\\', '/').replace('/', File.separatorChar);
    // A leading double separator, as in a UNC path, would be collapsed below, so it is noted here
    // and restored after.
    boolean unc = path.startsWith(sep + sep);
    while (path.indexOf(sep + sep) >= 0)
      path = path.replace(sep + sep, sep);
    if (unc)
      path = sep + path;
    // A lone root and a drive root such as "C:\" keep their separator. Example on Unix: "a//b/"
    // becomes "a/b".
    if (path.length() > 1 && path.endsWith(sep) && !path.endsWith(":" + sep))
      path = path.substring(0, path.length() - 1);
    return path;
  }
}
