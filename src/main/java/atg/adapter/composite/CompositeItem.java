package atg.adapter.composite;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.service.perfmonitor.PerformanceMonitor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An item of a composite item descriptor. It wraps one item of the primary item descriptor
 * and routes each property to the item that holds it: the primary item, or the contributing
 * item linked to it (by id or by link properties), which is looked up when first needed.
 * When a contributing item does not exist, the descriptor's null-contributing-item policy
 * decides what a read returns: null, the property's default value, or an error.
 */
public class CompositeItem implements RepositoryItem, Serializable, CompositeRepositoryConstants
{
  /** Marks a contributing descriptor whose item was looked for and not found. */
  static final Object NO_ITEM = "no-contributing-item";

  /** The wrapped item of the primary item descriptor */
  RepositoryItem mPrimaryItem;

  /** The composite item descriptor of this item */
  CompositeItemDescriptor mItemDescriptor;

  /** Contributing items found so far, keyed by contributing item descriptor */
  Map mContributingItems = new HashMap();

  /**
   * Set only through setRemoved and reported by isRemoved; nothing else in this class reads it.
   */
  boolean mRemoved;

  /**
   * @param pPrimaryItem the item of the primary item descriptor
   * @param pItemDescriptor the composite item descriptor
   * @exception IllegalArgumentException if either is null
   */
  public CompositeItem(RepositoryItem pPrimaryItem, CompositeItemDescriptor pItemDescriptor) {
    // Every accessor dereferences both fields unchecked, so null is refused here, not on first
    // use.
    if (pPrimaryItem == null)
      throw new IllegalArgumentException(NULL_PRIMARY_ITEM);
    if (pItemDescriptor == null)
      throw new IllegalArgumentException(NULL_ITEM_DESCRIPTOR);
    mPrimaryItem = pPrimaryItem;
    mItemDescriptor = pItemDescriptor;
  }

  //-------------------------------------
  // RepositoryItem

  public String getRepositoryId() { return mPrimaryItem.getRepositoryId(); }

  public RepositoryItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  public Repository getRepository() { return mItemDescriptor.getRepository(); }

  public boolean isTransient() { return mPrimaryItem.isTransient(); }

  /** True once the item has been removed through the composite repository. */
  public boolean isRemoved() { return mRemoved; }

  void setRemoved(boolean pRemoved) { mRemoved = pRemoved; }

  /** The wrapped primary item. */
  public RepositoryItem getPrimaryItem() { return mPrimaryItem; }

  /** The item descriptor of the wrapped primary item (which may be a subtype of the primary). */
  public RepositoryItemDescriptor getCurrentPrimaryItemDescriptor() {
    // If the primary item cannot report its descriptor, the configured primary descriptor is
    // returned instead of an exception.
    try {
      return mPrimaryItem.getItemDescriptor();
    }
    catch (RepositoryException e) {
      return mItemDescriptor.getPrimaryItemDescriptor();
    }
  }

  /** The display name: the value of the descriptor's display property, else the primary item's. */
  public String getItemDisplayName() {
    String displayProperty = mItemDescriptor.getItemDisplayNameProperty();
    // The display property must be defined on this descriptor, else getPropertyValue would throw;
    // a null value also falls back to the primary item's display name.
    if (displayProperty != null && mItemDescriptor.getPropertyDescriptor(displayProperty) != null) {
      Object value = getPropertyValue(displayProperty);
      if (value != null)
        return value.toString();
    }
    return mPrimaryItem.getItemDisplayName();
  }

  /** The context memberships of the primary item. */
  public Collection<String> getContextMemberships() throws RepositoryException {
    return mPrimaryItem.getContextMemberships();
  }

