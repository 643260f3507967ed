package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * Matches the items where a value is not null (nor an empty collection).
 * A kind of IsNullQuery: code that dispatches on IsNullQuery tells the two
 * apart by testing for this class first.
 */
public class NotIsNullQuery extends IsNullQuery
{
  public static String CLASS_VERSION =
    "$Id$";

  public NotIsNullQuery(QueryBuilderImpl pBuilder, QueryExpressionImpl pProperty) {
    super(pBuilder, pProperty);
  }

  public NotIsNullQuery(QueryExpressionImpl pProperty) {
    this(null, pProperty);
  }

  public Boolean match(Object pTarget) {
    // Always true or false, never unknown: a null or empty value gives false.
    return Boolean.valueOf(!IsNullQuery.isNull(mProperty.evaluate(pTarget)));
  }

  public String toString() {
    return mProperty + " IS NOT NULL";
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    // The builder gets NOT of IS NULL, since it has no method of its own for IS NOT NULL.
    return pBuilder.createNotQuery(pBuilder.createIsNullQuery(mProperty.rebuild(pBuilder)));
  }
}
