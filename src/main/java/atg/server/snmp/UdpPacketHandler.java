package atg.server.snmp;

import atg.core.util.DictionaryThread;
import atg.core.util.DictionaryThreadKey;

import java.net.DatagramPacket;

/**
 * These objects receive UDP packets from their packet server and handle them.
 * <p>
 * Each handler thread loops, receiving a packet from the associated server
 * and passing it to handlePacket, until the server returns no packet. The
 * manner in which the packet is handled, including how the requesting client
 * is responded to, is left to subclasses.
 */
public class UdpPacketHandler extends DictionaryThread {
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/UdpPacketHandler.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  /** The UDP packet server whose requests we're to handle */
  protected UdpPacketServer mUdpPacketServer;

  /** This value is added to the priority of the running thread. */
  protected int mThreadPriorityDelta = 0;

  /** the packet size to use for this server's datagram packets */
  protected int mPacketSize = 2048;

  /** The dictionary key for the receiver packets */
  DictionaryThreadKey mRxPacketKey = 
    new DictionaryThreadKey() {
    public Object createObject() {
      return(
        new DatagramPacket(new byte[getPacketSize()],getPacketSize()));
    }
  };  // end of mRxPacketKey

  //---------------------------
  /**
   * Constructor.
   * @param pGroup The group this thread belongs to
   * @param pThreadName The name of the thread.  May be null.
   * @param pServer The packet server to use
   */
  public UdpPacketHandler(ThreadGroup pGroup,String pThreadName,
      UdpPacketServer pServer) {
    super(pGroup,pThreadName);

    mUdpPacketServer = pServer;
  }

  //-------------------------------------
  // thread priority
  //-------------------------------------
  /**
   * Sets the delta that is added to this thread's priority when it starts
   * running.
   * @param pDelta The priority delta
   */
  public void setThreadPriorityDelta(int pDelta) {
    mThreadPriorityDelta = pDelta;
  }

  //---------------------------
  /**
   * Gets the delta that is added to this thread's priority when it starts
   * running.
   * @return The priority delta
   */
  public int getThreadPriorityDelta() {
    return (mThreadPriorityDelta);
  }

  //---------------------------
  /**
   * Set the packet size for datagrams to receive.
   * @param pSize The size of each datagram receiver packet
   */
  public void setPacketSize(int pSize) {
    mPacketSize = pSize;
  }

  //---------------------------
  /**
   * Gets the packet size used for datagrams to receive.
   * @return The size of each datagram receiver packet
   */
  public int getPacketSize() {
    return (mPacketSize);
  }

  //-------------------------------------
  // Receipt methods
  //-------------------------------------
  /**
   * Receive datagram packets and handle them.  This method takes care of
   * the recordkeeping for handlers.
   */
  public void run() {
    // Bump thread priority if necessary
    Thread me = Thread.currentThread();
    // The delta is added to the current priority; a result outside the thread priority range makes
    // setPriority throw.
    me.setPriority(me.getPriority() + mThreadPriorityDelta);

    // We have a new handler!
    mUdpPacketServer.adjustHandlerCount(1);

    // Nested finally blocks keep the handler and active counts balanced even if handling throws.
    try {
      while (true) {
        DatagramPacket rx =
            (DatagramPacket) DictionaryThread.getObject(mRxPacketKey);
        // The per-thread packet from the dictionary key is reused for every receive, so
        // handlePacket must not keep it after returning.
        rx = mUdpPacketServer.receivePacket(rx);

        // We're now handling a packet
        mUdpPacketServer.adjustActiveHandlerCount(1);

        try {
          // A null packet means the server has stopped handing out work; the loop ends and the
          // handler count is lowered in the outer finally.
          if (rx == null) { // no packet received, stop handling
            break;
          }

          long startTime = System.currentTimeMillis();

          try {
            handlePacket(rx);
          } finally {
            long stopTime = System.currentTimeMillis();

            mUdpPacketServer.notifyHandledRequest(stopTime - startTime);

            // Reset the length of the buffer
            rx.setLength(rx.getData().length);
          }
        } finally {
          mUdpPacketServer.adjustActiveHandlerCount(-1);
        }
      }
    } finally {
      mUdpPacketServer.adjustHandlerCount(-1);
    }
  }

  //---------------------------
  /**
   * Process an incoming packet.
   * @param pPacket A DatagramPacket to process
   */
  protected void handlePacket(DatagramPacket pPacket) {
    // The default handler only prints the payload as text; subclasses replace this.
    System.out.println("Receive from <" + pPacket.getPort() + "> '" +
        new String(pPacket.getData(),0,pPacket.getLength()) + "'");
  }

} // end of class
