package atg.multisite;

import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;

import java.util.Collection;

/**
 * A site: the item of a site repository that configures it, whose
 * properties (productionURL, enabled, realmId, ...) are the site's.
 * A property the item descriptor does not have reads as null.
 */
public class SiteImpl
  implements Site
{
  public static String CLASS_VERSION =
    "$Id$";

  RepositoryItem mItem;

  /** Makes the site of a site configuration item */
  public SiteImpl(RepositoryItem pItem) {
    // Every method below delegates to this item.
    mItem = pItem;
  }

  /** Returns the site configuration item */
  public RepositoryItem getItem() { return mItem; }

  public String getId() { return mItem.getRepositoryId(); }
  public String getRepositoryId() { return mItem.getRepositoryId(); }

  public Object getPropertyValue(String pPropertyName) {
    try {
      RepositoryItemDescriptor descriptor = mItem.getItemDescriptor();
      // With no descriptor, the item is asked directly. A property the descriptor lacks gives null
      // instead of reaching the item.
      if (descriptor != null && !descriptor.hasProperty(pPropertyName))
        return null;
    }
    catch (RepositoryException exc) {
      // A failure to read the descriptor also reads as null.
      return null;
    }
    return mItem.getPropertyValue(pPropertyName);
  }

  public Repository getRepository() { return mItem.getRepository(); }
  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException { return mItem.getItemDescriptor(); }
  public boolean isTransient() { return mItem.isTransient(); }
  public String getItemDisplayName() { return mItem.getItemDisplayName(); }
  public Collection<String> getContextMemberships() throws RepositoryException { return mItem.getContextMemberships(); }

  public boolean equals(Object pOther) {
    // Two wrappers of items with the same repository id are equal, and hashCode agrees with this.
    return pOther instanceof SiteImpl && ((SiteImpl)pOther).getId().equals(getId());
  }
  public int hashCode() { return getId().hashCode(); }
  /**
   * The id is what log messages show, for example in the debug message when a site context is
   * pushed.
   */
  public String toString() { return getId(); }
}
