package atg.repository.query;

import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;

/**
 * The number of elements of a collection value (COUNT in RQL); a null
 * collection counts 0.
 */
public class CountQueryExpression extends QueryExpressionImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  QueryExpressionImpl mCollection;

  public CountQueryExpression(QueryBuilderImpl pBuilder, QueryExpressionImpl pCollection) {
    super(pBuilder);
    mCollection = pCollection;
  }

  /** Returns the expression of the collection counted */
  public QueryExpressionImpl getCollection() { return mCollection; }

  public Object evaluate(Object pTarget) {
    // Counts the list that toList makes of the value, e.g. a three-element list gives 3; the
    // result is an Integer.
    return Integer.valueOf(QueryImpl.toList(mCollection.evaluate(pTarget)).size());
  }

  public String toString() {
    return "COUNT(" + mCollection + ")";
  }

  /** Makes this expression again with pBuilder */
  public QueryExpression rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createCountQueryExpression(mCollection.rebuild(pBuilder));
  }
}
