package atg.repository.content;

import atg.beans.DynamicBeanDescriptor;
import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.repository.groups.GroupProperties;
import atg.repository.nucleus.RepositoryGroupContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The item descriptor of the items of a ContentRepositoryService, set up
 * as a component: its name, its property descriptors (components too), the
 * property naming an item, and the ContentIndex holding the items. The
 * groups the repository's group registry defines are properties of its
 * items as well.
 */
public class ContentItemDescriptor implements RepositoryItemDescriptor, Serializable {
  public static String CLASS_VERSION = "$Id$";
  /**
   * Fixed, so serialized forms match as long as the fields stay compatible.
   */
  static final long serialVersionUID = 1L;

  String mItemDescriptorName = "content";
  public String getItemDescriptorName() { return mItemDescriptorName; }
  public void setItemDescriptorName(String pName) { mItemDescriptorName = pName; }

  /**
   * Not serialized: after deserialization the repository is null and getRepositoryView returns
   * null until it is set again.
   */
  transient Repository mRepository;
  public Repository getRepository() { return mRepository; }
  public void setRepository(Repository pRepository) { mRepository = pRepository; }

  /**
   * Not serialized, like the repository, and must be set again after deserialization.
   */
  transient ContentIndex mContentIndex;
  /** The index holding the items */
  public ContentIndex getContentIndex() { return mContentIndex; }
  public void setContentIndex(ContentIndex pContentIndex) { mContentIndex = pContentIndex; }

  String mItemDisplayNameProperty;
  /** The property whose value names an item */
  public String getItemDisplayNameProperty() { return mItemDisplayNameProperty; }
  public void setItemDisplayNameProperty(String pName) { mItemDisplayNameProperty = pName; }

  final Map mProperties = new LinkedHashMap();

  /** Sets the property descriptors (the items of this descriptor get them) */
  public synchronized void setPropertyDescriptors(RepositoryPropertyDescriptor[] pDescriptors) {
    // Cleared first, so descriptors from an earlier call do not remain.
    mProperties.clear();
    for (int i = 0; pDescriptors != null && i < pDescriptors.length; i++)
      addPropertyDescriptor(pDescriptors[i]);
  }

  public synchronized void addPropertyDescriptor(RepositoryPropertyDescriptor pDescriptor) {
    // The descriptor now belongs to this item descriptor; one added to two of them points to the
    // last.
    pDescriptor.setItemDescriptor(this);
    // A descriptor of an existing name replaces it and keeps its place in the order.
    mProperties.put(pDescriptor.getName(), pDescriptor);
  }

  public void updatePropertyDescriptor(RepositoryPropertyDescriptor pDescriptor) {
    addPropertyDescriptor(pDescriptor);
  }

  public synchronized void removePropertyDescriptor(String pPropertyName) {
    mProperties.remove(pPropertyName);
  }

  /** The descriptor of the group properties of the repository, or null */
  RepositoryItemDescriptor getGroupItemDescriptor() {
    if (!(mRepository instanceof ContentRepositoryService))
      return null;
    RepositoryGroupContainer groups = ((ContentRepositoryService) mRepository).getGroupRegistry();
    GroupProperties properties = (groups == null) ? null : groups.getGroupProperties(mRepository.getRepositoryName());
    // Null when the registry defines no group properties for this repository, so only the own
    // descriptors are used.
    return (properties == null || properties.getNumGroupProperties() == 0) ? null : properties.getItemDescriptor();
  }

  public DynamicBeanDescriptor getBeanDescriptor() {
    return null;
  }

  public synchronized DynamicPropertyDescriptor getPropertyDescriptor(String pPropertyName) {
    DynamicPropertyDescriptor pd = (DynamicPropertyDescriptor) mProperties.get(pPropertyName);
    // Own properties win over group properties of the same name; groups are asked only for names
    // this descriptor lacks.
    RepositoryItemDescriptor groups = (pd == null) ? getGroupItemDescriptor() : null;
    return (groups == null) ? pd : groups.getPropertyDescriptor(pPropertyName);
  }

  public synchronized DynamicPropertyDescriptor[] getPropertyDescriptors() {
    List all = new ArrayList(mProperties.values());
    RepositoryItemDescriptor groups = getGroupItemDescriptor();
    if (groups != null)
      for (DynamicPropertyDescriptor pd : groups.getPropertyDescriptors())
        if (!mProperties.containsKey(pd.getName()))
          all.add(pd);
    return (DynamicPropertyDescriptor[]) all.toArray(new DynamicPropertyDescriptor[all.size()]);
  }

  public String[] getPropertyNames() {
    DynamicPropertyDescriptor[] pds = getPropertyDescriptors();
    String[] names = new String[pds.length];
    for (int i = 0; i < pds.length; i++)
      names[i] = pds[i].getName();
    return names;
  }

  public boolean hasProperty(String pPropertyName) {
    return getPropertyDescriptor(pPropertyName) != null;
  }

  public boolean isInstance(Object pObj) {
    try {
      // True only for items whose descriptor is this very object, not for items of another
      // descriptor.
      return pObj instanceof RepositoryItem && ((RepositoryItem) pObj).getItemDescriptor() == this;
    }
    catch (RepositoryException exc) {
      return false;
    }
  }

  public boolean areInstances(DynamicBeanInfo pDynamicBeanInfo) {
    return pDynamicBeanInfo == this;
  }

  public RepositoryView getRepositoryView() {
    try {
      return (mRepository == null) ? null : mRepository.getView(this);
    }
    catch (RepositoryException exc) {
      return null;
    }
  }

  public boolean hasCompositeKey() { return false; }

  public String encodeCompositeKey(String[] pIdValues) throws RepositoryException {
    // Items have exactly one id value, and the key is that value unchanged.
    if (pIdValues == null || pIdValues.length != 1)
      throw new RepositoryException("the items of " + mItemDescriptorName + " have a single id");
    return pIdValues[0];
  }

  public RepositoryPropertyDescriptor getContextMembershipProperty() { return null; }

  public boolean isContextMembershipEnabled() { return false; }

  public RepositoryPropertyDescriptor getDisplayNameProperty() {
    return (mItemDisplayNameProperty == null) ? null
      : (RepositoryPropertyDescriptor) getPropertyDescriptor(mItemDisplayNameProperty);
  }

  public String toString() {
    return "ContentItemDescriptor[" + mItemDescriptorName + "]";
  }
}
