package atg.adapter.gsa;

import atg.repository.RepositoryItem;
import atg.repository.SortDirective;

import java.text.Collator;

/**
 * A wrapper around Object that allows GSA to sort the object.  This is
 * a utility class, not part of the user API.
 *
 */
public class SortStringProxy extends SortProxy {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/SortStringProxy.java#2 $$Change: 878943 $";

  String mValue;
  /**
   * Stored and exposed through getCollator; compareTo uses it when it is not null.
   */
  Collator mCollator;
  
  SortStringProxy(RepositoryItem pItem, String pValue, Collator pCollator, SortDirective pSortDirective) {
    mItem = pItem;
    mValue = pValue;
    mCollator = pCollator;

    if (pSortDirective != null) {
      mSortDirection = pSortDirective.getSortDirection();
      mSortCaseSensitive = pSortDirective.isSortCaseSensitive();
    }
  }

  
  public String getValue() {
    return mValue;
  }

  public Collator getCollator() {
    return mCollator;
  }

  
  public int compareTo(Object pOther) {

    // Assumes both proxies wrap strings; comparing with any other proxy type throws
    // ClassCastException.
    SortStringProxy other = (SortStringProxy)pOther;
    String v1 = mValue;
    String v2 = other.getValue();
    int result;

    if (v1 == null) {

      // v1 < v2 (null v1 values go first)
      // v1 = v2 (both null)
      result = (v2 == null) ? 0 : -1;

    } else if (v2 == null) {

      // v1 > v2 (null v2 values go later)
      result = 1;

    } else if (!mSortCaseSensitive) {

      // Both strings go through upper case then lower case so case-insensitive comparison treats
      // them alike; this uses the default locale.
      String l1 = v1.toUpperCase().toLowerCase();
      String l2 = v2.toUpperCase().toLowerCase();
      result = (mCollator != null) ? mCollator.compare(l1, l2) : l1.compareTo(l2);

    } else {

      result = (mCollator != null) ? mCollator.compare(v1, v2) : v1.compareTo(v2);

    }

    // reverse order if descending (direction 2)
    if (mSortDirection == 2)
      result = -result;

    return result;
  }

}
