package atg.core.util;

/**
 * This Interface is implemented by non-synchronized ObjectPool Factories.
 *
 * @see SingleThreadObjectPool
 **/

public interface SingleThreadObjectPoolFactory
{
  //-------------------------------------
  /** Class Version String.
   **/
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/SingleThreadObjectPoolFactory.java#2 $$Change: 878943 $";

  /**
   * Called by an ObjectPool when a new Object is needed.
   **/
  public Object createObject();

}
