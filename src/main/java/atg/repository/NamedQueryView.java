package atg.repository;

/**
 * A view that keeps queries by name.
 */
public interface NamedQueryView extends RepositoryView
{
  /**
   * Interface fields are implicitly public, static and final, so this cannot be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Names pQuery pQueryName */
  public void createNamedQuery(String pQueryName, Query pQuery) throws RepositoryException;

  /** Returns the named query, or null */
  public Query getNamedQuery(String pQueryName) throws RepositoryException;

  /** Returns the names of the named queries */
  public String[] getNamedQueryNames();

  /** Returns the name of pQuery, or null if it has none */
  public String getQueryName(Query pQuery);

  /** Returns the descriptor of the named query, or null */
  public QueryDescriptor getQueryDescriptor(String pQueryName);
}
