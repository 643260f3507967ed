package atg.core.net;

import java.io.IOException;
import java.io.OutputStream;

/*
 * This class is similar to the HTTPPump class, except that it starts several concurrent threads, each of which pumps
 * the given url once through HTTPPump.
 */

public class HTTPTester
    implements Runnable {

    // ---------------------------------------------------------------------
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/net/HTTPTester.java#2 $$Change: 878943 $";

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
    protected String mURL;

    /**
     * The timeout for the server connection.
     */
    protected int mTimeout;

    // ---------------------------------------------------------------------
    // constructors
    // ---------------------------------------------------------------------

    public HTTPTester(OutputStream iOut, String iURL, int iTimeout) {
        mOut = iOut;
        mURL = iURL;
        mTimeout = iTimeout;
    }

    // ---------------------------------------------------------------------
    // interface methods
    // ---------------------------------------------------------------------

    public void run() {
        try {
            // Yielding lets the other tester threads start, so their requests overlap.
            Thread.yield();
            // Failures, including timeouts, are swallowed per thread and never reach the starter.
            HTTPPump.pump(mOut, mURL, mTimeout);
        } catch (Exception ex) {
        }
    }

    // ---------------------------------------------------------------------
    // static methods
    // ---------------------------------------------------------------------

    public static void pump(OutputStream iOut, String iURLString, int iTimeout, int numinstances) throws IOException {
        // Returns as soon as all threads are started without waiting for them; every thread writes
        // to the same iOut.
        for (int i = 0; i < numinstances; i++) {
            Thread pumpThread = null;
            HTTPTester pump = new HTTPTester(iOut, iURLString, iTimeout);
            pumpThread = new Thread(pump, "Tester");
            pumpThread.start();
        }

    }

    public static void main(String[] argv) {
        try {
            // Expected arguments are the URL, the timeout in milliseconds, and the number of
            // threads.
            HTTPTester.pump(System.out, argv[0], Integer.parseInt(argv[1]), Integer.parseInt(argv[2]));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
} // end of class
