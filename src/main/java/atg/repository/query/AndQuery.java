package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * Matches the items that all of its element queries match (every item when it has none).
 */
public class AndQuery extends QueryImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  Query[] mElements;

  public AndQuery() {
  }

  public AndQuery(QueryBuilderImpl pBuilder, Query[] pElements) {
    super(pBuilder);
    mElements = pElements;
  }

  public AndQuery(Query[] pElements) {
    this(null, pElements);
  }

  /** Returns the element queries */
  public Query[] getElements() { return mElements; }
  public void setElements(Query[] pElements) { mElements = pElements; }

  /**
   * Three-valued AND: null is unknown. A definite false ends the loop; unknown keeps going, since
   * a later element may still make the whole false. No elements gives TRUE.
   */
  public Boolean match(Object pTarget) {
    Boolean result = Boolean.valueOf(true);
    if (mElements == null)
      return result;
    for (int i = 0; i < mElements.length; i++) {
      // Every element must be a QueryImpl.
      result = and(result, ((QueryImpl) mElements[i]).match(pTarget));
      if (result != null && result.booleanValue() != true)
        return result;
    }
    return result;
  }

  public String toString() {
    // Prints as "(a AND b)", or "()" with no elements.
    return (mElements == null) ? "()" : "(" + join(mElements, " AND ") + ")";
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createAndQuery(rebuildAll(mElements, pBuilder));
  }
}
