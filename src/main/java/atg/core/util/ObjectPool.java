/*
 * Keeps a bounded set of objects made by a subclass, split into two vectors: non-busy objects that
 * are free to hand out and busy objects that are checked out. getNonBusyObject moves an object
 * from the non-busy vector to the busy one, creating new objects up to mMaximumSize or waiting on
 * the pool's monitor when none can be made. setBusy(obj, false) gives an object back, and remove
 * drops it and passes it to destroyPooledObject. The constructor creates nothing, so the pool
 * stays empty until initialize or a first request fills it. Every method that reads or changes the
 * two vectors is synchronized on the pool, and wait/notifyAll use that same monitor.
 */
package atg.core.util;

import java.util.Vector;

public abstract class ObjectPool
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/ObjectPool.java#2 $$Change: 878943 $";

  //-----------------------------------------------------------------------------
  // Variables
  //-----------------------------------------------------------------------------

  protected int mMinimumSize;
  protected int mMaximumSize;
  /**
   * Counts every object createPooledObject has returned; it is never lowered when objects are
   * removed.
   */
  protected int mNumCreated;

  protected Vector mBusyObjects;
  protected Vector mNonBusyObjects;

  //-----------------------------------------------------------------------------
  // Basic Methods
  //-----------------------------------------------------------------------------

  /**
   * 
   * @param pMinimumSize The minimum number of objects to keep in the pool.
   * @param pMaximumSize The maximum number of objects to create.
   */
  public ObjectPool (int pMinimumSize, int pMaximumSize)
  {
    mMinimumSize = pMinimumSize;
    mMaximumSize = pMaximumSize;

    // Both vectors are sized to the maximum, since together they never hold more than mMaximumSize
    // objects.
    mBusyObjects = new Vector (mMaximumSize);
    mNonBusyObjects = new Vector (mMaximumSize);
  }

  //-----------------------------------------------------------------------------

  public void initialize () throws ObjectPoolException
  {
    ensureMinimum ();
  }

  //-----------------------------------------------------------------------------
  // subclasses create the pooled objects and may override their destruction
  //-----------------------------------------------------------------------------

  protected abstract Object createPooledObject () throws ObjectPoolException;
  protected void destroyPooledObject (Object pObject) throws ObjectPoolException
  {
    // nothing default, clean-up is a gc thing
  }

  //-----------------------------------------------------------------------------

  public synchronized int size ()
  {
    return (mBusyObjects.size () + mNonBusyObjects.size ());
  }

  //-----------------------------------------------------------------------------

  public synchronized int numBusy ()
  {
    return mBusyObjects.size ();
  }

  //-----------------------------------------------------------------------------

  public synchronized int numNonBusy ()
  {
    return mNonBusyObjects.size ();
  }

  //-----------------------------------------------------------------------------

  public synchronized void setBusy (Object pObject, boolean pBusy)
  {
    int ix;

    if (pBusy)
    {
      ix = mNonBusyObjects.indexOf (pObject);
      if (ix >= 0)
      {
        mNonBusyObjects.removeElementAt (ix);
        mBusyObjects.addElement (pObject);
      }
    }
    else
    {
      ix = mBusyObjects.indexOf (pObject);
      if (ix >= 0)
      {
        mBusyObjects.removeElementAt (ix);
        mNonBusyObjects.addElement (pObject);
      }

      // Wakes threads blocked in getNonBusyObject so they can take the returned object; it runs
      // even when pObject was not found in the busy vector.
      notifyAll ();
    }
  }

  //-----------------------------------------------------------------------------

  public synchronized boolean isBusy (Object pObject)
  {
    return (mBusyObjects.contains (pObject));
  }

  //-----------------------------------------------------------------------------

  public synchronized void remove (Object pObject) throws ObjectPoolException
  {
    int ix;

    ix = mBusyObjects.indexOf (pObject);
    if (ix >= 0)
    {
      mBusyObjects.removeElementAt (ix);
      destroyPooledObject (pObject);

      // Only a busy removal notifies, because it frees room under the maximum for a waiting
      // getNonBusyObject(true) to create a replacement.
      notifyAll ();
    }
    else
    {
      ix = mNonBusyObjects.indexOf (pObject);
      if (ix >= 0)
      {
        mNonBusyObjects.removeElementAt (ix);
        destroyPooledObject (pObject);
      }
    }
  }

  //-----------------------------------------------------------------------------

  public synchronized void removeAllObjects () throws ObjectPoolException
  {
    Object obj;

    while (size () > 0)
    {
      // Passing false never creates objects; if every remaining object is busy this waits until
      // one is returned, then moves it to busy so remove destroys it.
      obj = getNonBusyObject (false);
      remove (obj);
    }
  }

  //-----------------------------------------------------------------------------

  public synchronized boolean isNeeded (Object pObject) throws ObjectPoolException
  {
    // With minimum 2 and size 3, the object is removed and false tells the caller to drop it; with
    // size 2 nothing changes and true is returned.
    if (size () > mMinimumSize)
    {
      remove (pObject);
      ensureMinimum ();
      return (false);
    }
    else return (true);
  }

  //-----------------------------------------------------------------------------

  public synchronized Object getNonBusyObject (boolean pCreate) throws ObjectPoolException
  {
    int ix;
    Object obj;
    while (numNonBusy() <= 0)
    {
      if (pCreate)
      {
        ensureNonBusyObjects (1);
        // If the pool is already at its maximum, no object was created and the loop falls through
        // to wait for one to be returned.
        if (numNonBusy() > 0) break;
      }

      try
      {
        wait ();
      }
      catch (InterruptedException exc) {}
    }

    // Takes the last element, the cheapest to remove from a Vector, so the most recently returned
    // object is reused first.
    ix = numNonBusy() - 1;

    obj = mNonBusyObjects.elementAt (ix);
    mNonBusyObjects.removeElementAt (ix);
    mBusyObjects.addElement (obj);

    return (obj);
  }

  //-----------------------------------------------------------------------------

  public synchronized Object getNonBusyObject () throws ObjectPoolException
  {
    return (getNonBusyObject (true));
  }

  //-----------------------------------------------------------------------------

  public synchronized void ensureMinimum () throws ObjectPoolException
  {
    int nowSize = size ();
    // When the pool already holds the minimum or more this is zero or negative, and createObjects
    // then makes nothing.
    int numToCreate = mMinimumSize - nowSize;

    if (nowSize + numToCreate > mMaximumSize)
    {
      // Caps growth at the maximum: minimum 10, maximum 6, size 4 gives 10 - 4 = 6, cut to 6 - 4 =
      // 2.
      numToCreate = mMaximumSize - nowSize;
    }

    createObjects (numToCreate);
  }

  //-----------------------------------------------------------------------------

  public synchronized int ensureNonBusyObjects (int pNumNonBusy) throws ObjectPoolException
  {
    int nowSize = numNonBusy();
    int numToCreate = pNumNonBusy - nowSize;
    
    // The cap counts busy objects too: maximum 5 with 5 busy and 1 requested gives 0 to create.
    if (size () + numToCreate > mMaximumSize)
    {
      numToCreate = mMaximumSize - size ();
    }

    createObjects (numToCreate);

    return (numNonBusy());
  }

  //-----------------------------------------------------------------------------

  protected synchronized void createObjects (int pNumToCreate) throws ObjectPoolException
  {
    Object obj;

    while (pNumToCreate > 0)
    {
      obj = createPooledObject ();
      mNumCreated++;
      mNonBusyObjects.addElement (obj);

      pNumToCreate--;
    }

    // Wakes waiting threads so they can take the new objects.
    notifyAll ();
  }

  //-----------------------------------------------------------------------------
}
