package atg.dms.local;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;
import javax.jms.StreamMessage;

/**
 * A local message whose body is a sequence of typed values, written in
 * order and read back in order after reset() or delivery.
 */
class StreamMessageImpl
  extends MessageImpl
  implements StreamMessage
{
  /**
   * Values in write order, boxed; null is allowed, and a byte[] is always stored as a private copy
   * made by writeBytes.
   */
  List mValues = new ArrayList();
  /**
   * Index of the next value to read; a read advances it only after its conversion succeeds, so a
   * failed read can be retried as another type.
   */
  int mPosition;
  /** Bytes left of a byte[] value being read in pieces, or null */
  byte[] mPendingBytes;
  /**
   * Bytes of mPendingBytes already handed out; meaningful only while mPendingBytes is non-null.
   */
  int mPendingOffset;

  public StreamMessageImpl(LocalDMSManager pManager)
  {
    super(pManager);
  }

  /** Copies headers, properties and values of a foreign message */
  public void initialize(StreamMessage pMessage)
    throws JMSException
  {
    super.initialize(pMessage);
    // reset puts the foreign message in read mode at its first value; the loop ends when
    // readObject throws MessageEOFException past the last value.
    pMessage.reset();
    try {
      for (;;)
        writeObject(pMessage.readObject());
    }
    catch (MessageEOFException exc) {
    }
  }

  public void prepareForDelivery()
    throws JMSException
  {
    // The receiver gets a read-only body positioned at the first value, whatever the sender left.
    reset();
    super.prepareForDelivery();
  }

  void checkForWrite()
    throws JMSException
  {
    if (getBodyReadOnly())
      throw new MessageNotWriteableException(MessageFormat.format(Constants.STREAM_MESSAGE_READ_ONLY, new Object[] {}));
  }

  /** The next value, which is consumed only if the conversion succeeds */
  Object peek()
    throws JMSException
  {
    // Reading is allowed only after reset; peek never advances mPosition.
    if (!getBodyReadOnly())
      throw new MessageNotReadableException(MessageFormat.format(Constants.STREAM_MESSAGE_WRITE_ONLY, new Object[] {}));
    if (mPosition >= mValues.size())
      throw new MessageEOFException(MessageFormat.format(Constants.STREAM_EOF, new Object[] {}));
    return mValues.get(mPosition);
  }

  MessageFormatException conversionError(Object pValue, String pType)
  {
    return new MessageFormatException(MessageFormat.format(Constants.INVALID_STREAM_TYPE_CONVERSION,
      (pValue == null) ? "null" : pValue.getClass().getName(), pType));
  }

  public boolean readBoolean() throws JMSException
  {
    Object val = peek();
    boolean ret;
    if (val instanceof Boolean) ret = ((Boolean) val).booleanValue();
    else if (val == null || val instanceof String) ret = Boolean.valueOf((String) val).booleanValue();
    else throw conversionError(val, "boolean");
    mPosition++;
    return ret;
  }

  /** Reads an integral value no wider than the given Number classes */
  long readIntegral(Class[] pAllowed, String pType) throws JMSException
  {
    Object val = peek();
    long ret;
    // Strings use the parser of the target width, so "300" read as a byte throws
    // NumberFormatException and mPosition stays put.
    if (val instanceof String) {
      String s = (String) val;
      if ("byte".equals(pType)) ret = Byte.parseByte(s);
      else if ("short".equals(pType)) ret = Short.parseShort(s);
      else if ("int".equals(pType)) ret = Integer.parseInt(s);
      else ret = Long.parseLong(s);
    }
    else {
      // Only widening is allowed: a Short read by readShort or readInt succeeds, but the same
      // Short read by readByte throws MessageFormatException; a null value fails here too.
      boolean ok = false;
      for (int i = 0; i < pAllowed.length; i++)
        if (pAllowed[i].isInstance(val)) ok = true;
      if (!ok) throw conversionError(val, pType);
      // Every allowed class fits its target, so the callers' narrowing casts never truncate.
      ret = ((Number) val).longValue();
    }
    mPosition++;
    return ret;
  }

  public byte readByte() throws JMSException
  {
    return (byte) readIntegral(new Class[] { Byte.class }, "byte");
  }

  public short readShort() throws JMSException
  {
    return (short) readIntegral(new Class[] { Byte.class, Short.class }, "short");
  }

  public char readChar() throws JMSException
  {
    Object val = peek();
    // Only a Character converts; String and null values are refused.
    if (!(val instanceof Character)) throw conversionError(val, "char");
    mPosition++;
    return ((Character) val).charValue();
  }

  public int readInt() throws JMSException
  {
    return (int) readIntegral(new Class[] { Byte.class, Short.class, Integer.class }, "int");
  }

  public long readLong() throws JMSException
  {
    return readIntegral(new Class[] { Byte.class, Short.class, Integer.class, Long.class }, "long");
  }

  public float readFloat() throws JMSException
  {
    Object val = peek();
    float ret;
    // Double is not narrowed to float; readDouble, by contrast, widens a Float.
    if (val instanceof Float) ret = ((Float) val).floatValue();
    else if (val instanceof String) ret = Float.parseFloat((String) val);
    else throw conversionError(val, "float");
    mPosition++;
    return ret;
  }

  public double readDouble() throws JMSException
  {
    Object val = peek();
    double ret;
    if (val instanceof Float || val instanceof Double) ret = ((Number) val).doubleValue();
    else if (val instanceof String) ret = Double.parseDouble((String) val);
    else throw conversionError(val, "double");
    mPosition++;
    return ret;
  }

  public String readString() throws JMSException
  {
    Object val = peek();
    // Every value but byte[] converts by toString, and null stays null.
    if (val instanceof byte[]) throw conversionError(val, "String");
    mPosition++;
    return (val == null) ? null : val.toString();
  }

  /**
   * Reads a byte[] value into the array, in pieces if the array is
   * smaller; returns -1 once the whole value has been read.
   */
  public int readBytes(byte[] pValue) throws JMSException
  {
    // A null value is consumed at once and reports -1; a byte[] value stays current until a later
    // call returns -1.
    if (mPendingBytes == null) {
      Object val = peek();
      if (val == null) {
        mPosition++;
        return -1;
      }
      if (!(val instanceof byte[])) throw conversionError(val, "byte[]");
      mPendingBytes = (byte[]) val;
      mPendingOffset = 0;
    }
    int left = mPendingBytes.length - mPendingOffset;
    // -1 comes one call after the last bytes: a 10-byte value read into a 10-byte array returns
    // 10, then -1. An empty byte[] returns -1 on the first call.
    if (left == 0) {
      mPendingBytes = null;
      mPosition++;
      return -1;
    }
    int n = Math.min(left, pValue.length);
    System.arraycopy(mPendingBytes, mPendingOffset, pValue, 0, n);
    mPendingOffset += n;
    return n;
  }

  public Object readObject() throws JMSException
  {
    Object val = peek();
    mPosition++;
    // A copy, so the caller cannot change the stored value.
    return (val instanceof byte[]) ? ((byte[]) val).clone() : val;
  }

  void write(Object pValue) throws JMSException
  {
    checkForWrite();
    mValues.add(pValue);
  }

  public void writeBoolean(boolean pValue) throws JMSException { write(Boolean.valueOf(pValue)); }
  public void writeByte(byte pValue) throws JMSException { write(Byte.valueOf(pValue)); }
  public void writeShort(short pValue) throws JMSException { write(Short.valueOf(pValue)); }
  public void writeChar(char pValue) throws JMSException { write(Character.valueOf(pValue)); }
  public void writeInt(int pValue) throws JMSException { write(Integer.valueOf(pValue)); }
  public void writeLong(long pValue) throws JMSException { write(Long.valueOf(pValue)); }
  public void writeFloat(float pValue) throws JMSException { write(Float.valueOf(pValue)); }
  public void writeDouble(double pValue) throws JMSException { write(Double.valueOf(pValue)); }
  public void writeString(String pValue) throws JMSException { write(pValue); }

  public void writeBytes(byte[] pValue) throws JMSException
  {
    // Copied so later changes to the caller's array do not reach the message.
    write((pValue == null) ? null : pValue.clone());
  }

  public void writeBytes(byte[] pValue, int pOffset, int pLength) throws JMSException
  {
    // A negative length or out-of-range offset throws from the array allocation or arraycopy
    // before anything is written.
    byte[] copy = new byte[pLength];
    System.arraycopy(pValue, pOffset, copy, 0, pLength);
    write(copy);
  }

  public void writeObject(Object pValue) throws JMSException
  {
    // Any Number subclass passes, as do Boolean, Character, String, byte[] and null.
    if (pValue != null &&
        !(pValue instanceof Boolean || pValue instanceof Number || pValue instanceof Character ||
          pValue instanceof String || pValue instanceof byte[]))
      throw new MessageFormatException(MessageFormat.format(Constants.INVALID_STREAM_TYPE,
                                                            pValue.getClass().getName()));
    // byte[] goes through writeBytes so it is copied like any other written array.
    if (pValue instanceof byte[]) writeBytes((byte[]) pValue);
    else write(pValue);
  }

  /** Makes the body read-only and moves the read position to the start */
  public void reset() throws JMSException
  {
    // Values are kept; a byte[] left half-read is dropped, so reading starts fresh at the first
    // value.
    mPosition = 0;
    mPendingBytes = null;
    setBodyReadOnly(true);
  }

  public void clearBody() throws JMSException
  {
    // Drops all values and returns to write mode.
    mValues.clear();
    mPosition = 0;
    mPendingBytes = null;
    setBodyReadOnly(false);
  }

  public String toString()
  {
    return "StreamMessage(" + mValues.size() + " values)";
  }
}
