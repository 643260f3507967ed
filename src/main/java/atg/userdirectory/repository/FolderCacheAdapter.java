package atg.userdirectory.repository;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.RepositoryItem;
import atg.service.cache.CacheAdapter;
import atg.userdirectory.RoleFolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;

//-----------------------------------
/**
 *  Cache adapter that loads role folders by their repository id.
 *
 */
//-----------------------------------
@SuppressWarnings("all")
public class FolderCacheAdapter
  extends GenericService
  implements CacheAdapter
{

  //-----------------------------------------------------------------------------------------------
  // Class version string

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/repository/FolderCacheAdapter.java#2 $$Change: 878943 $";


  /** Required property names */
  private static String [] sRequiredPropertyNames = {
    "UserDirectory"
  };
  

  //-----------------------------------------------------------------------------------------------
  /**
   *  Creates a new instance.
   *
   */
  public FolderCacheAdapter ()
  {
  } // FolderCacheAdapter()

  
  //-----------------------------------------------------------------------------------------------
  // Property: UserDirectory

  /** property UserDirectory */
  RepositoryUserDirectoryImpl mUserDirectory;


  /**
   * Set the UserDirectory property.
   *
   * The property is the repository user directory. This is required.
   * @param pUserDirectory an instance of RepositoryUserDirectoryImpl
   */
  public void setUserDirectory( RepositoryUserDirectoryImpl pUserDirectory )
  {
    mUserDirectory = pUserDirectory;
  } // setUserDirectory()

  /**
   * Get the UserDirectory property.
   *
   * The property is the repository user directory. This is required.
   * @return an instance of RepositoryUserDirectoryImpl
   */
  public RepositoryUserDirectoryImpl getUserDirectory()
  {
    return mUserDirectory;
  } // getUserDirectory()


  //-----------------------------------------------------------------------------------------------
  // Property: TestCacheKey

  /** property TestCacheKey */
  String mTestCacheKey;


  /**
   * Set the TestCacheKey property.
   *
   * The property is the test cache key.
   * @param pTestCacheKey an instance of String
   */
  public void setTestCacheKey( String pTestCacheKey )
  {
    mTestCacheKey = pTestCacheKey;
  } // setTestCacheKey()

  /**
   * Get the TestCacheKey property.
   *
   * The property is the test cache key.
   * @return an instance of String
   */
  public String getTestCacheKey()
  {
    return mTestCacheKey;
  } // getTestCacheKey()
  
  
  //---------------------------------------------------------------------------
  /**
   * Get the cache element for the given key.
   *
   */
  public Object getCacheElement( Object pKey )
         throws Exception
  {
    if( isLoggingDebug() ){
      logDebug( "finding role folder cache element for id : " + pKey );
    }

    // Keys must be String ids; a key of any other type fails here with a ClassCastException, which
    // the cache caller receives as an exception and not as a miss.
    String id = (String)pKey;
    
    // A null key is reported as "no element" without touching the repository.
    if( id == null ){
      return null;
    }

    // find folder item by id
    RepositoryItem folderItem = getUserDirectory().getRepository().getItem( id, getUserDirectory().getFolderViewName() );
    
    // An id with no item in the folder view is a miss; null is returned, not an exception.
    if( folderItem == null ){
      if( isLoggingDebug() ){
        logDebug( "no folder item with id: " + id );
      }
      return null;
    }
    
    // return the folder for the item
    return new RoleFolderImpl( getUserDirectory(), folderItem );
  } // getCacheElement()
    

  //---------------------------------------------------------------------------
  /**
   * Get a set of cache elements for the given keys.
   *
   */
  public Object[] getCacheElements( Object [] pKeys )
         throws Exception
  {
    // An empty or null key array yields null, not an empty array; callers must handle both shapes.
    if( pKeys == null || pKeys.length == 0 ){
      if( isLoggingDebug() ){
        logDebug( "no cache elements to get. returning null" );
      }
      return null;
    }

    // The result is aligned with the keys: ret[i] is the folder for pKeys[i], or null where that
    // key had no folder, so two keys give a two-slot array even when both miss.
    Object [] ret = new Object[ pKeys.length ];
    for( int i=0; i<pKeys.length; i++ ){
      ret[i] = getCacheElement( pKeys[i] );
    }
    return ret;
  } // getCacheElements()
    

  //---------------------------------------------------------------------------
  /**
   *  This method needs to be implemented. But since cache is based on ids, there is no need to calculate cacheKeySize.
   */
  public int getCacheKeySize( Object pKey )
  {
    // Both sizes are reported as zero, so any size-based limit in the cache never counts these
    // entries.
    return 0;
  } // getCacheKeySize()
  

  //---------------------------------------------------------------------------
  /**
   *  This method needs to be implemented. But since cache is based on ids, there is no need to calculate cacheElementSize.
   */
  public int getCacheElementSize( Object pElement, Object pKey )
  {
    return 0;
  } // getCacheElementSize()
  

  //---------------------------------------------------------------------------
  /**
   *  This method needs to be implemented. But since cache is based on ids, there is no need to remove CacheElement.
   */
  public void removeCacheElement( Object pElement, Object pKey )
  {
  } // removeCacheElement()
  

  //-----------------------------------------------------------------------------------------------
  /**
   *  Overrides {@link atg.nucleus.GenericService#doStartService()} to validate required properties.
   */
  public void doStartService()
    throws ServiceException
  {
    // validate required properties have been set
    for (int i = 0; i < sRequiredPropertyNames.length; i++) {
      // Each required name is turned into a getter name, so "UserDirectory" becomes
      // getUserDirectory; adding a name here requires a matching public no-argument getter
      // declared on this class itself, since getDeclaredMethod does not search superclasses.
      String methodName = "get" + sRequiredPropertyNames[i];

      Method propertyAccessor = null;
      Object propertyValue = null;

      try {
        propertyAccessor = ((FolderCacheAdapter.class).getDeclaredMethod(methodName, new Class[] {}));
        propertyValue = propertyAccessor.invoke(this, new Object[] {});

      } catch (NoSuchMethodException e) {
        throw new ServiceException(e);

      } catch (IllegalAccessException e) {
        throw new ServiceException(e);

      } catch (InvocationTargetException e) {
        throw new ServiceException(e);
      }

      if (isLoggingDebug()) {
        logDebug("property " + sRequiredPropertyNames[i] + " is set to: " + propertyValue);
      }

      // Startup fails when the user directory is unset, so getCacheElement can later call
      // getUserDirectory() without a null check.
      if (propertyValue == null) {
        throw new ServiceException(MessageFormat.format(RepositoryUserDirectoryConstants.PROPERTY_NOT_SET, sRequiredPropertyNames[i]));
      }
    }
  } // doStartService()


  //------------------------------------------------------
  // Test code
  //------------------------------------------------------

  //---------------------------------------------------------------------------
  /**
   * Runs a test.
   * Must specify a test folder cache key in properties.
   */
  public void test()
  {
    try {
      // A null test key makes getCacheElement return null, so this prints "no folder for key:
      // null" and does not throw.
      RoleFolder folder = (RoleFolder)getCacheElement( getTestCacheKey() );
      if( folder == null ){
        System.out.println( "no folder for key: " + getTestCacheKey() );
      } else {
        System.out.println( folder );
      }
    }
    catch( Exception exc ){
      exc.printStackTrace();
    }
  } // test()
  

} // class FolderCacheAdapter
