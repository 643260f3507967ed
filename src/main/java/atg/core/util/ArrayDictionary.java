package atg.core.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;

/**
 * A Dictionary kept in two parallel lists, for the few entries of a
 * request's arguments: small, ordered by insertion, cheap to clear and
 * reuse. Keys are compared with equals; null keys and values are not
 * allowed.
 */
public class ArrayDictionary extends Dictionary
{
  public static String CLASS_VERSION = "$Id$";

  ArrayList<Object> mKeys = new ArrayList<Object>();
  ArrayList<Object> mValues = new ArrayList<Object>();

  public int size()
  {
    return mKeys.size();
  }

  public boolean isEmpty()
  {
    return mKeys.isEmpty();
  }

  public Enumeration keys()
  {
    // The enumerations run over the lists themselves, so changing the dictionary while enumerating
    // may throw ConcurrentModificationException.
    return Collections.enumeration(mKeys);
  }

  public Enumeration elements()
  {
    return Collections.enumeration(mValues);
  }

  public Object get(Object pKey)
  {
    // A linear search with equals, which is fine for a few entries. A null key is never stored, so
    // get(null) returns null.
    int i = mKeys.indexOf(pKey);
    return i < 0 ? null : mValues.get(i);
  }

  /** Sets the value of the key, replacing an earlier one; returns that or null. */
  public Object put(Object pKey, Object pValue)
  {
    // Nulls are refused, as in Hashtable, so a null from get always means the key is absent.
    if (pKey == null || pValue == null)
      throw new NullPointerException();
    int i = mKeys.indexOf(pKey);
    // A replaced value keeps its key's original place in the insertion order.
    if (i >= 0)
      return mValues.set(i, pValue);
    mKeys.add(pKey);
    mValues.add(pValue);
    return null;
  }

  public Object remove(Object pKey)
  {
    int i = mKeys.indexOf(pKey);
    if (i < 0)
      return null;
    // Both lists drop the same index so they stay parallel.
    mKeys.remove(i);
    return mValues.remove(i);
  }

  /** Removes all entries. */
  public void clear()
  {
    mKeys.clear();
    mValues.clear();
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("{");
    for (int i = 0; i < mKeys.size(); i++) {
      if (i > 0)
        sb.append(", ");
      sb.append(mKeys.get(i)).append('=').append(mValues.get(i));
    }
    return sb.append('}').toString();
  }
}
