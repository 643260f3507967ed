/*
 * Returns top-level registry keys from the native Registry class, or from the configured
 * MockWindowsRegistry when testing is on.
 */
package atg.service.dynamo;

import com.ice.jni.registry.Registry;
import com.ice.jni.registry.RegistryKey;

public class RegistryProxyImpl implements RegistryProxy {


    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/RegistryProxyImpl.java#2 $$Change: 878943 $";

    //---------------------------------------------------------------
    public RegistryKey getTopLevelKey(String pName) {
	// With testing on, mTestRegistry is dereferenced without a check, so it must be set; the flag
	// and the test registry are set independently.
	if (getTesting()) return mTestRegistry.getTopLevelKey(pName);
	return Registry.getTopLevelKey(pName);
    }

    MockWindowsRegistry mTestRegistry = null;
    Registry mRegistry = null;

    public void setTestRegistry(MockWindowsRegistry pTestRegistry) {
      mTestRegistry = pTestRegistry;
    }

    boolean mTesting = false;
    public void setTesting(boolean pTest) {
      mTesting = pTest;
    }
    public boolean getTesting() {
      return mTesting;
    }
    //---------------------------------------------------------------
}
