package atg.beans;

/**
 * Describes the properties of a dynamic bean: a bean whose properties are
 * not (only) given by its class, but by a DynamicPropertyMapper, so that
 * two instances of one class can have different properties.
 */
public interface DynamicBeanInfo
{
  //-------------------------------------
  /**
   * Gets the descriptor of the bean as a whole, or null.
   */
  public DynamicBeanDescriptor getBeanDescriptor();

  //-------------------------------------
  /**
   * Returns true if the bean has a property with the given name.
   */
  public boolean hasProperty(String pPropertyName);

  //-------------------------------------
  /**
   * Returns the names of all properties of the bean.
   */
  public String[] getPropertyNames();

  //-------------------------------------
  /**
   * Returns the descriptor of the named property, or null if the bean has
   * no such property.
   */
  public DynamicPropertyDescriptor getPropertyDescriptor(String pPropertyName);

  //-------------------------------------
  /**
   * Returns the descriptors of all properties of the bean.
   */
  public DynamicPropertyDescriptor[] getPropertyDescriptors();

  //-------------------------------------
  /**
   * Returns true if the given object can be seen as an instance of the
   * type this bean info describes.
   */
  public boolean isInstance(Object pObj);

  //-------------------------------------
  /**
   * Returns true if every bean described by the given bean info is also
   * described by this one (the dynamic form of Class.isAssignableFrom).
   */
  public boolean areInstances(DynamicBeanInfo pDynamicBeanInfo);
}
