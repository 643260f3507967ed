package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * Matches the items that any of its element queries match (no item when it has none).
 */
public class OrQuery extends QueryImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  Query[] mElements;

  public OrQuery() {
  }

  public OrQuery(QueryBuilderImpl pBuilder, Query[] pElements) {
    super(pBuilder);
    mElements = pElements;
  }

  public OrQuery(Query[] pElements) {
    this(null, pElements);
  }

  /** Returns the element queries */
  public Query[] getElements() { return mElements; }
  public void setElements(Query[] pElements) { mElements = pElements; }

  public Boolean match(Object pTarget) {
    // Starts at false, so an empty array gives false, and unknown answers stay unknown unless a
    // later element is true.
    Boolean result = Boolean.valueOf(false);
    // Elements never set (no-argument constructor) match nothing.
    if (mElements == null)
      return result;
    for (int i = 0; i < mElements.length; i++) {
      result = or(result, ((QueryImpl) mElements[i]).match(pTarget));
      // Stops at the first true, since later elements can't change it. Unknown goes on, because a
      // later true still wins.
      if (result != null && result.booleanValue() != false)
        return result;
    }
    return result;
  }

  public String toString() {
    return (mElements == null) ? "()" : "(" + join(mElements, " OR ") + ")";
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createOrQuery(rebuildAll(mElements, pBuilder));
  }
}
