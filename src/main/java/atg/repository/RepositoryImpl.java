package atg.repository;

import atg.nucleus.GenericService;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.transaction.TransactionManager;

/**
 * The base of repository services: a Nucleus service with a name, a
 * transaction manager, and item descriptors and views registered by name.
 * Subclasses store the items and implement getItem(String, String).
 */
public abstract class RepositoryImpl
  extends GenericService
  implements Repository, DisplayableRepository, ProxyableRepository
{
  public static String CLASS_VERSION =
    "$Id$";

  // the properties of repository items, for DynamicBeans (pages, dotted names)
  static {
    // Registered once, when the class loads, so dotted property names resolve on the items of
    // every repository.
    atg.beans.DynamicBeans.registerPropertyMapper(RepositoryItem.class,
                                                  new atg.repository.nucleus.RepositoryItemPropertyMapper());
  }

  //-------------------------------------
  // properties

  String mRepositoryName;
  String mDefaultViewName;
  TransactionManager mTransactionManager;
  String mRepositoryDisplayNameResource;
  String mComponentResourceBundleName;
  Repository mExposedRepository;
  int mDebugLevel;
  boolean mUseConcurrentCaching;
  boolean mDisableRepositoryGroupsCache;

  /** The item descriptors by name, in the order they were added */
  Map mItemDescriptors = new LinkedHashMap();

  /** The views by name, in the order they were added */
  Map mViews = new LinkedHashMap();

  //-------------------------------------
  /**
   * Sets the repository name. Unset, the name is the component's
   * absolute name.
   */
  public void setRepositoryName(String pRepositoryName) { mRepositoryName = pRepositoryName; }
  public String getRepositoryName()
  {
    return (mRepositoryName != null) ? mRepositoryName : getAbsoluteName();
  }

  public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  atg.repository.groups.GroupProperties mGroupProperties;
  /** Sets the group properties of this repository; null when it defines no groups */
  public void setGroupProperties(atg.repository.groups.GroupProperties pGroupProperties) { mGroupProperties = pGroupProperties; }
  /** The group properties set, else those the group container holds for this repository */
  public atg.repository.groups.GroupProperties getGroupProperties()
  {
    // A set value wins. Only when none is set is the container asked, by repository name; with
    // neither, the result is null.
    if (mGroupProperties == null && mGroupContainer != null)
      return mGroupContainer.getGroupProperties(getRepositoryName());
    return mGroupProperties;
  }

  atg.repository.nucleus.RepositoryGroupContainer mGroupContainer;
  /** Sets the registry of the repository item groups of this repository */
  public void setGroupContainer(atg.repository.nucleus.RepositoryGroupContainer pGroupContainer) { mGroupContainer = pGroupContainer; }
  public atg.repository.nucleus.RepositoryGroupContainer getGroupContainer() { return mGroupContainer; }

  /** Sets the view returned by getItem(String); unset, it is the first view added */
  public void setDefaultViewName(String pDefaultViewName) { mDefaultViewName = pDefaultViewName; }
  public String getDefaultViewName()
  {
    if (mDefaultViewName != null)
      return mDefaultViewName;
    // Unset, the default is the first view added, since the map keeps insertion order; with no
    // views it is null.
    synchronized (mViews) {
      return mViews.isEmpty() ? null : (String) mViews.keySet().iterator().next();
    }
  }

  public void setRepositoryDisplayNameResource(String pResource) { mRepositoryDisplayNameResource = pResource; }
  public String getRepositoryDisplayNameResource() { return mRepositoryDisplayNameResource; }

  public void setComponentResourceBundleName(String pName) { mComponentResourceBundleName = pName; }
  public String getComponentResourceBundleName() { return mComponentResourceBundleName; }

  /**
   * Returns the display name: the text of repositoryDisplayNameResource in
   * the component resource bundle when both are set and found, else the
   * repository name.
   */
  public String getRepositoryDisplayName()
  {
    if (mRepositoryDisplayNameResource != null && mComponentResourceBundleName != null) {
      try {
        // getBundle uses the default locale. A missing bundle or a missing key both throw
        // MissingResourceException, and the repository name is returned instead.
        return ResourceBundle.getBundle(mComponentResourceBundleName).getString(mRepositoryDisplayNameResource);
      }
      catch (MissingResourceException exc) {
        if (isLoggingDebug())
          logDebug("No display name resource " + mRepositoryDisplayNameResource + ": " + exc);
      }
    }
    return getRepositoryName();
  }

  /** Sets the repository that clients see in place of this one; unset, this one */
  public void setExposedRepository(Repository pExposedRepository) { mExposedRepository = pExposedRepository; }
  public Repository getExposedRepository()
  {
    // Never null: unset, clients see this repository itself.
    return (mExposedRepository != null) ? mExposedRepository : this;
  }

  public void setDebugLevel(int pDebugLevel) { mDebugLevel = pDebugLevel; }
  public int getDebugLevel() { return mDebugLevel; }

  public void setUseConcurrentCaching(boolean pUse) { mUseConcurrentCaching = pUse; }
  public boolean isUseConcurrentCaching() { return mUseConcurrentCaching; }

  public void setDisableRepositoryGroupsCache(boolean pDisable) { mDisableRepositoryGroupsCache = pDisable; }
  public boolean isDisableRepositoryGroupsCache() { return mDisableRepositoryGroupsCache; }

  /** Takes the settings, item descriptors and views of pSrc */
  public void copyFromOtherRepository(RepositoryImpl pSrc)
  {
    mRepositoryName = pSrc.mRepositoryName;
    mDefaultViewName = pSrc.mDefaultViewName;
    mTransactionManager = pSrc.mTransactionManager;
    mRepositoryDisplayNameResource = pSrc.mRepositoryDisplayNameResource;
    mComponentResourceBundleName = pSrc.mComponentResourceBundleName;
    mExposedRepository = pSrc.mExposedRepository;
    mDebugLevel = pSrc.mDebugLevel;
    mUseConcurrentCaching = pSrc.mUseConcurrentCaching;
    mDisableRepositoryGroupsCache = pSrc.mDisableRepositoryGroupsCache;
    mGroupProperties = pSrc.mGroupProperties;
    // The maps are copied, so later adds on either repository do not reach the other. The
    // descriptors and views themselves are shared.
    mItemDescriptors = new LinkedHashMap(pSrc.mItemDescriptors);
    mViews = new LinkedHashMap(pSrc.mViews);
  }

  //-------------------------------------
  /**
   * Logs pMsg as debug output when loggingDebug is on and the debug level
   * is at least pLevel.
   */
  public void debug(String pMsg, int pLevel)
  {
    // With debugLevel 5, messages of levels 0 to 5 are logged and level 6 is not.
    if (isLoggingDebug() && mDebugLevel >= pLevel)
      logDebug(pMsg);
  }

  //-------------------------------------
  // item descriptors and views

  /**
   * Registers an item descriptor under its name, replacing one of the same
   * name.
   */
  public void addItemDescriptor(RepositoryItemDescriptor pItemDescriptor)
  {
    synchronized (mItemDescriptors) {
      // Putting a name again replaces the value but keeps the name's first position in the order.
      mItemDescriptors.put(pItemDescriptor.getItemDescriptorName(), pItemDescriptor);
    }
  }

  public String[] getItemDescriptorNames()
  {
    synchronized (mItemDescriptors) {
      // The array is a snapshot taken under the lock; later adds do not change it.
      return (String[]) mItemDescriptors.keySet().toArray(new String[mItemDescriptors.size()]);
    }
  }

  public RepositoryItemDescriptor getItemDescriptor(String pItemDescriptorName)
    throws RepositoryException
  {
    synchronized (mItemDescriptors) {
      return (RepositoryItemDescriptor) mItemDescriptors.get(pItemDescriptorName);
    }
  }

  /** Returns this repository's item descriptor of the same name as pItemDescriptor */
  public RepositoryItemDescriptor getItemDescriptor(RepositoryItemDescriptor pItemDescriptor)
    throws RepositoryException
  {
    // The lookup is by name only, so a descriptor of another repository yields this repository's
    // descriptor of the same name.
    return (pItemDescriptor == null) ? null : getItemDescriptor(pItemDescriptor.getItemDescriptorName());
  }

  /** Registers a view under its name, replacing one of the same name */
  public void addView(RepositoryView pView)
  {
    synchronized (mViews) {
      // Re-adding a view name keeps its first position, so an unset default view does not change.
      mViews.put(pView.getViewName(), pView);
    }
  }

  public String[] getViewNames()
  {
    synchronized (mViews) {
      return (String[]) mViews.keySet().toArray(new String[mViews.size()]);
    }
  }

  public RepositoryView getView(String pViewName)
    throws RepositoryException
  {
    synchronized (mViews) {
      return (RepositoryView) mViews.get(pViewName);
    }
  }

  /** Returns the view of pItemDescriptor's items */
  public RepositoryView getView(RepositoryItemDescriptor pItemDescriptor)
    throws RepositoryException
  {
    RepositoryItemDescriptor desc = getItemDescriptor(pItemDescriptor);
    // Null when this repository has no descriptor of that name.
    return (desc == null) ? null : desc.getRepositoryView();
  }

  //-------------------------------------
  // caches

  /** Invalidates the caches of every item descriptor on this server */
  public void invalidateCaches()
  {
    invalidateCaches(false);
  }

  /** Invalidates the caches of every item descriptor; on every server if pGlobal */
  public void invalidateCaches(boolean pGlobal)
  {
    Object[] descs;
    synchronized (mItemDescriptors) {
      // The descriptors are copied under the lock, and each is invalidated outside it, so the lock
      // is not held during invalidation.
      descs = mItemDescriptors.values().toArray();
    }
    for (int i = 0; i < descs.length; i++) {
      // Descriptors that are not ItemDescriptorImpl are skipped.
      if (descs[i] instanceof ItemDescriptorImpl)
        ((ItemDescriptorImpl) descs[i]).invalidateCaches(pGlobal);
    }
  }

  //-------------------------------------
  // items

  /** Returns the item of the given id and type, or null if there is none */
  public abstract RepositoryItem getItem(String pId, String pItemDescriptorName)
    throws RepositoryException;

  /**
   * Returns the item of the given id whose type is that of the default view.
   *
   * @exception RepositoryException if there is no default view
   */
  public RepositoryItem getItem(String pId)
    throws RepositoryException
  {
    // With no views the default name is null, the lookup finds nothing and this throws.
    RepositoryView view = getView(getDefaultViewName());
    if (view == null)
      throw new RepositoryException("Repository " + getRepositoryName() + " has no default view");
    return getItem(pId, view.getItemDescriptor().getItemDescriptorName());
  }

  public RepositoryItem[] getItems(String[] pIds)
    throws RepositoryException
  {
    // The result has the length of pIds, and an id with no item leaves null in its slot. An empty
    // array gives an empty result.
    RepositoryItem[] items = new RepositoryItem[pIds.length];
    for (int i = 0; i < pIds.length; i++)
      items[i] = getItem(pIds[i]);
    return items;
  }

  public RepositoryItem[] getItems(String[] pIds, String pItemDescriptorName)
    throws RepositoryException
  {
    // As above: one slot per id, null where no item of that type exists.
    RepositoryItem[] items = new RepositoryItem[pIds.length];
    for (int i = 0; i < pIds.length; i++)
      items[i] = getItem(pIds[i], pItemDescriptorName);
    return items;
  }
}
