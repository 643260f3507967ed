package atg.rview;

import atg.service.dynamo.LangLicense;

import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * A CacheTemplate is used to set up the configuration of a CacheManager class.
 * To define a set of caches for a given CacheManager, one first creates a
 * CacheTemplates object and adds CacheTemplate objects to it.  That CacheTemplates
 * object is then passed to the CacheManager constructor to make the CacheManager
 * create the desired caches.
 */

class CacheTemplate {
    //---------------------------------------------------------------------------
    // Constants
    //---------------------------------------------------------------------------
    /**
     * Class version string
     */

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/rview/CacheTemplate.java#2 $$Change: 878943 $";

    // This resource bundle contains all the user messages that we use.

    static ResourceBundle sResources = ResourceBundle.getBundle(
        "atg.rview.RelationalViewResources",
        LangLicense.getLicensedDefault());

    //---------------------------------------------------------------------------
    // Attributes
    //---------------------------------------------------------------------------
    // The name of this CacheTemplate
    String mName;

    // The type of object that will be stored into the cache.
    Class mElementType;
    
    // The set of tables that results in this cache will be dependent upon.  This
    // list is used to optimize storage invalidation, if data from any of these
    // tables changes then any entry in this cache will be invalidated.
    String[] mDependentTables;
    
    // mKeyProperties is an array of strings, each of which corresponds to a
    // property that must be joined to the resulting result when the
    // elementIsArray property is true.  If elementIsArray is false then this
    // field is ignored.  This information is used to record the key that is
    // used with each record in the cache.
    String[] mKeyProperties;
    
    // mElementIsArray indicated whether each cache entry will contain a single object
    // of mElementType or an array of objects of mElementType.  This affects how
    // mKeyProperties is handled as well.
    boolean mElementIsArray;
    
    // This base value indicates how much space each object in the cache will take
    // up before we add the effects of each member's SizeCalculators.
    int mBaseSize;
    
    // This array indicates how the calculated size should be performed on the
    // results for the query.  The total size is calculated as follows:
    // + 12 plus 4 per element, when the entry is an array
    // + For each element in the result set:
    //    + mBaseSize
    //    + Run each SizeCalculator in turn to calculate a size for the
    //      element.  These values are summed.
    SizeCalculator[] mSizeCalculators;

    // This base value indicates how much space each key object in the cache
    // will take up before we add the effects of each key member's SizeCalculators.
    int mKeyBaseSize;
    
    // This array indicates how the calculated size should be performed on the
    // results for the key of the query.  The total size is calculated as follows:
    // + mKeyBaseSize, if the key is non-null
    // + Run each SizeCalculator in turn to calculate a size for the key.
    //   These values are summed.
    SizeCalculator[] mKeySizeCalculators;

    // This value indicates how large the front portion of a secondary key is.
    int mSecondaryKeyCount;
    
    //---------------------------------------------------------------------------
    // Properties
    //---------------------------------------------------------------------------
    // Property: Name
    /**
     * This property is the name of this cache template, which is used to uniquely
     * identify this cache template within a CacheManager.
     */

    public String getName() {
        return mName;
    }

    // Property: ElementType
    /**
     * This property indicates the type of the elements that will be cached.
     */

    public Class getElementType() {
        return mElementType;
    }

    // Property: DependentTables
    /**
     * This property is an array of strings of all the names of the tables that
     * the cached data depends upon in order to evaluate.
     */

    public String[] getDependentTables() {
        return mDependentTables;
    }

    // Property: KeyProperties
    /**
     * This property is an array of strings of all the properties that comprise
     * the keys for the elements in the cache.  This property should only be used 
     * when the elementIsArray property is true.
     */

    public String[] getKeyProperties() {
        return mKeyProperties;
    }

    // Property: ElementIsArray
    /**
     * This property indicates whether each entry in the cache will contain just
     * a single instance of an object or an array of objects.  If this property
     * is true then requests for the cached values will return an array of
     * objects that satisfy the query, and the keyProperties field must be
     * used to indicate which properties comprise the key.
     */

    public boolean getElementIsArray() {
        return mElementIsArray;
    }

    // Property: BaseSize
    /**
     * This property indicates the fixed size of each row in the cached data.  To this
     * is added an additional amount, which is calculated with the set of
     * SizeCalculators that are present in this template.
     */

    public int getBaseSize() {
        return mBaseSize;
    }

    // Property: SizeCalculators
    /**
     * This property indicates the array of SizeCalculators that will be used to
     * calculate the size overhead for the result.  If this property is null then
     * only the base size is counted for each element.
     */

    public SizeCalculator[] getSizeCalculators() {
        return mSizeCalculators;
    }

    // Property: KeyBaseSize
    /**
     * This property indicates the fixed size of the key for each row in the cached 
     * data.  To this is added an additional amount, which is calculated with the 
     * set of KeySizeCalculators that are present in this template.
     */

    public int getKeyBaseSize() {
        return mKeyBaseSize;
    }

    // Property: KeySizeCalculators
    /**
     * This property indicates the array of SizeCalculators that will be used to
     * calculate the size overhead for key values.  If this property is null then
     * only keyBaseSize is counted for a non-null key.
     */

