package atg.service.perfmonitor;

import java.util.Vector;

/**
 *  This is a utility class used to maintain a pool of objects to reduce
 *  the number of object creations and deletions.
 */
public class PerformancePool 
{
  public static String CLASS_VERSION=
    "$Id: //product/DAS/version/11.1/Java/atg/service/perfmonitor/PerformancePool.java#2 $$Change: 878943 $";

  /**
   *  This is the initial size of the pool, which gets filled when the pool gets created.
   */
  int mInitialSize=0;

  /**
   *  The class of objects to create in the pool.
   */
  private Class mClass = null;

  /**
   *  The objects in the pool
   */
  private Vector mObjects = null;

  private boolean mEnabled = true;

  /**
   * If false, objects returned by getObject() are created
   * on demand and discarded when returned.
   **/
  public void setEnabled(boolean pEnabled)
  {
    mEnabled = pEnabled;
  }

  /**
   * If false, objects returned by getObject() are created
   * on demand and discarded when returned.
   **/
  public boolean isEnabled()
  {
    return mEnabled;
  }

  /**
   *  Constructor which create the class objects and fills the pool
   *  with the initial number of objects.  When the pool runs out of objects it will
   *  increase by 25%.
   */
  public PerformancePool(String pClassName, int pInitialSize)
    throws ClassNotFoundException 
  {
    mInitialSize = pInitialSize;
    mClass = Class.forName(pClassName);
    mObjects = new Vector(mInitialSize);
    // Objects whose creation fails are skipped, so the pool may start smaller than pInitialSize.
    for (int i = 0; i < mInitialSize; i++)
      try { mObjects.addElement(createObject()); }
      catch (InstantiationException ie){} 
      catch (IllegalAccessException iae){} 
  }
  
  public Object createObject()
    throws InstantiationException, IllegalAccessException 
  {
    // Requires a public no-argument constructor on the pooled class.
    return mClass.newInstance();
  }

  public boolean validateObjectType(Object pObject)
  {
    return mClass.isInstance(pObject);
  }

  /**
   *  This method will return an object from the pool.  If the pool becomes empty
   *  it will increase by 25%
   *  @return Object
   */
  public Object getObject()
  {
    Object object = null;
    if (!isEnabled())
    {
      // When disabled, a fresh object is created for each call and never pooled; if creation fails
      // the code falls through and still takes from the pool.
      try { return createObject(); }
      catch (InstantiationException ie){} 
      catch (IllegalAccessException iae){} 
    }
    try {
      synchronized(mObjects) {
        object = mObjects.elementAt(0);
        mObjects.removeElementAt(0);
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      // The pool was empty, so grow it by a quarter of the initial size, rounded; an initial size
      // of 2 gives round(0.5) = 1 and 10 gives 3.
      synchronized(mObjects) {
        // always grow by at least one object, even for very small pools
        long allocSize = Math.max(1L, Math.round(mInitialSize * 0.25));
        for (long i=0; i<allocSize; i++)
        {
          try { mObjects.addElement(createObject()); }
          catch (InstantiationException ie){} 
          catch (IllegalAccessException iae){} 
        }
        // If every creation in the refill failed, the pool is still empty and this throws
        // ArrayIndexOutOfBoundsException to the caller.
        object = mObjects.elementAt(0);
        mObjects.removeElementAt(0);
      }
    }
    return object;
  }

  /**
   *  This method will return and put the object back in the pool.  Before putting the object back
   *  in the pool is will reset the data values back to there default state (ex, string data will be null);
   */
  public void returnObject(Object pObject)
  {
    if (!isEnabled())
      return;

    // Objects of another class are silently dropped rather than pooled.
    if (validateObjectType(pObject))
    {
      if (pObject instanceof Resetable)
        ((Resetable)pObject).reset();
      // Unlike the removal in getObject(), this add runs outside the synchronized block.
      mObjects.addElement(pObject);
    }
  }
}
