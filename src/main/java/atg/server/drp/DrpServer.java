package atg.server.drp;

import atg.server.tcp.RequestServer;
import atg.server.tcp.RequestServerHandler;
import atg.servlet.pagecompile.PageEncodingTyper;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.servlet.Servlet;

/**
 * The DRP server: a RequestServer whose handlers are DrpServerConnections,
 * each serving the DRP requests of a web server connector with the
 * configured servlet. It keeps the statistics of the DRP traffic.
 */
public class DrpServer
  extends RequestServer
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  // configuration

  Servlet mServlet;
  /** Sets the servlet that serves the requests */
  public void setServlet(Servlet pServlet) { mServlet = pServlet; }
  public Servlet getServlet() { return mServlet; }

  PageEncodingTyper mEncodingTyper;
  public void setEncodingTyper(PageEncodingTyper pEncodingTyper) { mEncodingTyper = pEncodingTyper; }
  public PageEncodingTyper getEncodingTyper() { return mEncodingTyper; }

  File mUploadedFileDirectory;
  public void setUploadedFileDirectory(File pDirectory) { mUploadedFileDirectory = pDirectory; }
  public File getUploadedFileDirectory() { return mUploadedFileDirectory; }

  boolean mAlwaysUploadToFile;
  public void setAlwaysUploadToFile(boolean pAlways) { mAlwaysUploadToFile = pAlways; }
  public boolean getAlwaysUploadToFile() { return mAlwaysUploadToFile; }

  boolean mDropConnectionAfterRequest;
  /** If true, a connection is closed after each request */
  public void setDropConnectionAfterRequest(boolean pDrop) { mDropConnectionAfterRequest = pDrop; }
  public boolean getDropConnectionAfterRequest() { return mDropConnectionAfterRequest; }

  boolean mAcknowledgeSendReply;
  /** If true, the client acknowledges each reply that does not end a request */
  public void setAcknowledgeSendReply(boolean pAcknowledge) { mAcknowledgeSendReply = pAcknowledge; }
  public boolean getAcknowledgeSendReply() { return mAcknowledgeSendReply; }

  char mAlternateSeparator = '/';
  /** Sets the path separator of the client, replaced in translated paths */
  public void setAlternateSeparator(char pSep) { mAlternateSeparator = pSep; }
  public char getAlternateSeparator() { return mAlternateSeparator; }

  InetAddress mDrpHostAddr;
  /** Sets the address to listen on; null for all addresses */
  public void setDrpHostAddr(InetAddress pHostAddr) {
    mDrpHostAddr = pHostAddr;
    // The address is passed to RequestServer, which does the listening; mDrpHostAddr only records
    // the value for the getter.
    setHostAddr(pHostAddr);
  }
  public InetAddress getDrpHostAddr() { return mDrpHostAddr; }

  byte[] mId;
  /** Sets the id of this server */
  public void setId(byte[] pId) { mId = pId; }
  public byte[] getId() { return mId; }

  int mInputBufferSize = DrpServerConnection.kServletInputStreamSize;
  /** Sets the size of the buffer of the initial request data */
  public void setInputBufferSize(int pSize) { mInputBufferSize = pSize; }
  public int getInputBufferSize() { return mInputBufferSize; }

  int mOutputBufferSize = DrpServerConnection.kServletOutputStreamSize;
  /** Sets the size of the buffer of the reply data */
  public void setOutputBufferSize(int pSize) { mOutputBufferSize = pSize; }
  public int getOutputBufferSize() { return mOutputBufferSize; }

  long mMaxIdleMilliseconds;
  /** Sets how long a connection may stay idle; 0 uses the readTimeout */
  public void setMaxIdleMilliseconds(long pTime) { mMaxIdleMilliseconds = pTime; }
  public long getMaxIdleMilliseconds() { return mMaxIdleMilliseconds; }

  /** Returns true if the server is listening */
  public boolean isAvailable() { return isSuccessfulServerStartup(); }

  //-------------------------------------
  // statistics

  int mHandledDrpRequestCount;
  long mTotalDrpRequestHandlingTime;
  int mExceptionsCount;
  int mReceivedDrpPacketCount;
  int mSentDrpPacketCount;

  /** Counts a handled request that took pTime milliseconds */
  public synchronized void notifyHandledDrpRequest(long pTime) {
    // Handlers call this from their own threads, so the count and the total are updated under one
    // lock and the averages always pair matching values.
    mHandledDrpRequestCount++;
    mTotalDrpRequestHandlingTime += pTime;
  }
  public synchronized int getHandledDrpRequestCount() { return mHandledDrpRequestCount; }

  public synchronized void setTotalDrpRequestHandlingTime(long pTime) { mTotalDrpRequestHandlingTime = pTime; }
  public synchronized long getTotalDrpRequestHandlingTime() { return mTotalDrpRequestHandlingTime; }

  /** Returns the mean milliseconds per request */
  public synchronized long getAverageDrpRequestHandlingTime() {
    // Integer division truncates; for example 250 ms over 3 requests gives 83. With no requests
    // yet it returns 0 instead of dividing by zero.
    return (mHandledDrpRequestCount == 0) ? 0 : mTotalDrpRequestHandlingTime / mHandledDrpRequestCount;
  }

  public synchronized void incrementExceptionsCount() { mExceptionsCount++; }
  public synchronized int getExceptionsCount() { return mExceptionsCount; }

  public synchronized void incrementReceivedDrpPacketCount() { mReceivedDrpPacketCount++; }
  public synchronized int getReceivedDrpPacketCount() { return mReceivedDrpPacketCount; }

  public synchronized void incrementSentDrpPacketCount() { mSentDrpPacketCount++; }
  public synchronized int getSentDrpPacketCount() { return mSentDrpPacketCount; }

  /** Returns the mean packets received per request */
  public synchronized double getAverageReceivedDrpPacketCount() {
    // The cast to double comes before the division, so 5 packets over 2 requests gives 2.5 rather
    // than 2.
    return (mHandledDrpRequestCount == 0) ? 0 : (double) mReceivedDrpPacketCount / mHandledDrpRequestCount;
  }

  /** Returns the mean packets sent per request */
  public synchronized double getAverageSentDrpPacketCount() {
    return (mHandledDrpRequestCount == 0) ? 0 : (double) mSentDrpPacketCount / mHandledDrpRequestCount;
  }

  //-------------------------------------
  /**
   * Creates a DrpServerConnection.
   */
  protected RequestServerHandler createHandler(ThreadGroup pGroup, String pName, Socket pSocket)
  {
    // Each connection takes the buffer sizes in effect when it is created; later changes apply
    // only to new connections.
    return new DrpServerConnection(pGroup, pName, this, pSocket,
                                   mInputBufferSize, mOutputBufferSize);
  }

  /**
   * Sets the idle limit of a connection: maxIdleMilliseconds if set,
   * otherwise the readTimeout.
   */
  public void setSocketReadTimeout(Socket pSocket)
  {
    // Zero or a negative value keeps the readTimeout of RequestServer.
    if (mMaxIdleMilliseconds <= 0) {
      super.setSocketReadTimeout(pSocket);
      return;
    }
    try {
      // setSoTimeout takes an int, so the value is capped first. A plain cast of 3,000,000,000 ms
      // would wrap to a negative int, which setSoTimeout refuses.
      pSocket.setSoTimeout((int) Math.min(Integer.MAX_VALUE, mMaxIdleMilliseconds));
    }
    catch (SocketException exc) {
      // On failure the error is only logged, and the socket keeps the timeout it had.
      if (isLoggingError())
        logError(exc);
    }
  }
}
