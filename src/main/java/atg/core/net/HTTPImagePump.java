package atg.core.net;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownServiceException;

/**
 * A data pump which takes a URL and writes the content returned to the specified file. The content returned is
 * expected to be an image, and so is output in binary form.
 * <p>
 * Similar to HTTPPump, which handles text content.
 */
public class HTTPImagePump
    implements Runnable {

    // ---------------------------------------------------------------------
    // constants
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/net/HTTPImagePump.java#2 $$Change: 878943 $";

    // ---------------------------------------------------------------------
    // private members
    // ---------------------------------------------------------------------

    /**
     * The file name to output content returned from the get request.
     */
    protected String mOutputFileName;

    /**
     * The url from which we will pump data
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

    public HTTPImagePump(String iFileName, URL iURL, int iTimeout) {
        mOutputFileName = iFileName;
        mURL = iURL;
        mTimeout = iTimeout;
    }

    // ---------------------------------------------------------------------
    // interface methods
    // ---------------------------------------------------------------------

    public void run() {
        FileOutputStream out = null;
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
            // A missing or non-image content type aborts before the output file is created, so no
            // file is left behind.
            if (contentType == null || !contentType.startsWith("image/")) throw new UnknownServiceException("HTTPImagePump: content type is not image");
            mIn = c.getInputStream();

            out = new FileOutputStream(mOutputFileName);
            byte[] buffer = new byte[1024];
            int numread;
            while ((numread = mIn.read(buffer)) != -1) {
                out.write(buffer, 0, numread);
            }
            out.flush();
        } catch (Exception e) {
            // The exception is stored for pump to rethrow on the caller's thread, since run cannot
            // throw checked exceptions.
            mResult = e;
        } finally {
            try {
                // Closing happens in finally so the file handle is released on failure too; an
                // error while closing is ignored.
                if (out != null) out.close();
            } catch (IOException ioe) {
            }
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

    public static void pump(String iOutputFileName, String iURLString, int iTimeout) throws IOException,
            MalformedURLException {
        Thread pumpThread = null;
        try {
            HTTPImagePump pump = new HTTPImagePump(iOutputFileName, new URL(iURLString), iTimeout);
            pumpThread = new Thread(pump, "Pump");
            pumpThread.start();

            // Waits at most iTimeout milliseconds; Thread.join(0) would wait without limit.
            pumpThread.join(iTimeout);

            // A worker that is still running after the wait is treated as a timeout.
            if (pumpThread.isAlive()) {
                pumpThread.stop();
                throw new IOException("HTTPImagePump: connection timed out");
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
                throw new IOException("HTTPImagePump: unexpected " + exc);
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
            // Expected arguments are the output file, the URL, and the timeout in milliseconds.
            System.out.println("first arg = " + argv[0]);
            System.out.println("second arg = " + argv[1]);
            System.out.println("third arg = " + argv[2]);
            HTTPImagePump.pump(argv[0], argv[1], Integer.parseInt(argv[2]));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
} // end of class
