package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * Matches the items whose collection value includes the value of another
 * expression (compared as query values: an item equals its id). Unknown
 * when the collection is null.
 */
public class IncludesQuery extends QueryImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  QueryExpressionImpl mCollection;
  QueryExpressionImpl mItem;

  public IncludesQuery(QueryBuilderImpl pBuilder, QueryExpressionImpl pCollection, QueryExpressionImpl pItem) {
    super(pBuilder);
    mCollection = pCollection;
    mItem = pItem;
  }

  public IncludesQuery(QueryExpressionImpl pCollection, QueryExpressionImpl pItem) {
    this(null, pCollection, pItem);
  }

  /** Returns the expression of the collection */
  public QueryExpressionImpl getCollection() { return mCollection; }

  /** Returns the expression of the value looked for */
  public QueryExpressionImpl getItem() { return mItem; }

  public Boolean match(Object pTarget) {
    Object collection = mCollection.evaluate(pTarget);
    // The value is only evaluated once the collection is known to be non-null.
    if (collection == null)
      return null;
    Object value = mItem.evaluate(pTarget);
    boolean found = false;
    for (Object element : toList(collection)) {
      // valuesEqual lets an item match its id. Once the collection is non-null the result is TRUE
      // or FALSE, never unknown; an empty collection gives FALSE.
      if (valuesEqual(element, value)) {
        found = true;
        break;
      }
    }
    return Boolean.valueOf(found != false);
  }

  public String toString() {
    return mCollection + " INCLUDES " + mItem;
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createIncludesQuery(mCollection.rebuild(pBuilder), mItem.rebuild(pBuilder));
  }
}
