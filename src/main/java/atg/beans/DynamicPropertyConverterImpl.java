package atg.beans;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * The standard DynamicPropertyConverter. A null value, or a value that is
 * already of the type, is returned as it is. Anything converts to String
 * by toString. Numbers convert between the number types, and to and from
 * java.util.Date and its java.sql subclasses as milliseconds. Strings
 * convert to numbers, Boolean and Character directly, and to other types
 * through the property editor of the type. Primitive types stand for
 * their wrapper types.
 */
public class DynamicPropertyConverterImpl
  implements DynamicPropertyConverter
{
  /** The shared converter */
  public static final DynamicPropertyConverter CONVERTER =
    new DynamicPropertyConverterImpl();

  //-------------------------------------
  public Object convertValue(DynamicPropertyDescriptor pDescriptor, Object pValue)
    throws IllegalArgumentException
  {
    return convertValue(pDescriptor.getPropertyType(), pValue);
  }

  //-------------------------------------
  public Object convertValue(Class pType, Object pValue)
    throws IllegalArgumentException
  {
    if (pValue == null || pType == null)
      return pValue;
    // Primitive targets become their wrappers so that isInstance can match a boxed value.
    // int.class.isInstance(5) is false, while Integer.class.isInstance(5) is true.
    Class type = wrapperType(pType);
    if (type.isInstance(pValue))
      return pValue;
    // Tested before the Number branch, so numbers and dates become their toString text.
    if (type == String.class)
      return pValue.toString();
    try {
      if (pValue instanceof Number)
        return convertNumber(type, (Number) pValue);
      // A Date becomes its milliseconds since the epoch: new Date(1500) to Integer gives 1500.
      // Times too large for an int wrap silently through intValue.
      if (pValue instanceof Date && Number.class.isAssignableFrom(type))
        return convertNumber(type, Long.valueOf(((Date) pValue).getTime()));
      // Between Date types, such as java.util.Date to java.sql.Timestamp, the value goes through
      // milliseconds. A Date subclass with no case in convertNumber fails.
      if (pValue instanceof Date && Date.class.isAssignableFrom(type))
        return convertNumber(type, Long.valueOf(((Date) pValue).getTime()));
      // true becomes 1 and false becomes 0.
      if (pValue instanceof Boolean && Number.class.isAssignableFrom(type))
        return convertNumber(type, Integer.valueOf(((Boolean) pValue).booleanValue() ? 1 : 0));
      // Numbers, Boolean and the java.sql types parse the trimmed text. Character and property
      // editors get the text untrimmed.
      if (pValue instanceof String)
        return convertString(type, ((String) pValue).trim(), (String) pValue);
    }
    catch (IllegalArgumentException exc) {
      // NumberFormatException is an IllegalArgumentException, so parse failures are also rewrapped
      // here with the value and target type.
      throw new IllegalArgumentException("Cannot convert \"" + pValue + "\" to " +
                                         pType.getName() + ": " + exc.getMessage(), exc);
    }
    throw new IllegalArgumentException("Cannot convert a " + pValue.getClass().getName() +
                                       " to " + pType.getName());
  }

  //-------------------------------------
  /**
   * Converts a number to a number type, a Date type or Boolean (true if
   * not zero).
   */
  Object convertNumber(Class pType, Number pValue)
  {
    // Narrowing uses Java's primitive casts, which wrap without error: 300 to Byte gives 44.
    if (pType == Integer.class) return Integer.valueOf(pValue.intValue());
    if (pType == Long.class) return Long.valueOf(pValue.longValue());
    if (pType == Double.class) return Double.valueOf(pValue.doubleValue());
    if (pType == Float.class) return Float.valueOf(pValue.floatValue());
    if (pType == Short.class) return Short.valueOf(pValue.shortValue());
    if (pType == Byte.class) return Byte.valueOf(pValue.byteValue());
    // The decimal text keeps a Double's printed digits. 0.1 becomes 0.1, not the binary expansion
    // that new BigDecimal(0.1) gives. NaN and infinities have no decimal form and throw
    // NumberFormatException.
    if (pType == BigDecimal.class) return new BigDecimal(pValue.toString());
    // toBigInteger drops any fraction, so 2.9 gives 2.
    if (pType == BigInteger.class) return new BigDecimal(pValue.toString()).toBigInteger();
    // Any nonzero value is true, 0.5 included. NaN is true as well, since NaN != 0.
    if (pType == Boolean.class) return Boolean.valueOf(pValue.doubleValue() != 0);
    if (pType == Date.class) return new Date(pValue.longValue());
    if (pType == java.sql.Timestamp.class) return new java.sql.Timestamp(pValue.longValue());
    if (pType == java.sql.Date.class) return new java.sql.Date(pValue.longValue());
    if (pType == java.sql.Time.class) return new java.sql.Time(pValue.longValue());
    if (pType == Number.class) return pValue;
    throw new IllegalArgumentException("no conversion from a number");
  }

  //-------------------------------------
  /**
   * Converts a string to the type.
   */
  Object convertString(Class pType, String pTrimmed, String pValue)
  {
    if (pType == Integer.class) return Integer.valueOf(pTrimmed);
    if (pType == Long.class) return Long.valueOf(pTrimmed);
    if (pType == Double.class) return Double.valueOf(pTrimmed);
    if (pType == Float.class) return Float.valueOf(pTrimmed);
    if (pType == Short.class) return Short.valueOf(pTrimmed);
    if (pType == Byte.class) return Byte.valueOf(pTrimmed);
    // A Number target gets a BigDecimal, so no digits of the text are lost.
    if (pType == BigDecimal.class || pType == Number.class) return new BigDecimal(pTrimmed);
    if (pType == BigInteger.class) return new BigInteger(pTrimmed);
    if (pType == Boolean.class) {
      if ("true".equalsIgnoreCase(pTrimmed)) return Boolean.TRUE;
      if ("false".equalsIgnoreCase(pTrimmed)) return Boolean.FALSE;
      throw new IllegalArgumentException("not a boolean");
    }
    if (pType == Character.class) {
      // The length is taken before trimming, so " " converts to a space character.
      if (pValue.length() != 1)
        throw new IllegalArgumentException("not a single character");
      return Character.valueOf(pValue.charAt(0));
    }
    // These accept only the JDBC escape formats of their classes.
    if (pType == java.sql.Timestamp.class) return java.sql.Timestamp.valueOf(pTrimmed);
    if (pType == java.sql.Date.class) return java.sql.Date.valueOf(pTrimmed);
    if (pType == java.sql.Time.class) return java.sql.Time.valueOf(pTrimmed);
    // Other types, java.util.Date among them, depend on an editor registered with
    // PropertyEditorManager.
    PropertyEditor editor = PropertyEditorManager.findEditor(pType);
    if (editor == null)
      throw new IllegalArgumentException("no property editor");
    editor.setAsText(pValue);
    return editor.getValue();
  }

  //-------------------------------------
  /**
   * Returns the wrapper type of a primitive type, or the type itself.
   */
  static Class wrapperType(Class pType)
  {
    if (!pType.isPrimitive()) return pType;
    if (pType == int.class) return Integer.class;
    if (pType == long.class) return Long.class;
    if (pType == boolean.class) return Boolean.class;
    if (pType == double.class) return Double.class;
    if (pType == float.class) return Float.class;
    if (pType == short.class) return Short.class;
    if (pType == byte.class) return Byte.class;
    if (pType == char.class) return Character.class;
    // Only void.class reaches here, and it is returned as it is.
    return pType;
  }
}
