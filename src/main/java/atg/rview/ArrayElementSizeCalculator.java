package atg.rview;

import java.sql.SQLException;

/**
 * Calculates the size of one element of an array source: one argument of
 * a cache key, or one column of a row returned by a function.
 */
class ArrayElementSizeCalculator extends SizeCalculator {

  /** The index of the element measured */
  int mIndex;

  public ArrayElementSizeCalculator(int pIndex, Class pElementType) {
    super(pElementType);
    mIndex = pIndex;
  }

  /** Returns the element at the index of the source array, or null */
  public Object getValueFromSource(Object pSource) throws SQLException {
    Object[] array = (Object[]) pSource;
    // A short array yields null rather than an exception: index 3 of a two-element array gives
    // null.
    return (mIndex < array.length) ? array[mIndex] : null;
  }

  public String toString() {
    return "ArrayElementSizeCalculator[" + mIndex + "," + getObjectType() + "]";
  }
}
