package atg.server.loadmanagement;

import atg.core.net.URLUtils;
import atg.server.snmp.IpEntityList;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Program to query a load manager for routing information.  This is used to sanity
 * check the state of a load management subsystem.
 *  
 */
public class LoadManagerTester implements CMLDRP {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/loadmanagement/LoadManagerTester.java#2 $" +
    "$Change: 878943 $";

  //====================================================================
  // constants
  //====================================================================

  public static final int kTimeout = 5000;
  static final int kUdp = 0;
  static final int kTcp = 1;
  
  //====================================================================
  //                 Member Variables
  //====================================================================

  DatagramSocket mSocket = null;
  Socket mTcpSocket;
  CmldrpRequestSender mRequestSender;
  DatagramPacket mRx = null;
  DatagramPacket mTx = null;
  IpEntityList mManagers = null;
  int          mCurrentManager        = 0;
  byte[]       mRequestPacket         = new byte[500];
  int          mRequestPacketLength   = -1;
  int          mRequestId             = 0;
  InetAddress  mNextManagerAddress    = null;
  int          mNextManagerPort       = -1;
  long         mPollingInterval       = -1;
  long         mLastTxTime            = -1;
  int          mProtocol              = 1;
  
  //--------------------------------------------------------------------
  // Implementation
  //--------------------------------------------------------------------

  /**
   * Constructor
   *  
   * @param pManagers list of IpEntities contianing the initial load managers
   * @param pLocalPort the local port to use
   */
  public LoadManagerTester(IpEntityList pManagers, int pLocalPort, 
		  int pTimeout, boolean useTcp) throws UnknownHostException, SocketException
  {    
    mManagers = pManagers;
     
    if (useTcp)
      mProtocol = kTcp;
    else
      mProtocol = kUdp;
    
    // initialize the location of the first load manager to use
    mCurrentManager = 0;
    mNextManagerAddress = mManagers.getAddress(mCurrentManager);
    mNextManagerPort = mManagers.getPort(mCurrentManager);
    
    InetAddress localAddress = null;
    localAddress = InetAddress.getLocalHost();
    
    // start listening on details for default manager
    if (mProtocol == kUdp) {      
      mSocket = new DatagramSocket(pLocalPort);
      // A zero or negative timeout falls back to kTimeout (5000 ms), so a receive never blocks
      // forever.
      if (pTimeout > 0)
        mSocket.setSoTimeout(pTimeout);
      else
        mSocket.setSoTimeout(kTimeout);
      System.out.println("mSocket.SoTimeout=" + mSocket.getSoTimeout());
    } else if (mProtocol == kTcp) {
    	try {
    		// The TCP socket connects to the first manager at construction time and is never
    		// reconnected, so later changes to mCurrentManager do not change the TCP peer.
    		mTcpSocket = new Socket(mNextManagerAddress, mNextManagerPort, localAddress, pLocalPort);
    		if (pTimeout > 0)
    			mTcpSocket.setSoTimeout(pTimeout);
    		else
    			mTcpSocket.setSoTimeout(kTimeout);
            System.out.println("mTcpSocket.SoTimeout=" + mTcpSocket.getSoTimeout());
    		mRequestSender = new CmldrpRequestSender();
    	} catch (IOException ioe) {
    		// Wrapped so the constructor keeps its declared exception types; only the message is
    		// carried over.
    		throw new SocketException(ioe.getMessage());
    	}
    	
    }
    
    mRx = new DatagramPacket(new byte[500], 500);
    // The address and port given here are replaced by tx() before every send.
    mTx = new DatagramPacket(new byte[500], 500, localAddress, pLocalPort);

    // Construct a basic CMRP request message...

    String id = "LoadManagerTester at " + localAddress + ":" + pLocalPort;
    int cnt = 0;
    // Header layout: two fixed bytes, two more fixed bytes, a 16-bit big-endian request id at
    // offsets 4-5 that tx() rewrites on every send, then a 16-bit id length and the id bytes.
    mRequestPacket[cnt++] = (byte)( 0x00 );
    mRequestPacket[cnt++] = (byte)( 0x01 );
    mRequestPacket[cnt++] = (byte)( 0xda );
    mRequestPacket[cnt++] = (byte)( 0xba );
    mRequestPacket[cnt++] = (byte)( mRequestId >> 8 & 0xff);
    mRequestPacket[cnt++] = (byte)( mRequestId  & 0xff);
    mRequestPacket[cnt++] = (byte)( id.length() >> 8 & 0xff);
    mRequestPacket[cnt++] = (byte)( id.length()  & 0xff);
    // The deprecated getBytes(int,int,byte[],int) keeps only the low eight bits of each char, so
    // the length written above matches the bytes copied only for single-byte text; an id longer
    // than 492 chars would overrun the 500-byte buffer.
    id.toString().getBytes(0,id.length(),mRequestPacket,cnt);
    cnt += id.length();

    // Only these bytes are sent; the rest of the 500-byte buffer is ignored.
    mRequestPacketLength = cnt;
  }

