package atg.adapter.gsa;

import atg.adapter.gsa.query.Builder;
import atg.adapter.gsa.query.Clause;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;
import atg.repository.SortDirective;
import atg.repository.SortDirectives;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of the items of one item descriptor of a SQL repository. A
 * query made by its builder is run as one SELECT of the ids of the
 * matching items (sorted in the database when sort directives are
 * given); the items themselves come through the repository and its item
 * cache. Like every repository view it returns null when no item
 * matches. A query with parameters (?n) is run with their values.
 */
public class GSAView
  implements atg.repository.ParameterSupportView
{
  GSAItemDescriptor mItemDescriptor;
  Builder mBuilder;

  /** The view of the items of pItemDescriptor */
  public GSAView(GSAItemDescriptor pItemDescriptor)
  {
    mItemDescriptor = pItemDescriptor;
    mBuilder = new Builder(pItemDescriptor);
  }

  public String getViewName() { return mItemDescriptor.getItemDescriptorName(); }

  public RepositoryItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  public QueryBuilder getQueryBuilder() { return mBuilder; }

  public RepositoryItem[] executeQuery(Query pQuery) throws RepositoryException
  {
    return executeQuery(pQuery, 0, -1, null);
  }

  public RepositoryItem[] executeQuery(Query pQuery, SortDirectives pSortDirectives) throws RepositoryException
  {
    return executeQuery(pQuery, 0, -1, pSortDirectives);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex) throws RepositoryException
  {
    return executeQuery(pQuery, pStartingIndex, -1, null);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, SortDirectives pSortDirectives)
    throws RepositoryException
  {
    return executeQuery(pQuery, pStartingIndex, -1, pSortDirectives);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, int pEndingIndex) throws RepositoryException
  {
    return executeQuery(pQuery, pStartingIndex, pEndingIndex, null);
  }

  public RepositoryItem[] executeQuery(Query pQuery, QueryOptions pQueryOptions) throws RepositoryException
  {
    if (pQueryOptions == null) return executeQuery(pQuery);
    // A negative starting index is taken as 0. The ending index passes as is, with -1 meaning to
    // the end.
    return executeQuery(pQuery, Math.max(0, pQueryOptions.getStartingIndex()), pQueryOptions.getEndingIndex(),
                        pQueryOptions.getSortDirectives());
  }

  public RepositoryItem[] executeQuery(Query pQuery, Object[] pParameterValues) throws RepositoryException
  {
    return executeQuery(pQuery, 0, -1, null, pParameterValues);
  }

  public RepositoryItem[] executeQuery(Query pQuery, QueryOptions pQueryOptions, Object[] pParameterValues)
    throws RepositoryException
  {
    if (pQueryOptions == null) return executeQuery(pQuery, pParameterValues);
    return executeQuery(pQuery, Math.max(0, pQueryOptions.getStartingIndex()), pQueryOptions.getEndingIndex(),
                        pQueryOptions.getSortDirectives(), pParameterValues);
  }

  public int executeCountQuery(Query pQuery, Object[] pParameterValues) throws RepositoryException
  {
    SQLQuery sql = createSQLQuery(pQuery);
    // Count-only SELECT, so neither sort nor range applies to it.
    sql.setCountOnly(true);
    sql.setParameterValues(pParameterValues);
    return mItemDescriptor.getGSARepository().selectCount(sql);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, int pEndingIndex,
                                       SortDirectives pSortDirectives)
    throws RepositoryException
  {
    return executeQuery(pQuery, pStartingIndex, pEndingIndex, pSortDirectives, null);
  }

  /**
   * Runs the query with the values of its parameters (null if it has none)
   * and returns the items from pStartingIndex up to (not including)
   * pEndingIndex (-1: to the end), or null if none.
   */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, int pEndingIndex,
                                       SortDirectives pSortDirectives, Object[] pParameterValues)
    throws RepositoryException
  {
    SQLQuery sql = createSQLQuery(pQuery);
    sql.setParameterValues(pParameterValues);
    boolean inMemory = false;
    SortDirective[] dirs = (pSortDirectives == null) ? new SortDirective[0] : pSortDirectives.getDirectives();
    // Every sort property is checked before any SQL runs, so an unknown property fails the query
    // instead of being ignored or reaching the database.
    for (int i = 0; i < dirs.length; i++) {
      Object pd = getQueryItemDescriptor().getRepositoryPropertyDescriptor(dirs[i].getDirective());
      if (pd == null)
        throw new RepositoryException("cannot sort " + getViewName() + " items by unknown property " + dirs[i].getDirective());
    }
    inMemory = mItemDescriptor.containsDerivedSortProperties(pSortDirectives);
    // strings sorted by the rules of the locale are sorted in memory, with a collator
    java.text.Collator collator = mItemDescriptor.getGSARepository().getLocaleSensitiveSorting()
      ? java.text.Collator.getInstance() : null;
    // With locale-sensitive sorting, a sort by any String property moves the whole sort into
    // memory, since only the collator applies the locale's rules.
    for (int i = 0; collator != null && !inMemory && i < dirs.length; i++)
      inMemory = ((GSAPropertyDescriptor) mItemDescriptor.getRepositoryPropertyDescriptor(dirs[i].getDirective()))
        .getPropertyType() == String.class;
    // sorted by columns in the database, or else by the values of the loaded items
    if (!inMemory)
      for (int i = 0; i < dirs.length; i++)
        sql.addOrderBy((GSAPropertyDescriptor) getQueryItemDescriptor().getRepositoryPropertyDescriptor(dirs[i].getDirective()),
                       dirs[i].getSortDirection() != SortDirective.DIR_DESCENDING, dirs[i].isSortCaseSensitive());
    // When sorting in memory, every matching id is selected (0, -1) and the range is cut after
    // sorting, because the database order does not decide which items fall in the range. Otherwise
    // the database returns only the range.
    List ids = mItemDescriptor.getGSARepository().selectIds(sql, inMemory ? 0 : pStartingIndex, inMemory ? -1 : pEndingIndex);
    List items = new ArrayList(ids.size());
    // With defaultUncachedItemQueries the item is read through getGSAItem instead of the
    // repository's getItem.
    boolean cache = !mItemDescriptor.getDefaultUncachedItemQueries();
    for (int i = 0; i < ids.size(); i++) {
      // through getItem, which a repository over this one (versions) hands its own items from
      RepositoryItem item = cache ? mItemDescriptor.getGSARepository().getItem((String) ids.get(i), getViewName())
        : mItemDescriptor.getGSARepository().getGSAItem((String) ids.get(i), mItemDescriptor, false);
      // An id whose item is not found is skipped, so fewer items than ids may come back. When the
      // range is cut in the database, it counts ids, not returned items.
      if (item != null) items.add(item);
    }
    if (inMemory) {
      SortProxy[] keys = new SortProxy[items.size()];
      for (int i = 0; i < keys.length; i++) {
        RepositoryItem item = (RepositoryItem) items.get(i);
        Object[] values = new Object[dirs.length];
        for (int d = 0; d < dirs.length; d++)
          values[d] = item.getPropertyValue(dirs[d].getDirective());
        keys[i] = SortProxy.create(item, values, pSortDirectives, collator);
      }
      java.util.Arrays.sort(keys);
      // Example: pStartingIndex 10 and pEndingIndex 20 over 15 sorted items gives items 10 to 14.
      // A start at or past the end gives none, and so null.
      int end = (pEndingIndex < 0) ? keys.length : Math.min(pEndingIndex, keys.length);
      items.clear();
      for (int i = pStartingIndex; i < end; i++)
        items.add(keys[i].getItem());
    }
    // the items of a SQL repository are mutable items, and the array says so; a repository over
    // this one may hand items that are not (the checked-in versions of a versioned repository)
    boolean mutable = items.stream().allMatch(atg.repository.MutableRepositoryItem.class::isInstance);
    // An empty result is null, never an empty array. A MutableRepositoryItem[] is returned only
    // when every item is mutable, so callers may cast the array.
    return items.isEmpty() ? null : (RepositoryItem[]) items.toArray(mutable ? new atg.repository.MutableRepositoryItem[items.size()]
                                                                       : new RepositoryItem[items.size()]);
  }

  public int executeCountQuery(Query pQuery) throws RepositoryException
  {
    SQLQuery sql = createSQLQuery(pQuery);
    sql.setCountOnly(true);
    return mItemDescriptor.getGSARepository().selectCount(sql);
  }

  /**
   * The item descriptor whose tables the queries select from: this view's one, or (a view of a
   * versioned item type) that of its version rows.
   */
  protected GSAItemDescriptor getQueryItemDescriptor() { return mItemDescriptor; }

  /** The SELECT of a query made by this view's builder */
  protected SQLQuery createSQLQuery(Query pQuery) throws RepositoryException
  {
    // The builder is compared by identity, so a query from another view's builder is refused even
    // if it is of the same item descriptor. The item descriptor's context filters are added to
    // every query.
    if (!(pQuery instanceof Clause) || ((Clause) pQuery).getBuilder() != getQueryBuilder())
      throw new RepositoryException("query " + pQuery + " was not made by the query builder of " + getViewName());
    return new SQLQuery(getQueryItemDescriptor(), getQueryItemDescriptor().applyContextFilters((Clause) pQuery));
  }
}
