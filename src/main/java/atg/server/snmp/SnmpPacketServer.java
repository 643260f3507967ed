package atg.server.snmp;

import atg.core.util.ResourceUtils;
import atg.nucleus.ServiceException;
import atg.server.snmp.asn.BerCoder;
import atg.server.snmp.asn.BufferTooSmallException;
import atg.server.snmp.asn.Coder;
import atg.server.snmp.asn.CodingException;
import atg.service.dynamo.LangLicense;
import atg.service.resourcepool.ResourcePoolException;

import java.net.InetAddress;
import java.util.ResourceBundle;

/**
 * UDP packet server that sends and receives SNMP messages.
 */
public class SnmpPacketServer extends UdpPacketServer {
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/SnmpPacketServer.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Constants
  //-------------------------------------
  /**
   * Name of the ResourceBundle that contains the SnmpPacketServer's error
   * messages.
   */
  static final String MY_RESOURCE_NAME = "atg.server.snmp.SnmpResources";

  // All SnmpPacketServer messages are formatted according to the conventions
  // of java.text.MessageFormat using the ResourceBundle MY_RESOURCE_NAME.

  // The NMS classes use the default ResourceBundle guiding principle used in
  // Java.  If the locale cannot be found the resources will default to the
  // standard English locale.

  //-------------------------------------
  // Member variables
  //-------------------------------------
  private static ResourceBundle sResourceBundle =
      ResourceBundle.getBundle(MY_RESOURCE_NAME,LangLicense.getLicensedDefault());


  /**
   * Defines the SNMP agent to use for processing SNMP messages received by the
   * server.
   */
  SnmpAgent mAgent = null;

  /**
   * the BER coder used to encode and decode SNMP messages sent and received
   * by the server.
   */
  Coder mCoder = new BerCoder();

  //---------------------------
  /**
   * Sets the SNMP agent to use for processing received SNMP messages.
   * @param pAgent the SnmpAgent to use.
   */
  public void setSnmpAgent(SnmpAgent pAgent) {
    mAgent = pAgent;
  }

  //---------------------------
  /**
   * Gets the SNMP agent used to process received SNMP messages.
   * @return the SnmpAgent being used
   */
  public SnmpAgent getSnmpAgent() {
    return (mAgent);
  }

  //---------------------------
  /**
   * Perform initialization operations during server startup.
   * @exception ServiceException If some sort of error occurs while
   *    the service is starting
   */
  public void doStartService() throws ServiceException {
    super.doStartService();
  }

  //-------------------------------------
  // Sending methods
  //-------------------------------------
  /**
   * Sends a response packet with the information in <tt>pMessage</tt>.
   * @param pAddr The address to send the packet to
   * @param pPort The port to send the packet to
   * @param pMessage A set of SNMP information to send to the specified address.
   */
  public void sendMessage(InetAddress pAddr,int pPort,SnmpMessage pMessage) {
    UdpPooledPacket tx = null;
    int              success;
    
    // Counts encode attempts; any value above zero keeps the loop running and -1 marks success.
    success = 1;
    
    try {
      tx = getTxPacketPool().co("sendMessage");
      tx.setAddress(pAddr);
      tx.setPort(pPort);

      // Only BufferTooSmallException triggers a retry; any other CodingException leaves the loop
      // at once.
      while (success > 0) {
        try {
          tx.setLength(pMessage.encode(tx.getData(),mCoder));
          success = -1;
        } catch (BufferTooSmallException ce) {
          if (isLoggingError()) {
            Object[] mPatternArgs = { new Integer(tx.getData().length) };
            logError(ResourceUtils.getMsgResource("snmpPacketServerBufferToSmall",
                                                  MY_RESOURCE_NAME,
                                                  sResourceBundle,
                                                  mPatternArgs));
          }
          
          // double the buffer and retry, up to five times
          if (success++ < 6) {
            // Each retry doubles the buffer, e.g. 2048 grows to 4096, 8192 and so on; the enlarged
            // buffer stays with the packet and the pool raises its default size on check-in.
            UdpPooledPacket.resizeBuffer(tx.getDatagramPacket(), 
                                         tx.getData().length * 2);
          } else {
            // After the retries are used up the failure is reported through the general
            // encoding-error log below.
            throw ce;
          }
        }
      }
      
      // The packet length was set from encode's return value, so only the encoded bytes are sent.
      sendPacket(tx.getDatagramPacket());
    } catch (ResourcePoolException rpe) {
      if (isLoggingError()) {
        logError(rpe);
      }
    }
    catch (CodingException ce) {
      if (isLoggingError()) {
        logError(
            ResourceUtils.getMsgResource(
                "snmpPacketServerErrorEncoding",
                MY_RESOURCE_NAME,
                sResourceBundle),ce);
      }
    } finally {
      try {
        // The packet is returned to the pool on every path, including encode failures, so a
        // checkout failure is the only case with nothing to release.
        if (tx != null) {
          getTxPacketPool().ci(tx);
        }
      } catch (ResourcePoolException rpe) {
        if (isLoggingError()) {
          logError(rpe);
        }
      }
    }
  }

  //---------------------------
  /**
   * Creates a thread to handle incoming UDP packets.
   * @param pGroup The group to use
   * @param pThreadName The name to use
   * @return A SnmpPacketHandler
   */
  protected UdpPacketHandler createHandler(ThreadGroup pGroup,String pThreadName)
  {
    return(new SnmpPacketHandler(pGroup, pThreadName, this));
  }
}
