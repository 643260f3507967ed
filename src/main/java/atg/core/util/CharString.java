package atg.core.util;

/**
 * A {@link StringInterface} over a range of a char array, which it
 * shares.
 */
public class CharString extends StringInterfaceImpl
{
  public static String CLASS_VERSION = "$Id$";

  char[] mArray;
  int mOffset;
  int mLength;

  public CharString(char[] pArray, int pOffset, int pLength)
  {
    // The array is shared. setChar writes into the caller's array, and a write by the caller does
    // not clear the cached string.
    mArray = pArray;
    mOffset = pOffset;
    mLength = pLength;
  }

  public int length()
  {
    return mLength;
  }

  protected char getChar(int pIndex)
  {
    // The index counts from mOffset and is checked against mLength, so characters outside the
    // range cannot be reached.
    if (pIndex < 0 || pIndex >= mLength)
      throw new StringIndexOutOfBoundsException(pIndex);
    return mArray[mOffset + pIndex];
  }

  protected void setChar(int pIndex, char pChar)
  {
    if (pIndex < 0 || pIndex >= mLength)
      throw new StringIndexOutOfBoundsException(pIndex);
    mArray[mOffset + pIndex] = pChar;
    // The cached string would otherwise still show the old character.
    invalidateCachedString();
  }

  public String toString()
  {
    if (mCachedString == null)
      mCachedString = new String(mArray, mOffset, mLength);
    return mCachedString;
  }
}
