package atg.servlet.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

/**
 * The character-buffered writers of pages: a page's writer over its
 * output and the bodies of tags that share its buffer.
 */
public class CharBufferedBodyContentTest
{
  StringWriter mOutput = new StringWriter();

  CharBufferedBodyContent page(int pBufferSize, boolean pAutoFlush) {
    // Writes through a PrintWriter to mOutput using a UTF-8 charset.
    return new CharBufferedBodyContent(null, new PrintWriter(mOutput), pBufferSize, pAutoFlush,
                                       () -> "UTF-8", new ByteArrayToWriterSource("UTF-8"), null);
  }

  CharBufferedBodyContent body(CharBufferedBodyContent pParent) {
    // A body made over a parent writes into the parent's buffer, as the first test checks.
    return new CharBufferedBodyContent(null, pParent, () -> "UTF-8", new ByteArrayToWriterSource("UTF-8"), null);
  }

  @Test
  public void bodiesShareThePageBufferAndKeepTheirOrder() throws IOException {
    CharBufferedBodyContent out = page(16, true);
    // 19 characters into a 16-character buffer: the first 16 are flushed and "XYZ" stays buffered.
    out.print("0123456789abcdefXYZ");          // over the buffer size: flushed
    assertEquals("0123456789abcdef", mOutput.toString());
    CharBufferedBodyContent body = body(out);
    assertTrue(body.getContentBuffer() == out.getContentBuffer());
    body.print("in-body ");
    // The body is written out only later, so "<prev>" comes before "in-body" in the output.
    out.print("<prev>");                        // written to the previous out while the body is open
    assertEquals("in-body ", body.getString());
    body.writeOut(out);
    // After clearBody, "gone" is never written out, since the body is not written again before
    // closing.
    body.clearBody();
    body.print("gone");
    body.close();
    out.print("!");
    out.close();
    assertEquals("0123456789abcdefXYZ<prev>in-body !", mOutput.toString());
  }

  @Test
  public void bytesAreDecodedAcrossWrites() throws IOException {
    CharBufferedBodyContent out = page(8192, true);
    byte[] utf8 = "aé€".getBytes("UTF-8");
    out.writeBytes(utf8, 0, 3);                 // "a" and the first byte of "é"
    out.writeBytes(utf8, 3, utf8.length - 3);
    out.flush();
    assertEquals("aé€", mOutput.toString());
    // A lone lead byte of a three-byte UTF-8 sequence; closing with it still pending must fail.
    out.writeBytes(new byte[] { (byte) 0xe2 }, 0, 1);
    try {
      out.close();
      fail("closed with half a character");
    }
    catch (IOException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("incomplete"));
    }
  }

  @Test
  public void printlnKeepsItsPlaceAfterBufferedText() throws IOException {
    CharBufferedBodyContent out = page(8192, true);
    out.print("a");
    out.println(1);
    out.print("b");
    out.println((Object) "c");
    out.flush();
    // println ends lines with "\r\n" here, and the number and the object come out in place after
    // the buffered text.
    assertEquals("a1\r\nbc\r\n", mOutput.toString());
  }

  @Test
  public void overflowWithoutAutoFlushFails() throws IOException {
    // A 4-character buffer without autoflush: the fifth character throws "overflow", and nothing
    // reaches the output.
    CharBufferedBodyContent out = page(4, false);
    out.print("1234");
    try {
      out.print("5");
      fail("wrote past the buffer");
    }
    catch (IOException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("overflow"));
    }
    assertEquals("", mOutput.toString());
  }
}
