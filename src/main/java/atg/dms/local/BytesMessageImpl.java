package atg.dms.local;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.text.MessageFormat;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

//--------------------------------------------------------------------------
// Class
//--------------------------------------------------------------------------

/**
 * Implementation of a deliverable message that has an array of bytes as the body.
 *
 */

class BytesMessageImpl extends MessageImpl implements BytesMessage {
  //--------------------------------------------------------------------------
  /** Class version string **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/local/BytesMessageImpl.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------------
  // Properties
  //--------------------------------------------------------------------------

  /** Byte array output stream where message bytes are written **/

  ByteArrayOutputStream mBytesOut;

  /** Data output stream where message bytes are written **/

  DataOutputStream mDataOut;

  /** Byte array input stream from where message bytes are read **/

  ByteArrayInputStream mBytesIn;

  /** Data input stream from where message bytes are read **/

  DataInputStream mDataIn;

  //--------------------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------------------

  /**
   * Constructs a bytes message implementation object.
   *
   * @param pManager the DMSManager that is creating this message.
   */

  public BytesMessageImpl(LocalDMSManager pManager) {
    // The manager is handed to the base class, which keeps header and property state; this class
    // only adds the body streams.
    super(pManager);
  } // end of BytesMessageImpl()

  //--------------------------------------------------------------------------
  // Methods
  //--------------------------------------------------------------------------

  /**
   * Initializes this message with the header and body of the specified
   * message, copying its bytes into this message's body.
   *
   * @param pMessage a javax.jms.BytesMessage object
   */

  public void initialize(BytesMessage pMessage) throws JMSException {
    // The header is copied first, so the body copy below starts from an empty, writable body.
    super.initialize(pMessage);
    // Copies the source body in 1024-byte chunks. readBytes returns -1 once the source is drained,
    // which ends the loop; a source body of exactly 0 bytes writes nothing.
    byte[] bytes = new byte[1024];
    int numread = 0;
    try {
      // The source must be readable here; it is read from its current position, so bytes it has
      // already consumed are not copied.
      while ((numread = pMessage.readBytes(bytes)) >= 0) {
	writeBytes(bytes, 0, numread);
      }
    }
    catch (MessageEOFException exc) {
      // We're done
    }
  } // end if initialize()

  /**
   * Prepares the message for delivery.
   *
   * <p>This method resets the body of the message, putting it into
   * read-only mode.
   */

  public void prepareForDelivery() throws JMSException {
    // reset() runs first so the written bytes become the readable body before the base class
    // finishes delivery preparation; a receiver can then read from the start.
    reset();
    super.prepareForDelivery();
  } // end of prepareForDelivery()

  /**
   * Checks to see that the message is readable.
   */

  void checkForRead() throws JMSException {
    // Reads are only allowed after reset() has moved the body into the input stream; before that
    // mDataIn may not exist.
    if (!getBodyReadOnly()) 
      throw new MessageNotReadableException(MessageFormat.format(Constants.BYTES_MESSAGE_WRITE_ONLY, new Object[]{}));
  } // end of checkForRead()

  /**
   * Checks to see that the message is writable, and if so,
   * makes sure the output streams are set up.
   */

  void checkForWrite() throws JMSException {
    // A body in read-only mode, after reset() or delivery, cannot be written until clearBody() is
    // called.
    if (getBodyReadOnly()) 
      throw new MessageNotWriteableException(MessageFormat.format(Constants.BYTES_MESSAGE_READ_ONLY, new Object[]{}));
    // Output streams are created lazily on the first write after construction or clearBody(), so a
    // message that is never written holds no buffer.
    if (mBytesOut == null) {
      mBytesOut = new ByteArrayOutputStream();
      mDataOut = new DataOutputStream(mBytesOut);
    }
  } // end of checkForWrite()

  /**
   * Reads a boolean from the bytes message stream.
   *
   * @return the boolean value read  
   *
   * @exception JMSException if an error occurs 
   */

