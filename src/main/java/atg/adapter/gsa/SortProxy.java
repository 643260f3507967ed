package atg.adapter.gsa;

import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.SortDirective;
import atg.repository.SortDirectives;

import java.net.URL;
import java.text.Collator;

/**
 * A wrapper around Object that allows DSS to sort the object.  This
 * is an abstract base class for SortStringProxy, SortComparableProxy
 * and SortURLProxy.  It cannot be instantiated directly.  See
 * SortProxy.create() for the factory methods.  Subclasses implement
 * compareTo(Object).  This is a utility class only, not part of the API.
 *
 */
abstract class SortProxy
  implements Comparable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/SortProxy.java#2 $$Change: 878943 $";

  RepositoryItem mItem;
  
  public RepositoryItem getItem() {
    return mItem;
  }

  
  // 1 is ascending
  int mSortDirection = 1;
  
  public int getSortDirection() {
    return mSortDirection;
  }
  

  /**
   * Defaults to true when no directive is given; SortComparableProxy stores it but does not use
   * it.
   */
  boolean mSortCaseSensitive = true;

  public boolean getSortCaseSensitive() {
    return mSortCaseSensitive;
  }


  /**
   * Create a new SortProxy instance.  Will return a SortStringProxy,
   * SortComparableProxy or SortURLProxy, or null when the property type
   * is not sortable or the value does not match it.
   */
  static SortProxy create(RepositoryItem pItem, Object pPropertyValue, RepositoryPropertyDescriptor pPropertyDescriptor, SortDirective pSortDirective, Collator pCollator) {

    SortProxy answer = null;
    Class type = pPropertyDescriptor.getPropertyType();
    // The NULL_OBJECT marker becomes a real null so the proxies order it with the other nulls.
    if (pPropertyValue == GSAItem.NULL_OBJECT)
      pPropertyValue = null;

    try {

      // A collator is passed to SortStringProxy; with no collator a String falls through to the
      // Comparable branch, which does not look at case sensitivity.
      if ((pCollator != null) && (type == String.class)) {

        answer = new SortStringProxy(pItem, (String)pPropertyValue, pCollator, pSortDirective);

      } else if (Comparable.class.isAssignableFrom(type)) {

        answer = new SortComparableProxy(pItem, (Comparable)pPropertyValue, pSortDirective);

      } else if (URL.class.isAssignableFrom(type)) {

        answer = new SortURLProxy (pItem, (URL)pPropertyValue, pSortDirective);

      }

    } catch (java.lang.ClassCastException cce) {
      // value does not match the property type
      answer = null;
    }
    // Null is also returned for types that are neither Comparable nor URL, so callers must check
    // for it.
    return answer;
  }

  
  /**
   * Create a new SortProxy for the specified item.
   * Will return a SortVectorProxy.
   */
  static SortProxy create(RepositoryItem pItem, Object[] pPropertyValues, SortDirectives pSortDirectives)
  {
    return new SortVectorProxy(pItem, pPropertyValues, pSortDirectives);
  }

  /**
   * Create a new SortVectorProxy for the specified item, comparing strings
   * with pCollator (when not null).
   */
  static SortProxy create(RepositoryItem pItem, Object[] pPropertyValues, SortDirectives pSortDirectives, Collator pCollator)
  {
    SortVectorProxy answer = new SortVectorProxy(pItem, pPropertyValues, pSortDirectives);
    answer.mCollator = pCollator;
    return answer;
  }

  
  /**
   * Compare this object to another Object.
   */
  abstract public int compareTo (Object pObject);

}
