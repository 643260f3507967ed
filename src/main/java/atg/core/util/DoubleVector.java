package atg.core.util;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
 * <pre>
 * A vector object that stores double values directly rather than 
 * wrapping them as Doubles.
 * </pre>
 *
 */
public class DoubleVector implements Cloneable, Serializable {

  //--------------------------------------------------
  // Constants
  //--------------------------------------------------
  static final long serialVersionUID = -6785213366829787107L;

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/DoubleVector.java#2 $$Change: 878943 $";

  //--------------------------------------------------
  // Member variables
  //--------------------------------------------------
  protected int mCapacityIncrement;
  /**
   * Only slots 0 to mElementCount-1 hold elements. Slots beyond that are spare capacity.
   */
  protected double mElementData[];
  protected int mElementCount;
  //--------------------------------------------------
  // Constructors and Initializers
  //--------------------------------------------------

  public DoubleVector(int pInitialCapacity, int pCapacityIncrement) {
    // An increment of 0 selects doubling growth in ensureCapacity().
    this(pCapacityIncrement, new double[pInitialCapacity], 0);
  }

  public DoubleVector(int pInitialCapacity) {
    this(pInitialCapacity, 0);
  }

  public DoubleVector() {
    // The default starts with 4 slots and doubling growth.
    this(4);
  }

  /**
   * This constructor, if not public explicitly, is more efficient
   * than the standard constructors -- it does not do the allocation
   * and initialization of the double array, it just stores them in the
   * object as-is.
   * It is unsafe to use this ctor from outside this class, as it could
   * easily corrupt a DoubleVector.
   */
  DoubleVector(int pCapacityIncrement, double[] pElementData, int pElementCount) {
    // The array is stored without copying, and the count must not exceed its length.
    this.mCapacityIncrement = pCapacityIncrement;
    this.mElementData = pElementData;
    this.mElementCount = pElementCount;
  }
	
  //--------------------------------------------------
  // Methods
  //--------------------------------------------------

  /**
   * Puts the elements of this vector into the specified array.
   */
  public final synchronized void copyInto(double[] pArray) {
    // pArray must hold at least size() elements, or System.arraycopy throws.
    System.arraycopy(mElementData, 0, pArray, 0, mElementCount);
  }

  /**
   * Removes any extra capacity (space allocated for future but unused
   * elements).
   */
  public final synchronized void trimToSize() {
    if (mElementData.length != mElementCount) {
      double newa[] = new double[mElementCount];
      System.arraycopy(mElementData, 0, newa, 0, mElementCount);
      mElementData = newa;
    }
  }
	
  /**
   * Increases the capacity of this vector to accommodate pMinCapacity
   * elements.  Note that increment will only really be honored if it
   * is non-zero, and then it will increase the capacity
   * incrementally.
   */
  public final synchronized void ensureCapacity(int pMinCapacity) {
    if (mElementData.length < pMinCapacity) {
      int newCapacity = mElementData.length;
      if (mCapacityIncrement == 0) {
        // Exponential sizing
        if (newCapacity == 0) {
          // A zero-length array would stay at zero forever when doubled.
          newCapacity = 1;
        }   
        while (newCapacity < pMinCapacity) {
          // Doubles until the request fits. For example, growing from 4 to fit 9 goes 4, 8, 16.
          newCapacity *= 2;
        }	
      } else {
        // Linear sizing
        while (newCapacity < pMinCapacity) {
          // Adds the fixed increment until the request fits. With an increment of 3, growing from
          // 4 to fit 9 goes 4, 7, 10.
          newCapacity += mCapacityIncrement;
        }
      }
      double newa[] = new double[newCapacity];
      System.arraycopy(mElementData, 0, newa, 0, mElementCount);
      mElementData = newa;
    }
  }	 

