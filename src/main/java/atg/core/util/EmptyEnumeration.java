/*
 * An Enumeration that never yields an element: hasMoreElements is always false and nextElement
 * always throws, so one shared instance can serve any element type.
 */
package atg.core.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * <p>An Enumeration that has no elements.
 *
 */
public class EmptyEnumeration<T> implements Enumeration<T> {

  //--------------------------------------------------
  // Constants
  //--------------------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/EmptyEnumeration.java#3 $$Change: 882941 $";

  //--------------------------------------------------
  // Member variables
  //--------------------------------------------------
static final EmptyEnumeration<Object> sOneof = new EmptyEnumeration<Object>();

  //--------------------------------------------------
  // Methods
  //--------------------------------------------------
  public boolean hasMoreElements() {
    return false;
  }

  public T nextElement() {
    // Matches the Enumeration contract for an exhausted enumeration, so callers must check
    // hasMoreElements first.
    throw new NoSuchElementException();
  }

  /**
   * <p>Get the shared singleton instance of <code>EmptyEnumeration</code>.
   */
  @SuppressWarnings("unchecked")
  public static <T> EmptyEnumeration<T> getOneof() {
    // The unchecked cast is harmless because the instance holds nothing and never returns a T;
    // every T gets the same object.
    return (EmptyEnumeration<T>)sOneof;
  }
}
