/*
 * Stream-based send-receive channel: send returns a stub that yields both an output stream and an
 * input stream.
 */
package atg.eai.framework;

import atg.eai.framework.routing.EAIRoutingContext;

public interface EAISendReceiveStreamChannel 
  extends EAIOutputChannel
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAISendReceiveStreamChannel.java#2 $$Change: 878943 $";
  public SendReceiveStub send(EAIRoutingContext pContext);
}
