package atg.repository;

import atg.repository.query.QueryBuilderImpl;
import atg.repository.query.QueryCache;
import atg.repository.query.QueryCacheable;
import atg.repository.query.QueryDependency;
import atg.repository.query.ParameterQueryExpression;
import atg.repository.query.QueryImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The base repository view. Every executeQuery form comes to
 * {@link #executeQuery(Query, QueryOptions)}, which answers from the query
 * cache (when queryCacheSize is above 0) or runs
 * {@link #executeUncachedQuery(Query, QueryOptions, Object[])}, and tells the
 * query listeners. The uncached run given here tests every item of the
 * view ({@link #getAllItems}) in memory with the query, then sorts and cuts
 * the result by the options; a store that queries itself (such as SQL)
 * overrides executeUncachedQuery. A query with no result gives null.
 * <p>
 * Named queries are kept by name. Queries with parameter expressions run
 * with the parameter values bound (and are not cached).
 */
public class RepositoryViewImpl implements NamedQueryView, ParameterSupportView
{
  public static String CLASS_VERSION =
    "$Id$";

  String mViewName;
  Repository mRepository;
  RepositoryItemDescriptor mItemDescriptor;
  QueryBuilder mQueryBuilder;
  QueryCacheable mCache;
  int mQueryCacheSize;
  long mQueryExpireTimeout;
  /**
   * Insertion order keeps getNamedQueryNames in the order queries were added; every access locks
   * the map itself.
   */
  final Map mNamedQueries = new LinkedHashMap();
  /**
   * Replaced, never changed, so sendQueryEvent iterates a snapshot without a lock.
   */
  volatile List mQueryListeners = Collections.EMPTY_LIST;

  public RepositoryViewImpl() {
  }

  /** A view named pViewName of the items of pItemDescriptor in pRepository */
  public RepositoryViewImpl(Repository pRepository, RepositoryItemDescriptor pItemDescriptor, String pViewName) {
    mRepository = pRepository;
    mItemDescriptor = pItemDescriptor;
    mViewName = pViewName;
  }

  public void setViewName(String pViewName) { mViewName = pViewName; }
  public String getViewName() { return mViewName; }

  public void setRepository(Repository pRepository) { mRepository = pRepository; }
  public Repository getRepository() { return mRepository; }

  public void setItemDescriptor(RepositoryItemDescriptor pItemDescriptor) { mItemDescriptor = pItemDescriptor; }
  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException { return mItemDescriptor; }

  public void setQueryBuilder(QueryBuilder pQueryBuilder) { mQueryBuilder = pQueryBuilder; }
  /** Returns the query builder; unset, a QueryBuilderImpl of this view */
  public synchronized QueryBuilder getQueryBuilder() {
    // Synchronized so concurrent first calls make only one builder.
    if (mQueryBuilder == null)
      mQueryBuilder = new QueryBuilderImpl(this);
    return mQueryBuilder;
  }

  //-------------------------------------
  // query cache

  public void setCache(QueryCacheable pCache) { mCache = pCache; }
  /**
   * Returns the query cache; made on first use when queryCacheSize is above
   * 0. The view then listens to the changes of its items, and a change drops
   * the cached results that rest on what changed.
   */
  public synchronized QueryCacheable getCache() {
    // A queryCacheSize of 0 or less means no cache, and every query runs uncached.
    if (mCache == null && mQueryCacheSize > 0) {
      mCache = createCache();
      // mChangeListener outlives a dropped cache, so rebuilding the cache after setQueryCacheSize
      // does not register a second listener. The listener reads mCache when an event comes, so it
      // clears whichever cache is current.
      if (mItemDescriptor instanceof ItemDescriptorImpl && mChangeListener == null) {
        mChangeListener = new PropertiesChangedListener() {
            public void propertiesChanged(PropertiesChangedEvent pEvent) {
              QueryCacheable cache = mCache;
              if (cache != null)
                cache.invalidate(pEvent);
            }
          };
        ((ItemDescriptorImpl) mItemDescriptor).addPropertiesChangedListener(mChangeListener);
      }
    }
    return mCache;
  }

  /** Drops the cached results of this view when its items change */
  PropertiesChangedListener mChangeListener;

  /** Makes the query cache of this view */
  public QueryCacheable createCache() {
    return new QueryCache(mQueryCacheSize, mQueryExpireTimeout);
  }

  /** Returns true if query results are cached */
  public boolean getCacheQueries() { return getCache() != null; }

  /**
   * Dropping the cache makes the next getCache build one with the new size; every cached result is
   * lost.
   */
  public synchronized void setQueryCacheSize(int pSize) { mQueryCacheSize = pSize; mCache = null; }
  public int getQueryCacheSize() { return mQueryCacheSize; }

  public synchronized void setQueryExpireTimeout(long pTimeout) { mQueryExpireTimeout = pTimeout; mCache = null; }
  public long getQueryExpireTimeout() { return mQueryExpireTimeout; }

  /** Drops every cached query result */
  public void invalidateQueryCache() {
    // mCache is read directly rather than through getCache, so invalidating never creates a cache.
    QueryCacheable cache = mCache;
    if (cache != null)
      cache.invalidate();
  }

  /** Drops the cached results that rest on pDependency */
  public void removeQueryDependency(QueryDependency pDependency) {
    QueryCacheable cache = mCache;
    if (cache != null)
      cache.invalidate(pDependency);
  }

  /** Returns true if a query resting on pDependencies may ever be cached; all may here */
  public boolean canEverCacheQuery(List pDependencies) { return true; }

  /** Returns true if a query resting on pDependencies may be cached now */
  public boolean canCacheQuery(List pDependencies) { return canEverCacheQuery(pDependencies); }

  //-------------------------------------
  // named queries

  public void addNamedQuery(String pQueryName, QueryDescriptor pDescriptor) {
    synchronized (mNamedQueries) {
      mNamedQueries.put(pQueryName, pDescriptor);
    }
  }

  public void removeNamedQuery(String pQueryName) {
    synchronized (mNamedQueries) {
      mNamedQueries.remove(pQueryName);
    }
  }

  /** Names pQuery pQueryName */
  public void createNamedQuery(String pQueryName, Query pQuery) {
    // A query already kept under pQueryName is replaced.
    addNamedQuery(pQueryName, new QueryDescriptor(pQueryName, pQuery, null));
  }

  public QueryDescriptor getQueryDescriptor(String pQueryName) {
    synchronized (mNamedQueries) {
      return (QueryDescriptor) mNamedQueries.get(pQueryName);
    }
  }

  /** Returns the named query, or null */
  public Query getNamedQuery(String pQueryName) {
    QueryDescriptor desc = getQueryDescriptor(pQueryName);
    return (desc == null) ? null : desc.getQuery();
  }

  /** Returns the name under which pQuery is kept, or null */
  public String getQueryName(Query pQuery) {
    synchronized (mNamedQueries) {
      for (Object value : mNamedQueries.values()) {
        QueryDescriptor desc = (QueryDescriptor) value;
        // Compared by identity: an equal but distinct Query object has no name.
        if (desc.getQuery() == pQuery)
          return desc.getQueryName();
      }
    }
    return null;
  }

  public String[] getNamedQueryNames() {
    synchronized (mNamedQueries) {
      return (String[]) mNamedQueries.keySet().toArray(new String[mNamedQueries.size()]);
    }
  }

  //-------------------------------------
  // listeners

  public synchronized void addQueryListener(QueryListener pListener) {
    List list = new ArrayList(mQueryListeners);
    if (!list.contains(pListener)) {
      list.add(pListener);
      mQueryListeners = list;
    }
  }

  public synchronized void removeQueryListener(QueryListener pListener) {
    List list = new ArrayList(mQueryListeners);
    // At most one entry can exist, since addQueryListener never adds a duplicate.
    list.remove(pListener);
    mQueryListeners = list;
  }

  public QueryListener[] getQueryListeners() {
    List list = mQueryListeners;
    return (QueryListener[]) list.toArray(new QueryListener[list.size()]);
  }

  /** Tells the query listeners that pQuery ran with pOptions and gave pResults */
  public void sendQueryEvent(Query pQuery, QueryOptions pOptions, RepositoryItem[] pResults) {
    List listeners = mQueryListeners;
    if (listeners.isEmpty())
      return;
    // The event carries the query's name if it is named, else its toString, with a flag saying
    // which.
    String name = getQueryName(pQuery);
    // A null result gives an empty id array.
    String[] ids = new String[(pResults == null) ? 0 : pResults.length];
    for (int i = 0; i < ids.length; i++)
      ids[i] = pResults[i].getRepositoryId();
    QueryEvent event = new QueryEvent(this, (name != null) ? name : String.valueOf(pQuery), name != null,
                                      (pOptions == null) ? 0 : pOptions.getStartingIndex(),
                                      (pOptions == null) ? -1 : pOptions.getEndingIndex(), ids);
    for (Object listener : listeners)
      ((QueryListener) listener).queryExecuted(event);
  }

  //-------------------------------------
  // queries

  public RepositoryItem[] executeQuery(Query pQuery) throws RepositoryException {
    return executeQuery(pQuery, 0, -1, null);
  }

  public RepositoryItem[] executeQuery(Query pQuery, SortDirectives pSortDirectives) throws RepositoryException {
    return executeQuery(pQuery, 0, -1, pSortDirectives);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex) throws RepositoryException {
    return executeQuery(pQuery, pStartingIndex, -1, null);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, SortDirectives pSortDirectives)
    throws RepositoryException
  {
    return executeQuery(pQuery, pStartingIndex, -1, pSortDirectives);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, int pEndingIndex)
    throws RepositoryException
  {
    return executeQuery(pQuery, pStartingIndex, pEndingIndex, null);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, int pEndingIndex,
                                       SortDirectives pSortDirectives)
    throws RepositoryException
  {
    return executeQuery(pQuery, new QueryOptions(pStartingIndex, pEndingIndex, pSortDirectives, null));
  }

  /**
   * Runs pQuery: from the cache when it holds the result, else uncached
   * (and the result cached unless the options say not to).
   */
  public RepositoryItem[] executeQuery(Query pQuery, QueryOptions pQueryOptions)
    throws RepositoryException
  {
    if (pQuery == null)
      throw new RepositoryException("No query to run in view " + getViewName());
    QueryCacheable cache = getCache();
    // doNotCacheQuery skips both the lookup and the store.
    boolean useCache = cache != null && (pQueryOptions == null || !pQueryOptions.getDoNotCacheQuery());
    Object key = null;
    RepositoryItem[] items = null;
    boolean cached = false;
    if (useCache) {
      key = cacheKey(pQuery, pQueryOptions);
      Object hit = cache.get(key);
      if (hit != null) {
        // The cache returns null on a miss, so a null result is stored as the NO_ITEMS marker;
        // without it, queries with no matches would never be served from the cache.
        items = (hit == NO_ITEMS) ? null : (RepositoryItem[]) hit;
        cached = true;
      }
    }
    if (!cached) {
      items = executeUncachedQuery(pQuery, pQueryOptions);
      if (useCache) {
        List deps = new ArrayList();
        // The dependency lets item changes of this descriptor drop the result. Without an
        // ItemDescriptorImpl the list stays empty, and the entry goes only by expiry or an
        // explicit invalidate.
        if (mItemDescriptor instanceof ItemDescriptorImpl)
          deps.add(new QueryDependency((ItemDescriptorImpl) mItemDescriptor));
        if (canCacheQuery(deps))
          cache.put(key, (items == null) ? NO_ITEMS : items, deps);
      }
    }
    sendQueryEvent(pQuery, pQueryOptions, items);
    return items;
  }

  /** Cached in place of a null result */
  static final Object NO_ITEMS = new Object();

  /** The key of a query with options in the cache */
  protected Object cacheKey(Query pQuery, QueryOptions pOptions) {
    if (pOptions == null)
      return pQuery.toString();
    // Range and sort are in the key, so each page or order is its own entry, for instance query
    // text followed by "|0|10|" and the sort directives. Two queries share an entry when their
    // toString is the same.
    return pQuery + "|" + pOptions.getStartingIndex() + "|" + pOptions.getEndingIndex() + "|" +
      pOptions.getSortDirectives();
  }

  public RepositoryItem[] executeQuery(Query pQuery, Object[] pParameterValues) throws RepositoryException {
    return executeQuery(pQuery, null, pParameterValues);
  }

  /** Runs pQuery, uncached, with the values of its parameter expressions */
  public RepositoryItem[] executeQuery(Query pQuery, QueryOptions pQueryOptions, Object[] pParameterValues)
    throws RepositoryException
  {
    if (pQuery == null)
      throw new RepositoryException("No query to run in view " + getViewName());
    // The cache key holds no parameter values, so queries with parameters always run uncached.
    RepositoryItem[] items = executeUncachedQuery(pQuery, pQueryOptions, pParameterValues);
    sendQueryEvent(pQuery, pQueryOptions, items);
    return items;
  }

  public int executeCountQuery(Query pQuery, Object[] pParameterValues) throws RepositoryException {
    // The whole result is fetched just to be counted.
    RepositoryItem[] items = executeQuery(pQuery, null, pParameterValues);
    return (items == null) ? 0 : items.length;
  }

  public RepositoryItem[] executeUncachedQuery(Query pQuery, QueryOptions pQueryOptions)
    throws RepositoryException
  {
    return executeUncachedQuery(pQuery, pQueryOptions, null);
  }

  /**
   * Runs pQuery without the cache: tests every item of the view with it in
   * memory, with pParameters bound as the values of its parameter
   * expressions, then sorts and cuts the matches by pQueryOptions.
   *
   * @exception RepositoryException if the query was not made by a QueryBuilderImpl
   */
  public RepositoryItem[] executeUncachedQuery(Query pQuery, QueryOptions pQueryOptions, Object[] pParameters)
    throws RepositoryException
  {
    if (!(pQuery instanceof QueryImpl))
      throw new RepositoryException("View " + getViewName() + " can only run queries made by its query builder, not " + pQuery);
    QueryImpl query = (QueryImpl) pQuery;
    RepositoryItem[] all = getAllItems();
    List matches = new ArrayList();
    // bind's return is put back in finally, so the values bound before are restored even when a
    // test throws.
    Object[] bound = ParameterQueryExpression.bind(pParameters);
    try {
      for (int i = 0; all != null && i < all.length; i++) {
        if (query.doTest(all[i]))
          matches.add(all[i]);
      }
    }
    catch (RuntimeException exc) {
      // Runtime failures of a test reach the caller as RepositoryException; a failing sort below
      // is outside this try and escapes as IllegalArgumentException.
      throw new RepositoryException("Query " + pQuery + " failed: " + exc.getMessage(), exc);
    }
    finally {
      ParameterQueryExpression.bind(bound);
    }
    RepositoryItem[] items = (RepositoryItem[]) matches.toArray(new RepositoryItem[matches.size()]);
    items = applyQueryOptions(items, pQueryOptions);
    // No matches, or a range past the end, gives null as the RepositoryView contract says, never
    // an empty array.
    return (items.length == 0) ? null : items;
  }

  /**
   * Returns every item of the view, for queries run in memory.
   *
   * @exception UnsupportedFeatureException here; views that can list their items override this
   */
  protected RepositoryItem[] getAllItems() throws RepositoryException {
    throw new UnsupportedFeatureException("View " + getViewName() + " can not list its items");
  }

  /** Returns the number of items pQuery matches */
  public int executeCountQuery(Query pQuery) throws RepositoryException {
    // Caching is off for counts, so a count neither reads nor fills the cache with a full result.
    QueryOptions options = new QueryOptions(0, -1, null, null);
    options.setDoNotCacheQuery(true);
    RepositoryItem[] items = executeQuery(pQuery, options);
    return (items == null) ? 0 : items.length;
  }

  //-------------------------------------
  /**
   * Sorts pItems by the sort directives of pOptions and keeps those from
   * the starting index (inclusive) to the ending index (exclusive, -1 for
   * the end). Nulls sort first ascending. Returns pItems itself when there
   * is nothing to do.
   */
  public static RepositoryItem[] applyQueryOptions(RepositoryItem[] pItems, QueryOptions pOptions) {
    if (pOptions == null)
      return pItems;
    final SortDirectives sort = pOptions.getSortDirectives();
    if (sort != null && !sort.isEmpty()) {
      // Sorted on a copy, so the array passed in, which may be shared, keeps its order.
      pItems = pItems.clone();
      Arrays.sort(pItems, new Comparator() {
          public int compare(Object pA, Object pB) {
            // Directives apply in order: the first one that tells two items apart decides, and
            // descending negates it. Items equal on every directive keep their order, as
            // Arrays.sort on objects is stable.
            SortDirective[] directives = sort.getDirectives();
            for (int i = 0; i < directives.length; i++) {
              int cmp = compareValues(pathValue(pA, directives[i].getDirective()),
                                      pathValue(pB, directives[i].getDirective()),
                                      directives[i].isSortCaseSensitive());
              if (cmp != 0)
                return (directives[i].getSortDirection() == SortDirective.DIR_DESCENDING) ? -cmp : cmp;
            }
            return 0;
          }
        });
    }
    // A negative start counts as 0; an ending index of -1 or beyond the length means the end. With
    // five items, start 2 and end 10 keep items 2 to 4.
    int start = Math.max(0, pOptions.getStartingIndex());
    int end = pOptions.getEndingIndex();
    if (end < 0 || end > pItems.length)
      end = pItems.length;
    // The full range returns the same array without a copy.
    if (start == 0 && end == pItems.length)
      return pItems;
    // An empty range gives an empty array, not null.
    if (start >= end)
      return new RepositoryItem[0];
    return Arrays.copyOfRange(pItems, start, end);
  }

  /** The value of a dotted property path of an item */
  static Object pathValue(Object pItem, String pPath) {
    Object value = pItem;
    // A path such as "address.city" is read one name at a time; a null partway gives null, and an
    // unknown property fails the whole sort.
    for (String name : pPath.split("\\.")) {
      if (value == null)
        return null;
      try {
        value = (value instanceof RepositoryItem) ? ((RepositoryItem) value).getPropertyValue(name)
          : atg.beans.DynamicBeans.getPropertyValue(value, name);
      }
      catch (atg.beans.PropertyNotFoundException exc) {
        throw new IllegalArgumentException("Can not sort by " + pPath + ": " + exc.getMessage());
      }
    }
    return value;
  }

  static int compareValues(Object pA, Object pB, boolean pCaseSensitive) {
    // Null sorts below any value: first ascending, last descending.
    if (pA == null || pB == null)
      return (pA == null) ? ((pB == null) ? 0 : -1) : 1;
    if (!pCaseSensitive && pA instanceof String && pB instanceof String)
      return ((String) pA).compareToIgnoreCase((String) pB);
    // When QueryImpl.compare returns null, the toString forms are compared instead.
    Integer cmp = QueryImpl.compare(pA, pB);
    return (cmp != null) ? cmp.intValue() : pA.toString().compareTo(pB.toString());
  }

  public String toString() {
    return getClass().getName() + "[" + getViewName() + "]";
  }
}
