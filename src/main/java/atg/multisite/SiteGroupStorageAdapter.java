package atg.multisite;

import java.util.Collection;

/**
 * Where the site groups are kept.
 */
public interface SiteGroupStorageAdapter
{
  /**
   * In an interface this field is implicitly final and static.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Returns the groups the site belongs to.
   * @return the groups, empty if none; null if they cannot be read
   */
  public Collection<SiteGroup> getSiteGroupsBySiteId(String pSiteId);
}
