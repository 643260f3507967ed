package atg.server.loadmanagement;

import atg.core.util.DictionaryThread;
import atg.core.util.DictionaryThreadKey;
import atg.server.snmp.UdpPacketHandler;

import java.net.DatagramPacket;

/**
 * This class extends the generic UDP packet handler to include processing
 * particular to Content Management received messages.
 *
 **/


public class CmPacketHandler
    extends UdpPacketHandler
{
    //-----------------------------------------------------------------
    // class version string

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/server/loadmanagement/CmPacketHandler.java#2 $$Change: 878943 $";

    // per-thread packet used for outgoing responses
    DictionaryThreadKey mTxPacketKey =
        new DictionaryThreadKey() {
            // Each handler thread gets its own outgoing packet of the server's packet size.
            // handleRequest may grow it later.
            public Object createObject() {
                return new DatagramPacket(new byte[CmPacketHandler.this.getPacketSize()],
                                          CmPacketHandler.this.getPacketSize());
            }
        };

    //-------------------------------------
    /**
     * Creates a new instance of this class, using the specified thread group
     * and thread group name.
     *
     * @param pGroup      ThreadGroup to use for this handler type
     * @param pThreadName Base name to use for this thread
     * @param pServer     Reference to the CmPacketServer that controls this handler
     *
     **/

    public CmPacketHandler (ThreadGroup pGroup, String pThreadName, CmPacketServer pServer) {
        super (pGroup, pThreadName, pServer);
    }

    //-------------------------------------

    protected void handlePacket (DatagramPacket pPacket) {
        // With no agent configured, every packet is dropped without a reply.
        if (((CmPacketServer) mUdpPacketServer).getCmAgent() == null) {
            System.out.println("<### error: no agent specifed to handle Cm message ###>");
            return;
        }

        // Each thread reuses its own packet, so concurrent handler threads never write into the
        // same reply buffer.
        DatagramPacket tx = (DatagramPacket) DictionaryThread.getObject(mTxPacketKey);
        if (((CmPacketServer) mUdpPacketServer).getCmAgent().handleCmPacket(pPacket, tx)) {
            // The reply goes back to the exact address and port the packet came from.
            tx.setAddress (pPacket.getAddress());
            tx.setPort (pPacket.getPort());
            mUdpPacketServer.sendPacket(tx);
        }
    }
}
