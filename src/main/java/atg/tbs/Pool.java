package atg.tbs;

/**
 * The base class of the pools of reusable objects.  A subclass says how
 * an object is created and how it is cleared for re-use.  When the pool
 * is empty, <em>checkOut</em> creates a new batch of objects, so the pool
 * grows to the largest number of objects checked out at one time.
 */
abstract class Pool
{
  /** The number of objects created at a time when the pool is empty */
  int mBatchSize;

  /** The objects in the pool */
  Object[] mObjects;

  /** The number of objects in the pool */
  int mCount;

  //-------------------------------------
  /**
   * Construct an empty pool.  The subclass calls <em>initialize</em>
   * once its own settings are in place.
   *
   * @param pBatchSize the number of objects to create at a time when the
   *                   pool is empty
   */
  Pool(int pBatchSize) {
    // At least one, so fill always adds an object and checkOut never finds the pool still empty.
    mBatchSize = Math.max(1, pBatchSize);
    mObjects = new Object[mBatchSize];
  }

  /**
   * Fill the pool with its first batch of objects.
   */
  void initialize() {
    fill();
  }

  /**
   * Add a batch of newly created objects to the pool.
   */
  synchronized void fill() {
    ensureRoom(mCount + mBatchSize);
    for (int i = 0; i < mBatchSize; i++) {
      mObjects[mCount++] = createObject();
    }
  }

  /**
   * Called only under the pool's lock. Only the first mCount slots hold objects, so only they are
   * copied.
   */
  void ensureRoom(int pSize) {
    if (pSize > mObjects.length) {
      // Growing at least twofold keeps repeated check-ins from copying the array each time.
      Object[] tmp = new Object[Math.max(pSize, mObjects.length * 2)];
      System.arraycopy(mObjects, 0, tmp, 0, mCount);
      mObjects = tmp;
    }
  }

  //-------------------------------------
  /**
   * Take an object out of the pool, creating a batch if the pool is
   * empty.
   */
  public synchronized Object checkOut() {
    if (mCount == 0) {
      fill();
    }
    Object ret = mObjects[--mCount];
    // The pool drops its reference, so a checked-out object is held only by its user.
    mObjects[mCount] = null;
    return (ret);
  }

  /**
   * Clear an object and put it back into the pool.
   */
  public synchronized void checkIn(Object pObject) {
    // Cleared before it is stored, so checkOut always hands out a cleared object.
    clearObject(pObject);
    ensureRoom(mCount + 1);
    mObjects[mCount++] = pObject;
  }

  //-------------------------------------
  /**
   * Create a new object for the pool.
   */
  protected abstract Object createObject();

  /**
   * Clear an object that comes back into the pool.
   */
  protected abstract void clearObject(Object pObject);

}
