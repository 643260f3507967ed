package atg.core.util;

import java.util.EmptyStackException;

/**
 * A fixed-capacity stack of ints.
 */
public class IntStack
{
  public static String CLASS_VERSION = "$Id$";

  /** The values, bottom first */
  int[] mData;
  /** The number of values */
  int mSize;

  /**
   * Capacity is fixed, and a push beyond it throws rather than growing.
   */
  public IntStack(int pCapacity)
  {
    mData = new int[pCapacity];
  }

  /** Returns the most values the stack holds. */
  public int capacity()
  {
    return mData.length;
  }

  /** Returns the number of values. */
  public synchronized int size()
  {
    return mSize;
  }

  /** True if the stack holds no value. */
  public synchronized boolean empty()
  {
    return mSize == 0;
  }

  /**
   * Pushes a value.
   * @exception IllegalStateException if the stack is full
   */
  public synchronized void push(int pValue)
  {
    if (mSize == mData.length)
      throw new IllegalStateException("stack full");
    mData[mSize++] = pValue;
  }

  /**
   * Removes and returns the top value.
   * @exception EmptyStackException if the stack is empty
   */
  public synchronized int pop()
  {
    if (mSize == 0)
      throw new EmptyStackException();
    // The popped slot keeps its value until a later push overwrites it.
    return mData[--mSize];
  }

  /**
   * Returns the top value.
   * @exception EmptyStackException if the stack is empty
   */
  public synchronized int peek()
  {
    if (mSize == 0)
      throw new EmptyStackException();
    return mData[mSize - 1];
  }

  /**
   * Returns the bottom value, the one pushed first.
   * @exception EmptyStackException if the stack is empty
   */
  public synchronized int peekBottom()
  {
    if (mSize == 0)
      throw new EmptyStackException();
    return mData[0];
  }

  /**
   * Removes the topmost occurrence of the value, wherever it is.
   * @return true if the value was found
   */
  public synchronized boolean remove(int pValue)
  {
    // Searching from the top removes the most recently pushed copy of a repeated value.
    for (int i = mSize - 1; i >= 0; i--) {
      if (mData[i] == pValue) {
        // Values above the found one move down one slot and keep their order. With size 5 and a
        // match at 2, slots 3 and 4 move to 2 and 3.
        System.arraycopy(mData, i + 1, mData, i, mSize - i - 1);
        mSize--;
        return true;
      }
    }
    return false;
  }
}