  /**
   * Print out a received CM packet.
   * 
   * @param pResponse the packet from the load manager
   * @param pLength the number of valid bytes in pResponse 
   * @throws UnknownHostException if one of the reported Dynamos has an unknown host
   * associated with it
   */
  public void decodeAndPrintCmResponse(byte[] pResponse, int pLength) throws UnknownHostException {
    
    if (pLength <= 0) {
      System.out.println("CM length was zero");
      return;
    }
    
    // break out the response
    byte[] d = pResponse; // data
    int   cnt;      // offset
    int version;
    int ptype;
    int sequence;
    int headflags;
    int port, interval, numDynamos;
    String address, dynId[], dynAddress[];
    int dynPort[], dynProb[];
    boolean inited, dynAccepting[];
    
    cnt = 0;
    // Each header field is a 16-bit big-endian value; for example bytes 0x01 0x2c give 300.
    version = (d[cnt++] & 0xff); version <<=8; version |= d[cnt++] & 0xff;
    ptype   = (d[cnt++] & 0xff); ptype <<=8;   ptype   |= d[cnt++] & 0xff;
    sequence= (d[cnt++] & 0xff); sequence <<=8;sequence|= d[cnt++] & 0xff;
    headflags   = (d[cnt++] & 0xff); 
    headflags   <<=8;
    headflags   |= d[cnt++] & 0xff;
    
    inited = false;
    if ( (headflags & 0x0001) == 0x0001 ) {
      inited = true;
    }
    
    address = (d[cnt++] & 0xff) + "." + (d[cnt++] & 0xff) + "."
      + (d[cnt++] & 0xff) + "." + (d[cnt++] & 0xff); 
    port          = (d[cnt++] & 0xff);
    port <<= 8;
    port          |= d[cnt++] & 0xff;

    interval      = (d[cnt++] & 0xff); 
    interval <<= 8;
    interval |= d[cnt++] & 0xff;
    
    numDynamos    = (d[cnt++] & 0xff); 
    numDynamos <<= 8;
    numDynamos |= d[cnt++] & 0xff;

    dynId         = new String[numDynamos];
    dynAddress    = new String[numDynamos];
    dynPort       = new int[numDynamos];
    dynProb       = new int[numDynamos];
    dynAccepting  = new boolean[numDynamos];
    
    // each server entry is 16 bytes: id (6), address (4), port (2), probability (2), flags (2)
    int i = cnt;
    // The i < pLength check stops at the received length, but it only tests the entry's first
    // byte, and entries it skips stay null or zero and still print below.
    for (int j=0;j<numDynamos && i < pLength;j++,i = i + 16) {
      dynId[j]       = (d[i+0  +0 ] & 0xff) + "," +
        (d[i+0  +1 ] & 0xff) + "," +
        (d[i+0  +2 ] & 0xff) + "," +
        (d[i+0  +3 ] & 0xff) + "," +
        (d[i+0  +4 ] & 0xff)+ "," +
        (d[i+0  +5 ] & 0xff);
      dynAddress[j]  = (d[i+6+0] & 0xff) + "." +
        (d[i+6+1] & 0xff) + "." +
        (d[i+6+2] & 0xff) + "." +
        (d[i+6+3] & 0xff);
      dynPort[j]    = (d[i+10+0]& 0xff);
      dynPort[j]<<=8;
      dynPort[j]   |= (d[i+10+1] & 0xff);
      dynProb[j]    = (d[i+12+0]& 0xff);
      dynProb[j]   <<= 8;
      dynProb[j]   |= ( d[i+12+1] & 0xff);
      
      int flags     = (d[i+14+0]&0xff); flags<<=8;flags |= d[i+14+1]&0xff;
      dynAccepting[j]= ( (flags & kAcceptingNewSessions) != 0);
    }
    System.out.println("\tCMRP ver : " + version);
    System.out.println("\tsequence : " + sequence);
    System.out.println("\tinited   : " + inited);
    System.out.println("\taddress  : " + address);
    System.out.println("\tport     : " + port);
    System.out.println("\tinterval : " + interval);
    System.out.println("\tservers  : " + numDynamos);
    
    for (i=0;i<numDynamos;i++) {
      System.out.println("\t\tDynamoId : " + dynId[i]);
      System.out.println("\t\taddress     : " + dynAddress[i]);
      System.out.println("\t\tport        : " + dynPort[i]);
      System.out.println("\t\tprobability : " + dynProb[i]);
      System.out.println("\t\taccepting   : " + dynAccepting[i]);
    }
    
    // the following is to set up the next manager to use
    mNextManagerAddress = InetAddress.getByName(address);
    mNextManagerPort = port;
    // interval is in seconds; for example 30 gives a 30000 ms polling interval.
    mPollingInterval = interval * 1000;
    
  }

