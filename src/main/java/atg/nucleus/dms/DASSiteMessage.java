package atg.nucleus.dms;

import atg.multisite.SiteContextManager;
import atg.multisite.SiteGroup;
import atg.multisite.SiteGroupStorageAdapter;
import atg.multisite.annotation.SiteId;
import atg.nucleus.Nucleus;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The base DAS class for representing message related to site events. These
 * messages need to contain the current site. The site group ids are resolved
 * from this site.
 * 
 */
public class DASSiteMessage extends DASMessage {

  /**
   * Versioning string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/dms/DASSiteMessage.java#2 $$Change: 878943 $";

  /**
   * Nucleus path resolved on every getSiteGroupIds call; the component found there must be a
   * SiteGroupStorageAdapter or the cast fails.
   */
  protected static final String SITE_GROUP_STORAGE_ADAPTER_PATH = "/atg/multisite/RepositorySiteGroupStorageAdapter";

  private String mSiteId;

  /**
   * Bean's constructor.
   */
  public DASSiteMessage() {
    super();
  }

  /**
   * Set the site ID.
   * 
   * @param pSiteId
   *          A site's ID.
   */
  public void setSiteId(String pSiteId) {
    mSiteId = pSiteId;
  }

  /**
   * This method returns the site ID. Tag this method with the SiteId so the
   * message originator routes this message to matching destinations.
   * 
   * @return The site ID.
   */
  @SiteId
  public String getSiteId() {
    return mSiteId;
  }

  /**
   * This method returns a list of site group ids from the repository resolved
   * from the site id.
   * 
   * @return the site groups ids for the site id. If unable to retrieve the
   *         information {@code null } will be returned.
   */
  public String[] getSiteGroupIds() {
    String[] siteGroupIds = null;

    // A message with no site ID has no groups to resolve, so null is returned rather than an empty
    // array.
    if (getSiteId() == null) {
      return siteGroupIds;
    }
    SiteGroupStorageAdapter siteGroupStorage = null;
    // With no global Nucleus, such as outside a running server, the adapter cannot be looked up
    // and the result stays null.
    if (Nucleus.getGlobalNucleus() != null) {
      siteGroupStorage = (SiteGroupStorageAdapter) Nucleus.getGlobalNucleus().resolveName(
          SITE_GROUP_STORAGE_ADAPTER_PATH);

    }
    if (siteGroupStorage == null) {
      return siteGroupIds;
    }

    Collection<SiteGroup> siteGroups = siteGroupStorage.getSiteGroupsBySiteId(getSiteId());

    // A null collection from the adapter also yields null; callers must tell null apart from an
    // empty array, which means the site belongs to no group.
    if (siteGroups == null) {
      return siteGroupIds;
    }

    ArrayList<String> siteGroupIdList = new ArrayList<String>(siteGroups.size());

    for (SiteGroup sg : siteGroups) {
      // Null entries are skipped, so the array can be shorter than the collection it came from.
      if (sg != null) {
        siteGroupIdList.add(sg.getId());
      }
    }
    siteGroupIds = new String[siteGroupIdList.size()];
    siteGroupIds = siteGroupIdList.toArray(siteGroupIds);
    return siteGroupIds;
  }

  /**
   * This method will attempt to set the site id from the site context manager.
   */
  protected void setSiteIdFromSiteContext() {
    // Captures whichever site is current on the calling thread, possibly null; the value is fixed
    // at this moment and is not refreshed later.
    mSiteId = SiteContextManager.getCurrentSiteId();
  }
}
