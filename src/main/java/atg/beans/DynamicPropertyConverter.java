package atg.beans;

/**
 * Converts values to the type of a property.
 */
public interface DynamicPropertyConverter
{
  //-------------------------------------
  /**
   * Converts the value to the given type.
   *
   * @exception IllegalArgumentException if the value cannot be converted
   */
  public Object convertValue(Class pType, Object pValue)
    throws IllegalArgumentException;

  //-------------------------------------
  /**
   * Converts the value to the property type of the given descriptor.
   *
   * @exception IllegalArgumentException if the value cannot be converted
   */
  public Object convertValue(DynamicPropertyDescriptor pDescriptor, Object pValue)
    throws IllegalArgumentException;
}
