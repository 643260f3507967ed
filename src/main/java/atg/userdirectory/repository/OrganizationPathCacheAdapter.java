package atg.userdirectory.repository;

import atg.userdirectory.Organization;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Cache adapter turning organization paths into organizations. A path names organizations
 * from the root organization down, separated by '/': "/sales/east" is the child "east" of the
 * root's child "sales"; "/" is the root organization.
 */
public class OrganizationPathCacheAdapter
  extends DirectoryCacheAdapter
{
  /** property TestCacheKey */
  String mTestCacheKey;

  /** Sets the path looked up by {@link #test} */
  public void setTestCacheKey(String pTestCacheKey) {
    mTestCacheKey = pTestCacheKey;
  }

  /** Returns the path looked up by {@link #test} */
  public String getTestCacheKey() {
    return mTestCacheKey;
  }

  /**
   * Returns the organization at the path, or null if a name on the way has no matching child.
   */
  public Object getCacheElement(Object pKey)
    throws Exception
  {
    String path = (String) pKey;
    if (path == null)
      return null;
    // "/" and "" split into no names, so the walk ends at once on the root organization.
    Organization org = getUserDirectory().getRootOrganization();
    Iterator names = parseOrganizationNames(path).iterator();
    while (org != null && names.hasNext()) {
      String name = (String) names.next();
      Organization match = null;
      Collection children = org.getChildOrganizations();
      if (children != null) {
        Iterator it = children.iterator();
        // Names are compared case-sensitively. If two children share a name, the first one the
        // iterator returns wins.
        while (match == null && it.hasNext()) {
          Organization child = (Organization) it.next();
          if (name.equals(child.getName()))
            match = child;
        }
      }
      // No match, or no child collection, leaves org null, which ends the walk and makes the whole
      // path miss.
      org = match;
    }
    if (isLoggingDebug())
      logDebug("organization for path " + path + ": " + org);
    return org;
  }

  /**
   * Splits an organization path into the names along it; empty segments are skipped.
   */
  static List parseOrganizationNames(String pPath) {
    List names = new ArrayList();
    // Empty segments vanish, so "//sales//east" and "sales/east" both give [sales, east]. A
    // leading '/' is not required.
    StringTokenizer tokens = new StringTokenizer(pPath, "/");
    while (tokens.hasMoreTokens())
      names.add(tokens.nextToken());
    return names;
  }

  /**
   * Prints the names along the organization path given as the first argument.
   */
  public static void main(String[] pArgs) {
    if (pArgs.length == 0) {
      System.err.println("usage: OrganizationPathCacheAdapter /org/path");
      return;
    }
    // For example, "/sales/east" prints [sales, east].
    System.out.println(parseOrganizationNames(pArgs[0]));
  }

  /**
   * Looks up the test cache key and prints the organization found.
   */
  public void test() {
    try {
      // A null test key gives null and prints "no organization for key: null".
      Object org = getCacheElement(getTestCacheKey());
      System.out.println(org == null ? "no organization for key: " + getTestCacheKey() : String.valueOf(org));
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
  }
}
