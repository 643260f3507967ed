package atg.eai.framework.toolkit;

import atg.dms.patchbay.MessageSink;
import atg.eai.framework.EAIGlobalServices;
import atg.eai.framework.EAIInputChannel;
import atg.nucleus.GenericService;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

/**
 *  A sink for object messages which pass the incoming object into the EAI
 *  framework for processing. Messages which are not ObjectMessages are
 *  ignored with a warning.
 *
 *  @baseline
 */
public class JmsListener extends GenericService
  implements
    MessageSink,
    EAIInputChannel
{
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/JmsListener.java#2 $$Change: 878943 $";

  //-------------------------------------

  String mRouteName;

  /**
   * The getter and setter use different names, so the bean exposes a readable "framework" and a
   * writable "globalServices".
   */
  public EAIGlobalServices getFramework()
  {
    return mFramework;
  }

  EAIGlobalServices mFramework;

  public void setGlobalServices(EAIGlobalServices fw)
  {
    mFramework = fw;
  }
  
  //------------------------------------------------------------------
  /** 
   * Receive an message via JMS and pass it into the framework
   */
  public void receiveMessage(String pPort, Message pMessage) throws JMSException
  {
    //----------------------------
    // Make sure it's an ObjectMessage first...
    if (pMessage instanceof ObjectMessage)
    {
      try
      {
        ObjectMessage msg = (ObjectMessage) pMessage;
        // The payload of the ObjectMessage is passed to the framework as it stands, together with
        // the registered route name.
        mFramework.handleIncomingMessage(msg.getObject(), mRouteName);
      }
      catch (Exception e)
      {
        // Handling failures are logged and not rethrown, so receiveMessage throws only the
        // JMSException it declares.
        if (isLoggingDebug())
          e.printStackTrace();
        if (isLoggingError())
          logError(e);
      }
    }
    else if (isLoggingWarning())
    {
      // Other message types are dropped. The warning is written only when warning logging is
      // enabled.
      logWarning("Incoming message is not an ObjectMessage: " + pMessage);
    }
  }


  /**
   * Sets the name of this input channel, which will be passed to the EAI
   * framework to identify the route to use.
   **/
  public void register(String pRouteName)
  {
    mRouteName = pRouteName;
  }
}
