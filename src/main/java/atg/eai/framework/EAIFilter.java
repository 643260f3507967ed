package atg.eai.framework;

import atg.eai.framework.routing.EAIRoutingContext;

import java.io.IOException;

//--------------------------------------------------------------------------

/**
 * A generic EAIFilter.  Filters are associated with a route and wrap the
 * output stub of that route, so that data written by the renderer passes
 * through them before reaching the target stub.
 */
public interface EAIFilter
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIFilter.java#2 $$Change: 878943 $";

  //-----------------------------------
  /**
   * Performs a filter using a stream.
   * @return an instance of OutputStub
   * @param pStub a stub which contains an output stream that is being filtered
   * @param pRoutingCtx the routing context of the current route
   * @exception IOException, EAIException
   */
  public OutputStub filter(OutputStub pStub, EAIRoutingContext pRoutingCtx)
    throws IOException, EAIException;

} // end of class
