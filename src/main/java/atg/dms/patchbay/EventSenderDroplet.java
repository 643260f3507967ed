/*
 * A servlet component that takes an object from a request parameter and sends it as a JMS
 * ObjectMessage through the message source context it is given. service reads the eventobject
 * parameter and, when present, sends it with the configured event type on the configured port. A
 * JMSException is logged and placed on the request under the error parameter. Sending happens only
 * while both the start/stop flag and the enableSending property are true.
 */
package atg.dms.patchbay;

import atg.nucleus.naming.ParameterName;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;
import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.servlet.ServletException;

public class EventSenderDroplet
  extends DynamoServlet
  implements MessageSource
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/EventSenderDroplet.java#2 $" +
    "$Change: 878943 $";


//-------------------------------------
// constants

  public final ParameterName EVENT_OBJECT = ParameterName.getParameterName("eventobject");
  /**
   * Name of the request parameter that receives the JMSException when sending fails.
   */
  public final String ERROR = "error";

  
//-------------------------------------
// member variables

  MessageSourceContext mMessageSourceContext;


//-------------------------------------
// methods

//-------------------------------------
// retrieveEventObject
//-------------------------------------
// Retrieve the event object.  This event object is then sent as
// the object message payload.

  protected Serializable retrieveEventObject(
    DynamoHttpServletRequest  pRequest,
    DynamoHttpServletResponse pResponse
  )
  {
    // A parameter value that is not Serializable makes this cast throw ClassCastException.
    Serializable eventObject = (Serializable) pRequest.getObjectParameter(EVENT_OBJECT);
    return(eventObject);
  }
  
//-------------------------------------
// service
//-------------------------------------
  public void service(
    DynamoHttpServletRequest  pRequest,
    DynamoHttpServletResponse pResponse
  )
    throws ServletException, IOException
  {
    Serializable eventToSend = retrieveEventObject(pRequest, pResponse);
    // A missing parameter sends nothing and sets no error parameter.
    if (eventToSend != null) {
      try {
        sendObjectMessage(eventToSend, getEventType(), getPortName());
      } catch (JMSException jme) {
        if (isLoggingError()) logError(jme);
        pRequest.setParameter(ERROR, jme);
      }
    }
  }

//-------------------------------------
// sendObjectMessage
//-------------------------------------

  public void sendObjectMessage(Serializable pObjectMessage, String pType, String pPortName)
    throws JMSException
  {
    // Both flags must be true to send. When only enableSending is true, because the source has not
    // been started or was stopped, a debug message is logged; when enableSending is false, the
    // call returns without any log.
    if (isAllowMessageSending() && isEnableSending()) {
      if (isLoggingDebug()) logDebug("About to create a message");
      // Creation and sending use the same port name, so the message is built from that port's
      // session and then sent on it.
      ObjectMessage om = getMessageSourceContext().createObjectMessage(pPortName);
      om.setObject(pObjectMessage);
      om.setJMSType(pType);
      if (isLoggingDebug()) logDebug("About to send the message of type: " + pType + " on port " + pPortName);
      getMessageSourceContext().sendMessage(pPortName, om);
    } else {
      if (isEnableSending()) if (isLoggingDebug()) logDebug("Attempting to send a message when message sending is disabled");
    }
  }

//-------------------------------------
// setMessageSourceContext
//-------------------------------------
  public void setMessageSourceContext(
    MessageSourceContext pMessageSourceContext
  )
  {
    mMessageSourceContext = pMessageSourceContext;
  }

//-------------------------------------
// getMessageSourceContext
//-------------------------------------
  public MessageSourceContext getMessageSourceContext()
  {
    return(mMessageSourceContext);
  }

//-----------------------------------------------
// PROPERTY: AllowMessageSending
//-----------------------------------------------

  boolean mAllowMessageSending = false;
  public void setAllowMessageSending(boolean pAllowMessageSending)
  {
    mAllowMessageSending = pAllowMessageSending;
  }
  public boolean isAllowMessageSending()
  {
    return(mAllowMessageSending);
  }

  public void startMessageSource()
  {
    // startMessageSource and setAllowMessageSending write the same flag, which starts false, so
    // nothing is sent until one of them sets it.
    mAllowMessageSending = true;
  }

  public void stopMessageSource()
  {
    mAllowMessageSending = false;
  }

//-----------------------------------------------
// PROPERTY: eventType
//-----------------------------------------------
// Determines the event type of the send message

  String mEventType;
  
  public void setEventType(String pEventType) {
    mEventType = pEventType;
  }
  
  public String getEventType() {
    return(mEventType);
  }

//-----------------------------------------------
// PROPERTY: portName
//-----------------------------------------------
// The port name where this event is allowed to get sent over
  String mPortName;
  
  public void setPortName(String pPortName) {
    mPortName = pPortName;
  }

  public String getPortName() {
    return(mPortName);
  }
  
//-----------------------------------------------
// PROPERTY: enableSending
//-----------------------------------------------
// If set to true, messages are sent.  When this property
// is set to false, messages cannot be sent.
  boolean mEnableSending;
  
  /**
   * Has no default set here, so it is false until configured, and sending stays off even after the
   * source is started.
   */
  public void setEnableSending(boolean pEnableSending) {
    mEnableSending = pEnableSending;
  }

  public boolean isEnableSending() {
    return(mEnableSending);
  }
  
}
