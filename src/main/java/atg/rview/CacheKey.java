package atg.rview;

//------------------------------------------------------------------------------

/**
 * This class represents a key to cache.  The order of the objects
 * in the key is important, as this is used to determine which
 * elements in a generated query to keep for cache lookup.
 *
 * Representing the key as a separate class allows Hashtable and
 * Dictionary to be used to store and look up specific cache entries.
 **/
class CacheKey
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/CacheKey.java#2 $$Change: 878943 $";

  //----------------------------------------
  /**
   * Holds the array of objects that represent this key in the cache.
   * The order of the objects in this array is important, as it determines
   * what portion of a key is kept when truncating.
   **/
  Object[] mKey;

  /**
   * Get the array of objects that represent this key in the cache.
   **/
  public Object[]
  getKey ()
  {
    return mKey;
  }

  //----------------------------------------
  /**
   * Holds the hashCode calculation.  It is calculated lazily, the first
   * time hashCode is called.
   **/
  boolean mHashCodeDetermined = false;
  int mHashCode;

  //----------------------------------------
  /**
   * Construct a cache key with the given key object.
   **/
  public
  CacheKey (Object[] pKey)
  {
    // The array is kept without copying. Changing its contents after the key is hashed or stored
    // leaves the cached hash stale and breaks lookups.
    mKey = pKey;
  }

  //----------------------------------------
  /**
   * Create the beginning of this key, but with a truncated length.
   **/
  public CacheKey
  getTruncatedKey (int pNumToTruncate)
  {
    // If the remaining length is < 0, then force the 
    // length of the array to be at least 0.
    int len = mKey.length - pNumToTruncate;
    // For a key of length 3, truncating 1 keeps the first two elements, and truncating 5 clamps to
    // an empty key.
    if (len < 0)
      len = 0;

    // Create a new array and copy the appropriate elements
    // in to it.
    Object[] key = new Object[len];
    // Element references are shared with this key; only the array is new.
    System.arraycopy (mKey, 0, key, 0, key.length);

    // Return the new cache key.
    return new CacheKey (key);
  }

  //----------------------------------------
  /**
   * Method from the Object class.  Return the hash code for this cache key.
   **/
  public int
  hashCode ()
  {
    // The hash is computed once and reused, which stays correct only while the contents of mKey
    // stay unchanged.
    if (!mHashCodeDetermined)
    {
      mHashCode = Hashcoder.hashCode (mKey);
      mHashCodeDetermined = true;
    }
    return mHashCode;
  }

  //----------------------------------------
  /**
   * Method from the Object class.  Return true if the cache key equals
   * another cache key.
   **/
  public boolean
  equals (Object pVal)
  {
    if (pVal != null && pVal instanceof CacheKey)
    {
      CacheKey ck = (CacheKey) pVal;
      // Only another CacheKey can be equal; the element-by-element comparison is left to
      // EqualityTester.
      return EqualityTester.equals (mKey, ck.getKey ());
    }
    return false;
  }

  //----------------------------------------
  /**
   * Method from the Object class.  Return a string representation of this
   * cache key.
   **/
  public String
  toString ()
  {
    StringBuffer buf = new StringBuffer ();
    buf.append ("CacheKey(");
    if (mKey != null)
      for (int i = 0; i < mKey.length; i++)
      {
        if (i > 0)
          buf.append (" ");
        buf.append ("" + mKey[i]);
      }
    buf.append (")");
    return buf.toString ();
  }
}
