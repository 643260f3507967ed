package atg.service.configuration.group.validation.repository;

import atg.service.configuration.group.validation.ValidationClient;

/**
 * A data source identified by its client, URL and user, linked to the lock manager, repositories
 * and event server found for it.
 */
public class DataSourceInfo
{
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/validation/repository/DataSourceInfo.java#2 $$Change: 878943 $";

  
  /**
   * The {@link atg.service.configuration.group.validation.ValidationClient} whose DAS property cache this came from.
   **/
  ValidationClient mClient;

  
  /**
   * The url for the data source.   
   **/
  String mUrl;
  
  /** 
   * The user for the data source.
   **/
  String mUser;
  
  
  /**
   * Our key.
   **/
  String mKey;
  
  
  /**
   * The event server absolute name.  Until it's "used", though, we don't
   * necessarily have a starting client to read it from.
   **/
  String mEventServer;

  
  /**
   * Our client lock manager.
   **/
  ClientLockManagerInfo mClientLockManagerInfo;
  
  
  /**
   * The repository that's using us -- the one to whom we came from.
   **/
  RepositoryInfo mLockingRepository;

  
  /**
   * The underlying "real" data source if this data source is a
   * synchronizing data source.
   **/
  DataSourceInfo mSubscriberDataSource;
  
  
  /** 
   * The subscriber repository if this is a synchronizing data source.
   **/
  RepositoryInfo mSubscriberRepository;
  
  
  /** 
   * The subscribing repository if this is a subscriber repository's data source.
   **/
  RepositoryInfo mSubscribingRepository;
  

  
  
  //---------------------------------------------------------------------
  public String getUrl ()
  {
    return (mUrl);
  }

  
  //---------------------------------------------------------------------
  public String getUser ()
  {
    return (mUser);
  }

  
  //---------------------------------------------------------------------
  public String getKey ()
  {
    return (mKey);
  }

  
  //---------------------------------------------------------------------
  public ValidationClient getClient() {
    return (mClient);
  }

  
  //---------------------------------------------------------------------
  public String getEventServer() {
    return (mEventServer);
  }

  
  //---------------------------------------------------------------------
  public void setEventServer(String pEventServer)
  {
    mEventServer = pEventServer;
  }
  
  //---------------------------------------------------------------------
  /** 
   ** The underlying "real" data source if this data source is a
   * synchronizing data source.
   **/
  public DataSourceInfo getSubscriberDataSource ()
  {
    // Null when this is not a synchronizing data source.
    return (mSubscriberDataSource);
  }

  
  //---------------------------------------------------------------------
  public void setSubscriberDataSource (DataSourceInfo pSubscriberDataSource)
  {
    mSubscriberDataSource = pSubscriberDataSource;
  }

  
  //---------------------------------------------------------------------
  public void setSubscriberRepository (RepositoryInfo pSubscriberRepository)
  {
    mSubscriberRepository = pSubscriberRepository;
  }

  
  //---------------------------------------------------------------------
  public RepositoryInfo getSubscriberRepository ()
  {
    return (mSubscriberRepository);
  }

  // ---------------------------------------------------------------------
  
  /**
   * The subscribing repository for this data source.
   */
  public void setSubscribingRepository (RepositoryInfo pRepository)
  {
    mSubscribingRepository = pRepository;
  }

  
  // ---------------------------------------------------------------------
  
  /**
   * This indicates which repository is the subscribing repository for this data source.  It's
   * only non-null if getSubscriberRepository() returns non-null.
   */
  public RepositoryInfo getSubscribingRepository ()
  {
    // Only set by the caller; this class does not check the rule stated above.
    return mSubscribingRepository;
  }

  
  //---------------------------------------------------------------------
  public void setClientLockManagerInfo (ClientLockManagerInfo pClientLockManagerInfo)
  {
    mClientLockManagerInfo = pClientLockManagerInfo;
  }
  
  
  //---------------------------------------------------------------------
  public ClientLockManagerInfo getClientLockManagerInfo ()
  {
    return (mClientLockManagerInfo);
  }

  
  //---------------------------------------------------------------------
  /**
   * The repository using this data source for locking, if its multi-table locking.
   */
  public void setLockingRepository (RepositoryInfo pRepository)
  {
    mLockingRepository = pRepository;
  }

  
  // ---------------------------------------------------------------------
  
  /**
   * The repository using this data source for locking, if its multi-table locking.
   * This may be null in some cases: if this data source is the data source wrapping a
   * subscriber repository, or if the data source is no longer used.
   */
  public RepositoryInfo getLockingRepository ()
  {
    // Set from outside only; nothing here fills it in.
    return mLockingRepository;
  }

  
  
  //---------------------------------------------------------------------
  public DataSourceInfo (ValidationClient pClient,
                         String pUrl,
                         String pUser)
  {
    mClient = pClient;
    mUrl = pUrl;
    mUser = pUser;
    
    // The key is "user@url", only the URL with no user, only "user@" with no URL, and the empty
    // string when both are null. For example, user "app" and URL "jdbc:x" give "app@jdbc:x".
    StringBuilder strbuf = new StringBuilder();
    if (mUser != null)
      strbuf.append (mUser).append ("@");

    //
    // In case we don't have a URL.
    //
    if (mUrl != null)
      strbuf.append (mUrl); 

    mKey = strbuf.toString();
  }

  
  //---------------------------------------------------------------------
  @Override
  public boolean equals (Object pOther)
  {
    if (! (pOther instanceof DataSourceInfo))
      return false;

    DataSourceInfo other = (DataSourceInfo)pOther;

    // Equality includes the client, so the same URL and user on two clients are two distinct data
    // sources.
    if (! nullSafeEquals (mClient, other.mClient))
      return false;
    
    if (! nullSafeEquals (mUrl, other.mUrl))
      return false;
    
    if (! nullSafeEquals (mUser, other.mUser))
      return false;

    //
    // Yeah!  We're equal!
    //
    return true;
  }


  //---------------------------------------------------------------------
  @Override
  public int hashCode()
  {
    // The client is left out of the hash, which keeps it consistent with equals, since equal
    // objects still share URL and user. Data sources that differ only by client fall into the same
    // bucket.
    int hash = 0;
    
    if (mUrl != null)
      hash = 31*hash + mUrl.hashCode();
    
    if (mUser != null)
      hash = 31*hash + mUser.hashCode();

    // Both fields null gives 0, and URL-only and user-only instances are hashed without telling
    // which field was present.
    return hash;
  }

  
  //---------------------------------------------------------------------
  @Override
  public String toString()
  {
    StringBuilder strbuf = new StringBuilder(getClass().getName());
    strbuf.append("[key=").append(mKey);

    // The subscriber is printed by key only, so a pair of data sources pointing at each other
    // cannot recurse forever here.
    strbuf.append(", eventServer=").append(getEventServer());
    strbuf.append(", clientLockManagerInfo=").append (mClientLockManagerInfo);
    
    if (mSubscriberDataSource != null) {
      strbuf.append(", subscriberDataSource=").append (mSubscriberDataSource.getKey());
    }
    
    strbuf.append("]");
    return strbuf.toString();
  }

  
  //---------------------------------------------------------------------
  static boolean nullSafeEquals (Object pOne, Object pTwo)
  {
    // Delegates so that both classes share one null rule.
    return ComponentInfo.nullSafeEquals (pOne, pTwo);
  }
}
