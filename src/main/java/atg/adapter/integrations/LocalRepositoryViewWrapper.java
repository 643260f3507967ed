package atg.adapter.integrations;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;
import atg.repository.SortDirectives;

/**
 * The view of an item descriptor of an integration repository that queries
 * the local repository only: queries run on the local view, and their items
 * are handed out as items of the integration repository.
 */
public class LocalRepositoryViewWrapper implements RepositoryView
{
  final IntegrationRepository mRepository;
  final RepositoryView mLocalView;

  public LocalRepositoryViewWrapper(IntegrationRepository pRepository, RepositoryView pLocalView) {
    mRepository = pRepository;
    mLocalView = pLocalView;
  }

  public RepositoryView getLocalView() { return mLocalView; }

  public String getViewName() { return mLocalView.getViewName(); }

  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException {
    // The descriptor is looked up by name in the integration repository, so callers get its
    // descriptor, not the local one.
    return mRepository.getItemDescriptor(mLocalView.getItemDescriptor().getItemDescriptorName());
  }

  /**
   * The local builder is handed out as is; queries built with it run against the local view below.
   */
  public QueryBuilder getQueryBuilder() { return mLocalView.getQueryBuilder(); }

  RepositoryItem[] wrap(RepositoryItem[] pItems) throws RepositoryException {
    // A null array from the local view stays null rather than becoming empty.
    return (pItems == null) ? null : mRepository.getIntegrationRepositoryItems(pItems);
  }

  public RepositoryItem[] executeQuery(Query pQuery) throws RepositoryException {
    return wrap(mLocalView.executeQuery(pQuery));
  }

  public RepositoryItem[] executeQuery(Query pQuery, SortDirectives pSortDirectives) throws RepositoryException {
    return wrap(mLocalView.executeQuery(pQuery, pSortDirectives));
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex) throws RepositoryException {
    return wrap(mLocalView.executeQuery(pQuery, pStartingIndex));
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, SortDirectives pSortDirectives)
    throws RepositoryException {
    return wrap(mLocalView.executeQuery(pQuery, pStartingIndex, pSortDirectives));
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, int pEndingIndex) throws RepositoryException {
    return wrap(mLocalView.executeQuery(pQuery, pStartingIndex, pEndingIndex));
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, int pEndingIndex,
                                       SortDirectives pSortDirectives) throws RepositoryException {
    return wrap(mLocalView.executeQuery(pQuery, pStartingIndex, pEndingIndex, pSortDirectives));
  }

  public RepositoryItem[] executeQuery(Query pQuery, QueryOptions pQueryOptions) throws RepositoryException {
    return wrap(mLocalView.executeQuery(pQuery, pQueryOptions));
  }

  public int executeCountQuery(Query pQuery) throws RepositoryException {
    // Counts come straight from the local repository; no items are wrapped.
    return mLocalView.executeCountQuery(pQuery);
  }
}
