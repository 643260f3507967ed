/*
 * Discards everything it is sent: the inherited stream send path still buffers each message, but
 * process and send ignore their input.
 */
package atg.eai.framework.toolkit;

import atg.eai.framework.EAISendObjectChannel;
import atg.eai.framework.routing.EAIRoutingContext;

import java.util.Map;

/**************************************************************
 *
 *   This channel does nothing, just throws the data away.
 *
 **************************************************************/

public class BitBucket extends ByteArrayOutputChannel implements EAISendObjectChannel
{
  // class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/BitBucket.java#2 $$Change: 878943 $";

  public BitBucket(){}


  /**
   * Called with the whole buffered message on release; dropping it here ends the route.
   */
  public void process(byte[] msg, Map params){}

    public void send(Object pObj,  EAIRoutingContext pContext){};

}
