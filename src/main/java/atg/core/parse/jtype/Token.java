package atg.core.parse.jtype;

/**
 * A token read by {@link JtypeParserTokenManager}: its kind (see
 * {@link JtypeParserConstants}), its text and where it is. The parser
 * links the tokens it has read through next.
 */
public class Token {

  /** The kind of the token */
  public int kind;
  /** Line and column of the first and last characters */
  public int beginLine, beginColumn, endLine, endColumn;
  /** The text of the token */
  public String image;
  /** The token after this one, once read */
  public Token next;

  /**
   * A token prints as its text. EOF prints as an empty string.
   */
  public String toString() {
    return image;
  }
}
