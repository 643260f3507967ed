package atg.core.util;

/**
 * Pool of reusable ByteStrings. These objects are incompletely initialized
 * by the pool and must be initialized by the caller.
 *
 */

public class ByteStringPool
  extends SingleThreadObjectPool
{
  //-------------------------------------
  // Static variables
  //-------------------------------------
  /**
   * Class version string
   */
    
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/ByteStringPool.java#2 $$Change: 878943 $";

  /**
   * Pool Factory that creates ByteStrings
   */
  static SingleThreadObjectPoolFactory sFactory =
    new SingleThreadObjectPoolFactory() {
      public static final String CLASS_VERSION =
	"$Id: //product/DAS/version/11.1/Java/atg/core/util/ByteStringPool.java#2 $$Change: 878943 $";
      
      // Pooled objects come back empty. Callers must call setValue before using one.
      public Object createObject() {
	return new ByteString();
      }
    };

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Constructor
   */

  public ByteStringPool()
  {
    super(sFactory);
  }
  
  //-------------------------------------
  // Methods
  //-------------------------------------

  public ByteString getByteString()
  {
    return (ByteString)getObject();
  }
  
  //-------------------------------------------
  /**
   * Resets pool. Clears the values of all allocated ByteStrings,
   *  then marks all objects as available.
   */
  
  public void resetPool()
  {
    // Only the first mNumAlloced slots were handed out. Nulling their arrays lets the borrowed
    // byte buffers be collected and keeps stale data from leaking to the next user.
    for (int i = 0; i < mNumAlloced; i++) {
      ((ByteString)mObjects[i]).setValue(null,0,0);
    }
    
    // Values are cleared before the superclass marks the objects free, so no object is handed out
    // again still holding its old array.
    super.resetPool();
  }

} // ByteStringPool
