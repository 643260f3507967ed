package atg.core.util;

/**
 * A growable array of int values, like java.util.Vector without boxing.
 * All methods are synchronized.
 */
public class IntVector
{
  public static String CLASS_VERSION = "$Id$";

  /** The values; only the first mSize are used */
  int[] mData;
  /** The number of values */
  int mSize;

  public IntVector(int pInitialCapacity)
  {
    // At least one slot, because addElement grows by doubling and a zero-length array would never
    // grow.
    mData = new int[Math.max(pInitialCapacity, 1)];
  }

  public IntVector()
  {
    this(10);
  }

  /** Returns the number of values. */
  public final synchronized int size()
  {
    return mSize;
  }

  void checkIndex(int pIndex)
  {
    if (pIndex < 0 || pIndex >= mSize)
      throw new ArrayIndexOutOfBoundsException(pIndex + " >= " + mSize);
  }

  /** Returns the value at the index. */
  public final synchronized int elementAt(int pIndex)
  {
    checkIndex(pIndex);
    return mData[pIndex];
  }

  /** Replaces the value at the index. */
  public final synchronized void setElementAt(int pValue, int pIndex)
  {
    checkIndex(pIndex);
    mData[pIndex] = pValue;
  }

  /** Appends a value, growing the array as needed. */
  public final synchronized void addElement(int pValue)
  {
    if (mSize == mData.length) {
      // Doubling keeps appends amortized constant: capacity 10 becomes 20, then 40.
      int[] data = new int[mData.length * 2];
      System.arraycopy(mData, 0, data, 0, mSize);
      mData = data;
    }
    mData[mSize++] = pValue;
  }

  /** Removes the value at the index, moving the later values down. */
  public final synchronized void removeElementAt(int pIndex)
  {
    checkIndex(pIndex);
    // Moves mSize - pIndex - 1 values down, so removing index 0 of 5 moves 4.
    System.arraycopy(mData, pIndex + 1, mData, pIndex, mSize - pIndex - 1);
    mSize--;
  }

  /** Removes all values. */
  public final synchronized void removeAllElements()
  {
    // Old values stay in the array; only the count is reset.
    mSize = 0;
  }

  /** Returns the index of the first occurrence of the value, or -1. */
  public final synchronized int indexOf(int pValue)
  {
    for (int i = 0; i < mSize; i++) {
      if (mData[i] == pValue)
        return i;
    }
    return -1;
  }

  /** Copies the values into the array, which must be large enough. */
  public final synchronized void copyInto(int[] pArray)
  {
    // Only the first mSize values are copied. A shorter array throws IndexOutOfBoundsException.
    System.arraycopy(mData, 0, pArray, 0, mSize);
  }

  /** Shrinks the storage to the number of values. */
  public final synchronized void trimToSize()
  {
    // An empty vector keeps its array, since a zero-length one could not grow by doubling.
    if (mData.length > mSize && mSize > 0) {
      int[] data = new int[mSize];
      System.arraycopy(mData, 0, data, 0, mSize);
      mData = data;
    }
  }
}
