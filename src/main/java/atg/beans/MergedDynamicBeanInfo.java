package atg.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A DynamicBeanInfo made of several others: it has the properties of all
 * of them. Where two of them name the same property, the descriptor of the
 * later one in the array is used, in the place of the first. The bean
 * descriptor is a descriptor of its own, a copy of the first one present.
 */
public class MergedDynamicBeanInfo
  implements DynamicBeanInfo, Serializable
{
  /**
   * Fixed serialVersionUID, so serialized instances stay readable as long as the class changes
   * only in compatible ways.
   */
  static final long serialVersionUID = -2283470917720135214L;

  /** The merged bean infos */
  DynamicBeanInfo[] mBeanInfos;

  /** The descriptor of the bean */
  DynamicBeanDescriptor mBeanDescriptor;

  /** The merged descriptors by name, in order of first appearance */
  LinkedHashMap<String,DynamicPropertyDescriptor> mProperties =
    new LinkedHashMap<String,DynamicPropertyDescriptor>();

  //-------------------------------------
  /**
   * Constructs a MergedDynamicBeanInfo from the given bean infos.
   */
  public MergedDynamicBeanInfo(DynamicBeanInfo[] pBeanInfos)
  {
    mBeanInfos = pBeanInfos;
    // The bean descriptor is always a new object of its own and is never null. If none of the
    // merged infos has a descriptor, it stays empty.
    mBeanDescriptor = new DynamicBeanDescriptor();
    boolean described = false;
    for (int i = 0; i < pBeanInfos.length; i++) {
      DynamicBeanDescriptor bd = pBeanInfos[i].getBeanDescriptor();
      // Only the first non-null bean descriptor is copied. Descriptors of later infos are ignored.
      if (!described && bd != null) {
        SerializableFeatureDescriptor.copyFeatureDescriptor(bd, mBeanDescriptor);
        described = true;
      }
      DynamicPropertyDescriptor[] pds = pBeanInfos[i].getPropertyDescriptors();
      if (pds != null) {
        // Putting an existing name into a LinkedHashMap replaces the descriptor but keeps its
        // first position. For example, A{x,y} merged with B{y,z} gives x, y, z, with y taken from
        // B.
        for (int j = 0; j < pds.length; j++)
          mProperties.put(pds[j].getName(), pds[j]);
      }
    }
  }

  //-------------------------------------
  public DynamicBeanDescriptor getBeanDescriptor()
  {
    return mBeanDescriptor;
  }

  //-------------------------------------
  public boolean hasProperty(String pPropertyName)
  {
    return mProperties.containsKey(pPropertyName);
  }

  //-------------------------------------
  public String[] getPropertyNames()
  {
    // Each call returns a new array, so changing it does not change this info.
    return mProperties.keySet().toArray(new String[mProperties.size()]);
  }

  //-------------------------------------
  public DynamicPropertyDescriptor getPropertyDescriptor(String pPropertyName)
  {
    return mProperties.get(pPropertyName);
  }

  //-------------------------------------
  public DynamicPropertyDescriptor[] getPropertyDescriptors()
  {
    return mProperties.values().toArray(new DynamicPropertyDescriptor[mProperties.size()]);
  }

  //-------------------------------------
  /**
   * Returns true if the object is an instance of every merged bean info.
   */
  public boolean isInstance(Object pObj)
  {
    // With an empty array of infos, every object counts as an instance.
    for (int i = 0; i < mBeanInfos.length; i++) {
      if (!mBeanInfos[i].isInstance(pObj))
        return false;
    }
    return true;
  }

  //-------------------------------------
  /**
   * Returns true if, for every merged bean info, the given bean info (or
   * one of the bean infos merged into it) is covered by it.
   */
  public boolean areInstances(DynamicBeanInfo pDynamicBeanInfo)
  {
    List<DynamicBeanInfo> others = new ArrayList<DynamicBeanInfo>();
    // A merged argument is split one level into its parts. Each part of this info then needs only
    // one of those parts to cover it.
    if (pDynamicBeanInfo instanceof MergedDynamicBeanInfo) {
      DynamicBeanInfo[] infos = ((MergedDynamicBeanInfo) pDynamicBeanInfo).mBeanInfos;
      for (int i = 0; i < infos.length; i++)
        others.add(infos[i]);
    }
    else
      others.add(pDynamicBeanInfo);
    for (int i = 0; i < mBeanInfos.length; i++) {
      boolean covered = false;
      for (int j = 0; j < others.size() && !covered; j++)
        covered = mBeanInfos[i].areInstances(others.get(j));
      if (!covered)
        return false;
    }
    return true;
  }
}
