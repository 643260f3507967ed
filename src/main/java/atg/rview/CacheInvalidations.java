package atg.rview;

import java.util.Vector;

//------------------------------------------------------------------------------

/**
 * A list of cache invalidations.  This list can be walked to determine
 * which caches need to be flushed after an operation that would update
 * or delete from the database occurs.
 *
 * Primary methods on this class will be {@link #addInvalidation}
 * and {@link #getInvalidation}.
 **/
class CacheInvalidations
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/CacheInvalidations.java#2 $$Change: 878943 $";

  //----------------------------------------
  /**
   * Holds a Vector of invalidations.  Each invalidation specifies a
   * particular cache to be flushed.
   **/
  Vector mInvalidations = new Vector ();

  //----------------------------------------
  /**
   * Creates an empty invalidations object.
   **/
  public
  CacheInvalidations ()
  {
  }

  //----------------------------------------
  /**
   * Get the count of invalidations in this object.
   **/
  public int
  getInvalidationCount ()
  {
    return mInvalidations.size ();
  }

  //----------------------------------------
  /**
   * Get an invalidation at the given index within this Vector.
   **/
  public CacheInvalidation
  getInvalidation (int pIndex)
  {
    // Throws ArrayIndexOutOfBoundsException for an index outside 0..count-1; the cast holds for
    // every element added through addInvalidation.
    return (CacheInvalidation) mInvalidations.elementAt (pIndex);
  }

  //----------------------------------------
  /**
   * Add an invalidation to the Vector.
   **/
  public void
  addInvalidation (CacheInvalidation pInvalidation)
  {
    // Duplicates are not checked; containsCache can be called first to keep one invalidation per
    // cache.
    mInvalidations.addElement (pInvalidation);
  }

  //----------------------------------------
  /**
   * Returns true if this invalidation list contains an invalidation
   * whose cache matches the given cache.
   **/
  public boolean
  containsCache (Cache pCache)
  {
    for (int i = 0; i < getInvalidationCount (); i++)
    {
      CacheInvalidation invalidation = getInvalidation (i);
      // Matches by identity, so a different Cache object with the same contents does not count.
      if (invalidation.getCache () == pCache)
        return true;
    }
    return false;
  }

  //----------------------------------------
  /**
   * Returns a string representation of this object.
   **/
  public String
  toString ()
  {
    StringBuffer buf = new StringBuffer ();
    buf.append ("CacheInvalidations[");
    for (int i = 0; i < getInvalidationCount (); i++)
    {
      CacheInvalidation invalidation = getInvalidation (i);
      buf.append (",");
      buf.append (invalidation);
    }
    buf.append ("]");
    return buf.toString ();
  }
}
