package atg.rview;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;

/**
 * Calculates the size of the value of one (non-primitive) property of the
 * rowmap beans held in a cache.
 */
class PropertySizeCalculator extends SizeCalculator {

  /** The name of the property measured */
  String mPropertyName;

  /** The read method of the property */
  Method mReadMethod;

  public PropertySizeCalculator(String pPropertyName, Method pReadMethod, Class pPropertyType) {
    // The property's declared type is what the measurement starts from.
    super(pPropertyType);
    mPropertyName = pPropertyName;
    mReadMethod = pReadMethod;
  }

  /** Returns the value of the property of the source bean */
  public Object getValueFromSource(Object pSource) throws SQLException {
    try {
      // The getter is called each time a value is measured.
      return mReadMethod.invoke(pSource);
    }
    catch (IllegalAccessException exc) {
      throw new SQLException("Can't read property " + mPropertyName + ": " + exc, exc);
    }
    catch (InvocationTargetException exc) {
      // The getter's own exception becomes the cause, so callers see the real failure rather than
      // the reflection wrapper.
      throw new SQLException("Can't read property " + mPropertyName + ": " + exc.getTargetException(),
                             exc.getTargetException());
    }
  }

  public String toString() {
    return "PropertySizeCalculator[" + mPropertyName + "," + getObjectType() + "]";
  }
}
