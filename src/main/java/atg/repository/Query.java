package atg.repository;

/**
 * A query made by a QueryBuilder and run by a RepositoryView. It is a
 * query expression whose value is the set of items it matches.
 */
public interface Query extends QueryExpression
{
  /**
   * Implicitly final, like every interface field; version control expands the keyword.
   */
  public static String CLASS_VERSION =
    "$Id$";
}
