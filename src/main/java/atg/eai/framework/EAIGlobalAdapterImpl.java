package atg.eai.framework;

import atg.dms.patchbay.MessageSink;
import atg.eai.framework.routing.EAIIncomingRoute;
import atg.eai.framework.routing.EAIOutgoingRoute;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

//--------------------------------------------------------------------------
/**
 *  This is the default implemenation of EAIGlobalServices.  It is extended
 *  from the EAIAdapterImpl so that all of the routing logic of EAIEnvelopes
 *  is available.
 *
 *  In addition, it acts as a message sink for JMS messages that are sent
 *  out over outgoing routes, and passes incoming messages on to the event
 *  sender.
 */
public class EAIGlobalAdapterImpl 
  extends EAIAdapterImpl
  implements EAIGlobalServices, MessageSink
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIGlobalAdapterImpl.java#2 $$Change: 878943 $";

  //----------------------------------------
  // PROPERTIES
  //----------------------------------------

  //-----------------------------------
  /** 
   * A reference to the service that sends incoming envelopes as local JMS
   * Messages.
   */
  EAIEventSender mEventSender;

  public void setEventSender(EAIEventSender pSender)
  {
    mEventSender = pSender;
  } // setEventSender()

  public EAIEventSender getEventSender()
  {
    return mEventSender;
  } // getEventSender()

  //-----------------------------------
  /**
   * Property: mGlobalServer
   *
   * This flag determines whether the input channels are registered at
   * startup and whether the incoming routes are validated.
   */
  boolean mGlobalServer = true;

  //-------------------------------------
  /**
   * Methods that get and set the global server flag
   */
  public void setGlobalServer(boolean pArg)
  {
    mGlobalServer = pArg;
  } // setGlobalServer()

  public boolean isGlobalServer()
  {
    return mGlobalServer;
  } // isGlobalServer()

  //----------------------------------------
  // PUBLIC METHODS
  //----------------------------------------

  //-----------------------------------
  /**
   * Register the input channels (if this is a global server) and validate
   * the component's configuration.
   */
  public void doStartService()
  {
    if(isGlobalServer())
    {
      // Channels are registered before validation, so configuration errors are only logged after
      // registration.
      mRoutingManager.registerInputChannels();
    }
    //validate the configuration of this component
    doValidate();
  } // doStartService()
  
  //---------------------------------------------
  /**
   * Validate the component's configuration
   */
  public void doValidate()
  {
    String inputRouteNames[] = mRoutingManager.getIncomingRouteNames();
    String outputRouteNames[] = mRoutingManager.getOutgoingRouteNames();

    // These locals outlive each loop pass, so a failed outgoing lookup rechecks the previous
    // route's outRoute under the new name.
    String routeName = null;
    EAIIncomingRoute inRoute = null;
    EAIOutgoingRoute outRoute = null;
    Object channelReference = null;
    Object rendererReference = null;

    //we only check the incoming routes if the globalServer flag was picked:
    if(isGlobalServer())
    {
      for(int ii = 0; ii < inputRouteNames.length; ii++)
      {
        routeName = inputRouteNames[ii];
        try
        {
          inRoute = mRoutingManager.getIncomingRoute(routeName);
          if(inRoute != null)
          {
            if(inRoute.getChannel()== null)
            {
              if (isLoggingError()) logError("Missing Channel for Incoming Route "
                + routeName);
            }
            if(inRoute.getName() == null)
            {
              if (isLoggingError()) logError("Missing Name for Incoming Route "
                + routeName);
            }
          }
        }
        catch(Exception e)
        {
          if (isLoggingError()) logError("Failed to get Incoming Route " + routeName, e);
        }
      }
      
    }
    for(int ii = 0; ii < outputRouteNames.length; ii++)
    {
      routeName = outputRouteNames[ii];

      //try to get the outRoute:
      try
      {
        outRoute = mRoutingManager.getOutgoingRoute(routeName);
      }
      catch(Exception e)
      {
        if (isLoggingError()) logError("Failed to get Outgoing Route " + routeName, e);
      }
      if(outRoute != null)
      {
        if(outRoute.getChannel() == null)
        {
          if (isLoggingError()) logError("Missing Channel for Outgoing Route " + routeName);
        }
        if(outRoute.getName() == null)
        {
          if (isLoggingError()) logError("Missing Name for Outgoing Route " + routeName);
        }
        // only stream channels need a renderer; other channels are ignored
        channelReference = outRoute.getChannel();
    	// Only stream channels render; object channels need no renderer.
    	if(channelReference instanceof EAISendStreamChannel||
    	   channelReference instanceof EAISendReceiveStreamChannel)
    	{
      	  rendererReference = outRoute.getRenderer();
      	  if(rendererReference == null  ||
             !(rendererReference instanceof EAIRenderer))
      	  {
            if (isLoggingError()) logError("Missing or Invalid Renderer for Outgoing Route: "
                               + routeName);
      	  }
    	} // end if stream channel        
      }
    } //end for outgoing params
  } // doValidate()
  
  //-----------------------------------
  // DELAY SETTINGS
  //-----------------------------------

  //-----------------------------------
  /**
   * Delay table; not read by this class
   */
  Map mDelayTable = new HashMap();

  //-----------------------------------
  /**
   * Delay seed in milliseconds; not read by this class
   */
  long mDelaySeedMillis = 1000;

  //-----------------------------------
  /**
   * handleIncomingMessage - external data is coming into the server
   */
  public void handleIncomingMessage(Object object, String pRouteName)
    throws IOException, EAIException 
  {
    if (isLoggingInfo()) logInfo("Handling incoming message over route " + pRouteName);
    EAIEnvelope env = convert(object,pRouteName);
    // A null envelope from a failed conversion is passed on; the sender then throws a
    // NullPointerException reading its route.
    mEventSender.sendIncomingMessage(env);
    return;
  } // handleIncomingMessage(Object)

  //-----------------------------------
  /**
   * handleIncomingMessage - external data is coming into the server
   */
  public void handleIncomingMessage(InputStub stub, String pRouteName)
    throws IOException, EAIException 
  {
    if (isLoggingInfo()) logInfo("Handling incoming message over route " + pRouteName);
    //call convert:
    EAIEnvelope env = convert(stub,pRouteName);
    mEventSender.sendIncomingMessage(env);
    return;
  } // handleIncomingMessage(InputStub)

  //----------------------------------------
  // PUBLIC METHODS
  //----------------------------------------

  /**
   * Receive a JMS message from DMS and send it out with sendMessage.
   * Envelopes are sent as they are; other objects are wrapped in an
   * envelope whose route is the outgoing route registered for the
   * message's JMS type.
   */
  public void receiveMessage(String pPort, Message pEvent) 
       throws JMSException 
  {
    // Invalid event
    if (!(pEvent instanceof ObjectMessage))
    {
      // Non-object messages are dropped after logging, so the message is still consumed.
      logError("event should be an ObjectMessage");
      return;
    }
    // Cast pEvent as an ObjectMessage
    ObjectMessage objMsg = (ObjectMessage) pEvent;
    // Retrieve the message body: it could be an envelope or any other object
    Object msgBody = objMsg.getObject();
    try
    { 
      //is this message an envelope:
      if (msgBody instanceof EAIEnvelope)
      {
        EAIEnvelope envelope = (EAIEnvelope) msgBody;
        //send envelope over its outgoing route
        sendMessage(envelope);
      }
      else
      {
        //see if we can match a route for a standard JMS message:
        String jmsType = objMsg.getJMSType();
        EAIOutgoingRoute route = mRoutingManager.getOutgoingRouteForJMSType(jmsType);
        if(route != null)
        {
          //build an envelope:
          EAIEnvelope envelope = new EAIEnvelope(msgBody, route.getName());
          //send it over the route:
          sendMessage(envelope);
        }
        else
        {
          logError("There's no route registered for JMS object of type " + jmsType);
        }
      }
    } 
    catch (Exception e)
    {
      // Every failure is logged and swallowed, so no message redelivery is triggered.
      logError(e);
    }
  } // receiveMessage()

} // end of class
