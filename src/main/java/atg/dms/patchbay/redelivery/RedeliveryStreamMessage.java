package atg.dms.patchbay.redelivery;

import java.util.ArrayList;
import java.util.List;
import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.StreamMessage;

/** A stream message rebuilt from the message limbo; readable once prepared */
public class RedeliveryStreamMessage
  extends RedeliveryMessage
  implements StreamMessage
{
  List mValues = new ArrayList();
  int mPosition;
  /**
   * -1 when no byte[] value is being read in pieces; otherwise the next offset within it.
   */
  int mBytesOffset = -1;

  Object next(String pType, Class[] pAllowed)
    throws JMSException
  {
    // Readable only after reset or prepareForDelivery.
    if (!isReadOnly())
      throw new MessageNotReadableException("The stream message is write-only until reset");
    if (mPosition >= mValues.size())
      throw new MessageEOFException("The end of the stream message has been reached");
    Object val = mValues.get(mPosition);
    // A null or String value passes for any type but byte[], and the caller parses it.
    boolean ok = (val == null || val instanceof String) && pAllowed.length > 0 && pAllowed[0] != byte[].class;
    for (int i = 0; !ok && i < pAllowed.length; i++)
      ok = pAllowed[i].isInstance(val);
    if (!ok)
      throw new MessageFormatException("A stream value of type " +
                                       ((val == null) ? "null" : val.getClass().getName()) +
                                       " cannot be read as " + pType);
    // The position moves only after the type check passes. A parse failure in the caller comes
    // after the value is consumed.
    mPosition++;
    return val;
  }

  public boolean readBoolean() throws JMSException
  {
    Object val = next("boolean", new Class[] { Boolean.class });
    return (val instanceof Boolean) ? ((Boolean) val).booleanValue() : Boolean.valueOf((String) val).booleanValue();
  }

  public byte readByte() throws JMSException
  {
    Object val = next("byte", BYTE);
    return (val instanceof Number) ? ((Number) val).byteValue() : Byte.parseByte((String) val);
  }

  public short readShort() throws JMSException
  {
    Object val = next("short", SHORT);
    return (val instanceof Number) ? ((Number) val).shortValue() : Short.parseShort((String) val);
  }

  public char readChar() throws JMSException
  {
    // Character is listed twice only to keep pAllowed non-empty without byte[] first. Null and
    // Strings therefore pass next and are refused below.
    Object val = next("char", new Class[] { Character.class, Character.class });
    if (!(val instanceof Character)) {
      // Steps back so the refused value is still the next one.
      mPosition--;
      throw new MessageFormatException("A stream value of type " +
                                       ((val == null) ? "null" : val.getClass().getName()) + " cannot be read as char");
    }
    return ((Character) val).charValue();
  }

  public int readInt() throws JMSException
  {
    Object val = next("int", INT);
    return (val instanceof Number) ? ((Number) val).intValue() : Integer.parseInt((String) val);
  }

  public long readLong() throws JMSException
  {
    Object val = next("long", LONG);
    return (val instanceof Number) ? ((Number) val).longValue() : Long.parseLong((String) val);
  }

  public float readFloat() throws JMSException
  {
    Object val = next("float", FLOAT);
    return (val instanceof Number) ? ((Number) val).floatValue() : Float.parseFloat((String) val);
  }

  public double readDouble() throws JMSException
  {
    Object val = next("double", DOUBLE);
    return (val instanceof Number) ? ((Number) val).doubleValue() : Double.parseDouble((String) val);
  }

  public String readString() throws JMSException
  {
    Object val = next("String", new Class[] { Object.class });
    if (val instanceof byte[])
      throw new MessageFormatException("A byte[] stream value cannot be read as String");
    return (val == null) ? null : val.toString();
  }

  /** Reads a byte[] value in pieces; -1 once it has been read whole */
  public int readBytes(byte[] pValue) throws JMSException
  {
    if (mBytesOffset < 0) {
      Object val = next("byte[]", new Class[] { byte[].class });
      // A null value reads as -1 at once and is consumed.
      if (val == null)
        return -1;
      // Stays on the array until it is read whole, with mBytesOffset tracking the progress.
      mPosition--;
      mBytesOffset = 0;
    }
    byte[] bytes = (byte[]) mValues.get(mPosition);
    int left = bytes.length - mBytesOffset;
    // The call after the last piece returns -1 and moves on to the next value.
    if (left == 0) {
      mBytesOffset = -1;
      mPosition++;
      return -1;
    }
    // Example: 5 bytes read into a 4-byte buffer give 4, then 1, then -1.
    int n = Math.min(left, pValue.length);
    System.arraycopy(bytes, mBytesOffset, pValue, 0, n);
    mBytesOffset += n;
    return n;
  }

  public Object readObject() throws JMSException
  {
    return next("Object", new Class[] { Object.class });
  }

  void write(Object pValue) throws JMSException
  {
    checkWrite();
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
  public void writeBytes(byte[] pValue) throws JMSException { write((pValue == null) ? null : pValue.clone()); }

  public void writeBytes(byte[] pValue, int pOffset, int pLength) throws JMSException
  {
    byte[] copy = new byte[pLength];
    System.arraycopy(pValue, pOffset, copy, 0, pLength);
    write(copy);
  }

  public void writeObject(Object pValue) throws JMSException
  {
    write(pValue);
  }

  /** Makes the message readable from the first value */
  public void reset() throws JMSException
  {
    mPosition = 0;
    mBytesOffset = -1;
    prepareForDelivery();
  }

  public void prepareForDelivery() throws JMSException
  {
    // Both reset and delivery start reading at the first value, with no byte[] in progress.
    mPosition = 0;
    mBytesOffset = -1;
    super.prepareForDelivery();
  }

  public void clearBody() throws JMSException
  {
    super.clearBody();
    mValues.clear();
    mPosition = 0;
    mBytesOffset = -1;
  }
}
