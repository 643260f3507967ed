package atg.server.loadmanagement;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.server.snmp.UdpPooledPacket;
import atg.service.dynamo.LangLicense;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

/**
 * This class provides the CM side implementation of the CMLDRP client/server protocol.  The
 * functionality of this class includes:
 * <ul>
 *   <li> <i>Responding to query messages:</i>  Messages sent by CM application servers or
 *        managers to request load distribution information.
 *   <li> <i>Receiving responses:</i>  Responses sent by the primary manager are used to update
 *        the load distribution data when this server is not the primary manager.
 *   <li> <i>Building recurrent responses:</i>  CM agents build a recurrent response message that is
 *        returned in response to queries.  This response is rebuilt in response to changes in the
 *        load distribution data, and is sent to any queriers as responses to queries.
 * </ul>
 *
 **/

public class CmAgentImpl
  extends GenericService
  implements CMLDRP
{
    //-----------------------------------------------------------------
    // class version string
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/server/loadmanagement/CmAgentImpl.java#2 $$Change: 878943 $";

    //---------------------------------------
    // static:
    static final String MY_RESOURCE_NAME = "atg.server.loadmanagement.LoadManagementResources";

    /** Resources - localizable string data and exception strings are here */
    private static ResourceBundle sResourceBundle =
        ResourceBundle.getBundle(MY_RESOURCE_NAME,
                LangLicense.getLicensedDefault());

    //---------------------------------------
    // private:

    LoadManagerImpl  mLoadManager     = null;
    /**
     * Set by the CmldrpServer in its own start-up. forceRefreshCmResponse falls back to its
     * address and port when no primary manager is known.
     */
    CmldrpServer          mCmldrpServer    = null;
    boolean               mUseTcpCmldrpServer;
    int                   mCmPollInterval       = 60;
    /**
     * Always pInterval * 1000, kept in step by setCmPollInterval, so 60 seconds gives 60000 ms.
     */
    int                   mCmPollIntervalMillis = 60000;
    /**
     * Starts at -1, so the first refresh rebuilds the response unless LoadDistStats reports an
     * info version of -1.
     */
    int                   mInfoVersion          = -1;
    /**
     * Shared by every instance. It holds the last response built by forceRefreshCmResponse, and
     * handleRequest copies it verbatim apart from the sequence bytes.
     */
    static byte[]         sResponse             = null;
    /**
     * Must match kOFS_RecordOffset (18).
     */
    static int            sResponseGeneralInfoBytes    = 18;
    /**
     * Must match kDynamoRecordLength (16).
     */
    static int            sResponsePerDynamoInfoBytes  = 16;
    /**
     * The number of valid bytes in sResponse, set only after the buffer is fully written.
     * sizeResponseBuffer also compares against it to decide whether to reallocate.
     */
    static int            sResponseLength       = 0;
    /**
     * The initial -1 makes getIsServicingCmRequests false until a CM request arrives.
     */
    long                  mLastRequestTime      = -1;
    long                  mLastCmResponseRefresh = -1;

    String                mTcpCmldrpServerPath;
    String                mUdpCmldrpServerPath;


    //-------------------------------------
    /**
     * This method sets the LoadManager object that supplies this agent
     * with information.
     **/

    public void setLoadManager (LoadManagerImpl pManager) {
        mLoadManager = pManager;
    }


    //-------------------------------------
    /**
     * This method sets the CmldrpServer -- either TcpCmldrpServer or
     * a UdpCmldrpServer -- depending on UseTcpCmldrpServer..
     **/

    public void setCmldrpServer (CmldrpServer pCmldrpServer) {
        mCmldrpServer = pCmldrpServer;
    }

    //-------------------------------------
    /**
     * This method sets whether or not we should use a TcpCmldrpServer (or an
     * UdpCmldrpServer, if false).
     **/
    public void setUseTcpCmldrpServer(boolean pUseTcpCmldrpServer) {
      mUseTcpCmldrpServer = pUseTcpCmldrpServer;
    }

    //-------------------------------------
    /**
     * This method sets path to our TcpCmldrpServer (if UseTcpCmldrpServer is True).
     **/
    public void setTcpCmldrpServerPath(String pPath) {
      mTcpCmldrpServerPath = pPath;
    }

    //-------------------------------------
    /**
     * This method sets path to our UdpCmldrpServer (if UseTcpCmldrpServer is False).
     **/
    public void setUdpCmldrpServerPath(String pPath) {
      mUdpCmldrpServerPath = pPath;
    }

    //-------------------------------------
    /**
     * This method sets the minimum polling interval that CM application servers will be informed
     * to wait between successive poll attempts.
     **/

    public void setCmPollInterval (int pInterval) {
        mCmPollInterval = pInterval;
        // The millisecond copy saves a multiplication on every call to getIsServicingCmRequests.
        mCmPollIntervalMillis = pInterval * 1000;
    }

    //-------------------------------------
    /**
     * This method returns the LoadManager that supplies this agent
     * with information.
     **/

    public LoadManagerImpl getLoadManager () {
        return mLoadManager;
    }

    //-------------------------------------
    /**
     * This method returns the CmldrpServer (either a TcpCmldrpServer or
     * an UdpCmldrpServer, depending on UseTcpCmldrpServer.
     *
     **/

    public CmldrpServer getCmldrpServer () {
        return mCmldrpServer;
    }

    //-------------------------------------
    /**
     * This method returns the path to our TcpCmldrpServer (if UseTcpCmldrpServer is True).
     *
     **/

    public String getTcpCmldrpServerPath () {
        return mTcpCmldrpServerPath;
    }

    //-------------------------------------
    /**
     * This method returns the path to our UdpCmldrpServer (if UseTcpCmldrpServer is False).
     *
     **/

    public String getUdpCmldrpServerPath () {
        return mUdpCmldrpServerPath;
    }

    //-------------------------------------
    /**
     * This method returns whether or not we use a TcpCmldrpServer (or an
     * UdpCmldrpServer if UseTcpCmldrpServer is false).
     *
     **/

    public boolean getUseTcpCmldrpServer () {
        return mUseTcpCmldrpServer;
    }

    //-------------------------------------
    /**
     * This method returns the minimum polling interval that CM application servers will be
     * informed to wait between successive poll attempts.
     **/

    public int getCmPollInterval () {
        return mCmPollInterval;
    }

    //-------------------------------------
    /**
     * this method resolves the Tcp/Udp Cmldrp Server
     * path - based on whether or not we'll use a TcpCmldrpServer..
     **/
    public void doStartService () throws ServiceException {
        // handle our Cm Server
        // (the initialization of the server component may have been deferred)
        if (null == mCmldrpServer) {
          // Only resolves the component path when no server has been set. A server that registers
          // itself through setCmldrpServer is kept as is.
          if (mUseTcpCmldrpServer) {
            if (null != mTcpCmldrpServerPath)
              resolveName(mTcpCmldrpServerPath);
          } else {
            if (null != mUdpCmldrpServerPath)
              resolveName(mUdpCmldrpServerPath);
          }
        }
    }

   //-------------------------------------
   /**
     * this method does nothing
     **/
    public void doStopService() throws ServiceException {
    }



   //-------------------------------------
   /**
    * This method starts our CmldrpServer's Server..
    **/
   public void startServer () {
      if (mCmldrpServer != null)
         mCmldrpServer.startServer();
   }



    //-------------------------------------
    /**
     * This method handles a CM related packet, as received by an UdpPacketHandler.
     * The packet may either be a request for CM data, or a response from a manager.
     *
     * <dl>
     *
     * <dt> Parameters:</dt>
     * <dd> pRequest  -- a DatagramPacket to be handled (received).</dd>
     * <dd> oResponse -- a DatagramPacket to send (if needed)</dd>
     *
     * <dt> Returns:</dt>
     * <dd> true iff an oResponse should be sent.</dd>
     *
     * </dl>
     */

    public boolean handleCmPacket (DatagramPacket pRequest, DatagramPacket oResponse) {
        // determine the packet type:
        byte[] d = pRequest.getData();
        // The version is the big-endian unsigned short in bytes 0-1, so bytes 00 01 read as 1. Any
        // other value drops the packet before its type is looked at.
        int  num = d[0] & 0xFF;  num <<= 8;
        num |= d[1] & 0xFF;
        if (num != kCMLDRPVersion) {
            if (isLoggingError()) {
                Object[] mPatternArgs = new Object[] { new Integer (num),
                                                       pRequest.getAddress().toString(),
                                                       String.valueOf(pRequest.getPort())
                                                     };
                logError(ResourceUtils.getMsgResource ("cmAgentImplBadCMLDRP",
                        MY_RESOURCE_NAME, sResourceBundle,
                        mPatternArgs));
            }
            // Returning false means no reply is sent for a bad version.
            return false;
        }
        // The packet type is read from bytes 2-3 only after the version check passes.
        num = d[2] & 0xFF;  num <<= 8;
        num |= d[3] & 0xFF;

        switch (num) {
           case kCMLDRPResponse:
                 // we got a response.  The source of these responses is different depending
                 // on whether we are the primary CMLDRP server or not.  If we are the primary
                 // CMLDRP server, then we want to ignore responses ;) If we are not primary, we
                 // are receiving responses from the primary, and these should be used to update
                 // recently obtained CM info.
                 mLoadManager.notifyOfManagerCMLDRPResponse();
                 // The primary manager is notified of the response like any other manager, but it
                 // never takes another manager's data as its own.
                 if (mLoadManager.getIsPrimaryManager())
                    return false;
                 else
                    return handleResponse(pRequest, oResponse);
           // Only plain CM requests refresh mLastRequestTime and notify the load manager, so
           // polling between managers does not make this server look busy with CMs.
           case kCMLDRPRequest:
                 // we got a request -- purely from a CM.
                 mLastRequestTime = System.currentTimeMillis();
                 mLoadManager.notifyOfCmRequest();
                 return handleRequest(pRequest, oResponse);
	         // Manager requests get the same prebuilt response but leave the CM activity time
	         // unchanged.
	         case kCMLDRPManagerRequest:
		             return handleRequest(pRequest, oResponse);

           default:
                // we got a packet of an unknown type.  This is an error condition.
                if (isLoggingError()) {
                    Object[] mPatternArgs = new Object[] { new Integer (num),
                                                           pRequest.getAddress().toString(),
                                                           String.valueOf(pRequest.getPort())
                                                         };
                    logError(ResourceUtils.getMsgResource ("cmAgentImplBadCMLDRPPacket",
                              MY_RESOURCE_NAME, sResourceBundle,
                              mPatternArgs));
                }
        }
        // Reached for unknown packet types, so they are logged and never answered.
        return false;
    }



    //-------------------------------------
    /**
     * This method is used to determine if load management is being invoked by a CM, that is,
     * whether a CM request arrived within the last poll interval.
     **/

    public boolean getIsServicingCmRequests () {
        // This stays true for one poll interval after the last CM request. For example, with 60000
        // ms, a request at time T keeps it true until T + 60000.
        if (System.currentTimeMillis() - mLastRequestTime < mCmPollIntervalMillis)
            return true;
        else
            return false;
    }

    //-------------------------------------

    public long getLastResponseRefresh() {
       return mLastCmResponseRefresh;
    }

    //-------------------------------------
    /**
     * Copies the prebuilt response into oResponse, carrying over the request's sequence number.
     **/

    boolean   handleRequest  ( DatagramPacket      pRequest,
                               DatagramPacket      oResponse)
    {
        if (isLoggingDebug()) {
            byte[] d = pRequest.getData();

            int  cnt = 0;
                                cnt += 2;   // skip over version, which has already been read
                                cnt += 2;   // skip over type, which has already been read
            int  sequence =  d[cnt++] & 0xFF; sequence <<= 8;
                 sequence |= d[cnt++] & 0xFF;
            int  len =   d[cnt++] & 0xFF; len <<= 8;
                 len |= d[cnt++] & 0xFF;
                 // Clamps the requester ID length to the bytes actually received after offset 8.
                 // For example, a 10-byte packet claiming 50 bytes reads only 2, so String does
                 // not run past the data.
                 len = Math.max(0, Math.min(len, pRequest.getLength() - cnt));
            String id = new String(d, cnt, len);

            logDebug("received CM request seq # = "+sequence+" id = "+id+
                    " from "+pRequest.getAddress()+":"+pRequest.getPort());
        }

        // Doubles the outgoing buffer until the whole prebuilt response fits. The growth matters
        // once the response has many Dynamo records.
        while (oResponse.getData().length < sResponseLength)
            UdpPooledPacket.resizeBuffer(oResponse, oResponse.getData().length * 2);
        System.arraycopy(sResponse, 0, oResponse.getData(), 0, sResponseLength);
        oResponse.setLength(sResponseLength);

        // copy the sequence number from our request into our response
        oResponse.getData()[4] = pRequest.getData()[4];
        // Copies the request's sequence bytes (offset 4-5) over the zeros written by
        // forceRefreshCmResponse, so the requester can match the reply to its request.
        oResponse.getData()[5] = pRequest.getData()[5];

        return true;
    }


    //-------------------------------------
    /**
     * This method is called by handleCmPacket whenever we receive a response packet (from the
     * selected manager).  We update our LoadDistStats data structure with the response data.
     *
     **/

    boolean   handleResponse ( DatagramPacket      pRequest,
                               DatagramPacket      oResponse)
    {
        LoadDistStats ld = mLoadManager.getLoadDistStats();

        byte[] d = pRequest.getData();

        // parse the header
        int cnt = 0;
        // The header is read in wire order, so cnt ends at 18, the first Dynamo record.
        int version = d[cnt++] & 0xFF; version <<= 8;
            version |= d[cnt++] & 0xFF;

        int ptype = d[cnt++] & 0xFF;
            ptype <<= 8;
            ptype |= d[cnt++] & 0xFF;

        int sequence = d[cnt++] & 0xFF;
            sequence <<= 8;
            sequence |= d[cnt++] & 0xFF;

        int headflags = d[cnt++] & 0xFF;
            headflags <<= 8;
            headflags |= d[cnt++] & 0xFF;

        String address = (d[cnt++] & 0xFF) + "." + (d[cnt++] & 0xFF) + "." +
                         (d[cnt++] & 0xFF) + "." + (d[cnt++] & 0xFF);

        int port = d[cnt++] & 0xFF;
            port <<= 8;
            port |= d[cnt++] & 0xFF;

        int interval = d[cnt++] & 0xFF;
            interval <<= 8;
            interval |= d[cnt++] & 0xFF;

        // The count comes from the sender and may exceed the records actually present. The loop
        // below checks received length as well.
        int numDynamos = d[cnt++] & 0xFF;
            numDynamos <<= 8;
            numDynamos |= d[cnt++] & 0xFF;

        String[]  dynId        = new String[numDynamos];
        String[]  dynAddress   = new String[numDynamos];
        int[]     dynPort      = new int[numDynamos];
        int[]     dynProb      = new int[numDynamos];
        boolean[] dynAccepting = new boolean[numDynamos];

        int i, j;
        int end = pRequest.getLength();
        // Stops at the declared count or when a full 16-byte record no longer fits in the received
        // length. Slots that are not reached keep their defaults in the arrays and are never
        // written to ld.
        for (i = cnt, j = 0; j < numDynamos && i + kDynamoRecordLength <= end; i += kDynamoRecordLength, j++) {
            // The Dynamo ID is decoded only for the debug log and is not stored in LoadDistStats.
            dynId[j] = (d[i + kOFS_DynamoId + 0] & 0xFF) + "," + (d[i + kOFS_DynamoId + 1] & 0xFF) + "," +
                       (d[i + kOFS_DynamoId + 2] & 0xFF) + "," + (d[i + kOFS_DynamoId + 3] & 0xFF) + "," +
                       (d[i + kOFS_DynamoId + 4] & 0xFF) + "," + (d[i + kOFS_DynamoId + 5] & 0xFF);
            dynAddress[j] = (d[i + kOFS_DynamoAddress + 0] & 0xFF) + "." + (d[i + kOFS_DynamoAddress + 1] & 0xFF) +
                            "." + (d[i + kOFS_DynamoAddress + 2] & 0xFF) + "." + (d[i + kOFS_DynamoAddress + 3] & 0xFF);
            dynPort[j] = d[i + kOFS_DynamoPort + 0] & 0xFF;
            dynPort[j] <<= 8;
            dynPort[j] |= d[i + kOFS_DynamoPort + 1] & 0xFF;
            dynProb[j] = d[i + kOFS_NewSession + 0] & 0xFF;
            dynProb[j] <<= 8;
            dynProb[j] |= d[i + kOFS_NewSession + 1] & 0xFF;
            int flags = d[i + kOFS_DynamoFlags + 0] & 0xFF;
            flags <<= 8;
            flags |= d[i + kOFS_DynamoFlags + 1] & 0xFF;
            dynAccepting[j] = (flags & kAcceptingNewSessions) != 0;

            try {
                // Checked once per record, so a response with zero records never reports its
                // primary manager.
                mLoadManager.comparePrimaryManager ( InetAddress.getByName(address), port);
                ld.setAddress (j, InetAddress.getByName(dynAddress[j]).getAddress());
                ld.setPort (j, dynPort[j]);
                // Wire values are thousandths, so 750 becomes 0.75.
                ld.setSessionProbability (j, dynProb[j]/1000.0);
                ld.setNewSessions (j, dynAccepting[j]);
            } catch (UnknownHostException uhe) {
                // an unresolvable address leaves this entry unchanged
                if (isLoggingError())
                    logError(uhe);
            }
        }

        // Rebuilds the locally served response only if the updates above changed the info version.
        refreshCmResponse();

        if (isLoggingDebug()) {
            StringBuffer sb = new StringBuffer("\n").
                append("\tCMLDRP ver : " + version).
                append("\n\tsequence   : " + sequence).
                append("\n\taddress    : " + address).
                append("\n\tport       : " + port).
                append("\n\tinterval   : " + interval);
            // Iterates over the declared count, so records cut off by packet length show as null
            // or 0 here.
            for (i = 0; i < numDynamos; i++)
                sb.append("\n\t\tid         : " + dynId[i]).
                   append("\n\t\taddress     : " + dynAddress[i]).
                   append("\n\t\tport        : " + dynPort[i]).
                   append("\n\t\tprobability : " + dynProb[i]).
                   append("\n\t\taccepting   : " + dynAccepting[i]);
            logDebug(sb.toString());
        }

        // don't send a response to whoever just sent an update
        return false;
    }

    //-------------------------------------
    /**
     * This method re-formats the CM information after performing the update.
     *
     **/

    synchronized void forceRefreshCmResponse () {
        // Records the rebuild time even when the content is unchanged, which
        // getLastResponseRefresh reports.
        mLastCmResponseRefresh = System.currentTimeMillis();
        LoadDistStats di = mLoadManager.getLoadDistStats();

        mInfoVersion = di.getInfoVersion();
        if (isLoggingDebug())
            logDebug("refreshing CM info: numServers="+di.getNumEntries());

        // if no primary manager is known yet, use our own address and port
        if (di.getPrimaryManagerAddress() == null || di.getPrimaryManagerPort() < 0) {
          // Until a primary is known, this server advertises its own CMLDRP address and port as
          // the primary, and stores them in LoadDistStats.
          di.setPrimaryManagerAddress(mCmldrpServer.getCmldrpHostAddr());
          di.setPrimaryManagerPort(mCmldrpServer.getPort());
        }


        // find the number of valid entries first:
        int[] validEntries    = new int[di.getNumEntries()];
        int   numValidEntries = 0;
        for (int i = 0; i < di.getNumEntries(); i++) {
            // Only available entries with a non-zero port are sent, and the record count below
            // reflects only these.
            if (di.getPort(i) != 0 && di.getAvailable(i)) {
                validEntries[numValidEntries++] = i;
                if (!di.getAvailable(i) && isLoggingError())  {
                    Object[] patternArgs = new Object[] { di.getName(i), String.valueOf(di.getPort(i)) };
                    logError(ResourceUtils.getMsgResource ("drpServerUnavailable",
                            MY_RESOURCE_NAME, sResourceBundle, patternArgs));
                }
            }
        }

        // size the sResponse buffer so the indicated length agrees with the MANAGED dynamos
        // (not the number TOTALLY available)
        sizeResponseBuffer(numValidEntries);

        int cnt = 0;

        // //
        // version (#2 bytes)
        sResponse[cnt++] = 0x00;
        // kCMLDRPVersion (1) fits in the low byte, so the version bytes are 00 01.
        sResponse[cnt++] = kCMLDRPVersion * 0x0001;

        // type of packet (#2 bytes)
        sResponse[cnt++] = (byte) 0xAB;
        sResponse[cnt++] = (byte) 0xBA;

        // packet sequence number (#2 bytes).
        sResponse[cnt++] = 0;
        // Left as zero because handleRequest overwrites the sequence with each requester's own.
        sResponse[cnt++] = 0;
        
        int managerFlags = 0;
        // if this isn't the primary manager, then this manager isn't subject to 
        // initialization as of yet, so we set these flags true since 
        // this manager isn't the boss of the situation.
        if (mLoadManager.getIsInitializationComplete() || 
            !mLoadManager.getIsPrimaryManager())
           managerFlags |= kInitializationComplete;
        // Only the low bit can be set, so the high byte is always zero.
        sResponse[cnt++] = (byte) ((((short) managerFlags) >> 8) & 0xFF);
        sResponse[cnt++] = (byte) (((short) managerFlags) & 0xFF);

        // Manager address (#4 bytes)
        System.arraycopy(di.getPrimaryManagerAddress().getAddress(), 0, sResponse, cnt, 4);
        cnt += 4;

        // Manager port (#2 bytes)
        sResponse[cnt++] = (byte) ((di.getPrimaryManagerPort() >> 8) & 0xFF);
        sResponse[cnt++] = (byte) (di.getPrimaryManagerPort() & 0xFF);

        // Interval (#2 bytes)
        sResponse[cnt++] = (byte) ((mCmPollInterval >> 8) & 0xFF);
        sResponse[cnt++] = (byte) (mCmPollInterval & 0xFF);

        // Record count (#2 bytes)
        sResponse[cnt++] = (byte) ((numValidEntries >> 8) & 0xFF);
        sResponse[cnt++] = (byte) (numValidEntries & 0xFF);

        // repeating records (#sum(dynamo(id + address + port + 2 bytes probability + 2 bytes flags)) bytes)

        for (int jj = 0; jj < numValidEntries; jj++) {
            int ii = validEntries[jj];

            if (isLoggingDebug()) {
                logDebug ("id: "+(di.getId(ii)[0] & 0xFF) + "." + (di.getId(ii)[1] & 0xFF) + "." +
                          (di.getId(ii)[2] & 0xFF) + "." + (di.getId(ii)[3] & 0xFF) + "." +
                          (di.getId(ii)[4] & 0xFF) + "." + (di.getId(ii)[5] & 0xFF));
                byte[] address = di.getAddress(ii);
                logDebug ("address: "+(address[0] & 0xFF) + "." + (address[1] & 0xFF) + "." +
                          (address[2] & 0xFF) + "." + (address[3] & 0xFF));
                logDebug ("port: "+di.getPort(ii));
            }

            System.arraycopy(di.getId(ii), 0, sResponse, cnt, 6);
            cnt += 6;

            System.arraycopy(di.getAddress(ii), 0, sResponse, cnt, 4);
            cnt += 4;

            sResponse[cnt++] = (byte) ((di.getPort(ii) >> 8) & 0xFF);
            sResponse[cnt++] = (byte) (di.getPort(ii) & 0xFF);

            // The cast truncates, so 0.7505 is sent as 750.
            int prob = (int)(di.getSessionProbability(ii) * 1000);
            sResponse[cnt++] = (byte) ((prob >> 8) & 0xFF);
            sResponse[cnt++] = (byte) (prob & 0xFF);

            int serverFlags = 0;
            if (di.getNewSessions(ii))
                serverFlags |= kAcceptingNewSessions;
            if (di.getIsOverloaded(ii))
                serverFlags |= kIsOverloaded;
            // Both flag bits sit in the low byte, so the high byte is always zero.
            sResponse[cnt++] = (byte) ((((short) serverFlags) >> 8) & 0xFF);
            sResponse[cnt++] = (byte) (((short) serverFlags) & 0xFF);
        }

        // Published last, so the length always describes a fully written buffer. It equals 18 + 16
        // * numValidEntries, for example 66 for three entries.
        sResponseLength = cnt;
    }

    //-------------------------------------
    /**
     * This method re-builds the CM response if the load distribution data has changed, or
     * prints an error message if the LoadDistStats is not yet initialized.
     **/

    synchronized void refreshCmResponse () {
        if (mLoadManager.getLoadDistStats() == null)
        {
            if (isLoggingError())
                logError(ResourceUtils.getMsgResource ("cmAgentImplNotInit",
                        MY_RESOURCE_NAME, sResourceBundle));
            return;
        }
        // Rebuilds only when the LoadDistStats info version differs from the one last encoded.
        if (mLoadManager.getLoadDistStats().getInfoVersion() != mInfoVersion) {
            forceRefreshCmResponse();
        }
    }

    void sizeResponseBuffer (int pNumValidEntries) {
      // The header plus one 16-byte record per valid entry. With zero entries this is 18, which
      // ends the packet at the record count as the protocol requires.
      int currentlyIndicatedLength =
        sResponseGeneralInfoBytes + (sResponsePerDynamoInfoBytes * pNumValidEntries);

      // we should resize our existing buffer if we need more space, or if we need less space!
      if (currentlyIndicatedLength != sResponseLength || (sResponse == null))
        sResponse = new byte[currentlyIndicatedLength];

      if (isLoggingDebug()) {
        logDebug(
          "response length: " + sResponseLength + " -- current indic: " +
          currentlyIndicatedLength +
          " -- no. managed dynamos: " + pNumValidEntries);
      }
    }

}
