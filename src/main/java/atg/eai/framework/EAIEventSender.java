package atg.eai.framework;

import atg.dms.patchbay.MessageSource;
import atg.dms.patchbay.MessageSourceContext;
import atg.eai.framework.routing.EAIRoute;
import atg.eai.framework.routing.EAIRoutingManager;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;

//--------------------------------------------------------------------------

/**
 * This component sends EAIEnvelopes as JMS object messages on the
 * Incoming and Outgoing ports. For incoming messages the JMS type is
 * taken from the incoming route if it defines one.
 */
public class EAIEventSender 
  extends atg.nucleus.GenericService
  implements MessageSource
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIEventSender.java#2 $$Change: 878943 $";

  //----------------------------------------
  // PROPERTIES
  //----------------------------------------
  
  //-----------------------------------
  /** A reference to the DMS context for sending messages */
  MessageSourceContext mDmsCtx;

  //-----------------------------------
  /** A flag to turn off and on message sending */
  boolean mSendingMessages;

  /**
    *  Method that gets a flag to turn on sending of messages.
    */
  public boolean isSendingMessages()
  {
    return mSendingMessages;
  } // isSendingMessages()

  //-----------------------------------
  /**
    *  Methods that get the DMS message source context on which nucleus
    *  messages are sent.
    */
  public MessageSourceContext getMessageSourceContext()
  {
    return mDmsCtx;
  } // getMessageSourceContext()

  //-----------------------------------
  /** 
   * A reference to the object that manages the routing information 
   */
  EAIRoutingManager mRoutingMgr;

  public EAIRoutingManager getRoutingManager()
  {
    return mRoutingMgr;
  } // getRoutingManager()
  public void setRoutingManager(EAIRoutingManager pRoutingMgr)
  {
    mRoutingMgr = pRoutingMgr;
  } // setRoutingManager()

  //----------------------------------------
  // LOCAL METHODS
  //----------------------------------------

  //-----------------------------------
  /**
   * dms message source initialization 
   * @param pContext a MessageSourceContext
   */
  public void setMessageSourceContext(MessageSourceContext pContext)
  {
    mDmsCtx = pContext; 
    return;
  } // setMessageSourceContext()

  //-----------------------------------
  /**
   * dms start message stream
   */
  public void startMessageSource()
  {
    // Sending stays disabled until DMS starts the source; messages given before then are dropped
    // without error.
    mSendingMessages = true;
  } // startMessageSource()

  //-----------------------------------
  /**
   * dms stop message stream
   */
  public void stopMessageSource()
  {
    mSendingMessages = false;
  } // stopMessageSource()

  //-----------------------------------
  /**
   * Sends incoming messages
   */
  void sendIncomingMessage(EAIEnvelope pEnvelope)
    throws EAIException
  {
    //all messages go to the same type by default:
    String jmsType = EAIConstants.IN_MSG_TYPE;

    //now take a crack at determining the type info:
    EAIRoute route = mRoutingMgr.getIncomingRoute(pEnvelope.getRoute());
    if(route != null)
    {
      //check to see if the route defines its own type
      if(route.getJmsType() != null)
      {
        jmsType = route.getJmsType();
      }
    }
    try 
    {
      // When sending is off or no context is set, the envelope is dropped silently.
      if(mSendingMessages && mDmsCtx != null)
      {
        ObjectMessage objMsg = mDmsCtx.createObjectMessage(EAIConstants.IN_PORT_NAME);
        objMsg.setJMSType(jmsType);
        objMsg.setObject(pEnvelope);
        mDmsCtx.sendMessage(EAIConstants.IN_PORT_NAME, objMsg);
      }
    }
    catch(JMSException jmse) 
    {
      // Only the exception text is carried over; the JMS cause is not chained.
      throw new EAIException("JMS exception: " + jmse);
    }
  } // sendIncomingMessage()

  //-----------------------------------
  /**
   * Sends outgoing messages
   */
  public void sendOutgoingMessage(EAIEnvelope pEnvelope)
    throws EAIException
  {
    //get the incoming route:
    String jmsType = EAIConstants.OUT_MSG_TYPE;
    String incomingRoute = pEnvelope.getRoute();
    
    try 
    {
      if(mSendingMessages && mDmsCtx != null)
      {
        ObjectMessage objMsg = mDmsCtx.createObjectMessage(EAIConstants.OUT_PORT_NAME);
        objMsg.setJMSType(jmsType);
        objMsg.setObject(pEnvelope);
        mDmsCtx.sendMessage(EAIConstants.OUT_PORT_NAME, objMsg);
      }
    }
    catch(JMSException jmse) 
    {
      throw new EAIException("JMS exception: " + jmse);
    }
  } // sendOutgoingMessage()
  
} // end of class
