package atg.service.event;

import java.util.EventListener;

/**
 * A listener addressed by event channels, which can be identified by handler name.
 */
public interface EventChannelListener
extends EventListener
{
  /** Revision Info **/
  String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/event/EventChannelListener.java#2 $$Change: 878943 $";

  /**
    * This method sends a notification of an event which is composed of the 
    * specified component.
    * @param pEvent The event object that is to be broadcast.
    */
  public void sendEvent(Object pEvent);

  /** return the name of the handler object **/
  public String getHandlerName();
}//--Class EventChannelListener ------------------------------------------------------------------------------
