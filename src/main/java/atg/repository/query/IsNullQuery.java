package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

import java.util.Collection;
import java.util.Map;

/**
 * Matches the items where a value is null. An empty collection counts as
 * null, since a multi-valued property with no element has no row to hold
 * a value.
 */
public class IsNullQuery extends QueryImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  QueryExpressionImpl mProperty;

  public IsNullQuery(QueryBuilderImpl pBuilder, QueryExpressionImpl pProperty) {
    super(pBuilder);
    mProperty = pProperty;
  }

  public IsNullQuery(QueryExpressionImpl pProperty) {
    this(null, pProperty);
  }

  /** Returns the expression tested */
  public QueryExpressionImpl getProperty() { return mProperty; }

  /** Returns true if pValue is null or an empty collection */
  static boolean isNull(Object pValue) {
    // An empty Collection or Map counts as null; e.g. an empty list makes IS NULL true.
    if (pValue instanceof Collection)
      return ((Collection) pValue).isEmpty();
    if (pValue instanceof Map)
      return ((Map) pValue).isEmpty();
    return pValue == null;
  }

  public Boolean match(Object pTarget) {
    // Never unknown: a null value is a definite TRUE here, unlike comparisons, which make null
    // unknown.
    return Boolean.valueOf(isNull(mProperty.evaluate(pTarget)));
  }

  public String toString() {
    return mProperty + " IS NULL";
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createIsNullQuery(mProperty.rebuild(pBuilder));
  }
}
