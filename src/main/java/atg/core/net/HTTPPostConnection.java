package atg.core.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Sends HTTP POST form data to a server and receives the response.
 */
public class HTTPPostConnection
    extends URLConnection {

    // ---------------------------------------------------------------------
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/net/HTTPPostConnection.java#2 $$Change: 878943 $";

    // ---------------------------------------------------------------------
    // Instance Variables
    // ---------------------------------------------------------------------

    /**
     * A socket connection to the server.
     */
    protected Socket mSocket;

    /**
     * An data InputStream wrapped around the socket, used for reading from.
     */
    protected DataInputStream mIn;

    /**
     * A PrintStream used for writing form data out to the socket.
     */
    protected PrintStream mOut;

    /**
     * A buffer containing the data to be posted.
     */
    protected String mPostData = "";

    /**
     * A hash table used to store the headers returned from the last response from the server.
     */
    protected Hashtable mHeaders = new Hashtable(5);

    /**
     * A vector storing, in order, the set of header keys returned from the last http response from the server.
     */
    protected Vector mHeaderKeys = new Vector(5);

    // ---------------------------------------------------------------------
    // Instance Methods
    // ---------------------------------------------------------------------

    /**
     * Constructor.
     * 
     * @param pURL The URL of the host servlet.
     */
    public HTTPPostConnection(URL pURL) {
        super(pURL);
    }

    /**
     * Creates a connection to the HOST server.
     * <p>
     * The first time this method is called it opens a TCP/IP socket connection to the host server, then writes a
     * standard HTTP POST request.
     */
    public void connect()
        throws IOException {
        if (!connected) {
            // Open the socket
            openSocket();

            // Write the POST request
            writeRequest();

            // get the headers
            readHeaders();

            connected = true;
        }
    }

    public String getHeaderField(String name) {
        if (name == null) return null;
        try {
            connect();
        } catch (IOException e) {
            return null;
        }
        return (String) mHeaders.get(name.toLowerCase());
    }

    public String getHeaderFieldKey(int n) {
        try {
            connect();
        } catch (IOException e) {
            return null;
        }
        try {
            return (String) mHeaderKeys.elementAt(n);
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    public String getHeaderField(int n) {
        try {
            connect();
        } catch (IOException e) {
            return null;
        }
        return getHeaderField(getHeaderFieldKey(n));
    }

    public InputStream getInputStream()
        throws IOException {
        connect();
        return mIn;
    }

    /**
     * Sets the post data to be sent to the host servlet.
     * <p>
     * This method must be called before connection to the host server, i.e. prior to any calls to the InputStream
     * method of this object. The parameter data replaces whatever was there prior to this call.
     * 
     * @param iPostData The post data to be sent to the host servlet.
     */
    public void setPostData(String iPostData) {
        if (connected) throw new IllegalAccessError("Already connected");
        mPostData = iPostData;
    }

    // ---------------------------------------------------------------------
    // Protected Methods
    // ---------------------------------------------------------------------

    /**
     * Creates a TCP/IP socket connection to the host, initializing mIn and mOut.
     */
    private void openSocket()
        throws IOException {

        // Open the socket
        int port = url.getPort();
        mSocket = new Socket(url.getHost(), port >= 0 ? port : 80);

        mIn = new DataInputStream(mSocket.getInputStream());
        mOut = new PrintStream(mSocket.getOutputStream());
    }

    /**
     * Reads in the HTTP header information for a certain HTTP POST response.
     */
    protected void readHeaders()
        throws IOException {

        while (true) {
            String header = mIn.readLine();
            if (header.length() == 0) break;
            int colon = header.indexOf(':');
            if (colon >= 0) {
                String key = header.substring(0, colon).trim().toLowerCase();
                String value = header.substring(colon + 1).trim();
                mHeaderKeys.addElement(key);
                mHeaders.put(key, value);
            }
        }
    }

    /**
     * Writes a post request to the host servlet containing the assigned parameter data.
     */
    protected void writeRequest()
        throws IOException {

        mOut.print("POST " + url.getFile() + " HTTP/1.0" + "\r\n" + "User-Agent: Java1.0" + "\r\n"
                + "Accept: text/html, image/gif, image/jpeg, *; q=.2, */*; q=.2" + "\r\n"
                + "Content-type: application/x-www-form-urlencoded" + "\r\n" + "Content-length: " + mPostData.length()
                + "\r\n" + "\r\n");

        mOut.print(mPostData);
    }
}
