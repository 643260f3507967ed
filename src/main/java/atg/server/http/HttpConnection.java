package atg.server.http;

import atg.core.io.ReusableBufferedInputStream;
import atg.core.net.URLUtils;
import atg.core.util.ByteString;
import atg.core.util.ByteStringPool;
import atg.core.util.NumberTable;
import atg.core.util.UnsynchronizedHashtable;
import atg.server.tcp.RequestServerHandler;
import atg.service.perfmonitor.PerfStackMismatchException;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.ServletUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Dictionary;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

/**
 * This class processes one HTTP request using a specified Servlet.
 * Each HTTP request requires a socket connection to the HttpRequestServer.
 * <P>
 * This class uses byte buffers rather than Strings in many places
 * in order to reduce the number of object creations.
 * <P>
 * The intended use of this object is as a self contained handler
 * of one socket at a time.  It can and should be used
 * with a thread pool class to handle multiple HTTP requests.
 */
public class HttpConnection
extends RequestServerHandler
{
  //-------------------------------------
  ///////////////////////////////////////
  // Constants
  ///////////////////////////////////////
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/server/http/HttpConnection.java#2 $$Change: 878943 $";

  /** Allow a max of 64 headers */
  public static final int kMaximumHeaders = 64;

  // Perf monitor name
  protected static final String HANDLE_HTTP_REQUEST = "Handle HTTP Request";

  /** Use new header read code? Eventually get rid of old schtuff. **/
  static final boolean USE_NEW_READ_HEADER = true;

  /** Define kDebug for this file for debugging requests. */
  static final boolean kDebug = false;

  //-------------------------------------
  ///////////////////////////////////////
  // Variables
  ///////////////////////////////////////
  //-------------------------------------
  /**
   * The total number of HTTP requests serviced by this HTTP connection
   * since this HTTP connection object was created.
   */
  int mHandledRequestCount = 0;

  /**
   * Our server.
   */
  HttpRequestServer mHttpServer;

  /**
   * Our servlet.
   */
  Servlet mServlet;

  /**
   * The currently handled socket connection.
   */
  Socket mSocket;

  /**
   * the request object to handle an incoming HTTP request.
   */
  HttpConnectionRequest mRequest;
  /**
   * The response object to handle an outgoing HTTP response.
   */
  HttpConnectionResponse mResponse;

  /**
   * Get the HTTP server associated with this HTTP connection.
   * @return the HTTP server associated with this HTTP connection.
   */
  public HttpRequestServer getHttpServer()
  {
    return mHttpServer;
  }

  // The byte string pool is used to eliminate collection of
  // temporary byte string objects.

  /** Byte string pool. */
  ByteStringPool mByteStringPool = new ByteStringPool();
  /** Buffer for holding header data. */
  byte[] mHeaderBuf = new byte[256];

  /** Headers. */
  UnsynchronizedHashtable mHeaders;

  /**
   * The temporary header lines have to be in an array in order for ready to handle
   * multi-line headers.
   */
  ByteString[] mHeaderLines = new ByteString[32];

  /**
   * Number of active temporary header lines.
   */
  int mNumHeaderLines;

  /**
   * Flag controling if the Servlet writes the status line back to the client.
   * Set to false to allow the Servlet to write the header code.
   */
  boolean mWriteHeaders;

  /**
   * Our reader.
   */
  protected BufferedReader mReader;

  /**
   * Our writer.
   */
  protected PrintWriter mWriter;

  /**
   * Our chained output stream.
   */
  protected ServletOutputStream mChainedServletOutput;

  /**
   * The output content type for this connection.
   */
  protected String mOutputContentType;

  /**
   * The output character encoding for this connection.
   */
  protected String mOutputCharset;

  /**
   * Our request input stream.
   */
  ReusableBufferedInputStream mRequestInput = new ReusableBufferedInputStream(null);

  /**
   * Our servlet input stream.
   */
  HttpConnectionServletInputStream mServletInput;

  /**
   * The method from the first line of the request header.
   * GET, POST, OPTIONS, HEAD, PUT, TRACE, DELETE.
   */
  ByteString mMethod;

  /**
   * The absolute URI from the first line of the request header.
   */
  ByteString mAbsoluteURI;

  /**
   * The URI from the first line of the request header.
   */
  ByteString mURI;

  /**
   * The request URI from the URI from the first line of the request header.
   */
  ByteString mRequestURI;

  /**
   * The protocol from the first line of the request header.
   * Utilize the Protocol object when comparing.
   */
  ByteString mProtocol;

  /**
   * The HTTP version string as provided in the request line.
   */
  ByteString mHttpVersion;

  /**
   * Path info pulled out of URL after request decoding
   */
  String mPathInfo;

  /**
   * The query args of the request, if set.
   */
  ByteString mQueryArguments;

  /**
   * The number of request headers.
   */
  int mNumRequestHeaders;

  /**
   * The request header names.
   */
  ByteString[] mRequestHeaderNames = new ByteString[kMaximumHeaders];

  /**
   * The request header values.
   */
  ByteString[] mRequestHeaderValues = new ByteString[kMaximumHeaders];

  /**
   * Servlet output stream
   */
  HttpConnectionServletOutputStream mServletOutput;

  /**
   * Byte buffer for servlet paired with the above stream.
   */
  byte[] mServletOutputBuf;

  /**
   * Set if we have sent the response header.
   */
  boolean mResponseHeaderSent;

  /**
   * Response code.
   */
  int mResponseStatus;

  /**
   * Status message.
   */
  String mResponseStatusMessage;

  /**
   * The number of response headers.
   */
  int mNumResponseHeaders;

  /**
   * Server internal use response header names.
   */
  String[] mResponseHeaderNames = new String[kMaximumHeaders];

  /**
   * Server internal use response header values.
   */
  String[] mResponseHeaderValues = new String[kMaximumHeaders];

  /**
   * A hash table of response objects:
   */
  static Dictionary sResponseCodes = HttpResponseCode.createResponseCodes();

  // Internal constants to make the version parsing easier:
  private static final int HTTP_0_9 = 0;
  /**
   * Ascending and spaced by ten, so version results can be compared with < and >=.
   */
  private static final int HTTP_1_0 = 10;
  private static final int HTTP_1_1 = 20;
  private static final int HTTP_1_2 = 30;

  /**
   * Lookup dictionary that maps Http version strings to their int
   * equivalent constants.
   */
  UnsynchronizedHashtable mHttpVersions = new UnsynchronizedHashtable();

  //-------------------------------------
  ///////////////////////////////////////
  // Constructors
  ///////////////////////////////////////
  //-------------------------------------
  /**
   * Create a new handler for the specified server and the
   * already established socket and read the request from it.
   * The buffer size for this server will default to 4096.
   *
   * @param pGroup the thread group to associate with this connection
   * @param pThreadName the name for this connection
   * @param pServer the HTTP server associated with this connection
   * @param pServlet the servlet associated with this connection
   * @param pSocket the socket associated with this connection
   */
  public HttpConnection(ThreadGroup pGroup, String pThreadName,
                        HttpRequestServer pServer, Servlet pServlet,
                        Socket pSocket)
  {
    this (pGroup, pThreadName, pServer, pServlet, pSocket, 4096);
  }

  /**
   * Create a new handler for the specified server and the
   * already established socket and read the request from it.
   * @param pGroup the thread group to associate with this connection
   * @param pThreadName the name for this connection
   * @param pServer the HTTP server associated with this connection
   * @param pServlet the servlet associated with this connection
   * @param pSocket the socket associated with this connection
   * @param pBufSize the default buffer size for this connection
   */
  public HttpConnection(ThreadGroup pGroup, String pThreadName,
                        HttpRequestServer pServer, Servlet pServlet,
                        Socket pSocket, int pBufSize)
  {
    super(pGroup, pThreadName, pServer, pSocket);
    mHttpServer = pServer;
    mServlet = pServlet;
    // Keys must match the text after '/' in the protocol token exactly, e.g. '1.1'.
    mHttpVersions.put("0.9",new Integer(HTTP_0_9));
    mHttpVersions.put("1.0",new Integer(HTTP_1_0));
    mHttpVersions.put("1.1",new Integer(HTTP_1_1));
    mHttpVersions.put("1.2",new Integer(HTTP_1_2));

    // Allocate a byte buffer such that many may be allocated
    // with zero impact to the GC.
    mServletOutputBuf = new byte[pBufSize];
  }





  //-------------------------------------
  ///////////////////////////////////////
  // Public methods
  ///////////////////////////////////////
  //-------------------------------------

  // ----------------------------------------------------------
  // Base Class Overrides
  // ----------------------------------------------------------

  /**
   * This method is called by the enclosing RequestServer in order to
   * handle this request.
   * It resets all of the pertinent member data to default states, parses
   * the request, and styles the response.
   *
   * @param pRequest the client socket
   */
  @Override
  protected void handleRequest (Socket pRequest) {
    // The busy flag and start time are set first so getCurrentRequestTime and toString see this
    // request. The finally block counts the request and clears the flag even when processing
    // throws. A performance monitor stack mismatch is swallowed so it cannot skip that
    // bookkeeping.
    try {
      setHandlingRequest (true);
      setCurrentRequestStartTime (System.currentTimeMillis());
      initializeConnection();
      PerformanceMonitor.startOperation(HttpConnection.HANDLE_HTTP_REQUEST);
      processSocket (pRequest);
    } finally {
      try {
        PerformanceMonitor.endOperation(HttpConnection.HANDLE_HTTP_REQUEST);
      } catch (PerfStackMismatchException e) { }
      incrementHandledRequestCount();
      setHandlingRequest (false);
    }

  }

  /**
   * If the header is being sent, notify the servlet stream that it should
   * set the header offset (so that only the Servlet body is logged in
   * flush logging).
   * Also set the header sent flag.
   */
  void setResponseHeaderSent(boolean pResponseHeaderSent) {
    // Keeps the stream's mConnectionNotified in step with the flag. notifyWrite, sendError and
    // sendContinue assign mResponseHeaderSent directly and leave the stream field as it is.
    mResponseHeaderSent = pResponseHeaderSent;
    mServletOutput.mConnectionNotified = pResponseHeaderSent;
  }

  /**
   * Initialize the connection for a new request.
   * Objects are created on the first call and reset on subsequent calls.
   */
  void initializeConnection ()
  {
    // Starting a new request so clear out the old data:
    mSocket = null;

    // Create objects if they do not exist
    if (mRequest == null) {
      // One instance serves many sockets in turn, so every per-request field is reset here.
      // Anything left over would carry into the next request.
      mRequest = new HttpConnectionRequest (this);
    }
    // Reset the request member data:
    if (mRequest != null) {
      mRequest.reset();
    }

    if (mResponse == null) {
      mResponse = new HttpConnectionResponse (this);
    }
    if (mServletInput == null) {
      mServletInput = new HttpConnectionServletInputStream (mRequestInput);
    }
    if (mServletOutput == null) {
      mServletOutput = new HttpConnectionServletOutputStream
        (null, this, mServletOutputBuf, mServletOutputBuf.length);
    } else {
      // The connection already exists, so just clear the
      // stream with the appropriate resets:
      mServletOutput.detach();
    }

    mNumRequestHeaders = 0;
    mNumResponseHeaders = 0;

    mMethod = null;
    mAbsoluteURI = null;
    mURI = null;
    mRequestURI = null;
    mPathInfo = null;
    mQueryArguments = null;
    mProtocol = null;
    mWriteHeaders = true;
    mHttpVersion = null;
    mResponseStatus = 200;
    mResponseStatusMessage = null;
    mResponseHeaderSent = false;

    // resetPool recycles every ByteString handed out during the previous request, including the
    // fields nulled here. A pooled ByteString must not be kept past the request that got it.
    mByteStringPool.resetPool();

    mReader = null;
    mWriter = null;
    mChainedServletOutput = null;
    mOutputContentType = null;
    mOutputCharset = null;
  }

  /**
   * Read the request, have the servlet process it, and output the response.
   * @param pSocket the socket to process
   */
  void processSocket(Socket pSocket)
  {
    // The socket field is set only for this call and nulled in the finally block; getRemoteAddr
    // and getRemoteHost return null outside that window.
    mSocket = pSocket;

    // Set the socket read timeout
    mServer.setSocketReadTimeout (mSocket);

    InputStream in = null;
    OutputStream out = null;
    try {
      // Process the HTTP request and the servlet response
      in = mSocket.getInputStream ();
      out = mSocket.getOutputStream ();
      prepareRequest (in);
      // The content length is known only after the headers are parsed, and it must reach the
      // servlet input stream before serviceRequest lets the servlet read.
      mServletInput.setRequestContentLength (mRequest.getContentLength());
      prepareResponse (out);
      serviceRequest();
    } catch (IOException exc) {
      if (mHttpServer.isLoggingDebug()) {
        mHttpServer.logDebug (exc);
      }
    } catch (Throwable t) {
      // The servlet that got invoked raised an error:
      if (t instanceof ThreadDeath) {
        // The server is killing this thread, try to send back
        // a reasonable error message [some partial output to toss off the
        // adverse effect of the bail]:
        if (!mResponseHeaderSent) {
          // This is reached only while no header has gone out. Chunking is turned off so the text
          // goes out plain, and output errors are ignored because the thread is ending anyway.
          try {
            if ((mResponse != null) && (mServletOutput != null)) {
              mResponse.setContentType ("text/html");
              if (mServletOutput != null) {
                mChunking = false;
                mServletOutput.println
                 ("<body><b>Your request has been terminated because it was taking too long or due to an error in the server</b></body>");
                mServletOutput.flush ();
              }
            }
          } catch (IOException e) { }
        }
        // ThreadDeath must be rethrown or the thread would not stop.
        throw (ThreadDeath)t;
      }
      if (mHttpServer.isLoggingError()) {
        logErrorForException (t, mHttpServer, false);
      }
    } finally {
      if (in != null) {
        try {
          in.close ();
        } catch (IOException exc) {
          // Ignored.
        }
      }
      // Close the base request input stream:
      if ((mRequestInput != null) &&
          (mRequestInput.getInputStream() != null)) {
        try {
          mRequestInput.close ();
        } catch (IOException exc) {
          // Ignored.
        }
        // Detaching the socket stream keeps the reused buffered stream from holding a closed
        // socket between requests.
        mRequestInput.setInputStream(null);
      }

      // Close the socket output stream:
      if (out != null) {
        try {
          out.close ();
        } catch (IOException exc) {
          // Ignored.
        }
      }

      // Close the socket, ignoring any closing errors.
      try {
        if (mSocket != null) {
          mSocket.close ();
        }
      } catch (IOException e) {
        // Ignored.
      } finally {
        mSocket = null;
      }

      // Delete any files uploaded by multipart/form-data type forms if
      // they were not explicitly deleted by the servlet.
      if (mRequest != null) {
        // This runs in the finally block after the socket is closed, so leftover uploads are
        // removed whether or not the servlet threw.
        mRequest.deleteUploadedFiles();
      }

    }


  } // end of method processSocket ()


  /**
   * Extract arguments from the HTTP request.
   * @param pIn the connection input stream
   * @exception IOException if an error occurrs while reading data
   */
  void prepareRequest (InputStream pIn)
    throws IOException
  {
    // Set up the request and response input and output streams
    mRequestInput.setInputStream (pIn);
    // The servlet input reads through mRequestInput, so body bytes already buffered while the
    // headers were read are still delivered.
    mServletInput.setInputStream (mRequestInput);

    mHeaders = newReadHeaderLines();

  }

  /**
   * Read HTTP header into a view byte strings as possible.
   * Optimize # lines later.
   * Superseded by newReadHeaderLines.
   * @exception IOException if an error occurrs while reading data
   */
  void readHeaderLines ()
    throws IOException
  {
    // Line-based reader: it keeps raw lines without splitting names from values. CR bytes are
    // dropped and a blank line ends the read. The first line goes to parseFirstLine, and from
    // HTTP/1.1 on a later line starting with 'expect:', in any case, triggers sendContinue.
    mNumHeaderLines = 0;
    int start = 0;
    int pos = 0;

    while (true) {
      int ch = mRequestInput.read();

      if (ch < 0) throw new IOException ("Bad header format "+ch);

      if (ch == '\r') continue;

      // At the end of a line, store the completed line; otherwise store
      // the character in the temporary header byte buffer:
      if (ch == '\n') {
        if (mNumHeaderLines >= mHeaderLines.length) {
          // Must grow the array:
          ByteString[] tmp = new ByteString [mHeaderLines.length*2];
          System.arraycopy
            (mHeaderLines,0,tmp,0,mHeaderLines.length);
          mHeaderLines = tmp;
        }

        if (pos == start) {
          // Blank line
          return;
        }

        // Copy the line:
        ByteString s = mByteStringPool.getByteString();
        s.setValue (mHeaderBuf, start, pos-start);

        mHeaderLines[mNumHeaderLines++] = s;

        // Set the start for the next line:
        start = pos;

        // Now parse the line for the cases that we might need to act upon:
        if (mNumHeaderLines > 1) {
          String lastHeader =
            mHeaderLines[mNumHeaderLines-1].toString().toLowerCase().trim();
          if (mHttpServer.isLoggingDebug()) {
            mHttpServer.logDebug ("Request Header ["+lastHeader+"]");
          }
          if ((getHttpVersion() >= HTTP_1_1) &&
              (lastHeader.indexOf("expect:") ==0)) {
            sendContinue();
          }
        } else if (mNumHeaderLines == 1) {
          parseFirstLine (mHeaderLines[0]);
        }
      } else {
        // Ensure the buffer has room for writing:
        if (pos >= mHeaderBuf.length) {
          byte[] tmp = new byte [mHeaderBuf.length*2];
          System.arraycopy (mHeaderBuf, 0, tmp, 0, mHeaderBuf.length);
          mHeaderBuf = tmp;
        }

        // Add the current byte to the header buffer:
        mHeaderBuf[pos++] = (byte)ch;
      }
    }
  }

  /**
   * Read HTTP header into a view byte strings as possible.
   * Optimize # lines later.
   * @exception IOException if an error occurrs while reading data
   */
  UnsynchronizedHashtable newReadHeaderLines ()
    throws IOException
  {
    // Reads the request line and the header block up to the first blank line. The request line
    // goes to parseFirstLine. Each later line is split at its first ':' into an upper-cased name
    // and a value, giving a map from name to a String, or to a Vector when the name repeats. A
    // stream that ends before the blank line throws IOException.
    mNumHeaderLines = 0;
    int start = 0;
    int pos = 0;
    boolean bLastWasWhitespace = false;
    String strName = null;
    UnsynchronizedHashtable hashHeaders = new UnsynchronizedHashtable(31);
    boolean bDone = false;
    ByteString header = null;
    boolean bAddChar = false;
    int ch = mRequestInput.read();

    while (!bDone) {
      if (ch < 0) throw new IOException ("Bad header format "+ch);

      switch (ch) {
      case '\r':
        // Skip the \r
        break;

      case '\f':
      case '\t':
      case ' ':
        // Inside the header block whitespace is not stored at once. The next ordinary character
        // inserts one space, and only when something already precedes it in the current piece. So
        // 'Accept:   a \t b' yields the value 'a b' with the leading run dropped. On the request
        // line whitespace is copied as is, so parseFirstLine sees the original spacing.
        if (header != null) {
          // It's a multi-line header string. Ensure that
          // the whitespace following the newline gets appended as a space.
          bLastWasWhitespace = true;
        } else {
          bAddChar = true;
        }
        break;

      case '\n':
        // A line ends the block only when nothing was stored for it and no whitespace is pending.
        if (pos == start && !bLastWasWhitespace) {
          // Blank line. This is the terminator.
          bDone = true;
          bAddChar = false;
        } else {
          if (header != null) {
            // OK, so we're in a header. Peek ahead at the next character.
            // If it's a whitespace character, we don't reprocess that
            // header, but keep reading it.
            ch = mRequestInput.read();
            if (ch == '\r')
              ch = mRequestInput.read();
            if (ch == '\n')
              bDone = true;
            else if (Character.isWhitespace((char)ch)) {
              bLastWasWhitespace = true;
              bAddChar = false;
              continue;                // Process the whitespace character
            }
          }
          
          // Copy the line if it's a parsed header
          if (header == null) {
            // Copy the line:
            header = mByteStringPool.getByteString();
            header.setValue (mHeaderBuf, start, pos-start);
            start = pos;                // Set the start for the next line
            parseFirstLine(header);
          } else if (strName != null) {
            // Handle the EXPECT header if we're using HTTP.
            if ((strName != null) &&
                strName.equals ("EXPECT") &&
                (getHttpVersion() >= HTTP_1_1)) {
              sendContinue();
            }

            String strValue = bytesToString(mHeaderBuf, start, pos-start);
            start = pos;                // Set the start for the next line
            if (mHttpServer.isLoggingDebug()) {
              mHttpServer.logDebug ("Request Header ["+strName+":"+strValue+"]");
            }
            // Repeated names merge. The first occurrence stores what valuesForMultiValuedHeader
            // returns for a null vector. The second turns a String entry into a Vector holding the
            // old value plus the new ones, and later ones append to that Vector.
            Object existingValue = hashHeaders.get(strName);

            if (existingValue==null) {
              hashHeaders.put(strName, ServletUtil.valuesForMultiValuedHeader(strName, strValue, null));
            } else if (existingValue instanceof String) {
              Vector vecNew = new Vector ();
              vecNew.addElement(existingValue);
              ServletUtil.valuesForMultiValuedHeader(strName, strValue, vecNew);
              hashHeaders.put (strName, vecNew);
            } else {
              ServletUtil.valuesForMultiValuedHeader(strName, strValue,
                                                           (Vector)existingValue);
            }
            strName = null;
          } else {
            // A header line with no ':' is dropped; only start moves past it.
            start = pos;                // Set the start for the next line
          }
          strName = null;
          bLastWasWhitespace = false;
          if (ch == '\n')
            break;                        // Break out of switch
          bAddChar = false;
          // continue skips the read at the bottom of the loop, so the byte peeked above is handled
          // next as the first byte of the following line.
          continue;                // Process the character
        }
        
        break;
        
      case ':':
        // Only the first ':' of a header line separates the name. Later colons, and any on the
        // request line, fall through and are kept as ordinary characters, e.g. 'Host: a:8080'
        // gives name 'HOST' and value 'a:8080'.
        if (strName == null && header != null) {
          // Grab the header name:
          strName = bytesToString(mHeaderBuf, start, pos-start);
          start = pos;
          bLastWasWhitespace = false;
          break;
        }
        // Not the name separator, so handle it as an ordinary character

      default:
        // Default handling of other chars
        if (bLastWasWhitespace) {
          bLastWasWhitespace = false;
          if (start != pos) {
            if (pos >= mHeaderBuf.length) {
              byte[] tmp = new byte [mHeaderBuf.length*2];
              System.arraycopy (mHeaderBuf, 0, tmp, 0, mHeaderBuf.length);
              mHeaderBuf = tmp;
            }
            mHeaderBuf[pos++] = ' ';
          }
        }

        // Uppercase it if we're not in the header name yet:
        if (header != null && strName == null) {
          ch = Character.toUpperCase((char)ch);
        }
        bAddChar = true;
        break;
      }
      
      if (bAddChar) {
        bAddChar = false;
        // Ensure the buffer has room for writing:
        if (pos >= mHeaderBuf.length) {
          byte[] tmp = new byte [mHeaderBuf.length*2];
          System.arraycopy (mHeaderBuf, 0, tmp, 0, mHeaderBuf.length);
          mHeaderBuf = tmp;
        }

        // Add the current byte to the header buffer
        mHeaderBuf[pos++] = (byte)ch;
      }

      // Once the terminator is seen nothing more is read, so the body stays in mRequestInput for
      // the servlet input stream.
      if (!bDone)
        ch = mRequestInput.read();
    }

    // A stream whose first line is blank reaches here with no request line and is rejected.
    if (header == null) throw new IOException ("No header lines read");

    return hashHeaders;
  }

  char[] mCharBuffer = new char[256];

  /**
   * Decodes as ISO-8859-1 by zero-extending each byte, e.g. byte -23 (0xE9) becomes U+00E9.
   * mCharBuffer is shared scratch space that only grows; the returned String holds its own copy of
   * the chars.
   */
  private final String bytesToString(byte[] pBytes, int pOffset, int pLength) {
    if (pLength > mCharBuffer.length)
      mCharBuffer = new char[pLength];

    // Copy each byte from the byte array to the char array as an
    // ISO-8859-1 character.
    char[] carray = mCharBuffer;

    int src=pOffset;
    for(int i=0; i<pLength; i++) {
      carray[i] = (char)(pBytes[src++] & 0xff);
    }

    return new String(carray, 0, pLength);
  }

  /**
   * Grab the first line pieces.
   * @param pFirstLine the first line of the request
   */
  void parseFirstLine (ByteString pFirstLine)
  {
    // Splits 'METHOD URI PROTOCOL' on spaces, skipping runs of spaces between parts, and stops
    // early when a part is missing. A line with only a method leaves mURI, mRequestURI and
    // mPathInfo null. One without a protocol leaves mHttpVersion null, which getHttpVersion treats
    // as HTTP_0_9.
    int len = pFirstLine.length ();
    int start = 0;

    int ix = pFirstLine.indexOf (' ', start);
    if (ix < 0) ix = len;

    mMethod = mByteStringPool.getByteString();
    pFirstLine.setToSubstring (mMethod, start, ix);

    for (start = ix+1; start < len && pFirstLine.charAt (start) == ' ';
         start++);

    if (start >= len) {
      return;
    }

    ix = pFirstLine.indexOf (' ', start);
    if (ix < 0) ix = len;

    mURI = mByteStringPool.getByteString();
    pFirstLine.setToSubstring (mURI, start, ix);

    // Example: '/a/b?x=1#top' gives mRequestURI '/a/b' and mQueryArguments 'x=1', while '/a/b?'
    // leaves the arguments null. Without '?', mRequestURI is the same object as mURI.
    int qix = mURI.indexOf ('?');
    if (qix < 0) {             // No arguments:
      mRequestURI = mURI;
      mQueryArguments = null;
    } else {
      // Get a byte string for the request URI and set it without the
      // arguments:
      mRequestURI = mByteStringPool.getByteString();
      mURI.setToSubstring (mRequestURI, 0, qix);

      // Set up the query arguments.  Make sure that there were some
      // valid arguments after the '?' otherwise just leave them null.
      if (qix+1 < mURI.length()) {
        // Set up the request arguments by converting the bytes into a string
        // then parsing it:
        mQueryArguments = mByteStringPool.getByteString();
        int hash = mURI.indexOf ('#', qix+1);

        if (hash == -1)
          mURI.setToSubstring (mQueryArguments, qix+1);
        else // trim off eventual "document links" from bookmarked URI's
          mURI.setToSubstring(mQueryArguments, qix+1, hash);
      }
    }

    // check for connecting to via a proxy
    if (mRequestURI.startsWith(mHttpServer.getScheme() + "://")) {
      // the request URI is an absolute URI
      mAbsoluteURI = mByteStringPool.getByteString();
      mRequestURI.setToSubstring(mAbsoluteURI, 0, mRequestURI.length());
      mRequestURI.substring(mRequestURI.indexOf('/',
                                            mHttpServer.getScheme().length() + 3),
                            mRequestURI.length());
    }

    // Set the cannonical path info (what the Servlet should access):
    mPathInfo = canonicalizePathInfo(mRequestURI.toString());

    for (start = ix+1; start < len && pFirstLine.charAt (start) == ' ';
         start++);

    if (start >= len) {
      return;
    }

    ix = pFirstLine.indexOf (' ', start);
    if (ix < 0) ix = len;

    mProtocol = mByteStringPool.getByteString();
    pFirstLine.setToSubstring (mProtocol, start, ix);

    // Here we should use the protocol dictionary but for now
    // use some casual string extraction:
    int vix = mProtocol.indexOf ('/');
    // The version is whatever follows the first '/', e.g. 'HTTP/1.1' gives '1.1'. With no '/',
    // vix+1 is 0 and the whole token is used.
    mHttpVersion = mByteStringPool.getByteString();
    mProtocol.setToSubstring (mHttpVersion, vix+1);

    if (mHttpServer.isLoggingDebug()) {
      mHttpServer.logDebug ("Protocol: ["+mProtocol
              + "] Version: ["+mHttpVersion
              + "] Path Info: ["+mPathInfo
              + "] Method: ["+mMethod
              + "] URI: ["+mURI
              + "] Abs URI: ["+mAbsoluteURI
              + "]");
    }
  }

  /**
   * Parse a request header line.
   * @param pHeader the complete name,value pair header
   */
  void parseHeader (ByteString pHeader)
  {
    // Splits at the first ': ' (colon then space), and a line without that pair is ignored. Both
    // arrays double together when full so names and values stay paired by index.
    int ix = pHeader.indexOf (": ");
    if (ix < 0) return;
    ByteString name = mByteStringPool.getByteString();
    pHeader.setToSubstring (name,0, ix);
    name.toUpperCase();

    ByteString value = mByteStringPool.getByteString();
    pHeader.setToSubstring (value,ix+2);

    // Add the byte array name and value to the request arrays:
    if (mNumRequestHeaders >= mRequestHeaderNames.length) {
      ByteString[] newarr = new ByteString [mRequestHeaderNames.length*2];
      System.arraycopy
        (mRequestHeaderNames,0,newarr,0,mRequestHeaderNames.length);
      mRequestHeaderNames = newarr;
      newarr = new ByteString [mRequestHeaderValues.length*2];
      System.arraycopy
        (mRequestHeaderValues,0,newarr,0,mRequestHeaderValues.length);
      mRequestHeaderValues = newarr;
    }
    mRequestHeaderNames[mNumRequestHeaders] = name;
    mRequestHeaderValues[mNumRequestHeaders] = value;
    mNumRequestHeaders++;
  }

  /**
   * Write default response header.
   *
   * Default to chunking off and reset the headers each time.
   *
   * @param pOut the output stream.
   */
  void prepareResponse (OutputStream pOut)
  {
    // Connection: close matches processSocket, which closes the socket after every request.
    mChunking = false;
    mServletOutput.setOutputStream (pOut);

    // Default the response status:
    mResponse.setStatus (HttpServletResponse.SC_OK);

    // Write the standard headers:
    mResponse.setDateHeader ("Date", System.currentTimeMillis());
    mResponse.setHeader ("Server", "atg.server.http.HttpServer");

    // Append Connection: close.
    mResponse.setHeader ("Connection", "close");
  }

  /**
   * Write default response header.
   *
   * Default to chunking off and reset the headers each time.
   */
  void prepareResponse ()
  {
    prepareResponse (mServletOutput.getOutputStream());
  }

  /**
   * Execute the servlet service method or showing an error page
   * depending on whether the request is valid. Any exceptions thrown
   * are routed through the error page handling mechanism.
   * @exception IOException if an error occurrs while servicing the request
   */
  void serviceRequest ()
    throws IOException
  {
    // Status message passed to the error page
    String statusMessage = "";

    int error = validateRequest (statusMessage);

    if (error != 0) {
      // There is a pre-processing error, so display the error
      // page and don't attempt to call the servlet:
      sendError (error, statusMessage);
    } else {
      // There is no pre-processing error, so try servicing
      // the request with the servlet and display an error page
      // if the servlet raises an error:
      try {
        if (mServlet != null) {
          mServlet.service (mRequest, mResponse);
        }
      } catch (IOException exc) {
        // An IOException from the servlet is only logged at debug level, and no error page is
        // attempted.
        if (mHttpServer.isLoggingDebug()) {
          mHttpServer.logDebug (exc);
        }
      } catch (ServletException exc) {
        Throwable rootCause = exc.getRootCause ();
        // A ServletException wrapping an IOException is logged at debug rather than error level,
        // but an error page is still sent.
        if (rootCause instanceof IOException) {
          if (mHttpServer.isLoggingDebug()) {
            mHttpServer.logDebug (exc);
          }
        } else if (mHttpServer.isLoggingError()) {
          logErrorForException (exc, mHttpServer, false);
        }
        // The servlet invoked by the requested URL raised the following error:
        String msg =
          "The servlet invoked by the requested URL " +
          escapeHtml(mRequest.getRequestURI()) +
          " raised the exception:<br><br>" +
          escapeHtml(String.valueOf(exc));
        // The URI and exception text are escaped because they are placed into the HTML error page.
        sendError (HttpServletResponse.SC_INTERNAL_SERVER_ERROR, msg);
      } catch (OutOfMemoryError exc) {
        // After OutOfMemoryError no error page is written; the server is only flagged.
        mHttpServer.setOutOfMemoryDetected (true);
      } catch (Throwable exc) {
        if (exc instanceof ThreadDeath) {
          // Just let the death happen:
          throw (ThreadDeath)exc;
        }
        if (mHttpServer.isLoggingError()) {
          logErrorForException (exc, mHttpServer, false);
        }
        // The servlet invoked by the requested URL raised the following error:
        String msg =
          "The servlet invoked by the requested URL " +
          escapeHtml(mRequest.getRequestURI()) +
          " raised the exception:<br><br>" +
          escapeHtml(String.valueOf(exc));
        sendError (HttpServletResponse.SC_INTERNAL_SERVER_ERROR, msg);
      }
    }

    // Flush the writer and the byte stream:
    if (mWriter != null) {
      // The writer is flushed first so its buffered chars reach the byte stream before that stream
      // is flushed.
      mWriter.flush();
    }
    mResponse.getOutputStream().flush();
  }

  /**
   * Encode text for inclusion in an HTML page.
   * @param pText the plain text
   * @return the HTML-encoded text
   */
  private static String escapeHtml (String pText)
  {
    // Null passes through as null. Example: '<a href="x">' becomes '&lt;a href=&quot;x&quot;&gt;'.
    if (pText == null) return null;
    StringBuffer buf = new StringBuffer (pText.length());
    for (int i = 0; i < pText.length(); i++) {
      char c = pText.charAt(i);
      switch (c) {
      case '&': buf.append("&amp;"); break;
      case '<': buf.append("&lt;"); break;
      case '>': buf.append("&gt;"); break;
      case '"': buf.append("&quot;"); break;
      case '\'': buf.append("&#39;"); break;
      default: buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Verify that the request is valid for the servlet.
   * If there is a problem with the request, return the error code
   * that describes the problem.
   *
   * @param pErrorMessage information to return regarding the error
   * @return an error code if the request is invalid
   */
  int validateRequest (String pErrorMessage)
  {
    // Valid by default for HTTP 1.1 and earlier.
    if (getHttpVersion() > HTTP_1_1) {
      // Check for the host.
      String host = mRequest.getHost();

      // A missing or empty host is a bad request:
      if ((host == null) || (host.trim().length() == 0)) {
        // The host check applies only above HTTP_1_1, i.e. to a request line naming version 1.2;
        // requests for 1.1 and below pass without it.
        if (mHttpServer.isLoggingDebug()) {
          mHttpServer.logDebug (
          "Bad Host or AbsoluteURI: [" + host + "] vs. [" + mSocket.getLocalAddress().toString() + "]");
        }
        pErrorMessage = "Bad Request";
        return HttpServletResponse.SC_BAD_REQUEST;
      }
    }
    return 0;
  }





  /**
   * Return the HTTP method.
   * @return the HTTP method
   */
  String getMethod()
  {
    return mMethod.toString();
  }

  /**
   * Return the HTTP URI info.
   * @return the HTTP URI
   */
  String getURI()
  {
    return mURI.toString();
  }


  /**
   * Return the absolute URI info.
   *
   * @return the HTTP URI
   */
  String getAbsoluteURI()
  {
    return mAbsoluteURI.toString();
  }

  /**
   * Return the HTTP Host info.  This information is retrieved from the
   * absolute URI.
   *
   * @return the HTTP Host
   */
  String getHost()
  {
    String strHost = null;
    if (mAbsoluteURI != null) {
      ByteString host = mByteStringPool.getByteString();
      mAbsoluteURI.setToSubstring(host,
                                  mHttpServer.getScheme().length() + 3,
                                  mAbsoluteURI.indexOf('/',
                                                       mHttpServer.getScheme().length() + 3));
      strHost = host.toString();
    }
    return strHost;

  }

  /**
   * Return the HTTP request URI.
   * @return the HTTP request URI
   */
  String getRequestURI()
  {
    return mRequestURI.toString();
  }

  /**
   * Return the canonical Servlet path information relative to this servlet
   * @return the canonical Servlet path information relative to this servlet
   */
  String getPathInfo ()
  {
    return mPathInfo;
  }

  /**
   * Return the query arguments of the request or null if they were not
   * specified.
   * @return the query arguments of the request or null if they were not
   * specified
   */
  String getQueryArguments()
  {
    return ((mQueryArguments == null)?(null):(mQueryArguments.toString()));
  }

  /**
   * Return the HTTP protocol.
   * @return the HTTP protocol
   */
  String getProtocol()
  {
    return mProtocol.toString();
  }

  /**
   * Return the number of header lines.
   *
   * @return the number of header lines
   */
  int getNumRequestHeaders()
  {
    if (mHeaders == null) return 0;
    return mHeaders.size();
  }

  /**
   * Return the headers from the request.
   *
   * @return the headers from the request
   */
  public UnsynchronizedHashtable getHeaders() {
    if (mHeaders == null)
      mHeaders = new UnsynchronizedHashtable();

    return mHeaders;
  }

  /**
   * Reset the request headers.
   * <P>
   * Call this if writing a new HTTP response after one has already
   * been written.
   */
  void resetRequestHeaders()
  {
    mNumRequestHeaders = 0;
    mHeaders = null;
  }

  /**
   * Reset the HTTP response headers.
   * <P>
   * Call this if writing a new HTTP response after one has already
   * been written.
   */
  void resetResponseHeaders()
  {
    mNumResponseHeaders = 0;
  }

  /**
   * Not supported with the new header read code; call getHeaders()
   * instead.
   *
   * @return never returns normally
   */
  ByteString[] getRequestHeaderNames()
  {
    // This is not supported with the new code base:
    throw new RuntimeException("Not supported with new read code.");
  }

  /**
   * Not supported with the new header read code; call getHeaders()
   * instead.
   *
   * @return never returns normally
   */
  ByteString[] getRequestHeaderValues()
  {
    throw new RuntimeException("Not supported with new read code.");
  }

  /**
   * Return the name of this server.
   * @return the name of this server
   */
  String getServerName()
  {
    return mServer.getHostName();
  }

  /**
   * Return the port of this server.
   * @return the port of this server
   */
  int getServerPort()
  {
    return mServer.getPort();
  }

  /**
   * Get the protocol version from HttpConnection protocol.
   * @return the protocol version from HttpConnection protocol
   */
  int getHttpVersion()
  {
    // The version string is looked up on every call. An unknown or absent version counts as
    // HTTP_0_9, so for example '2.0' gets neither chunking nor 100 Continue.
    if (mHttpVersion != null) {
      Object version = mHttpVersions.get(mHttpVersion.toString());
      if (version != null)
        return((Integer)version).intValue();
      else if (mHttpServer.isLoggingDebug()) {
        mHttpServer.logDebug ("Missing value for version string: "+mHttpVersion);
      }
    }
    return HTTP_0_9;
  }

  /**
   * Flag to note that the request is chunking or not.
   */
  private boolean mChunking = false;

  /**
   * Check to see if chunking is required.  It is required if
   * the server is a HTTP 1.1 or greater and the servlet has requested it.
   */
  boolean isChunking ()
  {
    // Chunked transfer coding is an HTTP/1.1 feature, so mChunking alone is not enough.
    return mChunking &&
      (getHttpVersion() >= HTTP_1_1);
  }

  /**
   * Append the number for the IP to a buffer.
   * @param pBuffer the buffer to append the integer to
   * @param pInteger the integer to append
   */
  static void appendIPInteger (StringBuffer pBuffer, int pInteger)
  {
    pBuffer.append (NumberTable.getStringForInteger (pInteger));
  }

  /**
   * Return the IP address of the client sending the request.
   * @return the IP address of the client sending the request
   */
  String getRemoteAddr ()
  {
    // The socket is null when no request is being processed.
    if (mSocket == null) {
      return null;
    }
    InetAddress addr = mSocket.getInetAddress ();
    byte[] addrBytes = addr.getAddress ();
    StringBuffer buf = new StringBuffer ();
    appendIPInteger (buf, addrBytes[0] & 0xff);
    for (int i = 1; i < addrBytes.length; i++) {
      buf.append ('.');
      appendIPInteger (buf, addrBytes[i] & 0xff);
    }
    return buf.toString ();
  }

  /**
   * Return the fully qualified host name of the client sending the request.
   * @return the fully qualified host name of the client sending the request
   */
  String getRemoteHost ()
  {
    // The socket is null when no request is being processed.
    if (mSocket == null) {
      return null;
    }
    InetAddress addr = mSocket.getInetAddress ();
    return addr.getHostName ();
  }

  /**
   * Get the servlet input stream.
   * @return the servlet input stream
   */
  ServletInputStream getServletInput ()
  {
    return mServletInput;
  }

  /*
   * The following functions are all equivalent to calls in the
   * HttpServletResponse class.
   */

  /**
   * Set the content type.
   *
   * @param pContentType the MIME content type
   */
  void setOutputContentType (String pContentType) {
    // The same type, by reference or equals, is a no-op, so an existing writer survives.
    if ((pContentType == mOutputContentType) || ((pContentType != null) && pContentType.equals(mOutputContentType)))
      return;

    String strOldCharset = mOutputCharset;
    mOutputContentType = pContentType;
    mOutputCharset = null;

    // The cached charset was cleared so getOutputCharacterEncoding re-derives it from the new
    // type. The writer is dropped only when that yields a different, non-equivalent charset.
    if (mWriter != null) {
      // If the charset has changed, lose the writer:
      String strNewCharset = getOutputCharacterEncoding();
      if ((strOldCharset != strNewCharset) &&
          ((strNewCharset == null) ||
           !strNewCharset.equals(strOldCharset) &&
           !ServletUtil.isEquivalentCharset(strOldCharset, strNewCharset)))
        mWriter = null;
    }
  }

  /**
   * Get a reader to use to read the incoming request.
   *
   * @param pCreate causes the reader to created if it does not exist
   */
  BufferedReader getReader (boolean pCreate) throws IOException {
    // With pCreate false this only reports an existing reader and may return null.
    if (!pCreate) return mReader;

    // Create if needed
    if (mReader == null) {
      // The request's own encoding wins; otherwise the charset named in the content type is used.
      String charEncoding = mRequest.getCharacterEncoding();
      if (charEncoding == null) {
        charEncoding = ServletUtil.getContentCharset(mRequest.getContentType());
      }
      mReader = new BufferedReader(new InputStreamReader(mServletInput, charEncoding));
    }
    return mReader;
 }

  /**
   * Get a reader to use to read the incoming request.
   */
  public BufferedReader getReader ()
    throws IOException
  {
    return getReader(true);
  }

  /**
   * Get a writer to use to write the outgoing response.
   */
  public PrintWriter getWriter()
    throws java.io.IOException {
    if (mWriter == null) {
      // The charset is fixed when the writer is created; setOutputContentType drops the writer if
      // the charset later changes.
      String charEncoding = getOutputCharacterEncoding();

      mWriter = new PrintWriter(new OutputStreamWriter(mResponse.getOutputStream(),
                                                       charEncoding));
    }

    return mWriter;
  }

  /**
   * Return the output character encoding.
   * This is pulled from the content type, or ISO-8859-1 is used
   * if no content type is set.
   * @return the output character encoding to use
   */
  public String getOutputCharacterEncoding() {
    // Cached until setOutputContentType clears it; ISO-8859-1 when no content type is set.
    if (mOutputCharset == null) {
      if (mOutputContentType == null) {
        mOutputCharset = "ISO-8859-1";
      } else {
        mOutputCharset = ServletUtil.getContentCharset(mOutputContentType);
      }
    }

    return mOutputCharset;
  }

  /**
   * Call when an actual write is about to occur and no explicit write
   * has occurred for the Servlet output stream.
   * @exception IOException if an error occurrs while writing data
   */
  void notifyWrite ()
    throws IOException
  {
    // This runs once per response. Transfer-Encoding has to be added before writeHeader prints the
    // header list. The flag is set first so that, should a write from writeHeader come back here,
    // the header is not written twice.
    if (!mResponseHeaderSent) {
      if (isChunking()) {
        mResponse.setTransferEncoding ("chunked");
      }
      mResponseHeaderSent = true;
      writeHeader();
    }
  }

  /**
   * Set the status code.
   * @param pStatus the new response status
   * @param pStatusMessage a complete string to use for the status message
   */
  void setStatus(int pStatus, String pStatusMessage)
  {
    mResponseStatus = pStatus;
    mResponseStatusMessage = pStatusMessage;
  }

  /**
   * Set the setting for writing the http response headers,
   * the default is true.
   */
  void setWriteHeaders(boolean pWriteHeaders)
  {
    mWriteHeaders = pWriteHeaders;
  }

  /**
   * Send an error message.
   * @param pStatus the status code for the message
   * @param pStatusMessage the message to send
   * @exception IOException if an error occurrs while sending the error
   */
  void sendError (int pStatus, String pStatusMessage)
    throws IOException {


    // Marked as sent up front so that notifyWrite, if reached by the writes below, does not add a
    // header of its own. Chunking is off because the error page is written plain.
    mResponseHeaderSent = true;
    mChunking = false;
    setStatus (pStatus, pStatusMessage);
    mResponse.setContentType ("text/html");

    if (getHttpServer() != null && getHttpServer().getSendErrorDelayMillis() > 0) {
      // Buffered output is pushed out before the configured delay starts.
      mServletOutput.flush();
      try {
        Thread.sleep(getHttpServer().getSendErrorDelayMillis());
      } catch (InterruptedException ex) {
        /* ignored */
      }
    }

    writeHeader();
    writeStatusMessage ();
    mServletOutput.flush();
  }

  /**
   * Call this if the client is expecting a 100-Continue request and
   * you're gonna return a 200 OK.
   */
  void sendContinue ()
    throws IOException
  {
    // Flush a 100 status directly to the socket, then mark the
    // response header as not yet sent.
    OutputStream out = mSocket.getOutputStream();
    // The 100 status is flushed through the servlet output stream pointed at the socket, with
    // setSentHttpContinue marking that flush. The sent flag is cleared afterwards so the real
    // status line and headers are still written later. mResponseStatus stays 100 until something
    // sets the final status.
    mServletOutput.setOutputStream(out);
    mChunking = false;
    mResponseStatus = HttpServletResponse.SC_CONTINUE;
    mServletOutput.setSentHttpContinue(true);
    mServletOutput.flush();
    mResponseHeaderSent = false;
  }

  /**
   * Return the http response code, or null if the code is unknown.
   * @return the http response code, or null if the code is unknown
   */
  HttpResponseCode getHttpResponseCode ()
  {
    Integer i = NumberTable.getInteger (mResponseStatus);
    return (HttpResponseCode)sResponseCodes.get (i);
  }

  /**
   * Write the status line and header lines for the response to the
   * Servlet output stream.
   *
   * @exception IOException if an error occurrs while writing the header
   */
  void writeHeader ()
    throws IOException
  {
    // A known code with no custom message uses its own status line. Otherwise the line is built as
    // 'HTTP/1.0 <status> <message>', e.g. status 299 with no message gives 'HTTP/1.0 299 Unknown'.
    HttpResponseCode code = getHttpResponseCode ();

    // Now Write the Status Line

    if (code != null & mResponseStatusMessage == null) {
      // Just use the status from the Code:
      mServletOutput.println (code.getStatusLine());
    } else {
      // Check for the message if it was not found.
      mServletOutput.print ("HTTP/1.0 ");
      mServletOutput.print (mResponseStatus);
      if (mResponseStatusMessage != null) {
        mServletOutput.print (' ');
        mServletOutput.println (mResponseStatusMessage);
      } else {
        mServletOutput.println (" Unknown");
      }
    }

    if (mHttpServer.isLoggingDebug()) {
      mHttpServer.logDebug ("Writing headers. code="+((code==null)?(String.valueOf(mResponseStatus)):(code.getStatusLine())));
    }

    // Write out all of the response headers

    int max = mNumResponseHeaders;
    for (int i = 0; i < max; ++i) {
      mServletOutput.print (mResponseHeaderNames[i]);
      mServletOutput.print (": ");
      mServletOutput.println (mResponseHeaderValues[i]);
      if (mHttpServer.isLoggingDebug()) {
        mHttpServer.logDebug ("  "+mResponseHeaderNames[i]+": "+mResponseHeaderValues[i]);
      }
    }

    // With mWriteHeaders false the blank line is not written, so the header block stays open for
    // the servlet to add its own lines, and the flush log offset is not set here.
    if (mWriteHeaders) {
      // Write the blank line
      mServletOutput.println ();

      // Notify the servlet that it should start computing the flush log
      // sizes from this point on:
      mServletOutput.setHeaderOffset ();
    }
  }

  /**
   * Writes the error message back to the client
   * @exception IOException if an error occurrs while writing the message
   */
  void writeStatusMessage ()
    throws IOException
  {
    HttpResponseCode code = getHttpResponseCode ();

    // The message is inserted into HTML as given, so callers that put request data in it escape it
    // first, as serviceRequest does.
    if (code != null) {
      if (mResponseStatusMessage == null) {
        // Use the code document
        mServletOutput.println (code.getStatusDocument ());
      } else {
        mServletOutput.print (code.getStatusDocumentHeader ());
        mServletOutput.print (mResponseStatusMessage);
        mServletOutput.print (code.getStatusDocumentFooter ());
      }
    } else {
      mServletOutput.print ("<HEAD><TITLE>");
      mServletOutput.print (mResponseStatus);
      mServletOutput.print (" Unknown</TITLE></HEAD>\n");
      mServletOutput.print ("<H1>");
      mServletOutput.print (mResponseStatus);
      mServletOutput.print (" Unknown</H1><BODY>");
      if (mResponseStatusMessage != null) {
        mServletOutput.print (mResponseStatusMessage);
      }
      mServletOutput.print ("<P>\n</BODY>\n");
    }
  }

  //-------------------------------------
  ///////////////////////////////////////
  // HttpServletResponse emulation methods
  ///////////////////////////////////////
  //-------------------------------------

  /**
   * Set HTTP header.  If the header already exists, replace the existing
   * value.
   */
  void setHeader(String pName, String pValue)
  {
    // Replaces only the first case-insensitive match. addHeader appends even when the name exists,
    // so repeated headers come from there.
    int index = findHeader (pName);
    if (index >=0) {
      mResponseHeaderValues [index] = pValue;
    } else {
      addHeader (pName, pValue);
    }
  }

  /**
   * Add a HTTP header.
   */
  void addHeader (String pName, String pValue)
  {
    // Add the name and value to the response arrays:
    if (mNumResponseHeaders >= mResponseHeaderNames.length) {
      // Arrays double when full, e.g. 64 to 128, so kMaximumHeaders is only the starting size.
      String[] newarr = new String [mResponseHeaderNames.length*2];
      System.arraycopy
        (mResponseHeaderNames,0,newarr,0,mResponseHeaderNames.length);
      mResponseHeaderNames = newarr;
      newarr = new String [mResponseHeaderValues.length*2];
      System.arraycopy
        (mResponseHeaderValues,0,newarr,0,mResponseHeaderValues.length);
      mResponseHeaderValues = newarr;
    }
    mResponseHeaderNames[mNumResponseHeaders] = pName;
    mResponseHeaderValues[mNumResponseHeaders] = pValue;
    mNumResponseHeaders++;
  }

  /**
   * Remove a HTTP header.
   */
  void removeHeader (String pName)
  {
    int index = findHeader (pName);
    // Later entries shift down one place and the freed last slot is cleared: removing B from [A,
    // B, C] leaves [A, C] and a count of 2. Only the first match is removed.
    if (index >=0) {
      // Remove the from the array:
      System.arraycopy
        (mResponseHeaderNames, index+1, mResponseHeaderNames,
         index, mNumResponseHeaders-index-1);
      mResponseHeaderNames[mNumResponseHeaders-1] = null;
      System.arraycopy
        (mResponseHeaderValues,index+1,mResponseHeaderValues,
         index,mNumResponseHeaders-index-1);
      mResponseHeaderValues[mNumResponseHeaders-1] = null;
      mNumResponseHeaders--;
    }
  }

  /**
   * find the index of a HTTP header.
   */
  int findHeader (String pName)
  {
    for (int i = 0; i < mNumResponseHeaders; i++) {
      if (mResponseHeaderNames[i].equalsIgnoreCase(pName)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Get the servlet output stream.
   * If a PrintWriter has been used to write something, this will chain
   * the HttpConnectionServletOutpuStream to the writer.
   * @return the servlet output stream.
   */
  ServletOutputStream getServletOutput ()
  {
    // Once a writer exists, byte output goes through a ChainedServletOutputStream built from the
    // stream and that writer. It is created once per request, since initializeConnection clears
    // it.
    if (mWriter != null) {
      if (mChainedServletOutput == null) {
        mChainedServletOutput = new ChainedServletOutputStream (mServletOutput, mWriter);
      }
      return mChainedServletOutput;
    }
    return mServletOutput;
  }


  /**
   * Get the raw servlet output stream.  Users should
   * use the getServletOutput method instead.
   * @return the servlet output stream.
   */
  public HttpConnectionServletOutputStream getRawOutputStream ()
  {
    return mServletOutput;
  }

  //-------------------------------------
  ///////////////////////////////////////
  // Monitoring and ThreadPool integration methods
  ///////////////////////////////////////
  //-------------------------------------


  /**
   * Get the count of the total number of HTTP requests serviced by
   * this HTTP connection since this HTTP connection object was created.
   */
  public int getHandledRequestCount()
  {
    return mHandledRequestCount;
  }

  /**
   * Increase the count of the total number of HTTP requests serviced by
   * this HTTP connection by one.
   */
  synchronized void incrementHandledRequestCount()
  {
    mHandledRequestCount++;
  }

  /**
   * Return the path info for the current request being handled
   * by this connection.  If no current request is being handled,
   * this will return null.
   */
  public String getCurrentRequestPathInfo()
  {
    if (!getHandlingRequest())
      return null;
    else
      return mRequest.getPathInfo ();
  }

  /**
   * Return the elapsed time in milliseconds for the current
   * active request being serviced by this connection.
   */
  public long getCurrentRequestTime()
  {
    // Returns 0 while the connection is idle.
    if (!getHandlingRequest())
      return 0;
    else
      return System.currentTimeMillis()
        - getCurrentRequestStartTime ();
  }

  //-------------------------------------
  ///////////////////////////////////////
  // Miscellaneous Handling methods
  ///////////////////////////////////////
  //-------------------------------------

  /**
   * Break some of the references that refer back to this instance
   * to keep from leaking references between different applications.
   */
  @Override
  protected void handlerCleanup ()
  {
    // Clears the back references held by the reused request and response objects.
    if (mRequest != null)
      mRequest.mConnection = null;
    if (mResponse != null)
      mResponse.mConnection = null;
  }

  //-------------------------------------
  ///////////////////////////////////////
  // Debugging support methods
  ///////////////////////////////////////
  //-------------------------------------

  @Override
  public String toString ()
  {
    StringBuffer b = new StringBuffer();
    b.append("thread=").append(getName()).append(" ");
    b.append("active=").append(getHandlingRequest()).append(" ");
    if (getHandlingRequest()) {
      b.append("path=").append((getCurrentRequestPathInfo() != null)?getCurrentRequestPathInfo():"<null>").append(" ");
    }

    return b.toString();
  }

  //-------------------------------------
  ///////////////////////////////////////
  // Static Methods
  ///////////////////////////////////////
  //-------------------------------------

  /**
   * Canonicalize the PathInfo.  This includes removing
   * duplicate consecutive slashes '/'.  In addition:
   *  1. Strip extra spaces from the beginning and end of the string
   *  2. Convert a '+' to a space
   *  3. Unescape URL-escaped chars such as '%20'
   * @param pPath the path info to canonicalize
   * @return the canonicalized path
   */
  public static final String canonicalizePathInfo (String pPath)
  {

    // Get char array into scratch buffer
    char[] path = pPath.toCharArray();
    // Works on a char copy and returns pPath itself when nothing changed. Spaces at the ends are
    // therefore trimmed only when a '+', '%' or '//' was also present. Empty input comes back
    // unchanged. Example: '/a+b//c' becomes '/a b/c'.
    int kk = path.length;

    // Remove duplicate '/' chars and end spaces from filpath
    boolean change = false;
    char cc;
    // Check to see if a '%' char exists. If it does,
    // we must unescape the url after the replacement of '+' with space chars
    for (int ii=0; ii < kk; ++ii) {
      cc = path[ii];
      if (cc == '+') {
        // convert chars to space
        path[ii] = ' ';
        change = true;
      } else if (cc == '%') {
        kk = URLUtils.unescapeUrl(path, kk);
        change = true;
        break;
      }
    }
    int newPathLength = kk;

    // Strip duplicate '/' chars
    int ii;
    // Find the first '//' pair. ii is left on its second slash, which is where compaction starts
    // writing.
    for (ii = 1; ii < newPathLength; ++ii) {
      if (path[ii] == '/' && path[ii - 1] == '/') {
        change = true;
        break;
      }
    }
    if (change) {
      // pack the character array by removeing the duplicate consecutive chars.
      // Strip data in place
      kk = ii;
      // kk is the write position and ii the read position; a '/' is copied only when the last
      // written char is not '/'. When the change came from '+' or '%' alone, ii already equals
      // newPathLength and this just sets kk to the length.
      for (++ii; ii < newPathLength; ++ii) {
        char c = path[ii];
        if (c != '/' || path[kk - 1] != '/') {
          path[kk++] = c;
        }
      }
    }
    if (!change) return pPath;

    // Strip leading and trailing spaces
    for (ii = 0; path[ii] == ' '; ++ii);
    for (; path[kk - 1] == ' '; --kk);

    return new String (path, ii, kk - ii);
  }


}
