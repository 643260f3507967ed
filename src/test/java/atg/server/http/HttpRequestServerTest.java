package atg.server.http;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * The embedded HTTP server serves GET and POST requests through its servlet.
 */
public class HttpRequestServerTest
{
  static String read(InputStream pIn) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Reads one byte at a time until end of stream. ISO-8859-1 then maps each byte to one char.
    for (int b; (b = pIn.read()) >= 0; )
      out.write(b);
    return out.toString("ISO-8859-1");
  }

  @Test
  public void testGetAndPost() throws Exception {
    HttpRequestServer server = new HttpRequestServer();
    server.setPort(0);
    server.setHandlerCount(2);
    server.setServlet(new HttpServlet() {
        protected void service(HttpServletRequest pReq, HttpServletResponse pRes) throws IOException {
          pRes.setContentType("text/plain");
          pRes.getWriter().print(pReq.getMethod() + " " + pReq.getRequestURI() + " q=" +
                                 pReq.getParameter("q") + " p=" + pReq.getParameter("p"));
        }
      });
    server.startServer();
    try {
      String base = "http://127.0.0.1:" + server.getLocalPort();
      HttpURLConnection get = (HttpURLConnection) new URL(base + "/a/b?q=x%20y").openConnection();
      assertEquals(200, get.getResponseCode());
      assertEquals("text/plain", get.getContentType());
      // %20 in the query arrives decoded as a space. A GET has no body, so p is null.
      assertEquals("GET /a/b q=x y p=null", read(get.getInputStream()));

      HttpURLConnection post = (HttpURLConnection) new URL(base + "/c?q=1").openConnection();
      // setDoOutput makes HttpURLConnection send a POST.
      post.setDoOutput(true);
      // The form content type lets getParameter read p from the body, alongside q from the query.
      post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      post.getOutputStream().write("p=posted".getBytes("ISO-8859-1"));
      assertEquals("POST /c q=1 p=posted", read(post.getInputStream()));
    }
    finally {
      server.stopServer();
    }
  }
}
