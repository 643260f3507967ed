package atg.repository.groups;

import atg.repository.ItemDescriptorImpl;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemGroup;
import atg.repository.RepositoryItemImpl;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The groups of one repository, by name. Each group is also a read-only
 * Boolean property (GroupProperty) of the repository's items, telling
 * whether the item is a member; getItemDescriptor holds those properties.
 */
public class GroupProperties
{
  /**
   * Insertion order sets the order of getGroups and getGroupNames. Re-adding a name replaces the
   * group but keeps its first position.
   */
  final Map<String, RepositoryItemGroup> mGroups = new LinkedHashMap<String, RepositoryItemGroup>();
  ItemDescriptorImpl mItemDescriptor;

  public GroupProperties() {
  }

  public GroupProperties(RepositoryItemGroup[] pGroups) {
    addGroups(pGroups);
  }

  public synchronized void addGroup(RepositoryItemGroup pGroup) {
    mGroups.put(pGroup.getGroupName(), pGroup);
    // Dropping the cached descriptor makes the next getItemDescriptor build one that reflects the
    // change.
    mItemDescriptor = null;
  }

  public synchronized void addGroups(RepositoryItemGroup[] pGroups) {
    // A null array adds nothing.
    for (int i = 0; pGroups != null && i < pGroups.length; i++)
      addGroup(pGroups[i]);
  }

  public synchronized void removeGroup(String pGroupName) {
    if (mGroups.remove(pGroupName) != null)
      mItemDescriptor = null;
  }

  public synchronized void removeAllGroups() {
    mGroups.clear();
    mItemDescriptor = null;
  }

  public synchronized RepositoryItemGroup getGroup(String pGroupName) {
    return mGroups.get(pGroupName);
  }

  public synchronized Enumeration getGroups() {
    // Returns a copy, so later changes do not affect an enumeration already handed out.
    return Collections.enumeration(new java.util.ArrayList<RepositoryItemGroup>(mGroups.values()));
  }

  public synchronized Enumeration getGroupNames() {
    return Collections.enumeration(new java.util.ArrayList<String>(mGroups.keySet()));
  }

  /**
   * Whether pItem is a member of the group named pPropertyName, or null
   * when there is no such group.
   */
  public Boolean getPropertyValue(String pPropertyName, RepositoryItem pItem) {
    // Only the lookup holds the lock; isGroupMember runs outside it.
    RepositoryItemGroup group = getGroup(pPropertyName);
    return (group == null) ? null : Boolean.valueOf(group.isGroupMember(pItem));
  }

  /** Number of group properties defined */
  public synchronized int getNumGroupProperties() {
    return mGroups.size();
  }

  /**
   * The descriptor holding one group property per group; a new one after
   * each change of the groups.
   */
  public synchronized RepositoryItemDescriptor getItemDescriptor() {
    if (mItemDescriptor == null) {
      ItemDescriptorImpl desc = new ItemDescriptorImpl();
      desc.setItemDescriptorName("groups");
      try {
        for (RepositoryItemGroup group : mGroups.values())
          desc.addPropertyDescriptor(new GroupPropertyDescriptor(group));
      }
      catch (RepositoryException exc) {
        // group names are the keys of a map, so each is added once
      }
      mItemDescriptor = desc;
    }
    return mItemDescriptor;
  }

  /** The membership of an item in one group, as a read-only property */
  static class GroupPropertyDescriptor extends RepositoryPropertyDescriptor implements GroupProperty
  {
    final RepositoryItemGroup mGroup;

    GroupPropertyDescriptor(RepositoryItemGroup pGroup) {
      super(pGroup.getGroupName(), Boolean.class, "group " + pGroup.getGroupName());
      mGroup = pGroup;
      // The value is computed from membership, not stored, so it can be neither set nor queried.
      setWritable(false);
      setQueryable(false);
    }

    public Group getGroup() {
      return mGroup;
    }

    public Object getPropertyValue(RepositoryItemImpl pItem, Object pValue) {
      // pValue is ignored; membership is asked again on every read.
      return Boolean.valueOf(mGroup.isGroupMember(pItem));
    }
  }
}
