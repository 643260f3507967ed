package atg.server.dictionary;

import java.io.Serializable;

/**
 * One entry of a dictionary of the dictionary server: a key and its value
 * as bytes (for example the serialized state of a session component).
 */
public class DictionaryBinding
  implements Serializable
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Fixed so bindings written by one build can be read by another, as long as the fields stay the
   * same.
   */
  static final long serialVersionUID = 1L;

  String mKey;
  byte[] mValue;

  /**
   * @param pKey the key
   * @param pValue the value; null for none
   */
  public DictionaryBinding(String pKey, byte[] pValue)
  {
    mKey = pKey;
    mValue = pValue;
  }

  /** Returns the key */
  public String getKey() { return mKey; }

  /** Returns the value */
  public byte[] getValue() { return mValue; }

  public String toString()
  {
    // Only the length is printed, so logging a binding never dumps its bytes. A 512-byte value
    // shows as "key=512 bytes".
    return mKey + "=" + ((mValue == null) ? "null" : mValue.length + " bytes");
  }
}
