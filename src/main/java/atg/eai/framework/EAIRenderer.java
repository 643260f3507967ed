package atg.eai.framework;

import atg.eai.framework.routing.EAIRoutingContext;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This is the interface that must be supported by classes implement object rendering
 */

public interface EAIRenderer
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIRenderer.java#2 $$Change: 878943 $";
  /**
   * Writes pInput to pOutput; the stream is passed in, so opening and closing it is left to the
   * caller.
   */
  public void render(Object pInput, OutputStream pOutput, EAIRoutingContext pContext) throws IOException, EAIException ;
  public Class[] declareInputType();


}
