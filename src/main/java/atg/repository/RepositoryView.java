package atg.repository;

/**
 * A view of the items of one item descriptor, on which queries are run.
 * Index ranges are from pStartingIndex (inclusive) to pEndingIndex
 * (exclusive, -1 for no end).
 */
public interface RepositoryView
{
  /**
   * Interface fields are implicitly static and final, so this cannot be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the name of the view */
  public String getViewName();

  /** Returns the item descriptor of the items in the view */
  public RepositoryItemDescriptor getItemDescriptor()
    throws RepositoryException;

  /** Returns the builder of queries for this view */
  public QueryBuilder getQueryBuilder();

  /** Returns the items matching pQuery, or null if none */
  public RepositoryItem[] executeQuery(Query pQuery)
    throws RepositoryException;

  /**
   * As executeQuery(pQuery), with the matches ordered by pSortDirectives.
   */
  public RepositoryItem[] executeQuery(Query pQuery, SortDirectives pSortDirectives)
    throws RepositoryException;

  /**
   * Matches before pStartingIndex are left out; the rest run to the end.
   */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex)
    throws RepositoryException;

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex,
                                       SortDirectives pSortDirectives)
    throws RepositoryException;

  /**
   * Starting index 10 and ending index 20 give at most ten items, positions 10 to 19 of the
   * matches.
   */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, int pEndingIndex)
    throws RepositoryException;

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, int pEndingIndex,
                                       SortDirectives pSortDirectives)
    throws RepositoryException;

  /**
   * The options carry the range, the sort directives and whether to cache together.
   */
  public RepositoryItem[] executeQuery(Query pQuery, QueryOptions pQueryOptions)
    throws RepositoryException;

  /** Returns the number of items matching pQuery */
  public int executeCountQuery(Query pQuery)
    throws RepositoryException;
}
