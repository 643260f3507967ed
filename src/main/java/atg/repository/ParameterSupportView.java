package atg.repository;

/**
 * A view that runs queries holding parameter expressions (made by a
 * ParameterSupportQueryBuilder) with the parameter values of each run, in
 * the order the parameters were made.
 */
public interface ParameterSupportView extends RepositoryView
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * pParameterValues[i] fills the i-th parameter made by the builder.
   */
  public RepositoryItem[] executeQuery(Query pQuery, Object[] pParameterValues)
    throws RepositoryException;

  public RepositoryItem[] executeQuery(Query pQuery, QueryOptions pQueryOptions, Object[] pParameterValues)
    throws RepositoryException;

  /**
   * Counts the matches using the same parameter binding as executeQuery.
   */
  public int executeCountQuery(Query pQuery, Object[] pParameterValues)
    throws RepositoryException;
}
