package atg.repository.query;

import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;

import java.util.List;

/**
 * The index (from 0) of a value in a collection value; -1 when absent.
 */
public class IndexOfQueryExpression extends QueryExpressionImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  QueryExpressionImpl mValue;
  QueryExpressionImpl mCollection;

  public IndexOfQueryExpression(QueryBuilderImpl pBuilder, QueryExpressionImpl pValue,
                                QueryExpressionImpl pCollection) {
    super(pBuilder);
    mValue = pValue;
    mCollection = pCollection;
  }

  public QueryExpressionImpl getValue() { return mValue; }
  public QueryExpressionImpl getCollection() { return mCollection; }

  public Object evaluate(Object pTarget) {
    // Both sides are evaluated on every call; the value is compared with valuesEqual, so an item
    // matches its id.
    Object value = mValue.evaluate(pTarget);
    List list = QueryImpl.toList(mCollection.evaluate(pTarget));
    for (int i = 0; i < list.size(); i++) {
      // The first equal element wins: a in [a,b,a] gives 0.
      if (QueryImpl.valuesEqual(list.get(i), value))
        return Integer.valueOf(i);
    }
    return Integer.valueOf(-1);
  }

  public String toString() {
    return mCollection + " INDEXOF " + mValue;
  }

  /** Makes this expression again with pBuilder */
  public QueryExpression rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createIndexOfQueryExpression(mValue.rebuild(pBuilder), mCollection.rebuild(pBuilder));
  }
}
