package atg.core.util;

/**
 * A fixed-capacity first-in first-out queue of ints, kept in a ring.
 */
public class IntQueue
{
  public static String CLASS_VERSION = "$Id$";

  /** The ring */
  int[] mData;
  /** Index of the head */
  int mHead;
  /** The number of values */
  int mSize;

  public IntQueue(int pCapacity)
  {
    mData = new int[pCapacity];
  }

  /** Returns the number of values. */
  public synchronized int size()
  {
    return mSize;
  }

  /** True if the queue holds no value. */
  public synchronized boolean empty()
  {
    return mSize == 0;
  }

  /**
   * Adds a value at the tail.
   * @exception IllegalStateException if the queue is full
   */
  public synchronized void add(int pValue)
  {
    if (mSize == mData.length)
      throw new IllegalStateException("queue full");
    // The tail slot wraps around. With capacity 4, head 3 and size 2, the value goes to slot 1.
    // With capacity 0, add always throws.
    mData[(mHead + mSize) % mData.length] = pValue;
    mSize++;
  }

  /**
   * Removes and returns the head value.
   * @exception EmptyQueueException if the queue is empty
   */
  public synchronized int next() throws EmptyQueueException
  {
    if (mSize == 0)
      throw new EmptyQueueException();
    int value = mData[mHead];
    // The taken slot is not cleared; a later add overwrites it.
    mHead = (mHead + 1) % mData.length;
    mSize--;
    return value;
  }
}
