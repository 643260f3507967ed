package atg.core.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Implementation of Enumeration that allows the iteration of just one item.
 *
 *
 */

public class SingleEnumeration
implements Enumeration
{
  /**
   * Class version string
   **/

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/SingleEnumeration.java#2 $$Change: 878943 $";
    /**
     * The single item to be iterated over.
     **/

  Object mSingleObject;
    /**
     * If true, then the iterated item has already been returned from a
     * call to nextElement().
     **/

  boolean isTaken;

  /**
   * Constructs the single Enumeration containing a single object to be
   * iterated over.
   **/
  public SingleEnumeration(Object pSingleObject) {
    mSingleObject = pSingleObject;
    // A null object is still returned once; hasMoreElements reports on the flag, not on the value.
    isTaken = false;
  }

  /**
   * Returns true if the single object has not yet been retrieved from a call to nextElement().
   **/
  public boolean hasMoreElements() {
    return !isTaken;
  }

  /**
   * Returns the single object on the first call and then throws NoSuchElementException
   * on every other call.
   **/
  public Object nextElement() throws NoSuchElementException {
    // Exactly one element, even if it is null.
    if (isTaken) throw new NoSuchElementException();
    isTaken = true;
    return mSingleObject;
  }
}
