package atg.repository;

import java.util.Iterator;
import java.util.Map;

/**
 * Marks the code of a thread that builds log text. While a thread is in a
 * secure logging context, values of properties marked for secure logging
 * are shown by their formatter, or masked, instead of as they are.
 */
public class SecureLoggingContext
{
  public static String CLASS_VERSION = "$Id$";

  /** The text shown for a secure value that has no formatter */
  public static final String MASK = "****";

  /** The nesting depth of secure logging contexts of each thread */
  static final ThreadLocal<int[]> sDepth = new ThreadLocal<int[]>() {
      protected int[] initialValue() {
        return new int[1];
      }
    };

  /** Returns true if this thread is in a secure logging context */
  public static boolean isInSecureLoggingContext()
  {
    return sDepth.get()[0] > 0;
  }

  /** Enters a secure logging context */
  public static void pushSecureLoggingContext()
  {
    sDepth.get()[0]++;
  }

  /** Leaves the innermost secure logging context */
  public static void popSecureLoggingContext()
  {
    int[] depth = sDepth.get();
    if (depth[0] > 0)
      depth[0]--;
  }

  /**
   * Returns the text of a property value for logs: formatted or masked if
   * the property is marked for secure logging.
   */
  static String formatValue(RepositoryPropertyDescriptor pProperty, Object pValue)
  {
    if (pProperty == null || !pProperty.isSecureLogging() || pValue == null)
      return String.valueOf(pValue);
    SecureLoggingFormatter formatter = pProperty.getSecureLoggingFormatter();
    return (formatter == null) ? MASK : formatter.formatForSecureLogging(pValue);
  }

  /**
   * Returns the text of a map of property values, keyed by property
   * descriptor, with the values of secure properties formatted or masked.
   */
  public static String printPropertyMap(Map pValues)
  {
    return printPropertyMap(pValues, null);
  }

  /**
   * Like printPropertyMap(Map), for a map keyed by property descriptor or
   * by name: a name is looked up in pDescriptor, if given.
   */
  public static String printPropertyMap(Map pValues, RepositoryItemDescriptor pDescriptor)
  {
    if (pValues == null)
      return "null";
    StringBuffer buf = new StringBuffer("{");
    for (Iterator i = pValues.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry e = (Map.Entry) i.next();
      Object key = e.getKey();
      if (key instanceof RepositoryPropertyDescriptor) {
        RepositoryPropertyDescriptor pd = (RepositoryPropertyDescriptor) key;
        buf.append(pd.getName()).append('=').append(formatValue(pd, e.getValue()));
      }
      else {
        Object pd = (pDescriptor == null) ? null : pDescriptor.getPropertyDescriptor(String.valueOf(key));
        buf.append(key).append('=').append((pd instanceof RepositoryPropertyDescriptor) ?
                                           formatValue((RepositoryPropertyDescriptor) pd, e.getValue()) : e.getValue());
      }
      if (i.hasNext())
        buf.append(", ");
    }
    return buf.append('}').toString();
  }
}
