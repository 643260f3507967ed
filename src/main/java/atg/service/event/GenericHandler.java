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
  /**
   * While no name is set, this gives the component's absolute name at each call, so nothing is
   * stored.
   */
  public String getHandlerName() { return (mHandlerName != null) ? mHandlerName : getAbsoluteName(); }

  /** Handles an event */
  public abstract void sendEvent(Object pEvent);
}
