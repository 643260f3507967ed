package atg.service.dynamo;

import com.ice.jni.registry.NoSuchValueException;
import com.ice.jni.registry.RegistryKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//---------------------------------------------------------
/**
 * A Mock (think jmock) object for registry keys
 */
public class MockRegistryKey extends RegistryKey {

    //---------------------------------------------------------
    // Static data
    //---------------------------------------------------------

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/MockRegistryKey.java#2 $$Change: 878943 $";

    //---------------------------------------------------------
    // members
    //---------------------------------------------------------

    public Map mSubKeys = new HashMap();  // pName -> MockRegistryKey

    Map mStringValues = new HashMap();  // pName -> String

    //---------------------------------------------------------
    // constructors
    //---------------------------------------------------------

    /**
     * Constructor
     */
    public MockRegistryKey(int pH_Key, String pSubKey) {
        super(pH_Key, pSubKey);
    }

    /**
     * Constructor
     */
    public MockRegistryKey(int pH_Key, String pSubKey, boolean pCreated) {
        super(pH_Key, pSubKey, pCreated);
    }
    
    //---------------------------------------------------------
    // methods
    //---------------------------------------------------------

    /**
     * mocks the function
     */
    @Override
    public RegistryKey openSubKey(String pName, int pAccessType) {
        // This returns null for unknown names, while the real registry throws NoSuchKeyException
        // in that case.
        return (RegistryKey) mSubKeys.get(pName);
    }

    /**
     * @return the number of sub keys for this mock key
     */
    public int getNumberSubkeys() {
        return mSubKeys.size();
    }

    /**
     * mocks the function; always returns the first sub key name
     */
    public String regEnumKey(int pIndex) {
        // The index is ignored, and HashMap order is not fixed, so tests should only use this with
        // a single subkey.
        Iterator iter = mSubKeys.keySet().iterator();
        if (iter.hasNext()) {
            String key = (String) iter.next();
            return key;
        }
        else {
            return null;
        }
    }

    /**
     * mocks the function
     */
    @Override
    public String getStringValue(String pKey) throws NoSuchValueException {
        String result = (String) mStringValues.get(pKey);
        // This matches the real behaviour by throwing on a missing name; a stored null also counts
        // as missing.
        if (result == null) {
            throw new NoSuchValueException("No such value " + pKey);
        }
        return result;
    }

    /**
     * add a key
     */
    public void addSubKey(String pName, MockRegistryKey pKey) {
        mSubKeys.put(pName, pKey);
    }

    /**
     * add a string value
     */
    public void addStringValue(String pKey, String pValue) {
        mStringValues.put(pKey, pValue);
    }
    
}  // end MockRegistryKey
