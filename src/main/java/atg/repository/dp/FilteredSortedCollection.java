package atg.repository.dp;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;
import atg.repository.query.PropertyQueryExpression;

import java.util.List;

/**
 * A sorted collection of the elements whose property named by the
 * filterProperty attribute equals the filterValue attribute (compared as
 * strings). The filter is applied in memory, so the property can not be
 * queried.
 */
public class FilteredSortedCollection extends SortedCollection
{
  public static String CLASS_VERSION =
    "$Id$";

  static {
    Derivation.registerDerivationMethod(FILTERED_SORTED_COLLECTION, FilteredSortedCollection.class);
  }

  public FilteredSortedCollection() {
    super(FILTERED_SORTED_COLLECTION, "Filtered sorted collection",
          "The elements of its expression that pass the filter, sorted");
  }

  protected boolean accept(Object pElement) {
    String property = attribute(ATTR_FILTER_PROPERTY);
    // With no filterProperty set, every element passes.
    if (property == null)
      return true;
    Object value = sortValue(pElement, property);
    String wanted = attribute(ATTR_FILTER_VALUE);
    // A null value passes only when filterValue is unset too; others compare by toString, so an
    // Integer 5 matches "5".
    return (value == null) ? wanted == null : value.toString().equals(wanted);
  }

  public boolean isQueryable() {
    // The filter runs in memory and has no query form.
    return false;
  }

  protected Query createQuery(int pQueryType, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty,
                              QueryExpression pOther, int pOperator, boolean pIgnoreCase,
                              QueryExpression pMinScore, QueryExpression pSearchStringFormat, Query pItemQuery,
                              QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
                              List pChildPropertyList)
    throws RepositoryException
  {
    // Throws rather than query the sorted collection unfiltered, which would match elements the
    // filter drops.
    throw unsupportedQuery();
  }
}
