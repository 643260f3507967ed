package atg.core.util;

/**
 * Base of {@link StringInterface} implementations. The operations are
 * written over getChar/setChar, which read and write the characters of
 * a {@link ByteString} (bytes as ISO-8859-1); other subclasses override
 * them. The String form is kept once built until the text changes.
 */
public abstract class StringInterfaceImpl implements StringInterface
{
  public static String CLASS_VERSION = "$Id$";

  /** The String form, or null if it must be built again */
  protected String mCachedString;

  /** Drops the String form; called when the text changes. */
  protected void invalidateCachedString()
  {
    mCachedString = null;
  }

  /** Returns the character at the index. */
  protected char getChar(int pIndex)
  {
    // The default treats this as a ByteString, so other subclasses must override it. The 0xff mask
    // makes bytes 128 to 255 read as chars 128 to 255, not as negative values.
    return (char) (((ByteString) this).byteAt(pIndex) & 0xff);
  }

  /** Changes the character at the index. */
  protected void setChar(int pIndex, char pChar)
  {
    ((ByteString) this).setByteAt(pIndex, (byte) pChar);
  }

  public char charAt(int pIndex)
  {
    return getChar(pIndex);
  }

  public int indexOf(char pChar)
  {
    return indexOf(pChar, 0);
  }

  public int indexOf(char pChar, int pFrom)
  {
    int len = length();
    for (int i = Math.max(pFrom, 0); i < len; i++) {
      if (getChar(i) == pChar)
        return i;
    }
    return -1;
  }

  public int indexOf(String pString)
  {
    int len = length();
    int n = pString.length();
    outer:
    for (int i = 0; i + n <= len; i++) {
      for (int j = 0; j < n; j++) {
        if (getChar(i + j) != pString.charAt(j))
          continue outer;
      }
      return i;
    }
    return -1;
  }

  /** True if the text starts with the string. */
  public boolean startsWith(String pPrefix)
  {
    int n = pPrefix.length();
    if (n > length())
      return false;
    for (int i = 0; i < n; i++) {
      if (getChar(i) != pPrefix.charAt(i))
        return false;
    }
    return true;
  }

  public void replace(char pOld, char pNew)
  {
    int len = length();
    for (int i = 0; i < len; i++) {
      if (getChar(i) == pOld)
        setChar(i, pNew);
    }
  }

  public void toUpperCase()
  {
    int len = length();
    for (int i = 0; i < len; i++) {
      char c = getChar(i);
      char u = Character.toUpperCase(c);
      if (u != c)
        setChar(i, u);
    }
  }

  public boolean equals(Object pOther)
  {
    // Compares by text with any StringInterface or String. A String does not return the favor,
    // since String.equals accepts only Strings.
    if (pOther instanceof StringInterface || pOther instanceof String)
      return toString().equals(pOther.toString());
    return false;
  }

  public int hashCode()
  {
    // Gives the same hash as the equal String, which keeps hashCode consistent with equals.
    return toString().hashCode();
  }
}
