package atg.cortex;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;

/**
 * A named property of a bean class, read and written through the
 * bean's get (or is) and set methods.  The property name is
 * capitalized as given to form the method names, so "name" uses
 * getName/setName and "TYPE_NAME" uses getTYPE_NAME/setTYPE_NAME.
 *
 * @see atg.cortex.ColumnProperty
 * @see atg.cortex.ResultSetProcessor
 */

public class Property
{
  //-------------------------------------
  // Class version string
  public static String CLASS_VERSION = "$Id$";

  //-------------------------------------
  // property: BeanClass
  Class mBeanClass;

  //-------------------------------------
  // property: PropertyName
  String mPropertyName;

  /** The read method, found on first use */
  Method mReadMethod;

  /** The write method, found on first use */
  Method mWriteMethod;

  //-------------------------------------
  /**
   * Constructs a new Property
   * @param pBeanClass the class this property is defined on
   * @param pPropertyName the name of the property
   */
  public Property (Class pBeanClass, String pPropertyName)
  {
    mBeanClass = pBeanClass;
    mPropertyName = pPropertyName;
  }

  //-------------------------------------
  /**
   * Returns the class this property is defined on
   */
  public Class getBeanClass ()
  {
    return mBeanClass;
  }

  /**
   * Returns the name of the property
   */
  public String getPropertyName ()
  {
    return mPropertyName;
  }

  //-------------------------------------
  String getCapitalizedName ()
  {
    // Only the first character is upper-cased: "name" gives "Name", "uRL" gives "URL". An empty
    // name throws StringIndexOutOfBoundsException.
    return Character.toUpperCase(mPropertyName.charAt(0)) +
      mPropertyName.substring(1);
  }

  /**
   * Returns the get (or is) method of the property
   * @exception SQLException if the bean class has no such method
   */
  Method getReadMethod () throws SQLException
  {
    // Found once and cached; a failed lookup is not cached, so each later call searches and throws
    // again.
    if (mReadMethod == null) {
      String cap = getCapitalizedName();
      try {
        // get is tried before is, so with both present the get method is used. getMethod sees
        // public methods only, inherited ones included.
        mReadMethod = mBeanClass.getMethod("get" + cap);
      }
      catch (NoSuchMethodException exc) {
        try {
          mReadMethod = mBeanClass.getMethod("is" + cap);
        }
        catch (NoSuchMethodException exc2) {
          throw new SQLException("No read method for property " +
                                 mPropertyName + " of " + mBeanClass);
        }
      }
    }
    return mReadMethod;
  }

  /**
   * Returns the set method of the property.  When there are several
   * one-argument set methods, the one taking the read method's type
   * is preferred.
   * @exception SQLException if the bean class has no such method
   */
  Method getWriteMethod () throws SQLException
  {
    if (mWriteMethod == null) {
      String name = "set" + getCapitalizedName();
      Class type = null;
      try {
        // The read method's type decides between overloaded setters; with no read method, type
        // stays null and the first match found is kept.
        type = getReadMethod().getReturnType();
      }
      catch (SQLException exc) {
        // write-only property: take any matching set method
      }
      Method found = null;
      Method[] methods = mBeanClass.getMethods();
      for (int i = 0; i < methods.length; i++) {
        Method m = methods[i];
        // A later match replaces an earlier one only if it takes the read type: with getCount
        // returning int, setCount(int) wins over setCount(String) in either order. Without such a
        // match the first in getMethods order wins, and that order is not fixed.
        if (m.getName().equals(name) && m.getParameterTypes().length == 1 &&
            (found == null || m.getParameterTypes()[0] == type))
          found = m;
      }
      if (found == null)
        throw new SQLException("No write method for property " +
                               mPropertyName + " of " + mBeanClass);
      mWriteMethod = found;
    }
    return mWriteMethod;
  }

