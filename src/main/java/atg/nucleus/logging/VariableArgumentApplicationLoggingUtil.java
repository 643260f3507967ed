package atg.nucleus.logging;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Formats the messages of the vlog* methods and hands them to an
 * ApplicationLogging. A message is either a format string or the key of a
 * ResourceBundle entry holding the format string. In a format,
 * <code>{N}</code> stands for parameter N and <code>{N.a.b}</code> for the
 * bean (or Map) property path a.b of parameter N. Any other text, including
 * quotes and braces that do not make such a reference, is copied as is.
 */
public class VariableArgumentApplicationLoggingUtil {
  public static String CLASS_VERSION = "$Id$";

  /** The shared instance */
  private static final VariableArgumentApplicationLoggingUtil sInstance =
    new VariableArgumentApplicationLoggingUtil();

  //-------------------------------------
  /**
   * Returns the shared instance.
   */
  public static VariableArgumentApplicationLoggingUtil getInstance () {
    // The class keeps no instance state, so this one instance can serve every thread.
    return sInstance;
  }

  //-------------------------------------
  // formatting
  //-------------------------------------

  /**
   * Returns the format of the bundle entry pKey formatted with pParams. A
   * missing entry (or bundle) leaves the key itself as the format.
   */
  public String formatResource (ResourceBundle pBundle, String pKey, Object...pParams) {
    // A null key skips the lookup and passes null to format, which then returns null.
    String format = pKey;
    if (pBundle != null && pKey != null) {
      try {
        format = pBundle.getString(pKey);
      }
      catch (MissingResourceException mre) {
        format = pKey;
      }
    }
    return format(format, pParams);
  }

  /**
   * Returns pFormat with each <code>{N}</code> or <code>{N.path}</code>
   * replaced by the text of parameter N or of its property path.
   */
  public String format (String pFormat, Object...pParams) {
    if (pFormat == null)
      return null;
    // With no parameters or no '{' nothing can be replaced, so the format comes back unchanged,
    // braces included.
    if (pParams == null || pParams.length == 0 || pFormat.indexOf('{') < 0)
      return pFormat;
    StringBuilder out = new StringBuilder(pFormat.length() + 32);
    int len = pFormat.length();
    int i = 0;
    while (i < len) {
      char c = pFormat.charAt(i);
      // close is the first '}' after this '{'. For "{{0}" the first '{' gets ref "{0", which is
      // not an index, so it is copied and "{0}" is then replaced.
      int close = (c == '{') ? pFormat.indexOf('}', i + 1) : -1;
      // Requires a non-empty reference, so "{}" is copied as text.
      if (close > i + 1) {
        String ref = pFormat.substring(i + 1, close);
        int dot = ref.indexOf('.');
        String indexText = dot < 0 ? ref : ref.substring(0, dot);
        if (isDigits(indexText)) {
          int index = Integer.parseInt(indexText);
          // An index past the last parameter leaves the reference as literal text: "{2}" with two
          // parameters stays "{2}".
          if (index < pParams.length) {
            Object value = pParams[index];
            // A null parameter gives a null path result, and toText turns it into "null".
            if (dot >= 0)
              value = getPropertyPath(value, ref.substring(dot + 1));
            out.append(toText(value));
            i = close + 1;
            continue;
          }
        }
      }
      out.append(c);
      i++;
    }
    return out.toString();
  }

  /** True if pText is a non-empty run of digits */
  static boolean isDigits (String pText) {
    // Up to 9 digits always fits in an int, so Integer.parseInt cannot overflow here.
    if (pText.length() == 0 || pText.length() > 9)
      return false;
    for (int i = 0; i < pText.length(); i++)
      if (!Character.isDigit(pText.charAt(i)))
        return false;
    return true;
  }

  /** The text of a parameter value; arrays show their elements */
  static String toText (Object pValue) {
    // Only object arrays are expanded; a primitive array such as int[] goes through
    // String.valueOf.
    if (pValue instanceof Object[])
      return Arrays.deepToString((Object[]) pValue);
    return String.valueOf(pValue);
  }

