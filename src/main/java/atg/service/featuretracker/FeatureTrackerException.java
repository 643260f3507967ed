package atg.service.featuretracker;

/**
 * This exception wraps another exception.
 *
 */
public class FeatureTrackerException extends Exception {
    /**
     * Class Version
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/featuretracker/FeatureTrackerException.java#2 $$Change: 878943 $";
    
    /**
     * Create a new exception by wrapping the passed in exception.
     * @param exception the exception to wrap
     */
    public FeatureTrackerException(Throwable exception) {
        // Throwable sets the message to the cause's toString(), so logs show the wrapped failure's
        // class and message.
        super(exception);
    }
}
