package atg.service.event;

import atg.core.util.ResourceUtils;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

/**
 * A ConfigurableActionHandler is a property handler class which is used
 * when configuring one or more {@link QueuedAction QueuedActions} to asynchronously
 * execute when a specified event type is sent to the handler.  The actions to perform
 * are encapsulated within individual {@link ConfigurableAction ConfigurableActions}.
 *
 * <p>The property values of a ConfigurableActionHandler that drive its behaviour (by
 * controlling which event triggers its actions) are "eventClass" and "eventType".  If
 * no eventClass is specified, any object sent to the handler will cause the actions to be
 * executed.  If an eventClass is specified, only events which are instances of 
 * that class (or descendants thereof) will trigger the actions.  If eventType is not 
 * specified, all events of the specified class (or descendants thereof) will trigger the 
 * actions.  If eventType is specified -and- the eventClass =&gt; atg.service.event.GenericEvent,
 * the actions will be executed when any object with the same type (matching the eventType
 * specified) is sent to the handler. 
 * <P>
 * The property values of a ConfigurableActionHandler that drive its behaviour are
 * "queueActions", "actionQueue", and "actions".  If the property "queueActions" is set to true (the
 * default), the actions are submitted to the QueuedActionListener specified by the property
 * "actionQueue" for asynchronous execution.  If "queueActions" is set to false, the actions are
 * immediately executed by this service.  When "queueActions" = true, an actionQueue must be specified. 
 * The property "actions" is an array of {@link ConfigurableAction ConfigurableActions} which will
 * be executed every time the handler receives an event "of interest' as described in the previous paragraph. 
 * 
 * @see ConfigurableAction
 * @see QueuedAction 
 * @see QueuedActionListener
 */
