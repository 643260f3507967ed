/*
 * Sorts a Vector in place with a recursive quicksort that asks the supplied SortOrder how two
 * elements compare; a negative result puts the first one ahead. alpha and alphaIgnoreCase compare
 * the elements' toString text.
 */
package atg.core.util;

import java.util.Vector;

/**
 * Quicksort vector class for sorting vector objects
 *
 * example:
 * VectorSorter.sort(v,VectorSorter.alpha());
 *
 ***/

////////////////////////////////////////////////////////
public class VectorSorter
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/VectorSorter.java#2 $$Change: 878943 $";

  //----------------------------

  public static Vector sort (Vector v,SortOrder so)
  {
    // For an empty or one-element vector r is at most l, so nothing moves.
    sort (v,0,v.size()-1,so);
    return v;
  }

  //----------------------------

  public static SortOrder alpha()
  {
    return new SortOrder()
      {
        public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/VectorSorter.java#2 $$Change: 878943 $";
        public int order (Object a, Object b)
        {

          // String.compareTo orders by char value, so uppercase ASCII letters sort before
          // lowercase ones.
          return ("" + a.toString()).compareTo("" + b.toString());
        }
      };
  }

  //----------------------------

  public static SortOrder alphaIgnoreCase()
  {
    return new SortOrder()
      {
        public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/VectorSorter.java#2 $$Change: 878943 $";
        public int order (Object a,Object b)
        {
          return (""+a.toString()).toLowerCase().compareTo(
            (""+b.toString()).toLowerCase());
        }
      };
  }

  //----------------------------

  private static void sort (Vector vec,int l,int r,SortOrder so)
  {
    int i, j;

    if (r>l) {
      Object v = vec.elementAt (r);

      i = l - 1;
      j = r;

      while (true) {
        // The pivot is the last element of the range. i stops at an element not below it and j at
        // one not above it, and the pair is swapped until the scans cross. For [3,1,2], i stops at
        // 3 and j at 1, giving [1,3,2]; then i stops at 3 and j at 1 again, and they have crossed.
        while (i < r && so.order(vec.elementAt(++i), v) < 0)
          ;
        while (j > l && so.order(vec.elementAt(--j), v) > 0)
          ;

        if (i >= j) {
          break;
        }

        Object T = vec.elementAt (i);
        vec.setElementAt (vec.elementAt (j),i);
        vec.setElementAt (T,j);
      }

      // Swapping the pivot into slot i fixes its final place, giving [1,2,3] in the example.
      Object T = vec.elementAt(i);
      vec.setElementAt (vec.elementAt(r),i);
      vec.setElementAt (T,r);

      sort (vec,l,i-1,so);
      sort (vec,i+1,r,so);
    }
  }
}
