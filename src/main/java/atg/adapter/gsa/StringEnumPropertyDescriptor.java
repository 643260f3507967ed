package atg.adapter.gsa;

import atg.core.jdbc.ResultSetGetter;

/**
 * An enumerated property whose options are stored by string codes, in a
 * character column: the attribute <code>stringCodes</code> lists the code
 * of each option, in the order of the options (without it an option's code
 * is its value). With <code>useCodeForValue</code> the string codes
 * themselves are the values of the property. For example
 * <pre>
 * &lt;property name="color" column-names="color" property-type="atg.adapter.gsa.StringEnumPropertyDescriptor"&gt;
 *   &lt;attribute name="values" value="red,green"/&gt;
 *   &lt;attribute name="stringCodes" value="R,G"/&gt;
 * &lt;/property&gt;
 * </pre>
 */
public class StringEnumPropertyDescriptor
  extends EnumPropertyDescriptor
{
  /** The attribute listing the string codes of the options */
  public static final String STRING_CODES = "stringCodes";

  String[] mStringCodes;

  /** Returns the string codes of the options, in their order */
  public String[] getStringCodes()
  {
    String[] values = getEnumeratedValues();
    String[] codes = new String[values.length];
    for (int i = 0; i < codes.length; i++)
      codes[i] = (mStringCodes != null && i < mStringCodes.length) ? mStringCodes[i] : values[i];
    return codes;
  }

  /** Sets the attribute stringCodes, else as an enumerated property does */
  public void setValue(String pAttributeName, Object pValue)
  {
    // The superclass gets every attribute, stringCodes included; this class only keeps its own
    // copy of the codes as well.
    super.setValue(pAttributeName, pValue);
    if (STRING_CODES.equals(pAttributeName)) mStringCodes = toStrings(pValue);
  }

  /** The values are Strings: the option values, or their codes with useCodeForValue */
  Class getOptionClass()
  {
    return String.class;
  }

  /** The column holds strings */
  public int getDataType()
  {
    return getDataTypeByName("string");
  }

  /** The index of the option of a value or string code, or -1 */
  int indexOf(Object pValue)
  {
    String[] values = getEnumeratedValues();
    String[] codes = getStringCodes();
    for (int i = 0; i < values.length; i++)
      if (values[i].equals(pValue) || codes[i].equals(pValue)) return i;
    return -1;
  }

  public boolean isValidEnumerationValue(Object pPropertyValue)
  {
    // A non-String is rejected even when its text matches a value or code.
    return pPropertyValue instanceof String && indexOf(pPropertyValue) >= 0;
  }

  /** The string code of a value or code */
  public Object realToRaw(Object pRealValue)
  {
    if (pRealValue == null) return null;
    int i = indexOf(pRealValue);
    if (i < 0)
      throw new IllegalArgumentException("\"" + pRealValue + "\" is not a value of enumerated property " + getName());
    // A code passed in is accepted too, so realToRaw("R") gives "R" just as realToRaw("red") does.
    return getStringCodes()[i];
  }

  /** The value (the code, with useCodeForValue) of a string code read */
  public Object rawToReal(Object pRawValue)
  {
    if (pRawValue == null) return null;
    // The raw value is trimmed before lookup, so a code read back as "R  " from a padded character
    // column still matches "R".
    int i = indexOf(pRawValue.toString().trim());
    if (i < 0)
      throw new IllegalArgumentException(pRawValue + " is not a code of enumerated property " + getName());
    // With useCodeForValue the code read back is the real value; otherwise the option value at the
    // same index is.
    return getUseCodeForValue() ? getStringCodes()[i] : getEnumeratedValues()[i];
  }

  public ResultSetGetter[] getResultSetGetters()
  {
    return new ResultSetGetter[] { ResultSetGetter.getGetter(String.class) };
  }
}
