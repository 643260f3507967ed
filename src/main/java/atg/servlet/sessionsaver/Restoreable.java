package atg.servlet.sessionsaver;

/**
 * If a component implements this interface then the component will be notified through the sessionRestored() method after the component has been restored
 * from the session saver.
 * 
 */
public interface Restoreable {
    /* CLASS VERSION INFORMATION
     * originAndRevisionString= "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/Restoreable.java#2 $$Change: 878943 $"
     */
    static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/Restoreable.java#2 $$Change: 878943 $";

    /**
     *This will be called on a component that implements Restoreable after it is restored from the session saver.
     **/
    public void sessionRestored();
}
