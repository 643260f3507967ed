package atg.service.featuretracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import atg.nucleus.GenericService;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is a general purpose tracker class that allows components in a system to
 * Track information about their behavior.  General examples of tracked information
 * include:  # requests/run of a particular component or page.  
 * Tracking keys have appropriate setter methods that allow them to be marked as tracking 
 * only "one time", or appending (saving more than one value, as opposed to always write the latest).
 * The data is gathered in an internal map, and then exported through the configured crypto utils.
 * 
 * Tracking is done by taking a component name (usually the Nucleus path name for Nucleus components)
 * and then a tracking key value pair.   The basic requirement for the key value is to allow a 
 * quick look up to see if the value has been set.   If it hasn't, there may be extra care needed
 * to put it inside the key, as opposed to set the key.
 */
public class FeatureTracker
  extends GenericService
{
  public static String CLASS_VERSION="$Id: //product/DAS/version/11.1/Java/atg/service/featuretracker/FeatureTracker.java#2 $$Change: 878943 $";

  public static final String TAGS_KEY="tags";
  public static final String VALUE_KEY="value";
  public final static String TAG_STARTUP="startup";
  public final static String TAG_RUNTIME="runtime";
  public final static String TAG_SYSTEM="system";
  
  /**
   * Scopes listed here have their sub components for the individual scope instances 
   * consolidated down into one component name.  The instance part of the name is replaced
   * with a fixed value, so all instances of this type of scope component are tracked as one.
   */
  public final static String SESSION_SCOPE_PREFIX="/atg/dynamo/servlet/sessiontracking/GenericSessionManager/";
  /**
   * Components under these prefixes have their first path segment after the prefix replaced by the
   * matching consolidation name below.
   */
  public final static String REQUEST_SCOPE_PREFIX="/atg/dynamo/servlet/pipeline/RequestScopeManager/";
  public final static String REQUEST_ID_SUB="ALL_REQUESTS_CONSOLIDATED";
  public final static String SESSION_ID_SUB="ALL_SESSIONS_CONSOLIDATED";
  public final static String SLASH="/";
  public final static String EMPTY="";
  
  /** 
   * This is the map that contains all the tracking keys, tracking key names and values.
   */
  protected static Map<String, Map<String, TrackValue>> mTracks = new HashMap<String, Map<String, TrackValue>>();
  
  /**
   * This map contains only the keys set through trackPerm.  It is not
   * cleared by resetTracking.
   */
  protected static Map<String, Map<String, TrackValue>> mPermTracks=new HashMap<String, Map<String, TrackValue>>();

  /**
   * This class contains the value and the tags that describe the 
   * value.   Startup means the value was set through trackPerm.
   * Runtime means the value was tracked while tracking was enabled.
   * System means the value is tracked whether or not tracking is enabled.
   */    
  public static class TrackValue 
  {
    private Set<String> mTags;
    private Object mValue;
    /**
     * @return the tags
     */
    public Set<String> getTags()
    {
      return mTags;
    }
    /**
     * @param pTags the tags to set
     */
    public void setTags(Set<String> pTags)
    {
      mTags = pTags;
    }
    /**
     * @return the value
     */
    public Object getValue()
    {
      return mValue;
    }
    /**
     * @param pValue the value to set
     */
    public void setValue(Object pValue)
    {
      mValue = pValue;
    }
    
    /**
     * A null tag is ignored; the tag set is created lazily, so getTags stays null until the first
     * non-null tag.
     */
    public void addTag(String pTag)
    {
      if (pTag==null)
        return;
      if (mTags==null)
      {
        mTags=new HashSet<String>();
      }
      mTags.add(pTag);
    }
    
    /**
     * Appends the value to a TrackValue value.   If the
     * value already exists, and is a string, it turns
     * the current value into the first element, then
     * appends the new value to that.   The new value 
     * is assumed to be a String.   If the value of this
     * TrackValue is null, then it just adds the pValue
     * 
     * @param pValue
     */
    public void appendValue(String pValue)
    {
      // Converts a single String value into a list whose first element is that string, then
      // appends. A value of any other type, such as an Integer from increment, is left unchanged
      // and the new value is dropped.
      List oList=null;
      Object obj=mValue;
      if (obj==null)
      {
        oList=new ArrayList();
        setValue(oList);
      }
      else if (obj instanceof List)
      {
        oList=(List)obj;
      }
      else if (obj instanceof String)
      {
        oList=new ArrayList();
        oList.add((String)obj);
        setValue(oList);
      }
      if (oList!=null)
        oList.add(pValue);
    }
    
    public void increment()
    {
      // Only null or Integer values are counted; a String or List value makes this a no-op. Null
      // starts at 0, so the first call stores 1.
      if ((getValue()!=null)&&(!(getValue() instanceof Integer)))
        return;
      Integer val=(Integer)getValue();
      int iVal=0;
      if (val!=null)
        iVal=(val).intValue();
      iVal++;
      Integer oVal=new Integer(iVal);
      setValue(oVal);
    }
    
  }

  /**
   * This flag indicates whether tracking is actually taking place.
   */
  protected static boolean mTrackingEnabled=false;
  
  /**
   * Indicates whether requests and session scopes should be consolidated.
   * Requests and session scopes very often create subcomponents 
   * for each different scoped object created.   That makes them pretty impossible
   * to track effectively, so this value indicates that component should be changed
   * to /<category>/ALL_REQUESTS_CONSOLIDATED or /<category>/ALL_SESSIONS_CONSOLIDATED as the
   * component that is actually tracked.
   */
  private static boolean mConsolidateRequestAndSessionScopes=true;
 
 
  
  /**
   * This is the database connection to use to import tracking data.
   */
  private String mDbConnectionURL;
  
  /**
   * This is the driver class to be loaded for the above URL
   */
  private String mDbDriver;
  
  /**
   * The database username to use to connect to the database
   */
  private String mDbUsername;
  
  /**
   * The database password to use to connect to the database
   */
  private String mDbPassword;
  
  /**
   * Set of tracking instances.
   */
  private OneTimeTracker[] mOneTimeTrackers;
  

  /**
   * Set of tracking instances property
   */
  public OneTimeTracker[] getOneTimeTrackers()
  {
    return mOneTimeTrackers;
  }

  /**
   * Set of tracking instances property
   * These are run each time the output is generated.
   */
  public void setOneTimeTrackers(OneTimeTracker[] pOneTimeTrackers)
  {
    mOneTimeTrackers = pOneTimeTrackers;
  }



  /**
   * Contains the crypto utils needed to encrypt and save the feature tracker data.
   */
  private FeatureTrackerCryptoUtils mCryptoUtils;
  
  /**
   * This is the database connection to use to import tracking data.
   * property
   */
  public String getDbConnectionURL()
  {
    return mDbConnectionURL;
  }

  /**
   * This is the database connection to use to import tracking data.
   * property
   */
  public void setDbConnectionURL(String pDbConnectionURL)
  {
    mDbConnectionURL = pDbConnectionURL;
  }

  /**
   * This is the driver class to load that corresponds to the above database connection URL
   * property
   */
  public String getDbDriver()
  {
    return mDbDriver;
  }

  /**
   * This is the driver class to load that corresponds to the above database connection URL
   * property
   */
  public void setDbDriver(String pDbDriver)
  {
    mDbDriver = pDbDriver;
  }

  /**
   * This is the username to use to connect to the above database connection
   * property
   */
  public String getDbUsername()
  {
    return mDbUsername;
  }

  /**
   * This is the username to use to connect to the above database connection
   * property
   */
  public void setDbUsername(String pDbUsername)
  {
    mDbUsername = pDbUsername;
  }

  /**
   * This is the password to use to connect to the above database connection
   * property
   */
  public String getDbPassword()
  {
    return mDbPassword;
  }

  /**
   * This is the password to use to connect to the above database connection
   * property
   */
  public void setDbPassword(String pDbPassword)
  {
    mDbPassword = pDbPassword;
  }

  /**
   * Contains the crypto utils needed to encrypt and save the feature tracker data.
   */
  public FeatureTrackerCryptoUtils getCryptoUtils()
  {
    return mCryptoUtils;
  }

  /**
   * Contains the crypto utils needed to encrypt and save the feature tracker data.
   */
  public void setCryptoUtils(FeatureTrackerCryptoUtils pCryptoUtils)
  {
    mCryptoUtils = pCryptoUtils;
  }

  /**
   * The encoding to use for the tracking information
   */
  private String mJSONEncoding="UTF-8";
  
  /**
   * The encoding to use for the JSON encoding.
   * property
   */
  public String getJSONEncoding()
  {
    return mJSONEncoding;
  }

  /**
   * The encoding to use for the JSON encoding.
   * property
   */
 public void setJSONEncoding(String pJSONEncoding)
  {
    mJSONEncoding = pJSONEncoding;
  }

/**
 * This is a counting increment of the tracking key value.
 * 
 * @param pComponentName
 * @param pKey
 */
  public static void trackIncrement(String pComponentName, String pKey)
  {
    // Runtime counts are dropped while tracking is disabled, because doTrackIncrement checks the
    // enabled flag.
    doTrackIncrement(pComponentName,TAG_RUNTIME, pKey, mTracks);
  }

  /**
   * PERM values are kept in a separate map that is not cleared by
   * resetTracking, and they are stored whether or not tracking is enabled.
   * 
   * @param pComponentName name of the tracking component
   * @param pKey the tracking name
   * @param pValue the value to set for the tracking key
   */
  public static void trackPerm(String pComponentName, String pKey, String pValue)
  {
    // Stores into the permanent map without checking the enabled flag, overwriting any earlier
    // value for the same component and key.
    doTrack(pComponentName,TAG_STARTUP, pKey,pValue, false, mPermTracks);
  }

  protected static void doTrack(String pComponentName,
                                String pTag,
                                String pKey,
                                String pValue, 
                                boolean pAppend,
                                Map<String, Map<String,TrackValue>> pMap)
  {
    // A null component name is ignored, but a null key is stored as a key in the component map.
    if ((pMap==null)||(pComponentName==null))
      return;
    // The name is consolidated before lookup, so all session or request scope instances share one
    // entry.
    String compName=stripSessionRequestFromName(pComponentName);
    // Locks the map passed in; writes to different maps do not block each other.
    synchronized (pMap)
    {
      Map<String, TrackValue> trackMap = pMap.get(compName);
      if (trackMap==null)
      {
        trackMap=new HashMap<String, TrackValue>();
        pMap.put(compName, trackMap);
      }
      TrackValue tv=trackMap.get(pKey);
      if (tv==null)
      {
        trackMap.put(pKey, tv=new TrackValue());
      }
      if (pTag!=null)
        tv.addTag(pTag);
      // Append builds a list of values; otherwise the latest value replaces the earlier one,
      // including a list built by earlier appends.
      if (pAppend)
        tv.appendValue(pValue);
      else
        tv.setValue(pValue);
    }
  }

  protected static void doTrackIncrement(String pComponentName,
                                         String pTag,
                                         String pKey,
                                         Map<String, Map<String,TrackValue>> pMap)
  {
    // Unlike doTrack, this returns early when tracking is disabled, whatever map is passed.
    if ((!mTrackingEnabled)||(pMap==null))
      return;
    String compName=stripSessionRequestFromName(pComponentName);
    synchronized (pMap)
    {
      // Reads and writes mTracks directly rather than pMap, while the lock is held on pMap.
      Map<String, TrackValue> trackMap = mTracks.get(compName);
      if (trackMap==null)
      {
        trackMap=new HashMap<String, TrackValue>();
        mTracks.put(compName, trackMap);
      }
      TrackValue tv=trackMap.get(pKey);
      if (tv==null)
      {
        trackMap.put(pKey, tv=new TrackValue());
      }
      if (pTag!=null)
        tv.addTag(pTag);
      tv.increment();
    }
  }
  
  /**
   * Replaces only the first segment after the prefix and keeps the rest. Example: prefix +
   * "abc123/Cart" becomes prefix + "ALL_SESSIONS_CONSOLIDATED/Cart". With no further slash the
   * whole remainder is replaced: prefix + "abc123" becomes prefix + "ALL_SESSIONS_CONSOLIDATED".
   */
  protected static String stripPrefixFromName(String pComponentName, 
                                              String pPrefix, 
                                              String pSub)
  {
    // Returns null when any argument is null, so callers must pass non-null prefix and substitute.
    if ((pComponentName==null)||(pPrefix==null)||(pSub==null))
      return null;
    String retValue=pComponentName;
    if (pComponentName.startsWith(pPrefix))
    {
      String withoutPrefix=pComponentName.substring(pPrefix.length());
      int nextSlash=withoutPrefix.indexOf(SLASH);
      String justComponent=EMPTY;
      if (nextSlash>=0)
        justComponent=withoutPrefix.substring(nextSlash);
      retValue=pPrefix+pSub+justComponent;
    }
    return retValue;
  }
 
  /**
   * 
   * Used to change the request and session components to be generalized components names.
   * Requests and session scopes very often create subcomponents 
   * for each different scoped object created.   That makes them pretty impossible
   * to track effectively, so this value indicates that component should be changed
   * to /atg/dynamo/servlet/pipeline/RequestScopeManager/ALL_REQUESTS_CONSOLIDATED or 
   * /atg/dynamo/servlet/sessiontracking/GenericSessionManager/ALL_SESSIONS_CONSOLIDATED 
   * as the component name, instead of a more specific request or session scope object name.
   * 
   * @param pComponentName - the tracking component name
   * @return the stripped version of the component name
   */
  protected static String stripSessionRequestFromName(String pComponentName)
  {
    // The flag is static, so this setting applies to every FeatureTracker instance.
    if (!mConsolidateRequestAndSessionScopes)
      return pComponentName;
    if (pComponentName==null)
      return null;
    String retValue=pComponentName;
    // The session prefix is tested first; the two prefixes do not overlap, so the order does not
    // change the result.
    if (pComponentName.startsWith(SESSION_SCOPE_PREFIX))
    {
      retValue=stripPrefixFromName(pComponentName, SESSION_SCOPE_PREFIX, SESSION_ID_SUB);
    }
    else if (pComponentName.startsWith(REQUEST_SCOPE_PREFIX))
    {
      retValue=stripPrefixFromName(pComponentName, REQUEST_SCOPE_PREFIX, REQUEST_ID_SUB);
    }
    return retValue;
  }
 
  /**
   * This is the default routine to tack something.   It just
   * stores the value in the tracking map, overwriting anything
   * if it already exists.
   * 
   * @param pComponentName
   * @param pKey
   * @param pValue
   */
  public static void track(String pComponentName, String pKey, String pValue)
  {
    // Runtime values are kept only while tracking is enabled; trackAlways and trackAlwaysAppend
    // skip this check.
    if (!mTrackingEnabled)
      return;
    doTrack(pComponentName,TAG_RUNTIME, pKey,pValue, false,mTracks);
  }
  
  /**
   * This is used to save a value that is always updated to 
   * the latest value.  Used when you want to track some feature
   * of interest.   It tracks the feature, and always assigns it 
   * to the latest value.
   * 
   * @param pComponentName
   * @param pKey
   * @param pValue
   */
  public static void trackAlways(String pComponentName, String pKey, String pValue)
  {
    doTrack(pComponentName,TAG_SYSTEM, pKey,pValue, false,mTracks);
  }

  /**
   * This appends the value onto the stored key before it saves it to the component/key.
   * It is used to track the list of values for a particular key instead of only
   * the latest value.
   * 
   * @param pComponentName
   * @param pKey
   * @param pValue
   */
    public static void trackAlwaysAppend(String pComponentName, String pKey, String pValue)
  {
    doTrack(pComponentName,TAG_SYSTEM, pKey,pValue, true,mTracks);
  }


    /**
   * This is the default routine to append something.   It just
   * stores the value in the tracking map, appending it
   * if it already exists.
   * 
   * @param pComponentName
   * @param pKey
   * @param pValue
   */
  public static void trackAppend(String pComponentName, String pKey, String pValue)
  {
    if (!mTrackingEnabled)
      return;
    doTrack(pComponentName,TAG_RUNTIME, pKey,pValue, true,mTracks);
  }

  /**
   * Returns the live map itself, not a copy; callers iterating it should synchronize on it the
   * same way doTrack does.
   */
  public static Map<String, Map<String, TrackValue>> getPermTracks()
  {
    return mPermTracks;
  }
  
  public static Map<String, Map<String, TrackValue>> getTracks()
  {
    return mTracks;
  }

  public static boolean getTrackingEnabled()
  {
    return mTrackingEnabled;
  }

  public static void setTrackingEnabled(boolean pTrackingEnabled)
  {
    mTrackingEnabled = pTrackingEnabled;
  }
  
  /**
   * Encrypts and saves the results of the tracking through the crypto utils.
   */
  public void exportResults()
  {
    // Export runs only when tracking is stopped, so the maps are not being changed by runtime
    // tracking during serialization.
    if (mTrackingEnabled)
      return;
    try
    {
      // Throws NullPointerException if cryptoUtils was never configured.
      getCryptoUtils().storeStringData(getOutputString());
    }
    catch (JSONException exc)
    {
      logError(exc);
    }
    catch (FeatureTrackerException e)
    {
      logError(e);
    }
  }

  private String getOutputString()
  throws JSONException 
  {
    // One-time trackers run on every call, before the maps are read, so their values appear in
    // this output.
    if (getOneTimeTrackers() != null)
    {
      for (OneTimeTracker tracker: getOneTimeTrackers())
      {
        tracker.doOneTimeTrack();
      }
    }
    JSONObject obj=new JSONObject();
    // Permanent entries are written first; the keys of a component in both maps are merged, and a
    // key present in both takes its mTracks version.
    processIntoJSON(mPermTracks, obj);
    processIntoJSON(mTracks, obj);
    return obj.toString();
  }

  /**
   * @return the consolidateRequestAndSessionScopes
   */
  public boolean isConsolidateRequestAndSessionScopes()
  {
    return mConsolidateRequestAndSessionScopes;
  }

  /**
   * Reads the stored tracking data and saves it in the database
   */
  @SuppressWarnings("unchecked")
  public void importResults()
  {
    long idCount=0L;
    // IDs take the form "<start millis>-<counter>", for example "1700000000000-0",
    // "1700000000000-1", and so on. They are unique within one run, and separate runs stay apart
    // only if they start in different milliseconds.
    long rootId=System.currentTimeMillis();
    Connection con=null;
    PreparedStatement itemsStmt=null; 
    PreparedStatement tagsStmt=null;
    PreparedStatement tagValuesStmt=null;
    PreparedStatement componentsStmt=null;
    try
    {
      Class.forName(getDbDriver());
      con=DriverManager.getConnection(getDbConnectionURL(), getDbUsername(), getDbPassword());
      componentsStmt=con.prepareStatement("insert into components (id, module) values (?,?)");
      itemsStmt=con.prepareStatement("insert into items (id, component_id, name) values (?,?,?)");
      tagsStmt=con.prepareStatement("insert into tags (id, item_id, tag) values (?, ?, ?)");
      tagValuesStmt=con.prepareStatement("insert into tag_values (id, tag_id, string_value, integer_value) values (?, ?, ?, ?)");
      
      
      String jsonString=getCryptoUtils().retrieveStringData();
      System.out.println(jsonString);
      System.out.println("");
      System.out.println("");
      try
      {
        JSONObject rootobj = new JSONObject(jsonString);
        Iterator rootKeys = rootobj.keys();
        while (rootKeys.hasNext())
        {
          // Each component's rows commit together at the end of the loop. A SQLException partway
          // through leaves that component uncommitted until the connection is closed.
          con.setAutoCommit(false);
          String rootKey = (String)rootKeys.next();
          String rootIdStr=Long.toString(rootId)+"-"+Long.toString(idCount++);
          componentsStmt.setString(1, rootIdStr);
          componentsStmt.setString(2, rootKey);
          componentsStmt.executeUpdate();
          System.out.println(rootKey);
          
          // Assumes the three-level layout written by processIntoJSON: component, then key, then
          // "tags" and "value". A different shape throws ClassCastException, which is not caught
          // here.
          JSONObject level2Obj=(JSONObject) rootobj.get(rootKey);
          Iterator level2Keys=level2Obj.keys();
          while (level2Keys.hasNext())
          {        
            String itemIdStr=Long.toString(rootId)+"-"+Long.toString(idCount++);
            String level2Key=(String) level2Keys.next();
            itemsStmt.setString(1, itemIdStr);
            itemsStmt.setString(2, rootIdStr);
            itemsStmt.setString(3, level2Key);
            itemsStmt.executeUpdate();
            System.out.println("\t"+level2Key);
            
            JSONObject level3Obj=(JSONObject) level2Obj.get(level2Key);
            Iterator level3Keys=level3Obj.keys();
            while (level3Keys.hasNext())
            {
              // Two IDs are reserved per inner key. The value ID is used by the array, integer or
              // string branch.
              String tagIdStr=Long.toString(rootId)+"-"+Long.toString(idCount++);
              String tagValueIdStr=Long.toString(rootId)+"-"+Long.toString(idCount++);
              String level3Key=(String)level3Keys.next();
              tagsStmt.setString(1, tagIdStr);
              tagsStmt.setString(2, itemIdStr);
              tagsStmt.setString(3, level3Key);
              tagsStmt.executeUpdate();
              System.out.println("\t\t"+level3Key);
             
              Object level4Obj = level3Obj.get(level3Key);
              // Every inner key is stored as a tag row, including "tags" and "value". Array,
              // Integer and String contents get value rows, and each array element gets a fresh ID
              // after it is inserted.
              if (level4Obj instanceof JSONArray)
              {
                JSONArray level4Array=(JSONArray) level4Obj;
                Iterator level4Keys=level4Array.iterator();
                while (level4Keys.hasNext())
                {
                  String level4Key=(String)level4Keys.next();
                  tagValuesStmt.setString(1, tagValueIdStr);
                  tagValuesStmt.setString(2, tagIdStr);
                  tagValuesStmt.setString(3, level4Key);
                  tagValuesStmt.setNull(4, Types.INTEGER);
                  tagValuesStmt.executeUpdate();
                  System.out.println("\t\t\t "+level4Key);
                  tagValueIdStr=Long.toString(rootId)+"-"+Long.toString(idCount++);
                }
              }
              else if (level4Obj instanceof Integer)
              {
                tagValuesStmt.setString(1, tagValueIdStr);
                tagValuesStmt.setString(2, tagIdStr);
                tagValuesStmt.setNull(3, Types.VARCHAR);
                tagValuesStmt.setInt(4, (Integer)level4Obj);
                tagValuesStmt.executeUpdate();
                System.out.println("\t\t\t "+level4Obj);
              }
              else if (level4Obj instanceof String)
              {
                tagValuesStmt.setString(1, tagValueIdStr);
                tagValuesStmt.setString(2, tagIdStr);
                tagValuesStmt.setString(3, (String)level4Obj);
                tagValuesStmt.setNull(4, Types.INTEGER);
                tagValuesStmt.executeUpdate();
                System.out.println("\t\t\t "+level4Obj);
              }
            }
          }
          con.commit();
        }
      }
      catch (JSONException exc)
      {
        logError(exc);
      }
    }
    catch (FeatureTrackerException e)
    {
      e.printStackTrace();
      logError(e);
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
      logError(e);
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      logError(e);
    }
    finally
    {
      try
      {
        if (itemsStmt!=null)
          itemsStmt.close();
        if (tagsStmt!=null)
          tagsStmt.close();
        if (tagValuesStmt!=null)
          tagValuesStmt.close();
        if (componentsStmt!=null)
          componentsStmt.close();
        if (con!=null)
          con.close();
      }
      catch (SQLException e)
      {
        e.printStackTrace();
        logError(e);
      }
    }
    
  }
  
  

  /**
   * Like exportResults, this prints nothing while tracking is enabled.
   */
  public void printResults()
  {
    if (mTrackingEnabled)
      return;
    try
    {
      String objString = getOutputString();
      System.out.println(objString);
    }
    catch (JSONException exc)
    {
      logError(exc);
    }
  }

  /**
   * Examines each component/tracked key/1 value and adds the items to the JSON object.   This
   * means the JSON object will have n component keys, each component will have m keys of tracked
   * things, and each tracked item will have x values.
   * 
   * @param pMap - the map to iterate over
   * @param pObj - the JSON to add the map components to
   * @throws JSONException if there is an exception generating the JSON file
   */
  protected void processIntoJSON(Map<String, Map<String, TrackValue>> pMap, JSONObject pObj)
  throws JSONException
  {
    // Synchronized on the map as doTrack is, so concurrent trackAlways calls, which ignore the
    // enabled flag, wait until iteration ends.
    synchronized (pMap)
    {
    Set<String> keys = pMap.keySet();
    for (String componentKey : keys)
    {
      Map<String, TrackValue> track = pMap.get(componentKey);
      JSONObject jobj=pObj.optJSONObject(componentKey);
      if (jobj==null)
        jobj=new JSONObject();
      Set<String> iKeys = track.keySet();
      for (String trackKey: iKeys)
      {
        TrackValue tv=track.get(trackKey);
        JSONObject tvObj=new JSONObject();
        Set<String> tvTags=tv.getTags();
        if (tvTags!=null)
        {
          JSONArray tagArray=new JSONArray();
          for (String tvt: tvTags)
          {
            tagArray.put(tvt);
          }
          tvObj.put(TAGS_KEY, tagArray);
        }
        Object tvValue=tv.getValue();
        if (tvValue!=null)
        {
          if (tvValue instanceof Integer)
          {
            tvObj.put(VALUE_KEY, ((Integer)tvValue).intValue());
          }
          else if (tvValue instanceof String)
          {
            tvObj.put(VALUE_KEY, (String) tvValue);
          }
          else if (tvValue instanceof List)
          {
            JSONArray valArray=new JSONArray();
            // Lists are built only by appendValue, which adds Strings; a non-String element would
            // fail the cast here.
            List<String> valList=(List<String>)tvValue;
            for (String tvv: valList)
            {
              valArray.put(tvv);
            }
            tvObj.put(VALUE_KEY, valArray);
          }
        }
        jobj.put(trackKey, tvObj);
      }
      pObj.put(componentKey,jobj);
    }
    }
  }

  /**
   * Clears out the mTracks map so it starts again.
   */
  public void resetTracking()
  {
    // The lock is taken on the old map object and then replaced. Writers that already fetched the
    // old reference may update a map that is then discarded.
    synchronized (mTracks)
    {
      mTracks = new HashMap<String, Map<String, TrackValue>>();
    }
  }

  /**
   * @param pConsolidateRequestAndSessionScopes the consolidateRequestAndSessionScopes to set
   */
  public void setConsolidateRequestAndSessionScopes(boolean pConsolidateRequestAndSessionScopes)
  {
    mConsolidateRequestAndSessionScopes = pConsolidateRequestAndSessionScopes;
  }

 /**
  * Sets the tracking flag to true, and thus allows tracking events
  * to happen.
  */
 public void startTracking()
 {
   mTrackingEnabled=true;
 }
 /**
  * Sets the tracking flag to false, and thus denies the tracking events
  * to happen.
  */
 public void stopTracking()
 {
   mTrackingEnabled=false;
 }
 
 
}
