package atg.adapter.secure;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;
import atg.repository.SecuredRepositoryView;
import atg.repository.SortDirectives;
import atg.security.StandardAccessRights;

/**
 * A view of a secured repository. Queries run on the wrapped view; a user who may not read the
 * item type gets no items (null, and a count of 0), and of the items found only those the user
 * may list are returned. Index ranges apply to the items the user may see.
 */
public class GenericSecuredRepositoryView implements SecuredRepositoryView
{
  private final GenericSecuredRepository mRepository;
  private final RepositoryView mView;

  /**
   * @param pRepository the secured repository
   * @param pView the wrapped view
   */
  public GenericSecuredRepositoryView(GenericSecuredRepository pRepository, RepositoryView pView) {
    mRepository = pRepository;
    mView = pView;
  }

  /** Returns the wrapped view. */
  public RepositoryView getWrappedView() {
    return mView;
  }

  public String getViewName() {
    return mView.getViewName();
  }

  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException {
    return mRepository.getItemDescriptor(mView.getItemDescriptor());
  }

  private GenericSecuredQueryBuilder mQueryBuilder;

  /**
   * Queries are built by the secured query builder over the wrapped view's builder (its queries
   * run on the wrapped view, and this view returns the items the user may list).
   */
  public synchronized QueryBuilder getQueryBuilder() {
    // Created once per view, under the view's lock.
    if (mQueryBuilder == null)
      mQueryBuilder = new GenericSecuredQueryBuilder(mView.getQueryBuilder(), this, mRepository);
    return mQueryBuilder;
  }

  private boolean mayRead() throws RepositoryException {
    try {
      return ((GenericSecuredRepositoryItemDescriptor) getItemDescriptor()).hasAccess(StandardAccessRights.READ);
    }
    catch (atg.security.SecurityException e) {
      throw new atg.repository.RepositorySecurityException(e);
    }
  }

  private RepositoryItem[] run(Query pQuery, int pStart, int pEnd, SortDirectives pSort) throws RepositoryException {
    // Without read on the item type the query returns null rather than throwing.
    if (!mayRead())
      return null;
    // Filtering happens before the index range, so indexes count visible items only. Example: 10
    // found, items 3 and 5 not listable; visible are 0,1,2,4,6,7,8,9, and range 2 to 4 returns
    // items 2 and 4.
    RepositoryItem[] items = mRepository.filterItems(
      (pSort == null) ? mView.executeQuery(pQuery) : mView.executeQuery(pQuery, pSort), StandardAccessRights.LIST);
    if (items == null)
      return null;
    int start = Math.max(0, pStart);
    // A negative start counts as 0; a negative end or one past the end means to the end.
    int end = (pEnd < 0 || pEnd > items.length) ? items.length : pEnd;
    // An empty range gives null, not an empty array.
    if (start >= end)
      return null;
    // The whole range returns the filtered array without copying.
    if (start == 0 && end == items.length)
      return items;
    RepositoryItem[] part = new RepositoryItem[end - start];
    System.arraycopy(items, start, part, 0, part.length);
    return part;
  }

  public RepositoryItem[] executeQuery(Query pQuery) throws RepositoryException {
    return run(pQuery, 0, -1, null);
  }

  public RepositoryItem[] executeQuery(Query pQuery, SortDirectives pSortDirectives) throws RepositoryException {
    return run(pQuery, 0, -1, pSortDirectives);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex) throws RepositoryException {
    return run(pQuery, pStartingIndex, -1, null);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, SortDirectives pSortDirectives)
    throws RepositoryException
  {
    return run(pQuery, pStartingIndex, -1, pSortDirectives);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, int pEndingIndex) throws RepositoryException {
    return run(pQuery, pStartingIndex, pEndingIndex, null);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, int pEndingIndex,
                                       SortDirectives pSortDirectives) throws RepositoryException {
    return run(pQuery, pStartingIndex, pEndingIndex, pSortDirectives);
  }

  public RepositoryItem[] executeQuery(Query pQuery, QueryOptions pQueryOptions) throws RepositoryException {
    // Null options mean the whole, unsorted result.
    if (pQueryOptions == null)
      return run(pQuery, 0, -1, null);
    return run(pQuery, pQueryOptions.getStartingIndex(), pQueryOptions.getEndingIndex(),
               pQueryOptions.getSortDirectives());
  }

  /** Counts the items the user may list; 0 when the user may not read the type. */
  public int executeCountQuery(Query pQuery) throws RepositoryException {
    // Counting runs the full query and filter. It returns 0 both when read is denied and when
    // nothing visible matches.
    RepositoryItem[] items = run(pQuery, 0, -1, null);
    return (items == null) ? 0 : items.length;
  }
}
