package atg.core.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Like <code>java.util.Enumeration</code>, but for elements of
 * byte type.
 *
 */

public interface ByteEnumeration
  extends Enumeration
{
  //------------------------------------
  /**
   * Class version string
   */

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/ByteEnumeration.java#2 $$Change: 878943 $";
  
  //------------------------------------
  /**
   * Returns the next element of this enumeration.
   *
   * @return the next element of this enumeration.
   * @exception java.util.NoSuchElementException if no more elements exist.
   */

  public byte next()
    throws NoSuchElementException;

} // ByteEnumeration
