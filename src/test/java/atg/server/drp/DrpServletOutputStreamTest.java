package atg.server.drp;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The DRP servlet output stream when the servlet writes its own headers. */
public class DrpServletOutputStreamTest
{
  /** A connection that keeps the reply data instead of sending it */
  static class Connection extends DrpServerConnection {
    ByteArrayOutputStream mSent = new ByteArrayOutputStream();

    Connection() {
      // sendReply below keeps the data, so nothing is written to a connection.
      super(new ThreadGroup("drp"), "drp", null, null);
    }

    @Override
    public synchronized boolean sendReply(boolean pFlushData, boolean pCloseData, boolean pEndRequest,
                                          byte[] pBuf, int pOffset, int pLength) {
      mSent.write(pBuf, pOffset, pLength);
      return true;
    }
  }

  @Test
  public void outputWithoutANewlineIsSentAtTheEndOfTheRequest() throws Exception {
    Connection c = new Connection();
    c.mServletOutputStream.initialize(c, new byte[64], 64);
    // Without headers the servlet's output is the whole reply, so the sent bytes must equal the
    // text exactly.
    c.setWriteHeaders(false);
    c.mServletOutputStream.print("plain text");
    // The text has no newline, so it is only sent once the request ends.
    c.endRequest();
    // ISO-8859-1 maps each byte to one char.
    assertEquals("plain text", new String(c.mSent.toByteArray(), StandardCharsets.ISO_8859_1));
  }
}
