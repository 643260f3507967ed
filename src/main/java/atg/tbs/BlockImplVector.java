package atg.tbs;

/**
 * Instances of the BlockImplVector class have the same basic behavior
 * as java.util.Vector, but hold <em>BlockImpl</em> objects directly
 * and expose the underlying array.  Callers that read the array
 * through <em>getElements</em> and <em>getCount</em> must
 * synchronize themselves.
 */
class BlockImplVector
{
  /**
   * This version string describes the specific version of this file.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/tbs/BlockImplVector.java#2 $$Change: 878943 $";

  /**
   * This is the objects vector.
   */
  BlockImpl[] mElements;
  
  /**
   * This is the count of elements in the vector (not the size).
   */
  int mCount;

  /**
   * When the size of this vector increases, the original array is
   * kept so it can be restored when the vector is cleared.
   */
  BlockImpl[] mOldElements;
  
  //-------------------------------------
  /**
   * Constructor of the BlockImplVector class.
   *
   * @param pCapacity the initial size of the vector.
   */
  public BlockImplVector(int pCapacity) {
    // A capacity of zero would keep the array at length zero when doubled, so addElement needs a
    // capacity of at least one.
    mElements = new BlockImpl[pCapacity];
    mCount = 0;
    mOldElements = null;
  }
  
  /**
   * Return the elements array so it can be directly accessed.
   * The <em>getCount</em> method returns the number of valid
   * elements in this array.
   *
   * @return an array of <em>BlockImpl</em> objects
   */
  public BlockImpl[] getElements() {
    return (mElements);
  }

  /**
   * Return the count of valid elements in the <em>BlockImpl</em> array.
   *
   * @return the number of valid elements in the array
   */
  public int getCount() {
    return (mCount);
  }

  //-------------------------------------
  /**
   * Adds the passed <em>BlockImpl</em> to the vector.  If the vector
   * is full, the size gets doubled and the elements are copied
   * into this new vector.
   *
   * @param pElement the <em>BlockImpl</em> to insert
   */
  public synchronized void addElement(BlockImpl pElement) {
    // Full arrays double: with capacity 4, the fifth add grows the array to 8 and copies the 4
    // entries.
    if (mCount >= mElements.length) {
      BlockImpl[] tmp = new BlockImpl[mElements.length * 2];
      System.arraycopy(mElements, 0, tmp, 0, mCount);
      // Only the first, original array is kept, so after several growths clear restores the
      // initial size rather than an intermediate one.
      if (mOldElements == null) {
        mOldElements = mElements;
      }
      mElements = tmp;
    }
    mElements[mCount++] = pElement;
  }
  
  /**
   * This removes the element at the passed index.  All elements
   * after the passed index are moved up one position.  mCount is
   * decremented.
   *
   * @param pIndex the index of the element
   */
  public synchronized void removeElementAt(int pIndex) {
    // The slot is cleared before the shift so that removing the last element still leaves no stale
    // reference.
    mElements[pIndex] = null;
    // Later elements move down one place, keeping order, so index 0 is always the oldest entry
    // that remains.
    if (pIndex < mCount - 1) {
      System.arraycopy(mElements, pIndex + 1, 
                       mElements, pIndex, mCount - pIndex - 1);
    }
    mCount--;
  }
  
  /**
   * Removes the passed object and copies all elements after it
   * into the passed element's index.  mCount is decremented.
   * Since equality is object equality, the passed object must
   * be exactly in the array for this to work.
   *
   * @param pElement the element to be removed from the array
   */
  public synchronized void removeElement(BlockImpl pElement) {
    // Matching is by reference; if the element is absent, nothing changes.
    int ix = findElement(pElement);
    if (ix >= 0) {
      removeElementAt(ix);
    }
  }
  
  /** 
   * Returns the index of the passed object.  If the object is not 
   * in the vector, this method returns -1.  
   * <em>Equals</em> is defined as object equality, so the passed
   * object must be exactly in the array for this to work.
   *
   * @param pElement the element to be found.
   * @return the index of the object or -1 if not found.
   */
  public synchronized int findElement(BlockImpl pElement) {
    for (int i = 0; i < mCount; i++) {
      if (mElements[i] == pElement) {
        return (i);
      }
    }
    return (-1);
  }
  
  //-------------------------------------
  /**
   * This is the reset method that is called when this vector
   * is returned back to the pool.
   */
  public void clear() {
    // Restoring the original array returns the vector to its first size when pooled; the stale
    // references past the count are not cleared.
    if (mOldElements != null) {
      mElements = mOldElements;
      mOldElements = null;
    }
    mCount = 0;
  }
  
}
