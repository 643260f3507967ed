package atg.core.util;

/**
 * A string-like object whose text may live in a shared buffer (of chars
 * or bytes) and change, so that request parsing need not allocate a
 * String per element; toString() gives the text as a String.
 */
public interface StringInterface
{
  /** Returns the number of characters. */
  public int length();
}
