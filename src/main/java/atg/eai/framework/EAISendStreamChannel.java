/*
 * Stream-based send channel: send hands back an OutputStub, through which the caller gets a stream
 * to write.
 */
package atg.eai.framework;

import atg.eai.framework.routing.EAIRoutingContext;

public interface EAISendStreamChannel 
  extends EAIOutputChannel
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAISendStreamChannel.java#2 $$Change: 878943 $";
  public OutputStub send(EAIRoutingContext pContext);
}
