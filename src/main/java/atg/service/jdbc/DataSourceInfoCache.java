package atg.service.jdbc;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.core.util.StringUtils;
import atg.core.util.WeakIdentityHashMap;
import atg.nucleus.GenericService;
import atg.service.configuration.LocalHostConfiguration;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.sql.DataSource;

/**
 *	This class uses reflection based logic to discover from a combination of
 * the supplied DataSource and consultation of properties and fields on it 
 * the URL and user for the database connection.
 */
public class DataSourceInfoCache 
  extends GenericService
{  
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/DataSourceInfoCache.java#2 $$Change: 878943 $";
  
  // --------------------------------------
  /**
   * Stores a cached URL string, user and the last time the connection info was stored. 
   */
  public static class DataSourceUrlAndUser
  {
    String	mUrl;
    String	mNonLocalHostUrl;
    String  mUser;
    long    mLastUpdated;
    
    DataSourceUrlAndUser(String pUrl, String pNonLocalHostUrl, String pUser) {
      mUser = pUser;
      mUrl = pUrl;
      mNonLocalHostUrl = pNonLocalHostUrl;
      mLastUpdated = System.currentTimeMillis();
    }
    
    public String getUrl()
    {
      return mUrl;
    }

    public String getNonLocalhostUrl()
    {
      return mNonLocalHostUrl;
    }

    public String getUser()
    {
      return mUser;
    }
    
    public String toString()
    {
      // Formats as user@url, or the bare URL when no user was found; either part may be null.
      if(getUser() == null) {
        return getUrl();
      }
      else {
        return getUser() + "@" + getUrl();
      }
    }
  }

  // --------------------------------------
  /**
   * Map of the datasource being consulted to a DataSourceUrlAndUser instance
   */
  Map<DataSource, DataSourceUrlAndUser> mPathToDataSourceUrlAndUser = new WeakIdentityHashMap<DataSource, DataSourceUrlAndUser>();

  // --------------------------------------
  // Property: CacheDataSourceInfoMillis
  // --------------------------------------
  
  /** milliseconds after which cached data source connection info will be considered dead
   * and rechecked. 300000 is default
   **/
  long mCacheDataSourceInfoMillis = 300000;
  /**
   * With the default of 300000, an entry stays valid for five minutes after it is stored.
   */
  public void setCacheDataSourceInfoMillis(long pCacheDataSourceInfoMillis) {
    mCacheDataSourceInfoMillis = pCacheDataSourceInfoMillis;
  }

  public long getCacheDataSourceInfoMillis() {
    return mCacheDataSourceInfoMillis;
  }

  // --------------------------------------
  // Property: LocalHostConfigurationPath
  // --------------------------------------
  
  /** nucleus path for a known LocalHostConfiguration component, used to convert
   * localhost urls to urls using the configured host name
   **/
  String mLocalHostConfigurationPath = "/atg/dynamo/service/LocalHostConfiguration";
  public void setLocalHostConfigurationPath(String pLocalHostConfigurationPath) {
    mLocalHostConfigurationPath = pLocalHostConfigurationPath;
  }

  public String getLocalHostConfigurationPath() {
    return mLocalHostConfigurationPath;
  }

  LocalHostConfiguration mLocalHostConfiguration;
  /**
   * Resolved once on first use; while resolution returns null it is retried on every call.
   */
  synchronized public LocalHostConfiguration getLocalHostConfiguration() {
    if (mLocalHostConfiguration==null) {
      mLocalHostConfiguration=(LocalHostConfiguration) resolveName(getLocalHostConfigurationPath());
    }
    return mLocalHostConfiguration;
  }

  // --------------------------------------
  public String getDataSourceUser(DataSource pDataSource)
  {
    return getUrlAndUserForDataSource(pDataSource).getUser();
  }
  
  // --------------------------------------
  /**
   * A handy short cut for one-off calls; does not replace localhost.
   */
  public String getDataSourceURL(DataSource pDataSource)
  {
    return getUrlAndUserForDataSource(pDataSource).getUrl();
  }

  // --------------------------------------
  /**
   * A handy short cut for one-off calls, returns the url with localhost
   * replaced by the configured host name.
   */
  public String getDataSourceNonLocalhostURL(DataSource pDataSource)
  {
    return getUrlAndUserForDataSource(pDataSource).getNonLocalhostUrl();
  }
 
  // --------------------------------------
  /**
   * Returns user@url.
   */
  public String getDataSourceConnectionInfo(DataSource pDataSource)
  {
    return getUrlAndUserForDataSource(pDataSource).toString();
  }

  // --------------------------------------
  /**
   * Pull out connection info, using the cache when it is still fresh.
   */
  public DataSourceUrlAndUser getUrlAndUserForDataSource(DataSource pDataSource)
  {
    DataSource ds = pDataSource;
    // A SwitchingDataSource is replaced by its current target, so the cache holds entries for the
    // real data source and follows switches.
    if(ds instanceof SwitchingDataSource) {
      ds = ((SwitchingDataSource)ds).getCurrentDataSource();
    }

    // check for a value in the cache.
    DataSourceUrlAndUser dsInfo = getCachedDataSourceUrlAndUser(ds);
    String strUrl = null;
    String strUserName = null;
    
    if(dsInfo != null) {
      return dsInfo;
    }
    
    //Value does not exist in cache or is expired, return a current value and cache it:
    // first try to get it from the metadata
    Connection conn = null;
    try {
      // A real connection is opened because metadata is the first source of URL and user; it is
      // always closed in the finally block.
      conn = ds.getConnection();
      DatabaseMetaData metaData = conn.getMetaData();
      strUrl = metaData.getURL();
      strUserName = metaData.getUserName();
      // handle drivers, like the ms sql server driver, that return jdbc:inetdae
      String strBaseUrl = "";
      // This bare prefix carries no host or database, so it is kept only as the start of an
      // approximated URL and reflection is tried instead.
      if("jdbc:inetdae".equals(strUrl)){
        strBaseUrl = strUrl;
        strUrl = null;
        strUserName = null;
      }
      if(strUserName == null) {
        strUserName = getUserNameFromUnderlyingDataSource(ds);
      }
      if(strUrl == null) {
        strUrl = getUrlFromUnderlyingDataSource(ds);
      }
      // if we're still missing the url at this point, do a quick and dirty approximation based on
      // the discovered parts
      if(strUrl == null) {
        // Built as prefix:host:port?database=name(approximated). For example, host "db1", port
        // "1433" and database "shop" after "jdbc:inetdae" give
        // jdbc:inetdae:db1:1433?database=shop(approximated).
        StringBuilder strbufUrl = new StringBuilder(strBaseUrl);
        String strHost = getHostFromUnderlyingDataSource(ds);
        if(strHost != null)
          strbufUrl.append( ":").append( strHost);
        String strPort = getPortFromUnderlyingDataSource(ds);
        if(strPort != null)
          strbufUrl.append( ":").append( strPort);
        String strDatabase = getDatabaseNameFromUnderlyingDataSource(ds);
        if(strDatabase != null)
          strbufUrl.append( "?database=").append( strDatabase);
        strbufUrl.append( "(approximated)");
        strUrl = strbufUrl.toString();
      }
      if(isLoggingDebug()) {
        logDebug("conn = " + conn + ", metaData " + metaData);
        logDebug("strUrl = " + strUrl);
        logDebug("strUser = " + strUserName);
        logDebug("metaData = " + metaData);
      }
    }
    catch(SQLException e) {
      // On a connection or metadata failure the URL and user stay null and that null result is
      // still cached for the full period.
      if(isLoggingError())
        logError(e);
    }
    finally {
      try {
        if(conn != null)
          conn.close();
      }
      catch(SQLException e) {
        if(isLoggingError())
          logError(e);
      }
    }
    
    // replace loopback host names with the configured host name
    String strNonLocalHostUrl = strUrl;
    // Each loopback form is replaced separately and only when a host name is configured; the
    // original URL is kept unchanged in mUrl.
    if(strNonLocalHostUrl != null) {
      if(-1 != strNonLocalHostUrl.indexOf("localhost")) {
        LocalHostConfiguration lhc = getLocalHostConfiguration();
        if(lhc != null && lhc.getHostName() != null)
          strNonLocalHostUrl = strNonLocalHostUrl.replace( "localhost", lhc.getHostName());
      }
      if(-1 != strNonLocalHostUrl.indexOf("127.0.0.1")) {
        LocalHostConfiguration lhc = getLocalHostConfiguration();
        if(lhc != null && lhc.getHostName() != null)
          strNonLocalHostUrl = strNonLocalHostUrl.replace( "127.0.0.1", lhc.getHostName());
      }
      if(-1 != strNonLocalHostUrl.indexOf("::1")) {
        LocalHostConfiguration lhc = getLocalHostConfiguration();
        if(lhc != null && lhc.getHostName() != null)
          strNonLocalHostUrl = strNonLocalHostUrl.replace( "::1", lhc.getHostName());
      }
    }

    // cache the useful info
    return saveDataSourceUrlAndUser(ds, strUrl, strNonLocalHostUrl, strUserName);
  }

  // --------------------------------------
  DataSourceUrlAndUser getCachedDataSourceUrlAndUser(DataSource pDataSource)
  {
    DataSourceUrlAndUser result;
    synchronized (mPathToDataSourceUrlAndUser) {
      result = mPathToDataSourceUrlAndUser.get(pDataSource);
    }
    if (result != null){
      // An entry older than the configured period counts as missing; the stale entry is left in
      // place until it is overwritten.
      if (System.currentTimeMillis() - result.mLastUpdated > getCacheDataSourceInfoMillis()){
        return null;  // time to refresh
      }
      else{
        return result;
      }
    }
    else {
      return null;
    }
  }
  
  // --------------------------------------
  DataSourceUrlAndUser saveDataSourceUrlAndUser(DataSource pDataSource, String pUrl, String pNonLocalHostUrl, String pUserName)
  {
    DataSourceUrlAndUser info = new DataSourceUrlAndUser(pUrl, pNonLocalHostUrl, pUserName);
    // Concurrent misses may both query the database; the last save wins.
    synchronized (mPathToDataSourceUrlAndUser) {
      mPathToDataSourceUrlAndUser.put(pDataSource, info);
    }
    return info;
  }
  
  // --------------------------------------
  /**
   * Uses reflection on the data source and the data sources it delegates to
   * to find the user name. Returns null if none is found.
   */
  public String getUserNameFromUnderlyingDataSource(DataSource pDataSource)
  {
    return getRecursiveFieldOrPropertyValue( pDataSource, 
      new String[] { "xaDataSource", "dataSource", "mcf" }, 
      new String[] { "userName", "user" }, 
      new IdentityHashMap<Object, Boolean>());
  }
      
  // --------------------------------------
  public String getUrlFromUnderlyingDataSource(DataSource pDataSource)
  {
    return getRecursiveFieldOrPropertyValue( pDataSource, 
      new String[] { "xaDataSource", "dataSource", "mcf" }, 
      new String[] { "url", "URL" }, 
      new IdentityHashMap<Object, Boolean>());
  }

  // --------------------------------------
  public String getHostFromUnderlyingDataSource(DataSource pDataSource)
  {
    return getRecursiveFieldOrPropertyValue( pDataSource, 
      new String[] { "xaDataSource", "dataSource", "mcf" }, 
      new String[] { "host", "hostname", "hostName", "serverName", "server" }, 
      new IdentityHashMap<Object, Boolean>());
  }

  // --------------------------------------
  public String getDatabaseNameFromUnderlyingDataSource(DataSource pDataSource)
  {
    return getRecursiveFieldOrPropertyValue( pDataSource, 
      new String[] { "xaDataSource", "dataSource", "mcf" }, 
      new String[] { "databaseName", "database" }, 
      new IdentityHashMap<Object, Boolean>());
  }

  // --------------------------------------
  public String getPortFromUnderlyingDataSource(DataSource pDataSource)
  {
    return getRecursiveFieldOrPropertyValue( pDataSource, 
      new String[] { "xaDataSource", "dataSource", "mcf" }, 
      new String[] { "port", "portNumber" }, 
      new IdentityHashMap<Object, Boolean>());
  }

  // --------------------------------------
  /**
   * Looks up the first String (or Integer) value at one of the value paths on the object,
   * then recursively on the objects found at the sub-object paths.
   * pChecked records objects already visited so cycles are not followed.
   **/
  protected String getRecursiveFieldOrPropertyValue(Object pObject, String[] pSubObjectPaths, String[] pValuePaths, Map<Object, Boolean> pChecked)
  {
    if(isLoggingDebug()) {
      logDebug("pObject = " + pObject);
    }
    
    // Identity map of visited objects; it stops cycles between data sources that refer to each
    // other.
    if(Boolean.TRUE.equals( pChecked.get( pObject))) {
      return null;
    }
    
    pChecked.put(pObject, Boolean.TRUE);
    
    // check all value paths on this object before falling back to the sub-object checks
    for(String strValuePath:pValuePaths) {
      Object objResult = getFieldOrPropertyPathValue( pObject, strValuePath);
      
      if(objResult != null) {
        // Integers are accepted so numeric ports such as 1433 come back as "1433"; other
        // non-string values are skipped.
        if(objResult instanceof Integer) {
          objResult = objResult.toString();
        }
        if(objResult instanceof String) {
          String strResult = (String)objResult;
          if(isLoggingDebug()) {
            logDebug("Found value " + strResult + " for path " + strValuePath);
          }
          return strResult;
        }
        else {
          if(isLoggingDebug()) {
            logDebug("Found non-string result of " + objResult + " for path " + strValuePath + ". Ignoring.");
          }
        }
      }
    }
    
    // recurse into the objects found at the sub-object paths
    if(isLoggingDebug()) {
      logDebug("Failed to find values from " + Arrays.asList(pValuePaths) + " checking for recursive object values");
    }
        
    // All value paths on this object are tried before any sub-object, so a direct value wins over
    // one held by a delegate.
    if(pSubObjectPaths == null)
      return null;
    
    for(String strObjectPath:pSubObjectPaths) {
      Object objResult = getFieldOrPropertyPathValue( pObject, strObjectPath);
        
      if(objResult != null) {
        if(isLoggingDebug()) {
          logDebug("Checking sub-object path " + strObjectPath + " of " + objResult);
        }
            
        // Depth first: the first delegate chain that yields a value ends the search.
        String strResult = getRecursiveFieldOrPropertyValue( objResult, pSubObjectPaths, pValuePaths, pChecked);
        if(strResult != null) {
          return strResult;
        }
      }
    }
        
    if(isLoggingDebug()) {
      logDebug("Failed to find value recursively on values from " + Arrays.asList(pSubObjectPaths));
    }
        
    return null;
  }
  
  // --------------------------------------
  /**
   * only looks at the specified class, not super-classes.
   */
  protected Field getDeclaredField(Class pClass, String pFieldName)
  {
    Field[] fields = pClass.getDeclaredFields();
    for(int i = 0; i < fields.length; i++) {
      if(pFieldName.equals( fields[i].getName())) {
        return fields[i];
      }
    }
    
    return null;
  }
  
  // --------------------------------------
  /**
   * looks at the specified class and its super-classes.
   */
  protected Field getDeclaredFieldRecursively(Class pClass, String pFieldName)
  {
    Class classCur = pClass;
    
    while(classCur != null) {
      
      Field fieldFound = getDeclaredField( classCur, pFieldName);
      
      if(fieldFound != null)
        return fieldFound;
      
      classCur = classCur.getSuperclass();
    }
    
    return null;
  }
  
  // --------------------------------------
  protected Object getDeclaredFieldValue(Object pObject, String pFieldName)
  {
    if(pObject == null)
      return null;
    
    // Only the object's own class is searched, so fields inherited from super-classes are not read
    // here.
    Field fieldFound = getDeclaredField( pObject.getClass(), pFieldName);
    if(fieldFound != null) {
      // Needed to read private fields of driver classes; if access is refused the method returns
      // null.
      fieldFound.setAccessible(true);
      try {
        return fieldFound.get(pObject);
      }
      catch(IllegalAccessException e) {
        if(isLoggingDebug()) {
          logDebug(pFieldName, e);
        }
        return null;
      }
    }
    else {
      return null;
    }
  }
  
  // --------------------------------------
  protected Object getFieldOrProperty(Object pObject, String pName)
  {
    try {
      // Bean properties are tried first; only when the property is missing is a declared field
      // with the same name read.
      return DynamicBeans.getSubPropertyValue( pObject, pName);
    }
		catch(PropertyNotFoundException e){
			if(isLoggingDebug())
				logDebug(e);
    }
		catch( ClassCastException e){
			if(isLoggingDebug())
				logDebug(e);
		}
		
    return getDeclaredFieldValue( pObject, pName);
  }
  
  // --------------------------------------
  protected Object getFieldOrPropertyPathValue(Object pObject, String pPath)
  {
    // Dotted paths are followed one step at a time; a null at any step ends the walk with null.
    String[] parts = StringUtils.splitStringAtCharacter( pPath, '.');
    Object objCur = pObject;
    for(String strPart:parts) {
      objCur = getFieldOrProperty(objCur, strPart);
      if(objCur == null) {
        return null;
      }
    }
    return objCur;
  }
}
