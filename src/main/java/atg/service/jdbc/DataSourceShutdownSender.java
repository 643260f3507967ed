package atg.service.jdbc;

/**
 * This interface represents a simple event producer class that sends
 * DataSourceShutdownEvents to registered DataSourceShutdownListeners when 
 * the implementor's shutdown method is called.
 *
 */
public interface DataSourceShutdownSender {
    /**
     * Version information for this class:
     */
    public final static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/DataSourceShutdownSender.java#2 $$Change: 878943 $";


    /**
     * This method adds a DataSourceShutdownListener to be called
     * when the implementor is shutdown.
     *
     * @param pListener the listener to add to the list of listeners.
     */
    public void addDataSourceShutdownListener(DataSourceShutdownListener pListener);

    /**
     * This method removes the DataSourceShutdownListener from the
     * list of listeners.
     *
     * @param pListener the listener to remove from the list of listeners.
     */
    public void removeDataSourceShutdownListener(DataSourceShutdownListener pListener);

}
