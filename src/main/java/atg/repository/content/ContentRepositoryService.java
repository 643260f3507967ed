package atg.repository.content;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;
import atg.repository.nucleus.RepositoryGroupContainer;
import atg.service.cache.AbstractCache;
import atg.service.cache.CacheAdapter;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A read-only content repository of one item descriptor, whose items a
 * ContentIndex holds (the one its ContentItemDescriptor names). Its views
 * are ContentRepositoryViews (one named after the item descriptor unless
 * views are set). With a scheduler and an updateSchedule it refreshes its
 * content on that schedule. With queryCacheEnabled, the results of queries
 * are kept in queryCache until the content is refreshed.
 */
public class ContentRepositoryService extends GenericService implements ContentRepository, Schedulable {
  /**
   * Hides the CLASS_VERSION of ContentRepository, which is implicitly final.
   */
  public static String CLASS_VERSION = "$Id$";

  String mRepositoryName;
  public void setRepositoryName(String pRepositoryName) { mRepositoryName = pRepositoryName; }
  /** The repository name; the component name unless set */
  public String getRepositoryName() { return (mRepositoryName == null) ? getName() : mRepositoryName; }

  String mRepositoryDisplayNameResource;
  public void setRepositoryDisplayNameResource(String pResource) { mRepositoryDisplayNameResource = pResource; }
  public String getRepositoryDisplayNameResource() { return mRepositoryDisplayNameResource; }

  String mComponentResourceBundleName;
  public void setComponentResourceBundleName(String pName) { mComponentResourceBundleName = pName; }
  public String getComponentResourceBundleName() { return mComponentResourceBundleName; }

  /** The display name resource of the component bundle, else the repository name */
  public String getRepositoryDisplayName() {
    // Both names are needed. A missing bundle or key throws MissingResourceException; it is
    // logged, and the repository name is used instead.
    if (mComponentResourceBundleName != null && mRepositoryDisplayNameResource != null) {
      try {
        return ResourceBundle.getBundle(mComponentResourceBundleName).getString(mRepositoryDisplayNameResource);
      }
      catch (MissingResourceException exc) {
        if (isLoggingWarning())
          logWarning(exc.toString());
      }
    }
    return getRepositoryName();
  }

  RepositoryItemDescriptor mItemDescriptor;
  /** The item descriptor of the items; a ContentItemDescriptor names their ContentIndex */
  public void setItemDescriptor(RepositoryItemDescriptor pItemDescriptor) { mItemDescriptor = pItemDescriptor; }
  public RepositoryItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  /** The index of the items */
  public ContentIndex getContentIndex() {
    // Null unless the descriptor is a ContentItemDescriptor. Then every lookup below gives null,
    // or an array of nulls.
    return (mItemDescriptor instanceof ContentItemDescriptor) ? ((ContentItemDescriptor) mItemDescriptor).getContentIndex() : null;
  }

  ContentRootPathProvider mContentRootPathProvider;
  public void setContentRootPathProvider(ContentRootPathProvider pProvider) { mContentRootPathProvider = pProvider; }
  public ContentRootPathProvider getContentRootPathProvider() { return mContentRootPathProvider; }

  RepositoryView[] mViews;
  public void setViews(RepositoryView[] pViews) { mViews = pViews; }
  public RepositoryView[] getViews() { return mViews; }

  Scheduler mScheduler;
  public void setScheduler(Scheduler pScheduler) { mScheduler = pScheduler; }
  public Scheduler getScheduler() { return mScheduler; }

  Schedule mUpdateSchedule;
  /** When the content is refreshed */
  public void setUpdateSchedule(Schedule pSchedule) { mUpdateSchedule = pSchedule; }
  public Schedule getUpdateSchedule() { return mUpdateSchedule; }

  RepositoryGroupContainer mGroupRegistry;
  /** The groups whose membership are boolean properties of the items */
  public void setGroupRegistry(RepositoryGroupContainer pGroupRegistry) { mGroupRegistry = pGroupRegistry; }
  public RepositoryGroupContainer getGroupRegistry() { return mGroupRegistry; }

  boolean mQueryCacheEnabled;
  public void setQueryCacheEnabled(boolean pEnabled) { mQueryCacheEnabled = pEnabled; }
  public boolean isQueryCacheEnabled() { return mQueryCacheEnabled; }

  AbstractCache mQueryCache;
  public void setQueryCache(AbstractCache pQueryCache) { mQueryCache = pQueryCache; }
  public AbstractCache getQueryCache() { return mQueryCache; }

  /**
   * -1 means no job is scheduled.
   */
  int mJobId = -1;

