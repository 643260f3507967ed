package atg.core.util;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
 * Class for managing byte variables, growing as necessary.
 *
 * @see java.util.Vector
 */

public class ByteVector
  implements Cloneable, Serializable
{
  
  //-----------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/ByteVector.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Serialization version
   */
  static final long serialVersionUID = -2810860047095252876L;
  
  //-------------------------------------
  // Member variables
  //-------------------------------------

  /**
   * The amount by which the capacity of the vector is
   * automatically incremented when its size becomes
   * greater than its capacity.  If the capacity
   * increment is zero, the
   * capacity of the vector is doubled each time it
   * needs to grow.
   */
  protected int mCapacityIncrement;
  
  /**
   * The array buffer into which the components of the vector are
   * stored.  The capacity of the vector is the length of this array buffer.
   */
  protected byte[] mElementData;
  
  /**
   * The number of valid components in the vector.
   */
  protected int mElementCount;
  
  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Constructs an empty vector with the specified initial capacity and
   * capacity increment.
   *
   * @param pInitialCapacity the initial capacity of the vector
   * @param pCapacityIncrement the amount by which the capacity is
   *                        increased when the vector overflows
   */
   
  public ByteVector(int pInitialCapacity, int pCapacityIncrement)
  {
    // The new vector starts with zero elements, so every slot of the initial array is spare
    // capacity. A negative initial capacity fails here with NegativeArraySizeException.
    this(pCapacityIncrement, new byte[pInitialCapacity], 0);
  }
  
  /**
   * Constructs an empty vector with the specified initial capacity and
   * with its capacity increment equal to zero.
   *
   * @param pInitialCapacity the initial capacity of the vector
   */

  public ByteVector(int pInitialCapacity)
  {
    this(pInitialCapacity, 0);
  }
  
  /**
   * Constructs an empty vector so that its internal data array
   * has size <tt>4</tt> and its standard capacity increment is
   * zero.
   */
  public ByteVector()
  {
    this(4);
  }

  /**
   * The caller's array is adopted as the backing store without copying, and the count must not
   * exceed its length. Writes through either reference are shared until the vector grows.
   */
  ByteVector(int pCapacityIncrement,
		 byte[] pElementData,
		 int pElementCount)
  {
    mCapacityIncrement = pCapacityIncrement;
    mElementData = pElementData;
    mElementCount = pElementCount;
  }
  
  //-------------------------------------
  // Method Section
  //-------------------------------------
  
  /**
   * Copies the components of this vector into the specified array.
   * The item at index <tt>k</tt> in this vector is copied into
   *  component <tt>k</tt> of <tt>pArray</tt>.
   *
   * @param pArray the array into which the components get copied
   */
  
  public final synchronized void copyInto(byte[] pArray)
  {
    // Only the first mElementCount bytes are copied. The target must have at least size() slots,
    // or arraycopy throws IndexOutOfBoundsException.
    System.arraycopy(mElementData, 0, pArray, 0, mElementCount);
  }

  /**
   * Trims the capacity of this vector to be the vector's current
   * size. If the capacity of this vector is larger than its current
   * size, then the capacity is changed to equal the current size by
   * replacing its internal data array with a new array of the correct
   * size, allowing the discarded array to be garbage collected.
   */
  
  public final synchronized void trimToSize()
  {
    // Even an empty vector is trimmed, to a zero-length array. ensureCapacity later restarts
    // growth from one slot in that case.
    if (mElementData.length != mElementCount) {
      byte[] newa = new byte[mElementCount];
      System.arraycopy(mElementData, 0, newa, 0, mElementCount);
      mElementData = newa;
    }
  }

  /**
   * Increases the capacity of this vector if necessary, to ensure
   *  that it can hold at least the number of components
   * specified by the minimum capacity argument.
   *
   * @param pMinCapacity the desired minimum capacity
   */

  public final synchronized void ensureCapacity(int pMinCapacity)
  {
    if (mElementData.length < pMinCapacity) {
      int newCapacity = mElementData.length;
      if (mCapacityIncrement == 0) {
	// Doubling zero would loop forever, so an empty buffer is first given one slot. For example, a
	// length of 0 and a minimum of 5 gives 1, 2, 4, 8.
	if (newCapacity == 0) newCapacity = 1;

	while (newCapacity < pMinCapacity)
	  newCapacity *= 2;
      } 
      else {
	// With an increment of 3, a length of 4 and a minimum of 9, this yields 7 and then 10. A
	// negative increment never reaches the minimum, so this loop never ends.
	while (newCapacity < pMinCapacity) {
	  newCapacity += mCapacityIncrement;
	}
      }
      
      byte[] newa = new byte[newCapacity];
      System.arraycopy(mElementData, 0, newa, 0, mElementCount);
      mElementData = newa;
    }
  }
  
  
  //-------------------------------------------
  /**
   * Sets the size of this vector.
   * If the new size is greater than the previous it is padded
   * with <tt>0</tt>.
   *
   * @param pNewSize the new size of this vector
   *
   */
  
  public final synchronized void setSize(int pNewSize)
  {
    ensureCapacity(pNewSize);
    if (pNewSize > mElementCount) {
      for (int i = mElementCount; i < pNewSize; i++) {
	// Shrinking leaves stale bytes beyond the count, so any regrown region is zeroed here to keep
	// the padding promise.
	mElementData[i] = 0;
      }
    }
    mElementCount = pNewSize;
  }
  //-------------------------------------------
  
  /**
   * Returns the current capacity of this vector.
   */
  public final int capacity()
  {
    return mElementData.length;
  }
  
  /**
   * Returns the number of components in this vector.
   */
  
  public final int size()
  {
    return mElementCount;
  }
  
  /**
   * Tests if this vector has any components.
   */

  
  public final boolean isEmpty()
  {
    return (mElementCount == 0);
  }
  
  /**
   * Returns an enumeration of the components of this vector. The
   * returned <tt>Enumeration</tt> object will generate all
   * components of the vector. The first element generated is the
   * item at index <tt>0</tt>, then the item at index <tt>1</tt>, and
   * so on.
   *
   * @see     java.util.Enumeration
   * @see     atg.core.util.ByteEnumeration
   */
  
  public final synchronized ByteEnumeration elements()
  {
    class ByteEnumerationImpl
      implements ByteEnumeration
    {
      public static final String CLASS_VERSION =
	"$Id: //product/DAS/version/11.1/Java/atg/core/util/ByteVector.java#2 $$Change: 878943 $";
      
        /**
       * Array of data for the vector
       */
      byte[] mData;
      
      /**
       * Number of elements in the list
       */
      int mSize;
      
      /**
       * Index of current element
       */
      int mIndex = 0;
      
      /**
       * Constructor
       */
      public ByteEnumerationImpl(byte[] pData, int pSize)
      {
	mData = pData;
	mSize = pSize;
      }
      
      //-------------------------------------
      // ByteEnumeration Implementation
      //-------------------------------------
      
      /**
       * Return true if there are more elements in the enumeration
       */
      
      public boolean hasMoreElements()
      {
	return (mIndex < mSize);
      }
      
      /**
       * Return next element in the list as a Byte.
       */
      public Object nextElement()
      {
	// Each call boxes the byte into a new Byte object.
	return new Byte(next());
      }

      /**
       * Return next element in the list.
       */
      public byte next()
      {
	if (mIndex >= mSize) {
	  throw new NoSuchElementException();
	}
	return mData[mIndex++];
      }
    }
    // The enumeration shares the current array and captures the current count. Later growth is not
    // seen by it, while in-place writes and shifts are, and none of its methods lock this vector.
    return new ByteEnumerationImpl(mElementData, mElementCount);
  }
  
  /**
   * Tests if the specified value is a component in this vector.
   *
   * @param pElem a value.
   */
  
  public final boolean contains(byte pElem)
  {
    return indexOf(pElem) >= 0;
  }
  
  /**
   * Returns the index of the first occurrence of the specified
   * value in this vector, or -1 if the value is not found.
   *
   * @param     pElem   the desired component.
   */
  public final int indexOf(byte pElem)
  {
    return indexOf(pElem, 0);
  }
  
  /**
   * Returns the index of the first occurrence of the specified
   * value in this vector, starting the search at the specified
   * <tt>pIndex</tt>, or -1 if the value is not found.
   *
   * @param     pElem   the desired component.
   * @param     pIndex    the index to start searching from.
   */
  public final synchronized int indexOf(byte pElem, int pIndex)
  {
    // A negative start index throws ArrayIndexOutOfBoundsException from the array access.
    for (int i = pIndex ; i < mElementCount ; i++) {
      if (mElementData[i] == pElem) {
	return i;
      }
    }
    return -1;
  }
  
  /**
   * Returns the index of the last occurrence of the specified
   * value in this vector, or -1 if the value is not found.
   *
   * @param     pElem   the desired component.
   */

  public final synchronized int lastIndexOf(byte pElem)
  {
    // On an empty vector this starts at -1, so -1 is returned without any array access.
    return lastIndexOf(pElem, mElementCount-1);
  }
  
  /**
   * Returns the index of the last occurrence of the specified
   * value in this vector, searching backwards from the specified
   * <tt>pIndex</tt>, or -1 if the value is not found.
   *
   * @param     pElem   the desired component.
   * @param     pIndex    the index to start searching from.
   */
  
  public final synchronized int lastIndexOf(byte pElem, int pIndex)
  {
    // No upper bound check is made against the count. An index at or above size() may read stale
    // slots, or throw past capacity.
    for (int i = pIndex ; i >= 0 ; i--) {
      if (mElementData[i] == pElem) {
	return i;
      }
    }
    return -1;
  }
  
  /**
   * Returns the component at the specified index.
   *
   * @param     pIndex an index into this vector.
   */
  
  public final synchronized byte elementAt(int pIndex)
  {
    if (pIndex >= 0 && pIndex < mElementCount) {
      return mElementData[pIndex];
    }
    if (pIndex < 0)
      throw new ArrayIndexOutOfBoundsException(pIndex + " < 0");
    throw new ArrayIndexOutOfBoundsException(pIndex + " >= " +
						mElementCount);
  }
  
  /**
   * Returns the first component of this vector.
   */
  
  public final synchronized byte firstElement()
  {
    if (mElementCount == 0) {
      throw new NoSuchElementException();
    }
    return elementAt(0);
  }
  
  /**
   * Returns the last component of the vector.
   */
  
  public final synchronized byte lastElement()
  {
    if (mElementCount == 0) {
      throw new NoSuchElementException();
    }
    return elementAt(mElementCount - 1);
  }
  
  /**
   * Sets the component at the specified <tt>index</tt> of this
   * vector to be the specified value. The previous component at that
   * position is discarded.
   *
   * <p>The index must be a value greater than or equal to <tt>0</tt>
   * and less than the current size of the vector.
   *
   * @param     pElem what the component is to be set to.
   * @param     pIndex the specified index.
   */

  public final synchronized void setElementAt(byte pElem, int pIndex)
  {
    if (pIndex >= 0 && pIndex < mElementCount) {
      mElementData[pIndex] = pElem;
      return;
    }
    if (pIndex < 0)
      throw new ArrayIndexOutOfBoundsException(pIndex + " < 0");
    throw new ArrayIndexOutOfBoundsException(pIndex + " >= " +
						mElementCount);
  }
  
  /**
   * Deletes the component at the specified <tt>index</tt> of this
   * vector.  Each component in this vector with an index greater or
   * equal to the specified <tt>index</tt> is shifted downward to
   * have an index one smaller than the value it had previously.
   *
   * <p>The index must be a value greater than or equal to <tt>0</tt>
   * and less than the current size of the vector.
   *
   * @param      pIndex the index of the component to remove.
   */
  public final synchronized void removeElementAt(int pIndex)
  {
    if (pIndex >= 0 && pIndex < mElementCount) {
      // j is the number of elements after the removed one. Removing the last element needs no
      // shift.
      int j = mElementCount - pIndex - 1;
      if (j > 0) {
	System.arraycopy(mElementData, pIndex + 1, mElementData,
			 pIndex, j);
      }
      mElementCount--;
      return;
    }
    if (pIndex < 0)
      throw new ArrayIndexOutOfBoundsException(pIndex + " < 0");
    throw new ArrayIndexOutOfBoundsException(pIndex + " >= " +
						mElementCount);
  }
  
  /**
   * Inserts the specified value as a component in this vector at
   * the specified <tt>index</tt>. Each component in this vector with
   * an index greater or equal to the specified <tt>index</tt> is
   * shifted upward to have an index one greater than the value it had
   * previously.
   *
   * <p>The index must be a value greater than or equal to <tt>0</tt>
   * and less than or equal to the current size of the vector.
   *
   * @param     pElem the component to insert.
   * @param     pIndex where to insert the new component.
   */

  public final synchronized void insertElementAt(byte pElem, int pIndex)
  {
    // pIndex may equal the count, which appends at the end.
    if (pIndex >= 0 && pIndex <= mElementCount) {
      // Capacity must be ensured before shifting, because the copy writes one slot past the
      // current last element.
      ensureCapacity(mElementCount + 1);
      int j = mElementCount-pIndex;
      if (j > 0) {
	// arraycopy handles overlapping ranges as if through a temporary copy, so shifting upward
	// within the same array does not corrupt elements.
	System.arraycopy(mElementData, pIndex, mElementData,
			 pIndex + 1, j);
      }
      mElementData[pIndex] = pElem;
      mElementCount++;
      return;
    }
    if (pIndex < 0)
      throw new ArrayIndexOutOfBoundsException(pIndex + " < 0");
    throw new ArrayIndexOutOfBoundsException(pIndex + " >= " +
						mElementCount);
  }
  
  /**
   * Adds the specified component to the end of this vector,
   * increasing its size by one. The capacity of this vector is
   * increased if its size becomes greater than its capacity.
   *
   * @param     pElem the component to be added.
   */
  public final synchronized void addElement(byte pElem)
  {
    insertElementAt(pElem, mElementCount);
  }
  
  /**
   * Removes the first occurrence of the argument from this vector.
   * If the value is found in this vector, each component in the
   * vector with an index greater or equal to the value's index is
   * shifted downward to have an index one smaller than the value it
   * had previously.
   *
   * @param     pElem   the component to be removed.
   */
  
  public final synchronized boolean removeElement(byte pElem)
  {
    int ix = indexOf(pElem);
    if (ix >= 0) {
      removeElementAt(ix);
      return true;
    }
    return false;
  }
  
  /**
   * Removes all components from this vector and sets its size to zero.
   */
  
  public final synchronized void removeAllElements()
  {
    // The array and its capacity are kept. Old bytes remain in it until they are overwritten or
    // zeroed by setSize.
    mElementCount = 0;
  }
  
  /**
   * Returns a clone of this vector. The copy will contain a
   * reference to a clone of the internal data array, not a reference
   * to the original internal data array of this <tt>Vector</tt>
   * object.
   */
  public synchronized Object clone()
  {
    try { 
      ByteVector v = (ByteVector)super.clone();
      // The clone's array is trimmed to the element count and shares no storage with the original.
      v.mElementData = new byte[mElementCount];
      System.arraycopy(mElementData, 0, v.mElementData, 0, mElementCount);
      v.mCapacityIncrement = mCapacityIncrement;
      return v;
    } 
    catch (CloneNotSupportedException e) { 
      // this shouldn't happen, since we are Cloneable
      throw new InternalError();
    }
  }
  
  /**
   * Returns a string representation of this vector.
   */

  public final synchronized String toString()
  {
    StringBuffer buf = new StringBuffer("[");
    for (int i = 0; i < mElementCount; i++) {
      // Bytes print as signed decimals, so 0xFF appears as -1, as in "[1, -1]".
      buf.append(mElementData[i]);
      if (i < mElementCount-1)
	buf.append(", ");
    }
    buf.append("]");
    return buf.toString();
    
  }
  
}
