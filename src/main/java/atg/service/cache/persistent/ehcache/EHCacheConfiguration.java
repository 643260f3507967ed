package atg.service.cache.persistent.ehcache;

import net.sf.ehcache.config.CacheConfiguration;

// -------------------------------------
/**
 * Our custom cache configuration
 */
public class EHCacheConfiguration extends CacheConfiguration {

    // -------------------------------------
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/cache/persistent/ehcache/EHCacheConfiguration.java#2 $$Change: 878943 $";

    // -------------------------------------
    // Member variables

    /** flag indicating that invalidation is disabled */
    private boolean mDisableInvalidation = false;

    /** The cache statistics accuracy */
    private String mStatisticsAccuracy;

    /**
     * Default Constructor
     */
    public EHCacheConfiguration() {
        super();
    }

    /**
     * @return flag indicating that invalidation is disabled
     */
    public boolean isDisableInvalidation() {
        return mDisableInvalidation;
    }

    /**
     * @param pDisable flag indicating that invalidation was disabled
     */
    public void setDisableInvalidation(boolean pDisable) {
        mDisableInvalidation = pDisable;
    }

    /**
     * String form of the statistics accuracy
     *
     * @param pAccuracy the statistics accuracy to set
     */
    public void setStatisticsAccuracy(String pAccuracy) {
        mStatisticsAccuracy = pAccuracy;
    }

    /**
     * String form of the statistics accuracy
     *
     * @return the statistics accuracy
     */
    public String getStatisticsAccuracy() {
        return mStatisticsAccuracy;
    }

}