  @Override
  public void doStartService() throws ServiceException {
    // Gives the descriptor this repository before any view is built.
    if (mItemDescriptor instanceof ContentItemDescriptor)
      ((ContentItemDescriptor) mItemDescriptor).setRepository(this);
    // The default view is made only when no views are set and there is a descriptor.
    // QueryCacheAdapter casts the view named after the descriptor to ContentRepositoryView, so
    // views that are set must include one.
    if ((mViews == null || mViews.length == 0) && mItemDescriptor != null) {
      ContentRepositoryView view = new ContentRepositoryView(mItemDescriptor.getItemDescriptorName(), this);
      // Only the debug flag is copied. Flags set before start reach only views that were set and
      // are GenericServices.
      view.setLoggingDebug(isLoggingDebug());
      mViews = new RepositoryView[] { view };
    }
    // The adapter is installed whether or not queryCacheEnabled is set; it is what computes an
    // entry the cache lacks.
    if (mQueryCache != null)
      mQueryCache.setCacheAdapter(new QueryCacheAdapter());
    // Scheduled only when both scheduler and schedule are set. The job runs on the scheduler
    // thread, and its id is kept so that stop can remove it.
    if (mScheduler != null && mUpdateSchedule != null)
      mJobId = mScheduler.addScheduledJob(new ScheduledJob(getRepositoryName(), "refreshes the content",
                                                           getAbsoluteName(), mUpdateSchedule, this,
                                                           ScheduledJob.SCHEDULER_THREAD));
  }

  @Override
  public void doStopService() throws ServiceException {
    // Removes the job added at start. Resetting the id afterwards makes a second stop do nothing.
    if (mJobId >= 0)
      mScheduler.removeScheduledJob(mJobId);
    mJobId = -1;
  }

  /** The admin page: item descriptors, items, folders and the items by property value */
  @Override
  protected javax.servlet.Servlet createAdminServlet() {
    return new ContentRepositoryAdminServlet(this, this, getNucleus());
  }

