package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * Matches the items whose collection of items includes an item that the
 * sub-query matches (INCLUDES ITEM in RQL).
 */
public class IncludesItemQuery extends QueryImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  QueryExpressionImpl mCollection;
  QueryImpl mQuery;

  public IncludesItemQuery(QueryBuilderImpl pBuilder, QueryExpressionImpl pCollection, QueryImpl pQuery) {
    super(pBuilder);
    mCollection = pCollection;
    mQuery = pQuery;
  }

  /** Returns the expression of the collection of items */
  public QueryExpressionImpl getCollection() { return mCollection; }

  /** Returns the query the included item must match */
  public Query getQuery() { return mQuery; }

  public Boolean match(Object pTarget) {
    Object collection = mCollection.evaluate(pTarget);
    // A null collection is unknown; an empty one gives FALSE.
    if (collection == null)
      return null;
    Boolean result = Boolean.FALSE;
    for (Object element : toList(collection)) {
      // A null element is unknown for the sub-query. The loop stops at the first TRUE; with no
      // TRUE but some unknown, the result stays unknown.
      result = or(result, (element == null) ? null : mQuery.match(element));
      if (Boolean.TRUE.equals(result))
        break;
    }
    return result;
  }

  public String toString() {
    return mCollection + " INCLUDES ITEM (" + mQuery + ")";
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createIncludesItemQuery(mCollection.rebuild(pBuilder), mQuery.rebuild(pBuilder));
  }
}
