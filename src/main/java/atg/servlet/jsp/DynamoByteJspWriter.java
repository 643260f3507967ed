package atg.servlet.jsp;

import atg.service.filecache.ByteFileData;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.jsp.JspWriter;

/**
 * This extends the JspWriter class for writing Dynamo byte data.  It simulates
 * JspWriter's use of a buffer for character data, but also is able
 * to directly receive ByteFileData and byte array information.
 * It overrides the print and println methods to write directly into
 * its byte buffer.
 */
public class DynamoByteJspWriter extends JspWriter {

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/jsp/DynamoByteJspWriter.java#2 $$Change: 878943 $";




  //-------------------------------------
  // Members
	byte[] mBuffer;
	/**
	 * Number of bytes currently held in mBuffer; always between 0 and bufferSize.
	 */
	int mSize;
	/**
	 * Counts flushes; once non-zero, clear() refuses to discard the buffer.
	 */
	int mFlushCount;
	
	ServletOutputStream mOut;

	static public final int DEFAULT_BUFFER_SIZE = 3;

    //-------------------------------------
  public DynamoByteJspWriter(ServletOutputStream pOutputStream, int pBufferSize, boolean pAutoFlush)
  {
    // A size of -1 selects DEFAULT_BUFFER_SIZE; the superclass records the same size in
    // bufferSize.
    super( ((pBufferSize == -1) ? DEFAULT_BUFFER_SIZE : pBufferSize), pAutoFlush);
	mOut = pOutputStream;
	if (pBufferSize == -1)
	  pBufferSize = DEFAULT_BUFFER_SIZE;
	// With size zero mBuffer stays null, so every write path checks bufferSize first and writes to
	// mOut.
	if (pBufferSize != 0) // a zero buffer size writes straight through to mOut
	  mBuffer = new byte[pBufferSize];
  }

  //-------------------------------------
  private void doAutoflush() throws IOException {
    // mOut is set to null by close(), so any later flush attempt fails here.
    if (null == mOut)
      throw new IOException("Writer was previously closed.");
    if (0 == mSize)
      return; // nothing buffered
    // The buffer is full but auto-flush is off, so overflowing is an error rather than a silent
    // flush.
    if (!autoFlush)
      throw new IOException("Buffer size exceeded.");
    flush();
  }
  
  //-------------------------------------
  /**
   * Writes a range of the given file data, flushing as the buffer fills.
   */
  public void writeBytes(int pStart, int pLength, ByteFileData pData) throws IOException {
    
    // Unbuffered writers send the range straight to the output stream.
    if (bufferSize == 0) {
        pData.writeBytes(pStart, pLength, mOut);
    }
    else {
        int remains = getRemaining();
        // Strictly less than, so a write that exactly fills the buffer takes the flush path.
        if (pLength < remains) {

            // We can do everything into the existing buffer.
            pData.getBytes(pStart, pLength, mBuffer, mSize);
            mSize += pLength;
        }
        else {

            // Fill up what's left in our buffer and flush.
            pData.getBytes(pStart, remains, mBuffer, mSize);
            mSize += remains;
            
            // Example: bufferSize 8, mSize 5, pLength 20: 3 bytes fill the buffer and flush, one
            // full 8-byte chunk is flushed in the loop, and the last 9 bytes leave 8 flushed
            // plus... the loop runs while more than bufferSize remains, so 9 bytes give one more
            // flush and 1 byte is kept.
            doAutoflush();
            pStart += remains;
            pLength -= remains;
            
            // Get any more complete buffers you can immediately
            for (; pLength > bufferSize; pLength -= bufferSize) {
                pData.getBytes(pStart, bufferSize, mBuffer, mSize);
                mSize += bufferSize;
                doAutoflush();
                pStart += bufferSize;
            }
            
            // Store anything remaining for next time.
            if (pLength > 0) {
                pData.getBytes(pStart, pLength, mBuffer, mSize);
                mSize += pLength;
            }
        }
    }
  }
  
