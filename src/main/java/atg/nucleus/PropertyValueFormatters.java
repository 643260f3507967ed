package atg.nucleus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The PropertyValueFormatters of the admin pages, by value class. A value
 * takes the formatter registered for its class or the nearest superclass or
 * interface.
 */
public class PropertyValueFormatters {
  final Map<Class, PropertyValueFormatter> mFormatters = new ConcurrentHashMap<Class, PropertyValueFormatter>();

  /** Constructs the set, with a formatter for strings. */
  public PropertyValueFormatters() {
    registerFormatter(String.class, new StringPropertyValueFormatter());
  }

  /** Registers a formatter for values of the class. */
  public void registerFormatter(Class pClass, PropertyValueFormatter pFormatter) {
    mFormatters.put(pClass, pFormatter);
  }

  /** Returns the formatter for the value, or null. */
  public PropertyValueFormatter getFormatter(Object pValue) {
    if (pValue == null)
      return null;
    return getFormatter(pValue.getClass());
  }

  PropertyValueFormatter getFormatter(Class pClass) {
    // At each superclass level, the class itself is checked before its interfaces, so a class
    // registration beats one for an interface it implements.
    for (Class c = pClass; c != null; c = c.getSuperclass()) {
      PropertyValueFormatter f = mFormatters.get(c);
      if (f != null)
        return f;
      for (Class i : c.getInterfaces()) {
        // Recursion covers superinterfaces; for an interface, getSuperclass is null, so the loop
        // runs once.
        f = getFormatter(i);
        if (f != null)
          return f;
      }
    }
    return null;
  }
}
