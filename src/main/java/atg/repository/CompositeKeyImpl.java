package atg.repository;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A composite id holding its values. Its string form joins the values with
 * the id separator (':'); two keys are equal when their values are.
 */
public class CompositeKeyImpl implements CompositeKey, Serializable
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The separator of the values in the string form */
  public static final char DEFAULT_SEPARATOR = ':';

  /**
   * Kept as passed, not copied: changing the caller's array changes this key's string form, hash
   * and order.
   */
  Object[] mValues;

  public CompositeKeyImpl(Object[] pValues) {
    mValues = pValues;
  }

  public Object[] getValues() { return mValues; }

  /**
   * A null value array counts as zero values, so toString gives an empty string.
   */
  public int getValueCount() { return (mValues == null) ? 0 : mValues.length; }

  /** Returns the separator of the values in the string form */
  public char getIdSeparator() { return DEFAULT_SEPARATOR; }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < getValueCount(); i++) {
      if (i > 0)
        sb.append(getIdSeparator());
      sb.append(mValues[i]);
    }
    return sb.toString();
  }

  public boolean equals(Object pOther) {
    // Only CompositeKeyImpl instances can be equal, even if another CompositeKey holds the same
    // values.
    return (pOther instanceof CompositeKeyImpl) && Arrays.equals(mValues, ((CompositeKeyImpl) pOther).mValues);
  }

  public int hashCode() {
    return Arrays.hashCode(mValues);
  }

  /** Orders by the values in turn; values that are not Comparable by their strings */
  public int compareTo(Object pOther) {
    if (!(pOther instanceof CompositeKey))
      return toString().compareTo(String.valueOf(pOther));
    Object[] other = ((CompositeKey) pOther).getValues();
    // Only the shared prefix is compared value by value; if it matches, the shorter key sorts
    // first, e.g. [a] before [a, b].
    int n = Math.min(getValueCount(), other.length);
    for (int i = 0; i < n; i++) {
      Object a = mValues[i], b = other[i];
      // A null value sorts before any non-null one. Natural order is used only when b is of a's
      // class; otherwise strings are compared, so 10 against "9" compares "10" with "9" and gives
      // a negative result.
      int cmp;
      if (a == null || b == null)
        cmp = (a == null) ? (b == null ? 0 : -1) : 1;
      else if (a instanceof Comparable && a.getClass().isInstance(b))
        cmp = ((Comparable) a).compareTo(b);
      else
        cmp = a.toString().compareTo(b.toString());
      if (cmp != 0)
        return cmp;
    }
    return getValueCount() - other.length;
  }
}
