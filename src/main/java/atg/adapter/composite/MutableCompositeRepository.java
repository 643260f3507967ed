package atg.adapter.composite;

import atg.nucleus.ServiceException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.service.perfmonitor.PerformanceMonitor;

import java.util.Iterator;
import java.util.Map;

import javax.transaction.Transaction;

/**
 * A composite repository whose items can be created, changed and removed. Each operation is
 * carried out on the primary item in its repository and on the contributing items in theirs,
 * inside one transaction (the caller's, or one begun here).
 */
public class MutableCompositeRepository extends CompositeRepository implements MutableRepository
{
  /**
   * Off by default; only the getter and setter read this flag.
   */
  boolean mStoreTransientItems = false;

  /** If true, transient items created here can be found again by id until they are added. */
  public void setStoreTransientItems(boolean pStoreTransientItems) { mStoreTransientItems = pStoreTransientItems; }
  public boolean getStoreTransientItems() { return mStoreTransientItems; }

  /** Every wrapped repository must be mutable. */
  public void doStartService() throws ServiceException {
    // The base start runs first. Then a wrapped repository that is not a MutableRepository fails
    // the start, and its name is put in the message.
    super.doStartService();
    for (Iterator i = getWrappedRepositories().iterator(); i.hasNext(); ) {
      Repository r = (Repository)i.next();
      if (!(r instanceof MutableRepository))
        throw new ServiceException(Utils.fillInArgs(START_SERVICE_IMMUTABLE_REP, new Object[]{r.getRepositoryName()}));
    }
  }

  //-------------------------------------
  // fetching for update

  public MutableRepositoryItem getItemForUpdate(String pId) throws RepositoryException {
    // Uses the default view as the item descriptor.
    return getItemForUpdate(pId, getDefaultViewName());
  }