  public boolean readBoolean() throws JMSException {
    checkForRead();
    try {
      return mDataIn.readBoolean();
    }
    catch (EOFException exc) {
      // End of body is reported as MessageEOFException, as the JMS BytesMessage contract requires;
      // other I/O failures become a plain JMSException.
      throw new MessageEOFException(exc.toString());
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
  } // end of readBoolean()

  /**
   * Reads a byte from the bytes message stream.
   *
   * @return the next byte from the bytes message stream as a signed 8-bit byte
   *
   * @exception JMSException if an error occurs 
   */

  public byte readByte() throws JMSException {
    checkForRead();
    try {
      return mDataIn.readByte();
    }
    catch (EOFException exc) {
      throw new MessageEOFException(exc.toString());
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
  } // end of readByte()

  /**
   * Reads a byte from the bytes message stream.
   *
   * @return the next byte from the bytes message
   * stream as an unsigned 8-bit byte
   *
   * @exception JMSException if an error occurs 
   */

   public int readUnsignedByte() throws JMSException {
    checkForRead();
    try {
      return mDataIn.readUnsignedByte();
    }
    catch (EOFException exc) {
      throw new MessageEOFException(exc.toString());
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
   } // end of readUnsignedByte()

  /**
   * Reads a short from the bytes message stream.
   *
   * @return a signed 16-bit number
   *
   * @exception JMSException if an error occurs 
   */

  public short readShort() throws JMSException {
    checkForRead();
    try {
      return mDataIn.readShort();
    }
    catch (EOFException exc) {
      throw new MessageEOFException(exc.toString());
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
  } // end of readShort()

  /**
   * Reads an unsigned short from the bytes message stream.
   *
   * @return the next two bytes from the bytes message stream as an unsigned 16-bit integer
   *
   * @exception JMSException if an error occurs 
   */

   public int readUnsignedShort() throws JMSException {
    checkForRead();
    try {
      return mDataIn.readUnsignedShort();
    }
    catch (EOFException exc) {
      throw new MessageEOFException(exc.toString());
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
   } // end of readUnsignedShort()

  /**
   * Reads a Unicode character value from the bytes message stream.
   *
   * @return a Unicode character from a bytes message stream
   *
   * @exception JMSException if an error occurs 
   */

  public char readChar() throws JMSException {
    checkForRead();
    try {
      return mDataIn.readChar();
    }
    catch (EOFException exc) {
      throw new MessageEOFException(exc.toString());
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
  } // end of readChar()

  /**
   * Reads a signed 32-bit integer from the bytes message stream.
   *
   * @return an integer
   *
   * @exception JMSException if an error occurs 
   */

  public int readInt() throws JMSException {
    checkForRead();
    try {
      return mDataIn.readInt();
    }
    catch (EOFException exc) {
      throw new MessageEOFException(exc.toString());
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
  } // end of readInt()


  /**
   * Reads a signed 64-bit integer from the bytes message stream.
   *
   * @return a long
   *
   * @exception JMSException if an error occurs 
   */

  public long readLong() throws JMSException {
    checkForRead();
    try {
      return mDataIn.readLong();
    }
    catch (EOFException exc) {
      throw new MessageEOFException(exc.toString());
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
  } // end of readLong()


  /**
   * Reads a float from the bytes message stream.
   *
   * @return a float
   *
   * @exception JMSException if an error occurs 
   */

  public float readFloat() throws JMSException {
    checkForRead();
    try {
      return mDataIn.readFloat();
    }
    catch (EOFException exc) {
      throw new MessageEOFException(exc.toString());
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
  } // end of readFloat()

  /**
   * Reads a double from the bytes message stream.
   *
   * @return a double
   *
   * @exception JMSException if an error occurs 
   */

  public double readDouble() throws JMSException {
    checkForRead();
    try {
      return mDataIn.readDouble();
    }
    catch (EOFException exc) {
      throw new MessageEOFException(exc.toString());
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
  } // end of readDouble()

  /**
   * Reads a string that has been encoded using a modified UTF-8
   * format from the bytes message stream.
   *
   * @return a Unicode string from the bytes message stream
   *
   * @exception JMSException if an error occurs 
   */

  public String readUTF() throws JMSException {
    checkForRead();
    try {
      return mDataIn.readUTF();
    }
    catch (EOFException exc) {
      throw new MessageEOFException(exc.toString());
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
  } // end of readUTF()

  /**
   * Reads a byte array from the bytes message stream.
   *
   * <P>If the length of array <CODE>value</CODE> is less than the number of
   * bytes remaining to be read from the stream, the array should
   * be filled. A subsequent call reads the next increment, etc.
   *
   * <P>If the number of bytes remaining in the stream is less than the
   * length of array <CODE>value</CODE>, the bytes should
   * be read into the array. The return value of the total number of bytes
   * read will be less than the length of the array, indicating that there
   * are no more bytes left to be read from the stream. The next read of
   * the stream returns -1.
   *
   * @param pValue the buffer into which the data is read
   *
   * @return the total number of bytes read into the buffer, or -1 if
   * there is no more data because the end of the stream has been reached
   *
   * @exception JMSException if an error occurs 
   */

  public int readBytes(byte[] pValue) throws JMSException {
    checkForRead();
    try {
      // DataInputStream.read returns -1 at the end of the body rather than throwing EOFException;
      // a zero-length array returns 0.
      return mDataIn.read(pValue);
    }
    catch (EOFException exc) {
      throw new MessageEOFException(exc.toString());
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
  } // end of readBytes()

  /**
   * Reads a portion of the bytes message stream.
   *
   * <P>If the length of array <CODE>value</CODE> is less than the number of
   * bytes remaining to be read from the stream, the array should
   * be filled. A subsequent call reads the next increment, etc.
   *
   * <P>If the number of bytes remaining in the stream is less than the
   * length of array <CODE>value</CODE>, the bytes should
   * be read into the array. The return value of the total number of bytes
   * read will be less than the length of the array, indicating that there
   * are no more bytes left to be read from the stream. The next read of the stream
   * returns -1.
   *
   * @param pValue the buffer into which the data is read
   *
   * @param pLength the maximum number of bytes to read
   *
   * @return the total number of bytes read into the buffer, or -1 if
   * there is no more data because the end of the stream has been reached
   *
   * @exception JMSException if an error occurs 
   */

  public int readBytes(byte[] pValue, int pLength) throws JMSException {
    checkForRead();
    try {
      // Reads at most pLength bytes into pValue starting at index 0; pLength must not exceed
      // pValue.length.
      return mDataIn.read(pValue, 0, pLength);
    }
    catch (EOFException exc) {
      throw new MessageEOFException(exc.toString());
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
  } // end of readBytes()

  /**
   * Writes a <CODE>boolean</CODE> to the bytes message stream as a 1-byte
   * value. The value <CODE>true</CODE> is written as the value
   * <CODE>(byte)1</CODE>; the value <CODE>false</CODE> is written as
   * the value <CODE>(byte)0</CODE>.
   *
   * @param pValue the <CODE>boolean</CODE> value to be written
   *
   * @exception JMSException if an error occurs 
   */

   public void writeBoolean(boolean pValue) throws JMSException {
    checkForWrite();
    try {
      mDataOut.writeBoolean(pValue);
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
   } // end of writeBoolean()

  /**
   * Writes a <CODE>byte</CODE> to the bytes message stream as a 1-byte value.
   *
   * @param pValue the <CODE>byte</CODE> value to be written
   *
   * @exception JMSException if an error occurs 
   */

   public void writeByte(byte pValue) throws JMSException {
    checkForWrite();
    try {
      mDataOut.writeByte(pValue);
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
   } // end of writeByte()

  /**
   * Writes a <CODE>short</CODE> to the bytes message stream as two bytes,
   * high byte first.
   *
   * @param pValue the <CODE>short</CODE> value to be written
   *
   * @exception JMSException if an error occurs 
   */

   public void writeShort(short pValue) throws JMSException {
    checkForWrite();
    try {
      mDataOut.writeShort(pValue);
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
   } // end of writeShort()

  /**
   * Writes a <CODE>char</CODE> to the bytes message stream as a 2-byte value,
   * high byte first.
   *
   * @param pValue the <CODE>char</CODE> value to be written
   *
   * @exception JMSException if an error occurs 
   */

   public void writeChar(char pValue) throws JMSException {
    checkForWrite();
    try {
      mDataOut.writeChar(pValue);
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
   } // end of writeChar()

  /**
   * Writes an <CODE>int</CODE> to the bytes message stream as four bytes,
   * high byte first.
   *
   * @param pValue the <CODE>int</CODE> value to be written
   *
   * @exception JMSException if an error occurs 
   */

   public void writeInt(int pValue) throws JMSException {
    checkForWrite();
    try {
      mDataOut.writeInt(pValue);
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
   } // end of writeInt()

  /**
   * Writes a <CODE>long</CODE> to the bytes message stream as eight bytes,
   * high byte first.
   *
   * @param pValue the <CODE>long</CODE> value to be written
   *
   * @exception JMSException if an error occurs
   */

   public void writeLong(long pValue) throws JMSException {
    checkForWrite();
    try {
      mDataOut.writeLong(pValue);
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
   } // end of writeLong()

  /**
   * Converts the <CODE>float</CODE> argument to an <CODE>int</CODE> using the
   * <CODE>floatToIntBits</CODE> method in class <CODE>Float</CODE>,
   * and then writes that <CODE>int</CODE> value to the bytes message stream as a
   * 4-byte quantity, high byte first.
   *
   * @param pValue the <CODE>float</CODE> value to be written
   *
   * @exception JMSException if an error occurs 
   */

   public void writeFloat(float pValue) throws JMSException {
    checkForWrite();
    try {
      mDataOut.writeFloat(pValue);
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
   } // end of writeFloat()

  /**
   * Converts the <CODE>double</CODE> argument to a <CODE>long</CODE> using the
   * <CODE>doubleToLongBits</CODE> method in class <CODE>Double</CODE>,
   * and then writes that <CODE>long</CODE> value to the bytes message stream as an
   * 8-byte quantity, high byte first.
   *
   * @param pValue the <CODE>double</CODE> value to be written
   *
   * @exception JMSException if an error occurs 
   */

   public void writeDouble(double pValue) throws JMSException {
    checkForWrite();
    try {
      mDataOut.writeDouble(pValue);
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
   } // end of writeDouble()

  /**
   * Writes a string to the bytes message stream using UTF-8 encoding in a
   * machine-independent manner.
   *
   * @param pValue the <CODE>String</CODE> value to be written
   *
   * @exception JMSException if an error occurs
   */

   public void writeUTF(String pValue) throws JMSException {
    checkForWrite();
    try {
      // DataOutputStream writes a 2-byte length prefix and then modified UTF-8, so readUTF must be
      // used to read the value back.
      mDataOut.writeUTF(pValue);
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
   } // end of writeUTF()

  /**
   * Writes a byte array to the bytes message stream.
   *
   * @param pValue the byte array to be written
   *
   * @exception JMSException if an error occurs 
   */

   public void writeBytes(byte[] pValue) throws JMSException {
    checkForWrite();
    try {
      mDataOut.write(pValue);
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
  } // end of writeBytes()

  /**
   * Writes a portion of a byte array to the bytes message stream.
   *
   * @param pValue the byte array value to be written
   *
   * @param pOffset the initial offset within the byte array
   *
   * @param pLength the number of bytes to use
   *
   * @exception JMSException if an error occurs
   */

   public void writeBytes(byte[] pValue, int pOffset, int pLength) throws JMSException {
    checkForWrite();
    try {
      mDataOut.write(pValue, pOffset, pLength);
    }
    catch (IOException exc) {
      throw new JMSException(exc.toString());
    }
   } // end of writeBytes()

  /**
   * Writes an object to the bytes message stream.
   *
   * <P>This method works only for the objectified primitive 
   * object types (<CODE>Integer</CODE>, <CODE>Double</CODE>,
   * <CODE>Long</CODE>&nbsp;&#8230;), <CODE>String</CODE> objects, and byte arrays.
   *
   * @param pValue the object in the Java programming language ("Java object") to be written;
   * it must not be null 
   *
   * @exception JMSException if an error occurs 
   */

   public void writeObject(Object pValue) throws JMSException {
     // The writable check comes before the type dispatch, so a read-only body fails with
     // MessageNotWriteableException even when the value type is unsupported.
     checkForWrite();
     if (pValue instanceof Boolean)
       writeBoolean(((Boolean)pValue).booleanValue());
     else if (pValue instanceof Byte)
       writeByte(((Byte)pValue).byteValue());
     else if (pValue instanceof Short)
       writeShort(((Short)pValue).shortValue());
     else if (pValue instanceof Character)
       writeChar(((Character)pValue).charValue());
     else if (pValue instanceof Integer)
       writeInt(((Integer)pValue).intValue());
     else if (pValue instanceof Long)
       writeLong(((Long)pValue).longValue());
     else if (pValue instanceof Float)
       writeFloat(((Float)pValue).floatValue());
     else if (pValue instanceof Double)
       writeDouble(((Double)pValue).doubleValue());
     else if (pValue instanceof String)
       writeUTF((String)pValue);
     else if (pValue instanceof byte[])
       writeBytes((byte[])pValue);
     else {
       // A null value is reported with the type name "null", so it produces a
       // MessageFormatException rather than a NullPointerException.
       String type = (pValue == null) ? "null" : pValue.getClass().getName();
       throw new MessageFormatException(MessageFormat.format(Constants.INVALID_BYTES_MESSAGE_TYPE, type));
     }
   } // end of writeObject()

  /**
   * Puts the message body in read-only mode and repositions the stream
   * to the beginning. 
   *
   * @exception JMSException if an error occurs 
   */

  public void reset() throws JMSException {
    // Moves the written bytes into a fresh input stream. If nothing was ever written, mBytesOut
    // is null and the body is empty. The written bytes are kept (clearBody() drops them), so a
    // later reset reads the same body again from its start.
    byte[] bytes = (mBytesOut == null) ? new byte[0] : mBytesOut.toByteArray();
    mBytesIn = new ByteArrayInputStream(bytes);
    mDataIn = new DataInputStream(mBytesIn);
    setBodyReadOnly(true);
  } // end of reset()

  /**
   * Clears out the body of the message. This does not clear the message header
   * values or property entries.
   *
   * <P>The message body is put into write-only mode.
   */

  public void clearBody() throws JMSException {
    mBytesIn = null;
    mDataIn = null;
    mBytesOut = null;
    mDataOut = null;
    setBodyReadOnly(false);
  } // end of clearBody()

  /**
   * Returns a string representation of this message.
   */

  public String toString() {
    // Only the type name is printed, never the body, so logging a message does not read from or
    // move its streams.
    StringBuffer buf = new StringBuffer();
    buf.append("BytesMessage(");
    buf.append(")");
    return buf.toString();
  } // end of toString()

  /**
   * Gets the number of bytes of the message body
   * when the message is in read-only mode. The
   * value returned can be used to allocate a 
   * byte array; <CODE>readBytes(byte[] value)</CODE>
   * can then be used to read the contents of the
   * body into the array. If the message is in
   * write-only mode, a <CODE>MessageNotReadableException</CODE>
   * is thrown.
   *
   * @exception JMSException if an error occurs
   */

  public long getBodyLength() throws JMSException {
    checkForRead();
    // Counts the bytes from the current read position to the end, then steps back.
    // ByteArrayInputStream ignores the mark limit, so mark(0) still allows the reset. For example,
    // a 10-byte body with 4 bytes already read reports 6.
    ByteArrayInputStream message = mBytesIn;
    // DataInputStream does no buffering of its own, so restoring the underlying stream also
    // restores the position seen by mDataIn.
    message.mark(0);
    long length = 0;
    for (;;) {
      int bytes = message.read();
      if (bytes == -1)
        break;
      length++;
    }
    // Restore the read position so the body can still be read
    message.reset();
    return length;
  } // end of getBodyLength()

} // end of class
