package atg.repository.query;

import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;

import java.util.List;

/**
 * The element of a collection value at an index (from 0); null when the
 * index is out of range.
 */
public class ElementAtQueryExpression extends QueryExpressionImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  QueryExpressionImpl mIndex;
  QueryExpressionImpl mCollection;

  public ElementAtQueryExpression(QueryBuilderImpl pBuilder, QueryExpressionImpl pIndex,
                                  QueryExpressionImpl pCollection) {
    super(pBuilder);
    mIndex = pIndex;
    mCollection = pCollection;
  }

  public QueryExpressionImpl getIndex() { return mIndex; }
  public QueryExpressionImpl getCollection() { return mCollection; }

  public Object evaluate(Object pTarget) {
    Object index = mIndex.evaluate(pTarget);
    // A null or non-numeric index gives null, and the collection is then not evaluated at all.
    if (!(index instanceof Number))
      return null;
    List list = QueryImpl.toList(mCollection.evaluate(pTarget));
    // intValue truncates, so an index of 1.7 reads element 1.
    int i = ((Number) index).intValue();
    // An index past either end gives null rather than an exception, e.g. 3 on a three-element
    // list.
    return (i < 0 || i >= list.size()) ? null : list.get(i);
  }

  public String toString() {
    return mCollection + " ELEMENTAT " + mIndex;
  }

  /** Makes this expression again with pBuilder */
  public QueryExpression rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createElementAtQueryExpression(mIndex.rebuild(pBuilder), mCollection.rebuild(pBuilder));
  }
}
