package atg.beans;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A base class for DynamicBeanInfo implementations. It holds an array of
 * property descriptors, which a subclass may pass to the constructor or
 * produce by overriding {@link #getPropertyDescriptors}; the other
 * methods are answered from that array. {@link #isInstance} is left to
 * the subclass.
 */
public abstract class SimpleDynamicBeanInfo
  implements DynamicBeanInfo, Serializable
{
  static final long serialVersionUID = 8392015768125490317L;

  /** The descriptor of the bean, or null */
  DynamicBeanDescriptor mBeanDescriptor;

  /** The property descriptors given to the constructor, or null */
  DynamicPropertyDescriptor[] mPropertyDescriptors;

  /** The descriptors by name, made on first use */
  transient HashMap mPropertiesByName;

  //-------------------------------------
  /**
   * Constructs a SimpleDynamicBeanInfo whose subclass supplies the
   * property descriptors.
   */
  public SimpleDynamicBeanInfo()
  {
  }

  //-------------------------------------
  /**
   * Constructs a SimpleDynamicBeanInfo with the given property descriptors.
   */
  public SimpleDynamicBeanInfo(DynamicPropertyDescriptor[] pPropertyDescriptors)
  {
    // The array is kept by reference, not copied.
    mPropertyDescriptors = pPropertyDescriptors;
  }

  //-------------------------------------
  /**
   * Sets the descriptor of the bean.
   */
  public void setBeanDescriptor(DynamicBeanDescriptor pBeanDescriptor)
  {
    mBeanDescriptor = pBeanDescriptor;
  }

  /**
   * Gets the descriptor of the bean, or null.
   */
  public DynamicBeanDescriptor getBeanDescriptor()
  {
    return mBeanDescriptor;
  }

  //-------------------------------------
  /**
   * Returns the property descriptors given to the constructor, or an
   * empty array.
   */
  public DynamicPropertyDescriptor[] getPropertyDescriptors()
  {
    // This returns the stored array itself, so changes a caller makes to it change this info. When
    // no array was given, a new empty array is returned on each call.
    return (mPropertyDescriptors == null) ? new DynamicPropertyDescriptor[0] : mPropertyDescriptors;
  }

  //-------------------------------------
  /**
   * Returns the names of the properties, in the order of
   * getPropertyDescriptors.
   */
  public String[] getPropertyNames()
  {
    DynamicPropertyDescriptor[] pds = getPropertyDescriptors();
    String[] names = new String[pds.length];
    for (int i = 0; i < pds.length; i++)
      names[i] = pds[i].getName();
    return names;
  }

  //-------------------------------------
  /**
   * Returns the descriptor of the named property, or null.
   */
  public DynamicPropertyDescriptor getPropertyDescriptor(String pPropertyName)
  {
    // The name map is built once, from whatever getPropertyDescriptors returns at that moment.
    // Later changes to the descriptors are not seen. Because the map is transient, it is built
    // again after deserialization. If two descriptors share a name, the later one wins. The field
    // is set only after the map is filled.
    if (mPropertiesByName == null) {
      HashMap map = new HashMap();
      DynamicPropertyDescriptor[] pds = getPropertyDescriptors();
      for (int i = 0; i < pds.length; i++)
        map.put(pds[i].getName(), pds[i]);
      mPropertiesByName = map;
    }
    return (DynamicPropertyDescriptor) mPropertiesByName.get(pPropertyName);
  }

  //-------------------------------------
  /**
   * Returns true if getPropertyDescriptor finds the named property.
   */
  public boolean hasProperty(String pPropertyName)
  {
    return getPropertyDescriptor(pPropertyName) != null;
  }

  //-------------------------------------
  /**
   * Returns true if the given bean info is of the same class as this one
   * and has every property of this one.
   */
  public boolean areInstances(DynamicBeanInfo pDynamicBeanInfo)
  {
    // The classes must match exactly, so a subclass instance or null is never covered. The other
    // info may have extra properties.
    if (pDynamicBeanInfo == null || pDynamicBeanInfo.getClass() != getClass())
      return false;
    String[] names = getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      if (!pDynamicBeanInfo.hasProperty(names[i]))
        return false;
    }
    return true;
  }
}