  /**
   * Follows a dotted property path from pValue through Map entries and bean
   * read methods. Returns null when a step is null or cannot be read.
   */
  static Object getPropertyPath (Object pValue, String pPath) {
    Object value = pValue;
    // An empty segment, as in "a..b", matches no bean property.
    for (String name : pPath.split("\\.")) {
      if (value == null)
        return null;
      // A Map step looks up the segment as a key; a missing key yields null, which ends the path
      // as null.
      if (value instanceof Map) {
        value = ((Map) value).get(name);
        continue;
      }
      try {
        Method reader = null;
        // Introspector also reports "class" for getClass, so {0.class} gives the parameter's
        // class.
        BeanInfo info = Introspector.getBeanInfo(value.getClass());
        for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
          if (pd.getName().equals(name)) {
            reader = pd.getReadMethod();
            break;
          }
        }
        if (reader == null)
          return null;
        // Lets a public getter declared on a non-public class be invoked through reflection.
        reader.setAccessible(true);
        value = reader.invoke(value);
      }
      catch (Exception e) {
        return null;
      }
    }
    return value;
  }

  //-------------------------------------
  // vlogDebug methods
  //-------------------------------------

  public void vlogDebug (ApplicationLogging pLogging, Throwable pTr, ResourceBundle pBundle, String pKey, Object...pParams) {
    // Each vlog method formats the message before the call, whether or not the level is enabled.
    pLogging.logDebug(formatResource(pBundle, pKey, pParams), pTr);
  }

  public void vlogDebug (ApplicationLogging pLogging, ResourceBundle pBundle, String pKey, Object...pParams) {
    pLogging.logDebug(formatResource(pBundle, pKey, pParams));
  }

  public void vlogDebug (ApplicationLogging pLogging, Throwable pTr, String pFormat, Object...pParams) {
    pLogging.logDebug(format(pFormat, pParams), pTr);
  }

  public void vlogDebug (ApplicationLogging pLogging, String pFormat, Object...pParams) {
    pLogging.logDebug(format(pFormat, pParams));
  }

  //-------------------------------------
  // vlogError methods
  //-------------------------------------

  public void vlogError (ApplicationLogging pLogging, Throwable pTr, ResourceBundle pBundle, String pKey, Object...pParams) {
    pLogging.logError(formatResource(pBundle, pKey, pParams), pTr);
  }

  public void vlogError (ApplicationLogging pLogging, ResourceBundle pBundle, String pKey, Object...pParams) {
    pLogging.logError(formatResource(pBundle, pKey, pParams));
  }

  public void vlogError (ApplicationLogging pLogging, Throwable pTr, String pFormat, Object...pParams) {
    pLogging.logError(format(pFormat, pParams), pTr);
  }

  public void vlogError (ApplicationLogging pLogging, String pFormat, Object...pParams) {
    pLogging.logError(format(pFormat, pParams));
  }

  //-------------------------------------
  // vlogInfo methods
  //-------------------------------------

  public void vlogInfo (ApplicationLogging pLogging, Throwable pTr, ResourceBundle pBundle, String pKey, Object...pParams) {
    pLogging.logInfo(formatResource(pBundle, pKey, pParams), pTr);
  }

  public void vlogInfo (ApplicationLogging pLogging, ResourceBundle pBundle, String pKey, Object...pParams) {
    pLogging.logInfo(formatResource(pBundle, pKey, pParams));
  }

  public void vlogInfo (ApplicationLogging pLogging, Throwable pTr, String pFormat, Object...pParams) {
    pLogging.logInfo(format(pFormat, pParams), pTr);
  }

  public void vlogInfo (ApplicationLogging pLogging, String pFormat, Object...pParams) {
    pLogging.logInfo(format(pFormat, pParams));
  }

  //-------------------------------------
  // vlogTrace methods: a logging without trace support gets debug messages
  //-------------------------------------

  public void vlogTrace (ApplicationLogging pLogging, Throwable pTr, ResourceBundle pBundle, String pKey, Object...pParams) {
    trace(pLogging, formatResource(pBundle, pKey, pParams), pTr);
  }

  public void vlogTrace (ApplicationLogging pLogging, ResourceBundle pBundle, String pKey, Object...pParams) {
    trace(pLogging, formatResource(pBundle, pKey, pParams), null);
  }

  public void vlogTrace (ApplicationLogging pLogging, Throwable pTr, String pFormat, Object...pParams) {
    trace(pLogging, format(pFormat, pParams), pTr);
  }

  public void vlogTrace (ApplicationLogging pLogging, String pFormat, Object...pParams) {
    trace(pLogging, format(pFormat, pParams), null);
  }

  /** Logs a trace message, or a debug message if pLogging has no trace level */
  void trace (ApplicationLogging pLogging, String pMessage, Throwable pTr) {
    // A logging without trace support gets the message at debug level, so it is not lost.
    if (pLogging instanceof TraceApplicationLogging)
      ((TraceApplicationLogging) pLogging).logTrace(pMessage, pTr);
    else
      pLogging.logDebug(pMessage, pTr);
  }

  //-------------------------------------
  // vlogWarning methods
  //-------------------------------------

  public void vlogWarning (ApplicationLogging pLogging, Throwable pTr, ResourceBundle pBundle, String pKey, Object...pParams) {
    pLogging.logWarning(formatResource(pBundle, pKey, pParams), pTr);
  }

  public void vlogWarning (ApplicationLogging pLogging, ResourceBundle pBundle, String pKey, Object...pParams) {
    pLogging.logWarning(formatResource(pBundle, pKey, pParams));
  }

  public void vlogWarning (ApplicationLogging pLogging, Throwable pTr, String pFormat, Object...pParams) {
    pLogging.logWarning(format(pFormat, pParams), pTr);
  }

  public void vlogWarning (ApplicationLogging pLogging, String pFormat, Object...pParams) {
    pLogging.logWarning(format(pFormat, pParams));
  }
}