  /** Refreshes the content and forgets the cached query results */
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob) {
    // A failed refresh is logged, not rethrown, so later runs still happen.
    try {
      refreshContent();
    }
    catch (RepositoryException exc) {
      if (isLoggingError())
        logError(exc);
    }
    // Flushed even when the refresh failed.
    if (mQueryCache != null)
      mQueryCache.flush();
  }

  /** Reads the content again; the index of this class is filled by others */
  protected void refreshContent() throws RepositoryException {
  }

  //-------------------------------------
  // Repository

  public RepositoryItem getItem(String pId) throws RepositoryException {
    // Null when there is no index.
    ContentIndex index = getContentIndex();
    return (index == null) ? null : index.getItem(pId);
  }

  public RepositoryItem getItem(String pId, String pItemDescriptorName) throws RepositoryException {
    // A null name is accepted and means the one item descriptor.
    checkItemDescriptorName(pItemDescriptorName);
    return getItem(pId);
  }

  public RepositoryItem[] getItems(String[] pIds) throws RepositoryException {
    // One entry per id in the same order, null where there is no item. A null array throws
    // NullPointerException.
    RepositoryItem[] items = new RepositoryItem[pIds.length];
    for (int i = 0; i < pIds.length; i++)
      items[i] = getItem(pIds[i]);
    return items;
  }

  public RepositoryItem[] getItems(String[] pIds, String pItemDescriptorName) throws RepositoryException {
    checkItemDescriptorName(pItemDescriptorName);
    return getItems(pIds);
  }

  /** @exception RepositoryException unless the name is null or that of the item descriptor */
  protected void checkItemDescriptorName(String pName) throws RepositoryException {
    // A null name passes. Any other name must equal the descriptor's name exactly.
    if (pName != null && (mItemDescriptor == null || !pName.equals(mItemDescriptor.getItemDescriptorName())))
      throw new RepositoryException("repository " + getRepositoryName() + " has no item descriptor " + pName);
  }

  public String getDefaultViewName() {
    return (mItemDescriptor == null) ? null : mItemDescriptor.getItemDescriptorName();
  }

  public String[] getViewNames() {
    // With no views the result is empty, not null.
    int n = (mViews == null) ? 0 : mViews.length;
    String[] names = new String[n];
    for (int i = 0; i < n; i++)
      names[i] = mViews[i].getViewName();
    return names;
  }

  /**
   * Linear search by exact name. No match, or a null name, gives null rather than an exception.
   */
  public RepositoryView getView(String pViewName) throws RepositoryException {
    for (int i = 0; mViews != null && i < mViews.length; i++)
      if (mViews[i].getViewName().equals(pViewName))
        return mViews[i];
    return null;
  }

  public RepositoryView getView(RepositoryItemDescriptor pItemDescriptor) throws RepositoryException {
    return (pItemDescriptor == null) ? null : getView(pItemDescriptor.getItemDescriptorName());
  }

  public String[] getItemDescriptorNames() {
    // Empty when there is no descriptor; otherwise exactly one name.
    return (mItemDescriptor == null) ? new String[0] : new String[] { mItemDescriptor.getItemDescriptorName() };
  }

  public RepositoryItemDescriptor getItemDescriptor(String pName) throws RepositoryException {
    // A null name never matches.
    return (mItemDescriptor != null && mItemDescriptor.getItemDescriptorName().equals(pName)) ? mItemDescriptor : null;
  }

  public RepositoryItemDescriptor getItemDescriptor(RepositoryItemDescriptor pItemDescriptor) throws RepositoryException {
    return (pItemDescriptor == null) ? null : getItemDescriptor(pItemDescriptor.getItemDescriptorName());
  }

  //-------------------------------------
  // ContentRepository

  public ContentRepositoryItem getItemByPath(String pPath) throws RepositoryException {
    ContentIndex index = getContentIndex();
    return (index == null) ? null : index.getItemByPath(pPath);
  }

  public ContentRepositoryItem[] getItemsByPath(String[] pPaths) throws RepositoryException {
    ContentIndex index = getContentIndex();
    // Without an index the result is an array of nulls of the same length, so callers can still
    // index it by position.
    return (index == null) ? new ContentRepositoryItem[pPaths.length] : index.getItemsByPath(pPaths);
  }

  public ContentRepositoryFolder getRootFolder() throws RepositoryException {
    // The root folder's path is the separator alone. With a separator of "/", the root is looked
    // up at "/".
    return getFolderByPath(getPathSeparator());
  }

  public ContentRepositoryFolder getFolder(String pId) throws RepositoryException {
    ContentIndex index = getContentIndex();
    return (index == null) ? null : index.getFolder(pId);
  }

  public ContentRepositoryFolder[] getFolders(String[] pIds) throws RepositoryException {
    ContentIndex index = getContentIndex();
    return (index == null) ? new ContentRepositoryFolder[pIds.length] : index.getFolders(pIds);
  }

  public ContentRepositoryFolder getFolderByPath(String pPath) throws RepositoryException {
    ContentIndex index = getContentIndex();
    return (index == null) ? null : index.getFolderByPath(pPath);
  }

  public ContentRepositoryFolder[] getFoldersByPath(String[] pPaths) throws RepositoryException {
    ContentIndex index = getContentIndex();
    return (index == null) ? new ContentRepositoryFolder[pPaths.length] : index.getFoldersByPath(pPaths);
  }

  public String getPathSeparator() {
    // Fixed by ContentIndex and can not be configured per repository.
    return ContentIndex.PATH_SEPARATOR;
  }

  //-------------------------------------
  // logging: the views and the index follow this service

  @Override
  public void setLoggingInfo(boolean pLogging) {
    // Reaches only views that are GenericServices. Before start, mViews holds only views that were
    // set explicitly.
    super.setLoggingInfo(pLogging);
    for (int i = 0; mViews != null && i < mViews.length; i++)
      if (mViews[i] instanceof GenericService)
        ((GenericService) mViews[i]).setLoggingInfo(pLogging);
  }

  @Override
  public void setLoggingWarning(boolean pLogging) {
    super.setLoggingWarning(pLogging);
    for (int i = 0; mViews != null && i < mViews.length; i++)
      if (mViews[i] instanceof GenericService)
        ((GenericService) mViews[i]).setLoggingWarning(pLogging);
  }

  @Override
  public void setLoggingError(boolean pLogging) {
    super.setLoggingError(pLogging);
    for (int i = 0; mViews != null && i < mViews.length; i++)
      if (mViews[i] instanceof GenericService)
        ((GenericService) mViews[i]).setLoggingError(pLogging);
  }

  @Override
  public void setLoggingDebug(boolean pLogging) {
    super.setLoggingDebug(pLogging);
    for (int i = 0; mViews != null && i < mViews.length; i++)
      if (mViews[i] instanceof GenericService)
        ((GenericService) mViews[i]).setLoggingDebug(pLogging);
  }

  /** Runs a query of a QueryCacheKey on the view of the item descriptor */
  class QueryCacheAdapter implements CacheAdapter {
    public Object getCacheElement(Object pKey) throws Exception {
      // Keys must be QueryCacheKeys; anything else throws ClassCastException.
      QueryCacheKey key = (QueryCacheKey) pKey;
      ContentRepositoryView view = (ContentRepositoryView) getView(mItemDescriptor);
      RepositoryItem[] items = view.performQuery(key.getQuery(), key.getStartingIndex(), key.getEndingIndex(),
                                                 key.getSortDirectives());
      // A null result is stored as Boolean.FALSE so that the entry is non-null. Readers have to
      // map FALSE back to null.
      return (items == null) ? (Object) Boolean.FALSE : items;
    }

    public Object[] getCacheElements(Object[] pKeys) throws Exception {
      // Keys are computed one at a time, in order; the first failure throws and ends the loop.
      Object[] elements = new Object[pKeys.length];
      for (int i = 0; i < pKeys.length; i++)
        elements[i] = getCacheElement(pKeys[i]);
      return elements;
    }

    /**
     * Every key and every element counts as 1, so a size limit on the cache counts entries.
     */
    public int getCacheKeySize(Object pKey) { return 1; }

    public int getCacheElementSize(Object pElement, Object pKey) { return 1; }

    /**
     * Nothing is held per entry, so removal has nothing to release.
     */
    public void removeCacheElement(Object pElement, Object pKey) { }
  }
}
