package atg.userdirectory.repository;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.cache.CacheAdapter;
import atg.userdirectory.RoleFolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

//---------------------------------------------------------------------------
/**
 *  Cache adapter that loads role folders by their path.
 *
 */
//---------------------------------------------------------------------------
@SuppressWarnings("all")
public class FolderPathCacheAdapter
  extends GenericService
  implements CacheAdapter
{

  //-----------------------------------------------------------------------------------------------
  // Class version string

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/repository/FolderPathCacheAdapter.java#2 $$Change: 878943 $";


  /** Required property names */
  private static String [] sRequiredPropertyNames = {
    "UserDirectory"
  };
  

  //-----------------------------------------------------------------------------------------------
  /**
   *  Creates a new instance.
   *
   */
  public FolderPathCacheAdapter ()
  {
  } // FolderPathCacheAdapter()

  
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
      logDebug( "finding role folder cache element for path : " + pKey );
    }

    // Keys must be String paths; other key types throw a ClassCastException here.
    String path = (String)pKey;
    
    if( path == null ){
      return null;
    }
    
    // make sure path starts with "/"
    if( !path.startsWith( "/" ) ){
      // The path is normalized so that "a/b", "/a/b" and "/a/b/" all resolve to the same folder.
      path = "/" + path;
    }
    
    // make sure path does not end with "/"
    if( path.endsWith( "/" ) ){
      // Only one trailing slash is removed; "/a//" becomes "/a/" and parses to the names ["a",
      // ""].
      path = path.substring( 0, path.length() - "/".length() );
    }
    
    // parse the path into folder names
    ArrayList folderNames = parseFolderNames( path );

    if( isLoggingDebug() ){
      logDebug( "parsed folder names: " + folderNames );
    }
    
    // parseFolderNames always returns at least one name for a non-null path, so this branch only
    // guards against null.
    if( folderNames == null || folderNames.size() == 0 ){
      return null; // no folders
    }

    // start finding the folder from root
    RoleFolder parentFolder = getUserDirectory().getRootRoleFolder();

    // loop through folder names to find which folder matches the path
    Iterator roleFolderIterator = folderNames.iterator();

    while( roleFolderIterator.hasNext() ){
      String folderName = (String)roleFolderIterator.next();
      
      // get the child folders
      Collection children = parentFolder.getRoleFolders();
      
      boolean foundChild = false;
      if( children != null && children.size() > 0 ){

        // loop through children and find the one for folderName  
        Iterator cit = children.iterator();
        while( cit.hasNext() ){
          RoleFolder folder = (RoleFolder)cit.next();

          // Names are compared exactly and case-sensitively; when siblings share a name, the first
          // one in iteration order wins.
          if( folder.getName().equals( folderName ) ){
            // The folder is returned only when the last path segment matches; an intermediate
            // match descends one level and continues.
            if( !roleFolderIterator.hasNext() ){
              // found the end of the path. found the folder !
              if( isLoggingDebug() ){
                logDebug( "found folder with path " + pKey + ". Its name is: " + folder.getName() );
              }
              return folder;
            } 
            parentFolder = folder;
            foundChild = true;
            break;
          }
        } 
        
      } 

      // Stops as soon as a segment has no matching child, so a partial path gives null and never
      // an ancestor folder.
      if( !foundChild ){
        // there is no child with the given name, return null
        break;
      }
    }

    // A bare "/" normalizes to "" and parses to [""]; it resolves only if the root has a child
    // with an empty name, so it does not return the root.
    return null;
  } // getCacheElement()
    

  //---------------------------------------------------------------------------
  /**
   * Get a set of cache elements for the given keys.
   *
   */
  public Object[] getCacheElements( Object [] pKeys )
         throws Exception
  {
    if( pKeys == null || pKeys.length == 0 ){
      if( isLoggingDebug() ){
        logDebug( "no cache elements to get. returning null" );
      }
      return null;
    }

    Object [] ret = new Object[ pKeys.length ];
    for( int i=0; i<pKeys.length; i++ ){
      ret[i] = getCacheElement( pKeys[i] );
    }
    return ret;
  } // getCacheElements()
    

  //---------------------------------------------------------------------------
  /**
   *  This method needs to be implemented. But since cache is based on paths, there is no need to calculate cacheKeySize.
   */
  public int getCacheKeySize( Object pKey )
  {
    return 0;
  } // getCacheKeySize()
  

  //---------------------------------------------------------------------------
  /**
   *  This method needs to be implemented. But since cache is based on paths, there is no need to calculate cacheElementSize.
   */
  public int getCacheElementSize( Object pElement, Object pKey )
  {
    return 0;
  } // getCacheElementSize()
  

  //---------------------------------------------------------------------------
  /**
   *  This method needs to be implemented. But since cache is based on paths, there is no need to remove CacheElement.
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
      String methodName = "get" + sRequiredPropertyNames[i];

      Method propertyAccessor = null;
      Object propertyValue = null;

      try {
        propertyAccessor = ((FolderPathCacheAdapter.class).getDeclaredMethod(methodName, new Class[] {}));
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

      if (propertyValue == null) {
        throw new ServiceException(MessageFormat.format(RepositoryUserDirectoryConstants.PROPERTY_NOT_SET, sRequiredPropertyNames[i]));
      }
    }
  } // doStartService()


  //---------------------------------------------------------------------------
  /**
   *  Parses the given path and returns the found list of folder names.
   */
  private static ArrayList parseFolderNames( String pPath )
  {
    if( pPath == null ){
      return null;
    }

    ArrayList ret = null;
    int begin     = 0;
    int end       = 0;

    do {
      // find out the folder name and add it to the list
      begin = end + "/".length();
      end = pPath.indexOf( "/", begin );
      // Since the do loop always runs at least once, ret is never null on return for a non-null
      // path.
      if( ret == null ){
        ret = new ArrayList(); // lazy init
      }
      if( end == -1 ){
        // With no further slash, the rest of the string is the last name; it may be empty, as for
        // "/".
        ret.add( pPath.substring( Math.min( begin, pPath.length() ) ) );
      } else {
        ret.add( pPath.substring( begin, end ) );
      }

    } while( end != -1 );  // loop until end is -1, which means that the end of the path is reached

    return ret;
  } // parseFolderNames()
  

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
  

  //---------------------------------------------------------------------------
  /**
   * Runs a test.
   * 
   */
  public static void main( String [] pArgs )
  {
    // Reads only the first argument; running with no arguments throws
    // ArrayIndexOutOfBoundsException.
    System.out.println( parseFolderNames( pArgs[0] ) );
  } // main
  

} // class FolderPathCacheAdapter
