package atg.core.util;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
 * A class to generate a list/vector of short-valued objects,
 * automatically growing and shrinking as items are added and removed.
 * <p>
 * This custom implementation is essentially the specified
 * implementation in the Java docs, with a limited number of methods.
 * The difference is to operate on <code>mElementData</code> as a
 * scalar-valued array <code>short[]</code>.
 *
 * @see java.util.Vector
 */

public class ShortVector 
  implements Cloneable, Serializable
{

  static final long serialVersionUID = 6562584975461460992L;

  /**
   * The class version string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/ShortVector.java#2 $$Change: 878943 $";

  protected int mCapacityIncrement;
  protected short[] mElementData;
  protected int mElementCount;

  /**
   * Construct a new empty <code>ShortVector</code> with the specified
   * initial capacity and capacity increment.
   *
   * @param pInitialCapacity the initial capacity.
   * @param pCapacityIncrement an optional dimension by which to grow.
   */
  public ShortVector(int pInitialCapacity, int pCapacityIncrement) {
    // The capacity increment goes first in the internal constructor's argument order.
    this(pCapacityIncrement, new short[pInitialCapacity], 0);
  }

  /**
   * Construct a new <code>ShortVector</code> with the specified
   * initial capacity.
   */
  public ShortVector(int pInitialCapacity) {
    this(pInitialCapacity, 0);
  }

  /**
   * Construct a new ShortVector with default initial capacity/size.
   */
  public ShortVector() {
    // Default capacity is 4 with doubling growth.
    this(4);
  }

  /**
   * Internal constructor.
   * <p>
   * @param pCapacityIncrement optional growth increment
   * @param pElementData array with capacity >= 0
   * @param pElementCount size of data.
   */
  ShortVector(int pCapacityIncrement, short[] pElementData, int pElementCount) {
    mCapacityIncrement = pCapacityIncrement;
    mElementData = pElementData;
    mElementCount = pElementCount;
  }

  /**
   * Copies the shorts of this <code>ShortVector</code> into the
   * specified <code>short[]</code>.
   *
   * @param pArray an array to copy this shortvector to.
   */
  public final synchronized void copyInto(short[] pArray) {
    // Only the first mElementCount values are copied; pArray must hold at least that many.
    System.arraycopy(mElementData, 0, pArray, 0, mElementCount);
  }

  public final synchronized void trimToSize() {
    if (mElementData.length != mElementCount) {
      short[] newa = new short[mElementCount];
      System.arraycopy(mElementData, 0, newa, 0, mElementCount);
      mElementData = newa;
    }
  }

  public final synchronized void ensureCapacity(int pMinCapacity) {
    if (mElementData.length < pMinCapacity) {
      int newCapacity = mElementData.length;
      // A zero increment means doubling, e.g. capacity 4 grows to 8, 16, 32 until it reaches the
      // requested minimum.
      if (mCapacityIncrement == 0) {
        // Doubling zero would stay zero forever, so the capacity starts at one.
        if (newCapacity == 0) {
          // avoid running into a spin
          newCapacity = 1;
        }
        while (newCapacity < pMinCapacity)
          newCapacity *= 2;
      } else {
        // A negative increment would never reach pMinCapacity and would loop forever.
        while (newCapacity < pMinCapacity)
          newCapacity += mCapacityIncrement;
      }
      short[] newa = new short[newCapacity];
      System.arraycopy(mElementData, 0, newa, 0, mElementCount);
      mElementData = newa;
    }
  }

  public final synchronized void setSize(int pNewSize) {
    ensureCapacity(pNewSize);

    // zero out the new elements
    if (pNewSize > mElementCount) {
      // Slots beyond the count may hold stale values from earlier removals, so growth must clear
      // them.
      for (int i = mElementCount; i < pNewSize; i++)
        mElementData[i] = 0;
    }
    // Shrinking leaves the old values in the array; they are cleared on the next growth.
    mElementCount = pNewSize;
  }

  public final int capacity() {
    return mElementData.length;
  }
    
  public final int size() {
    return mElementCount;
  }

  public final boolean isEmpty() {
    return mElementCount == 0;
  }

  /**
   * An enumeration for the shorts.
   */
  public final synchronized ShortEnumeration elements() {
    class ShortEnumerationImpl implements ShortEnumeration {
      
      public static final String CLASS_VERSION=
        "$Id: //product/DAS/version/11.1/Java/atg/core/util/ShortVector.java#2 $$Change: 878943 $";
        
      short[] mData;
      int mSize;
      int mIndex = 0;

      public ShortEnumerationImpl(short[] pData, int pSize) {
        mData = pData;
        mSize = pSize;
      }

      public boolean hasMoreElements() {
        return mIndex < mSize;
      }

      public Object nextElement() {
        return next();
      }
  
      public short next() {
        if (mIndex >= mSize)
          throw new NoSuchElementException();
        return mData[mIndex++];
      }
    } // ShortEnumerationImpl
    
    // The enumeration shares the live array and a size snapshot; later changes show through, and
    // growth or trimming detaches it.
    return new ShortEnumerationImpl(mElementData, mElementCount);
  }

  public final boolean contains(short pElem) {
    return indexOf(pElem) >= 0;
  }

  public final int indexOf(short pElem) {
    return indexOf(pElem, 0);
  }

  public final synchronized int indexOf(short pElem, int pIndex) {
    for (int i = pIndex ; i < mElementCount ; i++)
      if (mElementData[i] == pElem)
        return i;
    return -1;
  }

  public final synchronized int lastIndexOf(short pElem) {
    // On an empty vector this starts at -1 and returns -1 without reading.
    return lastIndexOf(pElem, mElementCount - 1);
  }

  /**
   * pIndex must be below the element count; a larger value reads stale slots or throws past
   * capacity.
   */
  public final synchronized int lastIndexOf(short pElem, int pIndex) {
    for (int i = pIndex ; i >= 0 ; i--)
      if (mElementData[i] == pElem)
        return i;
    return -1;
  }

  public final synchronized short elementAt(int pIndex) {
    if (pIndex >= 0 && pIndex < mElementCount)
      return mElementData[pIndex];
    else {
      if (pIndex < 0)
        throw new ArrayIndexOutOfBoundsException(pIndex + " < 0");
      throw new ArrayIndexOutOfBoundsException(pIndex + " >= " + mElementCount);
    }
  }

  public final synchronized short firstElement() {
    if (mElementCount == 0)
      throw new NoSuchElementException();
    return elementAt(0);
  }

  public final synchronized short lastElement() {
    if (mElementCount == 0)
      throw new NoSuchElementException();
    return elementAt(mElementCount - 1);
  }

  public final synchronized void setElementAt(short pElem, int pIndex) {
    if (pIndex >= 0 && pIndex < mElementCount)
      mElementData[pIndex] = pElem;
    else {
      if (pIndex < 0)
        throw new ArrayIndexOutOfBoundsException(pIndex + " < 0");
      throw new ArrayIndexOutOfBoundsException(pIndex + " >= " + mElementCount);
    }
  }

  public final synchronized void removeElementAt(int pIndex) {
    if (pIndex >= 0 && pIndex < mElementCount) {
      if (pIndex < mElementCount - 1) {
        // Shifts the tail left by one; the last slot keeps its stale value until it is
        // overwritten.
        System.arraycopy(mElementData, pIndex + 1, mElementData, pIndex,
                         mElementCount - pIndex - 1);
      }
      mElementCount--;
    } else {
      if (pIndex < 0)
        throw new ArrayIndexOutOfBoundsException(pIndex + " < 0");
      throw new ArrayIndexOutOfBoundsException(pIndex + " >= " + mElementCount);
    }
  }

  public final synchronized void insertElementAt(short pElem, int pIndex) {
    // pIndex may equal the count, which appends.
    if (pIndex >= 0 && pIndex <= mElementCount) {
      ensureCapacity(mElementCount + 1);

      if (pIndex < mElementCount)
        System.arraycopy(mElementData, pIndex, mElementData, pIndex + 1, mElementCount - pIndex);

      mElementData[pIndex] = pElem; // same as setElementAt(pElem, pIndex);
      mElementCount++;
    } else {
      /* don't assume index is non-negative.
       */
      if (pIndex < 0)
        throw new ArrayIndexOutOfBoundsException(pIndex + " < 0");
      throw new ArrayIndexOutOfBoundsException(pIndex + " >= " + mElementCount);
    }
  }

  public final synchronized void addElement(short pElem) {
    insertElementAt(pElem, mElementCount);
  }

  public final synchronized boolean removeElement(short pElem) {
    int ix = indexOf(pElem);
    if (ix >= 0) {
      removeElementAt(ix);
      return true;
    }
    return false;
  }

  public final synchronized void removeAllElements() {
    // Keeps the capacity and old contents; setSize zeroes them again on growth.
    mElementCount = 0;
  }

  public synchronized Object clone() {
    try {
      ShortVector v = (ShortVector) super.clone();
      // The clone gets its own array, trimmed to the element count, so it shares no storage.
      v.mElementData = new short[mElementCount];
      System.arraycopy(mElementData, 0, v.mElementData, 0, mElementCount);
      v.mCapacityIncrement = mCapacityIncrement;
      return v;
    } catch (CloneNotSupportedException e) {
      // this shouldn't happen, since we are Cloneable
      throw new InternalError();
    }
  }

  public final synchronized String toString() {
    StringBuffer buf = new StringBuffer("[");
    for (int i = 0; i < mElementCount; i++) {
      buf.append(mElementData[i]);
      if (i < mElementCount - 1)
        buf.append(", ");
    }
    buf.append("]");
    return buf.toString();
  }

}
