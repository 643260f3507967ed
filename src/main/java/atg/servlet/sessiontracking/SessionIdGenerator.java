package atg.servlet.sessiontracking;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Builds 14-byte session ids from a template fixed at service start. Bytes 8-13 are the same for
 * every id (address and port, or the DRP ID), and bytes 0-7 are filled per call from the unique id
 * generator.
 */
public class SessionIdGenerator extends GenericService {

    //-------------------------------------
    public static final String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessiontracking/SessionIdGenerator.java#2 $$Change: 878943 $";

    //-------------------------------------
    // property: sessionIdAddress
    InetAddress mSessionIdAddress;

    /**
     * Returns the address to use in the session Ids.
     */
    public InetAddress getSessionIdAddress() {
        return mSessionIdAddress;
    }

    /**
     * Sets the address to use in the session Ids.
     */
    public void setSessionIdAddress(InetAddress pSessionIdAddress) {
        mSessionIdAddress = pSessionIdAddress;
    }

    //-------------------------------------
    // property: localHost
    InetAddress mLocalHost;

    /**
    * Returns the address of the local host.
    */
    public InetAddress getLocalHost() {
    // The lock makes the lookup run at most once while it succeeds. When the lookup fails, the
    // field stays null and the next call tries again and logs again.
    synchronized (this) {
        if (mLocalHost == null) {
        try {
            mLocalHost = InetAddress.getLocalHost();
        } catch (UnknownHostException exc) {
            if (isLoggingError())
                logError("unable to retrieve localhost", exc);
        }
        }
    }
    // Can return null when the host name cannot be resolved. The template code then falls back to
    // a loopback address.
    return mLocalHost;
    }

    //-------------------------------------
    // property: sessionIdPort
    int mSessionIdPort;

    /**
     * Returns the port to use in the session Ids.
     */
    public int getSessionIdPort() {
        return mSessionIdPort;
    }

    /**
     * Sets the port to use in the session Ids.
     */
    public void setSessionIdPort(int pSessionIdPort) {
        mSessionIdPort = pSessionIdPort;
    }

    //-------------------------------------
    // property: useDrpId
    boolean mUseDrpId;
 
    /**
     * Sets true (default false) to use the machine DRP ID as a part of the session ID.
     *
     * @beaninfo
     *    hidden: true
     *
     * @param pUseDrpId - boolean flag to use the DRP ID of this machine as a part of the session
     * ID.
     */
    public void setUseDrpId(boolean pUseDrpId) {
	// This flag is read only in initializeSessionIdTemplate, so changing it after the service has
	// started has no effect on new ids.
	mUseDrpId = pUseDrpId;
    }
     
    /**
     * Returns true (default false) if this machine should use the DRP ID as a part of the session
     * ID.
     *
     * @beaninfo
     *    hidden: true
     */
    public boolean isUseDrpId() {
	return mUseDrpId;
    }

    //-------------------------------------
    // property: drpId
    byte[] mDrpId = new byte[6];
 
    /**
     * Sets the DRP ID for this site, used in the session ID template when useDrpId is true.
     *
     * @beaninfo
     *    hidden: true
     *
     * @param pDrpId - binary representation of DRP ID for this site
     */
    public void setDrpId(byte[] pDrpId) {
	// The array must hold at least 6 bytes. The template copies 6 bytes and throws on anything
	// shorter. A null array fails at service start. The array is stored as given, not copied.
	mDrpId = pDrpId;
    }
     
    /**
     * Returns the binary representation of the DRP ID for this site.
     *
     * @beaninfo
     *    hidden: true
     */
    public byte[] getDrpId() {
	return mDrpId;
    }
    //-------------------------------------
    // property: uniqueIdGenerator
    UniqueIdGenerator mUniqueIdGenerator;
 
    /**
     * Provides reference to the unique ID generator component that is used to produce the
     * leading portion of the session ID.
     *
     * @beaninfo
     *    hidden: true
     *
     * @param pUniqueIdGenerator - unique ID generator component
     */
    public void setUniqueIdGenerator(UniqueIdGenerator pUniqueIdGenerator) {
	mUniqueIdGenerator = pUniqueIdGenerator;
    }
     
    /**
     * Returns the unique ID generator component that is used to produce the leading portion of
     * the session ID.
     *
     * @beaninfo
     *    hidden: true
     */
    public UniqueIdGenerator getUniqueIdGenerator() {
	return mUniqueIdGenerator;
    }

    //-------------------------------------
    // Main methods


    //----------------------------------------
    /**
     * Called to create a new session id: a copy of the template with up to
     * the first 8 bytes replaced by a newly generated unique id.
     **/
    //----------------------------------------
    protected byte[] createNewSessionId() {
	// The template is copied before it is filled, so the shared template is never modified and
	// stays reusable across calls.
	byte idBytes[] = new byte[mSessionIdTemplate.length];
	System.arraycopy (mSessionIdTemplate, 0, idBytes, 0, mSessionIdTemplate.length);
	// Fails with a null pointer if uniqueIdGenerator was never set or the service has not started,
	// since the template is built only in doStartService.
	byte uniqueBytes[] = mUniqueIdGenerator.generateId();
	// Only bytes 0-7 are overwritten so the fixed tail in bytes 8-13 survives. A shorter unique id
	// leaves the remaining leading bytes at zero. For example, a 5-byte id leaves bytes 5-7 as 0.
	int len = Math.min(uniqueBytes.length, 8);
	System.arraycopy(uniqueBytes, 0, idBytes, 0, len);

	return idBytes;
    }

