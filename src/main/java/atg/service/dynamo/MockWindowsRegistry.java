package atg.service.dynamo;

import com.ice.jni.registry.RegistryKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds top-level keys by name so it can stand in for the native Registry; only HKEY_LOCAL_MACHINE
 * exists until addTopLevelKey registers more.
 */
public class MockWindowsRegistry
{
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/MockWindowsRegistry.java#2 $$Change: 878943 $";

  // HKEY_LOCAL_MACHINE static name
  static String HKEY_LOCAL_MACHINE_NAME = "HKEY_LOCAL_MACHINE";

  // Map containing each first-level registry key. Currently contains
  // just HKEY_LOCAL_MACHINE registry key.
  public Map mSubKeys;

  public MockWindowsRegistry() 
  {
    mSubKeys = new HashMap ();
    // The key is built with the handle Integer.MIN_VALUE + 2 and the same name it is stored under.
    mSubKeys.put (HKEY_LOCAL_MACHINE_NAME, 
                  new MockRegistryKey (Integer.MIN_VALUE + 2, 
                                       HKEY_LOCAL_MACHINE_NAME));
  }

  /**
   * A utility method to mimic the behavior of the native Registry class
   * and return the top-level key with the specified name.  This way,
   * a real Registry can be swapped with a mock one and not change any
   * application code. Only currently supports HKEY_LOCAL_MACHINE.
   *
   * @param pName The name of the top-level key to return
   * @return A mock top-level key with the name equal to <b>pName</b>
   */
  public RegistryKey getTopLevelKey (String pName) 
  {
    // Returns null for any name not registered; the cast fails if the map holds something other
    // than a RegistryKey.
    return ((RegistryKey)mSubKeys.get (pName));
  }

  public void addTopLevelKey (String pName, MockRegistryKey pKey)
  {
    // Replaces any key already registered under the same name.
    mSubKeys.put(pName, pKey);
  }
}