  public MutableRepositoryItem getItemForUpdate(String pId, String pDescriptorName) throws RepositoryException {
    // A null id is rejected before any transaction is begun, so nothing is left to commit.
    if (pId == null)
      throw new RepositoryException(Utils.fillInArgs(UPDATE_ITEM_NULL_ID, new Object[0]));
    boolean perf = PerformanceMonitor.isEnabled();
    if (perf)
      PerformanceMonitor.startOperation(PERF_GET_ITEM_UPDATE, pDescriptorName + "__" + pId);
    // Null means no caller transaction existed and one was begun here. Only then does the finally
    // block commit.
    Transaction tr = ensureTransaction();
    try {
      CompositeItemDescriptor compDesc = getValidItemDescriptor(pDescriptorName);
      // A transient item made by createItem is handed back as the same object, so changes made
      // before addItem go to one instance. No repository is read.
      MutableCompositeItem transientItem = compDesc.getTransientItem(pId);
      if (transientItem != null)
        return transientItem;
      RepositoryItemDescriptor primaryDesc = compDesc.getPrimaryItemDescriptor();
      MutableRepositoryItem primary = mutable(primaryDesc.getRepository())
        .getItemForUpdate(pId, primaryDesc.getItemDescriptorName());
      // No primary item means no composite item; contributing items are never looked up in that
      // case.
      if (primary == null)
        return null;
      // The primary item may be of a different descriptor than the one asked for. Its own
      // composite descriptor wins when one is mapped, else the requested one is used.
      CompositeItemDescriptor actual = (CompositeItemDescriptor)mPrimaryToCompositeDescriptors.get(primary.getItemDescriptor());
      return new MutableCompositeItem(primary, actual == null ? compDesc : actual);
    }
    finally {
      // Only a transaction begun here is committed; a caller's transaction is left to the caller.
      if (tr == null)
        commitTransaction();
      if (perf)
        PerformanceMonitor.endOperation(PERF_GET_ITEM_UPDATE, pDescriptorName + "__" + pId);
    }
  }

  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds) throws RepositoryException {
    return getItemsForUpdate(pIds, getDefaultViewName());
  }

  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds, String pDescriptorName) throws RepositoryException {
    // A null array gives null. Each id is fetched on its own, so an id with no item leaves null at
    // its index, and a null id throws.
    if (pIds == null)
      return null;
    MutableRepositoryItem[] ret = new MutableRepositoryItem[pIds.length];
    for (int i = 0; i < pIds.length; i++)
      ret[i] = getItemForUpdate(pIds[i], pDescriptorName);
    return ret;
  }

  //-------------------------------------
  // creating and adding

  public MutableRepositoryItem createItem(String pDescriptorName) throws RepositoryException {
    // A null id lets the primary repository choose the id.
    return createItem(null, pDescriptorName);
  }

  /**
   * Creates a transient composite item: a transient primary item (with the given id, or one
   * the primary repository chooses) and, with eager creation, its contributing items.
   */
  public MutableRepositoryItem createItem(String pId, String pDescriptorName) throws RepositoryException {
    // No transaction is begun: only transient items are built, and nothing is stored until
    // addItem.
    boolean perf = PerformanceMonitor.isEnabled();
    if (perf)
      PerformanceMonitor.startOperation(PERF_CREATE_ITEM, pDescriptorName);
    try {
      CompositeItemDescriptor compDesc = getValidItemDescriptor(pDescriptorName);
      RepositoryItemDescriptor primaryDesc = compDesc.getPrimaryItemDescriptor();
      MutableRepository primaryRepository = mutable(primaryDesc.getRepository());
      MutableRepositoryItem primary;
      try {
        primary = (pId == null) ? primaryRepository.createItem(primaryDesc.getItemDescriptorName())
          : primaryRepository.createItem(pId, primaryDesc.getItemDescriptorName());
      }
      catch (RepositoryException e) {
        // The cause is kept and its message is added to the composite message.
        throw new RepositoryException(Utils.fillInArgs(CREATE_ITEM_PRIMARY_ERROR, new Object[]{pDescriptorName, e.getMessage()}), e);
      }
      MutableCompositeItem item;
      try {
        // The constructor signals failure to build contributing items with IllegalStateException,
        // which is turned into the declared RepositoryException.
        item = new MutableCompositeItem(primary, compDesc);
      }
      catch (IllegalStateException e) {
        throw new RepositoryException(Utils.fillInArgs(CREATE_ITEM_CONTRIB_ERROR, new Object[]{pDescriptorName, e.getMessage()}), e);
      }
      // Registered so getItemForUpdate with the same id returns this object until addItem removes
      // it.
      compDesc.addTransientItem(item);
      return item;
    }
    finally {
      if (perf)
        PerformanceMonitor.endOperation(PERF_CREATE_ITEM, pDescriptorName);
    }
  }

  public RepositoryItem addItem(RepositoryItem pItem, String pDescriptorName) throws RepositoryException {
    // Items that are not mutable cannot be stored and are rejected before any transaction begins.
    if (!(pItem instanceof MutableRepositoryItem))
      throw new RepositoryException(Utils.fillInArgs(ADD_ITEM_INCORRECT_TYPE, new Object[]{pItem}));
    return addItem((MutableRepositoryItem)pItem);
  }

  /**
   * Adds a transient composite item: the primary item first, then its new contributing items,
   * linked to the stored primary item by its id or its link property values.
   * @return the stored composite item
   */
  public RepositoryItem addItem(MutableRepositoryItem pItem) throws RepositoryException {
    if (pItem == null)
      throw new RepositoryException(Utils.fillInArgs(ADD_ITEM_NULL_ITEM, new Object[0]));
    // Only composite items made by this repository are accepted; an item of another composite
    // repository fails here.
    if (!(pItem instanceof MutableCompositeItem) || pItem.getRepository() != this)
      throw new RepositoryException(Utils.fillInArgs(ADD_ITEM_INCORRECT_TYPE, new Object[]{pItem}));
    MutableCompositeItem item = (MutableCompositeItem)pItem;
    // Adding the same item twice is an error, not a no-op.
    if (!item.isTransient())
      throw new RepositoryException(Utils.fillInArgs(ADD_ITEM_ALREADY_PERSISTED, new Object[]{item.getRepositoryId()}));
    boolean perf = PerformanceMonitor.isEnabled();
    if (perf)
      PerformanceMonitor.startOperation(PERF_ADD_ITEM, item.toString());
    Transaction tr = ensureTransaction();
    try {
      CompositeItemDescriptor compDesc = (CompositeItemDescriptor)item.getItemDescriptor();
      RepositoryItemDescriptor primaryDesc = compDesc.getPrimaryItemDescriptor();
      RepositoryItem primary;
      try {
        // The primary item is stored first because its stored id, which the primary repository may
        // choose, decides the ids and link values of the contributing items.
        primary = mutable(primaryDesc.getRepository()).addItem(item.getMutablePrimaryItem());
      }
      catch (RepositoryException e) {
        throw new RepositoryException(Utils.fillInArgs(ADD_ITEM_PRIMARY_ERROR, new Object[]{item, e.getMessage()}), e);
      }
      MutableCompositeItem stored = new MutableCompositeItem((MutableRepositoryItem)primary, compDesc);
      for (Iterator i = item.getNewContributingItems().entrySet().iterator(); i.hasNext(); ) {
        Map.Entry e = (Map.Entry)i.next();
        RepositoryItemDescriptor contDesc = (RepositoryItemDescriptor)e.getKey();
        MutableRepositoryItem contributing = (MutableRepositoryItem)e.getValue();
        ItemLink link = compDesc.getItemLink(contDesc);
        MutableRepositoryItem toAdd = contributing;
        // With an id link, a transient contributing item whose id differs from the stored
        // primary's cannot keep it. A new item is made with the primary's id and given the values.
        // For example, a contributing item created under id c1 for a primary stored as p7 is
        // stored as p7.
        if (link != null && link.getLinkType() == ItemLink.LINK_BY_ID
            && !primary.getRepositoryId().equals(contributing.getRepositoryId())) {
          // the primary repository chose the id on add: the contributing item takes the same id
          toAdd = mutable(contDesc.getRepository()).createItem(primary.getRepositoryId(), contDesc.getItemDescriptorName());
          copyValues(contributing, toAdd, contDesc);
        }
        else if (link != null && link.getLinkType() == ItemLink.LINK_BY_PROPERTY)
          stored.copyLinkValues(link, toAdd);
        try {
          stored.addContributingItem(contDesc, mutable(contDesc.getRepository()).addItem(toAdd));
        }
        catch (RepositoryException ex) {
          throw new RepositoryException(Utils.fillInArgs(ADD_ITEM_CONTRIBUTING_ERROR, new Object[]{item, ex.getMessage()}), ex);
        }
        // The key is the original transient contributing item, not its replacement, because that
        // is what the map was keyed by.
        getTransientContributingItemToTransientPrimaryItemMap().remove(contributing);
      }
      // Removed from the transient items so later lookups by this id go to the repositories.
      compDesc.removeTransientItem(item.getRepositoryId());
      return new CompositeItem(primary, compDesc);
    }
    catch (RepositoryException | RuntimeException e) {
      // A transaction begun here is marked rollback-only before the finally block commits it. A
      // caller's transaction is not touched.
      rollback(tr);
      throw e;
    }
    finally {
      if (tr == null)
        commitTransaction();
      if (perf)
        PerformanceMonitor.endOperation(PERF_ADD_ITEM, item.toString());
    }
  }

  /** Copies the values of the properties of pDesc from pFrom to pTo. */
  void copyValues(RepositoryItem pFrom, MutableRepositoryItem pTo, RepositoryItemDescriptor pDesc) {
    // A null name array copies nothing.
    String[] names = pDesc.getPropertyNames();
    for (int i = 0; names != null && i < names.length; i++) {
      atg.beans.DynamicPropertyDescriptor pd = pDesc.getPropertyDescriptor(names[i]);
      // Id properties are skipped because the target's id was fixed when it was created.
      // Unwritable properties cannot be set.
      if (pd == null || !pd.isWritable()
          || (pd instanceof atg.repository.RepositoryPropertyDescriptor && ((atg.repository.RepositoryPropertyDescriptor)pd).isIdProperty()))
        continue;
      Object value = pFrom.getPropertyValue(names[i]);
      // Null values are not copied, so the target keeps its own value for them.
      if (value != null)
        pTo.setPropertyValue(names[i], value);
    }
  }

  //-------------------------------------
  // updating and removing

  /**
   * Stores the changes of a composite item: the primary item, the contributing items fetched for
   * update, and the contributing items created through it.
   */
  public void updateItem(MutableRepositoryItem pItem) throws RepositoryException {
    if (pItem == null)
      throw new RepositoryException(Utils.fillInArgs(UPDATE_ITEM_NULL, new Object[0]));
    if (!(pItem instanceof MutableCompositeItem))
      throw new RepositoryException(Utils.fillInArgs(UPDATE_ITEM_INCORRECT_TYPE, new Object[]{pItem}));
    MutableCompositeItem item = (MutableCompositeItem)pItem;
    // A transient item has never been stored, so an update is an add. No separate update timing is
    // recorded.
    if (item.isTransient()) {
      addItem(item);
      return;
    }
    boolean perf = PerformanceMonitor.isEnabled();
    if (perf)
      PerformanceMonitor.startOperation(PERF_UPDATE_ITEM, item.toString());
    Transaction tr = ensureTransaction();
    try {
      CompositeItemDescriptor compDesc = (CompositeItemDescriptor)item.getItemDescriptor();
      RepositoryItemDescriptor primaryDesc = compDesc.getPrimaryItemDescriptor();
      try {
        // The primary item is stored before any contributing item, in the same transaction.
        mutable(primaryDesc.getRepository()).updateItem(item.getMutablePrimaryItem());
      }
      catch (RepositoryException e) {
        throw new RepositoryException(Utils.fillInArgs(UPDATE_ITEM_ERROR, new Object[]{item, e.getMessage()}), e);
      }
      try {
        for (Iterator i = item.getUpdatedContributingItems().entrySet().iterator(); i.hasNext(); ) {
          Map.Entry e = (Map.Entry)i.next();
          mutable(((RepositoryItemDescriptor)e.getKey()).getRepository()).updateItem((MutableRepositoryItem)e.getValue());
        }
        // New contributing items are stored, recorded on the item as contributing items, and taken
        // out of the map of new ones as they go.
        for (Iterator i = item.getNewContributingItems().entrySet().iterator(); i.hasNext(); ) {
          Map.Entry e = (Map.Entry)i.next();
          RepositoryItemDescriptor contDesc = (RepositoryItemDescriptor)e.getKey();
          RepositoryItem added = mutable(contDesc.getRepository()).addItem((MutableRepositoryItem)e.getValue());
          item.addContributingItem(contDesc, added);
          i.remove();
        }
      }
      catch (RepositoryException e) {
        // A failure on any contributing item is reported with one message, keeping the cause.
        throw new RepositoryException(Utils.fillInArgs(UPDATE_ITEM_CONTRIB_ERROR, new Object[]{item, e.getMessage()}), e);
      }
    }
    catch (RepositoryException | RuntimeException e) {
      rollback(tr);
      throw e;
    }
    finally {
      if (tr == null)
        commitTransaction();
      if (perf)
        PerformanceMonitor.endOperation(PERF_UPDATE_ITEM, item.toString());
    }
  }

  public void removeItem(String pId) throws RepositoryException {
    removeItem(pId, getDefaultViewName());
  }

  /** Removes the contributing items of the composite item, then its primary item. */
  public void removeItem(String pId, String pDescriptorName) throws RepositoryException {
    if (pId == null)
      throw new RepositoryException(Utils.fillInArgs(REMOVE_ITEM_NULL_ID, new Object[0]));
    boolean perf = PerformanceMonitor.isEnabled();
    if (perf)
      PerformanceMonitor.startOperation(PERF_REMOVE_ITEM, pDescriptorName + "__" + pId);
    Transaction tr = ensureTransaction();
    try {
      CompositeItem item;
      try {
        // The item is looked up inside the transaction begun above.
        item = (CompositeItem)getItem(pId, pDescriptorName);
      }
      catch (RepositoryException e) {
        throw new RepositoryException(Utils.fillInArgs(REMOVE_ITEM_FIND_ERROR, new Object[]{pId, e.getMessage()}), e);
      }
      // Removing an id with no item is a no-op, not an error.
      if (item == null)
        return;
      // All contributing items are gathered before anything is removed. They are removed before
      // the primary item. Any failure marks a transaction begun here for rollback.
      Map contributing = item.findOrGetAllContributingItems();
      for (Iterator i = contributing.entrySet().iterator(); i.hasNext(); ) {
        Map.Entry e = (Map.Entry)i.next();
        RepositoryItemDescriptor contDesc = (RepositoryItemDescriptor)e.getKey();
        RepositoryItem c = (RepositoryItem)e.getValue();
        try {
          mutable(contDesc.getRepository()).removeItem(c.getRepositoryId(), c.getItemDescriptor().getItemDescriptorName());
        }
        catch (RepositoryException ex) {
          throw new RepositoryException(Utils.fillInArgs(REMOVE_ITEM_CONTRIB_ERROR, new Object[]{pId, ex.getMessage()}), ex);
        }
      }
      RepositoryItem primary = item.getPrimaryItem();
      try {
        mutable(primary.getRepository()).removeItem(pId, primary.getItemDescriptor().getItemDescriptorName());
      }
      catch (RepositoryException ex) {
        throw new RepositoryException(Utils.fillInArgs(REMOVE_ITEM_PRIMARY_ERROR, new Object[]{pId, ex.getMessage()}), ex);
      }
      // Flags the in-memory item object that was looked up; the repositories were changed above.
      item.setRemoved(true);
    }
    catch (RepositoryException | RuntimeException e) {
      rollback(tr);
      throw e;
    }
    finally {
      if (tr == null)
        commitTransaction();
      if (perf)
        PerformanceMonitor.endOperation(PERF_REMOVE_ITEM, pDescriptorName + "__" + pId);
    }
  }

  //-------------------------------------

  MutableRepository mutable(Repository pRepository) throws RepositoryException {
    // Start only checks the wrapped repositories. This guards each repository reached through a
    // descriptor at the point of use.
    if (!(pRepository instanceof MutableRepository))
      throw new RepositoryException(Utils.fillInArgs(UPDATE_ITEM_IMMUTABLE_REP, new Object[]{pRepository.getRepositoryName()}));
    return (MutableRepository)pRepository;
  }

  /** Marks the transaction begun here (pCallerTransaction null) for rollback only. */
  void rollback(Transaction pCallerTransaction) {
    // A caller's transaction is left to the caller to roll back.
    if (pCallerTransaction != null)
      return;
    try {
      getTransactionManager().setRollbackOnly();
    }
    catch (Exception e) {
      // A failure to mark is only logged, so the exception that caused the rollback is the one
      // thrown.
      if (isLoggingError())
        logError(e);
    }
  }
}
