package atg.core.util;

/**
 * A string-like object whose text may live in a shared buffer (of chars
 * or bytes) and be changed in place, so that request parsing need not
 * allocate a String per element; toString() gives the text as a String.
 */
public interface StringInterface
{
  /** Returns the number of characters. */
  public int length();

  /** Returns the character at the index. */
  public char charAt(int pIndex);

  /** Returns the index of the first occurrence of the character, or -1. */
  public int indexOf(char pChar);

  /** Returns the index of the first occurrence of the character at or after pFrom, or -1. */
  public int indexOf(char pChar, int pFrom);

  /** Returns the index of the first occurrence of the string, or -1. */
  public int indexOf(String pString);

  /** Replaces, in place, every pOld character by pNew. */
  public void replace(char pOld, char pNew);

  /** Upper-cases the text in place. */
  public void toUpperCase();
}
