package atg.rview;

import java.sql.SQLException;

/**
 * An instance of this class implements name-based cache storage on behalf
 * of a single unique subview.
 */
class UniqueSubviewCacher {
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/rview/UniqueSubviewCacher.java#2 $$Change: 878943 $";

    /**
     * Return the Cache that this object will use to store beans on behalf
     * of the UniqueSubview which constructed this UniqueSubviewCacher.
     * @return The cache in which to cache beans of this Bean's type.
     */
    public Cache getCache() {
        return mCache;
    }
    Cache mCache;

    /**
     * Return a PropertyColumn[] object containing all the PropertyColumns
     * used by this UniqueSubviewCacher.  This will be used to access
     * the values of the properties in order to construct the cache key.
     */
    public PropertyColumn[] getProperties() {
        return mProperties;
    }
    PropertyColumn[] mProperties;

    /**
     * Construct a new UniqueSubviewCacher from the pCache and pProperties
     * values passed in as arguments.
     * @param pCache The cache in which to store beans of this type.
     * @param pProperties The array of properties for which to access
     *   values in each formCacheKey call.
     */
    public UniqueSubviewCacher(Cache pCache,
                               PropertyColumn[] pProperties) {
        mCache = pCache;
        mProperties = pProperties;
    }

    /**
     * Given the source bean passed in as pSource, return the cache key
     * which is obtained from its property values.
     * @param pSource The source bean for which to form a cache key.
     * @return The CacheKey constructed from the selected properties'
     *   values.
     */
    public CacheKey formCacheKey(Object pSource)
        throws SQLException
    {
        // Key values follow the order of mProperties, so two cachers with the same properties in a
        // different order form different keys.
        Object[] vals = new Object[mProperties.length];
        for( int i = 0; i < mProperties.length; ++i ) {
            // Any SQLException from reading a property leaves no key formed and propagates to the
            // caller.
            vals[i] = mProperties[i].getPropertyValue(pSource);
        }
        // An empty property array still yields a key, built from a zero-length value array.
        return new CacheKey(vals);
    }
}
