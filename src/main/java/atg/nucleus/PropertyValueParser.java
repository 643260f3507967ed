package atg.nucleus;

/**
 * Parses the text of a property value into a value of a type that has no
 * PropertyEditor.
 */
public interface PropertyValueParser {
  /**
   * Returns the value the text stands for.
   * @param pValue the text
   * @param pClass the type of the property
   * @exception PropertyValueParseException if the text is not a value of the type
   */
  public Object parsePropertyValue(String pValue, Class pClass) throws PropertyValueParseException;
}
