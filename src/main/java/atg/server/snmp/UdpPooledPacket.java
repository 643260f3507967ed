package atg.server.snmp;

import atg.service.resourcepool.ResourceObject;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * A datagram packet kept in a UdpPacketPool. It remembers the pool slot
 * (ResourceObject) it was checked out with, so it can be checked in again.
 */
public class UdpPooledPacket {

  /** The packet */
  DatagramPacket mPacket;

  /** The pool slot this packet is checked out with, or null */
  ResourceObject mResourceObject;

  /**
   * Creates a packet on a buffer.
   * @param pData the data buffer
   * @param pLength the number of bytes of the buffer to use
   */
  public UdpPooledPacket(byte[] pData, int pLength) {
    // DatagramPacket throws IllegalArgumentException if pLength is negative or larger than
    // pData.length.
    mPacket = new DatagramPacket(pData, pLength);
  }

  /** Returns the datagram packet */
  public DatagramPacket getDatagramPacket() { return mPacket; }

  /** Returns the data buffer */
  public byte[] getData() { return mPacket.getData(); }

  /** Sets the data buffer; the length becomes the whole buffer */
  public void setData(byte[] pData) { mPacket.setData(pData); }

  /** Sets the number of bytes to send, or the room to receive into */
  public void setLength(int pLength) { mPacket.setLength(pLength); }

  /** Returns the number of bytes to send or received */
  public int getLength() { return mPacket.getLength(); }

  /** Sets the address the packet goes to */
  public void setAddress(InetAddress pAddress) { mPacket.setAddress(pAddress); }

  /** Returns the address the packet goes to or came from */
  public InetAddress getAddress() { return mPacket.getAddress(); }

  /** Sets the port the packet goes to */
  public void setPort(int pPort) { mPacket.setPort(pPort); }

  /** Returns the port the packet goes to or came from */
  public int getPort() { return mPacket.getPort(); }

  /** Sets the pool slot this packet is checked out with */
  public void setResourceObject(ResourceObject pResourceObject) { mResourceObject = pResourceObject; }

  /** Returns the pool slot this packet is checked out with */
  public ResourceObject getResourceObject() { return mResourceObject; }

  /**
   * Gives a packet a new buffer of the given size, keeping the bytes of
   * the old buffer that fit; the length becomes the whole new buffer.
   * @param pPacket the packet
   * @param pSize the new buffer size
   */
  public static void resizeBuffer(DatagramPacket pPacket, int pSize) {
    byte[] old = pPacket.getData();
    byte[] data = new byte[pSize];
    // Copies only the bytes both arrays can hold. Growing an 8-byte buffer to 16 keeps all 8 bytes
    // and leaves the rest zero. Shrinking it to 4 keeps only the first 4.
    System.arraycopy(old, 0, data, 0, Math.min(old.length, pSize));
    // setData also resets the offset to 0 and the length to the whole new buffer. A packet that
    // earlier received a short datagram can therefore take a full one again.
    pPacket.setData(data);
  }
}
