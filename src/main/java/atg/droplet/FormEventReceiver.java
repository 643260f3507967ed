package atg.droplet;

import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.core.util.StringUtils;
import atg.servlet.DynamoHttpServletRequest;

import java.beans.IntrospectionException;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Properties;

/**
 * One field of a registered form: the request parameter it sends (its
 * sender name), the component property it sets or the handler method it
 * calls (for submit fields whose property starts with "handle"), its
 * priority, default value and tag converter.
 */
public class FormEventReceiver
{
  /** The name of the request parameter the field sends */
  String mName;
  /** The full path, e.g. /atg/Foo.address.city */
  String mPath;
  /** The input type: text, hidden, checkbox, submit, ... */
  String mType;
  /** The value used when the field is rendered but sends no value */
  String mDefault;
  /** Receivers of higher priority are sent first */
  int mPriority;
  /** The value the field sends when it is a submit field */
  String mSubmitValue;
  TagConverter mConverter;
  Properties mConverterArgs;
  String mXssFiltering;

  public FormEventReceiver(String pName, String pPath, String pType, String pDefault,
                           int pPriority, String pSubmitValue, TagConverter pConverter,
                           Properties pConverterArgs) {
    // Without a sender name the field sends under its path, e.g. /atg/Foo.age.
    mName = (pName == null) ? pPath : pName;
    mPath = pPath;
    mType = pType;
    mDefault = pDefault;
    mPriority = pPriority;
    mSubmitValue = pSubmitValue;
    mConverter = pConverter;
    mConverterArgs = pConverterArgs;
  }

  public String getName() { return mName; }
  public String getPath() { return mPath; }
  public String getType() { return mType; }
  public String getDefault() { return mDefault; }
  public int getPriority() { return mPriority; }
  public String getSubmitValue() { return mSubmitValue; }
  public TagConverter getConverter() { return mConverter; }
  public Properties getConverterArgs() { return mConverterArgs; }

  /** The XSS filtering the value gets, as the form's input names it */
  public void setXssFiltering(String pFiltering) { mXssFiltering = pFiltering; }
  public String getXssFiltering() { return mXssFiltering; }

  /** Returns the component part of the path, e.g. /atg/Foo */
  public String getComponentPath() {
    // A negative start means the path names only a component.
    int dot = DropletDescriptor.getPropertyStart(mPath);
    return dot < 0 ? mPath : mPath.substring(0, dot);
  }

  /** Returns the property part of the path, e.g. address.city, or null */
  public String getPropertyPath() {
    int dot = DropletDescriptor.getPropertyStart(mPath);
    return dot < 0 ? null : mPath.substring(dot + 1);
  }

  /**
   * Returns true if the field calls a handler method instead of setting a
   * property: a submit or image field, or one whose property is itself
   * named handleX.
   */
  public boolean isHandler() {
    String prop = getPropertyPath();
    // Only a direct property of the component can be a handler; a nested path such as address.city
    // never is.
    if (prop == null || prop.indexOf('.') >= 0)
      return false;
    return "submit".equalsIgnoreCase(mType) || "image".equalsIgnoreCase(mType) || isHandleName(prop);
  }

  static boolean isHandleName(String pName) {
    // handleSave is a handler name; "handle" and "handler" are not, as the seventh character must
    // be upper case.
    return pName.startsWith("handle") && pName.length() > 6 && Character.isUpperCase(pName.charAt(6));
  }

  /**
   * Returns the handler method a submit field calls: for property "save"
   * handleSave, for a property already named handleSave that one.
   */
  public String getHandlerMethodName() {
    // Only for a field with a property path: a null path fails in isHandleName.
    String prop = getPropertyPath();
    if (isHandleName(prop))
      return prop;
    return "handle" + Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
  }

  //-------------------------------------
  /**
   * Converts the submitted values with the field's converter (or the one
   * its converter arguments name) into the value to set.
   * @return the value, TagConverter.SET_AS_NULL, or null to leave the
   *   property as it is
   */
  public Object convert(DynamoHttpServletRequest pRequest, String[] pValues)
    throws TagConversionException
  {
    TagConverter converter = mConverter;
    // Without its own converter the field uses the one its converter arguments select, if any.
    if (converter == null)
      converter = TagConverterManager.getTagConverterByAttribute(mConverterArgs);
    // No submitted value is treated as one empty string.
    if (pValues == null || pValues.length == 0)
      pValues = new String[] { "" };
    String[] values = pValues;
    // Values are HTML-escaped before conversion unless filtering is unset or "none"; the escaped
    // values go into a copy, so pValues keeps the raw ones.
    if (mXssFiltering != null && !"none".equalsIgnoreCase(mXssFiltering)) {
      values = new String[pValues.length];
      for (int i = 0; i < values.length; i++)
        values[i] = StringUtils.escapeHtmlString(pValues[i]);
    }
    if (converter == null) {
      // Without a converter, a single empty value becomes SET_AS_NULL only when the arguments set
      // nullable. A single value is returned as a String, several as the String[].
      if (values.length == 1 && values[0].length() == 0 && TagConverterManager.isSet(mConverterArgs, "nullable"))
        return TagConverter.SET_AS_NULL;
      return values.length == 1 ? values[0] : values;
    }
    // Several values are converted one by one into an Object[] of the same order.
    if (values.length == 1)
      return converter.convertStringToObject(pRequest, values[0], mConverterArgs);
    Object[] converted = new Object[values.length];
    for (int i = 0; i < values.length; i++)
      converted[i] = converter.convertStringToObject(pRequest, values[i], mConverterArgs);
    return converted;
  }

