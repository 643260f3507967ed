package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * Matches every item (ALL in RQL).
 */
public class UnconstrainedQuery extends QueryImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  public UnconstrainedQuery(QueryBuilderImpl pBuilder) {
    super(pBuilder);
  }

  public UnconstrainedQuery() {
  }

  public Boolean match(Object pTarget) {
    return Boolean.TRUE;
  }

  public String toString() {
    return "ALL";
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createUnconstrainedQuery();
  }
}
