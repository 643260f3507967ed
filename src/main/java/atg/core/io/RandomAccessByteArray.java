package atg.core.io;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A byte array that can be written with DataOutput and read with
 * DataInput calls. Reads and writes share one position, which starts at
 * 0. Writing past the end of the array, or reading past it, throws an
 * EOFException.
 */
public class RandomAccessByteArray implements DataInput, DataOutput
{
  public static String CLASS_VERSION = "$Id$";

  /** The bytes */
  byte[] mBytes;
  /** The current position */
  int mPos;

  /** The DataInput and DataOutput encodings, over the array */
  DataInputStream mIn;
  DataOutputStream mOut;

  public RandomAccessByteArray(byte[] pBytes)
  {
    mBytes = pBytes;
    // Reads and writes move the same mPos, so a read moves the next write forward too.
    mIn = new DataInputStream(new InputStream() {
        public int read() {
          // & 0xff returns 0..255, so a stored byte of -1 is not mistaken for end of stream.
          return mPos < mBytes.length ? (mBytes[mPos++] & 0xff) : -1;
        }
        public int read(byte[] pBuf, int pOff, int pLen) {
          // A zero-length read returns 0 even at the end, as InputStream requires.
          if (pLen == 0)
            return 0;
          int n = Math.min(pLen, mBytes.length - mPos);
          // At the end -1 is returned, so readFully and the typed reads throw EOFException.
          if (n <= 0)
            return -1;
          System.arraycopy(mBytes, mPos, pBuf, pOff, n);
          mPos += n;
          return n;
        }
      });
    // DataOutputStream does not buffer, so each write reaches the array at once and no flush is
    // needed.
    mOut = new DataOutputStream(new OutputStream() {
        public void write(int pByte) throws IOException {
          // The array never grows; writing at its end throws.
          if (mPos >= mBytes.length)
            throw new EOFException();
          mBytes[mPos++] = (byte) pByte;
        }
        public void write(byte[] pBuf, int pOff, int pLen) throws IOException {
          // The whole block is checked before copying, so a rejected block write leaves the array
          // and mPos unchanged.
          if (mPos + pLen > mBytes.length)
            throw new EOFException();
          System.arraycopy(pBuf, pOff, mBytes, mPos, pLen);
          mPos += pLen;
        }
      });
  }

  // DataInput
  public void readFully(byte[] b) throws IOException { mIn.readFully(b); }
  public void readFully(byte[] b, int off, int len) throws IOException { mIn.readFully(b, off, len); }
  /**
   * Skipping reads through the array, so it stops at the end and may return less than n.
   */
  public int skipBytes(int n) throws IOException { return mIn.skipBytes(n); }
  public boolean readBoolean() throws IOException { return mIn.readBoolean(); }
  public byte readByte() throws IOException { return mIn.readByte(); }
  public int readUnsignedByte() throws IOException { return mIn.readUnsignedByte(); }
  public short readShort() throws IOException { return mIn.readShort(); }
  public int readUnsignedShort() throws IOException { return mIn.readUnsignedShort(); }
  public char readChar() throws IOException { return mIn.readChar(); }
  public int readInt() throws IOException { return mIn.readInt(); }
  public long readLong() throws IOException { return mIn.readLong(); }
  public float readFloat() throws IOException { return mIn.readFloat(); }
  public double readDouble() throws IOException { return mIn.readDouble(); }
  @SuppressWarnings("deprecation")
  public String readLine() throws IOException { return mIn.readLine(); }
  /**
   * readUTF and writeUTF use a 2-byte length prefix followed by modified UTF-8.
   */
  public String readUTF() throws IOException { return mIn.readUTF(); }

  // DataOutput
  public void write(int b) throws IOException { mOut.write(b); }
  public void write(byte[] b) throws IOException { mOut.write(b); }
  public void write(byte[] b, int off, int len) throws IOException { mOut.write(b, off, len); }
  public void writeBoolean(boolean v) throws IOException { mOut.writeBoolean(v); }
  public void writeByte(int v) throws IOException { mOut.writeByte(v); }
  public void writeShort(int v) throws IOException { mOut.writeShort(v); }
  public void writeChar(int v) throws IOException { mOut.writeChar(v); }
  public void writeInt(int v) throws IOException { mOut.writeInt(v); }
  public void writeLong(long v) throws IOException { mOut.writeLong(v); }
  public void writeFloat(float v) throws IOException { mOut.writeFloat(v); }
  public void writeDouble(double v) throws IOException { mOut.writeDouble(v); }
  public void writeBytes(String s) throws IOException { mOut.writeBytes(s); }
  public void writeChars(String s) throws IOException { mOut.writeChars(s); }
  public void writeUTF(String s) throws IOException { mOut.writeUTF(s); }
}
