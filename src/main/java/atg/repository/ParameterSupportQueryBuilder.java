package atg.repository;

/**
 * A query builder that makes parameter expressions: placeholders whose
 * values are given when a ParameterSupportView runs the query. The n-th
 * parameter made takes the n-th value.
 */
public interface ParameterSupportQueryBuilder extends QueryBuilder
{
  /**
   * Interface fields are implicitly public, static and final, so this cannot be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Makes the next parameter expression */
  public QueryExpression createParameterQueryExpression() throws RepositoryException;
}
