package atg.repository.dp;

import atg.repository.RepositoryItem;
import atg.repository.query.QueryImpl;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;
import atg.repository.query.PropertyQueryExpression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The elements of the collection value of its one expression, as a list
 * sorted by the property named by the sortProperty attribute of the
 * derived property (the elements themselves if unset), ascending or, with
 * sortOrder "descending", descending; nulls sort first. Not writable;
 * queried as the expression (the order does not change which items match).
 */
public class SortedCollection extends Alias
{
  public static String CLASS_VERSION =
    "$Id$";

  static {
    Derivation.registerDerivationMethod(SORTED_COLLECTION, SortedCollection.class);
  }

  public SortedCollection() {
    super(SORTED_COLLECTION, "Sorted collection", "The elements of its expression, sorted");
  }

  protected SortedCollection(String pName, String pDisplayName, String pDescription) {
    super(pName, pDisplayName, pDescription);
  }

  /** Returns the attribute pName of the derived property as a string, or null */
  String attribute(String pName) {
    // Non-string attribute values are compared by their toString.
    Object value = getPropertyDescriptor().getValue(pName);
    return (value == null) ? null : value.toString();
  }

  /** Returns the value of the sort property of pElement, or the element */
  Object sortValue(Object pElement, String pSortProperty) {
    // With no sortProperty, elements are compared themselves. A null element has a null sort
    // value.
    if (pSortProperty == null || pElement == null)
      return pElement;
    if (pElement instanceof RepositoryItem)
      return ((RepositoryItem) pElement).getPropertyValue(pSortProperty);
    try {
      return atg.beans.DynamicBeans.getPropertyValue(pElement, pSortProperty);
    }
    catch (atg.beans.PropertyNotFoundException exc) {
      // An element lacking the property fails the whole sort with an unchecked exception, not a
      // RepositoryException.
      throw new IllegalArgumentException("Can not sort by " + pSortProperty + ": " + exc.getMessage());
    }
  }

  /** Returns true if pElement is kept; all are, here */
  protected boolean accept(Object pElement) {
    return true;
  }

  /** Returns the kept elements of pValue, sorted */
  protected List sort(Object pValue) {
    List list = new ArrayList();
    if (pValue instanceof Collection) {
      for (Object element : (Collection) pValue)
        if (accept(element))
          list.add(element);
    }
    else if (pValue != null && accept(pValue))
      list.add(pValue);
    final String sortProperty = attribute(ATTR_SORT_PROPERTY);
    // Any sortOrder other than "descending" (case ignored), or none, means ascending.
    final boolean descending = "descending".equalsIgnoreCase(attribute(ATTR_SORT_ORDER));
    // Collections.sort is stable, so elements with equal sort values keep the order of the source
    // collection.
    Collections.sort(list, new Comparator() {
        public int compare(Object pA, Object pB) {
          Object a = sortValue(pA, sortProperty), b = sortValue(pB, sortProperty);
          int cmp;
          if (a == null || b == null)
            cmp = (a == null) ? ((b == null) ? 0 : -1) : 1;
          else {
            Integer c = QueryImpl.compare(a, b);
            // When QueryImpl.compare gives null, strings are compared instead, so "10" sorts
            // before "9".
            cmp = (c != null) ? c.intValue() : a.toString().compareTo(b.toString());
          }
          return descending ? -cmp : cmp;
        }
      });
    return list;
  }

  public Object derivePropertyValue(Object pBean) throws RepositoryException {
    return sort(getExpression().evaluate(pBean));
  }

  public boolean isWritable() {
    return false;
  }
}
