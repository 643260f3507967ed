package atg.server.drp;

import static org.junit.Assert.assertEquals;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * A DRP client sends a request; the server asks it for an element it did
 * not send, and replies with the status, headers and body the servlet made.
 */
public class DrpServerTest implements DrpConstants
{
  static void pair(DataOutputStream pOut, int pElement, int pIndex, String pValue) throws IOException {
    pOut.write(1);
    pOut.write(pIndex < 0 ? 0 : 1);
    pOut.write(TYPE_DEFINED_STRING);
    pOut.write(pElement);
    if (pIndex >= 0) {
      pOut.write(TYPE_INT);
      pOut.writeInt(pIndex);
    }
    pOut.write(TYPE_UNICODE_STRING);
    pOut.writeInt(pValue.length());
    pOut.writeChars(pValue);
  }

  static String string(DataInputStream pIn) throws IOException {
    assertEquals(TYPE_UNICODE_STRING, pIn.read());
    StringBuilder b = new StringBuilder();
    for (int n = pIn.readInt(); n > 0; n--)
      b.append(pIn.readChar());
    return b.toString();
  }

  @Test
  public void testRequest() throws Exception {
    DrpServer server = new DrpServer();
    server.setPort(0);
    server.setHandlerCount(1);
    server.setServlet(new HttpServlet() {
        protected void service(HttpServletRequest pReq, HttpServletResponse pRes) throws IOException {
          pRes.setContentType("text/plain");
          pRes.getWriter().print(pReq.getRequestURI() + " a=" + pReq.getParameter("a") +
                                 " host=" + pReq.getHeader("host") + " server=" + pReq.getServerName());
        }
      });
    server.startServer();
    Socket socket = new Socket("127.0.0.1", server.getLocalPort());
    try {
      DataOutputStream out = new DataOutputStream(socket.getOutputStream());
      DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
      out.write(1);
      pair(out, kElementMethod, -1, "GET");
      pair(out, kElementRequestURI, -1, "/x/y");
      pair(out, kElementQueryString, -1, "a=1");
      pair(out, kElementContentLength, -1, "0");
      pair(out, kElementHeaderName, 0, "Host");
      pair(out, kElementHeaderValue, 0, "example.test");
      out.write(0);
      out.writeInt(0);
      out.flush();

      // the servlet asks for the server name
      assertEquals(3, in.read());
      assertEquals(1, in.read());
      in.read();
      assertEquals(TYPE_DEFINED_STRING, in.read());
      assertEquals(kElementServerName, in.read());
      assertEquals(TYPE_NULL, in.read());
      assertEquals(0, in.read());
      pair(out, kElementServerName, -1, "srv.test");
      out.write(0);
      out.flush();

      assertEquals(2, in.read());
      assertEquals(true, in.readBoolean());
      in.readBoolean();
      in.readBoolean();
      assertEquals(1, in.read());
      assertEquals(false, in.readBoolean());
      assertEquals(200, in.readInt());
      assertEquals("OK", string(in));
      in.readBoolean();
      StringBuilder headers = new StringBuilder();
      while (in.read() != 0) {
        in.read();
        headers.append(string(in)).append('=').append(string(in)).append(';');
      }
      assertEquals("Content-Type=text/plain;Content-Length=42;", headers.toString());
      byte[] body = new byte[in.readInt()];
      in.readFully(body);
      assertEquals("/x/y a=1 host=example.test server=srv.test", new String(body, "ISO-8859-1"));
    }
    finally {
      socket.close();
      server.stopServer();
    }
  }
}
