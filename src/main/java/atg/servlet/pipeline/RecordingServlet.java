package atg.servlet.pipeline;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;

/**
 * A pipeline servlet that watches the requests going through it:
 * <ul>
 * <li>recording: each request line ("GET /uri?query") is appended to
 *     recordFile, to be played back as a test script;
 * <li>savingResponses: the output of each request is also written to a
 *     numbered file of testFilesDirectory;
 * <li>keepingStatistics: count and total time of the requests, by URI;
 * <li>tracingMemory: the memory each request takes is logged (debug).
 * </ul>
 *
 * @beaninfo
 *   description: Records requests and keeps statistics
 */
public class RecordingServlet extends InsertableServletImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  File mRecordFile;
  File mTestFilesDirectory;
  boolean mRecording;
  boolean mSavingResponses;
  boolean mKeepingStatistics;
  boolean mTracingMemory;
  int mNumActiveRequests;
  int mResponseNumber;
  /** By URI: long[] { count, total milliseconds } */
  final Hashtable<String, long[]> mStatistics = new Hashtable<String, long[]>();

  //-------------------------------------
  // properties

  public void setRecordFile(File pFile) { mRecordFile = pFile; }
  public File getRecordFile() { return mRecordFile; }
  public void setTestFilesDirectory(File pDir) { mTestFilesDirectory = pDir; }
  public File getTestFilesDirectory() { return mTestFilesDirectory; }
  public void setRecording(boolean pRecording) { mRecording = pRecording; }
  public boolean getRecording() { return mRecording; }
  public void setSavingResponses(boolean pSaving) { mSavingResponses = pSaving; }
  public boolean getSavingResponses() { return mSavingResponses; }
  public void setKeepingStatistics(boolean pKeeping) { mKeepingStatistics = pKeeping; }
  public boolean getKeepingStatistics() { return mKeepingStatistics; }
  public void setTracingMemory(boolean pTracing) { mTracingMemory = pTracing; }
  public boolean getTracingMemory() { return mTracingMemory; }
  /** True while memory is traced and debug logging is on */
  public boolean getTracingNow() { return mTracingMemory && isLoggingDebug(); }
  public synchronized int getNumActiveRequests() { return mNumActiveRequests; }

  /**
   * Returns the statistics: for each URI, "count requests, average ms".
   */
  public Dictionary getStatistics() {
    Hashtable<String, String> result = new Hashtable<String, String>();
    synchronized (mStatistics) {
      for (String uri : mStatistics.keySet()) {
        long[] s = mStatistics.get(uri);
        // Integer average: 3 requests totalling 100 ms give "33 ms average". The zero check guards
        // the division.
        result.put(uri, s[0] + " requests, " + (s[0] == 0 ? 0 : s[1] / s[0]) + " ms average");
      }
    }
    return result;
  }

  /** Forgets the statistics. */
  public void clearStatistics() {
    mStatistics.clear();
  }

  //-------------------------------------

  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    // Counted under the lock on this, which getNumActiveRequests also takes, so concurrent
    // requests never lose an update.
    synchronized (this) {
      mNumActiveRequests++;
    }
    long start = System.currentTimeMillis();
    Runtime rt = Runtime.getRuntime();
    // Used memory is sampled only while tracing. The logged difference can come out negative if
    // garbage was collected during the request.
    long memoryBefore = mTracingMemory ? rt.totalMemory() - rt.freeMemory() : 0;
    // The statistics key; a null URI leaves the request out of the statistics.
    String uri = pRequest.getRequestURI();
    OutputStream saved = null;
    ServletOutputStream original = null;
    try {
      if (mRecording && mRecordFile != null)
        record(pRequest);
      if (mSavingResponses && mTestFilesDirectory != null) {
        // Done before the output stream is swapped, so a failure to open the file leaves the
        // response untouched.
        saved = openResponseFile();
        original = pResponse.getOutputStream();
        // Later servlets write through the tee until the finally block puts the original stream
        // back.
        pResponse.setOutputStream(new TeeOutputStream(original, saved));
      }
      passRequest(pRequest, pResponse);
    }
    finally {
      if (saved != null) {
        // Flushed through the tee before the file is closed, and the original stream restored only
        // after, so no later write reaches a closed file.
        pResponse.getOutputStream().flush();
        saved.close();
        pResponse.setOutputStream(original);
      }
      synchronized (this) {
        mNumActiveRequests--;
      }
      // Measured in the finally block, so requests that threw are counted and timed too.
      long time = System.currentTimeMillis() - start;
      if (mKeepingStatistics && uri != null) {
        synchronized (mStatistics) {
          // The read, create and add happen under the table's own monitor, the one Hashtable
          // methods use. Concurrent requests for a URI cannot lose counts.
          long[] s = mStatistics.get(uri);
          if (s == null)
            mStatistics.put(uri, s = new long[2]);
          s[0]++;
          s[1] += time;
        }
      }
      if (getTracingNow())
        logDebug(uri + ": " + (rt.totalMemory() - rt.freeMemory() - memoryBefore) + " bytes, " + time + " ms");
    }
  }

  synchronized void record(DynamoHttpServletRequest pRequest) throws IOException {
    // Opens, appends one line and closes on each call. The lock keeps lines of concurrent requests
    // apart.
    try (PrintWriter out = new PrintWriter(new FileWriter(mRecordFile, true))) {
      out.println(pRequest.getMethod() + " " + pRequest.getRequestURIWithQueryString());
    }
  }

  synchronized OutputStream openResponseFile() throws IOException {
    mTestFilesDirectory.mkdirs();
    return new FileOutputStream(new File(mTestFilesDirectory, "response" + (++mResponseNumber) + ".out"));
  }

  /** Writes to the response and to a file. */
  static class TeeOutputStream extends ServletOutputStream
  {
    ServletOutputStream mFirst;
    OutputStream mSecond;

    TeeOutputStream(ServletOutputStream pFirst, OutputStream pSecond) {
      mFirst = pFirst;
      mSecond = pSecond;
    }

    /**
     * The response is written first; if it throws, the file does not get the byte.
     */
    public void write(int pByte) throws IOException {
      mFirst.write(pByte);
      mSecond.write(pByte);
    }

    public void write(byte[] pBytes, int pOffset, int pLength) throws IOException {
      mFirst.write(pBytes, pOffset, pLength);
      mSecond.write(pBytes, pOffset, pLength);
    }

    public void flush() throws IOException {
      mFirst.flush();
      mSecond.flush();
    }
  }
}
