package atg.adapter.composite;

import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The link from the primary item descriptor of a composite item descriptor to one of its
 * contributing item descriptors. A link is either by id (the contributing item has the id of
 * the primary item) or by properties (the contributing item's link properties have the values
 * of the primary item's link properties, pairwise).
 */
public class ItemLink implements Serializable
{
  /** Link type: the contributing item has the primary item's id. */
  public static final int LINK_BY_ID = 0;

  /** Link type: the contributing item is found by matching link property values. */
  public static final int LINK_BY_PROPERTY = 1;

  int mLinkType;
  RepositoryItemDescriptor mPrimaryItemDescriptor;
  /**
   * Paired by index with mContributingPropertyDescriptors. For a property link both must be set,
   * with the contributing array at least as long. For an id link the primary array may be null.
   */
  RepositoryPropertyDescriptor[] mPrimaryPropertyDescriptors;
  RepositoryItemDescriptor mContributingItemDescriptor;
  RepositoryPropertyDescriptor[] mContributingPropertyDescriptors;
  /**
   * Bounds are not checked here.
   */
  int mSortPropertyIndex;

  /**
   * @param pLinkType LINK_BY_ID or LINK_BY_PROPERTY
   * @param pPrimaryItemDescriptor the primary descriptor
   * @param pPrimaryProperties the primary link properties (null for an id link)
   * @param pContributingItemDescriptor the contributing descriptor
   * @param pContributingProperties the contributing link properties, pairwise with the primary ones
   * @param pSortPropertyIndex index of the link property pair results are ordered by
   */
  public ItemLink(int pLinkType,
                  RepositoryItemDescriptor pPrimaryItemDescriptor,
                  RepositoryPropertyDescriptor[] pPrimaryProperties,
                  RepositoryItemDescriptor pContributingItemDescriptor,
                  RepositoryPropertyDescriptor[] pContributingProperties,
                  int pSortPropertyIndex)
  {
    mLinkType = pLinkType;
    mPrimaryItemDescriptor = pPrimaryItemDescriptor;
    mPrimaryPropertyDescriptors = pPrimaryProperties;
    mContributingItemDescriptor = pContributingItemDescriptor;
    mContributingPropertyDescriptors = pContributingProperties;
    mSortPropertyIndex = pSortPropertyIndex;
  }

  public int getLinkType() { return mLinkType; }
  public void setLinkType(int pLinkType) { mLinkType = pLinkType; }

  public RepositoryItemDescriptor getPrimaryItemDescriptor() { return mPrimaryItemDescriptor; }
  public void setPrimaryItemDescriptor(RepositoryItemDescriptor pDesc) { mPrimaryItemDescriptor = pDesc; }

  public RepositoryPropertyDescriptor[] getPrimaryPropertyDescriptors() { return mPrimaryPropertyDescriptors; }
  public void setPrimaryPropertyDescriptors(RepositoryPropertyDescriptor[] pProps) { mPrimaryPropertyDescriptors = pProps; }

  public RepositoryItemDescriptor getContributingItemDescriptor() { return mContributingItemDescriptor; }
  public void setContributingItemDescriptor(RepositoryItemDescriptor pDesc) { mContributingItemDescriptor = pDesc; }

  public RepositoryPropertyDescriptor[] getContributingPropertyDescriptors() { return mContributingPropertyDescriptors; }
  public void setContributingPropertyDescriptors(RepositoryPropertyDescriptor[] pProps) { mContributingPropertyDescriptors = pProps; }

  public int getSortPropertyIndex() { return mSortPropertyIndex; }
  public void setSortPropertyIndex(int pIndex) { mSortPropertyIndex = pIndex; }

  /**
   * Returns true if pDesc is one of the link properties, on either side.
   */
  public boolean isItemLinkProperty(RepositoryPropertyDescriptor pDesc) {
    // Matches on either side, including a composite property that wraps a link property (see
    // same).
    return indexOf(mPrimaryPropertyDescriptors, pDesc) >= 0
        || indexOf(mContributingPropertyDescriptors, pDesc) >= 0;
  }

  /**
   * Returns the contributing link properties paired with the primary property pDesc (empty when
   * pDesc is no primary link property).
   */
  public RepositoryPropertyDescriptor[] getLinkedContributingProperties(RepositoryPropertyDescriptor pDesc) {
    // Every pair whose primary property matches is returned, so a primary property listed twice
    // yields two contributing properties.
    List ret = new ArrayList();
    if (mPrimaryPropertyDescriptors != null) {
      for (int i = 0; i < mPrimaryPropertyDescriptors.length; i++) {
        if (same(mPrimaryPropertyDescriptors[i], pDesc))
          ret.add(mContributingPropertyDescriptors[i]);
      }
    }
    return (RepositoryPropertyDescriptor[])ret.toArray(new RepositoryPropertyDescriptor[ret.size()]);
  }

  static int indexOf(RepositoryPropertyDescriptor[] pProps, RepositoryPropertyDescriptor pDesc) {
    // A null array (as on an id link) or a null descriptor never matches.
    if (pProps == null || pDesc == null)
      return -1;
    for (int i = 0; i < pProps.length; i++) {
      if (same(pProps[i], pDesc))
        return i;
    }
    return -1;
  }

  /** A composite property wrapping a link property counts as that property. */
  static boolean same(RepositoryPropertyDescriptor pLinkProp, RepositoryPropertyDescriptor pDesc) {
    if (pLinkProp == null || pDesc == null)
      return false;
    // Only pDesc is unwrapped; a composite descriptor inside the link arrays is compared as it
    // stands.
    if (pLinkProp == pDesc || pLinkProp.equals(pDesc))
      return true;
    if (pDesc instanceof CompositePropertyDescriptor) {
      RepositoryPropertyDescriptor wrapped = ((CompositePropertyDescriptor)pDesc).getWrappedPropertyDescriptor();
      return wrapped != null && (wrapped == pLinkProp || wrapped.equals(pLinkProp));
    }
    return false;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer("ItemLink[");
    // Any type other than LINK_BY_ID prints as "by property". Example: ItemLink[by property,
    // primary=user, contributing=profile, login=userLogin].
    buf.append(mLinkType == LINK_BY_ID ? "by id" : "by property");
    buf.append(", primary=").append(mPrimaryItemDescriptor == null ? null : mPrimaryItemDescriptor.getItemDescriptorName());
    buf.append(", contributing=").append(mContributingItemDescriptor == null ? null : mContributingItemDescriptor.getItemDescriptorName());
    if (mPrimaryPropertyDescriptors != null) {
      for (int i = 0; i < mPrimaryPropertyDescriptors.length; i++) {
        buf.append(", ").append(mPrimaryPropertyDescriptors[i] == null ? null : mPrimaryPropertyDescriptors[i].getName());
        buf.append("=").append(mContributingPropertyDescriptors[i] == null ? null : mContributingPropertyDescriptors[i].getName());
      }
    }
    return buf.append(']').toString();
  }
}
