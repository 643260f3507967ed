package atg.server.drp;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the web-server connection module that hands the requests of
 * a web server to a DRP server (atg.server.drp.DrpServer): it sends one GET
 * request over DRP, answers the server's questions for request elements it
 * did not send (with no value) and returns the reply: the status line, the
 * headers and the body.
 * <pre>
 * java atg.server.drp.DrpConnector host port uri pathTranslated [cookie]
 * </pre>
 */
public class DrpConnector implements DrpConstants
{
  /**
   * Sends a GET request for pUri, whose file is pPathTranslated, with the
   * Cookie header pCookie (or none), and returns the reply as text.
   */
  public static String request(String pHost, int pPort, String pUri, String pPathTranslated, String pCookie)
    throws IOException
  {
    try (Socket socket = new Socket(pHost, pPort)) {
      DataOutputStream out = new DataOutputStream(socket.getOutputStream());
      DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
      Map<Integer, String> elements = new TreeMap<Integer, String>();
      elements.put((int)kElementMethod, "GET");
      elements.put((int)kElementRequestURI, pUri);
      elements.put((int)kElementServletPath, "");
      elements.put((int)kElementPathInfo, pUri);
      elements.put((int)kElementPathTranslated, pPathTranslated);
      elements.put((int)kElementProtocol, "HTTP/1.0");
      elements.put((int)kElementContentLength, "0");
      out.write(1); // begin request
      for (Map.Entry<Integer, String> e : elements.entrySet())
        pair(out, e.getKey(), -1, e.getValue());
      if (pCookie != null) {
        pair(out, kElementHeaderName, 0, "Cookie");
        pair(out, kElementHeaderValue, 0, pCookie);
      }
      out.write(0);
      out.writeInt(0); // no initial data
      out.flush();
      StringBuilder reply = new StringBuilder();
      while (true) {
        int packet = in.read();
        if (packet == 3) { // the server asks for an element: it has no value
          in.read();
          in.read();
          in.read();
          in.read();
          in.read();
          in.read();
          out.write(0);
          out.flush();
        }
        else if (packet == 4) { // the server asks for more of the body: there is none
          in.readInt();
          out.write(0);
          out.flush();
        }
        else if (packet == 2) { // a reply
          boolean header = in.readBoolean();
          in.readBoolean();
          in.readBoolean();
          boolean end = in.read() != 0;
          boolean replyExpected = in.readBoolean();
          if (header) {
            reply.append(in.readInt()).append(' ').append(string(in)).append('\n');
            in.readBoolean();
            while (in.read() != 0) {
              in.read();
              reply.append(string(in)).append(": ").append(string(in)).append('\n');
            }
            reply.append('\n');
          }
          byte[] data = new byte[in.readInt()];
          in.readFully(data);
          reply.append(new String(data, "ISO-8859-1"));
          if (replyExpected) {
            out.writeBoolean(true);
            out.flush();
          }
          if (end)
            return reply.toString();
        }
        else {
          throw new IOException("unexpected DRP packet " + packet);
        }
      }
    }
  }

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
    if (pIn.read() == TYPE_NULL)
      return null;
    StringBuilder b = new StringBuilder();
    for (int n = pIn.readInt(); n > 0; n--)
      b.append(pIn.readChar());
    return b.toString();
  }

  public static void main(String[] pArgs) throws IOException {
    if (pArgs.length < 4) {
      System.err.println("usage: java atg.server.drp.DrpConnector host port uri pathTranslated [cookie]");
      System.exit(1);
    }
    System.out.print(request(pArgs[0], Integer.parseInt(pArgs[1]), pArgs[2], pArgs[3],
                             pArgs.length > 4 ? pArgs[4] : null));
  }
}
