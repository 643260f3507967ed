package atg.service.event;

/**
 * The actions to do on one event, put on a QueuedActionListener's queue so
 * they are done after the event was sent.
 */
public class QueuedAction
{
  ConfigurableAction[] mActions;
  Object mEvent;

  public QueuedAction() {}

  public void setActions(ConfigurableAction[] pActions) { mActions = pActions; }
  public ConfigurableAction[] getActions() { return mActions; }

  public void setEvent(Object pEvent) { mEvent = pEvent; }
  public Object getEvent() { return mEvent; }

  /**
   * Does each action on the event in turn; a failing action does not stop
   * the others.
   *
   * @return the first exception of an action, or null
   */
  public Throwable doActions()
  {
    Throwable first = null;
    // With no actions, nothing is done and null is returned.
    if (mActions == null) return null;
    for (int i = 0; i < mActions.length; i++) {
      try {
        // Throwable is caught, Errors included, so every action gets the event. Only the first
        // failure is returned; later ones are dropped.
        mActions[i].doAction(mEvent);
      }
      catch (Throwable t) {
        if (first == null) first = t;
      }
    }
    return first;
  }
}