  /**
   * Returns the value of a composite property, read from the item that holds it.
   * @exception IllegalArgumentException if the descriptor has no readable property of that name
   * @exception IllegalStateException if the contributing item is missing and the policy is "error",
   * or looking it up fails
   */
  public Object getPropertyValue(String pPropertyName) {
    // Read once so start and end stay paired even if monitoring is switched on or off during the
    // call.
    boolean perf = PerformanceMonitor.isEnabled();
    if (perf)
      PerformanceMonitor.startOperation(PERF_GET_PROPERTY, pPropertyName);
    try {
      CompositePropertyDescriptor pd = getCompositeProperty(pPropertyName);
      if (!pd.isReadable())
        throw new IllegalArgumentException(Utils.fillInArgs(PROPERTY_NOT_READABLE, new Object[]{pPropertyName}));
      RepositoryPropertyDescriptor wrapped = pd.getWrappedPropertyDescriptor();
      RepositoryItem source = getSourceItem(pd);
      // Null means a contributing item is missing. The policies are checked in order: error, then
      // null, else the property's default value.
      if (source == null) {
        if (mItemDescriptor.isNullContributingItemPolicyError())
          throw new IllegalStateException(Utils.fillInArgs(GETVALUE_NULL_CONTRIBUTING_ITEM,
                                          new Object[]{pPropertyName, getRepositoryId()}));
        if (mItemDescriptor.isNullContributingItemPolicyNull())
          return null;
        return pd.getUnmodifiableDefaultValue();
      }
      // Items and collections of items are wrapped so callers stay in the composite view.
      return toCompositeValue(source.getPropertyValue(wrapped.getName()));
    }
    finally {
      if (perf)
        PerformanceMonitor.endOperation(PERF_GET_PROPERTY, pPropertyName);
    }
  }

  /** The composite property descriptor of pPropertyName, or IllegalArgumentException. */
  CompositePropertyDescriptor getCompositeProperty(String pPropertyName) {
    // A null name, an unknown name, a non-composite descriptor and one without a wrapped property
    // all give the same IllegalArgumentException.
    Object pd = pPropertyName == null ? null : mItemDescriptor.getPropertyDescriptor(pPropertyName);
    if (!(pd instanceof CompositePropertyDescriptor)
        || ((CompositePropertyDescriptor)pd).getWrappedPropertyDescriptor() == null)
      throw new IllegalArgumentException(Utils.fillInArgs(INVALID_PROPERTY_NAME,
                                         new Object[]{pPropertyName, mItemDescriptor.getItemDescriptorName()}));
    return (CompositePropertyDescriptor)pd;
  }

  /** Returns true if the wrapped property pd belongs to the primary side. */
  boolean isPrimarySide(CompositePropertyDescriptor pPd) {
    // The primary side also covers a wrapped property with no owner, one owned by the primary or
    // current subtype descriptor, and one whose owner has no link; all of these are read from the
    // primary item.
    if (pPd.isPrimaryProperty())
      return true;
    RepositoryItemDescriptor owner = pPd.getWrappedPropertyDescriptor().getItemDescriptor();
    return owner == null || owner.equals(mItemDescriptor.getPrimaryItemDescriptor())
      || owner.equals(getCurrentPrimaryItemDescriptor())
      || findLink(owner) == null;
  }

  /** The item that holds pd's value: the primary item or a contributing item (null if none). */
  RepositoryItem getSourceItem(CompositePropertyDescriptor pPd) {
    if (isPrimarySide(pPd))
      return mPrimaryItem;
    // Not null here: isPrimarySide returned false only because findLink found a link for this
    // owner.
    ItemLink link = findLink(pPd.getWrappedPropertyDescriptor().getItemDescriptor());
    return getContributingItem(link);
  }

  /** The link of the contributing descriptor pDesc (or of one of its ancestors). */
  ItemLink findLink(RepositoryItemDescriptor pDesc) {
    // This descriptor's own links come first, then each composite ancestor's, so a subtype's link
    // overrides an inherited one.
    ItemLink link = mItemDescriptor.getItemLink(pDesc);
    for (RepositoryItemDescriptor d = mItemDescriptor.getParentItemDescriptor();
         link == null && d instanceof CompositeItemDescriptor;
         d = ((CompositeItemDescriptor)d).getParentItemDescriptor())
      link = ((CompositeItemDescriptor)d).getItemLink(pDesc);
    return link;
  }

