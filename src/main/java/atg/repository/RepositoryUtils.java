package atg.repository;

import atg.beans.DynamicBeanDescriptor;
import atg.beans.DynamicPropertyDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for repositories and their items: observers of property
 * reads and writes, display names, and mutable copies of items.
 */
public class RepositoryUtils
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  /**
   * An observer told of every property value read or written through a
   * repository item that reports to these utilities.
   */
  public static interface RepositoryPropertyCallback
  {
    /** Called before pValue is set as property pName of pItem */
    public void setPropertyValue(String pName, MutableRepositoryItem pItem, Object pValue);

    /** Called when property pName of pItem is read */
    public void getPropertyValue(String pName, RepositoryItem pItem);
  }

  /** The registered callbacks; replaced, never changed, so reads need no lock */
  static volatile RepositoryPropertyCallback[] sCallbacks = new RepositoryPropertyCallback[0];

  //-------------------------------------
  /**
   * Registers a callback; a callback already registered is not added twice.
   */
  public static synchronized void addRepositoryPropertyCallback(RepositoryPropertyCallback pCallback)
  {
    if (pCallback == null)
      return;
    // Copy-on-write: a new array is published by one volatile write, so a notify loop already
    // walking the old array is not disturbed.
    List list = new ArrayList(java.util.Arrays.asList(sCallbacks));
    if (!list.contains(pCallback)) {
      list.add(pCallback);
      sCallbacks = (RepositoryPropertyCallback[]) list.toArray(new RepositoryPropertyCallback[list.size()]);
    }
  }

  //-------------------------------------
  /**
   * Removes a registered callback.
   */
  public static synchronized void removeRepositoryPropertyCallback(RepositoryPropertyCallback pCallback)
  {
    // A callback never registered, or null, leaves sCallbacks as it is.
    List list = new ArrayList(java.util.Arrays.asList(sCallbacks));
    if (list.remove(pCallback))
      sCallbacks = (RepositoryPropertyCallback[]) list.toArray(new RepositoryPropertyCallback[list.size()]);
  }

  //-------------------------------------
  /**
   * Tells every callback that pValue is about to be set as property
   * pPropertyName of pItem. A callback may veto the write by throwing
   * IllegalArgumentException.
   */
  public static void notifySetPropertyValue(String pPropertyName, MutableRepositoryItem pItem, Object pValue)
  {
    // The field is read once, so an add or remove meanwhile cannot change the array mid-loop. A
    // callback that throws stops the later ones from being told, and the exception reaches the
    // caller.
    RepositoryPropertyCallback[] callbacks = sCallbacks;
    for (int i = 0; i < callbacks.length; i++)
      callbacks[i].setPropertyValue(pPropertyName, pItem, pValue);
  }

  //-------------------------------------
  /**
   * Tells every callback that property pPropertyName of pItem is read.
   */
  public static void notifyGetPropertyValue(String pPropertyName, RepositoryItem pItem)
  {
    RepositoryPropertyCallback[] callbacks = sCallbacks;
    for (int i = 0; i < callbacks.length; i++)
      callbacks[i].getPropertyValue(pPropertyName, pItem);
  }

  //-------------------------------------
  /**
   * Returns the display name of an item descriptor: the display name of its
   * bean descriptor if it has one, else the item descriptor name.
   */
  public static String getItemDescriptorDisplayName(RepositoryItemDescriptor pDesc)
  {
    if (pDesc == null)
      return null;
    DynamicBeanDescriptor bd = pDesc.getBeanDescriptor();
    String name = (bd == null) ? null : bd.getDisplayName();
    // An empty display name counts as none.
    if (name == null || name.length() == 0)
      return pDesc.getItemDescriptorName();
    return name;
  }

  //-------------------------------------
  /**
   * Returns a mutable version of pItem: the item itself if it is mutable,
   * else the item got for update from its mutable repository.
   *
   * @exception RepositoryException if the item's repository is not mutable
   */
  public static MutableRepositoryItem getMutableRepositoryItem(RepositoryItem pItem)
    throws RepositoryException
  {
    // Null is returned as null.
    if (pItem == null || pItem instanceof MutableRepositoryItem)
      return (MutableRepositoryItem) pItem;
    Repository repository = pItem.getRepository();
    if (!(repository instanceof MutableRepository))
      throw new RepositoryException("Repository " + repository.getRepositoryName() + " of item " +
                                    pItem.getRepositoryId() + " is not mutable");
    return ((MutableRepository) repository).getItemForUpdate(pItem.getRepositoryId(),
                                                             pItem.getItemDescriptor().getItemDescriptorName());
  }

  //-------------------------------------
  /**
   * Removes the references that other items of pItem's repository hold to
   * pItem: a property of item type pItem's type that holds it is set to
   * null, a collection, array or map of such items loses it. Run it within the
   * transaction that removes pItem.
   *
   * @exception RepositoryException if the repository cannot be read or changed
   */
  public static void removeReferencesToItem(RepositoryItem pItem)
    throws RepositoryException
  {
    // Items of a repository that is not mutable are left alone, without error.
    if (pItem == null || !(pItem.getRepository() instanceof MutableRepository))
      return;
    MutableRepository repository = (MutableRepository) pItem.getRepository();
    String type = pItem.getItemDescriptor().getItemDescriptorName();
    String[] names = repository.getItemDescriptorNames();
    for (int n = 0; names != null && n < names.length; n++) {
      RepositoryItemDescriptor desc = repository.getItemDescriptor(names[n]);
      DynamicPropertyDescriptor[] props = desc.getPropertyDescriptors();
      for (int p = 0; props != null && p < props.length; p++) {
        // A property that cannot be written cannot be cleared, so it is skipped.
        if (!(props[p] instanceof RepositoryPropertyDescriptor) || !props[p].isWritable())
          continue;
        RepositoryPropertyDescriptor prop = (RepositoryPropertyDescriptor) props[p];
        // Types match by exact descriptor name only, so a property typed as a super-type of
        // pItem's type is not searched. single means the property holds one item; otherwise its
        // component type is the match.
        boolean single = named(prop.getPropertyItemDescriptor(), type);
        if (!single && !named(prop.getComponentItemDescriptor(), type))
          continue;
        RepositoryView view = desc.getRepositoryView();
        QueryBuilder qb = view.getQueryBuilder();
        QueryExpression property = qb.createPropertyQueryExpression(prop.getName());
        QueryExpression value = qb.createConstantQueryExpression(pItem);
        Query query = single ? qb.createComparisonQuery(property, value, QueryBuilder.EQUALS)
          : qb.createIncludesQuery(property, value);
        RepositoryItem[] holders = view.executeQuery(query);
        for (int h = 0; holders != null && h < holders.length; h++) {
          // Each holder is fetched again for update by id under its own descriptor name, since the
          // query results need not be mutable.
          MutableRepositoryItem holder = repository.getItemForUpdate(holders[h].getRepositoryId(), names[n]);
          Object held = holder.getPropertyValue(prop.getName());
          if (single)
            holder.setPropertyValue(prop.getName(), null);
          else if (held instanceof java.util.Collection) {
            // A Set stays a set in its old order; any other collection becomes a list.
            java.util.Collection rest = (held instanceof java.util.Set) ? new java.util.LinkedHashSet() : new ArrayList();
            // Items are matched by repository id, so another instance of the same item is removed
            // too.
            for (Object o : (java.util.Collection) held)
              if (!isItem(o, pItem))
                rest.add(o);
            holder.setPropertyValue(prop.getName(), rest);
          }
          else if (held instanceof java.util.Map) {
            java.util.Map rest = new java.util.LinkedHashMap();
            for (Object o : ((java.util.Map) held).entrySet()) {
              java.util.Map.Entry e = (java.util.Map.Entry) o;
              if (!isItem(e.getValue(), pItem))
                rest.put(e.getKey(), e.getValue());
            }
            holder.setPropertyValue(prop.getName(), rest);
          }
          else if (held instanceof Object[]) {
            List rest = new ArrayList();
            for (Object o : (Object[]) held)
              if (!isItem(o, pItem))
                rest.add(o);
            // copyOf(held, 0) gives an empty array of held's own component type, so a
            // RepositoryItem[] is set back as a RepositoryItem[], not Object[].
            holder.setPropertyValue(prop.getName(), rest.toArray(java.util.Arrays.copyOf((Object[]) held, 0)));
          }
          // A value of no handled type is left as it was, but the holder is still updated.
          repository.updateItem(holder);
        }
      }
    }
  }

  static boolean named(RepositoryItemDescriptor pDesc, String pName)
  {
    // A null descriptor never matches; pName must not be null.
    return pDesc != null && pName.equals(pDesc.getItemDescriptorName());
  }

  /** True if pValue is an item with pItem's repository id */
  static boolean isItem(Object pValue, RepositoryItem pItem)
  {
    // The id of pValue must not be null.
    return pValue instanceof RepositoryItem && ((RepositoryItem) pValue).getRepositoryId().equals(pItem.getRepositoryId());
  }

  //-------------------------------------
  /**
   * Returns the item descriptors below pContainer (its sub-types, theirs,
   * and so on), not pContainer itself.
   *
   * @exception RepositoryException if a sub-type can not be got
   */
  public static java.util.Collection getAllSubtypeItemDescriptors(RepositoryItemDescriptorContainer pContainer)
    throws RepositoryException
  {
    java.util.List all = new java.util.ArrayList();
    String[] names = pContainer.getItemDescriptorNames();
    for (int i = 0; names != null && i < names.length; i++) {
      RepositoryItemDescriptor sub = pContainer.getItemDescriptor(names[i]);
      // Skipping the container itself and descriptors already listed keeps a self-listing
      // container from recursing forever and keeps each descriptor once.
      if (sub == null || sub == pContainer || all.contains(sub))
        continue;
      all.add(sub);
      // Depth-first: a sub-type's own sub-types follow it in the list.
      if (sub instanceof RepositoryItemDescriptorContainer)
        for (Object o : getAllSubtypeItemDescriptors((RepositoryItemDescriptorContainer) sub))
          if (!all.contains(o))
            all.add(o);
    }
    return all;
  }

  //-------------------------------------
  /**
   * Returns the item descriptor pDesc is a sub-type of, or null if it is
   * none's (or cannot say).
   */
  public static RepositoryItemDescriptor getParentItemDescriptor(RepositoryItemDescriptor pDesc)
  {
    if (pDesc instanceof RepositoryItemDescriptorContainer)
      return ((RepositoryItemDescriptorContainer) pDesc).getParentItemDescriptor();
    // A descriptor that is not a container may still be a GSA descriptor with a super-type.
    if (pDesc instanceof atg.adapter.gsa.GSAItemDescriptor)
      return ((atg.adapter.gsa.GSAItemDescriptor) pDesc).getSuperTypeDescriptor();
    return null;
  }

  //-------------------------------------
  /**
   * Returns the URI of a repository item in the "atgrep:" naming context:
   * atgrep:/repositoryName/itemDescriptorName/id.
   */
  public static String buildUriForRepositoryItem(String pRepositoryName, String pItemDescriptorName, String pId)
  {
    // Parts are joined as given, not escaped: repository "R", type "user", id "7" give the prefix
    // followed by "R/user/7".
    return atg.jndi.url.atgrep.RepositoryContext.URL_PREFIX_SLASH + pRepositoryName + "/" + pItemDescriptorName + "/" + pId;
  }
}
