package atg.service.event;

import atg.nucleus.GenericService;

/**
 * The base of event handler components: it receives events sent on an
 * event channel and counts them. Subclasses implement sendEvent.
 */
public abstract class GenericHandler
  extends GenericService
  implements EventChannelListener
{
  /** How many events the handler has acted on */
  protected int mEventCount;

  /** Returns how many events the handler has acted on */
  public int getEventCount() { return mEventCount; }

  String mHandlerName;
  /** Sets the name of the handler; by default the component name */
  public void setHandlerName(String pHandlerName) { mHandlerName = pHandlerName; }
  public String getHandlerName() { return (mHandlerName != null) ? mHandlerName : getAbsoluteName(); }

  String mChannel;
  /** Sets the event channel (e.g. /orders/new/) the handler listens on */
  public void setChannel(String pChannel) { mChannel = EventChannel.qualifyChannelString(pChannel); }
  public String getChannel() { return mChannel; }

  /** Handles an event */
  public abstract void sendEvent(Object pEvent);
}
