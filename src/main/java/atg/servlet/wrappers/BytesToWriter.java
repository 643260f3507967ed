package atg.servlet.wrappers;

import java.io.IOException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

/**
 * This class converts bytes to a character stream.  To optimize this task, it is
 * setup to work on different kinds of byte streams.  For example, when
 * there is a stream that is 8-bit ASCII, a character conversion is unnecessary.  
 *
 * It also deals with pushback for UTF8 sequences.  The writeUtf8Bytes method
 * is specific for UTF8 handling.
 * 
 */
@SuppressWarnings("unchecked")
public class BytesToWriter
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/wrappers/BytesToWriter.java#2 $$Change: 878943 $";

  /** Character set to use for reading bytes. */
  protected final Charset mCharset;

  /** 
   * if mCharset is not null, then decoder used to convert bytes/buffer into characters.
   * Caller is responsible for having previously decoded the pushback,
   * if any exists.
   */
  CharsetDecoder mCharsetDecoder;

  /** Buffer isn't <code>final</code> since it may resize itself to the necessary size. */
  CharBuffer mCharBuffer = CharBuffer.wrap(new char[LEN_CHAR_BUFF]);

  static final int LEN_CHAR_BUFF = 1024;

  static final Charset CHARSET_UTF8;

  private final boolean mSpecialCaseUTF8;

  public final boolean isSpecialCaseUTF8() { return mSpecialCaseUTF8; } 

  /**
   * Delegates with UTF-8 special handling on, so non-ASCII input goes to writeUtf8Bytes rather
   * than a CharsetDecoder.
   */
  public BytesToWriter(Charset pCharset) {
    this(pCharset, true);
  }

  public BytesToWriter(Charset pCharset, boolean pSpecialCaseUTF8) {
    // Any charset equal to UTF-8 is replaced by the shared CHARSET_UTF8 instance, because flush()
    // tests it with ==.
    if (CHARSET_UTF8.equals(pCharset))
      mCharset = CHARSET_UTF8;
    else 
      mCharset = pCharset;
    mSpecialCaseUTF8 = pSpecialCaseUTF8;
  }
  
  /**
   * When the stream has first bit unset, we can convert the bytes directly to chars.
   */
  public void write(Writer pWriter, byte[] pBuf, int pOffset, int pLength) throws IOException {

    final Charset charset = mCharset;
    // A null charset means every byte maps straight to the char of the same value, 0 to 255; 0xE9
    // becomes U+00E9.
    if (charset == null) {
      char [] cbuf = getCharArrayForLength(pLength);
      for (int i = 0; i < pLength; i++) {
        cbuf[i] = (char)(pBuf[i+pOffset] & 0xff);
      }
      pWriter.write(cbuf, 0, pLength);
      
    } else {
      CharsetDecoder decoder = mCharsetDecoder;
      // The ASCII fast path applies only while nothing is pending, since pushed-back bytes or
      // decoder state must be consumed first.
      if (mPushedBackCount == 0 && decoder == null) { 

        // Since we don't have any pushback, we can process the bytes directly into the 
        // character buffer as long as they are ascii.  Once we hit an
        // extended character we are done and need to move on to other processing.

        char [] cbuf = getCharArrayForLength(pLength);
        int idx = pOffset;
        for (int i = 0; i < pLength; i++) {
          byte bCur = pBuf[idx++];
          // A negative byte has its high bit set and is the first non-ASCII byte, so the rest of
          // the buffer from index i onward needs real decoding.
          if (bCur <0 ) {
            // We hit an extended character.  Write the bytes so far 
            // and then defer the processing to the UTF8 specific implementation,
            // or if that is not desired, to a general-purpose decoder.
            if (i > 0) 
              pWriter.write(cbuf, 0, i);
            if (mSpecialCaseUTF8) {
              writeUtf8Bytes(pWriter, pBuf, (i+pOffset), (pLength-i));
            } else {
              // The decoder is created lazily on the first non-ASCII byte and kept, so later calls
              // skip the fast path and stateful decoding carries over between calls.
              decoder = mCharset.newDecoder();
              mCharsetDecoder = decoder;
              // Recursion now finds a non-null decoder and takes the general branch for the
              // remaining bytes.
              write(pWriter, pBuf, (i+pOffset), (pLength-i));
            }
            return;
          } else {
            cbuf[i] = (char)(bCur & 0xff);
          }
        }
        pWriter.write(cbuf, 0, pLength);
        return;
      } else if (!mSpecialCaseUTF8) {

        // General purpose decoding
        CharBuffer charBuffer = getCharBuffer();
        char [] cbuff = charBuffer.array();
        ByteBuffer byteBuff;
        if (mPushedBackCount > 0) {
          byte [] joined = new byte[mPushedBackCount + pLength];
          System.arraycopy(mPushedBackBytes, 0, joined, 0, mPushedBackCount);
          System.arraycopy(pBuf, pOffset, joined, mPushedBackCount, pLength);
          mPushedBackCount = 0;
          byteBuff = ByteBuffer.wrap(joined);
        } else {
          byteBuff = ByteBuffer.wrap(pBuf, pOffset, pLength);
        }
        int iRemain=0;
        CoderResult cr;
        do {
          // endOfInput is false, so a partial multibyte sequence at the end stays in the input
          // buffer and is kept as pushback until the next write or flush.
          cr = decoder.decode(byteBuff, charBuffer, false);
          // The written char count is position minus arrayOffset; the buffer is cleared after each
          // write so the next pass starts empty.
          iRemain = charBuffer.position()-charBuffer.arrayOffset();
          if (iRemain>0) {
            pWriter.write(cbuff, charBuffer.arrayOffset(), iRemain);
            charBuffer.clear();
          }
        } while ((iRemain > 0)
                 && (cr.isOverflow() || (cr.isUnderflow() && byteBuff.remaining() > 0)));

        // Malformed or unmappable input ends up here; underflow only means more bytes are needed.
        if (cr.isError() && !cr.isUnderflow()) 
          throw new IOException("Encountered decoding error: " + cr);
        int iLeft = byteBuff.remaining();
        if (iLeft > mPushedBackBytes.length)
          mPushedBackBytes = new byte[iLeft];
        byteBuff.get(mPushedBackBytes, 0, iLeft);
        mPushedBackCount = iLeft;
        return;
      }

      // Reached in UTF-8 mode when pushback is pending or a decoder already exists.
      writeUtf8Bytes(pWriter, pBuf, pOffset, pLength);
    }
  }

  /**
   * If we have been using a charDecoder because of UTF-8 encoding issues, we need
   * to flush any left over bytes in the decoder.
   */
  public void flush(Writer pWriter) throws IOException {
    CharBuffer charBuffer = mCharBuffer;
    CharsetDecoder decoder = mCharsetDecoder;

    // If there is a non-standard charset decoder, flush it completely.

    if (decoder != null && charBuffer != null) {
      charBuffer.clear();

      // Ends the input with any pushed-back bytes, then emits any trailing output the decoder
      // still holds.
      CoderResult cr = decoder.decode(ByteBuffer.wrap(mPushedBackBytes, 0, mPushedBackCount), charBuffer, true);
      mPushedBackCount = 0;
      decoder.flush(mCharBuffer);

      int iRemain = charBuffer.position()-charBuffer.arrayOffset();
      if (iRemain>0) {
        pWriter.write(charBuffer.array(), charBuffer.arrayOffset(), iRemain);
      }
      charBuffer.clear();
      decoder.reset();
      if (cr.isError())
        throw new IOException("Encountered decoding error: " + cr);

    // If there is pushback left over and we are in UTF8 mode, process the pushback.
    } else if (isSpecialCaseUTF8() && CHARSET_UTF8 == mCharset)
    {
      // Writes leftover pushed-back bytes; an incomplete sequence here causes an IOException.
      processUtf8PushbackBuffer(pWriter);
    }
  }

  private char[] getCharArrayForLength(int pLength)
  {
    // Cache a char buffer and make it larger if necessary
    CharBuffer buffer = mCharBuffer;
    if (buffer.capacity() < pLength) {
      // Rounds capacity up to the next multiple of 1024: a length of 2500 gives (2 + 1) * 1024 =
      // 3072 chars.
      buffer = CharBuffer.wrap(new char[(pLength/LEN_CHAR_BUFF + 1) * LEN_CHAR_BUFF]);
      mCharBuffer = buffer;
    }
    return buffer.array();
  }

  private CharBuffer getCharBuffer()
  {
    return mCharBuffer;
  }

  static {
    CHARSET_UTF8 = Charset.forName("UTF-8");
  }


  /**
   * Byte-stuffing buffer.  Since UTF8 characters can be 1, 2, 3 or 4
   * bytes long, we need to retain up to 4 bytes if at least one byte has 
   * been read.
   */
  byte [] mPushedBackBytes = new byte[4];
  
  /** 
   * Count of number of bytes in byte-stuffing buffer.  The index
   * is mPushedBackCount since the byte has already been incremented.
   */
  int mPushedBackCount = 0;

  void pushUtf8ByteBack (byte pByte) { 
    // Holds at most 4 bytes; more trailing continuation bytes would overflow the array.
    mPushedBackBytes[mPushedBackCount++] = pByte;
  }

  static final int MASK_0 = 0x80; // 1000 0000
  static final int MASK_1 = 0xC0; // 1100 0000
  static final int MASK_2 = 0xE0; // 1110 0000
  
  void processUtf8PushbackBuffer(Writer pWriter) throws IOException
  {
    int count = mPushedBackCount;
    if (count > 0) {
      mPushedBackCount = 0;
      // The count is reset before the call so the pushed bytes are not prepended to themselves.
      int result = writeUtf8Bytes(pWriter, mPushedBackBytes, 0, count);
      if (result > 0) {
        throw new IOException("processUtf8PushbackBuffer() called with incomplete bytes.");
      }
    }
  }

  /**
   * <p>
   * This method is for the specific conversion of UTF-8 bytes to characters.
   * Leading continuation bytes are first appended to any pending pushback,
   * which is written out once a new sequence starts. Incomplete multibyte
   * sequences left at the end of the buffer are pushed back and completed
   * by a later call.
   * </p>
   * 
   * @return count of bytes which were not converted but were pushed
   * back. Bytes are pushed back if they are part of a multibyte sequence
   * that was incomplete.
   */
  public int writeUtf8Bytes(Writer pWriter, byte [] pUtf8Bytes, int pOffset, int pLength) throws IOException {
    char [] outBuf = getCharArrayForLength(pLength);

    int idxOut = 0;

    int max = pOffset+pLength;
    int i = pOffset;
    if (mPushedBackCount > 0) {
      for (; i < max; i++) {
        byte byteCur = pUtf8Bytes[i];
        // A continuation byte has the form 10xxxxxx: negative, but not 11xxxxxx.
        if (byteCur < 0 && (MASK_1 != (MASK_1 & byteCur))) {
          pushUtf8ByteBack(byteCur);
        } else {
          // A new lead or ASCII byte ends the pending sequence, so it is decoded before the
          // current buffer.
          processUtf8PushbackBuffer(pWriter);
          break;
        }
      }
    }
    for (; i<max; i++) {
      final int b0 = pUtf8Bytes[i];
      // Zero and negative bytes are not emitted here; zero falls through to the two-byte branch.
      if (b0 > 0) { // A zero is bad, don't pass it along to the world.
        outBuf[idxOut++] = (char)(b0&0xff);
        
      // check for a four-byte lead, 11110xxx
      } else if (0xF0 == (b0 & 0xF8)) {
        if (i+3>=max) {
          break;
        }
        int cp = ((b0 & 0x07) << 18) | ((pUtf8Bytes[++i] & 0x3f) << 12)
          | ((pUtf8Bytes[++i] & 0x3f) << 6) | (pUtf8Bytes[++i] & 0x3f);
        outBuf[idxOut++] = (char)(0xD800 + ((cp - 0x10000) >> 10));
        outBuf[idxOut++] = (char)(0xDC00 + (cp & 0x3ff));

      // check for MASK_2
      } else if (MASK_2 == (pUtf8Bytes[i]&MASK_2)) {

        // A three-byte sequence needs i+1 and i+2; if they are missing, the loop breaks and the
        // bytes are pushed back.
        if (i+2>=max) {
          break;
        }
        int b1 = pUtf8Bytes[++i]&0xff;
        int b2 = pUtf8Bytes[++i]&0xff;

        // The high output byte is the lead's low 4 bits then b1's bits 5 to 2; E2 82 AC gives 0x20
        // and 0xAC, so U+20AC.
        int bOut1 = (byte)((b0<<4)&0xff);
        bOut1 |= ((b1 & 0x3c) >> 2) & 0xff;
        
        int bOut2 = ((b1 & 0x03) << 6)&0xff;
        bOut2 |= (b2&0x3f)&0xff;
        
        outBuf[idxOut++] = (char)(((bOut1 << 8)|(bOut2&0xff)));

      // Otherwise the byte must have the high bit set and start a
      // two-byte sequence.
      } else if ( MASK_0 != (pUtf8Bytes[i]&MASK_0)) {
        throw new IOException("Encoding error: byte unexpectedly had high bit set: 0x" + Integer.toHexString(pUtf8Bytes[i]&0xff));

      } else {
        if (i+1 >= max) {
          break;
        }
        int b1 = pUtf8Bytes[++i];

        // For a two-byte sequence, C3 A9 gives high 0x00 and low 0xE9, so U+00E9.
        int bOut1 = (byte)((b0>>2) & 0x0007);
        int bOut2 = (byte)(((b0 & 0x03) << 6)&0xff);
        bOut2 |= (byte)(b1 & 0x3f);

        outBuf[idxOut++] = (char)(((bOut1<<8) | (bOut2&0xff)));
      }
    }

    // Whatever bytes are left from an incomplete sequence are saved for the next call.
    while (i < max) {
      pushUtf8ByteBack(pUtf8Bytes[i++]);
    }

    pWriter.write(outBuf, 0, idxOut);
    // A nonzero result means bytes are still pending.
    return mPushedBackCount;
  }
}
