package atg.service.dynamo;

import atg.nucleus.GenericService;

import com.ice.jni.registry.NoSuchKeyException;
import com.ice.jni.registry.NoSuchValueException;
import com.ice.jni.registry.RegistryException;
import com.ice.jni.registry.RegistryKey;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class retrieves NES install info from the Windows registry.
 * It extends GenericService from convenience.
 */
public class NESWinInfoImpl extends GenericService implements NESWinInfo
{
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/NESWinInfoImpl.java#2 $$Change: 878943 $";

  //-----------------------------------
  // member variables
  //-----------------------------------

  // the operating system that the server is running on
  private static final String OS_NAME = System.getProperty ("os.name");

  /**
   * Evaluated once at class load; registry lookups are skipped on other systems unless the proxy
   * reports testing.
   */
  private static final boolean sIsWindows = OS_NAME.startsWith ("Windows");

  // Registry keys that will be used to access registry values
  private static RegistryKey sLocalMachineRegistryKey          = null;
  /**
   * These keys are static, so every instance shares them and a key found by one instance counts
   * for all until reset() clears them.
   */
  private static RegistryKey sNetscapeEnterpriseRegistryKey    = null;
  private static RegistryKey sSunWebServerRegistryKey    = null;
  
  public static String VERSION_60_REGISTRY_KEY =
                            "SOFTWARE\\Netscape\\Enterprise";
  public static String VERSION_61_REGISTRY_KEY =
                            "SOFTWARE\\Sun Microsystems\\WebServer";
                            

  //-------------------------------------
  /**
   * Gets the Registry Keys used to access values for this class.
   */
  private void getRegistryKeys ()
  {
    // A testing proxy lets the registry code run off Windows, against a mock registry.
    if (! sIsWindows && ! getRegistryProxy ().getTesting ()) {
      return;
    }

    // get the HKEY_LOCAL_MACHINE RegistryKey
    initLocalMachineRegistryKey ();

    // Each version key's NoSuchKeyException is handled inside initVersionRegistryKeys, so only
    // other registry failures reach here and clear both keys.
    try {
      // get Registry keys for all valid NES versions
      initVersionRegistryKeys ();
    } catch (RegistryException exc) {
       exc.printStackTrace ();

      // must not exist -- set keys to null
      sNetscapeEnterpriseRegistryKey = null;
      sSunWebServerRegistryKey = null;
      if (isLoggingError ())
        logError (exc.toString ());
    }
  } // getRegistryKeys

  private void initVersionRegistryKeys () throws RegistryException
  {
    // Set up NES 6.0 registry key
    try {
      // Throws NullPointerException if the proxy has no HKEY_LOCAL_MACHINE key, since
      // sLocalMachineRegistryKey is then null.
      sNetscapeEnterpriseRegistryKey =
        sLocalMachineRegistryKey.openSubKey (VERSION_60_REGISTRY_KEY,
                                             RegistryKey.ACCESS_READ);
    } catch (NoSuchKeyException exc) {
      // registry key doesn't exist
      sNetscapeEnterpriseRegistryKey = null;
      if (isLoggingDebug ())
          logDebug (exc.toString ());
    }
    
    // Set up Sun ONE/NES 6.1 registry key
    try {
      // Looked up even when the 6.0 key is missing; either key alone marks the server as
      // installed.
      sSunWebServerRegistryKey =
        sLocalMachineRegistryKey.openSubKey (VERSION_61_REGISTRY_KEY,
                                             RegistryKey.ACCESS_READ);
    } catch (NoSuchKeyException exc) {
      // registry key doesn't exist
      sSunWebServerRegistryKey = null;
      if (isLoggingDebug ())
          logDebug (exc.toString ());
    }
  }

  //----------------------------------------------------------------------------

  /**
   * A small utility method to access the one top-level key of the Registry
   * used by this class, HKEY_LOCAL_MACHINE.
   **/
  private void initLocalMachineRegistryKey ()
  {
    // Refetched on every getRegistryKeys call, so a proxy swapped through setRegistryProxy is used
    // next time.
    sLocalMachineRegistryKey =
      getRegistryProxy ().getTopLevelKey ("HKEY_LOCAL_MACHINE");
  } // initLocalMachineRegistryKey

  //----------------------------------------------------------------------------

  public static RegistryProxy sRegistryProxy = new RegistryProxyImpl ();

  /**
   * Obtain the <code>RegistryProxy</code> used to wrap registry
   * access
   *
   * @return The RegistryProxy used to wrap registry access
   **/
  public RegistryProxy getRegistryProxy ()
  {
    return sRegistryProxy;
  }

  //----------------------------------------------------------------------------

  /**
   * Set the <code>RegistryProxy</code> used by this service
   * to wrap access to the Windows Registry
   *
   * @param pRegistry The RegistryProxy to use
   **/
  public void setRegistryProxy (RegistryProxy pRegistry)
  {
    // Static field: setting the proxy on one instance changes it for every instance.
    sRegistryProxy = pRegistry;
  }

  //----------------------------------------------------------------------------

