package atg.service.featuretracker;

/**
 * An interface for components that track an event once.
 */
public interface OneTimeTracker {
    /**
     * Class Version
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/featuretracker/OneTimeTracker.java#2 $$Change: 878943 $";

    
    /**
     * This method will track the information as a "one-time" event 
     * occurrence that is being tracked.
     */
    public void doOneTimeTrack();
}
