package atg.core.net;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET request to a URL: connect() sends it and reads the status and
 * headers; the body is read from getDataInputStream(). Error responses
 * (status 400 and above) give their body too.
 */
public class HTTPConnection
{
  public static String CLASS_VERSION = "$Id$";

  URL mURL;
  HttpURLConnection mConnection;
  /**
   * -1 until connect() has read a status; the getters below need connect() first.
   */
  int mStatusCode = -1;
  String mStatusMessage;
  DataInputStream mInput;

  public HTTPConnection(URL pURL)
  {
    mURL = pURL;
  }

  /** Sends the request and reads the response's status line and headers. */
  public void connect() throws IOException
  {
    mConnection = (HttpURLConnection) mURL.openConnection();
    // Redirects are not followed, so a 3xx status reaches the caller as it is.
    mConnection.setInstanceFollowRedirects(false);
    mStatusCode = mConnection.getResponseCode();
    mStatusMessage = mConnection.getResponseMessage();
    // HttpURLConnection.getInputStream throws for status 400 and above, so the error stream is
    // read instead; it may be null.
    InputStream in = mStatusCode >= 400 ? mConnection.getErrorStream() : mConnection.getInputStream();
    // An empty body stands in when there is none, so getDataInputStream does not return null after
    // connect().
    if (in == null)
      in = new java.io.ByteArrayInputStream(new byte[0]);
    mInput = new DataInputStream(new BufferedInputStream(in));
  }

  public int getStatusCode() { return mStatusCode; }
  public String getStatusMessage() { return mStatusMessage; }
  /** Returns the Content-Type header, or null. */
  public String getContentType() { return mConnection.getContentType(); }
  /** Returns the Content-Length header, or -1. */
  public int getContentLength() { return mConnection.getContentLength(); }
  /** Returns the response body. */
  public DataInputStream getDataInputStream() { return mInput; }
}