  /**
   * Sets the size of this vector. If the new size is greater than
   * the current size, new zero items are added to the end of
   * the vector. If the new size is less than the current size, all
   * components at index pNewSize and greater are discarded.
   */
  public final synchronized void setSize(int pNewSize) {
    // Shrinking keeps the capacity, and discarded slots keep their old values until overwritten.
    ensureCapacity(pNewSize);
    if (pNewSize > mElementCount) {
      for (int i = mElementCount; i < pNewSize; ++i) {
        // Zeroing is needed because a slot may hold a stale value from an earlier, larger size.
        mElementData[i] = 0.0;
      }
    }	
    mElementCount = pNewSize;
  }

  /**
   * Returns the current capacity of this vector.
   */
  public final int capacity() {
    return mElementData.length;
  }

  /**
   * Returns the number of components in this vector.
   */
  public final int size() {
    return mElementCount;
  }

  /**
   * Returns true if this vector contains no components.
   */
  public final boolean isEmpty() {
    return mElementCount == 0;
  }	

  /**
   * Returns an enumeration of the components of this vector that permits
   * faster, more efficient access than the standard JDK one.
   *
   * @see DoubleEnumeration
   */
  public final synchronized DoubleEnumeration elements() {

    // The enumeration reads the array and count as they were when elements() was called. Later
    // writes to existing slots show through, but later growth or added elements do not.
    class DoubleEnumerationImpl implements DoubleEnumeration {
      public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/DoubleVector.java#2 $$Change: 878943 $";
      double[] mData;
      int mSize;
      int mIndex = 0;

      public DoubleEnumerationImpl(double[] pData, int pSize) {
        this.mData = pData;
        this.mSize = pSize;
      }
	
      public boolean hasMoreElements() {
        return mIndex < mSize;
      }

      public Object nextElement() {
        return new Double(next());
      }

      public double next() {
        if (mIndex >= mSize) {
          throw new NoSuchElementException();	
        }
        return mData[mIndex++];
      }
    }	

    return new DoubleEnumerationImpl(mElementData, mElementCount);
  }

  /**
   * Returns true if this vector contains pElem.
   */
  public final boolean contains(double pElem) {
    return indexOf(pElem) >= 0;
  }

  /**
   * Searches for the first occurence of pElem.
   */
  public final int indexOf(double pElem) {
    return indexOf(pElem, 0);
  }

  /**
   * Searches for the first occurrence of pElem, starting at pIndex.
   */
  public final synchronized int indexOf(double pElem, int pIndex) {

    for (int i = pIndex ; i < mElementCount; ++i) {
      // Compared with ==, so NaN is never found and 0.0 matches -0.0.
      if (mElementData[i] == pElem) {
	        return i;
      }
    }

    return -1;
  }	

  /**
   * Returns the index of the last occurrence of pElem.
   */
  public final synchronized int lastIndexOf(double pElem) {
    // On an empty vector this starts at -1 and returns -1.
    return lastIndexOf(pElem, mElementCount-1);
  }

  /**
   * Searches backwards for pElem, starting at pIndex.
   */
  public final synchronized int lastIndexOf(double pElem, int pIndex) {
    // pIndex is not checked against the size, so a value past the elements may read spare slots or
    // throw.
    for (int i = pIndex; i >= 0; --i) {
      if (mElementData[i] == pElem) {
	        return i;
      }
    }

    return -1;
  }	

  /**
   * Returns the component at pIndex.
   *
   * @throws ArrayIndexOutOfBoundsException
   */
  public final synchronized double elementAt(int pIndex) {
    if (pIndex >= 0 && pIndex < mElementCount) {
      return mElementData[pIndex];
    } else if (pIndex < 0) {
      throw new ArrayIndexOutOfBoundsException(pIndex + " < 0");
    } else {
      // Negative and too-large indexes are reported separately, with the current size in the
      // message.
      throw new ArrayIndexOutOfBoundsException(pIndex + " >= " + mElementCount);
    }
  }
	
  /**
   * Returns the first component of this vector.
   *
   * @throws NoSuchElementException
   */	
  public final synchronized double firstElement() {
    if (mElementCount == 0) {
      throw new NoSuchElementException();
    }
    return elementAt(0);
  }

