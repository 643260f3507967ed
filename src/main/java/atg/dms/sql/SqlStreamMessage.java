package atg.dms.sql;

import java.util.ArrayList;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageEOFException;
import javax.jms.MessageNotReadableException;
import javax.jms.StreamMessage;

/**
 * A stream message of the SQL JMS provider; the list of written values
 * is stored serialized as the body.  It is write-only until reset, as a
 * received one is read-only; values read as other types convert as
 * message properties do.
 */
public class SqlStreamMessage
  extends SqlMessage
  implements StreamMessage
{
  ArrayList mValues;
  int mPosition;
  /** The bytes of the byte[] value at the position that readBytes returned, -1 before the first */
  int mBytesOffset = -1;

  SqlStreamMessage()
  {
  }

  ArrayList values()
    throws JMSException
  {
    // The values are read from the stored body the first time they are needed; with no body, the
    // list starts empty.
    if (mValues == null)
      mValues = (mDBBody == null) ? new ArrayList() : (ArrayList) SqlMapMessage.readBody(this);
    return mValues;
  }

  /** The value at the position */
  Object next()
    throws JMSException
  {
    // Values can be read only in read-only mode, after reset or on a received message.
    if (!mBodyReadOnly)
      throw new MessageNotReadableException(ResourceConstants.BODY_WRITE_ONLY);
    if (mPosition >= values().size())
      throw new MessageEOFException(ResourceConstants.BODY_END);
    return mValues.get(mPosition);
  }

  /**
   * The value at the position converted to the data type, a null one as
   * SqlMapMessage.nullValue reads it; moves on unless it cannot convert
   */
  Object read(int pDataType)
    throws JMSException
  {
    Object v = next();
    if (v != null)
      v = convert(v, pDataType);
    // The position moves only after a conversion that did not throw, so a value that cannot
    // convert can be read again as another type.
    mPosition++;
    return (v == null) ? SqlMapMessage.nullValue(pDataType) : v;
  }

  public boolean readBoolean() throws JMSException { return ((Boolean) read(BOOLEAN)).booleanValue(); }

  public byte readByte() throws JMSException { return ((Byte) read(BYTE)).byteValue(); }

  public short readShort() throws JMSException { return ((Short) read(SHORT)).shortValue(); }

  public char readChar() throws JMSException
  {
    Object v = next();
    // A char is read only from a Character: null throws, and any other type is not converted, and
    // the position stays.
    if (v == null)
      throw new NullPointerException();
    if (!(v instanceof Character))
      throwConversionException("Character", v);
    mPosition++;
    return ((Character) v).charValue();
  }

  public int readInt() throws JMSException { return ((Integer) read(INTEGER)).intValue(); }

  public long readLong() throws JMSException { return ((Long) read(LONG)).longValue(); }

  public float readFloat() throws JMSException { return ((Float) read(FLOAT)).floatValue(); }

  public double readDouble() throws JMSException { return ((Double) read(DOUBLE)).doubleValue(); }

  public String readString() throws JMSException
  {
    Object v = next();
    // Only a byte[] cannot be read as a String; a null value reads as null.
    if (v instanceof byte[])
      throwConversionException("String", v);
    mPosition++;
    return (v == null) ? null : v.toString();
  }

  /**
   * Reads the byte[] value at the position into the buffer, in as many
   * calls as it takes; the call after its last bytes returns -1 and moves
   * on, as does a null value.
   */
  public int readBytes(byte[] pValue) throws JMSException
  {
    Object v = next();
    if (v != null && !(v instanceof byte[]))
      throwConversionException("byte[]", v);
    byte[] bytes = (byte[]) v;
    // A null value, or a byte[] already read to its end, returns -1 and moves on. A 10-byte value
    // read with a 4-byte buffer returns 4, 4, 2, then -1; an empty one returns 0, then -1.
    if (bytes == null || (mBytesOffset >= 0 && mBytesOffset >= bytes.length)) {
      mBytesOffset = -1;
      mPosition++;
      return -1;
    }
    // An offset of -1 means this value has not been read yet, so reading starts at byte 0.
    int start = Math.max(mBytesOffset, 0);
    int count = Math.min(pValue.length, bytes.length - start);
    System.arraycopy(bytes, start, pValue, 0, count);
    mBytesOffset = start + count;
    return count;
  }

  public Object readObject() throws JMSException
  {
    Object v = next();
    mPosition++;
    // Reading the whole value drops any partial readBytes progress.
    mBytesOffset = -1;
    return v;
  }

  public void writeObject(Object pValue) throws JMSException
  {
    checkBodyReadOnly();
    if (!SqlMapMessage.isBodyValue(pValue))
      throw SqlMapMessage.invalidValue(pValue);
    // A byte[] is copied so that later changes by the caller do not change the message. The body
    // is written again after each value, so the stored body always holds every value.
    values().add((pValue instanceof byte[]) ? ((byte[]) pValue).clone() : pValue);
    mDBBody = SqlMapMessage.writeBody(this, mValues);
  }

  public void writeBoolean(boolean pValue) throws JMSException { writeObject(Boolean.valueOf(pValue)); }
  public void writeByte(byte pValue) throws JMSException { writeObject(Byte.valueOf(pValue)); }
  public void writeShort(short pValue) throws JMSException { writeObject(Short.valueOf(pValue)); }
  public void writeChar(char pValue) throws JMSException { writeObject(Character.valueOf(pValue)); }
  public void writeInt(int pValue) throws JMSException { writeObject(Integer.valueOf(pValue)); }
  public void writeLong(long pValue) throws JMSException { writeObject(Long.valueOf(pValue)); }
  public void writeFloat(float pValue) throws JMSException { writeObject(Float.valueOf(pValue)); }
  public void writeDouble(double pValue) throws JMSException { writeObject(Double.valueOf(pValue)); }
  public void writeString(String pValue) throws JMSException { writeObject(pValue); }
  public void writeBytes(byte[] pValue) throws JMSException { writeObject(pValue); }

  public void writeBytes(byte[] pValue, int pOffset, int pLength) throws JMSException
  {
    // Only the range is copied; a range outside the array throws from System.arraycopy.
    byte[] value = new byte[pLength];
    System.arraycopy(pValue, pOffset, value, 0, pLength);
    writeObject(value);
  }

  /** Puts the body in read-only mode, at its first value */
  public void reset() throws JMSException
  {
    mBodyReadOnly = true;
    mPosition = 0;
    mBytesOffset = -1;
  }

  public void clearBody() throws JMSException
  {
    super.clearBody();
    // The cached values are dropped, so the next read or write builds them again from the body.
    mValues = null;
    mPosition = 0;
    mBytesOffset = -1;
  }

  /** Copies the headers, properties and the whole body of another stream message */
  void initialize(Message pMessage)
    throws JMSException
  {
    super.initialize(pMessage);
    StreamMessage m = (StreamMessage) pMessage;
    // The source stream is reset so that its whole body is copied from its first value; its end is
    // found by MessageEOFException.
    m.reset();
    try {
      while (true)
        writeObject(m.readObject());
    }
    catch (MessageEOFException exc) {
      // the whole body is copied
    }
  }
}
