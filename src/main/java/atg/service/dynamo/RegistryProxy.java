/*
 * Abstracts lookup of top-level registry keys so callers can switch to a MockWindowsRegistry for
 * tests through the testing flag.
 */
package atg.service.dynamo;

import com.ice.jni.registry.RegistryKey;

public interface RegistryProxy {


    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/RegistryProxy.java#2 $$Change: 878943 $";

    //---------------------------------------------------------------
    public RegistryKey getTopLevelKey(String pName);
    public void setTestRegistry(MockWindowsRegistry pTestRegistry);
    public void setTesting(boolean pTest);
    public boolean getTesting();
    //-----------------------------
}