  /**
   * Returns the last component of this vector.
   * @throws NoSuchElementException
   */
  public final synchronized double lastElement() {
    if (mElementCount == 0) {
      throw new NoSuchElementException();
    }
    return elementAt(mElementCount-1);
  }

  /**
   * Sets the component at pIndex to pElem.
   *
   * @throws ArrayIndexOutOfBoundsException
   */
  public final synchronized void setElementAt(double pElem, int pIndex) {
    if (pIndex >= 0 && pIndex < mElementCount) {
      mElementData[pIndex] = pElem;
    } else if (pIndex < 0) {
      throw new ArrayIndexOutOfBoundsException(pIndex + " < 0");
    } else {
      throw new ArrayIndexOutOfBoundsException(pIndex + " >= " + mElementCount);
    }
  }

  /**
   * Deletes the pElem at pIndex.
   */
  public final synchronized void removeElementAt(int pIndex) {
    if (pIndex >= 0 && pIndex < mElementCount) {
      if (pIndex < mElementCount-1) {
	        // Shifts the tail left by one. Removing the last element needs no copy.
	        System.arraycopy(mElementData, pIndex+1, mElementData, pIndex,
			                     mElementCount-pIndex-1);
      }
      --mElementCount;
    } else if (pIndex < 0) {
      throw new ArrayIndexOutOfBoundsException(pIndex + " < 0");
    } else {
      throw new ArrayIndexOutOfBoundsException(pIndex + " >= " + mElementCount);
    }
  }

  /**
   * Inserts pElem at pIndex.
   *
   * @throws ArrayIndexOutOfBoundsException
   */
  public final synchronized void insertElementAt(double pElem, int pIndex) {
    if (pIndex >= 0 && pIndex <= mElementCount) {
      // Grows before shifting, so the index pIndex+1 used by the shift is within the array.
      ensureCapacity(mElementCount+1);

      if (pIndex < mElementCount) {
	        System.arraycopy(mElementData, pIndex, mElementData, pIndex+1,
			                     mElementCount-pIndex);
      }	
      mElementData[pIndex] = pElem;
      ++mElementCount;
    } else if (pIndex < 0) {
      throw new ArrayIndexOutOfBoundsException(pIndex + " < 0");
    } else {
      // Also reached for pIndex > size; the message says >= even though pIndex == size is allowed.
      throw new ArrayIndexOutOfBoundsException(pIndex + " >= " + mElementCount);
    }
  }

  /**
   * Adds pElem to the end of this vector.
   */
  public final synchronized void addElement(double pElem) {
    // Appending is an insert at index size, which never shifts anything.
    insertElementAt(pElem, mElementCount);
  }

  /**
   * Deletes the pElem.
   */
  public final synchronized boolean removeElement(double pElem) {
    int ix = indexOf(pElem);
    if (ix >= 0) {
      removeElementAt(ix);
      return true;
    }
    return false;
  }

  /**
   * Removes all components from this vector.
   */
  public final synchronized void removeAllElements() {
    // Capacity and old values are kept. Only the count resets.
    mElementCount = 0;
  }

  /**
   * Returns a clone of this vector.
   */
  public synchronized Object clone() {
    try { 
      // We can take advantage of Object.clone and replace array
      DoubleVector v = (DoubleVector) super.clone();
      // The clone's array is trimmed to the element count, so its capacity equals its size, and
      // later growth in either vector does not affect the other.
      v.mElementData = new double[mElementCount];
      System.arraycopy(mElementData, 0, v.mElementData, 0, mElementCount);
      v.mCapacityIncrement = mCapacityIncrement;
      return v;
    } catch (CloneNotSupportedException e) {
      // this shouldn't happen, since we are Cloneable
      throw new InternalError();
    }
  }
	
  /**
   * Returns the string representation of the vector.
   */
  public final synchronized String toString() {
    StringBuffer buf = new StringBuffer("[");
    for (int i = 0; i < mElementCount; ++i) {
      buf.append(mElementData[i]);
      if (i < mElementCount-1) {
        buf.append(", ");
      }
    }
    buf.append("]");
    return buf.toString();
  }

}
