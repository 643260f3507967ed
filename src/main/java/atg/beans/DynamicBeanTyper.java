package atg.beans;

import java.beans.IntrospectionException;

/**
 * Resolves a DynamicBeanInfo from a bean type, without an instance of the
 * bean. What serves as a type depends on the implementation: a Class for
 * ordinary beans ({@link BeanClassTyper}), or some other type object for
 * dynamic beans.
 */
public interface DynamicBeanTyper
{
  //-------------------------------------
  /**
   * Returns the DynamicBeanInfo describing beans of the given type.
   *
   * @param pBeanType the bean type
   * @exception IntrospectionException if the type cannot be described
   */
  public DynamicBeanInfo getBeanInfoFromType(Object pBeanType)
    throws IntrospectionException;
}
