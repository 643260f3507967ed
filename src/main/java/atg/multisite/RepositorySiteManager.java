package atg.multisite;

import atg.nucleus.GenericService;
import atg.repository.QueryBuilder;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;

/**
 * The sites kept as site configuration items of a site repository (the
 * shipped /atg/multisite/SiteRepository, siteRepository.xml): a site is
 * active when its enabled property is true.
 */
public class RepositorySiteManager
  extends GenericService
  implements SiteManager
{
  public static String CLASS_VERSION =
    "$Id$";

  Repository mSiteRepository;
  /** Sets the repository of the site configuration items */
  public void setSiteRepository(Repository pRepository) { mSiteRepository = pRepository; }
  public Repository getSiteRepository() { return mSiteRepository; }

  String mSiteItemDescriptorName = "siteConfiguration";
  public void setSiteItemDescriptorName(String pName) { mSiteItemDescriptorName = pName; }
  public String getSiteItemDescriptorName() { return mSiteItemDescriptorName; }

  String mEnabledPropertyName = "enabled";
  /** Sets the boolean property that tells whether a site is active */
  public void setEnabledPropertyName(String pName) { mEnabledPropertyName = pName; }
  public String getEnabledPropertyName() { return mEnabledPropertyName; }

  /** Returns the site of the id, or null if there is none */
  public Site getSite(String pSiteId) {
    if (pSiteId == null || mSiteRepository == null)
      return null;
    try {
      RepositoryItem item = mSiteRepository.getItem(pSiteId, mSiteItemDescriptorName);
      // Each call returns a new SiteImpl. SiteImpl compares by id, so use equals rather than == to
      // compare sites.
      return item == null ? null : new SiteImpl(item);
    }
    catch (RepositoryException exc) {
      if (isLoggingError())
        logError("Cannot read site " + pSiteId, exc);
      return null;
    }
  }

  /** Returns the sites whose enabled property is true */
  public Site[] getActiveSites() {
    if (mSiteRepository == null)
      return new Site[0];
    try {
      RepositoryView view = mSiteRepository.getView(mSiteItemDescriptorName);
      QueryBuilder builder = view.getQueryBuilder();
      // Only items whose enabled property equals Boolean.TRUE are returned. Null or false means
      // the site is inactive, the same rule as isSiteActive.
      RepositoryItem[] items = view.executeQuery(
        builder.createComparisonQuery(builder.createPropertyQueryExpression(mEnabledPropertyName),
                                      builder.createConstantQueryExpression(Boolean.TRUE), QueryBuilder.EQUALS));
      // A null result gives an empty array.
      Site[] sites = new Site[items == null ? 0 : items.length];
      for (int i = 0; i < sites.length; i++)
        sites[i] = new SiteImpl(items[i]);
      return sites;
    }
    catch (RepositoryException exc) {
      if (isLoggingError())
        logError("Cannot read the sites", exc);
      return new Site[0];
    }
  }

  public boolean isSiteActive(Site pSite) {
    // Only a Boolean true counts as active. A null site, a missing property or a non-Boolean value
    // all read as inactive.
    return pSite != null && Boolean.TRUE.equals(pSite.getPropertyValue(mEnabledPropertyName));
  }
}
