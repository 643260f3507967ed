package atg.adapter.gsa.override;

import atg.multisite.Site;
import atg.multisite.SiteContext;
import atg.multisite.SiteContextManager;
import atg.nucleus.GenericService;
import atg.repository.dp.RepositoryKeyService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A key service that uses the current site to determine the appropriate
 * context override key for the current site that is running.  The component itself
 * may contain a map from the site id that will be retrieved, to another value.
 * That other value is used in place of the site id as the context override.
 * This allows a series of sites where the repository should contain the
 * same context override value (same properties overridden) to store the
 * same item.
 */
public class SiteContextKeyService extends GenericService
  implements RepositoryKeyService
{
    /** Class Version String */
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/override/SiteContextKeyService.java#2 $$Change: 878943 $";

    /**
     * Maps a site id to the key to use in its place. Null means every site uses its own id.
     */
    Map mReplacementSiteIdMap = null;
    
    /**
     * Get replacement site id map.
     *
     * @return the replacementSiteIdMap
     */
    public Map getReplacementSiteIdMap(  ) {
        return  mReplacementSiteIdMap;
    }

    /**
     * set replacement site id map.
     *
     * @param pReplacementSiteIdMap the replacementSiteIdMap to set
     */
    public void setReplacementSiteIdMap( Map pReplacementSiteIdMap ) {
        this.mReplacementSiteIdMap = pReplacementSiteIdMap;
        // Once the service is running, a replacement map is checked as soon as it is set. Before
        // start, the check is done in doStartService.
        if ( started ) {
            checkReplacementMap();
        }
    }

    boolean started = false;
    @Override
    public void doStartService(  ){
        checkReplacementMap();
        started = true;
    }

    // if the replacement site map is not null, we need to check that
    // the replacement values are used only once.  Otherwise we
    // do not have a good mapping.
    public void checkReplacementMap(  ) {
        // The check works on a copy. mReplacementSiteIdMap is reassigned only when an entry is
        // dropped because its replacement id was already taken by another site.
        if ( mReplacementSiteIdMap == null ) return;
        Map forwardMap = new HashMap( mReplacementSiteIdMap );
        boolean mapChanged = false;
        HashMap reverseMap = new HashMap();

        Iterator entryIter = forwardMap.entrySet().iterator();
        while ( entryIter.hasNext() ) {
            Map.Entry entry = (Map.Entry) entryIter.next(  );
            String siteId = (String) entry.getKey();
            String replacementId = (String) entry.getValue();
            
            String oldSiteId = (String) reverseMap.get( replacementId );
            if ( oldSiteId != null ) {
                if (isLoggingError())
                    logError(  "SiteContextKeyService: multiple mappings for replacement id " +
                               replacementId + ", site " + oldSiteId + " will not be mapped." );
                entryIter.remove();
                mapChanged = true;
            } 
            reverseMap.put( replacementId, siteId );
        }
        if ( mapChanged ) {
            mReplacementSiteIdMap = forwardMap;
        }
    }

    /**
     * Retrieve the current site in the request context using the site context
     * and get the site id for the current site.
     *
     * @return The site id of the current site context, or a derived value based
     * on the current site context.  If there is no site context, null
     * is returned.
     */
    @Override
    public Object getRepositoryKey() {
        // With no site context or no current site, the key is null. ContextOverride then reads and
        // writes the property without any override.
        SiteContext siteContext =
            SiteContextManager.getCurrentSiteContext();

        if (siteContext == null) {
            return null;
        } else {
            Site currentSite = siteContext.getSite();
            if (currentSite == null ) {
                return null;
            } else {
                String siteId = currentSite.getId();
                // For example, with the map {s1=grp}, site s1 gives "grp" and site s2 gives "s2".
                String replacementId = mReplacementSiteIdMap == null ? null :
                    (String) mReplacementSiteIdMap.get( siteId );
                if (replacementId != null) {
                    return replacementId;
                } else {
                    return siteId;
                }
            }
        }
    }
}
