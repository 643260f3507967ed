package atg.core.util;

/**
 * A {@link StringInterface} over a range of a char array, which it
 * shares.
 */
public class CharString extends StringInterfaceImpl
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/CharString.java#2 $$Change: 878943 $";

  char[] mArray;
  int mOffset;
  int mLength;

  public CharString(char[] pArray, int pOffset, int pLength)
  {
    mArray = pArray;
    mOffset = pOffset;
    mLength = pLength;
  }

  public int length()
  {
    return mLength;
  }

  public String toString()
  {
    if (mCachedString == null)
      mCachedString = new String(mArray, mOffset, mLength);
    return mCachedString;
  }
}