  /**
   * Indicates whether or not this service is installed
   *
   * @return true if installed, false otherwise
   */
  public boolean isInstalled ()
  {
    // if we already have the keys, the service must be installed
    if (sNetscapeEnterpriseRegistryKey != null ||
        sSunWebServerRegistryKey != null)
      return true;

    // get the keys
    getRegistryKeys ();

    // check to see if they're null
    if (sNetscapeEnterpriseRegistryKey != null ||
        sSunWebServerRegistryKey != null)
      return true;
    else
      return false;
  } // isInstalled

  //----------------------------------------------------------------------------

  /**
   * Gets the versions and root paths of all installed NES installed on this
   * machine.
   *
   * @param pMinVersion The minimum version that should be returned.
   * @return The map of versions and root paths
   */
  public HashMap getVersionsAndRootPaths (float pMinVersion)
  {
    // Reopens both keys on every call, so the registry is read afresh each time.
    getRegistryKeys ();
    
    // check for NES 6.0 installations

    Map preSixOne = getVersionsAndRootPaths (pMinVersion,
                                 sNetscapeEnterpriseRegistryKey);
    // A null result means that key is absent or unreadable; an empty map lets the merge below
    // proceed.
    if (preSixOne == null)
      preSixOne = new HashMap ();

     // check for NES 6.1+ installations

    Map sixOneAndLater = getVersionsAndRootPaths (pMinVersion,
                                                 sSunWebServerRegistryKey);
    if (sixOneAndLater == null)
      sixOneAndLater = new HashMap ();

    
    // Join the two maps
    Map result = new HashMap (preSixOne);
    // The 6.1+ map is added last, so for a version present under both keys its path wins.
    result.putAll (sixOneAndLater);
    
    Iterator iter = result.keySet ().iterator ();
    while (iter.hasNext ()){
      iter.next ();
    }

    return ((HashMap)result);
  } // getVersionAndRootPaths

  /**
   * Extracts the versions and associated RootPath of ESN applications 
   * on this machine.
   *
   * @param pMinVersion The minimum version that should be returned.
   * @param pKey The NES 6 key to retrieve values from
   * @return A map containing key = value pairs of version = RootPath.
   * e.g. [4.1] -> [/opt/Netscape/suitspot] where 4.1 is the HKEY NAME and 
   *      [/opt/Netscape/suitspot] is the installation path.
   */
  public HashMap getVersionsAndRootPaths
    (float pMinVersion, RegistryKey pKey)
  {
    if (null == pKey)
      return null;
    
    // The isInstalled check can run getRegistryKeys again when both keys are null.
    if (! isInstalled ())
      return null;

    HashMap versionsAndRootPaths = new HashMap ();

    // find names of subkeys -- for this key, these are the versions.
    Enumeration versions;
    try {
      versions = pKey.keyElements ();
    } catch (RegistryException exc) {
      if (isLoggingError ())
        logError (exc.toString ());

      return null;
    }

    // get the RootPath value reference
    String version;
    float ver;
    String rootPath;

    // loop through the versions and access the RootPath values for each
    while (versions.hasMoreElements ())
    {
      // reset rootPath to null
      rootPath = null;

      // get the version and convert to a float for easier comparison
      version = (String)(versions.nextElement ());
      // A subkey name that is not a number is skipped; "6.1"
      // becomes 6.1f.
      try {
        ver = Float.valueOf (version).floatValue ();
      } catch (NumberFormatException exc) {
        continue;
      }

      // only return versions that are >= pMinVersion
      if (ver < pMinVersion)
        continue;

      String key=null;
      try {
        // open the subkey and get the RootPath value from the given version
        RegistryKey serverKey = pKey.openSubKey (version);

        // execute a version check to determine what 
        // name the Registry Key is using for the
        // path (either "RootPath" or "Path").
        // We use the version check here.
        if("6.1".equals(version)) {
        
            // Only the exact subkey name "6.1" reads "Path"; "6.10" or "6.2" read "RootPath".
            key="Path";
          
        } else {
        
            key="RootPath";
            
        }
          
        try {
          rootPath = serverKey.getStringValue (key);
          }
        catch (NoSuchValueException exc) {
          // The path value may be missing; the version is still
          // listed, with a null rootPath.
        }
        
        // add version and path to map
        version = String.valueOf (ver);
        // The map key is the float re-rendered, so "6.10" is stored as "6.1", and a later equal
        // version overwrites it.
        versionsAndRootPaths.put (version, rootPath);

      } catch (NoSuchKeyException exc) {
        // A version whose subkey cannot be opened is logged and left out of the map.
        if (isLoggingError ())
          logError (exc.toString ());
      } catch (RegistryException exc) {
        if (isLoggingError ())
          logError (exc.toString ());
      }
    } // while

    return versionsAndRootPaths;
  } // getVersionsAndRootPaths


  /**
   * Clears the shared keys so the next call reads the registry again.
   */
  protected static void reset ()
  {
    sLocalMachineRegistryKey           = null;
    sNetscapeEnterpriseRegistryKey     = null;
    sSunWebServerRegistryKey           = null;
  }
}
