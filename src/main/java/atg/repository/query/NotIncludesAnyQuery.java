package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

import java.util.List;

/**
 * Matches the items whose first collection value includes none of the elements of the
 * second. Unknown when a collection is null.
 */
public class NotIncludesAnyQuery extends IncludesAnyQuery
{
  public static String CLASS_VERSION =
    "$Id$";

  public NotIncludesAnyQuery(QueryBuilderImpl pBuilder, QueryExpressionImpl pCollection1, QueryExpressionImpl pCollection2) {
    super(pBuilder, pCollection1, pCollection2);
  }

  public NotIncludesAnyQuery(QueryExpressionImpl pCollection1, QueryExpressionImpl pCollection2) {
    this(null, pCollection1, pCollection2);
  }

  public Boolean match(Object pTarget) {
    Object collection1 = mCollection1.evaluate(pTarget);
    Object collection2 = mCollection2.evaluate(pTarget);
    // Either collection null gives unknown (null), not true, so a NOT around this stays unknown
    // too.
    if (collection1 == null || collection2 == null)
      return null;
    List list1 = toList(collection1);
    int found = 0;
    List list2 = toList(collection2);
    // Counts the values of the second collection that occur in the first. The break counts each
    // value at most once. Only zero matters: any hit gives false, and two empty collections give
    // true.
    for (Object value : list2) {
      for (Object element : list1) {
        if (valuesEqual(element, value)) {
          found++;
          break;
        }
      }
    }
    return Boolean.valueOf(found == 0);
  }

  public String toString() {
    return mCollection1 + " NOT INCLUDES ANY " + mCollection2;
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    // Given to pBuilder as NOT of INCLUDES ANY, so the builder's checks on both operands run
    // again.
    return pBuilder.createNotQuery(pBuilder.createIncludesAnyQuery(mCollection1.rebuild(pBuilder), mCollection2.rebuild(pBuilder)));
  }
}
