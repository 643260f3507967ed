package atg.service.filter.bean;

import java.util.Map;

/**
 * Computes the value of a property for the bean filter output, in place of
 * (or in addition to) the bean's own properties.
 */
public interface PropertyCustomizer
{
  /**
   * @param pTargetObject the object being filtered
   * @param pPropertyName the name of the property in the output
   * @param pAttributes the attributes the filter configuration gives the customizer
   * @return the value to output
   */
  public Object getPropertyValue(Object pTargetObject, String pPropertyName, Map<String, String> pAttributes)
    throws BeanFilterException;
}