    //-------------------------------------
  /**
   * Writes a range of the given string, flushing as the buffer fills.
   */
  public void writeString(String pString, int pOffset, int pLength) throws IOException {
    
    if (bufferSize == 0) {

        // Whole strings are printed directly to avoid building a substring.
        if (pOffset == 0 && pLength == pString.length()) {
            // No copying needed
            mOut.print(pString);
        }
        else {
            mOut.print(pString.substring(pOffset, pOffset + pLength));
        }
    }
    else {
        int remains = getRemaining();
        // Same chunking as writeBytes, with string offsets in place of byte offsets.
        if (pLength < remains) {

            // We can do everything into the existing buffer.
            pString.getBytes(pOffset, (pOffset + pLength), mBuffer, mSize);
            mSize += pLength;
        }
        else {

            // Fill up what's left in our buffer and flush.
            pString.getBytes(pOffset, (pOffset + remains), mBuffer, mSize);
            mSize += remains;
            
            doAutoflush();
            pOffset += remains;
            pLength -= remains;
            
            // Get any more complete buffers you can immediately
            for (; pLength > bufferSize; pLength -= bufferSize) {
                pString.getBytes(pOffset, (pOffset + bufferSize), mBuffer, mSize);
                mSize += bufferSize;
                doAutoflush();
                pOffset += bufferSize;
            }
            
            // Store anything remaining for next time.
            if (pLength > 0) {
                pString.getBytes(pOffset, (pOffset + pLength), mBuffer, mSize);
                mSize += pLength;
            }
        }
    }
  }

