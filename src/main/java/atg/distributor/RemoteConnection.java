package atg.distributor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A connection from a DistributorSender to one DistributorReceiver, given as
 * "host:port". The connection is opened on demand and may be closed and opened
 * again; while it is closed its streams are null.
 */
public class RemoteConnection {

    /** The "host:port" text the connection was made from */
    String mRawInfo;

    String mHost;
    public String getHost() { return mHost; }

    /**
     * The port stays -1 until a port in 1..65535 is parsed.
     */
    int mPort = -1;
    public int getPort() { return mPort; }

    /** Timeout in milliseconds for opening the socket; 0 waits indefinitely */
    long mConnectionTimeout;

    /** Milliseconds after a failed open during which open does not try again; 0 always tries */
    long mMinReconnectInterval;
    public void setMinReconnectInterval(long pMinReconnectInterval) { mMinReconnectInterval = pMinReconnectInterval; }

    /** Time of the last failed open, or 0 */
    long mLastFailure;

    Socket mSocket;
    public Socket getSocket() { return mSocket; }

    DataInputStream mDataInputStream;
    public DataInputStream getDataInputStream() { return mDataInputStream; }

    DataOutputStream mDataOutputStream;
    public DataOutputStream getDataOutputStream() { return mDataOutputStream; }

    /**
     * Creates a connection from "host:port"; an entry without a host or with a port
     * outside 1..65535 is not valid.
     * @param pRawInfo the host and port, such as "127.0.0.1:8810"
     * @param pConnectionTimeout timeout in milliseconds for opening the socket, 0 for none
     */
    public RemoteConnection(String pRawInfo, long pConnectionTimeout) {
        mRawInfo = pRawInfo;
        mConnectionTimeout = pConnectionTimeout;
        if (pRawInfo != null) {
            // The port is taken after the last colon, and sep > 0 requires a host before it, so
            // ":8810" is not valid.
            int sep = pRawInfo.lastIndexOf(':');
            if (sep > 0) {
                try {
                    // Spaces around the port are allowed, as in "host: 8810".
                    int port = Integer.parseInt(pRawInfo.substring(sep + 1).trim());
                    // A port out of range or not a number leaves the host null and the port -1, so
                    // isValid is false.
                    if (port >= 1 && port <= 65535) {
                        mHost = pRawInfo.substring(0, sep).trim();
                        mPort = port;
                    }
                } catch (NumberFormatException exc) {
                    // not valid
                }
            }
        }
    }

    /** Returns true if the connection was given a host and a port. */
    public boolean isValid() {
        // A blank host such as " :80" trims to "" and is not valid.
        return mHost != null && mHost.length() > 0 && mPort > 0;
    }

    /**
     * Opens the socket and its streams, unless they are open already.
     * @return true if the connection is open; false if it is not valid, or if an
     *  open failed less than the minimum reconnect interval ago
     * @exception IOException if the host cannot be reached
     */
    public synchronized boolean open() throws IOException {
        if (!isValid()) return false;
        // An open connection is kept as it is; open does not reconnect it.
        if (mSocket != null && mDataOutputStream != null) return true;
        // For example, with an interval of 5000 ms and a failure 2000 ms ago, open returns false
        // without trying.
        if (mLastFailure != 0 && System.currentTimeMillis() - mLastFailure < mMinReconnectInterval) return false;
        // Any half-open state is cleared before a new socket is made.
        close();
        Socket socket = new Socket();
        try {
            // connect takes an int timeout, so the value is capped. 0 waits without a limit.
            socket.connect(new InetSocketAddress(mHost, mPort), (int)Math.min(mConnectionTimeout, Integer.MAX_VALUE));
            // Commands are written unbuffered and sent at once, so each one is on the wire
            // before its answer is read
            socket.setTcpNoDelay(true);
            mDataInputStream = new DataInputStream(socket.getInputStream());
            mDataOutputStream = new DataOutputStream(socket.getOutputStream());
        } catch (IOException exc) {
            // The time of the failure starts the reconnect interval.
            mLastFailure = System.currentTimeMillis();
            try { socket.close(); } catch (IOException ignore) {}
            mDataInputStream = null;
            mDataOutputStream = null;
            throw exc;
        }
        // mSocket is set only after both streams exist, so a failed open leaves the connection
        // closed.
        mSocket = socket;
        // A success clears the failure time, so the next failure starts a new interval.
        mLastFailure = 0;
        return true;
    }

    /**
     * Closes the socket; the streams are null afterwards.
     * @exception IOException if closing the socket fails
     */
    public synchronized void close() throws IOException {
        // The fields are cleared before closing, so the connection reads as closed even if close
        // throws.
        Socket socket = mSocket;
        mSocket = null;
        mDataInputStream = null;
        mDataOutputStream = null;
        if (socket != null) socket.close();
    }

    /** Returns "host:port", the key of this server in a RemoteServerCache. */
    public String toString() {
        // An invalid entry shows its raw text, or "null" when there is none.
        return isValid() ? mHost + ":" + mPort : String.valueOf(mRawInfo);
    }
}
