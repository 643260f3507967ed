package atg.sgmlparser;

/**
 * Thrown by the SGML tags parser when a construct does not continue as the
 * grammar requires.
 */
public class ParseException extends Exception
{
  /** The images of the tokens that were expected */
  public String[] mExpected;

  /**
   * Creates an exception.
   * @param pMessage the message
   */
  public ParseException(String pMessage)
  {
    super(pMessage);
  }

  /**
   * Creates an exception for an unexpected token.
   * @param pFound the text found
   * @param pLine the line where it was found
   * @param pOffset the character offset where it was found
   * @param pExpected the images of the tokens that were expected
   */
  public ParseException(String pFound, int pLine, int pOffset, String[] pExpected)
  {
    super(message(pFound, pLine, pOffset, pExpected));
    // This stays null when the message-only constructor is used.
    mExpected = pExpected;
  }

  static String message(String pFound, int pLine, int pOffset, String[] pExpected)
  {
    // The "column" reported is the character offset passed in, not a position within the line.
    StringBuffer buf = new StringBuffer("Encountered \"" + pFound + "\" at line " + pLine +
                                        ", column " + pOffset + ".");
    if (pExpected != null && pExpected.length > 0) {
      buf.append(" Was expecting");
      // For example, one expected image gives "Was expecting: ">"", and two give "Was expecting
      // one of: ">" "/>"".
      buf.append(pExpected.length == 1 ? ":" : " one of:");
      for (int i = 0; i < pExpected.length; i++) buf.append(' ').append(pExpected[i]);
    }
    return buf.toString();
  }
}
