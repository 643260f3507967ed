package atg.server.snmp;

import atg.core.util.ResourceUtils;
import atg.server.snmp.asn.BerCoder;
import atg.server.snmp.asn.CodingException;
import atg.service.dynamo.LangLicense;

import java.net.DatagramPacket;
import java.util.ResourceBundle;

/**
 * These objects handle SNMP messages and format appropriate responses to be
 * sent back out to the requesting client.
 */
public class SnmpPacketHandler extends UdpPacketHandler {
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/SnmpPacketHandler.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Constants
  //-------------------------------------
  /**
   * Name of the ResourceBundle that contains the SnmpPacketHandler's error
   * messages.
   */
  static final String MY_RESOURCE_NAME = "atg.server.snmp.SnmpResources";

  // All SnmpPacketHandler messages are formatted according to the conventions
  // of java.text.MessageFormat using the ResourceBundle MY_RESOURCE_NAME.

  // The NMS classes use the default ResourceBundle guiding principle used in
  // Java.  If the locale cannot be found the resources will default to the
  // standard English locale.

  //-------------------------------------
  // Member variables
  //-------------------------------------
  private static ResourceBundle sResourceBundle =
      java.util.ResourceBundle.getBundle(MY_RESOURCE_NAME,LangLicense.getLicensedDefault());

  /**
   * Constructor.
   * @param pGroup The group this thread belongs to
   * @param pThreadName The name of the thread.  May be null.
   * @param pServer The packet server to use
   */
  public SnmpPacketHandler(ThreadGroup pGroup,String pThreadName,
      SnmpPacketServer pServer) {
    // The server is stored by the superclass; handlePacket casts it back to SnmpPacketServer, so
    // only that type works here.
    super(pGroup,pThreadName,pServer);
  }

  /**
   * Process an incoming packet.
   * @param pPacket A DatagramPacket to process
   */
  protected void handlePacket(DatagramPacket pPacket) {
    try {
      // Only the received length is decoded, not stale bytes of earlier packets.
      SnmpMessage message =
          new SnmpMessage(pPacket.getData(),pPacket.getLength(),
              new BerCoder());

      // get the registered SnmpAgent object in which to handle this message
      if (((SnmpPacketServer) mUdpPacketServer).getSnmpAgent() == null) {
        // Messages arriving with no agent registered are dropped after decoding, with only a
        // console note.
        System.out
            .println("<### error: no agent specifed to handle SNMP message ###>");
      } else {
        if (mUdpPacketServer.isLoggingDebug()) {
          mUdpPacketServer.logDebug(message.toString());
        }
        ((SnmpPacketServer) mUdpPacketServer).getSnmpAgent()
            .handleSnmpMessage(pPacket.getAddress(),
                pPacket.getPort(),message,
                (SnmpPacketServer) mUdpPacketServer);
      }
    } catch (CodingException ce) {
      if (mUdpPacketServer.isLoggingError()) {
        // Placeholder used in the log text when the sender address cannot be read.
        String address = "NULL";

        if ((pPacket != null) && (pPacket.getAddress() != null)) {
          address = pPacket.getAddress().toString();
        }

        Object[] mPatternArgs =  {address};
        mUdpPacketServer.logError(
            ResourceUtils.getMsgResource(
                "snmpPacketHandlerErrorDecoding",
                MY_RESOURCE_NAME,
                sResourceBundle,
                mPatternArgs),ce);
      }
    }
  }

}
