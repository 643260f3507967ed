// STAND-IN for the ObjectSpace JGL collections (outside code no registry serves): only the
// members the tree calls.
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * A map whose keys are kept in the order of a BinaryPredicate (by default
 * that of their hash codes); one value per key.
 */
public class OrderedMap extends Map
{
  final BinaryPredicate mComparator;
  final List mKeys = new ArrayList();
  final List mValues = new ArrayList();

  public OrderedMap()
  {
    this(new BinaryPredicate() {
        public boolean execute(Object pFirst, Object pSecond) {
          return pFirst.hashCode() < pSecond.hashCode();
        }
      });
  }

  public OrderedMap(BinaryPredicate pComparator)
  {
    mComparator = pComparator;
  }

  public int size() { return mKeys.size(); }

  public boolean isEmpty() { return mKeys.isEmpty(); }

  /** The first position whose key does not come before pKey */
  int lower(Object pKey)
  {
    int low = 0, high = mKeys.size();
    while (low < high) {
      int mid = (low + high) >>> 1;
      if (mComparator.execute(mKeys.get(mid), pKey)) low = mid + 1;
      else high = mid;
    }
    return low;
  }

  int indexOf(Object pKey)
  {
    int i = lower(pKey);
    return (i < mKeys.size() && !mComparator.execute(pKey, mKeys.get(i))) ? i : -1;
  }

  public Object get(Object pKey)
  {
    int i = indexOf(pKey);
    return (i < 0) ? null : mValues.get(i);
  }

  /** Sets the value of pKey; returns the value it replaced, or null */
  public Object put(Object pKey, Object pValue)
  {
    int i = indexOf(pKey);
    if (i >= 0)
      return mValues.set(i, pValue);
    i = lower(pKey);
    mKeys.add(i, pKey);
    mValues.add(i, pValue);
    return null;
  }

  public Object remove(Object pKey)
  {
    int i = indexOf(pKey);
    if (i < 0)
      return null;
    mKeys.remove(i);
    return mValues.remove(i);
  }

  public void clear()
  {
    mKeys.clear();
    mValues.clear();
  }

  public Enumeration keys() { return Collections.enumeration(new ArrayList(mKeys)); }

  public Enumeration elements() { return Collections.enumeration(new ArrayList(mValues)); }

  /** The position of the first entry */
  public OrderedMapIterator begin() { return new OrderedMapIterator(this, 0); }

  /** The position past the last entry */
  public OrderedMapIterator end() { return new OrderedMapIterator(this, mKeys.size()); }

  /** The position of the first entry whose key does not come before pKey */
  public OrderedMapIterator lowerBound(Object pKey) { return new OrderedMapIterator(this, lower(pKey)); }

  /** The position of the first entry whose key comes after pKey */
  public OrderedMapIterator upperBound(Object pKey)
  {
    int i = lower(pKey);
    while (i < mKeys.size() && !mComparator.execute(pKey, mKeys.get(i)))
      i++;
    return new OrderedMapIterator(this, i);
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("OrderedMap(");
    for (int i = 0; i < mKeys.size(); i++)
      sb.append(i > 0 ? ", " : "").append(mKeys.get(i)).append('=').append(mValues.get(i));
    return sb.append(')').toString();
  }
}
