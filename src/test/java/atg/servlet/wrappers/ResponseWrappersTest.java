package atg.servlet.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.servlet.GenericHttpServletResponse;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;

import javax.servlet.http.HttpServletResponseWrapper;

import org.junit.Test;

/**
 * The lazy, no-flush and encoding-caching response wrappers and the
 * byte to char converter used by the output buffers.
 */
public class ResponseWrappersTest
{
  /** A response that counts how often its writer is asked for. */
  static class CountingResponse extends GenericHttpServletResponse {
    /**
     * Counts getWriter calls so a test can see when the lazy writer first asks for the real one.
     */
    int mWriterCalls;
    public PrintWriter getWriter() throws java.io.IOException {
      mWriterCalls++;
      return super.getWriter();
    }
  }

  @Test
  public void noFlushResponseHoldsFlushesUntilAllowed() throws Exception {
    GenericHttpServletResponse base = new GenericHttpServletResponse();
    NoFlushHttpServletResponse res = new NoFlushHttpServletResponse(base);
    assertTrue(res.getAllowFlush());
    res.setAllowFlush(false);
    PrintWriter out = res.getWriter();
    out.print("held");
    // Neither the writer's flush nor flushBuffer may commit the base response while flushes are
    // held.
    out.flush();
    res.flushBuffer();
    assertFalse(base.isCommitted());

    // Once flushes are allowed, the next flushBuffer commits the held text.
    res.setAllowFlush(true);
    res.flushBuffer();
    assertTrue(base.isCommitted());
    assertEquals("held", base.getContentAsString());
  }

  @Test
  public void lazyWriterAsksForTheResponseWriterOnFirstWrite() throws Exception {
    CountingResponse base = new CountingResponse();
    LazyPrintWriter out = new LazyPrintWriter(base);
    // Building the lazy writer must not ask the response for its writer.
    assertEquals(0, base.mWriterCalls);
    out.print("a");
    out.print(1);
    out.println(true);
    out.flush();
    // The writer must have been taken once output was written; asking more than once is allowed.
    assertTrue(base.mWriterCalls >= 1);
    assertTrue(base.getContentAsString(), base.getContentAsString().startsWith("a1true"));
  }

  @Test
  public void encodingIsFixedOnceTheWriterIsTaken() throws Exception {
    GenericHttpServletResponse base = new GenericHttpServletResponse();
    base.setCharacterEncoding("UTF-8");
    EncodingCachingResponseWrapper res = new EncodingCachingResponseWrapper(base);
    assertEquals("UTF-8", res.getCharacterEncoding());
    // Until the writer is taken, the wrapper reports whatever encoding the base has now.
    base.setCharacterEncoding("ISO-8859-1");
    assertEquals("ISO-8859-1", res.getCharacterEncoding());
    res.getWriter();
    // After getWriter, the encoding in force at that moment is kept even if the base changes.
    base.setCharacterEncoding("UTF-16");
    assertEquals("ISO-8859-1", res.getCharacterEncoding());
    assertTrue(res instanceof HttpServletResponseWrapper);
  }

  @Test
  public void bytesToWriterJoinsCharactersSplitAcrossWrites() throws Exception {
    // UTF-8 bytes: "caf" 0-2, e-acute 3-4, space 5, euro 6-8; nine bytes in all.
    byte[] bytes = "caf\u00e9 \u20ac".getBytes("UTF-8");
    // the UTF-8 special case (the default) carries a sequence split between writes
    BytesToWriter converter = new BytesToWriter(Charset.forName("UTF-8"));
    assertTrue(converter.isSpecialCaseUTF8());
    StringWriter utf8 = new StringWriter();
    // split inside the two-byte e-acute and the three-byte euro sign
    converter.write(utf8, bytes, 0, 4);
    // Bytes 4-6 are the second byte of e-acute, the space and the first byte of the euro sign.
    converter.write(utf8, bytes, 4, 3);
    converter.write(utf8, bytes, 7, bytes.length - 7);
    converter.flush(utf8);
    assertEquals("caf\u00e9 \u20ac", utf8.toString());

    // With no charset, each byte becomes the char of the same value: 0xe9 gives e-acute.
    BytesToWriter latin = new BytesToWriter(null);
    StringWriter out = new StringWriter();
    latin.write(out, new byte[] { 'a', (byte)0xe9 }, 0, 2);
    latin.flush(out);
    assertEquals("a\u00e9", out.toString());
  }

  @Test
  public void bytesToWriterJoinsFourByteCharactersSplitAcrossWrites() throws Exception {
    // UTF-8 bytes: 'a' 0, the four-byte character 1-4, 'b' 5, e-acute 6-7; eight in all.
    byte[] bytes = "a\ud83d\ude00b\u00e9".getBytes("UTF-8");
    // the UTF-8 special case, split right after the lead byte of the four-byte character
    BytesToWriter special = new BytesToWriter(Charset.forName("UTF-8"));
    StringWriter out = new StringWriter();
    special.write(out, bytes, 0, 2);
    special.write(out, bytes, 2, bytes.length - 2);
    special.flush(out);
    assertEquals("a\ud83d\ude00b\u00e9", out.toString());

    // the general decoder, split inside the four-byte character and inside the last one
    BytesToWriter general = new BytesToWriter(Charset.forName("UTF-8"), false);
    out = new StringWriter();
    general.write(out, bytes, 0, 3);
    // Bytes 3-6 finish the four-byte character, then 'b', then the first byte of e-acute; the last
    // write supplies its second byte.
    general.write(out, bytes, 3, bytes.length - 4);
    general.write(out, bytes, bytes.length - 1, 1);
    general.flush(out);
    assertEquals("a\ud83d\ude00b\u00e9", out.toString());
  }
}