  /**
   * Sends a CMLDRP request message
   * @throws IOException on networking errors
   */
  public void tx() throws IOException {

    // The id is truncated to 16 bits on the wire, so after 65535 sends it wraps back to 0.
    ++mRequestId;
    mRequestPacket[4] = (byte)(mRequestId >> 8  & 0xff);
    mRequestPacket[5] = (byte)(mRequestId & 0xff);

    mTx.setData(mRequestPacket);
    mTx.setLength(mRequestPacketLength);
    // The destination always comes from the list entry chosen by rx(), not from
    // mNextManagerAddress directly.
    mTx.setAddress(mManagers.getAddress(mCurrentManager));
    mTx.setPort(mManagers.getPort(mCurrentManager));
    if (mProtocol == kUdp) {
      mSocket.send(mTx);
    } else if (mProtocol == kTcp) {
    	mRequestSender.sendCmldrpRequest(mTx, mRx, mTcpSocket);
    }

    // Recorded after the send, so the round-trip time printed by rx() leaves out the time spent
    // sending.
    mLastTxTime = System.currentTimeMillis();
    System.out.println("Transmit to <" + mTx.getAddress() + 
      ":" + mTx.getPort() + "> req " + 
      mRequestId);
  }

  /**
   * Waits for a CMLDRP response message.
   * 
   * @throws IOException on networking errors
   * @throws InterruptedException if the thread is interrupted
   * @throws UnknownHostException if the response packet has Dynamo addresses not
   *   resolvable on this host
   */
  public void rx() throws IOException,InterruptedException, UnknownHostException {
	
	if (mProtocol == kUdp) {  
      // Blocks until the socket timeout; on timeout it throws SocketTimeoutException, which main
      // reports as "no response".
      mSocket.receive(mRx);

      long timeStamp = System.currentTimeMillis();
      System.out.print("Receive from <" + mRx.getAddress() + 
        ":" + mRx.getPort() + ">");

      System.out.println(" in " + (timeStamp-mLastTxTime) + " ms");
	} else if (mProtocol == kTcp) { 
		// the response was already placed in mRx by the request sender in tx()
	} 

    decodeAndPrintCmResponse( mRx.getData(), mRx.getLength());
    // Switches to the manager named in the response; what happens when that manager is not in the
    // list depends on getIndex.
    mCurrentManager = mManagers.getIndex(mNextManagerAddress, mNextManagerPort);
  }

