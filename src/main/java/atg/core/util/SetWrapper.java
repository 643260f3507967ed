package atg.core.util;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Wraps an existing set, allowing Object transformations.
 *
 **/
public class SetWrapper<T, W>
  implements Set<T>, Serializable  
{
  //-------------------------------------
  /** Class version string 
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/SetWrapper.java#3 $$Change: 882941 $";

  //-------------------------------------
  // Property Set mWrapped

  /**
   * The wrapped <code>Set</code>.
   **/
  Set<W> mWrapped;

  //-------------------------------------

  /**
   * Creates a wrapper for the given Set and the given
   * WrapperUnwrapper.
   **/
  public SetWrapper(Set<W> pWrapped, WrapperUnwrapper<T, W> pWrapperUnwrapper) {
    mWrapped = pWrapped;
    mWrapperUnwrapper = pWrapperUnwrapper;
  }
  //-------------------------------------
  // Property: WrappedSet

  /**
   * Returns the wrapped <code>Set</code>.
   **/
  public Set<W> getWrapped() {
    return mWrapped;
  }

  //-------------------------------------
  // Property WrapperUnwrapper mWrapperUnwrapper

  /**
   * The WrapperUnwrapper.
   **/
  WrapperUnwrapper<T, W> mWrapperUnwrapper;

  //-------------------------------------
  // Set implementation
  //-------------------------------------

  /**
   * If no WrapperUnwrapper is provided,
   * returns pValue.  Otherwise, delegates to the
   * provided WrapperUnwrapper.  
   **/
  T _wrap(Object pValue) {
    // With no WrapperUnwrapper, T and W must be the same type; the unchecked casts defer any
    // mismatch to the caller's use of the result.
    return (mWrapperUnwrapper == null) ? (T)pValue : mWrapperUnwrapper.wrap((W)pValue);
  }

  /**
   * If no WrapperUnwrapper is provided,
   * returns pValue.  Otherwise, delegates to the
   * provided WrapperUnwrapper.    
   **/
  W _unwrap(Object pValue) {
    // The argument may be of any type, since contains and remove take Object; the WrapperUnwrapper
    // must accept whatever callers pass.
    return (mWrapperUnwrapper == null) ? (W)pValue : mWrapperUnwrapper.unwrap(pValue);
  }

  /**
   * Returns a Collection containing the results of applying
   * _unwrap to every element in pCollection
   **/
  Collection<W> _unwrapCollection(Collection<?> pCollection) {
    // Presized to the input size; duplicates are kept, which the wrapped set's bulk methods
    // tolerate.
    List<W> ret = new ArrayList<W>(pCollection.size());
    Iterator<?> i = pCollection.iterator();
    while(i.hasNext())
      ret.add(_unwrap(i.next()));

    return ret;
  } 

  //-------------------------------------

  /**
   * Delegates to the wrapped set.
   **/
  public boolean add(T pObject) {
    return mWrapped.add(_unwrap(pObject));
  }

  /**
   * Delegates to the wrapped set.
   **/
  public boolean addAll(Collection<? extends T> pCollection) {
    return mWrapped.addAll(_unwrapCollection(pCollection));
  }

  /**
   * Delegates to the wrapped set.
   **/
  public void clear() {
    mWrapped.clear();
  }

  /**
   * Delegates to the wrapped set.
   **/
  public boolean contains(Object pObject) {
    return mWrapped.contains(_unwrap(pObject));
  }

  /**
   * Delegates to the wrapped set.
   **/
  public boolean containsAll(Collection<?> pCollection) {
    return mWrapped.containsAll(_unwrapCollection(pCollection));
  }

  /**
   * Delegates to the wrapped set.
   **/
  public boolean isEmpty() {
    return mWrapped.isEmpty();
  }

  /**
   * Returns the result of wrapping the Iterator 
   * over the wrapped set.
   **/
  public Iterator<T> iterator() {
    // A null WrapperUnwrapper is passed through, so IteratorWrapper must handle the unwrapped case
    // itself.
    return new IteratorWrapper<T, W>(mWrapped.iterator(), mWrapperUnwrapper);
  }

  /**
   * Delegates to the wrapped set.
   **/
  public boolean remove(Object pObject) {
    return mWrapped.remove(_unwrap(pObject));
  }

  /**
   * Delegates to the wrapped set.
   **/
  public boolean removeAll(Collection<?> pCollection) {
    return mWrapped.removeAll(_unwrapCollection(pCollection));
  }

  /**
   * Delegates to the wrapped set.
   **/
  public boolean retainAll(Collection<?> pCollection) {
    return mWrapped.retainAll(_unwrapCollection(pCollection));
  }

  /**
   * Delegates to the wrapped set.
   **/
  public int size() {
    return mWrapped.size();
  }


  /**
   * Returns the wrapped elements of the wrapped set.
   **/
  public Object[] toArray() {
    // The snapshot is taken first, so wrapping never touches the live set while it is being read.
    Object[] array = mWrapped.toArray();
    Object[] ret = new Object[array.length];
    
    for(int i = 0; i < array.length; ++i) {
      ret[i] = _wrap(array[i]);
    }
    
    return ret;
  }
  
  /**
   * Stores the wrapped elements of the wrapped set in pArray, or in a
   * new array of the same component type if pArray is null or too small.
   **/
  public Object[] toArray(Object[] pArray) {
    Object[] array = mWrapped.toArray();
    // A larger caller array is reused as is, following the Set.toArray contract.
    if(pArray == null || array.length > pArray.length) {
      Class<?> componentType = 
        (pArray == null) ? Object.class : pArray.getClass().getComponentType();
  
      pArray = (Object[])Array.newInstance(componentType, array.length);
    }

    for(int i = 0; i < array.length; ++i) {
      // A wrapped value that does not fit the component type of a caller-supplied array raises
      // ArrayStoreException.
      pArray[i] = _wrap(array[i]);
    }
  
    // Marks the end of the elements when the caller's array has spare slots, as the Collection
    // contract asks.
    if(array.length < pArray.length)
      pArray[array.length] = null;
  
    return pArray;
  }

  //-------------------------------------
  // Object methods
  //-------------------------------------

  /**
   * If pObject is a SetWrapper,
   * delegates to the wrapped set.
   * Otherwise, returns false.
   **/
  public boolean equals(Object pObject) {
    // Only another SetWrapper can be equal, so comparing against a plain Set returns false even
    // with the same elements; this is asymmetric with Set.equals.
    if(pObject instanceof SetWrapper)
      return mWrapped.equals(((SetWrapper)pObject).getWrapped());

    return false;
  }

  /**
   * Delegates to the wrapped set.
   **/
  public int hashCode() {
    return mWrapped.hashCode();
  }

  public String toString() {
    Iterator<T> i = iterator();
    if (! i.hasNext())
        return "[]";

    StringBuilder sb = new StringBuilder();
    sb.append('[');
    for (;;) {
        T e = i.next();
        // Guards against infinite recursion when the set wraps to contain itself.
        sb.append(e == this ? "(this Collection)" : e);
        if (! i.hasNext())
            return sb.append(']').toString();
        sb.append(',').append(' ');
    }
  }
  
}