  //-------------------------------------
  /**
   * Sets the converted value on the property of pComponent, coercing
   * strings and numbers to the property's type.
   */
  public void setValue(Object pComponent, Object pValue)
    throws DropletException
  {
    String prop = getPropertyPath();
    if (prop == null)
      throw new DropletFormException("No property named in " + mPath, mPath);
    Object bean = pComponent;
    String name = prop;
    try {
      int dot = prop.lastIndexOf('.');
      if (dot >= 0) {
        // For a nested path the last element is set on the bean the rest leads to: for
        // address.city, city is set on the address bean.
        bean = DynamicBeans.getSubPropertyValue(pComponent, prop.substring(0, dot));
        name = prop.substring(dot + 1);
      }
      Object value = (pValue == TagConverter.SET_AS_NULL) ? null : pValue;
      DynamicPropertyDescriptor pd = DynamicBeans.getPropertyDescriptor(bean, name);
      // Without a property descriptor the type is unknown and the value is set unchanged.
      Class type = pd == null ? null : pd.getPropertyType();
      // a collection property (a form list of a repository item) takes the values as an array
      if (type != null && value instanceof String && java.util.Collection.class.isAssignableFrom(type))
        value = new String[] { (String)value };
      // A scalar property takes only the first of several values: {"3", "4"} sets 3.
      if (type != null && value instanceof String[] && !type.isArray() && !java.util.Collection.class.isAssignableFrom(type))
        value = ((String[])value)[0];
      // one checked box of a group bound to an array property sends one value
      if (type != null && type.isArray() && value != null && !value.getClass().isArray())
        value = coerce(value, type);
      // An empty string clears a non-primitive, non-String property to null; any other string is
      // parsed by the bean's string setter and nothing more is done. Non-string values are coerced
      // to the type.
      if (type != null && value instanceof String && type != String.class && type != Object.class) {
        if (((String)value).length() == 0 && !type.isPrimitive())
          value = null;
        else {
          DynamicBeans.setPropertyValueFromString(bean, name, (String)value);
          return;
        }
      }
      else if (type != null && value != null)
        value = coerce(value, type);
      DynamicBeans.setPropertyValue(bean, name, value);
    }
    catch (IllegalArgumentException exc) {
      // NumberFormatException is an IllegalArgumentException, as are a missing property editor and
      // text an editor rejects; all are reported against the field with INVALID_VALUE.
      throw new DropletFormException("\"" + pValue + "\" is not a valid value for " + mPath,
                                     exc, mPath, TagConversionException.INVALID_VALUE);
    }
    catch (PropertyNotFoundException | IntrospectionException exc) {
      throw new DropletFormException("Can't set " + mPath + ": " + exc.getMessage(), exc, mPath);
    }
  }

  /**
   * Coerces numbers to the numeric property types, strings to other types
   * through their property editors, and values and arrays to arrays of the
   * component type.
   */
  static Object coerce(Object pValue, Class pType) {
    // A value already of the type is returned as it is, so a String[] for a String[] property is
    // not copied.
    if (pType.isInstance(pValue))
      return pValue;
    // Strings go through the type's standard property editor, e.g. "true" for a boolean property
    // gives Boolean.TRUE.
    if (pValue instanceof String && !pType.isArray() && pType != Object.class) {
      java.beans.PropertyEditor editor = java.beans.PropertyEditorManager.findEditor(pType);
      if (editor == null)
        throw new IllegalArgumentException("No property editor for " + pType.getName());
      editor.setAsText((String)pValue);
      return editor.getValue();
    }
    if (pValue instanceof Number) {
      Number n = (Number)pValue;
      // Numbers narrow through Number's accessors, so 3.9 for an int property gives 3. Other
      // types, such as byte, fall through and get the number unchanged.
      if (pType == int.class || pType == Integer.class) return Integer.valueOf(n.intValue());
      if (pType == long.class || pType == Long.class) return Long.valueOf(n.longValue());
      if (pType == double.class || pType == Double.class) return Double.valueOf(n.doubleValue());
      if (pType == float.class || pType == Float.class) return Float.valueOf(n.floatValue());
      if (pType == short.class || pType == Short.class) return Short.valueOf(n.shortValue());
      // Built from the string form, so the Double 0.1 gives BigDecimal 0.1, not its binary
      // expansion.
      if (pType == BigDecimal.class) return new BigDecimal(n.toString());
      if (pType == String.class) return n.toString();
    }
    // Arrays are coerced element by element into a new array: String[] {"1", "2"} for int[] gives
    // int[] {1, 2}.
    if (pType.isArray() && pValue.getClass().isArray()) {
      int len = Array.getLength(pValue);
      Object a = Array.newInstance(pType.getComponentType(), len);
      for (int i = 0; i < len; i++)
        Array.set(a, i, coerce(Array.get(pValue, i), pType.getComponentType()));
      return a;
    }
    // A single value for an array type becomes a one-element array, as when one box of a checkbox
    // group is checked.
    if (pType.isArray() && !pValue.getClass().isArray()) {
      Object a = Array.newInstance(pType.getComponentType(), 1);
      Array.set(a, 0, coerce(pValue, pType.getComponentType()));
      return a;
    }
    return pValue;
  }

  public String toString() {
    return "FormEventReceiver(" + mName + " -> " + mPath + ", priority " + mPriority + ")";
  }
}
