package atg.server.drp;

import atg.core.util.CharString;
import atg.core.util.ResourceUtils;
import atg.core.util.StringInterface;
import atg.server.http.HttpResponseCode;
import atg.server.tcp.RequestServerHandler;
import atg.service.dynamo.LangLicense;
import atg.service.perfmonitor.PerfStackMismatchException;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.ServletUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Dictionary;
import java.util.ResourceBundle;

import javax.servlet.Servlet;
import javax.servlet.ServletException;

public class DrpServerConnection
  extends RequestServerHandler
  implements DrpConstants
{
  //---------------------------------------
  // Class members
  //---------------------------------------

  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/server/drp/DrpServerConnection.java#2 $$Change: 878943 $";

  /**
   * Name of the resource bundle for this class's messages
   */
  static final String MY_RESOURCE_NAME = "atg.server.drp.DrpResources";

  /**
   * Messages use the licensed default locale, resolved once when the class loads.
   */
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  /**
   * Performance monitor operation name used when sending a reply
   */
  protected static final String SEND_REPLY = "Send Reply to DRP Server";

  //---------------------------------------
  
  /**
   * A convenience number which defines the maximum number of elements one would
   * expect in a DRP packet.
   */
  public final static int kMaxNumRequestElements = 32;

  /**
   * Default maximum number of response headers a servlet may send.
   * Even if no explicit value is set, extra headers are automatically 
   * created as needed, so this is just a default value.
   */

  public final static int kMaxHeaders = 64;

  /**
   * Default size for receive buffer (initial data for each incoming request).
   */

  public final static int kServletInputStreamSize = 4096;

  /**
   * Default size of send buffer (ultimate reply data for each request).
   */

  public final static int kServletOutputStreamSize = 4096;

  /**
   * Default maximum number of response headers to accept in the input stream.
   */

  public final static int kMaxResponseHeaders = 64;
  
  /**
   * A static array of defined CharStrings, each one representing one of the defined
   * string equivalents.
   */
  
  public final static StringInterface[] kDefinedCharStrings = createDefinedCharStrings();

  protected DrpServer mDrpServer;

  /**
   * Current socket for reading and writing
   */
  protected Socket mSocket;

  /**
   * The socket's input stream (not filtered)
   */
  protected InputStream mSocketIn;

  /**
   * The socket's output stream (not filtered)
   */
  protected OutputStream mSocketOut;

  /**
   * The filtered input data stream for reading name/value pairs
   */
  protected DrpDataInputStream mDataIn;

  /**
   * The filtered output data stream for sending name/value pairs
   */
  protected DrpDataOutputStream mDataOut;
  
  /**
   * A reader for the current request's data
   */
  protected BufferedReader mReader;
  
  /**
   * A writer for the current response's data
   */
  protected PrintWriter mWriter;

  //---------------------------------------

  /**
   * A DrpServletRequest for use by handleRequest()
   */
  protected DrpServletRequest mRequest = new DrpServletRequest();

  /**
   * A DrpServletResponse for use by handleRequest()
   */
  protected DrpServletResponse mResponse = new DrpServletResponse();

  /**
   * Input stream for reading the initial data
   */
  protected DrpServletInputStream mServletInputStream = new DrpServletInputStream();

  /**
   * Output stream for sending the reply data.
   * This is a buffered stream. Data is copied into mServletOutputStreamBuffer 
   * when the application calls the various print() and write() methods, and
   * is sent to the client when the buffer is flushed.
   */
  protected DrpServletOutputStream mServletOutputStream = new DrpServletOutputStream();
  
  /**
   * Set when this connection should stop handling further requests.
   */
  protected boolean mStopped;

  /**
   * True if this request is actually a log request
   */
  protected boolean mIsLogRequest;

  /**
   * Content-Type header for data reply. Initially null.
   */
  protected String mOutputContentType;
  
  /**
   * Character encoding for reply data.  Initially null.
   * getOutputCharacterEncoding() will compute this the first time it is called 
   * if it is null.
   * 
   */
  protected String mOutputCharset;

  /**
   * Size of initial data buffer.  Our default value may be overridden in 
   * the constructor.
   */
  protected int mServletInputStreamSize = kServletInputStreamSize;
  
  /**
   * Size of reply data buffer. It is not guaranteed that data will actually 
   * be buffered this big because we may adjust the buffer size (up or down) on a 
   * a per-request basis.
   */
  protected int mServletOutputStreamSize = kServletOutputStreamSize;

  /**
   * The StringInterface Values of the string request elements of the current DRP request
   */
  protected StringInterface[] mStringRequestElements;

  /**
   * The integer values of the DRP request
   */
  protected int[] mIntRequestElements;

  /**
   * Flags indicating whether the various request elements have been received.
   * We use the Element values as an index into this array
   */
  protected boolean[] mRequestElementsReceived;
  
  /**
   * HTTP Headers for the current input request
   */
  protected StringInterface[] mHeaderNames;
  protected StringInterface[] mHeaderValues;
  protected int mNumHeaders;

  /**
   * Binary buffer for incoming data
   */
  protected byte[] mServletInputStreamBuffer;

  /**
   * Binary buffer for outgoing data
   */
  protected byte[] mServletOutputStreamBuffer;

  /**
   * Flag indicating if we've sent the response headers for this request or not
   */
  protected boolean mResponseHeaderSent;

  /**
   * Flag indicating if we should send response data back over the DRP
   * connection immediately, or accumulate it into a buffer so that it all
   * goes out in one TCP write.
   */
  protected boolean mSendHeaderNow;

  /**
   * Response status header values for the current reply
   */
  protected int mResponseStatus;

  /**
   * The response status message
   */
  protected String mResponseStatusMessage;
  
  /**
   * Current number of response headers
   */
  protected int mNumResponseHeaders;
  
  /**
   * The response header names for the current reply
   */
  protected String[] mResponseHeaderNames = new String[kMaxResponseHeaders];
  /**
   * The response header values for the current reply
   */
  protected String[] mResponseHeaderValues = new String[kMaxResponseHeaders];
  
  /**
   * Flag indicating if headers should be written when wrting data to the buffer.
   * False, for instance, when the headers have already been written.
   */
  protected boolean mWriteHeaders = true;

  //---------------------------------------

  /**
   * For converting standard HTTP error to an error number and a message,
   * which we must send back to the client.
   */
  static Dictionary sResponseCodes = HttpResponseCode.createResponseCodes();

  //---------------------------------------
  // Constructors
  //---------------------------------------

  /**
   * Construct a new connection for a DRP request
   * @param pGroup The thread group that this handler thread belongs to
   * @param pName The name of the handler to show in thread dumps, etc.
   * @param pServer The DrpServer instance that is creating this handler
   * @param pSocket The socket connected to the DRP server
   */
  public DrpServerConnection (
    ThreadGroup pGroup, 
    String pName, 
    DrpServer pServer,
    Socket pSocket)
  {
    super (pGroup, pName, pServer, pSocket);
    mDrpServer = pServer;
    mStringRequestElements = new StringInterface[kMaxNumRequestElements];
    mRequestElementsReceived = new boolean[kMaxNumRequestElements];
    mIntRequestElements = new int[kMaxNumRequestElements];
    mHeaderNames = new StringInterface[kMaxHeaders];
    mHeaderValues = new StringInterface[kMaxHeaders];
    // Both constructors re-create the response header arrays at the default size, replacing the
    // field initializers.
    mResponseHeaderNames = new String[kMaxResponseHeaders];
    mResponseHeaderValues = new String[kMaxResponseHeaders];

    initializeBuffers ();
  }

  //---------------------------------------

  /**
   * Construct a new connection for a DRP request. This constructor is
   * used when DrpServer wants to use its own values for
   * initial/reply data buffer sizes.
   *
   * @param pGroup The thread group that this handler thread belongs to
   * @param pName The name of the handler to show in thread dumps, etc.
   * @param pServer The DrpServer instance that is creating this handler
   * @param pSocket The socket connected to the DRP server
   * @param pInputBufferSize The size of the input buffer containing
   * request headers and initial data
   * @param pOutputBufferSize The size of the output buffer containing
   * reply headers and reply data
   */
  public DrpServerConnection (
    ThreadGroup pGroup, 
    String pName, 
    DrpServer pServer,
    Socket pSocket,
    int pInputBufferSize,
    int pOutputBufferSize)
  {
    super (pGroup, pName, pServer, pSocket);
    mDrpServer = pServer;
    mStringRequestElements = new StringInterface[kMaxNumRequestElements];
    mRequestElementsReceived = new boolean[kMaxNumRequestElements];
    mIntRequestElements = new int[kMaxNumRequestElements];
    mHeaderNames = new StringInterface[kMaxHeaders];
    mHeaderValues = new StringInterface[kMaxHeaders];
    mResponseHeaderNames = new String[kMaxResponseHeaders];
    mResponseHeaderValues = new String[kMaxResponseHeaders];

    // The sizes must be set before initializeBuffers, which allocates from them.
    mServletInputStreamSize = pInputBufferSize;
    mServletOutputStreamSize = pOutputBufferSize;

    initializeBuffers ();
  }
  
  private void initializeBuffers ()  {
    mServletOutputStreamBuffer = new byte[mServletOutputStreamSize];
    mServletInputStreamBuffer = new byte[mServletInputStreamSize];
  }
  
  //---------------------------------------
  /**
   * "Run" the connection.  This is the entry point responsible for setting
   * up the data streams on the socket, handling the requests on the
   * connection and closing the socket afterwards.  Overrides
   * RequestServerHandler.handleRequest().
   */
  @Override
  protected void handleRequest (Socket pSocket)
  {
    try {
      mSocket = pSocket;
      // The read timeout is applied before the streams are obtained, so every blocking read on
      // this socket is bounded by it.
      mServer.setSocketReadTimeout(mSocket);
      mSocketIn = pSocket.getInputStream ();
      mSocketOut = pSocket.getOutputStream ();

      mDataIn = new DrpDataInputStream (mSocketIn);
      mDataOut = new DrpDataOutputStream (mSocketOut);

      handleConnection ();
    }
    catch (IOException exc) {
      // Take care of debug message and stats for any IOEx we get before
      // our DRP command loop starts
      if (mDrpServer.isLoggingDebug())
        mDrpServer.logDebug (exc);
      mDrpServer.incrementExceptionsCount();
    }
    finally {
      // The socket is closed on every exit path, including errors from the command loop.
      try {
        if (pSocket != null)
          pSocket.close();
      } catch (IOException exc) {
        // Ignore
      }
    }
  }

  //---------------------------------------
  /**
   * Main loop for this connection. Wait for some packets, handle the
   * request, and loop. Continue until the connection is stopped or closed,
   * the server shuts down, or the server asks to drop the connection
   * after each request.
   */
  public void handleConnection () throws IOException 
  {
    mStopped = false;
    
    // Stops on mStopped (set by handleIOException), on server shutdown, or when waitForRequest
    // sees end of stream. A protocol error in waitForRequest throws out of the loop instead.
    while (!mStopped && !mShuttingDown && waitForRequest()) {
      long startTime = System.currentTimeMillis();
      try {
        // Elapsed time is reported to the server in finally, so failed requests are timed too.
        handleDrpRequest ();
      } finally {
        long stopTime = System.currentTimeMillis();
        mDrpServer.notifyHandledDrpRequest(stopTime - startTime);
      }
      // With drop-after-request configured, each connection handles exactly one request.
      if (mDrpServer.getDropConnectionAfterRequest())
        break;
    }
  }
  
  int mRequestNum = 0;

  //---------------------------------------
  /**
   * Handles a DRP BeginRequest DRP command.
   * 1.  Initialize the request and response objects.
   * 2.  Read any name/value pairs that follow the BeginRequest packet.  
   * 3.  Read the initial data.
   * 4.  Handle the request by calling this.handleRequest ().
   * 5.  End the request, then detach the request objects and clear
   *     the working arrays.
   */
  
  public void handleDrpRequest () throws IOException
  {
    mRequestNum++;
    // Must run before the pair list is read, because dispatching stores values into the arrays the
    // request object was just given. The wire order is pair list, then initial data length and
    // bytes.
    initializeRequestObjects();
    readNameValuePairList();
    readInitialData();
    try {
      // Everything in the finally runs even if the servlet throws. The count and the busy flag are
      // updated, endRequest flushes the reply, and the request objects are detached and cleared
      // even if endRequest throws.
      setHandlingRequest(true);
      setCurrentRequestStartTime(System.currentTimeMillis());
      handleRequest();
    }
    finally {
      incrementHandledRequestCount();
      setHandlingRequest(false);
      try {
        endRequest();
      }
      finally {
        // Detaching happens only after endRequest, because endRequest still writes through the
        // output stream.
        detachRequestObjects();
        clearRequestArrays();
      }
    }
  }
 
  //---------------------------------------  
  /**
   * Sets mWriteHeaders. This is provided to support programmatic use
   * of the DRP server.
   * @param pWriteHeaders
   */
  public void setWriteHeaders (boolean pWriteHeaders)
  {
    mWriteHeaders = pWriteHeaders;
  }
  
  //---------------------------------------  
  /**
   * Sets mResponseHeaderSent.
   * 
   * @param pResponseHeaderSent 
   */
  public void setResponseHeaderSent (boolean pResponseHeaderSent)
  {
    mResponseHeaderSent = pResponseHeaderSent;
  }

  //---------------------------------------
  //---------------------------------------
  // DrpConnection open get and put methods
  //---------------------------------------
  //---------------------------------------

  //---------------------------------------
  /**
   * Wait for the client to send a BEGIN_REQUEST command.
   * @exception IOException 
   */
  public boolean waitForRequest () throws IOException
  {
    // If the priority delta is non-zero, 
    // adjust the thread's priority accordingly so that we get scheduled as
    // soon as data is available.
    
    Thread currentThread = null;
    int priorityDelta = 0;
    
    try {
      priorityDelta = mDrpServer.getAcceptorPriorityDelta();
      // The priority is raised only while blocked waiting for the next command. The finally undoes
      // it relative to the current priority, on return and on exception alike.
      if (priorityDelta != 0) {
        currentThread = Thread.currentThread();
        currentThread.setPriority(currentThread.getPriority() + priorityDelta);
      }

      if (mServer.isLoggingDebug())
        mServer.logDebug ("Waiting for BEGIN_REQUEST");
        
      // Command byte: -1 means the peer closed, 1 starts a normal request, 5 a log request.
      // Anything else ends the connection with an IOException.
      int i = mDataIn.read ();
  
      if (i < 0) {
        
        if (mServer.isLoggingDebug())
          mServer.logDebug ("Connection closed");
        
        return false;
      }
        
      switch (i) {
  
        case 1: // begin request
          mIsLogRequest = false;
          break;
          
        case 5: // begin log request
          mIsLogRequest = true;
          break;
          
        default:
          if (mDrpServer.isLoggingError())
            mDrpServer.logError ("protocol error: expected BeginRequest packet, got " + i);
  
          throw new IOException ("Expected BeginRequest packet, got " + i);
      }
      
      if (mServer.isLoggingDebug())
        mServer.logDebug ("Received BEGIN_REQUEST");
        
      return true;
    }
    finally {
      if (priorityDelta != 0) 
        currentThread.setPriority(currentThread.getPriority() - priorityDelta);
    }
  }

  //---------------------------------------

  /**
   * Called by handleDrpRequest (). This
   * sets up the request and reply instances that are used by the application.
   */
  
  public void initializeRequestObjects ()
  {
    // Log requests get null request and response streams below, so no body can be read or written
    // for them.
    mServletInputStream.initialize (this, 
      mServletInputStreamBuffer, mRequest.getContentLength ());
      
    mServletOutputStream.initialize (this, 
      mServletOutputStreamBuffer, mServletOutputStreamSize);

    mRequest.initialize (this, 
      mStringRequestElements, 
      mIntRequestElements, 
      mRequestElementsReceived,
      mIsLogRequest ? null : mServletInputStream);
      
    mResponse.initialize (this, 
      mIsLogRequest ? null : mServletOutputStream);
    
    mDataIn.initialize ();
     
    mNumHeaders = 0;

    // Each request starts at 200 OK with no response headers until the servlet changes them.
    mResponseStatus = 200;
    mResponseStatusMessage = "OK";
    
    mNumResponseHeaders = 0;
    
    mResponseHeaderSent = false;
    mSendHeaderNow = false;
    mReader = null;
    mWriter = null;
    mOutputContentType = null;
    mOutputCharset = null;
    mWriteHeaders = true;
  }

  //---------------------------------------

  /**
   * Calls the service method of the servlet named in the servlet parameter.
   * The servlet parameter may be null.
   */
  public void handleRequest()
  {
    try {
      // With no servlet configured, nothing is written. endRequest still sends an empty final
      // reply.
      Servlet s = mDrpServer.getServlet();
      if (s != null)
        s.service (mRequest, mResponse);
    }
    catch (IOException exc) {
      if (mDrpServer.isLoggingDebug())
        mDrpServer.logDebug (exc);
      mDrpServer.incrementExceptionsCount();
    }
    catch (ServletException exc) {
      // Servlet failures caused by an IOException are logged only at debug level, any other cause
      // at error level. Both are counted.
      Throwable rootCause = exc.getRootCause();
      if (rootCause instanceof IOException) {
        if (mDrpServer.isLoggingDebug())
          mDrpServer.logDebug (exc);
      }
      else {
        if (mDrpServer.isLoggingError()) {
          Object[] mPatternArgs = { (mRequest.mConnection == null) ? "<request info missing>" : mRequest.getRequestURI() };
          mDrpServer.logError(ResourceUtils.getMsgResource("drpServerConnectionServing", MY_RESOURCE_NAME, sResourceBundle, mPatternArgs), 
              exc);
          logErrorForException(exc, mDrpServer, true);
        }
      }
      mDrpServer.incrementExceptionsCount();
    }
    catch (OutOfMemoryError exc) {
      // Flags the out-of-memory condition on the server as well as counting and logging it.
      mDrpServer.setOutOfMemoryDetected(true);
      mDrpServer.incrementExceptionsCount();
      if (mDrpServer.isLoggingError()) {
        Object[] mPatternArgs = { (mRequest.mConnection == null) ? "<request info missing>" : mRequest.getRequestURI() };
        mDrpServer.logError(ResourceUtils.getMsgResource("drpServerConnectionServing", MY_RESOURCE_NAME, sResourceBundle, mPatternArgs), 
            exc);
        logErrorForException(exc, mDrpServer, true);
      }
    }
    catch (Throwable t) {
      // The thread is being stopped. The rest of this block does not run for it, so no exception
      // is counted.
      if (t instanceof ThreadDeath) {
        // The thread is being stopped; tell the client if nothing has
        // been sent yet, and log the thread's name.
        
        if (!mResponseHeaderSent) {
          try {
            mResponse.setContentType("text/html");
            // Normally we wouldn't do the following, but there's nothing else in
            // the buffer anyway
            mServletOutputStream.mNumUsed = 0;
            // The writer is dropped so endRequest does not flush leftover writer characters after
            // the termination message. Resetting mNumUsed above discards whatever the application
            // had buffered.
            mWriter = null;
            mServletOutputStream.println(sResourceBundle.getString("drpServerConnectionTerminated"));
            mServletOutputStream.flush();
          }
          catch (IOException iee) {
            // Ignore, we don't care about the IO error if we're
            // shutting down
          }
        }
        
        if (mDrpServer.isLoggingWarning())
          mDrpServer.logWarning("Stopped: " + Thread.currentThread().getName(), t);
          
        // Let the ThreadDeath propagate so the thread actually stops.
        throw (ThreadDeath) t;        
      }
      else {
        if (mDrpServer.isLoggingError()) {
          Object[] mPatternArgs = { (mRequest.mConnection == null) ? "<request info missing>" : mRequest.getRequestURI() };
          mDrpServer.logError(ResourceUtils.getMsgResource("drpServerConnectionServing", MY_RESOURCE_NAME, sResourceBundle, mPatternArgs), 
              t);
          logErrorForException(t, mDrpServer, true);
        }
      }
      mDrpServer.incrementExceptionsCount();
    }
  }

  //---------------------------------------
  /**
   * Set the sendHeaderNow flag;  if it is set, all information (including
   * the header) will be sent at the next change opportunity, otherwise
   * it will be buffered until the connection is finished.
   *
   * @param pSendHeaderNow  New value for send header now flag
   */

  public void setSendHeaderNow (
    boolean pSendHeaderNow)
  {
    mSendHeaderNow = pSendHeaderNow;
  }

  //---------------------------------------
  /**
   * Read the initial data into the DrpServletInputStream
   * and set it up to be read by the DrpServletRequest.  Any initial input 
   * data is not consumed but saved for later consumption as getInputStream 
   * or getReader data.
   */
  public void readInitialData ()
  {
    // Log requests carry no initial data, so the length field is not read from the wire.
    if (mIsLogRequest)
      return;
      
    try {
      // Read the data as a single buffer with a length preceding it.
      // Unlike read operations in a DrpServletInputStream, we must do
      // this one complete buffer at a time. Otherwise there is no way
      // we can try to read a complete command from the socket if there is 
      // no more initial data.
      int len = mDataIn.readInt ();
      
      if (mServer.isLoggingDebug())
        mServer.logDebug ("BEGIN_REQUEST initial data length = " + len);
  
      // A negative length is rejected before any allocation or read loop. The IOException goes to
      // handleIOException, which stops the connection.
      if (len < 0)
        throw new IOException ("Invalid initial data length " + len);

      // Grow the buffer as the initial data arrives if it does not fit
      byte[] buf = mServletInputStreamBuffer;
      int read = 0;
      while (read < len) {
        if (read == buf.length) {
          // Grows geometrically but never past len, and doubles in long so the arithmetic cannot
          // overflow int. With a 4096-byte buffer and len 10000, reads go 4096, then grow to 8192
          // and read 4096 more, then grow to 10000 and read the last 1808.
          int newSize = (int) Math.min (len,
            Math.max (2L * buf.length, kServletInputStreamSize));
          byte[] newBuf = new byte[newSize];
          System.arraycopy (buf, 0, newBuf, 0, read);
          buf = newBuf;
        }
        // Each chunk fills the buffer up to whichever is smaller, its capacity or len, so
        // readFully never runs past the buffer or past the announced data.
        int chunk = Math.min (len, buf.length) - read;
        mDataIn.readFully (buf, read, chunk);
        read += chunk;
      }
      // The grown buffer is kept on the connection, so later requests reuse it instead of starting
      // again at the configured size.
      mServletInputStreamBuffer = buf;
      
      mServletInputStream.initialize (this, 
        mServletInputStreamBuffer, len, 0, mRequest.getContentLength ());
        
      // We've got a valid initial param buffer, and name/value pairs read. We
      // are ready to call the request handler
      mDrpServer.incrementReceivedDrpPacketCount();
    }
    catch (IOException exc) {
      // handleIOException sets mStopped, so the connection loop exits after the current request.
      handleIOException (exc);
    }
  }
  

  
  //---------------------------------------
  /**
   * Detach the request and response objects and their streams from
   * this connection. Keep the buffer, if any, returned by
   * mServletOutputStream.
   */
  
  public void detachRequestObjects ()
  {
    // Dissociate our request and reply runtime objects from
    // one another and any others.
    
    if (mRequest != null)
      mRequest.detach ();

    if (mServletInputStream != null)
      mServletInputStream.detach ();
      
    if (mResponse != null)
      mResponse.detach ();
      
    if (mServletOutputStream != null) {
      // The output stream may hand back a different buffer. If so, it replaces the stored one and
      // is reused by the next request.
      byte[] newBuf = mServletOutputStream.detach ();
      if (newBuf != null)
        mServletOutputStreamBuffer = newBuf;
    }
  }

  //---------------------------------------
  /**
   * End the request by flushing the writer, if any, and the output stream.
   */

  public void endRequest () throws IOException
  {
    if (mIsLogRequest) // nothing to do here
      return;
    
    // If the writer has been created, make sure that it is 
    // flushed before we flush the underlying buffered output
    // stream.  PrintWriter's flush does not throw IOExceptions
    // so we can be sure that the mServletOutputStream's flush 
    // runs as normal.  And we don't have to worry about whether 
    // the application has called flush either, because flushing
    // twice is harmless.
    
    try {
      if (mWriter != null) {
        // Flushing is disabled while the writer drains into the servlet output stream. The finally
        // re-enables it even if the writer flush fails, before the final writeBuffer.
        mServletOutputStream.setFlushEnabled (false);
        mWriter.flush();
      }
    }
    finally {
      mServletOutputStream.setFlushEnabled (true);
    }
    
    // Forces the final reply to tell the client to send the headers now.
    mSendHeaderNow = true;

    // Sends everything still buffered as the last reply of the request.
    mServletOutputStream.writeBuffer (true, true, true);
  }

  //---------------------------------------
  /**
   * Clear the working data arrays.
   */

  public void clearRequestArrays ()
  {
    int i;
    // Request elements are cleared over the fixed element range. Header arrays are cleared over
    // their full length because they can grow; response headers are cleared only up to the current
    // count.
    for (i = 0; i < kMaxNumRequestElements; i++) {
      mStringRequestElements[i] = null;
      mRequestElementsReceived[i] = false;
    }
    for (i = 0; i < mHeaderNames.length; i++) {
      mHeaderNames[i] = null;
      mHeaderValues[i] = null;
    }
    for (i = 0; i < mNumResponseHeaders; i++) {
      mResponseHeaderNames[i] = null;
      mResponseHeaderValues[i] = null;
    }
    
    mNumResponseHeaders = 0;
    mResponseStatusMessage = null;
  }

  //---------------------------------------
  /**
   * Handle an IOException by recording the occurance, shutting
   * down the connection as gracefully as is possible, and reporting
   * that the handler thread should shut down.
   */

  public void handleIOException (
    IOException exc)
  {
    mDrpServer.incrementExceptionsCount();
    
    if (mDrpServer.isLoggingDebug())
      mDrpServer.logDebug ("IOException in DRP: ", exc);
      
    detachRequestObjects ();
    
    // Ending the loop leaves the socket to be closed by handleRequest(Socket).
    mStopped = true;
  }

  //---------------------------------------
  //---------------------------------------
  // DrpConnection get and put methods
  //---------------------------------------
  //---------------------------------------
  
  //---------------------------------------
  /**
   * Return the number of headers that have been received from the
   * DRP client and added to the header arrays.
   */

  public int getNumHeaders ()
  {
    return mNumHeaders;
  }

  //---------------------------------------
  /**
   * Reset the header count to 0
   */

  void resetHeaders ()
  {
    mNumHeaders = 0;
  }

  //---------------------------------------
  /**
   * Reset the response header count to 0
   */

  void resetResponseHeaders ()
  {
    mNumResponseHeaders = 0;
  }
  
  //---------------------------------------
  /**
   * Return the headers received from the client.
   * The <I>i</I>th element of the returned array is the name of the
   * <I>i</I>th header.
   *
   * @see #getHeaderValues()
   */

  public StringInterface[] getHeaderNames()
  {
    return mHeaderNames;
  }

  //---------------------------------------
  /**
   * Return the header values received from the client.
   * The <I>i</I>th element of the returned array is the value of the
   * <I>i</I>th header. The <I>i</I>th element corresponds to the
   * <I>i</I>th element returned by <I>getHeaderNames</I>.
   */

  public StringInterface[] getHeaderValues()
  {    
    return mHeaderValues;
  }

  //---------------------------------------

  /**
    * Ask the client for a request parameter. Calling this method generates
    * a call to the client: the handler thread will remain sleeping until
    * the client generates a reply. Note that this method is synchronized so
    * that only one thread at a time may be waiting a response.
    *
    * @param pElement  The defined element whose value is desired
    */

  public synchronized void sendGetParameter (byte pElement)
  {   
    try {
      
      if (mServer.isLoggingDebug())
        mServer.logDebug ("Sending GET_PARAMETERS for " + kDefinedStrings[pElement]);
  
      if (mIsLogRequest) {
        if (mServer.isLoggingDebug())
          mServer.logDebug ("attempt to sendGetParameter for logRequest");
        return;
      }
      
      // GET_PARAMETER command: byte 3, the element identifier, then a 0 terminator. The client
      // answers with a name/value pair list that is read and dispatched below.
      mDataOut.write (3); // get parameter
      mDataOut.writeIdentifierInList (pElement, false); 
      mDataOut.write(0);
      
      mDataOut.flush ();
      mDrpServer.incrementSentDrpPacketCount();

      readNameValuePairList (); 
      
      // We now have the value in mStringRequestElements[pElement]
      // or null if the parameter was not set.
      mDrpServer.incrementReceivedDrpPacketCount();
    }
    catch (IOException exc) {
      handleIOException (exc);
    }
  }

  //---------------------------------------
  /**
   * Have the client read more initial data, if any is available. Returns
   * -1 if no more data is available.
   *<p>
   * Calling this method generates a call to the client: the handler
   * thread will remain sleeping until the client generates a reply.
   *
   * @param pBuf    An array for saving the data returned by the method
   * @param pOffset The offset in pBuf to begin storing data
   * @param pLength The maximum number of bytes to read
   * 
   * @return  An integer of the number of bytes actually read, or -1
   *          if the end of the stream is reached
   * 
   */

  public synchronized int sendReadDataStream (byte[] pBuf, int pOffset, int pLength)
  {      
    try {
      if (mIsLogRequest) {
        if (mServer.isLoggingDebug())
          mServer.logDebug ("attempt to sendGetParameter for logRequest");
        return -1;
      }
      
      if (mServer.isLoggingDebug())
        mServer.logDebug ("Sending READ_DATA_STREAM length = " + pLength);

      // Send the READ_DATA_STREAM init byte followed by size int
      
      mDataOut.write (4); // read data stream
      mDataOut.writeInt (pLength);
      
      mDataOut.flush ();
      mDrpServer.incrementSentDrpPacketCount();
      
  
      // Read the response. First we get 1 byte. If zero, it means that
      // the client was unable to read or refused to read. Otherwise, we get
      // and int giving the actual number of bytes the client was able and
      // willing to read. When we have the int we read that many bytes of
      // data into the caller's buffer.
      
      boolean err = (mDataIn.read () == 0); // bool means success if non-0
  
      if (!err) {
        int len = mDataIn.readInt ();
  
        if (mServer.isLoggingDebug())
          mServer.logDebug ("Received READ_DATA_STREAM len = " + len);

        // A length outside 0..pLength is treated as a protocol error, so readFully never writes
        // past the caller's requested region.
        if (len < 0 || len > pLength)
          throw new IOException ("Invalid READ_DATA_STREAM length " + len);
          
        mDataIn.readFully (pBuf, pOffset, len);
        
        mDrpServer.incrementReceivedDrpPacketCount();
        // Can be less than pLength, or 0.
        return len;
      }
      else {
        if (mServer.isLoggingDebug())
          mServer.logDebug ("Received READ_DATA_STREAM reply = error");
          
        // -1 means the client could not or would not supply data. The connection stays open.
        return -1;
      }
    }
    catch (IOException exc) {
      handleIOException (exc);
      return -1;
    }
  }

  //--------------------------------------------------------------------------
  /** 
   * Send a reply with headers and/or data.  This method sends a single
   * whole reply.
   * @param pSendHeader
   * @param pFlushData
   * @param pCloseData
   * @param pEndRequest
   * @param pReplyExpected
   * @param pBuf
   * @param pOffset
   * @param pLength
   */
  public synchronized boolean sendReply(
    boolean pSendHeader, boolean pFlushData, boolean pCloseData, 
    boolean pEndRequest, boolean pReplyExpected,
    byte[] pBuf, int pOffset, int pLength)
  {
    if (mIsLogRequest) {
      if (mServer.isLoggingDebug ())
        mServer.logDebug ("Attempting to write data to response for a log request");
      // Log requests have no response stream, so nothing is sent and false is returned.
      return false;
    }

    try {
      // Every start is paired with the endOperation in finally. A stack mismatch there is only
      // logged at debug level.
      PerformanceMonitor.startOperation("Send Reply to DRP Server");
      // Cleared in finally on every path, including an IOException.
      mWaitingForClient = true;
      setRequestLastActivityTime(System.currentTimeMillis());

      mDataOut.write (2); // reply

      mDataOut.writeBoolean (pSendHeader);
      mDataOut.writeBoolean (pFlushData);
      mDataOut.writeBoolean (pCloseData);
      // The end-request byte is 0 while the request continues, 1 when it ends, and 2 when it ends
      // and the server drops the connection after each request. The 2 matches the break in
      // handleConnection.
      mDataOut.write (pEndRequest ? (mDrpServer.getDropConnectionAfterRequest() ? 2 : 1) : 0);
      mDataOut.writeBoolean (pReplyExpected);
      
      if (mServer.isLoggingDebug ())
        mServer.logDebug ("Sending REPLY (sendHeader: " + pSendHeader +
          "  flushData: " + pFlushData +
          "  closeData: " + pCloseData +
          "  endRequest: " + pEndRequest +
          "  replyExpected: " + pReplyExpected +
          "  sendHeaderNow: " + mSendHeaderNow + ")");
      
      if (pSendHeader) {
        if (mServer.isLoggingDebug ())
          mServer.logDebug ("Sending REPLY headers " +
            "(status: " + mResponseStatus +
            "  message: " + mResponseStatusMessage +
            "  numHeaders: " + mNumResponseHeaders + ")");
        
        mDataOut.writeInt (mResponseStatus);
      
        // A null message is filled from the standard response-code table. For a status the table
        // does not know, it stays null.
        if (mResponseStatusMessage == null) {
          HttpResponseCode c = (HttpResponseCode) sResponseCodes.get(
            new Integer(mResponseStatus));
          if (c != null) 
            mResponseStatusMessage = c.getStatusMessage ();
        }
          
        mDataOut.writeTypedUNICODEString (mResponseStatusMessage);
        
        // Tells the client whether to send the headers immediately. endRequest forces this to true
        // for the final reply.
        mDataOut.writeBoolean(mSendHeaderNow);

        // Each response header is framed as a count byte of 1, an argument-count byte of 0, then
        // the name and the value strings. The single 0 written after the loop ends the list.
        for (int i = 0; i < mNumResponseHeaders; i++) {
          mDataOut.write (1); // count
          mDataOut.write (0); // number of arguments to follow
          mDataOut.writeTypedUNICODEString (mResponseHeaderNames[i]);
          mDataOut.writeTypedUNICODEString (mResponseHeaderValues[i]);
          
          if (mServer.isLoggingDebug ())
            mServer.logDebug ("Sending REPLY header " + mResponseHeaderNames[i] + " = " + mResponseHeaderValues[i]);
        }

        mDataOut.write (0); // count of zero ends headers
        
        // Makes later calls to the short sendReply pass pSendHeader false, so headers are written
        // at most once per request.
        mResponseHeaderSent = true;
      }
      
      // If this is a HEAD request, then we discard any data we might be
      // accidentally holding for the calling thread. Instead of purging
      // references to the data, we send zero length, which has the same effect
      // but still allows the app to return data because so it will not notice
      // the fact that we are overriding it.
      boolean bHeadOnly = mRequest.getMethod().equalsIgnoreCase ("HEAD");
      
      if (mServer.isLoggingDebug ()) {
        if (bHeadOnly && pLength > 0)
          mServer.logDebug ("Sending 0 bytes of REPLY data, len = " + pLength + ", because this is a HEAD request");
        else
          mServer.logDebug ("Sending REPLY data, len = " + pLength);
      }
      
      // For HEAD the length is written as 0 and the payload is skipped. The caller still sees a
      // normal reply and does not need to know the data was dropped.
      if (bHeadOnly)
        mDataOut.writeInt (0);
      else
        mDataOut.writeInt (pLength);
      
      // Since this is a DrpDataOutputStream, we must flush it so that the
      // client sees the actual length field value because we are about to 
      // send the data itself directly on mSocketOut.
      
      mDataOut.flush ();
      
      // Payload bytes go straight to the raw socket stream, bypassing mDataOut. That is why
      // mDataOut is flushed first, so the length field precedes the data on the wire.
      if (pLength > 0 && !bHeadOnly)
        // The data is sent as is, regardless of its encoding. It doesn't
        // go through any type of filter.
        
        mSocketOut.write (pBuf, pOffset, pLength);
  
      mDrpServer.incrementSentDrpPacketCount();
  
      boolean success = true;
  
      // When an acknowledgement was requested, the client's boolean becomes the return value.
      // false tells the caller the client refused the reply.
      if (pReplyExpected) {
        success = mDataIn.readBoolean();
        if (mServer.isLoggingDebug())
          mServer.logDebug("Received REPLY reply = " + success);
        mDrpServer.incrementReceivedDrpPacketCount();
      }
      return (success);
    }
    catch (IOException exc) {
      handleIOException (exc);
      return false;
    } finally {
      mWaitingForClient = false;
      try {
        PerformanceMonitor.endOperation("Send Reply to DRP Server");
      } catch (PerfStackMismatchException pso) {
        if(mServer.isLoggingDebug()) mServer.logDebug(pso);
      }
    }
  }
  
  // ----------------------------------------------------------------------------
  /** 
   * Prepares the request to send reply data by establishing whether
   * header data needs to be sent and then calls the full sendReply.
   * 
   * @param pFlushData 
   * @param pCloseData 
   * @param pEndRequest 
   * @param pBuf 
   * @param pOffset 
   * @param pLength 
   */
  public synchronized boolean sendReply(
    boolean pFlushData, boolean pCloseData, boolean pEndRequest,
    byte[] pBuf, int pOffset, int pLength)
  {    
    // Add content-length header if not set and if this is the last message of the response .
    if(!mResponseHeaderSent && pEndRequest && !mResponse.containsHeader("Content-Length")) 
        mResponse.setIntHeader("Content-Length", pLength);
     
    // Mark the response's output stream as having sent its headers and
    // being committed, so that isCommitted() works correctly.
    if(mResponse != null) {
      // Marks the stream as committed before anything is written, so isCommitted() already reports
      // true while the reply is being sent.
      if(mResponse.mOutputStream != null) {
        mResponse.mOutputStream.mHeadersSent=true;
        mResponse.mOutputStream.mCommitted=true;
      }
    }
    // Headers go out only with the first reply of a request, since sendReply sets
    // mResponseHeaderSent once they are written. An acknowledgement is requested only for
    // intermediate replies, and only when the server asks for acknowledgements.
    return sendReply (
      !mResponseHeaderSent, pFlushData, pCloseData, pEndRequest,
      !pEndRequest && mDrpServer.getAcknowledgeSendReply(), pBuf, pOffset, pLength);
  }
 
  //---------------------------------------
  //---------------------------------------
  // DrpConnection other methods
  //---------------------------------------
  //---------------------------------------
  
  //-------------------------------------
  /**
   * Read a list of name/value pairs, terminated by a zero length name.
   *<p>
   * Returns when a zero length name is encountered or a network IOException 
   * occurs. Any IOException handling is provided by the caller.
   *
   * @exception IOException Exception raised on communications problems.
   */

  protected void readNameValuePairList () throws java.io.IOException
  {
    
    // Each pair is preceded by a non-zero marker byte, and 0 ends the list. -1 (end of stream)
    // also stops the loop, without an exception.
    for (int b; (b = mDataIn.read ()) != 0; ) {
      
      // A buffer full of nulls? Bail out gracefully
      if ((b == -1))
        break;
        
      mDataIn.readNameValuePair ();
      
      // Pairs are consumed even without a request, so the stream stays in step with the protocol.
      if (mRequest != null)
        dispatchNameValuePair ();
    }
    
    // Slots are cleared after the list so the next list starts empty.
    mDataIn.clearSlots ();
  }

  //-------------------------------------
  /**
   * Dispatch the name and value strings deserialized from the
   * input pair spool. Determines which instance variables to set
   * based on the name of the pair. Called only when the mRequest
   * variable has been set (i.e., we are inside a request).
   */

  protected void dispatchNameValuePair()
  {  
    // Only pairs whose name is a defined string are handled.
    
    if (mDataIn.getType (0) != 4) {
      return;
    }
    
    // Defined string 3 is a parameter, 11 a header name, 12 a header value. Every other one is a
    // request element.
    switch (mDataIn.getDefinedString (0)) {
    case 3:
      dispatchNameValuePairIntoParameters ();
      break;
    
    case 11: // header name
      dispatchNameValuePairIntoHeaderNames ();
      break;

    case 12: // header value
      dispatchNameValuePairIntoHeaderValues ();
      break;

    default:
      dispatchNameValuePairIntoArrays ();
    }
  }

  //-------------------------------------
  /**
   * Store the value deserialized from the input pair spool into the
   * request element arrays, indexed by the defined string of its name.
   */
 
  protected void dispatchNameValuePairIntoArrays ()
  {    
    byte elem = mDataIn.getDefinedString (0);

    // Element numbers outside the 32 fixed slots are ignored rather than grown into.
    if (elem < 0 || elem >= kMaxNumRequestElements) 
      // Undefined names are simply ignored
      return;

    switch (mDataIn.getType (2)) {
    case 0: // null
      mStringRequestElements[elem] = null;
      
      if (mServer.isLoggingDebug()) 
        mServer.logDebug ("Received name/null pair " + kDefinedStrings[elem] + " = null");
      
      break;
      
    case 1: // int
      
      mIntRequestElements[elem] = mDataIn.getIntValue (2);
      
      if (mServer.isLoggingDebug()) 
        mServer.logDebug ("Received name/int pair " + kDefinedStrings[elem] + " = " +
          mIntRequestElements[elem]);
      
      break;
      
    case 2:
    case 3: // string
      mStringRequestElements[elem] = mDataIn.getStringValue (2);
      
      if (mServer.isLoggingDebug()) 
        mServer.logDebug ("Received name/string pair " + kDefinedStrings[elem] + " = " +
          mStringRequestElements[elem]);

      // For element 16 only, the server's alternate separator is replaced by the platform
      // File.separatorChar when the two differ.
      if (elem == 16) {
        char sep = mDrpServer.getAlternateSeparator();
        if (File.separatorChar != sep)
        {
          mStringRequestElements[elem].replace (sep, File.separatorChar);
          if (mServer.isLoggingDebug())
            mServer.logDebug ("using DrpServer.alternateSeparatorChar on " + kDefinedStrings[elem] + " = " + mStringRequestElements[elem]);
        }
      }

      break;
      
    case 4:
      // the string is defined in the protocol. use the static pointer.
      
      mStringRequestElements[elem] = 
        kDefinedCharStrings[mDataIn.getDefinedString (2)];
        
      if (mServer.isLoggingDebug()) 
        mServer.logDebug ("Received name/definedString pair " + kDefinedStrings[elem] + " = "     +
          mStringRequestElements[elem]);
      
      break;
    }

    // Set even when the value arrived as null, so "sent as null" is distinguishable from "never
    // sent".
    mRequestElementsReceived[elem] = true;
  }

  //-------------------------------------
  /**
   * Read the name and value strings deserialized from the
   * input pair spool for a parameter. Called only from
   * dispatchNameValuePair();
   */

  protected void dispatchNameValuePairIntoParameters()
  {  
    StringInterface index;
    
    switch (mDataIn.getType (1)) {      
    case 3:
      
      index = mDataIn.getStringValue (1);
      break;
      
    case 2:
      index = mDataIn.getStringValue (1);
      break;
      
    case 4: // defined string
      index = kDefinedCharStrings[mDataIn.getDefinedString (1)];
      break;
     
    case 1: 
    case 0:
      return;
      
    default:
      return;
    }
    
    StringInterface value;
    switch (mDataIn.getType (2)) {
    
    case 3:
      value = mDataIn.getStringValue (2);
      break;
      
    case 2:
      value = mDataIn.getStringValue (2);
      break;
    
    case 4: // defined string
      value = kDefinedCharStrings[mDataIn.getDefinedString (2)];
      break;

    case 1: 
    case 0:
      return;

    default:
      return;
    }

    if (mServer.isLoggingDebug()) 
      mServer.logDebug ("Received parameter " + index.toString() + " = " + value.toString());
  }
  
  //-------------------------------------
  /**
   * Add the name and value strings  deserialized from the
   * input pair spool into the the header name list. Called only from
   * dispatchNameValuePair();
   */


  protected void dispatchNameValuePairIntoHeaderNames()
  {      
    // A header pair must carry an int index in slot 1; any other pair is ignored.
    if (mDataIn.getType (1) != 1)
      return;
      
    int index = mDataIn.getIntValue (1);

    StringInterface value;
    switch (mDataIn.getType (2)) {
    
    case 3:
      value = mDataIn.getStringValue (2);
      break;
      
    case 2:
      value = mDataIn.getStringValue (2);
      break;
    
    case 4: // defined string
      value = kDefinedCharStrings[mDataIn.getDefinedString (2)];
      break;

    case 1: 
    case 0:
      return;

    default:
      return;
    }

    // Headers are numbered consecutively from 0
    if (index < 0 || index > mNumHeaders)
      return;

    // Double the header array if necessary
    
    if (index >= mHeaderNames.length) {
      // index is at most mNumHeaders, so growth only happens at index == length. 64 grows to 128.
      // Names and values grow independently of each other.
      StringInterface[] newarr = new StringInterface[index * 2];
      System.arraycopy (mHeaderNames, 0, newarr, 0, mHeaderNames.length);
      mHeaderNames = newarr;
    }

    value.toUpperCase();
    if (mServer.isLoggingDebug()) 
      mServer.logDebug ("Received header name " + index + " = " + value);

    // Save the header
    
    mHeaderNames[index] = value;

    // The count advances when either the name or the value is the first to arrive at a new index.
    if (index >= mNumHeaders)
      mNumHeaders = index + 1;
      
    mRequest.setReceivedHeaders (true);
  }
  
  //-------------------------------------
  /**
   * Add the value string deserialized from the input pair spool into
   * the header value list. Called only from
   * dispatchNameValuePair();
   */


  protected void dispatchNameValuePairIntoHeaderValues()
  {  
    if (mDataIn.getType (1) != 1)
      return;
      
    int index = mDataIn.getIntValue (1);

    StringInterface value;
    switch (mDataIn.getType (2)) {
    
    case 3:
      value = mDataIn.getStringValue (2);
      break;
      
    case 2:
      value = mDataIn.getStringValue (2);
      break;
    
    case 4: // defined string
      value = kDefinedCharStrings[mDataIn.getDefinedString (2)];
      break;

    case 1: 
    case 0:
      return;

    default:
      return;
    }

    // Headers are numbered consecutively from 0
    if (index < 0 || index > mNumHeaders)
      return;

    // Double the header array if necessary
    
    if (index >= mHeaderValues.length) {
      // Same growth rule as for header names: at 64 entries the array grows to 128.
      StringInterface[] newarr = new StringInterface[index * 2];
      System.arraycopy (mHeaderValues, 0, newarr, 0, mHeaderValues.length);
      mHeaderValues = newarr;
    }

    if (mServer.isLoggingDebug()) 
      mServer.logDebug ("Received header value " + index + " = " + value);

    // Save the header
    
    mHeaderValues[index] = value;

    if (index >= mNumHeaders)
      mNumHeaders = index + 1;
    
    mRequest.setReceivedHeaders (true);
  }

  //---------------------------------------
  //---------------------------------------
  // ServletResponse implementation methods
  //---------------------------------------
  //---------------------------------------

  //---------------------------------------
  /**
   * Called by DrpServletResponse.setStatus(), addStatus(), and
   * sendError(). This is here in case we need to do anything else
   * to the response before we start sending it.
   * 
   * @param pStatus:          status code
   * @param pMessage:         status message (null indicates use default
   * @param pShouldSend:      not used
   */

  public void setStatus (
    int pStatus, 
    String pMessage,
    boolean pShouldSend)
  {
    mResponseStatus = pStatus;
    // A null message is filled in at send time from the standard response-code table.
    mResponseStatusMessage = pMessage;
  }

  //------------------------------------------
  /**
   * Add a header to the end of
   * the list, or, if there is a current defFined header with the specified
   * name, over-write that.
   */
  void setHeader (
    String  pName, 
    String  pValue)
  {
    // Replaces the value of the first header whose name matches case-insensitively. Otherwise the
    // header is appended.
    int index = findHeader (pName);
    
    if (index >= 0)
      mResponseHeaderValues[index] = pValue;
    else
      addHeader (pName, pValue);
  }

  //------------------------------------------
  /**
   * Called from DrpServletResponse.addHeader(). Add a header to the end of
   * the list, whether or not there is a current defFined header with the 
   * specified name.
   */
  void addHeader (
    String  pName, 
    String  pValue)
  {
    // Both arrays double together so names and values stay aligned. 64 grows to 128.
    if (mNumResponseHeaders >= mResponseHeaderNames.length) {
      String[] newarr = new String[mResponseHeaderNames.length * 2];
      System.arraycopy (mResponseHeaderNames, 0, newarr, 0, mResponseHeaderNames.length);
      mResponseHeaderNames = newarr;

      newarr = new String[mResponseHeaderValues.length * 2];
      System.arraycopy (mResponseHeaderValues, 0, newarr, 0, mResponseHeaderValues.length);
      mResponseHeaderValues = newarr;
    }

    if (mDrpServer.isLoggingDebug()) 
      mDrpServer.logDebug ("DrpServerConnection.addHeader: adding header: name=" + pName + ", value=" + pValue);
      
    mResponseHeaderNames[mNumResponseHeaders] = pName;
    mResponseHeaderValues[mNumResponseHeaders] = pValue;
    mNumResponseHeaders++;
  }
  
  //------------------------------------------
  /**
   * Remove a response header. No-op if the specified
   * header is not defined.
   */
  public synchronized void removeHeader (
    String  pName)
  {
    int index = findHeader (pName);    
    if (index >= 0) {
      // Shifts the tail down one place. With 5 headers, removing index 1 moves 3 entries, nulls
      // slot 4, and leaves a count of 4.
      System.arraycopy(mResponseHeaderNames, index+1, mResponseHeaderNames, index, (mNumResponseHeaders - index - 1));
      mResponseHeaderNames[mNumResponseHeaders - 1] = null;
      System.arraycopy(mResponseHeaderValues, index+1, mResponseHeaderValues, index, (mNumResponseHeaders - index - 1));
      mResponseHeaderValues[mNumResponseHeaders - 1] = null;
      mNumResponseHeaders--;
    }
  }

  //------------------------------------------
  /**
   * Set the content type of the reply data. The cached charset is reset,
   * and an existing writer is dropped if the charset changes.
   */
  void setOutputContentType (String  pContentType)
  {
    // If nothing is changing, don't bother holding on to
    // an old encoding.
    if (pContentType == mOutputContentType || 
        pContentType != null && pContentType.equals(mOutputContentType)) 
      return;
      
    // The old charset is captured before the reset, so it can be compared with the newly computed
    // one.
    String strOldCharset = mOutputCharset;
    mOutputContentType = pContentType;
    mOutputCharset = null;

    // If the writer is already set up, keep it only if the charset
    // didn't change. getOutputCharacterEncoding() will compute the
    // charset since it was reset above.
    
    if (mWriter != null) {
      // The writer survives only if the charset is unchanged. Otherwise the next getWriter builds
      // one with the new encoding.
      String strNewCharset = getOutputCharacterEncoding();
        
      if (strOldCharset == strNewCharset || 
          strNewCharset != null && strNewCharset.equals(strOldCharset)) 
        return;
      else 
        mWriter = null;
    }
  }
  
  //---------------------------------------
  /**
   * If pCreate is true, then we will open the reader to the current
   * request's data and return it.  Use this to make sure the buffered 
   * reader is not created.  Usually used to allow other ServletRequest 
   * (==DrpServletRequest, now) methods to function normally even if 
   * the reader has "taken" all of the request data.
   */
  BufferedReader getReader (
    boolean pCreate) throws IOException
  {
    // With pCreate false no reader is created, so other request methods can still reach the raw
    // data. The result is null if no reader exists yet.
    if (!pCreate)
      return mReader;
    
    if (mReader != null) 
      return mReader;
      
    // Create a reader the first time getReader() is called. Use the character encoding 
    // that was specified in the request, or the content type. If there isn't one, we 
    // have to default to ISO-8859-1.
    
    String charEncoding = mRequest.getCharacterEncoding();
    
    // Uses the request's encoding, then the content type's charset, and finally ISO-8859-1.
    if (charEncoding == null) 
      charEncoding = ServletUtil.getContentCharset(mRequest.getContentType(), "ISO-8859-1");
    
    // The reader wraps the request input stream, which begins with the initial data received with
    // the request.
    mReader = new BufferedReader(new InputStreamReader(mRequest.getInputStream(), charEncoding));
    return mReader;
  }
  
  BufferedReader getReader () throws IOException
  {
    return getReader (true);
  }
  
  //---------------------------------------
  /**
   * Return the writer for the reply data, creating it with the reply's
   * character encoding the first time it is requested.
   */
  PrintWriter getWriter () throws IOException
  {
    if (mWriter == null) {
      String charEncoding = getOutputCharacterEncoding();
      // Created once per request with the encoding in effect now. setOutputContentType drops it if
      // the charset later changes.
      mWriter = new PrintWriter(new OutputStreamWriter(mResponse.getOutputStream(), charEncoding));
    }

    return mWriter;
  }
  
  //---------------------------------------
  // This is the only place we should determine the character encoding for the
  // output stream, to ensure that all classes return the same value. You can
  // call getOutputCharacterEncoding () safely outside of this class as long as 
  // the headers have been set.
  
  String getOutputCharacterEncoding() 
  {
    // Computed lazily and cached until setOutputContentType resets it. With no content type the
    // encoding is ISO-8859-1.
    if (mOutputCharset == null) {
      if (mOutputContentType == null)
        mOutputCharset = "ISO-8859-1";
      else
        mOutputCharset = ServletUtil.getContentCharset(mOutputContentType, "ISO-8859-1");
    }
    return mOutputCharset;
  }
  
  //------------------------------------------
  /**
   * Find the index of a header with a given name starting at 0.
   * Returns -1 if no headers are defined with pName.
   */
  protected int findHeader (String  pName)
  {
    // Names match case-insensitively and only the first match is returned.
    for (int i = 0; i < mNumResponseHeaders; i++) 
      if (mResponseHeaderNames[i].equalsIgnoreCase (pName)) 
        return i;
        
    return -1;
  }

  //------------------------------------------
  /**
   * Called only once, at class-init time, to create the array of defined strings.
   */
  static StringInterface[] createDefinedCharStrings()
  {
    // All defined strings share one char array. "ab" and "cde" would become a 5-char buffer with
    // slices (0,2) and (2,3).
    int total = 0;
    for (int i = 0; i < kDefinedStrings.length; i++)
      total += kDefinedStrings[i].length();
    
    char buf[] = new char[total];
    StringInterface[] ret = new StringInterface[kDefinedStrings.length];
    
    for (int pos = 0, i = 0; i < kDefinedStrings.length; i++) {
      String str = kDefinedStrings[i];
      int len = str.length();
      str.getChars(0, len, buf, pos);
      ret[i] = new CharString(buf, pos, len);
      pos += len;
    }
    
    return ret;
  }
  
  //------------------------------------------
  /**
   * Prints out a simple HTML document describing mResponseStatus.
   */
  void writeStatusDocument() throws IOException
  {
    // Unknown statuses get a generic page naming the code. A custom message replaces the body of
    // the standard document.
    HttpResponseCode code = (HttpResponseCode) sResponseCodes.get(
      new Integer(mResponseStatus));
    mResponse.setContentType("text/html");
      
    if (code != null) {
      if (mResponseStatusMessage == null ) {
        mServletOutputStream.println(code.getStatusDocument()); 
      }
      else {
        mServletOutputStream.println(code.getStatusDocumentHeader()); 
        mServletOutputStream.println(mResponseStatusMessage); 
        mServletOutputStream.println(code.getStatusDocumentFooter());
      }
    }
    else {
      mServletOutputStream.print("<HEAD><TITLE>");
      mServletOutputStream.print(mResponseStatus);
      mServletOutputStream.print(" Unknown</TITLE></HEAD>");
      mServletOutputStream.print("<H1>");
      mServletOutputStream.print(mResponseStatus);
      mServletOutputStream.print(" Unknown</H1><BODY>");
      if (mResponseStatusMessage != null) 
        mServletOutputStream.print(mResponseStatusMessage);
      mServletOutputStream.print("<P>\n</BODY>\n");
    }
    
    // Marks the response committed once the status page is in the buffer.
    mServletOutputStream.mCommitted = true;
  }
  
  //---------------------------------------
  //---------------------------------------
  // Statistics calculations
  //---------------------------------------
  //---------------------------------------

  /**
   * track how many requests are handled by this connection.  
   */
  int mHandledRequestCount = 0;

  /**
   * Gets mHandledRequestCount.
   */
  public int getHandledRequestCount() {
    return mHandledRequestCount;
  }

  /**
   * Safely increments mHandledRequestCount.
   */
  synchronized void incrementHandledRequestCount() {
    // Synchronized so concurrent increments are not lost.
    mHandledRequestCount++;
  }

  /**
   * Return the path info for the incoming request.  This is only a 
   * concern when this handler is busy, so we check the busy flag
   * before digging into anything.
   */
  public String getCurrentRequestPathInfo () { 
    // Returns null while idle, because the request object holds no current request then.
    if (!getHandlingRequest()) 
      return null; 
    return mRequest.getPathInfo();
  } 

  /**
   * The number of milliseconds the request has been processing.
   * This is only a concern when this handler is busy handling a 
   * request.
   */
  public long getCurrentRequestTime () {
    if (!getHandlingRequest()) 
      return 0; 
    // 0 when idle. Otherwise milliseconds since setCurrentRequestStartTime in handleDrpRequest.
    return System.currentTimeMillis() - getCurrentRequestStartTime(); 
  } 

  /**
   * Return a String representation.
   */
  @Override
  public String toString () {
    StringBuffer b = new StringBuffer();
    b.append("thread=").append(getName()).append(" ");
    b.append("active=").append(getHandlingRequest()).append(" ");
    if (getHandlingRequest()) {
      b.append("path=").append(getCurrentRequestPathInfo() == null ? "<null>" : getCurrentRequestPathInfo()).append(" ");
    }
    return b.toString();
  }
}
