package atg.server.snmp.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * an ArrayEnumeration returns a continuous series of elements from an Array.
 */

public final
class ArrayEnumeration
  implements Enumeration
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/util/ArrayEnumeration.java#1 $$Change: 875535 $";

  ////////////////////////////////////////////////////////////////////
  // constructors
  ////////////////////////////////////////////////////////////////////

  /**
   * creates a new ArrayEnumeration instance.
   *
   * @param pArray an <code>Object</code> value
   * @param pLast an <code>int</code> value
   */
  public
  ArrayEnumeration
    (Object[] pArray,
     int pLast)
  { data=pArray;
    // Elements are read from index 0 up to but not including pLast, so pLast may be smaller than
    // the array length; for example an array of 10 with pLast 4 yields elements 0 to 3.
    last=pLast;
    count=0;
  }

  ////////////////////////////////////////////////////////////////////
  // Enumeration functions
  ////////////////////////////////////////////////////////////////////

  /**
   * 'Enumeration' implementation.
   *
   * @return a <code>boolean</code> value indicating if this Enumeration
   * has more elements
   */
  public boolean
  hasMoreElements()
  { return count<last;
  }

  /**
   * 'Enumeration' implementation: synchronized, retrieves the next element.
   *
   * @return an <code>Object</code> value: the next element of the Enumeration
   * @exception NoSuchElementException if there are no more elements.
   */
  public synchronized Object
  nextElement()
  { if(count<last)
      return data[count++];

    // Reached once count equals last, so a caller that ignores hasMoreElements gets this exception
    // rather than an array index error.
    throw new NoSuchElementException("ArrayEnumeration");
  }

  ////////////////////////////////////////////////////////////////////
  // variables
  ////////////////////////////////////////////////////////////////////
  private Object [] data;
  /**
   * count only grows and never passes last; hasMoreElements is not synchronized, so under
   * concurrent use its answer can be stale by the time nextElement runs.
   */
  private int count, last;

}
