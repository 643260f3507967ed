package atg.core.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownServiceException;

/**
 * HTTPPump spawns a thread to pump data from a specified URL to the specified OutputStream.
 * <p>
 * The HTTPPump supports both GET and POST urls.
 */
public class HTTPPump
    implements Runnable {

    // ---------------------------------------------------------------------
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/net/HTTPPump.java#2 $$Change: 878943 $";

    // ---------------------------------------------------------------------
    // private members
    // ---------------------------------------------------------------------

    /**
     * The Stream to which we will direct content from the url.
     */
    protected OutputStream mOut;

    /**
     * The HOST to which we will direct requests.
     */
    protected URL mURL;

    /**
     * The timeout for the server connection.
     */
    protected int mTimeout;

    /**
     * Contains the return value from all the dirty work the thread is doing fetching data.
     */
    protected Exception mResult = null;

    /**
     * Contains the post data
     */
    protected String mPostData = null;

    /**
     * The input stream used by the thread when reading from the server.
     */
    protected InputStream mIn = null;

    // ---------------------------------------------------------------------
    // constructors
    // ---------------------------------------------------------------------

    public HTTPPump(OutputStream iOut, URL iURL, int iTimeout) {
        this(iOut, iURL, iTimeout, null);
    }

    public HTTPPump(OutputStream iOut, URL iURL, int iTimeout, String iPostData) {
        mOut = iOut;
        mURL = iURL;
        mTimeout = iTimeout;
        mPostData = iPostData;
    }

    // ---------------------------------------------------------------------
    // interface methods
    // ---------------------------------------------------------------------

    public void run() {
        try {
            URLConnection c;
            // Without post data, the URL's own handler performs the request; with it,
            // HTTPPostConnection sends a POST.
            if (mPostData == null) c = mURL.openConnection();
            else {
                HTTPPostConnection hc = new HTTPPostConnection(mURL);
                hc.setPostData(mPostData);
                c = hc;
            }
            c.setAllowUserInteraction(false);
            String contentType = c.getContentType();
            // A missing or non-text content type aborts before anything is written to mOut.
            if (contentType == null || !contentType.startsWith("text/")) throw new UnknownServiceException("HTTPPump: content type is not text");
            mIn = c.getInputStream();
            byte[] buffer = new byte[1024];
            int numread;
            while ((numread = mIn.read(buffer)) != -1) {
                mOut.write(buffer, 0, numread);
            }
            // mOut is flushed but not closed; it belongs to the caller, who may keep writing to
            // it.
            mOut.flush();

        } catch (Exception e) {
            // The exception is stored for pump to rethrow on the caller's thread, since run cannot
            // throw checked exceptions.
            mResult = e;
        }
    }

    // ---------------------------------------------------------------------
    // properties
    // ---------------------------------------------------------------------

    // ---------------------------------------------------------------------
    // property: Result
    // ---------------------------------------------------------------------

    public Exception getResult() {
        return mResult;
    }

    // ---------------------------------------------------------------------
    // static methods
    // ---------------------------------------------------------------------

    public static void pump(OutputStream iOut, String iURLString, int iTimeout) throws IOException {
        pump(iOut, iURLString, iTimeout, null);
    }

    public static void pump(OutputStream iOut, String iURLString, int iTimeout, String iPostData) throws IOException,
            MalformedURLException {
        Thread pumpThread = null;
        try {
            HTTPPump pump = new HTTPPump(iOut, new URL(iURLString), iTimeout, iPostData);
            pumpThread = new Thread(pump, "Pump");
            pumpThread.start();

            // Waits at most iTimeout milliseconds; Thread.join(0) would wait without limit.
            pumpThread.join(iTimeout);

            // A worker that is still running after the wait is treated as a timeout.
            if (pumpThread.isAlive()) {
                pumpThread.stop();
                throw new IOException("HTTPPump: connection timed out");
            }

            // Technically all isAlive() tests do us no good here. There is
            // always the race condition danger that the thread dies immediatly
            // after we ask if it's alive, so all we do is reduce the probability
            // of an event but never prevent it.

            // Finish up
            Exception exc = pump.getResult();
            // IOExceptions pass through unchanged; anything else is wrapped, so callers only
            // handle IOException.
            if (exc instanceof IOException) {
                throw (IOException) exc;
            } else if (exc != null) {
                exc.printStackTrace();
                throw new IOException("HTTPPump: unexpected " + exc);
            }
        } catch (InterruptedException exc) {
            // If the waiting thread is interrupted, the worker is stopped and pump returns with no
            // error.
            pumpThread.stop();
        }
    }

    // ---------------------------------------------------------------------

    public static void main(String[] argv) {
        try {
            // Expected arguments are the URL and the timeout in milliseconds; output goes to
            // standard out.
            HTTPPump.pump(System.out, argv[0], Integer.parseInt(argv[1]));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
} // end of class
