package atg.adapter.gsa.warming;

import atg.nucleus.GenericService;
import atg.servlet.sessiontracking.GenericSessionManager;

/**
 * Threshold controller that cancels cache warming while too many sessions are active.
 */
public class SessionCountController extends GenericService implements CacheWarmingThresholdController  {

    @SuppressWarnings("unused")
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/warming/SessionCountController.java#2 $$Change: 878943 $";

    public SessionCountController() {}

    //session manager
    GenericSessionManager mSessionManager;
    public GenericSessionManager getSessionManager() {
        return mSessionManager;
    }
    public void setSessionManager(GenericSessionManager pSessionManager) {
        mSessionManager = pSessionManager;
    }

    //session count threshold
    int mSessionCountThreshold = -1;

    public int getSessionCountThreshold() {
        return mSessionCountThreshold;
    }
    /**
     * Sets the threshold number of sessions, beyond which no cache warming is
     * performed.  If the threshold is less than 0, cache warming is performed
     * regardless of the session count.  The default value is -1.
     */
    public void setSessionCountThreshold(int pSessionCountThreshold) {
        mSessionCountThreshold = pSessionCountThreshold;
    }

    /* (non-Javadoc)
     * @see atg.adapter.gsa.warming.CacheWarmingThresholdController#applyThreshold(atg.adapter.gsa.warming.CacheWarmingRepositoryInfo[])
     */
    public CacheWarmingRepositoryInfo[] applyThreshold(CacheWarmingRepositoryInfo[] pCaches) {
        if (!shouldWarmCaches()) {
            if (isLoggingDebug()) {
                logDebug("The number of active sessions = "
                          + getSessionManager().getSessionCount()
                          + ", which is above the threshold of "
                          + getSessionCountThreshold()
                          + ". Cache warming is disabled.");
            }

            // Null, not an empty array, signals that no warming should happen.
            return null;
        }
        return pCaches;
    }

    /**
     * Determine whether cache warming should be performed based on the
     * threshold.
     */
    boolean shouldWarmCaches() {
        // Any negative threshold turns the check off and never calls the session manager.
        if (getSessionCountThreshold() < 0) {
            return true;
        }

        int activeSessionCount =
        getSessionManager().getSessionCount();

        // A count equal to the threshold still allows warming; only a count above it stops it.
        if (activeSessionCount > getSessionCountThreshold()) {
            return false;
        }

        return true;
    }
    
}
