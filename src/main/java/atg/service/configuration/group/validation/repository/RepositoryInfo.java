package atg.service.configuration.group.validation.repository;

import atg.core.util.StringUtils;
import atg.service.configuration.group.validation.ClientProperty;
import atg.service.configuration.group.validation.ValidationClient;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
** Information about a repository in a server.
**/
public class RepositoryInfo
  extends ComponentInfo
{
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/validation/repository/RepositoryInfo.java#2 $$Change: 878943 $";


  /**
   * The {@link atg.service.configuration.group.validation.ValidationClient} whose DAS property cache this came from.
   **/
  ValidationClient mClient;

  
  /**
   * The absolute name (client local) of the repository.
   **/
  String mAbsoluteName;

  /** 
   * The name of the repository (name property value).
   **/
  String mName;

  
  /**
   * The set of cache modes that this repository used.
   **/
  Set<String> mUsedCacheModes = new HashSet<String>();
  
  
  /**
   * The URL of the data source.
   **/
  String mDataSourceUrl;
  
  /**
   * The username for the data source.
   **/
  String mDataSourceUser;

  /** 
   * The key which identifies the data source -- username@url, or just the
   * url if no username.
   **/
  String mDataSourceKey;
  
  
  /**
   * This repository's event server.
   **/
  String mEventServer;

  
  /**
   * This repository's event server property.
   **/
  ClientProperty mEventServerProperty;
  
  
  /**
   * This is the cooresponding local subscriber repository if this is a synchronizing
   * repository.
   **/
  RepositoryInfo mSuscriberRepository;
  
  
  /**
   * The {@link ClientProperty} containing the subscriber repository.
   **/
  ClientProperty mSubscriberRepositoryProperty;
  
  
  /**
   * The client lock manager.
   **/
  ClientProperty mClientLockManagerProperty;
  
  
  /**
   * The client property for used cache modes.
   **/
  ClientProperty mUsedCacheModesProperty;

  
  //---------------------------------------------------------------------
  public String getAbsoluteName()
  {
    return mAbsoluteName;
  }


  //---------------------------------------------------------------------
  public String getDataSourceUrl()
  {
    return mDataSourceUrl;
  }


  //---------------------------------------------------------------------
  public String getDataSourceUser()
  {
    return mDataSourceUser;
  }


  //---------------------------------------------------------------------
  public String getEventServer()
  {
    return getPropertyValue (mEventServerProperty);
  }
  

  //---------------------------------------------------------------------
  public ClientProperty getEventServerProperty ()
  {
    return (mEventServerProperty);
  }


  //---------------------------------------------------------------------
  /**
   * The client responsible for interpreting this repository's properties and creating this {@link RepositoryInfo} object.
   */
  public ValidationClient getClient()
  {
    return (mClient);
  }


  //---------------------------------------------------------------------
  /**
   * The path to the repository's subscriber repository object, if it's a synchronizing
   * repository and it's subscribing to another repository.  If it's not a syncing repository,
   * or if it's syncing with its own data source, then this will be null.
   */
  public String getSubscriberRepository ()
  {
    return (getPropertyValue (mSubscriberRepositoryProperty));
  }


  //---------------------------------------------------------------------
  public ClientProperty getSubscriberRepositoryProperty ()
  {
    return (mSubscriberRepositoryProperty);
  }
  
  //---------------------------------------------------------------------
  /**
   * The cache modes this repository indicates is used in its configuration file.
   **/
  public Set<String> getUsedCachedModes ()
  {
    return (mUsedCacheModes);
  }


  //---------------------------------------------------------------------
  public ClientProperty getUsedCachedModesProperty ()
  {
    return (mUsedCacheModesProperty);
  }


  //---------------------------------------------------------------------
  /**
   * Returns the path to the repository's client lock manager.
   */
  public String getClientLockManagerPath ()
  {
    return getPropertyValue (mClientLockManagerProperty);
  }


  //---------------------------------------------------------------------
  public ClientProperty getClientLockManagerProperty ()
  {
    return (mClientLockManagerProperty);
  }
  
  
  //---------------------------------------------------------------------
  @Override
  public void loadFromProperties (ValidationClient pClient,
                                  String pBasePath,
                                  Map<String, ClientProperty> pPathToProperty)
  {
    // All values are read before any field is assigned, so the fields are filled together at the
    // end.
    String strName = getPropertyValue (pPathToProperty, pBasePath + ".name");
    
    mUsedCacheModesProperty = pPathToProperty.get (pBasePath + ".usedCacheModes");
    String strUsedCacheModes = getPropertyValue (mUsedCacheModesProperty);
    
    // Only the lock manager's path is kept here; the manager itself is resolved elsewhere from
    // that path.
    mClientLockManagerProperty = pPathToProperty.get (pBasePath + ".lockManager.absoluteName");
    
    String strDataSourceUrl = getPropertyValue (pPathToProperty, pBasePath + ".dataSource.connection.metaData.url");
    String strDataSourceUser = getPropertyValue (pPathToProperty, pBasePath + ".dataSource.connection.metaData.userName");
    
    mEventServerProperty = pPathToProperty.get (pBasePath + ".eventServer.absoluteName");
    // The return value is ignored. The event server and subscriber values are read again from the
    // stored properties whenever their getters are called.
    getPropertyValue (mEventServerProperty);
    
    mSubscriberRepositoryProperty = pPathToProperty.get (pBasePath + ".subscriberRepository.absoluteName");
    getPropertyValue (mSubscriberRepositoryProperty);
    
    String strAbsolute = getPropertyValue (pPathToProperty, pBasePath + ".absoluteName");

    //
    // If the user name wasn't available from the connection metadata, fall back
    // to the data source's userName property.
    //
    if (strDataSourceUser == null)
      strDataSourceUser = getPropertyValue (pPathToProperty, pBasePath + ".dataSource.userName");

    


    mClient = pClient;
    mAbsoluteName = strAbsolute;
    mName = strName;
    setUsedCacheModesFromString (strUsedCacheModes);
    mDataSourceUrl = strDataSourceUrl;
    mDataSourceUser = strDataSourceUser;
    // This key follows the rule of the DataSourceInfo key, except that a missing URL appears as
    // "null", and with both values missing the key is null. For example, user "app" and URL
    // "jdbc:x" give "app@jdbc:x".
    if (mDataSourceUser == null)
      mDataSourceKey = mDataSourceUrl;
    else
      mDataSourceKey = mDataSourceUser + "@" + mDataSourceUrl;
    
    
  }

  //---------------------------------------------------------------------
  @Override
  public boolean equals (Object pOther)
  {
    if (!(pOther instanceof RepositoryInfo))
      return false;

    RepositoryInfo other = (RepositoryInfo) pOther;

    // Throws NullPointerException if this object was never loaded, because the client and absolute
    // name are then null.
    if (!mClient.equals(other.mClient))
      return false;

    if (!mAbsoluteName.equals(other.mAbsoluteName))
      return false;

    //
    // Yeah, we're equal.
    //
    return true;
  }

  
  //---------------------------------------------------------------------
  @Override
  public int hashCode ()
  {
    int hash = mClient.hashCode();

    // Uses the same two fields as equals, so that equal repositories hash alike.
    hash = 31 * hash + mAbsoluteName.hashCode();

    return hash;
  }

  
  //---------------------------------------------------------------------
  public boolean usesCacheMode (String pCacheMode)
  {
    return mUsedCacheModes.contains(pCacheMode);
  }

  
  //---------------------------------------------------------------------
  public void setUsedCacheModesFromString (String pCachedModes)
  {
    // Modes are added to the existing set and never cleared, so calling this again merges rather
    // than replaces. Assumes splitStringAtCharacter accepts the null that a missing property
    // produces.
    String[] rgstrCachedModes = StringUtils.splitStringAtCharacter (pCachedModes,
                                                                    ',');
    for (int i = 0; i < rgstrCachedModes.length; i++) {
      String strCacheModes = rgstrCachedModes[i].trim();

      // Blank entries are dropped, so "a, ,b," gives {"a","b"}.
      if (strCacheModes.length() > 0)
        mUsedCacheModes.add(strCacheModes);
    }

  }

  
  //---------------------------------------------------------------------
  public String getDataSourceKey()
  {
    return mDataSourceKey;
  }
  

  //---------------------------------------------------------------------
  @Override
  public String toString()
  {
    StringBuilder strbuf = new StringBuilder(getClass().getName());
    strbuf.append("[");
    strbuf.append ("absoluteName=").append (getAbsoluteName());
    strbuf.append("]");
    return strbuf.toString();
  }

  
}
