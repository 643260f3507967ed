package atg.servlet.jsp;

import java.io.IOException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * Decodes bytes written to a character writer in the writer's encoding. A
 * character whose bytes are split between two writes is decoded when its
 * last byte comes; bytes that can never make a character are reported by
 * getIncompleteMalformedException.
 */
public class ByteArrayToWriterSource
{
  CharsetDecoder mDecoder;

  /** Bytes of a character not complete yet */
  ByteBuffer mLeftOver = ByteBuffer.allocate(0);

  boolean mWrittenBytes;

  IOException mMalformed;

  /** Makes a source that decodes in pEncoding */
  public ByteArrayToWriterSource(String pEncoding)
  {
    // Malformed bytes are reported so that they are recorded in mMalformed. Unmappable characters
    // are replaced rather than failing the write.
    mDecoder = Charset.forName(pEncoding).newDecoder()
      .onMalformedInput(CodingErrorAction.REPORT)
      .onUnmappableCharacter(CodingErrorAction.REPLACE);
  }

  /** True once bytes were written through this source */
  public boolean hasWrittenBytesToWriter()
  {
    return mWrittenBytes;
  }

  /**
   * Decodes pLength bytes from pStart and writes the characters to pWriter.
   */
  public void writeBytesToWriter(Writer pWriter, byte[] pBytes, int pStart, int pLength)
    throws IOException
  {
    mWrittenBytes = true;
    // Bytes left over from the last write come first. For example, a three-byte UTF-8 character
    // split 2+1 keeps 2 bytes here and is decoded on the next write.
    ByteBuffer in = ByteBuffer.allocate(mLeftOver.remaining() + pLength);
    in.put(mLeftOver).put(pBytes, pStart, pLength).flip();
    // Sized for the most characters these bytes can make, plus one.
    CharBuffer out = CharBuffer.allocate((int) (in.remaining() * mDecoder.maxCharsPerByte()) + 1);
    // With endOfInput false, a trailing incomplete character stays in `in` for mLeftOver.
    CoderResult result = mDecoder.decode(in, out, false);
    if (result.isMalformed()) {
      mMalformed = new CharacterCodingException() {
          public String getMessage() { return "malformed input in " + mDecoder.charset(); }
        };
      // The malformed bytes are skipped. Only the latest error is kept, and the bytes after them
      // are decoded with the next write.
      in.position(in.position() + result.length());
    }
    out.flip();
    pWriter.write(out.array(), 0, out.limit());
    mLeftOver = ByteBuffer.allocate(in.remaining()).put(in);
    mLeftOver.flip();
  }

  /**
   * Returns the error for bytes that could not be decoded, or for a
   * character left incomplete; null if there was none.
   */
  public IOException getIncompleteMalformedException()
  {
    // A malformed-input error takes precedence over a trailing incomplete character.
    if (mMalformed == null && mLeftOver.hasRemaining())
      return new IOException(mLeftOver.remaining() + " bytes of an incomplete " + mDecoder.charset() + " character");
    return mMalformed;
  }
}
