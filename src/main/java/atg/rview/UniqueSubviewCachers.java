package atg.rview;

import java.lang.reflect.Array;
import java.sql.SQLException;
import java.util.Vector;

/**
 * An instance of this class implements name-based cache storage on behalf
 * of all unique subviews.
 */
class UniqueSubviewCachers {
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/rview/UniqueSubviewCachers.java#2 $$Change: 878943 $";

    /**
     * Construct a new instance of this class which does nothing.
     */
    public UniqueSubviewCachers() {
    }


    /**
     * Add the cacher passed in as an argument to those used by this
     * object.
     */
    public void addCacher(UniqueSubviewCacher pCacher) {
        mCachers.addElement(pCacher);
    }
    /**
     * The list of UniqueSubviewCacher objects used by this one.
     */
    Vector mCachers = new Vector();

    /**
     * Return the number of UniqueSubviewCacher objects defined on this
     * UniqueSubviewCachers.
     * @return The count of unique subviews.
     */
    public int getCacherCount() {
        return mCachers.size();
    }

    /**
     * Return the UniqueSubviewCacher at pIndex.
     * @return The cacher at pIndex.
     */
    public UniqueSubviewCacher getCacher(int pIndex) {
        return (UniqueSubviewCacher) mCachers.elementAt(pIndex);
    }

    /**
     * Cache pSource in the cache of each defined cacher.
     * @param pManager The CacheManager through which to access
     *   the caches.
     * @param pSource The Object to cache.
     * @param pBeanClass The class of pSource, used to arrayify it.
     */
    public void addToCaches(CacheManager pManager,
                            Object pSource,
                            Class pBeanClass)
        throws SQLException
    {
        if( getCacherCount() > 0 ) {
            // The entry is stored as a one-element array typed to pBeanClass rather than Object[],
            // so readers can cast it to the bean's own array type; pSource must be an instance of
            // pBeanClass or the store throws ArrayStoreException.
            Object[] vals = (Object[]) Array.newInstance(pBeanClass,1);
            vals[0] = pSource;
            // The same array instance is shared by every cache entry made for this bean.
            for( int i = 0; i < getCacherCount(); ++i ) {
                UniqueSubviewCacher cacher = getCacher(i);
                // If forming a key fails partway, caches handled earlier keep their entries and
                // later ones get none.
                CacheKey key = cacher.formCacheKey(pSource);
                pManager.putCacheEntry(cacher.getCache(),key, vals);
            }
        }
    }

    /**
     * Cache the values in pSources based on the defined cachers.
     * @param pManager The CacheManager through which to access
     *   the caches.
     * @param pSources An array of objects of type pBeanClass, to cache.
     * @param pBeanClass The object type from which all cached objects
     *   will be sourced.
     */
    public void addToCaches(CacheManager pManager,
                            Object[] pSources,
                            Class pBeanClass)
        throws SQLException
    {
        // A null or empty source array, or no cachers, makes this a no-op.
        if( getCacherCount() > 0 && pSources != null && pSources.length > 0 ) {
            // For each returned bean, make a cache entry for it into
            // each unique cache.
            for( int i = 0; i < pSources.length; ++ i ) {
                // Each bean gets its own one-element array through the single-object overload.
                addToCaches(pManager,pSources[i],pBeanClass);
            }
        }
    }
}