public class ConfigurableActionHandler 
extends GenericHandler
{

  //-------------------------------------
  // constants & statics
  //-------------------------------------
  /** Revision Info **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/event/ConfigurableActionHandler.java#2 $$Change: 878943 $";

  static final String MY_RESOURCE_NAME = "atg.service.event.EventResources";
  
  static ResourceBundle sResources = 
  ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault ());

  //-------------------------------------
  // properties
  //-------------------------------------
  
  //-------------------------------------
  /** boolean property: {@link #getQueueActions queueActions}, default=true **/
  boolean mQueueActions = true;
  /** Set the queueActions property (whether this handler queues its actions, or performs them directly)
    * @beaninfo description: Set the queueActions property (whether this handler queues its actions, or performs them directly)
    */
  public void setQueueActions(boolean pValue) {mQueueActions = pValue;}
  /** Get the queueActions property (whether this handler queues its actions, or performs them directly)
    * @beaninfo description: Get the queueActions property (whether this handler queues its actions, or performs them directly)
    */
  public boolean getQueueActions() {return mQueueActions;}

  //-------------------------------------
  /** QueuedActionListener property: {@link #getActionQueue actionQueue} **/
  QueuedActionListener mQueue;
  /** Set the actionQueue property (the queue which will be used to defer this object's event actions).
    * @beaninfo description: Set the actionQueue property (the queue which will be used to defer this object's event actions)
    */
  public void setActionQueue(QueuedActionListener pValue) {mQueue = pValue;}
  /** Get the actionQueue property (the queue which will be used to defer this object's event actions)
    * @beaninfo description: Get the actionQueue property (the queue which will be used to defer this object's event actions)
    */
  public QueuedActionListener getActionQueue() {return mQueue;}

  //-------------------------------------
  /** ConfigurableAction[] property: {@link #getActions actions} **/
  ConfigurableAction[] mActions;
  /** Set the action array (which defines the actions that this handler will perform when an event occurs).
    * @beaninfo  description:  Set the action array (which defines the actions that this handler will perform when an event occurs).
    */
  public void setActions(ConfigurableAction[] pValue) {mActions = pValue;}
  /** Get the action array (which defines the actions that this handler will perform when an event occurs)
    * @beaninfo  description:  Get the action array (which defines the actions that this handler will perform when an event occurs).
    */
  public ConfigurableAction[] getActions() {return mActions;}

  //-------------------------------------
  /** Class property: {@link #getEventClass eventClass}   **/
  Class mClass;
  /** Set the class of events which will cause this handler to perform its actions. */
  /** @beaninfo  description:  Set the class of events which will cause this handler to perform its actions. */
  public void setEventClass(Class pValue) {mClass = pValue;}
  /** Get the class of events which will cause this handler to perform its actions.    
   * 
   */
  /** @beaninfo  description:  Get the class of events which will cause this handler to perform its actions. */
  public Class getEventClass() {return mClass;}

  //-------------------------------------
  /** type property: {@link #getEventType eventType}   **/
  int mEventType = -1;
  /** Set the type of component events which will cause this handler to perform its actions. */
  /** @beaninfo  description:  Set the type of component events which will cause this handler to perform its actions. */
  public void setEventType(int pValue) {mEventType = pValue;}
  /** Get the type of events which will cause this handler to perform its actions.    
   * 
   */
  /** @beaninfo  description:  Get the type of events which will cause this handler to perform its actions. */
  public int getEventType() {return mEventType;}

  //-------------------------------------
  // methods
  //-------------------------------------
  /**
   * Compare the received event to the class (and possibly, event type) for 
   * which this object is configured. If it matches, the event "qualifies" and true
   * is returned.
   * @param pEvent - an Object to be tested to see if it qualifies
   * @return true if the object is of the same class, and if a GenericEvent, if it has
   *         the same type as supported by this event handler.
   */
  public boolean doesEventQualify(Object pEvent)
  {
    // With no eventClass configured every object qualifies, including null, and eventType is never
    // consulted.
    if (mClass == null) { return true; }
    
    if (mClass.isInstance(pEvent))
    {
      // Objects of the configured class that are not GenericEvents qualify without any type check,
      // so eventType only narrows GenericEvent instances.
      if (!(pEvent instanceof GenericEvent)) {return true; }
      // The value -1 is the default of mEventType and means any type of GenericEvent qualifies.
      if (mEventType == -1) {return true; }
      if (((GenericEvent)pEvent).getType() == mEventType) { return true; }
    }
    
    // A null event reaches here when eventClass is set, because isInstance returns false for null.
    return false;
  }//-- doesEventQualify
  
  //-------------------------------------
  /**
   * Calls the {@link atg.service.event.ConfigurableAction#doAction doAction(pEvent)}
   * method of each configured action for a qualifying event. When queueActions is true the
   * actions are queued with the object's QueuedActionListener (the queue object is identified
   * by the {@link #getActionQueue actionQueue} property); otherwise they are run directly.
   * See the documentation for atg.service.event.ConfigurableAction for more information.
   */
  @Override
  public void sendEvent(Object pEvent)
  {
    // In debug mode this dereferences pEvent before the qualification check, so a null event
    // throws a NullPointerException here; with debug off, null is handled by doesEventQualify.
    if (this.isLoggingDebug())
    {
      if (pEvent instanceof GenericEvent)
      {
        logDebug("Event instanceof " + pEvent.getClass().getName() + " - " + ((GenericEvent)pEvent).getType());
      }
      else
      {
        logDebug("Event instanceof " + pEvent.getClass().getName());
      }
    }
    
    if (!doesEventQualify(pEvent))
    {
      if (this.isLoggingDebug()) { logDebug("received non-qualifying event"); }
      return;
    }

    // Only qualifying events are counted, whether their actions end up run directly or queued.
    mEventCount++;
    
    // Direct execution runs every action on the caller's thread before sendEvent returns.
    if (mQueueActions == false) { doActions(pEvent); return; }
    
    queueActions(pEvent);
  }//-- end of sendEvent

  //-------------------------------------
  /**
   * Run the actions without queueing them. Used when 'queueActions' is false.<BR>
   * @param pEvent the event which was received
   */
  protected void doActions(Object pEvent)
  {
    // mActions must be set before a qualifying event arrives in direct mode; a null array throws
    // here, while an empty array does nothing.
    for (int idx = 0; idx < mActions.length; idx++)
    {
      // Each action runs in its own try, so one failing action is logged and the remaining actions
      // still run in order.
      try
      { mActions[idx].doAction(pEvent); }
      catch (EventException ee)
      {
          if (isLoggingError()) 
          {
            String msg = ResourceUtils.getMsgResource("actionFailed", MY_RESOURCE_NAME, sResources); 
            logError(msg, ee);
          } 
      }
      catch (Throwable t)
      { 
        if (isLoggingError()) 
        {
          String msg = ResourceUtils.getMsgResource("actionFailed", MY_RESOURCE_NAME, sResources); 
          logError(msg, t);
        } 
      }
      
    }
  }//-- doActions

  //-------------------------------------
  protected void queueActions(Object pEvent)
  {
    // With queueActions true and no queue configured the event is dropped after an error log; the
    // actions are not run directly instead.
    if (mQueue == null)
    {
      if (isLoggingError()) 
      {
        String msg = ResourceUtils.getMsgResource("noQueueSpecified", MY_RESOURCE_NAME, sResources); 
        logError(msg);
      } 
      return; 
    }

    // The action array itself is handed to the QueuedAction rather than a copy, so a later
    // setActions call does not affect actions already queued, but changes to elements of the same
    // array would be seen.
    QueuedAction queueMe = new QueuedAction();
    queueMe.setActions(mActions);
    queueMe.setEvent(pEvent);
    // Execution happens later, on whatever schedule the queue's listener applies; this method
    // returns right after handing the action off.
    mQueue.sendEvent(queueMe);
  }//-- queueActions
}
