package atg.servlet.jsp;

import atg.nucleus.GenericService;

import java.util.Dictionary;
import java.util.Enumeration;

/**
 * <p>The ContentBufferPool caches ContentBuffers to avoid
 * unnecessary object creations.
 */
public class ContentBufferPool extends GenericService
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/jsp/ContentBufferPool.java#2 $$Change: 878943 $";

  public static final int INITIAL_POOL_SIZE = 64;

  /**
   * <p>The pool maintains the permissible class that may be
   * placed in the pool and retrieved from the pool.
   */
  Class mContentBufferClass = null;
  
  /**
   * <p>This is the collections of all contentBuffers that are
   * available in the pool.
   **/
  ContentBuffer[] mContentBuffers = new ContentBuffer[INITIAL_POOL_SIZE];
  
  /**
   * <p>Keeps track of the number of contentBuffers created
   * by the pool.
   **/
  int mCreatedContentBufferCount = 0; 
  /**
   * <p>Keep track of the number of contentBuffers currently
   * available from the pool.
   */
  int mAvailableContentBufferCount = 0; 
  int mMaxContentBufferCount = 256;
  
  static final boolean kDebug = false;
  Dictionary mCheckedOutExceptionsDict;
  
  public ContentBufferPool()
  {
  }

  public ContentBufferPool(Class pContentBufferClass)
  {
    super();
    mContentBufferClass = pContentBufferClass;
  }

  public void setContentBufferClass(Class pContentBufferClass)
  {
    // Setting the same class again is a no-op even after instances exist; only a different class
    // is rejected.
    if (mContentBufferClass != pContentBufferClass) {
      if (mCreatedContentBufferCount > 0) {
        throw new RuntimeException("Cannot change the pool's class after instances have been created!");
      } else {
        mContentBufferClass = pContentBufferClass;  
      }      
    }
    
  }

  public Class getContentBufferClass()
  {
    return mContentBufferClass;
  }

  public int getCreatedContentBufferCount()
  {
    return mCreatedContentBufferCount;
  } 

  public int getAvailableContentBufferCount()
  {
    return mAvailableContentBufferCount;
  } 
  
  public void setMaxContentBufferCount(int pMaxContentBufferCount)
  {
    mMaxContentBufferCount = pMaxContentBufferCount;
  }

  public int getMaxContentBufferCount()
  {
    return mMaxContentBufferCount;
  }

//-------------------------------------
  /** 
   * <p>Check out an ContentBuffer from the pool.
   */
  public ContentBuffer checkOut()  throws
    InstantiationException, IllegalAccessException, ClassCastException 
  {
    ContentBuffer ret = checkOutAvailable();
    if (ret != null) {
      return ret;
    }

    // Pool is empty, so a fresh instance is created outside the lock; only the counter update
    // needs synchronizing.
    ret = (ContentBuffer) mContentBufferClass.newInstance();
    synchronized(this) {
      // Counts instances created, not pooled ones; setContentBufferClass refuses a class change
      // once this is above zero.
      mCreatedContentBufferCount++;
    } 
    return ret;
  }

//-------------------------------------
  synchronized ContentBuffer checkOutAvailable()
  {
    ContentBuffer ret;
    // The array is used as a stack: the top entry sits at index mAvailableContentBufferCount - 1.
    if (mAvailableContentBufferCount > 0)
    {
      // remove it from the pool and return it:      
      mAvailableContentBufferCount--;
      ret = mContentBuffers[mAvailableContentBufferCount];
      // Clears the vacated slot so the pool keeps no reference to a buffer that is checked out.
      mContentBuffers[mAvailableContentBufferCount] = null;
      return ret;
    }
    // Null tells checkOut to create a new instance.
    return null; // none available
  }

//-------------------------------------  
  public void dumpCheckedOutStackTraces()
  {
    // Checkout tracing is switched off by kDebug, so this message always prints first; the
    // dictionary is only walked if it was set.
    System.out.println("Debugging not enabled.");
    if (mCheckedOutExceptionsDict != null) {
      Enumeration enumExceptions = mCheckedOutExceptionsDict.elements();
      while (enumExceptions.hasMoreElements()) {
        Exception exceptionCur = (Exception) enumExceptions.nextElement();
        System.out.println("------------------------");
        System.out.println("Checkout at:");
        exceptionCur.printStackTrace(System.out);
        System.out.println("\n\n");
      }
    }
  }

//-------------------------------------
  public synchronized void checkIn(ContentBuffer pContentBuffer)
  {
    // When the pool is over its limit the buffer is dropped rather than stored.
    if (mAvailableContentBufferCount > mMaxContentBufferCount) {
      return; // let it GC
    }
    
    // The array is full, so it is reallocated before the store below.
    if (mAvailableContentBufferCount >= mContentBuffers.length) {
      
      // First see how much we can expand:
      int lenNew = mContentBuffers.length * 2;
      if (lenNew > mMaxContentBufferCount) {
        lenNew = mMaxContentBufferCount;
      }
      // Expand the array:
      ContentBuffer[] newa = new ContentBuffer[mContentBuffers.length * 2];
      System.arraycopy(mContentBuffers, 0, newa, 0, mContentBuffers.length);
      mContentBuffers = newa;
    }
    
    // Post-increment keeps the count equal to the number of filled slots.
    mContentBuffers[mAvailableContentBufferCount++] = pContentBuffer;
  }
}
