package atg.taglib.dspjsp;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * What dsp:sort publishes: its values sorted by the properties its ordering
 * tags named (the first ordering first), else by the comparator given,
 * else in their natural order; reverse turns the whole order round. The
 * values are sorted when the result is first read, after the orderings are
 * known.
 */
public class SortTagResult
{
  Object mValues;
  Comparator mComparator;
  boolean mReverse;
  /**
   * Each entry is {property path, Boolean reverse}, in the order the orderBy tags ran.
   */
  List mOrderings = new ArrayList();
  List mSorted;

  public SortTagResult(Object pValues, Comparator pComparator, boolean pReverse)
  {
    mValues = pValues;
    mComparator = pComparator;
    mReverse = pReverse;
  }

  /** Sorts by the property (a property path of the values) after the orderings already given. */
  public void addOrdering(String pProperty, boolean pReverse)
  {
    mOrderings.add(new Object[] { pProperty, Boolean.valueOf(pReverse) });
    // Drops any cached sort so the next read uses the new ordering.
    mSorted = null;
  }

  /** The values, sorted, as a list. */
  public List getSortedList()
  {
    if (mSorted == null) {
      // The fresh list is sorted in place; mValues itself is never reordered. The cached list is
      // returned as is, so a caller's changes persist until the next addOrdering.
      List values = toList(mValues);
      Collections.sort(values, getComparator());
      // Applied after the per-ordering reverses. Ordering {price, reversed} plus reverse gives
      // ascending price.
      if (mReverse)
        Collections.reverse(values);
      mSorted = values;
    }
    return mSorted;
  }

  /** The values, sorted, as an array. */
  public Object[] getSortedArray()
  {
    return getSortedList().toArray();
  }

  /** The number of values. */
  public int getSize()
  {
    return getSortedList().size();
  }

  Comparator getComparator()
  {
    // Once any ordering exists, the comparator given is ignored.
    if (mOrderings.isEmpty())
      return mComparator != null ? mComparator : NATURAL;
    return new Comparator() {
        public int compare(Object pA, Object pB) {
          for (Iterator it = mOrderings.iterator(); it.hasNext(); ) {
            Object[] ordering = (Object[])it.next();
            String property = (String)ordering[0];
            // A property missing on a value throws IllegalArgumentException out of the sort. A
            // null value counts as a null property and sorts first.
            int c = NATURAL.compare(property(pA, property), property(pB, property));
            if (c != 0)
              return ((Boolean)ordering[1]).booleanValue() ? -c : c;
          }
          return 0;
        }
      };
  }

  static Object property(Object pBean, String pProperty)
  {
    try {
      return pBean == null ? null : DynamicBeans.getSubPropertyValue(pBean, pProperty);
    }
    catch (PropertyNotFoundException exc) {
      throw new IllegalArgumentException("Can't sort by " + pProperty + ": " + exc.getMessage(), exc);
    }
  }

  /** Nulls first, then Comparables by compareTo, else by their strings. */
  static final Comparator NATURAL = new Comparator() {
      public int compare(Object pA, Object pB) {
        if (pA == pB)
          return 0;
        if (pA == null)
          return -1;
        if (pB == null)
          return 1;
        // Only same-class values use compareTo. Integer 10 against Long 9 compares "10" with "9"
        // and puts 10 first.
        if (pA instanceof Comparable && pA.getClass().isInstance(pB))
          return ((Comparable)pA).compareTo(pB);
        return pA.toString().compareTo(pB.toString());
      }
    };

  /** The values as a new list: an array, a collection, a map's values, an iterator or enumeration. */
  static List toList(Object pValues)
  {
    List list = new ArrayList();
    // A null values attribute sorts to an empty list.
    if (pValues == null)
      return list;
    if (pValues instanceof Map)
      list.addAll(((Map)pValues).values());
    else if (pValues instanceof Collection)
      list.addAll((Collection)pValues);
    else if (pValues instanceof Iterator)
      for (Iterator it = (Iterator)pValues; it.hasNext(); )
        list.add(it.next());
    else if (pValues instanceof Enumeration)
      for (Enumeration e = (Enumeration)pValues; e.hasMoreElements(); )
        list.add(e.nextElement());
    else if (pValues.getClass().isArray())
      for (int i = 0; i < Array.getLength(pValues); i++)
        list.add(Array.get(pValues, i));
    else
      list.add(pValues);
    return list;
  }
}
