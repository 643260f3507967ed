/*
 * Checked exception that ObjectPool methods declare when creating or destroying pooled objects
 * fails; subclasses throw it from createPooledObject and destroyPooledObject, with or without a
 * description.
 */
package atg.core.util;

public class ObjectPoolException extends Exception
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/ObjectPoolException.java#2 $$Change: 878943 $";

  //-----------------------------------------------------------------------------
  // Basic Methods
  //-----------------------------------------------------------------------------

  public ObjectPoolException ()
  {
    super ();
  }

  //-----------------------------------------------------------------------------

  public ObjectPoolException (String pDescription)
  {
    super (pDescription);
  }

  //-----------------------------------------------------------------------------
}
