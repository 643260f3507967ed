package atg.rview.xsqlparser;

/**
 * Thrown by {@link ExtendedSqlParser} when an extended SQL statement
 * does not follow the extended SQL syntax.  The message names
 * the line and column where the error was found.
 */
public class ParseException extends Exception {

  /** The line (from 1) of the token in error, or 0 */
  int mLine;

  /** The column (from 1) of the token in error, or 0 */
  int mColumn;

  /**
   * Constructs a ParseException with the given message.
   */
  public ParseException(String pMessage) {
    // This form has no position, so getLine() and getColumn() return 0.
    super(pMessage);
  }

  /**
   * Constructs a ParseException with the given message and the position
   * of the token in error.
   */
  public ParseException(String pMessage, int pLine, int pColumn) {
    // The message carries the position itself, so callers need not append it again.
    super(pMessage + " at line " + pLine + ", column " + pColumn);
    mLine = pLine;
    mColumn = pColumn;
  }

  /** Returns the line (from 1) of the token in error, or 0 if unknown */
  public int getLine() {
    return mLine;
  }

  /** Returns the column (from 1) of the token in error, or 0 if unknown */
  public int getColumn() {
    return mColumn;
  }
}
