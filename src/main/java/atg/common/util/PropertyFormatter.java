package atg.common.util;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;

/**
 * Formats messages whose parameters are referred to by index and,
 * optionally, by a property path of the parameter: in the format,
 * <code>{N}</code> stands for the text of argument N and
 * <code>{N.a.b}</code> for the text of property path a.b of argument N,
 * read through {@link DynamicBeans} (so beans, dynamic beans and Maps
 * all work). For example, with a ConstraintViolation as argument 1,
 * <code>"{0}: {1.propertyPath} {1.message}"</code>. A reference whose
 * path cannot be read, or whose index is out of range, is left in the
 * text as it is; other text, including braces, is copied unchanged.
 */
public class PropertyFormatter
{
  /** The shared instance */
  static final PropertyFormatter sInstance = new PropertyFormatter();

  //-------------------------------------
  /**
   * Returns the shared instance.
   */
  public static PropertyFormatter getInstance()
  {
    return sInstance;
  }

  //-------------------------------------
  /**
   * Returns the format with each reference replaced by the text of the
   * argument or argument property it names.
   */
  public String format(String pFormat, Object... pArgs)
  {
    if (pFormat == null)
      return null;
    StringBuilder out = new StringBuilder(pFormat.length() + 32);
    int pos = 0;
    int len = pFormat.length();
    while (pos < len) {
      char c = pFormat.charAt(pos);
      // Only '{' can start a reference; close is -1 when no '}' follows.
      int close = (c == '{') ? pFormat.indexOf('}', pos + 1) : -1;
      // close > pos + 1 excludes both "{}" and a '{' with no closing brace, which are copied as
      // text.
      if (close > pos + 1) {
        String reference = pFormat.substring(pos + 1, close);
        Object[] value = new Object[1];
        if (resolve(reference, pArgs, value)) {
          // A null value is appended as "null".
          out.append(value[0]);
          pos = close + 1;
          continue;
        }
      }
      // When a reference is not resolved, only the '{' is copied and scanning resumes after it, so
      // "{{0}" gives "{" followed by the text of argument 0.
      out.append(c);
      pos++;
    }
    return out.toString();
  }

  //-------------------------------------
  /**
   * Resolves a reference "N" or "N.path" against the arguments into
   * pValue[0]; returns false if it is not a reference that can be resolved.
   */
  boolean resolve(String pReference, Object[] pArgs, Object[] pValue)
  {
    int dot = pReference.indexOf('.');
    String index = (dot < 0) ? pReference : pReference.substring(0, dot);
    // At most 9 digits keeps parseInt below 2^31 - 1: 999999999 is the largest.
    if (index.length() == 0 || index.length() > 9)
      return false;
    for (int i = 0; i < index.length(); i++)
      if (!Character.isDigit(index.charAt(i)))
        return false;
    int n = Integer.parseInt(index);
    // A null argument array counts as no arguments, so every reference is left as text.
    if (pArgs == null || n >= pArgs.length)
      return false;
    Object value = pArgs[n];
    if (dot >= 0) {
      // A path on a null argument is left as text, while "{N}" with a null argument gives "null".
      if (value == null)
        return false;
      try {
        value = DynamicBeans.getSubPropertyValue(value, pReference.substring(dot + 1));
      }
      catch (PropertyNotFoundException exc) {
        return false;
      }
    }
    pValue[0] = value;
    return true;
  }
}
