package atg.service.jdbc;

import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.SelectiveCacheInvalidationEvent;
import atg.core.util.StringUtils;
import atg.deployment.agent.SelectiveCacheInvalidationSwitchable;
import atg.nucleus.Configuration;
import atg.nucleus.ConfigurationFinder;
import atg.nucleus.ConfigurationRefMap;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.PropertyConfiguration;
import atg.nucleus.ServiceException;
import atg.nucleus.ServiceMap;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.service.ServerName;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * A DataSource that can switch from one underlying DataSource to another
 * in a running server. Calls such as getConnection() are delegated to the
 * current underlying data source, and registered
 * SwitchingDataSourceEventListeners are notified when a switch is
 * prepared and when it is performed.
 *
 * <p>
 * A SwitchingDataSource holds two data sources that it can delegate to
 * (a currentDataSource and a nextDataSource). The name of the current
 * data source is stored in a repository item.
 * <p>
 * A dictionary of all available data sources is configured into the Nucleus
 * component by a call to {@link #setDataSources(ServiceMap)}.
 * The {@link #setInitialDataSourceName(String)} method provides an initial
 * current dataSource name that is only used if a repository currentDataSourceName
 * does not exist in the repository. The initial repository currentDataSourceName
 * is set to this value.
 *
 * @see Nucleus
 */
public class SwitchingDataSource
  extends GenericService
  implements DataSource,
             SelectiveCacheInvalidationSwitchable {
    //------------------------------------
    /** Class version string. */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/SwitchingDataSource.java#2 $$Change: 878943 $";

    static final String ITEM_DESCRIPTOR_NAME = "sds";
    static final String PROP_CURRENT_DS = "currentDataSourceName";
    static final String PROP_DYNAMO_SERVER = "dynamoServer";
    static final String PROP_LAST_MODIFIED = "lastModified";
    static final String SERVER_NAME_PATH = "/atg/dynamo/service/ServerName";

    // ------------------------------------
    // Properties

    DataSource mCurrentDataSource;
    public DataSource getCurrentDataSource() {
        return mCurrentDataSource;
    }

    String mCurrentDataSourceName;
    public String getCurrentDataSourceName() {
        return mCurrentDataSourceName;
    }

    ServiceMap mDataSources;

    /**
     * Set the dictionary that contains the available data sources. Each
     * data source is keyed by name.
     **/
    public void setDataSources(ServiceMap pDataSources) {
        mDataSources = pDataSources;
    }
    /**
     * Get the dictionary that contains the available data sources. Each
     * data source is keyed by name.
     **/
    public ServiceMap getDataSources() {
        return mDataSources;
    }


    /**
     * The initial datasource name.
     **/
    String mInitialDataSourceName;
    /**
     * Set the name of the data source that is to be used when
     * this Nucleus component starts. This name is used to initialize
     * the repository item that stores sds state, if the item does
     * not exist when this component starts.
     **/
    public void setInitialDataSourceName(String pInitialDataSourceName) {
        mInitialDataSourceName = pInitialDataSourceName;
    }
    /**
     * Get the name of the data source that is used when
     * this Nucleus component starts. This name is used to initialize
     * the repository item that stores sds state, if the item does
     * not exist when this component starts.
     **/
    public String getInitialDataSourceName() {
        return mInitialDataSourceName;
    }


    DataSource mNextDataSource;
    public DataSource getNextDataSource() {
        return mNextDataSource;
    }

    String mNextDataSourceName;
    public String getNextDataSourceName() {
        return mNextDataSourceName;
    }

    Boolean mSelectiveCacheInvalidationEnabled;

    public boolean isSelectiveCacheInvalidationEnabled() {
        // The result is computed once from the listeners registered at first call and cached;
        // listeners added later do not change it.
        if (mSelectiveCacheInvalidationEnabled == null) {
            boolean isEnabled = checkSelectiveCacheInvalidationEnabled();
            mSelectiveCacheInvalidationEnabled = Boolean.valueOf(isEnabled);
        }
        return mSelectiveCacheInvalidationEnabled.booleanValue();
    }

    /**
     * The repository in which the current data source name is stored.
     **/
    MutableRepository mRepository;

    /**
     * Set the repository to use to find and update repository items.
     **/
    public void setRepository(MutableRepository pRepository) {
        mRepository = pRepository;
    }
    /**
     * Get the repository to use to find and update repository items.
     **/
    public MutableRepository getRepository() {
        return mRepository;
    }


    /**
     * The name of the repository item in the repository for this Switching
     * Datasource. If the item does not exist it is created.
     * The default for this property is the name of the component.
     **/
    String mSwitchingDataSourceName = null;
    public void setSwitchingDataSourceName(String pSwitchingDataSourceName) {
        mSwitchingDataSourceName = pSwitchingDataSourceName;
    }
    public String getSwitchingDataSourceName() {
        if (mSwitchingDataSourceName == null) {
            mSwitchingDataSourceName = getName();
        }
        return mSwitchingDataSourceName;
    }


    /**
     * A toggle to control the firing of a {@link SwitchingDataSourceEvent}
     * from the {@link #doStartService} method. If this toggle is
     * set to true, the START_SERVICE event is fired from the doStartService
     * method and the toggle is reset to false.
     **/
    boolean mAccessBeforeStart = false;
    public void setAccessBeforeStart(boolean pAccessBeforeStart) {
        mAccessBeforeStart = pAccessBeforeStart;
    }
    public boolean isAccessBeforeStart() {
        return mAccessBeforeStart;
    }


    /**
     * For the given DataSource name, return the Nucleus path of the
     * data source configured in this SwitchingDataSource. Possible values include:
     * <ul><li>If the value is an atg.nucleus.GenericService, then its
     * absolute name;
     * <li>otherwise, if the service configuration of this component is a
     * property configuration, the path that its dataSources property
     * maps to the given name.
     * </ul>
     * Returns null if the path cannot be determined.
     *
     * @param pName the datasource name to look up in this
     * SwitchingDataSource's dataSources
     **/

    public String getPathForDataSource (String pName) {
        try {
            Object value = getDataSource (pName);
            if (value instanceof GenericService){
                return ((GenericService)value).getAbsoluteName();
            } else {
                Configuration config = this.getServiceConfiguration();
                if (!(config instanceof PropertyConfiguration))
                    return null;
                PropertyConfiguration pconfig = (PropertyConfiguration)config;
                String propname = "dataSources";
                // Reads the raw dataSources property text and rebuilds the name-to-path map from
                // it; any parse failure or missing property ends in the catch and returns null.
                String sourcesStr = (String)pconfig.getProperties().get (propname);
                String [] sources = StringUtils.splitStringAtCharacter (sourcesStr, ',');
                ConfigurationRefMap crm = new ConfigurationRefMap (sources);
                Dictionary dcs = crm.getRefMap();
                String dataSourcePath = (String)dcs.get (pName);
                return dataSourcePath;
            }
        } catch (Exception e){
            return null;
        }
    }

    public String getInfoForDataSource (String pName) {
        try {
            Object value = getDataSource (pName);
            if (value instanceof FakeXADataSource){
                return "URL=" + ((FakeXADataSource)value).getURL();
            } else {
                Configuration config = this.getServiceConfiguration();
                if (! (config instanceof PropertyConfiguration))
                    return null;
                PropertyConfiguration pconfig = (PropertyConfiguration)config;
                String propname = "dataSources";
                String sourcesStr = (String)pconfig.getProperties().get (propname);
                String [] sources = StringUtils.splitStringAtCharacter (sourcesStr, ',');
                ConfigurationRefMap crm = new ConfigurationRefMap (sources);
                Dictionary dcs = crm.getRefMap();
                String dataSourcePath = (String)dcs.get (pName);
                // Looks up the target component's properties file by path without starting it, and
                // reports only its JNDIName property.
                ConfigurationFinder finder = Nucleus.getGlobalNucleus().
                    getConfigurationFinder();
                Configuration dataSourceConfig = finder.findConfiguration
                    (dataSourcePath, false, null, null);
                if (dataSourceConfig == null ||
                    (! (dataSourceConfig instanceof PropertyConfiguration)))
                    return null;
                PropertyConfiguration dsConfig = (PropertyConfiguration) dataSourceConfig;
                String jndiName = (String) dsConfig.getProperties().get("JNDIName");
                if (jndiName == null)
                    return null;
                StringBuffer info = new StringBuffer();
                info.append ("JNDIName");
                info.append ("=");
                info.append (jndiName);
                return info.toString();
            }
        } catch (Exception e){
            return null;
        }
    }

    //----------------------------------------
    //
    // Handle listeners
    //
    //----------------------------------------

    List mListeners = Collections.synchronizedList (new ArrayList());

    /**
     * This method adds the SwitchingDataSourceEventListener as a listener of switching events.
     *
     * @param listener a SwitchingDataSourceEventListener
     */
    public void addSwitchingDataSourceEventListener (SwitchingDataSourceEventListener listener) {
        mListeners.add (listener);
    }

    /**
     * This method removes the SwitchingDataSourceEventListener as a listener
     * from the SwitchingDataSourceEventListener's of switching
     * events if the listener is present.
     *
     * @param listener a SwitchingDataSourceEventListener
     */
    public void removeSwitchingDataSourceEventListener (SwitchingDataSourceEventListener listener) {
        mListeners.remove (listener);
    }

    /**
     * Get all the SwitchingDataSourceEventListener objects that are
     * registered to receive
     * SwitchingDataSourceEvents.
     *
     * @return an array of SwitchingDataSourceEventListener objects
     * or a zero-length array if no listeners are registered.
     */
    public SwitchingDataSourceEventListener [] getSwitchingDataSourceEventListeners () {
        // The typed zero-length array makes toArray return a SwitchingDataSourceEventListener
        // array, empty when there are no listeners.
        return (SwitchingDataSourceEventListener [])
            mListeners.toArray (new SwitchingDataSourceEventListener [0]);
    }

    /**
     * Get the number of SwitchingDataSourceEventListener objects that
     * are registered to receive SwitchingDataSourceEvents.
     *
     * @return an int
     */
    public int getSwitchingDataSourceEventListenerCount () {
        return mListeners.size ();
    }

    /**
     * Tests for the presence of the listener.
     *
     * @return true if listener exists.
     */
    public boolean hasListener (SwitchingDataSourceEventListener pListener) {
        return mListeners.contains (pListener);
    }

    /**
     * sends SwitchingDataSourceEvent of the passed in type with the passed
     * in dataSource to registered SDSEventListeners,
     * if there are any.
     */
    void fireEvent (int pType, DataSource pDataSource, String pDataSourceName) {
        SwitchingDataSourceEvent e = new SwitchingDataSourceEvent (this, pType, pDataSource, pDataSourceName);
        // Iterating a synchronized list without holding its lock means a listener added or removed
        // during firing can raise ConcurrentModificationException.
        Iterator i = mListeners.iterator ();
    
        while (i.hasNext ()) {
            SwitchingDataSourceEventListener listener =
                (SwitchingDataSourceEventListener)i.next ();
            listener.sendEvent (e);
        }        
    }


    /**
     * sends SwitchingDataSourceEvent of the passed in type with the passed
     * in dataSource to registered SDSEventListeners,
     * if there are any.
     */
    void fireEvent (int pType, DataSource pDataSource, String pDataSourceName,
                    SelectiveCacheInvalidationEvent[] pSelectiveCacheInvalidationEvents) {
        
        SwitchingDataSourceEvent e = new SwitchingDataSourceEvent (this, pType, pDataSource, pDataSourceName,
                                                                   pSelectiveCacheInvalidationEvents);
        Iterator i = mListeners.iterator ();
        
        while (i.hasNext ()) {
            SwitchingDataSourceEventListener listener =
                (SwitchingDataSourceEventListener)i.next ();
            listener.sendEvent (e);
        }        
    }

    void fireEvent (int pType, DataSource pDataSource, String pDataSourceName, boolean pRevert) {
        SwitchingDataSourceEvent e = new SwitchingDataSourceEvent (this, pType, pDataSource, 
                                                                   pDataSourceName, pRevert);
        Iterator i = mListeners.iterator ();
    
        while (i.hasNext ()) {
            SwitchingDataSourceEventListener listener =
                (SwitchingDataSourceEventListener)i.next ();
            listener.sendEvent (e);
        }        
    }

    /**
     * Make the datasource named pName the next data source and notify all
     * the SwitchingDataSourceEventListeners that it will be switched to
     * at some future point in time.
     **/
    public void prepareNextDataSource (String pName)
        throws SQLException {
        if (isLoggingDebug()) {
            logDebug ("prepareNextDataSource("+pName+")");
        }
        DataSource next = getDataSource (pName);
        mNextDataSourceName = pName;
        mNextDataSource = next;
        fireEvent (SwitchingDataSourceEvent.PREPARE, mNextDataSource, mNextDataSourceName);
    }

    /**
     * The revert flag is accepted but not passed on, so listeners receive the same PREPARE event
     * as the one-argument form.
     */
    public void prepareNextDataSource (String pName, boolean pRevert)
        throws SQLException {
        if (isLoggingDebug()) {
            logDebug ("prepareNextDataSource("+pName+")");
        }
        DataSource next = getDataSource (pName);
        mNextDataSourceName = pName;
        mNextDataSource = next;
        fireEvent (SwitchingDataSourceEvent.PREPARE, mNextDataSource, mNextDataSourceName);
    }

    public void prepareNextDataSource(String pName, SelectiveCacheInvalidationEvent[] pSelectiveCacheInvalidationEvents)
        throws SQLException {
        if (isLoggingDebug()) {
            logDebug ("prepareNextDataSource("+pName+")");
        }
        DataSource next = getDataSource (pName);
        mNextDataSourceName = pName;
        mNextDataSource = next;
        fireEvent (SwitchingDataSourceEvent.PREPARE, mNextDataSource, mNextDataSourceName, pSelectiveCacheInvalidationEvents);
    }

    static Timestamp getTimestamp() {
        return new Timestamp (System.currentTimeMillis());
    }

    String getDynamoId() {
        Nucleus nuke = getNucleus();
        try {
            // Only a wrong component type is handled; if the name resolves to null, serverName()
            // throws NullPointerException.
            ServerName sn = (ServerName) nuke.resolveName(SERVER_NAME_PATH);
            return sn.serverName();
        }
        catch (ClassCastException cce) {
            return "na";
        }
    }

    /**
     * Switch the data sources and change the underlying repository
     * state in the database.
     **/
    public void performSwitch()
        throws RuntimeException {
        if (isLoggingDebug()) {
            logDebug ("performSwitch()");
        }
        try {
            // The repository item is written before the in-memory swap, so a RepositoryException
            // leaves this instance on its old data source while the stored name is unchanged.
            MutableRepositoryItem item = mRepository.getItemForUpdate
                (getSwitchingDataSourceName(), ITEM_DESCRIPTOR_NAME);
            item.setPropertyValue (PROP_CURRENT_DS, mNextDataSourceName);
            item.setPropertyValue (PROP_DYNAMO_SERVER, getDynamoId());
            item.setPropertyValue (PROP_LAST_MODIFIED, getTimestamp());
            mRepository.updateItem (item);
        }
        catch (RepositoryException re) {
            // Only the exception's text is kept; the RepositoryException itself is not chained as
            // a cause.
            throw new RuntimeException (re.toString());
        }
        try {
            // SWITCH_READY is sent only when some listener is a GSARepository with selective cache
            // invalidation enabled; it always precedes SWITCH and carries the same next data
            // source.
            if (isSelectiveCacheInvalidationEnabled()) {
                fireEvent (SwitchingDataSourceEvent.SWITCH_READY, mNextDataSource, mNextDataSourceName);
            }
        }
        finally {
            // The swap runs in a finally block, so the live data source changes and SWITCH is
            // fired even when a SWITCH_READY listener throws; a repository failure above stops the
            // switch before any in-memory state changes.
            this.mCurrentDataSource = mNextDataSource;
            this.mCurrentDataSourceName = mNextDataSourceName;
            fireEvent (SwitchingDataSourceEvent.SWITCH, mCurrentDataSource,
                    mCurrentDataSourceName);
        }
    }

    //---------------------------------------
    /**
     * Returns a cast'd DataSource for the given name
     **/
    DataSource getDataSource (String pName)
        throws SQLException {
        // A null name, or one not in the map, ends in an SQLException naming the requested value
        // rather than returning null.
        if (pName != null && getDataSources().containsKey(pName)) {
            return (DataSource) getDataSources().get(pName);
	}
        String msg = ResourceConstants.SW_DS_NOT_FOUND;
        Object [] args = {pName};
        throw new SQLException(ResourceConstants.fillInArgs(msg, args));
    }

    /**
     * The doStart method is overridden in order to pick up and
     * initialize state from the repository.
     **/
    public synchronized void doStartService()
        throws ServiceException {
        // Both checks come before initRepositoryState, so no repository item is created for a
        // misconfigured component.
        if (getDataSources() == null || getDataSources().isEmpty()) {
            throw new ServiceException(ResourceConstants.SW_NULL_DATASOURCES);
        }

        if (mRepository == null) {
            throw new ServiceException ("null repository");
        }
        
        try {
            initRepositoryState();
            // Fails with SQLException if the stored or initial name is not a key of dataSources,
            // which stops the service from starting.
            mCurrentDataSource = getDataSource (getCurrentDataSourceName());
        }
        catch (SQLException sqle) {
            throw new ServiceException (sqle);
        }
        catch (RepositoryException re) {
            throw new ServiceException (re);
        }
        // Next starts equal to current, so performSwitch without a prior prepare rewrites the same
        // name and fires SWITCH for the unchanged source.
        mNextDataSource = getCurrentDataSource();
        mNextDataSourceName = getCurrentDataSourceName();

        // The START_SERVICE event fires at most once per setting of the flag, since the flag is
        // cleared first.
        if (isAccessBeforeStart()) {
            setAccessBeforeStart (false);
            fireEvent (SwitchingDataSourceEvent.START_SERVICE, null, null);
        }
    }

    /**
     * Bootstrap the state in the repository item. If it does not exist
     * then it is created with the currentDataSourceName property set to
     * this configured initial property.
     **/
    void initRepositoryState()
        throws RepositoryException {
        String id = getSwitchingDataSourceName();
        // The item id defaults to the component name, so two components with the same name share
        // one stored state.
        RepositoryItem item = mRepository.getItem (id, ITEM_DESCRIPTOR_NAME);
        if (item != null) {
            mCurrentDataSourceName =
                (String) item.getPropertyValue(PROP_CURRENT_DS);
            if (isLoggingDebug()) {
                logDebug ("init ds from repository: "+mCurrentDataSourceName);
            }
        }
        else { // item was null
            // If no initial name is configured this stores null, and getDataSource then fails the
            // start.
            mCurrentDataSourceName = getInitialDataSourceName();
            MutableRepositoryItem newItem = mRepository.createItem
                (id, ITEM_DESCRIPTOR_NAME);
            newItem.setPropertyValue (PROP_CURRENT_DS, mCurrentDataSourceName);
            newItem.setPropertyValue (PROP_DYNAMO_SERVER, getDynamoId());
            newItem.setPropertyValue (PROP_LAST_MODIFIED, getTimestamp());
            mRepository.addItem (newItem);
            if (isLoggingDebug()) {
                logDebug ("created ds in repository: "+mCurrentDataSourceName);
            }
        }
    }

    
    String[] mDataStoreNames;
    Object[] mDataStores;

    /**
     * Get the names of the data stores for this instance: the first two
     * names of the configured data sources.
     *
     * @return a String array of size exactly two (2), or null if no
     * data sources are configured
     */
    public String[] getDataStoreNames () {
        // Names are cached on first call, so later changes to the dataSources map are not
        // reflected. The order comes from the map's key set; with one data source the second slot
        // stays null.
        if (mDataStoreNames != null || getDataSources() == null || getDataSources().isEmpty()) {
            return mDataStoreNames;
        }
        else {
            mDataStoreNames = new String[2];
            Set names = getDataSources().keySet();
            Iterator i = names.iterator();
            if (i.hasNext()) {
                mDataStoreNames[0] = (String)i.next();
            }
            if (i.hasNext()) {
                mDataStoreNames[1] = (String)i.next();
            }
            return mDataStoreNames;
        }
    }

    /**
     * Get the data stores named by {@link #getDataStoreNames()}.
     *
     * @return an Object array of size exactly two (2), or null if no
     * data store names exist
     */
    public Object[] getDataStores () {
        // Relies on getDataStoreNames() to fill mDataStoreNames before the lookups below; a null
        // second name yields a null second store.
        if (mDataStores != null || getDataStoreNames() == null) {
            return mDataStores;
        }
        else {
            mDataStores = new Object[2];
            mDataStores[0] = getDataSources().get(mDataStoreNames[0]);
            mDataStores[1] = getDataSources().get(mDataStoreNames[1]);
            return mDataStores;
        }
    }

    /**
     * Get the name of the data store that is currently live.
     *
     * @return the name of the current data source.
     */
    public String getLiveDataStoreName () {
        return getCurrentDataSourceName();
    }

    public Object getLiveDataStore () {
        return getCurrentDataSource();
    }

    /**
     * Get the name of the data store that is currently staging.
     * Here currently staging means a store that is available but not
     * currently live.
     *
     * @return the name of the data store that is not live.
     */
    public String getStagingDataStoreName ()  {
        if (getDataStoreNames() == null) {
            return null;
        }
        // Throws NullPointerException if the first name slot is null. With a single configured
        // data source the live one is returned as the staging one only when the names differ;
        // otherwise the null second slot is returned.
        if (mDataStoreNames[0].equals (getLiveDataStoreName())) {
            return mDataStoreNames[1];
        }
        else {
            return mDataStoreNames[0];
        }
    }

    public Object getStagingDataStore () {
        if (getStagingDataStoreName() == null) {
            return null;
        }
        return getDataSources().get(getStagingDataStoreName());
    }

    /**
     * Prepare to switch the data source from the currently live data store
     * to the staging data store, pending the final "switch" event.
     */
    public void prepareSwitch()
        throws Exception {
        // Throws SQLException if no staging name can be found, before any state changes.
        prepareNextDataSource (getStagingDataStoreName());
    }

    public void prepareSwitch(SelectiveCacheInvalidationEvent[] pSelectiveCacheInvalidationEvents) 
    throws Exception {
        prepareNextDataSource(getStagingDataStoreName(), pSelectiveCacheInvalidationEvents);
    }
    
    public void revertPrepareSwitch()
        throws Exception {
        // Points next back at the live data source, so a later performSwitch keeps the current
        // one.
        prepareNextDataSource (getLiveDataStoreName(), true);
        
    }
    

    /**
     * Checks the listeners for any GSARepository that is
     * enabled for selective cache invalidation, returning true
     * if one exists. This method is used by {@link #isSelectiveCacheInvalidationEnabled()}
     * the first time it is called.  
     * @return true if any associated GSARepository instance is enabled
     * for selective cache invalidation.
     */
    protected boolean checkSelectiveCacheInvalidationEnabled() {
        Iterator i = mListeners.iterator();
        while (i.hasNext()) {
            SwitchingDataSourceEventListener listener = 
                (SwitchingDataSourceEventListener)i.next();
            if (listener instanceof GSARepository) {
                if (((GSARepository)listener).isSelectiveCacheInvalidationEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }
    //------------------------------------------------------------
    //
    // java.sql.Datasource interface methods
    //
    //------------------------------------------------------------

    public Connection getConnection()
        throws SQLException {
        // Every delegating method reads the current data source afresh, so after a switch new
        // calls go to the new source while connections already handed out stay with the old one.
        DataSource ds = getCurrentDataSource();
        if (ds == null) {
            throw new SQLException(ResourceConstants.SW_NULL_DS);
        }
        return ds.getConnection();
    }

    public Connection getConnection (String pUser, String pPassword)
        throws SQLException {
        DataSource ds = getCurrentDataSource();
        if (ds == null) {
            throw new SQLException(ResourceConstants.SW_NULL_DS);
        }
        return ds.getConnection (pUser, pPassword);
    }

    public PrintWriter getLogWriter()
        throws SQLException {
        DataSource ds = getCurrentDataSource();
        if (ds == null) {
            throw new SQLException(ResourceConstants.SW_NULL_DS);
        }
        return ds.getLogWriter();
    }

    public void setLogWriter (PrintWriter pWriter)
        throws SQLException {
        DataSource ds = getCurrentDataSource();
        if (ds == null) {
            throw new SQLException(ResourceConstants.SW_NULL_DS);
        }
        ds.setLogWriter (pWriter);
    }  

    public int getLoginTimeout()
        throws SQLException {
        DataSource ds = getCurrentDataSource();
        if (ds == null) {
            throw new SQLException(ResourceConstants.SW_NULL_DS);
        }
        return ds.getLoginTimeout();
    }

    public void setLoginTimeout (int pSeconds)
        throws SQLException {
        DataSource ds = getCurrentDataSource();
        if (ds == null) {
            throw new SQLException(ResourceConstants.SW_NULL_DS);
        }
        ds.setLoginTimeout (pSeconds);
    }
    
    public <T> T unwrap(Class<T> iface) throws SQLException {
      // Only this object itself can be unwrapped; the underlying data source is never returned.
      if (isWrapperFor(iface)) {
        return (T) this;
      }
      throw new SQLException("No proxy or receiver found for interface: " + iface);
    }
    
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
      return iface.isInstance(this);
    }

    /**
     * Always throws; the current data source's logger is not consulted.
     */
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
    }
}
