package atg.multisite;

import atg.repository.RepositoryItem;

import java.util.Collection;

/** 
 * A generic site group for grouping the sites met in SiteManager. These SiteGroups provide 
 * a resource for combining various sites as well as providing a map for the
 * scope of the shareable types.
 */
public interface SiteGroup
  extends RepositoryItem {
  
  /** Class version string. */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/multisite/SiteGroup.java#2 $$Change: 878943 $";
    
  /**
   * Return the site group id.
   * @return The site group's id.
   */
  public String getId();

  /**
   * Returns all of the shareable types that are included in this SiteGroup
   * @return The shareable types, or null if not initialized
   */
  public Collection<ShareableType> getShareableTypes();

  /**
   * Return the list of Site objects included in this SiteGroup
   * @return The sites or null if not initialized
   */
  public Collection<Site> getSites();

}
