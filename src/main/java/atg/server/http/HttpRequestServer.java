package atg.server.http;

import atg.server.tcp.RequestServer;
import atg.server.tcp.RequestServerHandler;
import atg.servlet.pagecompile.PageEncodingTyper;

import java.io.File;
import java.net.Socket;

import javax.servlet.Servlet;

/**
 * An HTTP server: a RequestServer whose handlers are HttpConnections,
 * each of which parses HTTP requests from its socket and serves them with
 * the configured servlet.
 */
public class HttpRequestServer
  extends RequestServer
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  // property: servlet
  Servlet mServlet;

  /** Sets the servlet that serves the requests */
  public void setServlet(Servlet pServlet) { mServlet = pServlet; }
  /**
   * Null until set. createHandler hands whatever is set at that moment to each new connection.
   */
  public Servlet getServlet() { return mServlet; }

  //-------------------------------------
  // property: scheme
  String mScheme = "http";

  /** Sets the scheme of the request URLs (http or https) */
  public void setScheme(String pScheme) { mScheme = pScheme; }
  public String getScheme() { return mScheme; }

  //-------------------------------------
  // property: encodingTyper
  PageEncodingTyper mEncodingTyper;

  /** Sets the typer that converts request parameters into the page's encoding */
  public void setEncodingTyper(PageEncodingTyper pEncodingTyper) { mEncodingTyper = pEncodingTyper; }
  public PageEncodingTyper getEncodingTyper() { return mEncodingTyper; }

  //-------------------------------------
  // property: uploadedFileDirectory
  File mUploadedFileDirectory;

  /** Sets the directory uploaded files are written to */
  public void setUploadedFileDirectory(File pDirectory) { mUploadedFileDirectory = pDirectory; }
  public File getUploadedFileDirectory() { return mUploadedFileDirectory; }

  //-------------------------------------
  // property: alwaysUploadToFile
  boolean mAlwaysUploadToFile;

  /** If true, uploaded files are always written to the upload directory */
  public void setAlwaysUploadToFile(boolean pAlways) { mAlwaysUploadToFile = pAlways; }
  /**
   * False unless set.
   */
  public boolean getAlwaysUploadToFile() { return mAlwaysUploadToFile; }

  //-------------------------------------
  // property: sendErrorDelayMillis
  long mSendErrorDelayMillis;

  /** Sets how long to wait before sending an error response */
  public void setSendErrorDelayMillis(long pMillis) { mSendErrorDelayMillis = pMillis; }
  /**
   * Both delays are in milliseconds and start at 0.
   */
  public long getSendErrorDelayMillis() { return mSendErrorDelayMillis; }

  //-------------------------------------
  // property: redirectDelayMillis
  long mRedirectDelayMillis;

  /** Sets how long to wait before sending a redirect */
  public void setRedirectDelayMillis(long pMillis) { mRedirectDelayMillis = pMillis; }
  public long getRedirectDelayMillis() { return mRedirectDelayMillis; }

  //-------------------------------------
  // property: enableExtraSendErrorHeaders
  boolean mEnableExtraSendErrorHeaders;

  /** If true, error responses keep the headers the servlet set */
  public void setEnableExtraSendErrorHeaders(boolean pEnable) { mEnableExtraSendErrorHeaders = pEnable; }
  /**
   * Off unless set.
   */
  public boolean isEnableExtraSendErrorHeaders() { return mEnableExtraSendErrorHeaders; }

  //-------------------------------------
  // property: outputBufferSize
  int mOutputBufferSize = 4096;

  /** Sets the size of the response buffer of each connection */
  public void setOutputBufferSize(int pSize) { mOutputBufferSize = pSize; }
  /**
   * The size in bytes of each connection's response buffer: 4096 unless set, and read only when a
   * connection is created.
   */
  public int getOutputBufferSize() { return mOutputBufferSize; }

  //-------------------------------------
  /**
   * Creates an HttpConnection serving requests with the servlet.
   */
  protected RequestServerHandler createHandler(ThreadGroup pGroup, String pName, Socket pSocket)
  {
    // This is called for each accepted socket. The connection is given the servlet and buffer size
    // held now, so a later change does not alter what existing connections were given.
    return new HttpConnection(pGroup, pName, this, mServlet, pSocket, mOutputBufferSize);
  }
}
