package atg.core.util;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorts arrays of objects by a {@link SortOrder}.
 */
public class ArraySorter
{
  public static String CLASS_VERSION = "$Id$";

  /** Orders objects by their toString() values, case-sensitively */
  public static final SortOrder STRING_ORDER = new SortOrder() {
      public int order(Object a, Object b) {
        // A null element throws NullPointerException.
        return a.toString().compareTo(b.toString());
      }
    };

  /**
   * Sorts the array in place (stable) and returns it.
   */
  public static Object[] sort(Object[] pArray, final SortOrder pOrder)
  {
    // A null array is returned as null. Arrays.sort on objects is stable, so equal elements keep
    // their order.
    if (pArray != null)
      Arrays.sort(pArray, new Comparator<Object>() {
          public int compare(Object a, Object b) {
            return pOrder.order(a, b);
          }
        });
    return pArray;
  }
}
