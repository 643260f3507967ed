package atg.server.loadmanagement;

import atg.server.snmp.UdpPacketPool;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * A server answering CMLDRP requests for a CmAgentImpl. The CmAgent
 * starts it once the load manager has load data, and the load manager
 * sends its own CMLDRP requests (to the primary manager) through it.
 */
public interface CmldrpServer {

  /**
   * Starts serving, unless already serving.
   * @return true if the server is serving
   */
  public boolean startServer();

  /** Returns the port CMLDRP requests are served on */
  public int getPort();

  /** Returns the address CMLDRP requesters are told to send to */
  public InetAddress getCmldrpHostAddr();

  /** Returns the pool of packets for sending */
  public UdpPacketPool getTxPacketPool();

  /**
   * Sends a packet from the server's socket.
   * @param pPacket the packet, with address, port and length set
   */
  public void sendPacket(DatagramPacket pPacket);
}
