package atg.repository.dp;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * A query builder that can make a query of another builder again, with
 * itself, for the context of a translation.
 */
public interface DerivedPropertyQueryBuilder extends QueryBuilder
{
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns pQuery made again with the builder of pContext */
  public Query rebuild(Query pQuery, TranslationContext pContext) throws RepositoryException;
}
