package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * Matches the items where a value is not null (nor an empty collection).
 * Not a kind of IsNullQuery: code that dispatches on the query class must
 * not take one for the other.
 */
public class NotIsNullQuery extends QueryImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  QueryExpressionImpl mProperty;

  public NotIsNullQuery(QueryBuilderImpl pBuilder, QueryExpressionImpl pProperty) {
    super(pBuilder);
    mProperty = pProperty;
  }

  public NotIsNullQuery(QueryExpressionImpl pProperty) {
    this(null, pProperty);
  }

  /** Returns the expression tested */
  public QueryExpressionImpl getProperty() { return mProperty; }

  public Boolean match(Object pTarget) {
    return Boolean.valueOf(!IsNullQuery.isNull(mProperty.evaluate(pTarget)));
  }

  public String toString() {
    return mProperty + " IS NOT NULL";
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createNotQuery(pBuilder.createIsNullQuery(mProperty.rebuild(pBuilder)));
  }
}