  /**
   * Returns the contributing item of pLink, looking it up unless it is known already
   * (a dynamic link method looks it up on every call). Null if there is none.
   */
  RepositoryItem getContributingItem(ItemLink pLink) {
    RepositoryItemDescriptor desc = pLink.getContributingItemDescriptor();
    Object known = mContributingItems.get(desc);
    // A NO_ITEM entry stops repeated lookups of a missing item; with a dynamic link method both
    // hits and misses are looked up again on every call.
    if (known != null && !mItemDescriptor.isLinkMethodDynamic())
      return known == NO_ITEM ? null : (RepositoryItem)known;
    try {
      RepositoryItem item = findContributingItem(pLink);
      // Misses are stored as NO_ITEM because a null from get would read as "not looked up yet".
      mContributingItems.put(desc, item == null ? NO_ITEM : item);
      return item;
    }
    catch (RepositoryException e) {
      // Callers such as getPropertyValue declare no checked exceptions, so the failure is rethrown
      // unchecked with its cause. Nothing is cached in that case.
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  /** Looks up the contributing item of pLink in its repository. */
  RepositoryItem findContributingItem(ItemLink pLink) throws RepositoryException {
    RepositoryItemDescriptor desc = pLink.getContributingItemDescriptor();
    if (pLink.getLinkType() == ItemLink.LINK_BY_ID) {
      // A transient primary item is not stored yet, so no contributing item can be found under its
      // id.
      if (mPrimaryItem.isTransient())
        return null;
      return desc.getRepository().getItem(getRepositoryId(), desc.getItemDescriptorName());
    }
    RepositoryPropertyDescriptor[] primaryProps = pLink.getPrimaryPropertyDescriptors();
    RepositoryPropertyDescriptor[] contribProps = pLink.getContributingPropertyDescriptors();
    RepositoryView view = desc.getRepositoryView();
    QueryBuilder qb = view.getQueryBuilder();
    // One equality per link property pair. The arrays are paired by index, so contribProps must be
    // at least as long as primaryProps.
    Query[] parts = new Query[primaryProps.length];
    for (int i = 0; i < primaryProps.length; i++) {
      Object value = mPrimaryItem.getPropertyValue(primaryProps[i].getName());
      // A null link value ends the lookup as "no item" without querying.
      if (value == null)
        return null;
      parts[i] = qb.createComparisonQuery(qb.createPropertyQueryExpression(contribProps[i].getName()),
                                          qb.createConstantQueryExpression(value), QueryBuilder.EQUALS);
    }
    // A single pair is queried directly; two or more are ANDed, for example login = 'a' AND site =
    // 'b'.
    Query q = parts.length == 1 ? parts[0] : qb.createAndQuery(parts);
    RepositoryItem[] found = view.executeQuery(q);
    if (found == null || found.length == 0)
      return null;
    // Link values must identify at most one item. More raises a RepositoryException, which
    // getContributingItem rethrows as IllegalStateException.
    if (found.length > 1)
      throw new RepositoryException(Utils.fillInArgs(MORE_THAN_ONE_ITEM_FOUND,
                                    new Object[]{desc.getItemDescriptorName(), getRepositoryId()}));
    return found[0];
  }

  /** Records pItem as the contributing item of descriptor pDesc. */
  public void addContributingItem(RepositoryItemDescriptor pDesc, RepositoryItem pItem) {
    // Null is stored as NO_ITEM so the descriptor counts as looked up with nothing found.
    mContributingItems.put(pDesc, pItem == null ? NO_ITEM : pItem);
  }

  /**
   * Looks up every contributing item not yet known and returns the contributing items that
   * exist, keyed by contributing item descriptor.
   */
  public Map findOrGetAllContributingItems() {
    Map ret = new HashMap();
    Map links = mItemDescriptor.getContributingItemDescriptorMap();
    if (links == null)
      return ret;
    for (Iterator i = links.values().iterator(); i.hasNext(); ) {
      ItemLink link = (ItemLink)i.next();
      // Each lookup fills the cache, so later reads do not query again unless the link method is
      // dynamic. Missing items are left out of the result rather than mapped to null.
      RepositoryItem item = getContributingItem(link);
      if (item != null)
        ret.put(link.getContributingItemDescriptor(), item);
    }
    return ret;
  }

  /**
   * Items of a wrapped descriptor mapped by this repository are returned as composite items;
   * collections of them are copied with their elements wrapped.
   */
  Object toCompositeValue(Object pValue) {
    // Items that are already composite are returned as is, so they are never wrapped twice.
    if (pValue instanceof RepositoryItem && !(pValue instanceof CompositeItem))
      return wrap((RepositoryItem)pValue);
    // Only the first element decides. A collection whose first element is not an item is returned
    // unchanged. Any Set is copied into a HashSet, dropping any ordering; other collections are
    // copied into an ArrayList.
    if (pValue instanceof Collection && !((Collection)pValue).isEmpty()
        && ((Collection)pValue).iterator().next() instanceof RepositoryItem) {
      Collection ret = (pValue instanceof Set) ? new HashSet() : new ArrayList();
      for (Iterator i = ((Collection)pValue).iterator(); i.hasNext(); ) {
        Object o = i.next();
        ret.add(o instanceof RepositoryItem ? wrap((RepositoryItem)o) : o);
      }
      return ret;
    }
    return pValue;
  }

  /**
   * Returns pItem itself when there is no composite repository, when no composite descriptor maps
   * its descriptor, when it is not an instance of that descriptor's primary, or when the lookup
   * throws.
   */
  RepositoryItem wrap(RepositoryItem pItem) {
    try {
      CompositeRepository repository = mItemDescriptor.getCompositeRepository();
      if (repository == null)
        return pItem;
      RepositoryItemDescriptor desc = repository.getItemDescriptor(pItem.getItemDescriptor());
      if (desc instanceof CompositeItemDescriptor
          && ((CompositeItemDescriptor)desc).getPrimaryItemDescriptor() != null
          && ((CompositeItemDescriptor)desc).getPrimaryItemDescriptor().isInstance(pItem))
        return new CompositeItem(pItem, (CompositeItemDescriptor)desc);
    }
    catch (RepositoryException e) {
      // not a mapped item
    }
    return pItem;
  }

  //-------------------------------------
  // printing and logging

  /** Returns the item's properties, one "name=value" per line. */
  public String printItem() {
    StringBuffer buf = new StringBuffer(toString()).append('\n');
    String[] names = mItemDescriptor.getPropertyNames();
    for (int i = 0; names != null && i < names.length; i++) {
      Object value;
      try {
        // A property that throws is printed as <message>, so one failing read does not end the
        // listing.
        value = getPropertyValue(names[i]);
      }
      catch (RuntimeException e) {
        value = "<" + e.getMessage() + ">";
      }
      buf.append("  ").append(names[i]).append('=').append(value).append('\n');
    }
    return buf.toString();
  }

  /**
   * These methods log through the composite repository; with any other repository they report
   * false and drop messages.
   */
  public boolean isLoggingDebug() { return getCompositeRepository() != null && getCompositeRepository().isLoggingDebug(); }
  public boolean isLoggingInfo() { return getCompositeRepository() != null && getCompositeRepository().isLoggingInfo(); }
  public boolean isLoggingWarning() { return getCompositeRepository() != null && getCompositeRepository().isLoggingWarning(); }
  public boolean isLoggingError() { return getCompositeRepository() != null && getCompositeRepository().isLoggingError(); }
  public void logDebug(String pMsg) { if (getCompositeRepository() != null) getCompositeRepository().logDebug(pMsg); }
  public void logInfo(String pMsg) { if (getCompositeRepository() != null) getCompositeRepository().logInfo(pMsg); }
  public void logWarning(String pMsg) { if (getCompositeRepository() != null) getCompositeRepository().logWarning(pMsg); }
  public void logError(String pMsg) { if (getCompositeRepository() != null) getCompositeRepository().logError(pMsg); }
  public void logError(Throwable pThrowable) { if (getCompositeRepository() != null) getCompositeRepository().logError(pThrowable); }
  public void debug(String pMsg, int pLevel) { if (getCompositeRepository() != null) getCompositeRepository().debug(pMsg, pLevel); }

  CompositeRepository getCompositeRepository() {
    return (mItemDescriptor.getRepository() instanceof CompositeRepository)
      ? (CompositeRepository)mItemDescriptor.getRepository() : null;
  }

  //-------------------------------------
  // identity

  /** Equal when of the same composite descriptor and repository id. */
  public boolean equals(Object pOther) {
    if (this == pOther)
      return true;
    if (!(pOther instanceof CompositeItem))
      return false;
    CompositeItem other = (CompositeItem)pOther;
    // Equality uses the descriptor and id, not the wrapped instance, so a MutableCompositeItem
    // equals a CompositeItem for the same item.
    return mItemDescriptor.equals(other.mItemDescriptor)
      && getRepositoryId().equals(other.getRepositoryId());
  }

  public int hashCode() {
    // Hashes the id alone, which is consistent with equals because equal items share the id.
    return getRepositoryId().hashCode();
  }

  public String toString() {
    // For example, descriptor user with id 1001 gives user:1001.
    return mItemDescriptor.getItemDescriptorName() + ":" + getRepositoryId();
  }
}
