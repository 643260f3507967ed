package atg.service.jdbc;

/**
 * This interface is used for listening to events sent from a
 * DataSourceShutdownSender when the sender shuts down a data source.
 *
 */
public interface DataSourceShutdownListener {
    /**
     * Version information for this class:
     */
    public final static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/DataSourceShutdownListener.java#2 $$Change: 878943 $";

    /**
     * This method is called when the delegate data source is shutdown.
     *
     * @param pEvent the DataSourceShutdownEvent that was send when shutdown was called
     */
    public void dataSourceShutdown(DataSourceShutdownEvent pEvent);

}
