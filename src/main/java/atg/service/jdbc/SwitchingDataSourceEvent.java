/*
 * Carries one switch notification from SwitchingDataSource to its listeners: the event type, the
 * target data source and its name, a creation time, and optionally selective cache invalidation
 * events or a revert flag. Each constructor sets the common fields and stamps the time; the second
 * also stores invalidation events and the third a revert flag. SwitchingDataSource builds one
 * instance per fireEvent call and passes that same instance to every listener in turn, so a
 * listener that calls a setter changes what later listeners see.
 */
package atg.service.jdbc;

import atg.adapter.gsa.SelectiveCacheInvalidationEvent;

import javax.sql.DataSource;

/**
 * Holds information about an event relating to switching the underlying
 * datasource for a SDS.
 **/
public class SwitchingDataSourceEvent {
    //------------------------------------
    /** Class version string. */

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/SwitchingDataSourceEvent.java#2 $$Change: 878943 $";


    /**
     * The prepare event type is broadcast before a switch is done,
     * a certain period of time may elapse until the switch occurs.
     **/
    public static final int PREPARE = 1;
    /**
     * The switch event type is broadcast after a switch is done.
     **/
    public static final int SWITCH = 2;

    /**
     * Fired by doStartService with a null data source and name, and only when accessBeforeStart
     * was true.
     */
    public static final int START_SERVICE = 3;

    /**
     * Fired by performSwitch after the repository item is updated and before SWITCH, and only when
     * a listening GSARepository has selective cache invalidation enabled.
     */
    public static final int SWITCH_READY = 4;

    /**
     * Construct a SDS event with a type and datasource.
     **/
    SwitchingDataSourceEvent (SwitchingDataSource pSwitchingDataSource, int pType, DataSource pDataSource, String pDataSourceName) {
        mSwitchingDataSource = pSwitchingDataSource;
        mType = pType;
        mDataSource = pDataSource;
        mDataSourceName = pDataSourceName;
        // The timestamp records when fireEvent built the event, not when the switch takes effect.
        mTimestamp = System.currentTimeMillis();
    }

    SwitchingDataSourceEvent (SwitchingDataSource pSwitchingDataSource, int pType, DataSource pDataSource,
                              String pDataSourceName, SelectiveCacheInvalidationEvent[] pSelectiveCacheInvalidationEvents) {
        mSwitchingDataSource = pSwitchingDataSource;
        mType = pType;
        mDataSource = pDataSource;
        mDataSourceName = pDataSourceName;
        mTimestamp = System.currentTimeMillis();
        mSelectiveCacheInvalidationEvents = pSelectiveCacheInvalidationEvents;
    }

    SwitchingDataSourceEvent (SwitchingDataSource pSwitchingDataSource, int pType, DataSource pDataSource,
                              String pDataSourceName, boolean pRevert){
        mSwitchingDataSource = pSwitchingDataSource;
        mType = pType;
        mDataSource = pDataSource;
        mDataSourceName = pDataSourceName;
        mTimestamp = System.currentTimeMillis();
        mRevert = pRevert;
    }

    /**
     * Stays false unless the revert constructor or setRevert sets it.
     */
    boolean mRevert = false;
    /**
     * Null unless the invalidation-events constructor or the setter supplies an array.
     */
    SelectiveCacheInvalidationEvent[] mSelectiveCacheInvalidationEvents;
    SwitchingDataSource mSwitchingDataSource;
    long mTimestamp;
    int mType;
    DataSource mDataSource;
    String mDataSourceName;

    public boolean isRevert(){
        return mRevert;
    }
    
    public void setRevert (boolean pRevert){
        mRevert = pRevert;
    }

    public void setSelectiveCacheInvalidationEvents (SelectiveCacheInvalidationEvent[] pSelectiveCacheInvalidationEvents) {
        mSelectiveCacheInvalidationEvents = pSelectiveCacheInvalidationEvents;
    }

    public SelectiveCacheInvalidationEvent[] getSelectiveCacheInvalidationEvents () {
        return mSelectiveCacheInvalidationEvents;
    }
    
    public void setSwitchingDataSource (SwitchingDataSource pSwitchingDataSource) {
        mSwitchingDataSource = pSwitchingDataSource;
    }
    public SwitchingDataSource getSwitchingDataSource () {
        return mSwitchingDataSource;
    }

    public void setTimestamp (long pTimestamp) {
        mTimestamp = pTimestamp;
    }

    public long getTimestamp () {
        return mTimestamp;
    }

    public void setType (int pType) {
        // Only PREPARE or SWITCH are accepted; any other value, such as START_SERVICE (3), is
        // ignored and the type stays as it was.
        if (pType == PREPARE || pType == SWITCH) {
            mType = pType;
        }
    }

    public int getType () {
        return mType;
    }

    public void setDataSource (DataSource pDataSource) {
        mDataSource = pDataSource;
    }

    public DataSource getDataSource () {
        return mDataSource;
    }

    public void setDataSourceName (String pDataSourceName ) {
        mDataSourceName = pDataSourceName;
    }

    public String getDataSourceName () {
        return mDataSourceName;
    }

    public String toString () {
        String switchingName = getSwitchingDataSource() == null ?
            null : getSwitchingDataSource().getAbsoluteName();
        StringBuffer b = new StringBuffer ();
        b.append (switchingName);
        b.append (' ');
        // Only PREPARE and SWITCH print by name; other types print as their number, so a
        // START_SERVICE event reads as the absolute name, then "3 null", because its data source
        // name is null.
        switch (mType) {
        case PREPARE :
            b.append ("PREPARE");
            break;
        case SWITCH :
            b.append ("SWITCH");
            break;
        default :
            b.append (mType);
        }
        String isRevert = isRevert() ? " isRevert=true" : "";
        b.append (isRevert);
        b.append (' ');
        b.append (getDataSourceName());
        return b.toString();
    }

}
