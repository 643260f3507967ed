package atg.core.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An object that implements the ShortEnumeration interface generates a
 * series of short values.  Successive calls to the
 * <code>next()</code> method return successive elements of the
 * series.
 *
 */

public interface ShortEnumeration extends Enumeration {

  /**
   * The class version string.
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/ShortEnumeration.java#2 $$Change: 878943 $";

  /**
   * Returns the next short value, treating the underlying collection
   * as a collection of shorts.
   *
   * @return the next element in this enumeration.
   * @exception NoSuchElementException
   *          iteration has no more elements.
   */
  short next()
    throws NoSuchElementException;
}
