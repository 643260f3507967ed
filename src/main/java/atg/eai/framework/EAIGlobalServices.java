package atg.eai.framework;

import java.io.IOException;

//--------------------------------------------------------------------------
/**
 * The services for handling data that comes into the application from
 * external sources over a named route.
 */
public interface EAIGlobalServices 
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIGlobalServices.java#2 $$Change: 878943 $";

  //-----------------------------------
  /** 
   * Handle data which came from the outside and send it off to whichever
   * part of the business logic needs it. This version of the method
   * operates on objects.
   */
  public void handleIncomingMessage(Object pData, String pRouteName) 
      throws IOException, EAIException;

  //-----------------------------------
  /** 
   * Handle data which was streamed from the outside and send it off to
   * whichever part of the business logic needs it. This version handles
   * data being streamed.
   */
  public void handleIncomingMessage(InputStub pStub, String pRouteName) 
      throws IOException, EAIException;

} // end of class
