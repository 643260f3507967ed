package atg.core.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * A set of object references that always uses object identity to
 * distinguish between entries. This class registers a weak reference for entries.
 **/
public class WeakIdentityHashSet<T>
  implements Set<T>
{
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/WeakIdentityHashSet.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Locals
  //
  //-------------------------------------

  /**
   * The underlying map
   */
  protected WeakIdentityHashMap<T, Boolean> mMap =
     new WeakIdentityHashMap<T, Boolean>();

  //-------------------------------------
  //
  // Methods
  //
  //-------------------------------------

  //-----------------------------------------------
  /**
   * Returns the number entries in the set.
   * @return
   */
  public int size()
  {
    // The count can include entries whose referents are already collected but not yet purged,
    // depending on WeakIdentityHashMap.
    return mMap.size();
  } // end size()

  //-----------------------------------------------
  /**
   * Returns true if the set if empty.
   * @return
   */
  public boolean isEmpty()
  {
    return mMap.isEmpty();
  } // end isEmpty()

  //-----------------------------------------------
  /**
   * Returns true if the set contains an entry
   * with the given object reference.
   * @param pObject
   * @return
   */
  public boolean contains(Object pObject)
  {
    // Identity lookup, so an equal but distinct object is not reported as contained.
    return mMap.containsKey(pObject);
  } // end contains(Object pObject)

  //-----------------------------------------------
  /**
   * Returns an iterator over the objects in the set.
   * @return
   */
  public Iterator<T> iterator()
  {
    // Elements may vanish between iterations once collected, so callers must hold strong
    // references to anything they need to keep.
    return mMap.keySet().iterator();
  } // end iterator()

  //-----------------------------------------------
  /**
   * Returns an array of the elements in the set.
   * @return
   */
  public Object[] toArray()
  {
    return mMap.keySet().toArray();
  } // end toArray()

  //-----------------------------------------------
  /**
   * Returns an array of the elements in the set.
   * @return
   */
  public <T> T[] toArray(T[] pArray)
  {
    // This T shadows the class type parameter; the array type is whatever the caller passes.
    return mMap.keySet().toArray(pArray);
  } // end toArray(T[] pArray)

  //-----------------------------------------------
  /**
   * Adds the given object to the set indexed by
   * object reference.
   * @param pObject
   * @return
   */
  public boolean add(T pObject)
  {
    // Every element maps to true, so a null result means the reference was newly added and a
    // non-null result means it was already present.
    return mMap.put(pObject, true) == null;
  } // end add(T pObject)

  //-----------------------------------------------
  /**
   * Removes the entry for the given object from the set.
   * @param pObject
   * @return
   */
  public boolean remove(Object pObject)
  {
    // The stored value is never null, so a non-null result means an entry was really removed.
    return mMap.remove(pObject) != null;
  } // end remove(Object pObject)

  //-----------------------------------------------
  /**
   * Returns true if this set contains all of the elements
   * of the specified collection.
   * @param pCollection
   * @return
   */
  public boolean containsAll(Collection<?> pCollection)  
  {
    // Membership is checked against the key set, so it uses identity rather than equals.
    return mMap.keySet().containsAll(pCollection);
  } // end containsAll(Collection<?> pCollection) 

  //-----------------------------------------------
  /**
   * Adds all the objects of the given collection to the set.
   * @param pCollection
   * @return
   */
  public boolean addAll(Collection<? extends T> pCollection)
  {
    // Starts true and turns false if any element was already present, so the result means all were
    // new, not that the set changed as the Set contract asks.
    boolean bResult = true;

    for(T objCur : pCollection) {
      if (!add(objCur)) {
        bResult = false;
      } // end if
    } // end for
    
    return bResult;
  } // end addAll(Collection<? extends T> pCollection)

  //-----------------------------------------------
  /**
   * This method is unsupported.
   * @param pCollection
   * @return
   */
  public boolean retainAll(Collection<?> pCollection)
  {
    throw new UnsupportedOperationException();
  } // end retainAll(Collection<?> pCollection)

  //-----------------------------------------------
  /**
   * Removes all the matching elements of the given
   * collection from the set.
   * @param pCollection
   * @return
   */
  public boolean removeAll(Collection<?> pCollection)
  {
    // Starts true and turns false if any element was absent, so the result means all were removed;
    // an empty collection returns true.
    boolean bResult = true;

    for(Object objCur : pCollection) {
      if (!remove(objCur)) {
        bResult = false;
      } // end if
    } // end for
    
    return bResult;
  } // end removeAll(Collection<?> pCollection)

  //-----------------------------------------------
  /**
   * Clears the entire set.
   */
  public void clear()
  {
    mMap.clear();
  } // end clear()

} // end of WeakIdentityHashSet
