package atg.adapter.gsa;

import atg.repository.RepositoryItem;
import atg.repository.SortDirective;

/**
 * A wrapper around Object that allows DSS to sort the object.  This is a utility
 * class, not part of the user API.
 *
 */
public class SortComparableProxy extends SortProxy {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/SortComparableProxy.java#2 $$Change: 878943 $";

  /**
   * May be null; nulls sort first under ascending order.
   */
  Comparable mValue;


  SortComparableProxy(RepositoryItem pItem, Comparable pValue, SortDirective pSortDirective) {
    mItem = pItem;
    mValue = pValue;

    if (pSortDirective != null) {
      mSortDirection = pSortDirective.getSortDirection();
      mSortCaseSensitive = pSortDirective.isSortCaseSensitive();
    }
  }


  public Comparable getValue() {
    return mValue;
  }


  public int compareTo(Object pOther) {

    SortComparableProxy other = (SortComparableProxy)pOther;
    Comparable v1 = mValue;
    Comparable v2 = other.getValue();
    int result;

    // A null counts as smaller than any value and equal to another null, so descending order puts
    // nulls last.
    if (v1 == null) {

      // v1 < v2 (null v1 values go first)
      // v1 = v2 (both null)
      result = (v2 == null) ? 0 : -1;

    } else if (v2 == null) {

      // v1 > v2 (null v2 values go later)
      result = 1;

    } else {

      result = v1.compareTo(v2);

    }

    // reverse order if descending (direction 2)
    if (mSortDirection == 2)
      result = -result;

    return result;
  }

}
