package atg.beans;

import java.beans.IntrospectionException;

/**
 * Reads and writes the properties of one kind of bean, and describes
 * them. {@link DynamicBeans} keeps one mapper per registered class and
 * hands each bean to the mapper of its class (or of the nearest
 * registered superclass or interface).
 */
public interface DynamicPropertyMapper
{
  //-------------------------------------
  /**
   * Gets the value of the named property of the given bean.
   *
   * @exception PropertyNotFoundException if the bean has no such
   * readable property
   */
  public Object getPropertyValue(Object pBean, String pPropertyName)
    throws PropertyNotFoundException;

  //-------------------------------------
  /**
   * Sets the value of the named property of the given bean.
   *
   * @exception PropertyNotFoundException if the bean has no such
   * writable property
   */
  public void setPropertyValue(Object pBean, String pPropertyName, Object pValue)
    throws PropertyNotFoundException;

  //-------------------------------------
  /**
   * Returns the DynamicBeanInfo describing the given bean.
   *
   * @exception IntrospectionException if the bean cannot be described
   */
  public DynamicBeanInfo getBeanInfo(Object pBean)
    throws IntrospectionException;
}
