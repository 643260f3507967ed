package atg.dms.sql;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;

/**
 * A bytes message of the SQL JMS provider; the written bytes are the
 * stored body.  It is write-only until reset, as a received one is
 * read-only.
 */
public class SqlBytesMessage
  extends SqlMessage
  implements BytesMessage
{
  /**
   * mBytesOut and mOut are set only while a body is being written, and mIn only while one is being
   * read; reset and clearBody drop all three.
   */
  ByteArrayOutputStream mBytesOut;
  DataOutputStream mOut;
  DataInputStream mIn;

  SqlBytesMessage()
  {
  }

  DataOutputStream out()
    throws JMSException
  {
    // The read-only check comes before the buffer is created, so a read-only message never starts
    // a write buffer.
    checkBodyReadOnly();
    if (mOut == null) {
      mBytesOut = new ByteArrayOutputStream();
      mOut = new DataOutputStream(mBytesOut);
    }
    return mOut;
  }

  DataInputStream in()
    throws JMSException
  {
    // Reading is refused until reset, or until the body is read-only as received.
    if (!mBodyReadOnly)
      throw new MessageNotReadableException(ResourceConstants.BODY_WRITE_ONLY);
    if (mIn == null)
      mIn = new DataInputStream(new ByteArrayInputStream((mDBBody == null) ? new byte[0] : mDBBody));
    return mIn;
  }

  static JMSException failed(IOException pExc)
  {
    // Running past the end must surface as MessageEOFException; any other I/O failure becomes a
    // plain JMSException. Either way the cause is kept as the linked exception.
    JMSException ret = (pExc instanceof EOFException)
      ? new MessageEOFException(ResourceConstants.BODY_END) : new JMSException("" + pExc);
    ret.setLinkedException(pExc);
    return ret;
  }

  /** The bytes written so far while the body is written, else the stored body */
  byte[] getDBBody()
  {
    // toByteArray returns a copy, so later writes do not change an array already handed out.
    return (mBytesOut == null) ? mDBBody : mBytesOut.toByteArray();
  }

  public long getBodyLength() throws JMSException
  {
    // Called only for its mode check, so the length is refused while the body is write-only. The
    // result is the whole body, however much of it has been read.
    in();
    return (mDBBody == null) ? 0 : mDBBody.length;
  }

  public boolean readBoolean() throws JMSException { try { return in().readBoolean(); } catch (IOException e) { throw failed(e); } }
  public byte readByte() throws JMSException { try { return in().readByte(); } catch (IOException e) { throw failed(e); } }
  public int readUnsignedByte() throws JMSException { try { return in().readUnsignedByte(); } catch (IOException e) { throw failed(e); } }
  public short readShort() throws JMSException { try { return in().readShort(); } catch (IOException e) { throw failed(e); } }
  public int readUnsignedShort() throws JMSException { try { return in().readUnsignedShort(); } catch (IOException e) { throw failed(e); } }
  public char readChar() throws JMSException { try { return in().readChar(); } catch (IOException e) { throw failed(e); } }
  public int readInt() throws JMSException { try { return in().readInt(); } catch (IOException e) { throw failed(e); } }
  public long readLong() throws JMSException { try { return in().readLong(); } catch (IOException e) { throw failed(e); } }
  public float readFloat() throws JMSException { try { return in().readFloat(); } catch (IOException e) { throw failed(e); } }
  public double readDouble() throws JMSException { try { return in().readDouble(); } catch (IOException e) { throw failed(e); } }
  public String readUTF() throws JMSException { try { return in().readUTF(); } catch (IOException e) { throw failed(e); } }

  public int readBytes(byte[] pValue) throws JMSException
  {
    return readBytes(pValue, pValue.length);
  }

  /** Reads up to pLength bytes; -1 once the body has been read */
  public int readBytes(byte[] pValue, int pLength) throws JMSException
  {
    try {
      // At the end this read returns -1 rather than throwing. A pLength larger than pValue.length
      // throws IndexOutOfBoundsException.
      return in().read(pValue, 0, pLength);
    }
    catch (IOException e) {
      throw failed(e);
    }
  }

  public void writeBoolean(boolean pValue) throws JMSException { try { out().writeBoolean(pValue); } catch (IOException e) { throw failed(e); } }
  public void writeByte(byte pValue) throws JMSException { try { out().writeByte(pValue); } catch (IOException e) { throw failed(e); } }
  public void writeShort(short pValue) throws JMSException { try { out().writeShort(pValue); } catch (IOException e) { throw failed(e); } }
  public void writeChar(char pValue) throws JMSException { try { out().writeChar(pValue); } catch (IOException e) { throw failed(e); } }
  public void writeInt(int pValue) throws JMSException { try { out().writeInt(pValue); } catch (IOException e) { throw failed(e); } }
  public void writeLong(long pValue) throws JMSException { try { out().writeLong(pValue); } catch (IOException e) { throw failed(e); } }
  public void writeFloat(float pValue) throws JMSException { try { out().writeFloat(pValue); } catch (IOException e) { throw failed(e); } }
  public void writeDouble(double pValue) throws JMSException { try { out().writeDouble(pValue); } catch (IOException e) { throw failed(e); } }
  /**
   * The string is written with a 2-byte length prefix in modified UTF-8. A string of more than
   * 65535 encoded bytes fails and is reported as a JMSException.
   */
  public void writeUTF(String pValue) throws JMSException { try { out().writeUTF(pValue); } catch (IOException e) { throw failed(e); } }
  public void writeBytes(byte[] pValue) throws JMSException { writeBytes(pValue, 0, pValue.length); }
  public void writeBytes(byte[] pValue, int pOffset, int pLength) throws JMSException { try { out().write(pValue, pOffset, pLength); } catch (IOException e) { throw failed(e); } }

  /** Writes an objectified primitive value, a String or a byte[] */
  public void writeObject(Object pValue) throws JMSException
  {
    // The tested types do not overlap, so their order does not matter. Null and every other type
    // are refused with MessageFormatException, naming "null" or the class.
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
    else
      throw new MessageFormatException(ResourceConstants.fillInArgs(ResourceConstants.INVALID_BODY_DATATYPE,
        new Object[] { (pValue == null) ? "null" : pValue.getClass().getName() }));
  }

  /** Makes the written bytes the body and puts it in read-only mode, at its start */
  public void reset() throws JMSException
  {
    // The body must be taken before mBytesOut is dropped. If nothing was written, the stored body
    // is kept. For example, writeInt(7) followed by reset gives a 4-byte body.
    mDBBody = getDBBody();
    mBytesOut = null;
    mOut = null;
    // Dropping the input stream makes the next read start again at byte 0.
    mIn = null;
    mBodyReadOnly = true;
  }

  public void clearBody() throws JMSException
  {
    super.clearBody();
    // Dropping the streams makes the next write start a new buffer, not continue the old one.
    mBytesOut = null;
    mOut = null;
    mIn = null;
  }

  /** Copies the headers, properties and the whole body of another bytes message */
  void initialize(Message pMessage)
    throws JMSException
  {
    super.initialize(pMessage);
    BytesMessage m = (BytesMessage) pMessage;
    // This puts the source into read mode at its start, and leaves it read to its end afterwards.
    m.reset();
    // The body is copied in 1024-byte chunks: a 2500-byte body goes as 1024, 1024 and 452 bytes,
    // then readBytes returns -1. The writes go through out(), so this message must still be
    // writable here.
    byte[] buffer = new byte[1024];
    int count;
    while ((count = m.readBytes(buffer)) >= 0)
      writeBytes(buffer, 0, count);
  }
}
