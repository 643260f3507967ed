package atg.nucleus;

/**
 * Thrown by a PropertyValueParser for text it cannot parse.
 */
public class PropertyValueParseException extends Exception {
  /**
   * Exceptions are Serializable; a fixed id keeps the serialized form stable.
   */
  static final long serialVersionUID = 1L;

  public PropertyValueParseException(String pMessage) {
    super(pMessage);
  }

  public PropertyValueParseException(String pMessage, Throwable pRootCause) {
    super(pMessage, pRootCause);
  }
}
