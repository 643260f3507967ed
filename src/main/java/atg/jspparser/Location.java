package atg.jspparser;

/**
* A location in a file, consisting of the character position, 
* starting at 0, and the line number and column, starting at 1.
*/
public class Location 
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/jspparser/Location.java#2 $$Change: 878943 $";


  /**
   * The value for the character position (mPos) that is inserted
   * by the parser when the position cannot be easily determined.
   */
  public static final int UNKNOWN_CHARACTER_POSITION = -1;

  /**
   * The character position in the file, starting at 0.
   */
  int mPos;

  /**
   * The line number in the file, starting at 1.
   */
  int mLine;

  /**
   * The column, starting at 1.
   */
  int mColumn;


  /**
   * True if this location is only approximate, false if it is exact.
   */
  boolean mIsApproximate;


  /**
   * Return the position in the file, starting from 0.
   */
  public int getPos ()
  {
    return mPos;
  }

  /**
   * Return the line number in the file, starting from 1.
   */
  public int getLine ()
  {
    return mLine;
  }

  /**
   * Return the column in the file, starting from 1.
   */
  public int getColumn ()
  {
    return mColumn;
  }

  public boolean isApproximate ()
  {
    return mIsApproximate;
  }

  
  /**
   * Construct an exact Location with the given character position,
   * line number, and column in the line.
   */
  Location (int pPos, int pLine, int pColumn)
  {
    mPos = pPos;
    mLine = pLine;
    mColumn = pColumn;
    mIsApproximate = false;
  }

  /**
   * Create a Location with the given character position,
   * line number, column in the line, and approximate flag.
   */
  Location (int pPos, int pLine, int pColumn, boolean pIsApproximate)
  {
    mPos = pPos;
    mLine = pLine;
    mColumn = pColumn;
    mIsApproximate = pIsApproximate;
  }


  /**
   * The copy does not carry mIsApproximate, so it is always false, as setFromLocation leaves it
   * unchanged.
   */
  Location (Location pLocation)
  {
    setFromLocation(pLocation);
  }


  void setFromLocation (Location pLocation)
  {
    mPos = pLocation.getPos();
    mLine = pLocation.getLine();
    mColumn = pLocation.getColumn();
  }


  /**
   * Update this location to reflect the fact that the given character
   * was read.
   */
  void advance (char pChar)
  {
    mPos++;

    switch (pChar) {
    // A carriage return advances the position but not the column, so "\r\n" counts as one line
    // break and a lone "\r" starts no new line.
    case '\r':
      break;
    case '\n':
      mLine++;
      mColumn = 1;
      break;
    default:
      mColumn++;
    }
  }


  @Override
  public boolean equals (Object pObject)
  {
    if (! (pObject instanceof Location))
      return false;

    Location obj = (Location) pObject;

    // The approximate flag is ignored, so an exact and an approximate location at the same place
    // are equal.
    return mPos == obj.mPos && mLine == obj.mLine && mColumn == obj.mColumn;
  }


  @Override
  public int hashCode ()
  {
    int ret = mPos;

    // Mixes the fields; int overflow only wraps and stays consistent with equals, which uses the
    // same three fields.
    ret = ret * 48781 + mLine;
    ret = ret * 48781 + mColumn;

    return ret;
  }

  @Override
  public String toString ()
  {
    // Shows line and column only; the character position is not printed.
    return "" + mLine + ":" + mColumn + (mIsApproximate ? " approximate " : "");
  }
}
