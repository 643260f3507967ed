package atg.dms.mselector;

/**
 * Thrown when a message selector does not follow the selector grammar.
 */
public class ParseException
  extends Exception
{
  /** Position in the selector where the error was found */
  int mPosition;

  public ParseException(String pMessage, int pPosition)
  {
    // The position is the zero-based offset of the offending token and is also appended to the
    // message.
    super(pMessage + " at position " + pPosition);
    mPosition = pPosition;
  }

  public int getPosition()
  {
    return mPosition;
  }
}
