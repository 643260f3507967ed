package atg.multisite;

import atg.repository.RepositoryItem;

/**
 * A site: a repository item whose properties configure one web site.
 */
public interface Site
  extends RepositoryItem
{
  /**
   * In an interface this field is implicitly final and static.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the site id */
  public String getId();
}
