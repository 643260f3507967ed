/*
 * Output channel that sends a payload object with its routing context and returns the reply object
 * from that same call.
 */
package atg.eai.framework;

import atg.eai.framework.routing.EAIRoutingContext;

import java.io.IOException;

public interface EAISendReceiveObjectChannel 
  extends EAIOutputChannel
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAISendReceiveObjectChannel.java#2 $$Change: 878943 $";
  public Object sendReceive(Object pPayload, EAIRoutingContext pContext)
    throws EAIException, IOException
    ;
}
