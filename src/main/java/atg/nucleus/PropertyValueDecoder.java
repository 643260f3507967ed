package atg.nucleus;

/**
 * Decodes a property value that is stored encoded (for example a password
 * in a configuration file).
 */
public interface PropertyValueDecoder {
  /** Returns the decoded value. */
  public Object decode(Object pValue);
}
