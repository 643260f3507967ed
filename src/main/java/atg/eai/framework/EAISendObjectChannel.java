/*
 * Output channel that takes a whole payload object and its routing context in one call and returns
 * nothing.
 */
package atg.eai.framework;

import atg.eai.framework.routing.EAIRoutingContext;

import java.io.IOException;

public interface EAISendObjectChannel 
  extends EAIOutputChannel
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAISendObjectChannel.java#2 $$Change: 878943 $";
  public void send(Object pPayload, EAIRoutingContext pContext)
    throws EAIException, IOException
    ;
}
