package atg.core.parse.jtype;

/**
 * Thrown when the input is not a valid Jtype text. The parser prints
 * the position and the tokens it expected before throwing it.
 */
public class ParseError extends Exception {

  /**
   * Without a message, getMessage() returns null.
   */
  public ParseError() {
    super();
  }

  public ParseError(String pMessage) {
    super(pMessage);
  }
}
