package atg.dms.patchbay.redelivery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;

/** A bytes message rebuilt from the message limbo; readable once prepared */
public class RedeliveryBytesMessage
  extends RedeliveryMessage
  implements BytesMessage
{
  /**
   * Written values gather here, and prepareForDelivery copies them into mBody.
   */
  ByteArrayOutputStream mBytesOut = new ByteArrayOutputStream();
  DataOutputStream mOut = new DataOutputStream(mBytesOut);
  byte[] mBody;
  /**
   * Null until prepareForDelivery and again after clearBody; reads fail while it is null.
   */
  DataInputStream mIn;

  DataInputStream in() throws JMSException
  {
    if (mIn == null)
      throw new MessageNotReadableException("The bytes message is write-only until reset");
    return mIn;
  }

  DataOutputStream out() throws JMSException
  {
    checkWrite();
    return mOut;
  }

  /**
   * EOFException maps to MessageEOFException as JMS requires. Any other cause stays linked to the
   * JMSException.
   */
  static JMSException wrap(IOException pExc)
  {
    if (pExc instanceof EOFException)
      return new MessageEOFException("The end of the bytes message has been reached");
    JMSException ret = new JMSException("" + pExc);
    ret.setLinkedException(pExc);
    return ret;
  }

  public long getBodyLength() throws JMSException
  {
    // Called only for its check: the body length is not known while the message is write-only.
    in();
    return mBody.length;
  }

  public boolean readBoolean() throws JMSException { try { return in().readBoolean(); } catch (IOException e) { throw wrap(e); } }
  public byte readByte() throws JMSException { try { return in().readByte(); } catch (IOException e) { throw wrap(e); } }
  public int readUnsignedByte() throws JMSException { try { return in().readUnsignedByte(); } catch (IOException e) { throw wrap(e); } }
  public short readShort() throws JMSException { try { return in().readShort(); } catch (IOException e) { throw wrap(e); } }
  public int readUnsignedShort() throws JMSException { try { return in().readUnsignedShort(); } catch (IOException e) { throw wrap(e); } }
  public char readChar() throws JMSException { try { return in().readChar(); } catch (IOException e) { throw wrap(e); } }
  public int readInt() throws JMSException { try { return in().readInt(); } catch (IOException e) { throw wrap(e); } }
  public long readLong() throws JMSException { try { return in().readLong(); } catch (IOException e) { throw wrap(e); } }
  public float readFloat() throws JMSException { try { return in().readFloat(); } catch (IOException e) { throw wrap(e); } }
  public double readDouble() throws JMSException { try { return in().readDouble(); } catch (IOException e) { throw wrap(e); } }
  public String readUTF() throws JMSException { try { return in().readUTF(); } catch (IOException e) { throw wrap(e); } }

  public int readBytes(byte[] pValue) throws JMSException
  {
    return readBytes(pValue, pValue.length);
  }

  public int readBytes(byte[] pValue, int pLength) throws JMSException
  {
    try {
      int n = in().read(pValue, 0, pLength);
      // A request for 0 bytes returns 0. Otherwise, nothing left to read gives -1.
      return (n <= 0 && pLength > 0) ? -1 : n;
    }
    catch (IOException e) {
      throw wrap(e);
    }
  }

  public void writeBoolean(boolean pValue) throws JMSException { try { out().writeBoolean(pValue); } catch (IOException e) { throw wrap(e); } }
  public void writeByte(byte pValue) throws JMSException { try { out().writeByte(pValue); } catch (IOException e) { throw wrap(e); } }
  public void writeShort(short pValue) throws JMSException { try { out().writeShort(pValue); } catch (IOException e) { throw wrap(e); } }
  public void writeChar(char pValue) throws JMSException { try { out().writeChar(pValue); } catch (IOException e) { throw wrap(e); } }
  public void writeInt(int pValue) throws JMSException { try { out().writeInt(pValue); } catch (IOException e) { throw wrap(e); } }
  public void writeLong(long pValue) throws JMSException { try { out().writeLong(pValue); } catch (IOException e) { throw wrap(e); } }
  public void writeFloat(float pValue) throws JMSException { try { out().writeFloat(pValue); } catch (IOException e) { throw wrap(e); } }
  public void writeDouble(double pValue) throws JMSException { try { out().writeDouble(pValue); } catch (IOException e) { throw wrap(e); } }
  public void writeUTF(String pValue) throws JMSException { try { out().writeUTF(pValue); } catch (IOException e) { throw wrap(e); } }
  public void writeBytes(byte[] pValue) throws JMSException { writeBytes(pValue, 0, pValue.length); }

  public void writeBytes(byte[] pValue, int pOffset, int pLength) throws JMSException
  {
    try {
      out().write(pValue, pOffset, pLength);
    }
    catch (IOException e) {
      throw wrap(e);
    }
  }

  public void writeObject(Object pValue) throws JMSException
  {
    // Only the wrapper types, String and byte[] can be written; null and anything else give
    // MessageFormatException.
    if (pValue instanceof Boolean) writeBoolean(((Boolean) pValue).booleanValue());
    else if (pValue instanceof Byte) writeByte(((Byte) pValue).byteValue());
    else if (pValue instanceof Short) writeShort(((Short) pValue).shortValue());
    else if (pValue instanceof Character) writeChar(((Character) pValue).charValue());
    else if (pValue instanceof Integer) writeInt(((Integer) pValue).intValue());
    else if (pValue instanceof Long) writeLong(((Long) pValue).longValue());
    else if (pValue instanceof Float) writeFloat(((Float) pValue).floatValue());
    else if (pValue instanceof Double) writeDouble(((Double) pValue).doubleValue());
    else if (pValue instanceof String) writeUTF((String) pValue);
    else if (pValue instanceof byte[]) writeBytes((byte[]) pValue);
    else throw new MessageFormatException("A bytes message cannot hold a " +
                                          ((pValue == null) ? "null" : pValue.getClass().getName()));
  }

  /** Makes the written bytes the readable body */
  public void reset() throws JMSException
  {
    prepareForDelivery();
  }

  public void prepareForDelivery() throws JMSException
  {
    // Once the message is read-only and has a body, the body is kept, so reset only rewinds to the
    // first byte.
    if (mBody == null || !isReadOnly())
      mBody = mBytesOut.toByteArray();
    // A fresh stream over the same bytes starts reading at position 0.
    mIn = new DataInputStream(new ByteArrayInputStream(mBody));
    super.prepareForDelivery();
  }

  public void clearBody() throws JMSException
  {
    // Clears the read-only flag first, so writes are accepted again into the emptied buffer.
    super.clearBody();
    mBytesOut.reset();
    mBody = null;
    mIn = null;
  }
}
