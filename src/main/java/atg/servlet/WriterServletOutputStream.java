package atg.servlet;

import java.io.IOException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

import javax.servlet.ServletOutputStream;

/**
 * A ServletOutputStream that turns the bytes written to it into
 * characters, in a given charset, and writes them to a Writer. Bytes of
 * a character split over two writes are kept until the character is
 * complete. Subclasses say where the writer is kept.
 */
public abstract class WriterServletOutputStream extends ServletOutputStream
{
  public static String CLASS_VERSION =
    "$Id$";

  /** Decodes the bytes */
  CharsetDecoder mDecoder;
  /** Bytes not decoded yet */
  ByteBuffer mBytes = ByteBuffer.allocate(1024);
  /** Decoded characters */
  CharBuffer mChars = CharBuffer.allocate(1024);

  /**
   * Creates a stream that decodes with the default platform charset.
   */
  public WriterServletOutputStream(Writer pWriter) {
    this(pWriter, null);
  }

  /**
   * Creates a stream that decodes with the given charset (the default
   * platform charset if null).
   */
  public WriterServletOutputStream(Writer pWriter, String pCharset) {
    // This runs before subclass field initializers, so a subclass must not give its writer field
    // an initializer, or the writer would be reset.
    setWriter(pWriter);
    Charset cs = pCharset == null ? Charset.defaultCharset() : Charset.forName(pCharset);
    // REPLACE turns malformed or unmappable bytes into the replacement character instead of
    // throwing.
    mDecoder = cs.newDecoder()
      .onMalformedInput(CodingErrorAction.REPLACE)
      .onUnmappableCharacter(CodingErrorAction.REPLACE);
  }

  /** Returns the writer the characters go to. */
  protected abstract Writer getWriter();

  /** Sets the writer the characters go to. */
  protected abstract void setWriter(Writer pWriter);

  public void write(int pByte) throws IOException {
    // When the buffer is full, it is decoded first to make room.
    if (!mBytes.hasRemaining())
      decode(false);
    mBytes.put((byte)pByte);
    // A lone ASCII byte is decoded at once so output is not held back; other bytes wait for a full
    // buffer, flush or close.
    if (pByte >= 0 && pByte < 0x80 && mBytes.position() == 1)
      decode(false);
  }

  public void write(byte[] pBytes, int pOffset, int pLength) throws IOException {
    while (pLength > 0) {
      // Large arrays are copied in chunks of up to 1024 bytes, each decoded before the next.
      int n = Math.min(pLength, mBytes.remaining());
      mBytes.put(pBytes, pOffset, n);
      pOffset += n;
      pLength -= n;
      decode(false);
    }
  }

  /**
   * Decodes the bytes held and writes the characters.
   */
  void decode(boolean pEnd) throws IOException {
    mBytes.flip();
    while (true) {
      // With pEnd false, a trailing incomplete character stays in mBytes for the next write.
      mDecoder.decode(mBytes, mChars, pEnd);
      // The loop ends when no characters come out, or when all bytes are used; it repeats while
      // the 1024-character buffer overflows.
      if (mChars.position() == 0)
        break;
      mChars.flip();
      getWriter().write(mChars.array(), 0, mChars.limit());
      mChars.clear();
      if (!mBytes.hasRemaining())
        break;
    }
    // Compact moves the undecoded bytes to the front and returns the buffer to writing.
    mBytes.compact();
  }

  public void flush() throws IOException {
    decode(false);
    getWriter().flush();
  }

  public void close() throws IOException {
    // With the end of input signalled, a trailing incomplete sequence is replaced rather than
    // kept.
    decode(true);
    getWriter().close();
  }
}
