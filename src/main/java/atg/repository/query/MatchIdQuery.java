package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.Arrays;

/**
 * Matches the items whose repository id is one of a list (ID IN in RQL).
 */
public class MatchIdQuery extends QueryImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  String[] mIds;

  public MatchIdQuery(QueryBuilderImpl pBuilder, String[] pIds) {
    super(pBuilder);
    // A null list becomes an empty one, so match and toString need no null check, and the query
    // matches nothing.
    mIds = (pIds == null) ? new String[0] : pIds;
  }

  public MatchIdQuery(String[] pIds) {
    this(null, pIds);
  }

  /** Returns the ids matched */
  public String[] getIds() { return mIds; }

  public Boolean match(Object pTarget) {
    if (!(pTarget instanceof RepositoryItem))
      return Boolean.FALSE;
    String id = ((RepositoryItem) pTarget).getRepositoryId();
    // An item with a null id never matches.
    return Boolean.valueOf(id != null && Arrays.asList(mIds).contains(id));
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("ID IN {");
    for (int i = 0; i < mIds.length; i++)
      sb.append(i == 0 ? "\"" : ",\"").append(mIds[i]).append('"');
    return sb.append('}').toString();
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createIdMatchingQuery(mIds);
  }
}
