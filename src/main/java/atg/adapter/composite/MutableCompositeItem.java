package atg.adapter.composite;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.service.perfmonitor.PerformanceMonitor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A composite item open for update. Property writes go to a mutable copy of the item that
 * holds the property: the primary item, an existing contributing item (fetched for update),
 * or a new contributing item, which is created (when the descriptor's creation policy allows)
 * with the link values of the primary item. MutableCompositeRepository.updateItem/addItem store
 * the changes in the wrapped repositories.
 */
public class MutableCompositeItem extends CompositeItem implements MutableRepositoryItem
{
  /** Contributing items fetched for update, keyed by contributing item descriptor */
  Map mUpdatedContributingItems = new HashMap();

  /** Contributing items created here and not yet added, keyed by contributing item descriptor */
  Map mNewContributingItems = new HashMap();

  /**
   * @param pPrimaryItem a mutable (or transient) item of the primary item descriptor
   * @param pItemDescriptor the composite item descriptor
   */
  public MutableCompositeItem(MutableRepositoryItem pPrimaryItem, CompositeItemDescriptor pItemDescriptor) {
    // Field initializers have run once super returns, so the contributing-item maps exist before
    // eager creation uses them.
    super(pPrimaryItem, pItemDescriptor);
    if (pItemDescriptor.isEagerContributingItemCreation())
      createMissingContributingItems();
  }

  /** The mutable primary item. */
  public MutableRepositoryItem getMutablePrimaryItem() { return (MutableRepositoryItem)mPrimaryItem; }

  /** Contributing items changed through this item (fetched for update). */
  public Map getUpdatedContributingItems() { return mUpdatedContributingItems; }

  /** Contributing items created through this item, not yet stored. */
  public Map getNewContributingItems() { return mNewContributingItems; }

  /**
   * Reads see the changed and new contributing items first.
   */
  RepositoryItem getContributingItem(ItemLink pLink) {
    // New items come first, then items fetched for update, so reads see pending writes before
    // stored state.
    RepositoryItemDescriptor desc = pLink.getContributingItemDescriptor();
    Object item = mNewContributingItems.get(desc);
    if (item == null)
      item = mUpdatedContributingItems.get(desc);
    if (item != null)
      return (RepositoryItem)item;
    return super.getContributingItem(pLink);
  }

  /**
   * Sets a composite property on the item that holds it.
   * @exception IllegalArgumentException if there is no writable property of that name, or it is
   * a property the items are linked by
   * @exception IllegalStateException if the contributing item is missing and may not be created,
   * or the wrapped repository fails
   */
  public void setPropertyValue(String pPropertyName, Object pValue) {
    boolean perf = PerformanceMonitor.isEnabled();
    if (perf)
      PerformanceMonitor.startOperation(PERF_SET_PROPERTY, pPropertyName);
    try {
      CompositePropertyDescriptor pd = getCompositeProperty(pPropertyName);
      if (!pd.isWritable())
        throw new IllegalArgumentException(Utils.fillInArgs(PROPERTY_NOT_WRITABLE, new Object[]{pPropertyName}));
      RepositoryPropertyDescriptor wrapped = pd.getWrappedPropertyDescriptor();
      // Contributing-side link properties are refused; their values come from the primary item
      // when the contributing item is created.
      if (!isPrimarySide(pd) && mItemDescriptor.isLinkingProperty(wrapped))
        throw new IllegalArgumentException(Utils.fillInArgs(SETVALUE_BAD_LINKING_PROPERTY, new Object[]{pPropertyName}));
      MutableRepositoryItem target;
      if (isPrimarySide(pd))
        target = getMutablePrimaryItem();
      else
        target = getMutableContributingItem(findLink(wrapped.getItemDescriptor()), pPropertyName);
      // Composite values are unwrapped to their primary items before being stored in the wrapped
      // item.
      target.setPropertyValue(wrapped.getName(), toWrappedValue(pValue));
    }
    finally {
      if (perf)
        PerformanceMonitor.endOperation(PERF_SET_PROPERTY, pPropertyName);
    }
  }

  /**
   * Returns a mutable contributing item of pLink: fetched for update if it exists, else created
   * (unless the creation policy is "none").
   */
  MutableRepositoryItem getMutableContributingItem(ItemLink pLink, String pPropertyName) {
    RepositoryItemDescriptor desc = pLink.getContributingItemDescriptor();
    Object known = mNewContributingItems.get(desc);
    if (known == null)
      known = mUpdatedContributingItems.get(desc);
    // An item already fetched or created is reused, so every write in this item goes to one
    // mutable copy.
    if (known != null)
      return (MutableRepositoryItem)known;
    // Checked first so that an immutable repository fails with SETVALUE_IMMUTABLE_ITEM, not a
    // ClassCastException.
    if (!(desc.getRepository() instanceof MutableRepository))
      throw new IllegalStateException(Utils.fillInArgs(SETVALUE_IMMUTABLE_ITEM,
                                      new Object[]{pPropertyName, desc.getRepository().getRepositoryName()}));
    MutableRepository repository = (MutableRepository)desc.getRepository();
    try {
      // super skips the new and updated maps, which were checked above, and may answer from the
      // read cache.
      RepositoryItem existing = super.getContributingItem(pLink);
      if (existing != null) {
        // A transient mutable item is not stored yet, so it is written directly. Otherwise a
        // mutable copy is fetched for update.
        MutableRepositoryItem item = (existing instanceof MutableRepositoryItem && existing.isTransient())
          ? (MutableRepositoryItem)existing
          : repository.getItemForUpdate(existing.getRepositoryId(), desc.getItemDescriptorName());
        mUpdatedContributingItems.put(desc, item);
        return item;
      }
      // Any creation policy other than "none" creates the item on its first write.
      if (mItemDescriptor.isNoContributingItemCreation())
        throw new IllegalStateException(Utils.fillInArgs(SETVALUE_NULL_NEW_ITEM,
                                        new Object[]{pPropertyName, getRepositoryId()}));
      return createContributingItem(pLink);
    }
    catch (RepositoryException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  /** Creates the contributing item of pLink with the link values of the primary item. */
  MutableRepositoryItem createContributingItem(ItemLink pLink) throws RepositoryException {
    RepositoryItemDescriptor desc = pLink.getContributingItemDescriptor();
    MutableRepository repository = (MutableRepository)desc.getRepository();
    MutableRepositoryItem item;
    // An id link creates the item under the primary item's id. A property link lets the repository
    // pick the id and copies the link values.
    if (pLink.getLinkType() == ItemLink.LINK_BY_ID)
      item = repository.createItem(getRepositoryId(), desc.getItemDescriptorName());
    else {
      item = repository.createItem(desc.getItemDescriptorName());
      copyLinkValues(pLink, item);
    }
    if (item == null)
      throw new RepositoryException(Utils.fillInArgs(NULL_NEW_CONTRIBUTING_ITEM,
                                    new Object[]{desc.getItemDescriptorName(), getRepositoryId()}));
    mNewContributingItems.put(desc, item);
    CompositeRepository composite = getCompositeRepository();
    // Records which transient primary item this new contributing item belongs to.
    if (composite != null && mPrimaryItem.isTransient())
      composite.getTransientContributingItemToTransientPrimaryItemMap().put(item, mPrimaryItem);
    return item;
  }

  /** Sets the contributing link properties of pItem from the primary item's link properties. */
  void copyLinkValues(ItemLink pLink, MutableRepositoryItem pItem) {
    RepositoryPropertyDescriptor[] primaryProps = pLink.getPrimaryPropertyDescriptors();
    RepositoryPropertyDescriptor[] contribProps = pLink.getContributingPropertyDescriptors();
    // Copied pairwise by index; null primary values are copied as null.
    for (int i = 0; primaryProps != null && i < primaryProps.length; i++)
      pItem.setPropertyValue(contribProps[i].getName(), mPrimaryItem.getPropertyValue(primaryProps[i].getName()));
  }

  /** Creates every missing contributing item (eager creation policy). */
  void createMissingContributingItems() {
    Map links = mItemDescriptor.getContributingItemDescriptorMap();
    if (links == null)
      return;
    for (Iterator i = links.values().iterator(); i.hasNext(); ) {
      ItemLink link = (ItemLink)i.next();
      // Contributing descriptors in immutable repositories are skipped instead of failing
      // construction.
      if (!(link.getContributingItemDescriptor().getRepository() instanceof MutableRepository))
        continue;
      // Uses the overriding lookup, so items already created or fetched through this item are not
      // created again.
      if (getContributingItem(link) == null) {
        try {
          createContributingItem(link);
        }
        catch (RepositoryException e) {
          throw new IllegalStateException(e.getMessage(), e);
        }
      }
    }
  }

  /** Composite items are stored as their primary items. */
  static Object toWrappedValue(Object pValue) {
    // Only composite items are unwrapped; other values, including other items, pass through.
    if (pValue instanceof CompositeItem)
      return ((CompositeItem)pValue).getPrimaryItem();
    if (pValue instanceof Collection) {
      boolean hasComposite = false;
      for (Iterator i = ((Collection)pValue).iterator(); i.hasNext(); )
        hasComposite |= i.next() instanceof CompositeItem;
      // A collection is copied only if it holds a composite item, into a HashSet for a Set and an
      // ArrayList otherwise. Nested collections are converted recursively.
      if (hasComposite) {
        Collection ret = (pValue instanceof java.util.Set) ? new java.util.HashSet() : new java.util.ArrayList();
        for (Iterator i = ((Collection)pValue).iterator(); i.hasNext(); )
          ret.add(toWrappedValue(i.next()));
        return ret;
      }
    }
    return pValue;
  }
}
