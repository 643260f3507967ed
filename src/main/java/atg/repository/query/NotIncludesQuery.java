package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * Matches the items whose collection value does not include the value of another
 * expression (compared as query values: an item equals its id). Unknown
 * when the collection is null.
 */
public class NotIncludesQuery extends IncludesQuery
{
  public static String CLASS_VERSION =
    "$Id$";

  public NotIncludesQuery(QueryBuilderImpl pBuilder, QueryExpressionImpl pCollection, QueryExpressionImpl pItem) {
    super(pBuilder, pCollection, pItem);
  }

  public NotIncludesQuery(QueryExpressionImpl pCollection, QueryExpressionImpl pItem) {
    this(null, pCollection, pItem);
  }

  public Boolean match(Object pTarget) {
    Object collection = mCollection.evaluate(pTarget);
    // Only a null collection gives unknown. A null item value is still compared with the elements.
    if (collection == null)
      return null;
    Object value = mItem.evaluate(pTarget);
    boolean found = false;
    for (Object element : toList(collection)) {
      if (valuesEqual(element, value)) {
        found = true;
        break;
      }
    }
    // True when no element equals the value, and so always true for an empty collection.
    return Boolean.valueOf(found != true);
  }

  public String toString() {
    return mCollection + " NOT INCLUDES " + mItem;
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    // Given to pBuilder as NOT of INCLUDES, so the builder checks both operands again.
    return pBuilder.createNotQuery(pBuilder.createIncludesQuery(mCollection.rebuild(pBuilder), mItem.rebuild(pBuilder)));
  }
}
