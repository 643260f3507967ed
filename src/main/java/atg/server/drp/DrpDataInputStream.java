package atg.server.drp;

import atg.core.util.CharString;
import atg.core.util.StringInterface;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the DRP packets a client sends (see DrpConstants for the format).
 * readNameValuePair reads one pair into three slots: 0 the name, 1 the
 * argument, 2 the value; the get methods read a slot.
 */
public class DrpDataInputStream
  extends DataInputStream
  implements DrpConstants
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The number of slots of a pair */
  static final int kSlots = 3;

  int[] mTypes = new int[kSlots];
  int[] mIntValues = new int[kSlots];
  byte[] mDefinedValues = new byte[kSlots];
  StringInterface[] mStringValues = new StringInterface[kSlots];

  public DrpDataInputStream(InputStream pIn)
  {
    // Values are read a byte or a char at a time, so the buffer keeps each read from going to the
    // underlying stream.
    super(new BufferedInputStream(pIn));
  }

  /** Prepares the stream for a new request */
  public void initialize()
  {
    clearSlots();
  }

  /** Empties the slots */
  public void clearSlots()
  {
    for (int i = 0; i < kSlots; i++) {
      mTypes[i] = TYPE_NULL;
      mIntValues[i] = 0;
      mDefinedValues[i] = 0;
      mStringValues[i] = null;
    }
  }

  /**
   * Reads a pair, after its leading non-zero byte: the number of arguments,
   * the name, the argument if any, and the value.
   */
  public void readNameValuePair() throws IOException
  {
    // Slots are cleared for each pair, so a pair without an argument reads TYPE_NULL in slot 1
    // rather than the last pair's argument.
    clearSlots();
    int args = readUnsignedByte();
    readTypedValue(0);
    if (args > 0)
      readTypedValue(1);
    // Only the first argument is kept. Further ones are read and dropped so the value that follows
    // is found.
    for (int i = 1; i < args; i++)
      skipTypedValue();
    readTypedValue(2);
  }

  /** Reads one typed value into pSlot */
  void readTypedValue(int pSlot) throws IOException
  {
    int type = readUnsignedByte();
    mTypes[pSlot] = type;
    switch (type) {
    case TYPE_NULL:
      break;
    case TYPE_INT:
      mIntValues[pSlot] = readInt();
      break;
    case TYPE_UNICODE_STRING: {
      int len = readLength();
      char[] chars = new char[len];
      for (int i = 0; i < len; i++)
        chars[i] = readChar();
      // Each value gets its own array, so strings taken from earlier pairs are not overwritten.
      mStringValues[pSlot] = new CharString(chars, 0, len);
      break;
    }
    case TYPE_BYTE_STRING: {
      int len = readLength();
      char[] chars = new char[len];
      for (int i = 0; i < len; i++)
        chars[i] = (char) readUnsignedByte();
      mStringValues[pSlot] = new CharString(chars, 0, len);
      break;
    }
    case TYPE_DEFINED_STRING: {
      int index = readUnsignedByte();
      // The index is kept as a byte and would read back negative from 128. The check against the
      // table's 56 entries keeps it lower.
      if (index >= kDefinedStrings.length)
        throw new IOException("Undefined string index " + index);
      mDefinedValues[pSlot] = (byte) index;
      break;
    }
    default:
      throw new IOException("Unknown DRP value type " + type);
    }
  }

  void skipTypedValue() throws IOException
  {
    // readTypedValue can only read into a slot, so slot 1 is borrowed and restored, keeping the
    // first argument.
    int type = mTypes[1];
    int intValue = mIntValues[1];
    byte defined = mDefinedValues[1];
    StringInterface str = mStringValues[1];
    readTypedValue(1);
    mTypes[1] = type;
    mIntValues[1] = intValue;
    mDefinedValues[1] = defined;
    mStringValues[1] = str;
  }

  int readLength() throws IOException
  {
    int len = readInt();
    // A negative length would make new char[len] throw NegativeArraySizeException rather than an
    // IOException.
    if (len < 0)
      throw new IOException("Invalid DRP string length " + len);
    return len;
  }

  /** Returns the type of the value in pSlot, one of the TYPE_ constants */
  public int getType(int pSlot) { return mTypes[pSlot]; }

  /** Returns the int value in pSlot */
  public int getIntValue(int pSlot) { return mIntValues[pSlot]; }

  /** Returns the defined string index in pSlot */
  public byte getDefinedString(int pSlot) { return mDefinedValues[pSlot]; }

  /** Returns the string value in pSlot; a new string for each pair read */
  public StringInterface getStringValue(int pSlot) { return mStringValues[pSlot]; }
}