  //-------------------------------------
  public void write(char[] pVal, int pOffset, int pLength) throws IOException {
    
    if (bufferSize == 0) {
        int idxMax = pOffset + pLength;
        for (int i = pOffset; i < idxMax; i++)
            mOut.write(pVal[i]); // Inefficient: writes one character at a time.
    }
    else {
        int len = pLength;
        for (int i = 0; i < len; i++) {
            // Flushes before storing when full, so a write that ends exactly at capacity stays
            // buffered.
            if (mSize == bufferSize)
                doAutoflush();
            char chCur = pVal[pOffset + i];
            // Any char above 0xFF cannot be stored as one byte and aborts the write.
            if (0 != (chCur & 0xFF00)) // only single-byte characters fit in the byte buffer
                throw new RuntimeException("Unhandle character value for byte array: " + (int) chCur);
            mBuffer[mSize++] = (byte) chCur;
        }
    }
  }
  //-------------------------------------
  public void println(char pVal) throws IOException {
    if (bufferSize == 0) {
        mOut.write(pVal);
        mOut.write(NEWLINE_BYTE_ARRAY);
    }
    else if (0 != (pVal & 0xFF)) // characters with a non-zero low byte go through the String path
        println(String.valueOf(pVal));
    else {
        if (mSize == bufferSize)
            doAutoflush();
        mBuffer[mSize++] = (byte) pVal;
        writeBytes(NEWLINE_BYTE_ARRAY, 0, 2);
    }
  }
  //-------------------------------------
  public void clear() throws IOException {
    // Once data has reached the client it cannot be taken back, so clearing is refused.
    if (mFlushCount != 0)
      throw new IOException("Buffer previously flushed."); // don't check for null; if flush is 0, no one has closed us.
    mSize = 0;
  }
  //-------------------------------------
  public void clearBuffer() throws IOException {
    // Discards buffered bytes without the flushed check that clear() makes.
    mSize = 0;
  }
  //-------------------------------------
  public void close() throws IOException {
    // Closing twice is harmless: the second call sees a null stream and does nothing.
    if (null != mOut) {
      flush();
      mOut.close();
      mOut = null;
    }
  }
  //-------------------------------------
  public void flush() throws IOException {
    if (null == mOut)
      throw new IOException("Writer was previously closed.");
    mFlushCount ++;
    // Writes the whole buffered range and then resets the count so the buffer is reused.
    if (null != mBuffer)
      mOut.write(mBuffer, 0, mSize);
    mOut.flush();
    mSize = 0;
  }
  //-------------------------------------
  public int getRemaining() {
    return bufferSize - mSize;
  }
  //-------------------------------------
  final static byte[] NEWLINE_BYTE_ARRAY = new byte[2] ; // CR LF
  static {
      // Line ends are always CR LF, two bytes, whatever the platform separator is.
      NEWLINE_BYTE_ARRAY[0] = (byte) '\r';
      NEWLINE_BYTE_ARRAY[1] = (byte) '\n';
  }
  public void newLine() throws IOException {
    
    writeBytes(NEWLINE_BYTE_ARRAY, 0, 2);
  }
  //-------------------------------------
  public void writeBytes(byte[] pBytes, int pStart, int pLength) throws IOException {
    
    if (bufferSize == 0) {

        mOut.write(pBytes, pStart, pLength);
    }
    else {
        int remains = getRemaining();
        // Same chunking as the ByteFileData overload, copying from an array instead.
        if (pLength < remains) {

            // We can do everything into the existing buffer.
            System.arraycopy(pBytes, pStart, mBuffer, mSize, pLength);
            mSize += pLength;
        }
        else {

            // Fill up what's left in our buffer and flush.
            System.arraycopy(pBytes, pStart, mBuffer, mSize, remains);
            mSize += remains;
            
            doAutoflush();
            pStart += remains;
            pLength -= remains;
            
            // Get any more complete buffers you can immediately
            for (; pLength > bufferSize; pLength -= bufferSize) {
                System.arraycopy(pBytes, pStart, mBuffer, mSize, bufferSize);
                mSize += bufferSize;
                doAutoflush();
                pStart += bufferSize;
            }
            
            // Store anything remaining for next time.
            if (pLength > 0) {
                System.arraycopy(pBytes, pStart, mBuffer, mSize, pLength);
                mSize += pLength;
            }
        }
    }
  }
  //-------------------------------------
  public void print(boolean b) throws IOException {
     if (0 == bufferSize)
        mOut.print(b);
    else
        print(String.valueOf(b));
  }
  //-------------------------------------
  public void print(char c) throws IOException {
     if (0 == bufferSize)
        mOut.print(c);
    else
        print(String.valueOf(c));  
  }
  //-------------------------------------
  public void print(char[] pVal) throws IOException {
    // Char arrays go through write(), which rejects characters above 0xFF.
    write(pVal, 0, pVal.length);
  }
  //-------------------------------------
  public void print(double pVal) throws IOException {
     if (0 == bufferSize)
        mOut.print(pVal);
    else
        print(String.valueOf(pVal));
  }
  //-------------------------------------
  public void print(float pVal) throws IOException {
     if (0 == bufferSize)
        mOut.print(pVal);
    else
        print(String.valueOf(pVal));
  }
  //-------------------------------------
  public void print(int i) throws IOException {
     if (0 == bufferSize)
        mOut.print(i);
    else
        print(String.valueOf(i));
  }
  //-------------------------------------
  public void print(long l) throws IOException {
     if (0 == bufferSize)
        mOut.print(l);
    else
        print(String.valueOf(l));
  }
  //-------------------------------------
  public void print(Object obj) throws IOException {
    print(String.valueOf(obj));
  }
  //-------------------------------------
  public void print(String pString) throws IOException {
    writeString(pString, 0, pString.length());
  }
  //-------------------------------------
  public void println(String pVal) throws IOException {
     // Unbuffered output uses the stream's own println instead of the CR LF array.
     if (0 == bufferSize)
        mOut.println(pVal);
    else {
        writeString(pVal, 0, pVal.length());
        newLine();
    }
  }
  //-------------------------------------
  public void println() throws IOException {
     if (0 == bufferSize)
        mOut.println();
    else
        newLine();
  }
  //-------------------------------------
  public void println(boolean pVal) throws IOException {
     if (0 == bufferSize)
        mOut.println(pVal);
    else
        println(String.valueOf(pVal));
  }
  //-------------------------------------
  public void write(char[] pVal) throws IOException {
     write(pVal, 0, pVal.length);
  }
  //-------------------------------------
  public void println(char[] pVal) throws IOException {
        if (0 == bufferSize) {
            write(pVal, 0, pVal.length);
            // The characters go out one at a time through write() before the line end.
            mOut.println();
        }
    else {
        print(pVal);
        newLine();
    }
  }
  //-------------------------------------
  public void println(double pVal) throws IOException {
     if (0 == bufferSize)
        mOut.println(pVal);
    else
        println(String.valueOf(pVal));
  }
  //-------------------------------------
  public void println(float pVal) throws IOException {
     if (0 == bufferSize)
        mOut.println(pVal);
    else
        println(String.valueOf(pVal));
  }
  //-------------------------------------
  public void println(int pVal) throws IOException {
     if (0 == bufferSize)
        mOut.println(pVal);
    else
        println(String.valueOf(pVal));
  }
  //-------------------------------------
  public void println(long pVal) throws IOException {
     if (0 == bufferSize)
        mOut.println(pVal);
    else
        println(String.valueOf(pVal));
  }
  //-------------------------------------
  public void println(Object pVal) throws IOException {
    println(String.valueOf(pVal));
  }
  
}