    public SizeCalculator[] getKeySizeCalculators() {
        return mKeySizeCalculators;
    }

    // Property: SecondaryKeyCount
    /**
     * This property records how far into a given key value for the cache
     * entry that is being invalidated that we should go when intersecting it
     * with secondary keys in the cache.
     */

    public int getSecondaryKeyCount() {
        return mSecondaryKeyCount;
    }

    //---------------------------------------------------------------------------
    // Operations
    //---------------------------------------------------------------------------
    /**
     * Constructor
     */

    public CacheTemplate(String pName, Class pElementType, String[] pDependentTables, 
        String[] pKeyProperties, boolean pElementIsArray, int pBaseSize, SizeCalculator[] pSizeCalculators, 
        int pKeyBaseSize, SizeCalculator[] pKeySizeCalculators, int pSecondaryKeyCount) {
            
        // Arrays are kept by reference, so changes by the caller later are seen by this template.
        mName = pName;
        mElementType = pElementType;
        mDependentTables = pDependentTables;
        mKeyProperties = pKeyProperties;
        mElementIsArray = pElementIsArray;
        mBaseSize = pBaseSize;
        mSizeCalculators = pSizeCalculators;
        mKeyBaseSize = pKeyBaseSize;
        mKeySizeCalculators = pKeySizeCalculators;
        mSecondaryKeyCount = pSecondaryKeyCount;
    }

    /**
     * Returns the estimated size of a cache entry with the given key and value.
     */

    public int calculateEntrySize(CacheKey pKey, Object pValue) throws SQLException {
        // First handle calculating the size of the key
        int ret = (pKey == null || pKey.getKey() == null) ? 0 : mKeyBaseSize;
        // Calculators can throw SQLException, which the caller must handle before anything has
        // been cached.
        if (mKeySizeCalculators != null && pKey != null && pKey.getKey() != null) {
            for (int i = 0; i < mKeySizeCalculators.length; i++) {
                SizeCalculator calc = mKeySizeCalculators[i];
                ret += calc.calculateSize(pKey.getKey());
            }
        }
        if (pValue != null) {
            if (getElementIsArray()) {
                // Assumes a value of an array template is an Object[]; any other value throws
                // ClassCastException here.
                Object[] arr = (Object[]) pValue;
                // An array value adds 12 plus 4 per slot before its elements; for example 3
                // elements with baseSize 20 and no calculators gives 12 + 12 + 60 = 84 plus the
                // key size.
                ret += (12 + (4 * arr.length));
                for (int i = 0; i < arr.length; i++) {
                    ret += calculateEntryElementSize(arr[i]);
                }
            }
            else {
                if (pValue == CacheManager.nullObject) {
                    // The nullObject marker is assigned size 0, which also discards the key size
                    // already added.
                    ret = 0;
                }
                else {
                    ret += calculateEntryElementSize(pValue);
                }
            }
        }
        return ret;
    }

    int calculateEntryElementSize(Object pValue) throws SQLException {
        // Null array elements count as 0, but their 4-byte slot has already been added by the
        // caller.
        if (pValue == null) {
            return 0;
        }
        int ret = mBaseSize;

        if (mSizeCalculators != null) {
            for (int i = 0; i < mSizeCalculators.length; i++) {
                SizeCalculator calc = mSizeCalculators[i];
                ret += calc.calculateSize(pValue);
            }
        }
        return ret;
    }

    /**
     * Output a nice representation of this CacheTemplate.
     */

    public String toString() {
        StringBuffer buf = new StringBuffer("CacheTemplate[");
        buf.append("name: " + getName());
        buf.append("  elementType: " + getElementType());
        buf.append("  elementIsArray: " + getElementIsArray());
        
        buf.append(",dependentTables: ");
        if (getDependentTables() != null) {
            for (int i = 0; i < getDependentTables().length; i++) {
                buf.append(getDependentTables()[i]);
                buf.append(" ");
            }
        }
        else {
            buf.append("null");
        }
        
        buf.append(",keyProperties: ");
        if (getKeyProperties() != null) {
            for (int i = 0; i < getKeyProperties().length; i++) {
                buf.append(getKeyProperties()[i]);
                buf.append(" ");
            }
        }
        else {
            buf.append("null");
        }
        
        buf.append(",baseSize: " + getBaseSize());
        buf.append("  sizeCalculators: ");
        if (getSizeCalculators() != null) {
            buf.append("[");
            for (int i = 0; i < getSizeCalculators().length; i++) {
                buf.append(getSizeCalculators()[i]);
                buf.append(",");
            }
            buf.append("]");
        }
        else {
            buf.append("null");
        }

        buf.append(",keyBaseSize: " + getKeyBaseSize());
        buf.append("  keySizeCalculators: ");
        if (getKeySizeCalculators() != null) {
            buf.append("[");
            for (int i = 0; i < getKeySizeCalculators().length; i++) {
                buf.append(getKeySizeCalculators()[i]);
                buf.append(",");
            }
            buf.append("]");
        }
        else {
            buf.append("null");
        }
        
        buf.append("]");
        return buf.toString();
    }
}