  //-------------------------------------
  /**
   * Returns the value of this property in the given bean
   * @param pBean the bean to read
   * @exception SQLException if the property cannot be read
   */
  public Object readPropertyValue (Object pBean) throws SQLException
  {
    Method m = getReadMethod();
    try {
      return m.invoke(pBean);
    }
    catch (IllegalAccessException | IllegalArgumentException exc) {
      throw new SQLException("Cannot read property " + mPropertyName +
                             " of " + mBeanClass + ": " + exc);
    }
    catch (InvocationTargetException exc) {
      throw new SQLException("Cannot read property " + mPropertyName +
                             " of " + mBeanClass + ": " + exc.getTargetException());
    }
  }

  /**
   * Sets this property of the given bean to the given value.  A
   * number is converted to the numeric type the set method takes (as
   * the database may return, say, a Short or a BigDecimal for an int
   * property), any other value to a String if the set method takes a
   * String.  A null value leaves a property of primitive type unchanged.
   * @param pBean the bean to modify
   * @param pValue the new value
   * @exception SQLException if the property cannot be written
   */
  public void writePropertyValue (Object pBean, Object pValue)
       throws SQLException
  {
    Method m = getWriteMethod();
    Class type = m.getParameterTypes()[0];
    // Method.invoke rejects null for a primitive parameter; returning here leaves the bean's
    // current value.
    if (pValue == null && type.isPrimitive()) return;
    Object value = convertValue(pValue, type);
    try {
      m.invoke(pBean, value);
    }
    catch (IllegalAccessException | IllegalArgumentException exc) {
      throw new SQLException("Cannot set property " + mPropertyName +
                             " of " + mBeanClass + " to " + pValue +
                             ": " + exc);
    }
    catch (InvocationTargetException exc) {
      throw new SQLException("Cannot set property " + mPropertyName +
                             " of " + mBeanClass + " to " + pValue +
                             ": " + exc.getTargetException());
    }
  }

  /**
   * Converts the value to the given type where the value does not
   * already fit it
   */
  static Object convertValue (Object pValue, Class pType)
  {
    // Primitive types never match isInstance, so a boxed Integer for an int parameter still goes
    // through the conversions below.
    if (pValue == null || pType.isInstance(pValue)) return pValue;

    if (pValue instanceof Number) {
      Number n = (Number) pValue;
      // Narrowing truncates and wraps: BigDecimal 3.7 gives 3, and 70000 as a short gives 4464.
      if (pType == Integer.TYPE || pType == Integer.class) return Integer.valueOf(n.intValue());
      if (pType == Long.TYPE || pType == Long.class) return Long.valueOf(n.longValue());
      if (pType == Short.TYPE || pType == Short.class) return Short.valueOf(n.shortValue());
      if (pType == Byte.TYPE || pType == Byte.class) return Byte.valueOf(n.byteValue());
      if (pType == Double.TYPE || pType == Double.class) return Double.valueOf(n.doubleValue());
      if (pType == Float.TYPE || pType == Float.class) return Float.valueOf(n.floatValue());
      // Any nonzero integer part is true; 0.5 truncates to 0 and gives false.
      if (pType == Boolean.TYPE || pType == Boolean.class) return Boolean.valueOf(n.intValue() != 0);
      // Going through toString keeps the decimal digits: Double 0.1 gives 0.1, not its binary
      // expansion. NaN or infinity throws NumberFormatException.
      if (pType == BigDecimal.class) return new BigDecimal(n.toString());
      // The fraction is dropped: 12.9 gives 12.
      if (pType == BigInteger.class) return new BigDecimal(n.toString()).toBigInteger();
    }
    // Needed because Boolean.TYPE.isInstance is false for a Boolean; invoke unboxes it.
    if (pValue instanceof Boolean && pType == Boolean.TYPE) return pValue;
    // Also reached by numbers whose setter takes a String: BigDecimal 5.00 gives "5.00".
    if (pType == String.class) return pValue.toString();
    // A value that still does not fit makes invoke throw IllegalArgumentException, reported as an
    // SQLException.
    return pValue;
  }
}
