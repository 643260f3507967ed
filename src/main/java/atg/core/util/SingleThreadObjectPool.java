package atg.core.util;

/**
 * Pool of Objects that has no synchronization code and is therefore only
 * useful in situations where synchronization is not needed, i.e, within
 * the same thread.  Makes use of a SingleThreadObjectPoolFactory to create
 * the pooled Objects when new Objects are needed.
 */
public class SingleThreadObjectPool
{
  //-------------------------------------
  /** Class Version String.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/SingleThreadObjectPool.java#2 $$Change: 878943 $";

  //---------------------------------------
  // instance variables
  //---------------------------------------

  /**
   * Factory for creating objects
   **/
  SingleThreadObjectPoolFactory mFactory;
  /**
   * Objects in the Pool.
   **/
  Object[] mObjects = new Object[16];
  /**
   * number of objects in the pool
   **/
  int mSize;
  /**
   * number of allocated objects
   **/
  int mNumAlloced;

  //---------------------------------------
  // constructors
  //---------------------------------------

  /**
   * Creates a new ObjectPool with factory.
   */
  public SingleThreadObjectPool(SingleThreadObjectPoolFactory pFactory) 
  {
    mFactory = pFactory;
  }

  //---------------------------------------
  // pool methods
  //---------------------------------------

  /**
   * Gets a free object from the pool.  If none are available, a new one will be
   * created using the factory and kept in the pool.
   **/
  public Object getObject() 
  {
    // make sure there is at least one available
    if(mNumAlloced>=mSize) {
      // Grows by doubling from 16 when every slot is filled.
      if(mSize>=mObjects.length) {
        Object[] tmp = new Object[mObjects.length*2];
        System.arraycopy(mObjects, 0, tmp, 0, mObjects.length);
        mObjects = tmp;
      }
      // A new object is created only when all pooled objects are out, so the pool keeps every
      // object ever made.
      mObjects[mSize++] = mFactory.createObject();
    }
    // Objects are handed out in slot order, so after a reset the same instances come back in the
    // same order.
    return mObjects[mNumAlloced++];
  }

  /**
   * Resets the Pool so that all allocated objects are treated as freed.
   */
  public void resetPool()
  {
    // Objects are not cleared or checked; callers must reinitialize them, and any references still
    // held will alias reused objects.
    mNumAlloced = 0;
  }
}
