package atg.adapter.gsa;

import atg.repository.RepositoryItem;
import atg.repository.SortDirective;

import java.net.URL;

/**
 * A wrapper around Object that allows GSA to sort the object.  This is
 * a utility class, not part of the user API.
 *
 */
public class SortURLProxy extends SortProxy {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/SortURLProxy.java#2 $$Change: 878943 $";

  URL mValue;


  SortURLProxy(RepositoryItem pItem, URL pValue, SortDirective pSortDirective) {
    mItem = pItem;
    mValue = pValue;

    if (pSortDirective != null) {
      mSortDirection = pSortDirective.getSortDirection();
      mSortCaseSensitive = pSortDirective.isSortCaseSensitive();
    }
  }


  public URL getValue() {
    return mValue;
  }


  public int compareTo(Object pOther) {

    // Assumes the other proxy is also a SortURLProxy; otherwise this throws ClassCastException.
    SortURLProxy other = (SortURLProxy)pOther;
    URL v1 = mValue;
    URL v2 = other.getValue();
    int result;

    if (v1 == null) {

      // v1 < v2 (null v1 values go first)
      // v1 = v2 (both null)
      result = (v2 == null) ? 0 : -1;

    } else if (v2 == null) {

      // v1 > v2 (null v2 values go later)
      result = 1;

    } else {

      // URLs are ordered by their external text form, without resolving hosts.
      String s1 = v1.toExternalForm();
      String s2 = v2.toExternalForm();
      if (!mSortCaseSensitive) {
        // Case sensitivity from the directive applies to the whole URL text.
        result = s1.compareToIgnoreCase(s2);
      } else {
        result = s1.compareTo(s2);
      }
 
   }

    // reverse order if descending (direction 2)
    if (mSortDirection == 2)
      result = -result;

    return result;
  }

}
