package atg.core.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * HostPort contains access to the specifics of a particular server host and port
 */

public class HostPort {

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/net/HostPort.java#2 $$Change: 878943 $";

    String mHostName;

    int mPort;

    InetAddress mInetAddress;

    /**
     * Sets hostname for this connection
     */
    public void setHostName(String pHostName) {
        mHostName = pHostName;
    }

    /**
     * Returns hostname for this connection
     */
    public String getHostName() {
        return mHostName;
    }

    /**
     * Sets port number of this connection
     */
    public void setPort(int pPort) {
        mPort = pPort;
    }

    /**
     * Returns port number of this connection
     */
    public int getPort() {
        return mPort;
    }

    /**
     * Returns InetAddress for this hostname
     */
    public InetAddress getInetAddress() {
        // Resolved on first use and cached. A failed lookup leaves null, so the next call tries
        // again.
        if (mInetAddress == null) {
            try {
                // setHostName does not clear the cached address, so a later host change is not
                // re-resolved.
                mInetAddress = InetAddress.getByName(getHostName());
            } catch (UnknownHostException uhe) {

            }
        }

        return mInetAddress;
    }

    /**
     * Default constructor.
     */
    public HostPort() {
    }

    public HostPort(String pHostName, int pPort) {
        setHostName(pHostName);
        setPort(pPort);
    }

}
