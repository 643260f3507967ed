package atg.nucleus;

import atg.naming.NameResolver;
import java.lang.reflect.Array;

/**
 * A configured property value that is a constant (already converted from its
 * text by a PropertyEditor).
 */
public class ConfigurationConstant extends ConfigurationPropertyImpl {
  static final long serialVersionUID = 1L;

  Object mValue;

  public ConfigurationConstant(Object pValue) {
    mValue = pValue;
  }

  /**
   * The resolver is not used, because the value was already converted when the constant was made.
   */
  public Object getValue(NameResolver pResolver) {
    return mValue;
  }

  /** Returns the constant. */
  public Object getValue() {
    return mValue;
  }

  /**
   * A null value gives "" rather than "null". An array gives its elements joined by commas, e.g.
   * {1,2,3} gives "1,2,3".
   */
  public String toString() {
    if (mValue == null)
      return "";
    if (mValue.getClass().isArray()) {
      StringBuilder buf = new StringBuilder();
      int len = Array.getLength(mValue);
      for (int i = 0; i < len; i++) {
        if (i > 0)
          buf.append(',');
        buf.append(Array.get(mValue, i));
      }
      return buf.toString();
    }
    return mValue.toString();
  }
}
