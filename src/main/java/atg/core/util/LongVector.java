package atg.core.util;

/**
 * A growable array of long values, like java.util.Vector without boxing.
 * All methods are synchronized.
 */
public class LongVector
{
  public static String CLASS_VERSION = "$Id$";

  /** The values; only the first mSize are used */
  long[] mData;
  /** The number of values */
  int mSize;

  public LongVector(int pInitialCapacity)
  {
    // At least one slot, since doubling a zero-length array in addElement would still leave no
    // room.
    mData = new long[Math.max(pInitialCapacity, 1)];
  }

  public LongVector()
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
  public final synchronized long elementAt(int pIndex)
  {
    checkIndex(pIndex);
    return mData[pIndex];
  }

  /** Replaces the value at the index. */
  public final synchronized void setElementAt(long pValue, int pIndex)
  {
    checkIndex(pIndex);
    mData[pIndex] = pValue;
  }

  /** Appends a value, growing the array as needed. */
  public final synchronized void addElement(long pValue)
  {
    if (mSize == mData.length) {
      // Doubling keeps appends cheap on average; for example, a capacity of 10 grows to 20, then
      // to 40.
      long[] data = new long[mData.length * 2];
      System.arraycopy(mData, 0, data, 0, mSize);
      mData = data;
    }
    mData[mSize++] = pValue;
  }

  /** Removes the value at the index, moving the later values down. */
  public final synchronized void removeElementAt(int pIndex)
  {
    checkIndex(pIndex);
    // Moves the mSize - pIndex - 1 values after the index one place down; the old last slot keeps
    // its value but lies past mSize.
    System.arraycopy(mData, pIndex + 1, mData, pIndex, mSize - pIndex - 1);
    mSize--;
  }

  /** Removes all values. */
  public final synchronized void removeAllElements()
  {
    // Only the count is reset; the array is kept for reuse.
    mSize = 0;
  }

  /** Returns the index of the first occurrence of the value, or -1. */
  public final synchronized int indexOf(long pValue)
  {
    for (int i = 0; i < mSize; i++) {
      if (mData[i] == pValue)
        return i;
    }
    return -1;
  }

  /** Copies the values into the array, which must be large enough. */
  public final synchronized void copyInto(long[] pArray)
  {
    System.arraycopy(mData, 0, pArray, 0, mSize);
  }

  /** Shrinks the storage to the number of values. */
  public final synchronized void trimToSize()
  {
    // An empty vector keeps its array, so mData never becomes zero length and addElement can still
    // double it.
    if (mData.length > mSize && mSize > 0) {
      long[] data = new long[mSize];
      System.arraycopy(mData, 0, data, 0, mSize);
      mData = data;
    }
  }
}
