package atg.core.util;

/**
 * Class for maintaining strings in byte array form
 */

public class ByteString extends StringInterfaceImpl implements StringInterface 
{
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/ByteString.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  
  /**
   * Array of values
   */
  byte[] mArray;

  /**
   * Offset into <code>mArray</code> of first byte
   */
  int mOffset;

  /**
   * Length of byte string
   */
  int mLength;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Constructor
   */
  public ByteString()
  {
  }
  
  /**
   * Constructor
   */
  public ByteString(byte[] pArray, int pOffset, int pLength)
  {
    setValue(pArray, pOffset, pLength);
  }
  
  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Set value
   */
  public void setValue(byte[] pArray, int pOffset, int pLength)
  {
    // The array is referenced, not copied. Writes to it by the caller, or through setByteAt, are
    // visible to every ByteString sharing that region.
    mArray = pArray;
    mOffset = pOffset;
    mLength = pLength;

    // Any change to the value must drop the cached String, or toString would keep returning the
    // old text.
    invalidateCachedString();
  }
  //--------------------------------------------------------------------
  /**
   * Return array used for value
   * @beaninfo
   *   description: Array of values held by this object
   */
  
  public byte[] getArray()
  {
    return mArray;
  }

  //--------------------------------------------------------------------
  /**
   * Return offset into array
   * @beaninfo
   *   description: Offset into the array, the location of the first byte held by this object
   */
  
  public int getOffset()
  {
    return mOffset;
  }

  //-------------------------------------
  // StringInterface Implementation
  //-------------------------------------
  
  public int length()
  {
    return mLength;
  }
  
  //--------------------------------------------------------------------
  /**
   * Function that behaves like <code>String.charAt()</code>
   *
   * @param pIndex Index into string
   * @see java.lang.String#charAt(int)
   */
  public byte byteAt(int pIndex)
  {
    if (pIndex < 0 || pIndex >= mLength)
      throw new StringIndexOutOfBoundsException(Integer.toString(pIndex));
    else
      return mArray[mOffset+pIndex];
  }

  //--------------------------------------------------------------------
  /**
   * Function that behaves like <code>java.lang.reflect.Array.setByte()</code>
   *
   */
  public void setByteAt(int pIndex, byte pByte)
  {
    if (pIndex < 0 || pIndex >= mLength)
      throw new StringIndexOutOfBoundsException(Integer.toString(pIndex));
    else {
      mArray[mOffset+pIndex] = pByte;
      invalidateCachedString();
    }
  }

  //--------------------------------------------------------------------
  /**
   * Function that behaves like <code>String.getBytes()</code>
   *
   * @param pSrcBegin Start copying at this offset.
   * @param pSrcEnd Stop copying at this offset.
   * @param pDest The array to copy the data into.
   * @param pDestBegin Offset into <code>pDest</code>
   *
   * @see java.lang.String#getBytes(int, int, byte[], int)
   */
  public void getBytes(int pSrcBegin, int pSrcEnd, byte[] pDest, int pDestBegin)
  {
    // The source offsets are relative to this string's own offset. They are not checked against
    // mLength, only against the backing array's bounds by arraycopy.
    System.arraycopy(mArray, mOffset+pSrcBegin, pDest, pDestBegin, pSrcEnd-pSrcBegin);
  }

  //--------------------------------------------------------------------
  /**
   * Method that emulates <code>String.substring</code>
   *
   * @param pBeginIndex Start copying at this offset.
   * @param pEndIndex Stop copying at this offset.
   *
   * @see java.lang.String#substring(int, int)
   */
  public void substring(int pBeginIndex, int pEndIndex)
  {
    // Passing this as the target narrows the object in place. The bounds are computed from the
    // current length before setValue replaces it.
    setToSubstring(this, pBeginIndex, pEndIndex);
  }

  //--------------------------------------------------------------------
  /**
   * Like <code>String.substring(int)</code>, but avoids creating
   *  a new object. Has side-effects.
   *
   */

  public void setToSubstring(ByteString pString,
			     int pBeginIndex)
  {
    // The end defaults to this string's length, not pString's.
    setToSubstring(pString, pBeginIndex, mLength);
  }

  //--------------------------------------------------------------------
  /**
   * Like <code>String.substring(int,int)</code>, but avoids creating
   *  a new object. Has side-effects.
   *
   */
  
  public void setToSubstring(ByteString pString,
			     int pBeginIndex,
			     int pEndIndex)
  {
    if (pBeginIndex < 0 || pBeginIndex > mLength)
      throw new StringIndexOutOfBoundsException(Integer.toString(pBeginIndex));
    else {
      // An out-of-range end is clamped instead of rejected. An end before the beginning yields an
      // empty string, and an end past the length is cut to the length.
      if (pEndIndex < pBeginIndex)
	pEndIndex = pBeginIndex;
      if (pEndIndex > mLength)
	pEndIndex = mLength;
      // The target shares this string's backing array. No bytes are copied.
      pString.setValue(mArray, mOffset+pBeginIndex, pEndIndex-pBeginIndex);
    }
  }

  //--------------------------------------------------------------------
  /**
   * Returns the string as a "real" <code>java.lang.String</code> object.
   *
   * @see java.lang.String
   *
   */

  public String toString()
  {
    // The conversion is lazy and cached until the next mutation.
    if (mCachedString == null) {
      char[] carray = new char[mLength];
      int i;
      int src;
      for(i=0,src=mOffset; i<mLength; i++,src++)
        carray[i] = (char)(mArray[src] & 0xff);
      mCachedString = new String(carray);
    }
    return mCachedString;
  }
}
