package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * Matches the items its element query does not match. An element whose
 * answer is unknown (a comparison with null) stays unknown, as in SQL.
 */
public class NotQuery extends QueryImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  Query mElement;

  public NotQuery(QueryBuilderImpl pBuilder, QueryImpl pElement) {
    super(pBuilder);
    mElement = pElement;
  }

  /**
   * Made with no builder. match and rebuild cast the element to QueryImpl, so it must be one.
   */
  public NotQuery(Query pElement) {
    mElement = pElement;
  }

  /** Returns the negated query */
  public Query getElement() { return mElement; }

  public Boolean match(Object pTarget) {
    // An unknown answer from the element stays unknown, as the class states.
    return not(((QueryImpl) mElement).match(pTarget));
  }

  public String toString() {
    return "NOT " + mElement;
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createNotQuery(((QueryImpl) mElement).rebuild(pBuilder));
  }
}
