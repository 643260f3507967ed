package atg.servlet.jsp;

import atg.nucleus.logging.ApplicationLogging;
import atg.service.filecache.CharFileData;
import atg.service.filecache.CharFileDataSink;
import atg.servlet.CharacterEncodable;
import atg.servlet.ResponseOutputRedirector;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.jsp.JspWriter;

/**
 * <P>
 * CharBufferedBodyContent presents a JSP body content that is represented by a
 * buffer of bytes or chars.  The mechanism for buffering is specifically
 * using the {@link atg.service.filecache.CharFileData} members. The actual writes of
 * data into the content occur via the <a
 * href="CharContentBuffer.html">CharContentBuffer</a> and BookmarkIndex
 * mechanisms.
 */
public class CharBufferedBodyContent extends BufferedBodyContent
  implements CharFileDataSink
{
  //-------------------------------------
  // constants
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/jsp/CharBufferedBodyContent.java#2 $$Change: 878943 $";


  //-------------------------------------
  // member variables
  public static ContentBufferPool sCharContentBufferPool = 
      new ContentBufferPool(CharContentBuffer.class);
  
  
  /** The writer to which ultimate output will be directed. */
  PrintWriter mWriter;

  static final char[] NEWLINE_CHAR_ARRAY = { '\r', '\n' };
  char[] mReaderCharArray;

  ByteArrayToWriterSource mByteArrayToWriterSource;
  

  /** Empty constructor.  Must remember to call {@link #init}.
   **/
  public CharBufferedBodyContent()
  {
  }
  
  /**
   * Constructor with a parent writer specified.
   **/
  public CharBufferedBodyContent(ResponseOutputRedirector pRedirector,
                                 JspWriter pParent,
                                 CharacterEncodable pCharEncoding,
                                 ByteArrayToWriterSource pBATWSource,
                                 ApplicationLogging pLogger)
  {
    init(pRedirector,pParent,pCharEncoding,pBATWSource,pLogger);
  }

  public void init(ResponseOutputRedirector pRedirector,
                                 JspWriter pParent,
                                 CharacterEncodable pCharEncoding,
                                 ByteArrayToWriterSource pBATWSource,
                                 ApplicationLogging pLogger)
  {
    super.init(pRedirector,pParent,pCharEncoding,pLogger);

    mByteArrayToWriterSource = pBATWSource;
  }


  /**
   * Creates a buffer according to the specified
   * size.
   */
  public CharBufferedBodyContent(ResponseOutputRedirector pRedirector,
                                 PrintWriter pWriter,
                                 int         pBufferSize, 
                                 boolean     pAutoFlush,
                                 CharacterEncodable pCharEncoding,
                                 ByteArrayToWriterSource pBATWSource,
                                 ApplicationLogging pLogger)  
  {
    init(pRedirector, pWriter, pBufferSize, pAutoFlush,
        pCharEncoding, pBATWSource, pLogger);
  }

  public void init(ResponseOutputRedirector pRedirector,
                                 PrintWriter pWriter,
                                 int         pBufferSize, 
                                 boolean     pAutoFlush,
                                 CharacterEncodable pCharEncoding,
                                 ByteArrayToWriterSource pBATWSource,
                                 ApplicationLogging pLogger)  
  {
    super.init(pRedirector, pBufferSize, pAutoFlush,
                                    pCharEncoding, pLogger);
    mWriter = pWriter;
    mByteArrayToWriterSource = pBATWSource;
  }
  

  /**
   * For CharBufferedBodyContent instances, content can only be shared
   * if the parent buffer is also a CharBufferedBodyContent.
   **/
  protected boolean canShareBuffer(JspWriter pParentWriter)
  {
    // The check needs the exact class, so subclasses do not share a buffer.
    return (pParentWriter.getClass() == CharBufferedBodyContent.class);
  }

  
  /**
   * The only time there is no underlying output is if the CharBufferedBodyContent
   * was instantiated with no writer.
   **/
  public boolean hasUnderlyingOutput()
  {return (null != mWriter);}

  /**
   * Set an underlying print writer to write content into.
   **/
  public void setPrintWriter(PrintWriter pWriter)
  {mWriter = pWriter;}


  /**
   * Write all the data presented by this JspWriter to the underlying
   * PrintWriter Note that this should only be called by other
   * JspWriters, if the underlying writer is null.
   **/
  public void flushToUnderlyingOutput() throws IOException
  {
    // With no content buffer there is nothing to flush.
    if(null != mContentBuffer)
    {
      // Keeps the buffer from before removal: removeBookmarkedContent may swap in a new buffer,
      // and then this owner's bookmark index may no longer be valid there.
      ContentBuffer cbPrev = mContentBuffer;
      mContentBuffer.writeBookmarkedToWriter(mWriter, mBookmarkIndex);
      // Remove used content part from buffer after it has been written out.
      // False indicates that this bookmark should be pushed, after content
      // between bookmarks is copied to a freshly allocated buffer.
      mContentBuffer.removeBookmarkedContent(mBookmarkIndex, false);
      // The bookmark is pushed again only when the buffer changed and the old index falls before
      // the new buffer's first valid bookmark.
      if((cbPrev != mContentBuffer) &&
         (mBookmarkIndex < mContentBuffer.getFirstValidBookmarkIndex()))
      {
        mBookmarkIndex = mContentBuffer.pushBookmark(this);
      }
    }
  }
  
  
  /**
   * Creates a new default content buffer of the appropriate type.
   **/
  protected ContentBuffer createContentBuffer(ContentBufferOwner pOwner,
                                              ApplicationLogging pLogger)
  {
    try
      {
        // Buffers come from the shared static pool and must be returned through
        // checkInContentBuffer. Pool instantiation failures are rethrown unchecked.
        ContentBuffer cbuffer = sCharContentBufferPool.checkOut();
        cbuffer.init(this, pLogger);
        return cbuffer;
      }
    catch(InstantiationException ie)
      {throw new RuntimeException("Could not instantiate: " + ie);}
    catch(IllegalAccessException iae)
      {throw new RuntimeException("Could not access: " + iae);}
    
  }

  protected void checkInContentBuffer(ContentBuffer pContentBuffer)
  {sCharContentBufferPool.checkIn(pContentBuffer);}
  
  
  /**
   * Write the chars given in char data.
   **/
  public void writeChars(int pStart, int pLength,
                         CharFileData pSourceData)
    throws IOException
  {
    // A buffer size of zero means unbuffered: the data goes straight to mWriter, which must then
    // be non-null.
    if(0 == bufferSize)
      pSourceData.writeChars(pStart, pLength, mWriter);
    else
      ((CharContentBuffer) mContentBuffer).
        writeCharsToBookmark(mBookmarkIndex, pSourceData, pStart, pLength);
  }

  public void newLine() throws IOException
  {
    if(0 == bufferSize)
      mWriter.println();
    else
      mContentBuffer.writeCharsToBookmark(mBookmarkIndex, NEWLINE_CHAR_ARRAY, 0, 2);
  }


  //-------------------------------------
  // Write methods
  //
  // With a zero buffer size these write directly to the underlying
  // writer, otherwise into the buffer.
  //-------------------------------------

  public void print(String pVal)
    throws IOException
  {
    checkOpen();
    // A null string prints as "null", as PrintWriter does.
    if (pVal == null) {
	    pVal = "null";
    }

    if (0 == bufferSize) {
	    mWriter.print(pVal);
    } else {
      mContentBuffer.
        writeStringToBookmark(mBookmarkIndex, pVal, 0, pVal.length());
    }
  }

  public void print(boolean pVal)
    throws IOException
  {
    if (0 == bufferSize) {
      checkOpen();
      mWriter.print(pVal);
    } else {
      // In buffered mode the value is converted to a string and passed to print(String), which
      // also runs the open check.
      print(String.valueOf(pVal)); 
    }
  }
  
  public void print(char pVal)
    throws IOException
  {
    if (0 == bufferSize) {
      mWriter.print(pVal);
    } else {
      print(String.valueOf(pVal)); 
    }
  }

  public void write(char pVal[], int pStart, int pLength)
    throws IOException  
  {
    checkOpen();
    if (0 == bufferSize) {
      mWriter.write(pVal, pStart, pLength);
    } else {
      mContentBuffer.
        writeCharsToBookmark(mBookmarkIndex, pVal, pStart, pLength);
    }
  }

  public void print(char pVal[])
    throws IOException  
  { write(pVal, 0, pVal.length); }

  public void print(double pVal)
    throws IOException
  {
    if (0 == bufferSize) {
      mWriter.print(pVal);
    } else {
      print(String.valueOf(pVal)); 
    }
  }
	
  public void print(float pVal)
    throws IOException
  {
    if (0 == bufferSize) {
      mWriter.print(pVal);
    } else {
      print(String.valueOf(pVal)); 
    }
  }

  public void print(int pVal)
    throws IOException
  {
    if (0 == bufferSize) {
      mWriter.print(pVal);
    } else {
      print(String.valueOf(pVal)); 
    }
  }

  public void print(Object pVal)
    throws IOException
  {
    if (0 == bufferSize) {
      mWriter.print(pVal);
    } else {
      print(String.valueOf(pVal)); 
    }
  }

  public void print(long pVal)
    throws IOException
  {
    if (0 == bufferSize) {
      mWriter.print(pVal);
    } else {
      print(String.valueOf(pVal)); 
    }
  }


  public void println(String pVal)
    throws IOException
  {
    checkOpen();
    if (pVal == null) {
	    pVal = "null";
    }

    if (0 == bufferSize) {
	    mWriter.print(pVal);
	    // Unlike the other println overloads, this one ends with CR LF even when unbuffered.
	    mWriter.write(NEWLINE_CHAR_ARRAY);
    } else {
      mContentBuffer.
        writeStringToBookmark(mBookmarkIndex, pVal, 0, pVal.length());
      newLine();
    }
  }

  public void println(char pVal[])
    throws IOException
  {
    // Unbuffered, the println overloads use PrintWriter.println, so the line ends with the platform
    // separator instead of CR LF.
    if (0 == bufferSize) {
	    
	    mWriter.println(pVal);
	    
    } else {

	    print(pVal);
      newLine();

    }
  }

  public void println(double pVal)
    throws IOException
  {
    if (0 == bufferSize) {
	    
	    mWriter.println(pVal);
	    
    } else {

	    print(pVal);
      newLine();

    }
  }

  public void println(float pVal)
    throws IOException
  {
    if (0 == bufferSize) {
	    
	    mWriter.println(pVal);
	    
    } else {

	    print(pVal);
      newLine();

    }
  }

  public void println(int pVal)
    throws IOException
  {

    if (0 == bufferSize) {
	    
	    mWriter.println(pVal);
	    
    } else {

	    print(pVal);
      newLine();

    }
  }

  public void println(long pVal)
    throws IOException
  {
    if (0 == bufferSize) {
	    
	    mWriter.println(pVal);
	    
    } else {

	    print(pVal);
      newLine();

    }
  }

  public void println(Object pVal)
    throws IOException
  {
    if (0 == bufferSize) {
	    
	    mWriter.println(pVal);
	    
    } else {

	    print(pVal);
      newLine();

    }
  }

  public void println(boolean pVal)
    throws IOException
  {
    if (0 == bufferSize) {
	    mWriter.println(pVal);
    } else {
	    print(pVal);
      newLine();
    }
  }

  public void println(char pVal)
    throws IOException
  {
    if (0 == bufferSize) {
	    
	    mWriter.println(pVal);
	    
    } else {

	    print(pVal);
      newLine();

    }
  }

  public void println()
    throws IOException
  {
    if (0 == bufferSize) {
      mWriter.write(NEWLINE_CHAR_ARRAY);
    } else {
      newLine();
    }
    
  }
	
  //-------------------------------------
  // methods

  /**
   * Closes the underlying writer if it is present.
   **/
  protected void closeUnderlyingOutput()
  {
    if(mWriter != null)
    {
      // The writer is cleared after closing so hasUnderlyingOutput and isClosed see it as gone.
      mWriter.close();
      mWriter = null;
    }
  }

  /**
   * Writes bytes either as-is or through the byte-to-char source: bytes before the first high-bit
   * byte go straight out, and everything from that byte on goes to mByteArrayToWriterSource for
   * decoding.
   */
  public void writeBytes(byte pByteArray[], int pStart, int pLength)
    throws IOException
  {
    checkOpen();
    String strEncoding = getCurrentCharEncoding();
    // With no current encoding every byte counts as safe and is written raw.
    boolean bSafe = (null == strEncoding);
    int offsetUnsafe = -1;
    if(!bSafe)
    {
      // Once the byte-to-char source has written anything, all later bytes go through it as well,
      // so decoded and raw output keep their order.
      if(mByteArrayToWriterSource.hasWrittenBytesToWriter())
      {
        // Past first bytes written, in all likelihood this stream has "unsafe"
        // charaters and should be directed to the byte to char stream
        offsetUnsafe = 0;
      }
      else
      {
        // See if the byte array specified is 7-bit safe, in which case it can
        // be shoved into the buffer as is
        offsetUnsafe = offsetSevenBitUnSafe(strEncoding,pByteArray,
                                            pStart,pLength);
      }
      if(offsetUnsafe == -1)
        bSafe = true;
    }

    // Write all safe bytes right away
    if(offsetUnsafe == -1 || offsetUnsafe > 0) {
      int len = pLength;
      if(offsetUnsafe > 0)
        len = offsetUnsafe;
      if(0 == bufferSize) {
        // No buffer size
        int max = pStart + len;
        for (int i = pStart; i < max; i++) {
          // Masking with 0xff maps a signed byte to 0..255, so the writer gets the char with the
          // same low eight bits instead of a negative value.
          mWriter.write((pByteArray[i] & 0xff) );
        }
      } else {
        mContentBuffer.
          writeBytesToBookmark(mBookmarkIndex, pByteArray, pStart, len);
      }
    }

    // Only the unsafe tail goes to the converter. With offset 3 and length 10, for example, bytes
    // start+3 through start+9 are sent, seven in all.
    if(!bSafe && (offsetUnsafe != -1))
    {
      // The byte array needs to be interpreted as real character data,
      // send it to the byte->char stream
      pStart += offsetUnsafe;
      pLength -= offsetUnsafe;
      // A zero-length tail is not forwarded.
      if(pLength > 0)
        mByteArrayToWriterSource.writeBytesToWriter
          (this, pByteArray, pStart, pLength);
    }
  }


  /**
   * Return the offset within the buffer at which we hit the first 7 bit unsafe
   * value..
   *
   * @param pEncoding the encoding to use (e.g. ISO-8859-1)
   * @return the offset of the first 7-bit unsafe byte, or -1 if the bytes
   * given are all 7-bit safe for the given encoding.
   **/
  public int offsetSevenBitUnSafe
    (String pEncoding, byte pByteArray[], int pStart, int pLength)
  {
    // Note that for our purposes we only hit unsafe as soon as we
    // encounter a byte with the high-bit set.
    if(null == pEncoding ||
       "ISO-8859-1".equalsIgnoreCase(pEncoding)) // safe encoding
      return -1;

    // The returned offset is relative to pStart, not an index into the array, and a byte below
    // zero has its high bit set.
    for(int i = 0; i < pLength; i++)
    {
      if(pByteArray[pStart + i] < 0)
        return i;
    }

    return -1;
  }

  
  /**
   * All characters handled internally.
   **/
  public void writeChars(char[] pCharArray, int pStart, int pLength)
    throws IOException
  {write(pCharArray, pStart, pLength);}
  
  public void close()
    throws IOException
  {
    super.close();

    mWriter = null;

    // Closing still finishes first; an incomplete malformed-input error saved by the converter is
    // thrown afterwards.
    if(mByteArrayToWriterSource.getIncompleteMalformedException() != null)
      throw mByteArrayToWriterSource.getIncompleteMalformedException();
  }

  public boolean isClosed()
  {
    if(super.isClosed() && 
       mWriter == null)
      return true;
    else
      return false;
  }

  
  //-------------------------------------
  // Methods from Object
  //-------------------------------------
  void appendMemberVars(StringBuffer strbuf)
  {
    super.appendMemberVars(strbuf);
    strbuf.append(", ");
    strbuf.append("mWriter=").append(mWriter).append(", ");
  }

  static class ReusableByteArrayInputStream extends ByteArrayInputStream
  {
    ReusableByteArrayInputStream(byte[] buf, int offset, int length)
    {
      super(buf,offset,length);
    }

    /**
     * Resets the stream to a new array so it can be reused without allocating. count is capped at
     * the array length, so an overlong length cannot read past the end.
     */
    public void reinit(byte[] pBuffer, int pOffset, int pLength)
    {
      buf = pBuffer;
      pos = pOffset;
      count = Math.min(pOffset + pLength,pBuffer.length);
      mark = pOffset;
    }
  }
}