  /**
   * Polls the load manager and prints the results
   * @throws IOException upon network errors
   * @throws InterruptedException if the polling thread is interrupted
   * @throws UnknownHostException if the responding load manager gives
   *  an address for an unknown host
   */
  public void run () throws IOException, InterruptedException, UnknownHostException {
    while(true) {
      // The first pass always sends, because mLastTxTime starts at -1; while mPollingInterval is
      // still -1, any elapsed time counts as due.
      if ( (mLastTxTime < 0) || 
           (((System.currentTimeMillis()-mLastTxTime) > mPollingInterval)) ) {
        tx();
        rx();
      }
      try {
        // Short sleep to keep the loop from spinning; interrupts are ignored, so the loop never
        // ends by itself.
        Thread.sleep(10);
      } catch (InterruptedException ie) {}
      }
  }
  
  /**
   * Main method
   * @params pArgs the command line parameters
   */
  public static void main(String[] pArgs) 
  {
    if (pArgs==null || pArgs.length < 2) {
      System.out.println("usage: java atg.server.loadmanagement.LoadManagerTester <loadmanager host:port> <local port> [timeout (secs)] [udp|tcp]");
      System.exit(2);
    } else {  // do command line stuff
      try {
    	  
        // obtain load manager details
    	String loadManagerInfo = pArgs[0];
        String separator = URLUtils.getAddressPortNumberSeparator(loadManagerInfo);
        int i = loadManagerInfo.indexOf(separator);
        // A one-character separator is left out of both parts; a two-character separator is split,
        // so its first character stays on the host name and its second is dropped before the port.
        String hostName = loadManagerInfo.substring(0,i + (separator.length() == 1 ? 0 : 1));
        int port = Integer.parseInt(loadManagerInfo.substring(i + (separator.length() == 1 ? 1 : 2), loadManagerInfo.length()));
        IpEntityList managers = new IpEntityList();
        if (!managers.addEntry(hostName, port)) {
        	System.out.println("Could not initialize manager at " + hostName + ":" + port);
        	System.exit(3);
        }
        // obtain local port information
        int localPort = Integer.valueOf(pArgs[1]);        
        // get timeout
        int timeout = -1;
        if (pArgs.length > 2 && pArgs[2] != null)
        	timeout = Integer.valueOf(pArgs[2]) * 1000;
        boolean useTcp = false;
        if (pArgs.length > 3 && pArgs[3] != null) {
        	// Any value other than "tcp" (ignoring case) selects UDP.
        	useTcp = pArgs[3].equalsIgnoreCase("tcp");
        }

        System.out.println("Contacting load manager at: " + hostName + ":" + port);
        System.out.println("Connecting to local port to receive packets: " + localPort);
        LoadManagerTester foo = 
          new LoadManagerTester(managers, localPort, timeout, useTcp);
        try{
          foo.tx();
        } catch (IOException subioe) {
          System.out.println("ERROR: transmit error=" + subioe.toString());
          System.exit(3);
        }
        try {
          foo.rx();
        }
        catch (InterruptedIOException iioe) {
          System.out.println("ERROR: no response");
          System.exit(3);
        }
        catch (IOException ioe) {
          System.out.println("ERROR: receive error=" + ioe.toString());
          System.exit(3);
        }
        System.out.println("SUCCESS");
        System.exit(0);
      }
      catch (UnknownHostException une) {
        System.out.println("ERROR: " + une.toString());
        System.exit(2);
      }
      catch (Throwable exc) { // catch anything here and code appropriately
        System.out.println("ERROR: " + exc);
        exc.printStackTrace();
        System.exit(3);
      }
    }
  }
}
