package atg.sgmlparser;

/**
 * Thrown by the scanner of the SGML tags parser when the input cannot be
 * split into tokens (a construct is not closed before the end of the
 * input).
 */
public class TokenMgrError extends Error
{
  /**
   * Creates an error.
   * @param pMessage the message
   */
  public TokenMgrError(String pMessage)
  {
    super(pMessage);
  }

  /**
   * Creates the message for a lexical error.
   * @param pLine the line of the error
   * @param pOffset the character offset of the error
   * @param pAfter the text read of the construct that is not closed
   */
  static String lexicalError(int pLine, int pOffset, String pAfter)
  {
    return "Lexical error at line " + pLine + ", column " + pOffset +
      ".  Encountered: <EOF> after : \"" + pAfter + "\"";
  }
}
