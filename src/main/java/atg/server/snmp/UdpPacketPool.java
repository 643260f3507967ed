package atg.server.snmp;

import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePool;
import atg.service.resourcepool.ResourcePoolException;

/**
 * A resource pool that allocates UDP packets 
 */
public class UdpPacketPool extends ResourcePool {
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/UdpPacketPool.java#2 $$Change: 878943 $";

  /** the data buffer size to allocate for pooled packets */
  public int mDataBufferSize = -1;

  /** Sets the data buffer size to allocate for pooled packets */
  public void setDataBufferSize(int pDataBufferSize) {
    mDataBufferSize = pDataBufferSize;
  }

  /** Gets the data buffer size allocated for pooled packets */
  public int getDataBufferSize() {
    return(mDataBufferSize);
  }

  /**
   * Creates a UdpPooledPacket for the pool
   * @throws ResourcePoolException if there is an error creating the resource
   * @return The created resource
   */
  @Override
  public Object createResource() throws ResourcePoolException {
    // The buffer size must be set to a non-negative value before the pool creates packets; -1
    // fails here.
    return(new UdpPooledPacket(new byte[mDataBufferSize],mDataBufferSize));
  }

  /**
   * Checks out a pooled packet, enlarging its buffer if it is smaller than
   * the current data buffer size
   * @param pCheckOutTag The tag to mark the checked out packet with
   * @throws ResourcePoolException if there is an error checking out the resource
   * @return the checked out packet
   */
  public UdpPooledPacket co(String pCheckOutTag) throws ResourcePoolException {
    ResourceObject ro = checkOut(pCheckOutTag);
    ((UdpPooledPacket) ro.getResource()).setResourceObject(ro);

    // Packets made before the size was raised are given a new, larger buffer on checkout, dropping
    // the old one.
    if (((UdpPooledPacket) ro.getResource()).getData().length < mDataBufferSize) {
      ((UdpPooledPacket) ro.getResource()).setData(new byte[mDataBufferSize]);
      ((UdpPooledPacket) ro.getResource()).setLength(mDataBufferSize);
    }

    return(((UdpPooledPacket) ro.getResource()));
  }

  /**
   * Checks in a pooled packet, raising the data buffer size if the packet's
   * buffer has grown
   * @param pPacket The packet to check in
   * @throws ResourcePoolException if there is an error checking in the resource
   */
  public void ci(UdpPooledPacket pPacket) throws ResourcePoolException {
    // The resource object link is cleared before check-in so a returned packet keeps no handle to
    // its pool slot.
    ResourceObject ro = pPacket.getResourceObject();
    pPacket.setResourceObject(null);

    // The size only ever grows, so a buffer enlarged once by a send raises the size for all later
    // packets.
    if (pPacket.getData().length > mDataBufferSize) {
      setDataBufferSize(pPacket.getData().length);
    }

    // The length is reset to the full buffer so the next user starts with all of it available.
    pPacket.setLength(pPacket.getData().length);
    checkIn(ro);
  }
} // end of class