    //----------------------------------------
    /**
     * Generates a new session id by delegating to createNewSessionId.
     **/
    //----------------------------------------
    public byte[] generateSessionId ()
    {
	byte idBytes[] = createNewSessionId();
	return idBytes;
    }

    //-------------------------------------
    /**
     * Service initialization routine.
     *
     */
    //-------------------------------------
    public void doStartService () throws ServiceException
    {

	// Stake out our session ID template.  Its last 6 bytes are fixed;
	// the first 8 bytes are filled in per session.
	initializeSessionIdTemplate ();

    }


    //----------------------------------------
    /**
     * Create a new 14-byte array whose bytes 8-11 hold the given IP address
     * and bytes 12-13 hold the given port as a 16-bit integer.
     *
     * @param pAddr The given IP address.
     * @param pPort The given port.
     * @return The byte array of length 14 with the IP and Port at its end.
     **/
    //----------------------------------------
    protected byte[] getSessionIdTemplate (byte[] pAddr, int pPort) {

	// Layout is 8 bytes per session, then 4 address bytes, then 2 port bytes, for 8+4+2 = 14.
	byte template[] = new byte[14];
	int position = 8;
	// Put the address into the template.
	System.arraycopy (pAddr, 0, template, position, 4);
	// Only 4 address bytes are copied. An IPv6 address, which has 16 bytes, is cut to its first 4.
	// An address shorter than 4 bytes throws.
	position += 4;
	// Now put the port into the template.
	template[position++] = (byte) ((pPort >> 8) & 0xFF);
	template[position++] = (byte) (pPort & 0xFF);

	return template;
    }
    //----------------------------------------
    /**
     * Create a new 14-byte array whose last 6 bytes hold the DRP ID.
     *
     * @param pDrpId used to uniquely identify a site in a DRP environment
     * @return The byte array of length 14 with the DRP ID at its end.
     **/
    //----------------------------------------
    protected byte[] getDrpIdSessionIdTemplate (byte[] pDrpId) {

	// The 6 DRP ID bytes fill bytes 8-13 entirely. Bytes beyond the sixth are ignored.
	byte template[] = new byte[14];
	int position = 8;
	// Put the DRP ID into the template.
	System.arraycopy (pDrpId, 0, template, position, 6);

	return template;
    }


    //----------------------------------------
    // local variables
    byte      mSessionIdTemplate[];

    //----------------------------------------
    /** Set up the template used for initial creation of session id's. most of
     * the template is the same, only the first few bytes need to change.
     **/
    //----------------------------------------
    void initializeSessionIdTemplate()
    {
        // This choice is made once, at start. In DRP mode the address and port properties are not
        // consulted at all.
        if(isUseDrpId()){
		//Use DRP Id
   		byte [] drpIdBytes = getDrpId();
		mSessionIdTemplate = getDrpIdSessionIdTemplate(drpIdBytes);
		if (isLoggingDebug()) {
			StringBuffer buf = new StringBuffer();
			// Reads index 0 without checking the length, so an empty DRP ID throws here, but only
			// when debug logging is on.
			buf.append(drpIdBytes[0]);
			for (int ii = 1; ii < drpIdBytes.length; ii++) {
				buf.append("." + drpIdBytes[ii]);
			}
    	    		logDebug("Using DRP id = " + buf + " for session id template.");
			buf = new StringBuffer();
			buf.append(mSessionIdTemplate[0]);
			for (int ii = 1; ii < mSessionIdTemplate.length; ii++) {
				buf.append("." + mSessionIdTemplate[ii]);
			}
        		logDebug("Session id template = " + buf);
		}

	} else {
	        // use the SessionIdAddress and SessionIdPort, as below
	        // First determine what address to use in the session ID.
	        // If it's set to a specific address, use that.  Otherwise,
	        // use the localhost address.
	        InetAddress addr = getSessionIdAddress ();
	        // An explicitly set address takes precedence. The local host is used only when none is
	        // configured.
	        if (addr == null) {
	            addr = getLocalHost ();
	        }
		byte[] addrBytes;
	        // The loopback bytes are 127.0.0.1. The other bytes are 0 by array default.
	        if (addr == null) {
	            addrBytes = new byte[4];
		    addrBytes[0] = 127;
		    addrBytes[3] = 1;	// default to "loopback"
	        } else {
		    addrBytes = addr.getAddress();
		}

	        // Now determine what port to use in the session ID.
	        int port = getSessionIdPort ();

	        // Add that to a template from which new sessions can be made
	        // very cheaply.
	        mSessionIdTemplate = getSessionIdTemplate (addrBytes, port);
	        if (isLoggingDebug()) {
			StringBuffer buf;
    		    	logDebug("Using IP address = " + addr + " and port = " + port + " for session id template.");
			buf = new StringBuffer();
			buf.append(mSessionIdTemplate[0]);
			for (int ii = 1; ii < mSessionIdTemplate.length; ii++) {
				buf.append("." + mSessionIdTemplate[ii]);
			}
        		logDebug("Session id template = " + buf);
		}
	}// end of else
    }
} // end of class
