package atg.service.util;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ArraySorter;
import atg.core.util.SortOrder;

import java.text.Collator;
import java.util.Locale;
import java.util.Map;

/**
 * Sorts an array of beans by some of their properties. Set inputArray,
 * sortProperties (property names, or dotted paths, most significant first)
 * and, if wanted, sortDirections (a comma separated "ascending"/"descending"
 * per property, ascending when left out), then read outputArray, a sorted
 * copy. Strings compare by the collator of the locale; when mapEntry is set
 * the elements are Map.Entry objects whose values carry the properties.
 */
public class SortArray
  implements SortOrder
{
  Object[] mInputArray;
  /** Sets the array to sort */
  public void setInputArray(Object[] pInputArray) { mInputArray = pInputArray; }
  public Object[] getInputArray() { return mInputArray; }

  String[] mSortProperties;
  /** Sets the properties to sort by, most significant first */
  public void setSortProperties(String[] pSortProperties) { mSortProperties = pSortProperties; }
  public String[] getSortProperties() { return mSortProperties; }

  boolean[] mDescending = new boolean[0];
  /** Sets the direction of each sort property: "ascending" or "descending", comma separated */
  public void setSortDirections(String pSortDirections)
  {
    // A null argument clears every direction, so all properties sort ascending. An empty string
    // splits into one empty entry, which also reads as ascending.
    String[] dirs = (pSortDirections == null) ? new String[0] : pSortDirections.split(",");
    mDescending = new boolean[dirs.length];
    // Only an entry that starts with "desc", after trimming and ignoring case, is descending.
    // Anything else is ascending, including a misspelt word. For example, "ascending, Descending"
    // gives {false, true}.
    for (int i = 0; i < dirs.length; i++) mDescending[i] = dirs[i].trim().toLowerCase().startsWith("desc");
  }

  Locale mLocale = Locale.getDefault();
  /** Sets the locale whose collator orders strings */
  public void setLocale(Locale pLocale) { mLocale = pLocale; mCollator = null; }
  public Locale getLocale() { return mLocale; }

  boolean mMapEntry;
  /** Sets whether the elements are Map.Entry objects, sorted by the properties of their values */
  public void setMapEntry(boolean pMapEntry) { mMapEntry = pMapEntry; }
  public boolean isMapEntry() { return mMapEntry; }

  Collator mCollator;

  /** Returns a sorted copy of inputArray, or null when there is none */
  public Object[] getOutputArray()
  {
    if (mInputArray == null) return null;
    // Sorts a shallow clone, so inputArray keeps its order but shares its elements. Every read
    // sorts again.
    return ArraySorter.sort(mInputArray.clone(), this);
  }

  /**
   * Orders two elements by the sort properties in turn. Null values sort
   * first; values that are not Comparable compare by their strings. With no
   * sort properties the elements themselves are compared.
   */
  public int order(Object pObject1, Object pObject2)
  {
    // With mapEntry set, every element must be a Map.Entry, or the cast throws ClassCastException.
    Object a = mMapEntry ? ((Map.Entry) pObject1).getValue() : pObject1;
    Object b = mMapEntry ? ((Map.Entry) pObject2).getValue() : pObject2;
    if (mSortProperties == null || mSortProperties.length == 0) return compare(a, b);
    for (int i = 0; i < mSortProperties.length; i++) {
      int c = compare(value(a, mSortProperties[i]), value(b, mSortProperties[i]));
      // Only a nonzero result is negated, so a descending property also moves nulls last.
      // Properties beyond the end of mDescending sort ascending.
      if (c != 0) return (i < mDescending.length && mDescending[i]) ? -c : c;
    }
    return 0;
  }

  static Object value(Object pBean, String pProperty)
  {
    if (pBean == null) return null;
    try {
      return DynamicBeans.getSubPropertyValue(pBean, pProperty);
    }
    catch (PropertyNotFoundException e) {
      // An unknown property fails the whole sort rather than counting as a null value.
      throw new IllegalArgumentException("Cannot sort by " + pProperty + ": " + e.getMessage());
    }
  }

  int compare(Object pA, Object pB)
  {
    // Null sorts before any value, and two nulls are equal.
    if (pA == null || pB == null) return (pA == null) ? ((pB == null) ? 0 : -1) : 1;
    if (pA instanceof String && pB instanceof String) {
      if (mCollator == null) mCollator = Collator.getInstance(mLocale);
      return mCollator.compare(pA, pB);
    }
    // compareTo is used only when pB is an instance of pA's class. Other mixes compare as strings:
    // Integer 5 against Long 10 compares "5" with "10", which puts 10 first.
    if (pA instanceof Comparable && pA.getClass().isInstance(pB)) return ((Comparable) pA).compareTo(pB);
    return pA.toString().compareTo(pB.toString());
  }
}
